/*
 * Shows a form for one road alignment element (a line, circular curve or ease curve) with its
 * length, start and end radii, left/right bias and start tangent angle, and returns the entered
 * values to the caller. intData reads the starting values from the launching Intent's extras, and
 * initView wires the widgets. In edit mode (identifier 2), intUIEdit then fills the fields and
 * shows the matching rows. The activity is its own listener for the radio groups and check boxes,
 * which keep melementType, the bias flag and field enablement in step with the user's choices. The
 * confirm button runs sure, which parses the fields, sends them back under the same extras keys
 * with RESULT_OK, and finishes.
 */
package com.peldeno.roadstars.design.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.peldeno.roadstars.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.weight.CustomEditTextForNumeral;
import com.peldeno.utils.ControlGlobalConstant;
import com.garnovex.road.Element;

/**
 * Implements all three listener interfaces itself, so one instance serves both radio groups, all
 * three check boxes and the confirm button, branching on the view id.
 */
public class RoadDesignAddElementActivity extends SimpleToolbarActivity implements
        RadioGroup.OnCheckedChangeListener, View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    private RadioGroup mradioGroupElementItemInfoType, mradioGroupPrejudicedType; // 要素类型选择RadioGroup控件句柄,偏向选择
    /**
     * Set to LINE in initView, replaced from nType in edit mode, and changed by the element-type
     * radio group; its swigValue is returned as "SelectTemplateType".
     */
    private Element.ElementType melementType;
    private EditText mEditTextLine, mEditTextStart, mEditTextEnd;//长度，起点半径，终点半径
    private CheckBox checkBoxAngle;//勾选起点切线角度
    private CustomEditTextForNumeral mEditTextAzimuth;//切线角

    int uniqueIdentifier = -1;
    /**
     * Read from extras and used only in edit mode, where swigToEnum turns it into melementType.
     */
    int nType = -1;
    /**
     * Loaded from extras to prefill the form; sure overwrites length, both radii and angle from
     * the field text before returning them.
     */
    double dLength = 0;
    double dStartRadius = 0;
    double dEndRadius = 0;
    /**
     * Only read in intUIEdit to pick the initial bias radio; the value returned comes from
     * mbPrejudicedItemSeclect instead.
     */
    boolean bDirection = false;//偏离方向（右true/左false）
    double angle = 0;//切线角

    /**
     * From "MultipleTemplateIdentifier": 1 or 11 means add (add title, default radio checks), 2
     * means edit; it is sent back unchanged.
     */
    private int mUniqueIdentifier = -1;
    /**
     * Written only by the bias radio listener; it starts false, matching the left radio checked by
     * default in add mode.
     */
    private boolean mbPrejudicedItemSeclect = false;
    /**
     * Set to 1 in intUIEdit before the listener is called directly, so that the visibility
     * branches in onCheckedChanged run in edit mode too.
     */
    private int mnEditFlag = -1;//判断是修改还是添加（1:修改，-1:添加）
    private TextView[] tvUnits;
    /**
     * Its value from extras restores checkBoxAngle when the angle is editable; sure recomputes it
     * from that checkbox.
     */
    int modified = 0;//是否修改参数（0，未修改，1修改）
    /**
     * Not used here; passed back so the caller can match the result to its selected item.
     */
    private int mnSeclectItem = -1;//当前选择项的索引

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // intData must run first, because initView uses tvUnits and the values loaded from extras.
        intData();
        initView();
    }

    private void intData() {
        tvUnits = new TextView[4];
        tvUnits[0] = findViewById(R.id.tvUnit0);
        tvUnits[1] = findViewById(R.id.tvUnit1);
        tvUnits[2] = findViewById(R.id.tvUnit2);
        tvUnits[3] = findViewById(R.id.tvUnit3);

        // Requires the launching Intent to carry extras; the bundle is used without a null check.
        Bundle bundle = this.getIntent().getExtras();
        mUniqueIdentifier = bundle.getInt("MultipleTemplateIdentifier", -1);
        angle = bundle.getDouble("SelectTemplateAngle", 0);
        nType = bundle.getInt("SelectTemplateType", 0);
        dLength = bundle.getDouble("SelectTemplateLength", 0);
        dStartRadius = bundle.getDouble("SelectTemplateStartRadius", 0);
        dEndRadius = bundle.getDouble("SelectTemplateEndRadius", 0);
        bDirection = bundle.getBoolean("SelectTemplateDirection", false);
        modified = bundle.getInt("modified", 0);
        mnSeclectItem = bundle.getInt("SelectIndex", -1);

        // Measures the start-angle label with UNSPECIFIED specs to get its natural width, then
        // gives five labels that width so the label column lines up; the width is taken before
        // that label's own params are replaced.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        TextView v = findViewById(R.id.textViewStartPointAngle);
        v.measure(w, h);

        findViewById(R.id.tvBias).setLayoutParams(new LinearLayout.LayoutParams(v.getMeasuredWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
        findViewById(R.id.TextView01).setLayoutParams(new LinearLayout.LayoutParams(v.getMeasuredWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
        findViewById(R.id.textView3).setLayoutParams(new LinearLayout.LayoutParams(v.getMeasuredWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
        findViewById(R.id.textView4).setLayoutParams(new LinearLayout.LayoutParams(v.getMeasuredWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
        findViewById(R.id.textViewStartPointAngle).setLayoutParams(new LinearLayout.LayoutParams(v.getMeasuredWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private void initView() {
        // Index 1 gets the angle unit; the other three show the distance unit.
        tvUnits[0].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[1].setText(ControlGlobalConstant.getAngleUnit());
        tvUnits[2].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[3].setText(ControlGlobalConstant.getDistanceUnit());

        if (mUniqueIdentifier == 1 || mUniqueIdentifier == 11) {
            setTitle(getString(R.string.RoadDesignAddElementTitle));
        } else {
            setTitle(getString(R.string.EditElementTitle));
        }

        mradioGroupElementItemInfoType = findViewById(R.id.radioGroupElementItemInfoType);
        mradioGroupPrejudicedType = findViewById(R.id.radioGroupPrejudicedType);
        CheckBox checkBoxStart = findViewById(R.id.checkBoxStart);
        CheckBox checkBoxEnd = findViewById(R.id.checkBoxEnd);
        checkBoxAngle = findViewById(R.id.checkBoxAngle);

        // These default checks happen before the listeners are attached, so they do not fire
        // onCheckedChanged, and the layout's initial row visibility stays as it is.
        if (mUniqueIdentifier == 1 || mUniqueIdentifier == 11) {
            mradioGroupElementItemInfoType.check(R.id.radioLine);
            mradioGroupPrejudicedType.check(R.id.radioPrejudicedLeft);
        }
        if (mradioGroupElementItemInfoType != null) {
            mradioGroupElementItemInfoType.setOnCheckedChangeListener(this);
        }
        if (mradioGroupPrejudicedType != null) {
            mradioGroupPrejudicedType.setOnCheckedChangeListener(this);
        }
        if (checkBoxStart != null) {
            checkBoxStart.setOnCheckedChangeListener(this);
        }
        if (checkBoxEnd != null) {
            checkBoxEnd.setOnCheckedChangeListener(this);
        }
        if (checkBoxAngle != null) {
            checkBoxAngle.setOnCheckedChangeListener(this);
        }

        // Default type; intUIEdit replaces it in edit mode.
        melementType = Element.ElementType.ELEMENT_TYPE_LINE;
        mEditTextLine = findViewById(R.id.textViewControlCollectValue_1);
        mEditTextStart = findViewById(R.id.textViewControlCollectValue_2);
        mEditTextEnd = findViewById(R.id.textViewControlCollectValue_3);
        mEditTextAzimuth = findViewById(R.id.textViewAngle);

        // Kept disabled until checkBoxAngle is checked.
        mEditTextAzimuth.setEnabled(false);

        Bundle bundle = this.getIntent().getExtras();
        // Defaults to true when absent. When true, the angle is read-only: its checkbox is hidden
        // and a plain label is shown. Otherwise the checkbox is restored from modified, and
        // because its listener is already attached, checking it enables the azimuth field.
        Boolean bSelectSecond = bundle.getBoolean("SelectSecond", true);

        mEditTextAzimuth.SetShowString(ControlGlobalConstant.textDegreeShowRd());
        mEditTextAzimuth.setText(ControlGlobalConstant.showAngleforRd(angle));

        if (bSelectSecond) {
            findViewById(R.id.LinearAngle).setEnabled(false);
            checkBoxAngle.setVisibility(View.INVISIBLE);
            findViewById(R.id.textViewStartPointAngle).setVisibility(View.VISIBLE);
        } else {
            checkBoxAngle.setChecked(modified == 1);
        }
        findViewById(R.id.buttonSure).setOnClickListener(this);

        // Runs last because it needs the field handles and attached listeners set up above.
        intUIEdit();//初始化编辑界面
    }

    private void intUIEdit() {
        // Only edit mode (identifier 2) prefills the form; other identifiers leave the defaults.
        if (mUniqueIdentifier == 2)// 编辑
        {
            melementType = Element.ElementType.swigToEnum(nType);

            mEditTextLine.setText(ControlGlobalConstant.showDistanceText(dLength));
            mEditTextStart.setText(ControlGlobalConstant.showDistanceText(dStartRadius));
            mEditTextEnd.setText(ControlGlobalConstant.showDistanceText(dEndRadius));

            // Puts the cursor after the prefilled length text.
            mEditTextLine.setSelection(mEditTextLine.getText().length());
            // Set before the direct listener calls below. The listener's group.check selects the
            // radio button, which fires the listener once more; in that nested call check returns
            // early because the id is already selected.
            mnEditFlag = 1;
            switch (melementType) {
                case ELEMENT_TYPE_LINE: {
                    onCheckedChanged(mradioGroupElementItemInfoType, R.id.radioLine);
                    findViewById(R.id.layoutStartAll).setVisibility(View.GONE);
                    findViewById(R.id.layoutEndAll).setVisibility(View.GONE);
                    findViewById(R.id.layoutPrejudiced).setVisibility(View.GONE);

                    findViewById(R.id.space).setVisibility(View.VISIBLE);
                    findViewById(R.id.layoutspace).setVisibility(View.VISIBLE);
                }
                break;
                case ELEMENT_TYPE_CIRCLE: {
                    onCheckedChanged(mradioGroupElementItemInfoType, R.id.radioCurve);

                    // Checking a bias radio fires the bias listener, so mbPrejudicedItemSeclect
                    // takes the loaded direction and is returned unchanged if the user leaves it.
                    if (bDirection) {
                        mradioGroupPrejudicedType.check(R.id.radioPrejudicedRight);
                    } else {
                        mradioGroupPrejudicedType.check(R.id.radioPrejudicedLeft);
                    }

                    findViewById(R.id.layoutStartAll).setVisibility(View.VISIBLE);
                    findViewById(R.id.layoutStart).setVisibility(View.GONE);
                    findViewById(R.id.layoutEndAll).setVisibility(View.GONE);
                    findViewById(R.id.layoutPrejudiced).setVisibility(View.VISIBLE);

                    findViewById(R.id.space).setVisibility(View.GONE);
                    findViewById(R.id.layoutspace).setVisibility(View.GONE);
                }
                break;
                case ELEMENT_TYPE_EASE: {
                    onCheckedChanged(mradioGroupElementItemInfoType, R.id.radioBufferCurve);

                    if (bDirection) {
                        mradioGroupPrejudicedType.check(R.id.radioPrejudicedRight);
                    } else {
                        mradioGroupPrejudicedType.check(R.id.radioPrejudicedLeft);
                    }

                    findViewById(R.id.layoutStart).setVisibility(View.VISIBLE);
                    findViewById(R.id.layoutStartAll).setVisibility(View.VISIBLE);
                    findViewById(R.id.layoutEndAll).setVisibility(View.VISIBLE);
                    findViewById(R.id.layoutPrejudiced).setVisibility(View.VISIBLE);

                    findViewById(R.id.space).setVisibility(View.GONE);
                    findViewById(R.id.layoutspace).setVisibility(View.GONE);

                    CheckBox checkBoxStart = findViewById(R.id.checkBoxStart);
                    CheckBox checkBoxEnd = findViewById(R.id.checkBoxEnd);
                    // A radius of -1 stands for infinite. Checking the box fires its listener,
                    // which replaces the shown text with "-1" and disables the field; for example,
                    // a loaded dStartRadius of -1 ends up as an unchecked-in-place, disabled "-1".
                    if (dStartRadius == -1) {
                        checkBoxStart.setChecked(true);
                    }
                    if (dEndRadius == -1) {
                        checkBoxEnd.setChecked(true);
                    }
                }
                break;
            }
        }
    }

    //选择框
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Handles both radio groups; the element-type group changes type and rows, and the bias
        // group sets only the direction flag.
        if (group.getId() == R.id.radioGroupElementItemInfoType) {
            // Also selects the button when this method is called directly from intUIEdit.
            group.check(checkedId);
            if (checkedId == R.id.radioLine)// 直线
            {
                melementType = Element.ElementType.ELEMENT_TYPE_LINE;
                // Rows are updated only in add mode (1 or 11) or after intUIEdit set mnEditFlag;
                // otherwise only the type changes.
                if (mUniqueIdentifier == 1 || mnEditFlag == 1 || mUniqueIdentifier == 11)//添加或修改
                {
                    findViewById(R.id.layoutStartAll).setVisibility(View.GONE);

                    findViewById(R.id.layoutEndAll).setVisibility(View.GONE);
                    findViewById(R.id.layoutPrejudiced).setVisibility(View.GONE);

                    findViewById(R.id.space).setVisibility(View.VISIBLE);
                    findViewById(R.id.layoutspace).setVisibility(View.VISIBLE);
                }
            } else if (checkedId == R.id.radioCurve)// 圆弧
            {
                melementType = Element.ElementType.ELEMENT_TYPE_CIRCLE;
                if (mUniqueIdentifier == 1 || mnEditFlag == 1 || mUniqueIdentifier == 11)//添加或修改
                {
                    findViewById(R.id.layoutStartAll).setVisibility(View.VISIBLE);

                    findViewById(R.id.layoutEndAll).setVisibility(View.GONE);
                    findViewById(R.id.layoutPrejudiced).setVisibility(View.VISIBLE);
                    // Unchecking the start infinite box fires its listener, which clears the start
                    // text and enables the field. So a "-1" left over from an ease curve does not
                    // carry over to a circle.
                    findViewById(R.id.layoutStart).setVisibility(View.GONE);
                    ((CheckBox) findViewById(R.id.checkBoxStart)).setChecked(false);
                    mEditTextStart.setEnabled(true);

                    findViewById(R.id.space).setVisibility(View.GONE);
                    findViewById(R.id.layoutspace).setVisibility(View.GONE);
                }

            } else if (checkedId == R.id.radioBufferCurve)// 缓曲线
            {
                melementType = Element.ElementType.ELEMENT_TYPE_EASE;
                if (mUniqueIdentifier == 1 || mnEditFlag == 1 || mUniqueIdentifier == 11)//添加或修改
                {
                    // Ease curves show every row: start radius, end radius and bias.
                    findViewById(R.id.layoutStart).setVisibility(View.VISIBLE);

                    findViewById(R.id.layoutStartAll).setVisibility(View.VISIBLE);

                    findViewById(R.id.layoutEndAll).setVisibility(View.VISIBLE);
                    findViewById(R.id.layoutPrejudiced).setVisibility(View.VISIBLE);

                    findViewById(R.id.space).setVisibility(View.GONE);
                    findViewById(R.id.layoutspace).setVisibility(View.GONE);
                }
            }
        } else if (group.getId() == R.id.radioGroupPrejudicedType) {
            if (checkedId == R.id.radioPrejudicedLeft)// 左偏
            {
                mbPrejudicedItemSeclect = false;
            } else if (checkedId == R.id.radioPrejudicedRight)// 右偏
            {
                mbPrejudicedItemSeclect = true;
            }
        }
    }

    //点击“确定按钮”
    private void sure() {
        // Only the length is required; empty or blank length shows a tip and returns without
        // setting a result.
        if (mEditTextLine.getText().toString().trim().length() <= 0) {
            ShowTipsInfo(getString(R.string.PleseInputPara));
            return;
        }

        dLength = ControlGlobalConstant.StringToDouble1(mEditTextLine.getText().toString());
        dStartRadius = ControlGlobalConstant.StringToDouble(mEditTextStart.getText().toString());
        dEndRadius = ControlGlobalConstant.StringToDouble(mEditTextEnd.getText().toString());
        // Parsed even when the azimuth field is disabled, so the displayed, unchanged angle is
        // what is returned.
        angle = ControlGlobalConstant.stringToTransAngle(mEditTextAzimuth.getText().toString());

        // When the checkbox is hidden (SelectSecond true), it was never set from extras here, so
        // its own state decides the value.
        if (checkBoxAngle.isChecked()) {//选中了起点切线角
            modified = 1;
        } else {
            modified = 0;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        // Keys mirror those read in intData, so a returned bundle can be passed back in to edit
        // the same element.
        bundle.putInt("MultipleTemplateIdentifier", mUniqueIdentifier);
        bundle.putInt("SelectTemplateType", melementType.swigValue());
        bundle.putInt("modified", modified);
        bundle.putDouble("SelectTemplateLength", dLength);
        bundle.putDouble("SelectTemplateStartRadius", dStartRadius);
        bundle.putDouble("SelectTemplateEndRadius", dEndRadius);
        // Direction comes from the bias radio state, not from bDirection.
        bundle.putBoolean("SelectTemplateDirection", mbPrejudicedItemSeclect);
        bundle.putDouble("SelectTemplateAngle", angle);
        bundle.putInt("SelectIndex", mnSeclectItem);

        intent.putExtras(bundle);
        // The result must be set before finishing so the caller receives these extras.
        RoadDesignAddElementActivity.this.setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onClick(View v) {//确定按钮
        // Only the confirm button is registered with this listener.
        if (v.getId() == R.id.buttonSure) {
            sure();
        }
    }

    /*checkBoxStart：勾选起点半径为无穷大
      checkBoxEnd：勾选终点半径为无穷大
      checkBoxAngle:勾选起点切线角*/
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking the box puts "-1" (infinite) in the field and disables it, so sure returns -1.
        // Unchecking clears the text and lets the user type a radius.
        if (buttonView.getId() == R.id.checkBoxStart) {
            if (isChecked) {
                mEditTextStart.setText("-1");
                mEditTextStart.setEnabled(false);
            } else {
                mEditTextStart.setText("");
                mEditTextStart.setEnabled(true);
            }
        } else if (buttonView.getId() == R.id.checkBoxEnd) {
            if (isChecked) {
                mEditTextEnd.setText("-1");
                mEditTextEnd.setEnabled(false);
            } else {
                mEditTextEnd.setText("");
                mEditTextEnd.setEnabled(true);
            }
        } else if (buttonView.getId() == R.id.checkBoxAngle) {
            // Focusability is toggled along with enabled, so the field can take input only while
            // the box is checked.
            if (isChecked) {//修改起点切线角
                mEditTextAzimuth.setFocusable(true);
                mEditTextAzimuth.setFocusableInTouchMode(true);
                mEditTextAzimuth.setEnabled(true);
            } else {
                mEditTextAzimuth.setFocusable(false);
                mEditTextAzimuth.setFocusableInTouchMode(false);
                mEditTextAzimuth.setEnabled(false);
            }
        }
    }

    @Override
    public int inflateLayout() {
        // Layout resource for this screen; the findViewById calls in intData and initView expect
        // its views to be present.
        return R.layout.road_design_element_add_point;
    }
}
