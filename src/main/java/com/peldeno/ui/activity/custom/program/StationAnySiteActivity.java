/*
 * Sets up an instrument station from a known station point and a back-sight point, then sends the
 * result to the board service and stores it. onCreate binds views in initData and then wires them
 * in initUI. Points can be typed with autocomplete, picked from the point library, created in a
 * dialog, or taken from a GNSS collect screen; bit records whether the station (0) or the back
 * sight (1) is being filled. frontPoint and backSignPoint are the objects held in the shared
 * station data, so every pick changes them in place, and while back-by-point is chosen the azimuth
 * field is recomputed after each change. The build button resolves typed names against the survey
 * table, sometimes through a create dialog, and ends in buildStation, which writes to the service,
 * preferences and point records, posts an event and finishes; angle readings arrive through
 * onAngleRecieveCallBack between onResume and finish.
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
import android.widget.CompoundButton;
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
import com.peldeno.ui.activity.custom.widget.SimpleInputDialog;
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

/**
 * Acts as its own click listener for the pick, build and calibration buttons, its own receiver for
 * board data refreshes, and its own listener for the two back-sight mode radio buttons.
 */
public class StationAnySiteActivity extends DrawerToolBarActivity implements View.OnClickListener, SurveyDataRefreshManager.IDataRecieve, CompoundButton.OnCheckedChangeListener {

    /**
     * Same object as SurveyPointInfoManager.getStationData().backSignPoint, so changes here are
     * visible to any other code holding the station data; read by calculateAmuize and
     * buildStation.
     */
    private SurveyData.BackSignPoint backSignPoint;
    /**
     * Same object as the shared station data's surveyFrontPoint; filled by the autocomplete,
     * library pick, create dialogs, GNSS result and the survey-table lookup in onClick.
     */
    private SurveyData.SurveyFrontPoint frontPoint;
    private CustomSkinAutoCompleteEditext edStationName;
    private CustomSkinAutoCompleteEditext editTextBackPointName;
    private SkinCustomDistanceEditext edTargetHight;
    private SkinCustomDistanceEditext edDeviceHight;
    /**
     * Indices 0 and 1 label the two height fields with the distance unit; indices 2 and 3 carry
     * the angle unit.
     */
    private TextView[] tvUnits;
    private CustomEditTextForNumeral angleEdtext;
    /**
     * Shows the live first value of each angle array received from the board.
     */
    private TextView tvContain1;
    private TextView tvGetPont;
    private TextView tvGetBackPont;
    private TextView btSetting;

    /**
     * Lets onActivityResult match a result to the GNSS collect launch made in
     * onSelectSourceListener.
     */
    private static final int REQUEST_CODE_GNSS = 0x523;

    // 0: back sight by point, 1: back sight by azimuth
    private int signType = 0;
    /**
     * Which point the next pick fills: 0 for the station, 1 for the back sight, -1 until a pick
     * button is pressed; every value other than 0 is treated as back sight.
     */
    private int bit = -1;
    /**
     * Latest angle array from the board; stays null until the first callback, which the
     * calibration button and buildStation both check.
     */
    private double angle[];
    /**
     * Angle recorded with the station in buildStation; stays -1 when no reading has arrived before
     * the build.
     */
    private double mbOldHa = -1;

    /**
     * The two radio buttons are kept mutually exclusive by onCheckedChanged rather than by the
     * layout.
     */
    private RadioButton rdBackPoint = null;
    private RadioButton rdBackAngle = null;


    @Override
    public int inflateLayout() {
        return R.layout.skin_program_activity_station_know_point;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before initUI, because initUI dereferences the views and point objects
        // that initData assigns.
        super.onCreate(savedInstanceState);
        this.setTitle(getString(R.string.freedomStation));
        initData();
        initUI();
    }

