package com.peldeno.ui.activity.project;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.garnovex.curvelib.tagBrokenChainItem;
import com.garnovex.stakeout.RoadFileEdit;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.program.StationSetup;
import com.peldeno.ui.activity.custom.setting.SettingHubTest;
import com.peldeno.ui.weight.CustomAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserItemPageRoadDesignManagerActivityTest {

    @Test
    public void newFileOpensTheEditorOfItsDesignType() {
        UserItemPageRoadDesignManagerActivity manager = Robolectric.buildActivity(UserItemPageRoadDesignManagerActivity.class).setup().get();
        manager.onRoadDesignNewSelectedListener(1, 1, "north");
        Intent started = shadowOf(manager).getNextStartedActivity();
        assertEquals(UserItemPageRoadDesignNewIntersectFileActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("north.rd", started.getStringExtra("RoadDesignFileName"));

        manager.onRoadDesignNewSelectedListener(1, 2, "north");
        started = shadowOf(manager).getNextStartedActivity();
        assertEquals(UserItemPageRoadDesignNewElementFileActivity.class.getName(), started.getComponent().getClassName());
    }

    /** Job 32: in edit mode a touch on a broken chain's row selects it, and removing drops only that one. */
    @Test
    public void brokenChainTouchedInEditModeIsRemoved() throws Exception {
        RuntimeEnvironment.setQualifiers(SettingHubTest.PHONE);
        StationSetup.startWithProject("chains");
        UserItemPageRoadDesignManagerActivity manager = Robolectric.buildActivity(UserItemPageRoadDesignManagerActivity.class).setup().get();
        manager.onRoadDesignNewSelectedListener(1, 1, "north");
        Robolectric.buildActivity(UserItemPageRoadDesignNewIntersectFileActivity.class, shadowOf(manager).getNextStartedActivity()).setup();
        UserItemPageRoadDesignBrokenChainActivity chains = Robolectric.buildActivity(UserItemPageRoadDesignBrokenChainActivity.class).setup().get();
        for (int i = 1; i <= 2; i++) {
            tagBrokenChainItem item = new tagBrokenChainItem();
            item.setBeforMileage(100 * i);
            item.setAfterMileage(100 * i + 10);
            // what the add dialog hands back
            chains.onRoadDesignBrokenChainAddListener(1, item);
        }

        SettingHubTest.tap(chains, R.id.textViewEdit);
        ListView list = (ListView) chains.findViewById(R.id.listViewTransformParameterList);
        SettingHubTest.tap(list.getChildAt(1));
        SettingHubTest.tap(chains, R.id.barRemove);
        SettingHubTest.tap(((CustomAlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        assertEquals(1, RoadFileEdit.GetInstance().GetBrokenChainCount());
        tagBrokenChainItem left = new tagBrokenChainItem();
        RoadFileEdit.GetInstance().GetBrokenChainItem(0, left);
        assertEquals(100, left.getBeforMileage(), 1e-9);
    }
}
