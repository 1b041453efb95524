/*
 * Edits a coordinate system definition through seven tabbed fragments and either writes it into an
 * existing project or hands it back to the caller. Each fragment posts EventBus events that the
 * matching onEventMainThread handler caches in this activity's fields. Those fields start from the
 * shared ControlDataSourceManager coordinate system item and are replaced wholesale when a
 * template is applied. On confirm, createCoordinateParam turns the cached fields into a
 * CoordinateSystemParameter. modifyCoordinateSys saves it into the project when the activity was
 * started with EXTRA_BEAN; otherwise a CoordinateSystemCompleteEvent is posted. Templates come
 * from the coordinate system directory or from other projects, whose list is loaded asynchronously
 * through a retained fragment.
 */
package com.peldeno.ui.activity.custom.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.project.AddCoordinateSystemTemplateActivity.AddCoordinateSystemTemplateEvent;
import com.peldeno.ui.activity.custom.project.fragment.DestEllipsoidFragment;
import com.peldeno.ui.activity.custom.project.fragment.FourParamFragment;
import com.peldeno.ui.activity.custom.project.fragment.HeightFitParamFragment;
import com.peldeno.ui.activity.custom.project.fragment.LevelModeCalculateFragment;
import com.peldeno.ui.activity.custom.project.fragment.ProjectionParamFragment;
import com.peldeno.ui.activity.custom.project.fragment.ReviseParamFragment;
import com.peldeno.ui.activity.custom.project.fragment.SevenParamFragment;
import com.peldeno.ui.activity.custom.setting.fragment.UnknownFragment;
import com.peldeno.ui.activity.custom.widget.SimpleListSelectDialog;
import com.garnovex.basiccommon.ControlDataSourceCoordinateSystem;
import com.garnovex.basiccommon.ControlDataSourceCoordinateSystem.ControlDataSourceCoordinateSystemItem;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.ControlDataSourceManager;
import com.garnovex.basiccommon.IOFileManage;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.coordtransform.CCoordTransform;
import com.garnovex.coordtransform.CCoordinateSystemManage;
import com.garnovex.coordtransform.CoordinateSystemParameter;
import com.garnovex.coordtransform.CorrectParm;
import com.garnovex.coordtransform.DataProj;
import com.garnovex.coordtransform.DataProjLambert;
import com.garnovex.coordtransform.DataProjMKT;
import com.garnovex.coordtransform.DataProjMKTRSO;
import com.garnovex.coordtransform.DataProjMKTTWO;
import com.garnovex.coordtransform.DataProjObliqueMKT;
import com.garnovex.coordtransform.DataProjTranMctor;
import com.garnovex.coordtransform.ElvCalcType;
import com.garnovex.coordtransform.FitParm;
import com.garnovex.coordtransform.ProjectType;
import com.garnovex.coordtransform.TranParm;
import com.garnovex.coordtransform.TranParm4;
import com.garnovex.project.ProjectCoordSystemManage;
import com.garnovex.project.ProjectManage;
import com.garnovex.project.RoadConfigManager;
import com.garnovex.southcxxlib.utility.ProjectConfig;
import com.garnovex.task.LoadProjectListRetainedFragment;
import com.garnovex.task.LoadProjectListRetainedFragment.OnAsyncLoadProjectTaskListener;
import com.garnovex.task.LoadProjectListRetainedFragment.TrasnferData;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 坐标系统设置
 */
public class CoordinateSystemSettingActivity extends SimpleToolbarActivity implements View.OnClickListener, OnAsyncLoadProjectTaskListener {
    /**
     * Intent extra key for the project's TrasnferData. When it is present, the activity edits that
     * project's coordinate system file, and on success the updated bean is returned under the same
     * key.
     */
    public final static String EXTRA_BEAN = "extra_bean";
    private final CCoordinateSystemManage mSystemManage = new CCoordinateSystemManage();
    /**
     * Parallel to views: the fragment at index i belongs to the tab view at index i. Entries stay
     * null until showFragment first opens that tab.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    ArrayList<View> views = new ArrayList<>();
    private CoordinateSystemParameter coordinateSystemParameter;
    private String coordinateSysName;
    /**
     * Chooses where the template dialog's list comes from. 0 means the names in the coordinate
     * system data directory; any other value means the loaded project list. It is set by the
     * dialog's source switch and reset to 0 each time the dialog opens.
     */
    private int coorTemFormStatus = 0;
    /**
     * Stays -1 until a DestEllipsoidEvent or initCoorSystemParam sets it.
     */
    private int mCurrentSelectDestEllipsoid = -1;
    private int mCurrentSelectProjectiveModeIndex = 1;
    /**
     * Holds the seven-parameter enable flag; createCoordinateParam writes it into the
     * seven-parameter set.
     */
    private boolean mIsUseServerParam = false;
    private boolean mIsUseFourParam = false;
    private boolean mIsUseCorrectParam = false;
    private boolean mIsUseHeightFittingParam = false;
    private int mnElvCaleType = 0;
    private String mstrElvGridFile = "";
    private ArrayList<Double> mArrayFourParam;
    private ArrayList<Double> mArraySevenParam;
    private ArrayList<Double> mArrayProjectiveParam;
    private ArrayList<Double> mArrayCorrectionParam;
    private ArrayList<Double> mArrayHeightFittingParam;
    View llContent, viewLoading;
    private TrasnferData projectBean;
    /**
     * Last event from the ellipsoid tab. createCoordinateParam reads the ellipsoid name,
     * semi-major axis and flattening from it, so confirming requires that such an event has
     * arrived.
     */
    private DestEllipsoidFragment.DestEllipsoidEvent ellipsoidEvent;
    private ControlDataSourceCoordinateSystem.ControlDataSourceCoordinateSystemItem coordinateSystemItem;
    private ArrayList<String> sysCoordinateTemp;
    private SimpleListSelectDialog coordinateTemDialog;
    private ArrayList<TrasnferData> projectBeans;
    private ArrayList<String> projectNames;
    public EditText etCoordinateName;

