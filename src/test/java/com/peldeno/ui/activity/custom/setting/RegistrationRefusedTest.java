/*
 * Points registration at a local server and checks that online activation fails. setUp registers
 * HostStandIns with the application and takes back that server. The test first confirms that
 * RegisterManage reports the server's address, then types a serial and presses online activation.
 * It polls the toasts for a refusal, checks every request the server received and checks that the
 * program stays unregistered.
 */
package com.peldeno.ui.activity.custom.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.register.RegisterManage;
import com.peldeno.HostStandIns;
import com.peldeno.custombasicui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;



import java.util.List;
import java.util.concurrent.TimeUnit;

import standins.RegisterServerStandIn;

/**
 * Registration: online activation on the registration screen goes to the registration
 * server at the address kept in the registration settings (RegConfig.xml, UpdateAddress), here the
 * stand-in on loopback, which refuses; the program stays unregistered.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationRefusedTest {
    /**
     * Set by setUp before each test; getRequests holds every request the server has received.
     */
    private RegisterServerStandIn server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HostStandIns.register(app);
        server = HostStandIns.registrationServer();
    }

    @Test
    public void onlineActivationIsRefused() throws Exception {
        RegisterManage register = RegisterManage.GetInstance(RuntimeEnvironment.getApplication());
        // Confirms that the address read from the registration settings is the local server's
        // before anything is sent.
        assertEquals(server.getAddress(), register.getSoftwareUpdateAddress());

        SettingRegisterActivity screen = Robolectric.buildActivity(SettingRegisterActivity.class).setup().get();
        // The serial's first two digits follow app_identifier: 52 when it is 52, and 51 otherwise.
        String flag = ControlDataSourceGlobalUtil.app_identifier == 52 ? "52" : "51";
        ((EditText) screen.findViewById(R.id.editTextRegisterSn)).setText(flag + "12345678901234567890");
        screen.findViewById(R.id.buttonOnlineActivation).performClick();

        // Polls for up to 15 s. Each round sleeps 100 ms, runs the main looper 100 ms ahead and
        // keeps only a toast containing "refused", so other toasts shown on the way are passed
        // over.
        String toast = null;
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && toast == null) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            String text = ShadowToast.getTextOfLatestToast();
            if (text != null && text.contains("refused")) {
                toast = text;
            }
        }
        List<String> requests = server.getRequests();
        assertFalse(requests.isEmpty());
        // every attempt of this run, from the start on, went to the stand-in and was refused
        for (String request : requests) {
            // Lowercased first, so the prefix matches whatever case the request was sent in.
            assertTrue(request, request.toLowerCase().startsWith("#sic,,online.regi"));
        }
        // The check allows for null, so a timeout fails here with the null toast as its message.
        assertTrue(toast, toast != null && toast.startsWith("Registration refused"));
        assertFalse(register.IsRegister());
    }
}
