/*
 * Lists road project entries in a RecyclerView and lets the user act on one. Tapping a row records
 * its position and opens a SimpleOperaDialog built from dialogData. Choosing index 0 launches
 * RoadParameterActivity. Choosing index 1 opens a DialogFrame confirmation whose two buttons both
 * just dismiss it. An inflated empty view is shown while the adapter holds no items.
 */
package com.peldeno.roadstars.design.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.widget.SimpleOperaDialog;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.weight.simpleTips.DialogFrame;
import com.garnovex.task.LoadProjectListRetainedFragment;

import java.util.ArrayList;

public class ChooseRoadFileActivity extends SimpleToolbarActivity {
    private TextView tv_projectPath;
    private RecyclerView rv_project;
    private ArrayList<String> dialogData;
    private DialogFrame dialogFrame;
    /**
     * -1 means no row has been tapped yet; onItemClick overwrites it with the tapped position.
     */
    private int selectIndex = -1;
    ProjectAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.choose_road_file);
        initUI();
    }

    /**
     * Option order defines the dialog indexes: 0 is open and 1 is delete, matching the switch in
     * onSelectListener.
     */
    private void initData() {
        dialogData = new ArrayList<>();
        dialogData.add(getString(R.string.open_road_file));
        dialogData.add(getString(R.string.delete_road_file));
    }

    private void initUI() {
        tv_projectPath = findViewById(R.id.tv_projectPath);
        // The path label is fixed text, not read from configuration.
        tv_projectPath.setText("com_garnovex_RoadStar/Road");
        rv_project = findViewById(R.id.rv_project);
        rv_project.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ProjectAdapter();
        rv_project.setAdapter(adapter);
        // Inflated with a null parent and handed to the adapter, which shows it in place of rows
        // when there is no data.
        View view = getLayoutInflater().inflate(R.layout.skin_project_activity_manager_list_empty,null);
        adapter.setEmptyView(view);


        adapter.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public int inflateLayout() {
        return R.layout.activity_choose_road_file;
    }

    /**
     * The tap is not acted on here; it only stores the position and opens the operation dialog.
     */
    BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            selectIndex = position;
            showItemClickDialog();
        }
    };
    SimpleOperaDialog.OnSelectListener onSelectListener = new SimpleOperaDialog.OnSelectListener() {
        @Override
        public void onSelect(int selectIndex) {
            // Indexes other than 0 and 1 fall through and do nothing.
            switch (selectIndex) {
                case 0:
                    openRoadFile();
                    break;
                case 1:
                    showConfirmDeleteDialog();
                    break;
            }
        }
    };

    private void openRoadFile(){
        RoadParameterActivity.lanch(this);
    }

    private void showItemClickDialog() {
        // Uses the list-item layout for each option and reports the picked index to
        // onSelectListener.
        new SimpleOperaDialog(ChooseRoadFileActivity.this, getString(R.string.toolCalculateOperation), R.layout.skin_project_dialog_manager_list_item, dialogData, -1, onSelectListener).show();
    }

    private class ProjectAdapter extends BaseQuickAdapter<LoadProjectListRetainedFragment.TrasnferData, BaseViewHolder> {

        public ProjectAdapter() {
            super(R.layout.skin_project_activity_manager_list_item);
        }

        /**
         * Fills each row from a TrasnferData item, using its project name and creation time; a
         * null itemView leaves the row untouched.
         */
        @Override
        protected void convert(BaseViewHolder helper, LoadProjectListRetainedFragment.TrasnferData item) {
            View cellView = helper.itemView;
            if (cellView == null) {
                return;
            }
            TextView projectNameView = (TextView) cellView.findViewById(R.id.tvProjectName);
            projectNameView.setText(item.projectNameString);
            TextView tvCreateDate = cellView.findViewById(R.id.tvCreateDate);
            tvCreateDate.setText(item.createTime);

        }
    }

    private void showConfirmDeleteDialog(){
        // Builds the confirmation dialog with the dialog_delete layout and a new UiViewListner for
        // its callbacks.
        dialogFrame = new DialogFrame(ChooseRoadFileActivity.this, getResources().getString(R.string.operation), R.layout.dialog_delete, R.style.DialogBlackBgStyle, new ChooseRoadFileActivity.UiViewListner());
                dialogFrame.show();
    }

    /**
     * Both buttons only dismiss dialogFrame, and coverView returns without touching the layout, so
     * confirming removes nothing.
     */
    public class UiViewListner implements DialogFrame.ICoverContainLayer {

        @Override
        public void onPositiveClick() {
            dialogFrame.dismiss();
        }

        @Override
        public void onNegtiveClick() {
            dialogFrame.dismiss();
        }

        @Override
        public void coverView(View contentLayout) {
            if (contentLayout == null) {
                return;
            }
        }
    }

    /**
     * 启动当前页面
     */
    public static void lanch(Context context){
        Intent intent = new Intent(context,ChooseRoadFileActivity.class);
        context.startActivity(intent);
    }

}
