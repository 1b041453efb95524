/*
 * Shows a form for adding or editing one side-slope element (platform, rectangular side ditch,
 * trapezoidal groove, or fixed grading). It returns the entered values to the caller as an
 * activity result. intData reads the launching extras, initView binds the widgets, and intUIEdit
 * fills the form when the identifier is 2. Checking a radio button runs onCheckedChanged, which
 * records the element type in slopJava and shows only the rows that type uses. sure validates the
 * input, packs every value under the same keys intData reads, and finishes with RESULT_OK.
 */
package com.peldeno.roadstars.design.activity.slop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.peldeno.roadstars.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.widget.SkinCustomDistanceEditext;
import com.peldeno.ui.activity.custom.widget.SkinCustomEditext;
import com.peldeno.utils.methods.SideSlopItem;
import com.peldeno.utils.ControlGlobalConstant;
import com.garnovex.basiccommon.CommonFunction;

public class SideSlopDesignAddTypeActivity extends SimpleToolbarActivity implements RadioGroup.OnCheckedChangeListener,View.OnClickListener {


    /**
     * Row containers whose visibility onCheckedChanged switches per element type. The edit fields
     * inside hidden rows are still read and returned by sure.
     */
    private LinearLayout ll_width,ll_crossSlop,ll_insideHeight,ll_insideWidth,ll_underSideWidth,ll_outsideWidth,ll_outsideHeight,ll_slopHeight,ll_gradient;
    /**
     * Chooses the mode. 1 and 11 give the add title, 1 also preselects platform, 2 fills the form
     * for editing, and any other value only gets the edit title.
     */
    private int mUniqueIdentifier = -1;
    /**
     * Length inputs; initView limits each of these to decimal numbers.
     */
    private SkinCustomDistanceEditext et_insideHeight,et_insideWidth,et_underSideWidth,et_outsideWidth,et_outsideHeight,et_slopHeight,et_width;
    private SkinCustomEditext et_heading,et_gradient,et_crossSlope;
    private TextView[] tvUnits;
    private RadioGroup mradioGroupElementItemInfoType;
    /**
     * Only its type string is used here. It is set by onCheckedChanged (or directly for identifier
     * 1) and read in sure.
     */
    private SideSlopItem slopJava = new SideSlopItem();
    /**
     * Not used on this screen. It is read from the extras and returned unchanged under SelectIndex
     * so the caller can tell which item was edited.
     */
    private int mnSeclectItem = -1;
    private String type,etHeading;
    /**
     * Hold the incoming values for filling the form; sure then overwrites them all with the values
     * parsed from the form.
     */
    private double dEtWidth,dCrossSlop,dInsideHeight,dInsideWidth,dUnderSiderWidth,dOutsideHeight,dOutsideWidth,dSlopHeight,dGradient;
    /**
     * Passed through untouched from the SlopeSideNew extra to the result.
     */
    private boolean isAdd = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intData();
        initView();
    }

    private void intData(){
        // Every key has a default (-1, empty string or 0), so missing keys fall back to those
        // values. The extras bundle itself must be present, since it is dereferenced directly.
        Bundle bundle = getIntent().getExtras();
        mUniqueIdentifier = bundle.getInt("MultipleTemplateIdentifier", -1);
        type = bundle.getString("type","");
        etHeading = bundle.getString("etHeading","");
        dEtWidth = bundle.getDouble("dEtWidth",0.);
        dCrossSlop = bundle.getDouble("dCrossSlop",0.);
        dInsideHeight = bundle.getDouble("dInsideHeight",0.);
        dInsideWidth = bundle.getDouble("dInsideWidth",0.);
        dUnderSiderWidth = bundle.getDouble("dUnderSiderWidth",0.);
        dOutsideWidth = bundle.getDouble("dOutsideWidth",0.);
        dOutsideHeight = bundle.getDouble("dOutsideHeight",0.);
        dSlopHeight = bundle.getDouble("dSlopHeight",0.);
        dGradient = bundle.getDouble("dGradient",0.);
        mnSeclectItem =  bundle.getInt("SelectIndex", -1);
        // Read from the intent rather than from the bundle, but it is the same extras storage, and
        // sure writes it back under the same key.
        isAdd = this.getIntent().getBooleanExtra("SlopeSideNew",true);
    }

    private void initView(){

        if(mUniqueIdentifier == 1 || mUniqueIdentifier == 11){
            setTitle(R.string.add_type);
        }else{
            setTitle(R.string.edit_type);
        }
        mradioGroupElementItemInfoType = (RadioGroup) (findViewById(R.id.radioGroupElementItemInfoType));
        // The button is checked here before the listener is attached a few lines below, so
        // onCheckedChanged does not run. That is why the type is set by hand, and the row
        // visibility stays as the layout defines it.
        if(mUniqueIdentifier == 1){
            mradioGroupElementItemInfoType.check(R.id.radioPlatform);
            slopJava.setType("platform");
        }
        if (mradioGroupElementItemInfoType != null)
            mradioGroupElementItemInfoType.setOnCheckedChangeListener(this);

        et_heading = (SkinCustomEditext) findViewById(R.id.et_heading);
        et_width = (SkinCustomDistanceEditext) findViewById(R.id.et_width);
        et_width.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        et_crossSlope = (SkinCustomEditext) findViewById(R.id.et_crossSlope);
        et_insideHeight = (SkinCustomDistanceEditext) findViewById(R.id.et_insideHeight);
        et_insideHeight.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        et_insideWidth = (SkinCustomDistanceEditext) findViewById(R.id.et_insideWidth);
        et_insideWidth.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        et_underSideWidth = (SkinCustomDistanceEditext) findViewById(R.id.et_underSideWidth);
        et_underSideWidth.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        et_outsideWidth = (SkinCustomDistanceEditext) findViewById(R.id.et_outsideWidth);
        et_outsideWidth.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        et_outsideHeight = (SkinCustomDistanceEditext) findViewById(R.id.et_outsideHeight);
        et_outsideHeight.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        et_slopHeight = (SkinCustomDistanceEditext) findViewById(R.id.et_slopHeight);
        et_slopHeight.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        et_gradient = (SkinCustomEditext) findViewById(R.id.et_gradient);

        ll_width = (LinearLayout) findViewById(R.id.ll_width);
        ll_crossSlop = (LinearLayout) findViewById(R.id.ll_crossSlop);
        ll_insideHeight = (LinearLayout) findViewById(R.id.ll_insideHeight);
        ll_insideWidth = (LinearLayout) findViewById(R.id.ll_insideWidth);
        ll_underSideWidth = (LinearLayout) findViewById(R.id.ll_underSideWidth);
        ll_outsideWidth = (LinearLayout) findViewById(R.id.ll_outsideWidth);
        ll_outsideHeight = (LinearLayout) findViewById(R.id.ll_outsideHeight);
        ll_slopHeight = (LinearLayout)findViewById(R.id.ll_slopHeight);
        ll_gradient =(LinearLayout) findViewById(R.id.ll_gradient);

        // The confirm button is the only view routed to onClick; its handler calls sure.
        findViewById(R.id.buttonSure).setOnClickListener(this);

        // Ten unit labels, tvUnit0 to tvUnit9, each showing the current distance unit from
        // ControlGlobalConstant.
        tvUnits = new TextView[10];
        tvUnits[0] = (TextView)findViewById(R.id.tvUnit0);
        tvUnits[1] = (TextView)findViewById(R.id.tvUnit1);
        tvUnits[2] = (TextView)findViewById(R.id.tvUnit2);
        tvUnits[3] = (TextView)findViewById(R.id.tvUnit3);
        tvUnits[4] = (TextView)findViewById(R.id.tvUnit4);
        tvUnits[5] = (TextView)findViewById(R.id.tvUnit5);
        tvUnits[6] = (TextView)findViewById(R.id.tvUnit6);
        tvUnits[7] = (TextView)findViewById(R.id.tvUnit7);
        tvUnits[8] = (TextView)findViewById(R.id.tvUnit8);
        tvUnits[9] = (TextView)findViewById(R.id.tvUnit9);

        tvUnits[0].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[1].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[2].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[3].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[4].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[5].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[6].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[7].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[8].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[9].setText(ControlGlobalConstant.getDistanceUnit());
        // Runs last, because it needs every field, row and radio button bound above.
        intUIEdit();
    }

    /**
     * Only identifier 2 fills the form; add mode keeps the fields empty.
     */
    private void intUIEdit(){
        if(mUniqueIdentifier != 2)
            return;
        et_heading.setText(etHeading);
        // Distance values are formatted through ControlGlobalConstant.showDistanceText, while
        // cross slope and gradient use CommonFunction.GetValueString, so only the lengths get
        // distance handling.
        et_width.setText(ControlGlobalConstant.showDistanceText(dEtWidth));
        et_crossSlope.setText(CommonFunction.GetValueString(dCrossSlop));
        et_insideHeight.setText(ControlGlobalConstant.showDistanceText(dInsideHeight));
        et_insideWidth.setText(ControlGlobalConstant.showDistanceText(dInsideWidth));
        et_underSideWidth.setText(ControlGlobalConstant.showDistanceText(dUnderSiderWidth));
        et_outsideWidth.setText(ControlGlobalConstant.showDistanceText(dOutsideWidth));
        et_outsideHeight.setText(ControlGlobalConstant.showDistanceText(dOutsideHeight));
        // Slope height and gradient are shown as absolute values; RoadDesignManage gives a fill
        // template's slope its sign again when the item is saved.
        et_slopHeight.setText(ControlGlobalConstant.showDistanceText(Math.abs(dSlopHeight)));
        et_gradient.setText(CommonFunction.GetValueString(Math.abs(dGradient)));
        // Each case calls onCheckedChanged directly to record the type and set row visibility. It
        // then disables the other three radio buttons, so an edited element cannot change its
        // type. An unknown type string falls to default: no type is recorded and the rows keep
        // their layout visibility.
        switch (type){
            case "platform":
                onCheckedChanged(mradioGroupElementItemInfoType, R.id.radioPlatform);
                findViewById(R.id.radioRectangularSideDitch).setEnabled(false);
                findViewById(R.id.radioTrapezoidalGroove).setEnabled(false);
                findViewById(R.id.radioFixedGrading).setEnabled(false);
                // Replaces the generic edit title set in initView with one that names the element
                // type, for example the edit-type text, then "-", then the platform name.
                setTitle(String.format("%s-%s",getResources().getString(R.string.edit_type),getResources().getString(R.string.platform)));
                break;
            case "rectSideDitch":
                onCheckedChanged(mradioGroupElementItemInfoType, R.id.radioRectangularSideDitch);
                findViewById(R.id.radioPlatform).setEnabled(false);
                findViewById(R.id.radioTrapezoidalGroove).setEnabled(false);
                findViewById(R.id.radioFixedGrading).setEnabled(false);
                setTitle(String.format("%s-%s",getResources().getString(R.string.edit_type),getResources().getString(R.string.rectangular_side_ditch)));
                break;
            case "trapSideDitch":
                onCheckedChanged(mradioGroupElementItemInfoType, R.id.radioTrapezoidalGroove);
                findViewById(R.id.radioPlatform).setEnabled(false);
                findViewById(R.id.radioRectangularSideDitch).setEnabled(false);
                findViewById(R.id.radioFixedGrading).setEnabled(false);
                setTitle(String.format("%s-%s",getResources().getString(R.string.edit_type),getResources().getString(R.string.trapezoidal_groove)));
                break;
            case "heightOfSlope":
                onCheckedChanged(mradioGroupElementItemInfoType, R.id.radioFixedGrading);
                findViewById(R.id.radioPlatform).setEnabled(false);
                findViewById(R.id.radioRectangularSideDitch).setEnabled(false);
                findViewById(R.id.radioTrapezoidalGroove).setEnabled(false);
                setTitle(String.format("%s-%s",getResources().getString(R.string.edit_type),getResources().getString(R.string.fixed_grading)));
                break;
            default:
                break;
        }
    }

    @Override
    public int inflateLayout() {
        return R.layout.activity_side_slop_design_add_type;
    }

    public static void lanch(Context context){
        context.startActivity(new Intent(context,SideSlopDesignAddTypeActivity.class));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the element-type group is handled; a call for any other group does nothing.
        if(group.getId() == R.id.radioGroupElementItemInfoType){
            // Needed when intUIEdit calls this method directly, so that the matching button
            // actually appears checked. When the group itself raised the event, the id is already
            // checked.
            group.check(checkedId);
            // Each branch stores the type string that sure returns and that intUIEdit's switch
            // expects. The strings must match in both places, for example "rectSideDitch" and
            // "trapSideDitch".
            if(checkedId == R.id.radioPlatform){
                slopJava.setType("platform");
                // Platform shows width and cross slope only.
                ll_width.setVisibility(View.VISIBLE);
                ll_crossSlop.setVisibility(View.VISIBLE);
                ll_insideHeight.setVisibility(View.GONE);
                ll_insideWidth.setVisibility(View.GONE);
                ll_underSideWidth.setVisibility(View.GONE);
                ll_outsideWidth.setVisibility(View.GONE);
                ll_outsideHeight.setVisibility(View.GONE);
                ll_slopHeight.setVisibility(View.GONE);
                ll_gradient.setVisibility(View.GONE);
            }else if(checkedId == R.id.radioRectangularSideDitch){
                slopJava.setType("rectSideDitch");
                // Rectangular ditch shows inside height, underside width and outside height, but
                // no widths on the inner or outer side.
                ll_width.setVisibility(View.GONE);
                ll_crossSlop.setVisibility(View.GONE);
                ll_insideHeight.setVisibility(View.VISIBLE);
                ll_insideWidth.setVisibility(View.GONE);
                ll_underSideWidth.setVisibility(View.VISIBLE);
                ll_outsideWidth.setVisibility(View.GONE);
                ll_outsideHeight.setVisibility(View.VISIBLE);
                ll_slopHeight.setVisibility(View.GONE);
                ll_gradient.setVisibility(View.GONE);
            }else if(checkedId == R.id.radioTrapezoidalGroove){
                slopJava.setType("trapSideDitch");
                // Trapezoidal groove shows all five ditch dimensions: inside height and width,
                // underside width, and outside width and height.
                ll_width.setVisibility(View.GONE);
                ll_crossSlop.setVisibility(View.GONE);
                ll_insideHeight.setVisibility(View.VISIBLE);
                ll_insideWidth.setVisibility(View.VISIBLE);
                ll_underSideWidth.setVisibility(View.VISIBLE);
                ll_outsideWidth.setVisibility(View.VISIBLE);
                ll_outsideHeight.setVisibility(View.VISIBLE);
                ll_slopHeight.setVisibility(View.GONE);
                ll_gradient.setVisibility(View.GONE);
            }else if(checkedId == R.id.radioFixedGrading){
                slopJava.setType("heightOfSlope");
                // Fixed grading shows only slope height and gradient.
                ll_width.setVisibility(View.GONE);
                ll_crossSlop.setVisibility(View.GONE);
                ll_insideHeight.setVisibility(View.GONE);
                ll_insideWidth.setVisibility(View.GONE);
                ll_underSideWidth.setVisibility(View.GONE);
                ll_outsideWidth.setVisibility(View.GONE);
                ll_outsideHeight.setVisibility(View.GONE);
                ll_slopHeight.setVisibility(View.VISIBLE);
                ll_gradient.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.buttonSure:
                sure();
                break;
            default:
                break;
        }
    }

    private void sure() {
        // The name is checked after trimming, so a name of spaces alone is rejected. The name
        // stored on the next line keeps the untrimmed text, spaces included.
        if(TextUtils.isEmpty(et_heading.getText().toString().trim())){
            ShowTipsInfo(getString(R.string.pleaseInputName));
            return;
        }
        etHeading = et_heading.getText().toString();
        // Every field is parsed, visible or not. Hidden rows therefore contribute whatever they
        // hold, such as the values filled by intUIEdit.
        dEtWidth = StringToDouble1(et_width.getText().toString());
        dCrossSlop = StringToDouble1(et_crossSlope.getText().toString());
        dInsideHeight = StringToDouble1(et_insideHeight.getText().toString());
        dInsideWidth = StringToDouble1(et_insideWidth.getText().toString());
        dUnderSiderWidth = StringToDouble1(et_underSideWidth.getText().toString());
        dOutsideWidth = StringToDouble1(et_outsideWidth.getText().toString());
        dOutsideHeight = StringToDouble1(et_outsideHeight.getText().toString());
        dSlopHeight = StringToDouble1(et_slopHeight.getText().toString());
        dGradient = StringToDouble1(et_gradient.getText().toString());

        // A zero gradient is rejected only for the fixed-grading type; the other types accept any
        // parsed values.
        if(slopJava.getType().equals("heightOfSlope")) { //填挖高
            if(dGradient == 0){
                ShowTipsInfo(getString(R.string.gradient_cannot_be_zero));
                return;
            }
        }

        // Uses the same keys intData reads. The result can therefore be sent back into this screen
        // to edit the element again.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("MultipleTemplateIdentifier",mUniqueIdentifier);
        bundle.putString("type",slopJava.getType());
        bundle.putString("etHeading",etHeading);
        bundle.putDouble("dEtWidth",dEtWidth);
        bundle.putDouble("dCrossSlop",dCrossSlop);
        bundle.putDouble("dInsideHeight",dInsideHeight);
        bundle.putDouble("dInsideWidth",dInsideWidth);
        bundle.putDouble("dUnderSiderWidth",dUnderSiderWidth);
        bundle.putDouble("dOutsideHeight",dOutsideHeight);
        bundle.putDouble("dOutsideWidth",dOutsideWidth);
        bundle.putDouble("dSlopHeight",dSlopHeight);
        bundle.putDouble("dGradient",dGradient);
        // The selection index and the new-item flag are returned exactly as received.
        bundle.putInt("SelectIndex", mnSeclectItem);
        bundle.putBoolean("SlopeSideNew",isAdd);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        // Calls the superclass finish directly after setting the result, so the caller gets
        // RESULT_OK with this bundle.
        super.finish();
    }
}
