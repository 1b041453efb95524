/*
 * Runs one update query against the registration server registered by HostStandIns and records
 * every listener callback as text in a queue. The test passes when the first callback is
 * onNewVersion with false and the server has logged a new request with the expected leading
 * fields.
 */
package com.peldeno.ui.activity.custom.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.peldeno.HostStandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import standins.RegisterServerStandIn;

/**
 * Update check: UpdateHelp asks the registration server (code "0099") at the address of
 * the registration setting, here the stand-in on loopback; its refusal carries no version, so
 * UpdateHelp reports no new version.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateHelpTest {

    @Test
    public void queryReportsNoNewVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HostStandIns.register(app);
        ProgramConfigWrapper.GetInstance(app);
        RegisterServerStandIn server = HostStandIns.registrationServer();
        // Counting the requests first means only this query's requests are examined, even if
        // earlier tests used the same server.
        int before = server.getRequests().size();

        // The answer arrives through callbacks, so they are queued and the test waits on the
        // queue; a download or error callback arriving first would fail the equality check.
        final BlockingQueue<String> results = new ArrayBlockingQueue<String>(10);
        UpdateHelp help = new UpdateHelp(app);
        help.setUpdateListener(new UpdateHelp.UpdateListener() {
            public void onNewVersion(boolean newVersion, String version, String note) {
                results.add("new " + newVersion);
            }

            public void onStartDownload() {
                results.add("download");
            }

            public void onDownload(boolean finish, long fileSize, long dlSize) {
                results.add("download");
            }

            public void onCancelDownload() {
                results.add("cancel");
            }

            public void onError(int code) {
                results.add("error " + code);
            }
        });
        help.queryNewVersion();

        // poll returns null if no callback arrives within 15 seconds, which also fails the
        // assertion.
        assertEquals("new false", results.poll(15, TimeUnit.SECONDS));
        List<String> requests = server.getRequests();
        assertTrue(requests.size() > before);
        // get(before) is the first request sent by this query, and the prefix is compared without
        // regard to case.
        assertTrue(requests.get(before).toLowerCase().startsWith("#sic,,online.regiutf8,"));
    }
}
