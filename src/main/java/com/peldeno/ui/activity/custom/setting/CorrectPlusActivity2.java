/*
 * Edits the additive and multiplicative constants of all three target modes at once, each in its
 * own field. The fields are filled from the shared Parmas when the screen opens. Text watchers
 * only enforce a magnitude limit of 100 for additive and 10 for multiplicative values, resetting
 * the field to "10" when it is exceeded. The Setting button requires all six fields to be
 * non-empty, parses them into Parmas, writes row 1, sends "CONST" to the service and closes.
 */
package com.peldeno.ui.activity.custom.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.peldeno.contentProvider.Parmas;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.SurveyDataRefreshManager;

/**
 * 常数设置(加常数,乘常数)
 */
public class CorrectPlusActivity2 extends SimpleToolbarActivity implements View.OnClickListener {
    /**
     * Shared ControlGlobalConstant.p, changed in place only when Setting is pressed.
     */
    private Parmas parmas;


    /**
     * Additive fields: Prime ↔ IPsm, No ↔ PlusConstanceN, Flect ↔ PlusConstanceR.
     */
    private EditText etPlusWithPrime = null;
    private EditText etPlusWithNo = null;
    private EditText etPlusWithFlect = null;

    /**
     * Multiplier fields: Prime ↔ MultipleConstanceP, No ↔ MultipleConstanceN, Flect ↔
     * MultipleConstanceR.
     */
    private EditText etMixWithPrime = null;
    private EditText etMixsWithNo = null;
    private EditText etMixWithFlect = null;

    public int inflateLayout() {
        return R.layout.skin_setting_activity_correct_plus_parms_2;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.constancePlus);

        parmas = ControlGlobalConstant.p;

        etPlusWithPrime = (EditText) findViewById(R.id.edPlus1);
        etPlusWithNo = (EditText) findViewById(R.id.edPlus2);
        etPlusWithFlect = (EditText) findViewById(R.id.edPlus3);

        etMixWithPrime = (EditText) findViewById(R.id.edMix1);
        etMixsWithNo = (EditText) findViewById(R.id.edMix2);
        etMixWithFlect = (EditText) findViewById(R.id.edMix3);


        // The fields are filled before the watchers are attached, so the initial text is not
        // range-checked.
        etPlusWithPrime.setText(ControlGlobalConstant.showDistanceText(parmas.IPsm));
        etPlusWithNo.setText(ControlGlobalConstant.showDistanceText(parmas.PlusConstanceN));
        etPlusWithFlect.setText(ControlGlobalConstant.showDistanceText(parmas.PlusConstanceR));


        etMixWithPrime.setText(ControlGlobalConstant.showDistanceText(parmas.MultipleConstanceP));
        etMixsWithNo.setText(ControlGlobalConstant.showDistanceText(parmas.MultipleConstanceN));
        etMixWithFlect.setText(ControlGlobalConstant.showDistanceText(parmas.MultipleConstanceR));


        findViewById(R.id.tvSetting).setOnClickListener(CorrectPlusActivity2.this);
        findViewById(R.id.tvCancel).setOnClickListener(CorrectPlusActivity2.this);

        // Watchers only check the range; values are read from the fields at save time.
        etPlusWithNo.addTextChangedListener(new TextWatcher() {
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
                        // Example: "250" → toast and the field becomes "10"; the re-entered
                        // watcher accepts "10".
                        if (Math.abs(Double.parseDouble(s.toString())) > 100.0) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.PlusError), Toast.LENGTH_SHORT).show();
                            etPlusWithNo.setText("10");
                        }
                    } catch (Exception e) {
                        // Unparsable text such as "." stays in the field as typed.
                        e.printStackTrace();
                    }
                }
            }
        });


        etPlusWithPrime.addTextChangedListener(new TextWatcher() {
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
                        if (Math.abs(Double.parseDouble(s.toString())) > 100.0) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.PlusError), Toast.LENGTH_SHORT).show();
                            etPlusWithPrime.setText("10");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        etPlusWithFlect.addTextChangedListener(new TextWatcher() {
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
                        if (Math.abs(Double.parseDouble(s.toString())) > 100.0) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.PlusError), Toast.LENGTH_SHORT).show();
                            etPlusWithFlect.setText("10");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        etMixsWithNo.addTextChangedListener(new TextWatcher() {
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
                        // Multiplier fields use a limit of 10 instead of 100.
                        if (Math.abs(Double.parseDouble(s.toString())) > 10.0) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.MultipleError), Toast.LENGTH_SHORT).show();
                            etMixsWithNo.setText("10");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });


        etMixWithPrime.addTextChangedListener(new TextWatcher() {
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
                        if (Math.abs(Double.parseDouble(s.toString())) > 10.0) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.MultipleError), Toast.LENGTH_SHORT).show();
                            etMixWithPrime.setText("10");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });

        etMixWithFlect.addTextChangedListener(new TextWatcher() {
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
                        if (Math.abs(Double.parseDouble(s.toString())) > 10.0) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.MultipleError), Toast.LENGTH_SHORT).show();
                            etMixWithFlect.setText("10");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });

    }


    public void onClick(View pView) {
        if (pView.getId() == R.id.tvSetting) {//设置

            // All six fields must be non-empty after trimming. Otherwise a toast is shown, nothing
            // is written and the screen stays open.
            if (TextUtils.isEmpty(etPlusWithPrime.getText().toString().trim()) || TextUtils.isEmpty(etPlusWithNo.getText().toString().trim()) || TextUtils.isEmpty(etPlusWithFlect.getText().toString().trim())
                    || TextUtils.isEmpty(etMixWithFlect.getText().toString().trim()) || TextUtils.isEmpty(etMixWithPrime.getText().toString().trim()) || TextUtils.isEmpty(etMixsWithNo.getText().toString().trim())) {
                Toast.makeText(CorrectPlusActivity2.this, getString(R.string.InputValueIsUnvalid), Toast.LENGTH_SHORT).show();
                return;
            }

            parmas.PlusConstanceN = StringToDouble(etPlusWithNo.getText().toString());
            // StringToDouble's result is narrowed to float for IPsm, MultipleConstanceN and
            // MultipleConstanceR.
            parmas.IPsm = (float) StringToDouble(etPlusWithPrime.getText().toString());
            parmas.PlusConstanceR = StringToDouble(etPlusWithFlect.getText().toString());

            parmas.MultipleConstanceN = (float) StringToDouble(etMixsWithNo.getText().toString());
            parmas.MultipleConstanceP = StringToDouble(etMixWithPrime.getText().toString());
            parmas.MultipleConstanceR = (float) StringToDouble(etMixWithFlect.getText().toString());
            // Persists row 1, tells the service the constants changed under "CONST", then closes.
            ContentProviderManager.Instance(this).update(1, parmas);
            ControlGlobalConstant.changeSetting(SurveyDataRefreshManager.getInstance(getApplicationContext()).getServiceAIDL(), "CONST");
            finish();
        } else if (pView.getId() == R.id.tvCancel) {//取消
            // Cancel closes without touching parmas.
            finish();
        }
    }

}