    private void initUI() {
        // Units come from the global settings, so the labels follow whatever distance and angle
        // units are configured.
        tvUnits[0].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[1].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[2].setText(ControlGlobalConstant.getAngleUnit());
        tvUnits[3].setText(ControlGlobalConstant.getAngleUnit());

        tvGetPont.setOnClickListener(this);
        tvGetBackPont.setOnClickListener(this);
        btSetting.setOnClickListener(this);
        findViewById(R.id.btCalibrationBack).setOnClickListener(this);

        // Both heights are shown from the stored settings; the device height is reloaded again in
        // onResume.
        edTargetHight.setText(ControlGlobalConstant.showDistanceText(SurveyPointInfoManager.GetInstance(this).getSurveryBackTargetHeight()));
        edDeviceHight.setText(ControlGlobalConstant.showDistanceText(SurveyPointInfoManager.GetInstance(this).getSurveryDeviceHeight()));

        edStationName.setText(frontPoint.pointName,false);
        // The autocomplete gives two callbacks: an explicit pick from the list and a default
        // match, which may be null and is then ignored.
        edStationName.setOnItemClickCallBack(new CustomSkinAutoCompleteEditext.OnItemClickCallBack() {
            @Override
            public void onItemSelect(ContentValues contentValues) {
                // Name, code and the X, Y, Z values of the row become the station's name, code and
                // N, E, Z.
                frontPoint.pointName = PointManager.getInstance(getApplicationContext()).getPointName(contentValues);
                frontPoint.pointCode = PointManager.getInstance(getApplicationContext()).getPointCode(contentValues);

                frontPoint.N = PointManager.getInstance(getApplicationContext()).getX(contentValues);
                frontPoint.E = PointManager.getInstance(getApplicationContext()).getY(contentValues);
                frontPoint.Z = PointManager.getInstance(getApplicationContext()).getZ(contentValues);
                edStationName.setText(frontPoint.pointName,false);
                // The azimuth is recomputed from the two points only in back-by-point mode; in
                // back-by-angle mode the typed angle is left alone.
                if(!rdBackAngle.isChecked()) {
                    double angle = BaseCalculateManager.getInstance().calculateAmuize(frontPoint, backSignPoint);
                    angleEdtext.setText(ControlGlobalConstant.showAngleText(angle));
                }
            }

            @Override
            public void onDefaultSelect(ContentValues contentValues) {
                if (contentValues != null) {
                    frontPoint.pointName = PointManager.getInstance(getApplicationContext()).getPointName(contentValues);
                    frontPoint.pointCode = PointManager.getInstance(getApplicationContext()).getPointCode(contentValues);

                    frontPoint.N = PointManager.getInstance(getApplicationContext()).getX(contentValues);
                    frontPoint.E = PointManager.getInstance(getApplicationContext()).getY(contentValues);
                    frontPoint.Z = PointManager.getInstance(getApplicationContext()).getZ(contentValues);

                    if (!rdBackAngle.isChecked()) {
                        // The recalculation is posted to the UI queue with a 50 ms delay, so it
                        // runs after this callback has returned rather than inside it.
                        rdBackAngle.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                double angle = BaseCalculateManager.getInstance().calculateAmuize(frontPoint, backSignPoint);
                                angleEdtext.setText(ControlGlobalConstant.showAngleText(angle));
                            }
                        }, 50);
                    }
                }
            }
        });

        editTextBackPointName.setText(backSignPoint.pointName,false);
        // Mirrors the station callbacks but fills the back-sight point and its text field.
        editTextBackPointName.setOnItemClickCallBack(new CustomSkinAutoCompleteEditext.OnItemClickCallBack() {
            @Override
            public void onItemSelect(ContentValues contentValues) {
                backSignPoint.pointName = PointManager.getInstance(getApplicationContext()).getPointName(contentValues);
                backSignPoint.pointCode = PointManager.getInstance(getApplicationContext()).getPointCode(contentValues);

                backSignPoint.N = PointManager.getInstance(getApplicationContext()).getX(contentValues);
                backSignPoint.E = PointManager.getInstance(getApplicationContext()).getY(contentValues);
                backSignPoint.Z = PointManager.getInstance(getApplicationContext()).getZ(contentValues);
                editTextBackPointName.setText(backSignPoint.pointName,false);
                if(!rdBackAngle.isChecked()) {
                    double angle = BaseCalculateManager.getInstance().calculateAmuize(frontPoint, backSignPoint);
                    angleEdtext.setText(ControlGlobalConstant.showAngleText(angle));
                }
            }

            @Override
            public void onDefaultSelect(ContentValues contentValues) {
                if (contentValues != null) {
                    backSignPoint.pointName = PointManager.getInstance(getApplicationContext()).getPointName(contentValues);
                    backSignPoint.pointCode = PointManager.getInstance(getApplicationContext()).getPointCode(contentValues);

                    backSignPoint.N = PointManager.getInstance(getApplicationContext()).getX(contentValues);
                    backSignPoint.E = PointManager.getInstance(getApplicationContext()).getY(contentValues);
                    backSignPoint.Z = PointManager.getInstance(getApplicationContext()).getZ(contentValues);

                    if (!rdBackAngle.isChecked()) {
                        rdBackAngle.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                double angle = BaseCalculateManager.getInstance().calculateAmuize(frontPoint, backSignPoint);
                                angleEdtext.setText(ControlGlobalConstant.showAngleText(angle));
                            }
                        }, 50);
                    }
                }
            }
        });

        // The angle field shows the back sight's stored azimuth, formatted with the configured
        // degree display.
        angleEdtext.SetShowString(ControlGlobalConstant.textDegreeShow());
        angleEdtext.setText(ControlGlobalConstant.showAngleText(backSignPoint.amuazimuth));
        tvUnits[2].setText(ControlGlobalConstant.getAngleUnit());
        // The stored build type is read here, but the setChecked calls below fire onCheckedChanged
        // whenever the checked state changes, which can set signType back to 0.
        signType = SurveyPointInfoManager.GetInstance(this).getBuildStationType();
        rdBackPoint.setChecked(true);
        rdBackAngle.setChecked(false);
        // The back-angle row stays hidden while still keeping its place in the layout.
        findViewById(R.id.llBackAngle).setVisibility(View.INVISIBLE);
        edTargetHight.addTextChangedListener(new SimpleTexChangeListener() {

            @Override
            public void afterTextChanged(Editable editable) {
                // Blank text is skipped, so clearing the field keeps the last target height
                // instead of writing zero.
                if (!editable.toString().trim().isEmpty())
                    backSignPoint.targetHigh = StringToDouble(R.id.edTargetHight);
            }
        });

        edDeviceHight.addTextChangedListener(new SimpleTexChangeListener() {

            @Override
            public void afterTextChanged(Editable editable) {
                if (!editable.toString().trim().isEmpty()) {
                    // A non-blank device height is written both to the persisted settings, as a
                    // float, and to the station point.
                    SurveyPointInfoManager.GetInstance(StationAnySiteActivity.this).setSurveryDeviceHeight((float) ControlGlobalConstant.StringToDouble1(editable.toString()));
                    frontPoint.deviceHigh = StringToDouble(R.id.edDeviceHight);
                }
            }
        });

        // Multi-back-sight and back-style controls are hidden on this screen and the calibration
        // button is shown.
        findViewById(R.id.checkMultiB).setVisibility(View.GONE);
        findViewById(R.id.ll_backStyle).setVisibility(View.GONE);
        findViewById(R.id.tv_tip).setVisibility(View.INVISIBLE);
        findViewById(R.id.btCalibrationBack).setVisibility(View.VISIBLE);

    }

    private void initData() {
        tvUnits = new TextView[4];
        tvUnits[0] = findViewById(R.id.tvUnit1);
        tvUnits[1] = findViewById(R.id.tvUnit2);
        tvUnits[2] = findViewById(R.id.tvUnit3);
        tvUnits[3] = findViewById(R.id.tvUnit4);
        tvContain1 = findViewById(R.id.tvContain1);
        tvGetPont = findViewById(R.id.tvGetPoint);
        tvGetBackPont = findViewById(R.id.tvGetBackPoint);
        btSetting = findViewById(R.id.btSetting);

        // Registers this activity to receive coordinate and angle callbacks; the stream itself
        // starts in onResume.
        SurveyDataRefreshManager.getInstance(this).setiDataRecieve(this);

        // The point fields take references into the shared station data rather than making new
        // points.
        frontPoint = SurveyPointInfoManager.getStationData().surveyFrontPoint;
        backSignPoint = SurveyPointInfoManager.getStationData().backSignPoint;
        edTargetHight = findViewById(R.id.edTargetHight);
        // Both height fields are limited to the global distance range dMin to dMax.
        edTargetHight.setRegion(ControlGlobalConstant.dMin, ControlGlobalConstant.dMax);
        edDeviceHight = findViewById(R.id.edDeviceHight);
        edDeviceHight.setRegion(ControlGlobalConstant.dMin, ControlGlobalConstant.dMax);
        angleEdtext = findViewById(R.id.EditTextAngleDegree);
        edStationName = findViewById(R.id.edContain1);
        editTextBackPointName = findViewById(R.id.editTextBackPointName);
        rdBackPoint = findViewById(R.id.rdBackPoint);
        // Both radio buttons report to onCheckedChanged, which keeps signType in step with the
        // choice.
        rdBackPoint.setOnCheckedChangeListener(this);
        rdBackAngle = findViewById(R.id.rdBackAngle);
        rdBackAngle.setOnCheckedChangeListener(this);
        findViewById(R.id.checkMultiB).setVisibility(View.GONE);

    }


    @Override
    public void onClick(View view) {
        // The two pick buttons share one source dialog; bit tells the later callbacks which point
        // to fill.
        if (view.getId() == R.id.tvGetPoint) {
            bit = 0;
            onClickPoint();
        } else if (view.getId() == R.id.tvGetBackPoint) {
            bit = 1;
            onClickPoint();
        } else if (view.getId() == R.id.btSetting) {
            // An empty station name stops the build with a toast.
            if (!TextUtils.isEmpty(edStationName.getText().toString())) {
                // The survey table is queried only when the typed name differs from the station
                // point already loaded, so an unchanged name skips the lookup.
                if (frontPoint.pointName.compareTo(edStationName.getText().toString()) != 0) {
                    // Looks up the first survey row whose PointName equals the typed text.
                    FeatureCursor cursor = SurveyManager.InstanceManger(getApplicationContext()).getSurveyDao().queryForEq("PointName", edStationName.getText().toString());
                    if (!cursor.moveToNext()) {
                        // With no match, a create dialog is opened with the typed name filled in,
                        // and the build goes on from onCreateFrontPointEndListener once the user
                        // confirms.
                        CreatePointView createPointView = new CreatePointView(onCreateFrontPointEndListener);
                        Dialog createPointDialog = DialogFactory.createDialog(this, R.layout.skin_stakeout_dialog_create_point, createPointView, Gravity.CENTER);
                        createPointView.setEtPointName(edStationName.getText().toString());
                        createPointDialog.show();
                        return;
                    } else {
                        // Row X maps to N and row Y maps to E, the same mapping PointManager.getX
                        // and getY use for ContentValues elsewhere in this class.
                        FeatureRow featureRow = cursor.getRow();
                        frontPoint.pointName = ((String) featureRow.getValue("PointName"));
                        frontPoint.pointCode = (String) featureRow.getValue("Code");
                        Point point = (Point) featureRow.getGeometry().getGeometry();
                        frontPoint.N = point.getX();
                        frontPoint.E = point.getY();
                        frontPoint.Z = point.getZ();
                        cursor.close();
                    }
                }
                // Once the station point is resolved the build runs; in this path
                // checkBackSignPoin is not called, unlike the create-dialog path.
                if (frontPoint != null) {
                    buildStation();
                }
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.stationPointTip), Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.btCalibrationBack) {
            // Calibration needs a reading from the board; angle1 captures angle[0] at the moment
            // of the click, so the value stored is the one shown in the read-only dialog.
            if (angle != null) {
                double angle1 = angle[0];
                SimpleInputDialog dialog = new SimpleInputDialog(this, getString(R.string.DialogTip), getString(R.string.calibration_back_tip), new SimpleInputDialog.OnInputListener() {
                    @Override
                    public void onCompleteInput(String results) {
                        // On confirm, the captured angle is written both as the back-sight station
                        // angle in the point records and as the stored azimuth.
                        PointManager.getInstance(StationAnySiteActivity.this).updataStationAngle(angle1, SurveyPointType.type_backsign_point);
                        SurveyPointInfoManager.GetInstance(getApplicationContext()).setAzimuth(angle1);
                    }
                });
                // The dialog only asks for confirmation; its text field cannot be edited.
                dialog.setEdiable(false);
                dialog.show();
            } else {
                ShowTipsInfo("");
            }
        }
    }

    /**
     * Used when a new station point is created from the pick dialog: the point is first saved to
     * the survey table as an input point, and the station is updated only if that save succeeds.
     */
    CreatePointView.OnCreatePointListener onCreateFrontPointListener = new CreatePointView.OnCreatePointListener() {
        @Override
        public void onCreatePoint(SurveyData.SurveyPoint surveyPoint) {
            // The third argument is passed as an empty string for every point created here.
            boolean bRet = PointManager.getInstance(getApplicationContext()).savePointInfoToSurveyTable(surveyPoint.pointName, surveyPoint.pointCode, "", SurveyPointType.type_input_point, surveyPoint.N, surveyPoint.E, surveyPoint.Z);
            if (bRet) {
                frontPoint.pointName = surveyPoint.pointName;
                frontPoint.pointCode = surveyPoint.pointCode;

                frontPoint.N = surveyPoint.N;
                frontPoint.E = surveyPoint.E;
                frontPoint.Z = surveyPoint.Z;

                edStationName.setText(frontPoint.pointName,false);
                if (!rdBackAngle.isChecked()) {
                    double angle = BaseCalculateManager.getInstance().calculateAmuize(frontPoint, backSignPoint);
                    angleEdtext.setText(ControlGlobalConstant.showAngleText(angle));
                }
            }
        }
    };

    /**
     * Same as the station create listener, but fills the back sight after a successful save.
     */
    CreatePointView.OnCreatePointListener onCreateBackPointListener = new CreatePointView.OnCreatePointListener() {
        @Override
        public void onCreatePoint(SurveyData.SurveyPoint surveyPoint) {
            boolean bRet = PointManager.getInstance(getApplicationContext()).savePointInfoToSurveyTable(surveyPoint.pointName, surveyPoint.pointCode, "", SurveyPointType.type_input_point, surveyPoint.N, surveyPoint.E, surveyPoint.Z);
            if (bRet) {
                backSignPoint.pointName = surveyPoint.pointName;
                backSignPoint.pointCode = surveyPoint.pointCode;

                backSignPoint.N = surveyPoint.N;
                backSignPoint.E = surveyPoint.E;
                backSignPoint.Z = surveyPoint.Z;

                editTextBackPointName.setText(surveyPoint.pointName,false);
                if (!rdBackAngle.isChecked()) {
                    double angle = BaseCalculateManager.getInstance().calculateAmuize(frontPoint, backSignPoint);
                    angleEdtext.setText(ControlGlobalConstant.showAngleText(angle));
                }
            }
        }
    };

    /**
     * Used when the build button meets an unknown station name; the point is taken directly from
     * the dialog without saving it to the survey table, and the build goes on.
     */
    CreatePointView.OnCreatePointListener onCreateFrontPointEndListener = new CreatePointView.OnCreatePointListener() {
        @Override
        public void onCreatePoint(SurveyData.SurveyPoint surveyPoint) {
            frontPoint.pointName = surveyPoint.pointName;
            frontPoint.pointCode = surveyPoint.pointCode;
            frontPoint.N = surveyPoint.N;
            frontPoint.E = surveyPoint.E;
            frontPoint.Z = surveyPoint.Z;
            edStationName.setText(frontPoint.pointName,false);

            // The back sight must also resolve; if checkBackSignPoin opens its own create dialog,
            // the build is handed to onCreateBackSignPointEndListener instead.
            if (checkBackSignPoin()) {
                if (signType == 0) {
                    if(!rdBackAngle.isChecked()) {
                        double angle = BaseCalculateManager.getInstance().calculateAmuize(frontPoint, backSignPoint);
                        angleEdtext.setText(ControlGlobalConstant.showAngleText(angle));
                    }
                }
                buildStation();
            }
        }
    };

    /**
     * Finishes the chain started by checkBackSignPoin: fills the back sight from the dialog
     * without saving it, refreshes the azimuth, then builds.
     */
    CreatePointView.OnCreatePointListener onCreateBackSignPointEndListener = new CreatePointView.OnCreatePointListener() {
        @Override
        public void onCreatePoint(SurveyData.SurveyPoint surveyPoint) {
            backSignPoint.pointName = surveyPoint.pointName;
            backSignPoint.pointCode = surveyPoint.pointCode;
            backSignPoint.N = surveyPoint.N;
            backSignPoint.E = surveyPoint.E;
            backSignPoint.Z = surveyPoint.Z;
            editTextBackPointName.setText(backSignPoint.pointName,false);

            if (!rdBackAngle.isChecked()) {
                double angle = BaseCalculateManager.getInstance().calculateAmuize(frontPoint, backSignPoint);
                angleEdtext.setText(ControlGlobalConstant.showAngleText(angle));
            }
            buildStation();
        }
    };

    /**
     * checkedPosition indexes the list passed to the select dialog, which is the full coordinate
     * point list from showSelectPointDialog.
     */
    SelectPointView.OnSelectPointListener onSelectFrontPointListener = new SelectPointView.OnSelectPointListener() {
        @Override
        public void onSelectPoint(List<ContentValues> contentValuesList, int checkedPosition) {
            ContentValues contentValues = contentValuesList.get(checkedPosition);
            frontPoint.pointName = PointManager.getInstance(getApplicationContext()).getPointName(contentValues);
            frontPoint.pointCode = PointManager.getInstance(getApplicationContext()).getPointCode(contentValues);
            frontPoint.N = PointManager.getInstance(getApplicationContext()).getX(contentValues);
            frontPoint.E = PointManager.getInstance(getApplicationContext()).getY(contentValues);
            frontPoint.Z = PointManager.getInstance(getApplicationContext()).getZ(contentValues);
            edStationName.setText(frontPoint.pointName,false);

            if(!rdBackAngle.isChecked()) {
                double angle = BaseCalculateManager.getInstance().calculateAmuize(frontPoint, backSignPoint);
                angleEdtext.setText(ControlGlobalConstant.showAngleText(angle));
            }
        }
    };


    /**
     * Same as the station pick listener but writes the chosen row into the back-sight point.
     */
    SelectPointView.OnSelectPointListener onSelectBaskPointListener = new SelectPointView.OnSelectPointListener() {
        @Override
        public void onSelectPoint(List<ContentValues> contentValuesList, int checkedPosition) {
            ContentValues contentValues = contentValuesList.get(checkedPosition);
            backSignPoint.pointName = PointManager.getInstance(getApplicationContext()).getPointName(contentValues);
            backSignPoint.pointCode = PointManager.getInstance(getApplicationContext()).getPointCode(contentValues);
            backSignPoint.N = PointManager.getInstance(getApplicationContext()).getX(contentValues);
            backSignPoint.E = PointManager.getInstance(getApplicationContext()).getY(contentValues);
            backSignPoint.Z = PointManager.getInstance(getApplicationContext()).getZ(contentValues);
            editTextBackPointName.setText(backSignPoint.pointName,false);

            if (!rdBackAngle.isChecked()) {
                double angle = BaseCalculateManager.getInstance().calculateAmuize(frontPoint, backSignPoint);
                angleEdtext.setText(ControlGlobalConstant.showAngleText(angle));
            }
        }
    };

    // 0: point library, 1: create point, 4: GNSS collect
    GetDataSourceView.OnSelectSourceListener onSelectSourceListener = new GetDataSourceView.OnSelectSourceListener() {
        @Override
        public void onSelect(int action) {
            // Action codes other than 0, 1 and 4 are ignored, so the source dialog just closes
            // without effect.
            switch (action) {
                case 0:
                    if (bit == 0)
                        showSelectPointDialog(onSelectFrontPointListener);
                    else
                        showSelectPointDialog(onSelectBaskPointListener);
                    break;
                case 1:
                    if (bit == 0)
                        showCreatePointDialog(onCreateFrontPointListener);
                    else
                        showCreatePointDialog(onCreateBackPointListener);
                    break;
                case 4: {
                    Intent intent = new Intent();
                    intent.setClass(StationAnySiteActivity.this, CustomCollectActivity.class);
                    // The collect screen is opened in point-select mode; its result comes back in
                    // onActivityResult under REQUEST_CODE_GNSS.
                    intent.putExtra("Enter", 8);
                    intent.putExtra("IsSelectPoint", true);
                    startActivityForResult(intent, REQUEST_CODE_GNSS);
                    break;
                }
            }
        }
    };
    /**
     * Coordinate updates are not used by this screen; only angle callbacks matter here.
     */
    @Override
    public void onCoordRecieveCallBack(int i, double[] doubles, TServiceAIDLBoardControlManager tServiceAIDLBoardControlManager) {

    }

    @Override
    public void onAngleRecieveCallBack(double[] doubles, TServiceAIDLBoardControlManager tServiceAIDLBoardControlManager) {
        // A null array is ignored, so angle keeps its previous reading.
        if (doubles != null) {
            angle = doubles;
            tvContain1.setText(ControlGlobalConstant.showAngleText(doubles[0]));
            // Element 4 of the array is truncated to an int and copied to both points'
            // SurfaceUnit; the array is assumed to hold at least five values.
            frontPoint.SurfaceUnit = (int) doubles[4];
            backSignPoint.SurfaceUnit = (int) doubles[4];
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave both points unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_GNSS) {
                // The collect screen returns a serialized SurveyPoint under the key gnssPointBean.
                SurveyData.SurveyPoint surveyPoint = (SurveyData.SurveyPoint) data.getSerializableExtra("gnssPointBean");
                // bit still holds the value set when the pick button was pressed, so the GNSS
                // point goes to the same target the user chose.
                if (bit == 0) {
                    frontPoint.pointName = surveyPoint.pointName;
                    frontPoint.pointCode = surveyPoint.pointCode;
                    frontPoint.N = surveyPoint.N;
                    frontPoint.E = surveyPoint.E;
                    frontPoint.Z = surveyPoint.Z;
                    edStationName.setText(surveyPoint.pointName,false);
                    if(!rdBackAngle.isChecked()) {
                        double angle = BaseCalculateManager.getInstance().calculateAmuize(frontPoint, backSignPoint);
                        angleEdtext.setText(ControlGlobalConstant.showAngleText(angle));
                    }
                } else {
                    backSignPoint.pointName = surveyPoint.pointName;
                    backSignPoint.pointCode = surveyPoint.pointCode;
                    backSignPoint.N = surveyPoint.N;
                    backSignPoint.E = surveyPoint.E;
                    backSignPoint.Z = surveyPoint.Z;
                    editTextBackPointName.setText(surveyPoint.pointName,false);
                    if(!rdBackAngle.isChecked()) {
                        double angle = BaseCalculateManager.getInstance().calculateAmuize(frontPoint, backSignPoint);
                        angleEdtext.setText(ControlGlobalConstant.showAngleText(angle));
                    }
                }
            }
        }
    }


    private void onClickPoint() {
        // The source dialog reports its choice through onSelectSourceListener, which uses bit to
        // route the result.
        GetDataSourceView selectPointView = new GetDataSourceView(onSelectSourceListener);
        Dialog selectPointDialog = DialogFactory.createDialog(this, R.layout.skin_stakeout_dialog_get_stakeout_point, selectPointView, Gravity.CENTER);
        // Manual input is not offered from this dialog.
        selectPointView.setInputButtonVisible(false);

        // The GNSS option is shown only when the config is not a total station and app_identifier
        // is not 52.
        if (!ProgramConfigWrapper.GetInstance(getApplicationContext()).isTotalStation() && ControlDataSourceGlobalUtil.app_identifier != 52)
            selectPointView.setGnssButtonVisible(true);
        selectPointDialog.show();
    }

    /**
     * Returns true once the back sight is resolved; a false result means a toast or a create
     * dialog was shown and the caller must not build yet.
     */
    public boolean checkBackSignPoin() {
        // signType 0 is back-by-point: an unknown name opens a create dialog. In the else branch
        // an unknown name is simply taken as typed.
        if (signType == 0) {
            if (editTextBackPointName.getText().toString().trim().isEmpty()) {
                Toast.makeText(getApplicationContext(), getString(R.string.pleaseInputPointName), Toast.LENGTH_SHORT).show();
                return false;
            }
            // As with the station, the table is queried only when the typed name differs from the
            // loaded back-sight name.
            if (backSignPoint.pointName.compareTo(editTextBackPointName.getText().toString()) != 0) {
                FeatureCursor cursor = SurveyManager.InstanceManger(getApplicationContext()).getSurveyDao().queryForEq("PointName", editTextBackPointName.getText().toString());
                if (!cursor.moveToNext()) {
                    // The create dialog is prefilled with the typed name; its listener completes
                    // the build, so this call returns false.
                    CreatePointView createPointView = new CreatePointView(onCreateBackSignPointEndListener);
                    Dialog createPointDialog = DialogFactory.createDialog(this, R.layout.skin_stakeout_dialog_create_point, createPointView, Gravity.CENTER);
                    createPointView.setEtPointName(editTextBackPointName.getText().toString());
                    createPointDialog.show();
                    return false;
                } else {
                    FeatureRow featureRow = cursor.getRow();
                    backSignPoint.pointName = ((String) featureRow.getValue("PointName"));
                    backSignPoint.pointCode = ((String) featureRow.getValue("Code"));
                    Point point = (Point) featureRow.getGeometry().getGeometry();
                    backSignPoint.N = point.getX();
                    backSignPoint.E = point.getY();
                    backSignPoint.Z = point.getZ();
                    cursor.close();
                }
            }
        } else {
            if (editTextBackPointName.getText().toString().trim().isEmpty()) {
                Toast.makeText(getApplicationContext(), getString(R.string.pleaseInputPointName), Toast.LENGTH_SHORT).show();
                return false;
            }
            if (backSignPoint.pointName.compareTo(editTextBackPointName.getText().toString()) != 0) {
                FeatureCursor cursor = SurveyManager.InstanceManger(getApplicationContext()).getSurveyDao().queryForEq("PointName", editTextBackPointName.getText().toString());
                if (!cursor.moveToNext()) {
                    // In back-by-angle mode an unknown name only renames the back sight; its code
                    // and coordinates stay as they were.
                    backSignPoint.pointName = editTextBackPointName.getText().toString();
                } else {
                    FeatureRow featureRow = cursor.getRow();
                    backSignPoint.pointName = ((String) featureRow.getValue("PointName"));
                    backSignPoint.pointCode = ((String) featureRow.getValue("Code"));
                    Point point = (Point) featureRow.getGeometry().getGeometry();
                    backSignPoint.N = point.getX();
                    backSignPoint.E = point.getY();
                    backSignPoint.Z = point.getZ();
                    cursor.close();
                }
            }

        }
        // Reached when the name matches the loaded point or a table row was copied in.
        return true;
    }

    private void buildStation() {
        // The current horizontal reading is kept as the station angle; with no reading mbOldHa
        // stays -1.
        if (angle != null) {
            mbOldHa = angle[0];
        }

        // signType is forced to 1 here whatever the radio choice, and the back azimuth is set to 0
        // on both the instrument and the point.
        signType = 1;
        // The angle sent is transAngleLeft(0), the zero angle converted by the global helper
        // before it goes to the service.
        SurveyDataRefreshManager.getInstance(getApplicationContext()).getServiceAIDL().setAzimuth(ControlGlobalConstant.transAngleLeft(0));
        backSignPoint.amuazimuth = 0;

        // Names are taken from the text fields as typed, which may replace names copied from the
        // survey table.
        frontPoint.pointName = edStationName.getText().toString();
        backSignPoint.pointName = editTextBackPointName.getText().toString();
        // Order on the service: heights first, then back sight and station point, then the azimuth
        // setting change.
        SurveyDataRefreshManager.getInstance(getApplicationContext()).getServiceAIDL().setDeviceHight(frontPoint.deviceHigh);
        SurveyDataRefreshManager.getInstance(getApplicationContext()).getServiceAIDL().setTargetHight(backSignPoint.targetHigh);
        SurveyDataRefreshManager.getInstance(getApplicationContext()).getServiceAIDL().setBackSight(backSignPoint);
        SurveyDataRefreshManager.getInstance(getApplicationContext()).getServiceAIDL().setStationPoint(frontPoint);
        ControlGlobalConstant.changeSetting(SurveyDataRefreshManager.getInstance(getApplicationContext()).getServiceAIDL(), "Setting_Azimuth");
        // Both points are also persisted to preferences so the station survives leaving this
        // screen.
        SharedPreferencesWrapper.GetInstance(getApplicationContext()).setSurveyStation(frontPoint);
        SharedPreferencesWrapper.GetInstance(getApplicationContext()).setBackSignSurveyStation(backSignPoint);
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.buildStationSuccess), Toast.LENGTH_SHORT).show();

        // Stores the back type that is now 1 and stamps the station time.
        SurveyPointInfoManager.GetInstance(this).setCurrentSelectBackType(signType);
        SurveyPointInfoManager.GetInstance(this).setStationTime();
        // One UTC time from the location service stamps both records below, so they share a
        // timestamp.
        long currentTime = SouthLocation.GetInstance().getUtcTime();
        // The station record is saved with code station, type value 5, the recorded angle mbOldHa
        // and the timestamp.
        PointManager.getInstance(this).saveStationInfo(edStationName.getText().toString(), "station", SurveyPointType.type_station_point,
                new Coordinate(frontPoint.N,frontPoint.E,frontPoint.Z),5,mbOldHa,"station",String.valueOf(currentTime));
        int startBackSignType;
        // Because signType was set to 1 above, this picks 2 in this method.
        if (signType == 1) {
            startBackSignType = 2;
        } else {
            startBackSignType = 1;
        }
        // The back-sight record takes its code and N, E, height from the values stored in
        // SurveyPointInfoManager, not from backSignPoint, and carries the azimuth that was just
        // set to 0.
        PointManager.getInstance(this).saveStationInfo(editTextBackPointName.getText().toString(), SurveyPointInfoManager.GetInstance(this).getSurveryBackPtCode(), SurveyPointType.type_backsign_point,
                new Coordinate(SurveyPointInfoManager.GetInstance(this).getSurveryBackPtNorth(),SurveyPointInfoManager.GetInstance(this).getSurveryBackPtEast(),SurveyPointInfoManager.GetInstance(this).getSurveryBackPtHight()),startBackSignType, backSignPoint.amuazimuth, "backsign",String.valueOf(currentTime));
        // Tells event subscribers that a station was built before this screen closes.
        EventBus.getDefault().post(new AirCustomEvent.BuildStationEvent(true));
        // finish also stops the data refresh through the override below.
        finish();

    }

    private void showCreatePointDialog(CreatePointView.OnCreatePointListener onCreatePointListener) {
        CreatePointView createPointView = new CreatePointView(onCreatePointListener);
        Dialog createPointDialog = DialogFactory.createDialog(this, R.layout.skin_stakeout_dialog_create_point, createPointView, Gravity.CENTER);
        createPointDialog.show();
    }

    private void showSelectPointDialog(SelectPointView.OnSelectPointListener onSelectPointListener) {
        SelectPointView selectPointView = new SelectPointView(this, PointManager.getInstance(getApplicationContext()).getAllCoordinatePoint(), onSelectPointListener);
        Dialog selectPointDialog = DialogFactory.createDialog(this, R.layout.skin_stakeout_dialog_select_point, selectPointView, Gravity.CENTER);
        selectPointDialog.show();
    }

    @Override
    public void finish() {
        super.finish();
        // Stopping the refresh here means no angle callbacks reach this activity once it is
        // finishing.
        SurveyDataRefreshManager.getInstance(this).stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the stored device height on each resume; setText also fires the height watcher,
        // which writes the value back to settings and to the station point.
        edDeviceHight.setText(ControlGlobalConstant.showDistanceText(SurveyPointInfoManager.GetInstance(this).getSurveryDeviceHeight()));
        // Starts the angle stream that feeds onAngleRecieveCallBack; it is stopped in finish.
        SurveyDataRefreshManager.getInstance(this).startGetAngle(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (compoundButton.getId() == R.id.rdBackPoint) {
            // Only the newly checked button acts; its unchecked partner's callback is ignored
            // because b is false.
            if (b) {
                signType = 0;
                // Unchecking the other button fires this method again with b false, which changes
                // nothing, so the two calls do not loop.
                rdBackAngle.setChecked(false);
            }
        } else if (compoundButton.getId() == R.id.rdBackAngle) {
            if (b) {
                signType = 1;
                rdBackPoint.setChecked(false);
            }
        }
    }


}
