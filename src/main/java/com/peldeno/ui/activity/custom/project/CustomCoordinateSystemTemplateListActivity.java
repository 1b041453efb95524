/*
 * Shows the coordinate system names held by the shared control data source as a list, and keeps
 * that list, the data source and the files in the coordinate system data directory in step.
 * Tapping a row stores its position and opens a two-entry dialog whose listener can remove the
 * name from the data source, delete its file and drop the row. The add button opens
 * AddCoordinateSystemTemplateActivity. Add events arrive through EventBus, which the activity
 * registers with in onCreate and leaves in onDestroy. The event handler adds the name if it is
 * new, resyncs the rows, writes the parameter file and refreshes the coordinate system UI data.
 */
package com.peldeno.ui.activity.custom.project;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.widget.SimpleListSelectDialog;
import com.garnovex.basiccommon.ControlDataSourceCoordinateSystem;
import com.garnovex.basiccommon.ControlDataSourceManager;
import com.garnovex.coordtransform.CCoordinateSystemManage;
import com.garnovex.coordtransform.CoordinateSystemParameter;
import com.garnovex.project.ProjectManage;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CustomCoordinateSystemTemplateListActivity extends SimpleToolbarActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    private RecyclerView recyclerView = null;
    private TemplateAdapter templateAdapter;
    private ArrayList<String> sysCoordinateTemp;
    private final CCoordinateSystemManage mSystemManage = new CCoordinateSystemManage();
    private ArrayList<String> dialogData;
    private ControlDataSourceCoordinateSystem.ControlDataSourceCoordinateSystemItem coordinateSystemItem;
    private CoordinateSystemParameter coordinateSystemParameter;
    private String coordinateSysName;
    /**
     * Row index of the last tapped item. onItemClick sets it before the dialog opens, so the
     * dialog listener knows which name to act on.
     */
    private int mnSelectFile;

    @Override
    public int inflateLayout() {
        return R.layout.custom_coordinate_system_template_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.coordinate_sys_tem_list);
        // Registering here, with the matching unregister in onDestroy, is what lets
        // onEventMainThread receive add events while this screen exists.
        EventBus.getDefault().register(this);
        // The names must be loaded before initUI, because the adapter is built from
        // sysCoordinateTemp there.
        initTempData();
        initdata();
        initUI();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initdata() {
        dialogData = new ArrayList<>();
        dialogData.clear();
        // Each entry's position is the index the dialog listener receives, and only an index other
        // than 0 leads to removal.
        dialogData.add(getString(R.string.edit_template));
        dialogData.add(getString(R.string.menu_remove));

    }

    private void initTempData() {
        sysCoordinateTemp = new ArrayList<>();
        // The names are copied into a new list, so the adapter gets its own list rather than the
        // data source's.
        for (String coorsys : ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem().GetCoordinateSystemNameList()) {
            sysCoordinateTemp.add(coorsys);
        }
    }

    private void initUI() {
        recyclerView = findViewById(R.id.rvTemList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        templateAdapter = new TemplateAdapter(R.layout.skin_road_activity_list_item, sysCoordinateTemp);
        // The adapter shows this empty view, with its tip text, when it has no rows.
        View emptyView = getLayoutInflater().inflate(R.layout.skin_project_activity_manager_list_empty, null);
        TextView textView = (TextView) emptyView.findViewById(R.id.tvTips);
        textView.setText(getResources().getString(R.string.CoordinateSystemTemplateNoListTips));
        templateAdapter.setEmptyView(emptyView);
        templateAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(templateAdapter);
        findViewById(R.id.imgAddPoint).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the add button is given this listener, so every click opens the add screen.
        Intent intent = new Intent(this, AddCoordinateSystemTemplateActivity.class);
        startActivity(intent);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //坐标转换模板
        mnSelectFile = position;
        //删除和编辑
        new SimpleListSelectDialog(CustomCoordinateSystemTemplateListActivity.this, getString(R.string.toolCalculateOperation), R.layout.skin_project_dialog_manager_list_item,
                dialogData, -1, onSelectListener).show();
    }

    /**
     * Runs when a dialog entry is chosen. It reads mnSelectFile, so it relies on onItemClick
     * having set it for the row that opened the dialog.
     */
    SimpleListSelectDialog.OnSelectListener onSelectListener = new SimpleListSelectDialog.OnSelectListener() {

        @Override
        public void onSelect(int which) {
            String filePath = ProjectManage.GetInstance().GetCoordSysDataDirectory();
            //获取坐标系统
            final String selectFileName = sysCoordinateTemp.get(mnSelectFile);

            // Any index other than 0 removes the name in three steps: from the control data
            // source, its file from the coordinate system data directory, and its row from the
            // adapter.
            if (which != 0) {
                //删除坐标系统列表和Control删除并删除文件
                ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem().deleteCoordinateSystemName(selectFileName);
                // The file name is the list entry itself, so "Local.sys" maps to <dir>/Local.sys,
                // the same path form that onEventMainThread writes to.
                deleteSingleFile(filePath + "/" + selectFileName);
                templateAdapter.remove(mnSelectFile);
                templateAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * 删除单个文件
     *
     * @param filePath：被删除文件的文件名
     * @return 文件删除成功返回true,否则返回false
     */
    private boolean deleteSingleFile(String filePath) {
        // Returns true only when the path exists, is a regular file and File.delete succeeds. A
        // missing path, a directory or a failed delete each show a toast and return false.
        File file = new File(filePath);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                // Success is only logged and is not shown to the user.
                Log.e("--Method--", "Copy_Delete.deleteSingleFile: 删除单个文件" + filePath + "成功！");
                return true;
            } else {
                Toast.makeText(getApplicationContext(), "删除单个文件" + filePath + "失败！", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            Toast.makeText(getApplicationContext(), "删除单个文件失败：" + filePath + "不存在！", Toast.LENGTH_SHORT).show();
            return false;
        }
    }


    private void notifyCoordinateChanged(ControlDataSourceCoordinateSystem.ControlDataSourceCoordinateSystemItem coordinateSystemItem) {
        CoordinateSystemSettingActivity.OnCoordinateChangedEvent event = new CoordinateSystemSettingActivity.OnCoordinateChangedEvent(coordinateSystemItem);
        EventBus.getDefault().post(event);
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name, so the
     * adapter can be changed directly here.
     */
    public void onEventMainThread(AddCoordinateSystemTemplateActivity.AddCoordinateSystemTemplateEvent event) {
        coordinateSystemParameter = event.getAddCoordinateSystemTemplateParameter();
        coordinateSysName = event.getCoorName();
        Log.e("Custom", "coordinateSysName = " + coordinateSysName);

        // Appends the extension unless ".sys" appears anywhere in the name, ignoring case. For
        // example, "Local" becomes "Local.sys", while "Grid.SYS" is kept as it is.
        if (coordinateSysName.toLowerCase().indexOf(".sys") < 0)
            coordinateSysName += ".sys";

        // 获取Control坐标系统列表，添加坐标系统名
        ControlDataSourceManager controlDataSourceManager = ControlDataSourceManager.ShareInstance();
        ControlDataSourceCoordinateSystem controlCoordinateSystem = controlDataSourceManager.GetControlDataSourceCoordinateSystem();
        int nIndex = controlCoordinateSystem.GetCoordinateSystemNameList().indexOf(coordinateSysName);

        // A name already in the list is not added again, so re-adding a template with the same
        // name creates no duplicate entry.
        if (-1 == nIndex) {
            controlCoordinateSystem.AddCoordinateSystemName(coordinateSysName);
        }

        ArrayList<String> arrayList = new ArrayList<>();
        for (String coorsys : controlCoordinateSystem.GetCoordinateSystemNameList()) {
            arrayList.add(coorsys);
        }
        // Existing rows are replaced with setData; names beyond the current rows are appended.
        for (int i = 0; i < arrayList.size(); i++) {
            // With 2 rows shown and 3 names, rows 0 and 1 are overwritten and a third row is
            // appended. Rows beyond the number of names are left in place.
            if (i < templateAdapter.getData().size())
                templateAdapter.setData(i, arrayList.get(i));
            else
                templateAdapter.addData(arrayList.get(i));
        }
        templateAdapter.notifyDataSetChanged();
        Log.e("Custom", "arrayList = " + arrayList);

        // 新建坐标系统文件
        CCoordinateSystemManage ccoord = new CCoordinateSystemManage();
        ccoord.SetCoordinateSystemPar(coordinateSystemParameter);
        // Uses the same directory-plus-name path that the removal listener deletes, so add and
        // remove stay paired by name.
        String coordSysFolder = ProjectManage.GetInstance().GetCoordSysDataDirectory() + "/" + coordinateSysName;
        ccoord.SaveasFile(coordSysFolder);
        // 更新坐标系统UI数据
        ControlDataSourceCoordinateSystem.InitCoordSysUIdata(coordinateSysName, coordinateSystemParameter);
    }

    /**
     * Binds each name string to the tvtitle view of a row. Its data is the sysCoordinateTemp list
     * passed in initUI.
     */
    private class TemplateAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public TemplateAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String coorsys) {
            View itemView = helper.itemView;
            // A null itemView skips binding, so the findViewById call below is never made on null.
            if (itemView == null)
                return;
            TextView tvTime = (TextView) itemView.findViewById(R.id.tvtitle);
            tvTime.setText(coorsys);
        }
    }
}
