/*
 * Hosts a two-tab section survey screen and relays instrument readings to its fragments through
 * EventBus. Titles and fragments are built in the same order, survey then data, so each title
 * matches its page. Readings flow only while the screen is in front: onResume registers this
 * activity as the receiver and starts angle polling, and onPause stops it. EventBus registration
 * spans onCreate to onDestroy.
 */
package com.peldeno.tunnel.design.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.roadstars.R;
import com.peldeno.tunnel.design.fragment.SectionSurveyDataFragment;
import com.peldeno.tunnel.design.fragment.SectionSurveySurveyFragment;
import com.peldeno.ui.activity.base.WorkSpaceActivity;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.methods.SurveyDataRefreshManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 断面测量
 */

public class SectionSurveyActivity extends WorkSpaceActivity implements SurveyDataRefreshManager.IDataRecieve {

    /**
     * One instance is reused for every coordinate event, so each post hands subscribers the same
     * object with its fields overwritten.
     */
    private SurveyData.SurveyRecive mCoordRecive;

    @Override
    public List<String> getFragmentTitles() {
        List<String> titleList = new ArrayList<>();
        titleList.add(getString(R.string.survey));
        titleList.add(getString(R.string.data));
        return titleList;
    }

    @Override
    public List<Fragment> getFragments() {
        List<Fragment> fragmentList = new ArrayList<>();
        SectionSurveySurveyFragment surveyFragment = new SectionSurveySurveyFragment();
        SectionSurveyDataFragment dataFragment = new SectionSurveyDataFragment();
        fragmentList.add(surveyFragment);
        fragmentList.add(dataFragment);
        return fragmentList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.section_survey));
        mCoordRecive = new SurveyData.SurveyRecive();
        // The check keeps the activity from being registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SurveyDataRefreshManager.getInstance(this).setiDataRecieve(this);
        SurveyDataRefreshManager.getInstance(SectionSurveyActivity.this).startGetAngle(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SurveyDataRefreshManager.getInstance(SectionSurveyActivity.this).stop();
    }

    @Override
    public void onAngleRecieveCallBack(double data[], TServiceAIDLBoardControlManager manager) {
        // Readings with fewer than two values are dropped; each angle reading is posted as a new
        // event tagged angle.
        if (data != null && data.length >= 2) {
            EventBus.getDefault().post(new SurveyData.SurveyRecive("angle", data));
        }
    }

    @Override
    public void onCoordRecieveCallBack(int targetHeight, double data[], TServiceAIDLBoardControlManager manager) {
        if (data != null && data.length >= 2) {
            mCoordRecive.setDescribe("coord");
            mCoordRecive.setData(data);
            // The target height is stored as the event's survey index.
            mCoordRecive.setSurveyIndex(targetHeight);
            EventBus.getDefault().post(mCoordRecive);
        }
    }
}
