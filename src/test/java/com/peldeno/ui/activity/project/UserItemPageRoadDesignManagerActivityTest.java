package com.peldeno.ui.activity.project;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
