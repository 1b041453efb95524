/*
 * Provides the Wi-Fi data link as a TCP client, with UDP discovery filling a device table. Each
 * instance listens for UDP replies on a background thread. StartFinding clears the table and
 * broadcasts a query, and every reply that parses adds a name-to-address entry. SetSelectedDevice
 * picks an address from the table or a typed "ip:port", Connect opens the socket on a new thread
 * and starts a reader, and DisConnect drops the connect listener and closes the socket. The table
 * is static and so shared by all instances, while mLock orders a connect attempt against the
 * reader of an earlier connection.
 */
package com.garnovex.gnss.topdevice;

import com.garnovex.gnss.customs.ThreadPoolManager;
import com.garnovex.gnss.glue.NetConfigWifiNotify;
import com.garnovex.gnss.network.UdpHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TCPSocketTopIO extends TopDataIOInterface {
    /**
     * Held by the connect thread for the whole attempt and by the reader for its whole life. A new
     * Connect therefore waits until the previous reader has ended, and a reader starts reading
     * only after its connect thread has reported status.
     */
    private static final Object mLock = new Object();
    /**
     * Keys are device names for listing and values are the addresses used to connect; manual
     * entries use the same "ip:port" string for both. Iteration follows the HashMap order, so list
     * positions hold only while the table is unchanged.
     */
    static Map<String, String> mDevices = Collections.synchronizedMap(new HashMap<String, String>());
    /**
     * Used only when the selected address has no ":port" part.
     */
    int mnPort = 65432;
    String mstrAddressIP = null;
    Socket msocketClient = null;
    private InputStream mInputStream = null;
    private OutputStream mOutputStream = null;
    ReadThread mReadThread = null;

    ReceiverListener mReceiverListener = new ReceiverListener() {
        @Override
        public void OnReceiverCallBack(int nByteLen, byte[] data) {
            // Scans back to the last '*' and keeps only the text before it, dropping the '*' and
            // what follows. With no '*' the length falls to 0, and the resulting single empty
            // field fails the field-count check.
            while (nByteLen > 0)
            {
                if (data[--nByteLen] == '*')
                {
                    break;
                }
            }

            String strContent = new String(data,0,nByteLen);
            String[] lstData = strContent.split(",");
            // A reply needs at least 18 comma fields: field 2 is stored as the device name and
            // field 17 as its address. A reply with an empty field 17 adds nothing, and a repeated
            // name replaces its earlier address.
            if (lstData.length >= 18)
            {
                if (lstData[17].length() == 0)
                {
                    return;
                }
                mDevices.put(lstData[2],lstData[17]);
                NetConfigWifiNotify.eventScanDevice(true,lstData[2]);
            }
        }
    };
    UdpHelper mUdpHelper = new UdpHelper(mReceiverListener);
    ConnectListener mConnectListener = null;
    TopDataIOListener  mIOListener = null;

    TCPSocketTopIO()
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Occupies this thread with the UDP listener on port 52158; whatever arrives is
                // handled by the receiver callback above.
                mUdpHelper.StartListen(52158);
            }
        }).start();
    }

    @Override
    public void RegConnectListener(ConnectListener connectListener)
    {
        mConnectListener = connectListener;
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
    public boolean SendData(final int nLength, final byte[] data)
    {
        // The stream is captured now, so a later DisConnect nulling the field does not affect the
        // queued write.
        final OutputStream outputStream = mOutputStream;
        if(outputStream == null) {
            return false;
        }
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                try {
                    outputStream.write(data, 0 , nLength);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        // True only means the write was queued on the pool. A failed write is printed and never
        // reported to the caller.
        return true;
    }

    public static boolean AddNetworkDevice(String strDeviceName)
    {
        String[] strValues = strDeviceName.split(":");
        if (strValues.length != 2 || strValues[1].length() < 1)
        {
            return false;
        }
        int nPort = Integer.valueOf(strValues[1]);
        if (nPort >= 65535 )
        {
            return false;
        }
        String[] lststrValue = strValues[0].split("\\.");
        if (lststrValue.length != 4)
        {
            return false;
        }
        if (lststrValue[0].length() < 1 || lststrValue[1].length() < 1 || lststrValue[2].length() < 1 || lststrValue[3].length() < 1)
        {
            return false;
        }
        mDevices.put(strDeviceName,strDeviceName);
        return true;
    }

    public static boolean StartFinding()
    {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The clear and the broadcast run on the new thread. Meanwhile the caller waits
                // 400 ms so early replies can reach the table, and the method returns true
                // regardless.
                mDevices.clear();
                UdpHelper.SendMessage(52157,"#SIC,,SET,NETWORK.BROADCAST\r\n");
            }
        }).start();
        try {
            Thread.sleep(400);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return true;
    }

    @Override
    public TopDataIOFactory.DataLinkerType GetDataLinkerType() {
        return TopDataIOFactory.DataLinkerType.WIFI;
    }

    @Override
    public String[] GetAvailableDevices()
    {
        // Iterating the key set of a synchronized map requires the map's own lock, which this
        // block holds so a reply added meanwhile cannot disturb the iteration.
        synchronized (mDevices) {
        String[] devices = new String[mDevices.size()];
        Iterator builtInIterator = mDevices.keySet().iterator();
        int nIndex = 0;
        while (builtInIterator.hasNext())
        {
            devices[nIndex++] = (String)builtInIterator.next();
        }
        return devices;
        }
    }

    @Override
    public boolean SetSelectedDevice(int selectedDeviceItem)
    {
        synchronized (mDevices) {
        // Clearing first means an index outside the list leaves nothing selected and returns
        // false. The stored selection is the address, not the name.
        mstrAddressIP = null;
        Iterator builtInIterator = mDevices.keySet().iterator();
        int nIndex = 0;
        while (builtInIterator.hasNext())
        {
            String name = (String) builtInIterator.next();
            if(selectedDeviceItem == nIndex)
            {
                mstrAddressIP = mDevices.get(name);
                break;
            }
            nIndex++;
        }
        return mstrAddressIP != null;
        }
    }



    @Override
    public boolean SetSelectedDevice(String deviceiName)
    {
        // Only when the table is empty is the name tried as a typed "ip:port" entry; otherwise a
        // name missing from the table simply fails. A bad port's NumberFormatException is caught
        // here and also ends in false.
        if (mDevices.size() <= 0)
        {
            try {
                AddNetworkDevice(deviceiName);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        String strIP = mDevices.get(deviceiName);
        mstrAddressIP = strIP;
        return mstrAddressIP != null;
    }

    @Override
    public int GetSelectedDeviceItem()
    {
        synchronized (mDevices) {
        Iterator builtInIterator = mDevices.keySet().iterator();
        int nIndex = 0;
        while (builtInIterator.hasNext())
        {
            String name = (String) builtInIterator.next();
            // Matches by address, ignoring case, and returns the position of the first key holding
            // it. The result is -1 when nothing is selected or the address is no longer in the
            // table.
            if (mstrAddressIP != null && mstrAddressIP.compareToIgnoreCase(mDevices.get(name)) == 0)
            {
                return nIndex;
            }
            nIndex++;
        }
        return  -1;
        }
    }

    @Override
    public String GetSelectedDeviceName()
    {
        return mstrAddressIP;
    }

    @Override
    public void Connect()
    {
        if (mstrAddressIP == null)
        {
            // Without a selection this returns with no status callback at all.
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (mLock) {
                /*
                * 1.新建线程；2.连接；3.对文件描述符的更新；4.回调监听状态；
                * 如果连接失败，释放资源，回调监听状态；
                */
                    int nPort = mnPort;
                    String strAddress = mstrAddressIP;
                    if (mstrAddressIP.indexOf(':') > 0) {
                        String[] temStr = mstrAddressIP.split(":");
                        if (temStr.length == 2 && temStr[1].length() >= 1) {
                            strAddress = temStr[0];
                            nPort = Integer.valueOf(temStr[1]);
                        } else {
                            if (mConnectListener != null) {
                                mConnectListener.OnConnectStatusCallBack(false);
                            }
                            return;
                        }
                    }

                    try {
                        msocketClient = new Socket();
                        // Waits at most 10 seconds for the connection. An unknown host, a refusal
                        // or a timeout reports a false status and ends the attempt.
                        msocketClient.connect(new InetSocketAddress(strAddress, nPort), 10000);
                    } catch (UnknownHostException e) {
                        e.printStackTrace();
                        if (mConnectListener != null) {
                            mConnectListener.OnConnectStatusCallBack(false);
                        }
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (mConnectListener != null) {
                            mConnectListener.OnConnectStatusCallBack(false);
                        }
                        return;
                    }
                    try {
                        mInputStream = msocketClient.getInputStream();
                        mOutputStream = msocketClient.getOutputStream();
                        // The reader is started while mLock is still held, so it blocks until the
                        // true status below has been reported and this block has exited.
                        mReadThread = new ReadThread();
                        mReadThread.start();
                    } catch (IOException e) {
                        try {
                            msocketClient.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        msocketClient = null;
                        e.printStackTrace();
                        if (mConnectListener != null) {
                            mConnectListener.OnConnectStatusCallBack(false);
                        }
                        return;
                    }

                    if (mConnectListener != null) {
                        mConnectListener.OnConnectStatusCallBack(true);
                    }
                    return;
                }
            }
        }).start();
    }

   @Override
    public void DisConnect()
   {
        // Clearing the connect listener first keeps the reader, which ends once the socket is
        // closed, from reporting a disconnect. A listener must be registered again to get status
        // from the next Connect.
        mConnectListener = null;
        if (mReadThread != null)
        {
            mReadThread.interrupt();
            mReadThread = null;
        }
        try {
            if(msocketClient != null) {
                msocketClient.close();
                // Closing the socket already closes its streams; after a failed connect there are
                // none.
                if (mInputStream != null) mInputStream.close();
                if (mOutputStream != null) mOutputStream.close();
                msocketClient = null;
                mOutputStream = null;
                mInputStream = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return;
   }

    class ReadThread extends Thread {

        @Override
        public void run() {
            int nReceiveBuffSize = 1*1024;
            int nReceiveCount = 0;
            // One buffer is reused for every read, so only the first nReceiveCount bytes are valid
            // and the next read overwrites them.
            byte[] temBuffer = new byte[nReceiveBuffSize];
            synchronized (mLock) {
                while (!isInterrupted()) {
                    if (mInputStream == null) {
                        return;
                    }
                    try {
                        // The sleep only delays the read while no bytes are waiting. Afterwards
                        // the read blocks until data arrives or the socket is closed.
                        if (mInputStream.available() <= 0) {
                            Thread.sleep(200);
                        }
                    } catch (InterruptedException | IOException e) {
                        continue;
                    }
                    try {
                        nReceiveCount = mInputStream.read(temBuffer);

                        // read returns -1 when the peer closes the connection, which is reported
                        // as a disconnect.
                        if (nReceiveCount <= 0 || nReceiveCount > temBuffer.length) {
                            if (mConnectListener != null) {
                                mConnectListener.OnDisConnectCallBack();
                            }
                            return;
                        }
                        if (mIOListener != null) {
                            mIOListener.OnIOCallBack(nReceiveCount, temBuffer);
                        }

                    } catch (IOException e) {
                        if (mConnectListener != null) {
                            mConnectListener.OnDisConnectCallBack();
                        }
                        return;
                    }

                }
            }
        }
    }
}
