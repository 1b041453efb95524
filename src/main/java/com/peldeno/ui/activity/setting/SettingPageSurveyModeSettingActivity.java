/*
 * Edits the survey settings: target type, survey mode, the survey time shown in the frequency
 * field, and whether results are averaged. initData loads the mode, time and average flag from
 * SharedPreferencesWrapper, then initUI shows them; the target always starts at index 0. Tapping
 * the target or mode row opens a single-choice dialog. The choice comes back through
 * onNewCustomDialogSingleSelectedListener to refreshUIview, which sets the row's label and
 * background, shows or hides dependent rows, and stores the index. finish writes the mode, time
 * and average flag back and sets RESULT_OK; the target choice is not written.
 */
package com.peldeno.ui.activity.setting;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;
import com.peldeno.ui.weight.CustomSelectTemplateDialog;
import com.peldeno.ui.weight.UISwitch;
import com.peldeno.utils.SharedPreferencesWrapper;

import java.util.ArrayList;

public class SettingPageSurveyModeSettingActivity extends CustomActivity implements View.OnClickListener, CustomSelectTemplateDialog.onNewCustomDialogSelectedListener {
    private EditText mEditTextShowConstant = null;
    private EditText mEditTextShowFrequency = null;

    /**
     * Index into the target list, matching the dialog items' order: 0 is Prism, 1 ReflectingPlate,
     * 2 noSelect.
     */
    private int mnSelectTarget = 0;
    /**
     * Index into the mode list, 0 to 3 in the dialog's order. 3 is only the default until initData
     * loads the stored mode.
     */
    private int mnSelectMode = 3;
    private boolean mbIsAverageResult = false;
    /**
     * Starts from the stored value and is the fallback when the frequency field cannot be parsed.
     */
    private int mSurveyTime = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting_survey_mode_setting);
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getResources().getString(R.string.settingModel));
        // initData must run before initUI so the switch, the mode row and the frequency field show
        // the stored values rather than the field defaults.
        initData();
        initUI();
    }

    private void initData() {
        mbIsAverageResult = SharedPreferencesWrapper.GetInstance(SettingPageSurveyModeSettingActivity.this).getSuryveyCalAverage();
        mSurveyTime = SharedPreferencesWrapper.GetInstance(SettingPageSurveyModeSettingActivity.this).getSurveyTime();
        mnSelectMode = SharedPreferencesWrapper.GetInstance(SettingPageSurveyModeSettingActivity.this).getSurveyMode();
    }

    private void initUI() {
        findViewById(R.id.layoutTargetSelect).setOnClickListener(this);

        mEditTextShowConstant = (EditText) findViewById(R.id.EditTextShowConstant);

        findViewById(R.id.layoutSurveyMode).setOnClickListener(this);
        mEditTextShowFrequency = (EditText) findViewById(R.id.EditTextShowFrequency);

        findViewById(R.id.buttonSure).setOnClickListener(this);
        UISwitch switchButton = (UISwitch) findViewById(R.id.UISwitchAverageResult);
        switchButton.setChecked(mbIsAverageResult);
        // Switch changes only update the field; finish stores them.
        switchButton.setOnChangedListener(new UISwitch.OnChangedListener() {
            @Override
            public void onChanged(boolean checkState) {
                mbIsAverageResult = checkState;
            }
        });
        // The target row is drawn from mnSelectTarget, which is not loaded from preferences, so it
        // always opens on the prism choice.
        refreshUIview(mnSelectTarget, true);
        refreshUIview(mnSelectMode, false);

        mEditTextShowFrequency.setText(String.valueOf(mSurveyTime));
    }


    @Override
    public void onClick(View view) {
        ArrayList<String> items = new ArrayList<>();
        int id = view.getId();
        if (id == R.id.layoutTargetSelect) {
            items.clear();
            items.add(getResources().getString(R.string.Prism));
            items.add(getResources().getString(R.string.ReflectingPlate));
            items.add(getResources().getString(R.string.noSelect));
            // The current index preselects the dialog's choice. The last argument (1 here, 2 for
            // the mode dialog) comes back as dialogType, which tells the callback which row to
            // update.
            CustomSelectTemplateDialog ctd = CustomSelectTemplateDialog.newInstance(getResources().getString(R.string.TargetSelect), items, this.mnSelectTarget, 1);
            ctd.show(getFragmentManager(), "dialog");
        } else if (id == R.id.layoutSurveyMode) {
            items.clear();
            items.add(getResources().getString(R.string.preciseMeasure));
            items.add(getResources().getString(R.string.Continuity));
            items.add(getResources().getString(R.string.TrackingMeasure));
            items.add(getResources().getString(R.string.MeasureOne));
            CustomSelectTemplateDialog ctd = CustomSelectTemplateDialog.newInstance(getResources().getString(R.string.surveyMode), items, this.mnSelectMode, 2);
            ctd.show(getFragmentManager(), "dialog");
        } else if (id == R.id.layoutAdjustBrithness) {

        } else if (id == R.id.layoutLaserCentering) {

        } else if (id == R.id.buttonSure) {
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onNewCustomDialogSingleSelectedListener(int dialogType, int Index, ArrayList<String> strings) {
        // 1: target selection dialog, 2: survey mode dialog
        switch (dialogType) {
            case 1:
                refreshUIview(Index, true);
                break;
            case 2:
                refreshUIview(Index, false);
                break;
            default:
                break;
        }
    }

    private void refreshUIview(int targetIndex, boolean targetType) {
        // Negative indexes are clamped to 0, so such a result shows the first choice.
        if (targetIndex < 0) {
            targetIndex = 0;
        }
        if (targetType) {
            View layoutTarget = findViewById(R.id.layoutTargetSelect);
            TextView textViewDetail = (TextView) findViewById(R.id.textViewtTargetSelect);
            View layoutHighShowConstantLayout = findViewById(R.id.layoutShowConstant);
            View layoutRangeEnchance = findViewById(R.id.layoutRangeEnchance);
            // Any non-zero target hides the constant and range rows and gives the target row the
            // single-item background. Index 0 shows those rows and uses the top background so the
            // row joins the rows below it. An index above 2 hides the rows and leaves the label
            // unchanged, but is still stored.
            if (targetIndex > 0) {
                // These rows may be absent from the layout, so they are null-checked. The label
                // and the row itself are used unchecked and must exist.
                if (layoutHighShowConstantLayout != null) {
                    layoutHighShowConstantLayout.setVisibility(View.GONE);
                }
                if (layoutRangeEnchance != null) {
                    layoutRangeEnchance.setVisibility(View.GONE);
                }
                if (targetIndex == 1) {
                    textViewDetail.setText(getResources().getString(R.string.ReflectingPlate));
                } else if (targetIndex == 2) {
                    textViewDetail.setText(getResources().getString(R.string.noSelect));
                }
                layoutTarget.setBackgroundResource(R.drawable.custom_new_item_single);
            } else if (targetIndex == 0) {
                if (layoutHighShowConstantLayout != null) {
                    layoutHighShowConstantLayout.setVisibility(View.VISIBLE);
                }
                if (layoutRangeEnchance != null) {
                    layoutRangeEnchance.setVisibility(View.VISIBLE);
                }
                textViewDetail.setText(getResources().getString(R.string.Prism));
                layoutTarget.setBackgroundResource(R.drawable.custom_new_item_top);
            }
            mnSelectTarget = targetIndex;
        } else {
            View SurveyMode = findViewById(R.id.layoutSurveyMode);
            TextView textViewDetail = (TextView) findViewById(R.id.textViewtSurveyMode);
            View layoutShowFrequencyLayout = findViewById(R.id.layoutShowFrequency);
            View layoutAverageResult = findViewById(R.id.layoutAverageResult);
            // The mode follows the same pattern: any mode other than 0 hides the frequency and
            // average rows. The default 3 shows the MeasureOne label with both rows hidden.
            if (targetIndex > 0) {
                if (layoutShowFrequencyLayout != null) {
                    layoutShowFrequencyLayout.setVisibility(View.GONE);
                }
                if (layoutAverageResult != null) {
                    layoutAverageResult.setVisibility(View.GONE);
                }
                if (targetIndex == 1) {
                    textViewDetail.setText(getResources().getString(R.string.Continuity));
                } else if (targetIndex == 2) {
                    textViewDetail.setText(getResources().getString(R.string.TrackingMeasure));
                } else if (targetIndex == 3) {
                    textViewDetail.setText(getResources().getString(R.string.MeasureOne));
                }
                SurveyMode.setBackgroundResource(R.drawable.custom_new_item_single);
            } else if (targetIndex == 0) {
                if (layoutShowFrequencyLayout != null) {
                    layoutShowFrequencyLayout.setVisibility(View.VISIBLE);
                }
                if (layoutAverageResult != null) {
                    layoutAverageResult.setVisibility(View.VISIBLE);
                }
                textViewDetail.setText(getResources().getString(R.string.preciseMeasure));
                SurveyMode.setBackgroundResource(R.drawable.custom_new_item_top);
            }
            mnSelectMode = targetIndex;
        }
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // The result is set before super.finish so the caller receives RESULT_OK. The settings are
        // saved on every path that calls finish, including the confirm button.
        setResult(RESULT_OK, intent);
        SharedPreferencesWrapper.GetInstance(SettingPageSurveyModeSettingActivity.this).setSurveyMode(mnSelectMode);
        int surveyTime = mSurveyTime;
        try {
            // The whole field text is parsed as an integer; "5" stores 5.
            surveyTime = Integer.parseInt(mEditTextShowFrequency.getText().toString());
        } catch (NumberFormatException e) {
            // keep the stored value when the field is empty or not a number
        }
        SharedPreferencesWrapper.GetInstance(SettingPageSurveyModeSettingActivity.this).setSurveyTime(surveyTime);
        SharedPreferencesWrapper.GetInstance(SettingPageSurveyModeSettingActivity.this).setIsAverage(mbIsAverageResult);
        super.finish();
    }

}
