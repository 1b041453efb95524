/*
 * Shows and edits a group of instrument toggles and a brightness level. onCreate loads parameter
 * record 1 from the content provider and builds the brightness label list; onCreateView binds the
 * views and paints them from that record through initUI, so onCreate must run first. Each click
 * flips a view's selected state and stores the new value in one of two places. Record values go
 * back through ContentProviderManager.update and are announced with
 * ControlGlobalConstant.changeSetting; the others are kept in ProgramConfigWrapper. EventBus
 * events either replace the whole record or resync the soft-input toggle.
 */
package com.peldeno.ui.activity.custom.setting.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.contentProvider.Parmas;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.setting.event.ResetParamsEvent;
import com.peldeno.ui.activity.custom.setting.keyFunc.SoftInputFunc;
import com.peldeno.ui.activity.custom.widget.SimpleListSelectDialog;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.ControlGlobalConstant;
import com.garnovex.basiccommon.ProgramConfigWrapper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SubsidiaryFragment extends Fragment implements View.OnClickListener {
    private View llLight;
    private ImageView ivLight, ivQuickCode, ivQuadrantBuzz, ivSurveyBeep;
    /**
     * Working copy of parameter record 1. It is reloaded on resume, when the fragment is shown
     * again and on ResetParamsEvent, and the click handlers change it in place before each update.
     */
    private Parmas mParmas = null;
    /**
     * Brightness labels indexed by Parmas.BrightnessValue 0 to 3, built once in initData.
     */
    ArrayList<String> lightLevelData;
    private TextView tvLightLevel;
    private ImageView openSoftInput, ivRepeatName;
    private TServiceAIDLBoardControlManager tServiceAIDLBoardControlManager = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy. EventBus finds the onEventMainThread methods by
        // name and runs them on the main thread.
        EventBus.getDefault().register(this);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.skin_setting_fragment_subsidiary, null);

        llLight = view.findViewById(R.id.llLight);
        llLight.setOnClickListener(this);

        ivLight = (ImageView) view.findViewById(R.id.ivLight);
        ivLight.setOnClickListener(this);
        tvLightLevel = (TextView) view.findViewById(R.id.tvLightLevel);

        openSoftInput = (ImageView) view.findViewById(R.id.openSoftInput);
        openSoftInput.setOnClickListener(this);
        ivQuadrantBuzz = (ImageView) view.findViewById(R.id.ivQuadrantBuzz);
        ivQuadrantBuzz.setOnClickListener(this);
        ivSurveyBeep = (ImageView) view.findViewById(R.id.ivSurveyBeep);
        ivSurveyBeep.setOnClickListener(this);
        ivQuickCode = (ImageView) view.findViewById(R.id.ivQuickCode);
        ivQuickCode.setOnClickListener(this);
        ivRepeatName = (ImageView) view.findViewById(R.id.ivRepeatName);
        ivRepeatName.setOnClickListener(this);

        // On export radar builds the survey beep and quick code rows are hidden, though their
        // toggles are still bound above.
        if (ProgramConfigWrapper.GetInstance(getActivity()).isExportRadar()) {
            view.findViewById(R.id.llSurveyBeep).setVisibility(View.GONE);
            view.findViewById(R.id.llQuickCode).setVisibility(View.GONE);
        }
        // initData must already have set mParmas and lightLevelData, or initUI fails on them.
        initUI();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Instance is called before the static query, the same order used everywhere the record is
        // loaded.
        ContentProviderManager.Instance(getActivity());
        mParmas = ContentProviderManager.query(1);
        // Repaints every view from the freshly queried record.
        initUI();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only reloads mParmas. The views are repainted later, by onResume or a ResetParamsEvent,
        // not here.
        if (!hidden) {
            ContentProviderManager.Instance(getActivity());
            mParmas = ContentProviderManager.query(1);
        }
    }

    private void initUI() {

        // brightness level 4 means the light is switched off
        if (mParmas.BrightnessValue == 4) {
            tvLightLevel.setText(getString(R.string.BritnessValueClose));
            llLight.setVisibility(View.GONE);
        } else {
            // Any other value indexes the four-entry list, so it must be 0 to 3; for example 2
            // shows the third label.
            tvLightLevel.setText(lightLevelData.get(mParmas.BrightnessValue));
            llLight.setVisibility(View.VISIBLE);
        }
        // Runs after the brightness branch and always decides the row's final visibility. With
        // BrightnessValue 4 and CrossLight 1, the row ends up visible and shows the off label.
        if (mParmas.CrossLight == 0) {
            llLight.setVisibility(View.GONE);
            ivLight.setSelected(false);
        } else {
            llLight.setVisibility(View.VISIBLE);
            ivLight.setSelected(true);
        }

        // The soft-input, quick code and repeat name states live in ProgramConfigWrapper, not in
        // the Parmas record.
        if (ProgramConfigWrapper.GetInstance(getActivity()).getSoftInputOnFocus()) {
            openSoftInput.setSelected(true);
        } else {
            openSoftInput.setSelected(false);
        }
        if (mParmas.QuadrantSwitch == 0) {
            ivQuadrantBuzz.setSelected(false);
        } else {
            ivQuadrantBuzz.setSelected(true);
        }
        if (mParmas.SurveyBeepSwitch == 0) {
            ivSurveyBeep.setSelected(false);
        } else {
            ivSurveyBeep.setSelected(true);
        }
        ivQuickCode.setSelected(ProgramConfigWrapper.GetInstance(getActivity()).isEnableQuickCode());
        ivRepeatName.setSelected(ProgramConfigWrapper.GetInstance(getActivity()).isRepeatNameTips());
    }

    private void initData() {
        ContentProviderManager.Instance(getActivity());
        mParmas = ContentProviderManager.query(1);
        tServiceAIDLBoardControlManager = TServiceAIDLBoardControlManager.getInstance(getActivity());
        lightLevelData = new ArrayList<>();
        lightLevelData.add(getString(R.string.BritnessValue1));
        lightLevelData.add(getString(R.string.BritnessValue2));
        lightLevelData.add(getString(R.string.BritnessValue3));
        lightLevelData.add(getString(R.string.BritnessValue4));
    }

    @Override
    public void onClick(View v) {
        // Plain if chain on resource ids; any id not listed is ignored.
        int id = v.getId();
        if (id == R.id.llLight) {
            onClickLight();
        } else if (id == R.id.ivLight) {
            onClickPowerLight();
        } else if (id == R.id.openSoftInput) {
            onClickOpenSoftInput();
        } else if (id == R.id.ivQuadrantBuzz) {
            onClickQuadrantBuzz();
        } else if (id == R.id.ivSurveyBeep) {
            onClickSurveyBeep();
        } else if (id == R.id.ivQuickCode) {
            onClickQuickCode();
        } else if (id == R.id.ivRepeatName) {
            onClickRepeatName();
        }
    }

    private void onClickRepeatName() {
        // Flip first, then persist the new selected state.
        ivRepeatName.setSelected(!ivRepeatName.isSelected());
        ProgramConfigWrapper.GetInstance(getActivity()).setRepeatNameTips(ivRepeatName.isSelected());
    }

    private void onClickQuickCode() {
        ivQuickCode.setSelected(!ivQuickCode.isSelected());
        ProgramConfigWrapper.GetInstance(getActivity()).enableQuickCode(ivQuickCode.isSelected());
    }

    private void onClickSurveyBeep() {
        ivSurveyBeep.setSelected(!ivSurveyBeep.isSelected());
        if (ivSurveyBeep.isSelected()) {
            mParmas.SurveyBeepSwitch = 1;
        } else {
            mParmas.SurveyBeepSwitch = 0;
        }
        // ID_Change carries the new 1 or 0 and ID_FILED names the changed field, and both are
        // saved with the record. changeSetting is then given the same field name.
        mParmas.ID_Change = mParmas.SurveyBeepSwitch;
        mParmas.ID_FILED = "SurveyBeep";
        // Writes the whole record back as row 1 before the board manager is notified.
        ContentProviderManager.Instance(getActivity()).update(1, mParmas);
        ControlGlobalConstant.changeSetting(tServiceAIDLBoardControlManager, "SurveyBeep");
    }

    private void onClickQuadrantBuzz() {
        ivQuadrantBuzz.setSelected(!ivQuadrantBuzz.isSelected());
        if (ivQuadrantBuzz.isSelected()) {
            mParmas.QuadrantSwitch = 1;
        } else {
            mParmas.QuadrantSwitch = 0;
        }
        mParmas.ID_Change = mParmas.QuadrantSwitch;
        mParmas.ID_FILED = "Quadrant";
        ContentProviderManager.Instance(getActivity()).update(1, mParmas);
        ControlGlobalConstant.changeSetting(tServiceAIDLBoardControlManager, "Quadrant");
    }

    private void onClickOpenSoftInput() {
        openSoftInput.setSelected(!openSoftInput.isSelected());
        if (openSoftInput.isSelected()) {
            ProgramConfigWrapper.GetInstance(getActivity()).setSoftInputOnFocus(true);
        } else {
            ProgramConfigWrapper.GetInstance(getActivity()).setSoftInputOnFocus(false);
        }
    }

    private void onClickPowerLight() {
        // Showing or hiding the brightness row here matches what initUI would do for the new
        // CrossLight, without a full repaint.
        ivLight.setSelected(!ivLight.isSelected());
        if (ivLight.isSelected()) {
            mParmas.CrossLight = 1;
            llLight.setVisibility(View.VISIBLE);
        } else {
            mParmas.CrossLight = 0;
            llLight.setVisibility(View.GONE);
        }
        ContentProviderManager.Instance(getActivity()).update(1, mParmas);
        ControlGlobalConstant.changeSetting(tServiceAIDLBoardControlManager, "CrossLight");
    }

    private void onClickLight() {
        // The dialog preselects the current BrightnessValue, and the chosen position becomes the
        // new value.
        new SimpleListSelectDialog(getActivity(), getString(R.string.AdjustBrithness), lightLevelData, mParmas.BrightnessValue, new SimpleListSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(int pos) {
                mParmas.BrightnessValue = pos;
                // The label comes from the same list the dialog showed.
                tvLightLevel.setText(lightLevelData.get(pos));
                mParmas.ID_FILED = "BrightnessValue";
                // ID_Change stays at 1 here; the chosen level itself travels in BrightnessValue.
                mParmas.ID_Change = 1;
                ContentProviderManager.Instance(getActivity()).update(1, mParmas);
                ControlGlobalConstant.changeSetting(tServiceAIDLBoardControlManager, "BrightnessValue");
            }
        }).show();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ResetParamsEvent event) {
        // Takes the event's record as the new working copy and repaints everything from it.
        mParmas = event.getParmas();
        initUI();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(SoftInputFunc.OnSoftInputChangedEvent event) {
        // Resyncs the toggle from the stored config when the soft-input setting is changed outside
        // this fragment.
        if (ProgramConfigWrapper.GetInstance(getActivity()).getSoftInputOnFocus()) {
            openSoftInput.setSelected(true);
        } else {
            openSoftInput.setSelected(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep a reference to the destroyed fragment and go on
        // calling its handlers.
        EventBus.getDefault().unregister(this);
    }
}
