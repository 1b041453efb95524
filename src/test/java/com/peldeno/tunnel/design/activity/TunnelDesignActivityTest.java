package com.peldeno.tunnel.design.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SlidingDrawer;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import com.garnovex.road.RoadMoudleName;
import com.peldeno.roadstars.R;
import com.peldeno.tunnel.bean.TunnelElementItem;
import com.peldeno.tunnel.popup.TunnelPopupWindow;
import com.peldeno.ui.activity.custom.setting.SettingHubTest;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.methods.RoadDesignManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import de.greenrobot.event.EventBus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * From the tunnel menu: an excavation-line module named on its add screen, with one arch
 * calculated from (0, 6) 5 across and 5 down on radius 5, is stored with its element when SAVE is
 * touched on the laid-out screen, above the closed section drawer's handle.
 */
@RunWith(RobolectricTestRunner.class)
public class TunnelDesignActivityTest {

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Tunnel menu, first entry, Add: the new outline module's screen. */
    private static TunnelELineMoudleActivity newModuleScreen() {
        RuntimeEnvironment.setQualifiers(SettingHubTest.PHONE);
        TunnelPopupWindow menu = Robolectric.setupActivity(TunnelPopupWindow.class);
        ((LinearLayout) menu.findViewById(R.id.layoutContain)).getChildAt(0).performClick();
        TunnelDesignActivity design = next(menu, TunnelDesignActivity.class);
        SettingHubTest.tap(design, R.id.imgAddPoint);
        TunnelELineMoudleActivity module = next(design, TunnelELineMoudleActivity.class);
        return module;
    }

    @Test
    public void savedModuleIsStored() {
        ContentProviderManager.initData();
        RoadDesignManage road = HoleComputingActivityTest.northRoad();
        TunnelELineMoudleActivity module = newModuleScreen();
        SettingHubTest.tap(module, R.id.imgAddPoint);
        TunnelAddOrCalculateActivity calculate = next(module, TunnelAddOrCalculateActivity.class);
        int[] fields = {R.id.etBeginX, R.id.etBeginY, R.id.etDistance, R.id.etHeight, R.id.etRadius};
        String[] values = {"0", "6", "5", "-5", "5"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) calculate.findViewById(fields[i])).setText(values[i]);
        }
        calculate.findViewById(R.id.tvCalculate).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) module.findViewById(R.id.edDeviceHight)).setText("M1");
        SettingHubTest.tap(module, R.id.btSave);

        assertTrue(module.isFinishing());
        assertEquals(1, road.getOutLineMoudleCount(0));
        RoadMoudleName name = new RoadMoudleName();
        assertTrue(road.getOutLineRemark(0, 0, name));
        assertEquals("M1", name.getName());
        assertEquals(1, road.getTunnelElementCount(0, 0));
    }

    /** Back on a named new module asks whether to save, and the screen stays open meanwhile. */
    @Test
    public void backOnANamedModuleAsksFirst() {
        ContentProviderManager.initData();
        HoleComputingActivityTest.northRoad();
        TunnelELineMoudleActivity module = newModuleScreen();
        ((EditText) module.findViewById(R.id.edDeviceHight)).setText("M1");
        module.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        module.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(module.isFinishing());
    }

    /**
     * The arch about (0, 1) to (5, 1), then a floor arc about (0, -1) on radius 3, which starts
     * right of its circle: the drawer's outline runs from (5, 1) to the circle's right side (3, -1).
     */
    @Test
    public void arcStartingRightOfItsCircleIsJoinedOnTheRight() throws Exception {
        ContentProviderManager.initData();
        HoleComputingActivityTest.northRoad();
        TunnelELineMoudleActivity module = newModuleScreen();
        EventBus.getDefault().post(new TunnelElementItem(0, 1, 5, 1, 5, "add"));
        EventBus.getDefault().post(new TunnelElementItem(0, -1, 0, -4, 3, "add"));
        ((SlidingDrawer) module.findViewById(R.id.sd)).open();
        LineChart chart = (LineChart) ((LinearLayout) module.findViewById(R.id.llContent)).getChildAt(0);
        for (int i = 0; i < 200 && chart.getData() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        for (ILineDataSet set : chart.getData().getDataSets()) {
            Entry last = set.getEntryForIndex(set.getEntryCount() - 1);
            if (set.getEntryCount() == 2 && last.getX() == 5f && last.getY() == 1f) {
                assertEquals(3f, set.getEntryForIndex(0).getX(), 1e-6);
                assertEquals(-1f, set.getEntryForIndex(0).getY(), 1e-6);
                return;
            }
        }
        throw new AssertionError("no segment ends at (5, 1)");
    }

    /**
     * The arch about (0, 1) to (5, 1), then an arc about (8, 5) on radius 5 from (5, 1), below its
     * centre, down and right to (8, 0): the drawer goes round from the circle's left side (3, 5),
     * and every piece it samples from there lies on that circle.
     */
    @Test
    public void descendingArcStartingBelowAnOffAxisCentreStaysOnItsCircle() throws Exception {
        ContentProviderManager.initData();
        HoleComputingActivityTest.northRoad();
        TunnelELineMoudleActivity module = newModuleScreen();
        EventBus.getDefault().post(new TunnelElementItem(0, 1, 5, 1, 5, "add"));
        EventBus.getDefault().post(new TunnelElementItem(8, 5, 8, 0, 5, "add"));
        ((SlidingDrawer) module.findViewById(R.id.sd)).open();
        LineChart chart = (LineChart) ((LinearLayout) module.findViewById(R.id.llContent)).getChildAt(0);
        for (int i = 0; i < 200 && chart.getData() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        int pieces = 0;
        for (ILineDataSet set : chart.getData().getDataSets()) {
            if (set.getEntryCount() > 1 && set.getEntryForIndex(0).getX() == 3f) {
                pieces++;
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    assertEquals("(" + e.getX() + ", " + e.getY() + ")", 5.0,
                            Math.hypot(e.getX() - 8, e.getY() - 5), 1e-3);
                }
            }
        }
        assertEquals(2, pieces);
    }

    /**
     * The arch about (0, 1) from (0, 6) to (5, 1): the drawer works it out in the background, but
     * the chart takes the outline and its axes (y to 1.2 x 6, x to 3.3 x 6) on the main thread.
     */
    @Test
    public void outlineReachesTheChartOnTheMainThread() throws Exception {
        ContentProviderManager.initData();
        HoleComputingActivityTest.northRoad();
        TunnelELineMoudleActivity module = newModuleScreen();
        EventBus.getDefault().post(new TunnelElementItem(0, 1, 5, 1, 5, "add"));
        // The background work runs on an io executor of the test's own, so the test knows when it ends.
        final ExecutorService io = Executors.newSingleThreadExecutor();
        RxJavaHooks.setOnIOScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                return Schedulers.from(io);
            }
        });
        try {
            ((SlidingDrawer) module.findViewById(R.id.sd)).open();
        } finally {
            RxJavaHooks.reset();
        }
        io.shutdown();
        assertTrue(io.awaitTermination(10, TimeUnit.SECONDS));
        LineChart chart = (LineChart) ((LinearLayout) module.findViewById(R.id.llContent)).getChildAt(0);
        assertNull(chart.getData());
        ShadowLooper.idleMainLooper();
        assertEquals(7.2f, chart.getAxisLeft().mAxisMaximum, 1e-4);
        assertEquals(19.8f, chart.getXAxis().mAxisMaximum, 1e-4);
    }
}
