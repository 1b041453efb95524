/*
 * Checks that the survey screen refuses work once the trial is over: opening it shows the licence
 * refusal toast, and the coordinate tab's Measure button shows it again without calling the
 * instrument or filling the N readout.
 */
package com.peldeno.ui.activity.custom.data.survey;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.peldeno.HostStandIns;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.data.survey.fragment.SurveyCoordinateFragment;
import com.peldeno.ui.activity.custom.program.StationSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class CustomSurveyActivityTest {

    /** With the trial over, the survey screen's readout and its coordinate tab's Measure are refused. */
    @Test
    public void coordinateMeasureIsRefused() throws Exception {
        StationSetup.openProject("survey1");
        String refused = RuntimeEnvironment.getApplication().getString(R.string.RegisterDialogOverTime);
        // Reset before building, so the toast checked next comes from the screen's own start.
        ShadowToast.reset();
        CustomSurveyActivity survey = Robolectric.buildActivity(CustomSurveyActivity.class).setup().get();
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        survey.viewPager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        // The coordinate page is looked up among the attached fragments after the switch to tab 2
        // and the idle main looper.
        SurveyCoordinateFragment coordinates = null;
        for (Fragment fragment : survey.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SurveyCoordinateFragment) {
                coordinates = (SurveyCoordinateFragment) fragment;
            }
        }
        assertNotNull(coordinates);

        ShadowToast.reset();
        // Cleared along with the toast, so only this click's instrument calls and refusal are
        // counted.
        HostStandIns.INSTRUMENT_CALLS.clear();
        coordinates.getView().findViewById(R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        // An empty call list shows that the refusal stopped the measurement before any instrument
        // command.
        assertEquals("[]", HostStandIns.INSTRUMENT_CALLS.toString());
        assertEquals("", ((TextView) coordinates.getView().findViewById(R.id.tvN)).getText().toString());
    }
}
