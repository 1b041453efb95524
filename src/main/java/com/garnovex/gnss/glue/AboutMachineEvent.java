/*
 * Groups the payloads for the machine-information screen as static nested classes, each holding a
 * success flag and, for most, one or more values set once by its constructor and read back through
 * getters without change. AboutMachineNotify builds one of these per call and posts it on the
 * default EventBus. EventBus routes by class, so each nested class acts as its own channel even
 * where two share the same shape. The fields are package-private and not final, so only the
 * constructors and code in this package set them.
 */
package com.garnovex.gnss.glue;

public class AboutMachineEvent {
    //关于主机界面
    public static class DeviceGetOnlineRegisterEvent{
        boolean success;
        String strRegister;

        /**
         * Posted by eventGetOnlineRegister. Both arguments are stored as given, so getRegister
         * returns the caller's string exactly, null included.
         */
        public DeviceGetOnlineRegisterEvent(boolean success,String strRegister){
            this.success = success;
            this.strRegister = strRegister;
        }
        public boolean getStatus(){return success;}
        public String getRegister(){return strRegister;}
    }

    public static class DeviceStartRTKRecoverEvent{
        boolean success;

        public  DeviceStartRTKRecoverEvent(boolean success){
            this.success = success;
        }

        public boolean getStatus(){return success;}
    }

    /**
     * Posted by eventStartDiskFormat. The only payload is the outcome flag, so a subscriber learns
     * success or failure and nothing more.
     */
    public static class DeviceStartDiskFormateEvent{
        boolean success;
        public DeviceStartDiskFormateEvent(boolean success){
            this.success = success;
        }

        public boolean getStatus(){return success;}
    }

    //设备Register 获取事件
    public static class DeviceRegisterEvent {
        boolean success;
        String registerErrorInfo;

        /**
         * Posted by eventRegister with the caller's flag and text unchanged. The string reaches
         * subscribers through getRegisterErrorInfo rather than a getter named after the register.
         */
        public DeviceRegisterEvent(boolean success,String registerErrorInfo){
            this.success = success;
            this.registerErrorInfo = registerErrorInfo;
        }
        public String getRegisterErrorInfo(){return registerErrorInfo;}

        public boolean getStatus() {
            return success;
        }
    }
    //关于主机界面
    public static class DeviceStartSelfCheckEvent{
        boolean success;
        String selfCheck;

        public  DeviceStartSelfCheckEvent(boolean success,String selfCheck){
            this.success = success;
            this.selfCheck = selfCheck;
        }

        public String getSelfCheck(){    return selfCheck;}

        public boolean getStatus(){return success;}
    }
    //关于主机界面
    public static class DeviceCurLanguageEvent{
        boolean success;
        String curLanguage;

        public  DeviceCurLanguageEvent(boolean success,String curLanguage){
            this.success = success;
            this.curLanguage = curLanguage;
        }

        public String getCurLanguage(){    return curLanguage;}

        public boolean getStatus(){return success;}
    }
    //关于主机界面
    public static class DeviceVoiceEnableEvent{
        boolean success;
        boolean voiceEnable;

        public DeviceVoiceEnableEvent(boolean success,boolean voiceEnable){
            this.success = success;
            this.voiceEnable = voiceEnable;
        }

        public boolean getVoiceEnable(){    return voiceEnable;}

        public boolean getStatus(){return success;}
    }
    //关于主机界面
    public static class DeviceAboutInfoEvent{
        boolean success;
        double hostTemperature;
        double diskVolume;
        double diskTotalVolume;
        int powerFree;

        /**
         * The parameter order is temperature, powerFree, then the two disk values, which differs
         * from the field order above. For example, eventMachineInfo(41.5, 80, 12.0, 32.0) gives
         * getHostTemperature 41.5, getPowerFree 80, getDiskVolume 12.0 and getDiskTotalVolume
         * 32.0.
         */
        public  DeviceAboutInfoEvent(boolean success,double hostTemperature,int powerFree,double diskVolume,double diskTotalVolume){
            this.success = success;
            this.hostTemperature = hostTemperature;
            this.diskVolume = diskVolume;
            this.diskTotalVolume = diskTotalVolume;
            this.powerFree = powerFree;
        }
        public double getHostTemperature(){return hostTemperature;}
        public double getDiskVolume(){return diskVolume;}
        public double getDiskTotalVolume(){return diskTotalVolume;}
        public int getPowerFree(){return powerFree;}
        /**
         * When built through eventMachineInfo this is always true, because that method hard-codes
         * the flag.
         */
        public boolean getStatus(){return success;}
    }
}
