/*
 * Schedules and cancels one-shot alarms through AlarmManager, each firing a broadcast Intent that
 * carries only the given action.
 */
package com.peldeno.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * One-shot alarms that broadcast an action.
 */
public class AlarmUtil {

    public static void setAlarm(Context context, int type, long triggerAtMillis, String action) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(type, triggerAtMillis, pendingIntent(context, action));
    }

    public static void cancelAlarm(Context context, String action) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent(context, action));
    }

    private static PendingIntent pendingIntent(Context context, String action) {
        // Request code 0 and an action-only Intent make every call for one action yield a matching
        // PendingIntent, so a new alarm replaces the previous one and cancel finds it.
        return PendingIntent.getBroadcast(context, 0, new Intent(action), PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
