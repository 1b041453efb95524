/*
 * Shows and edits the distance-measurement settings held in one parameter record, row 1 read
 * through ContentProviderManager, and pushes some changes to the board service. Each row opens a
 * list or input dialog whose listener checks the input and writes it into the shared mParmas
 * object. The listener then saves the whole record with update(1, mParmas); for some fields it
 * also sets ID_FILED and ID_Change and calls ControlGlobalConstant.changeSetting. initUI repaints
 * every row from mParmas after the view is built, on resume and on EventBus events. Editing
 * temperature or pressure recomputes PPM, and elevation and scale together produce the grid
 * factor.
 */
package com.peldeno.ui.activity.custom.setting.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.contentProvider.Parmas;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.setting.event.CooperationTargetEvent;
import com.peldeno.ui.activity.custom.setting.event.ResetParamsEvent;
import com.peldeno.ui.activity.custom.setting.event.SurveyModeEvent;
import com.peldeno.ui.activity.custom.widget.DecimalDigitsInputFilter;
import com.peldeno.ui.activity.custom.widget.SimpleInputDialog;
import com.peldeno.ui.activity.custom.widget.SimpleListSelectDialog;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.DoubleUtil;
import com.peldeno.utils.SharedPreferencesWrapper;
import com.peldeno.utils.caculate.BaseCalculateManager;
import com.garnovex.basiccommon.ProgramConfigWrapper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Locale;

/**
 * onCreate runs initData before onCreateView, and it must: initUI reads mParmas and the option
 * lists, which initData fills.
 */
public class DistanceSettingFragment extends Fragment implements View.OnClickListener {
    TextView tvPrecision;
    TextView tvScale;
    TextView tvElevation;
    TextView tvTwoCorrection;
    TextView tvTarget;
    TextView tvConstant;
    TextView tvMode;
    TextView tvTimes;
    /**
     * The order of each list is the index the code maps stored values to: precision index is
     * DistanceLeast minus one, target index is EDM and mode index is SurveyMode. Reordering
     * entries changes which code gets saved.
     */
    ArrayList<String> precisionData;
    ArrayList<String> towCorrectionData;
    ArrayList<String> targetSelectData;
    ArrayList<String> modeData;
    View llTimes;
    View llConstant;
    TextView tvTpTemperature;
    TextView tvTpAirPress;
    TextView tvTpPPM;
    TextView tvGridFactor;
    View tvTpAirPressTitle;
    View tvTpTemperatureTitle;
    ImageView ivTpAuto;
    ImageView ivAvarage;
    View llTpTemperature;
    View llTpAirPress;
    View llTpPPM;

    /**
     * Working copy of stored record 1. Every handler changes it in place and saves the whole
     * object, so one edit also writes all other current values. It is replaced, not merged, on
     * resume, when shown again and on unit or reset events.
     */
    private Parmas mParmas = null;
    /**
     * Obtained once in initData; used for changeSetting calls and, in onClickTpAuto, to read live
     * values through getAngle.
     */
    private TServiceAIDLBoardControlManager serviceAIDLBoardControlManager = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Rows registered here are dispatched by id in onClick. Views kept in fields are the ones
        // later handlers rewrite, enable or show and hide.
        View view = inflater.inflate(R.layout.skin_setting_fragment_distance, null);
        view.findViewById(R.id.llPrecision).setOnClickListener(this);
        view.findViewById(R.id.llScale).setOnClickListener(this);
        view.findViewById(R.id.llElevation).setOnClickListener(this);
        view.findViewById(R.id.llTwoCorrection).setOnClickListener(this);

        llConstant = view.findViewById(R.id.llConstant);
        llConstant.setOnClickListener(this);

        view.findViewById(R.id.llTarget).setOnClickListener(this);
        view.findViewById(R.id.llMode).setOnClickListener(this);

        tvPrecision = (TextView) view.findViewById(R.id.tvPrecision);
        tvScale = (TextView) view.findViewById(R.id.tvScale);
        tvElevation = (TextView) view.findViewById(R.id.tvElevation);
        tvTwoCorrection = (TextView) view.findViewById(R.id.tvTwoCorrection);

        ivTpAuto = (ImageView) view.findViewById(R.id.ivTpAuto);
        ivTpAuto.setOnClickListener(this);

        llTpTemperature = view.findViewById(R.id.llTpTemperature);
        llTpAirPress = view.findViewById(R.id.llTpAirPress);
        llTpPPM = view.findViewById(R.id.llTpPPM);


