/*
 * Lets the user switch a seven-parameter transformation on or off and edit its values inside the
 * coordinate-system settings screen: three shifts, three rotations and a scale. The values are
 * kept in the item's storage form. The rotations are shown and entered multiplied by 3600, and the
 * scale is shown and entered as (factor − 1) × 1,000,000, so every dialog converts back before
 * storing. State is loaded by initView from the host activity's item or from an
 * OnCoordinateChangedEvent. Each edit posts an OnSevenParamEventChangedEvent with the flag and the
 * shared list. The calculator activity can replace all seven values at once through
 * onActivityResult.
 */
package com.peldeno.ui.activity.custom.project.fragment;

import android.app.Activity;
import android.content.Intent;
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
import com.peldeno.ui.activity.custom.tool.ToolCustomCalculateSevenParamActivity;
import com.peldeno.ui.activity.custom.widget.SimpleInputDialog;
import com.peldeno.utils.DoubleUtil;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.basiccommon.ControlDataSourceCoordinateSystem;
import com.garnovex.basiccommon.ControlDataSourceManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SevenParamFragment extends Fragment implements View.OnClickListener {

    TextView tvX, tvY, tvZ;
    TextView tvRX, tvRY, tvRZ, tvk;
    View tvCoordinateCalculation;

    View llX, llY, llZ;
    View llRX, llRY, llRZ, llk;

    View layoutCoordinateCalculation;
    ImageView ivSwitch;


    /**
     * Mirrors the switch icon's selected state. It starts as true, but initView overwrites it with
     * the item's flag before anything is drawn.
     */
    private boolean mIsUseServerParam = true;
    /**
     * Stored values by index: 0 to 2 are X, Y and Z shifts; 3 to 5 are rotations in the unit that
     * the ×3600 display converts from; 6 is the scale factor itself. The code assumes at least
     * seven entries.
     */
    private ArrayList<Double> sevenParam = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, so events are also delivered while the
        // fragment has no view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The event carries the list reference, not a copy. As a non-static inner class, it also keeps
     * a reference to the posting fragment.
     */
    public class OnSevenParamEventChangedEvent {
        private boolean useSevenParam;
        private ArrayList<Double> param;

        public OnSevenParamEventChangedEvent(boolean useSevenParam, ArrayList<Double> paramList) {
            this.useSevenParam = useSevenParam;
            this.param = paramList;
        }

        public boolean isUseSevenParam() {
            return this.useSevenParam;
        }

        public ArrayList<Double> getParam() {
            return this.param;
        }
    }


    /**
     * EventBus calls this on the main thread. initView updates views, so it relies on onCreateView
     * having run.
     */
    public void onEventMainThread(CoordinateSystemSettingActivity.OnCoordinateChangedEvent event) {
        ControlDataSourceCoordinateSystem.ControlDataSourceCoordinateSystemItem item = event.getCoordinateSystemItem();
        initView(item);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.skin_project_fragment_seven_param, null);
        layoutCoordinateCalculation = rootView.findViewById(R.id.layoutCoordinateCalculation);
        tvCoordinateCalculation = rootView.findViewById(R.id.tvCoordinateCalculation);
        tvCoordinateCalculation.setOnClickListener(this);

        llX = rootView.findViewById(R.id.llX);
        llX.setOnClickListener(this);
        llY = rootView.findViewById(R.id.llY);
        llY.setOnClickListener(this);
        llZ = rootView.findViewById(R.id.llZ);
        llZ.setOnClickListener(this);

        llRX = rootView.findViewById(R.id.llRX);
        llRX.setOnClickListener(this);
        llRY = rootView.findViewById(R.id.llRY);
        llRY.setOnClickListener(this);
        llRZ = rootView.findViewById(R.id.llRZ);
        llRZ.setOnClickListener(this);
        llk = rootView.findViewById(R.id.llk);
        llk.setOnClickListener(this);

        ivSwitch = (ImageView) rootView.findViewById(R.id.ivSwitch);
        ivSwitch.setOnClickListener(this);

        tvX = (TextView) rootView.findViewById(R.id.tvX);
        tvY = (TextView) rootView.findViewById(R.id.tvY);
        tvZ = (TextView) rootView.findViewById(R.id.tvZ);

        tvRX = (TextView) rootView.findViewById(R.id.tvRX);
        tvRY = (TextView) rootView.findViewById(R.id.tvRY);
        tvRZ = (TextView) rootView.findViewById(R.id.tvRZ);
        tvk = (TextView) rootView.findViewById(R.id.tvk);

        // The cast requires CoordinateSystemSettingActivity as the host; any other activity throws
        // ClassCastException.
        CoordinateSystemSettingActivity parentActivity = (CoordinateSystemSettingActivity) getActivity();
        ControlDataSourceCoordinateSystem.ControlDataSourceCoordinateSystemItem item = parentActivity.getCoordinateSystemItem();
        // Falls back to the coordinate system held by the shared ControlDataSourceManager when the
        // activity has not supplied an item.
        if (item == null) {
            item = ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem().GetControlDataSourceCoordinateSystemItem();
        }
        initView(item);
        return rootView;
    }

    /**
     * Sets both fields before redrawing, because updateLayout reads the flag and updateTextViews
     * reads the list.
     */
    private void initView(ControlDataSourceCoordinateSystem.ControlDataSourceCoordinateSystemItem item) {
        mIsUseServerParam = item.GetIsUseSevenParam();
        sevenParam = item.GetSevenParams();
        updateLayout();
        updateTextViews();
    }

    private void updateTextViews() {
        // Stored values with magnitude under 1e-18 are shown as "0". Anything larger goes through
        // CommonFunction.GetsubZeroValue.
        if (Math.abs(sevenParam.get(0)) < 0.000000000000000001) {
            tvX.setText("0");
        } else {
            tvX.setText(CommonFunction.GetsubZeroValue(sevenParam.get(0)));
        }
        if (Math.abs(sevenParam.get(1)) < 0.000000000000000001) {
            tvY.setText("0");
        } else {
            tvY.setText(CommonFunction.GetsubZeroValue(sevenParam.get(1)));
        }
        if (Math.abs(sevenParam.get(2)) < 0.000000000000000001) {
            tvZ.setText("0");
        } else {
            tvZ.setText(CommonFunction.GetsubZeroValue(sevenParam.get(2)));
        }
        if (Math.abs(sevenParam.get(3)) < 0.000000000000000001) {
            tvRX.setText("0");
        } else {
            // Rotations are displayed as the stored value times 3600: a stored 0.0005 shows 1.8.
            // The zero test uses the stored value, before scaling.
            tvRX.setText(CommonFunction.GetsubZeroValue(sevenParam.get(3) * 3600));
        }
        if (Math.abs(sevenParam.get(4)) < 0.000000000000000001) {
            tvRY.setText("0");
        } else {
            tvRY.setText(CommonFunction.GetsubZeroValue(sevenParam.get(4) * 3600));
        }
        if (Math.abs(sevenParam.get(5)) < 0.000000000000000001) {
            tvRZ.setText("0");
        } else {
            tvRZ.setText(CommonFunction.GetsubZeroValue(sevenParam.get(5) * 3600));
        }
        if (Math.abs(sevenParam.get(6)) < 0.000000000000000001) {
            tvk.setText("0");
        } else {
            // The scale is shown as parts per million off 1: a stored 1.0000025 shows about 2.5.
            // The zero test checks the raw factor, so a stored 1.0 does not take the "0" branch;
            // it is formatted from (1 − 1) × 1e6 = 0.0 instead.
            tvk.setText(CommonFunction.GetsubZeroValue((sevenParam.get(6) - 1) * 1000000));
        }
    }

    private void updateLayout() {
        // One flag drives the switch icon, the calculator link and all seven rows together.
        if (mIsUseServerParam) {
            ivSwitch.setSelected(true);
            layoutCoordinateCalculation.setVisibility(View.VISIBLE);
            llX.setVisibility(View.VISIBLE);
            llY.setVisibility(View.VISIBLE);
            llZ.setVisibility(View.VISIBLE);
            llRX.setVisibility(View.VISIBLE);
            llRY.setVisibility(View.VISIBLE);
            llRZ.setVisibility(View.VISIBLE);
            llk.setVisibility(View.VISIBLE);
        } else {
            ivSwitch.setSelected(false);
            layoutCoordinateCalculation.setVisibility(View.GONE);
            llX.setVisibility(View.GONE);
            llY.setVisibility(View.GONE);
            llZ.setVisibility(View.GONE);
            llRX.setVisibility(View.GONE);
            llRY.setVisibility(View.GONE);
            llRZ.setVisibility(View.GONE);
            llk.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvCoordinateCalculation) {
            Intent intent = new Intent(getActivity(), ToolCustomCalculateSevenParamActivity.class);
            // 10007 is the request code that onActivityResult checks to recognise this
            // calculator's result.
            startActivityForResult(intent, 10007);
        } else if (id == R.id.llX) {
            showXDialog();
        } else if (id == R.id.llY) {
            showYDialog();
        } else if (id == R.id.llZ) {
            showZDialog();
        } else if (id == R.id.llRX) {
            showRXDialog();
        } else if (id == R.id.llRY) {
            showRYDialog();
        } else if (id == R.id.llRZ) {
            showRZDialog();
        } else if (id == R.id.llk) {
            showKDialog();
        } else if (id == R.id.ivSwitch) {
            // The flag is read back from the icon after toggling, keeping both in step before the
            // layout is redrawn and the change is posted.
            ivSwitch.setSelected(!ivSwitch.isSelected());
            mIsUseServerParam = ivSwitch.isSelected();
            updateLayout();
            notifyCoordinateSystemSettingActivity();
        }
    }

    private void notifyCoordinateSystemSettingActivity() {
        // Posted after every edit and toggle, always with the same list instance that initView
        // took from the item.
        OnSevenParamEventChangedEvent event = new OnSevenParamEventChangedEvent(mIsUseServerParam, sevenParam);
        EventBus.getDefault().post(event);
    }


    //弹出对话框
    private void showXDialog() {
        // The X, Y and Z dialogs store the entry unchanged. The title string comes from resources,
        // and the current text seeds the input.
        SimpleInputDialog dlg = new SimpleInputDialog(getActivity(),
                getString(R.string.setting_coordinate_system_parm_X),
                tvX.getText().toString(), new SimpleInputDialog.OnInputListener() {
            @Override
            public void onCompleteInput(String value) {
                // An empty entry displays "0", while the stored value is DoubleUtil.parse of the
                // raw entry.
                if(TextUtils.isEmpty(value)) {
                    tvX.setText("0");
                } else {
                    tvX.setText(value);
                }

                sevenParam.set(0, DoubleUtil.parse(value));
                notifyCoordinateSystemSettingActivity();
            }
        });
        // Allows signed decimals, since shifts, rotations and scale offsets may be negative.
        dlg.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        dlg.show();
    }


    private void showYDialog() {
        SimpleInputDialog dlg = new SimpleInputDialog(getActivity(),
                getString(R.string.setting_coordinate_system_parm_Y),
                tvY.getText().toString(), new SimpleInputDialog.OnInputListener() {
            @Override
            public void onCompleteInput(String value) {
                if(TextUtils.isEmpty(value)) {
                    tvY.setText("0");
                } else {
                    tvY.setText(value);
                }

                sevenParam.set(1, DoubleUtil.parse(value));
                notifyCoordinateSystemSettingActivity();
            }
        });
        dlg.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        dlg.show();
    }

    private void showZDialog() {
        SimpleInputDialog dlg = new SimpleInputDialog(getActivity(),
                getString(R.string.setting_coordinate_system_parm_Z),
                tvZ.getText().toString(), new SimpleInputDialog.OnInputListener() {
            @Override
            public void onCompleteInput(String value) {
                if(TextUtils.isEmpty(value)) {
                    tvZ.setText("0");
                } else {
                    tvZ.setText(value);
                }

                sevenParam.set(2, DoubleUtil.parse(value));
                notifyCoordinateSystemSettingActivity();
            }
        });
        dlg.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        dlg.show();
    }

    private void showRXDialog() {
        SimpleInputDialog dlg = new SimpleInputDialog(getActivity(),
                getString(R.string.setting_coordinate_system_parm_A),
                tvRX.getText().toString(), new SimpleInputDialog.OnInputListener() {
            @Override
            public void onCompleteInput(String value) {
                if(TextUtils.isEmpty(value)) {
                    tvRX.setText("0");
                } else {
                    tvRX.setText(value);
                }
                // Undoes the ×3600 display scaling before storing: entering 1.8 stores 1.8 / 3600
                // = 0.0005 at index 3, which updateTextViews shows again as 1.8.
                Double tempRx = DoubleUtil.parse(value);
                sevenParam.set(3, tempRx / 3600.0);
                notifyCoordinateSystemSettingActivity();
            }
        });
        dlg.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        dlg.show();
    }

    private void showRYDialog() {
        SimpleInputDialog dlg = new SimpleInputDialog(getActivity(),
                getString(R.string.setting_coordinate_system_parm_B),
                tvRY.getText().toString(), new SimpleInputDialog.OnInputListener() {
            @Override
            public void onCompleteInput(String value) {
                if(TextUtils.isEmpty(value)) {
                    tvRY.setText("0");
                } else {
                    tvRY.setText(value);
                }
                // Same conversion as the RX dialog, stored at index 4.
                Double tempRy = DoubleUtil.parse(value);
                sevenParam.set(4, tempRy / 3600.0);
                notifyCoordinateSystemSettingActivity();
            }
        });
        dlg.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        dlg.show();
    }

    private void showRZDialog() {
        SimpleInputDialog dlg = new SimpleInputDialog(getActivity(),
                getString(R.string.setting_coordinate_system_parm_R),
                tvRZ.getText().toString(), new SimpleInputDialog.OnInputListener() {
            @Override
            public void onCompleteInput(String value) {
                if(TextUtils.isEmpty(value)) {
                    tvRZ.setText("0");
                } else {
                    tvRZ.setText(value);
                }
                // Same conversion as the RX dialog, stored at index 5.
                Double tempRz = DoubleUtil.parse(value);
                sevenParam.set(5, tempRz / 3600.0);
                notifyCoordinateSystemSettingActivity();
            }
        });
        dlg.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        dlg.show();
    }

    private void showKDialog() {
        SimpleInputDialog dlg = new SimpleInputDialog(getActivity(),
                getString(R.string.setting_coordinate_system_parm7_Scale),
                tvk.getText().toString(), new SimpleInputDialog.OnInputListener() {
            @Override
            public void onCompleteInput(String value) {
                if(TextUtils.isEmpty(value)) {
                    tvk.setText("0");
                } else {
                    tvk.setText(value);
                }
                // Converts the ppm entry back to a factor: entering 2.5 stores 2.5 / 1e6 + 1 =
                // 1.0000025 at index 6.
                Double tempk = DoubleUtil.parse(value);
                sevenParam.set(6, tempk / 1000000.0 + 1);
                notifyCoordinateSystemSettingActivity();
            }
        });
        dlg.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        dlg.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 10007 is handled. Other results leave the values
        // unchanged.
        if (requestCode == 10007 && resultCode == Activity.RESULT_OK) {

            Bundle bundle = data.getExtras();
            // The calculator reports whether its parameters are usable. When the flag is false,
            // the current values are kept and no event is posted.
            boolean isValideSevenParam = bundle.getBoolean("TranParmValid");
            if (isValideSevenParam) {
                // Clearing and refilling the list the item holds keeps the item, this fragment and
                // later events on the same list.
                sevenParam.clear();
                // The returned list is expected in storage form, with seven entries, because
                // updateTextViews then reads indices 0 to 6 and applies the ×3600 and ppm display
                // conversions.
                sevenParam.addAll((ArrayList<Double>) bundle.getSerializable("TranParm"));
                // The views are refreshed from the list before the event goes out, so the screen
                // and the posted values match.
                updateTextViews();
                notifyCoordinateSystemSettingActivity();
            }
        }
    }
}
