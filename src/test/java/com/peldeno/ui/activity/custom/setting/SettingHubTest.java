package com.peldeno.ui.activity.custom.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.peldeno.HostStandIns;
import com.peldeno.MainActivity;
import com.peldeno.contentProvider.Parmas;
import com.peldeno.roadstars.R;
import com.peldeno.ui.activity.custom.data.collect.CustomCollectActivity;
import com.peldeno.ui.activity.custom.setting.keyFunc.KeyFuncManager;
import com.peldeno.ui.activity.custom.program.StationSetup;
import com.peldeno.utils.ContentProviderManager;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standins.RegisterServerStandIn;

/** Pages of the settings hub. */
@RunWith(RobolectricTestRunner.class)
public class SettingHubTest {

    /** A phone's screen, 1080 x 1920 px: a screen that taps are made on is built on it. */
    public static final String PHONE = "w360dp-h640dp-xxhdpi";

    /**
     * Touches view ID of the laid-out screen at its place, as a user does: scrolled into sight,
     * a touch in its middle. A row with no height cannot be touched.
     */
    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Touches VIEW in the middle of its place in its window, a screen's or a dialog's. */
    public static void tap(View view) {
        ShadowLooper.idleMainLooper();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        ShadowLooper.idleMainLooper();
        assertTrue(view + " shows", view.isShown() && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // a list row is clicked once its pressed look has been shown
        ShadowLooper.idleMainLooper(ViewConfiguration.getPressedStateDuration(), TimeUnit.MILLISECONDS);
    }

    /** Opens a page of the hub, taps one of its rows and picks an entry of the list it shows. */
    public static CustomSettingActivity pick(int page, int row, int entry) {
        RuntimeEnvironment.setQualifiers(PHONE);
        CustomSettingActivity hub = Robolectric.buildActivity(CustomSettingActivity.class).setup().get();
        tap(hub, page);
        tap(hub, row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.rvDialog);
        // laid out tall enough to hold every entry
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.getChildAt(entry).performClick();
        ShadowLooper.idleMainLooper();
        return hub;
    }

    /** Units picked on the hub stay with the program: a test that picks them puts back degrees and metres. */
    @After
    public void degreesAndMetres() {
        pick(R.id.tvUnitSetting, R.id.llAngle, 0);
        pick(R.id.tvUnitSetting, R.id.llDistance, 0);
    }

    @Test
    public void angleUnitChosenOnTheUnitPageIsStored() {
        pick(R.id.tvUnitSetting, R.id.llAngle, 2);
        assertEquals(2, ContentProviderManager.query(1).AngleUnit);
    }

    /** A distance unit picked on the unit page becomes the program's length unit; the angle unit stays. */
    @Test
    public void distanceUnitLeavesTheAngleUnit() {
        pick(R.id.tvUnitSetting, R.id.llAngle, 0);
        pick(R.id.tvUnitSetting, R.id.llDistance, 2);
        ProgramConfigWrapper config = ProgramConfigWrapper.GetInstance(null);
        assertEquals(0, config.getUnitAngle());
        assertEquals("Ft", CommonFunction.getUnitLengthString());
    }

    /** Key 2 given Collect point on the key page opens the collection screen from the main screen. */
    @Test
    public void keyGivenCollectPointOpensCollectionFromTheMainScreen() {
        pick(R.id.tvFnFunc, R.id.ll2, 6);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the screens the main screen opened by itself
        }
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_2));
        ShadowLooper.idleMainLooper();
        assertEquals(CustomCollectActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The instrument's command is refused: the trial is over once a project is open. */
    private static void assertCommandRefused() {
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.RegisterDialogOverTime), ShadowToast.getTextOfLatestToast());
        assertFalse(HostStandIns.INSTRUMENT_CALLS.toString(), HostStandIns.INSTRUMENT_CALLS.contains("setID_Change"));
    }

    /**
     * Key 1 given the laser pointer on the key page toggles it when pressed: the row is
     * written, the command to the instrument refused.
     */
    @Test
    public void keyGivenTheLaserPointerTogglesIt() throws Exception {
        StationSetup.openProject("keys1");
        CustomSettingActivity hub = pick(R.id.tvFnFunc, R.id.ll1, 1);
        int before = ContentProviderManager.query(1).LaserIndication;
        ShadowToast.reset();
        HostStandIns.INSTRUMENT_CALLS.clear();
        assertTrue(KeyFuncManager.getInstance(hub).responseKeyEvent(KeyEvent.KEYCODE_1));
        assertEquals(before == 1 ? 0 : 1, ContentProviderManager.query(1).LaserIndication);
        assertCommandRefused();
    }

    /**
     * The reflectorless constants set on the calibration page reach the instrument's row;
     * the command that has the instrument take them is refused.
     */
    @Test
    public void prismlessConstantsAreStored() throws Exception {
        StationSetup.openProject("constants1");
        RuntimeEnvironment.setQualifiers(PHONE);
        CustomSettingActivity hub = Robolectric.buildActivity(CustomSettingActivity.class).setup().get();
        tap(hub, R.id.tvCalibrationSetting);
        tap(hub, R.id.llPlusSetting);
        CorrectPlusActivity constants = Robolectric.buildActivity(CorrectPlusActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        ((RadioGroup) constants.findViewById(R.id.radioG1)).check(R.id.rdReflect);
        ((EditText) constants.findViewById(R.id.edPlus1)).setText("12.5");
        ((EditText) constants.findViewById(R.id.edMul2)).setText("3.5");
        ShadowToast.reset();
        HostStandIns.INSTRUMENT_CALLS.clear();
        constants.findViewById(R.id.tvSetting).performClick();

        Parmas stored = ContentProviderManager.query(1);
        assertEquals(12.5, stored.PlusConstanceR, 1e-9);
        assertEquals(3.5, stored.MultipleConstanceR, 1e-9);
        assertTrue(constants.isFinishing());
        assertCommandRefused();
    }

    /** A lone minus sign confirmed as the prism constant on the distance page is refused; the constant stays. */
    @Test
    public void prismConstantOfALoneSignIsRefused() {
        CustomSettingActivity hub = pick(R.id.tvDistanceSetting, R.id.llTarget, 2);
        float before = ContentProviderManager.query(1).IPsm;
        tap(hub, R.id.llConstant);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etValue)).setText("-");
        dialog.findViewById(R.id.tvSure).performClick();
        assertEquals(hub.getString(R.string.constantErrorTip), ShadowToast.getTextOfLatestToast());
        assertEquals(before, ContentProviderManager.query(1).IPsm, 0);
    }

    /** Demo mode switched off and the screen turned during the wait: the turned screen shows the stored state. */
    @Test
    public void demoSwitchOfATurnedScreenShowsTheStoredState() throws Exception {
        StationSetup.openProject("demo1");
        ProgramConfigWrapper config = ProgramConfigWrapper.GetInstance(null);
        config.setIsDemoMode(true);
        RuntimeEnvironment.setQualifiers(PHONE);
        ActivityController<DemoSettingActivity> demo = Robolectric.buildActivity(DemoSettingActivity.class).setup();
        tap(demo.get(), R.id.ivDemo);
        demo.recreate();
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        boolean shown = demo.get().findViewById(R.id.ivDemo).isSelected();
        boolean stored = config.isDemoing();
        config.setIsDemoMode(false);
        assertEquals(stored, shown);
    }

    /** The update query of the About page answers once the hub has been left: the program goes on. */
    @Test
    public void updateAnswerAfterTheAboutPageWasLeft() throws Exception {
        MainActivity main = StationSetup.startWithProject("about1");
        // a registration server that answers when told to
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            HostStandIns.pointRegistrationAt(RuntimeEnvironment.getApplication(), "127.0.0.1:" + server.getLocalPort());
            RuntimeEnvironment.setQualifiers(PHONE);
            main.gotoSettingPage(null);
            ActivityController<CustomSettingActivity> hub = Robolectric.buildActivity(CustomSettingActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup();
            tap(hub.get(), R.id.tvAbout);
            hub.get().finish();
            hub.pause().stop().destroy();
            server.setSoTimeout(15000);
            try (Socket query = server.accept()) {
                InputStream in = query.getInputStream();
                for (int b = in.read(); b >= 0 && b != '\n'; b = in.read()) {
                    // the query line
                }
                query.getOutputStream().write((RegisterServerStandIn.REFUSAL + "\r\n").getBytes("ISO-8859-1"));
                query.getOutputStream().flush();
                // the answer reaches the main thread, where the page is gone
                Thread.sleep(1000);
                ShadowLooper.idleMainLooper();
            }
        } finally {
            HostStandIns.pointRegistrationAt(RuntimeEnvironment.getApplication(), HostStandIns.registrationServer().getAddress());
        }
    }
}
