/*
 * Runs a stakeout screen: it fixes a target point (stakeoutPoint) by the mode read from the host
 * activity's intent, shows azimuth and distance from the occupied station to it, and turns
 * instrument readings into steering deltas. onCoordRecieveCallBack stores the latest
 * distance/coordinate array in coord; each later reading in onAngleRecieveCallBack recomputes the
 * measured point and result, then refreshes views on the UI thread, while before any coord exists
 * it only turns the direction pointer. Click handlers, callbacks and the save path share
 * stakeoutPoint, coord, angle, result, point and position. Target changes, measured points and
 * back-calculation results go out on the default EventBus.
 */
package com.peldeno.ui.activity.custom.stakeout.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.bean.HoleItem;
import com.peldeno.bean.SurveyPointData;
import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.common.EventRegister;
import com.peldeno.contentProvider.ConstantManager;
import com.peldeno.contentProvider.Parmas;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.data.collect.CollectPointActivity;
import com.peldeno.ui.activity.custom.data.collect.CustomCollectActivity;
import com.peldeno.ui.activity.custom.setting.StakeoutSettingPage;
import com.peldeno.ui.activity.custom.stakeout.CustomStakeoutActivity;
import com.peldeno.ui.activity.custom.stakeout.view.CreatePointView;
import com.peldeno.ui.activity.custom.stakeout.view.GetDataSourceView;
import com.peldeno.ui.activity.custom.stakeout.view.InputPointView;
import com.peldeno.ui.activity.custom.stakeout.view.SavePointView;
import com.peldeno.ui.activity.custom.stakeout.view.SelectPointView;
import com.peldeno.ui.activity.custom.widget.CustomSkinAutoCompleteEditext;
import com.peldeno.ui.activity.custom.widget.DoDialog;
import com.peldeno.ui.activity.custom.widget.SkinCustomDistanceEditext;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.DialogFactory;
import com.peldeno.utils.DoubleUtil;
import com.peldeno.utils.SharedPreferencesWrapper;
import com.peldeno.utils.SimpleTexChangeListener;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.SurveyMath;
import com.peldeno.utils.SurveyPointType;
import com.peldeno.utils.caculate.BaseCalculateManager;
import com.peldeno.utils.caculate.StakeoutCalculateManager;
import com.peldeno.utils.methods.MapMainActivityCommon;
import com.peldeno.utils.methods.PointManager;
import com.peldeno.utils.methods.RepeatNameHandleUtil;
import com.peldeno.utils.methods.RoadDesignManage;
import com.peldeno.utils.methods.RoadSectorStakeManage;
import com.peldeno.utils.methods.RoadStakeManage;
import com.peldeno.utils.methods.StakeoutPointManage;
import com.peldeno.utils.methods.SurveyDataRefreshManager;
import com.peldeno.utils.methods.SurveyPointInfoManager;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.road.DrawingPoint;
import com.garnovex.road.DrawingRange;
import com.garnovex.road.SettingOutMode;
import com.garnovex.road.StakeCoordinate;
import com.garnovex.road.TunnelCoordinate;
import com.garnovex.road.TunnelResult;
import com.garnovex.road.VectorDrawingPoint;
import com.vividsolutions.jts.geom.Coordinate;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.TileSystem;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.simplefastpoint.LabelledGeoPoint;
import org.osmdroid.views.overlay.vector.GeoPackgeLayer;
import org.osmdroid.views.overlay.vector.ProjectTransformation;

/**
 * Receives button clicks through onClick, instrument angle and coordinate readings through the
 * IDataRecieve callbacks, and the coordinate dialog's inflated view through onViewInflated;
 * savePoint is overridden from the RepeatNameHandleUtil superclass.
 */
