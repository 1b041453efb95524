/*
 * Connects the main map activity to the surveying libraries. It opens the last project, or else
 * the first one found, and registers it as the current project item. It also loads localised
 * labels into library managers, warns when the GPS longitude is far from the projection's central
 * meridian, and drives point, curve and road stakeout. The stakeout methods read a node from the
 * curve or road manager, draw the target and the route through MapLayerControlManager, and return
 * the node as a SurveyPoint. addNewPile and add build offset piles and store them back in those
 * managers. Methods that need a context use the one static activity that the singleton holds.
 */
package com.peldeno.utils.methods;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.BaseActivity;
import com.peldeno.ui.activity.custom.widget.SimpleInputDialog;
import com.peldeno.ui.activity.project.ProjectItemPageCoordinateSystemAddModifyActivity;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SurveyData;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.basiccommon.ControlDataSourceCoordinateSystem;
import com.garnovex.basiccommon.ControlDataSourceCoordinateSystemUtil;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.ControlDataSourceManager;
import com.garnovex.basiccommon.ControlDataSourceProject;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.coordtransform.CCoordinateSystemManage;
import com.garnovex.curvelib.eFileError;
import com.garnovex.curvelib.eStakeMode;
import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.export.ExportFormatManage;
import com.garnovex.export.ExportSurveyPointManage;
import com.garnovex.location.SouthLocation;
import com.garnovex.project.ProjectCoordSystemManage;
import com.garnovex.project.ProjectManage;
import com.garnovex.road.StakeCoordinate;
import com.garnovex.southcxxlib.utility.ProjectConfig;
import com.garnovex.stakeout.RoadFileEdit;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LineString;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MapMainActivityCommon {

    /**
     * Static, so it outlives the singleton's creator; GetInstance swaps it only when the held
     * activity is finishing or destroyed, and every resource, dialog and startActivityForResult
     * call in this class goes through it.
     */
    private static BaseActivity mContext = null;
    private static MapMainActivityCommon mMainActivityCommon = null;

    private MapMainActivityCommon(BaseActivity context) {
        mContext = context;
    }

    /**
     * Later calls return the same instance; their argument, when not null, replaces the held
     * activity once that one is finishing or destroyed.
     */
    public static MapMainActivityCommon GetInstance(BaseActivity context) {
        // The first call fixes the instance; a null argument on that first call leaves mContext
        // null until a later call supplies a live activity.
        if (mMainActivityCommon == null) {
            mMainActivityCommon = new MapMainActivityCommon(context);
        } else if (context != null && (mContext == null || mContext.isFinishing() || mContext.isDestroyed())) {
            mContext = context;
        }

        return mMainActivityCommon;
    }

    public Context getContext() { return mContext; }

    //打开上次的工程文件或者打开任意一个工程
    public boolean OpenLastProject()
    {
        final ProgramConfigWrapper programConfigWrapper=ProgramConfigWrapper.GetInstance(mContext);
        String currentProjectName=programConfigWrapper.getLastProjectName();

        // With no remembered project, the first subdirectory whose own settings file loads is
        // chosen; File.listFiles gives no ordering guarantee, so which project wins among several
        // is not fixed.
        if(currentProjectName==null||currentProjectName.isEmpty())
        {
            File AllDir = new File(ProjectManage.GetInstance().GetProjectDataDirectory());
            ProjectConfig config = new ProjectConfig();
            File[] files = AllDir.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        // A project folder is recognised by a settings file named after the folder
                        // itself, e.g. ".../Road1/Road1.gp".
                        String projectSettingFile = files[i].getPath() + "/" + files[i].getName() + ".gp";// 后缀名为*.gp
                        if (config.LoadformFile(projectSettingFile)) {
                            currentProjectName=files[i].getName();
                            break;
                        }
                    }
                }
            }
        }

        if (currentProjectName==null||currentProjectName.isEmpty()) {
            return false;
        }

        // OpenProject signals success with 0; any other return, like an empty name, yields false.
        if(0==ProjectManage.GetInstance().OpenProject(currentProjectName)) {
            return  true;
        }

        return  false;
    }

    //初始化工程数据列表
    public boolean initProjectData(){
        final ProjectManage projectManage = ProjectManage.GetInstance();
        File AllDir = new File(projectManage.GetProjectDataDirectory());
        ProjectConfig config = new ProjectConfig();

        // Returns false only when the data directory cannot be listed; finding no matching project
        // still returns true and leaves the current item unchanged.
        File[] allfiles = AllDir.listFiles();
        if (allfiles == null)
            return false;

        for (int i = 0; i < allfiles.length; i++) {
            if (allfiles[i].isDirectory()) {
                File file = allfiles[i];
                String projectSettingFile = file.getPath() + "/" + file.getName() + ".gp";// 后缀名为*.gp
                // Only the folder whose name matches the already opened project, ignoring case,
                // and whose settings file loads becomes the current item, so this depends on a
                // project having been opened through ProjectManage first.
                if (projectManage.GetProjectName().equalsIgnoreCase(allfiles[i].getName())  &&  config.LoadformFile(projectSettingFile)) {
                    ControlDataSourceProject.ControlDataSourceProjectItem projectItem
                            = ControlDataSourceManager.ShareInstance().mControlDataSourceProject.NewProjectItem();
                    projectItem.SetProjectName(allfiles[i].getName());
                    projectItem.SetProjectCreatePersionName(config.getOperator());
                    projectItem.SetProjectCreateTime(config.getCreateTime());
                    projectItem.SetProjectThumbPath(allfiles[i].getPath() + "/img.png");
                    projectItem.SetProjectCoverageName(config.getDicName());
                    projectItem.SetProjectRemark(config.getRemark());
                    projectItem.SetProjectCoordinateSystemName(config.getProjName());
                    ControlDataSourceManager.ShareInstance().mControlDataSourceProject.SetCurrentProjectItem(projectItem);
                }
            }
        }

        return true;
    }

    public void InitResources()
    {
        // The labels are passed by position, so the order of these entries must match the order
        // the coordinate system utility expects for its projection modes.
        String[] projectiveModeArray = new String[]{
                mContext.getResources().getString(R.string.setting_coordinate_system_pt_null),
                mContext.getResources().getString(R.string.setting_coordinate_system_pt_gauss),
                mContext.getResources().getString(R.string.setting_coordinate_system_pt_utm),
                mContext.getResources().getString(R.string.setting_coordinate_system_pt_mkt_tang),
                mContext.getResources().getString(R.string.setting_coordinate_system_pt_mkt_cut),
                mContext.getResources().getString(R.string.setting_coordinate_system_pt_olique_mercator_rso),
                mContext.getResources().getString(R.string.setting_coordinate_system_pt_stereo_graphic_70),
                mContext.getResources().getString(R.string.setting_coordinate_system_pt_stereo_graphic),
                mContext.getResources().getString(R.string.setting_coordinate_system_pt_dual_stereo),
                mContext.getResources().getString(R.string.setting_coordinate_system_pt_lambert),
                mContext.getResources().getString(R.string.setting_coordinate_system_pt_lambert_dual_lat),
                mContext.getResources().getString(R.string.setting_coordinate_system_pt_oblique_mercator_two),
                mContext.getResources().getString(R.string.setting_coordinate_system_cassini),
                mContext.getResources().getString(R.string.setting_coordinate_system_pt_stereo_graphic_30),
                mContext.getResources().getString(R.string.setting_coordinate_system_PT_OBLIQUE_MERCATOR),
                mContext.getResources().getString(R.string.setting_coordinate_system_PT_OBLIQUE_MERCATOR_HOTINE),
        };

        ControlDataSourceCoordinateSystemUtil.SetProjectiveModeArray(projectiveModeArray);

        String[] formatCatArray = new String[]{
                mContext.getResources().getString(R.string.FormatNameStringShapeBLH),
                mContext.getResources().getString(R.string.FormatNameStringShapexyh),
                mContext.getResources().getString(R.string.FormatNameStringDxf),
                mContext.getResources().getString(R.string.FormatNameStringCass1),
                mContext.getResources().getString(R.string.FormatNameStringCass2),
                mContext.getResources().getString(R.string.FormatNameStringAttribute),
                mContext.getResources().getString(R.string.FormatNameStringStakePoint)
        };
        ExportFormatManage.GetInstance().InitFormatManage(formatCatArray);

        // The same array is reused: after the export format manager is initialised, its sixth
        // entry is replaced with the survey point label and the array is handed to the survey
        // point export manager.
        formatCatArray[5] = mContext.getResources().getString(R.string.FormatNameStringSurveyPoint);
        ExportSurveyPointManage.GetInstance().InitFormatManage(formatCatArray);
        
        // Status labels go to the location singleton by position, in the same order as the fix
        // states listed here.
        String[] status_cat_array = new String[]{
                mContext.getResources().getString(R.string.ST_GPS_FIX),
                mContext.getResources().getString(R.string.ST_DGPS_FIX),
                mContext.getResources().getString(R.string.ST_RTK_FIX),
                mContext.getResources().getString(R.string.ST_FRTK_FIX),
                mContext.getResources().getString(R.string.ST_FIXEDPOS_FIX),
                mContext.getResources().getString(R.string.setting_item_collect_condition_status_rtx),
        };
        SouthLocation.GetInstance().SetStatusArray(status_cat_array);
    }

    public void StartOnlineRegister() {
        PackageManager pm = mContext.getPackageManager();

        // 获取版本号
        String versionCode = null;
        try {
            versionCode = pm.getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException eCode) {
        }
    }

    public void EditCoordinateSystemData(){
        CCoordinateSystemManage coordinateSystemManage = new CCoordinateSystemManage();
        final String selectedCoordSysProjectName = ProjectManage.GetInstance().GetProjectDirectory() + "/" + ProjectManage.GetInstance().getProjName();
        // The coordinate system file is the project directory joined with the projection name; if
        // it fails to load, no UI data is prepared and no editor is opened.
        if(coordinateSystemManage.LoadformFile(selectedCoordSysProjectName)) {
            ControlDataSourceCoordinateSystem.InitCoordSysUIdata(selectedCoordSysProjectName, ProjectCoordSystemManage.GetInstance().GetCoordinateSystemPar());
            Intent intentCoordinateSystemAddActivity = new Intent(mContext, ProjectItemPageCoordinateSystemAddModifyActivity.class);
            Bundle extras = new Bundle();
            // The editor opens with parameter 3 and without the apply-to-project option; its
            // result comes back to the held activity under the coordinate system add/edit request
            // code.
            extras.putInt("CurrentParameter",3);
            extras.putBoolean("ShowApplyToProjecte",false);
            intentCoordinateSystemAddActivity.putExtras(extras);
            mContext.startActivityForResult(intentCoordinateSystemAddActivity, ControlDataSourceGlobalUtil.code_main_setting_coorsystem_add_or_edit);
        }
    }

    public void CheckCoordSystemParameter(SouthLocation location) {
        // Skipped entirely in total station mode, where there is no GNSS longitude to compare.
        if(!ProgramConfigWrapper.GetInstance(getContext()).isTotalStation()) {
            ProjectCoordSystemManage projectCoordSystemManage = ProjectCoordSystemManage.GetInstance();
            try {
                // A longitude within 1e-7 of zero is treated as no position yet, and the check
                // waits for a later fix; the check flag must also be set.
                if(Math.abs(location.getLongitude()) > 10.0e-8 && projectCoordSystemManage.getChcekPar()) {
                    // The flag is cleared before the comparison, so the warning appears at most
                    // once until something sets the flag again.
                    projectCoordSystemManage.setChcekPar(false);
                    double dCentMerd = projectCoordSystemManage.getCentMerd();
                    if (dCentMerd >= -180 && dCentMerd <= 180) { //有效值
                        // Warns when the longitude is more than 3 degrees from the central
                        // meridian, e.g. meridian 117 and longitude 120.5 gives 117 + 3 = 120 <
                        // 120.5, so the dialog is shown; 119.9 would not warn.
                        if (dCentMerd - 3.0 > location.getLongitude() || dCentMerd + 3.0 < location.getLongitude()) { //告警
                            final String strLeft = mContext.getResources().getString(R.string.titleProgramCoordSystemProjOne);
                            String strRight = CommonFunction.getStrDegreeFromDecimalDegree(dCentMerd, 5, false);
                            String strTips = mContext.getResources().getString(R.string.titleProgramCoordSystemProjtips);
                            String strMessage = String.format("%s%s,\n%s", strLeft, strRight, strTips);
                            // The dialog is read-only and has no cancel button, and its listener
                            // does nothing, so it only informs the user.
                            SimpleInputDialog dialog = new SimpleInputDialog(mContext, mContext.getString(R.string.DialogTip), strMessage,
                                    new SimpleInputDialog.OnInputListener() {
                                @Override
                                public void onCompleteInput(final String lable) {
                                }
                            });
                            dialog.setMultiLine();
                            dialog.setEdiable(false);
                            dialog.setCancelButtonVisibility(View.GONE);
                            dialog.show();
                        }
                    }
                }
            } catch (Exception e) {
                // On any exception the flag is restored so the check runs again on the next
                // location.
                projectCoordSystemManage.setChcekPar(true);
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports whether any installed package name starts with the given prefix.
     */
    private boolean havePackageName(String packageNamePrefix) {
        List<PackageInfo> packages = new ArrayList<PackageInfo>();
        try {
            packages = mContext.getPackageManager().getInstalledPackages(0);
        } catch (Exception e) {
        }

        // If the first query fails or returns nothing, the list is queried again with
        // GET_ACTIVITIES; exceptions are swallowed and leave the list as it was.
        if (packages.size() == 0) {
            try {
                packages = mContext.getPackageManager().getInstalledPackages(PackageManager.GET_ACTIVITIES);
            } catch (Exception e) {
            }
        }

        // A non-empty list is searched by prefix, and a miss returns false.
        if (packages.size() > 0) {
            for (PackageInfo info : packages) {
                if (info.packageName.startsWith(packageNamePrefix)) {
                    return true;
                }
            }
            return false;
        }

        // 无法获取包列表时视为已安装
        return true;
    }

    /**
     * Flag 7 steps the point manager, 9 steps the curve manager, and 10 steps the road manager;
     * any other flag does nothing.
     */
    public void OnStakeNext(int mapSurveyFlag) {
        switch (mapSurveyFlag) {
            case 7:
                PointStakeManageExtend.GetInstance().StakeNextPoint();
                break;
            case 9:
                // Curve stepping needs a loaded stakeout file whose name contains ".arc" after its
                // first character; an empty name or one starting with ".arc" is skipped.
                if (!SurveyStakeManageExtend.GetInstance().GetStakeoutFile().isEmpty() && SurveyStakeManageExtend.GetInstance().GetStakeoutFile().indexOf(".arc") > 0) {
                    CurveStakeManageExtend.GetInstance().StakeNextMessage();
                }

                break;

            case 10:
                RoadStakeManageExtend.GetInstance().StakeNextMessage();
                break;
        }
    }


    public void OnStakePre(int mapSurveyFlag) {
        switch (mapSurveyFlag) {
            case 7:
                PointStakeManageExtend.GetInstance().StakePrePoint();
                break;
            case 9:
                if (!SurveyStakeManageExtend.GetInstance().GetStakeoutFile().isEmpty() && SurveyStakeManageExtend.GetInstance().GetStakeoutFile().indexOf(".arc") > 0) {
                    CurveStakeManageExtend.GetInstance().StakePreMessage();
                }

                break;

            case 10:
                // Unlike the next-step path, stepping back in road mode first requires a loaded
                // road file.
                if (!RoadStakeManageExtend.GetInstance().getStakeRoadFile().isEmpty()) {
                    RoadStakeManageExtend.GetInstance().StakePreMessage();
                }
                break;
        }
    }


    /**
     * Returns a default SurveyPoint when no road file (isCurve false) or no ".arc" curve file
     * (isCurve true) is loaded, and in that case draws nothing.
     */
    public SurveyData.SurveyPoint startStakeout(boolean isCurve, int nStakePoint) {
        SurveyData.SurveyPoint surveyPoint = new SurveyData.SurveyPoint();
        ArrayList<com.vividsolutions.jts.geom.Point> nodes = new ArrayList<com.vividsolutions.jts.geom.Point>();
        ArrayList<String> nodesText = new ArrayList<String>();
        //道路放样点
        if (!isCurve) {
            // The node is filled only in point and transect modes; in road mode it stays default,
            // so the returned SurveyPoint carries default values while the drawn target comes from
            // the surveyed position.
            if (!RoadStakeManageExtend.GetInstance().getStakeRoadFile().isEmpty()) {
                tagCurveNode node = new tagCurveNode();
                //点放样
                if (RoadStakeManageExtend.GetInstance().GetStakeMode() == eStakeMode.SCD_STAKE_OUT_TYPE_POINT) {
                    RoadStakeManageExtend.GetInstance().GetCurveNodeItem(nStakePoint, node);
                    MapLayerControlManager.getInstance(mContext).createStakeoutTarget(node.getNorth(), node.getEast(), node.getHeight());
                }
                //道路放样
                else if (RoadStakeManageExtend.GetInstance().GetStakeMode() == eStakeMode.SCD_STAKE_OUT_TYPE_ROAD) {
                    // The current surveyed position, built east first, is passed to the road
                    // manager, which returns the stake point for it with the argument 1.0.
                    Coordinate rawPoint = new Coordinate(SurveyPointInfoManager.GetInstance(mContext).getSurveryPtEast(), SurveyPointInfoManager.GetInstance(mContext).getSurveryPtNorth());
                    Coordinate stakeoutPoint = RoadStakeManageExtend.GetInstance().getTransectStake(rawPoint, 1.0);

                    MapLayerControlManager.getInstance(mContext).createStakeoutTarget(stakeoutPoint.getOrdinate(0), stakeoutPoint.getOrdinate(1), stakeoutPoint.getOrdinate(2));
                }
                //横断放样
                else if (RoadStakeManageExtend.GetInstance().GetStakeMode() == eStakeMode.SCD_STAKE_OUT_TYPE_TRANSECT) {
                    // The transect stands at this node's mileage (SetStake), so the node is the target.
                    RoadStakeManageExtend.GetInstance().GetCurveNodeItem(nStakePoint, node);
                    Coordinate rawPoint = new Coordinate(SurveyPointInfoManager.GetInstance(mContext).getSurveryPtEast(), SurveyPointInfoManager.GetInstance(mContext).getSurveryPtNorth());

                    // For a transect, the returned list's last entry is the target and the entries
                    // before it, in order, form the transect line drawn on the map.
                    ArrayList<Coordinate> stakeoutPoints = RoadStakeManageExtend.GetInstance().getHTransectStake(rawPoint, 1.0);

                    MapLayerControlManager.getInstance(mContext).createStakeoutTarget(stakeoutPoints.get(stakeoutPoints.size() - 1).getOrdinate(0), stakeoutPoints.get(stakeoutPoints.size() - 1).getOrdinate(1), stakeoutPoints.get(stakeoutPoints.size() - 1).getOrdinate(2));

                    GeometryFactory geometryFactory = new GeometryFactory();
                    // The array leaves out the last entry, so a list of n points draws a line
                    // through the first n - 1.
                    Coordinate[] coordinates = new Coordinate[stakeoutPoints.size() - 1];
                    for (int k = 0; k < stakeoutPoints.size() - 1; k++) {
                        coordinates[k] = stakeoutPoints.get(k);
                    }

                    LineString lineString = geometryFactory.createLineString(coordinates);

                    MapLayerControlManager.getInstance(mContext).createCurveLineStrings(true, lineString, null, null);
                }

                if (!RoadStakeManageExtend.GetInstance().getStakeRoadFile().isEmpty()) {
                    // Road files with vertical sections refill non-library nodes from the road
                    // file at their own mileage with zero offset; library points keep their stored
                    // values.
                    if (RoadFileEdit.GetInstance().GetVtcSectionCount() > 0) //柔性
                    {
                        if (node.getType() != tagCurveNode.eCurveNodeType.CURVE_NODE_TYPE_COOR_LIB) //库点无高程信息
                        {
                            RoadFileEdit.GetInstance().GetNodeformMileage(node.getMileage(), 0.0, node);
                        }
                    }
                }

                // Node labels are collected first, then the whole route line is drawn with them,
                // after the target has been placed.
                RoadStakeManageExtend.GetInstance().getVectorNodeText(nodes, nodesText);
                MapLayerControlManager.getInstance(mContext).createCurveLineStrings(false, RoadStakeManageExtend.GetInstance().getLineStake(1.0), nodes, nodesText);
                // Vd repeats the height and Sd is zero, so callers receive the node as a target
                // rather than a measured offset.
                surveyPoint.N = node.getNorth();
                surveyPoint.E = node.getEast();
                surveyPoint.Z = node.getHeight();
                surveyPoint.Hd = node.getMileage();
                surveyPoint.Vd = node.getHeight();
                surveyPoint.Sd = 0.0;
                // Road targets are named from the node name combined with its mileage, while curve
                // targets below keep the plain node name.
                surveyPoint.pointName = ControlGlobalConstant.reCombineMileageName(node.getName(), node.getMileage());
            }
        }
        //放样线元素点
        else
        {
            // The same ".arc" name test used when stepping decides whether a curve target can be
            // built.
            if (!SurveyStakeManageExtend.GetInstance().GetStakeoutFile().isEmpty() && SurveyStakeManageExtend.GetInstance().GetStakeoutFile().indexOf(".arc") > 0) {
                tagCurveNode node = new tagCurveNode();

                CurveStakeManageExtend.GetInstance().GetCurveNodeItem(nStakePoint, node);
                Log.i("曲线", nStakePoint + "N : " + node.getNorth() + "E : " + node.getEast());
                MapLayerControlManager.getInstance(mContext).createStakeoutTarget(node.getNorth(), node.getEast(), node.getHeight());

                CurveStakeManageExtend.GetInstance().getVectorNodeText(nodes, nodesText);
                MapLayerControlManager.getInstance(mContext).createCurveLineStrings(false, CurveStakeManageExtend.GetInstance().getLineStake(1.0), nodes, nodesText);
                surveyPoint.N = node.getNorth();
                surveyPoint.E = node.getEast();
                surveyPoint.Z = node.getHeight();
                surveyPoint.Hd = node.getMileage();
                surveyPoint.Vd = node.getHeight();
                surveyPoint.Sd = 0.0;
                surveyPoint.pointName = node.getName();
            }
        }
        return surveyPoint;
    }


    /**
     * Reads the road manager's current node directly, without drawing anything; with no road file
     * loaded it returns a default point.
     */
    public SurveyData.SurveyPoint startSKINStakeout() {
        SurveyData.SurveyPoint surveyPoint = new SurveyData.SurveyPoint();

        if (!RoadStakeManage.GetInstance().getStakeRoadFile().isEmpty()) {
            StakeCoordinate node = RoadStakeManage.GetInstance().getCurveNode();
            surveyPoint.N = node.getNorth();
            surveyPoint.E = node.getEast();
            surveyPoint.Z = node.getHeight();
            surveyPoint.Hd = node.getMileage();
            surveyPoint.Vd = node.getHeight();
            surveyPoint.Sd = 0.0;
            surveyPoint.pointName = node.getName();
        }

        return surveyPoint;
    }

    /**
     * Reads the pile request from the bundle keys mileage, offest, pointName, interval,
     * dispersion, lastm, lr and ud; a non-numeric offset string throws NumberFormatException.
     */
    public boolean addNewPile(boolean isCurve, Bundle bundle) {
        String mileage = bundle.getString("mileage");
        String offest = bundle.getString("offest");
        String pointName = bundle.getString("pointName");
        double dOffest = Double.valueOf(offest);
        double dInterval = bundle.getDouble("interval");
        double dDispersion = bundle.getDouble("dispersion");
        double dLastM = bundle.getDouble("lastm");
        int left_right = bundle.getInt("lr");
        int up_down = bundle.getInt("ud");

        double currentMileage = ControlGlobalConstant.StringToDouble(mileage);

        // A mileage within 0.001 of the last one snaps to it exactly, so repeated entries resolve
        // to the same station.
        if(Math.abs(currentMileage - dLastM) < 10.0e-4) {
            currentMileage = dLastM;
        }

        // lr 0 negates the offset and ud 1 negates the height dispersion; other values keep the
        // entered signs.
        if (left_right == 0) {
            dOffest = 0.0 - dOffest;
        }

        if (up_down == 1) {
            dDispersion = 0.0 - dDispersion;
        }

        // A zero interval becomes the offset size, giving a single step, e.g. offset 5 gives one
        // pile at 5.
        if (dInterval == 0) {
            dInterval = Math.abs(dOffest);
        }
        // The step count is truncated to int: offset 7.5, interval 2 gives 3 steps at 2, 4, 6 and a
        // remainder of 1.5, so the last pile lands at 7.5.
        double DScale = Math.abs(Double.valueOf(offest) % dInterval);//余数
        int Dcout = (int) Math.abs(Double.valueOf(offest) / dInterval);//循环次数
        double aabs = 0.0;
        boolean abcd = false;
        // A zero offset with a non-zero interval gives no steps and no remainder, so one pile is
        // added at offset 0.
        if (DScale == 0 && Dcout == 0) {
            abcd = add(isCurve, currentMileage, dOffest, dDispersion, pointName);
            aabs = dOffest;
        }
        // Each step lands at (j + 1) times the interval with the offset's sign; the point name
        // advances from the second step on, and add advances it once more, so names run two, three
        // and so on past the entered one.
        for (int j = 0; j < Dcout; j++) {
            if (j > 0) {

                pointName = ControlGlobalConstant.GetNextPtName(pointName);
            }
            // aabs keeps the last stepped distance so the remainder pile below is placed past it.
            aabs = (j + 1) * dInterval;
            if (dOffest < 0) {
                aabs = aabs * (-1);
            }
            abcd = add(isCurve, currentMileage, aabs, dDispersion, pointName);
        }
        if (DScale != 0) {

            // The remainder follows the offset's side. The point name is advanced past the last
            // stepped pile before this call.
            if (Dcout > 0) {
                pointName = ControlGlobalConstant.GetNextPtName(pointName);
            }
            abcd = add(isCurve, currentMileage, aabs + (dOffest < 0 ? -DScale : DScale), dDispersion, pointName);
        }
        // Returns the result of the last add call only, so an earlier failed pile is not reported.
        return abcd;
    }

    public boolean add(boolean isCurve, double mileage, double offest, double dispersion, String ptName) {
        tagCurveNode newStakeNode = new tagCurveNode();
        try {

            if (isCurve) {
                // On the curve, the node is computed at the mileage and offset, named one past
                // ptName, marked as a library point, and added only when the computation succeeds.
                boolean bSuccess = CurveStakeManageExtend.GetInstance().GetNodeformMileage(mileage, offest, newStakeNode);

                if (bSuccess) {

                    newStakeNode.setName(ControlGlobalConstant.GetNextPtName(ptName));
                    newStakeNode.setType(tagCurveNode.eCurveNodeType.CURVE_NODE_TYPE_COOR_LIB);
                    CurveStakeManageExtend.GetInstance().AddCurveNodeItem(newStakeNode);

                }
                return bSuccess;
            } else {
                // For roads the node is computed first, then the road file is reopened so the
                // vertical section count reflects the loaded road.
                boolean bSuccess = RoadStakeManageExtend.GetInstance().GetNodeformMileage(mileage, offest, newStakeNode);
                if (eFileError.SCD_SUCCEED == RoadFileEdit.GetInstance().OpenRoadFile(RoadStakeManageExtend.GetInstance().getStakeRoadFile())) {
                    if (RoadFileEdit.GetInstance().GetVtcSectionCount() > 0)//柔性
                    {
                        // With vertical sections, the node is refilled from the road file at its
                        // own mileage with zero offset before dispersion is added.
                        RoadFileEdit.GetInstance().GetNodeformMileage(newStakeNode.getMileage(), 0.0, newStakeNode);
                    }
                }
                if (bSuccess) {
                    newStakeNode.setName(ControlGlobalConstant.GetNextPtName(ptName));
                    newStakeNode.setType(tagCurveNode.eCurveNodeType.CURVE_NODE_TYPE_COOR_LIB);
                    // Dispersion shifts the height, e.g. height 12.0 with dispersion -0.3 gives
                    // 11.7.
                    newStakeNode.setHeight(newStakeNode.getHeight() + dispersion);

                    RoadStakeManageExtend.GetInstance().AddCurveNodeItem(newStakeNode);
                    // Each successful pile rewrites the road file in the project's road data
                    // directory.
                    RoadStakeManageExtend.GetInstance().SaveRoadFile(ProjectManage.GetInstance().GetRoadDataDirectory() + "/" + RoadStakeManageExtend.GetInstance().getStakeRoadFile());
                }
                return bSuccess;
            }

        } catch (Exception e) {
            // Any exception from the libraries is logged and the pile counts as failed.
            e.printStackTrace();
        }
        return false;
    }
}
