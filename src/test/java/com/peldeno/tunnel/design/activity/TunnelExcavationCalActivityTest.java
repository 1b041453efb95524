package com.peldeno.tunnel.design.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.garnovex.project.ProjectManage;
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

/**
 * Job 34: an excavation stakeout at a typed chainage opens the tunnel stakeout with the chainage,
 * outline type, template and offset.
 */
@RunWith(RobolectricTestRunner.class)
public class TunnelExcavationCalActivityTest {


    @Test
    public void typedChainageOpensTunnelStakeout() throws Exception {
        ContentProviderManager.initData();
        RoadDesignManage road = HoleComputingActivityTest.northRoad();
        for (int m = 0; m < 3; m++) {
            road.addOutLine(m);
        }
        road.addOutLineMoudle(0, 0);
        road.setOutLineRemark(0, 0, "T1");
        road.addTunnelElement(0, 0, 0);
        road.addTunnelElement(0, 0, 1);
        File dir = new File(ProjectManage.GetInstance().GetRoadDataDirectory());
        dir.mkdirs();
        road.setFilePath(new File(dir, "tunnel" + System.nanoTime() + ".road").getPath());
        assertTrue(road.saveProject());

        TunnelExcavationCalActivity activity = Robolectric.setupActivity(TunnelExcavationCalActivity.class);
        EditText chainage = (EditText) activity.findViewById(R.id.et_intermediate_pile_mileage);
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && chainage.getText().length() == 0) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        chainage.setText("100.5");
        ((EditText) activity.findViewById(R.id.et_deviation_in_tunnel)).setText("1.5");
        activity.findViewById(R.id.tv_yes).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CustomStakeoutActivity.TUNNEL_STAKEOUT_POINT, next.getIntExtra(CustomStakeoutActivity.EXTRA_STAKEOUT, -1));
        assertArrayEquals(new double[]{100.5, 0, 0, 1.5}, next.getDoubleArrayExtra(CustomStakeoutActivity.EXTRA_DATA), 1e-9);
    }
}
