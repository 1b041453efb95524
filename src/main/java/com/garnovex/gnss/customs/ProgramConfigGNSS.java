package com.garnovex.gnss.customs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * GNSS preferences of the program: the NTRIP caster the handset logs in to, whether it connects by
 * itself, the receiver's data link, tilt compensation and the cloud sign-in values. Created by the
 * first GetInstance call with a context; until then GetInstance(null) returns null.
 */
public class ProgramConfigGNSS {
    private static ProgramConfigGNSS mProgramConfigGNSS = null;
    private SharedPreferences mPreferences;

    public static ProgramConfigGNSS GetInstance(Context pContext) {
        // Once the instance exists, the outer check skips the lock. A null context cannot create
        // it, so the call returns the current value, which is null before the first call with a
        // context.
        if (mProgramConfigGNSS == null && pContext != null) {
            synchronized (ProgramConfigGNSS.class) {
                if (mProgramConfigGNSS == null) {
                    mProgramConfigGNSS = new ProgramConfigGNSS(pContext);
                }
            }
        }
        return mProgramConfigGNSS;
    }

    private ProgramConfigGNSS(Context pContext) {
        // The application context is used so the singleton does not hold an Activity. MODE_PRIVATE
        // limits the file to this app.
        mPreferences = pContext.getApplicationContext().getSharedPreferences("ProgramConfigGNSS", Context.MODE_PRIVATE);
    }

    public String GetNTRIPParaIP() {
        // An empty string means no caster address has been saved yet.
        return mPreferences.getString("NTRIP_IP", "");
    }

    public int GetNTRIPParaPort() {
        // 2101 is the usual NTRIP port and applies until a port is saved.
        return mPreferences.getInt("NTRIP_Port", 2101);
    }

    public String GetNTRIPParaUserName() {
        return mPreferences.getString("NTRIP_UserName", "");
    }

    public String GetNTRIPParaPassword() {
        return mPreferences.getString("NTRIP_Password", "");
    }

    public String GetNTRIPParaMountPoint() {
        return mPreferences.getString("NTRIP_MountPoint", "");
    }

    public void SetNTRIPPara(String strIP, Integer nPort, String strUserName, String strPassword, String strMountPoint) {
        // putInt unboxes nPort, so a null nPort throws NullPointerException. commit writes
        // synchronously, and its result is ignored.
        mPreferences.edit().putString("NTRIP_IP", strIP).putInt("NTRIP_Port", nPort)
                .putString("NTRIP_UserName", strUserName).putString("NTRIP_Password", strPassword)
                .putString("NTRIP_MountPoint", strMountPoint).commit();
    }

    public boolean IsNTRIPAutoConnect() {
        return mPreferences.getBoolean("NTRIP_AutoConnect", false);
    }

    public void SetNTRIPAutoConnect(boolean bAutoConnect) {
        // commit blocks until the value is written, so a read right after sees it.
        mPreferences.edit().putBoolean("NTRIP_AutoConnect", bAutoConnect).commit();
    }

    /**
     * The receiver's data link as the SIC commands name it; Bluetooth is kept as "EXT".
     */
    public String GetCurDataLink() {
        return mPreferences.getString("CurDataLink", "EXT");
    }

    public void SetCurDataLink(String strDataLink) {
        mPreferences.edit().putString("CurDataLink", strDataLink).commit();
    }

    public boolean IsUseAcclivitousEqualize() {
        return mPreferences.getBoolean("UseAcclivitousEqualize", false);
    }

    public boolean IsCloudSendDevice() {
        return mPreferences.getBoolean("CloudSendDevice", false);
    }

    public String getDevicesName() {
        return mPreferences.getString("DevicesName", "");
    }

    public String getToken() {
        return mPreferences.getString("Token", "");
    }

    public String getLoginUser() {
        return mPreferences.getString("LoginUser", "");
    }
}
