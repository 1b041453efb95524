/*
 * Lists the coordinate system files (".sys" and ".er") in the project's coordinate system
 * directory by rebuilding the shared ControlDataSourceCoordinateSystem name list from disk.
 * CustomListviewAdapterActivity drives the list view, the view and delete states, and the checked
 * items. The "CoordinateSystemListFlag" extra picks what a chosen row does. Flag 1 loads the file
 * and opens the add/modify screen for editing. Flag 0 loads it, returns its name and index, posts
 * a close event and finishes. New, delete, share and sync actions change the files and re-read the
 * directory, and successful results from the add/modify screen trigger a resync.
 */
package com.peldeno.ui.activity.project;

import android.app.ActionBar;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ShareActionProvider;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomListviewAdapterActivity;
import com.peldeno.ui.weight.SelectInputTemplateDialog;
import com.garnovex.basiccommon.ControlDataSourceCoordinateSystem;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.ControlDataSourceManager;
import com.garnovex.basiccommon.IOFileManage;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.coordtransform.CCoordinateSystemManage;
import com.garnovex.event.NewProjectEvent;
import com.garnovex.project.ProjectManage;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

public class ProjectItemPageCoordinateSystemListActivity extends CustomListviewAdapterActivity implements SelectInputTemplateDialog.onCustomDialogInputListener {

    /**
     * Stays -1 without extras, and with -1 a chosen row does nothing.
     */
    private int mnCoordinateSystemListFlag = -1; //0 选择坐标系统，1 编辑坐标系统

    private String mstrCoordinateSystemName = "";

    /**
     * Holds the parameters loaded in select mode until they are copied into the shared UI data.
     */
    private final CCoordinateSystemManage mSystemManage = new CCoordinateSystemManage();

    private ArrayList<String> mServerList;

