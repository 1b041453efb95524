/*
 * Robolectric test of the template hub: clicking its road design row and its stakeout row is each
 * expected to start the matching manager screen.
 */
package com.peldeno.ui.activity.user;

import android.content.Intent;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.project.UserItemPageRoadDesignManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserPageManageTemplateActivityTest {

    @Test
    public void templateHubOpensTheManagers() {
        UserPageManageTemplateActivity hub = Robolectric.buildActivity(UserPageManageTemplateActivity.class).setup().get();
        hub.findViewById(R.id.LayoutRoadDesignManager).performClick();
        // getNextStartedActivity removes the intent it returns, so the second check sees only the
        // intent started by the stakeout click.
        Intent started = shadowOf(hub).getNextStartedActivity();
        assertEquals(UserItemPageRoadDesignManagerActivity.class.getName(), started.getComponent().getClassName());

        hub.findViewById(R.id.LayoutStakeoutManager).performClick();
        started = shadowOf(hub).getNextStartedActivity();
        assertEquals(UserItemPageStakeoutManagerActivity.class.getName(), started.getComponent().getClassName());
    }
}
