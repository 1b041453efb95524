/*
 * Shows a remote-height readout fed by EventBus events of type SurveyData.SurveyRecive. Each
 * "angle" event updates the live vertical angle, and pressing the measure button starts a distance
 * measurement through SurveyDataRefreshManager. The "coord" event that follows stores a
 * SurveyPoint. From then on, every angle event recomputes the height with
 * SurveyCalculateManager.remoteHighSurveyCalculate, using the stored point, the typed target
 * height and the current vertical angle. Edits to the target height are written to
 * SurveyPointInfoManager and to the board service. The fragment registers with EventBus in
 * onCreateView and unregisters in onDestroy.
 */
package com.peldeno.ui.activity.custom.data.collect.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.widget.SkinCustomDistanceEditext;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.caculate.BaseCalculateManager;
import com.peldeno.utils.caculate.SurveyCalculateManager;
import com.peldeno.utils.methods.SurveyDataRefreshManager;
import com.peldeno.utils.methods.SurveyPointInfoManager;

import de.greenrobot.event.EventBus;

public class CollectPointRemoteFragment extends Fragment implements View.OnClickListener {
    private double[] coord;
    private double[] angle;
    private SurveyData.SurveyPoint point;
    /**
     * One-shot flag armed by either button. The next angle event copies the vertical angle into
     * tvContains[2] and the target height into tvContains[1], then clears it.
     */
    private boolean suveyAngle;
    /**
     * Set only when a measurement starts while none is running. Nothing in this class clears it,
     * so every later "coord" event rebuilds point.
     */
    private boolean isSurvey;
    /**
     * Last computed height. NaN makes the readout show the angleValid string instead of a
     * distance.
     */
    private double mdVH;
    private View mRootView;
    private TextView[] tvUnits;
    private TextView[] tvContains;
    private TextView btSurveyAngle;
    private TextView btSurvey;
    private SkinCustomDistanceEditext edTargetHight;