    /**
     * Holds the checked positions taken from the base class, which deleteFile reads.
     */
    ArrayList<Integer> mRemoveIndexArray;
    private ImageView mImageViewCloudsync;
    Animation operatingAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // These strings and the name list are set before super.onCreate, so they are in place when
        // the base class's onCreate runs.
        mstrNodataShow = getString(R.string.CoordinateNoListTips);
        mstrSureRemove = getString(R.string.SettingItemCoordinateSystemDialogRemoveTipContent);
        InitSyncCoorSystemData();
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If extras exist but lack this key, getInt gives 0, which is select mode.
            mnCoordinateSystemListFlag = bundle.getInt("CoordinateSystemListFlag");
        }
        ActionBar actionBar = getActionBar();
        actionBar.setTitle(R.string.titleProgramCoordinateSystemSelect);
        // Shows the directory relative to the app's storage root.
        String path = getPathShow(ProjectManage.GetInstance().GetCoordSysDataDirectory());
        setControlTxt(R.id.textviewPath, path);


        setControlTxt(R.id.textViewButtonNewFile, getString(R.string.AddNewCoorSys));
        onInitOrChange();
    }

    private void InitSyncCoorSystemData() {

        ControlDataSourceCoordinateSystem coord = ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem();
        // Clearing first makes the list mirror the disk. All ".sys" names come before all ".er"
        // names, and list positions follow that order for selection, sharing and deletion.
        coord.clear();
        File[] files = IOFileManage.getChildFiles(ProjectManage.GetInstance().GetCoordSysDataDirectory(), ".sys");
        for (int i = 0; i < files.length; i++) {
            coord.AddCoordinateSystemName(files[i].getName());
        }

        File[] files_2 = IOFileManage.getChildFiles(ProjectManage.GetInstance().GetCoordSysDataDirectory(), ".er");
        for (int i = 0; i < files_2.length; i++) {
            coord.AddCoordinateSystemName(files_2[i].getName());
        }

    }

    private String getPathShow(String filePath) {

        String machine = ProgramConfigWrapper.GetInstance(this).getSoftwareStorageDirectory();
        // replaceAll reads the storage root as a regular expression and removes every match. For
        // example, root "/sdcard/app" with "/sdcard/app/proj/coord" gives "/proj/coord".
        return filePath.replaceAll(machine, "");
    }


    @Override
    public void finish() {

        // 控制返回键看是否是删除状态，如果是，则退出删除按钮显示即可
        if (mCurrentListViewStatus != 0) {

            // 设置按钮显示的为查看
            SetActionBarStatus(0);
            // 不显示删除按钮
            setShowRemove(false);
        } else {
            // 清除当前坐标系统项
            ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem().SetControlDataSourceCoordinateSystemItem(null);
            super.finish();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);

        // 初始化菜单栏的分享按钮
        if (mCurrentListViewStatus == 1 && mIsShowAshBin == true && getRemoveCount().size() == 1) {

            getMenuInflater().inflate(R.menu.template_title_menu_share, menu);
            ShareActionProvider mShareActionProvider = (ShareActionProvider) menu.findItem(R.id.menu_item_share_action_provider_action_bar).getActionProvider();

            mShareActionProvider.setShareHistoryFileName(ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME);

            // The share intent is null when no checked file exists on disk.
            mShareActionProvider.setShareIntent(getShareIntent());

        }
        return true;
    }

    private Intent getShareIntent() {

        if (getRemoveCount().size() == 0) {
            return null;
        }
        String strNameMdb = "";
        ControlDataSourceCoordinateSystem coord = ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem();
        ArrayList<Uri> shareFilePaths = new ArrayList<Uri>();

        //只是针对坐标分享
        for (int i = 0; i < getRemoveCount().size(); i++) {
            // Checked positions index the name list, and the path is the directory, "/", then the
            // file name.
            strNameMdb = coord.GetCoordinateSystemNameList().get(getRemoveCount().get(i));
            String mDbFile = ProjectManage.GetInstance().GetCoordSysDataDirectory() + "/" + strNameMdb;

            File file = new File(mDbFile);
            if (file.exists()) {
                shareFilePaths.add(Uri.fromFile(file));
            }
        }

        if (shareFilePaths.size() > 0) {

            Intent intent = new Intent(Intent.ACTION_SEND);
            // Only the first existing file goes into EXTRA_STREAM, as a file Uri.
            intent.putExtra(Intent.EXTRA_STREAM, shareFilePaths.get(0));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setType("*/*");
            return intent;
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A result with no data still refreshes the list but does not re-read the directory.
        if (data == null) {
            onInitOrChange();
            return;
        }

        if (requestCode == ControlDataSourceGlobalUtil.code_main_setting_coorsystem_add_or_edit) {
            // The directory is re-read only when the add/modify screen reports success, and this
            // requires the result to carry extras.
            boolean isAddModifyCoorSystemItemOK = data.getExtras().getBoolean(ControlDataSourceGlobalUtil.main_setting_coorsystem_add_or_edit_back_status);
            if (isAddModifyCoorSystemItemOK == true) {
                InitSyncCoorSystemData();
                onInitOrChange();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void AddDefaultCoordinateSystemData() {

        String strNewCoorSysName = "";
        CCoordinateSystemManage m_SystemManage = new CCoordinateSystemManage();
        // An empty name with the default parameters of a fresh manager gives the add/modify screen
        // a blank system.
        ControlDataSourceCoordinateSystem.InitCoordSysUIdata(strNewCoorSysName, m_SystemManage.GetCoordinateSystemPar());

        //将新建的坐标传给ProjectItemPageCoordinateSystemAddModifyActivity,来进行显示
        Intent intent = new Intent(this, ProjectItemPageCoordinateSystemAddModifyActivity.class);

        intent.putExtra("CurrentOperation", 4);

        // Using this request code makes onActivityResult re-read the directory after the
        // add/modify screen closes.
        startActivityForResult(intent, ControlDataSourceGlobalUtil.code_main_setting_coorsystem_add_or_edit);
    }

    //打开编辑或选择指定的坐标系统
    private void AddSpecialCoordinateSystemNameData(String system) {
        if (system == null || system.isEmpty())
            return;

        CCoordinateSystemManage m_SystemManage = new CCoordinateSystemManage();

        if (mnCoordinateSystemListFlag == 1) {

            // Edit mode uses a fresh manager on each call, and a file that fails to load opens
            // nothing.
            if (m_SystemManage.LoadformFile(ProjectManage.GetInstance().GetCoordSysDataDirectory() + "/" + system)) {
                ControlDataSourceCoordinateSystem.InitCoordSysUIdata(system, m_SystemManage.GetCoordinateSystemPar());
                Intent intent = new Intent(ProjectItemPageCoordinateSystemListActivity.this, ProjectItemPageCoordinateSystemAddModifyActivity.class);
                startActivityForResult(intent, ControlDataSourceGlobalUtil.code_main_setting_coorsystem_add_or_edit);
            }
        } else {
            if (mnCoordinateSystemListFlag == 0) {
                // Select mode loads into the field manager, copies the parameters into the shared
                // UI data, and returns the file name with mnSeclectItem as the index.
                if (mSystemManage.LoadformFile(ProjectManage.GetInstance().GetCoordSysDataDirectory() + "/" + system)) {
                    ControlDataSourceCoordinateSystem.InitCoordSysUIdata(system, mSystemManage.GetCoordinateSystemPar());
                    Intent intent = new Intent();
                    intent.putExtra("CoordinateSystemSelected", system);
                    intent.putExtra("CoordinateSystemIndex", mnSeclectItem);
                    ProjectItemPageCoordinateSystemListActivity.this.setResult(RESULT_OK, intent);

                    //发送关闭坐标系统通知
                    NewProjectEvent.eventNewCoordSystemCallBackResultEvent("CoordinateSystemParameterResult", "false", 10);
                    // super.finish bypasses this class's finish, so the delete-mode check and the
                    // clearing of the current item are skipped, and the data just set up is kept.
                    ProjectItemPageCoordinateSystemListActivity.super.finish();
                }
            }
        }


    }

    @Override
    public int getListViewCount() {
        ControlDataSourceCoordinateSystem coord = ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem();
        // One row per name in the shared list.
        return coord.GetCoordinateSystemNameList().size();
    }


    private class ViewHodler {
        TextView titleTextView;
        ImageView imageViewFlag;
    }

    @Override
    public void setListviewRemove(int position) {
    }

    @Override
    public void setListviewSeclectItem() {
        ControlDataSourceCoordinateSystem coord = ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem();
        // mnSeclectItem is the base class's selected row, used as a position in the name list.
        AddSpecialCoordinateSystemNameData(coord.GetCoordinateSystemNameList().get(mnSeclectItem));
    }

    @Override
    public View getListviewAdapterView(int position, View convertView, ViewGroup parent, LayoutInflater layoutInflater) {
        ViewHodler holder = null;

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_selector_item4, null);
            holder = new ViewHodler();
            holder.titleTextView = (TextView) convertView.findViewById(R.id.textViewMainTitle);
            holder.imageViewFlag = (ImageView) convertView.findViewById(R.id.imageViewFlag);
            convertView.setTag(holder);
        } else {
            // Recycled rows reuse the holder stored in their tag, so no new lookups are needed.
            holder = (ViewHodler) convertView.getTag();
        }

        ControlDataSourceCoordinateSystem coord = ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem();
        // The row shows the file name, extension included.
        String strFileItem = coord.GetCoordinateSystemNameList().get(position);

        holder.titleTextView.setText(strFileItem);
        return convertView;
    }

    @Override
    public CheckBox getCheckBoxView(View v) {
        // 查找并返回复选框参数
        return (CheckBox) v.findViewById(R.id.checkTemplateIsSelected);
    }

    @Override
    protected void onAlertDialogRemoveCoordinateSystemItemsSure() {
        mRemoveIndexArray = getRemoveCount();     //这个是list所选中的内容

        // Nothing is deleted when no item is checked.
        if (mRemoveIndexArray.size() <= 0) {
            return;
        }

        ControlDataSourceCoordinateSystem coord = ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem();
        LinkedList<String> strlist = coord.GetCoordinateSystemNameList();

        deleteFile(strlist);
    }

    private void deleteFile(LinkedList<String> strlist) {

        // All files are deleted by looking up names before any list entry is removed, because
        // removing entries would shift the positions that later lookups rely on.
        for (int i = 0; i < mRemoveIndexArray.size(); i++) {

            String name = strlist.get(mRemoveIndexArray.get(i));
            IOFileManage.deleteFile(new File(ProjectManage.GetInstance().GetCoordSysDataDirectory(), name));
        }

        ControlDataSourceCoordinateSystem coord = ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem();
        // Removes the list entries only after every file lookup has finished.
        coord.DeleteSomeCoordinateSystemItems(mRemoveIndexArray);

        // 设置按钮显示的为查看
        SetActionBarStatus(0);
        // 不显示删除按钮
        setShowRemove(false);
        // Returns to view mode and refreshes from the shortened list.
        onInitOrChange();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        //查看状态下重新同步坐标系统列表
        if (v.getId() == R.id.imageViewCloudsync) {
            // The sync icon re-reads the directory only in view mode, so a resync cannot reorder
            // rows while items are checked for deletion.
            if (mCurrentListViewStatus == 0) {
                InitSyncCoorSystemData();
                onInitOrChange();
            }
        }
    }

    /*
     * 功能：新建坐标系统
     */
    @Override
    public void onNew()// 新建坐标系统，由父类调用
    {
        AddDefaultCoordinateSystemData();
    }

    @Override
    public void onCustomDialogInputListener(int nID, String newItemName) {

        if (nID == 100) {
            // An empty name from dialog 100 is ignored.
            if (newItemName.isEmpty()) {
                return;
            }
        }
    }
}
