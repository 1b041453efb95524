/*
 * Settings screen for connecting or disconnecting the GNSS receiver and for editing the
 * fix-quality limits kept in ProgramConfigWrapper: horizontal RMS, vertical RMS, PDOP and the
 * minimum fix state. onCreateView binds the views and calls initUI, which reads the stored config
 * and draws the toggle, the three limit rows and the state label. Each editor dialog's callback
 * writes the config first and then updates its label. Connect and disconnect run on background
 * threads, and the outcome returns as an EventBus event on the main thread, which dismisses the
 * DoDialog and sets the toggle. A ResetParamsEvent makes the screen redraw everything from config.
 */
package com.peldeno.ui.activity.custom.setting.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.common.DeviceControl;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.gps.GNSSTimer;
import com.peldeno.ui.activity.custom.setting.event.ResetParamsEvent;
import com.peldeno.ui.activity.custom.widget.DoDialog;
import com.peldeno.ui.activity.custom.widget.SimpleInputDialog;
import com.peldeno.ui.activity.custom.widget.SimpleListSelectDialog;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.sdk.GnssControlManager;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.gnss.customs.ProgramConfigGNSS;
import com.garnovex.gnss.glue.MainUIEvent;
import com.garnovex.gnss.topdevice.ConnectListener;
import com.garnovex.gnss.topdevice.TopDeviceManage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * GPS设置
 */
public class GNSSSettingFragment extends Fragment implements View.OnClickListener {

    //GPS控制
    private ImageView ivOpenGps;
    //水平精度
    private ImageView ivHRMS;
    private TextView tvHRMS;
    private View llHRMS;
    //垂直精度
    private ImageView ivVRMS;
    private View llVRMS;
    private TextView tvVRMS;
    //pdop
    private ImageView ivPDOP;
    private TextView tvPDOP;
    private View llPDOP;
    //状态限制
    private View llStatus;
    private TextView tvStatus;
    //状态数据
    private ArrayList<String> statusData;

    /**
     * Created on the first GPS tap and reused after that; it is dismissed when the connect result
     * event arrives.
     */
    private DoDialog dialog;
    private DeviceControl deviceControl;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order here defines the index mapping: 0 is the GPS fix string and 3 is the RTK fix
        // string.
        statusData = new ArrayList<>();
        statusData.add(getString(R.string.ST_GPS_FIX));
        statusData.add(getString(R.string.ST_DGPS_FIX));
        statusData.add(getString(R.string.ST_FRTK_FIX));
        statusData.add(getString(R.string.ST_RTK_FIX));
        // Registered in onCreate and unregistered in onDestroy, so events can arrive while no view
        // exists; the handlers below touch view fields without checking for that.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout_* attributes on the XML root are not applied.
        View view = inflater.inflate(R.layout.skin_setting_fragment_gnss, null);
        ivOpenGps = (ImageView) view.findViewById(R.id.openGPS);
        ivOpenGps.setOnClickListener(this);

        tvHRMS = (TextView) view.findViewById(R.id.tvHRMS);
        llHRMS = view.findViewById(R.id.llHRMS);
        llHRMS.setOnClickListener(this);
        ivHRMS = (ImageView) view.findViewById(R.id.ivHRMS);
        // The icon and its row are separate click targets: the icon turns the limit on or off, and
        // the row opens the value editor. The init*UI methods disable the row while its limit is
        // off, so a disabled row does not reach onClick.
        ivHRMS.setOnClickListener(this);

        tvVRMS = (TextView) view.findViewById(R.id.tvVRMS);
        llVRMS = view.findViewById(R.id.llVRMS);
        llVRMS.setOnClickListener(this);
        ivVRMS = (ImageView) view.findViewById(R.id.ivVRMS);
        ivVRMS.setOnClickListener(this);

        tvPDOP = (TextView) view.findViewById(R.id.tvPDOP);
        llPDOP = view.findViewById(R.id.llPDOP);
        llPDOP.setOnClickListener(this);
        ivPDOP = (ImageView) view.findViewById(R.id.ivPDOP);
        ivPDOP.setOnClickListener(this);

        tvStatus = (TextView) view.findViewById(R.id.tvStatus);
        llStatus = view.findViewById(R.id.llStatus);
        llStatus.setOnClickListener(this);

        initUI();

