/*
 * Asks for a file name in a dialog. Confirm rejects an empty name with a toast; otherwise it
 * dismisses the dialog and passes the typed text, unchanged, to the listener. Cancel only
 * dismisses. The views and dialog are captured in onViewInflated.
 */
package com.peldeno.ui.activity.custom.stakeout.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.peldeno.custombasicui.R;
import com.peldeno.utils.DialogFactory;

public class SaveFileView implements DialogFactory.DialogViewInflatedListener, View.OnClickListener {
    private OnSaveFileListener listener;
    private Dialog dialog;
    private Context context;

    private EditText etName;

    public SaveFileView(OnSaveFileListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewInflated(View view, final Dialog dialog) {
        this.context = view.getContext();
        this.dialog = dialog;
        view.findViewById(R.id.tvCancel).setOnClickListener(this);
        view.findViewById(R.id.tvSure).setOnClickListener(this);
        etName = view.findViewById(R.id.etName);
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
        // Only zero length is rejected, so a name made of spaces passes.
        if(TextUtils.isEmpty(etName.getText().toString())){
            Toast.makeText(context,R.string.please_enter_file_name,Toast.LENGTH_SHORT).show();
            return;
        }
        // Dismissal sits inside the null check, so without a listener the dialog stays open after
        // a valid name.
        if(listener != null){
            dialog.dismiss();
            listener.onSaveFile(etName.getText().toString());
        }
    }

    public interface OnSaveFileListener{
        void onSaveFile(String name);
    }
}
