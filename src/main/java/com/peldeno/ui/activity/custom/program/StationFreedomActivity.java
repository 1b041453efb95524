/*
 * Runs a station-setup screen: the user picks a station point and types a back-sight name and
 * instrument and target heights, and the screen sends them to the board service and saves them.
 * onCreate calls initData, which binds views and takes the shared station objects frontPoint and
 * backSignPoint from SurveyPointInfoManager.getStationData(); it then calls initUI, which fills
 * the units and heights and adds listeners. The station point can come from the auto-complete
 * field, the data-source dialog (pick from a list, create a point, or a collect screen started for
 * a result), or a typed name that is looked up when the setting button is pressed. onResume starts
 * the angle stream that feeds onAngleRecieveCallBack. buildStation pushes everything to the
 * service, persists it, posts a build event and finishes, and finish stops the stream.
 */
package com.peldeno.ui.activity.custom.program;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.custombasicui.R;
import com.peldeno.event.AirCustomEvent;
import com.peldeno.ui.activity.base.DrawerToolBarActivity;
import com.peldeno.ui.activity.custom.data.collect.CustomCollectActivity;
import com.peldeno.ui.activity.custom.stakeout.view.CreatePointView;
import com.peldeno.ui.activity.custom.stakeout.view.GetDataSourceView;
import com.peldeno.ui.activity.custom.stakeout.view.SelectPointView;
import com.peldeno.ui.activity.custom.widget.CustomSkinAutoCompleteEditext;
import com.peldeno.ui.activity.custom.widget.SkinCustomDistanceEditext;
import com.peldeno.ui.weight.CustomEditTextForNumeral;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.DialogFactory;
import com.peldeno.utils.SharedPreferencesWrapper;
import com.peldeno.utils.SimpleTexChangeListener;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.SurveyPointType;
import com.peldeno.utils.caculate.BaseCalculateManager;
import com.peldeno.utils.methods.PointManager;
import com.peldeno.utils.methods.SurveyDataRefreshManager;
import com.peldeno.utils.methods.SurveyPointInfoManager;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.location.SouthLocation;
import com.vividsolutions.jts.geom.Coordinate;

import de.greenrobot.event.EventBus;

import java.util.List;

import mil.nga.geopackage.SurveyManager;
import mil.nga.geopackage.features.user.FeatureCursor;
import mil.nga.geopackage.features.user.FeatureRow;
import mil.nga.sf.Point;

