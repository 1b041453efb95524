/*
 * Controls demo mode and links to the demo settings screen. The selected state of the image toggle
 * mirrors ProgramConfigWrapper's isDemoing flag: initUI copies the flag into the toggle, and a tap
 * flips the toggle and saves the result. When app_identifier is not 52, the toggle is hidden and
 * the llDemo row opens DemoSettingActivity instead. A ResetParamsEvent re-reads the flag.
 */
package com.peldeno.ui.activity.custom.setting.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.setting.DemoSettingActivity;
import com.peldeno.ui.activity.custom.setting.event.ResetParamsEvent;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.ProgramConfigWrapper;

import de.greenrobot.event.EventBus;

public class CommunicationSettingFragment extends Fragment implements View.OnClickListener {

    private ImageView imgShow = null;
    private View mRootView = null;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against the container without attaching it, so the fragment manager adds it.
        this.mRootView = inflater.inflate(R.layout.skin_setting_fragment_comunication, container, false);
        imgShow = (ImageView) this.mRootView.findViewById(R.id.show);
        imgShow.setOnClickListener(this);

        // Only for identifiers other than 52 does the llDemo row get a click listener; for 52,
        // only the toggle stays active.
        if (ControlDataSourceGlobalUtil.app_identifier != 52) {
            mRootView.findViewById(R.id.llDemo).setOnClickListener(this);
            imgShow.setVisibility(View.GONE);
        }
        // Runs after imgShow is assigned, because initUI dereferences it.
        initUI();
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; the event's own data is not used, and only the stored demo
     * flag is re-read.
     */
    public void onEventMainThread(ResetParamsEvent event) {

        initUI();
    }

    private void initUI() {
        boolean isDemo = ProgramConfigWrapper.GetInstance(getActivity()).isDemoing();
        imgShow.setSelected(isDemo);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.show) {
            // The toggle is flipped first and its new state is then saved, so the view and the
            // stored flag match.
            imgShow.setSelected(!imgShow.isSelected());
            ProgramConfigWrapper.GetInstance(getActivity()).setIsDemoMode(imgShow.isSelected());

        } else if (v.getId() == R.id.llDemo) {
            Intent intent = new Intent(getActivity(), DemoSettingActivity.class);
            startActivity(intent);
        }
    }
}
