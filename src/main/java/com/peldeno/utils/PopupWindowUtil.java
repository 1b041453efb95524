/*
 * Inflates a layout into a wrap-content PopupWindow that takes touches and focus and closes on a
 * touch outside it. It measures the content, then passes the view and window to an optional
 * listener before returning the window. The measured size is kept in static fields read through
 * getPopupWidth and getPopupHeight.
 */
package com.peldeno.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class PopupWindowUtil {
    /**
     * Shared across all windows: each createWindow overwrites them, and both are 0 before the
     * first call.
     */
    private static int popupWidth, popupHeight;

    public static PopupWindow createWindow(Context context, @LayoutRes int layout, final OnViewInflatedListener listener) {
        View contentView = LayoutInflater.from(context).inflate(layout, null);
        PopupWindow window = new PopupWindow(contentView);

        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置此参数获得焦点，否则无法点击
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        window.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        window.update();

        window.getContentView().setFocusableInTouchMode(true);
        window.getContentView().setFocusable(true);
        // A measure spec of 0 means UNSPECIFIED with size 0, so the content reports its natural
        // size.
        contentView.measure(0,0);
        popupHeight = contentView.getMeasuredHeight();
        popupWidth =contentView.getMeasuredWidth();

        // Called after measuring, so the listener can already read the stored size.
        if (listener != null) {
            listener.onViewInflated(contentView, window);
        }

        return window;
    }

    public interface OnViewInflatedListener {

        void onViewInflated(View contentView, PopupWindow popupWindow);

    }

    public static int getPopupWidth() {
        return popupWidth;
    }

    public static int getPopupHeight() {
        return popupHeight;
    }
}
