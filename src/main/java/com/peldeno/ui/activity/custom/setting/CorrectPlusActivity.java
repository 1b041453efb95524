/*
 * Edits additive and multiplicative constants for three target modes on one screen. A radio group
 * picks the mode shown. Each mode's two values are kept as strings in plusOne/Two/Three and
 * multOne/Two/Three (index 0, 1, 2 ↔ the N, R and P fields of Parmas). Text watchers range-check
 * input and write it into the slot of the current selectIndex. refreshUI fills the fields from the
 * slots. Only the Setting button copies all six slots into the shared Parmas, writes row 1, sends
 * "CONST" to the service and closes.
 */
package com.peldeno.ui.activity.custom.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.peldeno.contentProvider.Parmas;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.widget.DecimalDigitsInputFilter;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.SurveyDataRefreshManager;

/**
 * 常数设置(加常数,乘常数)
 */
public class CorrectPlusActivity extends SimpleToolbarActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private EditText etPlus = null; // 加常数输入框
    private EditText etMultiple = null; // 乘常数输入框

    /**
     * Per-mode text is kept here, so the user can edit several modes before saving once.
     */
    private String multOne = "0"; // 乘常数值1
    private String multTwo = "0"; // 乘常数值2
    private String multThree = "0"; // 乘常数值3

    private String plusOne = "0"; // 加常数值1
    private String plusTwo = "0"; // 加常数值2
    private String plusThree = "0"; // 加常数值3
    private RadioGroup radioGroup;
    /**
     * Mode whose values the fields show and the watchers write into: 0, 1 or 2.
     */
    private int selectIndex = 0;
    private Parmas parmas;

    public int inflateLayout() {
        return R.layout.skin_setting_activity_correct_plus_parms;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.consSetting);

        parmas = ControlGlobalConstant.p;

        etPlus = (EditText) findViewById(R.id.edPlus1);
        etMultiple = (EditText) findViewById(R.id.edMul2);
        etPlus.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(1)});
        etMultiple.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(1)});

        radioGroup = (RadioGroup) findViewById(R.id.radioG1);
        // The listener is set before check() below, so that call fires onCheckedChanged, which
        // sets selectIndex and shows the default "0" strings. The watchers are not attached yet,
        // so no slot changes.
        radioGroup.setOnCheckedChangeListener(this);

        selectIndex = parmas.EDM;
        // EDM 0 → rdNo and 1 → rdReflect; any other value, 2 or 3 for example, → rdPrimie, which
        // is index 2.
        radioGroup.check((this.selectIndex == 0) ? R.id.rdNo : (this.selectIndex == 1) ? R.id.rdReflect : R.id.rdPrimie);

        // Slots are loaded after check(), and refreshUI at 274 then shows the stored values in
        // place of the defaults.
        plusOne = parmas.PlusConstanceN + "";
        plusTwo = parmas.PlusConstanceR + "";
        plusThree = parmas.PlusConstanceP + "";

        multOne = parmas.MultipleConstanceN + "";
        multTwo = parmas.MultipleConstanceR + "";
        multThree = parmas.MultipleConstanceP + "";
        // For EDM 3, the else branch of refreshUI shows the index-2 values, which matches the
        // rdPrimie selection.
        refreshUI(parmas.EDM);
        findViewById(R.id.tvSetting).setOnClickListener(CorrectPlusActivity.this);
        findViewById(R.id.tvCancel).setOnClickListener(CorrectPlusActivity.this);

        // Watchers are attached last, so the setText calls above do not write into any slot.
        etPlus.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    try {
                        // Example: "150" → toast, then setText("10") re-enters this watcher, which
                        // stores "10". The outer call then continues and stores the field text,
                        // which is also "10".
                        if (Math.abs(Double.parseDouble(s.toString())) > 100.0) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.PlusError), Toast.LENGTH_SHORT).show();
                            etPlus.setText("10");
                        }
                        switch (selectIndex) {
                            case 0: {
                                plusOne = s.length() == 0 ? "0" : etPlus.getText().toString();
                                break;
                            }
                            case 1: {
                                plusTwo = s.length() == 0 ? "0" : etPlus.getText().toString();
                                break;
                            }
                            case 2: {
                                plusThree = s.length() == 0 ? "0" : etPlus.getText().toString();
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Cleared input stores "0" for the current mode.
                    switch (selectIndex) {
                        case 0: {
                            plusOne = "0";
                            break;
                        }
                        case 1: {
                            plusTwo = "0";
                            break;
                        }
                        case 2: {
                            plusThree = "0";
                            break;
                        }
                    }
                }
            }
        });
        etMultiple.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    try {
                        // The multiplier limit is 10: "-12" has an absolute value of 12, so the
                        // field is reset to "10" and that value is stored.
                        if (Math.abs(Double.parseDouble(s.toString())) > 10.0) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.MultipleError), Toast.LENGTH_SHORT).show();
                            etMultiple.setText("10");
                        }
                        switch (selectIndex) {
                            case 0: {
                                multOne = s.length() == 0 ? "0" : etMultiple.getText().toString();
                                break;
                            }
                            case 1: {
                                multTwo = s.length() == 0 ? "0" : etMultiple.getText().toString();
                                break;
                            }
                            case 2: {
                                multThree = s.length() == 0 ? "0" : etMultiple.getText().toString();
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    switch (selectIndex) {
                        case 0: {
                            multOne = "0";
                            break;
                        }
                        case 1: {
                            multTwo = "0";
                            break;
                        }
                        case 2: {
                            multThree = "0";
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * setText here fires the watchers, which copy the text back into the slot of selectIndex.
     * Callers must set selectIndex to index first, as onCheckedChanged does, or the shown values
     * land in another mode's slot.
     */
    private void refreshUI(int index) {
        if (index == 0) {
            etPlus.setText(plusOne);
            etMultiple.setText(multOne);
        } else if (index == 1) {
            etPlus.setText(plusTwo);
            etMultiple.setText(multTwo);
        } else {
            etPlus.setText(plusThree);
            etMultiple.setText(multThree);
        }
    }

    /**
     * Setting writes all six slots, not only the mode on screen, persists row 1, notifies the
     * service under "CONST" and closes. Cancel only closes; parmas is written only in the Setting
     * branch, so it is left untouched.
     */
    public void onClick(View pView) {
        if (pView.getId() == R.id.tvSetting) {//设置
            parmas.PlusConstanceN = StringToDouble(plusOne);
            parmas.PlusConstanceR = StringToDouble(plusTwo);
            parmas.PlusConstanceP = StringToDouble(plusThree);

            parmas.MultipleConstanceN = StringToDouble(multOne);
            parmas.MultipleConstanceR = StringToDouble(multTwo);
            parmas.MultipleConstanceP = StringToDouble(multThree);
            ContentProviderManager.Instance(this).update(1, parmas);
            ControlGlobalConstant.changeSetting(SurveyDataRefreshManager.getInstance(getApplicationContext()).getServiceAIDL(), "CONST");
            finish();
        } else if (pView.getId() == R.id.tvCancel) {//取消
            finish();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group.getId() == R.id.radioG1) {
            if (checkedId == R.id.rdNo) {
                this.selectIndex = 0;
            } else if (checkedId == R.id.rdReflect) {
                this.selectIndex = 1;
            } else {
                this.selectIndex = 2;
            }
            refreshUI(this.selectIndex);
        }
    }
}
