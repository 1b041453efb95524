/*
 * Builds a new coordinate system template from settings edited on seven tabbed parameter pages.
 * onCreate loads the current control data source item into the fields, wires the tabs and the Sure
 * button, and then opens the default system file to fill the name field. Each tab click calls
 * showFragment with its index, and fragment events arriving through onEventMainThread overwrite
 * the matching fields. On Sure, createCoordinateParam turns those fields into a
 * CoordinateSystemParameter, which is posted on EventBus with the entered name before the activity
 * finishes. The Back key opens the exit dialog instead of closing the screen.
 */
package com.peldeno.ui.activity.custom.project;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.project.fragment.DestEllipsoidFragment;
import com.peldeno.ui.activity.custom.project.fragment.FourParamFragment;
import com.peldeno.ui.activity.custom.project.fragment.HeightFitParamFragment;
import com.peldeno.ui.activity.custom.project.fragment.LevelModeCalculateFragment;
import com.peldeno.ui.activity.custom.project.fragment.ProjectionParamFragment;
import com.peldeno.ui.activity.custom.project.fragment.ReviseParamFragment;
import com.peldeno.ui.activity.custom.project.fragment.SevenParamFragment;
import com.garnovex.basiccommon.ControlDataSourceCoordinateSystem;
import com.garnovex.basiccommon.ControlDataSourceManager;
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
import com.garnovex.coordtransform.EllipsoidPar;
import com.garnovex.coordtransform.ElvCalcType;
import com.garnovex.coordtransform.FitParm;
import com.garnovex.coordtransform.ProjectType;
import com.garnovex.coordtransform.TranParm;
import com.garnovex.coordtransform.TranParm4;
import com.garnovex.project.ProjectCoordSystemManage;
import com.garnovex.project.ProjectManage;
import com.garnovex.task.LoadProjectListRetainedFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class AddCoordinateSystemTemplateActivity extends CoordinateSystemSettingActivity implements View.OnClickListener, LoadProjectListRetainedFragment.OnAsyncLoadProjectTaskListener{

    @Override
    public int inflateLayout() {
        // Gives the base class the layout resource for this screen through its inflateLayout hook.
        return R.layout.custom_add_coordinate_system_template;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.add_coordinate_system_template);

        // Fields are loaded first, then views are bound. initDefaultTemSys must come after
        // initView because it writes to etCoordinateName, which initView assigns.
        initCoorSystem();
        initView();

        initDefaultTemSys();
    }

    private void initDefaultTemSys(){
        // The path is the project's coordinate-system data directory plus "/" plus
        // DEFAULT_COORDINATE.
        ProjectCoordSystemManage.GetInstance().OpenSystemFile(ProjectManage.GetInstance().GetCoordSysDataDirectory() + "/" + DEFAULT_COORDINATE);
        etCoordinateName.setText(DEFAULT_COORDINATE);

        // Read from the same singleton after OpenSystemFile. It is stored in the field only:
        // createCoordinateParam builds its own local parameter and does not read this field.
        coordinateSystemParameter = ProjectCoordSystemManage.GetInstance().GetCoordinateSystemPar();
        ControlDataSourceCoordinateSystem.InitCoordSysUIdata(DEFAULT_COORDINATE, coordinateSystemParameter);
    }

    /**
     * Used both as the file to open and as the initial text of the name field, so pressing Sure
     * without editing saves the template under the name "CGCS2000.sys".
     */
    private static final String DEFAULT_COORDINATE = "CGCS2000.sys";

    /**
     * Holds the seven tab views. It is used only to attach this activity as their click listener,
     * because onClick dispatches by view id, not by list position.
     */
    ArrayList<View> views = new ArrayList<View>();

    View llContent;
    View viewLoading;
    /**
     * This field is static, so it points at the EditText of whichever instance last ran initView.
     */
    static public EditText etCoordinateName;
    private ArrayList<String> dialogData;

    private void initView(){

        { views.add(findViewById(R.id.tvDestEclipsoid)); }
        { views.add(findViewById(R.id.tvProjectionParam)); }
        { views.add(findViewById(R.id.tvSevenParam)); }
        { views.add(findViewById(R.id.tvFourParam)); }
        { views.add(findViewById(R.id.tvReviseParam)); }
        { views.add(findViewById(R.id.tvHeightFitParam)); }
        { views.add(findViewById(R.id.tvLevelModeCalculate)); }

        for(View tab : views)
            tab.setOnClickListener(this);

        final TextView tvtitle = (TextView)findViewById(R.id.tvtitle);
        Log.e("Custom", "tvTitle = " + tvtitle);

        {
            View tab = findViewById(R.id.tvSure);
            tab.setOnClickListener(this);
        }

        etCoordinateName = (EditText)findViewById(R.id.etCoordinateName);

        // No load runs on this screen and both load callbacks below are empty, so the content is
        // shown at once and the loading view is hidden.
        llContent = findViewById(R.id.llContent);
        viewLoading = findViewById(R.id.viewLoading);

        llContent.setVisibility(View.VISIBLE);
        viewLoading.setVisibility(View.GONE);
    }

    /**
     * Carries the entered name and the built parameter from onClickSure to EventBus subscribers.
     * As a non-static inner class, each instance also holds a reference to this activity.
     */
    public class AddCoordinateSystemTemplateEvent{
        private CoordinateSystemParameter coordinateSystemParameter;
        private String coorName;
        public AddCoordinateSystemTemplateEvent (String name, CoordinateSystemParameter parameter){
            coordinateSystemParameter = parameter;
            coorName = name;
        }

        public CoordinateSystemParameter getAddCoordinateSystemTemplateParameter(){
            return coordinateSystemParameter;
        }

        public String getCoorName(){
            return coorName;
        }
    }

    private void initCoorSystem(){
        // Takes the current coordinate-system item from the shared ControlDataSourceManager. Its
        // values become the starting state of every tab.
        ControlDataSourceCoordinateSystem.ControlDataSourceCoordinateSystemItem item = ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem().GetControlDataSourceCoordinateSystemItem();

        initCoorSystemParam(item);
    }

    private void initCoorSystemParam(ControlDataSourceCoordinateSystem.ControlDataSourceCoordinateSystemItem item){
        // 初始化投影
        mCurrentSelectDestEllipsoid = item.GetDestEllipsoidSelectIndex();
        // The projection mode index is later converted with ProjectType.swigToEnum, and the
        // parameter list is read by position according to that type.
        mCurrentSelectProjectiveModeIndex = item.GetProjectiveMode();
        mArrayProjectiveParam = item.getProjectiveModeParams();

        // 初始化七参数
        mIsUseServerParam = item.GetIsUseSevenParam();
        mArraySevenParam = item.GetSevenParams();

        // 初始化四参数
        mIsUseFourParam = item.GetIsUseFourParam();
        mArrayFourParam = item.GetFourParams();

        // 初始化矫正参数
        mIsUseCorrectParam = item.GetIsUseCorrectionParam();
        mArrayCorrectionParam = item.GetCorrectionParams();

        // 初始化高程拟合参数
        mIsUseHeightFittingParam = item.GetIsUseHeightFittingParam();
        mArrayHeightFittingParam = item.GetHeightFittingParams();

        // 初始化高程模型计算
        mnElvCaleType = item.GetElvCaleType();
        mstrElvGridFile = item.GetElvGridFile();
    }

    /**
     * These defaults are replaced in onCreate by initCoorSystemParam. createCoordinateParam
     * indexes every list, so the item and the events must supply at least 8 projection values (for
     * the largest cases), 7 seven-parameter, 4 four-parameter, 3 correction and 8 height-fitting
     * values.
     */
    private int mCurrentSelectDestEllipsoid = -1;
    private int mCurrentSelectProjectiveModeIndex = 1;
    private ArrayList<Double> mArrayProjectiveParam;

    private boolean mIsUseServerParam = false;
    private ArrayList<Double> mArraySevenParam;

    private boolean mIsUseFourParam = false;
    private ArrayList<Double> mArrayFourParam;

    private boolean mIsUseCorrectParam = false;
    private ArrayList<Double> mArrayCorrectionParam;

    private boolean mIsUseHeightFittingParam = false;
    private ArrayList<Double> mArrayHeightFittingParam;

    private int mnElvCaleType = 0;
    private String mstrElvGridFile = "";

    /**
     * Part of the LoadProjectListRetainedFragment listener contract. Load progress and completion
     * are ignored here.
     */
    @Override
    public void OnLoadProjectAsyncRunning(Boolean isRunning, String dataPath, String strInfoNow, String dataSource, String propertyPath, String strErrorNow, String strOperateName) {

    }

    @Override
    public void OnLoadProjectComplete(ArrayList<LoadProjectListRetainedFragment.TrasnferData> arraySetedItem) {

    }

    @Override
    public void onClick(View v) {
        // The tabs map to indexes in this order: ellipsoid 0, projection 1, seven parameters 2,
        // four parameters 3, revise 4, height fit 5, level mode 6.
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
        } else if (id == R.id.tvSure) {
            onClickSure();
        }
    }

    private void onClickSure() {
        String name = etCoordinateName.getText().toString();
        // TextUtils.isEmpty rejects only null or zero-length text. A name of a single space passes
        // and is saved.
        if (TextUtils.isEmpty(name)) {
            ShowTipsInfo(getString(R.string.setting_coordinate_system_add_no_name_tips));
            return;
        }

        // The parameter is built before posting, so subscribers receive the values current at the
        // moment Sure is pressed. The UI data is then reset to that name and parameter before the
        // screen closes.
        CoordinateSystemParameter coordinateSystemParameter = createCoordinateParam();
        EventBus.getDefault().post(new AddCoordinateSystemTemplateEvent(name, coordinateSystemParameter));
        ControlDataSourceCoordinateSystem.InitCoordSysUIdata(name, coordinateSystemParameter);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // The exit dialog is shown and Back is consumed here; other keys go to super as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onEventMainThread(DestEllipsoidFragment.DestEllipsoidEvent event){
        // Each handler overwrites the values loaded from the control data source. The last event
        // of each type wins, and nothing is read until Sure builds the parameter.
        mCurrentSelectDestEllipsoid = event.getSelectDestEllipsoid();
    }

    @Override
    public void onEventMainThread(ProjectionParamFragment.OnProjectionParamChangedEvent event){
        mCurrentSelectProjectiveModeIndex = event.getProjectionModeIndex();
        mArrayProjectiveParam = event.getParams();
    }

    @Override
    public void onEventMainThread(SevenParamFragment.OnSevenParamEventChangedEvent event){
        // mIsUseServerParam holds the seven-parameter flag, both here and when loaded from
        // GetIsUseSevenParam.
        mIsUseServerParam = event.isUseSevenParam();
        mArraySevenParam = event.getParam();
    }

    @Override
    public void onEventMainThread(FourParamFragment.OnFourParamChangedEvent event){
        mIsUseFourParam = event.isUseFourParam();
        mArrayFourParam = event.getParam();
    }

    @Override
    public void onEventMainThread(ReviseParamFragment.OnReviseParamChangedEvent event){
        mIsUseCorrectParam = event.isUseReviseParam();
        mArrayCorrectionParam = event.getParam();
    }

    @Override
    public void onEventMainThread(HeightFitParamFragment.OnHeightFitParamChangedEvent event){
        mIsUseHeightFittingParam = event.isUseHeightFitParam();
        mArrayHeightFittingParam = event.getParam();
    }

    @Override
    public void onEventMainThread(LevelModeCalculateFragment.OnLevelModeCalculateChangedEvent event){
        mnElvCaleType = event.getElvCaleType();
        mstrElvGridFile = event.getElvModeFile();
    }

    /**
     * Set only by initDefaultTemSys. The local variable of the same name in createCoordinateParam
     * hides it.
     */
    private CoordinateSystemParameter coordinateSystemParameter;
    private CoordinateSystemParameter createCoordinateParam(){
        // Starts from a fresh CCoordinateSystemManage parameter, so any field not set below keeps
        // that object's values.
        CoordinateSystemParameter coordinateSystemParameter = new CCoordinateSystemManage().GetCoordinateSystemPar();

        CCoordTransform coord = new CCoordTransform();
        EllipsoidPar ellipsoid = new EllipsoidPar();
        // Looks up the ellipsoid by the selected index and then copies only its name, DbReFlat and
        // DbA into a new EllipsoidPar.
        coord.GetEllipsoidByIndex(mCurrentSelectDestEllipsoid, ellipsoid);

        EllipsoidPar item = new EllipsoidPar();
        item.setStrName(ellipsoid.getStrName());
        item.setDbReFlat(ellipsoid.getDbReFlat());
        item.setDbA(ellipsoid.getDbA());

        coordinateSystemParameter.setEllipPar(item);

        // The integer mode index becomes a ProjectType, and the switch on it decides which
        // sub-structure of DataProj is filled. A type not listed leaves dp untouched.
        coordinateSystemParameter.setNProjType(ProjectType.swigToEnum(mCurrentSelectProjectiveModeIndex));
        DataProj dp = coordinateSystemParameter.getProjPar();
        switch (coordinateSystemParameter.getNProjType()) {
            //Gauss 投影、UTM 投影、立体投影、双重立体投影
            case PT_GAUSS:
            case PT_UTM:
            case PT_STEREO_GRAPHIC:
            case PT_DUAL_STEREO: {
                // For Gauss, UTM and stereographic modes, positions 0 to 5 are N, E, central
                // meridian, base latitude, scale and projection altitude. Each sub-structure is
                // written back with its setter so dp holds the values whether or not the getter
                // returned a copy.
                DataProjTranMctor temp = dp.getDptm();
                temp.setDbN(mArrayProjectiveParam.get(0));
                temp.setDbE(mArrayProjectiveParam.get(1));
                temp.setDbCentMerd(mArrayProjectiveParam.get(2));
                temp.setDbBaseLat(mArrayProjectiveParam.get(3));
                temp.setDbScale(mArrayProjectiveParam.get(4));
                temp.setDbPrjAlt(mArrayProjectiveParam.get(5));

                dp.setDptm(temp);
            }
            break;
            //Mercator 投影(切点经线)、Mercator 投影(切线纬线)
            case PT_MKT_TANG:
            case PT_MKT_CUT: {
                // Both Mercator modes read 5 values, and position 4 is the cut latitude.
                DataProjMKT temp = dp.getDpm();
                temp.setDbN(mArrayProjectiveParam.get(0));
                temp.setDbE(mArrayProjectiveParam.get(1));
                temp.setDbCentMerd(mArrayProjectiveParam.get(2));
                temp.setDbBaseLat(mArrayProjectiveParam.get(3));
                temp.setDbCutLat(mArrayProjectiveParam.get(4));

                dp.setDpm(temp);
            }
            break;
            //RSO 斜Mercator 投影
            case PT_OLIQUE_MERCATOR_RSO: {
                // RSO reads 6 values: azimuth at 4 and scale at 5.
                DataProjMKTRSO temp = dp.getDpmr();
                temp.setDbN(mArrayProjectiveParam.get(0));
                temp.setDbE(mArrayProjectiveParam.get(1));
                temp.setDbCentMerd(mArrayProjectiveParam.get(2));
                temp.setDbBaseLat(mArrayProjectiveParam.get(3));
                temp.setDbAzimuth(mArrayProjectiveParam.get(4));
                temp.setDbScale(mArrayProjectiveParam.get(5));

                dp.setDpmr(temp);
            }
            break;
            //Mercator双点
            case PT_OBLIQUE_MERCATOR_TWO: {
                // This mode has no central meridian: position 2 is the base latitude, 3 to 6 are
                // the two points as longitude then latitude, and 7 is the scale, so 8 values are
                // needed.
                DataProjMKTTWO temp = dp.getDpmt();
                temp.setDbN(mArrayProjectiveParam.get(0));
                temp.setDbE(mArrayProjectiveParam.get(1));

                temp.setDbBaseLat(mArrayProjectiveParam.get(2));
                temp.setDbLon1(mArrayProjectiveParam.get(3));
                temp.setDbLat1(mArrayProjectiveParam.get(4));
                temp.setDbLon2(mArrayProjectiveParam.get(5));
                temp.setDbLat2(mArrayProjectiveParam.get(6));
                temp.setDbScale(mArrayProjectiveParam.get(7));

                dp.setDpmt(temp);
            }
            break;
            //Lambert 投影 (单标准纬线)、Lambert 投影 (双标准纬线)
            case PT_LAMBERT:
            case PT_LAMBERT_DUAL_LAT: {
                // Both Lambert modes read 7 values: standard parallels at 4 and 5, and scale at 6.
                DataProjLambert temp = dp.getDpl();
                temp.setDbN(mArrayProjectiveParam.get(0));
                temp.setDbE(mArrayProjectiveParam.get(1));
                temp.setDbCentMerd(mArrayProjectiveParam.get(2));
                temp.setDbBaseLat(mArrayProjectiveParam.get(3));
                temp.setDbStdParallel1(mArrayProjectiveParam.get(4));
                temp.setDbStdParallel2(mArrayProjectiveParam.get(5));
                temp.setDbScale(mArrayProjectiveParam.get(6));

                dp.setDpl(temp);
            }
            break;
            //Hotine 斜 Mercator 投影、Hotine 斜 Mercator 投影2
            case PT_OBLIQUE_MERCATOR:
            case PT_OBLIQUE_MERCATOR_HOTINE: {
                // Positions 2 and 3 go to DbCentLng and DbCentLat rather than a central meridian
                // and base latitude, and both azimuth (4) and bearing (5) are set before the scale
                // at 6.
                DataProjObliqueMKT temp = dp.getDpom();
                temp.setDbN(mArrayProjectiveParam.get(0));
                temp.setDbE(mArrayProjectiveParam.get(1));
                temp.setDbCentLng(mArrayProjectiveParam.get(2));
                temp.setDbCentLat(mArrayProjectiveParam.get(3));
                temp.setDbAzimuth(mArrayProjectiveParam.get(4));
                temp.setDbBearing(mArrayProjectiveParam.get(5));
                temp.setDbScale(mArrayProjectiveParam.get(6));

                dp.setDpom(temp);
            }
            break;
        }
        // The updated projection data is written back into the parameter.
        coordinateSystemParameter.setProjPar(dp);

        TranParm sevenParam = coordinateSystemParameter.getSevenPar();
        // All seven values are copied even when the flag is false. BValid alone records whether
        // the set is applied.
        sevenParam.setBValid(mIsUseServerParam);
        sevenParam.setDbX(mArraySevenParam.get(0));
        sevenParam.setDbY(mArraySevenParam.get(1));
        sevenParam.setDbZ(mArraySevenParam.get(2));
        sevenParam.setDbRotX(mArraySevenParam.get(3));
        sevenParam.setDbRotY(mArraySevenParam.get(4));
        sevenParam.setDbRotZ(mArraySevenParam.get(5));
        sevenParam.setDbScl(mArraySevenParam.get(6));
        coordinateSystemParameter.setSevenPar(sevenParam);

        TranParm4 fourParam = coordinateSystemParameter.getFourPar();
        // The four values are N, E, rotation and scale, in that order.
        fourParam.setBValid(mIsUseFourParam);
        fourParam.setDbN(mArrayFourParam.get(0));
        fourParam.setDbE(mArrayFourParam.get(1));
        fourParam.setDbRot(mArrayFourParam.get(2));
        fourParam.setDbScl(mArrayFourParam.get(3));
        coordinateSystemParameter.setFourPar(fourParam);

        CorrectParm correctParm = coordinateSystemParameter.getCorrectPar();
        // Three correction values are copied in the order N, E, H.
        correctParm.setBValid(mIsUseCorrectParam);
        correctParm.setDbN(mArrayCorrectionParam.get(0));
        correctParm.setDbE(mArrayCorrectionParam.get(1));
        correctParm.setDbH(mArrayCorrectionParam.get(2));
        coordinateSystemParameter.setCorrectPar(correctParm);

        FitParm heightFit = coordinateSystemParameter.getHFitPar();
        heightFit.setBValid(mIsUseHeightFittingParam);
        // Positions 0 to 5 are coefficients A0 to A5, and positions 6 and 7 are N and E, so the
        // list needs 8 entries.
        heightFit.setDbA0(mArrayHeightFittingParam.get(0));
        heightFit.setDbA1(mArrayHeightFittingParam.get(1));
        heightFit.setDbA2(mArrayHeightFittingParam.get(2));
        heightFit.setDbA3(mArrayHeightFittingParam.get(3));
        heightFit.setDbA4(mArrayHeightFittingParam.get(4));
        heightFit.setDbA5(mArrayHeightFittingParam.get(5));
        heightFit.setDbN(mArrayHeightFittingParam.get(6));
        heightFit.setDbE(mArrayHeightFittingParam.get(7));
        coordinateSystemParameter.setHFitPar(heightFit);

        // The stored integer is converted to an ElvCalcType, and the grid file name is passed
        // through as stored (an empty string by default).
        coordinateSystemParameter.setElvCalcType(ElvCalcType.swigToEnum(mnElvCaleType));
        coordinateSystemParameter.setStrElvModeFileName(mstrElvGridFile);

        return coordinateSystemParameter;
    }
}
