package com.umeng.message.proguard;

import android.util.Log;

/**
 * Push service stand-in: the service's log, written to the Android log.
 */
public class MessageLog {
    public static void d(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
