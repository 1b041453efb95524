/*
 * Asks for a point name and code before saving. On inflation the name field is filled with
 * PointManager's last name. On confirm, an empty name is rejected with a toast; otherwise the
 * dialog is dismissed and the listener gets the name together with the CodeSelectView's code.
 */
package com.peldeno.ui.activity.custom.stakeout.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.widget.CodeSelectView;
import com.peldeno.utils.DialogFactory;
import com.peldeno.utils.methods.PointManager;

public class SavePointView implements DialogFactory.DialogViewInflatedListener, View.OnClickListener {
    private OnSavePointListener listener;
    private Dialog dialog;
    private Context context;

    private EditText etName;
    private CodeSelectView codeSelectView;

    public SavePointView(OnSavePointListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewInflated(View view, final Dialog dialog) {
        this.context = view.getContext();
        this.dialog = dialog;
        view.findViewById(R.id.tvCancel).setOnClickListener(this);
        view.findViewById(R.id.tvSure).setOnClickListener(this);
        etName = view.findViewById(R.id.etName);
        // The PointManager singleton is fetched with the application context, so it is not tied to
        // this dialog's context.
        etName.setText(PointManager.getInstance(context.getApplicationContext()).getLastName());
        codeSelectView = view.findViewById(R.id.codeSelectView);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.tvCancel){
            dialog.dismiss();
        }else if(id == R.id.tvSure){
            onClickSure();
        }
    }

    private void onClickSure() {
        // Runs before the name check, so the selector is updated on every confirm tap, even one
        // then rejected for an empty name.
        codeSelectView.updateJCodeToCode();
        if(TextUtils.isEmpty(etName.getText().toString())){
            Toast.makeText(context,R.string.pleaseInputPointName,Toast.LENGTH_SHORT).show();
            return;
        }
        if(listener != null){
            dialog.dismiss();
            // The name is passed as typed; the code is read after the update at the start of this
            // method.
            listener.onSavePoint(etName.getText().toString(),codeSelectView.getCode());
        }
    }

    public interface OnSavePointListener{
        void onSavePoint(String name, String code);
    }
}
