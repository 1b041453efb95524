/*
 * Shows the stored details of one survey point as a two-column list of labels and values. InitUI
 * reads a selection index and a point type from the launching intent and loads the record through
 * PointManager. It builds the label column with getIndexLeftDataArray, then fills the value column
 * in the same row order. initView binds both lists to the inner adapter, which pairs them by
 * position. Station points get a layout with instrument height and backsight data; every other
 * type gets angles, distances, optional B/L/H rows and stakeout offsets, and any uncaught failure
 * while loading shows a toast and closes the activity.
 */
package com.peldeno.ui.activity.custom.data.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.contentProvider.ConstantManager;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SurveyPointType;
import com.peldeno.utils.caculate.BaseCalculateManager;
import com.peldeno.utils.methods.PointManager;
import com.peldeno.utils.radar.RadarBLHBean;
import com.peldeno.utils.radar.RadarBLHManager;
import com.garnovex.basiccommon.ProgramConfigWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

import mil.nga.geopackage.SurveyManager;
import mil.nga.sf.Point;

/**
 * Hosts the detail list inside the toolbar layout named by inflateLayout; the two list fields are
 * shared with the inner adapter, which reads them directly instead of holding its own copy.
 */
public class PointDetailedActivity extends SimpleToolbarActivity {

    private ListView mListViewShowDetailed = null;
    private ListItemPointDetaileAdpate mListItemPointDetaileadapter = null;
    /**
     * Value column, rebuilt by InitUI and read by the adapter, so its size decides how many rows
     * appear.
     */
    private ArrayList<String> itemsData = new ArrayList<String>();
    /**
     * Label column, replaced by getIndexLeftDataArray; entry i labels itemsData entry i, so both
     * lists must grow in the same order.
     */
    private ArrayList<String> title = new ArrayList<String>();

