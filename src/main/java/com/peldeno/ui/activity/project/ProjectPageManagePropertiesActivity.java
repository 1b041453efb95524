/*
 * Shows a read-only summary of the currently open project and its coordinate system settings, and
 * lets the user open the project editor. initUI reads the project basics from the ProjectManage
 * singleton. It then opens the project's coordinate system file through the
 * ProjectCoordSystemManage singleton and turns the returned CoordinateSystemParameter into text
 * blocks: ellipsoid, projection, seven- and four-parameter transforms, correction, height fitting
 * and elevation calculation type. The edit button starts ProjectPageManageAddModifyActivity with
 * request code 100, and its return rebuilds the whole screen by calling initUI again.
 */
package com.peldeno.ui.activity.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;
import com.peldeno.utils.ControlGlobalConstant;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.basiccommon.ControlDataSourceCoordinateSystemUtil;
import com.garnovex.coordtransform.CCoordTransform;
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

import java.util.Locale;

public class ProjectPageManagePropertiesActivity extends CustomActivity implements View.OnClickListener {
    /**
     * When true, the modify button shows a tip instead of opening the editor; it starts false.
     */
    private boolean mbEncrypt = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The action bar title is set before initUI, which inflates the content and fills every
        // text view.
        super.onCreate(savedInstanceState);
        getActionBar().setTitle(getString(R.string.project_properties_text));
        initUI();
    }

    private void initUI() {
        // Calling setContentView here, rather than in onCreate, re-inflates the layout on every
        // initUI call, so a rebuild after editing starts from the layout's default visibilities
        // and texts and does not keep blocks shown by an earlier pass.
        setContentView(R.layout.layout_project_manage_properties);
        findViewById(R.id.BtProjectModifyProperse).setOnClickListener(this);
        //基础信息
        String strOut = getString(R.string.ProgramItemProgramName) + ":" + ProjectManage.GetInstance().GetProjectName() + "\r\n"
                + getString(R.string.project_properties_path) + ":" + ProjectManage.GetInstance().GetProjectDirectory() + "\r\n"
                + getString(R.string.ProgramItemCreateTime) + ":" + ProjectManage.GetInstance().getCreateTime() + "\r\n"
                + getString(R.string.ProgramItemCollectPerson) + ":" + ProjectManage.GetInstance().getOperator()+ "\r\n"
                + getString(R.string.project_propese_tips) + ":" + ProjectManage.GetInstance().getRemark();
        // The block holds name, directory, create time, operator and remark, one per line, each as
        // a localized label, a colon and the value from the ProjectManage singleton, separated by
        // CRLF.
        setControlTxt(R.id.TextViewProjectName, strOut);
        //坐标体系信息
        setControlTxt(R.id.textviewCoordSys, getString(R.string.setting_item_coordinate_system) + ":" +
                ProjectManage.GetInstance().getProjName());
        // 引用坐标体系信息
        String resultDescribe = getString(R.string.setting_coordinate_system_add_src_ellipsoid) + ":WGS84" + "\r\n"
                + getString(R.string.setting_coordinate_system_add_ellipsoid_major) + "6378137.000" + "\r\n" +
                getString(R.string.setting_coordinate_system_add_ellipsoid_oblateness) + "298.257223563";
        // The source block above is fixed text for WGS84 rather than read from the file; this
        // trailing CRLF separates it from the destination ellipsoid lines the lookup loop appends.
        resultDescribe += "\r\n";

        // The coordinate system file path is the project directory joined by "/" with the name
        // returned by getProjName, the same name shown in the coordinate system line above.
        final String filePath=ProjectManage.GetInstance().GetProjectDirectory()+"/"+ProjectManage.GetInstance().getProjName();
        CCoordinateSystemManage coordinateSystemManage = new CCoordinateSystemManage();
        coordinateSystemManage.LoadformFile(filePath);

        // initManage is called on the shared singleton before OpenSystemFile, and the parameters
        // are read only after the file is opened, so every value below comes from this project's
        // file.
        ProjectCoordSystemManage.GetInstance().initManage();
        ProjectCoordSystemManage.GetInstance().OpenSystemFile(filePath);
        CoordinateSystemParameter coordinateSystemParameter = ProjectCoordSystemManage.GetInstance().GetCoordinateSystemPar();

        // Only the ellipsoid's name is used from here; the displayed major axis and flattening
        // come from the matching entry in the CCoordTransform catalogue.
        EllipsoidPar ellipsoidPar = coordinateSystemParameter.getEllipPar();

        CCoordTransform coordTransform = new CCoordTransform();
        EllipsoidPar thisEllipsoidPar = new EllipsoidPar();
        // Walks the ellipsoid catalogue by index until GetEllipsoidByIndex returns false, filling
        // thisEllipsoidPar on each step. An empty catalogue ends at index 0 with nothing written.
        for(int index = 0; coordTransform.GetEllipsoidByIndex(index,thisEllipsoidPar); index++)
        {
            // Names are compared ignoring case. If no entry matches, textviewDestEllipsoid is
            // never set, so not even the WGS84 source lines appear. A second match would append a
            // further block to the already extended resultDescribe.
            if(ellipsoidPar.getStrName().equalsIgnoreCase(thisEllipsoidPar.getStrName()))
            {
                resultDescribe += getString(R.string.setting_coordinate_system_add_dest_ellipsoid) + ":" + thisEllipsoidPar.getStrName() + "\r\n"
                        + getString(R.string.setting_coordinate_system_add_ellipsoid_major) + String.valueOf(thisEllipsoidPar.getDbA()) + "\r\n" +
                        getString(R.string.setting_coordinate_system_add_ellipsoid_oblateness) + String.valueOf(thisEllipsoidPar.getDbReFlat());
                setControlTxt(R.id.textviewDestEllipsoid, resultDescribe);
            }
        }

        // Starts empty, so a projection type with no case below leaves the projection text empty
        // even though its layout is still made visible.
        String projectiveModeDescribe = "";
        // Each case reads the parameter object that belongs to its projection family and builds
        // label:value lines joined by CRLF. Grouped cases such as the two Lambert variants share
        // one parameter object and one layout of lines.
        switch (coordinateSystemParameter.getNProjType()) {
            case PT_LAMBERT:
            case PT_LAMBERT_DUAL_LAT:
            {
                DataProjLambert dpl = coordinateSystemParameter.getProjPar().getDpl();
                // The native enum is mapped to ProjectType by using its swig value as an index
                // into ProjectType.values(), which requires ProjectType's declaration order to
                // match the native numbering exactly; otherwise the wrong name is shown or the
                // index is out of range.
                String projectiveMode = ControlDataSourceCoordinateSystemUtil.GetProjectiveModeDescribe(ProjectType.values()[coordinateSystemParameter.getNProjType().swigValue()]);
                // False northing and easting go through GetValueString and angles through
                // getStrDegreeFromDecimalDegree. The scale uses one decimal with Locale.ENGLISH,
                // so the separator is always a dot, and 0.9996 would print as 1.0.
                projectiveModeDescribe += getString(R.string.setting_coordinate_system_add_projective_mode) + ":" + projectiveMode + "\r\n"
                        + getString(R.string.setting_coordinate_system_add_eclipsoid_north) + ":" +
                        CommonFunction.GetValueString(dpl.getDbN())
                        + "\r\n" + getString(R.string.setting_coordinate_system_add_eclipsoid_east) + ":" +
                        CommonFunction.GetValueString(dpl.getDbE())
                        + "\r\n" + getString(R.string.setting_coordinate_system_add_eclipsoid_cent_merd) + ":" +
                        CommonFunction.getStrDegreeFromDecimalDegree(dpl.getDbCentMerd(), 1, 8, true)
                        + "\r\n" + getString(R.string.setting_coordinate_system_add_eclipsoid_base_lat) + ":" +
                        CommonFunction.getStrDegreeFromDecimalDegree(dpl.getDbBaseLat(), 1, 8, true)
                        + "\r\n" + getString(R.string.setting_coordinate_system_add_eclipsoid_prj_std_parallel_1) + ":" +
                        CommonFunction.getStrDegreeFromDecimalDegree(dpl.getDbStdParallel1(), 1, 8, true)
                        + "\r\n" + getString(R.string.setting_coordinate_system_add_eclipsoid_prj_std_parallel_2) + ":" +
                        CommonFunction.getStrDegreeFromDecimalDegree(dpl.getDbStdParallel2(), 1, 8, true)
                        + "\r\n" + getString(R.string.setting_coordinate_system_add_eclipsoid_scale) + ":" +
                        String.format(Locale.ENGLISH, "%.1f", dpl.getDbScale());
            }
            break;
            case PT_GAUSS:
            case PT_UTM:
            case PT_STEREO_GRAPHIC:
            case PT_DUAL_STEREO:
            {
                // Gauss, UTM and both stereographic types all read the transverse Mercator
                // parameter set.
                DataProjTranMctor dptm = coordinateSystemParameter.getProjPar().getDptm();
                String projectiveMode = ControlDataSourceCoordinateSystemUtil.GetProjectiveModeDescribe(ProjectType.values()[coordinateSystemParameter.getNProjType().swigValue()]);
                // Unlike the other families, the scale here is printed through GetValueString with
                // 4 as its second argument, and a projection altitude line follows, printed with
                // one decimal.
                projectiveModeDescribe += getString(R.string.setting_coordinate_system_add_projective_mode) + ":" + projectiveMode + "\r\n"
                        + getString(R.string.setting_coordinate_system_add_eclipsoid_north) + ":" +
                        CommonFunction.GetValueString(dptm.getDbN())
                        + "\r\n" + getString(R.string.setting_coordinate_system_add_eclipsoid_east) + ":" +
                        CommonFunction.GetValueString(dptm.getDbE())
                        + "\r\n" + getString(R.string.setting_coordinate_system_add_eclipsoid_cent_merd) + ":" +
                        CommonFunction.getStrDegreeFromDecimalDegree(dptm.getDbCentMerd(), 1, 8, true)
                        + "\r\n" + getString(R.string.setting_coordinate_system_add_eclipsoid_base_lat) + ":" +
                        CommonFunction.getStrDegreeFromDecimalDegree(dptm.getDbBaseLat(), 1, 8, true)
                        + "\r\n" + getString(R.string.setting_coordinate_system_add_eclipsoid_scale) + ":" +
                        CommonFunction.GetValueString(dptm.getDbScale(), 4)
                        + "\r\n" + getString(R.string.setting_coordinate_system_add_eclipsoid_prj_alt) + ":" +
                        String.format(Locale.ENGLISH, "%.1f", dptm.getDbPrjAlt());
            }
            break;

            case PT_MKT_TANG:
            case PT_MKT_CUT:
            {
                // Both Mercator variants share DataProjMKT; the last line shows the cut latitude
                // with one decimal instead of an angle string.
                DataProjMKT dpm = coordinateSystemParameter.getProjPar().getDpm();
                String projectiveMode = ControlDataSourceCoordinateSystemUtil.GetProjectiveModeDescribe(ProjectType.values()[coordinateSystemParameter.getNProjType().swigValue()]);
                projectiveModeDescribe += getString(R.string.setting_coordinate_system_add_projective_mode) + ":" + projectiveMode + "\r\n"
                        + getString(R.string.setting_coordinate_system_add_eclipsoid_north) + ":" +
                        CommonFunction.GetValueString(dpm.getDbN())
                        + "\r\n" + getString(R.string.setting_coordinate_system_add_eclipsoid_east) + ":" +
                        CommonFunction.GetValueString(dpm.getDbE())
                        + "\r\n" + getString(R.string.setting_coordinate_system_add_eclipsoid_cent_merd) + ":" +
                        CommonFunction.getStrDegreeFromDecimalDegree(dpm.getDbCentMerd(), 1, 8, true)
                        + "\r\n" + getString(R.string.setting_coordinate_system_add_eclipsoid_base_lat) + ":" +
                        CommonFunction.getStrDegreeFromDecimalDegree(dpm.getDbBaseLat(), 1, 8, true)
                        + "\r\n" + getString(R.string.setting_coordinate_system_add_eclipsoid_prj_cut_lat) + ":" +
                        String.format(Locale.ENGLISH, "%.1f", dpm.getDbCutLat());
            }
            break;
            case PT_OLIQUE_MERCATOR_RSO:
            {
                // RSO adds an azimuth angle between the base latitude and the scale.
                DataProjMKTRSO dpmr = coordinateSystemParameter.getProjPar().getDpmr();
                String projectiveMode = ControlDataSourceCoordinateSystemUtil.GetProjectiveModeDescribe(ProjectType.values()[coordinateSystemParameter.getNProjType().swigValue()]);
                projectiveModeDescribe += getString(R.string.setting_coordinate_system_add_projective_mode) + ":" + projectiveMode + "\r\n"
                        + getString(R.string.setting_coordinate_system_add_eclipsoid_north) + ":" +
                        CommonFunction.GetValueString(dpmr.getDbN())
                        + "\r\n" + getString(R.string.setting_coordinate_system_add_eclipsoid_east) + ":" +
                        CommonFunction.GetValueString(dpmr.getDbE())
                        + "\r\n" + getString(R.string.setting_coordinate_system_add_eclipsoid_cent_merd) + ":" +
                        CommonFunction.getStrDegreeFromDecimalDegree(dpmr.getDbCentMerd(), 1, 8, true)
                        + "\r\n" + getString(R.string.setting_coordinate_system_add_eclipsoid_base_lat) + ":" +
                        CommonFunction.getStrDegreeFromDecimalDegree(dpmr.getDbBaseLat(), 1, 8, true)
                        + "\r\n" + getString(R.string.setting_coordinate_system_add_eclipsoid_prj_azimuth) + ":" +
                        CommonFunction.getStrDegreeFromDecimalDegree(dpmr.getDbAzimuth(), 1, 8, true)
                        + "\r\n" + getString(R.string.setting_coordinate_system_add_eclipsoid_scale) + ":" +
                        String.format(Locale.ENGLISH, "%.1f", dpmr.getDbScale());
            }
            break;
            case PT_OBLIQUE_MERCATOR_TWO:
            {
                // The two-point oblique Mercator lists base latitude and then two
                // longitude/latitude pairs; it has no central meridian line.
                DataProjMKTTWO dpmt = coordinateSystemParameter.getProjPar().getDpmt();
                String projectiveMode = ControlDataSourceCoordinateSystemUtil.GetProjectiveModeDescribe(ProjectType.values()[coordinateSystemParameter.getNProjType().swigValue()]);
                projectiveModeDescribe += getString(R.string.setting_coordinate_system_add_projective_mode) + ":" + projectiveMode + "\r\n"
                        + getString(R.string.setting_coordinate_system_add_eclipsoid_north) + ":" +
                        CommonFunction.GetValueString(dpmt.getDbN())
                        + "\r\n" + getString(R.string.setting_coordinate_system_add_eclipsoid_east) + ":" +
                        CommonFunction.GetValueString(dpmt.getDbE())
                        + "\r\n" + getString(R.string.setting_coordinate_system_add_eclipsoid_base_lat) + ":" +
                        CommonFunction.getStrDegreeFromDecimalDegree(dpmt.getDbBaseLat(), 1, 8, true)
                        + "\r\n" + getString(R.string.setting_coordinate_system_add_eclipsoid_prj_lon_1) + ":" +
                        CommonFunction.getStrDegreeFromDecimalDegree(dpmt.getDbLon1(), 1, 8, true)
                        + "\r\n" + getString(R.string.setting_coordinate_system_add_eclipsoid_prj_lat_1) + ":" +
                        CommonFunction.getStrDegreeFromDecimalDegree(dpmt.getDbLat1(), 1, 8, true)
                        + "\r\n" + getString(R.string.setting_coordinate_system_add_eclipsoid_prj_lon_2) + ":" +
                        CommonFunction.getStrDegreeFromDecimalDegree(dpmt.getDbLon2(), 1, 8, true)
                        + "\r\n" + getString(R.string.setting_coordinate_system_add_eclipsoid_prj_lat_2) +
                        ":" + CommonFunction.getStrDegreeFromDecimalDegree(dpmt.getDbLat2(), 1, 8, true)
                        + "\r\n" + getString(R.string.setting_coordinate_system_add_eclipsoid_scale) + ":" +
                        String.format(Locale.ENGLISH, "%.1f", dpmt.getDbScale());
            }
            break;
            case PT_OBLIQUE_MERCATOR:
            case PT_OBLIQUE_MERCATOR_HOTINE:
            {
                // Both oblique Mercator variants share DataProjObliqueMKT and show centre
                // longitude, centre latitude, azimuth and bearing as angle strings.
                DataProjObliqueMKT dpom = coordinateSystemParameter.getProjPar().getDpom();
                String projectiveMode = ControlDataSourceCoordinateSystemUtil.GetProjectiveModeDescribe(ProjectType.values()[coordinateSystemParameter.getNProjType().swigValue()]);
                projectiveModeDescribe += getString(R.string.setting_coordinate_system_add_projective_mode) + ":" + projectiveMode + "\r\n"
                        + getString(R.string.setting_coordinate_system_add_eclipsoid_north) + ":" +
                        CommonFunction.GetValueString(dpom.getDbN())
                        + "\r\n" + getString(R.string.setting_coordinate_system_add_eclipsoid_east) + ":" +
                        CommonFunction.GetValueString(dpom.getDbE())
                        + "\r\n" + getString(R.string.setting_coordinate_system_add_eclipsoid_prj_lon_CentLng) + ":" +
                        CommonFunction.getStrDegreeFromDecimalDegree(dpom.getDbCentLng(), 1, 8, true)
                        + "\r\n" + getString(R.string.setting_coordinate_system_add_eclipsoid_prj_lat_CentLat) + ":" +
                        CommonFunction.getStrDegreeFromDecimalDegree(dpom.getDbCentLat(), 1, 8, true)
                        + "\r\n" + getString(R.string.setting_coordinate_system_add_eclipsoid_Cent_Azimuth) + ":" +
                        CommonFunction.getStrDegreeFromDecimalDegree(dpom.getDbAzimuth(), 1, 8, true)
                        + "\r\n" + getString(R.string.setting_coordinate_system_add_eclipsoid_Cent_Bearing) + ":" +
                        CommonFunction.getStrDegreeFromDecimalDegree(dpom.getDbBearing(), 1, 8, true)
                        + "\r\n" + getString(R.string.setting_coordinate_system_add_eclipsoid_scale) + ":" +
                        String.format(Locale.ENGLISH, "%.1f", dpom.getDbScale());
            }
            break;
            case PT_STEREO_GRAPHIC_70:
            {
                // The two stereographic 70 and 30 types display only their mode name and no
                // numeric parameters.
                projectiveModeDescribe += getString(R.string.setting_coordinate_system_add_projective_mode) + ":" +
                        getString(R.string.setting_coordinate_system_pt_stereo_graphic_70);
            }
            break;
            case PT_STEREO_GRAPHIC_30:
            {
                projectiveModeDescribe += getString(R.string.setting_coordinate_system_add_projective_mode) + ":" +
                        getString(R.string.setting_coordinate_system_pt_stereo_graphic_30);
            }
            break;
            case PT_NULL:{
                // For no projection, the mode line carries the "not used" string instead of a
                // projection name.
                projectiveModeDescribe += getString(R.string.setting_coordinate_system_add_projective_mode) + ":" +
                        getString(R.string.setting_coordinate_system_add_use_not_param);

            }
            break;

            default:
                break;
        }
        // The projection block is always shown, unlike the transform blocks below, which appear
        // only when valid.
        findViewById(R.id.LayoutProjectiveMode).setVisibility(View.VISIBLE);
        setControlTxt(R.id.textviewProjectiveMode, projectiveModeDescribe);


        // Each block below is made visible and filled only when its parameter set reports
        // getBValid. Otherwise its layout and text stay as inflated by setContentView.
        TranParm sevenParm = coordinateSystemParameter.getSevenPar();
        if (sevenParm.getBValid()) {
            findViewById(R.id.LayoutTranParm).setVisibility(View.VISIBLE);
            String strSevenTranParm = String.format("%s\r\n",getResources().getString(R.string.titleProgramUseSevenParam));

            // These String.format calls pass no Locale, so the decimal separator follows the
            // device's default locale, unlike the Locale.ENGLISH projection scales.
            strSevenTranParm += String.format("%s:%.6f\r\n",getResources().getString(R.string.setting_coordinate_system_parm_X),
                    sevenParm.getDbX());
            strSevenTranParm += String.format("%s:%.6f\r\n",getResources().getString(R.string.setting_coordinate_system_parm_Y),
                    sevenParm.getDbY());
            strSevenTranParm += String.format("%s:%.6f\r\n",getResources().getString(R.string.setting_coordinate_system_parm_Z),
                    sevenParm.getDbZ());
            // Rotations are multiplied by 3600 before display, e.g. 0.001 is shown as 3.60000000.
            strSevenTranParm += String.format("%s:%.8f\r\n",getResources().getString(R.string.setting_coordinate_system_parm_A),
                    sevenParm.getDbRotX()*3600);
            strSevenTranParm += String.format("%s:%.8f\r\n",getResources().getString(R.string.setting_coordinate_system_parm_B),
                    sevenParm.getDbRotY()*3600);
            strSevenTranParm += String.format("%s:%.8f\r\n",getResources().getString(R.string.setting_coordinate_system_parm_R),
                    sevenParm.getDbRotZ()*3600);
            // The scale is shown as its difference from 1 times one million, e.g. 1.0000025
            // becomes 2.50000000 and a scale of exactly 1 shows 0.00000000.
            strSevenTranParm += String.format("%s:%.8f",getResources().getString(R.string.setting_coordinate_system_parm7_Scale)
                    , ((sevenParm.getDbScl() - 1)*1000000));
            setControlTxt(R.id.textviewTranParm,strSevenTranParm);
        }

        // The four-parameter block shows the north and east shifts, a rotation formatted by
        // showAngleforDif, and the raw scale to 18 decimals.
        TranParm4 fourParm = coordinateSystemParameter.getFourPar();
        if (fourParm.getBValid()) {
            findViewById(R.id.LayoutTranParm4).setVisibility(View.VISIBLE);
            String strFourTranParm = String.format("%s\r\n",getResources().getString(R.string.titleProgramUseFourParam));

            strFourTranParm += String.format("%s:%.6f\r\n",getResources().getString(R.string.setting_coordinate_system_add_eclipsoid_north),
                    fourParm.getDbN());
            strFourTranParm += String.format("%s:%.6f\r\n",getResources().getString(R.string.setting_coordinate_system_add_eclipsoid_east),
                    fourParm.getDbE());
            strFourTranParm += String.format("%s:%s\r\n",getResources().getString(R.string.setting_coordinate_system_add_eclipsoid_prj_azimuth),
                    ControlGlobalConstant.showAngleforDif(fourParm.getDbRot()));
            strFourTranParm += String.format("%s:%.18f",getResources().getString(R.string.setting_coordinate_system_parm4_Scale),
                    fourParm.getDbScl());
            setControlTxt(R.id.textviewTranParm4,strFourTranParm);
        }

        // The correction block shows the N, E and H shifts through GetValueString. The labels come
        // directly from resources with no colon added here.
        CorrectParm correctParm = coordinateSystemParameter.getCorrectPar();
        if (correctParm.getBValid()) {
            findViewById(R.id.LayoutCorrectParm).setVisibility(View.VISIBLE);
            String strCorrectParm = String.format("%s\r\n",getResources().getString(R.string.titleProgramUseCorrectionParam));

            strCorrectParm += getResources().getString(R.string.TitleCollectConditionCorrectParamResultX);
            strCorrectParm += CommonFunction.GetValueString(correctParm.getDbN()) + "\r\n";
            strCorrectParm += getResources().getString(R.string.TitleCollectConditionCorrectParamResultY);
            strCorrectParm += CommonFunction.GetValueString(correctParm.getDbE()) + "\r\n";
            strCorrectParm += getResources().getString(R.string.TitleCollectConditionCorrectParamResultH);
            strCorrectParm += CommonFunction.GetValueString(correctParm.getDbH());
            setControlTxt(R.id.textviewCorrectParm,strCorrectParm);
        }

        // Height fitting shows the coefficients A0 to A5 at rising precision, six to fifteen
        // decimals, followed by the north and east values at six decimals.
        FitParm fitParm = coordinateSystemParameter.getHFitPar();
        if (fitParm.getBValid()) {
            findViewById(R.id.LayoutHFitParm).setVisibility(View.VISIBLE);
            String strHFitParm = String.format("%s\r\n",getResources().getString(R.string.titleProgramUseHeightFittingParam));

            strHFitParm += String.format("A0:%.6f\r\n",fitParm.getDbA0());
            strHFitParm += String.format("A1:%.10f\r\n",fitParm.getDbA1());
            strHFitParm += String.format("A2:%.10f\r\n",fitParm.getDbA2());
            strHFitParm += String.format("A3:%.15f\r\n",fitParm.getDbA3());
            strHFitParm += String.format("A4:%.15f\r\n",fitParm.getDbA4());
            strHFitParm += String.format("A5:%.15f\r\n",fitParm.getDbA5());
            strHFitParm += String.format("%s:%.6f\r\n",getResources().getString(R.string.setting_coordinate_system_add_eclipsoid_north),fitParm.getDbN());
            strHFitParm += String.format("%s:%.6f",getResources().getString(R.string.setting_coordinate_system_add_eclipsoid_east),fitParm.getDbE());
            setControlTxt(R.id.textviewHFitParm,strHFitParm);
        }

        // The elevation type is the native enum's swig value, used directly as an index into
        // elv_cale_type_array.
        final String[] modelTypes = getResources().getStringArray(R.array.elv_cale_type_array);
        final int currentType = coordinateSystemParameter.getElvCalcType().swigValue();
        // The layout is shown before the range check, so a type outside 0 to 4 leaves a visible
        // block with the layout's default text.
        findViewById(R.id.LayoutElvCalcType).setVisibility(View.VISIBLE);
        // The bound of 5 assumes elv_cale_type_array has at least five entries; a shorter array
        // would throw on modelTypes[currentType].
        if(currentType>=0&&currentType<5)
        {
            // type 0 uses no elevation model file
            if(currentType == 0){
                String strCalType= String.format("%s:%s",getResources().getString(R.string.setting_coordinate_system_add_elv_cale_type),modelTypes[currentType]);
                setControlTxt(R.id.textviewElvCalcType,strCalType);
            }
            else {
                // Types 1 to 4 also show the model file name. An empty name is replaced by the
                // "not used" string, e.g. an empty name for type 2 gives the type line followed by
                // the "not used" file line.
                String strElvModeFile= coordinateSystemParameter.getStrElvModeFileName();
                if(strElvModeFile.isEmpty())
                    strElvModeFile = getResources().getString(R.string.setting_coordinate_system_add_use_not_param);
                String strCalType= String.format("%s:%s\r\n",getResources().getString(R.string.setting_coordinate_system_add_elv_cale_type),modelTypes[currentType]);
                strCalType += String.format("%s:%s",getResources().getString(R.string.setting_coordinate_system_add_elv_mode_file),strElvModeFile);
                setControlTxt(R.id.textviewElvCalcType,strCalType);
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Only the modify button is routed here; any other view is ignored.
        if (v.getId() == R.id.BtProjectModifyProperse)
        {
            if (mbEncrypt)
                ShowTipsInfo(getString(R.string.EncryptCoordSystemParameterNoDisposal));
            else {
                // The extra addNewProject set to 1 is passed to the editor, and request code 100
                // ties the return to the rebuild in onActivityResult.
                Intent intent = new Intent(this, ProjectPageManageAddModifyActivity.class);
                intent.putExtra("addNewProject",1);
                startActivityForResult(intent,100);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Request 100 triggers a full initUI whatever the result code, so a cancelled edit also
        // reloads the file and rebuilds every block.
        switch (requestCode){
            case 100:
                initUI();
                break;
        }
    }

    /**
     * Every way out of this screen that goes through finish, including the default back handling,
     * reports RESULT_OK with an empty intent, whether or not anything was edited.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        // setResult must come before super.finish so the caller receives it.
        setResult(RESULT_OK,intent);

        super.finish();
    }


}