    /**
     * Loads the chosen template into the editor. The same position indexes either
     * sysCoordinateTemp or projectBeans, depending on coorTemFormStatus.
     */
    private SimpleListSelectDialog.OnSelectListener onSelectListener = new SimpleListSelectDialog.OnSelectListener() {
        @Override
        public void onSelect(int position) {
            String coorSysName;
            String path;
            if (coorTemFormStatus == 0) {
                coorSysName = sysCoordinateTemp.get(position);
                // System templates are read directly from the coordinate system data directory, by
                // file name.
                path = ProjectManage.GetInstance().GetCoordSysDataDirectory();
            } else {
                coorSysName = projectBeans.get(position).projectCoordinateSystemName;
                // A project's file is read from its own folder. For example, a project named P1
                // using A.sys resolves to <project data dir>/P1/A.sys.
                path = ProjectManage.GetInstance().GetProjectDataDirectory() + "/" + projectBeans.get(position).projectNameString;
            }
            // When the file fails to load, nothing changes: the fields, the fragments and the name
            // box keep their values.
            if (mSystemManage.LoadformFile(path + "/" + coorSysName)) {
                CoordinateSystemParameter coordinateSystemParameter = mSystemManage.GetCoordinateSystemPar();
                coordinateSystemItem = ControlDataSourceCoordinateSystem.createCoordinateSystemItem(coorSysName, coordinateSystemParameter);
                initCoorSystemParam(coordinateSystemItem);
                // Fragments learn about the new values only through this event, because the
                // activity holds no direct references to their contents.
                notifyCoordinateChanged(coordinateSystemItem);
                etCoordinateName.setText(coorSysName);
            }
        }
    };

    private SimpleListSelectDialog.OnFromListener onFromListener = new SimpleListSelectDialog.OnFromListener() {
        @Override
        public void onFromChanged(int status) {
            coorTemFormStatus = status;
            if (coorTemFormStatus == 0) {
                coordinateTemDialog.setNewData(sysCoordinateTemp);
            } else {
                coordinateTemDialog.setNewData(projectNames);
            }
        }
    };

