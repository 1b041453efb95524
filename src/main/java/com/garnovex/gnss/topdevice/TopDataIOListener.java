package com.garnovex.gnss.topdevice;

/**
 * The data array may be reused by the caller, so keep a copy of the first nByteLen bytes if they
 * are needed later.
 */
public abstract class TopDataIOListener {

    /**
     * 接收到数据时回调
     * @param data  数据源
     */
    public abstract void OnIOCallBack(int nByteLen, byte[] data);
}
