/*
 * Each test starts from an empty design and opens one menu activity. It clicks entries of the
 * menu's layoutContain list by child index. A null next started activity counts as a refusal;
 * otherwise the test checks which activity was started.
 */
package com.peldeno.roadstars.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import com.peldeno.bridge.popup.BridgePopupWindow;
import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.activity.RoadDesignProjectListActivity;
import com.peldeno.roadstars.design.activity.slop.SideSlopTemplateActivity;
import com.peldeno.tunnel.popup.TunnelPopupWindow;
import com.peldeno.ui.activity.custom.road.CustomRoadList4SurveyActivity;
import com.peldeno.utils.methods.RoadDesignManage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The road, tunnel, bridge and side-slope menus with no road designed: the entries that need a
 * horizontal alignment refuse, the design files, the road list of the stakeout and the slope
 * templates still open.
 */
@RunWith(RobolectricTestRunner.class)
public class RoadMenusTest {

    /**
     * Runs before each test, so an alignment left in the design by another test cannot make the
     * refusing entries open.
     */
    @Before
    public void emptyRoad() {
        RoadDesignManage.GetInstance().clear();
        RoadDesignManage.GetInstance().startRoadDesign();
    }

    private static Intent click(Activity menu, int entry) {
        LinearLayout entries = (LinearLayout) menu.findViewById(R.id.layoutContain);
        // The entry index is the child's position in layoutContain, so reordering the menu's
        // children changes what each index means here.
        entries.getChildAt(entry).performClick();
        // getNextStartedActivity also removes the intent it returns, so each click is judged only
        // by the start it caused.
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void roadMenuOpensDesignFilesAndRoadListButRefusesTheRestWithoutAlignment() {
        RoadPopupWindow menu = Robolectric.setupActivity(RoadPopupWindow.class);
        // Entries 1, 3 and 4 must each start nothing without an alignment. They are clicked before
        // entries 0 and 2 are checked.
        for (int entry : new int[]{1, 3, 4}) {
            assertNull(click(menu, entry));
        }
        assertEquals(RoadDesignProjectListActivity.class.getName(), click(menu, 0).getComponent().getClassName());
        // The road stakeout picks its road from the project's road files.
        assertEquals(CustomRoadList4SurveyActivity.class.getName(), click(menu, 2).getComponent().getClassName());
    }

    @Test
    public void tunnelAndBridgeMenusRefuseWithoutAlignment() {
        TunnelPopupWindow tunnel = Robolectric.setupActivity(TunnelPopupWindow.class);
        BridgePopupWindow bridge = Robolectric.setupActivity(BridgePopupWindow.class);
        // Only the first entry of the tunnel menu and of the bridge menu is checked.
        assertNull(click(tunnel, 0));
        assertNull(click(bridge, 0));
    }

    @Test
    public void sideSlopeTemplatesOpenWithoutAlignment() {
        SideSlopPopupWindow menu = Robolectric.setupActivity(SideSlopPopupWindow.class);
        // Entry 0 of the side-slope menu refuses without an alignment, while entry 1 still opens
        // the slope templates.
        assertNull(click(menu, 0));
        assertEquals(SideSlopTemplateActivity.class.getName(), click(menu, 1).getComponent().getClassName());
    }
}
