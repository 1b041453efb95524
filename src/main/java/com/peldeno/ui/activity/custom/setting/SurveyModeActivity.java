/*
 * Edits the measurement mode (0 to 3) and survey time of parameter record 1 held by
 * ContentProviderManager. onResume reloads the record, and initUI mirrors it into four mutually
 * exclusive checked items and a 1-to-9 number picker, using the same view helpers as clicks but
 * without writing back. Each user change updates mParmas, writes the whole record back and posts a
 * SurveyModeEvent with the current mode on the default EventBus.
 */
package com.peldeno.ui.activity.custom.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.NumberPicker;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.contentProvider.Parmas;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.setting.event.SurveyModeEvent;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.SurveyDataRefreshManager;

import de.greenrobot.event.EventBus;

public class SurveyModeActivity extends SimpleToolbarActivity implements View.OnClickListener {

    /**
     * Starts as ControlGlobalConstant.p and is replaced by the queried record in onResume; all
     * edits and writes go through this object.
     */
    private Parmas mParmas = null;

    private TServiceAIDLBoardControlManager mServer = null;

    String[] times;
    CheckedTextView ctvNPrism;
    CheckedTextView ctvContinueSurvey;
    CheckedTextView ctvTrackSurvey;
    CheckedTextView ctvSingleSurvey;
    CheckedTextView ctvAverage;
    View llContinueSurvey;
    NumberPicker npTimes;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.surveyMode);
        // initData must run first because findViews sizes the picker from times.length.
        initData();
        findViews();
    }

    private void initData() {
        mParmas = ControlGlobalConstant.p;
        mServer = SurveyDataRefreshManager.getInstance(getApplicationContext()).getServiceAIDL();

        // Index i-1 holds the label for value i, so picker value 3 shows "3".
        times = new String[9];
        for (int i = 1; i < 10; i++) {
            times[i-1] = String.valueOf(i);
        }
    }

    private void findViews() {
        llContinueSurvey = findViewById(R.id.llContinueSurvey);
        ctvNPrism = (CheckedTextView)findViewById(R.id.ctvNPrism);
        ctvContinueSurvey = (CheckedTextView)findViewById(R.id.ctvContinueSurvey);
        ctvTrackSurvey = (CheckedTextView)findViewById(R.id.ctvTrackSurvey);
        ctvSingleSurvey = (CheckedTextView)findViewById(R.id.ctvSingleSurvey);
        ctvAverage = (CheckedTextView)findViewById(R.id.ctvAverage);
        ctvNPrism.setOnClickListener(this);
        ctvContinueSurvey.setOnClickListener(this);
        ctvTrackSurvey.setOnClickListener(this);
        ctvSingleSurvey.setOnClickListener(this);
        ctvAverage.setOnClickListener(this);
        npTimes = (NumberPicker) findViewById(R.id.npTimes);
        // Min 1 and max 9 make the picker value equal its label.
        npTimes.setMinValue(1);
        npTimes.setMaxValue(times.length);
        npTimes.setDisplayedValues(times);
        // Keeps focus off the picker's inner text field, so values change only by scrolling.
        npTimes.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        npTimes.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Each picker step is stored at once, along with an event carrying the unchanged
                // mode.
                mParmas.SurveyTime = newVal;
                storeData();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        //获取参数
        ContentProviderManager.Instance(SurveyModeActivity.this);
        // Rereads record 1 on every resume, so changes made elsewhere appear when returning here.
        mParmas = ContentProviderManager.query(1);
        initUI();
    }

    private void initUI() {
        // A mode outside 0 to 3 leaves the checked items as the layout set them.
        switch (mParmas.SurveyMode) {
            case 0:
                onClickNPrism();
                break;
            case 1:
                onClickContinueSurvey();
                break;
            case 2:
                onClickTrackSurvey();
                break;
            case 3:
                onClickSingleSurvey();
                break;
        }

        // Times below 10 are applied directly; 10 or more shows 3, which is not stored until the
        // user changes something.
        if (mParmas.SurveyTime < 10) {
            npTimes.setValue(mParmas.SurveyTime);
        } else {
            npTimes.setValue(3);
        }
    }

    @Override
    public int inflateLayout() {
        return R.layout.skin_setting_activity_survey_mode;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each mode item checks itself, sets SurveyMode and stores; the average item changes
        // nothing.
        if (id == R.id.ctvNPrism) {
            onClickNPrism();
            mParmas.SurveyMode = 0;
            storeData();

        } else if (id == R.id.ctvContinueSurvey) {
            onClickContinueSurvey();
            mParmas.SurveyMode = 1;
            storeData();

        } else if (id == R.id.ctvTrackSurvey) {
            onClickTrackSurvey();
            mParmas.SurveyMode = 2;
            storeData();
        } else if (id == R.id.ctvSingleSurvey) {
            onClickSingleSurvey();
            mParmas.SurveyMode = 3;
            storeData();
        } else if (id == R.id.ctvAverage) {
            onClickAverage();
        }
    }

    private void onClickNPrism() {
        ctvNPrism.setChecked(true);
        ctvContinueSurvey.setChecked(false);
        ctvTrackSurvey.setChecked(false);
        ctvSingleSurvey.setChecked(false);
        // Only mode 0 shows llContinueSurvey; the other modes use INVISIBLE, which hides it but
        // keeps its space.
        llContinueSurvey.setVisibility(View.VISIBLE);
    }

    private void onClickContinueSurvey() {
        ctvContinueSurvey.setChecked(true);
        ctvNPrism.setChecked(false);
        ctvTrackSurvey.setChecked(false);
        ctvSingleSurvey.setChecked(false);
        llContinueSurvey.setVisibility(View.INVISIBLE);
    }

    private void onClickTrackSurvey() {
        ctvTrackSurvey.setChecked(true);
        ctvNPrism.setChecked(false);
        ctvContinueSurvey.setChecked(false);
        ctvSingleSurvey.setChecked(false);
        llContinueSurvey.setVisibility(View.INVISIBLE);
    }

    private void onClickSingleSurvey() {
        ctvSingleSurvey.setChecked(true);
        ctvNPrism.setChecked(false);
        ctvContinueSurvey.setChecked(false);
        ctvTrackSurvey.setChecked(false);
        llContinueSurvey.setVisibility(View.INVISIBLE);
    }



    private void onClickAverage() {

    }

    /**
     * Writes the whole record and posts the mode even when only the time changed.
     */
    private void storeData() {
        ContentProviderManager.Instance(getApplicationContext()).update(1, mParmas);
        EventBus.getDefault().post(new SurveyModeEvent(mParmas.SurveyMode));
    }
}
