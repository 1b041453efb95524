/*
 * Shows a one-field dialog prefilled with a given text, and on confirm reports the entered name
 * together with that original text. onViewInflated binds the buttons and the field and must run
 * before any click. Confirm rejects an empty name with a toast. Otherwise it calls the listener,
 * if there is one, and dismisses.
 */
package com.peldeno.ui.activity.custom.data.collect.wire;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.widget.SkinCustomEditext;
import com.peldeno.utils.DialogFactory;

public class InputNameView implements DialogFactory.DialogViewInflatedListener, View.OnClickListener {
    public interface OnInputListener {
        /**
         * tip is passed back unchanged beside the new name, so the receiver can compare the edited
         * text with the prefilled one.
         */
        void onInputComplete(String name,String tip);
    }
    private Context context;
    private OnInputListener listener;
    private Dialog dialog;
    private String tip;
    private SkinCustomEditext etName;

    /**
     * No context is taken here; it is read from the inflated view in onViewInflated.
     */
    public InputNameView(OnInputListener listener,String tip){
        this.listener = listener;
        this.tip = tip;
    }

    @Override
    public void onViewInflated(View view, Dialog dialog) {
        context = view.getContext();
        this.dialog = dialog;
        view.findViewById(R.id.tvCancel).setOnClickListener(this);
        view.findViewById(R.id.tvSure).setOnClickListener(this);
        etName = view.findViewById(R.id.etName);
        etName.setText(tip);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvCancel) {
            dialog.dismiss();
        } else if (id == R.id.tvSure) {
            onClickSure();
        }
    }

    private boolean checkParam(){
        if (TextUtils.isEmpty(etName.getText().toString())){
            Toast.makeText(context, context.getString(R.string.pleaseInputName), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void onClickSure() {
        // An empty field leaves the dialog open with a toast, and a null listener means confirm
        // only dismisses.
        if (!checkParam()) return;
        if (listener!=null){
            listener.onInputComplete(etName.getText().toString(),tip);
        }
        dialog.dismiss();
    }
}
