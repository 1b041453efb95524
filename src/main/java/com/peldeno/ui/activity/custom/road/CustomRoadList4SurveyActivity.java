/*
 * Lists the ".road" files found in the project's road data directory and lets the user pick one
 * for stakeout. If the activity was started with the action "choose", tapping a row returns that
 * file's name, without ".road", in the "filesName" extra and finishes. Otherwise the tap opens a
 * one-entry menu: opening backs up the file, loads it into RoadStakeManage and starts
 * RoadStakeoutGuideActivity. The tapped row index is kept in mnSelectFile between the tap and the
 * menu callback, and an import result with request code 200 triggers a rescan.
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
import com.peldeno.ui.activity.custom.widget.SimpleListSelectDialog;
import com.peldeno.utils.input.SurveyFileImportActivity;
import com.peldeno.utils.methods.RoadStakeManage;
import com.garnovex.basiccommon.IOFileManage;
import com.garnovex.project.ProjectManage;
import com.garnovex.stakeout.RoadDesignFileSkinManage;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class CustomRoadList4SurveyActivity extends DrawerToolBarActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    private RecyclerView recyclerView = null;
    /**
     * Filled by each rescan in initRoadFileList. The adapter, the "choose" result and the row
     * positions all index into this array, so a rescan replaces it and is handed to the adapter
     * again.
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
        setTitle(getResources().getString(R.string.select_lofting_file));

        // initdata must run first, because initUI builds the adapter from roadFiles, which
        // initdata fills.
        initdata();
        initUI();
    }

    /**
     * Menu shown when a row is tapped; position 0 is "open", matched in onSelectListener.
     */
    private ArrayList<String> dialogData;
    private void initdata() {
        dialogData = new ArrayList<>();
        dialogData.clear();
        dialogData.add(getString(R.string.ProgramManagerOpen));

        initRoadFileList();
        // getAction() can return null when the launching intent has no action, and
        // TextUtils.isEmpty in onItemClick accepts null.
        action = getIntent().getAction();
    }

    private void initRoadFileList() {
        // Rescans the directory and reinitialises RoadDesignFileSkinManage in one step, so the
        // manager that is later queried by row position is refreshed at the same time as
        // roadFiles.
        roadFiles = IOFileManage.getChildFiles(ProjectManage.GetInstance().GetRoadDataDirectory(), ".road");
        RoadDesignFileSkinManage.GetInstance().InitRoadData();
    }

    private void initUI() {
        recyclerView = findViewById(R.id.rvRoadList);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Arrays.asList in the adapter constructor throws on a null array, so roadFiles must be
        // non-null here.
        fileAdapter = new FileAdapter(R.layout.skin_road_activity_list_item, roadFiles);

        // Inflated with no parent; the adapter shows this view instead of rows when the list is
        // empty.
        View emptyView = getLayoutInflater().inflate(R.layout.skin_project_activity_manager_list_empty, null);
        TextView tvTips = emptyView.findViewById(R.id.tvTips);
        tvTips.setText(getResources().getString(R.string.RoadDesignManagerNoListTips));

        fileAdapter.setEmptyView(emptyView);
        fileAdapter.setOnItemClickListener(this);

        recyclerView.setAdapter(fileAdapter);

        findViewById(R.id.imgAddPoint).setOnClickListener(this);
        findViewById(R.id.imgAddPoint).setVisibility(View.GONE);
    }

    /**
     * Entry 0 starts the import screen with request code 200, the code onActivityResult checks
     * before rescanning.
     */
    SimpleListSelectDialog.OnSelectListener onImportListener = new SimpleListSelectDialog.OnSelectListener(){
        @Override
        public void onSelect(int position) {
            if(position == 0){
                Intent importIntent = new Intent(CustomRoadList4SurveyActivity.this, SurveyFileImportActivity.class);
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
            SimpleListSelectDialog dialog = new SimpleListSelectDialog(this, getString(R.string.toolCalculateOperation), R.layout.skin_project_dialog_manager_list_item, dialogData, -1, onImportListener);
            dialog.show();
        }
    }

    private int mnSelectFile;
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Stored because the menu callback runs later and needs to know which row was tapped.
        mnSelectFile = position;

        // compareTo(...) == 0 is an exact string match, so only the action "choose" takes this
        // path.
        if(!TextUtils.isEmpty(action) && action.compareTo("choose") == 0) {
            Intent intent = new Intent();
            String filesNames = roadFiles[mnSelectFile].getName();
            // Cuts at the first ".road": for example "mainline.road" gives "mainline", and
            // "a.road.road" gives "a".
            intent.putExtra("filesName", filesNames.substring(0, filesNames.indexOf(".road")));
            this.setResult(RESULT_OK, intent);
            finish();
            return;
        }else{
            SimpleListSelectDialog dialog = new SimpleListSelectDialog(this, getString(R.string.toolCalculateOperation), R.layout.skin_project_dialog_manager_list_item, dialogData, -1, onSelectListener);
            dialog.show();
        }
    }

    SimpleListSelectDialog.OnSelectListener onSelectListener = new SimpleListSelectDialog.OnSelectListener(){
        @Override
        public void onSelect(int position) {
            if(position == 0){

                // The file name is fetched from the design-file manager by row index, so the
                // manager's order must agree with the row order in roadFiles.
                String s = RoadDesignFileSkinManage.GetInstance().GetFileName(mnSelectFile);
                String input = ProjectManage.GetInstance().GetRoadDataDirectory() + "/" + s;

                String output = ProjectManage.GetInstance().GetBackupDirectory() + "/" + s;

                // keep a fresh backup copy of the road file before opening it
                File outputFile = new File(output);
                // Any old backup is removed first, so the copy below always produces a fresh one.
                if(outputFile.exists()){
                    IOFileManage.deleteFile(new File(output));
                }

                IOFileManage.copyFile(input, output);
                // If loading fails, a toast is shown and the guide screen is not started; the
                // backup copy has already been written by then.
                if(!RoadStakeManage.GetInstance().StakeRoadFile(s)){
                    Toast.makeText(CustomRoadList4SurveyActivity.this, R.string.faile_to_open_road_file, Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent();
                intent.setClass(CustomRoadList4SurveyActivity.this, RoadStakeoutGuideActivity.class);
                startActivity(intent);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both calls go to the shared RoadStakeManage singleton that StakeRoadFile loaded into,
        // and they run after super.onDestroy.
        RoadStakeManage.GetInstance().setEnable(false);
        RoadStakeManage.GetInstance().clear();
    }

    /**
     * Binds each File to a row, showing its full name with the extension in tvtitle.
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
     * Holds "" until initdata replaces it with the intent's action, which may be null.
     */
    private String action = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result for the import request triggers a rescan, whatever the resultCode.
        if(requestCode == 200){
            initRoadFileList();
            fileAdapter.setNewData(Arrays.asList(roadFiles));
        }
    }
}
