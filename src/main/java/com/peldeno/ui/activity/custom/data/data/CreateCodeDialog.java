/*
 * Dialog that collects a JCode and a code and reports them through OnInputListener. The
 * constructor builds the dialog via DialogFactory with this object as the inflation callback.
 * onViewInflated then binds the two fields, prefills them from the non-empty defaults and wires
 * both buttons, and show only displays the dialog built here.
 */
package com.peldeno.ui.activity.custom.data.data;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.peldeno.custombasicui.R;
import com.peldeno.utils.DialogFactory;

import mil.nga.geopackage.SurveyManager;

public class CreateCodeDialog implements DialogFactory.DialogViewInflatedListener{
    private Context context;
    private EditText etJCode;
    private EditText etCode;
    private Dialog dialog;
    private String defaultJCode;
    private String defaultCode;
    private OnInputListener onInputListener;

    public CreateCodeDialog(Context context, String defaultJCode, String defaultCode, OnInputListener onInputListener) {
        this.context = context;
        this.defaultCode = defaultCode;
        this.defaultJCode = defaultJCode;
        this.onInputListener = onInputListener;
        // etJCode and etCode are assigned only in onViewInflated, so they stay null until
        // DialogFactory has inflated the layout and called back.
        dialog = DialogFactory.createDialog(context, R.layout.skin_dialog_create_code, this, Gravity.CENTER);
    }

    @Override
    public void onViewInflated(View contentView, final Dialog dialog) {
        etJCode = (EditText) contentView.findViewById(R.id.etJCode);
        etCode = (EditText) contentView.findViewById(R.id.etCode);
        // Empty or null defaults leave the field as the layout defines it rather than setting
        // blank text.
        if (!TextUtils.isEmpty(defaultJCode)){
            etJCode.setText(defaultJCode);
        }
        if (!TextUtils.isEmpty(defaultCode)){
            etCode.setText(defaultCode);
        }

        contentView.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateCodeDialog.this.dialog.dismiss();
            }
        });

        contentView.findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // JCode is checked first, so with both fields empty only the JCode toast appears;
                // either toast leaves the dialog open, and it closes only after the listener, if
                // set, has received both values.
                if (TextUtils.isEmpty(etJCode.getText().toString())){
                    Toast.makeText(context, R.string.jcodeIsEmpty, Toast.LENGTH_SHORT).show();
                }else if (TextUtils.isEmpty(etCode.getText().toString())){
                    Toast.makeText(context, R.string.codeIsEmpty, Toast.LENGTH_SHORT).show();
                }else {
                    if (onInputListener != null){
                        onInputListener.onFinishInput(etJCode.getText().toString(), etCode.getText().toString());
                    }
                    dialog.dismiss();
                }
            }
        });
    }

    private boolean checkJCode(String jcode){

        // The JCode is bound as the LIKE parameter, so a value without % or _ matches as a
        // literal; the method returns true when no CodeTable row has that JCode.
        String sql = String.format("select * from %s where (%s like ?)",
                "CodeTable","JCode");

        Cursor cursor = SurveyManager.InstanceManger(context).getCodeDao().getDatabaseConnection().rawQuery(sql,new String[]{jcode});
        return !cursor.moveToNext();

    }

    public void show(){
        dialog.show();
    }

    public interface OnInputListener{
        void onFinishInput(String jCode, String code);
    }
}
