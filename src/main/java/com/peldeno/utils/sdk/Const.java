/*
 * Holds the string constants shared by the code that sends broadcasts to the GNSS service and the
 * code that receives them: action names, keys of Intent extras, device status values and
 * ready-made SIC GET commands. Each SIC command ends in "\r\n" and can be passed as is to
 * GnssControlManager.requestCommand.
 */
package com.peldeno.utils.sdk;

public class Const {
    //发送广播到GNSS设备 控制指令 一般是SIC语句
    public static final String action_command = "com.garnovex.gnss.command";
    //接收到原始数据的广播，正确的处理是走解析的步骤
    public static final String action_gnss_raw = "com.garnovex.gnss.broadcast";
    //接收连接状态的广播
    public static final String action_gnss_gnss_statue = "com.garnovex.gnss.statue";
    //开启连接
    public static final String action_open = "com.garnovex.gnss.open";
    //关闭连接
    public static final String action_close = "com.garnovex.gnss.close";
    //请求当前连接状态的广播
    public static final String actiong_current_gnss_statue = "request_gnss_statue";
    //接收到的广播的参数，当前数据的字节数组
    public static final String strExtra = "rawData";
    //接收到的广播的参数，当前连接的状态
    public static final String strStatue = "statue";
    //广播的参数，当前连接数据
    public static final String strParmas = "parmas";
    //设置CORS参数的广播
    public static final String action_setting_cors_parmas = "setting_cors_parmas";
    //请求自动连接网络差分的广播
    public static final String action_cors_auto_connect = "cors_auto_connect";
    //CORS连接状态的广播，值为true或false
    public static final String action_cors_connect_statue = "cors_connect_statue";
    //CORS用户登录状态的广播，值为true或false
    public static final String action_cors_user_login = "cors_user_login";
    //CORS断开状态的广播，值为true或false
    public static final String action_cors_disconnect_statue = "cors_disconnect_statue";
    //CORS挂载点获取状态的广播，值为true或false
    public static final String action_cors_mountpoint_statue = "cors_mountPoint_statue";
    //CORS挂载点源表数据的参数
    public static final String cors_mountpoint_success = "cors_mountPoint_success";
    /**
     * These three actions have no extras defined for them here. GnssControlManager.requestControl
     * sends a broadcast with only an action, so a caller can pass one of them to it.
     */
    public static final String action_cors_connect = "cors_connect";
    public static final String action_cors_disconnect = "cors_disconnect";
    public static final String action_cors_mountpoint = "cors_mountPoint";
    //GNSS连接成功的状态值
    public static final String const_success = "GNSS_CONNECT_SUCCESS";
    //GNSS断开的状态值
    public static final String const_false = "GNSS_DISCONNECT";
    //获取当前连接数据链的状态的命令
    public static final String sic_command_datalink = "#SIC,,GET,DEVICE.CUR_DATALINK\r\n";
    //获取当前可用协议
    public static final String sic_command_uhf_avai_protocol = "#SIC,,GET,UHF.AVAILABLE_PROTOCOL\r\n";
    //获取当前功率
    public static final String sic_command_uhf_power = "#SIC,,GET,UHF.POWER\r\n";
    //获取当前数传波特率
    public static final String sic_command_uhf_baudrate = "#SIC,,GET,UHF.BAUDRATE.AIR\r\n";
    //获取当前数传通道
    public static final String sic_command_uhf_channel = "#SIC,,GET,UHF.CUR_CHANNEL\r\n";
    //设置UHF参数的广播
    public static final String action_uhf_control = "uhf_setting";
    //获取当前协议
    public static final String sic_command_uhf_protocol = "#SIC,,GET,UHF.PROTOCOL\r\n";
    //获取截止高度角
    public static final String sic_command_maskangle = "#SIC,,GET,GNSS.CUTANGLE\r\n";
    //改变发送GGA的频率
    public static final String action_change_gga_fre = "change_gga_fre";
    /**
     * Key of the extra that holds the SIC command text in action_command broadcasts;
     * requestCommand, switchDataLink and every setUhf method in GnssControlManager put their
     * command under it.
     */
    public static final String extral_string_command = "data_command";
}
