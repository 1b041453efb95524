/*
 * Builds KeyBoardDialog instances from a layout resource: the layout is inflated into a
 * FrameLayout wrapper, an optional listener may adjust the inflated view and the dialog, and the
 * window is then sized to wrap its content and placed by the caller's gravity.
 */
package com.peldeno.utils;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.widget.KeyBoardDialog;

public class DialogFactory {

    public interface DialogViewInflatedListener {
        /**
         * 实现此双接口,可以设置适配Dialog布局的各项属性
         * @param view
         */
        void onViewInflated(View view, Dialog dialog);
    }

    /**
     * Dialog工厂方法类,根据布局生成Dialog
     * @param context
     * @param layoutResId
     * @param listener
     * @return
     */
    public static Dialog createDialog(Context context, @LayoutRes int layoutResId,
                                      DialogViewInflatedListener listener, int gravity) {
        Dialog dialog = new KeyBoardDialog(context, R.style.DialogBlackBgStyle);
        FrameLayout frameLayout = new FrameLayout(context);
        // Inflating with frameLayout as the parent but attachToRoot false applies the layout's own
        // layout_ parameters, and the view is then added by hand.
        View view = LayoutInflater.from(context).inflate(layoutResId, frameLayout, false);
        frameLayout.addView(view);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The listener runs before setContentView, so it can change the view and the dialog before
        // they are shown; null skips this step.
        if (listener != null) {
            listener.onViewInflated(view, dialog);
        }
        dialog.setContentView(frameLayout, params);
        configDialogWindow(dialog, gravity);//Dialog显示位置
        return dialog;
    }

    private static void configDialogWindow(Dialog dialog, int gravity) {

        Window dialogWindow = dialog.getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // Both dimensions wrap content, so the dialog is as large as the inflated layout.
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;// 宽度

        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;// 高度

        // The gravity is taken from the caller as is, for example Gravity.CENTER or
        // Gravity.BOTTOM.
        lp.gravity = gravity;
    }
}
