/*
 * Builds the survey workspace screen: three tabs (angle, distance, coordinate) plus a header line
 * showing PSM and PPM values. On resume the activity becomes the receiver of the shared
 * SurveyDataRefreshManager and starts angle polling. Angle and coordinate callbacks are re-posted
 * on the default EventBus, where the fragments pick them up. Polling is stopped in both onPause
 * and onDestroy, so it runs only while the screen is in the foreground.
 */
package com.peldeno.ui.activity.custom.data.survey;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.contentProvider.Parmas;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.WorkSpaceActivity;
import com.peldeno.ui.activity.custom.data.survey.fragment.SurveyAngleFragment;
import com.peldeno.ui.activity.custom.data.survey.fragment.SurveyCoordinateFragment;
import com.peldeno.ui.activity.custom.data.survey.fragment.SurveyDistanceFragment;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.methods.SurveyDataRefreshManager;
import com.garnovex.basiccommon.ProgramConfigWrapper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CustomSurveyActivity extends WorkSpaceActivity implements SurveyDataRefreshManager.IDataRecieve {
    /**
     * Reference to the global ControlGlobalConstant.p parameter object; it is re-read in onResume
     * so refreshUI always formats the current global object.
     */
    Parmas parameters;
    TextView tvPrime;
    @Override
    public List<String> getFragmentTitles() {
        // The title order must match the fragment order in getFragments index by index: angle,
        // distance, coordinate.
        List<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.angle));
        titles.add(getResources().getString(R.string.skin_dist));
        titles.add(getResources().getString(R.string.coordinate));
        return titles;
    }

    @Override
    public List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new SurveyAngleFragment());
        fragments.add(new SurveyDistanceFragment());
        fragments.add(new SurveyCoordinateFragment());
        return fragments;
    }

    @Override
    public int inflateLayout() {
        return R.layout.skin__activity_workspace;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.MianBottomShowSurvey));
        parameters = ControlGlobalConstant.p;
        initView();
        // Only obtains the shared manager here; the receiver is attached and polling is started in
        // onResume.
        SurveyDataRefreshManager.getInstance(this);

    }

    public void initView(){
        viewPager.setNotScrollPosition(-1);
        tvPrime = findViewById(R.id.tvPrime);
    }
    public void onAngleRecieveCallBack(double[] angle, TServiceAIDLBoardControlManager serviceAIDL){
        // Payloads with fewer than two values are dropped because SurveyAngleFragment reads
        // indexes 0 and 1 of every "angle" payload.
        if (angle!=null&&angle.length>=2){
            EventBus.getDefault().post(new SurveyData.SurveyRecive("angle",angle));
        }
    }
    public void onCoordRecieveCallBack(int pointSort, double[] coord, TServiceAIDLBoardControlManager serviceAIDL) {
        if (coord!=null&&coord.length>=2){
            // Re-posted under the "coord" tag; the angle fragment ignores it because it only
            // handles "angle".
            EventBus.getDefault().post(new SurveyData.SurveyRecive("coord",coord));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume because onPause stops the manager. The receiver is set before
        // polling starts so results are delivered to this activity.
        SurveyDataRefreshManager.getInstance(this).setiDataRecieve(this);
        SurveyDataRefreshManager.getInstance(this).startGetAngle(this);
        parameters = ControlGlobalConstant.p;
        refreshUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SurveyDataRefreshManager.getInstance(this).stop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SurveyDataRefreshManager.getInstance(getApplicationContext()).stop();
    }

    public void refreshUI(){
        String textInfo = getString(R.string.demo);
        tvPrime.setTextColor(Color.RED);
        // Outside demo mode the header turns black and shows PSM and PPM. PSM is IPsm only when
        // EDM is 2, otherwise 0; for example EDM 2 with IPsm 30 gives "PSM (30.0)  -- PPM (...)".
        // In demo mode the red demo string stays.
        if (!ProgramConfigWrapper.GetInstance(this).isDemoing()) {
            float measurePrimValue = 0;
            switch (parameters.EDM) {
                case 2:
                    measurePrimValue = parameters.IPsm;
                    break;
            }
            textInfo = "PSM (" + measurePrimValue + ")  -- PPM (" + parameters.IPpm + ")";
            tvPrime.setTextColor(getResources().getColor(R.color.color_black));
        }
        tvPrime.setText(textInfo);
    }
}
