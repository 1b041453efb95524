/*
 * Builds the user hub after registering the host services with the application, clicks the version
 * check and waits for the "newest" toast. It then checks that the update server recorded a new
 * request carrying the expected path.
 */
package com.peldeno.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peldeno.HostStandIns;
import com.peldeno.custombasicui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import standins.UpdateServerStandIn;

/**
 * Update check of the older user hub: "check version" asks the update server at the
 * address of the download setting (ControlDataSourceGlobalUtil.url_downfile), here the stand-in on
 * loopback, which knows no newer version, so the screen says the program is the newest.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Test
    public void checkVersionFindsNoNewerVersion() throws Exception {
        HostStandIns.register(RuntimeEnvironment.getApplication());
        UpdateServerStandIn server = HostStandIns.updateServer();
        // Requests already recorded are counted first, so only those made by this click are
        // inspected below.
        int before = server.getRequests().size();

        UserPageManageActivity hub = Robolectric.buildActivity(UserPageManageActivity.class).setup().get();
        // Clears toasts shown while the hub was set up, so the loop sees only the check's answer.
        ShadowToast.reset();
        hub.findViewById(R.id.layoutUpdateCheckVersion).performClick();

        String newest = hub.getString(R.string.setting_item_check_update_is_newest);
        // Polls for up to 15 seconds: the real-time sleep leaves the request time to complete, and
        // idling the main looper by 100 ms runs what has been posted to it.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && !newest.equals(ShadowToast.getTextOfLatestToast())) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(newest, ShadowToast.getTextOfLatestToast());
        List<String> requests = server.getRequests();
        assertTrue(requests.size() > before);
        assertTrue(requests.get(before), requests.get(before).contains("/_action/getNeedUpdateInfo/app_name/android_roadstar/app_version/"));
    }
}
