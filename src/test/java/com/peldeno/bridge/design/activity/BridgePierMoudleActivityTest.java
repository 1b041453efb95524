/*
 * Drives the bridge pier module screen on phone qualifiers. It opens the screen with the "add"
 * action, adds one pile through the point dialog, names the module and confirms. It then reads the
 * module back from the RoadDesignManage instance by index. The static helper checks that the
 * dialog's coordinate fields fit an eight-character value before any value is typed.
 */
package com.peldeno.bridge.design.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.garnovex.road.BridgeBase;
import com.garnovex.road.RoadMoudleName;
import com.peldeno.roadstars.R;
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

/**
 * A pier module built on the module screen is stored with its name and its pile.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgePierMoudleActivityTest {

    /**
     * Each field of a dialog laid out on a phone shows a typed value of 8 characters whole: 0.6 em
     * a character (a digit is 0.56 em), as the tests' legacy graphics measure no text.
     */
    static void showsEightCharacters(EditText... fields) {
        // Each field must pass on its own; the assertion message names the failing field by its
        // resource entry name.
        for (EditText field : fields) {
            field.setText("-12.3456");
            // Idling lets the layout pass run after setText, so getLayout and getWidth reflect the
            // new text.
            ShadowLooper.idleMainLooper();
            // The text needs 8 × 0.6 × text size of inner width. For example, a 14 px text size
            // needs 67.2 px between the paddings. A null layout fails too, because the field was
            // never laid out.
            assertTrue(field.getResources().getResourceEntryName(field.getId()) + " shows -12.3456 whole",
                    field.getLayout() != null && 8 * 0.6f * field.getTextSize()
                            <= field.getWidth() - field.getTotalPaddingLeft() - field.getTotalPaddingRight());
        }
    }

    @Test
    public void newModuleIsSavedWithNameAndPile() {
        // initData seeds the parameters the screen reads. Calling clear and then startRoadDesign
        // leaves an empty design, so the count of 1 below counts only this test's module.
        ContentProviderManager.initData();
        RoadDesignManage.GetInstance().clear();
        RoadDesignManage.GetInstance().startRoadDesign();
        // The qualifiers are set before the activity is built, because its layout and the width
        // check depend on the screen size.
        RuntimeEnvironment.setQualifiers(SettingHubTest.PHONE);
        BridgePierMoudleActivity activity = Robolectric.buildActivity(BridgePierMoudleActivity.class,
                new Intent().setAction("add")).setup().get();
        ShadowLooper.idleMainLooper();

        SettingHubTest.tap(activity, R.id.imgAddPoint);
        Dialog dialog = ShadowDialog.getLatestDialog();
        showsEightCharacters((EditText) dialog.findViewById(R.id.et_coordinatesX), (EditText) dialog.findViewById(R.id.et_coordinatesY));
        ((EditText) dialog.findViewById(R.id.et_pileNo)).setText("P1");
        ((EditText) dialog.findViewById(R.id.et_coordinatesX)).setText("-3");
        ((EditText) dialog.findViewById(R.id.et_coordinatesY)).setText("4.25");
        // The dialog's confirm comes before naming the module and before the screen's confirm,
        // which is where the test expects the module to be stored.
        dialog.findViewById(R.id.tv_confirm).performClick();
        ((EditText) activity.findViewById(R.id.ed_bridgeMoudleName)).setText("twin pier");
        activity.findViewById(R.id.tv_confirm).performClick();

        assertEquals(1, RoadDesignManage.GetInstance().getBridgePierMoudleCount());
        RoadMoudleName name = new RoadMoudleName();
        RoadDesignManage.GetInstance().getBridgePierMoudleName(0, name);
        assertEquals("twin pier", name.getName());
        BridgeBase pile = new BridgeBase();
        RoadDesignManage.GetInstance().getBridgePierMoudlePoint(0, 0, pile);
        assertEquals("P1", pile.getName());
        // The dialog's X value of -3 comes back as DN and its Y value of 4.25 as DE, so the
        // dialog's X is north and its Y is east.
        assertEquals(-3, pile.getDN(), 1e-9);
        assertEquals(4.25, pile.getDE(), 1e-9);
    }
}
