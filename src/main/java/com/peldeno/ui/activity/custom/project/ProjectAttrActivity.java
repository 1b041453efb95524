/*
 * Shows the properties of one project handed over in the intent: its name, path, creation time,
 * operator and remark, a road template summary when app_identifier is 52, and the full coordinate
 * system. The coordinate system covers the source and target ellipsoid, projection parameters,
 * seven- and four-parameter transforms, correction, height fitting and elevation calculation type.
 * onCreate loads the project's coordinate system file into the shared ProjectCoordSystemManage
 * singleton, and updateUI then reads every coordinate value back from that singleton, so the file
 * must be opened before updateUI runs. The modify link opens an editor for a result,
 * onActivityResult re-renders on success, and onDestroy reloads the open project's coordinate
 * system into the shared state.
 */
package com.peldeno.ui.activity.custom.project;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomSkinActivity;
import com.peldeno.utils.ControlGlobalConstant;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.basiccommon.ControlDataSourceCoordinateSystem;
import com.garnovex.basiccommon.ControlDataSourceCoordinateSystemUtil;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.IOFileManage;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.coordtransform.CCoordinateSystemManage;
import com.garnovex.coordtransform.CoordinateSystemParameter;
import com.garnovex.coordtransform.CorrectParm;
import com.garnovex.coordtransform.DataProjLambert;
import com.garnovex.coordtransform.DataProjMKT;
import com.garnovex.coordtransform.DataProjMKTRSO;
import com.garnovex.coordtransform.DataProjMKTTWO;
import com.garnovex.coordtransform.DataProjObliqueMKT;
import com.garnovex.coordtransform.DataProjTranMctor;
import com.garnovex.coordtransform.EllipsoidPar;
import com.garnovex.coordtransform.FitParm;
import com.garnovex.coordtransform.ProjectType;
import com.garnovex.coordtransform.TranParm;
import com.garnovex.coordtransform.TranParm4;
import com.garnovex.project.ProjectCoordSystemManage;
import com.garnovex.project.ProjectManage;
import com.garnovex.project.RoadConfigManager;
import com.garnovex.road.DesignMode;
import com.garnovex.southcxxlib.utility.ProjectConfig;
import com.garnovex.task.LoadProjectListRetainedFragment;

import java.io.File;
import java.util.Locale;

/**
 * Read-only property screen built on the skinned base activity; its coordinate sections depend on
 * the shared ProjectCoordSystemManage state that onCreate sets up.
 */
public class ProjectAttrActivity extends CustomSkinActivity {
    /**
     * Request code for the coordinate system editor; onActivityResult matches it to take the
     * edited bean back. The road template editor uses the literal 1111 instead.
     */
    private static final int MODIFY_ATTR_CODE = 100;

    /**
     * Intent key under which the serializable project bean travels, both into this screen through
     * launch and back from the coordinate system editor.
     */
    public static final String EXTRA_BEAN = "extra_bean";
    /**
     * Project being shown, deserialized from the intent in onCreate and replaced when the
     * coordinate system editor returns RESULT_OK; name, directory and coordinate file paths are
     * all built from its fields.
     */
    private LoadProjectListRetainedFragment.TrasnferData projectBean;

