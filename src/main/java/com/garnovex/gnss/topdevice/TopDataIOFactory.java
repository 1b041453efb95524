/*
 * Maps each link type to its data-link implementation. The demo link is a shared instance obtained
 * from getInstance, every other listed type gets a new object per call, and UNKNOWN yields null.
 */
package com.garnovex.gnss.topdevice;

import android.content.Context;

public class TopDataIOFactory {
    public enum DataLinkerType{
        WIFI,
        BLUETOOTH,
        SERIALPORT,
        LOCAL,
        CLOUD,
        DEMO,
        UNKNOWN
    }

    /**
     * 创建一个数据Link实例
     *
     * @param linkerType
     * @return 数据Link实例
     */
    static TopDataIOInterface CreateDataLiner(DataLinkerType linkerType, Context context) {
        switch (linkerType) {
            case SERIALPORT:
                return new SerialPortTopIO();
            case BLUETOOTH:
                return new BlueToothTopIO();
            case WIFI:
                return new TCPSocketTopIO();
            case LOCAL:
                // Only the local link takes the Context, which it uses to reach the location
                // service.
                return new LocalTopIO(context);
            case DEMO:
                return  DemoTopIO.getInstance();
            case CLOUD:
                return  new CloudServiceSocketTopIO();
            default:
                return null;
        }
    }
}
