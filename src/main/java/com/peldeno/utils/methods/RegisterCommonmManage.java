/*
 * Keeps a context for registration checks. StartOnlineRegister takes the fourth dot-separated part
 * of Build.DISPLAY and the app's version name, and leaves either one null when it cannot be read.
 * IsOverRegister returns true for any context.
 */
package com.peldeno.utils.methods;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class RegisterCommonmManage {
    private Context mContext = null;
    protected boolean misShowingDialog = false;

    public RegisterCommonmManage(Context context) {
        this.mContext = context;
    }

    public void StartOnlineRegister() {
        PackageManager pm = mContext.getPackageManager();
        String porgramName = null;

        try {
            porgramName = Build.DISPLAY.split("\\.")[3];
        } catch (Exception e) {
        }
        // 获取版本号
        String versionCode = null;
        try {
            versionCode = pm.getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException eCode) {
        }
    }

    private void RegisterPrompt(Context context, String msg) {

    }

    public void CheckRegister(long updateUTCTime) {

    }

    public boolean IsOverRegister(Context context) {
        return true;
    }


    public void showRegisterToast() {
    }
}
