package com.peldeno.ui.activity.custom.data.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.garnovex.totalStationServer.TotalStationService;
import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.data.collect.fragment.CollectPointFragment;
import com.peldeno.ui.activity.custom.data.collect.fragment.CollectPointWithDistanceFragment;
import com.peldeno.ui.activity.custom.program.StationSetup;
import com.peldeno.utils.SharedPreferencesWrapper;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.methods.PointManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Job 12: total-station collection. */
@RunWith(RobolectricTestRunner.class)
public class CustomCollectActivityTest {

    @Test
    public void pointModeStoresTheMeasuredPoint() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TServiceAIDLBoardControlManager instrument = StationSetup.openProject("collect1");
        SurveyData.SurveyFrontPoint station = SharedPreferencesWrapper.GetInstance(app).getSurveyStation();
        station.N = 1000;
        station.E = 2000;
        station.Z = 100;
        SharedPreferencesWrapper.GetInstance(app).setSurveyStation(station);
        instrument.setStationPoint(station);
        TotalStationService.setTarget(1020, 1990, 99.25);

        Intent intent = new Intent(app, CustomCollectActivity.class);
        intent.putExtra("Enter", 0);
        CustomCollectActivity screen = Robolectric.buildActivity(CustomCollectActivity.class, intent).setup().get();
        CollectPointFragment page = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CollectPointFragment) {
                page = (CollectPointFragment) fragment;
            }
        }
        ((EditText) page.getView().findViewById(R.id.edContain1)).setText("C1");
        // measuring starts behind the licence check: the readings are posted as the refresh manager does
        page.getView().findViewById(R.id.button1).performClick();
        page.onEventMainThread(new SurveyData.SurveyRecive("angle", instrument.getAngle()));
        page.onEventMainThread(new SurveyData.SurveyRecive("coord", instrument.getDistanceAndCoordinate()));
        page.getView().findViewById(R.id.button2).performClick();
        ShadowLooper.idleMainLooper();

        ContentValues stored = null;
        for (ContentValues point : PointManager.getInstance(app).getAllCoordinatePoint()) {
            if ("C1".equals(point.getAsString("PointName"))) {
                stored = point;
            }
        }
        assertNotNull(stored);
        assertEquals(1020.0, stored.getAsDouble("geo_x"), 1e-6);
        assertEquals(1990.0, stored.getAsDouble("geo_y"), 1e-6);
        assertEquals(99.25, stored.getAsDouble("geo_z"), 1e-6);
    }

    /** Mode 1 (distance offset): a decimal prism height stays when the point is saved. */
    @Test
    public void distanceOffsetKeepsADecimalPrismHeight() throws Exception {
        StationSetup.openProject("collect2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomCollectActivity.class);
        intent.putExtra("Enter", 1);
        CustomCollectActivity screen = Robolectric.buildActivity(CustomCollectActivity.class, intent).setup().get();
        CollectPointWithDistanceFragment page = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CollectPointWithDistanceFragment) {
                page = (CollectPointWithDistanceFragment) fragment;
            }
        }
        EditText height = (EditText) page.getView().findViewById(R.id.edContain2);
        height.setText("1.70");
        ((EditText) page.getView().findViewById(R.id.edContain1)).setText("D1");
        page.getView().findViewById(R.id.button3).performClick();

        assertEquals("1.70", height.getText().toString());
    }
}
