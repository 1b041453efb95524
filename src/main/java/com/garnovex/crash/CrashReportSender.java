/*
 * Installs itself as the default uncaught-exception handler; on a crash it builds a JSON report of
 * app name, package version, OS release with device model, and the exception message with its
 * stack frames. The report goes to a timestamped text file on external storage, then the exception
 * is passed to the previously installed handler, two cleanup methods are invoked reflectively on
 * the context, and the process is killed. getInstance and then init must run before the first
 * crash for any of this to happen.
 */
package com.garnovex.crash;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.project.ProjectManage;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 崩溃日志记录
 *
 */
public class CrashReportSender implements
        Thread.UncaughtExceptionHandler {
    /**
     * Created lazily by getInstance without synchronization; init writes its context into this
     * instance.
     */
    private static CrashReportSender INSTANCE;
    private static final String TAG = "crash";
    private Thread.UncaughtExceptionHandler mDefaultHandler; // 系统默认的UncaughtException处理类
    /**
     * Null until init; while null, handleException returns false and nothing is written.
     */
    private Context mContext;
    /**
     * Second-resolution timestamp for file names, so two crashes in the same second get the same
     * name.
     */
    private DateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");

    public static CrashReportSender getInstance() {
        if (INSTANCE == null)
            INSTANCE = new CrashReportSender();
        return INSTANCE;
    }

    /**
     * The handler found here is kept so crashes are still passed on to it after this one takes
     * over.
     */
    public void init(Context context) {
        INSTANCE.mContext = context;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();// 获取系统默认的UncaughtException处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        // The report is written before the previous handler runs, so it is saved even if that
        // handler ends the process.
        handleException(e);
        if (mDefaultHandler != null)
            mDefaultHandler.uncaughtException(thread, e);
        finishAllActivity();
        resetDevice();
        android.os.Process.killProcess(android.os.Process.myPid());
        Log.e(TAG,"uncaughtException: end");
    }

    private void finishAllActivity() {
        try {
            // Looked up on a fixed application class by name and invoked with mContext as
            // receiver, so the context given to init must be of that class; any failure is only
            // logged.
            Class.forName("com.peldeno.config.CustomApplication")
                    .getMethod("finishAllActivity").invoke(mContext);
        } catch (Exception e) {
            Log.e(TAG, "finishAllActivity: " + e.toString());
        }
    }

    private void resetDevice() {
        try {
            Class.forName("com.peldeno.config.CustomApplication")
                    .getMethod("resetDevice").invoke(mContext);
        } catch (Exception e) {
            Log.e(TAG, "resetDevice: " + e.toString());
        }
    }

    private void forceStopSelf() {
        try {
            ActivityManager activityManager =
                    (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.class.
                    getMethod("forceStopPackage", String.class).
                    invoke(activityManager, mContext.getPackageName());
            Log.e(TAG, "forceStopSelf: ok");
        } catch (Exception e) {
            Log.e(TAG, "forceStopSelf: " + e.toString());
        }
    }

    /**
     * Returns true once a report is built, even if saving failed, since save2File only logs its
     * errors.
     */
    public boolean handleException(Throwable ex) {
        if (ex == null || mContext == null)
            return false;
        String report = getCrashReport(mContext, ex);
        save2File(report);
        return true;
    }

    @SuppressLint("SimpleDateFormat")
    private void save2File(String crashReport) {
        // Nothing is written unless external storage is mounted and writable.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED))
            return;
        // Preferred location: a Log folder under the software directory at the root of external
        // storage.
        String path = Environment.getExternalStorageDirectory().toString()
                + File.separator+ProjectManage.strSoftwareDirectoryName+File.separator+"Log";
        try {
            String date = formatter.format(new Date());
            String name = "CRS_" + date + ".txt";
            // App-specific "logs" folder used as fallback; if getExternalFilesDir returns null,
            // getAbsoluteFile throws and the outer catch only logs it.
            File crashDir = mContext.getExternalFilesDir("logs");
            File absoluteFile = crashDir.getAbsoluteFile();
            File file;
            if (!TextUtils.isEmpty(path)) {
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                file = new File(path + File.separator + name);
            } else {
                file = new File(absoluteFile + File.separator + name);
            }

            boolean created;
            // createNewFile returns false when the file exists and throws when the folder cannot
            // be written; both switch to the fallback folder, e.g. a second crash in the same
            // second.
            try {
                created = file.createNewFile();
            } catch (Exception createError) {
                created = false;
            }
            if (!created) {
                file = new File(absoluteFile + File.separator + name);
            }
            FileOutputStream stream = new FileOutputStream(file);
            // getBytes uses the platform default charset.
            stream.write(crashReport.getBytes());
            stream.close();
        } catch (Exception e) {
            Log.i("Show", "save2File error:" + e.getMessage());
        }
    }

    /**
     * Builds the report with the version as "versionName(versionCode)" and the OS as
     * "release(model)", then serializes it with Gson.
     */
    private String getCrashReport(Context context, Throwable ex) {
        CrashReportEntity crashReport = new CrashReportEntity();
        PackageInfo pinfo = getPackageInfo(context);
        StringBuffer res = new StringBuffer();
        crashReport.setAPP(ControlDataSourceGlobalUtil.app_name);
        crashReport.setVersion(pinfo.versionName + "(" + pinfo.versionCode
                + ")");
        crashReport.setAndroid(Build.VERSION.RELEASE + "(" + Build.MODEL + ")");
        // A null message appends the text "null"; only this throwable's own frames are listed,
        // each CRLF-terminated, with no causes.
        res.append(ex.getMessage() + "\r\n");
        StackTraceElement[] elements = ex.getStackTrace();
        for (int i = 0; i < elements.length; i++) {
            res.append(elements[i].toString() + "\r\n");
        }
        crashReport.setException(res.toString());
        return new Gson().toJson(crashReport);
    }

    private PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        // Never returns null: a missing package yields an empty PackageInfo, giving a version such
        // as "null(0)".
        return pi == null ? new PackageInfo() : pi;
    }

    /**
     * Its public field names become the JSON keys Gson writes: APP, Version, Android, Exception.
     */
    public static class CrashReportEntity {

        public String APP;

        public String Version;

        public String Android;

        public String Exception;

        public void setAPP(String APP) {
            this.APP = APP;
        }

        public void setVersion(String version) {
            this.Version = version;
        }

        public void setAndroid(String android) {
            this.Android = android;
        }

        public void setException(String exception) {
            this.Exception = exception;
        }

    }
}
