package com.garnovex.gnss.topdevice;

/**
 * Connection state callbacks of a data link.
 */
public abstract class ConnectListener {

    public enum CommanderStatus {
        SUCCESS,
        FAIL
    }

    /**
     * Reports the result of a connect attempt; false means the attempt failed.
     */
    public abstract void OnConnectStatusCallBack(boolean bSuccess);

    public abstract void OnDisConnectCallBack();
}
