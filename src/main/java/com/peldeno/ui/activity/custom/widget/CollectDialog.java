/*
 * Wraps a modal dialog for a running point collection. Every cancel path goes through one Dialog
 * cancel listener, which calls the caller's OnCancelListener.
 */
package com.peldeno.ui.activity.custom.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.peldeno.custombasicui.R;

/**
 * Modal dialog shown while the instrument collects a point. Its cancel button and the Back key
 * tell the listener to stop the collection.
 */
public class CollectDialog extends Dialog {

    public interface OnCancelListener {
        void onCancel();
    }

    private OnCancelListener listener;

    public CollectDialog(Context context, OnCancelListener listener) {
        super(context, R.style.DialogBlackBgStyle);
        this.listener = listener;
        setContentView(R.layout.skin_dialog_collect);
        // Touching outside would otherwise cancel the dialog as well; turning this off means only
        // the button and Back can stop a collection.
        setCanceledOnTouchOutside(false);
        findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses cancel() rather than dismiss(), so the cancel listener below fires just as
                // it does for Back.
                cancel();
            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (CollectDialog.this.listener != null) {
                    CollectDialog.this.listener.onCancel();
                }
            }
        });
    }
}
