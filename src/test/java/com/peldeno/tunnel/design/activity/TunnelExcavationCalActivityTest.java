/*
 * Two tests over tunnel design data held in the RoadDesignManage returned by
 * HoleComputingActivityTest.northRoad. The first builds outlines and a named module with two
 * elements, saves the road to a uniquely named file, and waits for the excavation screen to fill
 * its chainage field. It then types the chainage and offset and checks the stakeout intent. The
 * second registers Editor on the default EventBus to catch the element the arch calculator posts.
 * It writes that element into the arched outline and checks a crown point against it.
 */
package com.peldeno.tunnel.design.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.garnovex.project.ProjectManage;
import com.garnovex.road.TunnelCoordinate;
import com.garnovex.road.TunnelResult;
import com.peldeno.tunnel.bean.TunnelElementItem;
import com.peldeno.roadstars.R;
import com.peldeno.ui.activity.custom.stakeout.CustomStakeoutActivity;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.methods.RoadDesignManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import de.greenrobot.event.EventBus;

/**
 * An excavation stakeout at a typed chainage opens the tunnel stakeout with the chainage,
 * outline type, template and offset.
 */
@RunWith(RobolectricTestRunner.class)
public class TunnelExcavationCalActivityTest {


    @Test
    public void typedChainageOpensTunnelStakeout() throws Exception {
        ContentProviderManager.initData();
        RoadDesignManage road = HoleComputingActivityTest.northRoad();
        // Creates outlines 0 to 2; only outline 0 gets a module and elements below.
        for (int m = 0; m < 3; m++) {
            road.addOutLine(m);
        }
        road.addOutLineMoudle(0, 0);
        road.setOutLineRemark(0, 0, "T1");
        road.addTunnelElement(0, 0, 0);
        road.addTunnelElement(0, 0, 1);
        File dir = new File(ProjectManage.GetInstance().GetRoadDataDirectory());
        dir.mkdirs();
        // nanoTime makes the file name unique, so a file from an earlier run is never reused.
        road.setFilePath(new File(dir, "tunnel" + System.nanoTime() + ".road").getPath());
        assertTrue(road.saveProject());

        TunnelExcavationCalActivity activity = Robolectric.setupActivity(TunnelExcavationCalActivity.class);
        EditText chainage = (EditText) activity.findViewById(R.id.et_intermediate_pile_mileage);
        // Polls for up to 10 s. The sleep gives the screen's own loading time to progress, and
        // idling then runs what it posted to the main looper; the loop stops as soon as the
        // chainage text appears.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && chainage.getText().length() == 0) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The chainage is typed only after loading has filled the field, so the loaded value
        // cannot overwrite it.
        chainage.setText("100.5");
        ((EditText) activity.findViewById(R.id.et_deviation_in_tunnel)).setText("1.5");
        activity.findViewById(R.id.tv_yes).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CustomStakeoutActivity.TUNNEL_STAKEOUT_POINT, next.getIntExtra(CustomStakeoutActivity.EXTRA_STAKEOUT, -1));
        // The typed 100.5 and 1.5 come back first and last, with 0 and 0 between them, compared to
        // within 1e-9.
        assertArrayEquals(new double[]{100.5, 0, 0, 1.5}, next.getDoubleArrayExtra(CustomStakeoutActivity.EXTRA_DATA), 1e-9);
    }

    /** Takes the element that the calculation screen hands to the outline editor. */
    public static class Editor {
        /**
         * The last element posted; it stays null if the calculator posts nothing.
         */
        TunnelElementItem item;

        /**
         * Found by EventBus through its onEvent method-name convention. A main-thread subscriber
         * is called inside post when the poster is on the main thread, as the test is, so item is
         * set by the time performClick returns.
         */
        public void onEventMainThread(TunnelElementItem item) {
            this.item = item;
        }
    }

    /**
     * At the crown of the arched outline with its arch calculated on the outline screens
     * (from (0, 6), 5 across and 5 down on radius 5): the centre comes out a rounding off the axis,
     * so the crown lies on the segment that closes the outline. A point there, as the stakeout
     * takes it after a measurement, is on the design: no over-break and no vertical shift.
     */
    @Test
    public void crownOfACalculatedArchIsOnTheOutline() {
        ContentProviderManager.initData();
        RoadDesignManage road = HoleComputingActivityTest.northRoad();
        HoleComputingActivityTest.archedOutline(road);
        Editor editor = new Editor();
        // Registered before the click so the post is caught. It is unregistered right after
        // because the default bus outlives the test.
        EventBus.getDefault().register(editor);
        TunnelAddOrCalculateActivity calculate = Robolectric.setupActivity(TunnelAddOrCalculateActivity.class);
        int[] fields = {R.id.etBeginX, R.id.etBeginY, R.id.etDistance, R.id.etHeight, R.id.etRadius};
        String[] values = {"0", "6", "5", "-5", "5"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) calculate.findViewById(fields[i])).setText(values[i]);
        }
        calculate.findViewById(R.id.tvCalculate).performClick();
        EventBus.getDefault().unregister(editor);
        TunnelElementItem arch = editor.item;
        // Copies the calculated start (x0, y0), end (x2, y2) and radius into element 0 of outline
        // 0, module 0.
        road.setTunnelElement(0, 0, 0, HoleComputingActivityTest.element(arch.getX0(), arch.getY0(), arch.getX2(), arch.getY2(), arch.getR()));

        TunnelCoordinate crown = new TunnelCoordinate();
        crown.setNorth(100);
        crown.setHeight(107);
        TunnelResult result = new TunnelResult();
        assertTrue(road.getTunnelTestPointOutLineResult(crown, result));
        // RLen and VLen are checked as zero to within 1e-9, so rounding in the arch centre must
        // not move the crown off the design.
        assertEquals(0, result.getRLen(), 1e-9);
        assertEquals(0, result.getVLen(), 1e-9);
        assertEquals(1, result.getNv());
    }
}
