package com.garnovex.gnss.network;

/**
 * Callbacks of a client socket: received bytes (only the first len bytes are valid) and state
 * changes.
 */
public abstract class SocketConnectListener {

    public abstract void OnReceiverCallBack(int len, byte[] byValue);

    public abstract void OnConnectStatusCallBack(NetworkState statue);
}
