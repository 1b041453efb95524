/*
 * Keeps a Bluetooth serial link to one paired receiver. GetAvailableDevices fills mDevices from
 * the adapter's bonded devices, and a SetSelectedDevice overload stores the chosen address.
 * Connect opens an RFCOMM socket on a background thread, then starts a second thread that hands
 * every block it reads to the IO listener. The socket and its streams are fields shared by these
 * threads: the connect thread sets them, DisConnectSocket clears them, and SendData writes through
 * whichever output stream is current. Connect results and a dropped link go to the
 * ConnectListener, which DisConnect clears first so that a deliberate close is not reported as a
 * loss.
 */
package com.garnovex.gnss.topdevice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Data link over Bluetooth serial (SPP) to a paired receiver; devices are named "name(address)".
 */
public class BlueToothTopIO extends TopDataIOInterface {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Bonded devices in the order they were last listed. SetSelectedDevice(int) and
     * GetSelectedDeviceItem index into this list, so their numbers only mean something after
     * GetAvailableDevices has run.
     */
    private ArrayList<BluetoothDevice> mDevices = new ArrayList<BluetoothDevice>();
    /**
     * Address of the selected device, read by Connect; it stays null until a selection succeeds.
     */
    private String mstrAddress = null;
    private BluetoothSocket mSocket = null;
    private InputStream mInputStream = null;
    private OutputStream mOutputStream = null;
    private Thread mReadThread = null;
    ConnectListener mConnectListener = null;
    TopDataIOListener mIOListener = null;

    BlueToothTopIO() {
    }

    @Override
    public String[] GetAvailableDevices() {
        mDevices.clear();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Without an adapter the list stays empty and an empty array is returned.
        if (adapter != null && adapter.getBondedDevices() != null) {
            mDevices.addAll(adapter.getBondedDevices());
        }
        String[] devices = new String[mDevices.size()];
        for (int i = 0; i < devices.length; i++) {
            // Builds the same shape that SetSelectedDevice(String) parses back: a device named
            // Rover shows as Rover(address), and the parser takes the text between the last '('
            // and the closing ')'.
            devices[i] = mDevices.get(i).getName() + "(" + mDevices.get(i).getAddress() + ")";
        }
        return devices;
    }

    @Override
    public boolean SetSelectedDevice(int selectedDeviceItem) {
        // Rejects indexes outside the list, including every index before the list has been filled.
        if (selectedDeviceItem < 0 || selectedDeviceItem >= mDevices.size()) {
            return false;
        }
        mstrAddress = mDevices.get(selectedDeviceItem).getAddress();
        return true;
    }

    /**
     * Takes "name(address)" or a bare address.
     */
    @Override
    public boolean SetSelectedDevice(String selectedDeviceName) {
        String strAddress = selectedDeviceName;
        // Uses lastIndexOf so that a name which itself contains '(' still yields only the final
        // bracketed part.
        int nStart = selectedDeviceName.lastIndexOf('(');
        if (nStart >= 0 && selectedDeviceName.endsWith(")")) {
            strAddress = selectedDeviceName.substring(nStart + 1, selectedDeviceName.length() - 1);
        }
        // A string that is not in address format leaves the previous selection unchanged.
        if (!BluetoothAdapter.checkBluetoothAddress(strAddress)) {
            return false;
        }
        mstrAddress = strAddress;
        return true;
    }

    @Override
    public TopDataIOFactory.DataLinkerType GetDataLinkerType() {
        return TopDataIOFactory.DataLinkerType.BLUETOOTH;
    }

    @Override
    public int GetSelectedDeviceItem() {
        for (int i = 0; i < mDevices.size(); i++) {
            // Matches by address, so the result is -1 when the selection was a typed address that
            // is not among the listed devices.
            if (mDevices.get(i).getAddress().equals(mstrAddress)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public String GetSelectedDeviceName() {
        // Returns the address, not the "name(address)" display text.
        return mstrAddress;
    }

    @Override
    public void Connect() {
        // Address and adapter are captured on the caller's thread, so a later change of selection
        // does not affect this attempt.
        final String strAddress = mstrAddress;
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With no selection or no adapter, failure is reported at once on the caller's thread and
        // no thread starts.
        if (strAddress == null || adapter == null) {
            if (mConnectListener != null) {
                mConnectListener.OnConnectStatusCallBack(false);
            }
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Discovery is cancelled first because an ongoing scan slows down a connection
                    // attempt.
                    adapter.cancelDiscovery();
                    mSocket = adapter.getRemoteDevice(strAddress).createRfcommSocketToServiceRecord(SPP_UUID);
                    mSocket.connect();
                    mInputStream = mSocket.getInputStream();
                    mOutputStream = mSocket.getOutputStream();
                } catch (IOException e) {
                    // Any failure from socket creation through stream retrieval closes what was
                    // opened and reports false; no read thread starts in that case.
                    DisConnectSocket();
                    if (mConnectListener != null) {
                        mConnectListener.OnConnectStatusCallBack(false);
                    }
                    return;
                }
                // The reader starts before success is reported, so data can reach the IO listener
                // just as the callback runs.
                mReadThread = new Thread(mReadRunnable);
                mReadThread.start();
                if (mConnectListener != null) {
                    mConnectListener.OnConnectStatusCallBack(true);
                }
            }
        }).start();
    }

    private Runnable mReadRunnable = new Runnable() {
        @Override
        public void run() {
            byte[] buffer = new byte[1024];
            try {
                int nCount;
                // The stream is copied once into a local; after DisConnectSocket nulls the field,
                // closing the socket makes read fail or return -1, which ends the loop.
                InputStream inputStream = mInputStream;
                // Each block goes out with its byte count in one reused buffer, so a listener must
                // copy the bytes before it returns.
                while (inputStream != null && (nCount = inputStream.read(buffer)) > 0) {
                    if (mIOListener != null) {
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
    };

    @Override
    public void DisConnect() {
        // The listener is cleared before closing, so the read thread's exit does not raise
        // OnDisConnectCallBack.
        mConnectListener = null;
        DisConnectSocket();
    }

    private void DisConnectSocket() {
        try {
            if (mSocket != null) {
                mSocket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Fields are nulled even when close throws, so SendData returns false from then on.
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
        // A local copy, so that a concurrent disconnect cannot null the stream between the check
        // and the write.
        OutputStream outputStream = mOutputStream;
        if (outputStream == null) {
            return false;
        }
        try {
            // Writes the first nLength bytes; a write error becomes false instead of an exception.
            outputStream.write(data, 0, nLength);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
