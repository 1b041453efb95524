/*
 * Main screen of the road surveying app. onCreate sets global app settings, copies asset folders,
 * binds the board-control service and installs a listener that loads each project's data when the
 * project opens. It then reopens the last project or sends the user to create or pick one, and
 * sets up registration and the version check. The activity subscribes to EventBus for tips,
 * project changes and page switching. The back key opens an exit dialog; confirming it runs
 * doExit, which releases the project, location, service and device before every activity is
 * finished.
 */
package com.peldeno;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.peldeno.boardaidl.ConnectAIDLManager;
import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.bridge.popup.BridgePopupWindow;
import com.peldeno.common.FileManage;
import com.peldeno.config.CustomApplication;
import com.peldeno.contentProvider.Parmas;
import com.peldeno.roadstars.R;
import com.peldeno.roadstars.popup.RoadPopupWindow;
import com.peldeno.event.TipsMessageEvent;
import com.peldeno.tunnel.popup.TunnelPopupWindow;
import com.peldeno.ui.activity.base.DrawerToolBarActivity;
import com.peldeno.ui.activity.custom.popup.StationPopupWindow;
import com.peldeno.ui.activity.custom.project.CreateProjectActivity;
import com.peldeno.ui.activity.custom.project.CustomProjectManagerActivity;
import com.peldeno.ui.activity.custom.project.event.OnCurrentProjectChangedEvent;
import com.peldeno.ui.activity.custom.setting.CustomSettingActivity;
import com.peldeno.ui.activity.custom.setting.event.ActivityEvent;
import com.peldeno.ui.activity.custom.update.TotalStationUpdateListener;
import com.peldeno.ui.activity.custom.update.UpdateHelp;
import com.peldeno.ui.activity.custom.widget.SimpleInputDialog;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.LocationManagerUtil;
import com.peldeno.utils.SharedPreferencesWrapper;
import com.peldeno.utils.methods.MapMainActivityCommon;
import com.peldeno.utils.methods.PointManager;
import com.peldeno.utils.methods.RoadDesignManage;
import com.peldeno.utils.methods.SurveyDataRefreshManager;
import com.peldeno.utils.methods.SurveyPointInfoManager;
import com.peldeno.utils.methods.SurveyStakeManageExtend;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.IOFileManage;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.gnss.topdevice.TopDeviceManage;
import com.garnovex.project.ProjectListener;
import com.garnovex.project.ProjectManage;
import com.garnovex.project.RoadConfigManager;
import com.garnovex.register.RegisterManage;
import com.garnovex.task.CusomAsyncTaskFragment;

import de.greenrobot.event.EventBus;

import java.io.File;

import mil.nga.geopackage.SurveyManager;
import mil.nga.geopackage.db.metadata.GeoPackageMetadataDb;

public class MainActivity extends DrawerToolBarActivity {

    /**
     * Taken from SurveyDataRefreshManager in onCreate and used by onResume, resetSetting and
     * doExit to send commands.
     */
    private TServiceAIDLBoardControlManager service = null;
    /**
     * Bound in InitializationSoftware and disconnected in doExit.
     */
    private ConnectAIDLManager connectManager = null;
    /**
     * Created on the first checkNewVersion call; onDestroy detaches its listener and clears it.
     */
    private UpdateHelp updateHelp;
    private MapMainActivityCommon mMainActivityCommon = null;
    private CusomAsyncTaskFragment collectTaskFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ProgramConfigWrapper programConfigWrapper = ProgramConfigWrapper.GetInstance(getApplicationContext());
        programConfigWrapper.setRoadCustom(false);

        // Runs first so that the global identifiers, the copied asset folders and the project
        // listener exist before any project is opened below.
        InitializationSoftware();

        initGeopackageMetadata();
        initUI();

        // SurveyDataRefreshManager was already created inside InitializationSoftware, so this call
        // reuses that instance.
        service = SurveyDataRefreshManager.getInstance(this).getServiceAIDL();

        // The project listener reads this field when ProjectOpen fires, so it has to be assigned
        // before OpenLastProject is called.
        mMainActivityCommon = MapMainActivityCommon.GetInstance(this);
        mMainActivityCommon.InitResources();

