/*
 * Drives TopDeviceManage over its WIFI link against the receiver built in setUp on the loopback
 * address, polling with deadlines because results arrive after Connect returns. setUp creates the
 * configuration and location singletons before TopDeviceManage and hooks DeviceParManage to it;
 * tearDown disconnects only a link still reported SUCCESS and then closes the receiver. The tests
 * cover a working link with its start-up exchange, the far end closing, a connect to a port with
 * no listener, and which manual "ip:port" names AddNetworkDevice accepts.
 */
package com.garnovex.gnss.topdevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.gnss.customs.ProgramConfigGNSS;
import com.garnovex.gnss.devicepar.DeviceParManage;
import com.garnovex.location.SouthLocation;

import com.peldeno.HostStandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standins.GnssReceiverStandIn;

/**
 * The receiver on the TCP (WiFi) link: TopDeviceManage selects the link and the device
 * "127.0.0.1:port" of the stand-in receiver, connects, and the receiver's NMEA reaches the
 * location that the GNSS pages show (TopDeviceManage, SouthLocation); the "#SIC" start-up
 * exchange fills DeviceParManage.
 */
@RunWith(RobolectricTestRunner.class)
public class TcpReceiverLinkTest {
    /**
     * The position the receiver reports; latitude and longitude are later compared to 1e-9 degrees
     * and the height to 1e-4.
     */
    private static final double LAT = 22.5431234567;
    private static final double LON = 113.9412345678;
    private static final double HEIGHT = 35.125;

    private GnssReceiverStandIn receiver;
    private TopDeviceManage device;

    @Before
    public void setUp() throws Exception {
        // The singletons are created in this order before TopDeviceManage; SouthLocation is the
        // instance the tests later read the position from.
        Application app = RuntimeEnvironment.getApplication();
        ProgramConfigWrapper.GetInstance(app);
        ProgramConfigGNSS.GetInstance(app);
        SouthLocation.GetInstance();
        receiver = new GnssReceiverStandIn(LAT, LON, HEIGHT);
        device = TopDeviceManage.GetInstance(app);
        device.GetAvailableLikner();
        HostStandIns.wireDeviceParManage(device);
    }

    @After
    public void tearDown() throws Exception {
        // Only a link still up is disconnected; tests that end in FAIL just have the receiver
        // closed.
        if (device.GetConnectedStatus() == ConnectListener.CommanderStatus.SUCCESS) {
            device.Disconnect(false);
        }
        receiver.close();
    }

    @Test
    public void receiverPositionReachesTheLocation() throws Exception {
        assertTrue(device.SetSelectedDataLikner(TopDataIOFactory.DataLinkerType.WIFI));
        // the address typed in as "ip:port"
        assertTrue(TCPSocketTopIO.AddNetworkDevice(receiver.getDeviceName()));
        assertTrue(device.SetSelectedDevice(receiver.getDeviceName()));
        assertEquals(receiver.getDeviceName(), device.GetSelectedDevice());
        assertTrue(device.Connect());

        // Waits at most 15 s; the loop ends early once the latitude matches to 1e-9 and eight
        // satellites are in view, and the asserts after it show which value did not arrive.
        long end = System.currentTimeMillis() + 15000;
        // the satellites in view are counted afresh at each epoch, from the GSV after its GGA
        while (System.currentTimeMillis() < end && (Math.abs(SouthLocation.GetInstance().getLatitude() - LAT) > 1e-9
                || device.getiSatInView() != 8)) {
            Thread.sleep(100);
        }
        assertEquals(ConnectListener.CommanderStatus.SUCCESS, device.GetConnectedStatus());
        assertEquals(LAT, device.getCurLatitude(), 1e-9);
        assertEquals(LON, device.getCurLongitude(), 1e-9);
        assertEquals(HEIGHT, device.getCurAltitude(), 1e-4);
        assertEquals(LAT, SouthLocation.GetInstance().getLatitude(), 1e-9);
        assertEquals(LON, SouthLocation.GetInstance().getLongitude(), 1e-9);
        assertTrue(device.isPositionVaild());
        assertEquals(8, device.getiSatInView());

        // after connecting, the program sets the SIC version and then reads the receiver's info
        end = System.currentTimeMillis() + 15000;
        // ROVER comes from the receiver's reply, so once it is seen the start-up exchange has got
        // that far and the sent commands and equipment can be checked.
        while (System.currentTimeMillis() < end && !"ROVER".equals(DeviceParManage.GetInstance().GetCurSysMode())) {
            Thread.sleep(100);
        }
        assertTrue(receiver.getCommands().contains("#SIC,,SET,DEVICE.SIC_VERSION,SIC_2.0"));
        assertEquals("STANDIN00001", DeviceParManage.GetInstance().GetCurrentEquipment());
        assertEquals("ROVER", DeviceParManage.GetInstance().GetCurSysMode());
    }