        llTpTemperature.setOnClickListener(this);
        llTpAirPress.setOnClickListener(this);
        llTpPPM.setOnClickListener(this);

        tvTpTemperature = (TextView) view.findViewById(R.id.tvTpTemperature);
        tvTpAirPress = (TextView) view.findViewById(R.id.tvTpAirPress);
        tvTpPPM = (TextView) view.findViewById(R.id.tvTpPPM);

        tvTpAirPressTitle = view.findViewById(R.id.tvTpAirPressTitle);
        tvTpTemperatureTitle = view.findViewById(R.id.tvTpTemperatureTitle);

        tvTarget = (TextView) view.findViewById(R.id.tvTarget);
        tvConstant = (TextView) view.findViewById(R.id.tvConstant);
        tvMode = (TextView) view.findViewById(R.id.tvMode);
        tvTimes = (TextView) view.findViewById(R.id.tvTimes);

        llTimes = view.findViewById(R.id.llTimes);
        llTimes.setOnClickListener(this);

        ivAvarage = (ImageView) view.findViewById(R.id.ivAvarage);
        ivAvarage.setOnClickListener(this);

        tvGridFactor = (TextView) view.findViewById(R.id.tvGridFactor);

        // initUI touches nearly every view field assigned above, so it must stay after all the
        // lookups.
        initUI();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here pairs with the unregister in onDestroy, so the onEventMainThread
        // handlers below receive events for the fragment's whole lifetime.
        initData();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads record 1 so that values changed elsewhere while paused are shown. As in every
        // other read, Instance(getActivity()) is called before the static query.
        ContentProviderManager.Instance(getActivity());
        mParmas = ContentProviderManager.query(1);
        initUI();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-reads the record only when the fragment becomes visible. It does not call initUI, so
        // the rows keep their current text until the next repaint.
        if (!hidden) {
            ContentProviderManager.Instance(getActivity());
            mParmas = ContentProviderManager.query(1);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, balancing the register in onCreate so the bus no
        // longer delivers events to this fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Loads the record, takes the board service handle and builds the option lists used by the
     * list dialogs and by initUI.
     */
    private void initData() {
        ContentProviderManager.Instance(getActivity());
        mParmas = ContentProviderManager.query(1);
        serviceAIDLBoardControlManager = TServiceAIDLBoardControlManager.getInstance(getActivity());
        // Index 0 stands for DistanceLeast 1 and index 1 for DistanceLeast 2.
        precisionData = new ArrayList<>();
        precisionData.add("1mm");
        precisionData.add("0.1mm");

        // Index 0 matches ICorrection 0.14, index 1 matches 0.2, and index 2 (the close text)
        // matches 0.
        towCorrectionData = new ArrayList<>();
        towCorrectionData.add("0.14");
        towCorrectionData.add("0.2");
        towCorrectionData.add(getResources().getString(R.string.CloseText));

        // Indexed directly by EDM; index 2 is the only target that shows the constant row in
        // updateTargetViews.
        targetSelectData = new ArrayList<>();
        targetSelectData.add(getResources().getString(R.string.noSelect));
        targetSelectData.add(getResources().getString(R.string.ReflectingPlate));
        targetSelectData.add(getResources().getString(R.string.Prism));

        // Indexed directly by SurveyMode; the bound of 4 checked in updateModeViews matches these
        // four entries.
        modeData = new ArrayList<String>();
        modeData.add(getResources().getString(R.string.preciseMeasure));
        modeData.add(getResources().getString(R.string.Continuity));
        modeData.add(getResources().getString(R.string.TrackingMeasure));
        modeData.add(getResources().getString(R.string.MeasureOne));

    }

    /**
     * Repaints all rows from mParmas and writes nothing back. It also resets the elevation,
     * tpTemperature and tpAirPress strings that later dialogs and calculations read.
     */
    private void initUI() {
        int index = 0;
        // Any DistanceLeast other than 1 or 2 falls back to index 0, showing "1mm".
        if (mParmas.DistanceLeast == 1) {
            index = 0;
        } else if (mParmas.DistanceLeast == 2) {
            index = 1;
        }
        tvPrecision.setText(precisionData.get(index));
        tvScale.setText(String.valueOf(mParmas.FScale));
        tvGridFactor.setText(String.valueOf(mParmas.FGrid));
        // The display-unit text, without the unit suffix, is kept in elevation because updateGrid
        // later converts it back.
        elevation = ControlGlobalConstant.showDistanceText(mParmas.IElev);
        tvElevation.setText(elevation + ControlGlobalConstant.getDistanceUnit());
        int towCorrectindex = 0;
        // Exact float comparison. 0 shows the close text (index 2) and 0.2f shows index 1.
        // Anything else, for example 0.14f, shows index 0.
        if (mParmas.ICorrection == 0) {
            towCorrectindex = 2;
        } else if (mParmas.ICorrection == 0.2f) {
            towCorrectindex = 1;
        }
        tvTwoCorrection.setText(towCorrectionData.get(towCorrectindex));

        // Stored values are converted to the display unit with beUnit true and kept without
        // suffix, because the dialogs use these strings as defaults and the PPM code parses them
        // again. For example, 20 formatted with %.03f becomes "20.000".
        tpTemperature = String.format(Locale.ENGLISH, "%.03f", trancformTemperature(true, String.valueOf(mParmas.ITemp)));
        tvTpTemperature.setText(tpTemperature + ControlGlobalConstant.getTempUnit());
        tpAirPress = String.format(Locale.ENGLISH, "%.03f", trancformPress(true, String.valueOf(mParmas.IPress)));
        tvTpAirPress.setText(tpAirPress + ControlGlobalConstant.getPressUnit());
        tvTpPPM.setText(String.format(Locale.ENGLISH, "%.03f", mParmas.IPpm));

        // updateTpViews repeats the temperature, pressure and PPM formatting above and also sets
        // the enabled state of those rows.
        updateTargetViews();
        updateModeViews();
        updateTpViews();
    }

    /**
     * Reloads the record before repainting, because the conversion helpers read the unit fields
     * from mParmas.
     */
    public void onEventMainThread(UnitSettingFragment.UnitEvent event) {
        ContentProviderManager.Instance(getActivity());
        mParmas = ContentProviderManager.query(1);
        initUI();
    }

    /**
     * Uses the record carried by the event instead of querying the provider.
     */
    public void onEventMainThread(ResetParamsEvent event) {
        mParmas = event.getParmas();
        initUI();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; an id with no branch here does nothing.
        int id = v.getId();
        if (id == R.id.llPrecision) {
            onClickPrecision();
        } else if (id == R.id.llScale) {
            onClickScale();
        } else if (id == R.id.llElevation) {
            onClickElevation();
        } else if (id == R.id.llTwoCorrection) {
            onClickTwoCorrection();
        } else if (id == R.id.ivTpAuto) {
            onClickTpAuto();
        } else if (id == R.id.llTpTemperature) {
            onClickTpTemperature();
        } else if (id == R.id.llTpAirPress) {
            onClickTpAirPress();
        } else if (id == R.id.llConstant) {
            onClickConstant();
        } else if (id == R.id.llTarget) {
            onClickTarget();
        } else if (id == R.id.llMode) {
            onClickMode();
        } else if (id == R.id.llTimes) {
            onClickTimes();
        }
    }

    /**
     * Edits the repeat count used by the first survey mode. The dialog opens with the stored
     * SurveyTime.
     */
    private void onClickTimes() {
        SimpleInputDialog dailog = new SimpleInputDialog(getActivity(), getString(R.string.Ntimes), String.valueOf(mParmas.SurveyTime), new SimpleInputDialog.OnInputListener() {
            @Override
            public void onCompleteInput(String value) {
                // Bounds are inclusive: "1" and "9" pass, while "0" and "10" show the error toast
                // and leave SurveyTime unchanged. An accepted value is saved to the provider and
                // to shared preferences. A SurveyModeEvent is then posted with the current mode.
                if (!TextUtils.isEmpty(value)
                        && !(DoubleUtil.parse(value) > 9)
                        && !(DoubleUtil.parse(value) < 1)) {
                    mParmas.SurveyTime = Integer.parseInt(value);
                    updateModeViews();
                    ContentProviderManager.Instance(getActivity()).update(1, mParmas);
                    SharedPreferencesWrapper.GetInstance(getActivity()).setSurveyTime(mParmas.SurveyTime);
                    EventBus.getDefault().post(new SurveyModeEvent(mParmas.SurveyMode));
                } else {
                    Toast.makeText(getActivity(), R.string.NtimesErrorTip, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The digits-only input type, with no decimal or sign flags, fits the Integer.parseInt
        // call in the listener.
        dailog.setInputType(InputType.TYPE_CLASS_NUMBER);
        dailog.show();
    }

    /**
     * The selected index is stored directly as SurveyMode. updateModeViews runs first so the times
     * row is shown or hidden at once. Saving and posting then follow the same steps as
     * onClickTimes.
     */
    private void onClickMode() {
        new SimpleListSelectDialog(getActivity(), getString(R.string.modeChoice), modeData, mParmas.SurveyMode, new SimpleListSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(int which) {
                mParmas.SurveyMode = which;
                updateModeViews();
                ContentProviderManager.Instance(getActivity()).update(1, mParmas);
                SharedPreferencesWrapper.GetInstance(getActivity()).setSurveyMode(mParmas.SurveyMode);
                EventBus.getDefault().post(new SurveyModeEvent(mParmas.SurveyMode));
            }
        }).show();
    }

    /**
     * Any SurveyMode of 4 or more leaves the mode text as it was. The average image is marked
     * selected on every call.
     */
    private void updateModeViews() {
        if (mParmas.SurveyMode < 4) {
            tvMode.setText(modeData.get(mParmas.SurveyMode));
        }
        tvTimes.setText(mParmas.SurveyTime + "");

        // The times row exists only for mode 0, the first modeData entry.
        if (mParmas.SurveyMode == 0) {
            llTimes.setVisibility(View.VISIBLE);
        } else {
            llTimes.setVisibility(View.GONE);
        }
        ivAvarage.setSelected(true);
    }

    /**
     * The constant row is visible only when EDM equals 2. get(EDM) below expects EDM in 0 to 2,
     * the size of targetSelectData.
     */
    private void updateTargetViews() {
        if (mParmas.EDM == 2) {
            llConstant.setVisibility(View.VISIBLE);
        } else {
            llConstant.setVisibility(View.GONE);
        }
        // Sets both texts even while the constant row is hidden, so the constant is current when
        // the row reappears.
        tvTarget.setText(targetSelectData.get(mParmas.EDM));
        tvConstant.setText(String.valueOf(mParmas.IPsm));
    }

    /**
     * Saves the chosen EDM, calls changeSetting with "EDM", repaints and posts
     * CooperationTargetEvent with the new value. Unlike the temperature, correction and grid
     * paths, it sets no ID_FILED or ID_Change.
     */
    private void onClickTarget() {
        new SimpleListSelectDialog(getActivity(), getString(R.string.targetSelect), targetSelectData, mParmas.EDM, new SimpleListSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(int which) {
                mParmas.EDM = which;
                ContentProviderManager.Instance(getActivity()).update(1, mParmas);
                ControlGlobalConstant.changeSetting(serviceAIDLBoardControlManager, "EDM");
                updateTargetViews();
                CooperationTargetEvent cooperationTargetEvent = new CooperationTargetEvent(mParmas.EDM);
                EventBus.getDefault().post(cooperationTargetEvent);
            }
        }).show();
    }

    /**
     * Empty input is ignored. Unparsable input, or input whose magnitude is above 100, shows the
     * toast and leaves IPsm unchanged. The record is saved without a changeSetting call.
     */
    private void onClickConstant() {
        SimpleInputDialog dailog = new SimpleInputDialog(getActivity(), getString(R.string.PrismConstant), String.valueOf(mParmas.IPsm), new SimpleInputDialog.OnInputListener() {
            @Override
            public void onCompleteInput(String value) {
                if (TextUtils.isEmpty(value)) return;
                double constant;
                try {
                    constant = Double.parseDouble(value);
                } catch (NumberFormatException e) {
                    Toast.makeText(getActivity(), getString(R.string.constantErrorTip), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The comparison is strict, so "100" and "-100" are accepted while "100.5" is
                // rejected.
                if (Math.abs(constant) > 100) {
                    Toast.makeText(getActivity(), getString(R.string.constantErrorTip), Toast.LENGTH_SHORT).show();
                } else {
                    mParmas.IPsm = Float.parseFloat(value);
                    ContentProviderManager.Instance(getActivity()).update(1, mParmas);
                    tvConstant.setText(String.valueOf(mParmas.IPsm));
                }
            }
        });
        // Signed decimal input allows negative constants. The edit text also gets a
        // DecimalDigitsInputFilter built with 1.
        dailog.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        dailog.getEtValue().setFilters(new InputFilter[]{new DecimalDigitsInputFilter(1)});
        dailog.show();
    }


    /**
     * Display-unit numbers without a unit suffix. They serve as dialog defaults, as input to
     * checkPPMDefault and to the PPM formula, and updateTpData converts them back.
     */
    String tpTemperature;
    String tpAirPress;

    /**
     * Elevation as text in the current distance unit; updateGrid turns it into a number through
     * StringToDouble.
     */
    String elevation;

    /**
     * The range check converts the input to the stored unit first, so the limits -30 and 60 apply
     * in whichever unit is shown. Out-of-range input is replaced by 20 converted to the display
     * unit, and the toast is shown; that replacement is then used and saved like normal input.
     */
    private void onClickTpTemperature() {
        SimpleInputDialog dailog = new SimpleInputDialog(getActivity(), getString(R.string.temperature), tpTemperature, new SimpleInputDialog.OnInputListener() {
            @Override
            public void onCompleteInput(String value) {
                if (TextUtils.isEmpty(value)) return;
                try {
                    Double.parseDouble(value);
                } catch (NumberFormatException e) {
                    return;
                }
                // trancformTemperature is called twice with the same text here, once for each
                // bound.
                if (trancformTemperature(false, value) < -30 || trancformTemperature(false, value) > 60) {
                    value = String.format(Locale.ENGLISH, "%.01f", trancformTemperature(true, "20"));
                    tvTpTemperature.setText(value + ControlGlobalConstant.getTempUnit());
                    Toast.makeText(getActivity(), getString(R.string.TemperError), Toast.LENGTH_SHORT).show();
                } else {
                    tvTpTemperature.setText(value + ControlGlobalConstant.getTempUnit());
                }
                tpTemperature = value;
                // checkPPMDefault compares the display strings with 20 and 1013. When both match,
                // it saves fixed values and the formula below is skipped.
                if (checkPPMDefault(tpTemperature, tpAirPress)) return;
                // Example with converted temperature 30 and pressure 1013: 278.44 − (1013 ×
                // 0.294922) / (1 + 30 × 0.003661) = 278.44 − 298.756 / 1.10983 ≈ 9.2.
                float ppm = (float) (278.44 - (trancformPress(false, tpAirPress) * 0.294922) / (1 + (trancformTemperature(false, value)) * 0.003661));
                tvTpPPM.setText(String.format(Locale.ENGLISH, "%.01f", ppm));
                // This call must follow setting tvTpPPM, because updateTpData reads IPpm back by
                // parsing that text.
                updateTpData();
            }
        });
        dailog.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        dailog.show();
    }

    /**
     * Same flow as the temperature dialog. The limits are 560 and 1066 after conversion, and
     * out-of-range input is replaced by 561 converted to the display unit.
     */
    private void onClickTpAirPress() {
        SimpleInputDialog dailog = new SimpleInputDialog(getActivity(), getString(R.string.pressure), tpAirPress, new SimpleInputDialog.OnInputListener() {
            @Override
            public void onCompleteInput(String value) {
                if (TextUtils.isEmpty(value)) return;
                try {
                    Double.parseDouble(value);
                } catch (NumberFormatException e) {
                    return;
                }
                // 560 itself passes because the test is strict; 559, the empty-input value of
                // trancformPress, would fail.
                if (trancformPress(false, value) < 560 || trancformPress(false, value) > 1066) {
                    value = String.format(Locale.ENGLISH, "%.01f", trancformPress(true, "561"));
                    tvTpAirPress.setText(value + ControlGlobalConstant.getPressUnit());
                    Toast.makeText(getActivity(), getString(R.string.PressureError), Toast.LENGTH_SHORT).show();
                } else {
                    tvTpAirPress.setText(value + ControlGlobalConstant.getPressUnit());
                }
                tpAirPress = value;
                if (checkPPMDefault(tpTemperature, tpAirPress)) return;
                // The same formula, using the new pressure and the stored tpTemperature string.
                float ppm = (float) (278.44 - (trancformPress(false, value) * 0.294922) / (1 + (trancformTemperature(false, tpTemperature)) * 0.003661));
                tvTpPPM.setText(String.format(Locale.ENGLISH, "%.01f", ppm));
                updateTpData();
            }
        });
        dailog.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        dailog.show();
    }

    /**
     * When both strings parse to exactly 20 and 1013 ("20.000" counts, "20.1" does not), it writes
     * ITemp 20, IPress 1013 and IPpm 0 directly. It then tags the field, saves, calls
     * changeSetting, shows "0.0" and returns true.
     */
    private boolean checkPPMDefault(String tpTemperature, String tpAirPress) {
        if (Double.parseDouble(tpTemperature) == 20 && Double.parseDouble(tpAirPress) == 1013) {
            mParmas.ITemp = 20;
            mParmas.IPress = 1013;
            mParmas.IPpm = 0;
            // 设置变量值
            mParmas.ID_FILED = "IPpm";
            mParmas.ID_Change = 1;
            ContentProviderManager.Instance(getActivity()).update(1, mParmas);
            ControlGlobalConstant.changeSetting(serviceAIDLBoardControlManager, "IPpm");
            tvTpPPM.setText(String.format(Locale.ENGLISH, "%.01f", 0.0));
            return true;
        }
        return false;
    }

    /**
     * Converts the display strings back with beUnit false and takes IPpm from the PPM text, so
     * that text must be a plain number. The handlers format it with %.01f. It then tags "IPpm",
     * saves and calls changeSetting, in that order.
     */
    private void updateTpData() {
        mParmas.ITemp = (float) trancformTemperature(false, tpTemperature);
        mParmas.IPress = (float) trancformPress(false, tpAirPress);
        // Parsing the displayed text means IPpm is saved with one decimal, as shown, not with the
        // unrounded float computed above.
        mParmas.IPpm = Float.parseFloat(tvTpPPM.getText().toString());

        // 设置变量值
        mParmas.ID_FILED = "IPpm";
        mParmas.ID_Change = 1;
        ContentProviderManager.Instance(getActivity()).update(1, mParmas);
        ControlGlobalConstant.changeSetting(serviceAIDLBoardControlManager, "IPpm");
    }


    /**
     * With auto enabled, the temperature and pressure rows and their titles are disabled. The PPM
     * row is disabled in both branches.
     */
    private void updateTpViews() {
        if (ProgramConfigWrapper.GetInstance(getActivity().getApplicationContext()).getTpAutoEnable()) {
            ivTpAuto.setSelected(true);
            llTpPPM.setEnabled(false);
            llTpAirPress.setEnabled(false);
            llTpTemperature.setEnabled(false);
            tvTpAirPress.setEnabled(false);
            tvTpTemperature.setEnabled(false);
            tvTpTemperatureTitle.setEnabled(false);
            tvTpAirPressTitle.setEnabled(false);
        } else {
            ivTpAuto.setSelected(false);
            llTpPPM.setEnabled(false);
            llTpAirPress.setEnabled(true);
            llTpTemperature.setEnabled(true);
            tvTpAirPress.setEnabled(true);
            tvTpTemperature.setEnabled(true);
            tvTpTemperatureTitle.setEnabled(true);
            tvTpAirPressTitle.setEnabled(true);
        }
        // Rewrites the texts from mParmas, which overwrites any live values that onClickTpAuto
        // showed earlier.
        tpTemperature = String.format(Locale.ENGLISH, "%.03f", trancformTemperature(true, String.valueOf(mParmas.ITemp)));
        tvTpTemperature.setText(tpTemperature + ControlGlobalConstant.getTempUnit());
        tpAirPress = String.format(Locale.ENGLISH, "%.03f", trancformPress(true, String.valueOf(mParmas.IPress)));
        tvTpAirPress.setText(tpAirPress + ControlGlobalConstant.getPressUnit());
        tvTpPPM.setText(String.format(Locale.ENGLISH, "%.03f", mParmas.IPpm));
    }

    /**
     * With beUnit true, converts a stored value into the unit in mParmas.AtmosphericUint for
     * display; with false, converts a displayed value back. Null or empty input returns 559
     * without conversion.
     */
    private double trancformPress(boolean beUnit, String tpAirPress) {
        double pressValue = 559;
        if (tpAirPress == null || tpAirPress.length() == 0) {
            return pressValue;
        }

        if (beUnit) {
            pressValue = BaseCalculateManager.getInstance().paToOtherPressUnit(Double.parseDouble(tpAirPress), mParmas.AtmosphericUint);
        } else {
            pressValue = BaseCalculateManager.getInstance().otherPressUnitToPa(Double.parseDouble(tpAirPress), mParmas.AtmosphericUint);
        }
        return pressValue;
    }

    /**
     * Same pattern for temperature, using mParmas.TemperatureUnit. Null or empty input returns 70,
     * which is above the 60 limit checked in onClickTpTemperature.
     */
    private double trancformTemperature(boolean beUnit, String tpTemperature) {
        double temperatureValue = 70;
        if (tpTemperature == null || tpTemperature.length() == 0) {
            return temperatureValue;
        }
        if (beUnit) {
            temperatureValue = BaseCalculateManager.getInstance().celsiurToFahrenheit(Double.parseDouble(tpTemperature), mParmas.TemperatureUnit);
        } else {
            temperatureValue = BaseCalculateManager.getInstance().fahrenheitToCelsiur(Double.parseDouble(tpTemperature), mParmas.TemperatureUnit);
        }
        return temperatureValue;
    }

    /**
     * Toggles the image and stores the flag. updateTpViews then enables or disables the rows and
     * repaints from mParmas. When turned on, it reads getAngle and, if non-null, shows index 9 as
     * temperature and index 10 as pressure. These live values are only displayed; mParmas and the
     * provider are not updated here.
     */
    private void onClickTpAuto() {
        ivTpAuto.setSelected(!ivTpAuto.isSelected());
        ProgramConfigWrapper.GetInstance(getActivity()).setTpAutoEnable(ivTpAuto.isSelected());
        updateTpViews();
        if (ivTpAuto.isSelected()) {
            double[] angle = serviceAIDLBoardControlManager.getAngle();
            if (angle != null) {
                double ppm;
                // The formula takes the raw array values without the unit conversion that is
                // applied to the displayed texts.
                ppm = (float) (278.44 - (angle[10] * 0.294922) / (1 + (angle[9]) * 0.003661));
                tvTpTemperature.setText(String.format(Locale.ENGLISH, "%.01f", trancformTemperature(true, String.valueOf(angle[9]))));
                tvTpAirPress.setText(String.format(Locale.ENGLISH, "%.01f", trancformPress(true, String.valueOf(angle[10]))));
                tvTpPPM.setText(String.format(Locale.ENGLISH, "%.01f", ppm));
            }
        }
    }

    /**
     * Preselects with the same mapping as initUI: 0 gives index 2, 0.2f gives index 1 and anything
     * else gives index 0.
     */
    private void onClickTwoCorrection() {
        int checkIndex = 0;
        if (mParmas.ICorrection == 0) {
            checkIndex = 2;
        } else if (mParmas.ICorrection == 0.2f) {
            checkIndex = 1;
        }

        new SimpleListSelectDialog(getActivity(), getString(R.string.twoCorrection), towCorrectionData, checkIndex, new SimpleListSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(int which) {
                String correctionText = "";
                switch (which) {
                    case 0:
                        correctionText = "0.14";
                        mParmas.ICorrection = 0.14f;
                        break;
                    case 1:
                        correctionText = "0.2";
                        mParmas.ICorrection = 0.2f;
                        break;
                    case 2:
                        correctionText = getString(R.string.CloseText);
                        mParmas.ICorrection = 0f;
                        break;
                    default:
                        break;
                }
                // The field tag is set before saving, so the stored record names ICorrection as
                // the changed field for this update and the changeSetting call after it.
                mParmas.ID_FILED = "ICorrection";
                mParmas.ID_Change = 1;
                tvTwoCorrection.setText(correctionText);

                ContentProviderManager.Instance(getActivity()).update(1, mParmas);
                ControlGlobalConstant.changeSetting(serviceAIDLBoardControlManager, "ICorrection");
            }
        }).show();
    }

    /**
     * The dialog opens with the stored IElev formatted by showDistanceText. An accepted value is
     * kept as text in elevation, and the grid is recomputed.
     */
    private void onClickElevation() {
        SimpleInputDialog dailog = new SimpleInputDialog(getActivity(), getString(R.string.Elevation), ControlGlobalConstant.showDistanceText(mParmas.IElev), new SimpleInputDialog.OnInputListener() {
            @Override
            public void onCompleteInput(String value) {
                if (TextUtils.isEmpty(value)) return;
                // The bounds are checked on the StringToDouble result, which passes through
                // otherToMeter, not on the typed number. Any input that fails to parse becomes 0
                // and is therefore accepted.
                if ((StringToDouble(value) < -9999) || (StringToDouble(value) > 9999)) {
                    Toast.makeText(getActivity(), R.string.elevationErrorTip, Toast.LENGTH_SHORT).show();
                } else {
                    elevation = value;
                    tvElevation.setText(elevation + ControlGlobalConstant.getDistanceUnit());
                    updateGrid();
                }
            }
        });
        // Distance units below 3 get numeric signed decimal input; other units get free text,
        // which StringToDouble parses with lenghtStringToDouble for units 3 and 4.
        if (mParmas.DistanceUnit < 3) {
            dailog.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        } else {
            dailog.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        dailog.show();
    }


    /**
     * Invalid numbers return silently. Values from 0.99 to 1.01 inclusive are accepted, and others
     * show the toast.
     */
    public void onClickScale() {
        SimpleInputDialog dailog = new SimpleInputDialog(getActivity(), getString(R.string.ScalingFactor), String.valueOf(mParmas.FScale), new SimpleInputDialog.OnInputListener() {
            @Override
            public void onCompleteInput(String value) {
                if (TextUtils.isEmpty(value)) return;
                try {
                    Double.parseDouble(value);
                } catch (NumberFormatException e) {
                    return;
                }
                // An accepted value is written back into tvScale because updateGrid takes the
                // scale from that text, not from mParmas.
                if ((Double.parseDouble(value) < 0.99) || (Double.parseDouble(value) > 1.01)) {
                    Toast.makeText(getActivity(), R.string.scaleFactoryErrorTip, Toast.LENGTH_SHORT).show();
                } else {
                    tvScale.setText(String.valueOf(Double.parseDouble(value)));
                    updateGrid();
                }
            }
        });
        dailog.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        dailog.show();
    }

    /**
     * Commits scale, elevation and grid together, so editing either input also saves the other's
     * current value.
     */
    private void updateGrid() {
        float grid;
        // Example: elevation 0 with scale 1.0 gives 1.0; elevation 100 m with scale 1.0 gives
        // 6372000 / 6372100 ≈ 0.9999843.
        grid = (float) (6372000 / (6372000 + StringToDouble(elevation)) * Double.parseDouble(tvScale.getText().toString()));
        tvGridFactor.setText(String.valueOf(grid));
        mParmas.FScale = (float) Double.parseDouble(tvScale.getText().toString());
        mParmas.IElev = (float) StringToDouble(elevation);
        mParmas.FGrid = grid;

        // The tag is written before saving so that this update and the following changeSetting
        // refer to the fGrid field.
        mParmas.ID_FILED = "fGrid";
        mParmas.ID_Change = 1;

        ContentProviderManager.Instance(getActivity()).update(1, mParmas);
        ControlGlobalConstant.changeSetting(serviceAIDLBoardControlManager, "fGrid");

    }

    /**
     * Preselects index 0 for DistanceLeast 1 and index 1 for DistanceLeast 2; any other value
     * preselects index 0.
     */
    public void onClickPrecision() {
        int checkIndex = 0;
        if (mParmas.DistanceLeast == 1) {
            checkIndex = 0;
        } else if (mParmas.DistanceLeast == 2) {
            checkIndex = 1;
        }

        new SimpleListSelectDialog(getActivity(), getString(R.string.SystemSettingShowLeastDistance), precisionData, checkIndex, new SimpleListSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(int which) {
                // Choosing "0.1mm" (index 1) stores 2. The record is saved without ID tagging or a
                // changeSetting call.
                mParmas.DistanceLeast = which + 1;
                tvPrecision.setText(precisionData.get(which));
                ContentProviderManager.Instance(getActivity()).update(1, mParmas);
            }
        }).show();
    }


    /**
     * Reads the distance unit from ControlGlobalConstant.p, not from mParmas. The parsed number is
     * passed through otherToMeter with that unit. Any exception, including one from null input,
     * yields 0.0.
     */
    protected double StringToDouble(String value) {
        Parmas parmas = ControlGlobalConstant.p;
        Double ret = 0.0;
        try {
            Double num = 0.0;
            if (!value.isEmpty()) {
                // Units 3 and 4 take text in a format that lenghtStringToDouble understands; every
                // other unit is parsed as a plain decimal.
                if ((parmas.DistanceUnit == 3) || (parmas.DistanceUnit == 4)) {
                    num = BaseCalculateManager.getInstance().lenghtStringToDouble(value);
                } else {
                    num = Double.valueOf(value);
                }
            }
            // Empty input reaches this line as 0 and is converted like any other number.
            ret = BaseCalculateManager.getInstance().otherToMeter(num, parmas.DistanceUnit);
        } catch (Exception ex) {
            // unparsable input is treated as 0
            ret = 0.0;
        }
        return ret;
    }


}
