/*
 * Relays correction data between a cloud caster reached over a socket and the receiver device.
 * getInstance builds the shared manager and its socket client together and wires the socket
 * callbacks. setUserMessage has to run before connnect, because the request header it stores in
 * the static string is what gets sent once the connection succeeds. Socket bytes go to the device
 * when cloud sending is on, and after the caster answers "ICY 200 OK" the device's output is
 * streamed back over the socket.
 */
package com.garnovex.gnss.network;

import android.util.Base64;
import android.util.Log;

import com.garnovex.gnss.customs.ProgramConfigGNSS;
import com.garnovex.gnss.devicepar.DeviceParManage;
import com.garnovex.gnss.topdevice.ReceiverListener;
import com.garnovex.gnss.topdevice.TopDeviceManage;

public class CloudRtkClientManage {
    static CloudRtkClientManage mClientRTKManage = null;
    static CloudRtkSocketClientManage mSocketClientManage = null;
    private static  String mstrSicCommand = "";
    private boolean mbstatues = false;
    private boolean mbCloudSendDevice = false;
    public static CloudRtkClientManage getInstance(){
        // If either reference is null, both are rebuilt. So after close() clears the socket
        // client, the next call creates a fresh manager and registers its listener again.
        if(null == mClientRTKManage || mSocketClientManage == null){
            mClientRTKManage = new CloudRtkClientManage();
            mSocketClientManage = new CloudRtkSocketClientManage();
            mClientRTKManage.regListener();
        }
        return mClientRTKManage;
    }

    /**
     * Runs Connect on a separate thread, which connnect starts.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if(mSocketClientManage != null){
                mSocketClientManage.Connect();
            }

        }
    };

    private void regListener()
    {
        // The config value is read once, at registration; SetCloudSendDevice can replace it later.
        mbCloudSendDevice = ProgramConfigGNSS.GetInstance(null).IsCloudSendDevice();
        if(mSocketClientManage != null){
        mSocketClientManage.RegSocketConnectListener(new SocketConnectListener() {
            @Override
            public void OnReceiverCallBack(int len, byte[] byValue) {
                // The text is decoded only to search for the caster reply; the device still
                // receives the raw bytes unchanged.
                String strValue = new String(byValue, 0, len);

                if(mbCloudSendDevice){
                    Log.i("Show", strValue);
                    TopDeviceManage.GetInstance(null).SendCommand(len, byValue);
                }

                // Every reply chunk containing this text registers another receiver listener,
                // which sends device output to the socket as strings.
                if(strValue.contains("ICY 200 OK")){

                    TopDeviceManage.GetInstance(null).RegReceiverListener(new ReceiverListener() {
                        @Override
                        public void OnReceiverCallBack(int len, byte[] byValue) {
                            String strValue = new String(byValue, 0, len);
                            if(mSocketClientManage != null) {
                                mSocketClientManage.SendString(strValue);
                            }
                        }
                    });
                }

            }

            @Override
            public void OnConnectStatusCallBack(NetworkState statue) {
                switch (statue)
                {
                    // The NULL state triggers an immediate reconnect attempt.
                    case NETWORK_STATE_NULL:
                        mbstatues = false;
                        if(mSocketClientManage != null){
                        mSocketClientManage.Connect();
                        }
                        break;
                    case NETWORK_STATE_DISCONNECT_SUCCEED:
                        mbstatues = false;
                        break;
                    case NETWORK_STATE_CONNECT_FAILLD:
                        mbstatues = false;
                        break;
                    case NETWORK_STATE_CONNECT_SUCCEED:
                        if(mSocketClientManage != null){
                            // This sends the stored header. If setUserMessage never ran, or
                            // returned early, the string sent is empty.
                            mSocketClientManage.SendString(mstrSicCommand);
                        }
                        mbstatues = true;
                        break;
                    case NETWORK_STATE_TXD:
                        mbstatues = true;
                        break;
                    case NETWORK_STATE_RXD:
                        mbstatues = true;
                        break;
                    case NETWORK_STATE_SERVER_DISCONNECT:
                        mbstatues = false;
                }
            }
        });
        }
    }

    public CloudRtkClientManage(){
    }

    public void SetCloudSendDevice(Boolean b){
        mbCloudSendDevice = b;
    }

    public void setUserMessage(String strUser, String strPassword){
        // With no current equipment the method returns early, so the earlier header is kept.
        if( DeviceParManage.GetInstance().GetCurrentEquipment().isEmpty()) {
            return;
        }

        // For user "u" and password "p", this encodes "u:p" as unwrapped Base64 for the Basic
        // authorization line.
        String base64 = strUser + ":" + strPassword;  //需要转换的字符串
        base64 = Base64.encodeToString(base64.getBytes(), Base64.NO_WRAP);//转换字符串
        mstrSicCommand = "GET / HTTP/1.1\r\nAccept: */*\r\nUser-Agent: NTRIP " + DeviceParManage.GetInstance().GetCurrentEquipment()+"\r\n" +
                "Authorization: Basic "+base64+"\r\n\r\n";
    }

    public void connnect(){
        if(null != mSocketClientManage) {
            // The host and port are set again before every connection attempt.
            mSocketClientManage.setNetworkParameter("203.0.113.10", 3000);
        }

        new Thread(mRunnable).start();
    }

    public void close(){
        Thread.interrupted();
        if(null != mSocketClientManage) {
            mSocketClientManage.Close();
            // Once this is cleared, connnect only starts a thread that does nothing until
            // getInstance rebuilds the client.
            mSocketClientManage = null;
        }
    }

    /**
     * Reports the last flag set by the callbacks: true after connecting or traffic, false after a
     * failure or disconnect.
     */
    public boolean getStatue(){
        return mbstatues;
    }

}
