package com.garnovex.gnss.topdevice;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A data link over a connection with a pair of streams: connecting on a worker thread, reading
 * into the IO listener, sending, and the connect and disconnect callbacks.
 */
abstract class StreamTopIO extends TopDataIOInterface {
    private Closeable mConnection = null;
    private InputStream mInputStream = null;
    private OutputStream mOutputStream = null;
    ConnectListener mConnectListener = null;
    TopDataIOListener mIOListener = null;

    /**
     * Opens the connection to the selected device and hands its streams to SetStreams; runs on
     * the worker thread.
     */
    protected abstract Closeable OpenConnection() throws IOException;

    protected void SetStreams(InputStream inputStream, OutputStream outputStream) {
        mInputStream = inputStream;
        mOutputStream = outputStream;
    }

    @Override
    public void Connect() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mConnection = OpenConnection();
                } catch (IOException e) {
                    CloseConnection();
                    if (mConnectListener != null) {
                        mConnectListener.OnConnectStatusCallBack(false);
                    }
                    return;
                }
                if (mConnectListener != null) {
                    mConnectListener.OnConnectStatusCallBack(true);
                }
                byte[] buffer = new byte[1024];
                try {
                    int nCount;
                    while (mInputStream != null && (nCount = mInputStream.read(buffer)) > 0) {
                        if (mIOListener != null) {
                            mIOListener.OnIOCallBack(nCount, buffer);
                        }
                    }
                } catch (IOException e) {
                    // the link was closed or lost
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
        CloseConnection();
    }

    private void CloseConnection() {
        try {
            if (mConnection != null) {
                mConnection.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        mConnection = null;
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
