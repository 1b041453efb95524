/*
 * Solves one unknown of a transition curve from the curve length and the two other values. The
 * mode (0, 1 or 2) chooses whether the curve parameter, the begin radius or the end radius is
 * computed. updata greys out and disables the field for that unknown and enables the other two.
 * onClick checks that the mode's required inputs are filled, passes all four values plus isGreater
 * and mode to calcEaseParam, and writes the result back into the disabled field. Modes are picked
 * from a SelectWindow popup, and a greater/less pair sets isGreater.
 */
package com.peldeno.util;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.roadstars.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.widget.SelectWindow;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.RoadDesignManage;

import java.util.ArrayList;

public class RelaxationCurveCalculationActivity extends SimpleToolbarActivity  implements View.OnClickListener{
    private TextView tvSelect,tvCalculate,tvStart,tvEnd;
    private ArrayList<String> moudleList;
    private EditText etCurveLength,etBeginRadius,
            etCurveParameter,etEndFRadius;
    /**
     * Set by the greater/less taps, which act only in modes 1 and 2. Switching modes does not
     * reset it, so a value chosen earlier is still passed to calcEaseParam in mode 0.
     */
    private boolean isGreater = true;
    private LinearLayout ll_greater,ll_less,ll_changeMode;
    private ImageView iv_1,iv_2;
    /**
     * Index into moudleList: 0 computes the curve parameter, 1 the begin radius, 2 the end radius.
     * Validation, the result write-back and updata all branch on it.
     */
    private int mode = 0;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.relaxation_curve_calculation);
        initView();
        initData();
        // updata uses the views found in initView and moudleList built in initData, so it must run
        // after both. Position 0 matches the initial mode value.
        updata(0);
    }

    private void initView() {
        tvSelect = (TextView) findViewById(R.id.tvSelect);
        tvCalculate = (TextView) findViewById(R.id.tvCalculate);
        etCurveLength = (EditText)findViewById(R.id.etCurveLength);
         etBeginRadius = (EditText) findViewById(R.id.etBeginRadius);
        etCurveParameter = (EditText)findViewById(R.id.etCurveParameter);
        etEndFRadius = (EditText) findViewById(R.id.etEndFRadius);
        ll_greater = (LinearLayout) findViewById(R.id.ll_greater);
        ll_less = (LinearLayout) findViewById(R.id.ll_less);
        ll_changeMode = (LinearLayout) findViewById(R.id.ll_changeMode);
        iv_1 = (ImageView) findViewById(R.id.iv_1);
        iv_2 = (ImageView) findViewById(R.id.iv_2);
        tvStart = (TextView) findViewById(R.id.tvStart);
        tvEnd = (TextView) findViewById(R.id.tvEnd);
        tvCalculate.setOnClickListener(this);
        ll_changeMode.setOnClickListener(this);
        ll_greater.setOnClickListener(this);
        ll_less.setOnClickListener(this);
    }

    private void initData() {
        moudleList =new ArrayList<>();
        // The order of these strings defines the mode numbers, because the position picked in
        // SelectWindow is stored directly as mode.
        moudleList.add(getString(R.string.calculate_curve_parameter));
        moudleList.add(getString(R.string.calculate_begin_radius));
        moudleList.add(getString(R.string.calculate_end_radius));
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.tvCalculate:
                // Each branch requires the curve length plus the two fields that are inputs in
                // that mode, while the field being solved may be blank. For example, mode 1 needs
                // length, curve parameter and end radius, but the begin radius may be empty.
                if(mode == 0){
                    if(TextUtils.isEmpty(etCurveLength.getText().toString())||TextUtils.isEmpty(etBeginRadius.getText().toString())||TextUtils.isEmpty(etEndFRadius.getText().toString())){
                        Toast.makeText(RelaxationCurveCalculationActivity.this,getString(R.string.all_parameter_not_null),Toast.LENGTH_SHORT).show();
                        return;
                    }

                }else if(mode == 1){
                    if(TextUtils.isEmpty(etCurveLength.getText().toString())||TextUtils.isEmpty(etCurveParameter.getText().toString())||TextUtils.isEmpty(etEndFRadius.getText().toString())){
                        Toast.makeText(RelaxationCurveCalculationActivity.this,getString(R.string.all_parameter_not_null),Toast.LENGTH_SHORT).show();
                        return;
                    }
                }else{
                    if(TextUtils.isEmpty(etCurveLength.getText().toString())||TextUtils.isEmpty(etBeginRadius.getText().toString())||TextUtils.isEmpty(etCurveParameter.getText().toString())){
                        Toast.makeText(RelaxationCurveCalculationActivity.this,getString(R.string.all_parameter_not_null),Toast.LENGTH_SHORT).show();
                        return;
                    }

                }
                // All four fields are parsed even though one of them is the unknown. The single
                // returned value is then written into the field that mode selects below.
                double result = RoadDesignManage.GetInstance().calcEaseParam(ControlGlobalConstant.StringToDouble1(etCurveLength.getText().toString()),ControlGlobalConstant.StringToDouble1(etCurveParameter.getText().toString()),ControlGlobalConstant.StringToDouble1(etBeginRadius.getText().toString()),ControlGlobalConstant.StringToDouble1(etEndFRadius.getText().toString()),isGreater,mode);
                if(mode == 0){
                    // The result overwrites the disabled field in the same distance format used
                    // elsewhere through showDistanceText.
                    etCurveParameter.setText(ControlGlobalConstant.showDistanceText(result));
                }else if(mode == 1){
                    etBeginRadius.setText(ControlGlobalConstant.showDistanceText(result));
                }else{
                    etEndFRadius.setText(ControlGlobalConstant.showDistanceText(result));
                }
                break;
            case R.id.ll_changeMode:
                // The selected popup position becomes the mode, and updata relays out the form for
                // it. Input text and isGreater are left as they were.
                new SelectWindow(this, moudleList, new SelectWindow.OnCodeSelectListener() {
                    @Override
                    public void onCodeSelected(int position, String code) {
                        mode = position;
                        updata(position);
                    }
                }).show(ll_changeMode);
                break;
            case R.id.ll_greater:
                // In mode 0 these taps change neither the radio images nor isGreater.
                if(mode != 0){
                    iv_1.setBackgroundResource(R.drawable.skin_radiobutton_check);
                    iv_2.setBackgroundResource(R.drawable.skin_radiobutton_normal);
                    isGreater = true;
                }


                break;
            case R.id.ll_less:
                if(mode != 0){
                    iv_1.setBackgroundResource(R.drawable.skin_radiobutton_normal);
                    iv_2.setBackgroundResource(R.drawable.skin_radiobutton_check);
                    isGreater = false;
                }

                break;
        }
    }

    /**
     * Disables and greys the field that the given mode solves for and enables the other two. It
     * colours tvStart and tvEnd, then shows the mode's name in tvSelect. Any position other than 0
     * or 1 falls into the last branch.
     */
    private void updata(int position){
        if(position == 0){
            etCurveParameter.setBackgroundResource(R.drawable.skin_et_bg_un_enable);
            etBeginRadius.setBackgroundResource(R.drawable.skin_et_bg);
            etEndFRadius.setBackgroundResource(R.drawable.skin_et_bg);
            etCurveParameter.setEnabled(false);
            etBeginRadius.setEnabled(true);
            etEndFRadius.setEnabled(true);
            // tvStart and tvEnd use line_color only in mode 0, the mode in which the greater/less
            // taps are ignored. Modes 1 and 2 colour them back.
            tvStart.setTextColor(getResources().getColor(R.color.line_color));
            tvEnd.setTextColor(getResources().getColor(R.color.line_color));
        }else if(position == 1){
            etCurveParameter.setBackgroundResource(R.drawable.skin_et_bg);
            etBeginRadius.setBackgroundResource(R.drawable.skin_et_bg_un_enable);
            etEndFRadius.setBackgroundResource(R.drawable.skin_et_bg);
            etCurveParameter.setEnabled(true);
            etBeginRadius.setEnabled(false);
            etEndFRadius.setEnabled(true);
            tvStart.setTextColor(getResources().getColor(R.color.back));
            tvEnd.setTextColor(getResources().getColor(R.color.back));
        }else{
            etCurveParameter.setBackgroundResource(R.drawable.skin_et_bg);
            etBeginRadius.setBackgroundResource(R.drawable.skin_et_bg);
            etEndFRadius.setBackgroundResource(R.drawable.skin_et_bg_un_enable);
            etCurveParameter.setEnabled(true);
            etBeginRadius.setEnabled(true);
            etEndFRadius.setEnabled(false);
            tvStart.setTextColor(getResources().getColor(R.color.back));
            tvEnd.setTextColor(getResources().getColor(R.color.back));
        }
        // Positions outside 0 to 2 would make this get throw IndexOutOfBoundsException, so callers
        // must pass a valid moudleList index.
        tvSelect.setText(moudleList.get(position));

    }
    @Override
    public int inflateLayout() {
        return R.layout.relax_curve_calculate_activity;
    }
}
