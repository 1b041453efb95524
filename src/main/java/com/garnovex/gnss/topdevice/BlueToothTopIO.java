package com.garnovex.gnss.topdevice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Data link over Bluetooth serial (SPP) to a paired receiver; devices are named "name(address)".
 */
public class BlueToothTopIO extends StreamTopIO {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private ArrayList<BluetoothDevice> mDevices = new ArrayList<BluetoothDevice>();
    private String mstrAddress = null;

    BlueToothTopIO() {
    }

    @Override
    public String[] GetAvailableDevices() {
        mDevices.clear();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.getBondedDevices() != null) {
            mDevices.addAll(adapter.getBondedDevices());
        }
        String[] devices = new String[mDevices.size()];
        for (int i = 0; i < devices.length; i++) {
            devices[i] = mDevices.get(i).getName() + "(" + mDevices.get(i).getAddress() + ")";
        }
        return devices;
    }

    @Override
    public boolean SetSelectedDevice(int selectedDeviceItem) {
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
        int nStart = selectedDeviceName.lastIndexOf('(');
        if (nStart >= 0 && selectedDeviceName.endsWith(")")) {
            strAddress = selectedDeviceName.substring(nStart + 1, selectedDeviceName.length() - 1);
        }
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
            if (mDevices.get(i).getAddress().equals(mstrAddress)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public String GetSelectedDeviceName() {
        return mstrAddress;
    }

    @Override
    protected Closeable OpenConnection() throws IOException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (mstrAddress == null || adapter == null) {
            throw new IOException("no Bluetooth device selected");
        }
        adapter.cancelDiscovery();
        BluetoothSocket socket = adapter.getRemoteDevice(mstrAddress).createRfcommSocketToServiceRecord(SPP_UUID);
        try {
            socket.connect();
            SetStreams(socket.getInputStream(), socket.getOutputStream());
        } catch (IOException e) {
            socket.close();
            throw e;
        }
        return socket;
    }
}
