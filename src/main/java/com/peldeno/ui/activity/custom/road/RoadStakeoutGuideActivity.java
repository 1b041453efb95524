/*
 * Collects a road's start mileage and mileage interval, plus optional left/right and up/down
 * offsets, then runs the road design and opens road stakeout when it succeeds. onCreate may seed
 * the shared RoadDesignManage singleton, and initUI then fills the fields from that singleton.
 * onClick checks the input, writes the design mode and mileages back to the singleton, and runs
 * designRoad on a worker thread. The worker stores roadError and posts a ProgressBarEvent, which
 * onEventMainThread handles on the main thread by showing an error or launching stakeout. onPause
 * saves the extra stakes to the current road file.
 */
package com.peldeno.ui.activity.custom.road;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.DrawerToolBarActivity;
import com.peldeno.ui.activity.custom.stakeout.CustomStakeoutActivity;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.DoubleUtil;
import com.peldeno.utils.methods.RoadDesignManage;
import com.peldeno.utils.methods.RoadStakeManage;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.event.ProgressBarEvent;
import com.garnovex.project.ProjectManage;
import com.garnovex.project.RoadConfigManager;
import com.garnovex.road.DesignMode;
import com.garnovex.road.RoadError;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 道路放样向导
 */

public class RoadStakeoutGuideActivity extends DrawerToolBarActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private EditText etStartMileage, etIntervalMileage;
    private TextView[] tvUnits;
    // 放样点向导条
    private EditText etLR, etUD;
    /**
     * Signed offsets set when a radio button is checked: left and down give negative values, so
     * typing 1.5 and choosing left stores -1.5. They are read from the text at that moment, so
     * later edits count only if a button is checked again.
     */
    private double lr = 0, ud = 0;
    private List<Integer> mIndexListvectorInt = new ArrayList<>();
    /**
     * Written by the design worker thread and read in onEventMainThread to pick the error message.
     */
    private RoadError roadError;

    @Override
    public int inflateLayout() {
        return R.layout.skin_road_activity_stakeout_guide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only for this app identifier, the singleton's start mileage and interval are first
        // copied from the road config, because initUI reads them back from the singleton to fill
        // the fields.
        if (ControlDataSourceGlobalUtil.app_identifier == 52) {
            RoadDesignManage.GetInstance().setStartMileage(RoadConfigManager.getInstance().getStartMileage());
            RoadDesignManage.GetInstance().setMileageInterval(RoadConfigManager.getInstance().getMileageInterval());
        }
        initData();
        initUI();
    }

    /**
     * Must run before initUI, which writes into these four slots.
     */
    private void initData() {
        tvUnits = new TextView[4];
    }

    /**
     * 初始化UI控件
     */
    private void initUI() {
        etStartMileage = (EditText) findViewById(R.id.etStartMileage);
        etIntervalMileage = (EditText) findViewById(R.id.etIntervalMileage);
        tvUnits[0] = (TextView) findViewById(R.id.tvUnit1);
        tvUnits[1] = (TextView) findViewById(R.id.tvUnit2);
        tvUnits[2] = (TextView) findViewById(R.id.tvUnit3);
        tvUnits[3] = (TextView) findViewById(R.id.tvUnit4);
        for (int i = 0; i < tvUnits.length; i++){
            tvUnits[i].setText(
                    ControlGlobalConstant.getDistanceUnit()
            );
        }
        // One-element arrays serve as out-parameters: each getter writes its result into index 0.
        double distance[] = new double[1];
        RoadDesignManage.GetInstance().getMakeStakeInfo(distance);
        double[] startMileage = new double[1];
        RoadDesignManage.GetInstance().getRoadMileage(startMileage);
        etStartMileage.setText(ControlGlobalConstant.showDistanceText(startMileage[0]));
        etIntervalMileage.setText(ControlGlobalConstant.showDistanceText(distance[0]));
        findViewById(R.id.tvNextStep).setOnClickListener(this);

//        放样点向导条
        RadioGroup rgLR = (RadioGroup) findViewById(R.id.rgLR);
        RadioGroup rgUD = (RadioGroup) findViewById(R.id.rgUD);
        rgLR.setOnCheckedChangeListener(this);
        rgUD.setOnCheckedChangeListener(this);
        etLR = (EditText) findViewById(R.id.etLR);
        etUD = (EditText) findViewById(R.id.etUD);
        // For distance unit codes other than 3 and 4, all four fields accept decimal numbers only;
        // for those two codes the layout's own input type is kept.
        if (ControlGlobalConstant.p.DistanceUnit != 3 && ControlGlobalConstant.p.DistanceUnit != 4) {
            etLR.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            etUD.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            etStartMileage.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            etIntervalMileage.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvNextStep) { // 下一步
            // Text made only of whitespace counts as empty, so no design is started.
            if (TextUtils.isEmpty(etStartMileage.getText().toString().trim())) {
                Toast.makeText(this, getResources().getString(R.string.input_mielage_tips), Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(etIntervalMileage.getText().toString().trim())) {
                Toast.makeText(this, getResources().getString(R.string.input_step_tips), Toast.LENGTH_SHORT).show();
                return;
            }
            showDialog("");
            // Intersection mode is used whenever at least one intersection exists; otherwise
            // element mode is used.
            if (RoadDesignManage.GetInstance().getIntersectionCount() > 0) {
                RoadDesignManage.GetInstance().setDesignMode(DesignMode.DESIGN_MODE_INTERSECTION);
            } else {
                RoadDesignManage.GetInstance().setDesignMode(DesignMode.DESIGN_MODE_ELEMENT);
            }
            RoadDesignManage.GetInstance().setStartMileage(ControlGlobalConstant.StringToDouble1(etStartMileage.getText().toString()));
            RoadDesignManage.GetInstance().setMileageInterval(ControlGlobalConstant.StringToDouble1(etIntervalMileage.getText().toString()));
            // Runs designRoad off the UI thread. Success, including the lack-of-vertical-curve
            // result, posts message 1 and any other result posts 0, so the handler below decides
            // on the main thread what to show.
            new Thread() {
                @Override
                public void run() {
                    roadError = RoadDesignManage.GetInstance().designRoad();
                    if (RoadError.ROAD_DESIGN_SUCCEED == roadError
                            || roadError == RoadError.ERROR_LACK_VERTICAL_CURVE) {
                        EventBus.getDefault().post(new ProgressBarEvent(1));
                    } else {
                        EventBus.getDefault().post(new ProgressBarEvent(0));
                    }
                }
            }.start();
        }
    }

    /**
     * Called on the main thread with the worker's ProgressBarEvent. Message 0 shows an error, and
     * any other message continues to stakeout.
     */
    public void onEventMainThread(ProgressBarEvent event) {
        showContent();
        if (event == null) {
            return;
        } else if (event.getMessage() == 0) {
            String[] errorString = getResources().getStringArray(R.array.roadError);
            HideLoadingDialog();
            // The error's swig value indexes R.array.roadError. For example, with a 10-entry
            // array, value 3 shows entry 3, while value 12 falls back to the generic failure text.
            int ierr = roadError.swigValue();
            if(ierr < errorString.length){
                ShowTipsInfo(errorString[ierr]);
            }
            else{
                ShowTipsInfo(getString(R.string.CustomCaculateFaile));
            }
        } else {
            // If the road changed, its data is refreshed before stakeout opens with the offsets as
            // {lr, ud}.
            if (RoadDesignManage.GetInstance().isChangeRoad()) {
                RoadDesignManage.GetInstance().updateData();
            }
            CustomStakeoutActivity.launchRoadStakeout(this, new double[]{lr, ud});
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rdLeft) {
            lr = -DoubleUtil.parse(etLR.getText().toString());
        } else if (checkedId == R.id.rdRight) {
            lr = DoubleUtil.parse(etLR.getText().toString());
        } else if (checkedId == R.id.rdup) {
            ud = DoubleUtil.parse(etUD.getText().toString());
        } else if (checkedId == R.id.rddown) {
            ud = -DoubleUtil.parse(etUD.getText().toString());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The road file path is the project road directory, then "/", then the stake road file
        // name, and it becomes the design's save target.
        String strRoadPathName = ProjectManage.GetInstance().GetRoadDataDirectory() + "/"
                + RoadStakeManage.GetInstance().getStakeRoadFile();//打开道路文件名称
        RoadDesignManage.GetInstance().setFilePath(strRoadPathName);
        // If saving fails, a tip is shown and the stake manager is not pointed back at the file.
        if(!RoadDesignManage.GetInstance().saveExtraStakeToProject()){
            ShowTipsInfo(getString(R.string.global_save_fail));
            return;
        }
        // After a successful save, the stake manager reopens the saved file and rebuilds its valid
        // index list into mIndexListvectorInt.
        RoadStakeManage.GetInstance().StakeRoadFile(RoadDesignManage.GetInstance().getFileName());
        RoadStakeManage.GetInstance().getValidIndexList(mIndexListvectorInt, true, true, true);
    }
}
