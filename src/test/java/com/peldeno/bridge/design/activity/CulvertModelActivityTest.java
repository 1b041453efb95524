/*
 * Drives the culvert module screen, started with the "add" action on a fresh road in the shared
 * RoadDesignManage singleton. That start creates a new, empty module at once, which is why the
 * count is 1 right after start(). The module must end up kept with its name and point when
 * confirmed, and removed when the screen is left without points, or left with the save question
 * answered no.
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
 * A culvert module added on the module screen is stored with its name and its point; a new
 * module left without points is removed again.
 */
@RunWith(RobolectricTestRunner.class)
public class CulvertModelActivityTest {

    /**
     * The phone qualifiers must be set before the activity is built so its phone layout is
     * inflated, and the "add" action makes the start create a new module.
     */
    private static CulvertModelActivity start() {
        // the instrument parameters (units) the start would read, and an open road
        ContentProviderManager.initData();
        RoadDesignManage.GetInstance().clear();
        RoadDesignManage.GetInstance().startRoadDesign();
        RuntimeEnvironment.setQualifiers(SettingHubTest.PHONE);
        CulvertModelActivity activity = Robolectric.buildActivity(CulvertModelActivity.class,
                new Intent().setAction("add")).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void newModuleIsSavedWithNameAndPoint() {
        CulvertModelActivity activity = start();
        // The count already includes the module just created, so subtracting one gives its index;
        // a count of 1 gives index 0.
        int count = RoadDesignManage.GetInstance().getCulvertModelCount() - 1;
        SettingHubTest.tap(activity, R.id.imgAddPoint);
        Dialog dialog = ShadowDialog.getLatestDialog();
        BridgePierMoudleActivityTest.showsEightCharacters((EditText) dialog.findViewById(R.id.et_coordinatesX), (EditText) dialog.findViewById(R.id.et_coordinatesY));
        ((EditText) dialog.findViewById(R.id.et_pileNo)).setText("C1");
        ((EditText) dialog.findViewById(R.id.et_coordinatesX)).setText("2.5");
        ((EditText) dialog.findViewById(R.id.et_coordinatesY)).setText("-1.5");
        // The dialog's confirm adds point C1 with dN 2.5 and dE −1.5 to the new module.
        dialog.findViewById(R.id.tv_confirm).performClick();
        ((EditText) activity.findViewById(R.id.ed_bridgeMoudleName)).setText("box culvert");
        activity.findViewById(R.id.tv_confirm).performClick();

        // The confirm keeps the one module already created, without adding another.
        assertEquals(count + 1, RoadDesignManage.GetInstance().getCulvertModelCount());
        RoadMoudleName name = new RoadMoudleName();
        RoadDesignManage.GetInstance().getCulvertModelName(count, name);
        assertEquals("box culvert", name.getName());
        BridgeBase point = new BridgeBase();
        RoadDesignManage.GetInstance().getCulvertModelPoint(count, 0, point);
        assertEquals("C1", point.getName());
        assertEquals(2.5, point.getDN(), 1e-9);
        assertEquals(-1.5, point.getDE(), 1e-9);
    }

    @Test
    public void emptyNewModuleIsRemovedOnLeave() {
        CulvertModelActivity activity = start();
        assertEquals(1, RoadDesignManage.GetInstance().getCulvertModelCount());
        // With no point added, finishing removes the module without asking first.
        activity.finish();
        assertEquals(0, RoadDesignManage.GetInstance().getCulvertModelCount());
    }

    @Test
    public void newModuleNotSavedOnLeaveIsRemoved() {
        CulvertModelActivity activity = start();
        SettingHubTest.tap(activity, R.id.imgAddPoint);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_pileNo)).setText("C1");
        ((EditText) dialog.findViewById(R.id.et_coordinatesX)).setText("2.5");
        ((EditText) dialog.findViewById(R.id.et_coordinatesY)).setText("-1.5");
        dialog.findViewById(R.id.tv_confirm).performClick();
        ((EditText) activity.findViewById(R.id.ed_bridgeMoudleName)).setText("box culvert");
        // With a point and a name typed, finishing raises the save question instead of leaving at
        // once.
        activity.finish();
        // "save?" answered no
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick();

        // After the answer the screen still leaves, and the module is gone.
        assertTrue(activity.isFinishing());
        assertEquals(0, RoadDesignManage.GetInstance().getCulvertModelCount());
    }
}
