/*
 * Lists the road files in the current project's road data directory and lets the user open or
 * delete one. Tapping a row stores its position in selectIndex and shows an option dialog. Choice
 * 0 opens the file on a background task and then starts RoadDesignActivity in edit mode. Choice 1
 * asks for confirmation, then deletes the file from disk and from the list. Adding a road and
 * opening one both start RoadDesignActivity with request code 1111, and any result that comes back
 * with an intent makes loadData rebuild the list from disk.
 */
package com.peldeno.roadstars.design.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldeno.common.FileManage;
import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.widget.SimpleOperaDialog;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.widget.DoDialog;
import com.peldeno.ui.weight.simpleTips.DialogFrame;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.project.ProjectManage;
import com.garnovex.road.RoadError;
import com.garnovex.task.LoadProjectListRetainedFragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class RoadDesignProjectListActivity extends SimpleToolbarActivity implements View.OnClickListener{

    /**
     * Kept in a field so the listener can dismiss the confirm dialog it belongs to; each delete
     * request replaces it with a new dialog.
     */
    private DialogFrame dialogFrame;


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        //重设标题
        setTitle(R.string.road_design_project_list);
        //重设自定义右边按钮
        setExtra(R.string.inport);

        // The toolbar's extra button is sent to onClick, which tells it apart by the id tv_extra.
        getExtra().setOnClickListener(this);

        // initData builds the option labels and the processing dialog. initViews must run before
        // loadData, because loadData fills the adapter that initViews creates.
        initData();

        //初始化
        initViews();
        //加载数据
        loadData();
    }

    @Override
    protected void onDestroy(){
        isActive = false;
        super.onDestroy();
    }

    /**
     * 弹出确认删除框
     */
    private void showConfirmDeleteDialog(){
        // Uses the dialog_delete layout; UiViewListner receives the button clicks, and its
        // positive button deletes the row at selectIndex.
        dialogFrame = new DialogFrame(this, getResources().getString(R.string.operation),
                R.layout.dialog_delete, R.style.DialogBlackBgStyle,
                new UiViewListner());
        dialogFrame.show();
    }


    /**
     * 打开道路文件
     */
    private void openRoadDesign(){
        calculateShow();
    }

    public class UiViewListner implements DialogFrame.ICoverContainLayer {

        @Override
        public void onPositiveClick() {
            dialogFrame.dismiss();
            // selectIndex still holds the position tapped before the option dialog opened, so this
            // is the file the user chose.
            File selectItem = adapter.getItem(selectIndex);
            // The file is deleted from disk first and then removed from the adapter, so the list
            // matches the directory without another scan.
            selectItem.delete();
            //从适配器中移除
            adapter.remove(selectIndex);
        }

        @Override
        public void onNegtiveClick() {
            dialogFrame.dismiss();
        }

        @Override
        public void coverView(View containLayer) {
            // coverView does nothing else with the layout, so the dialog keeps its content as
            // inflated.
            if(containLayer == null)
                return;
        }
    }

    SimpleOperaDialog.OnSelectListener onSelectListener = new SimpleOperaDialog.OnSelectListener() {
        @Override
        public void onSelect(int which) {
            // The indices follow the order of dialogData in initData: 0 opens the file and 1 asks
            // to delete it. Any other value does nothing.
            switch (which) {
                case 0:
                    openRoadDesign();
                    break;
                case 1:
                    showConfirmDeleteDialog();
                    break;
            }
        }
    };

    /**
     * 初始化对话框数据
     */
    private void initData(){


        // The order of these labels sets the indices that onSelect receives.
        dialogData = new ArrayList<String>();
        dialogData.add(getString(R.string.open_road_file));
        dialogData.add(getString(R.string.delete_road_file));

        // Created once here and reused by every calculateShow run to show the processing message.
        doDialog = new DoDialog(this);
        doDialog.enableKeyBack(false);

    }
    private DoDialog doDialog;


    /*
     * 初始化UI并设置监听器
     */
    private void initViews(){
        viewContent = findViewById(R.id.content);
        viewLoading = findViewById(R.id.viewLoading);

        recyclerView = (RecyclerView)findViewById(R.id.rvProject);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RoadAdapter();
        recyclerView.setAdapter(adapter);
        //设置空布局
        View emptyView = getLayoutInflater().inflate(R.layout.skin_project_activity_manager_list_empty,null);
        // Shown by the adapter when loadData finds no road files.
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(onItemClickListener);

        //隐藏加载界面，显示内容
        viewLoading.setVisibility(View.GONE);
        viewContent.setVisibility(View.VISIBLE);

        //当前工程
        tvCurrentProjectName = (TextView)findViewById(R.id.tvCurrentProjectName);
        String path = ProjectManage.GetInstance().GetRoadDataDirectory();
        // The software storage directory is stripped from the path, so the label shows the project
        // path below it. For example, "/storage/App/ProjA/road" with the storage directory
        // "/storage/App" becomes "/ProjA/road".
        path = path.replaceAll(ProgramConfigWrapper.GetInstance(this).getSoftwareStorageDirectory(),"");
        tvCurrentProjectName.setText(path);

        tv_multi_select = (TextView) findViewById(R.id.tv_multi_select);
        TextPaint tp = tv_multi_select.getPaint();
        // Underlines the multi-select label's text by setting the flag on its paint.
        tp.setFlags(Paint.UNDERLINE_TEXT_FLAG);;

    }
    private LoadProjectListRetainedFragment.TrasnferData currentProjectBean;
    /**
     * 加载数据
     */
    private void loadData(){

        // Clears the old rows so that reloading, which onActivityResult also triggers, does not
        // add duplicates.
        adapter.setNewData(null);

        //添加目录中的道路文件
        List<File> fileList = FileManage.getFilePathName(ProjectManage.GetInstance().GetRoadDataDirectory(), "road");
        for(File file : fileList){
            adapter.addData(file);
        }

    }

    private ArrayList<String> dialogData;

    private void showItemClickDialog(){

        SimpleOperaDialog simpleOperaDialog = new SimpleOperaDialog(
                this,
                getString(R.string.toolCalculateOperation),
                R.layout.skin_project_dialog_manager_list_item, dialogData,
                -1, onSelectListener
        );
        simpleOperaDialog.show();
    }

    /**
     * 进入创建公路界面
     */
    public void onClickAddProject(View view){
        Intent intent = new Intent(this , RoadDesignActivity.class);
        intent.setAction("Add");
        // Request code 1111; onActivityResult reloads the list whatever the code is, as long as a
        // result intent is returned.
        startActivityForResult(intent,1111);
    }

    TextView tvCurrentProjectName;
    RecyclerView recyclerView;
    RoadAdapter adapter;
    View viewContent;
    View viewLoading;
    private boolean isActive = true;
    TextView tv_multi_select;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_extra :{
                Toast.makeText(this, "导入", Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }

    @Override
    public int inflateLayout() {
        return R.layout.activity_road_design_project_list;
    }


    public static void lanch(Context context){
        context.startActivity(new Intent(context, RoadDesignProjectListActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the called screen returned an intent; coming back without one leaves
        // the list unchanged.
        if(data == null){
            return;
        }
        loadData();
    }

    public void onClickViewCurrentAttr(View view){
    }

    BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The position must be stored before the dialog is shown, because open and delete both
            // read selectIndex later.
            selectIndex = position;
            showItemClickDialog();

        }
    };

    /**
     * Stays -1 until the user first taps a row.
     */
    private int selectIndex = -1;

    /**
     * 打开道路文件的子线程计算
     */
    private boolean calclculate(){
        //打开Road文件
        RoadError errorCode = RoadDesignManage.GetInstance().openRoadFile(adapter.getItem(selectIndex).getName(),false);


        // Only ERROR_IO_FAILED counts as failure. Every other code, including other errors, counts
        // as success and leads to the editor.
        boolean roadIsSucced = (errorCode != RoadError.ERROR_IO_FAILED);

        return roadIsSucced;
    }

    /**
     * 打开计算遮罩开始计算
     */
    private void calculateShow(){
        // Runs on the thread pool executor rather than the default serial one, so it does not wait
        // behind other queued AsyncTasks.
        new AsyncTask<Integer, Integer, Boolean>(){
            @Override
            protected void onPreExecute() {
                //显示对话框显示：正在处理数据
                doDialog.show(getString(R.string.ProcessingData));
                super.onPreExecute();
            }

            @Override
            protected Boolean doInBackground(Integer... params) {
                return calclculate();
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // Dismissed before the branch, so the processing dialog closes on both success and
                // failure.
                doDialog.dismiss();
                if(result){
                    Intent intent = new Intent(RoadDesignProjectListActivity.this , RoadDesignActivity.class);
                    //以编辑模式打开
                    intent.setAction("Edit");
                    startActivityForResult(intent, 1111);
                }else{
                    ShowTipsInfo(getString(R.string.RoadDesignStakeoutOpenFileFail));
                }
                super.onPostExecute(result);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    private class RoadAdapter extends BaseQuickAdapter<File, BaseViewHolder> {
        @Override
        protected void convert(BaseViewHolder helper, File item) {
            if (helper.itemView == null)
                return;
            TextView tvProjectName = (TextView) helper.itemView.findViewById(R.id.tvProjectName);
            tvProjectName.setText(item.getName());

            //显示时间
            TextView tvCreateDate = (TextView) helper.itemView.findViewById(R.id.tvCreateDate);
            //获得文件修改时间，并格式化
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            tvCreateDate.setText(simpleDateFormat.format(item.lastModified()));
        }

        public RoadAdapter() {
            // Every row is inflated from this item layout, and convert fills it.
            super(R.layout.skin_project_activity_manager_list_item);
        }
    }
}