    @Test
    public void receiverThatClosesTheLinkIsReportedDisconnected() throws Exception {
        assertTrue(device.SetSelectedDataLikner(TopDataIOFactory.DataLinkerType.WIFI));
        assertTrue(TCPSocketTopIO.AddNetworkDevice(receiver.getDeviceName()));
        assertTrue(device.SetSelectedDevice(receiver.getDeviceName()));
        assertTrue(device.Connect());
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && (device.GetConnectedStatus() != ConnectListener.CommanderStatus.SUCCESS
                || Math.abs(SouthLocation.GetInstance().getLatitude() - LAT) > 1e-9)) {
            Thread.sleep(100);
        }
        assertEquals(ConnectListener.CommanderStatus.SUCCESS, device.GetConnectedStatus());
        // the receiver is switched off: its end of the link closes
        receiver.close();
        end = System.currentTimeMillis() + 10000;
        // Up to 10 s for the link to notice the closed socket and report FAIL.
        while (System.currentTimeMillis() < end && device.GetConnectedStatus() != ConnectListener.CommanderStatus.FAIL) {
            Thread.sleep(100);
        }
        assertEquals(ConnectListener.CommanderStatus.FAIL, device.GetConnectedStatus());
        // mDevices is static, so the added name is removed here to keep later tests from starting
        // with it.
        TCPSocketTopIO.mDevices.clear();
    }

    @Test
    public void failedConnectIsReportedAndCanBeDisconnected() throws Exception {
        // Binding port 0 picks a free loopback port; closing it at once leaves a port with nothing
        // listening.
        java.net.ServerSocket closed = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        int port = closed.getLocalPort();
        closed.close();
        assertTrue(device.SetSelectedDataLikner(TopDataIOFactory.DataLinkerType.WIFI));
        TCPSocketTopIO.mDevices.clear();
        assertTrue(device.SetSelectedDevice("127.0.0.1:" + port));
        // The status is forced to SUCCESS first, so a FAIL can only come from the failed connect
        // and not from the starting state.
        device.setConnectedStatus(ConnectListener.CommanderStatus.SUCCESS);
        device.Connect();
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && device.GetConnectedStatus() != ConnectListener.CommanderStatus.FAIL) {
            Thread.sleep(100);
        }
        assertEquals(ConnectListener.CommanderStatus.FAIL, device.GetConnectedStatus());
        TCPSocketTopIO.mDevices.clear();
        // the user may then press disconnect: the link has a socket but never got its streams
        assertTrue(device.Disconnect(false));
    }

    @Test
    public void manualDeviceNameNeedsAnAddressAndAPort() {
        assertTrue(device.SetSelectedDataLikner(TopDataIOFactory.DataLinkerType.WIFI));
        TCPSocketTopIO.mDevices.clear();
        // A bare address, an empty port and a three-part address are refused; 65535 is refused and
        // 65534 accepted, so 65534 is the highest port taken.
        assertFalse(TCPSocketTopIO.AddNetworkDevice("127.0.0.1"));
        assertFalse(TCPSocketTopIO.AddNetworkDevice("127.0.0.1:"));
        assertFalse(TCPSocketTopIO.AddNetworkDevice("127.0.1:2000"));
        assertFalse(TCPSocketTopIO.AddNetworkDevice("127.0.0.1:65535"));
        assertTrue(TCPSocketTopIO.AddNetworkDevice("127.0.0.1:65534"));
        TCPSocketTopIO.mDevices.clear();
    }

}
