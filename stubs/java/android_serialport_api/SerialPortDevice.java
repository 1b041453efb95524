package android_serialport_api;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the device's serial port library (native code on the instrument). It opens the
 * device file as plain streams; the baud rate cannot be set without the native part and is kept
 * only for reference. connect() fails when the device file is missing or not readable and writable.
 */
public class SerialPortDevice {

    private final String mPath;
    private final int mBaudrate;
    private FileInputStream mInputStream;
    private FileOutputStream mOutputStream;

    public SerialPortDevice(String path, int baudrate, int flags) {
        mPath = path;
        mBaudrate = baudrate;
    }

    public boolean connect() {
        File device = new File(mPath == null ? "" : mPath);
        if (!device.exists() || !device.canRead() || !device.canWrite()) {
            return false;
        }
        try {
            mInputStream = new FileInputStream(device);
            mOutputStream = new FileOutputStream(device);
            return true;
        } catch (IOException e) {
            close();
            return false;
        }
    }

    public InputStream getInputStream() {
        return mInputStream;
    }

    public OutputStream getOutputStream() {
        return mOutputStream;
    }

    public void close() {
        try {
            if (mInputStream != null) mInputStream.close();
            if (mOutputStream != null) mOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mInputStream = null;
        mOutputStream = null;
    }
}
