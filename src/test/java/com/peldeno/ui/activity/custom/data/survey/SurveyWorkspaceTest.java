/*
 * Drives the survey workspace activity under Robolectric. Each test starts a project, builds the
 * activity and finds each tab's root view by fragment type. It clicks views and idles the main
 * looper so that posted updates finish before any text is read. The first test switches readings
 * on the angle tab and checks both tabs, then confirms a typed angle and checks the toast and the
 * calls recorded in HostStandIns.INSTRUMENT_CALLS. The second test moves the pager between create
 * and start.
 */
package com.peldeno.ui.activity.custom.data.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peldeno.HostStandIns;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.data.survey.fragment.SurveyAngleFragment;
import com.peldeno.ui.activity.custom.data.survey.fragment.SurveyDistanceFragment;
import com.peldeno.ui.activity.custom.program.StationSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The survey workspace's angle and distance tabs, with the trial judged expired: the
 * angle tab's HR/HL and slope switches change how both tabs read; a horizontal angle typed on the
 * angle tab is not applied on the instrument, whose command meets the licence refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyWorkspaceTest {

    /**
     * Returns the view of the first attached fragment that is an instance of type, or null when
     * there is none; a null makes the caller's first findViewById throw.
     */
    private static View page(CustomSurveyActivity survey, Class<?> type) {
        for (Fragment fragment : survey.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }

    @Test
    public void angleTabSwitchesBothTabsAndATypedAngleIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StationSetup.startWithProject("workspace");
        CustomSurveyActivity survey = Robolectric.buildActivity(CustomSurveyActivity.class).setup().get();
        // Lets work posted while the activity was set up run before the fragments are looked up.
        ShadowLooper.idleMainLooper();
        View angle = page(survey, SurveyAngleFragment.class);
        View distance = page(survey, SurveyDistanceFragment.class);

        // button5 then button4 leads to the HL reading checked below; the distance tab showing HL
        // too proves the switch reaches both tabs.
        angle.findViewById(R.id.button5).performClick();
        angle.findViewById(R.id.button4).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("HL", ((TextView) angle.findViewById(R.id.tvHRTitle)).getText().toString());
        assertEquals("HL", ((TextView) distance.findViewById(R.id.tvHRTitle)).getText().toString());
        assertEquals("", ((TextView) distance.findViewById(R.id.tvVUnit)).getText().toString());

        angle.findViewById(R.id.button3).performClick();
        Dialog typed = ShadowDialog.getLatestDialog();
        assertEquals("HL : ", ((TextView) typed.findViewById(R.id.tvTips)).getText().toString());
        ((EditText) typed.findViewById(R.id.EditTextAngleDegree)).setText("90");
        // Both records are cleared just before the confirm click, so the checks see only what that
        // click caused.
        ShadowToast.reset();
        HostStandIns.INSTRUMENT_CALLS.clear();
        typed.findViewById(R.id.tvSure).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.RegisterDialogOverTime), ShadowToast.getTextOfLatestToast());
        // The recorded call list is the failure message, so a failed run shows which instrument
        // calls were made.
        assertFalse(HostStandIns.INSTRUMENT_CALLS.toString(), HostStandIns.INSTRUMENT_CALLS.contains("setID_Change"));
    }

    /**
     * Opened on the distance tab, the pager marks that page visible before its view is made; the
     * page then shows its measure button.
     */
    @Test
    public void opensOnTheDistanceTab() throws Exception {
        StationSetup.startWithProject("workspace2");
        // Only create runs here, so that setCurrentItem(1) takes effect before start and resume
        // build the distance page's view.
        ActivityController<CustomSurveyActivity> controller = Robolectric.buildActivity(CustomSurveyActivity.class).create();
        controller.get().viewPager.setCurrentItem(1, false);
        controller.start().resume().visible();
        ShadowLooper.idleMainLooper();
        View distance = page(controller.get(), SurveyDistanceFragment.class);
        assertEquals(controller.get().getString(R.string.gnss_survey),
                ((TextView) distance.findViewById(R.id.button1)).getText().toString());
    }
}
