/*
 * Remote height screen: it measures one point, then recomputes a height value from that point, the
 * target height and each new vertical angle. The coordinate callback only builds the point once
 * the measure button has armed it. Each later angle callback feeds the stored point, the typed
 * target height and the current vertical angle to SurveyCalculateManager.remoteHighSurveyCalculate
 * and shows the result as mdVH. The angle button makes the next angle callback capture its angles
 * into the point. onResume registers this activity as data receiver, and refresh is stopped in
 * both onPause and onDestroy.
 */
package com.peldeno.ui.activity.custom.data.collect;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.DrawerToolBarActivity;
import com.peldeno.ui.activity.custom.widget.SkinCustomDistanceEditext;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.caculate.BaseCalculateManager;
import com.peldeno.utils.caculate.SurveyCalculateManager;
import com.peldeno.utils.methods.SurveyDataRefreshManager;
import com.peldeno.utils.methods.SurveyPointInfoManager;

/**
 * @Description:Remote height measurement point
 */
public class CollectPointRemoteActivity extends DrawerToolBarActivity implements View.OnClickListener, SurveyDataRefreshManager.IDataRecieve {
    private SkinCustomDistanceEditext edTargetHight;
    private TextView btSurveyAngle, btSurvey;
    /**
     * Five unit labels: all show the distance unit except indices 0 and 3, which show the angle
     * unit.
     */
    private TextView[] tvUnits;
    /**
     * Value views: [0] live vertical angle, [1] target height or mdVH result, [2] captured
     * vertical angle, [3] horizontal distance of the point.
     */
    private TextView[] tvContains;
    private TServiceAIDLBoardControlManager mServer = null;
    /**
     * Set by the measure button; while it is true, coordinate callbacks build a new point.
     */
    private boolean isSurvey;//Determine whether to set the data
    //Record the measured data
    private double[] coord;
    protected double[] angle;
    /**
     * A NaN result is shown as the angleValid message instead of a distance.
     */
    protected double mdVH;//Vertical height difference
    protected SurveyData.SurveyPoint point;
    private boolean suveyAngle;//Take the angle on the next angle callback

    @Override
    public int inflateLayout() {
        return R.layout.skin_data_activity_collect_point_remote;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        initData();
    }

    public void initData() {
        setTitle(getResources().getString(R.string.RemoteHeight));
    }

