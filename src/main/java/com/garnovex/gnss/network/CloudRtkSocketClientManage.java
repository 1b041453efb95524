/*
 * Manages one TCP client connection. Connect opens the socket and starts a background receive
 * thread, SendString queues writes on a shared thread pool, and Close shuts the connection. Every
 * step records a state in mLastNetworkState and reports it to the single registered
 * SocketConnectListener, which also receives the raw bytes read. The expected order is
 * setNetworkParameter, then RegSocketConnectListener, then Connect. The socket, streams and state
 * are touched from the caller's thread, the receive thread and pool threads.
 */
package com.garnovex.gnss.network;

import android.util.Log;

import com.garnovex.gnss.customs.ThreadPoolManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class CloudRtkSocketClientManage {
        private String mstrIP = "";
        private int mnPort = 0;
        private Socket msocketClient = null;

        private InputStream mInputStream;
        private OutputStream mOutputStream;

        /**
         * Holds only the most recent step's state. It starts as NETWORK_STATE_NULL and is
         * overwritten by each connect, send, receive and close step.
         */
        NetworkState mLastNetworkState = NetworkState.NETWORK_STATE_NULL;

        /**
         * Only one listener is kept, and registering again replaces it. Close, the receive loop
         * and SendString call it without a null check, so it has to be set before Connect.
         */
        SocketConnectListener mConnectListener = null;

        public void setNetworkParameter(String strIPAddress, int nPort)
        {
            mstrIP = strIPAddress;
            mnPort = nPort;
        }

        public void RegSocketConnectListener(SocketConnectListener listener)
        {
            mConnectListener = listener;
        }

        /**
         * Blocks the calling thread for up to the 10000 ms connect timeout. It then reports
         * CONNECT_SUCCEED or CONNECT_FAILLD to the listener before starting the receive thread, so
         * that report always precedes any received data.
         */
        public void Connect()
        {
            mLastNetworkState = NetworkState.NETWORK_STATE_CONNECT_ING;

            try {

                //1.创建客户端Socket，指定服务器地址和端口
                msocketClient = new Socket();
                msocketClient.connect(new InetSocketAddress(mstrIP, mnPort),10000);
                mInputStream = msocketClient.getInputStream();
                mOutputStream = msocketClient.getOutputStream();
                mLastNetworkState = NetworkState.NETWORK_STATE_CONNECT_SUCCEED;
            }catch (UnknownHostException e){
                mLastNetworkState = NetworkState.NETWORK_STATE_CONNECT_FAILLD;
                e.printStackTrace();
            } catch (IOException e) {
                mLastNetworkState = NetworkState.NETWORK_STATE_CONNECT_FAILLD;
                e.printStackTrace();
            }
            catch (Exception e) {
                mLastNetworkState = NetworkState.NETWORK_STATE_CONNECT_FAILLD;
                e.printStackTrace();
            }

            if(mConnectListener != null)
            {
                mConnectListener.OnConnectStatusCallBack(mLastNetworkState);
            }

            // The receive thread is created only after a successful connect. Nothing here retries,
            // so after a failure Connect has to be called again.
            if(true == msocketClient.isConnected())
            {
                new Thread(runReceive).start();
            }

        }

        /**
         * Checks only that a socket object exists and has not been closed; it does not consult
         * isConnected.
         */
        public boolean IsConnected(){

            if(msocketClient != null)
            {
                return !msocketClient.isClosed();
            }

            return false;
        }

        /**
         * Does nothing when no socket exists or it is already closed, so a second Close sends no
         * second DISCONNECT_SUCCEED callback.
         */
        public void Close()
        {
            if(null != msocketClient)
            {
                if(!msocketClient.isClosed()) {
                    try {
                        // Closing the socket makes a read blocked in the receive thread throw,
                        // which ends that thread through its catch block.
                        msocketClient.close();
                        if (null != mInputStream) {
                            mInputStream.close();
                            mInputStream = null;
                        }
                        if (null != mOutputStream) {
                            mOutputStream.close();
                            mOutputStream = null;
                        }

                        mLastNetworkState =  NetworkState.NETWORK_STATE_DISCONNECT_SUCCEED;
                        mConnectListener.OnConnectStatusCallBack(mLastNetworkState);

                        // Only clears and returns the calling thread's interrupt flag, and the
                        // result is discarded; the receive thread is ended by the close above.
                        Thread.interrupted();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Keeps reading while data arrives; stops after a disconnect or an error
        Runnable runReceive = new Runnable(){
            public void run(){

                // Set to false at the end of any pass that did not receive data, so the loop
                // repeats only through the continue after a successful read.
                boolean flog = true;

                while(flog && msocketClient.isConnected())
                {
                    try {

                        // Each read gets a fresh zeroed 1024-byte buffer, so the listener may keep
                        // the array it is given. Only the first length bytes are data: a 300-byte
                        // chunk leaves bytes 300 to 1023 as zero.
                        byte[] data = new byte[1024];
                        int length = 0;
                        if(mInputStream != null)
                            length = mInputStream.read(data);
                        if (length > 0)
                        {
                            // Each chunk triggers two callbacks in this order: the RXD state
                            // first, then the bytes.
                            mLastNetworkState = NetworkState.NETWORK_STATE_RXD;
                            mConnectListener.OnConnectStatusCallBack(mLastNetworkState);
                            mConnectListener.OnReceiverCallBack(length, data);
                            continue;
                        }else{
                            // Skipped when Close has already closed the socket, so a local close
                            // is not reported as a server disconnect.
                            if(!msocketClient.isClosed()){
                                msocketClient.close();
                                if (null != mInputStream) {
                                    mInputStream.close();
                                    mInputStream = null;
                                }
                                if (null != mOutputStream) {
                                    mOutputStream.close();
                                    mOutputStream = null;
                                }

                                mLastNetworkState = NetworkState.NETWORK_STATE_SERVER_DISCONNECT;
                                mConnectListener.OnConnectStatusCallBack(mLastNetworkState);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        mLastNetworkState = NetworkState.NETWORK_STATE_NULL;
                        mConnectListener.OnConnectStatusCallBack(mLastNetworkState);
                        Log.i("test", e.toString());
                    }
                    flog = false;
                }
            }
        };

        /**
         * Returns at once, and the write happens later on a ThreadPoolManager thread, so success
         * or failure arrives only through the listener. Nothing is queued before Connect has
         * created a socket.
         */
        public void SendString(final String strCommand)
        {
            if(msocketClient != null) {
                ThreadPoolManager.getInstance().addTask(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (msocketClient.isClosed() == false) {
                                // getBytes() uses the platform default charset, and the string is
                                // sent as given with no terminator added.
                                byte[] bValuare = strCommand.getBytes();
                                mOutputStream.write(bValuare);
                                mOutputStream.flush();
                                mLastNetworkState = NetworkState.NETWORK_STATE_TXD;
                                mConnectListener.OnConnectStatusCallBack(mLastNetworkState);
                            } else {
                                mLastNetworkState = NetworkState.NETWORK_STATE_NULL;
                                mConnectListener.OnConnectStatusCallBack(mLastNetworkState);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mLastNetworkState = NetworkState.NETWORK_STATE_NULL;
                            mConnectListener.OnConnectStatusCallBack(mLastNetworkState);
                            Log.i("test", e.toString());
                        }
                    }
                });
            }
        }

        /**
         * Returns whatever state was set last by any thread; a receive or queued send can change
         * it right after this call.
         */
        public NetworkState getLastNetworkState(){
            return mLastNetworkState;
        }


}
