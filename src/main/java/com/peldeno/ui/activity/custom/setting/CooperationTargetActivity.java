/*
 * Shows and edits the cooperation target mode, the range-enhance switch and a prism constant, all
 * kept in one Parmas record. onResume reloads the record from content-provider row 1 and restores
 * the checked views from it. Clicks update the views, change EDM or RangEnhance, and then call
 * storeData, which writes row 1, posts a CooperationTargetEvent and calls changeSetting on the
 * service. The constant field is saved on its own when composing finishes: it is range-checked and
 * written to IPsm, with no event and no service call.
 */
package com.peldeno.ui.activity.custom.setting;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.Toast;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.contentProvider.Parmas;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.setting.event.CooperationTargetEvent;
import com.peldeno.ui.activity.custom.widget.DecimalDigitsInputFilter;
import com.peldeno.ui.weight.CustomEditText;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.SurveyDataRefreshManager;

import de.greenrobot.event.EventBus;

/**
 * 合作目标设置
 */
public class CooperationTargetActivity extends SimpleToolbarActivity implements View.OnClickListener {


    /**
     * Settings record that every edit goes into. It starts as the global ControlGlobalConstant.p
     * and is replaced in onResume by the row 1 query result; each save writes it back to row 1.
     */
    private Parmas mParmas = null;
    /**
     * Service handle passed to changeSetting after each target or enhance change.
     */
    private TServiceAIDLBoardControlManager mServer = null;


    CustomEditText etConstant; // 编辑框
    View llPrism; // 棱镜
    /**
     * The first four views and ctvSuper form a single-choice group: each onClick* helper checks
     * one of them and clears the others. ctvStrongSurvey is toggled on its own.
     */
    CheckedTextView ctvReflect, ctvPrism, ctvNoCooperation,ctvSuper, ctvStrongSurvey;

