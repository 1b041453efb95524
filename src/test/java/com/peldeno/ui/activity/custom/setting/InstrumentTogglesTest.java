/*
 * Drives the toggle screens from a main screen opened on a project by
 * StationSetup.startWithProject. Each screen is built from the intent the main screen just
 * started. Toasts and the recorded instrument calls are cleared before each refused action, and
 * assertRefused() then checks both. Stored values are read back through
 * ContentProviderManager.query(1). The second test turns and closes the bubble screen, then
 * watches the recorded calls for a tilt reading.
 */
package com.peldeno.ui.activity.custom.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.peldeno.HostStandIns;
import com.peldeno.MainActivity;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.program.StationSetup;
import com.peldeno.utils.ContentProviderManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The instrument's quick toggles beyond the laser pointer, from the main screen's toolbar
 * and drawer, with the trial judged expired: each choice is stored in the instrument's settings
 * row and shown on the toolbar; the command that would apply it on the instrument meets the
 * licence refusal and is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class InstrumentTogglesTest {

    /**
     * Used only to look up the refusal text.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The caller must have reset ShadowToast and cleared INSTRUMENT_CALLS first. The idle lets the
     * toast post, and the call list is put in the failure message.
     */
    private void assertRefused() {
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.RegisterDialogOverTime), ShadowToast.getTextOfLatestToast());
        assertFalse(HostStandIns.INSTRUMENT_CALLS.toString(), HostStandIns.INSTRUMENT_CALLS.contains("setID_Change"));
    }

    @Test
    public void surveyModeTargetAndCrossLightAreStoredAndTheirCommandsRefused() throws Exception {
        MainActivity main = StationSetup.startWithProject("toggles");

        // The survey mode is only stored and shown; no refusal is checked for it.
        main.findViewById(R.id.tvSurveyMode).performClick();
        SurveyModeActivity mode = Robolectric.buildActivity(SurveyModeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        mode.findViewById(R.id.ctvTrackSurvey).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, ContentProviderManager.query(1).SurveyMode);
        assertEquals("T", ((TextView) main.findViewById(R.id.tvSurveyMode)).getText().toString());

        main.findViewById(R.id.tvTargetSelect).performLongClick();
        CooperationTargetActivity target = Robolectric.buildActivity(CooperationTargetActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowToast.reset();
        HostStandIns.INSTRUMENT_CALLS.clear();
        target.findViewById(R.id.ctvPrism).performClick();
        assertRefused();
        assertEquals(2, ContentProviderManager.query(1).EDM);
        // The target toolbar view is an ImageView, checked by the resource its drawable came from.
        ImageView icon = (ImageView) main.findViewById(R.id.tvTargetSelect);
        assertEquals(R.drawable.skin_statusbar_prism_selector, shadowOf(icon.getDrawable()).getCreatedFromResId());

        main.onClickCrossLight(null);
        // tap() needs a laid-out view with height above 0, so the phone screen is set before the
        // light screen is built.
        RuntimeEnvironment.setQualifiers(SettingHubTest.PHONE);
        CrossLightActivity light = Robolectric.buildActivity(CrossLightActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The stored value must be the opposite of the state shown before the tap: selected gives
        // 0, unselected gives 1.
        boolean on = light.findViewById(R.id.ivSwitch).isSelected();
        ShadowToast.reset();
        HostStandIns.INSTRUMENT_CALLS.clear();
        SettingHubTest.tap(light, R.id.ivSwitch);
        assertRefused();
        assertEquals(on ? 0 : 1, ContentProviderManager.query(1).CrossLight);
        // The toasts and calls are not cleared again, so this check covers both taps.
        light.findViewById(R.id.ctv3).performClick();
        assertRefused();
        assertEquals(2, ContentProviderManager.query(1).BrightnessValue);
        assertTrue(((CheckedTextView) light.findViewById(R.id.ctv3)).isChecked());
    }

    /** The bubble screen turned, then closed: the screen turned away no longer reads the tilt. */
    @Test
    public void aTurnedBubbleScreenNoLongerReadsTheTilt() throws Exception {
        MainActivity main = StationSetup.startWithProject("bubble");
        main.findViewById(R.id.tvBulb).performClick();
        ActivityController<BulbActivity> bulb = Robolectric.buildActivity(BulbActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // compensation on: the screen reads the tilt
        ((RadioButton) bulb.get().findViewById(R.id.rbX)).setChecked(true);
        // The recreate turns the screen with compensation on, and the recreated instance is then
        // finished and destroyed.
        bulb.recreate();
        bulb.get().finish();
        bulb.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        // Calls from the teardown are cleared first. Any reading still scheduled then gets half a
        // second of real time and a looper pass to appear.
        HostStandIns.INSTRUMENT_CALLS.clear();
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertFalse(HostStandIns.INSTRUMENT_CALLS.toString(), HostStandIns.INSTRUMENT_CALLS.contains("getAngle"));
    }
}
