/*
 * Shows five error and adjustment values in text views and lets the user zero them after
 * confirming. The setting button opens a dialog: its confirm action sets every value's text to "0"
 * and its cancel action leaves the values as they were. Only the displayed text changes; nothing
 * is stored here.
 */
package com.peldeno.ui.activity.setting;

import android.app.ActionBar;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;
import com.peldeno.ui.weight.CustomAlertDialog;

public class SettingItemPageResultActivity extends CustomActivity implements View.OnClickListener {

    /**
     * Looked up in initUI, after setContentView, and null before then. The reset dialog writes to
     * all five.
     */
    private TextView mtextViewIndexError = null;
    private TextView mtextViewHADJ_T = null;
    private TextView mtextViewVADJ_T = null;
    private TextView mtextViewViewError = null;
    private TextView mtextViewHorizontalError = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting_result);
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getResources().getString(R.string.ErrorResultDisplay));
        // initUI must follow setContentView, because findViewById searches the inflated layout and
        // would return null before it exists.
        initUI();
    }

    private void initUI() {
        findViewById(R.id.buttonSetting).setOnClickListener(this);
        findViewById(R.id.buttonDisable).setOnClickListener(this);
        findViewById(R.id.buttonEnable).setOnClickListener(this);
        mtextViewIndexError = (TextView) findViewById(R.id.textViewIndexError);
        mtextViewHADJ_T = (TextView) findViewById(R.id.textViewHADJ_T);
        mtextViewVADJ_T = (TextView) findViewById(R.id.textViewVADJ_T);
        mtextViewViewError = (TextView) findViewById(R.id.textViewViewError);
        mtextViewHorizontalError = (TextView) findViewById(R.id.textViewHorizontalError);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The buttons are told apart by view id.
        if (id == R.id.buttonEnable) {

        } else if (id == R.id.buttonDisable) {

        } else if (id == R.id.buttonSetting) {
            // The dialog asks before resetting, so a stray tap on the setting button changes
            // nothing until the user confirms.
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(SettingItemPageResultActivity.this);
            builder.setTitle(getResources().getString(R.string.DialogTip));
            builder.setMessage(getResources().getString(R.string.DialogTipsReset));
            builder.setPositiveButton(getResources().getString(R.string.global_sure), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Each of the five values is replaced by the text "0".
                    mtextViewIndexError.setText("0");
                    mtextViewHADJ_T.setText("0");
                    mtextViewVADJ_T.setText("0");
                    mtextViewViewError.setText("0");
                    mtextViewHorizontalError.setText("0");
                }
            });

            builder.setNegativeButton(getResources().getString(R.string.global_cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();
        }
    }


}
