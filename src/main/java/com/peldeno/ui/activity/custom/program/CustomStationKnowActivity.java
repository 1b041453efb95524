/*
 * Sets up a total-station station on a known point. It edits the station and back-sight records
 * from SurveyPointInfoManager.getStationData in place and fills them from point library picks. On
 * confirm it writes the heights, azimuth and points to the board service, preferences,
 * SurveyPointInfoManager and the point store, then posts a BuildStationEvent and closes. While the
 * screen is shown it receives live angle readings from SurveyDataRefreshManager, which supply the
 * current angle and surface unit; finish stops that feed. The radio pair chooses whether the
 * azimuth comes from the two points or from the typed value.
 */
package com.peldeno.ui.activity.custom.program;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.custombasicui.R;
import com.peldeno.event.AirCustomEvent;
import com.peldeno.ui.activity.base.DrawerToolBarActivity;
import com.peldeno.ui.activity.custom.widget.CustomSkinAutoCompleteEditext;
import com.peldeno.ui.activity.custom.widget.SkinCustomDistanceEditext;
import com.peldeno.ui.weight.CustomEditTextForNumeral;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SharedPreferencesWrapper;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.SurveyPointType;
import com.peldeno.utils.caculate.BaseCalculateManager;
import com.peldeno.utils.methods.PointManager;
import com.peldeno.utils.methods.SurveyDataRefreshManager;
import com.peldeno.utils.methods.SurveyPointInfoManager;
import com.garnovex.location.SouthLocation;
import com.vividsolutions.jts.geom.Coordinate;

import de.greenrobot.event.EventBus;

/**
 * Station on a known point: the station and the back sight are points of the point library, the
 * orientation is the azimuth from station to back sight, or an azimuth typed by the user.
 */
public class CustomStationKnowActivity extends DrawerToolBarActivity implements View.OnClickListener, SurveyDataRefreshManager.IDataRecieve, CompoundButton.OnCheckedChangeListener {

    /**
     * Back-sight record taken from the station data in onCreate and then changed in place by the
     * pickers and by buildStation.
     */
    private SurveyData.BackSignPoint backSignPoint;
    private SurveyData.SurveyFrontPoint frontPoint;
    private CustomSkinAutoCompleteEditext edStationName;
    private CustomSkinAutoCompleteEditext editTextBackPointName;
    private SkinCustomDistanceEditext edTargetHight;
    private SkinCustomDistanceEditext edDeviceHight;
    private CustomEditTextForNumeral angleEdtext;
    private TextView tvContain1;
    private RadioButton rdBackPoint;
    private RadioButton rdBackAngle;
    /**
     * Latest array from the live angle feed: index 0 is shown in tvContain1 and saved with the
     * station, and index 4 is the surface unit.
     */
    private double angle[];
    /**
     * Angle saved with the station record; it stays -1 when no reading has arrived by the time of
     * confirmation.
     */
    private double mbOldHa = -1;

