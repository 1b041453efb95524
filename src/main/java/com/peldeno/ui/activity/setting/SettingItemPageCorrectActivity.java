/*
 * Guides the user through a two-step correction procedure chosen by the CurrentOperator extra.
 * Modes 0 and 1 differ only in title, while mode 2 adds a tip panel, an input button and a press
 * counter. Presses on the sure button move from step one to step two and then close the screen.
 * The input button opens a text dialog whose reply with id 1111 also closes the screen.
 */
package com.peldeno.ui.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;
import com.peldeno.ui.weight.CustomTextInputDialog;

import java.util.ArrayList;

public class SettingItemPageCorrectActivity extends CustomActivity implements View.OnClickListener, CustomTextInputDialog.onCustomDialogInputDataListener {

    /**
     * 0 while on step one, 1 after refreshUI(false) has moved to step two.
     */
    private int mnButtongClickNum = 0;
    private int mnCurrentOperator = 0;
    /**
     * Mode-2 press counter from 0 to 10, shown as two digits.
     */
    private int mnButtonInputClickNum = 0;
    private Button mbuttonSure = null;
    private Button mbuttonInput = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting_correct_index);

        Bundle bundleS = getIntent().getExtras();
        // The intent must carry a Bundle under "data"; without extras or that bundle the following
        // calls throw NullPointerException. A missing CurrentOperator means mode 0.
        Bundle bundleData = bundleS.getBundle("data");
        mnCurrentOperator = bundleData.getInt("CurrentOperator", 0);

        getActionBar().setDisplayHomeAsUpEnabled(true);

        // initUI must run before the switch, because mode 2 relabels mbuttonSure, which initUI
        // assigns.
        initUI();

        switch (mnCurrentOperator) {
            case 0:

                getActionBar().setTitle(getResources().getString(R.string.CorrectIndexError));

                break;
            case 1:

                getActionBar().setTitle(getResources().getString(R.string.CorrectViewError));

                break;
            case 2:
                getActionBar().setTitle(getResources().getString(R.string.HorizontalErrorSetting));

                mbuttonSure.setText(getResources().getString(R.string.menu_setting));
                break;
            default:
                break;
        }
    }

    private void initUI() {
        if (mnCurrentOperator == 2) {
            View viewTips = findViewById(R.id.layoutTips);
            if (viewTips != null) {
                viewTips.setVisibility(View.VISIBLE);
            }
            findViewById(R.id.buttonInput).setVisibility(View.VISIBLE);
            TextView textViewTipsLeft = (TextView) findViewById(R.id.textViewTipsLeft);
            String TipsLeft = "提示 : ±10°< 高低点 < ±50°";
            textViewTipsLeft.setText(TipsLeft);
        } else {
            View viewTips = findViewById(R.id.layoutTips);
            if (viewTips != null) {
                viewTips.setVisibility(View.GONE);
            }
            findViewById(R.id.buttonInput).setVisibility(View.GONE);
        }

        mbuttonSure = (Button) findViewById(R.id.buttonSure);
        mbuttonSure.setOnClickListener(this);
        mbuttonInput = (Button) findViewById(R.id.buttonInput);
        mbuttonInput.setOnClickListener(this);
    }

    /**
     * With false it moves to step two: it sets mnButtongClickNum to 1, dims step one, highlights
     * step two and resets the counter text to "00". With true it closes the screen.
     */
    private void refreshUI(boolean bbMeasure) {
        if (!bbMeasure) {
            mnButtongClickNum = 1;
            TextView textViewStepOne = (TextView) findViewById(R.id.textViewStepOne);
            TextView textViewStepTwo = (TextView) findViewById(R.id.textViewStepTwo);
            textViewStepOne.setTextColor(getResources().getColor(R.color.ui_minor_color));
            textViewStepTwo.setTextColor(getResources().getColor(R.color.ui_signal_perference_text_color));
            TextView textViewTipsRight = (TextView) findViewById(R.id.textViewTipsRight);
            String TipsRight = "00";
            textViewTipsRight.setText(TipsRight);
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonInput) {
            CustomTextInputDialog newDialog = CustomTextInputDialog.newInstance(this,
                    getResources().getString(R.string.EditInput), null, "", 1111, 14, 0);
            newDialog.show(this.getFragmentManager(), "dialog");
        } else if (v.getId() == R.id.buttonSure) {
            if (mnCurrentOperator == 2) {
                // In mode 2 the first ten presses only count ("01" to "09", then "10"). The 11th
                // press moves to step two and resets the count, presses 12 to 21 count again, and
                // the 22nd press finishes.
                if (mnButtonInputClickNum < 10) {
                    mnButtonInputClickNum++;
                    TextView textViewTipsRight = (TextView) findViewById(R.id.textViewTipsRight);
                    String TipsRight = "0" + String.valueOf(mnButtonInputClickNum);
                    if (mnButtonInputClickNum == 10) {
                        TipsRight = String.valueOf(mnButtonInputClickNum);
                    }
                    textViewTipsRight.setText(TipsRight);
                } else {
                    if (mnButtongClickNum == 1) {
                        refreshUI(true);
                    } else {
                        refreshUI(false);
                        mnButtonInputClickNum = 0;
                    }
                }
            } else {
                // In the other modes the first press moves to step two and the second press
                // finishes.
                if (mnButtongClickNum == 1) {
                    refreshUI(true);
                } else {
                    refreshUI(false);
                }
            }
        }
    }

    @Override
    public void onCustomDialogInputData(int id, ArrayList<String> data) {
        // Only the reply of the dialog opened with id 1111 closes the screen; the entered data is
        // not read.
        if (id == 1111) {
            finish();
        }
    }
}