    /**
     * The body is empty and does not call super, so no view or fragment state is written to
     * outState. On re-creation, onCreate rebuilds everything from the shared data source.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public int inflateLayout() {
        return R.layout.skin_project_activity_coordinate_system_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.titleProgramCoordinateSystemSelect);
        // Runs before initView and initCoorSystem. These read the shared coordinate system item,
        // which handleExtraData may have reinitialized from the project's file.
        handleExtraData();
        // Registration must happen before initFragment, so that events posted by the fragments
        // reach the onEventMainThread handlers.
        EventBus.getDefault().register(this);
        initView();
        initFragment();
        initCoorSystem();
        initTempData();

        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title text decides the action: with the add-template title it shows the exit
                // dialog. Otherwise it reloads the project coordinate configuration, discarding
                // unsaved edits, and closes.
                if (tvTitle.getText().equals(getString(R.string.add_coordinate_system_template))) {
                    exitDialog();
                } else {
                    ProjectCoordSystemManage.GetInstance().loadConfig();
                    finish();
                }
            }
        });
    }

    private void handleExtraData() {
        // A missing extra means create mode, with no projectBean. onClickSure then posts an event
        // instead of writing to a project.
        Serializable serialExtra = getIntent().getSerializableExtra(EXTRA_BEAN);
        if (null != serialExtra) {
            setTitle(R.string.EditCurrentCoorSys);
            this.projectBean = (TrasnferData) serialExtra;
            String path = ProjectManage.GetInstance().GetProjectDataDirectory() + "/"
                    + projectBean.projectNameString + "/" + projectBean.projectCoordinateSystemName;
            // Opens the project's current coordinate system file and seeds the shared UI data from
            // it, so the editor starts from the project's values.
            ProjectCoordSystemManage.GetInstance().OpenSystemFile(path);

            ControlDataSourceCoordinateSystem.InitCoordSysUIdata(path, ProjectCoordSystemManage.GetInstance().GetCoordinateSystemPar());
        }

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {
        // The order of these adds fixes the tab index used by showFragment and onClick: 0 is the
        // ellipsoid tab and 6 is the elevation mode tab.
        views.add(findViewById(R.id.tvDestEclipsoid));
        views.add(findViewById(R.id.tvProjectionParam));
        views.add(findViewById(R.id.tvSevenParam));
        views.add(findViewById(R.id.tvFourParam));
        views.add(findViewById(R.id.tvReviseParam));
        views.add(findViewById(R.id.tvHeightFitParam));
        views.add(findViewById(R.id.tvLevelModeCalculate));
        for (View view : views) {
            view.setOnClickListener(this);
        }
        findViewById(R.id.tvSure).setOnClickListener(this);
        // The name box starts from the shared item's name. A template applied later overwrites it.
        ControlDataSourceCoordinateSystemItem item = ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem().GetControlDataSourceCoordinateSystemItem();
        findViewById(R.id.tvApplyTem).setOnClickListener(this);
        etCoordinateName = (EditText) findViewById(R.id.etCoordinateName);
        etCoordinateName.setText(item.GetCoordinateSystemName());

        llContent = findViewById(R.id.llContent);
        viewLoading = findViewById(R.id.viewLoading);

        llContent.setVisibility(View.VISIBLE);
        viewLoading.setVisibility(View.GONE);
    }

    /**
     * Creates only the first fragment eagerly; the other slots stay null placeholders so that
     * fragments.size() matches views.size().
     */
    public void initFragment() {

        for (int i = 0; i < views.size(); i++) {
            if (i == 0) {
                fragments.add(new DestEllipsoidFragment());
            } else {
                fragments.add(null);
            }
        }
        // The first fragment is added in its own transaction. showFragment(0) then finds it
        // non-null and only shows it, hiding nothing else because all other slots are null.
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragments.get(0)).commit();
        showFragment(0);
    }

    public ControlDataSourceCoordinateSystemItem getCoordinateSystemItem() {
        return coordinateSystemItem;
    }

    /**
     * Marks the chosen tab as selected and shows its fragment, creating it on first use. Fragments
     * that were already created are hidden rather than removed, so their contents persist between
     * tab switches.
     */
    public void showFragment(int index) {
        for (View view : views) {
            view.setSelected(false);
        }
        views.get(index).setSelected(true);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i == index) {
                // Lazy creation. For example, the first showFragment(3) creates a
                // FourParamFragment and adds it to the container in the same transaction that
                // shows it and hides the others.
                if (fragment == null) {
                    switch (index) {
                        case 0:
                            fragments.set(index, new DestEllipsoidFragment());
                            break;
                        case 1:
                            fragments.set(index, new ProjectionParamFragment());
                            break;
                        case 2:
                            fragments.set(index, new SevenParamFragment());
                            break;
                        case 3:
                            fragments.set(index, new FourParamFragment());
                            break;
                        case 4:
                            fragments.set(index, new ReviseParamFragment());
                            break;
                        case 5:
                            fragments.set(index, new HeightFitParamFragment());
                            break;
                        case 6:
                            fragments.set(index, new LevelModeCalculateFragment());
                            break;
                        default:
                            fragments.set(index, new UnknownFragment());
                            break;
                    }
                    transaction.add(R.id.container, fragments.get(i));
                }
                transaction.show(fragments.get(i));
            } else {
                if (null != fragment) {
                    transaction.hide(fragment);
                }
            }
        }
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        // Tab ids map to the fragment index of the same view in views. The two action buttons are
        // handled separately.
        int id = v.getId();
        if (id == R.id.tvDestEclipsoid) {
            showFragment(0);
        } else if (id == R.id.tvProjectionParam) {
            showFragment(1);
        } else if (id == R.id.tvSevenParam) {
            showFragment(2);
        } else if (id == R.id.tvFourParam) {
            showFragment(3);
        } else if (id == R.id.tvReviseParam) {
            showFragment(4);
        } else if (id == R.id.tvHeightFitParam) {
            showFragment(5);
        } else if (id == R.id.tvLevelModeCalculate) {
            showFragment(6);
        } else if (id == R.id.tvApplyTem) {
            onClickApplyTem();
        } else if (id == R.id.tvSure) {
            onClickSure();
        }
    }

    private void onClickSure() {
        // An empty name stops the save with a tip, and nothing is written.
        String name = etCoordinateName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ShowTipsInfo(getString(R.string.setting_coordinate_system_add_no_name_tips));
            return;
        }
        // Appends .sys unless the lowercased name already contains .sys anywhere. "Site1" becomes
        // "Site1.sys", while "A.SYS" and "x.sys.bak" stay unchanged.
        if (name.toLowerCase().indexOf(".sys") < 0) {
            name += ".sys";
        }
        CoordinateSystemParameter coordinateSystemParameter = createCoordinateParam();

        // In edit mode, the file is written into the project folder. In create mode, only the
        // event and the shared UI data carry the result.
        if (null != projectBean) {
            if (modifyCoordinateSys(name, coordinateSystemParameter)) {
                setResult(Activity.RESULT_OK);
                // The bean is updated to the saved file name so that the caller receives the new
                // coordinate system name.
                projectBean.projectCoordinateSystemName = name;

                Intent nIntent = new Intent();
                nIntent.putExtra(EXTRA_BEAN, projectBean);
                // This second setResult replaces the first, so the result that is delivered
                // carries the updated bean.
                setResult(Activity.RESULT_OK, nIntent);

                EventBus.getDefault().post(new CreateProjectActivity.ModifyProjectEvent());
                finish();
                Toast.makeText(this, R.string.modify_project_attr_ok, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, R.string.modify_project_attr_fail, Toast.LENGTH_SHORT).show();
            }
        } else {
            EventBus.getDefault().post(new CoordinateSystemCompleteEvent(name, coordinateSystemParameter));
            // Refreshes the shared UI data under the final name, so the next screen reading the
            // shared item sees these values.
            ControlDataSourceCoordinateSystem.InitCoordSysUIdata(name, coordinateSystemParameter);
            finish();

        }
    }

    /**
     * Handles a newly created template. It is saved into the coordinate system directory and
     * registered in the shared name list once, then loaded into this editor just as a template
     * chosen from the dialog would be.
     */
    public void onEventMainThread(AddCoordinateSystemTemplateEvent event) {
        coordinateSystemParameter = event.getAddCoordinateSystemTemplateParameter();
        coordinateSysName = event.getCoorName();
        // Uses the same rule as onClickSure, so the stored name and the saved file name always end
        // in or contain .sys.
        if (coordinateSysName.toLowerCase().indexOf(".sys") < 0) {
            coordinateSysName += ".sys";
        }
        ControlDataSourceCoordinateSystem controlDataSourceCoordinateSystem = ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem();
        // Skips duplicates: a name already in the list is not added again, though its file is
        // still overwritten below.
        if (-1 == controlDataSourceCoordinateSystem.GetCoordinateSystemNameList().indexOf(coordinateSysName)) {
            controlDataSourceCoordinateSystem.AddCoordinateSystemName(coordinateSysName);
        }
        CCoordinateSystemManage ccm = new CCoordinateSystemManage();
        ccm.SetCoordinateSystemPar(coordinateSystemParameter);
        ccm.SaveasFile(ProjectManage.GetInstance().GetCoordSysDataDirectory() + "/" + coordinateSysName);

        ControlDataSourceCoordinateSystem.InitCoordSysUIdata(coordinateSysName, coordinateSystemParameter);
        etCoordinateName.setText(coordinateSysName);
        coordinateSystemItem = ControlDataSourceCoordinateSystem.createCoordinateSystemItem(coordinateSysName, coordinateSystemParameter);
        initCoorSystemParam(coordinateSystemItem);
        notifyCoordinateChanged(coordinateSystemItem);
    }

    /**
     * Copies the shared name list so that the removal below affects only this dialog and not the
     * data source.
     */
    private void onClickApplyTem() {
        sysCoordinateTemp = new ArrayList<>();
        List<String> _sysCoordinateTemp = ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem().GetCoordinateSystemNameList();
        for (String temp : _sysCoordinateTemp) {
            sysCoordinateTemp.add(temp);
        }
        if (ProgramConfigWrapper.GetInstance(getApplicationContext()).isAirport()) {
            // In the airport configuration, the WGS84.sys entry is left out of the choices; remove
            // does nothing if the entry is absent.
            sysCoordinateTemp.remove("WGS84.sys");
        }
        // Each time the dialog opens, it starts on the system template list, whatever source was
        // last chosen.
        coorTemFormStatus = 0;
        coordinateTemDialog = new SimpleListSelectDialog(this, getString(R.string.titleProgramCoordinateSystemSelect), R.layout.skin_project_dialog_manager_list_item, sysCoordinateTemp, -1, onSelectListener);
        coordinateTemDialog.setFromListener(onFromListener);
        coordinateTemDialog.show();
    }

    private void notifyCoordinateChanged(ControlDataSourceCoordinateSystemItem item) {
        EventBus.getDefault().post(new OnCoordinateChangedEvent(item));
    }

    private void loadProjects() {
        // Reuses a task fragment already registered under this tag, so repeated calls do not add a
        // second one. It uses the framework fragment manager, not the support manager that holds
        // the tab fragments.
        LoadProjectListRetainedFragment fragment = (LoadProjectListRetainedFragment) getFragmentManager().findFragmentByTag("LoadProjectListTask");
        if (fragment == null) {
            fragment = new LoadProjectListRetainedFragment();
            getFragmentManager().beginTransaction().add(fragment, "LoadProjectListTask").commit();
        }
        fragment.RunTask(this);
    }

    @Override
    public void OnLoadProjectAsyncRunning(Boolean bFinished, String filePath, String dataPath, String fileList, String s5, String s6, String s7) {

    }

    @Override
    public void OnLoadProjectComplete(ArrayList<TrasnferData> result) {
        // A null result is treated as an empty list, so the project source in the dialog simply
        // shows nothing.
        if (result == null) {
            result = new ArrayList<>();
        }
        llContent.setVisibility(View.VISIBLE);
        viewLoading.setVisibility(View.GONE);

        projectBeans = result;
        // Appends rather than replaces, in the same order as projectBeans, so that list positions
        // match in onSelect.
        for (TrasnferData data : result) {
            projectNames.add(data.projectNameString);
        }
    }

    private void initTempData() {
        // The list must exist before loading starts, because OnLoadProjectComplete appends to it.
        projectNames = new ArrayList<>();
        loadProjects();
    }

    /**
     * Rebuilds the list of available file names, then takes the starting values from the shared
     * item.
     */
    private void initCoorSystem() {
        initCoordinateSystemList();
        ControlDataSourceCoordinateSystemItem controlDataSourceCoordinateSystemItem = ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem().GetControlDataSourceCoordinateSystemItem();
        initCoorSystemParam(controlDataSourceCoordinateSystemItem);
    }

    /**
     * Copies every cached value from an item: the ellipsoid, the projection, the four
     * transformation sets and the elevation settings. Later fragment events overwrite these one
     * group at a time.
     */
    private void initCoorSystemParam(ControlDataSourceCoordinateSystemItem item) {
        mCurrentSelectDestEllipsoid = item.GetDestEllipsoidSelectIndex();
        mCurrentSelectProjectiveModeIndex = item.GetProjectiveMode();

        mArrayProjectiveParam = item.getProjectiveModeParams();

        mIsUseServerParam = item.GetIsUseSevenParam();
        mArraySevenParam = item.GetSevenParams();

        mIsUseFourParam = item.GetIsUseFourParam();
        mArrayFourParam = item.GetFourParams();

        mIsUseCorrectParam = item.GetIsUseCorrectionParam();
        mArrayCorrectionParam = item.GetCorrectionParams();

        mIsUseHeightFittingParam = item.GetIsUseHeightFittingParam();
        mArrayHeightFittingParam = item.GetHeightFittingParams();

        mnElvCaleType = item.GetElvCaleType();
        mstrElvGridFile = item.GetElvGridFile();
    }

    private void initCoordinateSystemList() {
        ControlDataSourceCoordinateSystem coordinateSystem = ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem();
        // Clears the list first, so names from an earlier scan are not kept. Both .sys and .er
        // files found in the coordinate system directory are listed, .sys first.
        coordinateSystem.clear();

        File[] files = IOFileManage.getChildFiles(ProjectManage.GetInstance().GetCoordSysDataDirectory(), ".sys");
        for (int i = 0; i < files.length; i++) {
            coordinateSystem.AddCoordinateSystemName(files[i].getName());
        }
        File[] files1 = IOFileManage.getChildFiles(ProjectManage.GetInstance().GetCoordSysDataDirectory(), ".er");
        for (int i = 0; i < files1.length; i++) {
            coordinateSystem.AddCoordinateSystemName(files1[i].getName());
        }
    }

    /**
     * Each handler below overwrites only its own group of fields. The newest event wins, and
     * groups the user never touched keep the values from initCoorSystemParam or from the last
     * applied template.
     */
    public void onEventMainThread(DestEllipsoidFragment.DestEllipsoidEvent event) {
        mCurrentSelectDestEllipsoid = event.getSelectDestEllipsoid();
        ellipsoidEvent = event;
    }

    public void onEventMainThread(ProjectionParamFragment.OnProjectionParamChangedEvent event) {
        mCurrentSelectProjectiveModeIndex = event.getProjectionModeIndex();
        mArrayProjectiveParam = event.getParams();
    }

    public void onEventMainThread(SevenParamFragment.OnSevenParamEventChangedEvent event) {
        mIsUseServerParam = event.isUseSevenParam();
        mArraySevenParam = event.getParam();
    }

    public void onEventMainThread(FourParamFragment.OnFourParamChangedEvent event) {
        mIsUseFourParam = event.isUseFourParam();
        mArrayFourParam = event.getParam();
    }

    public void onEventMainThread(ReviseParamFragment.OnReviseParamChangedEvent event) {
        mIsUseCorrectParam = event.isUseReviseParam();
        mArrayCorrectionParam = event.getParam();
    }

    public void onEventMainThread(HeightFitParamFragment.OnHeightFitParamChangedEvent event) {
        mIsUseHeightFittingParam = event.isUseHeightFitParam();
        mArrayHeightFittingParam = event.getParam();
    }

    public void onEventMainThread(LevelModeCalculateFragment.OnLevelModeCalculateChangedEvent event) {
        mnElvCaleType = event.getElvCaleType();
        mstrElvGridFile = event.getElvModeFile();
    }

    /**
     * Builds the parameter from a fresh manager's default object and the cached fields. Each list
     * must have at least as many entries as the indices read: 7 seven-parameter, 4 four-parameter,
     * 3 correction and 8 height-fit values.
     */
    private CoordinateSystemParameter createCoordinateParam() {
        CCoordinateSystemManage pManage = new CCoordinateSystemManage();
        CoordinateSystemParameter coordinateSystemParameter = pManage.GetCoordinateSystemPar();

        new CCoordTransform();
        com.garnovex.coordtransform.EllipsoidPar ellip = new com.garnovex.coordtransform.EllipsoidPar();

        // Reads from ellipsoidEvent, not mCurrentSelectDestEllipsoid, so the ellipsoid comes only
        // from an event posted by the ellipsoid tab.
        ellip.setStrName(ellipsoidEvent.getSelectDestEllipsoidName());
        ellip.setDbA(ellipsoidEvent.getSelectDestEllipsoidDbMajorSemiAxis());
        ellip.setDbReFlat(ellipsoidEvent.getSelectDbOblateness());

        com.garnovex.coordtransform.EllipsoidPar dataEll = new com.garnovex.coordtransform.EllipsoidPar();

        // dataEll receives the same name, flattening and semi-major axis as ellip, and is the
        // object stored in the parameter.
        dataEll.setStrName(ellip.getStrName());
        dataEll.setDbReFlat(ellip.getDbReFlat());
        dataEll.setDbA(ellip.getDbA());

        coordinateSystemParameter.setEllipPar(dataEll);

        // The cached mode index is converted to the ProjectType enum. The switch below then uses
        // this type to decide how mArrayProjectiveParam is laid out.
        coordinateSystemParameter.setNProjType(ProjectType.swigToEnum(mCurrentSelectProjectiveModeIndex));

        DataProj data = coordinateSystemParameter.getProjPar();

        switch (coordinateSystemParameter.getNProjType()) {
            // Transverse-Mercator style types read 6 values: northing, easting, central meridian,
            // base latitude, scale, then projection height.
            case PT_GAUSS:
            case PT_UTM:
            case PT_STEREO_GRAPHIC:
            case PT_DUAL_STEREO: {
                DataProjTranMctor dptm = data.getDptm();

                dptm.setDbN(mArrayProjectiveParam.get(0));
                dptm.setDbE(mArrayProjectiveParam.get(1));
                dptm.setDbCentMerd(mArrayProjectiveParam.get(2));
                dptm.setDbBaseLat(mArrayProjectiveParam.get(3));
                dptm.setDbScale(mArrayProjectiveParam.get(4));
                dptm.setDbPrjAlt(mArrayProjectiveParam.get(5));
                data.setDptm(dptm);
            }
            break;
            // Mercator tangent or secant reads 5 values; index 4 is the cut latitude.
            case PT_MKT_TANG:
            case PT_MKT_CUT: {
                DataProjMKT dpm = data.getDpm();
                dpm.setDbN(mArrayProjectiveParam.get(0));
                dpm.setDbE(mArrayProjectiveParam.get(1));
                dpm.setDbCentMerd(mArrayProjectiveParam.get(2));
                dpm.setDbBaseLat(mArrayProjectiveParam.get(3));
                dpm.setDbCutLat(mArrayProjectiveParam.get(4));

                data.setDpm(dpm);
            }
            break;
            // RSO reads 6 values; index 4 is the azimuth and index 5 the scale.
            case PT_OLIQUE_MERCATOR_RSO: {
                DataProjMKTRSO prjMktRso = data.getDpmr();

                prjMktRso.setDbN(mArrayProjectiveParam.get(0));
                prjMktRso.setDbE(mArrayProjectiveParam.get(1));
                prjMktRso.setDbCentMerd(mArrayProjectiveParam.get(2));
                prjMktRso.setDbBaseLat(mArrayProjectiveParam.get(3));
                prjMktRso.setDbAzimuth(mArrayProjectiveParam.get(4));
                prjMktRso.setDbScale(mArrayProjectiveParam.get(5));

                data.setDpmr(prjMktRso);
            }
            break;
            // The two-point oblique Mercator has no central meridian: index 2 is the base
            // latitude, indices 3 to 6 are the two points' longitude and latitude, and index 7 is
            // the scale, so 8 values in all.
            case PT_OBLIQUE_MERCATOR_TWO: {
                DataProjMKTTWO prjMktTwo = data.getDpmt();

                prjMktTwo.setDbN(mArrayProjectiveParam.get(0));
                prjMktTwo.setDbE(mArrayProjectiveParam.get(1));
                prjMktTwo.setDbBaseLat(mArrayProjectiveParam.get(2));
                prjMktTwo.setDbLon1(mArrayProjectiveParam.get(3));
                prjMktTwo.setDbLat1(mArrayProjectiveParam.get(4));
                prjMktTwo.setDbLon2(mArrayProjectiveParam.get(5));
                prjMktTwo.setDbLat2(mArrayProjectiveParam.get(6));
                prjMktTwo.setDbScale(mArrayProjectiveParam.get(7));

                data.setDpmt(prjMktTwo);
            }
            break;
            // Both Lambert types read 7 values, with the two standard parallels at indices 4 and 5
            // and the scale at 6.
            case PT_LAMBERT:
            case PT_LAMBERT_DUAL_LAT: {
                DataProjLambert dpl = data.getDpl();

                dpl.setDbN(mArrayProjectiveParam.get(0));
                dpl.setDbE(mArrayProjectiveParam.get(1));
                dpl.setDbCentMerd(mArrayProjectiveParam.get(2));
                dpl.setDbBaseLat(mArrayProjectiveParam.get(3));
                dpl.setDbStdParallel1(mArrayProjectiveParam.get(4));
                dpl.setDbStdParallel2(mArrayProjectiveParam.get(5));
                dpl.setDbScale(mArrayProjectiveParam.get(6));

                data.setDpl(dpl);
            }
            break;
            // Oblique Mercator types read 7 values: centre longitude and latitude at 2 and 3,
            // azimuth at 4, bearing at 5 and scale at 6.
            case PT_OBLIQUE_MERCATOR:
            case PT_OBLIQUE_MERCATOR_HOTINE: {
                DataProjObliqueMKT prjObliqueMkt = data.getDpom();

                prjObliqueMkt.setDbN(mArrayProjectiveParam.get(0));
                prjObliqueMkt.setDbE(mArrayProjectiveParam.get(1));
                prjObliqueMkt.setDbCentLng(mArrayProjectiveParam.get(2));
                prjObliqueMkt.setDbCentLat(mArrayProjectiveParam.get(3));
                prjObliqueMkt.setDbAzimuth(mArrayProjectiveParam.get(4));
                prjObliqueMkt.setDbBearing(mArrayProjectiveParam.get(5));
                prjObliqueMkt.setDbScale(mArrayProjectiveParam.get(6));

                data.setDpom(prjObliqueMkt);
            }
            break;
            // Any other projection type keeps the manager's default projection data, and
            // mArrayProjectiveParam is not read.
            default:
                break;
        }

        coordinateSystemParameter.setProjPar(data);

        TranParm sp = coordinateSystemParameter.getSevenPar();

        // The values are stored even when the enable flag is false; the flag alone marks whether
        // the set is used.
        sp.setBValid(mIsUseServerParam);
        sp.setDbX(mArraySevenParam.get(0));
        sp.setDbY(mArraySevenParam.get(1));
        sp.setDbZ(mArraySevenParam.get(2));
        sp.setDbRotX(mArraySevenParam.get(3));
        sp.setDbRotY(mArraySevenParam.get(4));
        sp.setDbRotZ(mArraySevenParam.get(5));
        sp.setDbScl(mArraySevenParam.get(6));

        coordinateSystemParameter.setSevenPar(sp);

        TranParm4 fp = coordinateSystemParameter.getFourPar();

        fp.setBValid(mIsUseFourParam);
        fp.setDbN(mArrayFourParam.get(0));
        fp.setDbE(mArrayFourParam.get(1));
        fp.setDbRot(mArrayFourParam.get(2));
        fp.setDbScl(mArrayFourParam.get(3));

        coordinateSystemParameter.setFourPar(fp);

        CorrectParm cp = coordinateSystemParameter.getCorrectPar();

        cp.setBValid(mIsUseCorrectParam);
        cp.setDbN(mArrayCorrectionParam.get(0));
        cp.setDbE(mArrayCorrectionParam.get(1));
        cp.setDbH(mArrayCorrectionParam.get(2));

        coordinateSystemParameter.setCorrectPar(cp);

        FitParm fitp = coordinateSystemParameter.getHFitPar();

        fitp.setBValid(mIsUseHeightFittingParam);
        fitp.setDbA0(mArrayHeightFittingParam.get(0));
        fitp.setDbA1(mArrayHeightFittingParam.get(1));
        fitp.setDbA2(mArrayHeightFittingParam.get(2));
        fitp.setDbA3(mArrayHeightFittingParam.get(3));
        fitp.setDbA4(mArrayHeightFittingParam.get(4));
        fitp.setDbA5(mArrayHeightFittingParam.get(5));
        fitp.setDbN(mArrayHeightFittingParam.get(6));
        fitp.setDbE(mArrayHeightFittingParam.get(7));

        coordinateSystemParameter.setHFitPar(fitp);

        // The elevation mode index is converted to its enum in the same way as the projection
        // type, together with the grid file name chosen on the elevation tab.
        coordinateSystemParameter.setElvCalcType(ElvCalcType.swigToEnum(mnElvCaleType));
        coordinateSystemParameter.setStrElvModeFileName(mstrElvGridFile);

        return coordinateSystemParameter;
    }

    /**
     * 修改工程坐标系统
     */
    private boolean modifyCoordinateSys(String strFileName, CoordinateSystemParameter coorPar) {
        // Writes the file to the temp directory first. If that save fails, the method returns
        // false before touching any project file.
        CCoordinateSystemManage pManage = new CCoordinateSystemManage();
        pManage.SetCoordinateSystemPar(coorPar);
        if (pManage.SaveasFile(ProjectManage.GetInstance().GetTempDirectory() + "/" + strFileName)) {
            String pathString = ProjectManage.GetInstance().GetProjectDataDirectory() + "/" + projectBean.projectNameString + "/";
            String filePath = pathString + projectBean.projectCoordinateSystemName;
            // Deletes the project's old file by its previous name before copying the new one in.
            // When the name is unchanged, the copy below recreates the same path with the new
            // contents.
            File deleteFile = new File(filePath);
            if (deleteFile.exists()) {
                deleteFile.delete();
            }
            IOFileManage.copyFile(ProjectManage.GetInstance().GetTempDirectory() + "/" + strFileName, pathString + strFileName);
            // For the active project, the coordinate system manager is saved, reinitialized and
            // pointed at the new file, then the project's coordinate transform is reset, so the
            // changes take effect without reopening the project.
            if (projectBean.isCurrent) {
                ProjectCoordSystemManage.GetInstance().saveConfig();
                ProjectCoordSystemManage.GetInstance().initManage();

                ProjectCoordSystemManage.GetInstance().OpenSystemFile(pathString + strFileName);
                ProjectCoordSystemManage.GetInstance().setChcekPar(true);
                ProjectCoordSystemManage.GetInstance().Save();
                ProjectManage.GetInstance().reSetCoordTransform();
            }

            ProjectConfig pProjcfg = new ProjectConfig();
            String strPathIni = pathString + projectBean.projectNameString + ".gp";

            if (ControlDataSourceGlobalUtil.app_identifier == 52) {
                RoadConfigManager.getInstance().saveConfig();
            }

            // With an unchanged file name, the project file already refers to it, so no update is
            // needed.
            if (strFileName.compareTo(projectBean.projectCoordinateSystemName) == 0) {
                return true;
            }
            // For a renamed file, the project's .gp config is updated. For example, project P1
            // changing from A.sys to B.sys loads P1/P1.gp, sets its name entry to B.sys and saves
            // it. A failed load or save returns false after the new file has already been copied.
            if (pProjcfg.LoadformFile(strPathIni)) {
                pProjcfg.setProjName(strFileName);
                if (!pProjcfg.SaveasFile(pathString + projectBean.projectNameString + ".gp")) {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back reloads the saved project coordinate configuration, discarding edits, before
        // closing; the key is still passed to super afterwards.
        int keyCodeNew = event.getKeyCode();
        if (keyCodeNew == KeyEvent.KEYCODE_BACK) {
            ProjectCoordSystemManage.GetInstance().loadConfig();
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Posted after a template is applied, carrying the item built from the loaded file, so
     * listeners can show the new values.
     */
    public static class OnCoordinateChangedEvent {
        private ControlDataSourceCoordinateSystemItem coordinateSystemItem;

        public OnCoordinateChangedEvent(ControlDataSourceCoordinateSystemItem item) {
            this.coordinateSystemItem = item;
        }

        public ControlDataSourceCoordinateSystemItem getCoordinateSystemItem() {
            return coordinateSystemItem;
        }
    }

    /**
     * Posted by onClickSure in create mode with the final .sys name and the assembled parameter.
     * As a non-static inner class, each instance keeps a reference to this activity.
     */
    public class CoordinateSystemCompleteEvent {
        private CoordinateSystemParameter coordinateSystemParameter;
        private String coorName;

        public CoordinateSystemCompleteEvent(String coorName, CoordinateSystemParameter coordinateSystemParameter) {
            this.coordinateSystemParameter = coordinateSystemParameter;
            this.coorName = coorName;
        }

        public CoordinateSystemParameter getCoordinateSystemParameter() {
            return coordinateSystemParameter;
        }

        public String getCoorName() {
            return coorName;
        }
    }
}