    private void initUI() {
        tvUnits = new TextView[5];
        tvUnits[0] = (TextView) findViewById(R.id.tvUnit1);
        tvUnits[1] = (TextView) findViewById(R.id.tvUnit2);
        tvUnits[2] = (TextView) findViewById(R.id.tvUnit3);
        tvUnits[3] = (TextView) findViewById(R.id.tvUnit4);
        tvUnits[4] = (TextView) findViewById(R.id.tvUnit5);

        tvContains = new TextView[4];
        tvContains[0] = (TextView) findViewById(R.id.tvContain1);
        tvContains[1] = (TextView) findViewById(R.id.tvContain2);
        tvContains[2] = (TextView) findViewById(R.id.tvContain3);
        tvContains[3] = (TextView) findViewById(R.id.tvContain4);

        edTargetHight = (SkinCustomDistanceEditext) findViewById(R.id.edContain1);
        // Limits the accepted target height to the range from dMin to dMax.
        edTargetHight.setRegion(ControlGlobalConstant.dMin, ControlGlobalConstant.dMax);//Set the valid interval
        // Prefilled before the listener is added, so the initial text is not written back to
        // storage or to the service.
        edTargetHight.setText(ControlGlobalConstant.showDistanceText(SurveyPointInfoManager.GetInstance(this).getSurveryBackTargetHeight()));
        edTargetHight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text is skipped; otherwise the parsed height is stored as a float and also
                // sent to the board service.
                if (!editable.toString().isEmpty()) {
                    SurveyPointInfoManager.GetInstance(getApplicationContext()).setSurveryBackTargetHeight((float) ControlGlobalConstant.StringToDouble1(edTargetHight.getText().toString()));
                    mServer.setTargetHight(ControlGlobalConstant.StringToDouble1(edTargetHight.getText().toString()));
                }
            }
        });

        btSurveyAngle = (TextView) findViewById(R.id.button1);
        btSurveyAngle.setOnClickListener(this);

        btSurvey = (TextView) findViewById(R.id.button2);
        btSurvey.setOnClickListener(this);

        for (TextView view : tvUnits) {
            view.setText(ControlGlobalConstant.getDistanceUnit());
        }

        // The loop gives every label the distance unit; these two are then overwritten with the
        // angle unit.
        tvUnits[0].setText(ControlGlobalConstant.getAngleUnit());
        tvUnits[3].setText(ControlGlobalConstant.getAngleUnit());
    }

    @Override
    public void onClick(View v) {
        // Only raises the flag; the actual capture happens in the next angle callback.
        if (v.getId() == R.id.button1) {//take the angle
            suveyAngle = true;
        } else if (v.getId() == R.id.button2) {//measure the distance
            // When no measurement is running, this arms coordinate capture, drops the old coord so
            // the height calculation pauses until new coordinates arrive, and requests an angle
            // capture for the new point.
            if (!SurveyDataRefreshManager.getInstance(getApplicationContext()).isSurvying()) {
                isSurvey = true;
                coord = null;
                suveyAngle = true;
            }
            // btSurveyAngle is passed along with the survey button as a view for the manager.
            SurveyDataRefreshManager.getInstance(CollectPointRemoteActivity.this).startGetDistance(this, btSurvey, new TextView[]{btSurveyAngle});
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SurveyDataRefreshManager.getInstance(getApplicationContext()).stop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SurveyDataRefreshManager.getInstance(getApplicationContext()).stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurveyDataRefreshManager.getInstance(CollectPointRemoteActivity.this).setiDataRecieve(this);
        // The receiver is set and the angle stream started before mServer is fetched.
        SurveyDataRefreshManager.getInstance(CollectPointRemoteActivity.this).startGetAngle(this);
        //Get the board service from the refresh manager
        mServer = SurveyDataRefreshManager.getInstance(CollectPointRemoteActivity.this).getServiceAIDL();
    }

    @Override
    public void onAngleRecieveCallBack(double[] dAngle, TServiceAIDLBoardControlManager m_Server) {
        if (null != dAngle) {
            angle = dAngle;
            // The live vertical angle is updated on every callback, whether or not a capture is
            // pending.
            tvContains[0].setText(ControlGlobalConstant.SkinVerticalAngleDisplay(dAngle[1]));
            if (suveyAngle) {
                tvContains[2].setText(ControlGlobalConstant.SkinVerticalAngleDisplay(dAngle[1]));
                tvContains[1].setText(ControlGlobalConstant.showDistanceText(ControlGlobalConstant.StringToDouble1(edTargetHight.getText().toString())));
                if (null != point) {
                    // Vd is recomputed as Hd times the tangent of the captured vertical angle in
                    // radians; e.g. Hd 10 with an angle that converts to 0.1 rad gives 10 × 0.1003
                    // ≈ 1.003.
                    point.Vd = point.Hd * Math.tan(BaseCalculateManager.getInstance().verticalAngleDegreeToRadian(ControlGlobalConstant.DegreedTosecond(dAngle[1])));
                    point.Va = ControlGlobalConstant.DegreedTosecond(dAngle[1]);
                    point.Ha = ControlGlobalConstant.DegreedTosecond(dAngle[0]);
                }
                suveyAngle = false;
            }
            if (null != coord) {
                mdVH = SurveyCalculateManager.getInstance().remoteHighSurveyCalculate(point, ControlGlobalConstant.StringToDouble1(edTargetHight.getText().toString()), ControlGlobalConstant.DegreedTosecond(dAngle[1]));
                if (!Double.isNaN(mdVH)) {
                    tvContains[1].setText(ControlGlobalConstant.showDistanceText(mdVH));
                } else {
                    tvContains[1].setText(getResources().getString(R.string.angleValid));
                }
                tvContains[3].setText(ControlGlobalConstant.showDistanceText(point.Hd));
            }

        }

    }

    @Override
    public void onCoordRecieveCallBack(int mCurrentPtCode, double[] coord1, TServiceAIDLBoardControlManager m_Server) {
        if (isSurvey) {
            // Reads indices 0 to 5 of coord1, using the same layout as the other collect screen:
            // distances first, then N, E and Z.
            coord = coord1;
            //Store coordinates and distances
            point = new SurveyData.SurveyPoint();
            point.N = coord1[3];//north coordinates
            point.E = coord1[4];//Eastern coordinates
            point.Z = coord1[5];//Elevation
            point.Hd = coord1[0];
            point.Sd = coord1[1];
            point.Vd = coord1[2];
            // The Vd read from coord1[2] is replaced by Hd times the tangent of the latest
            // vertical angle, the same formula the angle callback uses.
            point.Vd = point.Hd * Math.tan(BaseCalculateManager.getInstance().verticalAngleDegreeToRadian(ControlGlobalConstant.DegreedTosecond(angle[1])));
        }
    }

}
