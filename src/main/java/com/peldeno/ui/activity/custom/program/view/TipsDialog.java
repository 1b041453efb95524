/*
 * Shows a centred tips dialog with a title, a message and two buttons, and reports which button
 * was pressed. The constructor stores the texts and callback, then has DialogFactory build the
 * dialog with this object as its inflation listener. onViewInflated fills the two text views and
 * wires both buttons. Each button dismisses the dialog before calling its callback method.
 */
package com.peldeno.ui.activity.custom.program.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.utils.DialogFactory;

public class TipsDialog implements DialogFactory.DialogViewInflatedListener {
    private String tips;

    private String title;

    private Dialog dialog;

    private OnButtonClick onButtonClick;

    public TipsDialog(Context context, String title, String tips, OnButtonClick onButtonClick) {
        // The texts and callback are assigned before createDialog is called, so they are already
        // in place whenever onViewInflated reads them.
        this.tips = tips;
        this.title = title;
        this.onButtonClick = onButtonClick;
        dialog = DialogFactory.createDialog(context, R.layout.skin_dialog_tips, this, Gravity.CENTER);
        // Touching outside the dialog does not close it, so it only closes through a button or a
        // key listener the caller attaches.
        dialog.setCanceledOnTouchOutside(false);
    }

    public void show() {
        dialog.show();
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener listener) {
        dialog.setOnKeyListener(listener);
    }

    @Override
    public void onViewInflated(View view, final Dialog dialog) {
        ((TextView) view.findViewById(R.id.tvTips)).setText(tips);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(title);
        // The cancel button maps to onClickBtn1.
        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // The callback is optional: with a null OnButtonClick both buttons only dismiss
                // the dialog.
                if (onButtonClick != null)
                    onButtonClick.onClickBtn1();
            }
        });
        // The confirm button maps to onClickBnt2.
        view.findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onButtonClick != null)
                    onButtonClick.onClickBnt2();
            }
        });
    }

    public interface OnButtonClick {
        void onClickBtn1();
        void onClickBnt2();
    }

}
