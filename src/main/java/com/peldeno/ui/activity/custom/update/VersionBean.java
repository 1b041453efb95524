/*
 * A process-wide singleton that keeps the offered update's version code, note, download address
 * and install path in a private SharedPreferences file. The values survive restarts and are shared
 * between the checking and downloading code.
 */
package com.peldeno.ui.activity.custom.update;

import android.content.Context;
import android.content.SharedPreferences;

public class VersionBean {
    private static VersionBean versionBean;

    private SharedPreferences mPreference = null;

    private VersionBean(Context context) {
        mPreference = context.getSharedPreferences("VersionBean", 0);
    }

    /**
     * Only the context from the first call opens the preferences, and the lock ensures concurrent
     * first calls create a single instance.
     */
    public static VersionBean getInstance(Context context) {
        synchronized (VersionBean.class) {
            if (versionBean == null) {
                versionBean = new VersionBean(context);
            }
            return versionBean;
        }
    }

    /* 升级IP */
    public String getDownloadIP() {
        return mPreference.getString("downloadIP", "");
    }

    public void setDownloadIP(String downloadIP) {
        // Each setter commits synchronously, so the value is on disk before the call returns.
        // Getters return an empty string when nothing was stored.
        mPreference.edit().putString("downloadIP", downloadIP).commit();
    }

    /* 升级说明 */
    public String getVersionNote() {
        return mPreference.getString("versionNote", "");
    }

    public void setVersionNote(String versionNote) {
        mPreference.edit().putString("versionNote", versionNote).commit();
    }

    public String getVersionCode() {
        return mPreference.getString("versionCode", "");
    }

    public void setVersionCode(String versionCode) {
        mPreference.edit().putString("versionCode", versionCode).commit();
    }

    public void setInstallPath(String path) {
        mPreference.edit().putString("installPath", path).commit();
    }

    public String getInstallPath() {
        return mPreference.getString("installPath", "");
    }


}
