/*
 * Robolectric tests of the main screen and the screens it opens. The back key must raise a
 * confirmation dialog while the activity keeps running, and tip events posted on the default
 * EventBus must become toasts, but only for codes 1 to 3. A temperature accepted on the PPM screen
 * must set the ppm field and row 1 of the content provider, and the laser toggle must flip its
 * view and row 1 without any instrument call. The toast shadow and HostStandIns.INSTRUMENT_CALLS
 * are shared by all tests, so each test resets them just before the step it checks, and
 * openProject runs before the screen starts.
 */
package com.peldeno;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.peldeno.contentProvider.Parmas;
import com.peldeno.event.TipsMessageEvent;
import com.peldeno.roadstars.R;
import com.peldeno.ui.activity.custom.setting.PPMActivity;
import com.peldeno.utils.ContentProviderManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup() takes the activity through create, start and resume. Idling the main looper then
     * runs whatever the start posted, so the tests see a settled screen.
     */
    private MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void backKeyAsksBeforeExit() {
        MainActivity main = start();
        // onKeyDown is called directly with a single down event, skipping the window's dispatch
        // path; a showing dialog is enough for the test to pass.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backKeyLeavesTheMainScreenOpenUntilConfirmed() {
        MainActivity main = start();
        // A full press sent through dispatchKeyEvent, both down and up. The up event must not
        // finish the activity while the dialog waits for an answer.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void roadDesignTipsReachTheMainScreen() {
        MainActivity main = start();
        // The default EventBus is process-wide, so the event reaches the activity registered
        // during start(); the looper is idled so anything the handler posted to the main thread
        // has run before the toast is read.
        EventBus.getDefault().post(new TipsMessageEvent(1));
        ShadowLooper.idleMainLooper();
        // Code 1 maps to the RoadDesignNoFlatCurveTips text.
        assertEquals(main.getString(R.string.RoadDesignNoFlatCurveTips), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tipCodesOutsideOneToThreeShowNothing() {
        start();
        // Toasts shown during start() are dropped, so a count of 0 reflects only the event with
        // code 4.
        ShadowToast.reset();
        EventBus.getDefault().post(new TipsMessageEvent(4));
        ShadowLooper.idleMainLooper();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /**
     * The PPM screen of the drawer follows the temperature just accepted: 25 °C at 1013 hPa is 4.7
     * ppm, kept in row 1; with a project open the trial is over and the command is refused.
     */
    @Test
    public void ppmFollowsTheAcceptedTemperature() throws Exception {
        // The project is opened before the activity is built, so the main screen sees it from its
        // first frame.
        com.peldeno.ui.activity.custom.program.StationSetup.openProject("ppm1");
        MainActivity main = start();
        // Each call takes one started intent off the queue, and the loop stops at null. The next
        // read therefore returns the intent that onClickPPM starts, not one from startup.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the screens the main screen opened by itself
        }
        main.onClickPPM(null);
        // The PPM screen is built from the very intent the click started, so it gets the same
        // extras.
        PPMActivity ppm = Robolectric.buildActivity(PPMActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowToast.reset();
        // Cleared here, so only calls made by the PPM steps below are checked.
        HostStandIns.INSTRUMENT_CALLS.clear();
        // Puts the form in its default state before the temperature is typed.
        ppm.onClickDefault(null);
        EditText temperature = (EditText) ppm.findViewById(R.id.etTemperature);
        temperature.setText("25");
        // The Done action is what accepts the value; setText alone only changes the field's text.
        temperature.onEditorAction(EditorInfo.IME_ACTION_DONE);

        assertEquals("4.7", ((EditText) ppm.findViewById(R.id.etPPM)).getText().toString());
        // Row 1 is read back from the content provider; 1e-6 allows for the double sum.
        assertEquals(4.7, ContentProviderManager.query(1).IPpm, 1e-6);
        assertEquals(main.getString(R.string.RegisterDialogOverTime), ShadowToast.getTextOfLatestToast());
        // The recorded call list is the failure message, so a failing run shows every instrument
        // call that was made.
        assertFalse(HostStandIns.INSTRUMENT_CALLS.toString(), HostStandIns.INSTRUMENT_CALLS.contains("setID_Change"));
    }

    /** A pressure field left empty does not stop a temperature from being accepted: the last pressure stays. */
    @Test
    public void ppmKeepsTheLastPressureWhenItsFieldIsLeftEmpty() throws Exception {
        com.peldeno.ui.activity.custom.program.StationSetup.openProject("ppm2");
        MainActivity main = start();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the screens the main screen opened by itself
        }
        main.onClickPPM(null);
        PPMActivity ppm = Robolectric.buildActivity(PPMActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ppm.onClickDefault(null);
        ((EditText) ppm.findViewById(R.id.etAirPress)).setText("");
        EditText temperature = (EditText) ppm.findViewById(R.id.etTemperature);
        temperature.setText("25");
        temperature.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("4.7", ((EditText) ppm.findViewById(R.id.etPPM)).getText().toString());
    }

    /** With a project open the trial is judged over: the toggle is stored, the command refused. */
    @Test
    public void laserIndicationToggleIsStoredInRowOne() throws Exception {
        com.peldeno.ui.activity.custom.program.StationSetup.openProject("laser1");
        MainActivity main = start();
        View laser = main.findViewById(R.id.ivLaserIndication);
        // The initial state is recorded, so the test holds whether the view starts selected or
        // not.
        boolean before = laser.isSelected();
        ShadowToast.reset();
        HostStandIns.INSTRUMENT_CALLS.clear();
        laser.performClick();
        assertEquals(!before, laser.isSelected());
        Parmas stored = ContentProviderManager.query(1);
        // Worked case: before false gives a stored 1; before true gives 0.
        assertEquals(before ? 0 : 1, stored.LaserIndication);
        assertEquals(main.getString(R.string.RegisterDialogOverTime), ShadowToast.getTextOfLatestToast());
        // An empty list means the click sent nothing to the instrument.
        assertEquals("[]", HostStandIns.INSTRUMENT_CALLS.toString());
        // A second click toggles back, and row 1 returns to its first value.
        laser.performClick();
        assertEquals(before ? 1 : 0, ContentProviderManager.query(1).LaserIndication);
    }
}
