package com.peldeno.ui.activity.custom.data.survey;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.peldeno.HostStandIns;
import com.peldeno.RoadSplash;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.data.survey.fragment.SurveyCoordinateFragment;
import com.peldeno.utils.ControlGlobalConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class CustomSurveyActivityTest {

    /** The program's start: splash, main screen and what it opens (no project yet). */
    private static void start() throws Exception {
        HostStandIns.register(RuntimeEnvironment.getApplication());
        Activity top = Robolectric.buildActivity(RoadSplash.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next;
        while ((next = Shadows.shadowOf(top).getNextStartedActivity()) != null) {
            top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    @Test
    public void coordinateReadingReachesTheCoordinateTab() throws Exception {
        start();
        CustomSurveyActivity survey = Robolectric.buildActivity(CustomSurveyActivity.class).setup().get();
        survey.viewPager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        SurveyCoordinateFragment coordinates = null;
        for (Fragment fragment : survey.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SurveyCoordinateFragment) {
                coordinates = (SurveyCoordinateFragment) fragment;
            }
        }
        assertNotNull(coordinates);

        // HD, SD, VD, then N, E, Z as the instrument reports them.
        survey.onCoordRecieveCallBack(1, new double[]{10, 10.5, 1, 2500.25, 4800.5, 31.75}, null);
        ShadowLooper.idleMainLooper();

        TextView tvN = (TextView) coordinates.getView().findViewById(R.id.tvN);
        TextView tvZ = (TextView) coordinates.getView().findViewById(R.id.tvZ);
        assertEquals(ControlGlobalConstant.showDistanceText(2500.25), tvN.getText().toString());
        assertEquals(ControlGlobalConstant.showDistanceText(31.75), tvZ.getText().toString());
    }
}
