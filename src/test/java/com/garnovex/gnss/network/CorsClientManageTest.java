package com.garnovex.gnss.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garnovex.gnss.customs.ProgramConfigGNSS;
import com.garnovex.gnss.devicepar.DeviceParManage;
import com.garnovex.gnss.topdevice.ConnectListener;
import com.garnovex.gnss.topdevice.TopDataIOFactory;
import com.garnovex.gnss.topdevice.TopDataIOInterface;
import com.garnovex.gnss.topdevice.TopDataIOListener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A caster on loopback. The receiver reports the external (Bluetooth) data link with auto-connect
 * on, so the client logs in with the stored NTRIP settings, writes the corrections to the data
 * link and sends the GGA up.
 */
@RunWith(RobolectricTestRunner.class)
public class CorsClientManageTest {

    @Test
    public void logsInForwardsCorrectionsAndSendsGga() throws Exception {
        final BlockingQueue<String> casterLines = new ArrayBlockingQueue<String>(20);
        final ServerSocket caster = new ServerSocket(0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (Socket socket = caster.accept()) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null && !line.isEmpty()) {
                        casterLines.add(line);
                    }
                    OutputStream out = socket.getOutputStream();
                    out.write("ICY 200 OK\r\n\u00d3\u0000\u0013".getBytes("ISO-8859-1"));
                    out.flush();
                    casterLines.add(reader.readLine());
                } catch (Exception e) {
                    casterLines.add("error " + e);
                }
            }
        }).start();

        ProgramConfigGNSS config = ProgramConfigGNSS.GetInstance(RuntimeEnvironment.getApplication());
        config.SetNTRIPPara("127.0.0.1", caster.getLocalPort(), "user", "pass", "MP1");
        config.SetNTRIPAutoConnect(true);
        final BlockingQueue<byte[]> corrections = new ArrayBlockingQueue<byte[]>(20);
        CorsClientManage client = CorsClientManage.GetInstance();
        // as the network settings screen saves them
        client.setNetworkParameter("127.0.0.1", caster.getLocalPort(), "user", "pass", "MP1");
        client.SetDiffIOInterface(new RecordingLink(corrections));
        DeviceParManage.GetInstance().ParseSicBackCommand("@SIC,,SET,DEVICE.CUR_DATALINK,BLUETOOTH,OK");

        assertEquals("GET /MP1 HTTP/1.0", casterLines.poll(5, TimeUnit.SECONDS));
        boolean authorized = false;
        for (String line = casterLines.poll(5, TimeUnit.SECONDS); line != null && !authorized; line = casterLines.poll(1, TimeUnit.SECONDS)) {
            authorized = line.equals("Authorization: Basic dXNlcjpwYXNz");
        }
        assertTrue(authorized);
        byte[] rtcm = corrections.poll(5, TimeUnit.SECONDS);
        assertEquals(3, rtcm.length);
        assertEquals((byte) 0xD3, rtcm[0]);
        assertTrue(client.IsConnected());

        client.SetGGACommand("$GPGGA,020000.00,2215.0,N,11330.0,E,4,12,0.8,10.0,M,0.0,M,1.0,0000*5A");
        assertTrue(casterLines.poll(5, TimeUnit.SECONDS).startsWith("$GPGGA,020000.00"));

        client.Close();
        assertFalse(client.IsConnected());
        caster.close();
    }

    @Test
    public void withoutMountPointReadsTheSourceTable() throws Exception {
        final ServerSocket caster = new ServerSocket(0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (Socket socket = caster.accept()) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    while (!reader.readLine().isEmpty()) {
                        // request header
                    }
                    socket.getOutputStream().write(("SOURCETABLE 200 OK\r\nContent-Type: text/plain\r\n\r\n"
                            + "CAS;caster.example;2101;Example;none;0;XXX;0.00;0.00\r\n"
                            + "STR;RTCM32;Site A;RTCM 3.2;1004(1);2;GPS;NET;XXX;22.25;113.50;1;1;none;none;B;N;9600;\r\n"
                            + "STR;VRS;Net;RTCM 3.2;1004(1);2;GPS;NET;XXX;22.25;113.50;1;1;none;none;B;N;9600;\r\n"
                            + "ENDSOURCETABLE\r\n").getBytes());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

        CorsClientManage client = CorsClientManage.GetInstance();
        // the client is a singleton: a source table read by an earlier test is dropped first
        client.GetMountPointList().clear();
        client.setNetworkParameter("127.0.0.1", caster.getLocalPort(), "user", "pass", "");
        client.onCorsLogin();
        for (int i = 0; i < 50 && client.GetMountPointList().size() < 2; i++) {
            Thread.sleep(100);
        }
        assertEquals(2, client.GetMountPointList().size());
        assertEquals("RTCM32", client.GetMountPointList().get(0));
        assertEquals("VRS", client.GetMountPointList().get(1));
        assertFalse(client.IsConnected());
        caster.close();
    }

    private static class RecordingLink extends TopDataIOInterface {
        private final BlockingQueue<byte[]> mData;

        RecordingLink(BlockingQueue<byte[]> data) {
            mData = data;
        }

        @Override
        public boolean SendData(int nLength, byte[] sendData) {
            byte[] copy = new byte[nLength];
            System.arraycopy(sendData, 0, copy, 0, nLength);
            return mData.add(copy);
        }

        public boolean SetSelectedDevice(int selectedDeviceItem) { return false; }
        public boolean SetSelectedDevice(String selectedDeviceName) { return false; }
        public String[] GetAvailableDevices() { return new String[0]; }
        public TopDataIOFactory.DataLinkerType GetDataLinkerType() { return TopDataIOFactory.DataLinkerType.DEMO; }
        public int GetSelectedDeviceItem() { return -1; }
        public String GetSelectedDeviceName() { return null; }
        public void Connect() { }
        public void DisConnect() { }
        public void RegConnectListener(ConnectListener listener) { }
        public void RegIOListener(TopDataIOListener ioListener) { }
        public void UnRegIOListener() { }
    }
}
