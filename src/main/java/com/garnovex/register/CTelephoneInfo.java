/*
 * Collects device identifiers from TelephonyManager into a shared singleton. setCTelephoneInfo
 * reads the MEID through getDeviceId, then reads the IMEIs for slots 0 and 1 by reflection, and
 * the getters return whatever the last call stored. Reflection failures come out as
 * GeminiMethodNotFoundException, which setCTelephoneInfo uses to switch to a second method name.
 * getInstance must have supplied a Context before setCTelephoneInfo runs.
 */
package com.garnovex.register;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

public class CTelephoneInfo {
    private static CTelephoneInfo CTelephoneInfo = null;
    /**
     * Replaced on every getInstance call, so setCTelephoneInfo uses the Context of the latest
     * caller.
     */
    private static Context mContext = null;
    private static final String TAG = "CTelephoneInfo";

    /**
     * Only imeiSIM1 starts as an empty string; imeiSIM2 and meidSIM stay null until
     * setCTelephoneInfo runs.
     */
    private String imeiSIM1;
    private String imeiSIM2;
    private String meidSIM;

    private static class GeminiMethodNotFoundException extends Exception {

        private static final long serialVersionUID = -3241033488141442594L;


        public GeminiMethodNotFoundException(String info) {
            super(info);
        }
    }

    private CTelephoneInfo() {
        imeiSIM1 = "";
    }

    public synchronized static CTelephoneInfo getInstance(Context context) {
        if (CTelephoneInfo == null) {
            CTelephoneInfo = new CTelephoneInfo();
        }
        mContext = context;
        return CTelephoneInfo;
    }

    public String getImeiSIM1() {
        return imeiSIM1;
    }

    public String getImeiSIM2() {
        return imeiSIM2;
    }

    public String getMeidSIMSIM2() {
        return meidSIM;
    }

    public void setCTelephoneInfo() {
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        CTelephoneInfo.meidSIM = telephonyManager.getDeviceId();//获取MEID
        CTelephoneInfo.imeiSIM1 = "";
        CTelephoneInfo.imeiSIM2 = "";

        try {
            // If getImei fails for either slot, both slots are retried with getDeviceId, which
            // overwrites any slot-0 value already read.
            CTelephoneInfo.imeiSIM1 = CTelephoneInfo.getOperatorBySlot(mContext, "getImei", 0);
            CTelephoneInfo.imeiSIM2 = CTelephoneInfo.getOperatorBySlot(mContext, "getImei", 1);
        } catch (GeminiMethodNotFoundException e) {
            e.printStackTrace();
            // fall back to the per-slot getDeviceId method
            try {
                CTelephoneInfo.imeiSIM1 = CTelephoneInfo.getOperatorBySlot(mContext, "getDeviceId", 0);
                CTelephoneInfo.imeiSIM2 = CTelephoneInfo.getOperatorBySlot(mContext, "getDeviceId", 1);
            } catch (GeminiMethodNotFoundException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Looks up predictedMethodName(int) on the runtime class of the TelephonyManager and calls it
     * with slotID. A null result gives null, and any failure in the lookup or the call becomes
     * GeminiMethodNotFoundException carrying the method name.
     */
    private static String getOperatorBySlot(Context context, String predictedMethodName, int slotID) throws GeminiMethodNotFoundException {
        String inumeric = null;
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        try {
            Class<?> telephonyClass = null;
            telephonyClass = Class.forName(telephony.getClass().getName());
            Method getSimID = telephonyClass.getMethod(predictedMethodName, int.class);
            Object ob_phone = getSimID.invoke(telephony, slotID);
            if (ob_phone != null) {
                inumeric = ob_phone.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new GeminiMethodNotFoundException(predictedMethodName);
        }
        return inumeric;
    }

    /**
     * Makes the same reflective call, but parses the result as an int and returns true only for
     * SIM_STATE_READY. A non-numeric result makes the parse throw, which is also reported as the
     * exception.
     */
    private static boolean getSIMStateBySlot(Context context, String predictedMethodName, int slotID) throws GeminiMethodNotFoundException {
        boolean isReady = false;
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        try {
            Class<?> telephonyClass = Class.forName(telephony.getClass().getName());
            Method getSimStateGemini = telephonyClass.getMethod(predictedMethodName, int.class);
            Object ob_phone = getSimStateGemini.invoke(telephony, slotID);

            if (ob_phone != null) {
                int simState = Integer.parseInt(ob_phone.toString());
                if (simState == TelephonyManager.SIM_STATE_READY) {
                    isReady = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new GeminiMethodNotFoundException(predictedMethodName);
        }

        return isReady;
    }

}