    public int inflateLayout() {
        return R.layout.skin_setting_activity_cooperation_target;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.cooperationTarget);
        // initData runs first so that mParmas and mServer are set before any listener registered
        // in findViews can fire.
        initData();
        this.findViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ContentProviderManager.Instance(this);
        // Re-read on every resume, so the views match row 1 as it is stored, including changes
        // made while this screen was paused.
        mParmas = ContentProviderManager.query(1);
        initUI();
    }

    private void initData() {
        mParmas = ControlGlobalConstant.p;
        mServer = SurveyDataRefreshManager.getInstance(getApplicationContext()).getServiceAIDL();
    }

    private void findViews() {
        etConstant = (CustomEditText) findViewById(R.id.etConstant);
        llPrism = findViewById(R.id.llPrism);
        ctvReflect = (CheckedTextView) findViewById(R.id.ctvReflect);
        ctvPrism = (CheckedTextView) findViewById(R.id.ctvPrism);
        ctvNoCooperation = (CheckedTextView) findViewById(R.id.ctvNoCooperation);
        ctvStrongSurvey = (CheckedTextView) findViewById(R.id.ctvStrongSurvey);//-RangEnhance:  0 关闭 1 开启
        ctvReflect.setOnClickListener(this);
        ctvPrism.setOnClickListener(this);
        ctvNoCooperation.setOnClickListener(this);
        ctvStrongSurvey.setOnClickListener(this);
        ctvSuper = (CheckedTextView) findViewById(R.id.ctvSuper);
        ctvSuper.setOnClickListener(this);
        etConstant.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(1)});
        etConstant.setOnFinishComposingListener(new CustomEditText.OnFinishComposingListener() {
            // Called when input composing finishes: validates the text and stores it in IPsm.
            public void finishComposing(int pSetType) {

                try {
                    // Example: "-150" has an absolute value of 150, which is over 100, so a toast
                    // is shown, the text becomes "0" and IPsm is set to 0.
                    if (!etConstant.getText().toString().isEmpty() && Math.abs(Double.valueOf(etConstant.getText().toString())) > 100) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.constantErrorTip), Toast.LENGTH_SHORT).show();
                        etConstant.setText("0");//当数值非法时，将常数制作为0
                    }
                    if (etConstant.getText().toString().isEmpty()) {
                        mParmas.IPsm = 0F;
                    } else {
                        mParmas.IPsm = Float.parseFloat(etConstant.getText().toString());
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Only persisted. Unlike storeData, this posts no event and does not call
                // changeSetting.
                ContentProviderManager.Instance(getApplicationContext()).update(1, mParmas);
            }
        });
    }

    /**
     * Restores the checked states from mParmas. The helpers it calls change only views, so
     * restoring neither writes nor notifies. An EDM value outside 0–3 leaves the target views
     * unchanged.
     */
    public void initUI() {
        //-RangEnhance:  0 关闭 1 开启
        if (mParmas.RangEnhance == 0) {
            ctvStrongSurvey.setChecked(false);
        } else {
            ctvStrongSurvey.setChecked(true);
        }
        //0:免棱镜 1：反射片 2：棱镜
        if (mParmas.EDM == 0) {
            onClickNoCooperation();
        } else if (mParmas.EDM == 1) {
            onClickReflect();
        } else if (mParmas.EDM == 2) {
            onClickPrism();
        } else if (mParmas.EDM == 3) {
            // Value 3 selects ctvSuper.
            onClickSurper();
        }
    }

    /**
     * For each target, the views are updated, then EDM is set, then the data is stored. EDM has to
     * be set before storeData because the posted event carries mParmas.EDM.
     */
    public void onClick(View pView) {
        int id = pView.getId();
        if (id == R.id.ctvReflect) {
            onClickReflect();
            mParmas.EDM = 1;
            storeData();
        } else if (id == R.id.ctvPrism) {
            onClickPrism();
            mParmas.EDM = 2;
            storeData();
        } else if (id == R.id.ctvStrongSurvey) {
            // This handler sets RangEnhance and stores the data itself.
            onClickStrongSurvey();
        } else if (id == R.id.ctvNoCooperation) {
            onClickNoCooperation();
            mParmas.EDM = 0;
            storeData();
        } else if (id == R.id.ctvSuper) {
            onClickSurper();
            mParmas.EDM = 3;
            storeData();
        }
    }

    /**
     * 点击反射片
     */
    private void onClickReflect() {
        ctvReflect.setChecked(true);
        ctvSuper.setChecked(false);
        ctvPrism.setChecked(false);
        ctvNoCooperation.setChecked(false);
        llPrism.setVisibility(View.INVISIBLE);
    }

    /**
     * 点击棱镜
     */
    private void onClickPrism() {
        ctvPrism.setChecked(true);
        ctvSuper.setChecked(false);
        ctvReflect.setChecked(false);
        ctvNoCooperation.setChecked(false);
        // The constant row is visible only in prism mode; the other helpers make it INVISIBLE.
        llPrism.setVisibility(View.VISIBLE);
        // Refilled from IPsm each time prism mode is shown, so a value saved through
        // finishComposing appears again.
        etConstant.setText(String.valueOf(mParmas.IPsm));
    }


    /**
     * 点击免棱镜
     */
    private void onClickNoCooperation() {
        // ctvSuper is cleared here and in onClickReflect/onClickPrism, so only one target stays
        // checked.
        ctvNoCooperation.setChecked(true);
        ctvSuper.setChecked(false);
        ctvReflect.setChecked(false);
        ctvPrism.setChecked(false);
        llPrism.setVisibility(View.INVISIBLE);
    }

    /**
     * 点击强力巡
     */
    private void onClickStrongSurvey() {
        // The check is toggled by hand and then read back to choose RangEnhance 1 or 0.
        ctvStrongSurvey.setChecked(!ctvStrongSurvey.isChecked());
        if (ctvStrongSurvey.isChecked()) {
            mParmas.RangEnhance = 1;
        } else {
            mParmas.RangEnhance = 0;

        }
        // Goes through storeData, so this toggle also posts the EDM event and sends the "EDM" key
        // to the service.
        storeData();
    }

    /**
     * 点击超长
     */
    private void onClickSurper() {
        ctvSuper.setChecked(true);
        ctvNoCooperation.setChecked(false);
        ctvPrism.setChecked(false);
        ctvReflect.setChecked(false);
        llPrism.setVisibility(View.INVISIBLE);
    }


    /**
     * Order: persist row 1, post a CooperationTargetEvent with the current EDM, then notify the
     * service under the key "EDM".
     */
    private void storeData() {
        ContentProviderManager.Instance(getApplicationContext()).update(1, mParmas);
        EventBus.getDefault().post(new CooperationTargetEvent(mParmas.EDM));
        ControlGlobalConstant.changeSetting(mServer, "EDM");
    }
}
