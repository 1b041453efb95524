/*
 * Checks point stakeout on StakeoutMainFragment, the main page of CustomStakeoutActivity. Both
 * tests open a project and store station S1 at N 1000, E 2000, Z 100 through
 * SharedPreferencesWrapper. The first test saves point D1 and names it on the page; the second
 * defines the point through StakeoutGuideActivity and builds the stakeout screen from the intent
 * the guide started. Values are compared with ControlGlobalConstant's own formatting, so the
 * checks hold whatever angle and distance units are set. The first test also presses tvSurvey and
 * expects the RegisterDialogOverTime toast with no instrument call recorded.
 */
package com.peldeno.ui.activity.custom.stakeout;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.peldeno.HostStandIns;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.program.StationSetup;
import com.peldeno.ui.activity.custom.stakeout.fragment.StakeoutMainFragment;
import com.peldeno.ui.activity.custom.widget.CustomSkinAutoCompleteEditext;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SharedPreferencesWrapper;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.methods.PointManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Point stakeout. The bearing, distance and height of the point to stake out from the
 * station come from coordinates alone; measuring the prism is behind the licence check and, with
 * the trial over, refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PointStakeoutTest {

    /**
     * Reads a text view on the fragment's view, so the fragment's view must already be created.
     */
    private static String shown(StakeoutMainFragment main, int id) {
        return ((TextView) main.getView().findViewById(id)).getText().toString();
    }

    /**
     * Package-private so other stakeout tests can find the page; returns the last
     * StakeoutMainFragment found, or null if none is attached.
     */
    static StakeoutMainFragment mainPage(CustomStakeoutActivity screen) {
        StakeoutMainFragment main = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StakeoutMainFragment) {
                main = (StakeoutMainFragment) fragment;
            }
        }
        return main;
    }

    private static void station(Application app) {
        // The station is read, changed and written back, so fields not set here keep their stored
        // values.
        SurveyData.SurveyFrontPoint station = SharedPreferencesWrapper.GetInstance(app).getSurveyStation();
        station.pointName = "S1";
        station.N = 1000;
        station.E = 2000;
        station.Z = 100;
        SharedPreferencesWrapper.GetInstance(app).setSurveyStation(station);
    }

    @Test
    public void storedPointIsShownFromTheStationAndMeasuringIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StationSetup.openProject("stake1");
        station(app);
        // D1 lies 10 m north and 10 m east of the station and 1.5 m above it.
        PointManager.getInstance(app).savePointInfoToSurveyTable("D1", "", "", 0, 1010, 2010, 101.5);

        Intent intent = new Intent(app, CustomStakeoutActivity.class);
        intent.putExtra(CustomStakeoutActivity.EXTRA_STAKEOUT, CustomStakeoutActivity.POINT_STAKEOUT);
        CustomStakeoutActivity screen = Robolectric.buildActivity(CustomStakeoutActivity.class, intent).setup().get();
        StakeoutMainFragment main = mainPage(screen);
        ((EditText) main.getView().findViewById(R.id.etTarget)).setText("1.5");
        ((CustomSkinAutoCompleteEditext) main.getView().findViewById(R.id.etStakeoutPoint)).setText("D1", true);
        // Waits and then drains the main looper so the page has filled in the values for D1.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        // Bearing atan2(10, 10) = 45°, horizontal distance hypot(10, 10) ≈ 14.142 m, and tvZ shows
        // D1's height of 101.5.
        assertEquals(ControlGlobalConstant.showAngleText(45.0), shown(main, R.id.tvHA));
        assertEquals(ControlGlobalConstant.showDistanceText(Math.hypot(10, 10)), shown(main, R.id.tvHD));
        assertEquals(ControlGlobalConstant.showDistanceText(101.5), shown(main, R.id.tvZ));

        ShadowToast.reset();
        HostStandIns.INSTRUMENT_CALLS.clear();
        main.getView().findViewById(R.id.tvSurvey).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.RegisterDialogOverTime), ShadowToast.getTextOfLatestToast());
        // "[]" requires that no instrument call at all was recorded, not just that none was
        // "setID_Change".
        assertEquals("[]", HostStandIns.INSTRUMENT_CALLS.toString());
    }

    @Test
    public void angleDistanceGuideDefinesThePointToStakeOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StationSetup.openProject("stake2");
        station(app);

        // launchType selects the angle and distance form of the guide.
        Intent guideIntent = new Intent(app, StakeoutGuideActivity.class).putExtra("launchType", StakeoutGuideActivity.ANGLE_DISTANCE_STAKEOUT);
        StakeoutGuideActivity guide = Robolectric.buildActivity(StakeoutGuideActivity.class, guideIntent).setup().get();
        // the angle field keeps only text in its own form, that of the angle unit set
        ((EditText) guide.findViewById(R.id.etHA)).setText(ControlGlobalConstant.showAngleText(90.0));
        ((EditText) guide.findViewById(R.id.etHD)).setText("10");
        ((EditText) guide.findViewById(R.id.etZ)).setText("100");
        guide.findViewById(R.id.tvNextStep).performClick();
        // The guide's next step starts the stakeout screen with the point it defined.
        Intent next = org.robolectric.Shadows.shadowOf(guide).getNextStartedActivity();
        StakeoutMainFragment main = mainPage(Robolectric.buildActivity(CustomStakeoutActivity.class, next).setup().get());
        ShadowLooper.idleMainLooper();

        // the point lies 10 m east of the station
        assertEquals(ControlGlobalConstant.showAngleText(90.0), shown(main, R.id.tvHA));
        // A bearing of 90° and a distance of 10 m put the point at N 1000, E 2010, and the page
        // shows the same bearing and distance from the station.
        assertEquals(ControlGlobalConstant.showDistanceText(10), shown(main, R.id.tvHD));
    }
}
