package com.peldeno.ui.activity.custom.stakeout;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.garnovex.totalStationServer.TotalStationService;
import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.program.StationSetup;
import com.peldeno.ui.activity.custom.stakeout.fragment.StakeoutMainFragment;
import com.peldeno.ui.activity.custom.widget.CustomSkinAutoCompleteEditext;
import com.peldeno.utils.SharedPreferencesWrapper;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.methods.PointManager;
import com.peldeno.utils.methods.SurveyPointInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Job 20: point stakeout with the instrument stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PointStakeoutTest {

    private static double shown(StakeoutMainFragment main, int id) {
        return Math.abs(Double.parseDouble(((TextView) main.getView().findViewById(id)).getText().toString()));
    }

    @Test
    public void stakeoutShowsHowFarTheTargetIsFromTheStoredPoint() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TServiceAIDLBoardControlManager instrument = StationSetup.openProject("stake1");
        SurveyData.SurveyFrontPoint station = SharedPreferencesWrapper.GetInstance(app).getSurveyStation();
        station.pointName = "S1";
        station.N = 1000;
        station.E = 2000;
        station.Z = 100;
        station.deviceHigh = 1.5;
        SharedPreferencesWrapper.GetInstance(app).setSurveyStation(station);
        instrument.setStationPoint(station);
        instrument.setDeviceHight(1.5);
        SurveyPointInfoManager.GetInstance(app).setSurveryBackTargetHeight(1.5);
        PointManager.getInstance(app).savePointInfoToSurveyTable("D1", "", "", 0, 1010, 2010, 101.5);

        Intent intent = new Intent(app, CustomStakeoutActivity.class);
        intent.putExtra(CustomStakeoutActivity.EXTRA_STAKEOUT, CustomStakeoutActivity.POINT_STAKEOUT);
        CustomStakeoutActivity screen = Robolectric.buildActivity(CustomStakeoutActivity.class, intent).setup().get();
        StakeoutMainFragment main = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StakeoutMainFragment) {
                main = (StakeoutMainFragment) fragment;
            }
        }
        ((EditText) main.getView().findViewById(R.id.etTarget)).setText("1.5");
        ((CustomSkinAutoCompleteEditext) main.getView().findViewById(R.id.etStakeoutPoint)).setText("D1", true);
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();

        // the prism stands 1 m east of D1 and 0.5 m low
        TotalStationService.setTarget(1010, 2011, 101.0);
        main.onCoordRecieveCallBack(1, instrument.getDistanceAndCoordinate(), instrument);
        main.onAngleRecieveCallBack(instrument.getAngle(), instrument);
        ShadowLooper.idleMainLooper();

        // across and along the line of sight to the prism: D1 is 2.73 degrees off it
        double off = Math.atan2(11, 10) - Math.PI / 4;
        assertEquals(Math.hypot(10, 10) * Math.sin(off), shown(main, R.id.tvLRDistance), 1e-3);
        assertEquals(Math.hypot(10, 11) - Math.hypot(10, 10) * Math.cos(off), shown(main, R.id.tvFBDistance), 1e-3);
        assertEquals(0.5, shown(main, R.id.tvUDDistance), 1e-3);
    }

    @Test
    public void angleDistanceGuideStakesOutThePointItDefines() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TServiceAIDLBoardControlManager instrument = StationSetup.openProject("stake2");
        SurveyData.SurveyFrontPoint station = SharedPreferencesWrapper.GetInstance(app).getSurveyStation();
        station.N = 1000;
        station.E = 2000;
        station.Z = 100;
        SharedPreferencesWrapper.GetInstance(app).setSurveyStation(station);
        instrument.setStationPoint(station);

        Intent guideIntent = new Intent(app, StakeoutGuideActivity.class).putExtra("launchType", StakeoutGuideActivity.ANGLE_DISTANCE_STAKEOUT);
        StakeoutGuideActivity guide = Robolectric.buildActivity(StakeoutGuideActivity.class, guideIntent).setup().get();
        // the angle field keeps only text in its own degree form
        ((EditText) guide.findViewById(R.id.etHA)).setText("090°00′00″");
        ((EditText) guide.findViewById(R.id.etHD)).setText("10");
        ((EditText) guide.findViewById(R.id.etZ)).setText("100");
        guide.findViewById(R.id.tvNextStep).performClick();
        Intent next = org.robolectric.Shadows.shadowOf(guide).getNextStartedActivity();
        CustomStakeoutActivity screen = Robolectric.buildActivity(CustomStakeoutActivity.class, next).setup().get();
        StakeoutMainFragment main = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StakeoutMainFragment) {
                main = (StakeoutMainFragment) fragment;
            }
        }

        // the point lies 10 m east of the station; the prism stands 1 m north of it
        TotalStationService.setTarget(1001, 2010, 100);
        main.onCoordRecieveCallBack(1, instrument.getDistanceAndCoordinate(), instrument);
        main.onAngleRecieveCallBack(instrument.getAngle(), instrument);
        ShadowLooper.idleMainLooper();

        assertEquals(10 * Math.sin(Math.PI / 2 - Math.atan2(10, 1)), shown(main, R.id.tvLRDistance), 1e-3);
    }
}
