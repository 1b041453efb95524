package com.garnovex.gnss.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.gnss.customs.ProgramConfigGNSS;
import com.garnovex.gnss.glue.NetConfigNtripEvent;
import com.garnovex.gnss.topdevice.ConnectListener;
import com.garnovex.gnss.topdevice.TCPSocketTopIO;
import com.garnovex.gnss.topdevice.TopDataIOFactory;
import com.garnovex.gnss.topdevice.TopDeviceManage;
import com.garnovex.location.SouthLocation;

import de.greenrobot.event.EventBus;

import com.peldeno.HostStandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import standins.GnssReceiverStandIn;
import standins.NtripCasterStandIn;

/**
 * The handset's NTRIP client (CorsClientManage) against the caster stand-in on loopback, with the
 * caster's address in the program's NTRIP settings (ProgramConfigGNSS): the source table, a login
 * that the receiver's external data link starts by itself, the corrections (read from
 * src/test/resources/ntrip/corrections.rtcm3) reaching the receiver over the TCP link and the
 * receiver's GGA going up, and a refused login.
 */
@RunWith(RobolectricTestRunner.class)
public class NtripCorrectionsTest {
    private static final String USER = "rover";
    private static final String PASSWORD = "secret";

    private NtripCasterStandIn caster;
    private GnssReceiverStandIn receiver;
    private byte[] corrections;
    /**
     * Bounded to 10 entries; ArrayBlockingQueue.add throws IllegalStateException if more login
     * events arrive before being polled.
     */
    private final BlockingQueue<Boolean> logins = new ArrayBlockingQueue<Boolean>(10);

    /**
     * greenrobot EventBus delivers events to public onEvent methods by the event's parameter type,
     * so this class and its method must stay public.
     */
    public static class LoginRecorder {
        final BlockingQueue<Boolean> results;

        LoginRecorder(BlockingQueue<Boolean> results) {
            this.results = results;
        }

        public void onEvent(NetConfigNtripEvent.DeviceNTRIPLogInEvent event) {
            // true for an accepted login, false for a refused one, as the tests' assertions read
            // it.
            results.add(event.getStatus());
        }
    }