        if(!ProjectManage.GetInstance().IsOpen()){
            if(!mMainActivityCommon.OpenLastProject()) {
                File file = new File(ProjectManage.GetInstance().GetProjectDataDirectory());

                File[] listFiles = file.listFiles();

                // An empty data directory means no projects exist, so the user goes straight to
                // project creation. When listFiles is null the else branch runs instead: it loops
                // over an empty array and also ends on the create page.
                if(listFiles != null && listFiles.length == 0){
                    final Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), CreateProjectActivity.class);
                    intent.putExtra("extra_type", 2);

                    startActivity(intent);
                }else{
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.ProjectOpenFailedTips), Toast.LENGTH_SHORT).show();

                    final Intent intent = new Intent();

                    boolean bStartLastProject = false;

                    for(File subFile : listFiles != null ? listFiles : new File[0]){
                        // A folder counts as a project only if it holds a .gp file with its own
                        // name. For example, folder Road1 is checked for Road1/Road1.gp. The loop
                        // stops at the first match.
                        File tmpFile = new File(subFile.getPath() + "/" + subFile.getName()+ ".gp");
                        if(tmpFile.exists()){
                            bStartLastProject = true;
                            break;
                        }
                    }

                    // If at least one project exists, the project manager opens in its
                    // custom-entry mode. Otherwise the create page opens.
                    if(bStartLastProject) {
                        intent.setClass(getApplicationContext(), CustomProjectManagerActivity.class);
                        intent.setAction("EXTRA_CUSTOM_ENTRY");
                    }else{
                        intent.setClass(getApplicationContext(), CreateProjectActivity.class);
                        intent.putExtra("extra_type", 2);
                    }

                    startActivity(intent);
                }
            }
        }

        // The registration limits, config path and function identifier are set only while
        // registration has not yet been judged. The identifier was assigned in
        // InitializationSoftware.
        if(!RegisterManage.GetInstance(getApplicationContext()).IsJudged()){
            RegisterManage.GetInstance(getApplicationContext()).SetLimitDate(2020, 3, 31);
            RegisterManage.GetInstance(getApplicationContext()).setConfigPath(FileManage.GetInstance().getFilePathString());
            RegisterManage.GetInstance(getApplicationContext()).setFunction(ControlDataSourceGlobalUtil.app_identifier);
        }

        // Online registration starts when the config allows it or the machine ID contains the
        // fixed marker string.
        if(ProgramConfigWrapper.GetInstance(getApplicationContext()).isAllowOnlineReg() ||
                RegisterManage.GetInstance(MainActivity.this).getMachineID().contains("A91000000000000000")){
            LocationManagerUtil.GetInstance(getApplicationContext()).StartOnlineRegister();
        }

        checkNewVersion();

        // Guards against registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * EventBus delivers these events on the main thread. Codes 1 to 3 each show their own tip, and
     * any other code is ignored.
     */
    public void onEventMainThread(TipsMessageEvent eventMessage) {
        if(eventMessage.getMessage() == 1){
            ShowTipsInfo(getString(R.string.RoadDesignNoFlatCurveTips));
        }else if( eventMessage.getMessage() == 2){
            ShowTipsInfo(getString(R.string.TitleInputFileName));
        }else if( eventMessage.getMessage() == 3){
            ShowTipsInfo(getString(R.string.global_save_fail));
        }
    }

    /**
     * Sets process-wide static values (logo, directory name, identifiers, activity classes,
     * register name) before InitAppParameter reads them. Asset folders are copied into the
     * project's coordinate-system and input directories.
     */
    private void InitializationSoftware(){
        SurveyDataRefreshManager.getInstance(this);
        connectManager = new ConnectAIDLManager();
        connectManager.bindService(this);

        //设置线路模块可用符号菜单
        SurveyStakeManageExtend.mbCurveEnable = true;

        ProgramConfigWrapper.GetInstance(this).setCurrentVersionIsCustom(false);

        ControlDataSourceGlobalUtil.app_logo_id = R.drawable.logo;
        ProjectManage.strSoftwareDirectoryName = "com_garnovex_RoadStar";
        ControlDataSourceGlobalUtil.app_identifier = 52;
        ControlDataSourceGlobalUtil.main_activity_class = MainActivity.class;
        ControlDataSourceGlobalUtil.map_activity_class = MainActivity.class;
        ControlDataSourceGlobalUtil.registerName = "ANDROID_ROADSTAR";

        // 设置默认坐标系本地化
        IOFileManage.copyAssetsFiletoDirectory(getAssets(), "CoordSys",
                ProjectManage.GetInstance().GetCoordSysDataDirectory());

        //复制Setting
        IOFileManage.copyAssetsFiletoDirectory(getAssets(), "Setting", ProjectManage.GetInstance().GetInputDataDirectory());

        ControlDataSourceGlobalUtil.InitAppParameter(this, mil.nga.geopackage.R.style.Theme_Originaltheme, 52);

        // The listener may fire off the main thread, so the title change and the location
        // registration are posted through runOnUiThread. The rest of the loading runs on the
        // calling thread.
        ProjectManage.GetInstance().setProjectListener(new ProjectListener() {
            @Override
            public void ProjectOpen() {
                mMainActivityCommon.initProjectData();
                final String projectName = ProjectManage.GetInstance().GetProjectName();
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.this.setTitle(projectName);
                        LocationManagerUtil.GetInstance(getApplicationContext()).regiter();
                    }
                });

                // Opens or creates the survey database named after the project inside the
                // project's survey directory.
                SurveyManager.InstanceManger(getApplicationContext()).openOrCreateSurveyManager(
                        ProjectManage.GetInstance().GetSurveyDirectory(),
                        ProjectManage.GetInstance().GetProjectName());

                SurveyPointInfoManager.GetInstance(getApplicationContext());

                //读取项目中的config参数
                RoadConfigManager.getInstance().readConfig();
                //读取点表
                PointManager.getInstance(getApplicationContext());
                // The road file name comes from the config that was just read, so readConfig must
                // come first. For example, road name R1 opens R1.road.
                RoadDesignManage.GetInstance().openRoadFile(String.format("%s.road",
                        RoadConfigManager.getInstance().getRoadName()), false);
            }

            @Override
            public void ProjectClose() {

            }
        });

        TopDeviceManage.GetInstance(getApplicationContext());

        SharedPreferencesWrapper.GetInstance(this);
    }

    /**
     * Shows the current project name. The project listener and OnCurrentProjectChangedEvent update
     * it later.
     */
    private void initUI() {
        setNavigationIconVisible(false);
        setTitle(ProjectManage.GetInstance().GetProjectName());
    }

    @Override
    public boolean isMainActivity(){
        return true;
    }

    @Override
    public int inflateLayout() {
        return R.layout.activity_road_main;
    }

    /**
     * Each goto method takes a View so it can be bound as a click handler, and starts the named
     * screen as a new activity.
     */
    public void gotoTunnelPage(View view) {
        Intent intent=new Intent();
        intent.setClass(this, TunnelPopupWindow.class);
        startActivity(intent);
    }

    public void gotoBridgePage(View view) {
        Intent intent=new Intent();
        intent.setClass(this, BridgePopupWindow.class);
        startActivity(intent);
    }

    public void gotoProjectPage(View view) {
        Intent intent=new Intent();
        intent.setClass(this, CustomProjectManagerActivity.class);
        startActivity(intent);
    }

    public void gotoSettingPage(View view) {
        Intent intent=new Intent();
        intent.setClass(this, CustomSettingActivity.class);
        startActivity(intent);
    }

    public void gotoCreateStationPage(View view) {
        Intent intent=new Intent();
        intent.setClass(this, StationPopupWindow.class);
        startActivity(intent);
    }

    public void gotoCreateRoadPage(View view) {
        Intent intent=new Intent();
        intent.setClass(this, RoadPopupWindow.class);
        startActivity(intent);
    }

	@Override
	protected void onResume() {
		super.onResume();

		// Asks the service to reconnect to the total station each time the screen returns to the
		// foreground.
		service.connectTotalStationStatue();
	}
	
	@Override
	protected void onPause() {
		super.onPause();

        if(collectTaskFragment != null){
            collectTaskFragment.stopTask();
        }
	}

	/**
	 * Changes the shared global parameter object directly by zeroing three laser settings, writes
	 * it through the content provider, then tells the service about the change.
	 */
	public void resetSetting(){
		Parmas resetPatams = ControlGlobalConstant.p;

		resetPatams.LaserIndication = 0;
		resetPatams.CrossLight = 0;
		resetPatams.LaserCentering = 0;

		ContentProviderManager.Instance(this).update(1, resetPatams);

		ControlGlobalConstant.changeSetting(service, "LaserIndication");
	}

    private void checkNewVersion() {

        // Skips the check when the identifier is not positive. InitializationSoftware sets it
        // before this runs.
        if(ControlDataSourceGlobalUtil.app_identifier <= 0){
            return;
        }

        // UpdateHelp is created once with its listener set, so later calls only repeat the query.
        if (updateHelp == null) {
            updateHelp = new UpdateHelp(this);
            updateHelp.forbidUpdate(true);
            updateHelp.setUpdateListener(new TotalStationUpdateListener(this));
        }
        updateHelp.queryNewVersion();
    }

    public void onEventMainThread(OnCurrentProjectChangedEvent event) {
        setTitle(ProjectManage.GetInstance().GetProjectName());
    }
    /**
     * Adds a row to the geopackage metadata table for each entry in the project data directory
     * that has no row with that name yet. For entry Road1 the stored path is <data
     * dir>/Road1/Survey/Road1.gpkg.
     */
    private void initGeopackageMetadata(){
        // listFiles returns null when the project data directory is missing, so there is nothing to add.
        File[] listFiles = new File(ProjectManage.GetInstance().GetProjectDataDirectory()).listFiles();
        if (listFiles == null) {
            return;
        }

        GeoPackageMetadataDb db = new GeoPackageMetadataDb(MainActivity.this);
        db.open();

        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();

        for (File listFile : listFiles) {
            String name = listFile.getName();

            String sql = "geopackage";
            String whereClause = "name=?";
            String[] whereArgs = {name};
            // The name is bound as a selection argument rather than joined into the query, and the
            // cursor is closed on every pass through the loop.
            Cursor cursor = sqLiteDatabase.query(sql, null, whereClause, whereArgs, null, null, null);
            if(cursor.getCount() <= 0){
                ContentValues values = new ContentValues();
                values.put("name", name);
                values.put("external_path", ProjectManage.GetInstance().GetProjectDataDirectory() + "/" + name + "/Survey/" + name + ".gpkg");

                sqLiteDatabase.insert(sql, null, values);
            }
            cursor.close();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeat count 0 keeps a held key from opening several dialogs; the back key is consumed
        // here so the default handler does not finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            showExitDialog();
            return true;
        }

        // All keys other than the first back press go to the default handling.
        return super.onKeyDown(keyCode, event);
    }
    private void showExitDialog() {
        // The dialog is used for confirmation only: setEdiable(false) below turns off text input,
        // and completing it exits and finishes every activity.
        SimpleInputDialog simpleInputDialog = new SimpleInputDialog(this, getString(mil.nga.geopackage.R.string.DialogTip),
                getResources().getString(mil.nga.geopackage.R.string.DialogTipExit), new SimpleInputDialog.OnInputListener() {
            @Override
            public void onCompleteInput(String text) {
                doExit();
                ((CustomApplication)getApplication()).finishAllActivity();
            }
        });
        simpleInputDialog.setEdiable(false);
        simpleInputDialog.show();
    }
    /**
     * The exit order matters. The close flag is set first, then files are scanned and the device
     * reset, then the project is closed and location stopped. The power-off command is sent while
     * the service is still running, and only after that are the binding and the service stopped
     * and the device disconnected.
     */
    public void doExit(){
        ControlGlobalConstant.isCloseSoftware = true;
        scan();
        ((CustomApplication)getApplication()).resetDevice();

        ProjectManage.GetInstance().CloseProject();

        LocationManagerUtil.GetInstance(getApplicationContext()).unregister();

        ControlGlobalConstant.changeSetting(service, "POWER_OFF_GPS");

        if(connectManager!=null){
            connectManager.disconnectServer();
        }

        if(service!=null){
            service.stopService();
        }

        TopDeviceManage.GetInstance(getApplicationContext()).Disconnect(true);
    }
    /**
     * Walks the tree depth first and broadcasts a media-scan request for each regular file, so the
     * system index sees it. A missing or empty directory does nothing.
     */
    private void scanFile(File file) {
        File[] listFiles = file.listFiles();

        if(listFiles != null && listFiles.length > 0) {
            for (File listFile : listFiles) {
                if(listFile.isDirectory()){
                    scanFile(listFile);
                }else{
                    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(listFile);
                    scanIntent.setData(uri);
                    sendBroadcast(scanIntent);
                }
            }
        }
    }
    private void scan(){
        // The root is the software directory under external storage, whose name
        // InitializationSoftware sets.
        String path = Environment.getExternalStorageDirectory().getPath() + "/" +  ProjectManage.strSoftwareDirectoryName;
        File file = new File(path);

        scanFile(file);
    }

    @Override
    protected void onDestroy() {
        // Detaching the listener keeps UpdateHelp from holding a reference to this destroyed
        // activity.
        updateHelp.setUpdateListener(null);
        updateHelp = null;

        ((CustomApplication)getApplication()).finishAllActivity();

        // Unregisters from EventBus before the base class finishes tearing down, so no events
        // reach this activity after that.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    public void onEventMainThread(ActivityEvent activityEvent) {
        if(activityEvent == null){
            return;
        }

        if(activityEvent.getActivity() == null){
            return;
        }

        // Takes the last activity in the application's list as the one in front and compares class
        // simple names. If it matches the requested activity, only a toast is shown.
        Activity activity = ((CustomApplication)getApplication()).getActivities().get(((CustomApplication)getApplication()).getActivities().size()-1);
        if(activity.getClass().getSimpleName().compareTo(activityEvent.getActivity().getClass().getSimpleName()) == 0){
            Toast.makeText(this, "当前页面已在最前", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent=new Intent();
        // Starts a new instance of the event activity's class rather than reusing the instance
        // carried by the event.
        intent.setClass(getApplicationContext(), activityEvent.getActivity().getClass());
        startActivity(intent);
    }
}