    private TServiceAIDLBoardControlManager mServer = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.skin_data_activity_collect_point_remote, container, false);
        // initUI runs before initData, so mServer is still null here. That is harmless because the
        // target height text is set before its watcher is attached, and the watcher is the only
        // user of mServer in initUI.
        initUI();
        initData();
        return mRootView;
    }

    public void initData() {

        // The guard keeps a repeated initData call from registering the same subscriber twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        mServer =  SurveyDataRefreshManager.getInstance(getActivity()).getServiceAIDL();
    }
    private void initUI() {
        // All five unit labels first get the distance unit; entries 0 and 3 are then overwritten
        // with the angle unit, so the loop must stay before those two calls.
        tvUnits = new TextView[5];
        tvUnits[0] = (TextView)mRootView.findViewById(R.id.tvUnit1);
        tvUnits[1] = (TextView)mRootView.findViewById(R.id.tvUnit2);
        tvUnits[2] = (TextView)mRootView.findViewById(R.id.tvUnit3);
        tvUnits[3] = (TextView)mRootView.findViewById(R.id.tvUnit4);
        tvUnits[4] = (TextView)mRootView.findViewById(R.id.tvUnit5);
        tvContains = new TextView[4];
        tvContains[0] = (TextView)mRootView.findViewById(R.id.tvContain1);
        tvContains[1] = (TextView)mRootView.findViewById(R.id.tvContain2);
        tvContains[2] = (TextView)mRootView.findViewById(R.id.tvContain3);
        tvContains[3] = (TextView)mRootView.findViewById(R.id.tvContain4);
        edTargetHight = (SkinCustomDistanceEditext)mRootView.findViewById(R.id.edContain1);
        // Limits accepted input to the dMin..dMax range defined in ControlGlobalConstant.
        edTargetHight.setRegion(ControlGlobalConstant.dMin, ControlGlobalConstant.dMax);
        edTargetHight.setText(ControlGlobalConstant.showDistanceText(SurveyPointInfoManager.GetInstance(getActivity()).getSurveryBackTargetHeight()));
        edTargetHight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field writes nothing. Otherwise the value is re-read from the same
                // view by id, stored as a float in SurveyPointInfoManager and sent as a double to
                // the board.
                if(!s.toString().isEmpty()){
                    SurveyPointInfoManager.GetInstance(getActivity()).setSurveryBackTargetHeight((float) ControlGlobalConstant.StringToDouble(mRootView, R.id.edContain1));
                    mServer.setTargetHight(ControlGlobalConstant.StringToDouble(mRootView, R.id.edContain1));
                }
            }
        });
        btSurveyAngle = (TextView)mRootView.findViewById(R.id.button1);
        btSurveyAngle.setOnClickListener(this);
        btSurvey = (TextView)mRootView.findViewById(R.id.button2);
        btSurvey.setOnClickListener(this);
        for(TextView textView : tvUnits) {
            textView.setText(ControlGlobalConstant.getDistanceUnit());
        }
        tvUnits[0].setText(ControlGlobalConstant.getAngleUnit());
        tvUnits[3].setText(ControlGlobalConstant.getAngleUnit());
    }
    @Override
    public void onClick(View view) {
        // button1 only arms the readout copy; it starts no measurement.
        if(view.getId() == R.id.button1) {
            suveyAngle = true;
        }else if(view.getId() == R.id.button2) {
            // State is reset only when no measurement is running. startGetDistance is called in
            // either case, with both buttons passed to it.
            if(!SurveyDataRefreshManager.getInstance(getActivity()).isSurvying()){
                isSurvey = true;
                coord = null;
                suveyAngle = true;
            }
            SurveyDataRefreshManager.getInstance(getActivity()).startGetDistance(getActivity(),btSurvey,new TextView[]{btSurveyAngle});
        }
    }

    public void onEventMainThread(SurveyData.SurveyRecive recive){
        // coord carries Hd, Sd, Vd at indexes 0 to 2 and N, E, Z at 3 to 5. The SurfaceUnit and Vd
        // lines below read angle, so an angle event must already have arrived.
        if(isSurvey == true && recive.getDescribe().compareTo("coord") == 0){
            coord = recive.getData();
            point= new SurveyData.SurveyPoint();
            point.N = coord[3];
            point.E = coord[4];
            point.Z = coord[5];
            point.Hd = coord[0];
            point.Sd = coord[1];
            point.Vd = coord[2];
            point.SurfaceUnit = (int)angle[4];
            // Vd from the board is replaced by Hd times the tangent of the converted vertical
            // angle. For example, Hd 10 and a radian value of 0.1 give about 1.003.
            point.Vd = point.Hd * Math.tan( BaseCalculateManager.getInstance().verticalAngleDegreeToRadian(ControlGlobalConstant.DegreedTosecond(angle[1])));

        }
        if(recive.getDescribe().compareTo("angle") == 0){
            if(recive.getData() != null) {
                angle = recive.getData();
                tvContains[0].setText(ControlGlobalConstant.SkinVerticalAngleDisplay(recive.getData()[1]));
                if(suveyAngle){
                    tvContains[2].setText(ControlGlobalConstant.SkinVerticalAngleDisplay(recive.getData()[1]));
                    tvContains[1].setText(ControlGlobalConstant.showDistanceText(ControlGlobalConstant.StringToDouble1(edTargetHight.getText().toString())));
                    suveyAngle = false;
                }
                // Once a coord exists, each angle event recomputes the height from the fixed point
                // and the latest angle[1], so the readout follows the telescope.
                if (coord != null) {
                    mdVH = SurveyCalculateManager.getInstance().remoteHighSurveyCalculate(point, ControlGlobalConstant.StringToDouble(mRootView, R.id.edContain1), ControlGlobalConstant.DegreedTosecond(angle[1]));
                    if (!Double.isNaN(mdVH)) {
                        tvContains[1].setText(ControlGlobalConstant.showDistanceText(mdVH));
                    } else {
                        tvContains[1].setText(getResources().getString(R.string.angleValid));
                    }
                    tvContains[3].setText(ControlGlobalConstant.showDistanceText(point.Hd));
                }
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        EventBus.getDefault().unregister(this);
    }
}
