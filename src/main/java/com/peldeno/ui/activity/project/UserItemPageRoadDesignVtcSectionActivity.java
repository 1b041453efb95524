/*
 * Lists the vertical-section design items held by the RoadFileEdit singleton and lets the user
 * add, edit and remove them. The list comes from the base class's adapter hooks: getListViewCount
 * and getListviewAdapterView read each item by index. Add and edit open
 * UserItemPageRoadDesignVtcSectionAddDialog with identifier 1 or 2, and its callback writes the
 * item back before the list is refreshed. A radio group writes the vertical-curve calculation mode
 * to RoadFileEdit. A mileage field looks up and shows the road height at that mileage. The entry
 * flag from the starting Intent decides the title suffix and what finish does.
 */
package com.peldeno.ui.activity.project;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomListviewAdapterCaculateActivity;
import com.peldeno.ui.weight.CustomAlertDialog;
import com.peldeno.ui.weight.CustomEditText;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.RoadStakeManageExtend;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.curvelib.eVtcSectionMode;
import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.curvelib.tagVtcSectionItem;
import com.garnovex.stakeout.RoadFileEdit;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 纵断面设计点
 */
public class UserItemPageRoadDesignVtcSectionActivity extends CustomListviewAdapterCaculateActivity implements View.OnClickListener, UserItemPageRoadDesignVtcSectionAddDialog.onRoadDesignVtcSectionAddListener, RadioGroup.OnCheckedChangeListener {
    /**
     * A static list that InitUI clears and refills with two labels on each call.
     */
    public static ArrayList<String> mCalculate_mode = new ArrayList<String>();
    private int mVtcSectionMode = 0;
    /**
     * Stays -1 when the Intent has no "entral" bundle; otherwise it takes RoadListEntral,
     * defaulting to 0.
     */
    private int mnFlag =-1;
    private CustomEditText mtextViewRoadMileage= null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout id is assigned before super.onCreate so it is already in place when the base
        // class's onCreate runs.
        nRoomView = R.layout.layout_user_manage_template_road_design_intersect_horizontal;
        super.onCreate(savedInstanceState);
        Bundle bundle=getIntent().getBundleExtra("entral");
        if(null !=bundle) {
            mnFlag = bundle.getInt("RoadListEntral",0);
        }
        String strTitle = getString(R.string.Longitudinal_curve_design);
        // Flag 1 appends the file name from the bundle; bundle cannot be null here because mnFlag
        // only leaves -1 when a bundle was found. Flag 100 appends the stake road file name
        // instead.
        if(1 == mnFlag){
            strTitle += "-" +bundle.getString("FileName");
        }else if(100 == mnFlag){
            strTitle +="-"+ RoadStakeManageExtend.GetInstance().getStakeRoadFile();
        }
        getActionBar().setTitle(strTitle);
        InitUI();
        mstrNodataShow = getResources().getString(R.string.RoadDesignNoDataVertical);
        findViewById(R.id.barADD).setOnClickListener(this);
    }

    private void InitUI() {
        if(null == mCalculate_mode){
            mCalculate_mode = new ArrayList<String>();
        }
        mCalculate_mode.clear();
        mCalculate_mode.add(getResources().getString(R.string.RoadDesignAddElementSettingParabola));
        mCalculate_mode.add(getResources().getString(R.string.RoadDesignAddElementSettingCircularCurve));
        // With the list just filled with two entries and the mode still at its initial 0, this
        // test passes, so the mode is taken from the road file's current swig value.
        if(0 != mCalculate_mode.size() && mVtcSectionMode <= mCalculate_mode.size()){
            mVtcSectionMode = RoadFileEdit.GetInstance().GetVtcSectionMode().swigValue();
        }
        this.mtextViewRoadMileage = (CustomEditText) findViewById(R.id.textViewRoadMileage);
        this.mtextViewRoadMileage.setActivity(this);
        this.mtextViewRoadMileage.setKeyEvent(new CustomEditText.OnPressEnterOrBackKey() {
            @Override
            public void onEditTextKeyEvent(View view) {
                // Reformats the typed mileage through showDistanceText when Enter or Back is
                // pressed in the field.
                mtextViewRoadMileage.setText(ControlGlobalConstant.showDistanceText(StringToDouble(R.id.textViewRoadMileage)));
            }
        });
        this.mtextViewRoadMileage.addTextChangedListener(editWatcher);

        RadioGroup mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        mRadioGroup.setOnCheckedChangeListener(this);

        // Calling the handler directly both checks the matching radio and writes the same mode
        // back to RoadFileEdit. A stored mode other than 0 or 1 leaves the radios untouched.
        if(0==mVtcSectionMode){
            onCheckedChanged(mRadioGroup,R.id.radioParabola);
        }else if(1==mVtcSectionMode){
            onCheckedChanged(mRadioGroup,R.id.radioCircularCurve);
        }

        SetActionBarStatus(0);
        setShowRemove(false);
    }

    /**
     * 添加数据
     */
    private void onAddData(){
        // Identifier 1 marks an add, so onRoadDesignVtcSectionAddListener appends the result; all
        // numeric fields start at 0.
        UserItemPageRoadDesignVtcSectionAddDialog.newInstance(this.getString(R.string.menu_add), 1, 0,0, 0, 0,0).show(getFragmentManager(), "RoadDesignIntersectStopEditAdd");
    }

    /**
     * 修改数据
     */
    private void EditSpecialData(tagVtcSectionItem item) {
        if(null == item){
            return;
        }
        // Identifier 2 marks an edit. The callback writes the result back at mnSeclectItem, which
        // onItemClick sets before this is reached.
        UserItemPageRoadDesignVtcSectionAddDialog.newInstance(this.getString(R.string.menu_add), 2, item.getMileage(), item.getElevation(),  item.getSlopeRatio1(), item.getSlopeRatio2(), item.getRadius()).show(getFragmentManager(), "RoadDesignIntersectHorizontalAdd");

    }

    @Override
    public void onRoadDesignVtcSectionAddListener(int nUniqueIdentifier, tagVtcSectionItem item) {
        if(nUniqueIdentifier == 1){ //增加
            RoadFileEdit.GetInstance().AddVtcSectionItem(item);
        }

        if(nUniqueIdentifier == 2){ //修改
            RoadFileEdit.GetInstance().SetVtcSectionItem(mnSeclectItem, item);
        }
        // Refreshes the list from RoadFileEdit and returns the screen to its normal, non-remove
        // layout.
        super.onInitOrChange();
        setShowRemove(false);
    }

    @Override
    public int getListViewCount() {

        return RoadFileEdit.GetInstance().GetVtcSectionCount();
    }

    @Override
    public void setListviewSeclectItem() {
        tagVtcSectionItem sectionitem = new tagVtcSectionItem();
        // If the item at the selected index cannot be read, no edit dialog opens.
        if(!RoadFileEdit.GetInstance().GetVtcSectionItem(mnSeclectItem,sectionitem) ){
            return;
        }else {
            this.EditSpecialData(sectionitem);
        }

    }

    /**
     * Caches the five column views of one list row so recycled rows skip the findViewById lookups.
     */
    private class ViewHolder {
        //桩号
        TextView textViewMileage;
        //高程值
        TextView textViewElevation;
        //入口坡度
        TextView textViewSlopeRatio1;
        //出口坡度
        TextView textViewSlopeRatio2;
        //半径
        TextView textViewRadius;
    }

    @Override
    public View getListviewAdapterView(int position, View convertView, ViewGroup parent, LayoutInflater inflater) {
        ViewHolder viewHolder = null;
        // A fresh row is inflated and tagged with its holder, and a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_user_manage_template_road_design_intersect_horizontal_item, null);
            viewHolder = new ViewHolder();
            viewHolder.textViewMileage = (TextView) convertView.findViewById(R.id.textViewRodeDesign1);
            viewHolder.textViewElevation = (TextView) convertView.findViewById(R.id.textViewRodeDesign2);
            viewHolder.textViewSlopeRatio1 = (TextView) convertView.findViewById(R.id.textViewRodeDesign3);
            viewHolder.textViewSlopeRatio2 = (TextView) convertView.findViewById(R.id.textViewRodeDesign4);
            viewHolder.textViewRadius = (TextView) convertView.findViewById(R.id.textViewRodeDesign5);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 获取实例
        tagVtcSectionItem sectionItem = new tagVtcSectionItem();
        // If the item cannot be read, the row comes back with whatever text it already held.
        if(!RoadFileEdit.GetInstance().GetVtcSectionItem(position,sectionItem)){
            return convertView;
        }
        String strMileage =ControlGlobalConstant.showDistanceText(sectionItem.getMileage());
        String strElevation =ControlGlobalConstant.showDistanceText(sectionItem.getElevation());
        // Locale.ENGLISH keeps a '.' decimal separator in the slope columns whatever the device
        // locale is.
        String strSlope_Ratio1 = String.format(Locale.ENGLISH, CommonFunction.stringFormat,sectionItem.getSlopeRatio1());
        String strSlope_Ratio2 = String.format(Locale.ENGLISH, CommonFunction.stringFormat,sectionItem.getSlopeRatio2());
        String strRadius=  ControlGlobalConstant.showDistanceText(sectionItem.getRadius());
        viewHolder.textViewMileage.setText(strMileage);  //桩号
        viewHolder.textViewElevation.setText(strElevation); //高程
        viewHolder.textViewSlopeRatio1.setText(strSlope_Ratio1); //入口坡度
        viewHolder.textViewSlopeRatio2.setText(strSlope_Ratio2); //出口坡度
        viewHolder.textViewRadius.setText(strRadius);
        return convertView;
    }

    @Override
    public CheckBox getCheckBoxView(View view) {
        return (CheckBox) view.findViewById(R.id.checkTemplateIsSelected);
    }

    @Override
    public void setListviewRemove(int position) {
        RoadFileEdit.GetInstance().DeleteVtcSectionItem(position);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.barADD) {
            onAddData();
        }
    }

    @Override
    protected void setShowRemove(boolean bShow) {
        // Remove mode shows the select-all box, the counter and the bulk bar, and hides the header
        // and the check bar. Normal mode does the reverse.
        if(bShow) {
            mCheckBoxAllBox.setVisibility(View.VISIBLE);
            mtextViewNumber.setVisibility(View.VISIBLE);
            findViewById(R.id.layoutHead).setVisibility(View.GONE);
            findViewById(R.id.barCheck).setVisibility(View.GONE);
            findViewById(R.id.barSurface).setVisibility(View.VISIBLE);
        }else {
            mCheckBoxAllBox.setVisibility(View.GONE);
            mtextViewNumber.setVisibility(View.GONE);
            findViewById(R.id.layoutHead).setVisibility(View.VISIBLE);
            findViewById(R.id.barCheck).setVisibility(View.VISIBLE);
            findViewById(R.id.barSurface).setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the space of the edit control while the list is
            // empty.
            if(getListViewCount() == 0) {
                mTextViewEdit.setVisibility(View.INVISIBLE);
            } else {
                mTextViewEdit.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        eVtcSectionMode eVtcSectionMode = null;
        // Checks the radio as well, so a direct call from InitUI matches what a user tap would
        // show. Rechecking an id that is already checked does not fire the listener again.
        group.check(checkedId);
        if(checkedId == R.id.radioCircularCurve) {
            this.mVtcSectionMode = 1;
            eVtcSectionMode = com.garnovex.curvelib.eVtcSectionMode.SCD_VCURVE_CALC_MODE_CIRCULAR;
        }else if(checkedId == R.id.radioParabola) {
            this.mVtcSectionMode = 0;
            eVtcSectionMode = com.garnovex.curvelib.eVtcSectionMode.SCD_VCURVE_CALC_MODE_PARABOLA;
        }
        // An id matching neither radio passes null as the mode.
        RoadFileEdit.GetInstance().SetVtcSectionMode(eVtcSectionMode);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View itemView, int position, long id) {
        // The operation list is rebuilt on each click: index 0 is edit and index 1 is remove,
        // matching the switch below.
        mCurrentOperation.clear();
        mCurrentOperation.add(this.getString(R.string.menu_edit));
        mCurrentOperation.add(this.getString(R.string.menu_remove));
        // Status 0 is the normal list mode, which opens the operation menu. Any other status is
        // selection mode, which only toggles the row's stored checkbox state.
        if (mCurrentListViewStatus == 0) {
            // Stored before the menu opens, because both the edit and the remove actions read
            // mnSeclectItem.
            this.mnSeclectItem = position;
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.toolCalculateOperation))
                    .setSingleChoiceItems(mCurrentOperation.toArray(new CharSequence[mCurrentOperation.size()]), -1,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case 0:
                                            setListviewSeclectItem();
                                            break;
                                        case 1:
                                            setListviewRemove(mnSeclectItem);
                                            // The item is deleted from RoadFileEdit first, so the
                                            // refresh shows the list without it.
                                            onInitOrChange();
                                            break;
                                    }
                                    dialog.dismiss();
                                }
                            });
            builder.setNegativeButton(getResources().getString(R.string.global_cancel),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            builder.show();
        } else {
            final CheckBox checkBox = getCheckBoxView(itemView);
            ItemStatus status = GetItemsExtendData().get(position);
            if(status == null) {
                return;
            }
            // The flag is flipped in the extended item data first, so the state stays correct even
            // when the row's checkbox view is missing.
            status.mIsCheckBoxSelected = !status.mIsCheckBoxSelected;
            if(checkBox != null) {
                checkBox.setChecked(status.mIsCheckBoxSelected);
            }
        }
    }

    protected TextWatcher editWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs after each edit of the mileage field. A non-empty field is converted to a
            // mileage, the curve node at that mileage is fetched with 0 as the second argument,
            // and its height is shown. An empty field clears the height.
            TextView mTextViewRoadHeight = (TextView) findViewById(R.id.textViewRoadHeight);
            if (0 < mtextViewRoadMileage.getText().toString().length()) {
                double stakeNumber =StringToDouble(R.id.textViewRoadMileage);
                tagCurveNode tagCurve = new tagCurveNode();
                RoadFileEdit.GetInstance().GetNodeformMileage(stakeNumber,0,tagCurve);
                mTextViewRoadHeight.setText(ControlGlobalConstant.showDistanceText(tagCurve.getHeight()));

            } else {
                mTextViewRoadHeight.setText("");
            }
        }
    };

    @Override
    public void finish() {
        // Flag 100 returns RESULT_OK to the caller. Flag 1 only shows a save tip when there is at
        // least one item. Both run before super.finish closes the activity.
        if(this.mnFlag ==100){
            setResult(RESULT_OK,new Intent());
        }else if(1 == mnFlag){
            if(0 < getListViewCount()){
                ShowTipsInfo(getResources().getString(R.string.global_save_success));
            }
        }
        super.finish();
    }
}