        return view;
    }

    private void initUI() {
        // The toggle reflects the live connection state reported by TopDeviceManage, not a stored
        // setting.
        if (TopDeviceManage.GetInstance(getActivity()).GetConnectedStatus() == ConnectListener.CommanderStatus.SUCCESS) {
            ivOpenGps.setSelected(true);
        } else {
            ivOpenGps.setSelected(false);
        }
        // The stored limit state is used directly as an index into statusData.
        tvStatus.setText(statusData.get(ProgramConfigWrapper.GetInstance(getActivity()).getLimitState()));

        initHRMSUI(ProgramConfigWrapper.GetInstance(getActivity()).isEnableHRMS());
        initVRMSUI(ProgramConfigWrapper.GetInstance(getActivity()).isEnableVRMS());
        initPDOPUI(ProgramConfigWrapper.GetInstance(getActivity()).isEnablePDOP());
    }

    /**
     * Shared by initUI and the icon toggle in onClick. When enabled, the label shows the stored
     * float through String.valueOf, so a stored 4 reads "4.0". When disabled, it shows the noLimit
     * text and disables the row so onClickPDOP cannot open.
     */
    private void initPDOPUI(boolean isEnablePDOP) {
        if (isEnablePDOP) {
            ivPDOP.setSelected(true);
            llPDOP.setEnabled(true);
            tvPDOP.setText(String.valueOf(ProgramConfigWrapper.GetInstance(getActivity()).getLimitPDOP()));
        } else {
            ivPDOP.setSelected(false);
            llPDOP.setEnabled(false);
            tvPDOP.setText(R.string.noLimit);
        }
    }

    /**
     * Same as initPDOPUI, but for the vertical RMS limit.
     */
    private void initVRMSUI(boolean isEnableVRMS) {
        if (isEnableVRMS) {
            ivVRMS.setSelected(true);
            llVRMS.setEnabled(true);
            tvVRMS.setText(String.valueOf(ProgramConfigWrapper.GetInstance(getActivity()).getLimitVRMS()));
        } else {
            ivVRMS.setSelected(false);
            llVRMS.setEnabled(false);
            tvVRMS.setText(R.string.noLimit);
        }
    }

    /**
     * Same as initPDOPUI, but for the horizontal RMS limit.
     */
    private void initHRMSUI(boolean isEnableHRMS) {
        if (isEnableHRMS) {
            ivHRMS.setSelected(true);
            llHRMS.setEnabled(true);
            tvHRMS.setText(String.valueOf(ProgramConfigWrapper.GetInstance(getActivity()).getLimitHRMS()));
        } else {
            ivHRMS.setSelected(false);
            llHRMS.setEnabled(false);
            tvHRMS.setText(R.string.noLimit);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view; the listener is attached to each of these ids
        // in onCreateView.
        int id = v.getId();
        if (id == R.id.openGPS) {
            // Demo mode blocks only the GPS toggle; the limits can still be edited.
            if (ProgramConfigWrapper.GetInstance(getActivity()).isDemoing()) {
                Toast.makeText(getActivity(), R.string.demo_tips, Toast.LENGTH_SHORT).show();
                return;
            }
            onClickGPS();
        } else if (id == R.id.llHRMS) {
            onClickHRMS();
        } else if (id == R.id.llVRMS) {
            onClickVRMS();
        } else if (id == R.id.llPDOP) {
            onClickPDOP();
        } else if (id == R.id.llStatus) {
            onClickStatus();
        } else if (id == R.id.ivHRMS) {
            // The toggle reads the current flag, stores its inverse, and redraws with that inverse
            // instead of reading the config again.
            boolean currentLimt = ProgramConfigWrapper.GetInstance(getActivity()).isEnableHRMS();
            ProgramConfigWrapper.GetInstance(getActivity()).setEnableHRMS(!currentLimt);
            initHRMSUI(!currentLimt);
        } else if (id == R.id.ivVRMS) {
            boolean currentLimt = ProgramConfigWrapper.GetInstance(getActivity()).isEnableVRMS();
            ProgramConfigWrapper.GetInstance(getActivity()).setEnableVRMS(!currentLimt);
            initVRMSUI(!currentLimt);
        } else if (id == R.id.ivPDOP) {
            boolean currentLimt = ProgramConfigWrapper.GetInstance(getActivity()).isEnablePDOP();
            ProgramConfigWrapper.GetInstance(getActivity()).setEnablePDOP(!currentLimt);
            initPDOPUI(!currentLimt);
        }
    }


    private void onClickStatus() {
        // The list opens with the stored state preselected; onSelect writes the same index to both
        // the label and the config.
        SimpleListSelectDialog listSelectDialog = new SimpleListSelectDialog(getActivity(), getString(R.string.statusLimit),
                statusData, ProgramConfigWrapper.GetInstance(getActivity()).getLimitState(), new SimpleListSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(int index) {
                tvStatus.setText(statusData.get(index));
                ProgramConfigWrapper.GetInstance(getActivity()).setLimitState(index);
            }
        });
        listSelectDialog.show();

    }

    private void onClickPDOP() {
        // The dialog is prefilled with the label text. Because the row is disabled while the limit
        // is off, that text is the current numeric limit, not the noLimit string.
        SimpleInputDialog dialog = new SimpleInputDialog(getActivity(), getString(R.string.pdopLimit), tvPDOP.getText().toString(), new SimpleInputDialog.OnInputListener() {
            @Override
            public void onCompleteInput(String input) {

                if (TextUtils.isEmpty(input)) {
                    return;
                }

                // parseFloat throws NumberFormatException for input such as "." that the decimal
                // keyboard still allows; such input is ignored like empty input.
                float value;
                try {
                    value = Float.parseFloat(input);
                } catch (NumberFormatException e) {
                    return;
                }

                // Zero and below are rejected with a toast; for example "0.0" parses to 0 and
                // nothing is stored, while "2.5" is stored.
                if (value <= 0) {
                    Toast.makeText(getActivity(), R.string.cannotBeZero, Toast.LENGTH_SHORT).show();
                    return;
                }

                ProgramConfigWrapper.GetInstance(getActivity()).setLimitPDOP(value);
                // The label takes the raw input, so "02" shows as "02" until the next initUI
                // redraws it from the stored float as "2.0".
                tvPDOP.setText(input);
            }
        });
        // Asks for the numeric keyboard with a decimal point.
        dialog.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        dialog.show();
    }

    /**
     * Same empty, parse and non-positive checks as onClickPDOP, but storing the vertical RMS
     * limit.
     */
    private void onClickVRMS() {
        SimpleInputDialog dialog = new SimpleInputDialog(getActivity(), getString(R.string.vrmsLimit), tvVRMS.getText().toString(), new SimpleInputDialog.OnInputListener() {
            @Override
            public void onCompleteInput(String input) {
                if (TextUtils.isEmpty(input)) {
                    return;
                }

                float value;
                try {
                    value = Float.parseFloat(input);
                } catch (NumberFormatException e) {
                    return;
                }

                if (value <= 0) {
                    Toast.makeText(getActivity(), R.string.cannotBeZero, Toast.LENGTH_SHORT).show();
                    return;
                }
                ProgramConfigWrapper.GetInstance(getActivity()).setLimitVRMS(value);
                tvVRMS.setText(input);
            }
        });
        dialog.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        dialog.show();
    }

    /**
     * Same empty, parse and non-positive checks as onClickPDOP, but storing the horizontal RMS
     * limit.
     */
    private void onClickHRMS() {

        SimpleInputDialog dialog = new SimpleInputDialog(getActivity(), getString(R.string.hrmsLimit), tvHRMS.getText().toString(), new SimpleInputDialog.OnInputListener() {
            @Override
            public void onCompleteInput(String input) {
                if (TextUtils.isEmpty(input)) {
                    return;
                }

                float value;
                try {
                    value = Float.parseFloat(input);
                } catch (NumberFormatException e) {
                    return;
                }

                if (value <= 0) {
                    Toast.makeText(getActivity(), R.string.cannotBeZero, Toast.LENGTH_SHORT).show();
                    return;
                }
                ProgramConfigWrapper.GetInstance(getActivity()).setLimitHRMS(value);
                tvHRMS.setText(input);
            }
        });
        dialog.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        dialog.show();
    }


    private void onClickGPS() {
        if (dialog == null) {
            dialog = new DoDialog(getActivity());
        }
        // The dialog is shown before the connect or disconnect thread starts, and stays up until
        // onEventMainThread receives DeviceConnectResultStatus.
        dialog.show();

        connectOrDisConnectGps();
    }

    private void connectOrDisConnectGps() {
        deviceControl = new DeviceControl(ControlGlobalConstant.path);
        // Whether to connect or disconnect is decided from the live connection status, not from
        // the toggle's selected state.
        if (TopDeviceManage.GetInstance(getActivity()).GetConnectedStatus() == ConnectListener.CommanderStatus.SUCCESS) {
            disConnectGps();
        } else {
            connectGps();
        }
    }

    private void disConnectGps() {

        // closeGnss runs off the main thread; after it returns, the GNSS timer started on a
        // successful connect is cancelled.
        new Thread() {
            @Override
            public void run() {
                GnssControlManager.closeGnss(getActivity());
                GNSSTimer.cancelTimer(getActivity().getApplicationContext());
            }
        }.start();

    }

    private void connectGps() {
        // The return value is discarded; only the call itself is made before opening.
        ProgramConfigGNSS.GetInstance(getActivity());
        new Thread() {
            @Override
            public void run() {
                GnssControlManager.openGnss(getActivity());
            }
        }.start();
    }

    /**
     * greenrobot EventBus delivers onEventMainThread handlers on the main thread, so views can be
     * touched here. On success the GNSS timer starts, which disConnectGps later cancels.
     */
    public void onEventMainThread(MainUIEvent.DeviceConnectResultStatus deviceConnectResultStatus) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (deviceConnectResultStatus.getIsConnectSuccess()) {
            GNSSTimer.startTimer(getActivity().getApplicationContext());
            ivOpenGps.setSelected(true);
        } else {
            ivOpenGps.setSelected(false);
        }
    }


    /**
     * Posted by ResetFragment after it rewrites the defaults; initUI redraws every row from the
     * new config.
     */
    public void onEventMainThread(ResetParamsEvent resetParamsEvent) {
        initUI();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

}