    @Override
    public int inflateLayout() {
        return R.layout.skin_program_activity_station_know_point;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.knownPoint));
        frontPoint = SurveyPointInfoManager.getStationData().surveyFrontPoint;
        backSignPoint = SurveyPointInfoManager.getStationData().backSignPoint;
        initUI();
    }

    private void initUI() {
        ((TextView) findViewById(R.id.tvUnit1)).setText(ControlGlobalConstant.getDistanceUnit());
        ((TextView) findViewById(R.id.tvUnit2)).setText(ControlGlobalConstant.getDistanceUnit());
        ((TextView) findViewById(R.id.tvUnit3)).setText(ControlGlobalConstant.getAngleUnit());
        ((TextView) findViewById(R.id.tvUnit4)).setText(ControlGlobalConstant.getAngleUnit());
        tvContain1 = findViewById(R.id.tvContain1);
        edTargetHight = findViewById(R.id.edTargetHight);
        // Height input is limited to the global minimum and maximum.
        edTargetHight.setRegion(ControlGlobalConstant.dMin, ControlGlobalConstant.dMax);
        edTargetHight.setText(ControlGlobalConstant.showDistanceText(SurveyPointInfoManager.GetInstance(this).getSurveryBackTargetHeight()));
        edDeviceHight = findViewById(R.id.edDeviceHight);
        edDeviceHight.setRegion(ControlGlobalConstant.dMin, ControlGlobalConstant.dMax);
        edDeviceHight.setText(ControlGlobalConstant.showDistanceText(SurveyPointInfoManager.GetInstance(this).getSurveryDeviceHeight()));
        angleEdtext = findViewById(R.id.EditTextAngleDegree);
        angleEdtext.SetShowString(ControlGlobalConstant.textDegreeShow());
        // Starts from the stored back-sight azimuth until a point pick recomputes it.
        angleEdtext.setText(ControlGlobalConstant.showAngleText(backSignPoint.amuazimuth));

        edStationName = findViewById(R.id.edContain1);
        edStationName.setText(frontPoint.pointName, false);
        edStationName.setOnItemClickCallBack(new CustomSkinAutoCompleteEditext.OnItemClickCallBack() {
            @Override
            public void onItemSelect(ContentValues contentValues) {
                setFrontPoint(contentValues);
            }

            @Override
            public void onDefaultSelect(ContentValues contentValues) {
                setFrontPoint(contentValues);
            }
        });
        editTextBackPointName = findViewById(R.id.editTextBackPointName);
        editTextBackPointName.setText(backSignPoint.pointName, false);
        editTextBackPointName.setOnItemClickCallBack(new CustomSkinAutoCompleteEditext.OnItemClickCallBack() {
            @Override
            public void onItemSelect(ContentValues contentValues) {
                setBackPoint(contentValues);
            }

            @Override
            public void onDefaultSelect(ContentValues contentValues) {
                setBackPoint(contentValues);
            }
        });

        rdBackPoint = findViewById(R.id.rdBackPoint);
        rdBackAngle = findViewById(R.id.rdBackAngle);
        rdBackPoint.setChecked(true);
        rdBackPoint.setOnCheckedChangeListener(this);
        rdBackAngle.setOnCheckedChangeListener(this);
        findViewById(R.id.llBackAngle).setVisibility(View.INVISIBLE);
        findViewById(R.id.btSetting).setOnClickListener(this);
        findViewById(R.id.tvGetPoint).setVisibility(View.GONE);
        findViewById(R.id.tvGetBackPoint).setVisibility(View.GONE);
        findViewById(R.id.checkMultiB).setVisibility(View.GONE);
        findViewById(R.id.btCalibrationBack).setVisibility(View.GONE);
        findViewById(R.id.tv_tip).setVisibility(View.INVISIBLE);
    }

    private void setFrontPoint(ContentValues contentValues) {
        if (contentValues == null) {
            return;
        }
        PointManager pointManager = PointManager.getInstance(getApplicationContext());
        frontPoint.pointName = pointManager.getPointName(contentValues);
        frontPoint.pointCode = pointManager.getPointCode(contentValues);
        // The library's X is stored as N and its Y as E.
        frontPoint.N = pointManager.getX(contentValues);
        frontPoint.E = pointManager.getY(contentValues);
        frontPoint.Z = pointManager.getZ(contentValues);
        showAzimuth();
    }

    private void setBackPoint(ContentValues contentValues) {
        if (contentValues == null) {
            return;
        }
        PointManager pointManager = PointManager.getInstance(getApplicationContext());
        backSignPoint.pointName = pointManager.getPointName(contentValues);
        backSignPoint.pointCode = pointManager.getPointCode(contentValues);
        backSignPoint.N = pointManager.getX(contentValues);
        backSignPoint.E = pointManager.getY(contentValues);
        backSignPoint.Z = pointManager.getZ(contentValues);
        showAzimuth();
    }

    private void showAzimuth() {
        // In typed-azimuth mode the user's value is kept; otherwise the field follows the two
        // points.
        if (!rdBackAngle.isChecked()) {
            angleEdtext.setText(ControlGlobalConstant.showAngleText(BaseCalculateManager.getInstance().calculateAmuize(frontPoint, backSignPoint)));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.btSetting) {
            return;
        }
        // The typed station name must equal the last picked point's name, so a name typed without
        // picking from the list is rejected.
        if (TextUtils.isEmpty(edStationName.getText().toString()) || frontPoint.pointName.compareTo(edStationName.getText().toString()) != 0) {
            Toast.makeText(getApplicationContext(), getString(R.string.stationPointTip), Toast.LENGTH_SHORT).show();
            return;
        }
        boolean byAngle = rdBackAngle.isChecked();
        // The back point name is checked only in point mode; in angle mode any text is accepted
        // and later stored as the back sight's name.
        if (!byAngle && backSignPoint.pointName.compareTo(editTextBackPointName.getText().toString()) != 0) {
            Toast.makeText(getApplicationContext(), getString(R.string.pleaseInputPointName), Toast.LENGTH_SHORT).show();
            return;
        }
        buildStation(byAngle);
    }

    private void buildStation(boolean byAngle) {
        // Takes the latest live angle if one has arrived, otherwise keeps the previous value,
        // which starts at -1.
        if (angle != null) {
            mbOldHa = angle[0];
        }
        // In point mode the azimuth is recomputed from the two points rather than read from the
        // field, so edits to the shown text have no effect there.
        double azimuth = byAngle ? ControlGlobalConstant.transAngle(angleEdtext.getText().toString())
                : BaseCalculateManager.getInstance().calculateAmuize(frontPoint, backSignPoint);
        frontPoint.deviceHigh = StringToDouble(R.id.edDeviceHight);
        backSignPoint.targetHigh = StringToDouble(R.id.edTargetHight);
        backSignPoint.amuazimuth = azimuth;
        backSignPoint.pointName = editTextBackPointName.getText().toString();

        TServiceAIDLBoardControlManager serviceAIDL = SurveyDataRefreshManager.getInstance(getApplicationContext()).getServiceAIDL();
        // The board service receives the azimuth converted by transAngleLeft; every other store
        // receives the unconverted value.
        serviceAIDL.setAzimuth(ControlGlobalConstant.transAngleLeft(azimuth));
        serviceAIDL.setDeviceHight(frontPoint.deviceHigh);
        serviceAIDL.setTargetHight(backSignPoint.targetHigh);
        serviceAIDL.setBackSight(backSignPoint);
        serviceAIDL.setStationPoint(frontPoint);
        // The change notice is sent only after all values have been pushed to the service.
        ControlGlobalConstant.changeSetting(serviceAIDL, "Setting_Azimuth");
        SharedPreferencesWrapper.GetInstance(getApplicationContext()).setSurveyStation(frontPoint);
        SharedPreferencesWrapper.GetInstance(getApplicationContext()).setBackSignSurveyStation(backSignPoint);
        SurveyPointInfoManager.GetInstance(this).setSurveryDeviceHeight(frontPoint.deviceHigh);
        SurveyPointInfoManager.GetInstance(this).setSurveryBackTargetHeight(backSignPoint.targetHigh);
        SurveyPointInfoManager.GetInstance(this).setAzimuth(azimuth);
        SurveyPointInfoManager.GetInstance(this).setCurrentSelectBackType(byAngle ? 1 : 0);
        SurveyPointInfoManager.GetInstance(this).setStationTime();

        // Station record code 1000 with station type 0 (known point); back sight record code 1001,
        // type 1 for an azimuth from the back point and 2 for a typed azimuth.
        String time = String.valueOf(SouthLocation.GetInstance().getUtcTime());
        // Both records carry the same UTC time string.
        PointManager.getInstance(this).saveStationInfo(frontPoint.pointName, frontPoint.pointCode, SurveyPointType.type_station_point,
                new Coordinate(frontPoint.N, frontPoint.E, frontPoint.Z), 0, mbOldHa, "station", time);
        PointManager.getInstance(this).saveStationInfo(backSignPoint.pointName, backSignPoint.pointCode, SurveyPointType.type_backsign_point,
                new Coordinate(backSignPoint.N, backSignPoint.E, backSignPoint.Z), byAngle ? 2 : 1, azimuth, "backsign", time);
        Toast.makeText(getApplicationContext(), getString(R.string.buildStationSuccess), Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post(new AirCustomEvent.BuildStationEvent(true));
        // finish also stops the live angle feed.
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Unchecks are ignored: checking one button unchecks the other, and that button's own
        // callback then returns here.
        if (!b) {
            return;
        }
        if (compoundButton.getId() == R.id.rdBackPoint) {
            rdBackAngle.setChecked(false);
            findViewById(R.id.llBackAngle).setVisibility(View.INVISIBLE);
        } else {
            rdBackPoint.setChecked(false);
            findViewById(R.id.llBackAngle).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAngleRecieveCallBack(double[] doubles, TServiceAIDLBoardControlManager serviceAIDL) {
        if (doubles != null) {
            // The array is kept as it is, so buildStation can read its latest angle.
            angle = doubles;
            tvContain1.setText(ControlGlobalConstant.showAngleText(doubles[0]));
            frontPoint.SurfaceUnit = (int) doubles[4];
            backSignPoint.SurfaceUnit = (int) doubles[4];
        }
    }

    @Override
    public void onCoordRecieveCallBack(int i, double[] doubles, TServiceAIDLBoardControlManager serviceAIDL) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers again on every resume; readings begin arriving after startGetAngle.
        SurveyDataRefreshManager.getInstance(this).setiDataRecieve(this);
        SurveyDataRefreshManager.getInstance(this).startGetAngle(this);
    }

    @Override
    public void finish() {
        super.finish();
        // The feed is stopped after super.finish, on every way the screen closes.
        SurveyDataRefreshManager.getInstance(this).stop();
    }
}