public class StakeoutMainFragment extends RepeatNameHandleUtil implements View.OnClickListener

        , SurveyDataRefreshManager.IDataRecieve, DialogFactory.DialogViewInflatedListener {

    /**
     * Request codes that onActivityResult uses to tell a collected point from a GNSS point; any
     * other code only reaches super.
     */
    static final private int COLLECT_POINT_REQUEST_CODE = 1314;
    private static final int REQUEST_CODE_GNSS = 1315;
    LinearLayout tvPrePoint, tvNextPoint;
    TextView tvSave, tvSurvey;
    View llSelectPointView, llUpAndDownView;
    View llZ, llHOffset, llVOffset, llZOffset, viewTemp;

    /**
     * Latest measurement array, null until the first coordinate callback; indexes 0 to 2 hold
     * horizontal, slope and vertical distance and 3 to 5 hold N, E and Z, as the save listener
     * reads them. Saving and result computation both wait for it.
     */
    private double[] coord;
    /**
     * Latest angle array from the instrument; index 0 is the horizontal angle and index 1 the
     * vertical angle in degrees (both are converted to seconds before use), and
     * calculateCoordinate also reads index 4 as the surface unit.
     */
    private double[] angle;
    /**
     * Target being staked out; each point source replaces it, and it stays null until one does, in
     * which case onClickSurvey refuses to start.
     */
    private SurveyData.SurveyPoint stakeoutPoint;
    /**
     * Last measured point, rebuilt by notifyCollectDataFragment on every measurement or by the
     * save dialog; savePoint, updateBackCalculateUI and the tunnel task read it.
     */
    private SurveyData.SurveyPoint point;
    /**
     * Lists supplied through the setters for the hole and overcut modes; position indexes into
     * whichever one the mode uses.
     */
    private ArrayList<HoleItem> holeItems;
    private ArrayList<SurveyPointData> surveyPointDatas;

    /**
     * Project parameters loaded once in onCreate; FGrid divides grid distances back to ground
     * distances and, with GridSwitch, feeds the coordinate calculations.
     */
    private static Parmas mParams;
    private StakeoutCalculateManager stakeOut = new StakeoutCalculateManager();
    CustomSkinAutoCompleteEditext etStakeoutPoint;
    EditText etStakeoutPoint2;
    SkinCustomDistanceEditext etTarget;
    private TextView tvGetStakeoutPoint;
    TextView tvPreStep;
    TextView tvCoordinate;
    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView tv4;
    TextView tvTurnLR;
    TextView tvTurnLRAngle;
    TextView tvLRDistance;
    TextView tvLR;
    TextView tvUDDistance;
    TextView tvUD;
    TextView tvFBDistance;
    TextView tvFB;
    /**
     * Deltas from the most recent calculateCoordinate, null until a coordinate has been measured;
     * savePoint and the refresh event use its dn, de and dz.
     */
    SurveyData.CalculateStakeoutPointResult result;
    ImageView ivPointer;
    TextView tvHA, tvHD, tvZ, tvHaUnit;
    private TextView tvPointName, tvDistance;
    private TextView tvAltitudeDifference;
    /**
     * Measured point from the last calculateCoordinate; the reference line and arc displays and
     * the back calculation compare it with their design geometry.
     */
    private SurveyData.SurveyPoint tempPoint = null;
    /**
     * Current road stake node in the road modes; when set, stake table entries carry its mileage
     * instead of 0.
     */
    StakeCoordinate tempCurveNode;
    /**
     * SurveyPointType code chosen in initStakeoutType; it is stored on saved points (in
     * point.error) and passed to saveData.
     */
    private int type;
    /**
     * Design polyline for the back calculation, supplied through setCoordinates;
     * updateBackCalculateUI drops the measured point perpendicularly onto it.
     */
    private Coordinate[] coordinates;

    /**
     * Mode from the intent extra "extra_stakeout", 0 when absent; nearly every method branches on
     * it.
     */
    int stakeoutType = 0;
    /**
     * Index of the current target in the list the mode walks through; -1 means nothing picked yet,
     * so Previous does nothing and Next moves to index 0.
     */
    int position = -1;

    TextView tvHOffsetName, tvVOffsetName, tvHOffset, tvVOffset, tvZOffset;
    TextView tvZOffsetUnit;
    TextView tvHOffsetUnit;
    TextView tvVOffsetUnit;

    TextView tvArcDistanceUnit;

    /**
     * Tunnel parameters built by getTunnelCoord; the tunnel task adds the measured N, E and height
     * before asking for the outline result.
     */
    private TunnelCoordinate tunnelCoordinate;

    /**
     * Maps the row picked in the data-source dialog: 0 stored point list, 1 create, 2 typed input,
     * 3 the collect-point screen, 4 the GNSS collect screen asked to return one point. Any other
     * value is ignored.
     */
    GetDataSourceView.OnSelectSourceListener onSelectSourceListener = item -> {
        switch (item) {
            case 0:
                showSelectPointDialog();
                break;
            case 1:
                showCreatePointDialog();
                break;
            case 2:
                showInputPointDialog();
                break;
            case 3:
                CollectPointActivity.launchForResult(this, COLLECT_POINT_REQUEST_CODE);
                break;
            case 4:
                Intent intent = new Intent();
                intent.setClass(getActivity(), CustomCollectActivity.class);
                intent.putExtra("Enter", 8);
                intent.putExtra("IsSelectPoint", true);
                startActivityForResult(intent, REQUEST_CODE_GNSS);
                break;
        }
    };
    /**
     * Instrument service handle taken in onCreate; target height changes and
     * setDistanceAndCoordinate go through it.
     */
    private TServiceAIDLBoardControlManager mServer = null;
    /**
     * The dialog receives the same getAllCoordinatePoint list that Previous and Next walk, so
     * storing its index lets stepping continue from the chosen point.
     */
    SelectPointView.OnSelectPointListener onSelectPointListener = (selectedPointList, position) -> {
        StakeoutMainFragment.this.position = position;
        stakeoutPoint = contentValuesToSurveyPoint(selectedPointList.get(position));
        etStakeoutPoint.setText(stakeoutPoint.pointName, false);
        updateHaUI();
        tvPrePoint.setEnabled(true);
        tvNextPoint.setEnabled(true);
        postLayer();
    };

    /**
     * Builds the point to save from the latest measurement; it only runs after showSavePointDialog
     * has checked that coord exists. Angles are stored in seconds, and the mode code rides in
     * point.error before the duplicate-name check decides how to save.
     */
    SavePointView.OnSavePointListener onSavePointListener = (pointName, code) -> {
        point = new SurveyData.SurveyPoint();
        point.pointName = pointName;
        point.pointCode = code;
        point.N = coord[3];
        point.E = coord[4];
        point.Z = coord[5];
        point.Hd = coord[0];
        point.Sd = coord[1];
        point.Vd = coord[2];
        point.Ha = ControlGlobalConstant.DegreedTosecond(angle[0]);
        point.Va = ControlGlobalConstant.DegreedTosecond(angle[1]);
        point.error = type;
        repeatNameTip();
    };

    /**
     * A created point is also stored as an input point; stepping is disabled because it has no
     * index in the stored list.
     */
    CreatePointView.OnCreatePointListener onCreatePointListener = surveyPoint -> {
        stakeoutPoint = surveyPoint;
        etStakeoutPoint.setText(stakeoutPoint.pointName, false);
        updateHaUI();
        tvPrePoint.setEnabled(false);
        tvNextPoint.setEnabled(false);
        ControlGlobalConstant.saveData(surveyPoint, SurveyPointType.type_input_point);
        postLayer();
    };

    /**
     * A typed point is not stored and is shown under a generic label; stepping is disabled for the
     * same reason as for created points.
     */
    InputPointView.OnInputListener onInputPointListener = surveyPoint -> {
        stakeoutPoint = surveyPoint;
        etStakeoutPoint.setText(getString(R.string.inputPointName), false);
        updateHaUI();
        tvPrePoint.setEnabled(false);
        tvNextPoint.setEnabled(false);
        postLayer();
    };

    /**
     * Takes the instrument service, initialises ContentProviderManager before querying parameter
     * set 1, and registers for EventBus events such as onEventMainThread. The isRegistered check
     * matters because greenrobot EventBus throws when a subscriber registers twice.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mServer = SurveyDataRefreshManager.getInstance(getActivity().getApplicationContext()).getServiceAIDL();
        ContentProviderManager.Instance(getActivity());
        mParams = ContentProviderManager.query(1);
        if (!EventBus.getDefault().isRegistered(StakeoutMainFragment.this)) {
            EventBus.getDefault().register(StakeoutMainFragment.this);
        }
    }

    /**
     * Reloads the stored target height on every resume; setting the text fires the watcher, which
     * pushes the value to the service. It then becomes the data receiver and restarts angle
     * reading, which onPause stops.
     */
    @Override
    public void onResume() {
        super.onResume();
        String target = ControlGlobalConstant.showDistanceText(SurveyPointInfoManager.GetInstance(getActivity().getApplicationContext()).getSurveryBackTargetHeight());
        etTarget.setText(target);
        SurveyDataRefreshManager.getInstance(null).setiDataRecieve(this);
        SurveyDataRefreshManager.getInstance(null).startGetAngle(getActivity());
    }

    /**
     * Clears the receiver before stopping so no more readings reach this fragment, and unregisters
     * from EventBus.
     */
    @Override
    public void onDestroy() {
        SurveyDataRefreshManager.getInstance(null).setiDataRecieve(null);
        SurveyDataRefreshManager.getInstance(null).stop();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Finds and wires every view first, because initStakeoutType toggles their visibility and may
     * fill texts, and initViews then relies on the stakeoutType it has read.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.skin_stakeout_fragment_main, null);

        tvGetStakeoutPoint = view.findViewById(R.id.tvGetStakeoutPoint);
        tvGetStakeoutPoint.setOnClickListener(this);

        tvSave = view.findViewById(R.id.tvSave);
        tvSave.setOnClickListener(this);

        tvPrePoint = view.findViewById(R.id.tvPrePoint);
        tvNextPoint = view.findViewById(R.id.tvNextPoint);
        tvPrePoint.setOnClickListener(this);
        tvNextPoint.setOnClickListener(this);
        tvSurvey = view.findViewById(R.id.tvSurvey);
        tvSurvey.setOnClickListener(this);
        tvHA = view.findViewById(R.id.tvHA);
        tvHD = view.findViewById(R.id.tvHD);
        tvZ = view.findViewById(R.id.tvZ);
        tvHaUnit = view.findViewById(R.id.tvHaUnit);
        etTarget = view.findViewById(R.id.etTarget);
        etTarget.setRegion(ControlGlobalConstant.dMin, ControlGlobalConstant.dMax);
        // Runs on every edit, including the setText calls in initViews and onResume: the parsed
        // height is stored and sent to the instrument, and calculateCoordinate later reads the
        // same field again.
        etTarget.addTextChangedListener(new SimpleTexChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                double value = DoubleUtil.valueOf(s.toString());
                SurveyPointInfoManager.GetInstance(getActivity()).setSurveryBackTargetHeight(value);
                mServer.setTargetHight(value);
            }
        });
        TextView tvTargetUnit = view.findViewById(R.id.tvTargetUnit);
        TextView tvHDUnit = view.findViewById(R.id.tvHDUnit);
        TextView tvZUnit = view.findViewById(R.id.tvZUnit);

        tvTargetUnit.setText(ControlGlobalConstant.getDistanceUnit());
        tvHDUnit.setText(ControlGlobalConstant.getDistanceUnit());
        tvZUnit.setText(ControlGlobalConstant.getDistanceUnit());

        llSelectPointView = view.findViewById(R.id.llSelectPointView);
        llUpAndDownView = view.findViewById(R.id.llUpAndDownView);
        llZ = view.findViewById(R.id.llZ);
        llHOffset = view.findViewById(R.id.llHOffset);
        llVOffset = view.findViewById(R.id.llVOffset);
        llZOffset = view.findViewById(R.id.llZOffset);
        viewTemp = view.findViewById(R.id.viewTemp);

        tvArcDistanceUnit = view.findViewById(R.id.tvArcDistanceUnit);
        tvArcDistanceUnit.setText(ControlGlobalConstant.getDistanceUnit());
        tvHOffsetName = view.findViewById(R.id.tvHOffsetName);
        tvVOffsetName = view.findViewById(R.id.tvVOffsetName);
        tvHOffset = view.findViewById(R.id.tvHOffset);
        tvVOffset = view.findViewById(R.id.tvVOffset);
        tvZOffset = view.findViewById(R.id.tvZOffset);
        tvHOffsetUnit = view.findViewById(R.id.tvHOffsetUnit);
        tvVOffsetUnit = view.findViewById(R.id.tvVOffsetUnit);
        tvZOffsetUnit = view.findViewById(R.id.tvZOffsetUnit);
        //打开设置界面
        tvPreStep = view.findViewById(R.id.tvPreStep);

        tvCoordinate = view.findViewById(R.id.tvCoordinate);

        tvPreStep.setOnClickListener(this);
        tvCoordinate.setOnClickListener(this);

        tv1 = view.findViewById(R.id.tv1);
        tv2 = view.findViewById(R.id.tv2);
        tv3 = view.findViewById(R.id.tv3);
        tv4 = view.findViewById(R.id.tv4);

        tvTurnLR = view.findViewById(R.id.tvTurnLR);
        tvTurnLRAngle = view.findViewById(R.id.tvTurnLRAngle);

        tvLRDistance = view.findViewById(R.id.tvLRDistance);
        tvLR = view.findViewById(R.id.tvLR);

        tvUDDistance = view.findViewById(R.id.tvUDDistance);
        tvUD = view.findViewById(R.id.tvUD);

        tvFBDistance = view.findViewById(R.id.tvFBDistance);
        tvFB = view.findViewById(R.id.tvFB);


        etStakeoutPoint2 = view.findViewById(R.id.etStakeoutPoint2);

        etStakeoutPoint = view.findViewById(R.id.etStakeoutPoint);
        // Picking from the autocomplete looks the row up in the full stored list; if indexOf finds
        // no equal ContentValues, position becomes -1, so Previous does nothing and Next jumps to
        // the first point.
        etStakeoutPoint.setOnItemClickCallBack(new CustomSkinAutoCompleteEditext.OnItemClickCallBack() {
            @Override
            public void onItemSelect(ContentValues mContentValues) {
                position = PointManager.getInstance(getActivity()).getAllCoordinatePoint().indexOf(mContentValues);
                stakeoutPoint = contentValuesToSurveyPoint(mContentValues);
                etStakeoutPoint.setText(stakeoutPoint.pointName, false);
                updateHaUI();
                tvPrePoint.setEnabled(true);
                tvNextPoint.setEnabled(true);
                postLayer();
            }

            @Override
            public void onDefaultSelect(ContentValues mContentValues) {
                if (mContentValues != null) {
                    position = PointManager.getInstance(getActivity()).getAllCoordinatePoint().indexOf(mContentValues);
                    stakeoutPoint = contentValuesToSurveyPoint(mContentValues);
                    updateHaUI();
                    tvPrePoint.setEnabled(true);
                    tvNextPoint.setEnabled(true);
                    postLayer();
                }
            }
        });
        ivPointer = view.findViewById(R.id.ivPointer);

        tvGetStakeoutPoint = view.findViewById(R.id.tvGetStakeoutPoint);
        tvPointName = view.findViewById(R.id.tvPointName);
        tvDistance = view.findViewById(R.id.tvDistance);

        tvAltitudeDifference = view.findViewById(R.id.tvAltitudeDifference);
        // Order matters: the mode must be known before initViews chooses units and loads hole or
        // overcut data.
        initStakeoutType();

        initViews();
        return view;
    }

    /**
     * In back calculation the HA row shows an offset, so both its unit labels take the distance
     * unit instead of the angle unit.
     */
    private void initViews() {
        if (stakeoutType == CustomStakeoutActivity.BACK_CALCULATE_STAKEOUT) {
            tvHaUnit.setText(ControlGlobalConstant.getDistanceUnit());
            tv1.setText(ControlGlobalConstant.getDistanceUnit());
        } else {
            tvHaUnit.setText(ControlGlobalConstant.getAngleUnit());
            tv1.setText(ControlGlobalConstant.getAngleUnit());
        }

        tv2.setText(ControlGlobalConstant.getDistanceUnit());
        tv3.setText(ControlGlobalConstant.getDistanceUnit());
        tv4.setText(ControlGlobalConstant.getDistanceUnit());

        tvHOffsetUnit.setText(ControlGlobalConstant.getDistanceUnit());
        tvVOffsetUnit.setText(ControlGlobalConstant.getDistanceUnit());
        tvZOffsetUnit.setText(ControlGlobalConstant.getDistanceUnit());

        String target = ControlGlobalConstant.showDistanceText(SurveyPointInfoManager.GetInstance(getActivity().getApplicationContext()).getSurveryBackTargetHeight());

        etTarget.setText(target);

        // Hole and overcut modes start at the intent's "position" (0 when absent), so setHoleItems
        // or setSurveyPointDatas must have been called before the view is created.
        if (stakeoutType == CustomStakeoutActivity.ROAD_STAKEOUT_HOLE) {
            position = ((CustomStakeoutActivity) getActivity()).getIntent().getIntExtra("position", 0);
            setHoleLoftingData(position);
        }

        if (stakeoutType == CustomStakeoutActivity.ROAD_STAKEOUT_OVERCUT) {
            position = ((CustomStakeoutActivity) getActivity()).getIntent().getIntExtra("position", 0);
            setOvercutLoftingData(position);
        }
    }

    /**
     * Sets per mode which controls show, how the first target is obtained and which point type is
     * saved. For example LINE_STAKEOUT hides the pickers and takes N, E and Z from extra_data,
     * while POINT_STAKEOUT leaves the target empty until the user picks one.
     */
    private void initStakeoutType() {
        Intent intent = getActivity().getIntent();
        stakeoutType = intent.getIntExtra("extra_stakeout", 0);
        if (stakeoutType == CustomStakeoutActivity.POINT_STAKEOUT) {
            tvPreStep.setVisibility(View.INVISIBLE);
            tvCoordinate.setVisibility(View.INVISIBLE);

            llSelectPointView.setVisibility(View.VISIBLE);
            llUpAndDownView.setVisibility(View.VISIBLE);
            type = SurveyPointType.type_point_stakeout;
        } else if (stakeoutType == CustomStakeoutActivity.ANGLE_DISTANCE_STAKEOUT) {
            llSelectPointView.setVisibility(View.GONE);
            llUpAndDownView.setVisibility(View.GONE);
            tvPreStep.setVisibility(View.VISIBLE);
            getInputParams();
            type = SurveyPointType.type_angle_stakeout;
        } else if (stakeoutType == CustomStakeoutActivity.LINE_STAKEOUT) {
            llSelectPointView.setVisibility(View.GONE);
            llUpAndDownView.setVisibility(View.GONE);
            tvPreStep.setVisibility(View.VISIBLE);
            getStakeoutPoint();
            type = SurveyPointType.type_line_stakeout;
        } else if (stakeoutType == CustomStakeoutActivity.LINE_DIRECTION_STAKEOUT) {
            llSelectPointView.setVisibility(View.GONE);
            llUpAndDownView.setVisibility(View.GONE);
            tvPreStep.setVisibility(View.VISIBLE);
            getStakeoutPoint();
            type = SurveyPointType.type_line_direction_stakeout;
        } else if (stakeoutType == CustomStakeoutActivity.REFERENCE_LINE_STAKEOUT) {
            llSelectPointView.setVisibility(View.GONE);
            llUpAndDownView.setVisibility(View.GONE);
            tvPreStep.setVisibility(View.VISIBLE);
            llZ.setVisibility(View.GONE);
            llHOffset.setVisibility(View.VISIBLE);
            llVOffset.setVisibility(View.VISIBLE);
            llZOffset.setVisibility(View.VISIBLE);
            viewTemp.setVisibility(View.GONE);
            getReferenceLineStakeout();
            type = SurveyPointType.type_reference_line_stakeout;
        } else if (stakeoutType == CustomStakeoutActivity.REFERENCE_ARC_POINT) {
            // With an arc distance list the read-only field shows the first distance and
            // Previous/Next walk the list; without one, stepping and picking are hidden. Either
            // way the first target comes straight from extra_data, not from calStakeoutPoint.
            boolean hasList = intent.getBooleanExtra("hasList", false);
            position = 0;
            if (hasList) {
                llUpAndDownView.setVisibility(View.VISIBLE);
                etStakeoutPoint.setVisibility(View.GONE);
                etStakeoutPoint2.setVisibility(View.VISIBLE);
                tvGetStakeoutPoint.setVisibility(View.GONE);
                tvArcDistanceUnit.setVisibility(View.VISIBLE);
                etStakeoutPoint2.setEnabled(false);
                etStakeoutPoint2.setFocusableInTouchMode(false);
                double distance = ReferenceArcStakeout2Fragment.arcDistanceList.get(position);
                etStakeoutPoint2.setText(ControlGlobalConstant.showDistanceText(distance));
                tvPointName.setText(R.string.arcDistance);
            } else {
                llUpAndDownView.setVisibility(View.GONE);
                llSelectPointView.setVisibility(View.GONE);
            }
            tvPreStep.setVisibility(View.VISIBLE);
            llZ.setVisibility(View.GONE);
            llHOffset.setVisibility(View.VISIBLE);
            llVOffset.setVisibility(View.VISIBLE);
            llZOffset.setVisibility(View.VISIBLE);
            // The two offset rows are relabelled as arc distance and radial distance, matching
            // what updateArcPointUI writes into them.
            tvHOffsetName.setText(getString(R.string.arcDistance));
            tvVOffsetName.setText(getString(R.string.radialDistance));
            viewTemp.setVisibility(View.GONE);
            getArcPointStakeout();
            type = SurveyPointType.type_reference_arc_stakeout;
        } else if (stakeoutType == CustomStakeoutActivity.ROAD_STAKEOUT) {
            etStakeoutPoint.setVisibility(View.GONE);
            etStakeoutPoint2.setVisibility(View.VISIBLE);
            tvPreStep.setVisibility(View.VISIBLE);
            tvCoordinate.setVisibility(View.VISIBLE);

            llSelectPointView.setVisibility(View.VISIBLE);
            llUpAndDownView.setVisibility(View.VISIBLE);

            tvGetStakeoutPoint.setVisibility(View.INVISIBLE);
            tvPointName.setText(getResources().getString(R.string.skin_plusName));
            getRoadFirstPoint();
            type = SurveyPointType.type_road_stakeout;
        } else if (stakeoutType == CustomStakeoutActivity.ROAD_SECTOR_STAKEOUT
                || stakeoutType == CustomStakeoutActivity.SIDE_SLOPE_STAKEOUT_POINT
                || stakeoutType == CustomStakeoutActivity.BRIDGE_SLOPE_STAKEOUT) {
            etStakeoutPoint.setVisibility(View.GONE);
            etStakeoutPoint2.setVisibility(View.VISIBLE);
            tvPreStep.setVisibility(View.VISIBLE);
            tvPreStep.setText(getResources().getString(R.string.skin_setting));
            tvCoordinate.setVisibility(View.VISIBLE);

            llSelectPointView.setVisibility(View.VISIBLE);
            llUpAndDownView.setVisibility(View.VISIBLE);
            tvGetStakeoutPoint.setVisibility(View.INVISIBLE);
            tvPointName.setText(getResources().getString(R.string.skin_plusName));
            getSectorcoordinate();
            if (stakeoutType == CustomStakeoutActivity.ROAD_SECTOR_STAKEOUT) {
                type = SurveyPointType.type_sector_stakeout;
            } else if (stakeoutType == CustomStakeoutActivity.BRIDGE_SLOPE_STAKEOUT) {
                type = SurveyPointType.type_conical_slope_stakeout;
            } else {
                type = SurveyPointType.type_slop_stakeout;
            }
        } else if (stakeoutType == CustomStakeoutActivity.ROAD_STAKEOUT_POINT || stakeoutType == CustomStakeoutActivity.BACK_CALCULATE_STAKEOUT) {
            etStakeoutPoint.setVisibility(View.GONE);
            etStakeoutPoint2.setVisibility(View.VISIBLE);
            tvPreStep.setVisibility(View.VISIBLE);
            tvPreStep.setText(getResources().getString(R.string.skin_setting));
            tvCoordinate.setVisibility(View.VISIBLE);

            llSelectPointView.setVisibility(View.VISIBLE);
            llUpAndDownView.setVisibility(View.VISIBLE);
            tvGetStakeoutPoint.setVisibility(View.INVISIBLE);
            tvPointName.setText(getResources().getString(R.string.skin_plusName));
            getRoadStakeoutPoint();
            type = SurveyPointType.type_road_stakeout;
            // Back calculation reuses the delta rows with new labels: the turn row shows N, the
            // forward row E, the left-right row Z, the up-down row mileage, and HA and HD become
            // offset and cut/fill, as updateBackCalculateUI fills them.
            if (stakeoutType == CustomStakeoutActivity.BACK_CALCULATE_STAKEOUT) {
                llUpAndDownView.setVisibility(View.GONE);
                llSelectPointView.setVisibility(View.GONE);
                llZ.setVisibility(View.GONE);

                tvTurnLR.setText(getString(R.string.N));
                tvFB.setText(getString(R.string.E));
                tvLR.setText(getString(R.string.Z));
                tvUD.setText(getString(R.string.mileage_001));
                tvDistance.setText(getString(R.string.around_offset));
                tvAltitudeDifference.setText(getString(R.string.cut_and_fill));
                type = SurveyPointType.type_back_calculation_stakeout;
            }
        } else if (stakeoutType == CustomStakeoutActivity.TUNNEL_STAKEOUT_POINT) {
            etStakeoutPoint.setVisibility(View.GONE);
            etStakeoutPoint2.setVisibility(View.VISIBLE);
            tvPreStep.setVisibility(View.GONE);
            tvCoordinate.setVisibility(View.GONE);

            llSelectPointView.setVisibility(View.VISIBLE);
            llUpAndDownView.setVisibility(View.GONE);
            tvGetStakeoutPoint.setVisibility(View.INVISIBLE);
            tvPointName.setText(getResources().getString(R.string.skin_plusName));
            tvSave.setText(getResources().getString(R.string.skin_calculate));
            getTunnelCoord();
            type = SurveyPointType.type_tunnel_stakeout;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, 80);
            layoutParams.weight = 1;
            layoutParams.setMargins(0, 0, 10, 0);
            tvSurvey.setLayoutParams(layoutParams);
            tvSave.setLayoutParams(layoutParams);
        } else if (stakeoutType == CustomStakeoutActivity.BRIDGE_PIER_STAKEOUT_POINT
                || stakeoutType == CustomStakeoutActivity.CULVERT_STAKEOUT_POINT) {
            etStakeoutPoint.setVisibility(View.GONE);
            etStakeoutPoint2.setVisibility(View.VISIBLE);
            tvPreStep.setVisibility(View.GONE);
            tvCoordinate.setVisibility(View.GONE);

            llSelectPointView.setVisibility(View.VISIBLE);
            llUpAndDownView.setVisibility(View.GONE);
            tvGetStakeoutPoint.setVisibility(View.INVISIBLE);
            tvPointName.setText(getResources().getString(R.string.skin_plusName));
            getBridgePierCoord();
            if (stakeoutType == CustomStakeoutActivity.BRIDGE_PIER_STAKEOUT_POINT) {
                type = SurveyPointType.type_bridge_stakeout;
            } else if (stakeoutType == CustomStakeoutActivity.CULVERT_STAKEOUT_POINT) {
                type = SurveyPointType.type_culvert_stakeout;
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, 80);
            layoutParams.weight = 1;
            layoutParams.setMargins(0, 0, 10, 0);
            tvSurvey.setLayoutParams(layoutParams);
            tvSave.setLayoutParams(layoutParams);
        } else if (stakeoutType == CustomStakeoutActivity.ROAD_STAKEOUT_HOLE
                || stakeoutType == CustomStakeoutActivity.ROAD_STAKEOUT_OVERCUT) {
            etStakeoutPoint.setEnabled(false);
            tvPreStep.setVisibility(View.INVISIBLE);
            tvCoordinate.setVisibility(View.VISIBLE);
            llSelectPointView.setVisibility(View.VISIBLE);
            llUpAndDownView.setVisibility(View.VISIBLE);
            tvGetStakeoutPoint.setVisibility(View.INVISIBLE);
            tvPointName.setText(getResources().getString(R.string.skin_plusName));
            if (stakeoutType == CustomStakeoutActivity.ROAD_STAKEOUT_HOLE) {
                type = SurveyPointType.type_hole_stakeout;
            } else if (stakeoutType == CustomStakeoutActivity.ROAD_STAKEOUT_OVERCUT) {
                type = SurveyPointType.type_tunnel_analyse_stakeout;
            }
        }
    }

    /**
     * Reads N and E from extra_data indexes 1 and 2 and the name from "PointName"; height and
     * distances are zeroed.
     */
    private void getBridgePierCoord() {
        Intent intent = getActivity().getIntent();
        double[] temps = intent.getDoubleArrayExtra("extra_data");
        stakeoutPoint = new SurveyData.SurveyPoint();
        if (stakeoutPoint == null) {
            stakeoutPoint = new SurveyData.SurveyPoint();
        }
        stakeoutPoint.pointName = intent.getStringExtra("PointName");
        stakeoutPoint.N = temps[1];
        stakeoutPoint.E = temps[2];
        stakeoutPoint.Z = 0;
        stakeoutPoint.Hd = 0;
        stakeoutPoint.Vd = 0;
        stakeoutPoint.Sd = 0;
        etStakeoutPoint2.setText(stakeoutPoint.pointName);
        updateHaUI();
    }

    /**
     * extra_data holds mileage, outline type, module index and tunnel offset at indexes 0 to 3;
     * the target itself is the stake coordinate StakeoutPointManage currently holds, with its
     * mileage in Hd and the name derived from that mileage.
     */
    private void getTunnelCoord() {
        Intent intent = getActivity().getIntent();
        double[] temps = intent.getDoubleArrayExtra("extra_data");
        tunnelCoordinate = new TunnelCoordinate();
        tunnelCoordinate.setMileage(temps[0]);
        tunnelCoordinate.setOutLineType((int) temps[1]);
        tunnelCoordinate.setMoudleIndex((int) temps[2]);
        tunnelCoordinate.setTunnelOffset(temps[3]);
        stakeoutPoint = new SurveyData.SurveyPoint();
        if (stakeoutPoint == null) {
            stakeoutPoint = new SurveyData.SurveyPoint();
        }
        tempCurveNode = StakeoutPointManage.GetInstance().getStakeCoordinae();
        stakeoutPoint.N = tempCurveNode.getNorth();
        stakeoutPoint.E = tempCurveNode.getEast();
        stakeoutPoint.Z = tempCurveNode.getHeight();
        stakeoutPoint.Hd = tempCurveNode.getMileage();
        stakeoutPoint.Vd = tempCurveNode.getHeight();
        stakeoutPoint.Sd = 0;
        stakeoutPoint.pointName = ControlGlobalConstant.getPointNameByMileageUnit(0, tempCurveNode.getMileage());
        etStakeoutPoint2.setText(stakeoutPoint.pointName);
        updateHaUI();
    }

    /**
     * extra_data index 0 gives the lr offset and index 1 the ud offset; they are kept in
     * inputParmas so Previous and Next apply them again to every stake.
     */
    private void getRoadFirstPoint() {
        Intent intent = getActivity().getIntent();
        double[] temps = intent.getDoubleArrayExtra("extra_data");
        inputParmas = new SurveyData.inputParmas();
        inputParmas.lr = temps[0];
        inputParmas.ud = temps[1];
        stakeoutPoint = new SurveyData.SurveyPoint();
        // Puts RoadStakeManage into stake mode before reading the node; stepping later posts the
        // map layer only while this mode is active.
        RoadStakeManage.GetInstance().SetStake(SettingOutMode.SETTING_OUT_MODE_STAKE, 0);
        tempCurveNode = RoadStakeManage.GetInstance().getCurveNode();
        if (stakeoutPoint == null) {
            stakeoutPoint = new SurveyData.SurveyPoint();
        }
        // lr shifts the easting of the curve node, as a plain grid shift rather than an offset
        // along the road, and ud its height, as Previous and Next do.
        stakeoutPoint.N = (tempCurveNode.getNorth() + inputParmas.fb);
        stakeoutPoint.E = (tempCurveNode.getEast() + inputParmas.lr);
        // The target height carries the ud offset, while Vd keeps the unshifted design height and
        // Hd the stake mileage.
        stakeoutPoint.Z = tempCurveNode.getHeight() + inputParmas.ud;
        stakeoutPoint.Hd = tempCurveNode.getMileage();
        stakeoutPoint.Vd = tempCurveNode.getHeight();
        stakeoutPoint.Sd = 0;
        stakeoutPoint.pointName = tempCurveNode.getName();

        etStakeoutPoint2.setText(stakeoutPoint.pointName);
        updateHaUI();
    }

    /**
     * 道路边线所有类型放样
     */
    private void getRoadStakeoutPoint() {
        // Loads the currently selected road stake as the target, shifted by the inputParmas
        // offsets, and names it from its mileage.
        Intent intent = getActivity().getIntent();
        double[] temps = intent.getDoubleArrayExtra("extra_data");
        inputParmas = new SurveyData.inputParmas();
        // extra_data holds the chosen stake's chainage and 0 (launchRoadStakeoutPoint), no
        // offset: the stake is the one selected in RoadStakeManage.
        inputParmas.fb = temps[1];
        stakeoutPoint = new SurveyData.SurveyPoint();
        tempCurveNode = RoadStakeManage.GetInstance().getCurveNode();
        if (stakeoutPoint == null) {
            stakeoutPoint = new SurveyData.SurveyPoint();
        }
        stakeoutPoint.N = (tempCurveNode.getNorth() + inputParmas.fb);
        stakeoutPoint.E = (tempCurveNode.getEast() + inputParmas.lr);
        stakeoutPoint.Z = tempCurveNode.getHeight();
        stakeoutPoint.Hd = tempCurveNode.getMileage();
        stakeoutPoint.Vd = tempCurveNode.getHeight();
        stakeoutPoint.Sd = 0;
        stakeoutPoint.pointName = ControlGlobalConstant.getPointNameByMileageUnit(0, tempCurveNode.getMileage());
        // Nodes marked "JZ" keep their own name instead of the mileage-derived one; getMark must
        // not return null here.
        if (tempCurveNode.getMark().equalsIgnoreCase("JZ")) {
            stakeoutPoint.pointName = tempCurveNode.getName();
        }
        etStakeoutPoint2.setText(stakeoutPoint.pointName);
        updateHaUI();
    }

    /**
     * 圆弧放样参数设置
     */
    private void getArcPointStakeout() {
        // extra_data indexes 0 to 2 give the first target's N, E and Z; later arc steps rebuild it
        // from indexes 3 to 9 in calStakeoutPoint.
        Intent intent = getActivity().getIntent();
        double[] temps = intent.getDoubleArrayExtra("extra_data");
        stakeoutPoint = new SurveyData.SurveyPoint();
        stakeoutPoint.N = temps[0];
        stakeoutPoint.E = temps[1];
        stakeoutPoint.Z = temps[2];
        updateHaUI();
    }

    /**
     * 参考线放样参数设置
     */
    private void getReferenceLineStakeout() {
        // extra_data indexes 0 to 2 give the target; updateReferenceLineUI reads the line's start
        // and end from indexes 3 to 8.
        Intent intent = getActivity().getIntent();
        double[] temps = intent.getDoubleArrayExtra("extra_data");
        stakeoutPoint = new SurveyData.SurveyPoint();
        stakeoutPoint.N = temps[0];
        stakeoutPoint.E = temps[1];
        stakeoutPoint.Z = temps[2];
        updateHaUI();
    }

    private void getStakeoutPoint() {
        Intent intent = getActivity().getIntent();
        double[] temps = intent.getDoubleArrayExtra("extra_data");
        // With fewer than three values the host activity finishes and stakeoutPoint stays null, so
        // nothing later runs on an empty target.
        if (temps == null || temps.length < 3) {
            getActivity().finish();
            return;
        }
        stakeoutPoint = new SurveyData.SurveyPoint();
        stakeoutPoint.N = temps[0];
        stakeoutPoint.E = temps[1];
        stakeoutPoint.Z = temps[2];
        updateHaUI();
    }

    private void getInputParams() {
        Intent intent = getActivity().getIntent();
        double[] temps = intent.getDoubleArrayExtra("extra_data");

        // Needs angle, horizontal distance and vertical distance at indexes 0 to 2; otherwise the
        // activity finishes.
        if (temps == null || temps.length < 3) {
            getActivity().finish();
            return;
        }
        SurveyData.inputParmas parmas = new SurveyData.inputParmas();
        parmas.angel = temps[0];
        parmas.hDistance = temps[1];
        parmas.vDistance = temps[2];

        // Builds the point from angle and distances relative to the station, with the stored target
        // height, since onCreateView fills etTarget only after this runs.
        Coordinate coordinate = StakeoutCalculateManager.getInstance().calculateStakeoutPoint(SurveyPointInfoManager.GetInstance(getActivity().getApplicationContext()).getSurveryBackTargetHeight(), mParams.FGrid, mParams.GridSwitch, SharedPreferencesWrapper.GetInstance(getActivity().getApplicationContext()).getSurveyStation(), parmas);

        stakeoutPoint = new SurveyData.SurveyPoint();
        // The calculator returns ordinates in N, E, Z order.
        stakeoutPoint.N = coordinate.getOrdinate(0);
        stakeoutPoint.E = coordinate.getOrdinate(1);
        stakeoutPoint.Z = coordinate.getOrdinate(2);
        updateHaUI();
    }

    /**
     * Both results replace the target and disable stepping, since neither point belongs to the
     * stored list. The collected point is read from "pointBean" and shown under a generic label
     * when unnamed; the GNSS point comes from "gnssPointBean".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == COLLECT_POINT_REQUEST_CODE) {
            stakeoutPoint = (SurveyData.SurveyPoint) data.getSerializableExtra("pointBean");
            if (TextUtils.isEmpty(stakeoutPoint.pointName)) {
                etStakeoutPoint.setText(getString(R.string.surveyPointName), false);
            } else {
                etStakeoutPoint.setText(stakeoutPoint.pointName, false);
            }

            updateHaUI();
            tvPrePoint.setEnabled(false);
            tvNextPoint.setEnabled(false);
            postLayer();
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_GNSS) {
            stakeoutPoint = (SurveyData.SurveyPoint) data.getSerializableExtra("gnssPointBean");
            etStakeoutPoint.setText(stakeoutPoint.pointName, false);
            updateHaUI();
            tvPrePoint.setEnabled(false);
            tvNextPoint.setEnabled(false);
            postLayer();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Announces the new target with the describe tag "StakeoutPoint", so subscribers can tell it
     * from measured-point and back-calculation events.
     */
    private void postLayer() {
        SurveyData.SurveyRecive recive = new SurveyData.SurveyRecive();
        recive.setPoint(stakeoutPoint);
        recive.setDescribe("StakeoutPoint");
        EventBus.getDefault().post(recive);
    }

    /**
     * 在测量和测量界面数据保存的时候可能会有重名
     */
    private void repeatNameTip() {
        // With duplicate-name tips enabled, the point goes to the RepeatNameHandleUtil singleton,
        // whose listener calls savePoint once the name is settled; the listener is replaced on
        // each call. Otherwise the point is saved at once.
        if (ProgramConfigWrapper.GetInstance(getActivity()).isRepeatNameTips()) {
            RepeatNameHandleUtil.getInstance(getContext()).setOnSavePointListener(new RepeatNameHandleUtil.OnSavePointListener() {
                @Override
                public void onSavePoint() {
                    savePoint();
                }
            });
            RepeatNameHandleUtil.getInstance(getContext()).repeatNameMethod(getActivity(), point.pointName, point.pointCode, type, point);
        } else {
            savePoint();
        }
    }

    /**
     * Saves the point, records the latest deltas in the stake table, and posts the point. Without
     * a result no stake table entry is written.
     */
    @Override
    public void savePoint() {
        ControlGlobalConstant.saveData(point, type);
        if (tempCurveNode != null && result != null) {
            // The stake table gets the mileage of the current curve node when there is one, and 0
            // for plain points; it is written only when result deltas exist.
            PointManager.getInstance(getActivity()).saveStakeInfoToStakeTable(tempCurveNode.getMileage(), 0, new Coordinate(result.dn, result.de, result.dz));
        } else if (result != null) {
            PointManager.getInstance(getActivity()).saveStakeInfoToStakeTable(0, 0, new Coordinate(result.dn, result.de, result.dz));
        }
        Toast.makeText(getActivity(), R.string.global_save_success, Toast.LENGTH_SHORT).show();
        // After saving, the name is replaced by the manager's last name before posting, so
        // listeners receive the name the store reports.
        point.pointName = PointManager.getInstance(getActivity()).getLastName();
        EventBus.getDefault().post(new SurveyData.SurveyRecive(point));
    }

    /**
     * Maps geo_x to N, geo_y to E and geo_z to Z; each row must carry non-null Double values for
     * these keys because the casts unbox them.
     */
    private SurveyData.SurveyPoint contentValuesToSurveyPoint(ContentValues value) {
        SurveyData.SurveyPoint point = new SurveyData.SurveyPoint();
        point.N = (Double) value.get("geo_x");
        point.E = (Double) value.get("geo_y");
        point.Z = (Double) value.get("geo_z");
        point.pointName = (String) value.get("PointName");
        return point;
    }

    /**
     * Routes every click by view id; each branch either opens a dialog or screen, steps the
     * target, or starts a measurement or calculation.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvGetStakeoutPoint) {
            onClickGetStakeoutPoint();
        } else if (id == R.id.tvSave) {
            // In tunnel mode the button starts the outline calculation, but only once a coordinate
            // has been measured; otherwise it does nothing.
            if (stakeoutType == CustomStakeoutActivity.TUNNEL_STAKEOUT_POINT) {
                if (coord != null) {
                    new MyAsyncTask().execute();
                }
                return;
            }
            showSavePointDialog();
        } else if (id == R.id.tvSurvey) {
            onClickSurvey();
        } else if (id == R.id.tvPreStep) {
            // Settings-capable modes open StakeoutSettingPage through the activity with request
            // code 100, so its result reaches the activity, not this fragment; other modes go back
            // by finishing.
            if (stakeoutType == CustomStakeoutActivity.ROAD_STAKEOUT_POINT ||
                    stakeoutType == CustomStakeoutActivity.BACK_CALCULATE_STAKEOUT ||
                    stakeoutType == CustomStakeoutActivity.ROAD_SECTOR_STAKEOUT ||
                    stakeoutType == CustomStakeoutActivity.SIDE_SLOPE_STAKEOUT_POINT ||
                    stakeoutType == CustomStakeoutActivity.BRIDGE_SLOPE_STAKEOUT) {
                Intent intent = new Intent().setClass(getActivity(), StakeoutSettingPage.class);
                intent.putExtra("type",stakeoutType);
                getActivity().startActivityForResult(intent, 100);
            } else {
                onClickPreStep();
            }
        } else if (id == R.id.tvPrePoint) {
            onClickPrePoint();
        } else if (id == R.id.tvNextPoint) {
            onClickNextPoint();
        } else if (id == R.id.tvCoordinate) {
            // The dialog's contents are filled in onViewInflated, which this fragment receives as
            // the listener.
            Dialog dialog = DialogFactory.createDialog(getActivity(), R.layout.skin_dialog_show_coordinate, this, Gravity.CENTER);
            dialog.show();
        }
    }
    /**
     * Builds design drawing points around the valid road stakes, in map coordinates. Stakes are
     * shifted, projected and kept if their latitude and longitude are valid; their bounding box is
     * projected back into a world range, from which RoadDesignManage returns drawing points at
     * step 1.0. Returns null when there are no valid stakes and an empty list when none project
     * validly.
     */
    public List<Coordinate> getAllCoordinate(){

        ArrayList<Integer> roadList = new ArrayList<>();
        List<LabelledGeoPoint> geoPoints = new ArrayList<>();
        List<Coordinate> coordinateList = new ArrayList<>();
        List<StakeCoordinate> coordinates = RoadStakeManage.GetInstance().getValidIndexList(roadList, true, true, true);
        if (coordinates != null && coordinates.size() > 0) {
            ProjectTransformation transformation = GeoPackgeLayer.createProjectTransformation();
            // extra_data index 0 shifts east and index 1 north; without extra_data both shifts are
            // zero.
            double[] temps = getActivity().getIntent().getDoubleArrayExtra("extra_data");
            if (temps==null){
                temps=new double[]{0.0,0.0};
            }
            for (int i =0; i<coordinates.size(); i++){
                StakeCoordinate point = coordinates.get(i);
                String name=point.getName();
                // A name is kept when the mark is "JZ" or it starts with '+' (the pattern matches
                // any name opening with '+'); otherwise it is rebuilt from the mileage. Reaching
                // the rebuild means the name did not match, so the first argument passed is 0; for
                // example, a stake named "A1" that is not marked JZ is renamed from its mileage.
                name=point.getMark().equals("JZ")||point.getName().matches("\\+-?K*\\+*.*")?name:
                        ControlGlobalConstant.getPointNameByMileageUnit(point.getName().matches("\\+-?K*\\+*.*")?1:0,point.getMileage());
                Coordinate mapCoordinate = transformation.worldToMap(new Coordinate(point.getNorth()+temps[1],point.getEast()+temps[0]));
                TileSystem tileSystem = MapView.getTileSystem();
                // Points outside the tile system's latitude or longitude range are dropped, so
                // they cannot widen the bounding box.
                if (tileSystem.isValidLatitude(mapCoordinate.y) && tileSystem.isValidLongitude(mapCoordinate.x)) {
                    LabelledGeoPoint labelledGeoPoint = new LabelledGeoPoint(mapCoordinate.y, mapCoordinate.x, mapCoordinate.z, name);
                    geoPoints.add(labelledGeoPoint);
                }
            }
            if (geoPoints.size() > 0) {
                DrawingRange range=new DrawingRange();
                BoundingBox latLonAreaBound=BoundingBox.fromGeoPoints(geoPoints);
                // Box corners go back to world coordinates with x as north and y as east, which is
                // how the DrawingRange limits are filled.
                Coordinate min=transformation.mapToWorld(new Coordinate(latLonAreaBound.getLonWest(),latLonAreaBound.getLatSouth()));
                Coordinate max=transformation.mapToWorld(new Coordinate(latLonAreaBound.getLonEast(),latLonAreaBound.getLatNorth()));
                range.setMinN(min.x);
                range.setMinE(min.y);
                range.setMaxN(max.x);
                range.setMaxE(max.y);
                VectorDrawingPoint drawingPoint =new VectorDrawingPoint();
                RoadDesignManage.GetInstance().getDrawingPoint(range,1.0,drawingPoint);
                for (int j=0;j<drawingPoint.size();j++){
                    DrawingPoint vector=drawingPoint.get(j);
                    // Each drawing point gets the same shifts as the stakes before projection, so
                    // line and stakes stay aligned.
                    coordinateList.add(transformation.worldToMap(new Coordinate(vector.getNorth()+temps[1],vector.getEast()+temps[0])));
                }
            }
            return coordinateList;
        }
        return null;
    }


    /***
     * 上一点
     */
    private void onClickPrePoint() {
        // Moves RoadStakeManage to the previous stake and rebuilds the target through
        // MapMainActivityCommon, then adds back the lr and ud offsets kept from getRoadFirstPoint.
        // The map layer is posted only in stake mode, and the early return skips every other
        // branch.
        if (stakeoutType == CustomStakeoutActivity.ROAD_STAKEOUT) {
            if (!RoadStakeManage.GetInstance().getStakeRoadFile().isEmpty()) {
                RoadStakeManage.GetInstance().StakePreMessage();
                tempCurveNode = RoadStakeManage.GetInstance().getCurveNode();
                stakeoutPoint = MapMainActivityCommon.GetInstance(null).startSKINStakeout();
                stakeoutPoint.E = stakeoutPoint.E + inputParmas.lr;
                stakeoutPoint.Z = stakeoutPoint.Z + inputParmas.ud;
                etStakeoutPoint2.setText(stakeoutPoint.pointName);
                if (RoadStakeManage.GetInstance().GetStakeMode() == SettingOutMode.SETTING_OUT_MODE_STAKE) {
                    postLayer();
                }
                updateHaUI();
            }
            return;
        } else if (stakeoutType == CustomStakeoutActivity.ROAD_STAKEOUT_POINT || stakeoutType == CustomStakeoutActivity.BACK_CALCULATE_STAKEOUT) {
            if (!RoadStakeManage.GetInstance().getStakeRoadFile().isEmpty()) {
                RoadStakeManage.GetInstance().StakePreMessage();
                tempCurveNode = RoadStakeManage.GetInstance().getCurveNode();
                stakeoutPoint = MapMainActivityCommon.GetInstance(null).startSKINStakeout();
                stakeoutPoint.N = stakeoutPoint.N + inputParmas.fb;
                stakeoutPoint.E = stakeoutPoint.E + inputParmas.lr;
                etStakeoutPoint2.setText(stakeoutPoint.pointName);
                if (RoadStakeManage.GetInstance().GetStakeMode() == SettingOutMode.SETTING_OUT_MODE_STAKE) {
                    postLayer();
                }
                updateHaUI();
                if (stakeoutType == CustomStakeoutActivity.BACK_CALCULATE_STAKEOUT) {
                    updateUI(result);
                }
            }
        } else if (stakeoutType == CustomStakeoutActivity.ROAD_SECTOR_STAKEOUT
                || stakeoutType == CustomStakeoutActivity.SIDE_SLOPE_STAKEOUT_POINT
                || stakeoutType == CustomStakeoutActivity.BRIDGE_SLOPE_STAKEOUT) {
            if (!RoadStakeManage.GetInstance().getStakeRoadFile().isEmpty()) {
                RoadSectorStakeManage.GetInstance().onPrepoint();
                getSectorcoordinate();
                updateHaUI();
            }
        } else if (stakeoutType == CustomStakeoutActivity.ROAD_STAKEOUT_HOLE
                || stakeoutType == CustomStakeoutActivity.ROAD_STAKEOUT_OVERCUT) {
            // 第一个点之前回到最后一个点
            if (stakeoutType == CustomStakeoutActivity.ROAD_STAKEOUT_HOLE) {
                // Wraps backwards: with 5 items, position 0 becomes (5) - 1 = 4 and position 3
                // becomes 2.
                position = (position == 0 ? holeItems.size() : position) - 1;
                setHoleLoftingData(position);
            } else if (stakeoutType == CustomStakeoutActivity.ROAD_STAKEOUT_OVERCUT) {
                position = (position == 0 ? surveyPointDatas.size() : position) - 1;
                setOvercutLoftingData(position);
            }
        } else if (stakeoutType == CustomStakeoutActivity.REFERENCE_ARC_POINT) {
            // Arc stepping stops at the first distance without wrapping, and rewrites the current
            // target object's coordinates from calStakeoutPoint.
            if (position > 0) {
                position--;
                double distance = ReferenceArcStakeout2Fragment.arcDistanceList.get(position);
                double[] temps = calStakeoutPoint(distance);
                stakeoutPoint.N = temps[0];
                stakeoutPoint.E = temps[1];
                stakeoutPoint.Z = temps[2];
                etStakeoutPoint2.setText(ControlGlobalConstant.showDistanceText(distance));
                updateHaUI();
                postLayer();
            }
        } else {
            // Stored-point stepping stops at index 0; with no stored points a toast explains that
            // nothing can be done.
            if (PointManager.getInstance(getActivity()).getAllCoordinatePoint().size() > 0) {
                if (position > 0) {
                    position--;
                    stakeoutPoint = contentValuesToSurveyPoint(PointManager.getInstance(getActivity()).getAllCoordinatePoint().get(position));
                    etStakeoutPoint.setText(stakeoutPoint.pointName, false);
                    updateHaUI();
                    postLayer();
                }
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.TitleSettingStakeoutNoDataCanNotDoIt), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds a fresh target from the sector manager's current stake, with mileage in Hd and design
     * height in Vd, and posts it before refreshing the azimuth view.
     */
    private void getSectorcoordinate() {
        stakeoutPoint = new SurveyData.SurveyPoint();
        stakeoutPoint.N = RoadSectorStakeManage.GetInstance().getStakeCoordinae().getNorth();
        stakeoutPoint.E = RoadSectorStakeManage.GetInstance().getStakeCoordinae().getEast();
        stakeoutPoint.Z = RoadSectorStakeManage.GetInstance().getStakeCoordinae().getHeight();
        stakeoutPoint.Hd = RoadSectorStakeManage.GetInstance().getStakeCoordinae().getMileage();
        stakeoutPoint.Vd = RoadSectorStakeManage.GetInstance().getStakeCoordinae().getHeight();
        stakeoutPoint.Sd = 0;
        stakeoutPoint.pointName = RoadSectorStakeManage.GetInstance().getStakeCoordinae().getName();
        etStakeoutPoint2.setText(stakeoutPoint.pointName);
        postLayer();
        updateHaUI();
    }

    /***
     * 下一点
     */
    private void onClickNextPoint() {
        // Mirrors onClickPrePoint step for step, moving forward instead.
        if (stakeoutType == CustomStakeoutActivity.ROAD_STAKEOUT) {
            if (!RoadStakeManage.GetInstance().getStakeRoadFile().isEmpty()) {
                RoadStakeManage.GetInstance().StakeNextMessage();
                tempCurveNode = RoadStakeManage.GetInstance().getCurveNode();
                stakeoutPoint = MapMainActivityCommon.GetInstance(null).startSKINStakeout();
                stakeoutPoint.E = stakeoutPoint.E + inputParmas.lr;
                stakeoutPoint.Z = stakeoutPoint.Z + inputParmas.ud;
                etStakeoutPoint2.setText(stakeoutPoint.pointName);
                if (RoadStakeManage.GetInstance().GetStakeMode() == SettingOutMode.SETTING_OUT_MODE_STAKE) {
                    postLayer();
                }
                updateHaUI();//刷新UI
            }
            return;
        } else if (stakeoutType == CustomStakeoutActivity.ROAD_STAKEOUT_POINT || stakeoutType == CustomStakeoutActivity.BACK_CALCULATE_STAKEOUT) {
            if (!RoadStakeManage.GetInstance().getStakeRoadFile().isEmpty()) {
                RoadStakeManage.GetInstance().StakeNextMessage();
                tempCurveNode = RoadStakeManage.GetInstance().getCurveNode();
                stakeoutPoint = MapMainActivityCommon.GetInstance(null).startSKINStakeout();
                stakeoutPoint.N = stakeoutPoint.N + inputParmas.fb;
                stakeoutPoint.E = stakeoutPoint.E + inputParmas.lr;
                etStakeoutPoint2.setText(stakeoutPoint.pointName);
                if (RoadStakeManage.GetInstance().GetStakeMode() == SettingOutMode.SETTING_OUT_MODE_STAKE) {
                    postLayer();
                }
                updateHaUI();//刷新UI
                if (stakeoutType == CustomStakeoutActivity.BACK_CALCULATE_STAKEOUT) {
                    updateUI(result);
                }
            }
        } else if (stakeoutType == CustomStakeoutActivity.ROAD_SECTOR_STAKEOUT
                || stakeoutType == CustomStakeoutActivity.SIDE_SLOPE_STAKEOUT_POINT
                || stakeoutType == CustomStakeoutActivity.BRIDGE_SLOPE_STAKEOUT) {
            if (!RoadStakeManage.GetInstance().getStakeRoadFile().isEmpty()) {
                RoadSectorStakeManage.GetInstance().onNextpoint();
                getSectorcoordinate();
                updateHaUI();//刷新UI
            }
        } else if (stakeoutType == CustomStakeoutActivity.ROAD_STAKEOUT_HOLE
                || stakeoutType == CustomStakeoutActivity.ROAD_STAKEOUT_OVERCUT) {
            if (stakeoutType == CustomStakeoutActivity.ROAD_STAKEOUT_HOLE) {
                // Wraps forwards: with 5 items, position 4 goes back to 0 while position 2 becomes
                // 3.
                if (position < (holeItems.size() - 1)) {
                    position++;
                    setHoleLoftingData(position);
                } else {
                    position = 0;
                    setHoleLoftingData(position);
                }
            } else if (stakeoutType == CustomStakeoutActivity.ROAD_STAKEOUT_OVERCUT) {
                if (position < (surveyPointDatas.size() - 1)) {
                    position++;
                    setOvercutLoftingData(position);
                } else {
                    position = 0;
                    setOvercutLoftingData(position);
                }
            }
        } else if (stakeoutType == CustomStakeoutActivity.REFERENCE_ARC_POINT) {
            // Arc stepping stops at the last distance without wrapping.
            if (position < ReferenceArcStakeout2Fragment.arcDistanceList.size() - 1) {
                position++;
                double distance = ReferenceArcStakeout2Fragment.arcDistanceList.get(position);
                double[] temps = calStakeoutPoint(distance);
                stakeoutPoint.N = temps[0];
                stakeoutPoint.E = temps[1];
                stakeoutPoint.Z = temps[2];
                etStakeoutPoint2.setText(ControlGlobalConstant.showDistanceText(distance));
                updateHaUI();
                postLayer();
            }
        } else {
            if (PointManager.getInstance(getActivity()).getAllCoordinatePoint().size() > 0) {
                // From position -1 (nothing picked) this moves to index 0; at the last point
                // nothing happens.
                if (position < PointManager.getInstance(getActivity()).getAllCoordinatePoint().size() - 1) {
                    position++;
                    stakeoutPoint = contentValuesToSurveyPoint(PointManager.getInstance(getActivity()).getAllCoordinatePoint().get(position));
                    etStakeoutPoint.setText(stakeoutPoint.pointName, false);
                    updateHaUI();
                    postLayer();
                }
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.TitleSettingStakeoutNoDataCanNotDoIt), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void onClickPreStep() {
        getActivity().finish();
    }


    /**
     * Hole targets are named by their 1-based place in the list, so position 0 shows as "1".
     */
    public void setHoleLoftingData(int position) {
        SurveyData.SurveyPoint surveyPoint = new SurveyData.SurveyPoint();
        surveyPoint.N = holeItems.get(position).getN();
        surveyPoint.E = holeItems.get(position).getE();
        surveyPoint.Z = holeItems.get(position).getZ();
        surveyPoint.pointName = String.valueOf(position + 1);
        stakeoutPoint = surveyPoint;
        etStakeoutPoint.setText(stakeoutPoint.pointName, false);
        updateHaUI();
        postLayer();
    }

    /**
     * Overcut targets keep the name stored with each survey point.
     */
    public void setOvercutLoftingData(int position) {
        SurveyData.SurveyPoint surveyPoint = new SurveyData.SurveyPoint();
        surveyPoint.N = surveyPointDatas.get(position).getN();
        surveyPoint.E = surveyPointDatas.get(position).getE();
        surveyPoint.Z = surveyPointDatas.get(position).getZ();
        surveyPoint.pointName = surveyPointDatas.get(position).getPointName();
        stakeoutPoint = surveyPoint;
        etStakeoutPoint.setText(stakeoutPoint.pointName, false);
        updateHaUI();
        postLayer();
    }

    /**
     * Needs a target first; it posts a SurveyRecive built from the text "null" and a null value,
     * then asks the refresh manager to measure a distance, passing the survey, back and save
     * buttons.
     */
    private void onClickSurvey() {
        if (stakeoutPoint == null) {
            Toast.makeText(getActivity(), R.string.pleaseSelectOne, Toast.LENGTH_SHORT).show();
            return;
        }
        EventBus.getDefault().post(new SurveyData.SurveyRecive("null", null));
        SurveyDataRefreshManager.getInstance(getActivity()).startGetDistance(getActivity(), tvSurvey, new View[]{tvPreStep, tvSave});
    }

    /**
     * The survey source is always offered; the GNSS source only when the device is not configured
     * as a total station and the app identifier differs from 52.
     */
    private void onClickGetStakeoutPoint() {
        GetDataSourceView sourceView = new GetDataSourceView(onSelectSourceListener);
        Dialog dialog = DialogFactory.createDialog(getActivity(), R.layout.skin_stakeout_dialog_get_stakeout_point, sourceView, Gravity.CENTER);
        sourceView.setSurveyButtonVisible(true);
        if (!ProgramConfigWrapper.GetInstance(getActivity()).isTotalStation() && ControlDataSourceGlobalUtil.app_identifier != 52) {
            //GNSS平板
            sourceView.setGnssButtonVisible(true);
        }

        dialog.show();
    }

    private void showInputPointDialog() {
        // The input view receives the current target, which may still be null.
        InputPointView inputPointView = new InputPointView(onInputPointListener, stakeoutPoint);
        Dialog dialog = DialogFactory.createDialog(getActivity(), R.layout.skin_stakeout_dialog_input_point, inputPointView, Gravity.CENTER);
        dialog.show();
    }

    private void showSavePointDialog() {
        // Saving needs a measurement, because the save listener reads every value from coord.
        if (coord == null) {
            Toast.makeText(getActivity(), R.string.stakeoutSaveWarn, Toast.LENGTH_SHORT).show();
            return;
        }
        SavePointView savePointView = new SavePointView(onSavePointListener);
        Dialog dialog = DialogFactory.createDialog(getActivity(), R.layout.skin_stakeout_dialog_save_point, savePointView, Gravity.CENTER);
        dialog.show();
    }

    private void showCreatePointDialog() {
        CreatePointView createPointView = new CreatePointView(onCreatePointListener);
        Dialog dialog = DialogFactory.createDialog(getActivity(), R.layout.skin_stakeout_dialog_create_point, createPointView, Gravity.CENTER);
        dialog.show();
    }

    private void showSelectPointDialog() {
        // Passes the same list Previous and Next walk, so the selected index lines up with
        // position.
        List<ContentValues> mAllPointData = PointManager.getInstance(getActivity()).getAllCoordinatePoint();
        SelectPointView selectPointView = new SelectPointView(getActivity(), mAllPointData, onSelectPointListener);
        Dialog dialog = DialogFactory.createDialog(getActivity(), R.layout.skin_stakeout_dialog_select_point, selectPointView, Gravity.CENTER);
        dialog.show();
    }

    /**
     * Ignores readings with fewer than two values. Once a coordinate exists, every angle reading
     * recomputes the measured point and deltas, then refreshes the views and the collect fragment
     * through runOnUiThread; before that only the direction to the target is shown.
     */
    @Override
    public void onAngleRecieveCallBack(double[] HAVA, TServiceAIDLBoardControlManager server) {
        if (HAVA != null && HAVA.length >= 2) {
            angle = HAVA;
            if (coord != null) {
                result = calculateCoordinate();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (stakeoutType == CustomStakeoutActivity.REFERENCE_LINE_STAKEOUT) {
                            updateReferenceLineUI(tempPoint);
                        } else if (stakeoutType == CustomStakeoutActivity.REFERENCE_ARC_POINT) {
                            updateArcPointUI(tempPoint);
                        }
                        updateUI(result);
                        notifyCollectDataFragment();
                    }
                });
            } else if (stakeoutPoint != null) {
                int dha = ControlGlobalConstant.calculateStakeoutPointDegree(stakeoutPoint, HAVA[0]);
                // Wraps the angle difference once into the half-open range from -lC180 to lC180;
                // for example lC180 + 10 becomes 10 - lC180, and -lC180 - 10 becomes lC180 - 10.
                if (dha >= ConstantManager.lC180) {
                    dha = dha - ConstantManager.lC360;
                } else if (dha < -ConstantManager.lC180) {
                    dha = dha + ConstantManager.lC360;
                }
                updateLRDirectionUI(dha);
            }
        }
    }

    /**
     * The parameter coord shadows the field, hence this.coord. Arrays with fewer than six values
     * are ignored, and the mode argument is not used.
     */
    @Override
    public void onCoordRecieveCallBack(int mode, double[] coord, TServiceAIDLBoardControlManager server) {
        if (coord != null && coord.length >= 6) {
            this.coord = coord;
            mServer.setDistanceAndCoordinate();
            //刷新其他的fragment
            notifyCollectDataFragment();
        }
    }

    /**
     * 刷新采集点的fragment
     */
    private void notifyCollectDataFragment() {
        // Needs both a coordinate and an angle. It overwrites the shared point with the next name,
        // angles in seconds, N, E and Z from coord indexes 3 to 5 and the three distances from
        // indexes 0 to 2, tagged with the mode code.
        if (coord != null && angle != null) {
            point = new SurveyData.SurveyPoint(PointManager.getInstance(getActivity()).getLastName(), "", ControlGlobalConstant.DegreedTosecond(angle[0]), ControlGlobalConstant.DegreedTosecond(angle[1]), coord[3], coord[4], coord[5], coord[0], coord[1], coord[2]);
            point.error= type;
            EventBus.getDefault().post(new SurveyData.SurveyRecive(point));
        }
    }

    /**
     * Takes the turn angle in seconds. In back calculation tvTurnLRAngle holds the N coordinate,
     * so only the pointer turns there.
     */
    private void updateLRDirectionUI(double angle) {
        if (stakeoutType != CustomStakeoutActivity.BACK_CALCULATE_STAKEOUT) {
            if (angle < 0 && Math.abs(angle) < ControlGlobalConstant.mnStakeoutAngleRange) {
                double value = ControlGlobalConstant.secondToDegreed((int) angle);
                tvTurnLRAngle.setText(ControlGlobalConstant.showAngleText(value));
            } else {
                double value = ControlGlobalConstant.secondToDegreed((int) angle);
                tvTurnLRAngle.setText(ControlGlobalConstant.showAngleText(value));
            }
        }
        // setRotation takes degrees, so the converted angle is truncated toward zero to whole
        // degrees, for example -1.7 becomes -1.
        int rotation = (int) ControlGlobalConstant.secondToDegreed((int) angle);
        ivPointer.setRotation(rotation);
    }

    private void updateHaUI() {
        // Skipped in back calculation, where the HA, HD and Z views hold offsets instead.
        // stakeoutPoint must be set before this is called.
        if (stakeoutType != CustomStakeoutActivity.BACK_CALCULATE_STAKEOUT) {
            double azimuth = BaseCalculateManager.getInstance().azimuthCalculate(SurveyPointInfoManager.GetInstance(getActivity()).getSurveryPtNorth(), SurveyPointInfoManager.GetInstance(getActivity()).getSurveryPtEast(),
                    stakeoutPoint.N, stakeoutPoint.E);
            // The azimuth result is divided by 10 and by 3600 before display, the same scaling
            // calStakeoutPoint uses before treating it as degrees.
            double ha = (azimuth) / 10.0 / 3600.0;
            tvHA.setText(ControlGlobalConstant.showAngleText(ha));

            // Dividing by FGrid turns the grid distance into a ground distance; for example a
            // 100.02 grid distance with FGrid 1.0002 shows as 100.00.
            double v = CommonFunction.GetDistance(SurveyPointInfoManager.GetInstance(getActivity()).getSurveryPtNorth(), SurveyPointInfoManager.GetInstance(getActivity()).getSurveryPtEast(),
                    stakeoutPoint.N, stakeoutPoint.E) / mParams.FGrid;
            tvHD.setText(ControlGlobalConstant.showDistanceText(v));
            tvZ.setText(ControlGlobalConstant.showDistanceText(stakeoutPoint.Z));
        }
    }

    /**
     * Places a point on an arc centred on the end point (extra_data indexes 6 to 8), with the
     * start point (indexes 3 to 5) on the reference circle and index 9 as r. The arc distance
     * divided by the centre-to-start length gives the extra angle in radians from the start
     * direction; the point then lies lengthStartEnd - r from the centre, at the start height.
     */
    private double[] calStakeoutPoint(double distance) {
        Intent intent = getActivity().getIntent();
        double[] temps = intent.getDoubleArrayExtra("extra_data");
        double[] pointStart = new double[]{temps[3], temps[4], temps[5]};
        double[] pointEnd = new double[]{temps[6], temps[7], temps[8]};
        double r = temps[9];
        double lengthStartEnd = Math.sqrt((pointStart[0] - pointEnd[0]) * (pointStart[0] - pointEnd[0]) + (pointStart[1] - pointEnd[1]) * (pointStart[1] - pointEnd[1]));
        double azimuth = BaseCalculateManager.getInstance().azimuthCalculate(pointEnd[0], pointEnd[1], pointStart[0], pointStart[1]);
        azimuth = azimuth / 10.0 / 3600.0;
        double angleStart = Math.PI * (azimuth / 180.0);
        // For example, with the start 100 from the centre and angleStart 0, an arc distance of 50
        // gives 0.5 rad; with r = 0 the point lies 87.76 north and 47.94 east of the centre.
        double angleScope = angleStart + (distance / lengthStartEnd);

        // A single correction keeps the angle in 0 to 2π, which holds as long as the arc distance
        // stays within one full turn.
        if (angleScope < 0) {
            angleScope += Math.PI * 2;
        }
        if (angleScope >= Math.PI * 2) {
            angleScope -= Math.PI * 2;
        }
        double distanceCircleToCircle = lengthStartEnd - r;
        //正北-上，正南-下，正西-左，正东-右 北方向从底下圆到点
        double n = distanceCircleToCircle * Math.cos(angleScope) + pointEnd[0];
        double e = distanceCircleToCircle * Math.sin(angleScope) + pointEnd[1];
        double z = pointStart[2];
        return new double[]{n, e, z};
    }

    /**
     * Shows the measured point's arc distance from the start ray and its radial distance from the
     * circle through the start point, both around the end point as centre.
     */
    private void updateArcPointUI(SurveyData.SurveyPoint tempPoint) {
        Intent intent = getActivity().getIntent();
        double[] temps = intent.getDoubleArrayExtra("extra_data");
        double[] pointStart = new double[]{temps[3], temps[4], temps[5]};
        double[] pointEnd = new double[]{temps[6], temps[7], temps[8]};
        double azimuthStart = BaseCalculateManager.getInstance().azimuthCalculate(pointEnd[0], pointEnd[1], pointStart[0], pointStart[1]);
        double azimuthPoint = BaseCalculateManager.getInstance().azimuthCalculate(pointEnd[0], pointEnd[1], tempPoint.N, tempPoint.E);
        double difference = azimuthPoint - azimuthStart;
        // One lC360 added keeps the angle from the start ray non-negative, so a point just before
        // the start shows nearly a full circle of arc.
        if (difference < 0) {
            difference += ConstantManager.lC360;
        }
        difference = difference / 10.0 / 3600.0;
        double radius = Math.sqrt((pointEnd[0] - pointStart[0]) * (pointEnd[0] - pointStart[0]) + (pointEnd[1] - pointStart[1]) * (pointEnd[1] - pointStart[1]));
        double pointEndCircleLength = Math.sqrt((pointEnd[0] - tempPoint.N) * (pointEnd[0] - tempPoint.N) + (pointEnd[1] - tempPoint.E) * (pointEnd[1] - tempPoint.E));
        double lengthCircleToCircle = (radius - pointEndCircleLength);
        double zDifference = tempPoint.Z - pointStart[2];
        // Arc length equals the angle in radians times the radius; for example 6° on a radius of
        // 100 gives 10.47, and a point 98 from the centre shows a radial distance of 2.
        tvHOffset.setText(ControlGlobalConstant.showDistanceText((difference / 180.0 * Math.PI) * radius));
        tvVOffset.setText(ControlGlobalConstant.showDistanceText(lengthCircleToCircle));
    }

    /**
     * Resolves the measured point into offsets across and along the line from start (extra_data
     * indexes 3 to 5) to end (indexes 6 to 8), from its distance and the angle between the two
     * directions.
     */
    private void updateReferenceLineUI(SurveyData.SurveyPoint tempPoint) {
        Intent intent = getActivity().getIntent();
        double[] temps = intent.getDoubleArrayExtra("extra_data");
        double[] pointStart = new double[]{temps[3], temps[4], temps[5]};
        double[] pointEnd = new double[]{temps[6], temps[7], temps[8]};
        double lengthStartToPoint = Math.sqrt((tempPoint.N - pointStart[0]) * (tempPoint.N - pointStart[0]) + (tempPoint.E - pointStart[1]) * (tempPoint.E - pointStart[1]));
        double azimuthStart = BaseCalculateManager.getInstance().azimuthCalculate(pointStart[0], pointStart[1], pointEnd[0], pointEnd[1]);
        double azimuthPoint = BaseCalculateManager.getInstance().azimuthCalculate(pointStart[0], pointStart[1], tempPoint.N, tempPoint.E);
        double difference = azimuthPoint - azimuthStart;
        if (difference < 0) {
            difference += ConstantManager.lC360;
        }
        difference = difference / 10.0 / 3600.0;
        double angle = difference / 180.0 * Math.PI;

        // For example, a point 10 from the start at 30° gives h = 5 across and v = 8.66 along; at
        // 330° h becomes -5, on the other side.
        double h = lengthStartToPoint * Math.sin(angle);
        double v = lengthStartToPoint * Math.cos(angle);
        tvHOffset.setText(ControlGlobalConstant.showDistanceText(h));
        tvVOffset.setText(ControlGlobalConstant.showDistanceText(v));
    }

    /**
     * A null result leaves the display unchanged. Each delta gets its tip text from
     * getStakeoutTipsStringSkin with axis code 0 for left-right, 2 for up-down and 1 for
     * forward-back.
     */
    private void updateUI(SurveyData.CalculateStakeoutPointResult result) {
        if (result == null) {
            return;
        }
        updateLRDirectionUI(result.dha);
        if (stakeoutType != CustomStakeoutActivity.BACK_CALCULATE_STAKEOUT) {
            // A negative delta smaller than mnStakeoutRange keeps its sign, any other value shows
            // its absolute value; for example -0.5 beyond the range shows as 0.5.
            if (result.dlr < 0 && Math.abs(result.dlr) < ControlGlobalConstant.mnStakeoutRange) {
                tvLR.setText(ControlGlobalConstant.getStakeoutTipsStringSkin(getActivity(), 0, result.dlr));
                tvLRDistance.setText(ControlGlobalConstant.showDistanceText(result.dlr));
            } else {
                tvLR.setText(ControlGlobalConstant.getStakeoutTipsStringSkin(getActivity(), 0, result.dlr));
                tvLRDistance.setText(ControlGlobalConstant.showDistanceText(Math.abs(result.dlr)));
            }
            if (result.dud < 0 && Math.abs(result.dud) < ControlGlobalConstant.mnStakeoutRange) {
                tvUD.setText(ControlGlobalConstant.getStakeoutTipsStringSkin(getActivity(), 2, result.dud));
                tvUDDistance.setText(ControlGlobalConstant.showDistanceText(result.dud));
            } else {

                tvUD.setText(ControlGlobalConstant.getStakeoutTipsStringSkin(getActivity(), 2, result.dud));
                tvUDDistance.setText(ControlGlobalConstant.showDistanceText(Math.abs(result.dud)));
            }
            if (result.dfb < 0 && Math.abs(result.dfb) < ControlGlobalConstant.mnStakeoutRange) {
                tvFB.setText(ControlGlobalConstant.getStakeoutTipsStringSkin(getActivity(), 1, result.dfb));
                tvFBDistance.setText(ControlGlobalConstant.showDistanceText(result.dfb));
            } else {
                tvFB.setText(ControlGlobalConstant.getStakeoutTipsStringSkin(getActivity(), 1, result.dfb));
                tvFBDistance.setText(ControlGlobalConstant.showDistanceText(Math.abs(result.dfb)));
            }
            // The reference line and arc modes repeat the height delta in their Z offset row.
            if (stakeoutType == CustomStakeoutActivity.REFERENCE_LINE_STAKEOUT) {
                tvZOffset.setText(ControlGlobalConstant.showDistanceText(result.dud));
            } else if (stakeoutType == CustomStakeoutActivity.REFERENCE_ARC_POINT) {
                tvZOffset.setText(ControlGlobalConstant.showDistanceText(result.dud));
            }
        } else {
            updateBackCalculateUI();
        }
    }

    /**
     * Needs a measured point and the design polyline from setCoordinates. It shows the measured N,
     * E and Z, drops the point perpendicularly onto the polyline, computes deltas from the last
     * measured point to that foot, and shows the foot's mileage, the offset and the cut or fill.
     */
    public void updateBackCalculateUI() {
        if (point != null) {
            tvTurnLRAngle.setText(ControlGlobalConstant.showDistanceText(point.N));
            tvFBDistance.setText(ControlGlobalConstant.showDistanceText(point.E));
            Log.d("test", "updateBackCalculateUI: " + point.N + "..." + point.E);
            tvLRDistance.setText(ControlGlobalConstant.showDistanceText(point.Z));
            Coordinate coordinate = new Coordinate(point.N, point.E);
            SurveyMath surveyMath = new SurveyMath();
            Coordinate targetPoint = surveyMath.footOfPerpendicular(coordinates, coordinate);
            //计算偏差值
            SurveyData.SurveyPoint stakeoutPointTemp = new SurveyData.SurveyPoint();
            stakeoutPointTemp.N = targetPoint.x;
            stakeoutPointTemp.E = targetPoint.y;
            stakeoutPointTemp.Z = targetPoint.z;
            stakeoutPointTemp.pointName = "target";
            SurveyData.CalculateStakeoutPointResult result =
                    stakeOut.stakeoutDisplayMessage(SharedPreferencesWrapper.GetInstance(null).getSurveyStation(), tempPoint, stakeoutPointTemp);
            double[] doubles = new double[1];
            double[] doubles1 = new double[1];
            int[] doubles2 = new int[1];
            RoadDesignManage.GetInstance().getMileageAndOffset(targetPoint.x, targetPoint.y, doubles, doubles1, doubles2);
            tvUDDistance.setText(ControlGlobalConstant.getPointNameByMileageUnit(0, doubles[0]));
            tvHA.setText(ControlGlobalConstant.showDistanceText(Math.abs(result.dlr)));
            tvHD.setText(ControlGlobalConstant.showDistanceText(Math.abs(result.dud)));
            // The side label reads right for a positive offset beyond mnStakeoutRange, left for a
            // negative one, and stop within the range.
            if (Math.abs(result.dlr) > ControlGlobalConstant.mnStakeoutRange) {
                if (result.dlr > 0) {
                    tvDistance.setText(getString(R.string.right_side_1));
                } else {
                    tvDistance.setText(getString(R.string.left_side_1));
                }
            } else {
                tvDistance.setText(getString(R.string.Stop_1));
            }
            tvAltitudeDifference.setText(ControlGlobalConstant.getStakeoutTipsStringSkin(getActivity(), 2, result.dud) + "：");

            // Sends the measured point and its foot with the describe tag "BackCalculate" so
            // listeners can draw the pair.
            SurveyData.SurveyRecive recive = new SurveyData.SurveyRecive(new Coordinate(point.N, point.E, point.Z), targetPoint);
            recive.setDescribe("BackCalculate");
            EventBus.getDefault().post(recive);
        }
    }

    /**
     * Latest output of distanceCalculate: index 1 is copied into coord[0] as horizontal distance
     * and index 0 into coord[2] as vertical distance.
     */
    double[] coordinates_Distance = null;
    /**
     * Turns the latest angles and slope distance into a measured point. The horizontal angle in
     * seconds is adjusted for the station's surface unit, the vertical angle and slope distance
     * give horizontal and vertical distances, and the coordinate calculation adds grid settings,
     * instrument and target heights and the station position; the deltas come from
     * stakeoutDisplayMessage.
     */
    private SurveyData.CalculateStakeoutPointResult calculateCoordinate() {
        if (angle == null) {
            if (coord == null) {
                return null;
            }
        }
        int ha = (int) BaseCalculateManager.getInstance().horizontalAngleConversionL(SharedPreferencesWrapper.GetInstance(getActivity()).getSurveyStation().SurfaceUnit, (int) angle[4], ControlGlobalConstant.DegreedTosecond(angle[0]));
        coordinates_Distance = BaseCalculateManager.getInstance().distanceCalculate(ControlGlobalConstant.DegreedTosecond(angle[1]), coord[1], ControlGlobalConstant.p.ICorrection);
        coord[0] = coordinates_Distance[1];
        coord[2] = coordinates_Distance[0];
        // The target height is parsed from etTarget on each call, so an edit affects the very next
        // reading.
        double[] calculated = BaseCalculateManager.getInstance().coordinateCalculate(ha, coord[0], coord[2], mParams.FGrid,
                mParams.GridSwitch, SurveyPointInfoManager.GetInstance(null).getSurveryDeviceHeight(), DoubleUtil.valueOf(etTarget.getText().toString()),
                SurveyPointInfoManager.GetInstance(null).getSurveryPtNorth(), SurveyPointInfoManager.GetInstance(null).getSurveryPtEast(), SurveyPointInfoManager.GetInstance(null).getSurveryPHight());
        // In demo tunnel mode the coordinates supplied by the service are kept in coord, while
        // tempPoint still takes the calculated ones.
        if (!(ProgramConfigWrapper.GetInstance(getActivity()).isDemoing() && stakeoutType == CustomStakeoutActivity.TUNNEL_STAKEOUT_POINT)) {
            coord[3] = calculated[0];//北
            coord[4] = calculated[1];//东
            coord[5] = calculated[2];//高程
        }
        tempPoint = new SurveyData.SurveyPoint();
        tempPoint.Ha = ControlGlobalConstant.DegreedTosecond(angle[0]);
        tempPoint.Va = ControlGlobalConstant.DegreedTosecond(angle[1]);
        tempPoint.N = calculated[0];
        tempPoint.E = calculated[1];
        tempPoint.Z = calculated[2];
        tempPoint.Hd = coord[0];
        tempPoint.Sd = coord[1];
        tempPoint.Vd = coord[2];
        tempPoint.SurfaceUnit = (int) angle[4];
        SurveyData.SurveyFrontPoint station = SharedPreferencesWrapper.GetInstance(null).getSurveyStation();
        return stakeOut.stakeoutDisplayMessage(station, tempPoint, stakeoutPoint);
    }


    /**
     * Fills the coordinate dialog: units are always set, the values only when a target exists. The
     * local tvZ shadows the field of the same name.
     */
    @Override
    public void onViewInflated(View view, Dialog dialog) {
        if (view == null) {
            return;
        }
        TextView tvN = view.findViewById(R.id.tvN);
        TextView tvE = view.findViewById(R.id.tvE);
        TextView tvZ = view.findViewById(R.id.tvZ);
        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView[] textViewListUnit = new TextView[]{
                view.findViewById(R.id.tvUnit1)
                , view.findViewById(R.id.tvUnit2)
                , view.findViewById(R.id.tvUnit3)
        };
        for (TextView tv : textViewListUnit) {
            tv.setText(ControlGlobalConstant.getDistanceUnit());
        }
        if (stakeoutPoint == null) {
            return;
        }
        tvN.setText(ControlGlobalConstant.showDistanceText(stakeoutPoint.N));
        tvE.setText(ControlGlobalConstant.showDistanceText(stakeoutPoint.E));
        tvZ.setText(ControlGlobalConstant.showDistanceText(stakeoutPoint.Z));
    }

    /**
     * Stops the refresh manager; onResume restarts angle reading.
     */
    @Override
    public void onPause() {
        super.onPause();
        SurveyDataRefreshManager.getInstance(getActivity()).stop();
    }

    /**
     * greenrobot EventBus delivers onEventMainThread methods on the main thread. A refresh event
     * writes the same stake table entry as savePoint without saving a point.
     */
    public void onEventMainThread(EventRegister.RefreshActivityCallBack recive) {
        if (recive != null) {
            if (tempCurveNode != null && result != null) {
                PointManager.getInstance(getActivity()).saveStakeInfoToStakeTable(tempCurveNode.getMileage(), 0, new Coordinate(result.dn, result.de, result.dz));
            } else if (result != null) {
                PointManager.getInstance(getActivity()).saveStakeInfoToStakeTable(0, 0, new Coordinate(result.dn, result.de, result.dz));
            }
        }
    }

    /**
     * Offsets read from extra_data in the road modes; Previous and Next add them to every new
     * stake.
     */
    private SurveyData.inputParmas inputParmas;

    /**
     * Setters for data the host supplies; hole and overcut lists are needed before the view is
     * created, and the polyline before any back calculation.
     */
    public void setCoordinates(Coordinate[] coordinates) {
        this.coordinates = coordinates;
    }

    public void setHoleItems(ArrayList<HoleItem> holeItems) {
        this.holeItems = holeItems;
    }

    public void setSurveyPointDatas(ArrayList<SurveyPointData> surveyPointDatas) {
        this.surveyPointDatas = surveyPointDatas;
    }

    /**
     * Tunnel calculation off the UI thread. It projects the measured point onto the design line to
     * get a mileage, then asks RoadDesignManage for the outline result at the measured coordinate.
     * Its result and coordinates fields shadow the fragment's fields of the same names.
     */
    class MyAsyncTask extends AsyncTask<Void, Void, Void> {
        TunnelResult result;
        boolean succeeded;
        double[] mileage;
        Coordinate target;
        List<Coordinate> coordinateList;
        Coordinate[] coordinates;
        DoDialog dialog;

        public MyAsyncTask() {
            result = new TunnelResult();
            mileage = new double[1];
            coordinateList = new ArrayList<>();
            coordinates = null;
            // The progress dialog is shown in onPreExecute and dismissed in onPostExecute.
            dialog = new DoDialog(getActivity(), "");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            coordinateList = getAllCoordinate();
            // Without design points nothing is calculated, succeeded stays false and the failure
            // toast follows.
            if (coordinateList != null) {
                coordinates = new Coordinate[coordinateList.size()];
                for (int i = 0; i < coordinateList.size(); i++) {
                    coordinates[i] = coordinateList.get(i);
                }
                Coordinate coordinate = new Coordinate(point.N, point.E);
                SurveyMath surveyMath = new SurveyMath();
                target = surveyMath.footOfPerpendicular(coordinates, coordinate);
                // The mileage is reset to 0, so the event carries 0 if getMileageAndOffset does
                // not write it.
                mileage[0] = 0;
                double[] offset = new double[1];
                int[] index = new int[1];
                RoadDesignManage.GetInstance().getMileageAndOffset(target.x, target.y, mileage, offset, index);

                // The outline check uses coordinates from coord indexes 3 to 5, with index and
                // offset cleared.
                tunnelCoordinate.setNorth(coord[3]);
                tunnelCoordinate.setEast(coord[4]);
                tunnelCoordinate.setHeight(coord[5]);
                tunnelCoordinate.setIndex(0);
                tunnelCoordinate.setOffset(0);
                succeeded = RoadDesignManage.GetInstance().getTunnelTestPointOutLineResult(tunnelCoordinate, result);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The event is posted whether or not the calculation succeeded, carrying the result
            // object and mileage as they stand.
            if (succeeded != true) {
                Toast.makeText(getActivity(), getResources().getString(R.string.global_cal_fail), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.global_cal_succeed), Toast.LENGTH_SHORT).show();
            }
            EventBus.getDefault().post(new SurveyData.TunnelResultEvent(result, mileage[0]));
            dialog.dismiss();
        }
    }
}
