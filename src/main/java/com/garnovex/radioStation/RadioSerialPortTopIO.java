/*
 * Drives a UHF radio over a serial port as a singleton TopDataIOInterface. A device name selects
 * the port path and baud rate, and Connect opens the port and starts ReadThread, which polls the
 * input stream and passes each chunk to the registered TopDataIOListener. SendData writes raw
 * bytes. The SetUhf methods and ApplyUhfInfo build text commands, convert them through
 * TopDeviceManage.HexCommandtoByte and send them through the singleton. The Get/set UHF accessors
 * keep the radio settings in ProgramConfigWrapper and cache the last value in fields. Connection
 * results go only to a ConnectListener that was registered before Connect runs.
 */
package com.garnovex.radioStation;

import android_serialport_api.SerialPortDevice;

import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.gnss.topdevice.ConnectListener;
import com.garnovex.gnss.topdevice.TopDataIOFactory;
import com.garnovex.gnss.topdevice.TopDataIOInterface;
import com.garnovex.gnss.topdevice.TopDataIOListener;
import com.garnovex.gnss.topdevice.TopDeviceManage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class RadioSerialPortTopIO extends TopDataIOInterface {
    /**
     * Volatile, so the double-checked lock in getInstance gives other threads a fully built
     * instance.
     */
    private static volatile RadioSerialPortTopIO radio = null;

    SerialPortDevice temPortDevice = null;
    private InputStream mInputStream = null;
    private OutputStream mOutputStream = null;

    /**
     * Defaults that Connect() uses until SetSelectedDevice replaces them.
     */
    private String mstrComPath = "/dev/ttyMT2";
    private int mnBaudrate = 19200;

    ReadThread mReadThread = null;

    ConnectListener mConnectListener = null;

    /**
     * Each holds the last value read from or written to ProgramConfigWrapper, and each getter
     * refreshes its field from the config before returning it.
     */
    private int mnUhfCurChannel = 1;
    private String mstrUhfPower = "";
    private int mnUhfBaudrateAir = 0;
    private String mstrCurUhfProtocol = "";

    public static RadioSerialPortTopIO getInstance() {
        if (radio == null) {
            synchronized (RadioSerialPortTopIO.class) {
                if (radio == null) {
                    radio = new RadioSerialPortTopIO();
                }
            }
        }
        return radio;
    }

    @Override
    public void RegConnectListener(ConnectListener listener) {
        mConnectListener = listener;
    }

    @Override
    public TopDataIOFactory.DataLinkerType GetDataLinkerType() {
        return TopDataIOFactory.DataLinkerType.SERIALPORT;
    }

    @Override
    public String[] GetAvailableDevices() {
        return null;
    }

    @Override
    public int GetSelectedDeviceItem() {
        return -1;
    }

    TopDataIOListener mIOListener = null;

    @Override
    public void RegIOListener(TopDataIOListener ioListener) {
        mIOListener = ioListener;
    }

    @Override
    public void UnRegIOListener() {
        mIOListener = null;
    }

    /**
     * Writes the first nlength bytes of data. It returns false both when no port is open and when
     * the write throws, so the result does not tell these cases apart.
     */
    @Override
    public boolean SendData(int nlength, byte[] data) {
        if (mOutputStream != null) {
            try {
                mOutputStream.write(data, 0, nlength);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    @Override
    public boolean SetSelectedDevice(int nPosition) {
        return false;
    }

    /**
     * Expects "name:baud". For example, "ttyMT2:19200" gives path "/dev/ttyMT2" and baud 19200.
     * Any other shape, such as a missing part or an extra colon, returns false and keeps the old
     * values.
     */
    @Override
    public boolean SetSelectedDevice(String name) {
        String[] devices = name.split(":");
        if (devices.length == 2 && devices[0].length() > 0 && devices[1].length() > 0) {
            mstrComPath = "/dev/" + devices[0];
            // Integer.valueOf throws NumberFormatException when the baud part is not a decimal
            // number, and by then the path has already been changed.
            mnBaudrate = Integer.valueOf(devices[1]);
            return true;
        }

        return false;
    }

    /**
     * Works like Connect() but opens the given device and baud rate without storing them, so
     * GetSelectedDeviceName still reports the stored values.
     */
    public void Connect(String curDeviceName, int nBaudrate) {
        temPortDevice = new SerialPortDevice(curDeviceName, nBaudrate, 0);
        if (temPortDevice.connect()) {
            mInputStream = temPortDevice.getInputStream();
            mOutputStream = temPortDevice.getOutputStream();
            mReadThread = new ReadThread();
            mReadThread.start();
            if (mConnectListener != null)
                mConnectListener.OnConnectStatusCallBack(true);
        } else {
            if (mConnectListener != null)
                mConnectListener.OnConnectStatusCallBack(false);
        }

    }

    @Override
    public String GetSelectedDeviceName() {
        // Reports the full path, for example "/dev/ttyMT2:19200", with the "/dev/" prefix that
        // SetSelectedDevice adds.
        return String.format("%s:%d", mstrComPath, mnBaudrate);
    }

    @Override
    public void DisConnect() {
        // The thread is interrupted first so that it stops polling before the streams it reads are
        // closed and cleared.
        if (mReadThread != null) {
            mReadThread.interrupt();
            mReadThread = null;
        }

        try {
            if (mInputStream != null) {
                mInputStream.close();
                mInputStream = null;
            }

            if (mOutputStream != null) {
                mOutputStream.close();
                mOutputStream = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The device is closed last. The reference is kept, and the next Connect replaces it.
        if (temPortDevice != null) {
            temPortDevice.close();
        }
    }

    @Override
    public void Connect() {
        temPortDevice = new SerialPortDevice(mstrComPath, mnBaudrate, 0);
        // The streams are taken before ReadThread starts, because the thread exits at once when
        // mInputStream is null.
        if (temPortDevice.connect()) {
            mInputStream = temPortDevice.getInputStream();
            mOutputStream = temPortDevice.getOutputStream();
            mReadThread = new ReadThread();
            mReadThread.start();
            if (mConnectListener != null)
                mConnectListener.OnConnectStatusCallBack(true);
        } else {
            if (mConnectListener != null)
                mConnectListener.OnConnectStatusCallBack(false);
        }
    }

    class ReadThread extends Thread {
        @Override
        public void run() {
            // One buffer is reused for every read, so a listener that keeps the bytes must copy
            // them inside OnIOCallBack.
            byte[] szBUffer = new byte[1024];
            while (!isInterrupted()) {
                try {
                    if (mInputStream == null) {
                        return;
                    }
                    int available;
                    try {
                        available = mInputStream.available();
                    } catch (IOException ex) {
                        // a failed availability check is treated as a disconnect
                        throw ex;
                    }
                    // Checking available() and sleeping 200 ms when it is zero keeps read() from
                    // blocking while no data is waiting.
                    if (available > 0) {
                        int nCount = mInputStream.read(szBUffer);
                        // A read of zero bytes or fewer counts as the port going away: the connect
                        // listener gets OnDisConnectCallBack and the thread ends.
                        if (nCount > 0 && nCount <= szBUffer.length) {
                            if (mIOListener != null) {
                                mIOListener.OnIOCallBack(nCount, szBUffer);
                            }
                        } else {
                            if (mConnectListener != null)
                                mConnectListener.OnDisConnectCallBack();
                            break;
                        }
                    } else {
                        Thread.sleep(200);
                    }

                } catch (IOException ex) {
                    if (mConnectListener != null)
                        mConnectListener.OnDisConnectCallBack();
                    break;
                } catch (InterruptedException e) {
                    // Sleep clears the interrupt flag when it throws, so the loop goes on. After
                    // DisConnect it ends either at the null stream check or through the
                    // IOException from the closed stream.
                    continue;
                }
            }

        }
    }

    public void SetUhfCurChannel(int nCurChannel) {
        // Builds "CHANNEL n\r\n", so channel 3 gives "CHANNEL 3\r\n". It is sent only if
        // HexCommandtoByte returns bytes; a null result sends nothing.
        String commandStr = String.format(Locale.ENGLISH, "%s%d\r\n", "CHANNEL ", nCurChannel);
        byte[] commandByte = TopDeviceManage.GetInstance(null).HexCommandtoByte(commandStr.getBytes());
        if (commandByte == null) {
            return;
        }

        // Sends through the static radio rather than this; the two are the same object when the
        // instance came from getInstance.
        radio.SendData(commandByte.length, commandByte);
    }

    public void SetUhfPower(String strPower) {
        String commandStr = "";
        // The power text goes in as given, followed by CRLF. getBytes then uses the platform
        // default charset before the conversion.
        commandStr += String.format("PWR %s\r\n", strPower);

        byte[] commandByte = TopDeviceManage.GetInstance(null).HexCommandtoByte(commandStr.getBytes());
        if (commandByte == null) {
            return;
        }

        radio.SendData(commandByte.length, commandByte);
    }

    public void SetUhfBaudrateAir(int nBaudrate) {
        String commandStr = "";
        // The baud and channel commands fix Locale.ENGLISH, so their digits stay ASCII whatever the
        // device locale is. The other formats use the default locale.
        commandStr += String.format(Locale.ENGLISH, "BAUD %d\r\n", nBaudrate);

        byte[] commandByte = TopDeviceManage.GetInstance(null).HexCommandtoByte(commandStr.getBytes());
        if (commandByte == null) {
            return;
        }
        radio.SendData(commandByte.length, commandByte);
    }


    public void SetUhfCurProtocol(String strProtocol) {
        String commandStr = "";
        // Follows the same pattern as SetUhfPower, using the PRT command.
        commandStr += String.format("PRT %s\r\n", strProtocol);

        byte[] commandByte = TopDeviceManage.GetInstance(null).HexCommandtoByte(commandStr.getBytes());
        if (commandByte == null) {
            return;
        }
        radio.SendData(commandByte.length, commandByte);
    }

    /**
     * Sends a bare CHANNEL, PWR, BAUD and PRT in that order. If any conversion returns null, that
     * command and every later one are skipped.
     */
    public void ApplyUhfInfo() {
        byte[] commandByte = TopDeviceManage.GetInstance(null).HexCommandtoByte("CHANNEL\r\n".getBytes());
        if (commandByte == null) {
            return;
        }
        radio.SendData(commandByte.length, commandByte);

        commandByte = TopDeviceManage.GetInstance(null).HexCommandtoByte("PWR\r\n".getBytes());
        if (commandByte == null) {
            return;
        }
        radio.SendData(commandByte.length, commandByte);

        commandByte = TopDeviceManage.GetInstance(null).HexCommandtoByte("BAUD\r\n".getBytes());
        if (commandByte == null) {
            return;
        }
        radio.SendData(commandByte.length, commandByte);

        commandByte = TopDeviceManage.GetInstance(null).HexCommandtoByte("PRT\r\n".getBytes());
        if (commandByte == null) {
            return;
        }
        radio.SendData(commandByte.length, commandByte);
    }

    public int GetUhfCurChannel() {
        ProgramConfigWrapper programConfigWrapper = ProgramConfigWrapper.GetInstance(null);
        // Returns the stored channel plus one, so a stored 0 is reported as channel 1.
        mnUhfCurChannel = programConfigWrapper.getCurrentUHFChannel() + 1;
        return mnUhfCurChannel;
    }

    public void setUhfCurChannel(int nUhfCurChannel) {
        // Writes the channel unchanged to both the cache field and ProgramConfigWrapper.
        this.mnUhfCurChannel = nUhfCurChannel;
        ProgramConfigWrapper programConfigWrapper = ProgramConfigWrapper.GetInstance(null);
        programConfigWrapper.setCurrentUHFChannel(nUhfCurChannel);
    }

    public String GetUhfPower() {
        ProgramConfigWrapper programConfigWrapper = ProgramConfigWrapper.GetInstance(null);
        mstrUhfPower = programConfigWrapper.getUHFPower();
        return mstrUhfPower;
    }

    public void setUhfPower(String mstrUhfPower) {
        this.mstrUhfPower = mstrUhfPower;
        ProgramConfigWrapper programConfigWrapper = ProgramConfigWrapper.GetInstance(null);
        programConfigWrapper.setUHFPower(mstrUhfPower);
    }

    public int GetUhfBaudrateAir() {
        ProgramConfigWrapper programConfigWrapper = ProgramConfigWrapper.GetInstance(null);
        mnUhfBaudrateAir = programConfigWrapper.getUHFBaudrate();
        return mnUhfBaudrateAir;
    }

    /**
     * Changes only the air rate in the cache and the config; mnBaudrate, which Connect uses for
     * the serial port, is untouched.
     */
    public void setBaudrate(int mnUhfBaudrateAir) {
        this.mnUhfBaudrateAir = mnUhfBaudrateAir;
        ProgramConfigWrapper programConfigWrapper = ProgramConfigWrapper.GetInstance(null);
        programConfigWrapper.setUHFBaudrate(mnUhfBaudrateAir);
    }

    public String GetUhfCurProtocol() {
        ProgramConfigWrapper programConfigWrapper = ProgramConfigWrapper.GetInstance(null);
        mstrCurUhfProtocol = programConfigWrapper.getUHFProtocol();
        return mstrCurUhfProtocol;
    }

    public void setCurUhfProtocol(String curUhfProtocol) {
        this.mstrCurUhfProtocol = curUhfProtocol;
        ProgramConfigWrapper programConfigWrapper = ProgramConfigWrapper.GetInstance(null);
        programConfigWrapper.setUHFProtocol(curUhfProtocol);
    }
}
