/*
 * Carries the data link over a serial device. SetSelectedDevice(String) fixes the device path and
 * baud rate, and Connect opens the port, keeps its two streams and starts a background reader.
 * DisConnect stops the reader and closes the streams and the port. The reader polls the input
 * stream, hands each chunk to the data listener and reports a disconnect when the stream ends or
 * fails, while SendData writes on the caller's thread. The stream and reader fields are shared
 * between the caller and the reader thread.
 */
package com.garnovex.gnss.topdevice;

import android_serialport_api.SerialPortDevice;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPortTopIO extends TopDataIOInterface {

    //com口实例
    SerialPortDevice temPortDevice = null;
    //读取流
    private volatile InputStream mInputStream = null;
    private OutputStream mOutputStream = null;
    //com口地址
    private String mstrComPath = "";
    //com口波特率
    private int  mnBaudrate = 57600;
    //读数据的线程
    volatile ReadThread mReadThread = null;
    //连接状态监听
    ConnectListener mConnectListener = null;
    //数据监听
    TopDataIOListener  mIOListener = null;

    SerialPortTopIO()
    {
    }

    @Override
    public void RegConnectListener(ConnectListener connectListener)
    {
        mConnectListener = connectListener;
    }

    @Override
    public TopDataIOFactory.DataLinkerType GetDataLinkerType() {
        return TopDataIOFactory.DataLinkerType.SERIALPORT;
    }

    @Override
    public void RegIOListener(TopDataIOListener ioListener)
    {
        mIOListener = ioListener;
    }

    @Override
    public void UnRegIOListener() {
        mIOListener = null;
    }

    @Override
    public String[] GetAvailableDevices() {
        return null;
    }

    @Override
    public boolean SendData(int nLength, byte[] data)
    {
        if(mOutputStream != null)
        {
            try {
                // Returns true only after the write has completed. Before Connect or after
                // DisConnect the stream is null, and false is returned without any error report.
                mOutputStream.write(data, 0, nLength);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean SetSelectedDevice(String selectedDeviceItem) {
        // Expects "device:baud", e.g. "ttyS1:115200" gives path "/dev/ttyS1" and baud 115200.
        // Anything but exactly two non-empty parts returns false and keeps the previous settings.
        // A non-numeric baud makes Integer.valueOf throw NumberFormatException after the path has
        // already been changed.
        String temString  []= selectedDeviceItem.split(":");
        if(temString.length == 2 && temString[0].length() > 0 && temString[1].length() > 0)
        {
            mstrComPath = "/dev/" + temString[0];
            mnBaudrate = Integer.valueOf(temString[1]);
            return true;
        }
        return false;
    }

    @Override
    public boolean SetSelectedDevice(int selectedDeviceItem) {
        return false;
    }

    @Override
    public int GetSelectedDeviceItem() {
        return -1;
    }

    @Override
    public String GetSelectedDeviceName() {
        // Reports the full path, so after selecting "ttyS1:115200" this returns
        // "/dev/ttyS1:115200".
        return String.format("%s:%d",mstrComPath,mnBaudrate);
    }

    @Override
    public void Connect()
    {
        temPortDevice = new SerialPortDevice(mstrComPath,mnBaudrate,0);
        if(temPortDevice.connect())
        {
            // Both streams are stored before the reader starts, because the reader ends at once if
            // it finds no input stream.
            mInputStream = temPortDevice.getInputStream();
            mOutputStream = temPortDevice.getOutputStream();

            mReadThread = new ReadThread();
            mReadThread.start();

            if(mConnectListener != null)
            {
                mConnectListener.OnConnectStatusCallBack(true);
            }
        }
        else
        {
            if(mConnectListener != null)
            {
                mConnectListener.OnConnectStatusCallBack(false);
            }
        }
    }
    @Override
    public void DisConnect()
    {
        // The reader is stopped before the streams are closed. Every DisConnect ends with a false
        // connect status rather than the disconnect callback.
        if (mReadThread != null)
        {
            mReadThread.interrupt();
            mReadThread = null;
        }
        try {
            if(mInputStream != null) {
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

        if(temPortDevice != null)
        {
            temPortDevice.close();
        }

        if(mConnectListener !=null)
        {
            mConnectListener.OnConnectStatusCallBack(false);
        }
    }

    class ReadThread extends Thread {

        @Override
        public void run() {
            int nReceiveBuffSize = 1024;
            int nReceiveCount = 0;
            // One buffer is reused for every read, so the listener may treat only the first
            // nReceiveCount bytes as valid and must copy them before the next read overwrites
            // them.
            byte[] temBuffer = new byte[nReceiveBuffSize];
            while(!isInterrupted()) {
                // The local copy keeps this pass on one stream even if DisConnect nulls the field
                // meanwhile; a null field ends the thread without any report.
                InputStream inputStream = mInputStream;
                if (inputStream == null)
                {
                    return;
                }
                try {
                    // Polling available() with a 200 ms sleep keeps the read below from blocking
                    // while no bytes are waiting.
                    if(inputStream.available() <= 0)
                    {
                        Thread.sleep(200);
                        continue;
                    }
                } catch (InterruptedException e) {
                    // An interrupt during sleep clears the interrupted flag, so this continue
                    // keeps looping; the loop then exits only through the null-stream or
                    // stream-failure checks.
                    continue;
                } catch (IOException e) {
                    // A stream that DisConnect closed (it clears mReadThread first) ends the
                    // thread without a disconnect report.
                    if(mReadThread == this && mConnectListener !=null)
                    {
                        mConnectListener.OnDisConnectCallBack();
                    }
                    return;
                }
                try {
                    nReceiveCount = inputStream.read(temBuffer);

                    // read returns -1 at end of stream, so a closed port is reported as a
                    // disconnect. The upper bound keeps the count given to the listener within the
                    // buffer.
                    if(nReceiveCount <= 0 || nReceiveCount > temBuffer.length)
                    {
                        if(mConnectListener !=null)
                        {
                            mConnectListener.OnDisConnectCallBack();
                        }
                        return;
                    }
                    if (mIOListener != null)
                    {
                        mIOListener.OnIOCallBack(nReceiveCount,temBuffer);
                    }

                } catch (IOException e) {
                    if(mConnectListener !=null)
                    {
                        mConnectListener.OnDisConnectCallBack();
                    }
                    return;
                }
            }
        }
    }
}
