package com.garnovex.gnss.topdevice;

/**
 * Callback for raw bytes from a receiver; only the first nByteLen bytes of data are valid.
 */
public abstract class ReceiverListener {

    /**
     * 接收到数据时回调
     * @param data  数据源
     */
    public abstract void OnReceiverCallBack(int nByteLen, byte[] data);
}