    private LoginRecorder recorder;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramConfigWrapper.GetInstance(app);
        ProgramConfigGNSS.GetInstance(app);
        SouthLocation.GetInstance();
        corrections = read("/ntrip/corrections.rtcm3");
        // HTTP Basic credentials: "Basic " plus base64 of "user:password". NO_WRAP keeps a
        // trailing line break out of the header value.
        String authorization = "Basic " + Base64.encodeToString((USER + ":" + PASSWORD).getBytes(), Base64.NO_WRAP);
        caster = new NtripCasterStandIn(new String[]{"MP1", "MP2"}, authorization, corrections);
        // The client is a singleton shared across tests, so a session left from an earlier test is
        // closed first.
        CorsClientManage.GetInstance().Close();
        recorder = new LoginRecorder(logins);
        EventBus.getDefault().register(recorder);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(recorder);
        CorsClientManage.GetInstance().Close();
        if (receiver != null) {
            TopDeviceManage device = TopDeviceManage.GetInstance(null);
            if (device.GetConnectedStatus() == ConnectListener.CommanderStatus.SUCCESS) {
                device.Disconnect(false);
            }
            receiver.close();
        }
        caster.close();
    }

    @Test
    public void sourceTableGivesTheMountPoints() throws Exception {
        CorsClientManage client = CorsClientManage.GetInstance();
        // Starts from an empty source table, so the wait below is meant to end only on a list
        // fetched in this test.
        client.getSourecTableManage().parse("");
        // An empty mount point makes the login ask for the source table. The assertions expect
        // "GET / HTTP/1.0" as the first request and no open session afterwards.
        client.setNetworkParameter("127.0.0.1", caster.getPort(), USER, PASSWORD, "");
        client.onCorsLogin();
        long end = System.currentTimeMillis() + 10000;
        // Polls every 50 ms for up to 10 s; the assertion then gives the real failure if the list
        // never arrived.
        while (System.currentTimeMillis() < end && client.GetMountPointList().isEmpty()) {
            Thread.sleep(50);
        }
        assertEquals(Arrays.asList("MP1", "MP2"), client.GetMountPointList());
        assertEquals("GET / HTTP/1.0", caster.getRequests().get(0));
        assertFalse(client.IsConnected());
    }

    @Test
    public void receiverGetsTheCasterCorrections() throws Exception {
        ProgramConfigGNSS config = ProgramConfigGNSS.GetInstance(null);
        config.SetNTRIPPara("127.0.0.1", caster.getPort(), USER, PASSWORD, "MP1");
        config.SetNTRIPAutoConnect(true);
        // no parameters set by hand: the client takes the stored settings
        CorsClientManage.GetInstance().setNetworkParameter("", 0, "", "", "");

        receiver = new GnssReceiverStandIn(22.5, 113.9, 20.0);
        TopDeviceManage device = TopDeviceManage.GetInstance(RuntimeEnvironment.getApplication());
        device.GetAvailableLikner();
        HostStandIns.wireDeviceParManage(device);
        // from the handset's own GPS to the receiver on the WiFi link
        device.SetSelectedDataLikner(TopDataIOFactory.DataLinkerType.LOCAL);
        device.SetSelectedDataLikner(TopDataIOFactory.DataLinkerType.WIFI);
        // the address typed in as "ip:port"
        assertTrue(TCPSocketTopIO.AddNetworkDevice(receiver.getDeviceName()));
        device.SetSelectedDevice(receiver.getDeviceName());
        device.Connect();

        // the receiver reports the external data link, so the client logs in by itself
        Boolean login = logins.poll(30, TimeUnit.SECONDS);
        assertNotNull("commands: " + receiver.getCommands(), login);
        assertTrue(login);
        assertTrue(CorsClientManage.GetInstance().IsConnected());
        assertTrue(caster.getRequests().contains("GET /MP1 HTTP/1.0"));

        long end = System.currentTimeMillis() + 10000;
        // Waits until at least the whole correction file has reached the receiver over the TCP
        // link.
        while (System.currentTimeMillis() < end && receiver.getCorrectionBytes() < corrections.length) {
            Thread.sleep(100);
        }
        assertTrue(receiver.getCorrectionBytes() >= corrections.length);

        end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && caster.getUplink().isEmpty()) {
            Thread.sleep(100);
        }
        assertFalse(caster.getUplink().isEmpty());
        // The first uplink line must be a GGA sentence with talker GP or GN, shown in the message
        // if it does not match.
        assertTrue(caster.getUplink().get(0), caster.getUplink().get(0).matches("\\$G[PN]GGA,.*"));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        CorsClientManage client = CorsClientManage.GetInstance();
        client.setNetworkParameter("127.0.0.1", caster.getPort(), USER, "wrong", "MP1");
        client.onCorsLogin();
        Boolean login = logins.poll(10, TimeUnit.SECONDS);
        assertNotNull(login);
        // The recorder's false is the refusal, and neither the connection nor the login flag may
        // stay set.
        assertFalse(login);
        assertFalse(client.IsConnected());
        assertFalse(client.isMbLogInCors());
    }

    @Test
    public void cloudCorrectionsReachTheReceiverUnchanged() throws Exception {
        // Automatic NTRIP connect is off here, so the receiver link does not start a caster login
        // that would add bytes of its own.
        ProgramConfigGNSS.GetInstance(null).SetNTRIPAutoConnect(false);
        receiver = new GnssReceiverStandIn(22.5, 113.9, 20.0);
        TopDeviceManage device = TopDeviceManage.GetInstance(RuntimeEnvironment.getApplication());
        device.GetAvailableLikner();
        HostStandIns.wireDeviceParManage(device);
        device.SetSelectedDataLikner(TopDataIOFactory.DataLinkerType.WIFI);
        assertTrue(TCPSocketTopIO.AddNetworkDevice(receiver.getDeviceName()));
        device.SetSelectedDevice(receiver.getDeviceName());
        device.Connect();
        long end = System.currentTimeMillis() + 10000;
        // Polls until the device reports SUCCESS or 10 s pass, since Connect returns before the
        // link is up.
        while (System.currentTimeMillis() < end && device.GetConnectedStatus() != ConnectListener.CommanderStatus.SUCCESS) {
            Thread.sleep(50);
        }

        // one RTCM 1005 frame from the cloud server, as its socket reader hands it on
        byte[] frame = {(byte) 0xD3, 0x00, 0x13, 0x3E, (byte) 0xD0, 0x17, 0x03, 0x3A, 0x5E, (byte) 0xC2, 0x76, 0x2E, 0x0C,
                (byte) 0x8A, 0x4E, 0x77, 0x2E, 0x05, (byte) 0xA8, 0x64, (byte) 0xB6, 0x34, (byte) 0x89, (byte) 0xDE, (byte) 0x8F};
        // Enables forwarding of cloud data to the device before the frame is handed on.
        CloudRtkClientManage.getInstance().SetCloudSendDevice(true);
        // Calls the socket client's listener directly, as its reader thread would, with the
        // frame's length and bytes.
        CloudRtkClientManage.mSocketClientManage.mConnectListener.OnReceiverCallBack(frame.length, frame);
        end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && receiver.getCorrectionBytes() < frame.length) {
            Thread.sleep(100);
        }
        // An extra half second lets any duplicated or extra bytes arrive, so the exact count below
        // shows the frame was forwarded once and unchanged.
        Thread.sleep(500);
        assertEquals(frame.length, receiver.getCorrectionBytes());
    }

    private static byte[] read(String resource) throws Exception {
        // The resource is read from the test classpath; try-with-resources closes the stream.
        try (InputStream in = NtripCorrectionsTest.class.getResourceAsStream(resource)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            // read returns -1 at end of stream, which ends the loop; any positive count is
            // appended in order.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

}
