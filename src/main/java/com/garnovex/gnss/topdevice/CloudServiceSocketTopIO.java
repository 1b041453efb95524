package com.garnovex.gnss.topdevice;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Data link to a receiver through the cloud service's relay over TCP. After connecting,
 * TopDeviceManage signs in with the receiver's identify code, user and token; the selected device
 * is that identify code.
 */
public class CloudServiceSocketTopIO extends StreamTopIO {
    private static final String CLOUD_SERVER_IP = "203.0.113.10";
    private static final int CLOUD_SERVER_PORT = 3000;

    private String mstrDeviceName = null;

    @Override
    public boolean SetSelectedDevice(int selectedDeviceItem) {
        return false;
    }

    @Override
    public boolean SetSelectedDevice(String selectedDeviceName) {
        mstrDeviceName = selectedDeviceName;
        return selectedDeviceName != null && !selectedDeviceName.isEmpty();
    }

    @Override
    public String[] GetAvailableDevices() {
        return mstrDeviceName == null ? new String[0] : new String[]{mstrDeviceName};
    }

    @Override
    public TopDataIOFactory.DataLinkerType GetDataLinkerType() {
        return TopDataIOFactory.DataLinkerType.CLOUD;
    }

    @Override
    public int GetSelectedDeviceItem() {
        return mstrDeviceName == null ? -1 : 0;
    }

    @Override
    public String GetSelectedDeviceName() {
        return mstrDeviceName;
    }

    @Override
    protected Closeable OpenConnection() throws IOException {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(CLOUD_SERVER_IP, CLOUD_SERVER_PORT), 10000);
            SetStreams(socket.getInputStream(), socket.getOutputStream());
        } catch (IOException e) {
            socket.close();
            throw e;
        }
        return socket;
    }
}
