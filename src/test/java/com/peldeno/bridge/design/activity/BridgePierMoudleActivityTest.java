package com.peldeno.bridge.design.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.garnovex.road.BridgeBase;
import com.garnovex.road.RoadMoudleName;
import com.peldeno.roadstars.R;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.methods.RoadDesignManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * A pier module built on the module screen is stored with its name and its pile.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgePierMoudleActivityTest {

    @Test
    public void newModuleIsSavedWithNameAndPile() {
        ContentProviderManager.initData();
        RoadDesignManage.GetInstance().clear();
        RoadDesignManage.GetInstance().startRoadDesign();
        BridgePierMoudleActivity activity = Robolectric.buildActivity(BridgePierMoudleActivity.class,
                new Intent().setAction("add")).setup().get();
        ShadowLooper.idleMainLooper();

        activity.findViewById(R.id.imgAddPoint).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_pileNo)).setText("P1");
        ((EditText) dialog.findViewById(R.id.et_coordinatesX)).setText("-3");
        ((EditText) dialog.findViewById(R.id.et_coordinatesY)).setText("4.25");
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
        assertEquals(-3, pile.getDN(), 1e-9);
        assertEquals(4.25, pile.getDE(), 1e-9);
    }
}
