/*
 * Collects slope-top design values (X0, Y0, azimuth, slope angle) for four combinations: left or
 * right side, at the start or the end. The form shows one combination at a time, chosen by
 * direction and location. Four arrays hold all four combinations. Each switch copies the form into
 * the array for the combination being left, then loads the array for the new one. Confirm copies
 * the visible combination back and sends all four arrays to BridgeSlopeCalculateResultActivity,
 * and result code 111 from that screen reloads the fragment's list. Closing saves the extra stake
 * data through RoadDesignManage.
 */
package com.peldeno.bridge.design.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldeno.bridge.design.fragment.BridgeSlopeDesignFragment;
import com.peldeno.roadstars.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.widget.SelectWindow;
import com.peldeno.ui.weight.CustomEditTextForNumeral;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.RoadDesignManage;
import com.peldeno.utils.methods.RoadStakeManage;
import com.garnovex.road.SectionDirection;

import java.util.ArrayList;

public class BridgeSlopeDesignActivity extends SimpleToolbarActivity implements View.OnClickListener {
    private int direction = 0;//控制数据 0：靠左 1；靠右
    private int location = 0;//控制数据 0：靠前 1：靠后
    private ImageView iv_1,iv_2;
    private LinearLayout llSelectBox;
    private TextView tvSelect;
    private LinearLayout ll_1,ll_2;
    private BridgeSlopeDesignFragment bridgeSlopeDesignFragment;
    private Button btConfirm;
    /**
     * Entry order matches the direction values: index 0 is left and 1 is right. SelectWindow's
     * chosen index is stored straight into direction, so this order must not change.
     */
    private ArrayList<String> stringList;
    private EditText edX0,edY0;
    private TextView tvX0Unit,tvY0Unit,tvAzimuthUnit,tvAngleUnit;
    private CustomEditTextForNumeral edAzimuth, edAngle;
    private EditText ed_bridgeMoudleName;
    /**
     * Each array is laid out as {X0, Y0, azimuth, slope angle}. Values are stored as
     * StringToDouble1/stringToTransAngle return them and are turned back into text by
     * showDistanceText/showAngleforRd, so these read and write pairs must stay matched. While the
     * user edits, the array for the visible combination is stale: the form holds the live values
     * until a switch or confirm copies them back.
     */
    private double[] leftStarts;
    private double[] rightStarts;
    private double[] leftEnds;
    private double[] rightEnds;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public void initView(){
        setTitle(R.string.bridge_slope_design);
        iv_1 = findViewById(R.id.iv_1);
        iv_2 = findViewById(R.id.iv_2);
        ll_1 = findViewById(R.id.ll_1);
        ll_2 = findViewById(R.id.ll_2);
        edX0 = findViewById(R.id.edX0);
        edY0 = findViewById(R.id.edY0);

        edAzimuth = findViewById(R.id.edAzimuth);
        edAzimuth.SetShowString(ControlGlobalConstant.textDegreeShowRd());
        edAngle = findViewById(R.id.edAngle);
        edAngle.SetShowString(ControlGlobalConstant.textDegreeShowRd());

        llSelectBox = findViewById(R.id.llSelectBox);
        tvSelect = findViewById(R.id.tvSelect);
        btConfirm = findViewById(R.id.btConfirm);
        ed_bridgeMoudleName = findViewById(R.id.ed_bridgeMoudleName);

        tvX0Unit = findViewById(R.id.tvX0Unit);
        tvY0Unit = findViewById(R.id.tvY0Unit);
        tvAzimuthUnit = findViewById(R.id.tvAzimuthUnit);
        tvAngleUnit = findViewById(R.id.tvAngleUnit);
        tvX0Unit.setText(ControlGlobalConstant.getDistanceUnit());
        tvY0Unit.setText(ControlGlobalConstant.getDistanceUnit());
        tvAzimuthUnit.setText(ControlGlobalConstant.getAngleUnit());
        tvAngleUnit.setText(ControlGlobalConstant.getAngleUnit());

        stringList = new ArrayList<>();
        stringList.add(getString(R.string.left_side));
        stringList.add(getString(R.string.right_side));

        ll_1.setOnClickListener(this);
        ll_2.setOnClickListener(this);
        llSelectBox.setOnClickListener(this);
        btConfirm.setOnClickListener(this);

        // The fragment is attached only when StakeRoadFile succeeds for the design file name.
        // Otherwise a tip is shown and bridgeSlopeDesignFragment stays null, which is why the
        // click handlers null-check it.
        if (RoadStakeManage.GetInstance().StakeRoadFile(RoadDesignManage.GetInstance().getFileName()) )
        {
            // Looking the fragment up first reuses one the fragment manager already restored into
            // llReplace, so recreation does not add a second copy.
            bridgeSlopeDesignFragment = (BridgeSlopeDesignFragment) getSupportFragmentManager().findFragmentById(R.id.llReplace);
            if (bridgeSlopeDesignFragment == null) {
                bridgeSlopeDesignFragment = new BridgeSlopeDesignFragment();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.llReplace, bridgeSlopeDesignFragment);
                transaction.commit();
            }
        } else
            ShowTipsInfo(getString(R.string.OpenFileFail));
        // initData runs whether or not the file opened. If getBridgeSlop fails, the combinations
        // just default to zeros.
        initData();
    }

    public void initData(){
        // These one-element arrays are out-parameters shared by all four getBridgeSlop calls. Each
        // successful call is copied into a new array at once, so later calls cannot overwrite
        // earlier results.
        double[] x = new double[1];
        double[] y = new double[1];
        double[] azimuth  = new double[1];
        double[] slope  = new double[1];
        // The first argument 0 reads start values and 1 reads end values, and the SectionDirection
        // picks the side. Only the left start is written into the form, matching the initial
        // direction 0 and location 0.
        if (RoadDesignManage.GetInstance().getBridgeSlop(0,SectionDirection.SECTION_DIRECTION_LEFT,x,y,azimuth,slope)){
            leftStarts = new double[]{x[0],y[0],azimuth[0],slope[0]};
            edX0.setText(ControlGlobalConstant.showDistanceText(leftStarts[0]));
            edY0.setText(ControlGlobalConstant.showDistanceText(leftStarts[1]));
            edAzimuth.setText(ControlGlobalConstant.showAngleforRd(leftStarts[2]));
            edAngle.setText(ControlGlobalConstant.showAngleforRd(leftStarts[3]));
        }else {
            // A failed read defaults the combination to four zeros, so later indexing 0..3 is
            // always valid and a switch to it shows zeros.
            leftStarts = new double[]{0,0,0,0};
        }

        if (RoadDesignManage.GetInstance().getBridgeSlop(0,SectionDirection.SECTION_DIRECTION_RIGHT,x,y,azimuth,slope)){
            rightStarts = new double[]{x[0],y[0],azimuth[0],slope[0]};
        }else {
            rightStarts = new double[]{0,0,0,0};
        }

        if (RoadDesignManage.GetInstance().getBridgeSlop(1,SectionDirection.SECTION_DIRECTION_LEFT,x,y,azimuth,slope)){
            leftEnds = new double[]{x[0],y[0],azimuth[0],slope[0]};
        }else {
            leftEnds = new double[]{0,0,0,0};
        }

        if (RoadDesignManage.GetInstance().getBridgeSlop(1,SectionDirection.SECTION_DIRECTION_RIGHT,x,y,azimuth,slope)){
            rightEnds = new double[]{x[0],y[0],azimuth[0],slope[0]};
        }else {
            rightEnds = new double[]{0,0,0,0};
        }
    }

    @Override
    public int inflateLayout() {
        return R.layout.activity_bridge_slope_design;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_1:
                // Without this guard, tapping ll_1 while already at the start would save the form
                // into the Ends array (the branch assumes location 1) and then reload the Starts
                // values, losing the user's edits and corrupting the end slot.
                if (location ==0){
                    return;
                }
                iv_1.setBackground(getResources().getDrawable(R.drawable.skin_radiobutton_check));
                iv_2.setBackground(getResources().getDrawable(R.drawable.skin_radiobutton_normal));
                location = 0;
                if (bridgeSlopeDesignFragment != null) bridgeSlopeDesignFragment.initListData();
               // The screen is leaving location 1, so the form holds the end values of the current
               // side. They are saved into that side's Ends array before its Starts values are
               // loaded. For example, with direction 1 the form goes to rightEnds and rightStarts
               // is shown.
               if (direction ==0){
                   leftEnds[0] = ControlGlobalConstant.StringToDouble1(edX0.getText().toString());
                   leftEnds[1] = ControlGlobalConstant.StringToDouble1(edY0.getText().toString());
                   leftEnds[2] = ControlGlobalConstant.stringToTransAngle(edAzimuth.getText().toString());
                   leftEnds[3] = ControlGlobalConstant.stringToTransAngle(edAngle.getText().toString());

                   edX0.setText(ControlGlobalConstant.showDistanceText(leftStarts[0]));
                   edY0.setText(ControlGlobalConstant.showDistanceText(leftStarts[1]));
                   edAzimuth.setText(ControlGlobalConstant.showAngleforRd(leftStarts[2]));
                   edAngle.setText(ControlGlobalConstant.showAngleforRd(leftStarts[3]));
               }else {
                   rightEnds[0] = ControlGlobalConstant.StringToDouble1(edX0.getText().toString());
                   rightEnds[1] = ControlGlobalConstant.StringToDouble1(edY0.getText().toString());
                   rightEnds[2] = ControlGlobalConstant.stringToTransAngle(edAzimuth.getText().toString());
                   rightEnds[3] = ControlGlobalConstant.stringToTransAngle(edAngle.getText().toString());

                   edX0.setText(ControlGlobalConstant.showDistanceText(rightStarts[0]));
                   edY0.setText(ControlGlobalConstant.showDistanceText(rightStarts[1]));
                   edAzimuth.setText(ControlGlobalConstant.showAngleforRd(rightStarts[2]));
                   edAngle.setText(ControlGlobalConstant.showAngleforRd(rightStarts[3]));
               }
                break;
            case R.id.ll_2:
                // Same guard as for ll_1: repeating a tap on the current location must not run the
                // save-and-load swap.
                if (location ==1){
                    return;
                }
                iv_1.setBackground(getResources().getDrawable(R.drawable.skin_radiobutton_normal));
                iv_2.setBackground(getResources().getDrawable(R.drawable.skin_radiobutton_check));
                location = 1;
                if (bridgeSlopeDesignFragment != null) bridgeSlopeDesignFragment.initListData();
                // The screen is leaving location 0, so the form's start values are saved into the
                // current side's Starts array and its Ends values are shown. For example, with
                // direction 0 the form goes to leftStarts and leftEnds is displayed.
                if (direction == 0){
                    leftStarts[0] = ControlGlobalConstant.StringToDouble1(edX0.getText().toString());
                    leftStarts[1] = ControlGlobalConstant.StringToDouble1(edY0.getText().toString());
                    leftStarts[2] = ControlGlobalConstant.stringToTransAngle(edAzimuth.getText().toString());
                    leftStarts[3] = ControlGlobalConstant.stringToTransAngle(edAngle.getText().toString());

                    edX0.setText(ControlGlobalConstant.showDistanceText(leftEnds[0]));
                    edY0.setText(ControlGlobalConstant.showDistanceText(leftEnds[1]));
                    edAzimuth.setText(ControlGlobalConstant.showAngleforRd(leftEnds[2]));
                    edAngle.setText(ControlGlobalConstant.showAngleforRd(leftEnds[3]));

                }else {
                    rightStarts[0] = ControlGlobalConstant.StringToDouble1(edX0.getText().toString());
                    rightStarts[1] = ControlGlobalConstant.StringToDouble1(edY0.getText().toString());
                    rightStarts[2] = ControlGlobalConstant.stringToTransAngle(edAzimuth.getText().toString());
                    rightStarts[3] = ControlGlobalConstant.stringToTransAngle(edAngle.getText().toString());

                    edX0.setText(ControlGlobalConstant.showDistanceText(rightEnds[0]));
                    edY0.setText(ControlGlobalConstant.showDistanceText(rightEnds[1]));
                    edAzimuth.setText(ControlGlobalConstant.showAngleforRd(rightEnds[2]));
                    edAngle.setText(ControlGlobalConstant.showAngleforRd(rightEnds[3]));
                }
                break;
            case R.id.llSelectBox:
                // The callback runs later, after the user picks an entry from the popup anchored
                // at llSelectBox. Any swap therefore happens then, not when this case breaks.
                new SelectWindow(BridgeSlopeDesignActivity.this, stringList, new SelectWindow.OnCodeSelectListener() {
                    @Override
                    public void onCodeSelected(int index, String code) {
                        // Picking the side already shown returns early, because the swap below
                        // would otherwise save the form into the current side and load the same
                        // side's values back.
                        if (direction == index) return;
                            // The old direction and the current location pick the slot to save,
                            // and the opposite side at the same location is loaded. For example,
                            // going from left start to right: the form goes to leftStarts and
                            // rightStarts is shown.
                            if (direction == 0){
                                if (location == 0){
                                    leftStarts[0] = ControlGlobalConstant.StringToDouble1(edX0.getText().toString());
                                    leftStarts[1] = ControlGlobalConstant.StringToDouble1(edY0.getText().toString());
                                    leftStarts[2] = ControlGlobalConstant.stringToTransAngle(edAzimuth.getText().toString());
                                    leftStarts[3] =ControlGlobalConstant.stringToTransAngle(edAngle.getText().toString());

                                    edX0.setText(ControlGlobalConstant.showDistanceText(rightStarts[0]));
                                    edY0.setText(ControlGlobalConstant.showDistanceText(rightStarts[1]));
                                    edAzimuth.setText(ControlGlobalConstant.showAngleforRd(rightStarts[2]));
                                    edAngle.setText(ControlGlobalConstant.showAngleforRd(rightStarts[3]));
                                }else {
                                    leftEnds[0] = ControlGlobalConstant.StringToDouble1(edX0.getText().toString());
                                    leftEnds[1] = ControlGlobalConstant.StringToDouble1(edY0.getText().toString());
                                    leftEnds[2] = ControlGlobalConstant.stringToTransAngle(edAzimuth.getText().toString());
                                    leftEnds[3] = ControlGlobalConstant.stringToTransAngle(edAngle.getText().toString());

                                    edX0.setText(ControlGlobalConstant.showDistanceText(rightEnds[0]));
                                    edY0.setText(ControlGlobalConstant.showDistanceText(rightEnds[1]));
                                    edAzimuth.setText(ControlGlobalConstant.showAngleforRd(rightEnds[2]));
                                    edAngle.setText(ControlGlobalConstant.showAngleforRd(rightEnds[3]));
                                }
                            }else {
                                if (location == 0){
                                    rightStarts[0] = ControlGlobalConstant.StringToDouble1(edX0.getText().toString());
                                    rightStarts[1] = ControlGlobalConstant.StringToDouble1(edY0.getText().toString());
                                    rightStarts[2] = ControlGlobalConstant.stringToTransAngle(edAzimuth.getText().toString());
                                    rightStarts[3] =ControlGlobalConstant.stringToTransAngle(edAngle.getText().toString());

                                    edX0.setText(ControlGlobalConstant.showDistanceText(leftStarts[0]));
                                    edY0.setText(ControlGlobalConstant.showDistanceText(leftStarts[1]));
                                    edAzimuth.setText(ControlGlobalConstant.showAngleforRd(leftStarts[2]));
                                    edAngle.setText(ControlGlobalConstant.showAngleforRd(leftStarts[3]));
                                }else {
                                    rightEnds[0] = ControlGlobalConstant.StringToDouble1(edX0.getText().toString());
                                    rightEnds[1] = ControlGlobalConstant.StringToDouble1(edY0.getText().toString());
                                    rightEnds[2] = ControlGlobalConstant.stringToTransAngle(edAzimuth.getText().toString());
                                    rightEnds[3] = ControlGlobalConstant.stringToTransAngle(edAngle.getText().toString());

                                    edX0.setText(ControlGlobalConstant.showDistanceText(leftEnds[0]));
                                    edY0.setText(ControlGlobalConstant.showDistanceText(leftEnds[1]));
                                    edAzimuth.setText(ControlGlobalConstant.showAngleforRd(leftEnds[2]));
                                    edAngle.setText(ControlGlobalConstant.showAngleforRd(leftEnds[3]));

                                }
                            }

                        // direction is updated only after the swap, because the branches above
                        // rely on the old value to choose the save slot.
                        direction = index;
                        tvSelect.setText(code);
                        // The fragment list is refreshed after both direction and the label
                        // change.
                        if (bridgeSlopeDesignFragment != null) bridgeSlopeDesignFragment.initListData();
                    }
                }).show(llSelectBox);
                break;
            case R.id.btConfirm:
                // All four fields must be non-empty. Otherwise a tip is shown and nothing is
                // stored or sent.
                if (TextUtils.isEmpty(edX0.getText().toString()) || TextUtils.isEmpty(edY0.getText().toString()) ||
                        TextUtils.isEmpty(edAzimuth.getText().toString()) || TextUtils.isEmpty(edAngle.getText().toString())){
                    ShowTipsInfo("请填写坡顶设计");
                    return;
                }

                // Switching only saves a combination when it is left, so the visible one is copied
                // here too. Without this, the intent would carry its last loaded values instead of
                // the user's edits.
                if (location == 0){//起点
                    if (direction == 0){//左边
                        leftStarts[0] = ControlGlobalConstant.StringToDouble1(edX0.getText().toString());
                        leftStarts[1] = ControlGlobalConstant.StringToDouble1(edY0.getText().toString());
                        leftStarts[2] = ControlGlobalConstant.stringToTransAngle(edAzimuth.getText().toString());
                        leftStarts[3] = ControlGlobalConstant.stringToTransAngle(edAngle.getText().toString());
                    }else {//右边
                        rightStarts[0] = ControlGlobalConstant.StringToDouble1(edX0.getText().toString());
                        rightStarts[1] = ControlGlobalConstant.StringToDouble1(edY0.getText().toString());
                        rightStarts[2] = ControlGlobalConstant.stringToTransAngle(edAzimuth.getText().toString());
                        rightStarts[3] =ControlGlobalConstant.stringToTransAngle( edAngle.getText().toString());
                    }
                }else {//终点
                    if (direction == 0){//左边
                        leftEnds[0] = ControlGlobalConstant.StringToDouble1(edX0.getText().toString());
                        leftEnds[1] = ControlGlobalConstant.StringToDouble1(edY0.getText().toString());
                        leftEnds[2] = ControlGlobalConstant.stringToTransAngle(edAzimuth.getText().toString());
                        leftEnds[3] = ControlGlobalConstant.stringToTransAngle(edAngle.getText().toString());
                    }else {//右边
                        rightEnds[0] = ControlGlobalConstant.StringToDouble1(edX0.getText().toString());
                        rightEnds[1] = ControlGlobalConstant.StringToDouble1(edY0.getText().toString());
                        rightEnds[2] = ControlGlobalConstant.stringToTransAngle(edAzimuth.getText().toString());
                        rightEnds[3] = ControlGlobalConstant.stringToTransAngle(edAngle.getText().toString());
                    }
                }
                // All four double[] arrays go as extras, and the module name goes under "tvEnd".
                // Request code 100 must match the check in onActivityResult.
                Intent intent = new Intent(this,BridgeSlopeCalculateResultActivity.class);
                intent.putExtra("leftStarts",leftStarts);
                intent.putExtra("rightStarts",rightStarts);
                intent.putExtra("leftEnds",leftEnds);
                intent.putExtra("rightEnds",rightEnds);
                intent.putExtra("tvEnd",ed_bridgeMoudleName.getText().toString());
                startActivityForResult(intent,100);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 111 for request 100 reloads the fragment list. Any other result leaves the
        // list as it was.
        if (requestCode == 100) {
            if (resultCode == 111) {
                bridgeSlopeDesignFragment.initListData();
            }
        }
    }

    @Override
    public void finish() {
        // Saving runs on every close that goes through finish. A failed save only shows a tip, and
        // the activity still closes.
        if (!RoadDesignManage.GetInstance().saveExtraStakeToProject()) {
            ShowTipsInfo(getString(R.string.global_save_fail));
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Together with getLocation, this exposes which of the four combinations the form is currently
     * showing.
     */
    public int getDirection() {
        return direction;
    }

    public int getLocation() {
        return location;
    }
}
