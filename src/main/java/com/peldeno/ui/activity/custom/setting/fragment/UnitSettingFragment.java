/*
 * Lets the user pick display units for angle, distance, temperature and air pressure. InitData in
 * onCreate loads parameter record 1 and builds one label list per unit, where a label's position
 * equals the unit code stored in Parmas; initUI paints the current labels from those codes. Each
 * row opens a SimpleListSelectDialog, and the choice is written to Parmas, saved through
 * ContentProviderManager.update and broadcast as a UnitEvent. Angle and distance are also copied
 * into ProgramConfigWrapper. Labels repaint only in onCreateView and on ResetParamsEvent.
 */
package com.peldeno.ui.activity.custom.setting.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.contentProvider.Parmas;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.setting.event.ResetParamsEvent;
import com.peldeno.ui.activity.custom.widget.SimpleListSelectDialog;
import com.peldeno.utils.ContentProviderManager;
import com.garnovex.basiccommon.ProgramConfigWrapper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class UnitSettingFragment extends Fragment implements View.OnClickListener {
    TextView tvAngle, tvDistance, tvTemperature, tvAirPress;
    /**
     * Each list's index is the stored unit code: angle 0 to 3, distance 0 to 4, temperature 0 to
     * 1, pressure 0 to 2.
     */
    ArrayList<String> angleData, distanceData, temperatureData, airData;
    private Parmas mParmas=null;
    private  TServiceAIDLBoardControlManager serviceAIDLBoardControlManager=null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy, so ResetParamsEvent reaches onEventMainThread
        // while the fragment lives.
        EventBus.getDefault().register(this);
        InitData();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.skin_setting_fragment_unit, null);
        view.findViewById(R.id.llAirPress).setOnClickListener(this);
        view.findViewById(R.id.llAngle).setOnClickListener(this);
        view.findViewById(R.id.llDistance).setOnClickListener(this);
        view.findViewById(R.id.llTemperature).setOnClickListener(this);
        tvAngle = (TextView) view.findViewById(R.id.tvAngle);
        tvDistance = (TextView) view.findViewById(R.id.tvDistance);
        tvTemperature = (TextView) view.findViewById(R.id.tvTemperature);
        tvAirPress = (TextView) view.findViewById(R.id.tvAirPress);
        // Needs the record and lists that InitData filled in onCreate.
        initUI();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads the record only; the labels are not repainted here.
        if (!hidden) {
            ContentProviderManager.Instance(getActivity());
            mParmas = ContentProviderManager.query(1);
        }
    }

    private void initUI() {
        // Each code indexes its list directly, so an out-of-range code throws
        // IndexOutOfBoundsException.
        tvAngle.setText(angleData.get(mParmas.AngleUnit));
        tvDistance.setText(distanceData.get(mParmas.DistanceUnit));
        tvTemperature.setText(temperatureData.get(mParmas.TemperatureUnit));
        tvAirPress.setText(airData.get(mParmas.AtmosphericUint));
    }

    /**
     * EventBus calls this by name on the main thread; it replaces the record and repaints.
     */
    public void onEventMainThread(ResetParamsEvent event){
        mParmas = event.getParmas();
        initUI();
    }

    private void InitData() {
        ContentProviderManager.Instance(getActivity());
        mParmas = ContentProviderManager.query(1);
        serviceAIDLBoardControlManager = TServiceAIDLBoardControlManager.getInstance(getActivity());
        angleData = new ArrayList<>();
        // Localized name plus a fixed format suffix. The order must match the angle codes, 0 to 3.
        angleData.add(getString(R.string.ToolCalculateAngleMatrixingDegree) + "(ddd.dddddddd)");
        angleData.add(getString(R.string.ToolCalculateAngleMatrixingGrace) + "(ddd.dddddddd Gon)");
        angleData.add(getString(R.string.ToolCalculateAngleMatrixingMil) + "(ddd.dddddddd Mil)");
        angleData.add(getString(R.string.ToolCalculateAngleMatrixingDegreeOfNimute) + "(ddd°mm′ss.ssss″)");
        distanceData = new ArrayList<>();
        // Meters come first, so DistanceUnit 0 means meters.
        distanceData.add(getString(R.string.ToolCalculateDistanceMatrMeter) + "(m)");
        distanceData.add(getString(R.string.ToolCalculateDistanceMatrAmericaFeet) + "(ft)");
        distanceData.add(getString(R.string.ToolCalculateDistanceMatrInternetionalFeet) + "(Ft)");
        distanceData.add(getString(R.string.ToolCalculateDistanceMatrAmericaInch) + "(fi)");
        distanceData.add(getString(R.string.ToolCalculateDistanceMatrInternetionalInch) + "(Fi)");
        temperatureData = new ArrayList<>();
        temperatureData.add(getString(R.string.TempUnit_C) + "(℃)");
        temperatureData.add(getString(R.string.TempUnit_F) + "(℉)");
        airData = new ArrayList<>();
        airData.add(getString(R.string.PressUnit_hPa) + "(hPa)");
        airData.add(getString(R.string.PressUnit_mmHg) + "(mmHg)");
        airData.add(getString(R.string.PressUnit_inHg) + "(inHg)");
    }

    public void onClickAngle() {
        // The dialog preselects the stored code.
        new SimpleListSelectDialog(getActivity(), getString(R.string.SystemSettingShowUnitAngle),
                angleData, mParmas.AngleUnit, new SimpleListSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(int pos) {
                mParmas.AngleUnit = pos;
                // The angle code goes to ProgramConfigWrapper unchanged, unlike the shifted
                // distance code.
                ProgramConfigWrapper.GetInstance(null).setUnitAngle(pos);
                tvAngle.setText(angleData.get(mParmas.AngleUnit));
                ContentProviderManager.Instance(getActivity()).update(1, mParmas);
                // Subscribers call getEventType to learn which unit changed.
                EventBus.getDefault().post(new UnitEvent(UnitEvent.ANGLE_UNIT));

            }
        }).show();
    }

    public void onClickDistance() {
        new SimpleListSelectDialog(getActivity(), getString(R.string.DistanceUnit),
                distanceData, mParmas.DistanceUnit, new SimpleListSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(int pos) {
                // Example: picking the (ft) row gives pos 1, so DistanceUnit becomes 1 while
                // ProgramConfigWrapper gets length code 2.
                mParmas.DistanceUnit = pos;
                // Length unit codes: 0 km, 1 m, 2 ft, 3 Ft, 4 fi, 5 Fi, one above the position.
                ProgramConfigWrapper.GetInstance(null).setUnitLength(pos + 1);
                tvDistance.setText(distanceData.get(mParmas.DistanceUnit));
                ContentProviderManager.Instance(getActivity()).update(1, mParmas);
                EventBus.getDefault().post(new UnitEvent(UnitEvent.DISTANCE_UNIT));
            }
        }).show();
    }

    public void onClickTemperature() {
        new SimpleListSelectDialog(getActivity(), getString(R.string.TempUnit),
                temperatureData, mParmas.TemperatureUnit, new SimpleListSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(int pos) {
                // Temperature and pressure are kept only in Parmas, with no ProgramConfigWrapper
                // copy.
                mParmas.TemperatureUnit = pos;
                tvTemperature.setText(temperatureData.get(mParmas.TemperatureUnit));
                ContentProviderManager.Instance(getActivity()).update(1, mParmas);
                EventBus.getDefault().post(new UnitEvent(UnitEvent.TEMPERATURE_UNIT));
            }
        }).show();
    }

    public void onClickAirPress() {
        new SimpleListSelectDialog(getActivity(), getString(R.string.PressUnit),
                airData, mParmas.AtmosphericUint, new SimpleListSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(int pos) {
                mParmas.AtmosphericUint = pos;
                tvAirPress.setText(airData.get(mParmas.AtmosphericUint));
                ContentProviderManager.Instance(getActivity()).update(1, mParmas);
                EventBus.getDefault().post(new UnitEvent(UnitEvent.AIR_PRESS_UNIT));
            }
        }).show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.llAngle) {
            onClickAngle();
        } else if (id == R.id.llDistance) {
            onClickDistance();
        } else if (id == R.id.llTemperature) {
            onClickTemperature();
        } else if (id == R.id.llAirPress) {
            onClickAirPress();
        }
    }

    /**
     * Posted after a unit change; eventType holds one of the four constants passed by the dialogs
     * above.
     */
    public static class UnitEvent {
        public static final int ANGLE_UNIT = 0;
        public static final int DISTANCE_UNIT = 1;
        public static final int TEMPERATURE_UNIT = 2;
        public static final int AIR_PRESS_UNIT = 3;

        public UnitEvent(int eventType) {
            this.eventType = eventType;
        }

        public int getEventType() {
            return eventType;
        }

        /**
         * The -1 initializer runs before the constructor body, which always overwrites it, so
         * getEventType never returns -1.
         */
        private int eventType = -1;
    }
}