// 仪器凌空
public class StationFreedomActivity extends DrawerToolBarActivity implements View.OnClickListener, SurveyDataRefreshManager.IDataRecieve {
    /**
     * Returns the layout named for the known-point station; initData hides the parts of it that
     * this screen does not use.
     */
    @Override
    public int inflateLayout() {
        return R.layout.skin_program_activity_station_know_point;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.any_site_station));
        // initData must run first, because initUI uses the views, frontPoint and backSignPoint
        // that it assigns; in the other order the first access would throw a NullPointerException.
        initData();
        initUI();
    }

    /**
     * 单位
     */
    private TextView[] tvUnits;
    /**
     * 站点
     */
    private CustomSkinAutoCompleteEditext edStationName;
    /**
     * 后视点
     */
    private CustomSkinAutoCompleteEditext editTextBackPointName;
    /**
     * 仪器高
     */
    private SkinCustomDistanceEditext edDeviceHeight;
    /**
     * 目标高
     */
    private SkinCustomDistanceEditext edTargetHeight;
    /**
     * Stays 1 in the shown code, so buildStation saves 1 as the current back-sight type and writes
     * 2 as the sign type of the back-sight record.
     */
    private int signType = 1;

    /**
     * 后视
     */
    private TextView tvContain1, tvGetPoint, tvGetBackPoint, btSetting;
    /**
     * 设置目标高，仪器高  初始
     */
    private void initUI() {
        // Slots 0 and 1 label the two height fields with the distance unit, and slots 2 and 3 use
        // the angle unit.
        tvUnits[0].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[1].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[2].setText(ControlGlobalConstant.getAngleUnit());
        tvUnits[3].setText(ControlGlobalConstant.getAngleUnit());
        tvGetPoint.setOnClickListener(this);
        tvGetBackPoint.setOnClickListener(this);
        btSetting.setOnClickListener(this);

        // Both height fields start from the values last stored in SurveyPointInfoManager, so they
        // carry over between visits.
        edTargetHeight.setText(ControlGlobalConstant.showDistanceText(SurveyPointInfoManager
                .GetInstance(StationFreedomActivity.this)
                .getSurveryBackTargetHeight()));
        edDeviceHeight.setText(ControlGlobalConstant.showDistanceText(SurveyPointInfoManager
                .GetInstance(StationFreedomActivity.this)
                .getSurveryDeviceHeight()));
        edStationName.setText(frontPoint.pointName, false);
        // Each selection copies name, code and coordinates into the shared frontPoint, so any
        // later build uses the picked point unless the typed name is changed afterwards.
        edStationName.setOnItemClickCallBack(new CustomSkinAutoCompleteEditext.OnItemClickCallBack() {
            @Override
            public void onItemSelect(ContentValues selectContentValues) {
                frontPoint.pointName = PointManager.getInstance(getApplicationContext()).getPointName(selectContentValues);
                frontPoint.pointCode = PointManager.getInstance(getApplicationContext()).getPointCode(selectContentValues);
                // Coordinates are mapped from the point's X to N and from Y to E; the same mapping
                // is used in every path that fills a point here.
                frontPoint.N = PointManager.getInstance(getApplicationContext()).getX(selectContentValues);
                frontPoint.E = PointManager.getInstance(getApplicationContext()).getY(selectContentValues);
                frontPoint.Z = PointManager.getInstance(getApplicationContext()).getZ(selectContentValues);

                edStationName.setText(frontPoint.pointName, false);
                // The azimuth is only recalculated from station and back-sight coordinates while
                // back-angle mode is unchecked; with it checked, the field keeps what was typed.
                if (!rdBackAngle.isChecked()) {
                    double tz = BaseCalculateManager.getInstance().calculateAmuize(frontPoint, backSignPoint);
                    angleEditText.setText(ControlGlobalConstant.showAngleText(tz));
                }
            }

            @Override
            public void onDefaultSelect(ContentValues selectContentValues) {
                // The default-select callback may pass null, and then the station point is left
                // unchanged.
                if (selectContentValues != null) {
                    frontPoint.pointName = PointManager.getInstance(getApplicationContext()).getPointName(selectContentValues);
                    frontPoint.pointCode = PointManager.getInstance(getApplicationContext()).getPointCode(selectContentValues);
                    frontPoint.N = PointManager.getInstance(getApplicationContext()).getX(selectContentValues);
                    frontPoint.E = PointManager.getInstance(getApplicationContext()).getY(selectContentValues);
                    frontPoint.Z = PointManager.getInstance(getApplicationContext()).getZ(selectContentValues);

                    if (!rdBackAngle.isChecked()) {
                        // The azimuth refresh is posted on the radio button's handler and runs 50
                        // ms later rather than straight away.
                        rdBackAngle.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                double tz = BaseCalculateManager.getInstance().calculateAmuize(frontPoint, backSignPoint);
                                angleEditText.setText(ControlGlobalConstant.showAngleText(tz));
                            }
                        }, 50);

                    }
                }
            }
        });
        angleEditText.SetShowString(ControlGlobalConstant.textDegreeShow());
        // The angle field starts with the stored back-sight azimuth, in the display unit chosen by
        // ControlGlobalConstant.
        angleEditText.setText(ControlGlobalConstant.showAngleText(backSignPoint.amuazimuth));

        tvUnits[2].setText(ControlGlobalConstant.getAngleUnit());
        // Back-angle mode is forced on and the back-angle row is made invisible, so it keeps its
        // space in the layout but cannot be seen.
        rdBackPoint.setChecked(false);
        rdBackAngle.setChecked(true);
        findViewById(R.id.llBackAngle).setVisibility(View.INVISIBLE);

        edTargetHeight.addTextChangedListener(new SimpleTexChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Blank text is skipped, so clearing the field keeps the previous target height
                // instead of setting it to zero.
                if (!s.toString().trim().isEmpty()) {
                    backSignPoint.targetHigh = StringToDouble(R.id.edTargetHight);
                }
            }
        });
        edDeviceHeight.addTextChangedListener(new SimpleTexChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().trim().isEmpty()) {
                    // The instrument height is stored in two places: persisted as a float through
                    // SurveyPointInfoManager and set on frontPoint, which buildStation later sends
                    // to the service.
                    SurveyPointInfoManager
                            .GetInstance(StationFreedomActivity.this)
                            .setSurveryDeviceHeight((float) ControlGlobalConstant.StringToDouble1(s.toString()));
                    frontPoint.deviceHigh = StringToDouble(R.id.edDeviceHight);
                }
            }
        });
    }

    private void initData() {
        // The four unit labels, in the order initUI fills them: two distance, then two angle.
        tvUnits = new TextView[4];
        tvUnits[0] = (TextView) findViewById(R.id.tvUnit1);
        tvUnits[1] = (TextView) findViewById(R.id.tvUnit2);
        tvUnits[2] = (TextView) findViewById(R.id.tvUnit3);
        tvUnits[3] = (TextView) findViewById(R.id.tvUnit4);
        tvContain1 = (TextView) findViewById(R.id.tvContain1);
        tvGetPoint = (TextView) findViewById(R.id.tvGetPoint);
        tvGetBackPoint = (TextView) findViewById(R.id.tvGetBackPoint);
        btSetting = (TextView) findViewById(R.id.btSetting);
        // Registers this activity as the receiver of angle and coordinate callbacks; angles start
        // arriving only after onResume calls startGetAngle.
        SurveyDataRefreshManager.getInstance(this).setiDataRecieve(this);
        // Every later edit on this screen writes into the objects returned here, so the shared
        // station data changes even when the user leaves without building.
        frontPoint = SurveyPointInfoManager.getStationData().surveyFrontPoint;
        backSignPoint = SurveyPointInfoManager.getStationData().backSignPoint;
        edTargetHeight = (SkinCustomDistanceEditext) findViewById(R.id.edTargetHight);
        // Limits both height inputs to the range from ControlGlobalConstant.dMin to dMax.
        edTargetHeight.setRegion(ControlGlobalConstant.dMin, ControlGlobalConstant.dMax);

        edDeviceHeight = (SkinCustomDistanceEditext) findViewById(R.id.edDeviceHight);
        edDeviceHeight.setRegion(ControlGlobalConstant.dMin, ControlGlobalConstant.dMax);
        angleEditText = (CustomEditTextForNumeral) findViewById(R.id.EditTextAngleDegree);
        edStationName = (CustomSkinAutoCompleteEditext) findViewById(R.id.edContain1);
        editTextBackPointName = (CustomSkinAutoCompleteEditext) findViewById(R.id.editTextBackPointName);
        // Gives the back-sight name a default, so checkBackSignPoint passes unless the user clears
        // the field.
        editTextBackPointName.setText("backSign");
        rdBackPoint = (RadioButton) findViewById(R.id.rdBackPoint);
        rdBackAngle = (RadioButton) findViewById(R.id.rdBackAngle);

        // Hides the multi-back-sight check, the back-style row and the tip, which this screen does
        // not use.
        View checkMultiB = findViewById(R.id.checkMultiB);
        checkMultiB.setVisibility(View.GONE);
        View llBackStyle = findViewById(R.id.ll_backStyle);
        llBackStyle.setVisibility(View.GONE);
        View tv_tip = findViewById(R.id.tv_tip);
        tv_tip.setVisibility(View.INVISIBLE);
    }

    private SurveyData.SurveyFrontPoint frontPoint;
    /**
     * 后视点
     */
    private SurveyData.BackSignPoint backSignPoint;
    /**
     * 角度秒
     */
    private double[] angle;
    private CustomEditTextForNumeral angleEditText;
    private RadioButton rdBackPoint = null;
    private RadioButton rdBackAngle = null;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvGetPoint) {   //选择测站点名
            onClickPoint();
        } else if (v.getId() == R.id.btSetting) {
            // Building needs a non-empty station name; if it is empty, only a toast is shown.
            if (!TextUtils.isEmpty(edStationName.getText().toString())) {
                // A typed name is looked up only when it differs from frontPoint's name. If the
                // survey table has no row with that PointName, a create-point dialog opens with
                // the name filled in and the method returns; building then goes on in
                // onCreateFrontPointEndListener.
                if (frontPoint.pointName.compareTo(edStationName.getText().toString()) != 0) {
                    FeatureCursor featureCursor = SurveyManager.InstanceManger(getApplicationContext()).getSurveyDao()
                            .queryForEq("PointName", edStationName.getText().toString());
                    boolean hasNext = featureCursor.moveToNext();
                    if (!hasNext) {
                        featureCursor.close();
                        CreatePointView createPointView = new CreatePointView(onCreateFrontPointEndListener);
                        Dialog dialog = DialogFactory.createDialog(StationFreedomActivity.this, R.layout.skin_stakeout_dialog_create_point, createPointView, Gravity.CENTER);
                        createPointView.setEtPointName(edStationName.getText().toString());
                        dialog.show();
                        return;
                    } else {
                        // Only the first matching row is used, and the cursor is closed on both
                        // branches.
                        FeatureRow row = featureCursor.getRow();
                        frontPoint.pointName = (String) row.getValue("PointName");
                        frontPoint.pointCode = (String) row.getValue("Code");
                        Point point = (Point) row.getGeometry().getGeometry();
                        frontPoint.N = point.getX();
                        frontPoint.E = point.getY();
                        frontPoint.Z = point.getZ();
                        featureCursor.close();
                    }
                }

                // Stops here if the back-sight name is blank; checkBackSignPoint has already shown
                // a toast.
                if (!checkBackSignPoint()) {
                    return;
                }
                if (frontPoint != null) {
                    if (backSignPoint != null) {
                        buildStation();
                    }
                }
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.stationPointTip), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Matches the request sent from the data-source dialog's case 4 to the result handled in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_GNSS = 1315;

    @Override
    public void onAngleRecieveCallBack(double[] angles, TServiceAIDLBoardControlManager mBoardControl) {
        // Null arrays are ignored, so the previous angles stay in place. Element 4 is cast to int
        // and set as the surface unit on both station and back-sight points.
        if (angles != null) {
            angle = angles;
            tvContain1.setText(ControlGlobalConstant.showAngleText(angle[0]));
            frontPoint.SurfaceUnit = (int) angle[4];
            backSignPoint.SurfaceUnit = (int) angle[4];
        }
    }

    @Override
    public void onCoordRecieveCallBack(int nType, double[] dCoordItem, TServiceAIDLBoardControlManager mBoardControl) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled results and other request codes are ignored. On a GNSS result, the serialized
        // "gnssPointBean" replaces the station point, the same way a list selection does.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_GNSS: {
                    SurveyData.SurveyPoint surveyPoint = (SurveyData.SurveyPoint) intent.getSerializableExtra("gnssPointBean");
                    frontPoint.pointName = surveyPoint.pointName;
                    frontPoint.pointCode = surveyPoint.pointCode;
                    frontPoint.N = surveyPoint.N;
                    frontPoint.E = surveyPoint.E;
                    frontPoint.Z = surveyPoint.Z;
                    edStationName.setText(frontPoint.pointName, false);
                    if (!rdBackAngle.isChecked()) {
                        double tz = BaseCalculateManager.getInstance().calculateAmuize(frontPoint, backSignPoint);
                        angleEditText.setText(ControlGlobalConstant.showAngleText(tz));
                    }
                }
                break;
            }
        }
    }


    /**
     * 从数据源获取点
     */
    GetDataSourceView.OnSelectSourceListener onSelectSourceListener = new GetDataSourceView.OnSelectSourceListener() {
        @Override
        public void onSelect(int dataSourceIndex) {
            // Index 0 opens the point list, 1 opens create-point, and 4 starts the collect
            // activity for a result. Any other index does nothing.
            switch (dataSourceIndex) {
                case 0: {
                    showSelectPointDialog(onSelectFrontPointListener);
                }
                break;
                case 1: {
                    showCreatePointDialog(onCreateFrontPointListener);
                }
                break;
                case 4: {
                    Intent gnssActivity = new Intent();
                    gnssActivity.setClass(StationFreedomActivity.this, CustomCollectActivity.class);
                    // The collect activity is started with "Enter" set to 8 and "IsSelectPoint"
                    // set to true, and it is expected to return a point.
                    gnssActivity.putExtra("Enter", (8));
                    gnssActivity.putExtra("IsSelectPoint", true);
                    startActivityForResult(gnssActivity, REQUEST_CODE_GNSS);
                }
                break;
            }
        }
    };

    private void onClickPoint() {
        GetDataSourceView getDataSourceView = new GetDataSourceView(onSelectSourceListener);
        Dialog selectDialog = DialogFactory.createDialog(StationFreedomActivity.this, R.layout.skin_stakeout_dialog_get_stakeout_point, getDataSourceView, Gravity.CENTER);
        // Manual input is always hidden, and the GNSS button is shown only when the configuration
        // is not a total station and the identifier check passes.
        getDataSourceView.setInputButtonVisible(false);
        if (!ProgramConfigWrapper.GetInstance(getApplicationContext()).isTotalStation() && ControlDataSourceGlobalUtil.app_identifier != 52) {//52 没有GNSS
            getDataSourceView.setGnssButtonVisible(true);
        }
        selectDialog.show();
    }

    /**
     * Returns false only for a blank name, after a toast. For a new name that is in the survey
     * table, the point is copied from the first row. For a new name that is not there, only the
     * name is set. Example: typing "B2" with no such row sets pointName to "B2", leaves N, E and Z
     * as they were, and returns true.
     */
    public boolean checkBackSignPoint() {
        if (!editTextBackPointName.getText().toString().trim().isEmpty()) {
            if (backSignPoint.pointName.compareTo(editTextBackPointName.getText().toString()) != 0) {
                FeatureCursor featureCursor = SurveyManager.InstanceManger(getApplicationContext()).getSurveyDao()
                        .queryForEq("PointName", editTextBackPointName.getText().toString());
                boolean hasNext = featureCursor.moveToNext();
                if (!hasNext) {
                    featureCursor.close();
                    backSignPoint.pointName = editTextBackPointName.getText().toString();
                    return true;
                } else {
                    FeatureRow row = featureCursor.getRow();
                    backSignPoint.pointName = (String) row.getValue("PointName");
                    backSignPoint.pointCode = (String) row.getValue("Code");
                    Point point = (Point) row.getGeometry().getGeometry();
                    backSignPoint.N = point.getX();
                    backSignPoint.E = point.getY();
                    backSignPoint.Z = point.getZ();
                    featureCursor.close();
                    return true;
                }
            }
            return true;
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.pleaseInputPointName), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * A value of -1 means no angle had arrived when the station was built; it is then saved that
     * way in the station record.
     */
    private double mbOldHa = -1f;

    /**
     * 开始加载测站定向数据
     */
    private void buildStation() {
        // Saves the horizontal reading at build time as the old angle stored with the station
        // record.
        if (angle != null) {
            mbOldHa = angle[0];
        }
        // The azimuth is always reset to 0, and the names are taken again from the fields,
        // replacing any name copied from a looked-up row.
        backSignPoint.amuazimuth = 0;
        frontPoint.pointName = edStationName.getText().toString();
        backSignPoint.pointName = editTextBackPointName.getText().toString();
        // Sends, in this order, the instrument height, target height, back sight, station point
        // and zero azimuth, and then applies the "Setting_Azimuth" change to the same service.
        SurveyDataRefreshManager.getInstance(getApplicationContext()).getServiceAIDL().setDeviceHight(frontPoint.deviceHigh);
        SurveyDataRefreshManager.getInstance(getApplicationContext()).getServiceAIDL().setTargetHight(backSignPoint.targetHigh);
        SurveyDataRefreshManager.getInstance(getApplicationContext()).getServiceAIDL().setBackSight(backSignPoint);
        SurveyDataRefreshManager.getInstance(getApplicationContext()).getServiceAIDL().setStationPoint(frontPoint);
        SurveyDataRefreshManager.getInstance(getApplicationContext()).getServiceAIDL().setAzimuth(0);
        ControlGlobalConstant.changeSetting(SurveyDataRefreshManager.getInstance(getApplicationContext()).getServiceAIDL(), "Setting_Azimuth");

        // Persists both points so the station can be restored later.
        SharedPreferencesWrapper.GetInstance(getApplicationContext()).setSurveyStation(frontPoint);
        SharedPreferencesWrapper.GetInstance(getApplicationContext()).setBackSignSurveyStation(backSignPoint);
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.buildStationSuccess), Toast.LENGTH_SHORT).show();
        SurveyPointInfoManager.GetInstance(this).setCurrentSelectBackType(signType);
        SurveyPointInfoManager.GetInstance(this).setStationTime();
        // One UTC timestamp is shared by the station record and the back-sight record.
        long utcTime = SouthLocation.GetInstance().getUtcTime();
        // The station record takes frontPoint's coordinates with sign value 4 and the saved old
        // angle.
        PointManager.getInstance(this).saveStationInfo(edStationName.getText().toString(), "station", SurveyPointType.type_station_point
                , new Coordinate(frontPoint.N, frontPoint.E, frontPoint.Z), 4, mbOldHa, "station", String.valueOf(utcTime));
        // Maps signType 1 to 2 and any other value to 1 for the back-sight record.
        int nSignType = signType == 1 ? 2 : 1;
        // The back-sight coordinates and code come from SurveyPointInfoManager's stored back
        // values, not from backSignPoint. The angle written is the 0 set above.
        PointManager.getInstance(this).saveStationInfo(editTextBackPointName.getText().toString(), SurveyPointInfoManager.GetInstance(this).getSurveryBackPtCode(),
                SurveyPointType.type_backsign_point, new Coordinate(SurveyPointInfoManager.GetInstance(this).getSurveryBackPtNorth(),
                        SurveyPointInfoManager.GetInstance(this).getSurveryBackPtEast(),
                        SurveyPointInfoManager.GetInstance(this).getSurveryBackPtHight()), nSignType, backSignPoint.amuazimuth, "backsign", String.valueOf(utcTime));
        // Tells listeners the build succeeded before closing; finish also stops the angle stream.
        EventBus.getDefault().post(new AirCustomEvent.BuildStationEvent(true));
        StationFreedomActivity.this.finish();
    }

    private void showCreatePointDialog(CreatePointView.OnCreatePointListener onCreatePointListener) {
        CreatePointView createPointView = new CreatePointView(onCreatePointListener);
        Dialog createPointDialog = DialogFactory.createDialog(StationFreedomActivity.this, R.layout.skin_stakeout_dialog_create_point
                , createPointView, Gravity.CENTER);
        createPointDialog.show();
    }

    private void showSelectPointDialog(SelectPointView.OnSelectPointListener onSelectPointListener) {
        // Loads every coordinate point for the list each time the dialog opens.
        List<ContentValues> contentValuesList = PointManager.getInstance(getApplicationContext()).getAllCoordinatePoint();
        SelectPointView selectPointView = new SelectPointView(this, contentValuesList, onSelectPointListener);
        Dialog selectPointDialog = DialogFactory.createDialog(StationFreedomActivity.this, R.layout.skin_stakeout_dialog_select_point
                , selectPointView, Gravity.CENTER);
        selectPointDialog.show();
    }

    CreatePointView.OnCreatePointListener onCreateFrontPointListener = new CreatePointView.OnCreatePointListener() {
        @Override
        public void onCreatePoint(SurveyData.SurveyPoint surveyPoint) {
            // The point is saved to the survey table as an input point. frontPoint and the field
            // are updated only if that save returns true.
            if (PointManager.getInstance(getApplicationContext()).savePointInfoToSurveyTable(surveyPoint.pointName,
                    surveyPoint.pointCode, "", SurveyPointType.type_input_point, surveyPoint.N, surveyPoint.E, surveyPoint.Z)) {
                frontPoint.pointName = surveyPoint.pointName;
                frontPoint.pointCode = surveyPoint.pointCode;
                frontPoint.N = surveyPoint.N;
                frontPoint.E = surveyPoint.E;
                frontPoint.Z = surveyPoint.Z;

                edStationName.setText(frontPoint.pointName, false);
                if (!rdBackAngle.isChecked()) {
                    double tz = BaseCalculateManager.getInstance().calculateAmuize(frontPoint, backSignPoint);
                    angleEditText.setText(ControlGlobalConstant.showAngleText(tz));
                }
            }
        }
    };

    /**
     * Used by the setting button when a typed name was not found. It adopts the new point without
     * calling savePointInfoToSurveyTable, then builds the station if the back-sight check passes.
     */
    CreatePointView.OnCreatePointListener onCreateFrontPointEndListener = new CreatePointView.OnCreatePointListener() {
        @Override
        public void onCreatePoint(SurveyData.SurveyPoint surveyPoint) {
            frontPoint.pointName = surveyPoint.pointName;
            frontPoint.pointCode = surveyPoint.pointCode;
            frontPoint.N = surveyPoint.N;
            frontPoint.E = surveyPoint.E;
            frontPoint.Z = surveyPoint.Z;
            edStationName.setText(frontPoint.pointName, false);
            if (checkBackSignPoint())
                buildStation();
        }
    };

    /**
     * 选择点
     */
    SelectPointView.OnSelectPointListener onSelectFrontPointListener = new SelectPointView.OnSelectPointListener() {
        @Override
        public void onSelectPoint(List<ContentValues> selectContentValuesList, int pos) {
            // pos indexes the list that the dialog was given.
            ContentValues contentValues = selectContentValuesList.get(pos);
            frontPoint.pointName = PointManager.getInstance(getApplicationContext()).getPointName(contentValues);
            frontPoint.pointCode = PointManager.getInstance(getApplicationContext()).getPointCode(contentValues);
            frontPoint.N = PointManager.getInstance(getApplicationContext()).getX(contentValues);
            frontPoint.E = PointManager.getInstance(getApplicationContext()).getY(contentValues);
            frontPoint.Z = PointManager.getInstance(getApplicationContext()).getZ(contentValues);

            edStationName.setText(frontPoint.pointName, false);
            if (!rdBackAngle.isChecked()) {
                double tz = BaseCalculateManager.getInstance().calculateAmuize(frontPoint, backSignPoint);
                angleEditText.setText(ControlGlobalConstant.showAngleText(tz));
            }
        }
    };

    @Override
    public void finish() {
        super.finish();
        // Stops the angle stream after the activity is finished, whether it closes through
        // buildStation or any other way.
        SurveyDataRefreshManager.getInstance(StationFreedomActivity.this).stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the instrument height from storage on each resume, then restarts the angle
        // stream that onAngleRecieveCallBack consumes.
        edDeviceHeight.setText(ControlGlobalConstant.showDistanceText(SurveyPointInfoManager
                .GetInstance(StationFreedomActivity.this)
                .getSurveryDeviceHeight()));
        SurveyDataRefreshManager.getInstance(StationFreedomActivity.this).startGetAngle(StationFreedomActivity.this);
    }
}
