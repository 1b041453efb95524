package com.garnovex.gnss.topdevice;

/**
 * Common contract for every data link: choose a device, connect, then exchange bytes through the
 * registered listeners.
 */
public abstract class TopDataIOInterface {
    /**
     * 选择要连接的通讯设备；
     * @param selectedDeviceItem 获取的设备列表的序号
     * @return 是否成功
     */
    public abstract boolean SetSelectedDevice(int selectedDeviceItem);
    /**
     * 选择要连接的通讯设备；
     * @param selectedDeviceName 设备名称
     * @return 是否成功
     */
    public abstract boolean SetSelectedDevice(String selectedDeviceName);
    /**
     * 获取可用的设备列表
     * @return 返回可以设备列表
     */
    public abstract String[] GetAvailableDevices();

    /**
     * 获取设置通讯的类型
     * @return 类型
     */
    public abstract TopDataIOFactory.DataLinkerType GetDataLinkerType();
    /**
     * 获取选择的设备在列表中的序号
     * @return 序号；未选择返回：-1
     */
    public abstract int GetSelectedDeviceItem();
    /**
     * 获取选择的设备名称
     * @return 设备名称；未选择返回：null
     */
    public abstract String GetSelectedDeviceName();


    /**
     * 连接通讯设备
     */
    public abstract void Connect();

    /**
     * 断开通讯连接
     */
    public abstract void DisConnect();

    //注册连接状态监听
    public abstract void RegConnectListener(ConnectListener cnoconnectListener);
    //注册数据接收监听
    public abstract void RegIOListener(TopDataIOListener ioListener);
    //注销数据接收监听
    public abstract void UnRegIOListener();
    /**
     * 向设备发送字符串
     * 当连接失败是，接收返回：false；成功发送数据返回：true
     * @param nLength:发送数据的长度
     * @param sendData： 发送的数据
     * @return 是否成功
     */
    public abstract boolean SendData(int nLength/*发送数据长度*/, byte[] sendData);
}
