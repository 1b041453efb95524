/*
 * Settings page with a single reset row. After a confirmation dialog, it restores defaults across
 * the content-provider parameters, board settings sent through the AIDL manager, input and key
 * options, and the GNSS limits that GNSSSettingFragment edits. It then posts ResetParamsEvent so
 * subscribers such as GNSSSettingFragment redraw from the new values.
 */
package com.peldeno.ui.activity.custom.setting.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.setting.event.ResetParamsEvent;
import com.peldeno.ui.activity.custom.setting.keyFunc.KeyFuncManager;
import com.peldeno.ui.activity.custom.widget.SimpleInputDialog;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.TimerRefreshControl;
import com.garnovex.basiccommon.ProgramConfigWrapper;

import de.greenrobot.event.EventBus;

public class ResetFragment extends Fragment implements View.OnClickListener{

    /**
     * Fetched once in onCreate and passed to every changeSetting call in reset.
     */
    private TServiceAIDLBoardControlManager tServiceAIDLBoardControlManager = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tServiceAIDLBoardControlManager = TServiceAIDLBoardControlManager.getInstance(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.skin_setting_fragment_reset, null);
        view.findViewById(R.id.llReset).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId()== R.id.llReset){
            onClickReset();
        }
    }

    private void onClickReset() {
        // A non-editable input dialog serves as a yes/no prompt: its text is the confirmation
        // question, and any completion runs reset while the input string is ignored.
        SimpleInputDialog dialog = new SimpleInputDialog(getActivity(), getString(R.string.DialogTip),
                getResources().getString(R.string.sureToReset), new SimpleInputDialog.OnInputListener() {
            @Override
            public void onCompleteInput(String input) {
               reset();
            }
        });
        dialog.setEdiable(false);
        dialog.show();
    }

    private void reset(){
        // The same ControlGlobalConstant.p is passed to the parameter reset, the refresh timer and
        // the ResetParamsEvent posted at the end.
        ContentProviderManager.Instance(getActivity().getApplicationContext()).resetParmas(ControlGlobalConstant.p);
        TimerRefreshControl.getInstance(getActivity().getApplicationContext()).startTimer(ControlGlobalConstant.p);

        // Each named setting is pushed to the board through the AIDL manager, one call per
        // setting.
        ControlGlobalConstant.changeSetting(tServiceAIDLBoardControlManager, "LaserIndication");
        ControlGlobalConstant.changeSetting(tServiceAIDLBoardControlManager, "BrightnessValue");
        ControlGlobalConstant.changeSetting(tServiceAIDLBoardControlManager, "CrossLight");
        ControlGlobalConstant.changeSetting(tServiceAIDLBoardControlManager, "LaserDownSetting");

        ProgramConfigWrapper.GetInstance(getActivity()).setCoordinateOrder(0);
        ProgramConfigWrapper.GetInstance(getActivity().getApplicationContext()).setTpAutoEnable(false);
        ProgramConfigWrapper.GetInstance(getActivity().getApplicationContext()).setSoftInputOnFocus(true);
        ProgramConfigWrapper.GetInstance(getActivity()).enableQuickCode(false);
        KeyFuncManager.getInstance(getActivity().getApplicationContext()).reset();

        // GNSS defaults: all three limits enabled; state 3, which is the last entry in
        // GNSSSettingFragment's list (the RTK fix string); PDOP 4, shown there as "4.0"; vertical
        // RMS 0.06; horizontal RMS 0.03.
        ProgramConfigWrapper.GetInstance(getActivity()).setEnablePDOP(true);
        ProgramConfigWrapper.GetInstance(getActivity()).setEnableHRMS(true);
        ProgramConfigWrapper.GetInstance(getActivity()).setEnableVRMS(true);
        ProgramConfigWrapper.GetInstance(getActivity()).setLimitState(3);
        ProgramConfigWrapper.GetInstance(getActivity()).setLimitPDOP(4);
        ProgramConfigWrapper.GetInstance(getActivity()).setLimitVRMS(0.06f);
        ProgramConfigWrapper.GetInstance(getActivity()).setLimitHRMS(0.03f);

        // Posted only after every write above, so a subscriber that reads the config in its
        // handler sees the reset values.
        EventBus.getDefault().post(new ResetParamsEvent(ControlGlobalConstant.p));
        Toast.makeText(getActivity(),R.string.resetComplete,Toast.LENGTH_SHORT).show();
    }
}
