/*
 * Confirms a resection station: it shows N, E, Z and the azimuth passed under "data", and displays
 * the live angle streamed by SurveyDataRefreshManager. Confirmation needs a point name and at
 * least one received angle. It then writes the station and backsight into the shared station data,
 * pushes them to the board service, and stores both points through PointManager and
 * SharedPreferencesWrapper. Finally it returns RESULT_OK. The angle stream is started in onCreate
 * and stopped in onDestroy.
 */
package com.peldeno.ui.activity.custom.program;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.DrawerToolBarActivity;
import com.peldeno.ui.activity.custom.widget.CodeSelectView;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SharedPreferencesWrapper;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.SurveyPointType;
import com.peldeno.utils.methods.PointManager;
import com.peldeno.utils.methods.SurveyDataRefreshManager;
import com.peldeno.utils.methods.SurveyPointInfoManager;
import com.garnovex.location.SouthLocation;
import com.vividsolutions.jts.geom.Coordinate;

public class StationRectionComfirmActivity extends DrawerToolBarActivity implements SurveyDataRefreshManager.IDataRecieve {

    private CodeSelectView codeSelectView;
    private EditText edPointName;
    /**
     * Latest angle array from onAngleRecieveCallBack, null until the first callback, which blocks
     * confirmation; element 0 is shown and saved with the station, element 4 sets SurfaceUnit.
     */
    private double[] angle;
    /**
     * Both come from SurveyPointInfoManager.getStationData() and are modified in place by the
     * setting button before being sent to the service and saved.
     */
    private SurveyData.SurveyFrontPoint frontPoint;
    private SurveyData.BackSignPoint backSignPoint;
    private TextView[] tvUnits;
    private TextView[] tvContains;

    @Override
    public int inflateLayout() {
        return R.layout.skin_program_activity_resection_station_comfirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        // The receiver is registered before the angle stream starts, so the first callback reaches
        // this activity.
        SurveyDataRefreshManager.getInstance(this).setiDataRecieve(this);
        SurveyDataRefreshManager.getInstance(this).startGetAngle(this);
    }

