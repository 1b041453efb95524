/*
 * Road design list: shows the ".road" files in the project's road data directory and hands the
 * chosen one to EditRoadDesignActivity. Tapping a row stores its index in mnSelectFile and opens
 * an open/remove menu. Open loads the file into RoadStakeManage by name and starts the editor,
 * while remove asks for confirmation and deletes through RoadDesignFileSkinManage. The add button
 * offers creating a design (request code 1111) or importing one (request code 200). Both results
 * rescan the directory so that the array, the manager and the adapter stay in step.
 */
package com.peldeno.ui.activity.custom.road;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.DrawerToolBarActivity;
import com.peldeno.ui.activity.custom.road.intersection.EditRoadDesignActivity;
import com.peldeno.ui.activity.custom.widget.SimpleInputDialog;
import com.peldeno.ui.activity.custom.widget.SimpleListSelectDialog;
import com.peldeno.utils.input.SurveyFileImportActivity;
import com.peldeno.utils.methods.RoadStakeManage;
import com.garnovex.basiccommon.IOFileManage;
import com.garnovex.project.ProjectManage;
import com.garnovex.stakeout.RoadDesignFileSkinManage;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EditRoadListActivity extends DrawerToolBarActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    private RecyclerView recyclerView = null;
    /**
     * Rebuilt by every rescan; onSelectListener reads the tapped file's name from it by row index.
     */
    private File[] roadFiles;
    private FileAdapter fileAdapter;
    private List<Integer> mIndexListvectorInt = new ArrayList<>();

    /**
     * Convenience launcher; the intent carries no action, so the action field ends up null.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EditRoadListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int inflateLayout() {
        return R.layout.skin_road_activity_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.road_design));

        // initdata must come first, since initUI builds the adapter from the roadFiles it scans.
        initdata();
        initUI();
    }

    /**
     * Row menu; its order (0 open, 1 remove) matches the branches in onSelectListener.
     */
    private ArrayList<String> dialogData;
    private void initdata() {
        dialogData = new ArrayList<>();
        dialogData.clear();
        dialogData.add(getString(R.string.ProgramManagerOpen));
        dialogData.add(getString(R.string.menu_remove));

        initRoadFileList();

        action = getIntent().getAction();
    }

    private void initRoadFileList() {
        // Rescans the directory and reinitialises the design-file manager together, so
        // deleteRoadFile's index-based call targets the list currently shown.
        roadFiles = IOFileManage.getChildFiles(ProjectManage.GetInstance().GetRoadDataDirectory(), ".road");
        RoadDesignFileSkinManage.GetInstance().InitRoadData();
    }

    private void initUI() {
        recyclerView = findViewById(R.id.rvRoadList);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Arrays.asList in the adapter constructor throws on a null array, so roadFiles must be
        // non-null.
        fileAdapter = new FileAdapter(R.layout.skin_road_activity_list_item, roadFiles);

        View emptyView = getLayoutInflater().inflate(R.layout.skin_project_activity_manager_list_empty, null);
        TextView tvTips = emptyView.findViewById(R.id.tvTips);
        tvTips.setText(getResources().getString(R.string.RoadDesignManagerNoListTips));

        fileAdapter.setEmptyView(emptyView);
        fileAdapter.setOnItemClickListener(this);

        recyclerView.setAdapter(fileAdapter);

        findViewById(R.id.imgAddPoint).setOnClickListener(this);
    }

    /**
     * Positions follow the list built in onClick: 0 creates a design under request code 1111, and
     * 1 imports under code 200. Both codes are handled in onActivityResult.
     */
    SimpleListSelectDialog.OnSelectListener onImportListener = new SimpleListSelectDialog.OnSelectListener(){
        @Override
        public void onSelect(int position) {
            if(position == 0){
                EditRoadDesignActivity.start(EditRoadListActivity.this, 1111);
            }else if(position == 1){
                Intent importIntent = new Intent(EditRoadListActivity.this, SurveyFileImportActivity.class);
                startActivityForResult(importIntent,200);
            }
        }
    };

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.imgAddPoint){
            // Local list, separate from the dialogData field; it defines the positions that
            // onImportListener checks.
            ArrayList<String> dialogData = new ArrayList<>();
            dialogData.clear();
            dialogData.add(getString(R.string.new_create));
            dialogData.add(getString(R.string.skin_input_data));
            SimpleListSelectDialog dialog = new SimpleListSelectDialog(this, getString(R.string.toolCalculateOperation), R.layout.skin_project_dialog_manager_list_item, dialogData, -1, onImportListener);
            dialog.show();
        }
    }

    private int mnSelectFile;
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Kept because the menu callback runs later and needs the tapped row.
        mnSelectFile = position;

        SimpleListSelectDialog dialog = new SimpleListSelectDialog(this, getString(R.string.toolCalculateOperation), R.layout.skin_project_dialog_manager_list_item, dialogData, -1, onSelectListener);
        dialog.show();
    }

    SimpleListSelectDialog.OnSelectListener onSelectListener = new SimpleListSelectDialog.OnSelectListener(){
        @Override
        public void onSelect(int position) {
            if(position == 0){

                // Uses the full file name, extension included, taken from the scanned array at the
                // tapped position.
                String s = roadFiles[mnSelectFile].getName();
                // If loading fails, a toast is shown and the editor is not opened.
                if(!RoadStakeManage.GetInstance().StakeRoadFile(s)){
                    Toast.makeText(EditRoadListActivity.this, R.string.faile_to_open_road_file, Toast.LENGTH_SHORT).show();
                    return;
                }

                EditRoadDesignActivity.start(EditRoadListActivity.this, s);

            }else if(position == 1){
                showConfirmDeleteDialog();
            }
        }
    };

    /**
     * The non-editable SimpleInputDialog acts as a confirmation; the text it passes back is
     * ignored.
     */
    private void showConfirmDeleteDialog(){
        SimpleInputDialog simpleInputDialog = new SimpleInputDialog(this, getString(R.string.DialogTip), getResources().getString(R.string.sureToDeleteFile), new SimpleInputDialog.OnInputListener() {

            @Override
            public void onCompleteInput(String text) {
                deleteRoadFile();
            }
        });
        simpleInputDialog.setEdiable(false);
        simpleInputDialog.show();
    }

    /**
     * Deletes by row index, then rescans so the array and the manager are rebuilt from disk before
     * the adapter gets the new list. mnSelectFile is not reset, so it may point to another row
     * until the next tap.
     */
    private void deleteRoadFile() {
        RoadDesignFileSkinManage.GetInstance().DeleteRoadFile(mnSelectFile);
        initRoadFileList();
        fileAdapter.setNewData(Arrays.asList(roadFiles));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared RoadStakeManage singleton that StakeRoadFile loaded into.
        RoadStakeManage.GetInstance().setEnable(false);
        RoadStakeManage.GetInstance().clear();
    }

    /**
     * Binds each File to a row, showing its name with the extension in tvtitle.
     */
    private class FileAdapter extends BaseQuickAdapter<File, BaseViewHolder> {

        public FileAdapter(int layoutResId, @Nullable File[] data) {
            super(layoutResId, Arrays.asList(data));
        }

        @Override
        protected void convert(BaseViewHolder helper, File item) {
            if(helper.itemView == null)
                return;

            TextView text = helper.itemView.findViewById(R.id.tvtitle);
            text.setText(item.getName());
        }
    }

    private String action = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both import (200) and create (1111) rescan the directory, whatever the resultCode, so a
        // newly created or imported file appears in the list.
        if(requestCode == 200){
            initRoadFileList();
            fileAdapter.setNewData(Arrays.asList(roadFiles));
        }else if(requestCode == 1111){
            initRoadFileList();
            fileAdapter.setNewData(Arrays.asList(roadFiles));
        }
    }
}