    @Override
    public int inflateLayout() {
        return R.layout.skin_data_activity_point_check_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.SurveyMearsurePointDetailed));
        // InitUI fills both lists before initView attaches the adapter, so the first layout pass
        // already sees every row.
        InitUI();
        initView();
    }

    private void InitUI() {
        mListViewShowDetailed = findViewById(R.id.listViewCommonFeatureItems);

        // The launching intent must carry a "dataPoint" bundle holding "selectIndex" and
        // "pointType"; these reads and the record fetch below sit outside the try block, so the
        // toast handler does not cover them.
        Intent intent = getIntent();
        Bundle bd = intent.getBundleExtra("dataPoint");
        int index = bd.getInt("selectIndex");
        int type = bd.getInt("pointType");

        // The record is fetched by index and type, and every getter below reads from this
        // ContentValues.
        ContentValues contentValues = PointManager.getInstance(this).getPointDataDetails(index,type);
        // Any exception not handled by an inner catch, including the NullPointerException that
        // getIndexLeftDataArray throws for a null record, ends in the toast-and-finish handler at
        // the bottom.
        try{
            Point pos = PointManager.getInstance(this).getGeometry(contentValues);
            // Labels are built first; the value rows added below must follow the same order and
            // count.
            title = getIndexLeftDataArray(contentValues);
            itemsData.clear();
            // Row 0 is the point type turned into display text by toTransferType in mode 0.
            if(contentValues!=null){
                itemsData.add(toTransferType(0,PointManager.getInstance(this).getType(contentValues)));
            }else{
                itemsData.add("-");
            }
            itemsData.add(PointManager.getInstance(this).getPointName(contentValues));
            itemsData.add(PointManager.getInstance(this).getPointCode(contentValues));
            // Station points take the else branch with a different row layout; each branch must
            // match the matching branch in getIndexLeftDataArray.
            if (PointManager.getInstance(this).getType(contentValues) != SurveyPointType.type_station_point) {
                // Each measurement is read in its own try, so a NullPointerException from one
                // getter only turns that row into "-" and keeps the row count intact.
                try {
                    double targetHigh = PointManager.getInstance(this).getTargetHigh(contentValues);
                    itemsData.add(ControlGlobalConstant.showDistanceText(targetHigh));
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    itemsData.add("-");
                }

                try {
                    double dHA = PointManager.getInstance(this).getHA(contentValues);
                    // This exact value is treated as "no reading" and shown as "-"; the test is an
                    // exact equality, so any other value is formatted as an angle.
                    if (dHA == 1.2960001E07) {
                        itemsData.add("-");
                    } else {
                        // The horizontal angle passes through transAngleLeft before formatting;
                        // the station branch formats it without this step.
                        itemsData.add(ControlGlobalConstant.showAngleText(ControlGlobalConstant.transAngleLeft(dHA)));
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    itemsData.add("-");
                }

                try {
                    double dVA = PointManager.getInstance(this).getVA(contentValues);
                    if (dVA == 1.2960001E07) {
                        itemsData.add("-");
                    } else {
                        // The vertical angle is multiplied by ConstantManager.d001 and converted
                        // by verticalAngleTransform according to the current VaState setting. It
                        // is then divided by the same factor, so it comes back in the unit
                        // showAngleText takes.
                        dVA = BaseCalculateManager.getInstance().verticalAngleTransform(dVA * ConstantManager.d001, ControlGlobalConstant.p.VaState) / ConstantManager.d001;
                        itemsData.add(ControlGlobalConstant.showAngleText(dVA));
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    itemsData.add("-");
                }

                // Only GNSS and control points get three extra rows here, matching the B, L and H
                // labels added for the same two types.
                if ((PointManager.getInstance(this).getType(contentValues) == SurveyPointType.type_gnss_point) ||
                        PointManager.getInstance(this).getType(contentValues) == SurveyPointType.type_control_point) {

                    // When export radar is on, geodetic values come from the in-memory
                    // RadarBLHManager list; otherwise they come from GNSSTable through the survey
                    // database.
                    if(ProgramConfigWrapper.GetInstance(getApplicationContext()).isExportRadar()){
                        boolean isFind = false;
                        // A linear scan compares each bean's FID with the record's FID; the first
                        // match adds latitude, longitude and altitude rows and stops the loop.
                        for (RadarBLHBean radarBLHBean : RadarBLHManager.getInstance().getRadarBLHBeans()) {
                            if (radarBLHBean.getFid() == contentValues.getAsLong("FID").longValue()) {
                                isFind = true;
                                itemsData.add(ControlGlobalConstant.showAngleText(radarBLHBean.getLatitude()));
                                itemsData.add(ControlGlobalConstant.showAngleText(radarBLHBean.getLongitude()));
                                itemsData.add(ControlGlobalConstant.showDistanceText(radarBLHBean.getAltitude()));
                                break;
                            }
                        }

                        // With no matching bean, three blank rows keep the count aligned with the
                        // B, L and H labels.
                        if (!isFind) {
                            itemsData.add("");
                            itemsData.add("");
                            itemsData.add("");
                        }
                    }else{
                        // The record's FID is written into the query text with %s, so the query
                        // selects GNSSTable rows whose FID matches that number.
                        String sql = String.format("select * from %s where (%s like %s)", "GNSSTable", "FID",
                                contentValues.getAsLong("FID"));
                        Cursor cursor = SurveyManager.InstanceManger(getApplicationContext()).getGnssDao().getDatabaseConnection().rawQuery(sql, null);
                        // Column 4 fills the B row, column 3 the L row and column 5 the H row;
                        // every matching row appends another three values.
                        while (cursor.moveToNext()) {
                            itemsData.add(ControlGlobalConstant.showAngleText(cursor.getDouble(4)));
                            itemsData.add(ControlGlobalConstant.showAngleText(cursor.getDouble(3)));
                            itemsData.add(ControlGlobalConstant.showDistanceText(cursor.getDouble(5)));

                        }

                        // With no matching row, three blanks are added, the same fallback as the
                        // radar path.
                        if (cursor.getCount() == 0) {
                            itemsData.add("");
                            itemsData.add("");
                            itemsData.add("");
                        }

                        // The cursor is closed only after its count has been read.
                        cursor.close();
                    }
                }

                // A coordinate order of 0 puts X first and any other value puts Y first;
                // getIndexLeftDataArray swaps its two coordinate labels with the same test.
                boolean isAxisXLeft = ProgramConfigWrapper.GetInstance(getApplication()).getCoordinateOrder() == 0;
                if (isAxisXLeft) {
                    // A NaN coordinate shows as "-" instead of formatted text.
                    if (Double.isNaN(pos.getX())) {
                        itemsData.add("-");
                    } else {
                        itemsData.add(ControlGlobalConstant.showDistanceText(pos.getX()));
                    }

                    if (Double.isNaN(pos.getY())) {
                        itemsData.add("-");
                    } else {
                        itemsData.add(ControlGlobalConstant.showDistanceText(pos.getY()));
                    }
                } else {
                    if (Double.isNaN(pos.getY())) {
                        itemsData.add("-");
                    } else {
                        itemsData.add(ControlGlobalConstant.showDistanceText(pos.getY()));
                    }

                    if (Double.isNaN(pos.getX())) {
                        itemsData.add("-");
                    } else {
                        itemsData.add(ControlGlobalConstant.showDistanceText(pos.getX()));
                    }
                }

                // Height follows the two plane coordinates and sits under the third coordinate
                // label.
                if (Double.isNaN(pos.getZ())) {
                    itemsData.add("-");
                } else {
                    itemsData.add(ControlGlobalConstant.showDistanceText(pos.getZ()));
                }

                // Horizontal, vertical and slope distances each become "-" for NaN or for a
                // NullPointerException from their getter.
                try {
                    double HD = PointManager.getInstance(this).getHD(contentValues);
                    if (Double.isNaN(HD)) {
                        itemsData.add("-");
                    } else {
                        itemsData.add(ControlGlobalConstant.showDistanceText(HD));
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    itemsData.add("-");
                }

                try {
                    double VD = PointManager.getInstance(this).getVD(contentValues);
                    if (Double.isNaN(VD)) {
                        itemsData.add("-");
                    } else {
                        itemsData.add(ControlGlobalConstant.showDistanceText(VD));
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    itemsData.add("-");
                }

                try {
                    double SD = PointManager.getInstance(this).getSD(contentValues);
                    if (Double.isNaN(SD)) {
                        itemsData.add("-");
                    } else {
                        itemsData.add(ControlGlobalConstant.showDistanceText(SD));
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    itemsData.add("-");
                }

                // For an Integer, hashCode() returns the value itself, so this switches on the
                // stored type code. Only the listed stakeout types add dN, dE and dZ rows,
                // matching the labels added for the same types.
                switch (contentValues.get("Type")
                        .hashCode()) {
                    case SurveyPointType.type_point_stakeout:
                    case SurveyPointType.type_road_stakeout:
                    case SurveyPointType.type_curve_stakeout:
                    case SurveyPointType.type_sector_stakeout:
                    case SurveyPointType.type_slop_stakeout:
                    case SurveyPointType.type_bridge_stakeout:
                    case SurveyPointType.type_tunnel_stakeout:
                    case SurveyPointType.type_back_calculation_stakeout:
                    case SurveyPointType.type_hole_stakeout:
                    case SurveyPointType.type_tunnel_analyse_stakeout:
                    case SurveyPointType.type_culvert_stakeout:
                    case SurveyPointType.type_line_stakeout:
                    case SurveyPointType.type_line_direction_stakeout:
                    case SurveyPointType.type_reference_line_stakeout:
                    case SurveyPointType.type_reference_arc_stakeout:
                    case SurveyPointType.type_angle_stakeout:
                    case SurveyPointType.type_conical_slope_stakeout:

                        // These three getters have no try of their own, so a failure here goes to
                        // the outer handler and closes the activity.
                        itemsData.add(ControlGlobalConstant.showDistanceText(PointManager.getInstance(this).getDN(contentValues)));
                        itemsData.add(ControlGlobalConstant.showDistanceText(PointManager.getInstance(this).getDE(contentValues)));
                        itemsData.add(ControlGlobalConstant.showDistanceText(PointManager.getInstance(this).getDZ(contentValues)));
                        break;
                }

                // The record time is formatted as year-month-day with 24-hour time in the device's
                // default time zone; it is always the last row.
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                sdf.setTimeZone(TimeZone.getDefault());
                String time = sdf.format(PointManager.getInstance(this).getDateTime(contentValues));

                itemsData.add(time);
            }else{
                // Station branch: instrument height comes right after type, name and code.
                try {
                    double deviceant = PointManager.getInstance(this).getDeviceHigh(contentValues);
                    itemsData.add(ControlGlobalConstant.showDistanceText(deviceant));
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    itemsData.add("-");
                }

                boolean isAxisXLeft = ProgramConfigWrapper.GetInstance(getApplication()).getCoordinateOrder() == 0;
                if (isAxisXLeft) {
                    if (Double.isNaN(pos.getX())) {
                        itemsData.add("-");
                    } else {
                        itemsData.add(ControlGlobalConstant.showDistanceText(pos.getX()));
                    }

                    if (Double.isNaN(pos.getY())) {
                        itemsData.add("-");
                    } else {
                        itemsData.add(ControlGlobalConstant.showDistanceText(pos.getY()));
                    }
                } else {
                    if (Double.isNaN(pos.getY())) {
                        itemsData.add("-");
                    } else {
                        itemsData.add(ControlGlobalConstant.showDistanceText(pos.getY()));
                    }

                    if (Double.isNaN(pos.getX())) {
                        itemsData.add("-");
                    } else {
                        itemsData.add(ControlGlobalConstant.showDistanceText(pos.getX()));
                    }
                }

                if (Double.isNaN(pos.getZ())) {
                    itemsData.add("-");
                } else {
                    itemsData.add(ControlGlobalConstant.showDistanceText(pos.getZ()));
                }

                // Backsight name and code are read straight from the record; the cast throws
                // ClassCastException for a non-String value, which reaches the outer handler.
                itemsData.add((String) contentValues.get("B_Point_name"));
                itemsData.add((String) contentValues.get("B_Code"));

                try {
                    double targetHeight = PointManager.getInstance(this).getTargetHigh(contentValues);
                    itemsData.add(ControlGlobalConstant.showDistanceText(targetHeight));
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    itemsData.add("-");
                }

                try {
                    // Unlike the other branch, HA is formatted without transAngleLeft and VA
                    // without the vertical-angle transform. By position, these two values fill the
                    // rows labelled azimuth and horizontal angle in getIndexLeftDataArray.
                    double dHA = PointManager.getInstance(this).getHA(contentValues);
                    if (dHA == 1.2960001E07) {
                        itemsData.add("-");
                    } else {
                        itemsData.add(ControlGlobalConstant.showAngleText(dHA));
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    itemsData.add("-");
                }

                try {
                    double dVA = PointManager.getInstance(this).getVA(contentValues);
                    if (dVA == 1.2960001E07) {
                        itemsData.add("-");
                    } else {
                        itemsData.add(ControlGlobalConstant.showAngleText(dVA));
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    itemsData.add("-");
                }

                SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                sdf.setTimeZone(TimeZone.getDefault());
                String time = sdf.format(PointManager.getInstance(this).getDateTime(contentValues));

                itemsData.add(time);
            }
        }catch (Exception exception){
            // Any unhandled failure shows the invalid-point message and finishes; onCreate still
            // goes on to run initView afterwards.
            Toast toast = Toast.makeText(getApplicationContext(),getResources().getString(R.string.invaildPointMessage), Toast.LENGTH_SHORT);
            toast.show();
            finish();
        }
    }

    /**
     * Builds the label column, and its order of adds defines the row layout InitUI must reproduce.
     * getAsInteger("Type") is unboxed for the comparison, so a null record or a missing Type
     * throws. For a GNSS point, for example, the rows are type, name, code, target height, two
     * angles, B, L, H, two coordinates, height, three distances and time, sixteen in all.
     */
    public ArrayList<String> getIndexLeftDataArray(ContentValues contentValues) {
        ArrayList<String> strArray = new ArrayList<String>();
        // Station layout: thirteen rows, from the station's own type, name, code, height and
        // coordinates through the backsight data to the time.
        if(contentValues.getAsInteger("Type") == SurveyPointType.type_station_point){
            strArray.add(getResources().getString(R.string.StationPoint));
            strArray.add(getString(R.string.pointName));
            strArray.add(getString(R.string.pointCode));
            strArray.add(getString(R.string.deviceHight));

            boolean isAxisXLeft = ProgramConfigWrapper.GetInstance(getApplication()).getCoordinateOrder() == 0;
            if (isAxisXLeft) {
                strArray.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head0));
                strArray.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head1));
            } else {
                strArray.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head1));
                strArray.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head0));
            }

            strArray.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head2));
            // Backsight labels follow the station's coordinates and height, matching the
            // B_Point_name and B_Code values.
            strArray.add(getResources().getString(R.string.BackSightPoint));
            strArray.add(getString(R.string.pointCode));
            strArray.add(getString(R.string.TargetHeight));
            strArray.add(getString(R.string.RoadDesignItemInfoAzimuth));
            strArray.add(getString(R.string.horizontalAngle));
            strArray.add(getString(R.string.setting_item_collect_condition_time_title));
        }else{
            strArray.add(getResources().getString(R.string.PointToolManagerSrc));
            strArray.add(getString(R.string.pointName));
            strArray.add(getString(R.string.pointCode));
            strArray.add(getResources().getString(R.string.TargetHeight));
            strArray.add(getString(R.string.horizontalAngle));
            strArray.add(getString(R.string.verticalAngle));
            // The B, L and H labels are literal strings, added only for GNSS and control points.
            if (contentValues.getAsInteger("Type") == SurveyPointType.type_gnss_point
                    ||contentValues.getAsInteger("Type") == SurveyPointType.type_control_point) {
                strArray.add("B");
                strArray.add("L");
                strArray.add("H");
            }

            boolean isAxisXLeft = ProgramConfigWrapper.GetInstance(getApplication()).getCoordinateOrder() == 0;
            if (isAxisXLeft) {
                strArray.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head0));
                strArray.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head1));
            } else {
                strArray.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head1));
                strArray.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head0));
            }
            strArray.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head2));
            strArray.add(getString(R.string.HDText));
            strArray.add(getString(R.string.VDText));
            strArray.add(getString(R.string.SDText));

            // This uses the same hashCode switch and case list as InitUI; a stakeout type added to
            // one list must be added to the other, or labels and values drift apart.
            switch (contentValues.get("Type")
                    .hashCode()) {
                case SurveyPointType.type_point_stakeout:
                case SurveyPointType.type_road_stakeout:
                case SurveyPointType.type_curve_stakeout:
                case SurveyPointType.type_sector_stakeout:
                case SurveyPointType.type_slop_stakeout:
                case SurveyPointType.type_bridge_stakeout:
                case SurveyPointType.type_tunnel_stakeout:
                case SurveyPointType.type_back_calculation_stakeout:
                case SurveyPointType.type_hole_stakeout:
                case SurveyPointType.type_tunnel_analyse_stakeout:
                case SurveyPointType.type_culvert_stakeout:
                case SurveyPointType.type_line_stakeout:
                case SurveyPointType.type_line_direction_stakeout:
                case SurveyPointType.type_reference_line_stakeout:
                case SurveyPointType.type_reference_arc_stakeout:
                case SurveyPointType.type_angle_stakeout:
                case SurveyPointType.type_conical_slope_stakeout:

                    strArray.add("dN");
                    strArray.add("dE");
                    strArray.add("dZ");
                    break;
            }
            // The time label is last in both layouts.
            strArray.add(getString(R.string.setting_item_collect_condition_time_title));
        }

        return strArray;
    }

    /**
     * The adapter is built after InitUI and reads the activity's lists live.
     */
    private void initView() {
        mListItemPointDetaileadapter = new ListItemPointDetaileAdpate(this);
        mListViewShowDetailed.setAdapter(mListItemPointDetaileadapter);
    }

    /**
     * Maps a type code to a display label. Only iType 0 is handled, and any other mode returns the
     * empty string; in mode 0, an unknown code gets the same label as an input point.
     */
    public String toTransferType(int iType,int index) {
        String strtext = "";

        if(iType == 0){
            switch(index){
                case SurveyPointType.type_station_point:
                    strtext = getString(R.string.StationPoint);
                    break;

                case SurveyPointType.type_backsign_point:
                    strtext = getString(R.string.BackSightPoint);
                    break;

                case SurveyPointType.type_backsign_point_survey:
                    strtext = getString(R.string.backsignSurveyData);
                    break;

                // Several measured-point variants share one label.
                case SurveyPointType.type_normal_survey:
                case SurveyPointType.type_distance_eccentricity:
                case SurveyPointType.type_line_eccentricity:
                case SurveyPointType.type_plane_eccentricity:
                case SurveyPointType.type_cylinder_survey:
                case SurveyPointType.type_only_angle:
                    strtext = getString(R.string.SurfaceManagerSelectMeasurePoint);
                    break;
                case SurveyPointType.type_input_point:
                    strtext = getString(R.string.SurfaceManagerSelectInputAll);
                    break;
                case SurveyPointType.type_calculate_point:
                    strtext = getString(R.string.RoadDesignStakeoutCalPoint);
                    break;
                case SurveyPointType.type_inport_point:
                    strtext = getString(R.string.coorInput);
                    break;
                case SurveyPointType.type_gnss_point:
                    strtext = getString(R.string.gnssPoint);
                    break;
                case SurveyPointType.type_control_point:
                    strtext = getString(R.string.control_point);
                    break;
                case SurveyPointType.type_point_stakeout:
                    strtext = getString(R.string.StakeOutPoint);
                    break;
                // Literal codes are matched beside the named constants; Java requires every case
                // value to be distinct, so a named constant equal to one of these literals would
                // stop the switch compiling.
                case 3002:
                    strtext = getString(R.string.road_stakeout_point);
                    break;
                case SurveyPointType.type_road_stakeout:
                    strtext = getString(R.string.StakeoutPoint);
                    break;
                case 3004:
                    strtext = getString(R.string.curve_stakeout_point);
                    break;
                case SurveyPointType.type_sector_stakeout:
                    strtext = getString(R.string.sector_point);
                    break;
                case SurveyPointType.type_slop_stakeout:
                    strtext = getString(R.string.slop_point);
                    break;
                case SurveyPointType.type_tunnel_stakeout:
                    strtext = getString(R.string.tunnel_point);
                    break;
                case SurveyPointType.type_bridge_stakeout:
                    strtext = getString(R.string.bridge_point);
                    break;
                case SurveyPointType.type_back_calculation_stakeout:
                    strtext = getString(R.string.back_calculation_stakeout_point);
                    break;
                case SurveyPointType.type_hole_stakeout:
                    strtext = getString(R.string.hole_stakeout_point);
                    break;
                case SurveyPointType.type_tunnel_analyse_stakeout:
                    strtext = getString(R.string.tunnel_analyse_stakeout_point);
                    break;
                case SurveyPointType.type_culvert_stakeout:
                    strtext = getString(R.string.culvert_stakeout_point);
                    break;
                case SurveyPointType.type_conical_slope_stakeout:
                    strtext = getString(R.string.conical_slope_stakeout_point);
                    break;
                default:
                    strtext = getString(R.string.SurfaceManagerSelectInputAll);
                    break;
            }
        }


        return strtext;
    }



    /**
     * Caches the label and value text views of one row, so a recycled row skips findViewById.
     */
    private class ViewHolder {
        TextView headTextProrces;
        TextView headTextValues;
    }

    /**
     * Adapter that reads the activity's title and itemsData lists by position and draws one
     * label/value pair per row.
     */
    private class ListItemPointDetaileAdpate extends BaseAdapter {
        private LayoutInflater mInflater;
        private Context mContext = null;
        /**
         * This field is overwritten on every getView call and only carries the current row's
         * holder within that call.
         */
        private ViewHolder holder = null;

        public ListItemPointDetaileAdpate(Context context) {
            mContext = context;
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // The count follows itemsData; title must have at least as many entries, or title.get
            // throws IndexOutOfBoundsException.
            return itemsData.size();
        }

        @Override
        public Object getItem(int i) {
            // Rows are built from the two lists in getView, so this method supplies no item
            // object.
            return null;
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the row id.
            return i;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            // A new row inflates the item layout and stores its holder as the view tag; a recycled
            // row takes its holder back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.skin_data_activity_item_page_point_select_in_detaile, null);
                holder.headTextProrces = (TextView) convertView.findViewById(R.id.headTextProrces);
                holder.headTextValues = (TextView) convertView.findViewById(R.id.headTextValues);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The label and the value at the same index form one row.
            String itemProrces = title.get(pos);
            String itemVaules = itemsData.get(pos);

            holder.headTextProrces.setText(itemProrces);
            holder.headTextValues.setText(itemVaules);

            // Rows alternate shades: even positions get #e6e6e6 and odd positions get #d9d9d9, so
            // row 0 is lighter and row 1 darker. The colour is set on every call because a
            // recycled view keeps its previous background.
            if (pos % 2 != 0) {
                convertView.setBackgroundColor(Color.parseColor("#d9d9d9"));
            } else {
                convertView.setBackgroundColor(Color.parseColor("#e6e6e6"));
            }

            return convertView;
        }
    }
}