    private TextView tvProjectName;
    private TextView tvCoordSys;
    private TextView tvDestEllipsoid;
    private TextView tvProjectiveMode;
    private TextView tvSevenParam;
    private TextView tvParamFour;
    private TextView tvCorrectParam;
    private TextView tvHFitParam;
    private TextView tvElvCalcType;
    private TextView tvModifyAttr;
    private LinearLayout llRoadStarSplash;
    private TextView tvRoadStarSplash;
    /**
     * Only assigned by modifyCoordinateSys; updateUI declares a local of the same name and does
     * not touch this field.
     */
    private CoordinateSystemParameter coordinateSystemParameter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skin_project_activity_project_attr);

        Intent intent = getIntent();
        // No null check follows, so callers must always put the bean under EXTRA_BEAN, as launch
        // does; without it the next lines fail on projectBean fields.
        projectBean = (LoadProjectListRetainedFragment.TrasnferData) intent.getSerializableExtra(EXTRA_BEAN);
        // Resets the shared manager before the viewed project's file is opened, so no values from
        // a previously loaded system mix into what this screen shows.
        ProjectCoordSystemManage.GetInstance().initManage();
        // The path is data directory, project name and coordinate system file name joined with
        // "/", the same path updateUI and modifyCoordinateSys rebuild.
        ProjectCoordSystemManage.GetInstance().OpenSystemFile(ProjectManage.GetInstance().GetProjectDataDirectory() + "/" + projectBean.projectNameString + "/" + projectBean.projectCoordinateSystemName);

        initToolbar();
        findView();
        // Fills every section once at startup; onActivityResult calls it again after a successful
        // edit.
        updateUI();

        // The extra defaults to true, so the name block is only hidden when a caller explicitly
        // passes false; the divider below it is hidden together with it.
        if (!getIntent().getBooleanExtra("showProjectName", true)) {
            tvProjectName.setVisibility(View.GONE);
            findViewById(R.id.LineCoordSys).setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        // onCreate filled the shared coordinate system manager from the viewed project's file.
        // Reload the open project's system so that it works with its own parameters again.
        ProjectManage.GetInstance().setCoordSystem(ProjectManage.GetInstance().getProjName(), false);
        super.onDestroy();
    }

    /**
     * The title text doubles as the back control: tapping it closes the screen, which also
     * triggers the coordinate system restore in onDestroy.
     */
    private void initToolbar() {
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.project_properties_text));

        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Binds the text views updateUI writes into; it must run before updateUI, which dereferences
     * them without checks.
     */
    private void findView() {
        tvProjectName = findViewById(R.id.tvProjectName);
        tvCoordSys = findViewById(R.id.tvCoordSys);
        tvDestEllipsoid = findViewById(R.id.tvDestEllipsoid);
        tvProjectiveMode = findViewById(R.id.tvProjectiveMode);
        tvSevenParam = findViewById(R.id.tvSevenParam);
        tvParamFour = findViewById(R.id.tvParamFour);
        tvCorrectParam = findViewById(R.id.tvCorrectParam);
        tvHFitParam = findViewById(R.id.tvHFitParam);
        tvElvCalcType = findViewById(R.id.tvElvCalcType);
        tvModifyAttr = findViewById(R.id.tvModifyAttr);
        // On a total station build the modify link is hidden unless app_identifier is 52, matching
        // updateUI, which hides every coordinate section on total stations.
        if (ProgramConfigWrapper.GetInstance(getApplicationContext()).isTotalStation() && ControlDataSourceGlobalUtil.app_identifier != 52) {
            tvModifyAttr.setVisibility(View.GONE);
        }
        llRoadStarSplash = findViewById(R.id.llRoadStarSplash);
        tvRoadStarSplash = findViewById(R.id.tvRoadStarSplash);
    }

    /**
     * Click handler for the modify link, presumably wired from the layout since it is public and
     * takes a View. Both branches start the editor for a result and onActivityResult refreshes the
     * screen.
     */
    public void onClickModify(View view) {
        // With app_identifier 52 the road template editor opens in "edit" mode on the project's
        // Config path; any other value opens the coordinate system editor with the current bean.
        if (ControlDataSourceGlobalUtil.app_identifier == 52) {
            Intent intentNih = new Intent();
            intentNih.setClass(getApplicationContext(), CreateNewProjectFRoadActivity.class);
            intentNih.setAction("edit");
            // The road editor gets the viewed project's Config path, built with File.separator,
            // not the open project's config directory.
            intentNih.putExtra("roadName", ProjectManage.GetInstance().GetProjectDataDirectory() + File.separator + projectBean.projectNameString + File.separator + "Config");
            startActivityForResult(intentNih, 1111);
        } else {
            Intent intent = new Intent(this, CoordinateSystemSettingActivity.class);
            intent.putExtra(EXTRA_BEAN, projectBean);
            startActivityForResult(intent, MODIFY_ATTR_CODE);
        }
    }

    /**
     * Rebuilds every text section from projectBean and from the parameters currently held by
     * ProjectCoordSystemManage. Each section is hidden when its parameter set is not valid, and
     * all coordinate sections are hidden at the end on total station builds.
     */
    private void updateUI() {
        StringBuilder nameSb = new StringBuilder();
        // Each label is joined to its value with a full-width colon and lines end in "\r\n"; the
        // remark line has no trailing break, so the text never ends in an empty line.
        nameSb.append(getString(R.string.ProgramItemProgramName)).append("：").append(projectBean.projectNameString).append("\r\n");
        nameSb.append(getString(R.string.project_properties_path)).append("：").append(ProjectManage.GetInstance().GetProjectDataDirectory()).append("/").append(projectBean.projectNameString).append("\r\n");
        nameSb.append(getString(R.string.ProgramItemCreateTime)).append("：").append(projectBean.createTime).append("\r\n");
        nameSb.append(getString(R.string.ProgramItemCollectPerson)).append("：").append(projectBean.operatioName).append("\r\n");
        nameSb.append(getString(R.string.project_propese_tips)).append("：").append(projectBean.remark);
        tvProjectName.setText(nameSb.toString());

        // The road block is only filled and made visible for app_identifier 52; for other values
        // it keeps the layout's default visibility.
        if (ControlDataSourceGlobalUtil.app_identifier == 52) {
            // Captured before the road config is read, so the shared RoadConfigManager can be
            // pointed back at this directory once the viewed project's values have been displayed.
            String projectConfigDir = ProjectManage.GetInstance().GetProjectConfigDirectory();
            // Loads the viewed project's road config into the shared RoadConfigManager so the
            // getters below return that project's values.
            RoadConfigManager.getInstance().readConfig(ProjectManage.GetInstance().GetProjectDataDirectory() + File.separator + projectBean.projectNameString + File.separator + "Config");
            llRoadStarSplash.setVisibility(View.VISIBLE);
            // Stays empty if the design mode is none of the three handled values, leaving the
            // curve form line blank after its label.
            String designModeStr = "";
            DesignMode designMode = RoadConfigManager.getInstance().getDesignMode();
            if (designMode == DesignMode.DESIGN_MODE_INTERSECTION) {
                designModeStr = getResources().getString(R.string.intersection_method);
            } else if (designMode == DesignMode.DESIGN_MODE_ELEMENT) {
                designModeStr = getResources().getString(R.string.element_method);
            } else if (designMode == DesignMode.DESIGN_MODE_COORDINATE) {
                designModeStr = getResources().getString(R.string.coordinate_method);
            }
            StringBuilder RoadSb = new StringBuilder();
            RoadSb.append(getString(R.string.route_name)).append(RoadConfigManager.getInstance().getRoadName()).append("\r\n");
            RoadSb.append(getString(R.string.route_prefix)).append(RoadConfigManager.getInstance().getNameExt()).append("\r\n");
            RoadSb.append(getString(R.string.curve_form)).append(designModeStr).append("\r\n");
            RoadSb.append(getString(R.string.star_mileage)).append(RoadConfigManager.getInstance().getStartMileage()).append("\r\n");
            // Formatted with four decimals in the default locale, unlike the Locale.ENGLISH calls
            // further down, so for example an interval of 20 shows as 20.0000 with the locale's
            // decimal separator.
            RoadSb.append(getString(R.string.mileage_interval)).append(String.format("%.4f", RoadConfigManager.getInstance().getMileageInterval()));
            tvRoadStarSplash.setText(RoadSb.toString());
            // The modify link becomes an underlined road template link in this mode, matching the
            // road editor that onClickModify opens for the same identifier.
            tvModifyAttr.setText(getString(R.string.Modify_the_road_template));
            tvModifyAttr.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            // Reads the config from the directory captured above, so the shared RoadConfigManager
            // holds that config again after this screen has shown the viewed project's road
            // settings.
            RoadConfigManager.getInstance().readConfig(projectConfigDir);
        }

        //显示顺序为起算椭球、当前坐标系椭球、投影方式
        String startEllipsoid = getString(R.string.setting_item_coordinate_system) + "：" + projectBean.projectCoordinateSystemName;
        tvCoordSys.setText(startEllipsoid);

        // The source ellipsoid block is fixed text: WGS84 with semi-major axis 6378137.000 and
        // inverse flattening 298.257223563, not values read from the coordinate system file.
        StringBuilder srcSb = new StringBuilder();
        srcSb.append(getString(R.string.setting_coordinate_system_add_src_ellipsoid)).append("：WGS84").append("\r\n");
        srcSb.append(getString(R.string.skin_setting_coordinate_system_add_ellipsoid_major)).append("6378137.000\r\n");
        srcSb.append(getString(R.string.skin_setting_coordinate_system_add_ellipsoid_oblateness)).append("298.257223563\r\n");

        //机场模式使用CGS2000作为起算椭球
        if (ProgramConfigWrapper.GetInstance(ProjectAttrActivity.this).isAirport()) {
            // Clearing the builder drops the WGS84 lines so that only the airport source ellipsoid
            // text follows; the axis stays 6378137.000 and the inverse flattening becomes
            // 298.2572221.
            srcSb.setLength(0);
            srcSb.append(getString(R.string.setting_coordinate_system_add_src_ellipsoid)).append("：CGS2000").append("\r\n");
            srcSb.append(getString(R.string.skin_setting_coordinate_system_add_ellipsoid_major)).append("6378137.000\r\n");
            srcSb.append(getString(R.string.skin_setting_coordinate_system_add_ellipsoid_oblateness)).append("298.2572221").append("\r\n");
        }

        String coord = ProjectManage.GetInstance().GetProjectDataDirectory() + "/" + projectBean.projectNameString + "/" + projectBean.projectCoordinateSystemName;
        // Reads the parameters of the file opened in onCreate; every section below is derived from
        // this one object, and this local hides the field of the same name.
        CoordinateSystemParameter coordinateSystemParameter = ProjectCoordSystemManage.GetInstance().GetCoordinateSystemPar();
        EllipsoidPar ellipsoidPar = coordinateSystemParameter.getEllipPar();
        // The target ellipsoid is appended to the same builder as the source block, so both end up
        // in tvDestEllipsoid; axis and inverse flattening are appended with the default double to
        // string conversion.
        srcSb.append(getString(R.string.setting_coordinate_system_add_dest_ellipsoid)).append("：").append(ellipsoidPar.getStrName()).append("\r\n");
        srcSb.append(getString(R.string.skin_setting_coordinate_system_add_ellipsoid_major)).append(ellipsoidPar.getDbA()).append("\r\n");
        srcSb.append(getString(R.string.skin_setting_coordinate_system_add_ellipsoid_oblateness)).append(ellipsoidPar.getDbReFlat());
        tvDestEllipsoid.setText(srcSb.toString());

        StringBuilder pmSb = new StringBuilder();
        // Each projection family reads its own parameter struct from getProjPar and lists only the
        // fields it uses. Every branch starts with the projection name, obtained by indexing
        // ProjectType.values() with the SWIG enum value, so the two enums must share the same
        // ordinal order.
        switch (coordinateSystemParameter.getNProjType()) {
            case PT_GAUSS:
                DataProjTranMctor dataProjTranMctor = coordinateSystemParameter.getProjPar().getDptm();
                // Gauss, stereographic, UTM and dual stereographic all read the transverse
                // Mercator struct from getDptm and print the same seven lines: name, north and
                // east offsets, central meridian, base latitude, scale and projection height.
                pmSb.append(getString(R.string.setting_coordinate_system_add_projective_mode)).append("：").append(ControlDataSourceCoordinateSystemUtil.GetProjectiveModeDescribe(ProjectType.values()[coordinateSystemParameter.getNProjType().swigValue()])).append("\r\n");
                // Offsets go through CommonFunction.GetValueString, while every angle goes through
                // getStrDegreeFromDecimalDegree with the same arguments, so the same kind of value
                // shows the same way in every projection branch.
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_north)).append("：").append(CommonFunction.GetValueString(dataProjTranMctor.getDbN())).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_east)).append("：").append(CommonFunction.GetValueString(dataProjTranMctor.getDbE())).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_cent_merd)).append("：").append(CommonFunction.getStrDegreeFromDecimalDegree(dataProjTranMctor.getDbCentMerd(), 1, 8, true)).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_base_lat)).append("：").append(CommonFunction.getStrDegreeFromDecimalDegree(dataProjTranMctor.getDbBaseLat(), 1, 8, true)).append("\r\n");
                // A double passed to "%s" prints its plain Double string, so a scale of 0.9996
                // shows as 0.9996 with no padding or rounding.
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_scale)).append("：").append(String.format(Locale.ENGLISH, "%s", dataProjTranMctor.getDbScale())).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_prj_alt)).append("：").append(String.format(Locale.ENGLISH, "%s", dataProjTranMctor.getDbPrjAlt()));
                break;
            // Tangent and secant Mercator share the Mercator struct and differ from the transverse
            // branches by showing the cut latitude in place of scale and height.
            case PT_MKT_TANG:
            case PT_MKT_CUT:
                DataProjMKT dataProjMKT = coordinateSystemParameter.getProjPar().getDpm();
                pmSb.append(getString(R.string.setting_coordinate_system_add_projective_mode)).append("：").append(ControlDataSourceCoordinateSystemUtil.GetProjectiveModeDescribe(ProjectType.values()[coordinateSystemParameter.getNProjType().swigValue()])).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_north)).append("：").append(CommonFunction.GetValueString(dataProjMKT.getDbN())).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_east)).append("：").append(CommonFunction.GetValueString(dataProjMKT.getDbE())).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_cent_merd)).append("：").append(CommonFunction.getStrDegreeFromDecimalDegree(dataProjMKT.getDbCentMerd(), 1, 8, true)).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_base_lat)).append("：").append(CommonFunction.getStrDegreeFromDecimalDegree(dataProjMKT.getDbBaseLat(), 1, 8, true)).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_prj_cut_lat)).append("：").append(String.format(Locale.ENGLISH, "%s", dataProjMKT.getDbCutLat()));
                break;
            // Both Lambert variants print the two standard parallels and scale; the
            // single-latitude variant still shows both parallel lines.
            case PT_LAMBERT:
            case PT_LAMBERT_DUAL_LAT:
                DataProjLambert dataProjLambert = coordinateSystemParameter.getProjPar().getDpl();
                pmSb.append(getString(R.string.setting_coordinate_system_add_projective_mode)).append("：").append(ControlDataSourceCoordinateSystemUtil.GetProjectiveModeDescribe(ProjectType.values()[coordinateSystemParameter.getNProjType().swigValue()])).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_north)).append("：").append(CommonFunction.GetValueString(dataProjLambert.getDbN())).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_east)).append("：").append(CommonFunction.GetValueString(dataProjLambert.getDbE())).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_cent_merd)).append("：").append(CommonFunction.getStrDegreeFromDecimalDegree(dataProjLambert.getDbCentMerd(), 1, 8, true)).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_base_lat)).append("：").append(CommonFunction.getStrDegreeFromDecimalDegree(dataProjLambert.getDbBaseLat(), 1, 8, true)).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_prj_std_parallel_1)).append("：").append(CommonFunction.getStrDegreeFromDecimalDegree(dataProjLambert.getDbStdParallel1(), 1, 8, true)).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_prj_std_parallel_2)).append("：").append(CommonFunction.getStrDegreeFromDecimalDegree(dataProjLambert.getDbStdParallel2(), 1, 8, true)).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_scale)).append("：").append(String.format(Locale.ENGLISH, "%s", dataProjLambert.getDbScale()));
                break;
            // Both oblique Mercator variants show the center longitude and latitude, the azimuth
            // and bearing at the center, and scale; they have no central meridian or base latitude
            // line.
            case PT_OBLIQUE_MERCATOR:
            case PT_OBLIQUE_MERCATOR_HOTINE:
                DataProjObliqueMKT dataProjObliqueMKT = coordinateSystemParameter.getProjPar().getDpom();
                pmSb.append(getString(R.string.setting_coordinate_system_add_projective_mode)).append("：").append(ControlDataSourceCoordinateSystemUtil.GetProjectiveModeDescribe(ProjectType.values()[coordinateSystemParameter.getNProjType().swigValue()])).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_north)).append("：").append(CommonFunction.GetValueString(dataProjObliqueMKT.getDbN())).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_east)).append("：").append(CommonFunction.GetValueString(dataProjObliqueMKT.getDbE())).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_prj_lon_CentLng)).append("：").append(CommonFunction.getStrDegreeFromDecimalDegree(dataProjObliqueMKT.getDbCentLng(), 1, 8, true)).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_prj_lat_CentLat)).append("：").append(CommonFunction.getStrDegreeFromDecimalDegree(dataProjObliqueMKT.getDbCentLat(), 1, 8, true)).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_Cent_Azimuth)).append("：").append(CommonFunction.getStrDegreeFromDecimalDegree(dataProjObliqueMKT.getDbAzimuth(), 1, 8, true)).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_Cent_Bearing)).append("：").append(CommonFunction.getStrDegreeFromDecimalDegree(dataProjObliqueMKT.getDbBearing(), 1, 8, true)).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_scale)).append("：").append(String.format(Locale.ENGLISH, "%s", dataProjObliqueMKT.getDbScale()));
                break;
            // The RSO variant reads its own struct and shows azimuth in place of the bearing and
            // center point lines.
            case PT_OLIQUE_MERCATOR_RSO:
                DataProjMKTRSO dataProjMKTRSO = coordinateSystemParameter.getProjPar().getDpmr();
                pmSb.append(getString(R.string.setting_coordinate_system_add_projective_mode)).append("：").append(ControlDataSourceCoordinateSystemUtil.GetProjectiveModeDescribe(ProjectType.values()[coordinateSystemParameter.getNProjType().swigValue()])).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_north)).append("：").append(CommonFunction.GetValueString(dataProjMKTRSO.getDbN())).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_east)).append("：").append(CommonFunction.GetValueString(dataProjMKTRSO.getDbE())).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_cent_merd)).append("：").append(CommonFunction.getStrDegreeFromDecimalDegree(dataProjMKTRSO.getDbCentMerd(), 1, 8, true)).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_base_lat)).append("：").append(CommonFunction.getStrDegreeFromDecimalDegree(dataProjMKTRSO.getDbBaseLat(), 1, 8, true)).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_prj_azimuth)).append("：").append(CommonFunction.getStrDegreeFromDecimalDegree(dataProjMKTRSO.getDbAzimuth(), 1, 8, true)).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_scale)).append("：").append(String.format(Locale.ENGLISH, "%s", dataProjMKTRSO.getDbScale()));
                break;
            case PT_STEREO_GRAPHIC:
                DataProjTranMctor dataProjStereo = coordinateSystemParameter.getProjPar().getDptm();
                pmSb.append(getString(R.string.setting_coordinate_system_add_projective_mode)).append("：").append(ControlDataSourceCoordinateSystemUtil.GetProjectiveModeDescribe(ProjectType.values()[coordinateSystemParameter.getNProjType().swigValue()])).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_north)).append("：").append(CommonFunction.GetValueString(dataProjStereo.getDbN())).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_east)).append("：").append(CommonFunction.GetValueString(dataProjStereo.getDbE())).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_cent_merd)).append("：").append(CommonFunction.getStrDegreeFromDecimalDegree(dataProjStereo.getDbCentMerd(), 1, 8, true)).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_base_lat)).append("：").append(CommonFunction.getStrDegreeFromDecimalDegree(dataProjStereo.getDbBaseLat(), 1, 8, true)).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_scale)).append("：").append(String.format(Locale.ENGLISH, "%s", dataProjStereo.getDbScale())).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_prj_alt)).append("：").append(String.format(Locale.ENGLISH, "%s", dataProjStereo.getDbPrjAlt()));
                break;
            case PT_UTM:
                DataProjTranMctor dataProjTranMctorUtm = coordinateSystemParameter.getProjPar().getDptm();
                pmSb.append(getString(R.string.setting_coordinate_system_add_projective_mode)).append("：").append(ControlDataSourceCoordinateSystemUtil.GetProjectiveModeDescribe(ProjectType.values()[coordinateSystemParameter.getNProjType().swigValue()])).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_north)).append("：").append(CommonFunction.GetValueString(dataProjTranMctorUtm.getDbN())).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_east)).append("：").append(CommonFunction.GetValueString(dataProjTranMctorUtm.getDbE())).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_cent_merd)).append("：").append(CommonFunction.getStrDegreeFromDecimalDegree(dataProjTranMctorUtm.getDbCentMerd(), 1, 8, true)).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_base_lat)).append("：").append(CommonFunction.getStrDegreeFromDecimalDegree(dataProjTranMctorUtm.getDbBaseLat(), 1, 8, true)).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_scale)).append("：").append(String.format(Locale.ENGLISH, "%s", dataProjTranMctorUtm.getDbScale())).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_prj_alt)).append("：").append(String.format(Locale.ENGLISH, "%s", dataProjTranMctorUtm.getDbPrjAlt()));
                break;
            case PT_DUAL_STEREO:
                DataProjTranMctor dataProjDualStereo = coordinateSystemParameter.getProjPar().getDptm();
                pmSb.append(getString(R.string.setting_coordinate_system_add_projective_mode)).append("：").append(ControlDataSourceCoordinateSystemUtil.GetProjectiveModeDescribe(ProjectType.values()[coordinateSystemParameter.getNProjType().swigValue()])).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_north)).append("：").append(CommonFunction.GetValueString(dataProjDualStereo.getDbN())).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_east)).append("：").append(CommonFunction.GetValueString(dataProjDualStereo.getDbE())).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_cent_merd)).append("：").append(CommonFunction.getStrDegreeFromDecimalDegree(dataProjDualStereo.getDbCentMerd(), 1, 8, true)).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_base_lat)).append("：").append(CommonFunction.getStrDegreeFromDecimalDegree(dataProjDualStereo.getDbBaseLat(), 1, 8, true)).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_scale)).append("：").append(String.format(Locale.ENGLISH, "%s", dataProjDualStereo.getDbScale())).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_prj_alt)).append("：").append(String.format(Locale.ENGLISH, "%s", dataProjDualStereo.getDbPrjAlt()));
                break;
            // This variant defines the line by two points, so it lists two longitude and latitude
            // pairs after the base latitude and has no central meridian.
            case PT_OBLIQUE_MERCATOR_TWO:
                DataProjMKTTWO dataProjMKTTWO = coordinateSystemParameter.getProjPar().getDpmt();
                pmSb.append(getString(R.string.setting_coordinate_system_add_projective_mode)).append("：").append(ControlDataSourceCoordinateSystemUtil.GetProjectiveModeDescribe(ProjectType.values()[coordinateSystemParameter.getNProjType().swigValue()])).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_north)).append("：").append(CommonFunction.GetValueString(dataProjMKTTWO.getDbN())).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_east)).append("：").append(CommonFunction.GetValueString(dataProjMKTTWO.getDbE())).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_base_lat)).append("：").append(CommonFunction.getStrDegreeFromDecimalDegree(dataProjMKTTWO.getDbBaseLat(), 1, 8, true)).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_prj_lon_1)).append("：").append(CommonFunction.getStrDegreeFromDecimalDegree(dataProjMKTTWO.getDbLon1(), 1, 8, true)).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_prj_lat_1)).append("：").append(CommonFunction.getStrDegreeFromDecimalDegree(dataProjMKTTWO.getDbLat1(), 1, 8, true)).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_prj_lon_2)).append("：").append(CommonFunction.getStrDegreeFromDecimalDegree(dataProjMKTTWO.getDbLon2(), 1, 8, true)).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_prj_lat_2)).append("：").append(CommonFunction.getStrDegreeFromDecimalDegree(dataProjMKTTWO.getDbLat2(), 1, 8, true)).append("\r\n");
                pmSb.append(getString(R.string.setting_coordinate_system_add_eclipsoid_scale)).append("：").append(String.format(Locale.ENGLISH, "%s", dataProjMKTTWO.getDbScale()));
                break;
            // Any other projection type shows only its name, with no parameter lines.
            default:
                pmSb.append(getString(R.string.setting_coordinate_system_add_projective_mode)).append("：").append(ControlDataSourceCoordinateSystemUtil.GetProjectiveModeDescribe(ProjectType.values()[coordinateSystemParameter.getNProjType().swigValue()]));
                break;
        }
        tvProjectiveMode.setText(pmSb.toString());

        // Each parameter set carries its own valid flag; a set that is not valid hides its whole
        // section, so no stale text from an earlier updateUI call stays visible.
        TranParm sevenParm = coordinateSystemParameter.getSevenPar();
        if (sevenParm.getBValid()) {
            // Translations use six decimals. Rotations are multiplied by 3600 and scale becomes
            // (scale − 1) × 1000000, so a scale of 1.0000025 shows as 2.50000000 and a rotation of
            // 0.0001 shows as 0.36000000.
            String showSevenParam = String.format("%s\r\n", this.getResources().getString(R.string.titleProgramUseSevenParam)) +
                    String.format(Locale.ENGLISH, "%s：%.6f\r\n", this.getResources().getString(R.string.setting_coordinate_system_parm_X), sevenParm.getDbX()) +
                    String.format(Locale.ENGLISH, "%s：%.6f\r\n", this.getResources().getString(R.string.setting_coordinate_system_parm_Y), sevenParm.getDbY()) +
                    String.format(Locale.ENGLISH, "%s：%.6f\r\n", this.getResources().getString(R.string.setting_coordinate_system_parm_Z), sevenParm.getDbZ()) +
                    String.format(Locale.ENGLISH, "%s：%.8f\r\n", this.getResources().getString(R.string.setting_coordinate_system_parm_A), sevenParm.getDbRotX() * 3600) + //旋转角、比例因子显示时转化为秒、ppm
                    String.format(Locale.ENGLISH, "%s：%.8f\r\n", this.getResources().getString(R.string.setting_coordinate_system_parm_B), sevenParm.getDbRotY() * 3600) +
                    String.format(Locale.ENGLISH, "%s：%.8f\r\n", this.getResources().getString(R.string.setting_coordinate_system_parm_R), sevenParm.getDbRotZ() * 3600) +
                    String.format(Locale.ENGLISH, "%s：%.8f", this.getResources().getString(R.string.setting_coordinate_system_parm7_Scale), (sevenParm.getDbScl() - 1) * 1000000);
            tvSevenParam.setText(showSevenParam);

            // The VISIBLE set here can still be undone by the total station block at the end of
            // this method, which runs last and hides this section unconditionally.
            findViewById(R.id.llSevenParam).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.llSevenParam).setVisibility(View.GONE);
        }

        TranParm4 fourParm = coordinateSystemParameter.getFourPar();
        if (fourParm.getBValid()) {
            // The rotation goes through ControlGlobalConstant.showAngleforDif as a string, and the
            // scale uses eighteen decimals, so 1.0 shows as 1.000000000000000000.
            String showFourParam = String.format("%s\r\n", this.getResources().getString(R.string.titleProgramUseFourParam)) +
                    String.format(Locale.ENGLISH, "%s：%.6f\r\n", this.getResources().getString(R.string.setting_coordinate_system_add_eclipsoid_north), fourParm.getDbN()) +
                    String.format(Locale.ENGLISH, "%s：%.6f\r\n", this.getResources().getString(R.string.setting_coordinate_system_add_eclipsoid_east), fourParm.getDbE()) +
                    String.format(Locale.ENGLISH, "%s：%s\r\n", this.getResources().getString(R.string.setting_coordinate_system_add_eclipsoid_prj_azimuth), ControlGlobalConstant.showAngleforDif(fourParm.getDbRot())) +
                    String.format(Locale.ENGLISH, "%s：%.18f", this.getResources().getString(R.string.setting_coordinate_system_parm4_Scale), fourParm.getDbScl());
            tvParamFour.setText(showFourParam);

            findViewById(R.id.llFourParam).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.llFourParam).setVisibility(View.GONE);
        }

        CorrectParm correctParm = coordinateSystemParameter.getCorrectPar();
        if (correctParm.getBValid()) {
            // Correction offsets are appended after their labels with no separator and formatted
            // by GetValueString; the three lines are north, east and height.
            String showCorrectParam = String.format("%s\r\n", this.getResources().getString(R.string.titleProgramUseCorrectionParam)) +
                    this.getResources().getString(R.string.TitleCollectConditionCorrectParamResultX) + CommonFunction.GetValueString(correctParm.getDbN()) + "\r\n" +
                    this.getResources().getString(R.string.TitleCollectConditionCorrectParamResultY) + CommonFunction.GetValueString(correctParm.getDbE()) + "\r\n" +
                    this.getResources().getString(R.string.TitleCollectConditionCorrectParamResultH) + CommonFunction.GetValueString(correctParm.getDbH());
            // In this and the height fitting section, visibility is set before the text, unlike
            // the seven- and four-parameter sections; the order has no effect since both calls
            // happen before the next layout pass.
            findViewById(R.id.llCorrectParm).setVisibility(View.VISIBLE);
            tvCorrectParam.setText(showCorrectParam);
        } else {
            findViewById(R.id.llCorrectParm).setVisibility(View.GONE);
        }

        FitParm hFitParm = coordinateSystemParameter.getHFitPar();
        if (hFitParm.getBValid()) {
            // Precision grows with the coefficient order: A0 uses six decimals, A1 and A2 ten, A3
            // to A5 fifteen, and the closing north and east values six.
            String showHFitParam = String.format("%s\r\n", this.getResources().getString(R.string.titleProgramUseHeightFittingParam)) +
                    String.format(Locale.ENGLISH, "A0：%.6f\r\n", hFitParm.getDbA0()) +
                    String.format(Locale.ENGLISH, "A1：%.10f\r\n", hFitParm.getDbA1()) +
                    String.format(Locale.ENGLISH, "A2：%.10f\r\n", hFitParm.getDbA2()) +
                    String.format(Locale.ENGLISH, "A3：%.15f\r\n", hFitParm.getDbA3()) +
                    String.format(Locale.ENGLISH, "A4：%.15f\r\n", hFitParm.getDbA4()) +
                    String.format(Locale.ENGLISH, "A5：%.15f\r\n", hFitParm.getDbA5()) +
                    String.format(Locale.ENGLISH, "%s：%.6f\r\n", this.getResources().getString(R.string.setting_coordinate_system_add_eclipsoid_north), hFitParm.getDbN()) +
                    String.format(Locale.ENGLISH, "%s：%.6f", this.getResources().getString(R.string.setting_coordinate_system_add_eclipsoid_east), hFitParm.getDbE());
            findViewById(R.id.llHFitParm).setVisibility(View.VISIBLE);
            tvHFitParam.setText(showHFitParam);
        } else {
            findViewById(R.id.llHFitParm).setVisibility(View.GONE);
        }

        // The string array is indexed directly by the elevation type's SWIG value, so its entries
        // must follow that enum's order.
        String[] array = getResources().getStringArray(R.array.elv_cale_type_array);
        int calType = coordinateSystemParameter.getElvCalcType().swigValue();
        // Only values 0 to 4 are shown; for any other value tvElvCalcType is not set and keeps its
        // layout text or the text from an earlier updateUI call.
        if (calType >= 0 && calType < 5) {
            String showElvCalcType;
            // Type 0 shows only the type name; any other type adds a second line with the model
            // file name.
            if (calType == 0) {
                showElvCalcType = String.format("%s：%s", this.getResources().getString(R.string.setting_coordinate_system_add_elv_cale_type), array[calType]);
            } else {
                String elvFileName;
                // An empty file name is replaced by the "not param" label, so a type of 2 with no
                // file shows the type and that label on two lines.
                if (coordinateSystemParameter.getStrElvModeFileName().isEmpty()) {
                    elvFileName = this.getResources().getString(R.string.setting_coordinate_system_add_use_not_param);
                } else {
                    elvFileName = coordinateSystemParameter.getStrElvModeFileName();
                }
                showElvCalcType = String.format("%s：%s\r\n", this.getResources().getString(R.string.setting_coordinate_system_add_elv_cale_type), array[calType]) +
                        String.format("%s：%s", this.getResources().getString(R.string.setting_coordinate_system_add_elv_mode_file), elvFileName);
            }
            tvElvCalcType.setText(showElvCalcType);
        }

        // This block runs last in updateUI so that it overrides every VISIBLE set above; the
        // project name block and the road block are not affected.
        if (ProgramConfigWrapper.GetInstance(getApplicationContext()).isTotalStation()) { //全站仪不显示坐标系参数
            findViewById(R.id.llCoordSys).setVisibility(View.GONE);
            findViewById(R.id.llDestEllipsoid).setVisibility(View.GONE);
            findViewById(R.id.llProjectiveMode).setVisibility(View.GONE);
            findViewById(R.id.llSevenParam).setVisibility(View.GONE);
            findViewById(R.id.llFourParam).setVisibility(View.GONE);
            findViewById(R.id.llCorrectParm).setVisibility(View.GONE);
            findViewById(R.id.llHFitParm).setVisibility(View.GONE);
            findViewById(R.id.llElvCalcType).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The edited bean is only taken back when the coordinate system editor reports RESULT_OK;
        // data is then read without a null check, so that editor must return an intent carrying
        // EXTRA_BEAN.
        if (resultCode == RESULT_OK && requestCode == MODIFY_ATTR_CODE) {
            // Replaces the displayed bean before re-rendering, so a renamed coordinate system file
            // shows in the coordinate system line.
            projectBean = (LoadProjectListRetainedFragment.TrasnferData) data.getSerializableExtra(EXTRA_BEAN);
            updateUI();
        } else if (requestCode == 1111) {
            if (resultCode == RESULT_OK) {
                ShowTipsInfo(getString(R.string.modify_project_attr_ok));
                updateUI();
            }
        }
    }

    /**
     * Rewrites the viewed project's coordinate system file and returns whether the save steps
     * succeeded. The parameters are reloaded from disk, saved to a temporary file, then copied
     * over the file in the project directory, and the shared transform is reloaded when the
     * project is the current one.
     */
    private boolean modifyCoordinateSys() {
        boolean ret = false;
        String sysFileName = ProjectManage.GetInstance().GetProjectDataDirectory() + "/" + projectBean.projectNameString + "/" + projectBean.projectCoordinateSystemName;
        // Opens the project's file into the shared manager again before reading its parameters, so
        // the saved copy starts from what is on disk.
        ProjectCoordSystemManage.GetInstance().OpenSystemFile(sysFileName);
        coordinateSystemParameter = ProjectCoordSystemManage.GetInstance().GetCoordinateSystemPar();
        // Hands the parameters and file path to the coordinate system UI data holder before the
        // save below.
        ControlDataSourceCoordinateSystem.InitCoordSysUIdata(sysFileName, coordinateSystemParameter);

        // The suffix check is case insensitive, so "site1" becomes "site1.sys" while "SITE1.SYS"
        // stays unchanged; projectBean itself is changed, so every later path uses the suffixed
        // name.
        if (projectBean.projectCoordinateSystemName.toLowerCase().indexOf(".sys") < 0) {
            projectBean.projectCoordinateSystemName += ".sys";
        }
        // A separate manager writes the temporary file, leaving the shared
        // ProjectCoordSystemManage state as loaded above.
        CCoordinateSystemManage ccoordMac = new CCoordinateSystemManage();
        ccoordMac.SetCoordinateSystemPar(coordinateSystemParameter);
        // When writing the temporary file fails, nothing in the project directory is touched and
        // false is returned.
        if (ccoordMac.SaveasFile(ProjectManage.GetInstance().GetTempDirectory() + "/" + projectBean.projectCoordinateSystemName)) {
            // Persists the shared road config once the temporary save has succeeded.
            RoadConfigManager.getInstance().saveConfig();
            //首先修改对应名字的坐标系文件
            String oldCoordCsFileName = ProjectManage.GetInstance().GetProjectDataDirectory() + "/" + projectBean.projectNameString + "/";
            String deleteOldSysFileName = oldCoordCsFileName + projectBean.projectCoordinateSystemName;
            File oldSysFile = new File(deleteOldSysFileName);
            // The old file is deleted before the copy; the delete result and the copy result are
            // not checked, so a failed copy can leave the project without this file while ret is
            // still computed below.
            if (oldSysFile.exists()) {
                oldSysFile.delete();
            }
            IOFileManage.copyFile(ProjectManage.GetInstance().GetTempDirectory() + "/" + projectBean.projectCoordinateSystemName, oldCoordCsFileName + projectBean.projectCoordinateSystemName);
            // Only the current project reloads the shared manager from the new file, marks its
            // parameters as checked, saves and rebuilds the transform; for other projects the
            // shared state is left as is.
            if (projectBean.isCurrent) {
                ProjectCoordSystemManage.GetInstance().initManage();
                ProjectCoordSystemManage.GetInstance().OpenSystemFile(oldCoordCsFileName + projectBean.projectCoordinateSystemName);
                ProjectCoordSystemManage.GetInstance().setChcekPar(true);
                ProjectCoordSystemManage.GetInstance().Save();
                ProjectManage.GetInstance().reSetCoordTransform();
            }

            //然后需要查看是否重新保存了坐标系，如果是需要把对应的坐标系文件也改了
            ProjectConfig projectConfig = new ProjectConfig();
            // Project file path: the project's own directory holding a file named after the
            // project with the ".gp" extension.
            String projectFileName = ProjectManage.GetInstance().GetProjectDataDirectory() + "/" + projectBean.projectNameString + "/" + projectBean.projectNameString + ".gp";
            // With app_identifier 52 the road config is saved a second time at this point.
            if (ControlDataSourceGlobalUtil.app_identifier == 52) {
                RoadConfigManager.getInstance().saveConfig();
            }

            if (projectBean.projectCoordinateSystemName.compareTo(projectBean.projectCoordinateSystemName) == 0) {
                ret = true;
            } else if (projectConfig.LoadformFile(projectFileName)) {
                projectConfig.setProjName(projectBean.projectCoordinateSystemName);
                if (!projectConfig.SaveasFile(ProjectManage.GetInstance().GetProjectDataDirectory() + "/" + projectBean.projectNameString + "/" + projectBean.projectNameString + ".gp")) {
                    ret = false;
                } else {
                    ret = true;
                }
            } else {
                ret = false;
            }
            return ret;
        }
        // Reached only when the temporary save failed, so ret is still its initial false here.
        return ret;
    }

    /**
     * Convenience entry point that passes only the bean; since no "showProjectName" extra is set,
     * the project name block stays visible.
     */
    public static void launch(Context context, LoadProjectListRetainedFragment.TrasnferData bean) {
        Intent intent = new Intent(context, ProjectAttrActivity.class);
        intent.putExtra(EXTRA_BEAN, bean);
        context.startActivity(intent);
    }
}
