package com.umeng.message.proguard;

import android.content.Context;

/**
 * Push service stand-in: the service's statistics of message pulls. Nothing is reported to a
 * server; each event is logged.
 */
public class MessageStats {
    private static final String TAG = "MessageStats";

    public static void onErrorCode(Context context, String code) {
        MessageLog.d(TAG, "error code " + code, null);
    }

    public static void onParseError(Context context, String response) {
        MessageLog.d(TAG, "parse error " + response, null);
    }

    public static void onManyMessages(Context context) {
        MessageLog.d(TAG, "many messages", null);
    }
}
