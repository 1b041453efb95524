/*
 * Defines the events the main screen listens for. They cover device connection and disconnection,
 * the current equipment, positioning mode and data link, GNSS solution, network and signal state,
 * upload start, progress and end, reset, registration prompts and expiry, and a board-code
 * refresh. MainUINotify posts several of these on the default EventBus. Classes with no fields act
 * as pure signals, where receiving the class is the whole message. Most string-carrying classes
 * initialize the field with new String() and then overwrite it in the constructor, so their
 * getters return exactly what was passed.
 */
package com.garnovex.gnss.glue;

public class MainUIEvent {

    //刷新界面序列号信息
    public static class refrashBoardCode{
        String code;

        public refrashBoardCode(String code){
            this.code = code;
        }
        public String getCode(){  return code; }
    }

    //通知界面更新
    public static class  DeviceInfo {
        boolean is_end;
        public  DeviceInfo (boolean is_end){
            this.is_end = is_end;
        }
        public  boolean getInfo(){return  is_end;}
    };

    //通知界面更新
    public static class  DeviceReset {
        boolean is_end;
        public  DeviceReset (boolean is_end){
            this.is_end = is_end;
        }
        public  boolean isReset(){return  is_end;}
    };

    public static class  DeviceUploadProgress {
        int progress;
        String mes;
        /**
         * progress is an int and mes a string, both stored as passed. Nothing here limits progress
         * to a range.
         */
        public  DeviceUploadProgress (int progress,String mes){
            this.progress = progress;
            this.mes = mes;
        }
        public int getProgress(){return progress;}
        public String getMes(){return mes;}
    };


    /**
     * 设备上传文件结束事件
     */
    public static class  DeviceUploadEnd {
        boolean is_end;
        public  DeviceUploadEnd (boolean is_end){
            this.is_end = is_end;
        }
        public  boolean getIsEnd(){return  is_end;}
    };
    /**
     *设备上传文件开始事件
     */
    public static class  DeviceUploadStart {
        boolean is_success;
        public  DeviceUploadStart (boolean is_success){
            this.is_success = is_success;
        }
        public  boolean getIsSuccess(){return  is_success;}
    };



    /**
     * A field-less signal posted by eventAppRegisterOverDate. Receiving it is the whole message.
     */
    public static class AppRegisterOverDate{}

    public static class  RegisterPromptEvent{
        String prompt = new String();
        public RegisterPromptEvent(String prompt){
            this.prompt = prompt;
        }
        public String getPrompt(){
            return prompt;
        }
    }

    public static class OpenGpsSettingEvent{

    }

    /**
     * This empty class is different from GlobalEvent.TestProviderLocationExceptionEvent.
     * MainUINotify posts this one, so a subscriber must use this class to receive it.
     */
    public static class TestProviderLocationExceptionEvent{

    }
    //网络信号状态
    public static class SignalStateEvent{
        String state = new String();
        public SignalStateEvent(String state){
            this.state = state;
        }

        public String getState() {
            return state;
        }
    }


    public static class  NetWorkStateEvent{
        String state = new String();
        public  NetWorkStateEvent(String state){
            this.state = state;
        }

        public String getState() {
            return state;
        }
    }

    public static class RTKExpireDateEvent{
        String RTKExpireDate = new String();

        public RTKExpireDateEvent(String RTKExpireDate){
            this.RTKExpireDate = RTKExpireDate;
        }
        public String getRTKExpireDate() {
            return RTKExpireDate;
        }
    }

    public static class GnssSolutionStateEvent{
        String state = new String();
        public  GnssSolutionStateEvent(String state){
            this.state = state;
        }

        public String getState() {
            return state;
        }
    }

    /**
     * 当前设备数据链
     */
    public static class DeviceCurDataLinkEvent{
        String name = new String();
        boolean is_success;
        public DeviceCurDataLinkEvent (boolean is_success,String name){
            this.is_success = is_success;
            this.name = name;
        }
        public boolean getIsSuccess(){
            return is_success;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * 当前设备定位模式
     */
    public static class DeviceCurSysModeEvent{
        String name = new String();
        boolean is_success;
        public DeviceCurSysModeEvent (boolean is_success,String name){
            this.is_success = is_success;
            this.name = name;
        }
        public boolean getIsSuccess(){
            return is_success;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * 当前设备
     */
    public static class DeviceCurEquipmentEvent{
        String name = new String();
        boolean is_success;
        public DeviceCurEquipmentEvent (boolean is_success,String name){
            this.is_success = is_success;
            this.name = name;
        }
        public boolean getIsSuccess(){
            return is_success;
        }
        public String getName() {
            return name;
        }
    }
    public static class  DeviceConnectResultStatus{
        boolean is_success;

        String version = new String();
        /**
         * is_success and version are independent, so the constructor accepts any pairing,
         * including a version string alongside a false flag.
         */
        public  DeviceConnectResultStatus(boolean is_success,String version){
            this.is_success = is_success;
            this.version = version;
        }
        public boolean getIsConnectSuccess(){return is_success;}
        public String getConnectVersion() {return version;}
    }
//主动断开GPS,
//被动断开GPS
    public static class  DeviceDisConnectResultStatus{
        /**
         * The false initializer is always replaced by the constructor argument.
         * getDeviceDisConnectResultStatus returns the flag exactly as passed, telling apart the
         * two disconnect cases named above.
         */
        boolean mbInitiative = false;
        public  DeviceDisConnectResultStatus(boolean mbInitiative){
            this.mbInitiative = mbInitiative;
        }
        public boolean getDeviceDisConnectResultStatus(){return mbInitiative;}
    }
}
