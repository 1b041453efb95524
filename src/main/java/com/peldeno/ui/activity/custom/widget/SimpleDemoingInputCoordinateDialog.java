/*
 * Collects an N, E and Z coordinate in a dialog whose three unit labels show the current distance
 * unit; the fields can be prefilled from an array. The constructor stores the title, defaults,
 * listener and an identifier, then builds the dialog through DialogFactory with this as the
 * callback. onViewInflated fills the views and wires the buttons. Confirming passes the three
 * strings and the unchanged identifier to the listener. Cancelling dismisses the dialog and
 * notifies the optional callback set through setCancleLister.
 */
package com.peldeno.ui.activity.custom.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.DialogFactory;

public class SimpleDemoingInputCoordinateDialog implements DialogFactory.DialogViewInflatedListener {
    private SkinCustomDistanceEditext edN;
    private SkinCustomDistanceEditext edE;
    private SkinCustomDistanceEditext etZ;
    private TextView[] tvUnit;
    /**
     * When non-null, must hold at least three entries, read as N, E and Z in that order.
     */
    private String[] defaultValue;
    private OnInputListener listener;
    private String dialogTitle;
    private Dialog dialog;
    /**
     * Passed back unchanged with each confirmed result.
     */
    private int unitIdentify;

    public SimpleDemoingInputCoordinateDialog(Context context, String title, String[] value, OnInputListener simpleDemoingInputCoordinateListener, int unitIdentify) {
        this.defaultValue = value;
        this.dialogTitle = title;
        this.listener = simpleDemoingInputCoordinateListener;
        this.unitIdentify = unitIdentify;
        dialog = DialogFactory.createDialog(context, R.layout.skin_dialog_demoing_input_coordinate, this, Gravity.CENTER);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onViewInflated(View view, final Dialog dialog) {
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(dialogTitle);
        tvUnit = new TextView[3];
        edN = view.findViewById(R.id.ed_N);
        edE = view.findViewById(R.id.ed_E);
        etZ = view.findViewById(R.id.ed_Z);
        tvUnit[0] = view.findViewById(R.id.tvUnit1);
        tvUnit[1] = view.findViewById(R.id.tvUnit2);
        tvUnit[2] = view.findViewById(R.id.tvUnit3);
        tvUnit[0].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnit[1].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnit[2].setText(ControlGlobalConstant.getDistanceUnit());

        if (defaultValue != null) {
            edN.setText(defaultValue[0]);
            edE.setText(defaultValue[1]);
            etZ.setText(defaultValue[2]);
        }

        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (cancleLister != null) {
                    cancleLister.onCancle();
                }
            }
        });

        view.findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    String[] result = new String[3];
                    // If any field is empty, the confirm tap does nothing: the dialog stays open
                    // and the listener is not called. With no listener set, these checks are
                    // skipped and the dialog just closes.
                    if (TextUtils.isEmpty(edN.getText().toString())) {
                        return;
                    }
                    if (TextUtils.isEmpty(edE.getText().toString())) {
                        return;
                    }
                    if (TextUtils.isEmpty(etZ.getText().toString())) {
                        return;
                    }
                    // Values are passed as raw strings in N, E, Z order; no parsing into numbers
                    // happens here.
                    result[0] = edN.getText().toString();
                    result[1] = edE.getText().toString();
                    result[2] = etZ.getText().toString();

                    listener.onCompleteInput(unitIdentify, result);
                }

                dialog.dismiss();
            }
        });
    }
    public interface OnInputListener {
        void onCompleteInput(int identify, String[] text);
    }

    /**
     * Optional; when it is null, cancel only dismisses the dialog.
     */
    private onCancleLister cancleLister;
    public void setCancleLister(onCancleLister cancleLister){
        this.cancleLister=cancleLister;
    }

    public interface onCancleLister{
        void onCancle();
    }
}
