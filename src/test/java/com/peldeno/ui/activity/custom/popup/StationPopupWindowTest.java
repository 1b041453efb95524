/*
 * Robolectric test of the station menu screen: the screen is built through setup, its
 * layoutContain row is expected to hold seven entries, and clicks on the first and fourth entries
 * are expected to start CustomStationKnowActivity and CustomStationRectionActivity.
 */
package com.peldeno.ui.activity.custom.popup;

import android.content.Intent;
import android.widget.LinearLayout;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.program.CustomStationKnowActivity;
import com.peldeno.ui.activity.custom.program.CustomStationRectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StationPopupWindowTest {

    @Test
    public void entriesOpenTheStationPrograms() {
        StationPopupWindow menu = Robolectric.buildActivity(StationPopupWindow.class).setup().get();
        LinearLayout entries = (LinearLayout) menu.findViewById(R.id.layoutContain);
        // The entry indexes clicked below depend on this count and order.
        assertEquals(7, entries.getChildCount());

        entries.getChildAt(0).performClick();
        // getNextStartedActivity removes the intent it returns, so the second check sees only the
        // intent from the second click.
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(CustomStationKnowActivity.class.getName(), started.getComponent().getClassName());

        entries.getChildAt(3).performClick();
        started = shadowOf(menu).getNextStartedActivity();
        assertEquals(CustomStationRectionActivity.class.getName(), started.getComponent().getClassName());
    }
}
