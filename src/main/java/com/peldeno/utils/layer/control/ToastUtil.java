/*
 * Keeps one shared Toast, so each new message replaces the one on screen instead of queuing behind
 * it.
 */
package com.peldeno.utils.layer.control;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

public class ToastUtil {
    private static Toast toast;

    public static void showToast(Context context, String msg, int duration){
        if(toast==null){
            // The first call fixes the toast's context and duration; later calls only change the
            // text, so their duration argument has no effect.
            toast =Toast.makeText(context,msg,duration);
        }else{
            toast.setText(msg);
        }
        toast.show();
    }

    public static void showToast(Context context, String msg) {
        if (toast == null) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    public static void showToast(Context context, @StringRes int stringRes) {
        if (toast == null) {
            toast = Toast.makeText(context, stringRes, Toast.LENGTH_SHORT);
        } else {
            toast.setText(stringRes);
        }
        toast.show();
    }

    /**
     * Hides the toast on screen but keeps the instance, so the next call reuses it.
     */
    public static void cancle() {
        if (toast != null) {
            toast.cancel();
        }
    }
}
