/*
 * Lists the ".road" files in the project's road data directory for choosing or deleting. If the
 * activity was started with the action "choose", tapping a row stores its index in mnSelectFile
 * and opens a SimpleOperaDialog with this activity as its listener. In onSelect, position 0
 * returns the name without ".road" in the "filesName" extra and finishes, and position 1 deletes
 * the file and rescans. The add button offers an import screen, and its result, with request code
 * 200, rescans the directory. Deleting goes through RoadDesignFileSkinManage by row index, and a
 * rescan then rebuilds both roadFiles and the manager together.
 */
package com.peldeno.ui.activity.custom.road;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.DrawerToolBarActivity;
import com.peldeno.ui.activity.custom.road.dialog.SimpleOperaDialog;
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

public class CustomRoadListActivity extends DrawerToolBarActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, SimpleOperaDialog.OnSelectListener {

    private RecyclerView recyclerView = null;
    /**
     * Replaced by every rescan; row positions, the "choose" result and deleteRoadFile all index
     * this array or the manager by the same position.
     */
    private File[] roadFiles;
    private FileAdapter fileAdapter;

    @Override
    public int inflateLayout() {
        return R.layout.skin_road_activity_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.titlePorgramRoadTemplateSelect));

        // initdata fills roadFiles before initUI builds the adapter from it.
        initdata();
        initUI();
    }

    private ArrayList<String> dialogData;
    private void initdata() {
        dialogData = new ArrayList<>();
        dialogData.clear();
        dialogData.add(getString(R.string.ProgramManagerOpen));
        dialogData.add(getString(R.string.menu_remove));

        initRoadFileList();

        // May be null if the launching intent has no action; onItemClick checks with
        // TextUtils.isEmpty first.
        action = getIntent().getAction();
    }

    private void initRoadFileList() {
        // Rescans the directory and reinitialises the design-file manager together, so later
        // index-based calls see the same list as the adapter.
        roadFiles = IOFileManage.getChildFiles(ProjectManage.GetInstance().GetRoadDataDirectory(), ".road");
        RoadDesignFileSkinManage.GetInstance().InitRoadData();
    }

    private void initUI() {
        recyclerView = findViewById(R.id.rvRoadList);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Arrays.asList inside FileAdapter throws on a null array, so roadFiles must be non-null
        // here.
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
     * Entry 0 starts the import screen with request code 200, which onActivityResult checks to
     * rescan.
     */
    SimpleListSelectDialog.OnSelectListener onImportListener = new SimpleListSelectDialog.OnSelectListener(){
        @Override
        public void onSelect(int position) {
            if(position == 0){
                Intent importIntent = new Intent(CustomRoadListActivity.this, SurveyFileImportActivity.class);
                startActivityForResult(importIntent,200);
            }
        }
    };

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.imgAddPoint){
            ArrayList<String> dialogData = new ArrayList<>();
            dialogData.clear();
            dialogData.add(getString(R.string.skin_input_data));
            // The dialog uses the local one-entry list above, not the dialogData field.
            SimpleListSelectDialog dialog = new SimpleListSelectDialog(this, getString(R.string.toolCalculateOperation), R.layout.skin_project_dialog_manager_list_item, dialogData, -1, onImportListener);
            dialog.show();
        }
    }

    private int mnSelectFile;
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Kept for the dialog callbacks, which run after this method returns.
        mnSelectFile = position;

        if(!TextUtils.isEmpty(action) && action.compareTo("choose") == 0) {
            // Local list; its order sets the positions that onSelect handles: 0 choose, 1 delete.
            ArrayList<String> dialogData = new ArrayList<>();
            dialogData.add(getResources().getString(R.string.LayerManagerChoose));
            dialogData.add(getResources().getString(R.string.LayerManagerDelete));
            SimpleOperaDialog simpleOperaDialog = new SimpleOperaDialog(this, getResources().getString(R.string.please_select), dialogData, -1, this);
            simpleOperaDialog.show();

        }
    }

    SimpleListSelectDialog.OnSelectListener onSelectListener = new SimpleListSelectDialog.OnSelectListener(){
        @Override
        public void onSelect(int position) {
            if(position == 0){

                String s = RoadDesignFileSkinManage.GetInstance().GetFileName(mnSelectFile);
                String input = ProjectManage.GetInstance().GetRoadDataDirectory() + "/" + s;

                String output = ProjectManage.GetInstance().GetBackupDirectory() + "/" + s;

                // keep a fresh backup copy of the road file before opening it
                File outputFile = new File(output);
                if(outputFile.exists()){
                    IOFileManage.deleteFile(new File(output));
                }

                IOFileManage.copyFile(input, output);
                if(RoadStakeManage.GetInstance().StakeRoadFile(s)){
                    Toast.makeText(CustomRoadListActivity.this, R.string.faile_to_open_road_file, Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent();
                intent.setClass(CustomRoadListActivity.this, RoadStakeoutGuideActivity.class);
                startActivity(intent);
            }else{
                showConfirmDeleteDialog();
            }
        }
    };

    /**
     * Callback from the SimpleOperaDialog opened in onItemClick, with this activity as its
     * listener.
     */
    @Override
    public void onSelect(int position) {

        switch(position){
            case 0:
                Intent intent = new Intent();
                String filesNames = roadFiles[mnSelectFile].getName();
                // Drops everything from the first ".road" on: for example "mainline.road" gives
                // "mainline".
                intent.putExtra("filesName", filesNames.substring(0, filesNames.indexOf(".road")));
                this.setResult(RESULT_OK, intent);
                finish();
                break;
            case 1:
                // Deletes straight away, without the confirmation dialog.
                deleteRoadFile();
                break;
        }
    }

    /**
     * SimpleInputDialog with editing turned off serves as a yes/no confirmation; the entered text
     * is ignored and confirming deletes the row at mnSelectFile.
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
     * Deletes by row index through the manager, then rescans so that roadFiles and the manager are
     * rebuilt from disk before the adapter gets the new list. mnSelectFile keeps its old value, so
     * it may point to a different row until the next tap.
     */
    private void deleteRoadFile() {
        RoadDesignFileSkinManage.GetInstance().DeleteRoadFile(mnSelectFile);
        initRoadFileList();
        fileAdapter.setNewData(Arrays.asList(roadFiles));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared RoadStakeManage singleton when the screen is destroyed.
        RoadStakeManage.GetInstance().setEnable(false);
        RoadStakeManage.GetInstance().clear();
    }

    /**
     * Shows each File's full name, including ".road", in the row's tvtitle.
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

    /**
     * Starts as "" and is overwritten in initdata with the intent's action.
     */
    private String action = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Rescans after any result for the import request, whatever the resultCode.
        if(requestCode == 200){
            initRoadFileList();
            fileAdapter.setNewData(Arrays.asList(roadFiles));
        }
    }
}
