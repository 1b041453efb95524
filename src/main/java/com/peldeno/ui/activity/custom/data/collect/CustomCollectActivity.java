/*
 * Hosts a three-tab measurement screen (survey, data, graphics) whose first two pages are chosen
 * by the integer "Enter" extra, and relays instrument readings to those pages over the default
 * EventBus. While resumed it registers itself as the SurveyDataRefreshManager receiver and starts
 * angle polling, and pausing stops that polling. Angle and coordinate arrays from the manager are
 * wrapped in SurveyData.SurveyRecive events tagged "angle" or "coord". In the mode flagged as
 * isOppsite and in the GNSS modes, back presses post an ExitEvent instead of closing the activity;
 * the toolbar back icon is intercepted only in the GNSS modes.
 */
package com.peldeno.ui.activity.custom.data.collect;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.common.EventRegister;
import com.peldeno.contentProvider.Parmas;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.WorkSpaceActivity;
import com.peldeno.ui.activity.custom.data.collect.fragment.CollectDataFragment;
import com.peldeno.ui.activity.custom.data.collect.fragment.CollectGNSSDataFragment;
import com.peldeno.ui.activity.custom.data.collect.fragment.CollectGnssFragment;
import com.peldeno.ui.activity.custom.data.collect.fragment.CollectGraphFragment;
import com.peldeno.ui.activity.custom.data.collect.fragment.CollectPointCyclineFragment;
import com.peldeno.ui.activity.custom.data.collect.fragment.CollectPointFragment;
import com.peldeno.ui.activity.custom.data.collect.fragment.CollectPointLineExtendAngleFragment;
import com.peldeno.ui.activity.custom.data.collect.fragment.CollectPointLineExtendPointFragment;
import com.peldeno.ui.activity.custom.data.collect.fragment.CollectPointOppsiteDataFragment;
import com.peldeno.ui.activity.custom.data.collect.fragment.CollectPointOppsiteFragment2;
import com.peldeno.ui.activity.custom.data.collect.fragment.CollectPointPlaneFragment;
import com.peldeno.ui.activity.custom.data.collect.fragment.CollectPointWithDistanceFragment;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.methods.SurveyDataRefreshManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CustomCollectActivity extends WorkSpaceActivity implements SurveyDataRefreshManager.IDataRecieve {
    /**
     * Set only for Enter 4; it makes the hardware back key post ExitEvent instead of finishing.
     */
    private boolean isOppsite = false;
    /**
     * Set for Enter 8 and 9; it makes both the back key and the toolbar back icon post ExitEvent.
     */
    private boolean isGnss = false;
    /**
     * Created once in onCreate and reused for every coordinate event, so each post carries the
     * same object with its fields overwritten rather than a fresh one.
     */
    private SurveyData.SurveyRecive surveyRecive;
    /**
     * Refreshed from ControlGlobalConstant.p on every resume.
     */
    private Parmas parmas;
    /**
     * Tab titles are in the same order getFragments returns its pages: survey, data, graphics.
     */
    @Override
    public List<String> getFragmentTitles() {
        List<String> fg = new ArrayList<>();
        fg.add(getString(R.string.survey));
        fg.add(getString(R.string.data));
        fg.add(getString(R.string.graphics));
        return fg;
    }

    /**
     * Builds the page list from the Enter extra: each known mode adds a survey page and a data
     * page and sets the screen title, and a graph page holding the same Enter value is appended
     * last in every case. A missing value falls back to 0 (point survey), and a missing bundle is
     * caught with enter still 0. A value with no branch, such as 7, leaves only the graph page in
     * the list.
     */
    @Override
    public List<Fragment> getFragments() {
        List<Fragment> fg = new ArrayList<>();
        int enter = 0;//0点测量，1偏距测量
        try {
            enter = getIntent().getExtras().getInt("Enter", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(enter==0){
            CollectPointFragment surveyFragment = new CollectPointFragment();
            fg.add(surveyFragment);
            CollectDataFragment dataFragment = new CollectDataFragment();
            fg.add(dataFragment);
            setTitle(getResources().getString(R.string.collect_point));
        }
        else if(enter==1){
            CollectPointWithDistanceFragment surveyFragment = new CollectPointWithDistanceFragment();
            fg.add(surveyFragment);
            CollectDataFragment dataFragment = new CollectDataFragment();
            fg.add(dataFragment);
            setTitle(getResources().getString(R.string.distance_offset));
        }
        else if(enter==2){
            CollectPointPlaneFragment surveyFragment = new CollectPointPlaneFragment();
            fg.add(surveyFragment);
            CollectDataFragment dataFragment = new CollectDataFragment();
            fg.add(dataFragment);
            setTitle(getResources().getString(R.string.plane_offset));
        }
        else if(enter==3){
            CollectPointCyclineFragment surveyFragment = new CollectPointCyclineFragment();
            fg.add(surveyFragment);
            CollectDataFragment dataFragment = new CollectDataFragment();
            fg.add(dataFragment);
            setTitle(getResources().getString(R.string.cyc_offset));
        }
        else if(enter==4){
            //对边测量
            isOppsite = true;
            // Enter 4 pairs its survey page with its own data page instead of CollectDataFragment.
            CollectPointOppsiteFragment2 surveyFragment = new CollectPointOppsiteFragment2();
            fg.add(surveyFragment);
            CollectPointOppsiteDataFragment dataFragment = new CollectPointOppsiteDataFragment();
            fg.add(dataFragment);
            setTitle(getResources().getString(R.string.Opposite_side));
        }
        else if(enter==5){
            //点到直线距离
            CollectPointLineExtendPointFragment surveyFragment = new CollectPointLineExtendPointFragment();
            fg.add(surveyFragment);
            CollectDataFragment dataFragment = new CollectDataFragment();
            fg.add(dataFragment);
            setTitle(getResources().getString(R.string.line_offset));
        }
        else if(enter==6){
            //点到直线距离
            CollectPointLineExtendAngleFragment surveyFragment = new CollectPointLineExtendAngleFragment();
            fg.add(surveyFragment);
            CollectDataFragment dataFragment = new CollectDataFragment();
            fg.add(dataFragment);
            setTitle(getResources().getString(R.string.line_an_offset));
        }
        else if(enter==8){//GNSS测量
            isGnss = true;
            CollectGnssFragment gnssFragment = new CollectGnssFragment();
            fg.add(gnssFragment);
            CollectGNSSDataFragment gnssDataFragment = new CollectGNSSDataFragment();
            fg.add(gnssDataFragment);
            setTitle(getResources().getString(R.string.GNSSCollect));
        }
        else if(enter==9){//控制点测量
            isGnss = true;
            CollectGnssFragment gnssFragment = new CollectGnssFragment();
            // Each GNSS page gets its own Bundle carrying type 1.
            Bundle bundles = new Bundle();
            bundles.putInt("type", 1);
            gnssFragment.setArguments(bundles);
            fg.add(gnssFragment);
            CollectGNSSDataFragment gnssDataFragment = new CollectGNSSDataFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            gnssDataFragment.setArguments(bundle);
            fg.add(gnssDataFragment);
            setTitle(getResources().getString(R.string.control_point_measure));
        }


        CollectGraphFragment graphFragment = new CollectGraphFragment();
        Bundle bundle = new Bundle();
        // The graph page is handed the raw Enter value, including for modes whose first two pages
        // share classes.
        bundle.putInt("enter", enter);
        graphFragment.setArguments(bundle);
        fg.add(graphFragment);

        return fg;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        surveyRecive = new SurveyData.SurveyRecive();
        // The check is needed because EventBus rejects registering the same subscriber twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding on every resume restores this activity as the receiver after another screen,
        // such as OppsiteAddPointActivity, has set itself as the receiver.
        SurveyDataRefreshManager.getInstance(this).setiDataRecieve(this);
        SurveyDataRefreshManager.getInstance(this).startGetAngle(this);
        parmas= ControlGlobalConstant.p;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        System.runFinalization();
        System.gc();
    }

    @Override
    protected void onPause() {
        // Stops the polling started in onResume.
        super.onPause();
        SurveyDataRefreshManager.getInstance(this).stop();
    }

    @Override
    public void onBackPressed() {
        // In the isOppsite and GNSS modes the back key only posts ExitEvent and does not finish
        // the activity; every other mode closes normally.
        if(isOppsite||isGnss) {
            EventBus.getDefault().post(new ExitEvent());
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onPressBackIcon() {
        // Unlike onBackPressed, only the GNSS modes intercept the toolbar back icon; Enter 4
        // closes through the base class here.
        if (isGnss){
            EventBus.getDefault().post(new ExitEvent());
        }else{
            super.onPressBackIcon();
        }
    }

    public static class ExitEvent {
    }

    public static class SavePoint {
    }
    @Override
    public void onAngleRecieveCallBack(double[] angle, TServiceAIDLBoardControlManager mTServiceAIDLBoardControlManager) {
        // Angle arrays with fewer than two values are dropped; each accepted reading is posted as
        // a new SurveyRecive tagged "angle".
        if(angle!=null&&angle.length>=2){
            EventBus.getDefault().post(new SurveyData.SurveyRecive("angle",angle));
        }
    }


    @Override
    public void onCoordRecieveCallBack(int iRet, double[] value, TServiceAIDLBoardControlManager mTServiceAIDLBoardControlManager) {
        // Coordinate arrays with fewer than two values are dropped; iRet is passed along as the
        // survey index.
        if(value!=null&&value.length>=2){
            surveyRecive.setDescribe("coord");
            surveyRecive.setData(value);
            surveyRecive.setSurveyIndex(iRet);
            EventBus.getDefault().post(surveyRecive);
        }
    }

    @Override
    public void onEventMainThread(EventRegister.RefreshActivityCallBack refreshActivityCallBack){
        if(refreshActivityCallBack!=null){
            // ID 0 switches the pager to index 1, which is the data tab in the order getFragments
            // builds.
            if(refreshActivityCallBack.getID()==0){
                viewPager.setCurrentItem(1);
            }
        }

    }
}
