/*
 * Connects to a fixed relay host over TCP on a background thread, then keeps reading on that same
 * thread and hands each block to the IO listener until the stream ends or fails. There is no
 * device discovery: the selected device is whatever name was set, and the one-item device list
 * only echoes it. The socket and its streams are shared fields, set by the worker thread and
 * cleared by CloseSocket. DisConnect clears the ConnectListener first, so that only an unexpected
 * loss produces OnDisConnectCallBack.
 */
package com.garnovex.gnss.topdevice;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Data link to a receiver through the cloud service's relay over TCP. After connecting,
 * TopDeviceManage signs in with the receiver's identify code, user and token; the selected device
 * is that identify code.
 */
public class CloudServiceSocketTopIO extends TopDataIOInterface {
    private static final String CLOUD_SERVER_IP = "203.0.113.10";
    private static final int CLOUD_SERVER_PORT = 3000;

    /**
     * Name set by SetSelectedDevice(String); it is also the only entry in the device list.
     */
    private String mstrDeviceName = null;
    private Socket mSocket = null;
    private InputStream mInputStream = null;
    private OutputStream mOutputStream = null;
    ConnectListener mConnectListener = null;
    TopDataIOListener mIOListener = null;

    @Override
    public boolean SetSelectedDevice(int selectedDeviceItem) {
        // Selection by index is not supported; this overload always fails.
        return false;
    }

    @Override
    public boolean SetSelectedDevice(String selectedDeviceName) {
        // The name is stored even when it is null or empty, though false is returned in that case.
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
        // Returns 0 whenever a name is stored, matching the one-item list.
        return mstrDeviceName == null ? -1 : 0;
    }

    @Override
    public String GetSelectedDeviceName() {
        return mstrDeviceName;
    }

    @Override
    public void Connect() {
        // Connecting needs no selection; this class never sends the name itself.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mSocket = new Socket();
                    // Uses a 10000 ms connect timeout; an unreachable host raises an IOException
                    // and lands in the branch below.
                    mSocket.connect(new InetSocketAddress(CLOUD_SERVER_IP, CLOUD_SERVER_PORT), 10000);
                    mInputStream = mSocket.getInputStream();
                    mOutputStream = mSocket.getOutputStream();
                } catch (IOException e) {
                    CloseSocket();
                    if (mConnectListener != null) {
                        mConnectListener.OnConnectStatusCallBack(false);
                    }
                    return;
                }
                // Success is reported on this worker thread before the read loop starts.
                if (mConnectListener != null) {
                    mConnectListener.OnConnectStatusCallBack(true);
                }
                byte[] buffer = new byte[1024];
                try {
                    int nCount;
                    // A local stream copy: a disconnect nulls the field, and the socket close then
                    // makes read throw or return -1, which ends the loop.
                    InputStream inputStream = mInputStream;
                    while (inputStream != null && (nCount = inputStream.read(buffer)) > 0) {
                        if (mIOListener != null) {
                            // The buffer is reused on every read; only its first nCount bytes are
                            // new.
                            mIOListener.OnIOCallBack(nCount, buffer);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // a user disconnect clears the listener first, so only a lost link is reported
                if (mConnectListener != null) {
                    mConnectListener.OnDisConnectCallBack();
                }
            }
        }).start();
    }

    @Override
    public void DisConnect() {
        mConnectListener = null;
        CloseSocket();
    }

    private void CloseSocket() {
        try {
            if (mSocket != null) {
                mSocket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Nulled even if close threw, so SendData reports false afterwards.
        mSocket = null;
        mInputStream = null;
        mOutputStream = null;
    }

    @Override
    public void RegConnectListener(ConnectListener connectListener) {
        mConnectListener = connectListener;
    }

    @Override
    public void RegIOListener(TopDataIOListener ioListener) {
        mIOListener = ioListener;
    }

    @Override
    public void UnRegIOListener() {
        mIOListener = null;
    }

    @Override
    public boolean SendData(int nLength, byte[] data) {
        // A local copy, so that CloseSocket running at the same time cannot null the stream
        // between the check and the write.
        OutputStream outputStream = mOutputStream;
        if (outputStream == null) {
            return false;
        }
        try {
            outputStream.write(data, 0, nLength);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
