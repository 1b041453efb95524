/*
 * Lets the user switch coordinate correction on or off and edit its three offsets (north, east,
 * height) inside the coordinate-system settings screen. When the view is built, and whenever an
 * OnCoordinateChangedEvent arrives, initView copies the item's switch flag and offset list into
 * the fields, then redraws the rows and texts. Every edit posts an OnReviseParamChangedEvent
 * carrying the flag and the same list. Edits come from the switch icon, a per-row input dialog, or
 * the correction calculator activity, whose result is handled in onActivityResult.
 */
package com.peldeno.ui.activity.custom.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.project.CoordinateSystemSettingActivity;
import com.peldeno.ui.activity.custom.tool.ToolCustomCalculateCorrectParamActivity;
import com.peldeno.ui.activity.custom.widget.SimpleInputDialog;
import com.peldeno.utils.DoubleUtil;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.basiccommon.ControlDataSourceCoordinateSystem;
import com.garnovex.basiccommon.ControlDataSourceManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ReviseParamFragment extends Fragment implements View.OnClickListener {
    TextView tvNorth, tvEast, tvHeight;
    View llNorth, llEast, llHeight;
    TextView tvCoordinateCalculation;
    View layoutCoordinateCalculation;
    ImageView ivSwitch;
    /**
     * Mirrors the switch icon's selected state. It decides whether the offset rows and the
     * calculator link are shown.
     */
    private boolean misUseCorrectParam;
    /**
     * Offsets by index: 0 north, 1 east, 2 height. The code reads and sets only these three
     * indices, so the list must hold at least three entries.
     */
    private ArrayList<Double> param;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy lets coordinate-change events
        // reach this fragment for its whole lifetime, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Being a non-static inner class, each event can only be created from a fragment instance and
     * holds a reference to it.
     */
    public class OnReviseParamChangedEvent {
        private boolean useReviseParam;
        private ArrayList<Double> param;

        public OnReviseParamChangedEvent(boolean useReviseParam, ArrayList<Double> paramList) {
            this.useReviseParam = useReviseParam;
            this.param = paramList;
        }

        public boolean isUseReviseParam() {
            return this.useReviseParam;
        }

        public ArrayList<Double> getParam() {
            return this.param;
        }
    }


    /**
     * EventBus calls this on the main thread. It reloads the flag and offsets from the new item,
     * and it touches the views, so onCreateView must already have run.
     */
    public void onEventMainThread(CoordinateSystemSettingActivity.OnCoordinateChangedEvent event) {
        ControlDataSourceCoordinateSystem.ControlDataSourceCoordinateSystemItem item = event.getCoordinateSystemItem();
        initView(item);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.skin_project_fragment_revise_param, null);

        layoutCoordinateCalculation = rootView.findViewById(R.id.layoutCoordinateCalculation);
        tvCoordinateCalculation = (TextView) rootView.findViewById(R.id.tvCoordinateCalculation);
        // Replacing the paint flags with the underline flag makes the calculator text look like a
        // link.
        tvCoordinateCalculation.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvCoordinateCalculation.getPaint().setAntiAlias(true);
        tvCoordinateCalculation.setOnClickListener(this);

        llNorth = rootView.findViewById(R.id.llNorth);
        llNorth.setOnClickListener(this);
        llEast = rootView.findViewById(R.id.llEast);
        llEast.setOnClickListener(this);
        llHeight = rootView.findViewById(R.id.llHeight);
        llHeight.setOnClickListener(this);

        tvNorth = (TextView) rootView.findViewById(R.id.tvNorth);
        tvEast = (TextView) rootView.findViewById(R.id.tvEast);
        tvHeight = (TextView) rootView.findViewById(R.id.tvHeight);
        ivSwitch = (ImageView) rootView.findViewById(R.id.ivSwitch);
        ivSwitch.setOnClickListener(this);
        // The cast requires this fragment to be hosted by CoordinateSystemSettingActivity; any
        // other host throws ClassCastException here.
        CoordinateSystemSettingActivity parentActivity = (CoordinateSystemSettingActivity) getActivity();
        ControlDataSourceCoordinateSystem.ControlDataSourceCoordinateSystemItem item = parentActivity.getCoordinateSystemItem();
        // When the activity has no item of its own, the coordinate system held by the shared
        // ControlDataSourceManager is used instead.
        if (item == null) {
            item = ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem().GetControlDataSourceCoordinateSystemItem();
        }
        initView(item);
        return rootView;
    }

    /**
     * The fields must be set before the two update calls, because both methods read them.
     */
    private void initView(ControlDataSourceCoordinateSystem.ControlDataSourceCoordinateSystemItem item) {
        misUseCorrectParam = item.GetIsUseCorrectionParam();
        param = item.GetCorrectionParams();
        updateLayout();
        updateTextViews();
    }

    private void updateLayout() {
        if (misUseCorrectParam) {
            ivSwitch.setSelected(true);
            layoutCoordinateCalculation.setVisibility(View.VISIBLE);
            llNorth.setVisibility(View.VISIBLE);
            llEast.setVisibility(View.VISIBLE);
            llHeight.setVisibility(View.VISIBLE);
        } else {
            ivSwitch.setSelected(false);
            layoutCoordinateCalculation.setVisibility(View.GONE);
            llNorth.setVisibility(View.GONE);
            llEast.setVisibility(View.GONE);
            llHeight.setVisibility(View.GONE);
        }
    }

    private void updateTextViews() {
        // Values with magnitude under 0.00001 are shown as a plain "0", so 0.000004 displays as
        // "0". Other values are formatted by CommonFunction.GetsubZeroValue.
        if (Math.abs(param.get(0)) < 0.00001) {
            tvNorth.setText("0");
        } else {
            tvNorth.setText(CommonFunction.GetsubZeroValue(param.get(0)));
        }
        if (Math.abs(param.get(1)) < 0.00001) {
            tvEast.setText("0");
        } else {
            tvEast.setText(CommonFunction.GetsubZeroValue(param.get(1)));
        }
        if (Math.abs(param.get(2)) < 0.00001) {
            tvHeight.setText("0");
        } else {
            tvHeight.setText(CommonFunction.GetsubZeroValue(param.get(2)));
        }
    }

    private void notifyCoordinateSystemSettingActivity() {
        // The list is passed by reference, so the receiver sees later in-place changes made
        // through set().
        OnReviseParamChangedEvent event = new OnReviseParamChangedEvent(misUseCorrectParam, param);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvCoordinateCalculation) {
            Intent intent = new Intent(getActivity(), ToolCustomCalculateCorrectParamActivity.class);
            // 10009 is matched again in onActivityResult to pick out this calculator's result.
            startActivityForResult(intent, 10009);
        } else if (id == R.id.llNorth) {
            showNorthDialog();
        } else if (id == R.id.llEast) {
            showEastDialog();
        } else if (id == R.id.llHeight) {
            showHeightDialog();
        } else if (id == R.id.ivSwitch) {
            // The icon's selected state is flipped first and the flag is then read back from it,
            // so the two cannot disagree.
            ivSwitch.setSelected(!ivSwitch.isSelected());
            misUseCorrectParam = ivSwitch.isSelected();
            updateLayout();
            notifyCoordinateSystemSettingActivity();
        }
    }

    private void showNorthDialog() {
        SimpleInputDialog dlg = new SimpleInputDialog(getActivity(),
                getString(R.string.setting_coordinate_system_add_eclipsoid_north),
                tvNorth.getText().toString(), new SimpleInputDialog.OnInputListener() {
            @Override
            public void onCompleteInput(String value) {
                // An empty entry shows "0", but the stored offset is still DoubleUtil.parse of the
                // raw entry, not of "0".
                if(TextUtils.isEmpty(value)) {
                    tvNorth.setText("0");
                } else {
                    tvNorth.setText(value);
                }

                param.set(0, DoubleUtil.parse(value));
                notifyCoordinateSystemSettingActivity();
            }
        });
        // Limits the keyboard to signed decimal numbers, so negative offsets can be typed.
        dlg.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        dlg.show();
    }

    private void showEastDialog() {
        SimpleInputDialog dlg = new SimpleInputDialog(getActivity(),
                getString(R.string.setting_coordinate_system_add_eclipsoid_east),
                tvEast.getText().toString(), new SimpleInputDialog.OnInputListener() {
            @Override
            public void onCompleteInput(String value) {
                if(TextUtils.isEmpty(value)) {
                    tvEast.setText("0");
                } else {
                    tvEast.setText(value);
                }

                param.set(1, DoubleUtil.parse(value));
                notifyCoordinateSystemSettingActivity();
            }
        });
        dlg.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        dlg.show();
    }

    private void showHeightDialog() {
        SimpleInputDialog dlg = new SimpleInputDialog(getActivity(),
                getString(R.string.setting_coordinate_system_height),
                tvHeight.getText().toString(), new SimpleInputDialog.OnInputListener() {
            @Override
            public void onCompleteInput(String value) {
                if(TextUtils.isEmpty(value)) {
                    tvHeight.setText("0");
                } else {
                    tvHeight.setText(value);
                }

                param.set(2, DoubleUtil.parse(value));
                notifyCoordinateSystemSettingActivity();
            }
        });
        dlg.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        dlg.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or unrelated results are ignored and leave the offsets unchanged.
        if (requestCode == 10009 && resultCode == Activity.RESULT_OK) {
            // The texts show the returned strings as they are, without the zero threshold or
            // GetsubZeroValue formatting that updateTextViews applies.
            tvNorth.setText(data.getStringExtra("CorrectParamCalculateResultX"));
            tvEast.setText(data.getStringExtra("CorrectParamCalculateResultY"));
            tvHeight.setText(data.getStringExtra("CorrectParamCalculateResultH"));

            // The same extras are parsed again into indices 0 to 2, X to north, Y to east and H to
            // height, before one event is posted for all three.
            param.set(0, DoubleUtil.parse(data.getStringExtra("CorrectParamCalculateResultX")));
            param.set(1, DoubleUtil.parse(data.getStringExtra("CorrectParamCalculateResultY")));
            param.set(2, DoubleUtil.parse(data.getStringExtra("CorrectParamCalculateResultH")));

            notifyCoordinateSystemSettingActivity();
        }
    }
}