    @SuppressLint("WrongViewCast")
    private void initData() {
        Intent intent = getIntent();
        // Expects a nested "data" bundle holding N, E, Z and amuize from the previous screen; the
        // click handler reads it again when confirming.
        Bundle data = intent.getExtras().getBundle("data");
        edPointName = (EditText) findViewById(R.id.edPointName);
        // Three distance units label N, E and Z; two angle units label the passed azimuth and the
        // live angle.
        tvUnits = new TextView[5];
        tvUnits[0] = (TextView) findViewById(R.id.tvUnit1);
        tvUnits[1] = (TextView) findViewById(R.id.tvUnit2);
        tvUnits[2] = (TextView) findViewById(R.id.tvUnit3);
        tvUnits[3] = (TextView) findViewById(R.id.tvUnit4);
        tvUnits[4] = (TextView) findViewById(R.id.tvUnit5);
        tvUnits[0].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[1].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[2].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[3].setText(ControlGlobalConstant.getAngleUnit());
        tvUnits[4].setText(ControlGlobalConstant.getAngleUnit());
        tvContains = new TextView[5];
        tvContains[0] = (TextView) findViewById(R.id.tvContain1);
        tvContains[1] = (TextView) findViewById(R.id.tvContain2);
        tvContains[2] = (TextView) findViewById(R.id.tvContain3);
        tvContains[3] = (TextView) findViewById(R.id.tvContain4);
        tvContains[4] = (TextView) findViewById(R.id.tvContain5);
        tvContains[0].setText(ControlGlobalConstant.showDistanceText(data.getDouble("N")));
        tvContains[1].setText(ControlGlobalConstant.showDistanceText(data.getDouble("E")));
        tvContains[2].setText(ControlGlobalConstant.showDistanceText(data.getDouble("Z")));
        // tvContains[4] is left empty here and is filled by onAngleRecieveCallBack.
        tvContains[3].setText(ControlGlobalConstant.showAngleText(data.getDouble("amuize")));
        codeSelectView = (CodeSelectView) findViewById(R.id.codeSelectView);
        frontPoint = SurveyPointInfoManager.getStationData().surveyFrontPoint;
        backSignPoint = SurveyPointInfoManager.getStationData().backSignPoint;
        findViewById(R.id.btSetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code is synced from the view before getCode() is read below for the station
                // and its saved record.
                codeSelectView.updateJCodeToCode();
                if (!(edPointName.getText().toString().trim().isEmpty())) {
                    // Until an angle has arrived the press is ignored without a message and
                    // nothing is changed.
                    if (angle == null)
                        return;
                    {
                        frontPoint.N = data.getDouble("N");
                        frontPoint.E = data.getDouble("E");
                        frontPoint.Z = data.getDouble("Z");
                        frontPoint.pointCode = codeSelectView.getCode();
                        frontPoint.pointName = edPointName.getText().toString();
                        double amuAngel = data.getDouble("amuize");
                        // The azimuth goes from degrees to seconds and back to degrees before
                        // transAngleLeft; angelReal is reused for the backsight record saved
                        // below.
                        double angelReal = ControlGlobalConstant.DegreedTosecond(amuAngel);
                        double azimute = ControlGlobalConstant.secondToDegreed(angelReal);
                        backSignPoint.amuazimuth = ControlGlobalConstant.transAngleLeft(azimute);
                        TServiceAIDLBoardControlManager serviceAIDL = SurveyDataRefreshManager.getInstance(getApplicationContext()).getServiceAIDL();
                        // Both survey and input lists must be non-empty; the last survey point's
                        // ha and cI values are sent first and applied under the
                        // Resection_settting_last_Angle setting.
                        serviceAIDL.setAzimuth(ControlGlobalConstant.mSurveyPointList.get(ControlGlobalConstant.mSurveyPointList.size() - 1).ha);
                        serviceAIDL.setTargetHight(ControlGlobalConstant.mSurveyPointList.get(ControlGlobalConstant.mSurveyPointList.size() - 1).cI);
                        ControlGlobalConstant.changeSetting(serviceAIDL, "Resection_settting_last_Angle");
                        // Waits 200 ms on the UI thread between the two setting changes; the new
                        // azimuth and backsight target height are sent only after it.
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        serviceAIDL.setAzimuth(ControlGlobalConstant.transAngleLeft(azimute));
                        serviceAIDL.setTargetHight(backSignPoint.targetHigh);
                        // Reads angle[4], so the received array must hold at least five elements.
                        frontPoint.SurfaceUnit = (int) angle[4];
                        backSignPoint.SurfaceUnit = (int) angle[4];
                        serviceAIDL.setStationPoint(frontPoint);
                        serviceAIDL.setBackSight(backSignPoint);
                        ControlGlobalConstant.changeSetting(serviceAIDL, "Resection_settting_Azimute");
                        // One UTC timestamp is shared by the station and backsight records, so
                        // both carry the same time.
                        long timeStamp = SouthLocation.GetInstance().getUtcTime();
                        int channelId = PointManager.getInstance(getApplicationContext()).saveStationInfo(edPointName.getText().toString(),
                                codeSelectView.getCode(), SurveyPointType.type_station_point, new Coordinate(frontPoint.N, frontPoint.E, frontPoint.Z),
                                3, angle[0], "station", String.valueOf(timeStamp));
                        // A negative id from saving the station stops here: the service has
                        // already been updated, but no backsight record, preference or result is
                        // written and the screen stays open.
                        if (channelId < 0)
                            return;
                        // The backsight is stored under the name and code of the last entered
                        // input point, with the backsight coordinates and the azimuth in degrees.
                        int backId = PointManager.getInstance(getApplicationContext()).saveStationInfo(ControlGlobalConstant.mInputPointList.get(ControlGlobalConstant.mInputPointList.size() - 1).getPt(),
                                ControlGlobalConstant.mInputPointList.get(ControlGlobalConstant.mInputPointList.size() - 1).getCd(), SurveyPointType.type_backsign_point, new Coordinate(backSignPoint.N, backSignPoint.E, backSignPoint.Z),
                                2, ControlGlobalConstant.secondToDegreed(angelReal), "backsign", String.valueOf(timeStamp));
                        SharedPreferencesWrapper.GetInstance(getApplicationContext()).setSurveyStation(frontPoint);
                        SharedPreferencesWrapper.GetInstance(getApplicationContext()).setBackSignSurveyStation(backSignPoint);
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.buildStationSuccess), Toast.LENGTH_SHORT).show();
                        // RESULT_OK makes StationPointToLineDetailActivity finish as well.
                        setResult(RESULT_OK);
                        finish();
                    }
                } else
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.pleaseInputPointName), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onCoordRecieveCallBack(int code, double[] IresultArray, TServiceAIDLBoardControlManager serviceAIDLManager) {
    }

    @Override
    public void onAngleRecieveCallBack(double[] IresultArray, TServiceAIDLBoardControlManager serviceAIDLManager) {
        // Null results are dropped, keeping the previous angle and its display.
        if (IresultArray != null) {
            this.angle = IresultArray;
            tvContains[4].setText(ControlGlobalConstant.showAngleText(IresultArray[0]));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the angle stream started in onCreate.
        SurveyDataRefreshManager.getInstance(this).stop();
    }
}
