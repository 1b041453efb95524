/*
 * Collects a project's name, date, worker, notes and coordinate system, then either creates a new
 * project or saves a new coordinate system into an existing one. The launch type read from the
 * intent picks the mode: create and custom entry fill in defaults and load the default coordinate
 * system file, while modify fills the form from the passed project bean and locks most fields. A
 * CoordinateSystemCompleteEvent from the setting screen, received over EventBus, replaces the
 * coordinate system. On confirm, when app_identifier equals 52, a road step activity runs first
 * and its result resumes the same create or modify path. Otherwise creation runs on an io thread,
 * and its status code is reported on the main thread.
 */
package com.peldeno.ui.activity.custom.project;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.config.CustomApplication;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomSkinActivity;
import com.peldeno.ui.activity.custom.project.event.OnCurrentProjectChangedEvent;
import com.peldeno.ui.activity.custom.widget.SimpleInputDialog;
import com.peldeno.utils.methods.PointManager;
import com.peldeno.utils.radar.ProjectPwdUtil;
import com.garnovex.basiccommon.ControlDataSourceCoordinateSystem;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.ControlDataSourceManager;
import com.garnovex.basiccommon.IOFileManage;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.coordtransform.CCoordinateSystemManage;
import com.garnovex.coordtransform.CoordinateSystemParameter;
import com.garnovex.project.ProjectCoordSystemManage;
import com.garnovex.project.ProjectManage;
import com.garnovex.project.RoadConfigManager;
import com.garnovex.southcxxlib.utility.ProjectConfig;
import com.garnovex.task.LoadProjectListRetainedFragment;
import com.garnovex.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.io.File;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreateProjectActivity extends CustomSkinActivity implements View.OnClickListener {

    /**
     * Default coordinate system file name, opened in create mode until the setting event or the
     * modify bean replaces it.
     */
    private static final String DEFAULT_COORDINATE = "CGCS2000.sys";

    private TextView tvSettingCoordinate;
    private EditText etProjectName;
    private EditText etDate;
    private EditText etWorker;
    private EditText etExtraInfo;
    private TextView tvTitle;

    /**
     * Parameters loaded from the opened coordinate system file or delivered by the setting event;
     * createCoordinateSys and modifyCoordinateSys write them out as a .sys file.
     */
    private CoordinateSystemParameter coordinateSystemParameter;
    /**
     * The project being modified; it is set only in modify mode, so modifyProject and
     * modifyCoordinateSys rely on that mode.
     */
    private LoadProjectListRetainedFragment.TrasnferData projectBean;

    /**
     * Cleared in onDestroy so the async create callbacks skip toasts and view updates once the
     * activity is gone.
     */
    private boolean isActive = true;
    /**
     * Set when a coordinate system event arrives or the road step returns data; in modify mode,
     * confirming without it just closes the screen.
     */
    private boolean attrChanged = false;
    /**
     * Holds EXTRA_CREATE_PROJECT, EXTRA_MODIFY_PROJECT or EXTRA_CUSTOM_ENTRY as read from
     * EXTRA_TYPE, and defaults to create.
     */
    private int launchType = 0;

    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_BEAN = "extra_bean";
    public static final int EXTRA_CREATE_PROJECT = 0;
    public static final int EXTRA_MODIFY_PROJECT = 1;
    public static final int EXTRA_CUSTOM_ENTRY = 2;
    
    /**
     * The ".sys" suffix is appended before saving when this name lacks it.
     */
    private String coordinateSysName = DEFAULT_COORDINATE;

    /**
     * Posted with no payload after a successful modify.
     */
    public static class ModifyProjectEvent {

    }

    /**
     * Posted after creation, with success set to true only on the status 0 path.
     */
    public static class CreateProjectEvent {
        private boolean success = false;

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skin_project_activity_create_project);
        findViews();
        initLaunchType();

        // Registration lets onEventMainThread receive the coordinate system result; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * Any EXTRA_TYPE value other than create, custom entry or modify leaves the form empty and
     * loads no coordinate system.
     */
    private void initLaunchType() {
        Intent intent = getIntent();
        launchType = intent.getIntExtra(EXTRA_TYPE, EXTRA_CREATE_PROJECT);
        if(launchType != EXTRA_CREATE_PROJECT && launchType != EXTRA_CUSTOM_ENTRY){
            if(launchType == EXTRA_MODIFY_PROJECT){
                Toast.makeText(this, R.string.basic_information_tips, Toast.LENGTH_SHORT).show();
                tvTitle.setText(R.string.project_modify_properties);
                // In modify mode the bean must be present, because every field below is read from
                // it.
                projectBean = (LoadProjectListRetainedFragment.TrasnferData) intent.getSerializableExtra(EXTRA_BEAN);
                etProjectName.setText(projectBean.projectNameString);
                etDate.setText(projectBean.createTime);
                etWorker.setText(projectBean.operatioName);
                etExtraInfo.setText(projectBean.remark);
                // Name, worker and notes become read-only, and modifyProject saves only the
                // coordinate system, so those values are never written back.
                setEditTextUnEnable(etProjectName);
                setEditTextUnEnable(etWorker);
                setEditTextUnEnable(etExtraInfo);
                coordinateSysName = projectBean.projectCoordinateSystemName;
                // Modify mode opens the coordinate file inside the project's own folder, as
                // <project data dir>/<project name>/<coordinate name>.
                String strCoordinateSystem =  ProjectManage.GetInstance().GetProjectDataDirectory()
                        + "/" + projectBean.projectNameString + "/" + coordinateSysName;
                ProjectCoordSystemManage.GetInstance().OpenSystemFile(strCoordinateSystem);
                coordinateSystemParameter = ProjectCoordSystemManage.GetInstance().GetCoordinateSystemPar();
                ControlDataSourceCoordinateSystem.InitCoordSysUIdata(strCoordinateSystem, coordinateSystemParameter);
            }
        }else {
            tvTitle.setText(R.string.titleProgramNewPage);
            // The default name is the current date as yyyyMMdd, so a second project created the
            // same day fails checkParam because that folder already exists.
            etProjectName.setText(StringUtil.getCurrentDataTime("yyyyMMdd"));
            etDate.setText(StringUtil.getCurrentDataTime("yyyy-MM-dd HH:mm:ss"));
            // Notes default to "V " plus the app's version name, or stay empty if the package
            // lookup fails.
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                etExtraInfo.setText("V " +packageInfo.versionName);
            }catch (PackageManager.NameNotFoundException e){
                etExtraInfo.setText("");
            }

            // Create mode loads the coordinate file from the shared coordinate system directory,
            // not from a project folder.
            ProjectCoordSystemManage.GetInstance().OpenSystemFile( ProjectManage.GetInstance().GetCoordSysDataDirectory() + "/" + coordinateSysName );

            coordinateSystemParameter = ProjectCoordSystemManage.GetInstance().GetCoordinateSystemPar();

            ControlDataSourceCoordinateSystem.InitCoordSysUIdata(coordinateSysName, coordinateSystemParameter);
            // In custom entry the title, which otherwise closes the screen when tapped, is
            // disabled and loses its drawables; onKeyDown handles back instead.
            if(launchType == EXTRA_CUSTOM_ENTRY){
                tvTitle.setClickable(false);
                tvTitle.setEnabled(false);
                tvTitle.setCompoundDrawables(null,null,null,null);
            }
        }
    }

    private void findViews() {
        TextView tvSure = (TextView) findViewById(R.id.tvSure);
        tvSure.setOnClickListener(this);
        // With app_identifier 52 the confirm button leads to the road step, so its label changes
        // to next step.
        if(ControlDataSourceGlobalUtil.app_identifier == 52)
            tvSure.setText(R.string.next_step);

        etProjectName = (EditText) findViewById(R.id.etProjectName);
        etDate = (EditText) findViewById(R.id.etDate);
        etWorker = (EditText) findViewById(R.id.etWorker);
        etExtraInfo = (EditText) findViewById(R.id.etExtraInfo);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        // Tapping the title closes the screen without saving.
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvSettingCoordinate = (TextView) findViewById(R.id.tvSettingCoordinate);
        // The coordinate setting entry is hidden when isTotalStation returns true.
        if(ProgramConfigWrapper.GetInstance(getApplicationContext()).isTotalStation())
            tvSettingCoordinate.setVisibility(View.GONE);
    }

    /**
     * EventBus calls this on the main thread; it replaces the parameters and name and sets
     * attrChanged so modify mode saves on confirm.
     */
    public void onEventMainThread(CoordinateSystemSettingActivity.CoordinateSystemCompleteEvent event) {
        coordinateSystemParameter = event.getCoordinateSystemParameter();
        coordinateSysName = event.getCoorName();
        attrChanged = true;
    }

    /**
     * The setting screen reports back through onEventMainThread, not through onActivityResult.
     */
    public void onClickSettingCoordinate(View v) {
        Intent intent = new Intent(this, CoordinateSystemSettingActivity.class);
        startActivity(intent);
    }

    /**
     * Clearing focusability as well as the enabled state keeps the field from being focused or
     * edited.
     */
    private void setEditTextUnEnable(EditText etEditText) {
        etEditText.setFocusableInTouchMode(false);
        etEditText.setFocusable(false);
        etEditText.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvSure) {
            onClickSure();
        }
    }

    /**
     * Requires a non-empty name and no existing folder of that name under <program
     * root>/ProjectData; on failure it shows a toast and returns false.
     */
    private boolean checkParam(){
        if(TextUtils.isEmpty(etProjectName.getText().toString())){
            Toast.makeText(this, R.string.ProgramItemNewProjectNoNameTips, Toast.LENGTH_SHORT).show();
            return false;
        }
        File projectDir = new File(ProjectManage.GetInstance().GetProgramRootDir() + "/ProjectData");
        File defaultProjectFile = new File(projectDir, etProjectName.getText().toString());
        if (defaultProjectFile.exists())
        {
            Toast.makeText(this, getString(R.string.ProgramItemNewProjectCreateFailed)+
                    "--"+getString(R.string.ProgramItemNewProjectCreateFailed2), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        isActive = false;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Routes the confirm button: through the road step when app_identifier is 52, otherwise
     * straight to creation or modification.
     */
    private void onClickSure() {
        if(ControlDataSourceGlobalUtil.app_identifier == 52) {
            // Modify mode skips checkParam because its name is locked and its folder already
            // exists.
            if((launchType == EXTRA_CREATE_PROJECT || launchType == EXTRA_CUSTOM_ENTRY) && !checkParam())
                return;
            Intent intent = new Intent();
            intent.setClass(this.getApplicationContext(), CreateNewProjectFRoadActivity.class);
            if(launchType == EXTRA_CREATE_PROJECT || launchType == EXTRA_CUSTOM_ENTRY) {
                intent.setAction("create");
            }
            else {
                intent.setAction("edit");
            }
            // Request code 1111 is matched in onActivityResult, which continues only when result
            // data is returned.
            startActivityForResult(intent, 1111);
        }else {
            if (launchType == EXTRA_CREATE_PROJECT || launchType == EXTRA_CUSTOM_ENTRY) {
                if(!checkParam())
                    return;
                // When isExportRadar returns true, a password is asked for first and stored after
                // creation succeeds.
                if(ProgramConfigWrapper.GetInstance(getApplicationContext()).isExportRadar()){
                    showPasswordDialog();
                }else {
                    asyncCreateProject(null);
                }
            } else {
                if (attrChanged) {
                    modifyProject();
                } else {
                    finish();
                }
            }
        }
    }

    /**
     * Empty input only shows a toast and creates nothing, so a project is created only with a
     * non-empty password.
     */
    private void showPasswordDialog(){
        SimpleInputDialog inputDialog = new SimpleInputDialog(this, getString(R.string.setProjectPwd),
                 "", new SimpleInputDialog.OnInputListener() {
            @Override
            public void onCompleteInput(String value) {
                if(TextUtils.isEmpty(value)){
                    Toast.makeText(CreateProjectActivity.this, R.string.LonginPassword, Toast.LENGTH_SHORT).show();
                }else {
                    asyncCreateProject(value);
                }
            }
        });
        // Masks the typed password.
        inputDialog.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        inputDialog.show();
    }

    /**
     * On success it stores the new coordinate name in the bean, returns the bean with RESULT_OK,
     * posts ModifyProjectEvent and closes; on failure it stays open with a toast.
     */
    private void modifyProject() {
        boolean result = modifyCoordinateSys();
        if (result) {
            setResult(RESULT_OK);
            projectBean.projectCoordinateSystemName = coordinateSysName;
            Intent intent = new Intent();
            intent.putExtra(EXTRA_BEAN, projectBean);
            setResult(RESULT_OK, intent);
            EventBus.getDefault().post(new ModifyProjectEvent());
            finish();
            Toast.makeText(this, R.string.modify_project_attr_ok, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.modify_project_attr_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows progress, then runs createCoordinateSys and createProject on the io scheduler and
     * delivers the status code on the main thread. projectPassword is null when no password dialog
     * was used.
     */
    private void asyncCreateProject(final String projectPassword) {
        showDialog(getString(R.string.creatingProject));

        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                if(!createCoordinateSys()) {
                    // A failed coordinate save reaches onError, where its message is shown as a
                    // toast and the form is restored.
                    subscriber.onError(new Throwable("createCoordinateSys fail"));
                    return;
                }
                // The status comes from createProject: -1 for an empty trimmed name, otherwise the
                // ProjectManage return value, where 0 means success.
                subscriber.onNext(createProject());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()
        ).observeOn(AndroidSchedulers.mainThread()
        ).subscribe(new Observer<Integer>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if(isActive) {
                    Toast.makeText(CreateProjectActivity.this,e.getMessage() ,Toast.LENGTH_SHORT).show();
                    showContent();
                }
            }

            @Override
            public void onNext(Integer status) {
                // On success it clears the temporary point list, records the last project and
                // coordinate names, posts both events, saves the password if one was given, and
                // closes the screen.
                if (status == 0) {
                    PointManager.getInstance(getApplicationContext()).clearTempList();
                    ProgramConfigWrapper.GetInstance(getApplicationContext()).setLastProjectName(etProjectName.getText().toString());
                    ProgramConfigWrapper.GetInstance(getApplicationContext()).setLastCoordSystemName(coordinateSysName);
                    EventBus.getDefault().post(new OnCurrentProjectChangedEvent());
                    CreateProjectEvent event = new CreateProjectEvent();
                    event.setSuccess(true);
                    EventBus.getDefault().post(event);
                    if(!TextUtils.isEmpty(projectPassword)){
                        ProjectPwdUtil.createPasswordForProject(etProjectName.getText().toString(), projectPassword);
                    }
                    finish();
                }
                // This also runs after success. Code 0 shows the success text; codes 1 to 5 and -1
                // append " -- " plus their reason to the failure text; any other code shows only
                // the base failure text.
                if(isActive){
                    String str = getResources().getString(R.string.ProgramItemNewProjectCreateFailed);
                    switch (status) {
                        case 0:
                            str = getString(R.string.ProjectNewSuccessTips);
                            break;
                        case 1:
                            str += String.format(" -- %s",
                                    getResources().getString(R.string.ProgramItemNewProjectCreateFailed1));
                            break;
                        case 2:
                            str += String.format(" -- %s",
                                    getResources().getString(R.string.ProgramItemNewProjectCreateFailed2));
                            break;
                        case 3:
                            str += String.format(" -- %s",
                                    getResources().getString(R.string.ProgramItemNewProjectCreateFailed3));
                            break;
                        case 4:
                            str += String.format(" -- %s",
                                    getResources().getString(R.string.ProgramItemNewProjectCreateFailed4));
                            break;
                        case 5:
                            str += String.format(" -- %s",
                                    getResources().getString(R.string.ProgramItemNewProjectCreateFailed5));
                            break;
                        case -1:
                            str += String.format(" -- %s", getResources().getString(R.string.ProgramItemNewProjectNoNameTips));
                    }
                    ShowTipsInfo(str);
                    showContent();
                }

            }
        });
    }

    /**
     * The name is trimmed, so a name of only spaces passes checkParam but returns -1 here. With
     * app_identifier 52 the road variant is used, and both receive an empty second argument.
     */
    private int createProject() {
        ProjectManage manage = ProjectManage.GetInstance();
        String strProjectName = etProjectName.getText().toString().trim();
        if (TextUtils.isEmpty(strProjectName))
            return -1;
        return ControlDataSourceGlobalUtil.app_identifier != 52 ?
                manage.CreateNewProject(strProjectName,"",coordinateSysName ,etDate.getText().toString(), etWorker.getText().toString(), etExtraInfo.getText().toString()) :
                manage.CreateNewProjectWithRoad(strProjectName,"", coordinateSysName, etDate.getText().toString(), etWorker.getText().toString(), etExtraInfo.getText().toString());
    }

    /**
     * Saves the parameters to the temp directory, replaces the coordinate file in the project
     * folder, and reloads it if this is the current project. It updates the .gp config only when
     * the file name changed. For example, "Local" becomes "Local.sys" before any file is written.
     */
    private boolean modifyCoordinateSys() {
        // The check is case-insensitive, so "A.SYS" is kept as is.
        if (coordinateSysName.toLowerCase().indexOf(".sys") < 0)
            coordinateSysName += ".sys";

        CCoordinateSystemManage systemManage = new CCoordinateSystemManage();
        systemManage.SetCoordinateSystemPar(coordinateSystemParameter);
        if(!systemManage.SaveasFile(ProjectManage.GetInstance().GetTempDirectory() + "/"+coordinateSysName))
            return false;
        RoadConfigManager.getInstance().saveConfig();
        String projectFile = ProjectManage.GetInstance().GetProjectDataDirectory() + "/" + projectBean.projectNameString + "/";
        String coordinateFileString = projectFile + projectBean.projectCoordinateSystemName;

        File file = new File(coordinateFileString);
        // The old file is named by the bean's previous coordinate name; deleting it first means a
        // renamed system leaves no stale file behind.
        if (file.exists()) {
            file.delete();
        }

        IOFileManage.copyFile(ProjectManage.GetInstance().GetTempDirectory() + "/"+coordinateSysName, projectFile + coordinateSysName);

        // Only the current project's live coordinate manager is reopened and has its transform
        // reset.
        if (projectBean.isCurrent) {
            ProjectCoordSystemManage projectCoordSystemManage = ProjectCoordSystemManage.GetInstance();
            projectCoordSystemManage.initManage();
            projectCoordSystemManage.OpenSystemFile(projectFile + coordinateSysName);
            projectCoordSystemManage.setChcekPar(true);
            ProjectManage.GetInstance().reSetCoordTransform();
        }

        ProjectConfig projectConfig = new ProjectConfig();
        String projectConfigString = projectFile + projectBean.projectNameString + ".gp";
        if(ControlDataSourceGlobalUtil.app_identifier == 52)
                RoadConfigManager.getInstance().saveConfig();
        // The bean still holds the old name here because modifyProject updates it afterwards, so
        // an unchanged name ends the work without touching the .gp file.
        if(coordinateSysName.compareTo(projectBean.projectCoordinateSystemName) == 0)
            return true;
        if (!projectConfig.LoadformFile(projectConfigString)) {
            return false;
        }

        // The .gp config's setProjName receives the coordinate system file name.
        projectConfig.setProjName(coordinateSysName);

        return projectConfig.SaveasFile(projectFile + projectBean.projectNameString + ".gp");
    }

    /**
     * Writes the parameters as <temp dir>/<name>.sys and registers the name in the coordinate
     * system list. createProject later passes only the name to ProjectManage.
     */
    private boolean createCoordinateSys() {
        if (coordinateSysName.toLowerCase().indexOf(".sys") < 0)
            coordinateSysName += ".sys";

        CCoordinateSystemManage systemManage = new CCoordinateSystemManage();
        systemManage.SetCoordinateSystemPar(coordinateSystemParameter);
        if(!systemManage.SaveasFile(ProjectManage.GetInstance().GetTempDirectory() + "/"+coordinateSysName))
            return  false;

        ControlDataSourceCoordinateSystem controlDataSourceCoordinateSystem = ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem();
        // The indexOf check keeps the name list free of duplicates.
        if (-1 == controlDataSourceCoordinateSystem.GetCoordinateSystemNameList().indexOf(coordinateSysName))
            controlDataSourceCoordinateSystem.AddCoordinateSystemName(coordinateSysName);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A road step that returns no data, such as a cancel, leaves the screen unchanged.
        if (data == null)
            return;
        if(requestCode == 1111) {
            // Forcing attrChanged makes modify mode save even when the coordinate system was not
            // touched.
            attrChanged = true;
            projectOper();
        }

    }
    /**
     * Same dispatch as the non-52 confirm path, but without checkParam or the password dialog;
     * create mode already passed checkParam before the road step. The literal 2 equals
     * EXTRA_CUSTOM_ENTRY.
     */
    private void projectOper(){
        if (launchType == EXTRA_CREATE_PROJECT || launchType == 2) {
            asyncCreateProject(null);
        } else {
            if (attrChanged) {
                modifyProject();
            } else {
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In custom entry, back asks for confirmation, and confirming finishes all activities
        // through CustomApplication. Returning false without calling super keeps the default back
        // handling from closing only this screen.
        if (launchType == EXTRA_CUSTOM_ENTRY && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            SimpleInputDialog temp = new SimpleInputDialog(this, getString(R.string.DialogTip),
                    getResources().getString(R.string.DialogTipExit),
                    new SimpleInputDialog.OnInputListener() {
                        @Override
                        public void onCompleteInput(String value) {
                            ((CustomApplication) getApplication()).finishAllActivity();
                        }
                    });
            temp.setEdiable(false);
            temp.show();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
