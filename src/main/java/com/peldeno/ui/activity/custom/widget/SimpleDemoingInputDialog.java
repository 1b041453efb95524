/*
 * Shows a centered dialog with two angle fields and one distance field, optionally prefilled, and
 * returns the three entries as strings. The constructor only stores its inputs and asks
 * DialogFactory for the dialog, passing itself as the inflation callback. All views are looked up
 * and wired inside onViewInflated. The confirm handler passes the integer given at construction
 * back unchanged together with the values, so one listener can tell several dialogs apart.
 * Cancelling dismisses the dialog and then calls the optional listener set through
 * setCancleLister.
 */
package com.peldeno.ui.activity.custom.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.weight.CustomEditTextForNumeral;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.DialogFactory;

public class SimpleDemoingInputDialog implements DialogFactory.DialogViewInflatedListener {
    private Dialog                     dialog;
    private String                     dialogTitle;
    private String[]                   defaultValue;
    private onCancleLister             cancleLister;
    private OnInputListener            listener;
    private CustomEditTextForNumeral   edHA;
    private CustomEditTextForNumeral   edVA;
    private EditText                   etSD;
    private TextView[]                 tvUnit;
    /**
     * Opaque value from the constructor, echoed back as the first argument of onCompleteInput.
     */
    private int                        unitIdentify;

    /**
     * defValue may be null; if not, it is read by index when the views are inflated.
     */
    public SimpleDemoingInputDialog(Context context,String title, String[] defValue, OnInputListener inputListener, int identify) {
        defaultValue = defValue;
        dialogTitle = title;
        listener = inputListener;
        unitIdentify = identify;
        dialog = DialogFactory
                .createDialog(context, R.layout.skin_dialog_demoing_input, this, Gravity.CENTER);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onViewInflated(View view, Dialog dialog) {
        ((TextView) view.findViewById(R.id.tvTitle)).setText(dialogTitle);
        tvUnit = new TextView[3];
        edHA = view.findViewById(R.id.ed_HA);
        edVA = view.findViewById(R.id.ed_VA);
        // Both angle fields use the same global degree display string, and their unit labels use
        // the global angle unit.
        edHA.SetShowString(ControlGlobalConstant.textDegreeShow());
        edVA.SetShowString(ControlGlobalConstant.textDegreeShow());
        tvUnit[0] = view.findViewById(R.id.tvUnit1);
        tvUnit[1] = view.findViewById(R.id.tvUnit2);
        tvUnit[2] = view.findViewById(R.id.tvUnit3);
        tvUnit[0].setText(ControlGlobalConstant.getAngleUnit());
        tvUnit[1].setText(ControlGlobalConstant.getAngleUnit());
        tvUnit[2].setText(ControlGlobalConstant.getDistanceUnit());
        etSD = (EditText) view.findViewById(R.id.ed_SD);
        // A non-null array must hold at least three entries: index 0 fills edHA, 1 fills edVA and
        // 2 fills etSD.
        if(defaultValue != null){
            edHA.setText(defaultValue[0]);
            edVA.setText(defaultValue[1]);
            etSD.setText(defaultValue[2]);
        }
        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so the cancel callback runs with the dialog already
                // closing.
                dialog.dismiss();
                if (cancleLister != null)
                    cancleLister.onCancle();
            }
        });
        view.findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no input listener is set, the fields are not checked and the button only
                // dismisses.
                if (listener != null) {
                    String[] values = new String[3];
                    // Any empty field returns early, so the listener is not called and the dialog
                    // stays open. For example, entries "12", "" and "5" leave it showing until the
                    // middle field is filled.
                    if (TextUtils.isEmpty(edHA.getText())) {
                        return;
                    } else {
                        values[0] = edHA.getText().toString();
                    }
                    if (TextUtils.isEmpty(edVA.getText())) {
                        return;
                    } else {
                        values[1] = edVA.getText().toString();
                    }
                    if (TextUtils.isEmpty(etSD.getText())) {
                        return;
                    } else {
                        values[2] = etSD.getText().toString();
                    }
                    listener.onCompleteInput(unitIdentify, values);
                }
                dialog.dismiss();
            }
        });
    }

    public interface OnInputListener {
        void onCompleteInput(int identfy, String[] data);
    }

   public interface onCancleLister{
        void onCancle();
    }

    public void setCancleLister(onCancleLister cancleLister) {
        this.cancleLister = cancleLister;
    }
}
