/*
 * Lists, adds, edits and deletes the right-side plates of the standard cross section held by
 * RoadDesignManage, showing each plate as name, width, cross slope and curb height. The add button
 * opens a DialogFrame, and so does the edit entry of the row menu. That dialog's UiViewListner
 * fills the form, copies every field's text into the fragment's string fields, and on confirm
 * builds a Plate, writes it back and refreshes the list. Each add, edit, single delete and batch
 * delete path first calls isNeedNotify. When a widen or heighten change section exists on either
 * side, isNeedNotify shows a warning and the action runs only from its confirm button.
 * onItemChlick sets mnSeclectItem before the menu opens, and deleteItem collects positions in
 * indextList until afterDelete consumes them.
 */
package com.peldeno.roadstars.design.activity.crosssection.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.widget.SimpleOperaDialog;
import com.peldeno.ui.activity.custom.widget.SelectWindow;
import com.peldeno.ui.activity.custom.widget.SkinCustomDistanceEditext;
import com.peldeno.ui.activity.custom.widget.SkinCustomEditext;
import com.peldeno.ui.weight.CustomListViewFragment;
import com.peldeno.ui.weight.simpleTips.DialogFrame;
import com.peldeno.ui.weight.simpleTips.SimpleTipsDialog;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.road.ChangeSectionMark;
import com.garnovex.road.Plate;
import com.garnovex.road.SectionDirection;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RightSideSectionFragment extends CustomListViewFragment implements SimpleOperaDialog.OnSelectListener{

    /**
     * Index of the row last tapped, -1 until one is tapped; edit mode and single delete both act
     * on this index.
     */
    private int    mnSeclectItem=-1;
    /**
     * Last slope value read or converted by the dialog; the slope-type switch writes it and edit
     * mode seeds it.
     */
    private double dCrossSlope;
    private String etName;
    /**
     * Text of the open dialog's fields, updated by their TextWatchers; onPositiveClick parses
     * these strings rather than reading the widgets again.
     */
    private String etWidth;
    private String etCrossSlop;
    private String etRoadTeeth;
    private TextView tvUnits[];
    //用于存放删除项
    private List<Integer> indextList=new ArrayList<Integer>();
    //断面方向
    private SectionDirection plateDirection= SectionDirection.SECTION_DIRECTION_RIGHT;
    //增加/编辑对话框
    private DialogFrame dialogFrame;


    private SkinCustomEditext et_name;//用户输入的名字
    private SkinCustomDistanceEditext et_width;//用户输入的宽度
    private SkinCustomDistanceEditext et_crossSlope;//用户输入的横坡
    private SkinCustomDistanceEditext et_roadTeeth;//用户输入的路牙高度


    @Override
    protected ArrayList<String> recreateHead() {

        ArrayList<String> list = new ArrayList<>();
        list.clear();
        // Header order must match the column order built in getItemArraryList: name, width, slope,
        // curb height.
        list.add(getString(R.string.heading));
        list.add(getString(R.string.width));
        list.add(getString(R.string.cross_slope));
        list.add(getString(R.string.road_teeth));
        return list;
    }

    @Override
    public void initData() {
        super.initData();
        // The add button is hidden by default in the base layout and made visible only for this
        // fragment; a click goes through isNeedNotify(1) first.
        mRootView.findViewById(R.id.imgAddPoint).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.imgAddPoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isNeedNotify(1)) {
                    dialogFrame=new DialogFrame(getActivity(), getResources().getString(R.string.increase),R.layout.dialog_add_standard_cross_section, R.style.DialogBlackBgStyle,new UiViewListner(0));
                    dialogFrame.show();
                }
            }
        });
    }
    @Override
    protected ArrayList<String> getItemArraryList(int index) {
        Plate pPlate = new Plate();
        // The manager fills an empty Plate for the given index on the right side; the row's
        // strings are then read from it.
        RoadDesignManage.GetInstance().getStandardSectionPlate(plateDirection, index, pPlate);

        ArrayList<String> list = new ArrayList<>();
        list.add(pPlate.getName());
        list.add(ControlGlobalConstant.showDistanceText(pPlate.getWidth()));
        // Locale.ENGLISH keeps the decimal separator a dot whatever the device locale, so the
        // slope text looks the same everywhere.
        list.add(String.format(Locale.ENGLISH, CommonFunction.stringFormat_4, pPlate.getSlopeRatio()));
        double dout=pPlate.getDHeight();
        list.add(ControlGlobalConstant.showDistanceText(dout));
        return list;
    }
    //获取所有的名称
    private ArrayList<String> getAllName(){
        ArrayList<String> list = new ArrayList<>();
        list.add(getResources().getString(R.string.motor_vehicle_lane));
        list.add(getResources().getString(R.string.side_walk));
        list.add(getResources().getString(R.string.green_belt));
        list.add(getResources().getString(R.string.Non_motorized_lane));
        list.add(getResources().getString(R.string.hard_road_shoulder));
        list.add(getResources().getString(R.string.dirt_road_shoulder));
        list.add(getResources().getString(R.string.traffic_lane));
        list.add(getResources().getString(R.string.middle_separation_lane));
        return list;
    }
    //获取所有的坡度类型
    private ArrayList<String> getAllSymbol(){
        ArrayList<String> list = new ArrayList<>();
        list.add("%");//百分比
        list.add("1:N");//比例
        return list;
    }
    /**
     * Dialog content handler shared by add and edit, with identify choosing the mode; one instance
     * lives per opened dialog, so its slope type starts over each time.
     */
    public class UiViewListner implements DialogFrame.ICoverContainLayer {
        private int identify = 0;//用于区分是增加还是修改,0为增加，1为修改
        /**
         * Only this field records whether the slope box currently holds a percentage or an N of
         * 1:N, and onPositiveClick reads it to decide how to parse the box.
         */
        private int selectSlopeType=0;//默认为百分比，1为1:N
        public  UiViewListner(int type){
            identify = type;
        }
        @Override
        public void coverView(View pView) {
            if (pView == null) {
                return;
            }
            // Rebuilt on each dialog so both unit labels show the distance unit in force when the
            // dialog opens.
            tvUnits = new  TextView[2];
            tvUnits[0] = pView.findViewById(R.id.tvUnit0);
            tvUnits[1] = pView.findViewById(R.id.tvUnit1);
            tvUnits[0].setText(ControlGlobalConstant.getDistanceUnit());
            tvUnits[1].setText(ControlGlobalConstant.getDistanceUnit());
            LinearLayout ll_name=pView.findViewById(R.id.ll_name);//名字的弹出列表
            LinearLayout ll_code=pView.findViewById(R.id.ll_code);//坡度符号
            et_name = pView.findViewById(R.id.et_name);//名字
            final SkinCustomEditext et_code = pView.findViewById(R.id.et_code);//坡度符号
            et_width = pView.findViewById(R.id.et_width);//宽度
            // Width, slope and curb height are reset to "0.000" so a new dialog does not inherit
            // the last dialog's values; in edit mode they are overwritten just below.
            etWidth="0.000";//初始化状态
            et_crossSlope = pView.findViewById(R.id.et_crossSlope);//横坡
            etCrossSlop="0.000";//初始化状态
            et_roadTeeth = pView.findViewById(R.id.et_roadTeeth);//路牙高度
            etRoadTeeth="0.000";//初始化状态
            // Edit mode loads the plate at mnSeclectItem and fills both the widgets and the
            // mirrored strings; the slope is shown raw as a percentage, matching the default
            // selectSlopeType of 0.
            if(identify==1){
                Plate curPlate = new Plate();
                RoadDesignManage.GetInstance().getStandardSectionPlate(plateDirection, mnSeclectItem, curPlate);
                if (!TextUtils.isEmpty(curPlate.getName())) {
                    et_name.setText(curPlate.getName());
                    etName=curPlate.getName();
                }
                et_width.setText(ControlGlobalConstant.showDistanceText(curPlate.getWidth()));//宽度进行赋值
                etWidth=ControlGlobalConstant.showDistanceText(curPlate.getWidth());
                dCrossSlope=curPlate.getSlopeRatio();
                et_crossSlope.setText(String.valueOf(curPlate.getSlopeRatio()));//坡度
                etCrossSlop=String.valueOf(curPlate.getSlopeRatio());
                et_roadTeeth.setText(ControlGlobalConstant.showDistanceText(curPlate.getDHeight()));//路牙
                etRoadTeeth=ControlGlobalConstant.showDistanceText(curPlate.getDHeight());
            }
            pView.findViewById(R.id.rl_code).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectWindow selectWindow = new SelectWindow(getActivity(), getAllSymbol(), new SelectWindow.OnCodeSelectListener() {
                        @Override
                        public void onCodeSelected(int position, String text) {
                            et_code.setText(text);//赋值坡度符号
                            // Picking the type already in use returns early, so the value is not
                            // converted twice; the symbol text is still set.
                            if(position==selectSlopeType){
                                return;
                            }
                            selectSlopeType=position;
                            // Converting 1:N to percent uses 100/N, so N=50 becomes 2; a zero
                            // value is left as is to avoid dividing by zero.
                            if(selectSlopeType==0){//百分比
                                dCrossSlope=ControlGlobalConstant.StringToDouble(et_crossSlope.getText().toString());
                                if(dCrossSlope!=0){
                                    dCrossSlope=(1d/dCrossSlope)*100;
                                    et_crossSlope.setText(CommonFunction.GetValueString(dCrossSlope));
                                }
                            }else if(selectSlopeType==1){//1:N
                                dCrossSlope=ControlGlobalConstant.StringToDouble(et_crossSlope.getText().toString());
                                if(dCrossSlope!=0){
                                    dCrossSlope=100/(dCrossSlope);
                                    et_crossSlope.setText(CommonFunction.GetValueString(dCrossSlope));
                                }
                            }
                        }
                    });
                    selectWindow.show(ll_code);
                }
            });
            et_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Reads the text before the edit, but afterTextChanged overwrites it, so
                    // etName ends up as the trimmed new text; a name chosen from the list also
                    // passes through here because setText triggers the watcher.
                    etName = et_name.getText().toString().trim();
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    etName=et_name.getText().toString().trim();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
            et_width.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // A lone "-" typed into an empty width box is cleared at once, so a width
                    // cannot be started as a negative number; the setText call re-enters the
                    // watcher.
                    if (s.toString().length() == 1 && s.toString().equals("-")) {
                        et_width.setText("");
                    }
                }
                @Override
                public void afterTextChanged(Editable editable) {
                    etWidth = et_width.getText().toString().trim();
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
                }
            });
            et_roadTeeth.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    etRoadTeeth=et_roadTeeth.getText().toString().trim();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
            });
            et_crossSlope.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    etCrossSlop=et_crossSlope.getText().toString().trim();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
            });
            //选择名称
            pView.findViewById(R.id.iv_name).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectWindow selectWindow = new SelectWindow(getActivity(), getAllName(), new SelectWindow.OnCodeSelectListener() {
                        @Override
                        public void onCodeSelected(int position, String text) {
                            et_name.setText(text);//赋值名称
                        }
                    });
                    selectWindow.show(ll_name);
                }
            });
        }
        @Override
        public void onPositiveClick() {
            Plate curPlate = new Plate();
            // Validation reads the widget, not etName, so a whitespace-only name is also rejected
            // and the dialog stays open.
            if(et_name.getText().toString().trim().isEmpty()){
                Toast.makeText(getActivity(), getResources().getString(R.string.pleaseInputCrosseName), Toast.LENGTH_SHORT).show();
                return;
            }
            curPlate.setName(etName!=null?etName:"");
            // Width and curb height are parsed with StringToDouble1 while the slope uses
            // StringToDouble; a null string falls back to 0.
            curPlate.setWidth(etWidth!=null?ControlGlobalConstant.StringToDouble1(etWidth):0);
            curPlate.setDHeight(etRoadTeeth!=null?ControlGlobalConstant.StringToDouble1(etRoadTeeth):0);
            curPlate.setType("Undefine");
            // The plate always stores the slope as a percentage: in 1:N mode the box value N
            // becomes (1/N)*100, is formatted with stringFormat_4 and parsed again, so 1:50 is
            // stored as 2, and a zero N stores 0.
            if(selectSlopeType==0){
                curPlate.setSlopeRatio(ControlGlobalConstant.StringToDouble(etCrossSlop));
            }else {
                double dCrossSlop=ControlGlobalConstant.StringToDouble(etCrossSlop);
                if (dCrossSlop!=0){
                    curPlate.setSlopeRatio(ControlGlobalConstant.StringToDouble(String.format(Locale.ENGLISH,CommonFunction.stringFormat_4,(1d/dCrossSlop)*100)));
                }else {
                    curPlate.setSlopeRatio(0d);
                }
            }
            // Add appends with index -1, while edit replaces the plate at mnSeclectItem; a new
            // dialog is created per action, so identify never changes within one dialog.
            if (identify == 0) {
                RoadDesignManage.GetInstance().addStandardSectionPlate(curPlate, plateDirection, -1);
            }
            if (identify == 1) {
                RoadDesignManage.GetInstance().setStandardSectionPlate(plateDirection, mnSeclectItem, curPlate);
            }
            // The list is refreshed before the dialog closes, so the new or changed row shows at
            // once.
            notifyDataAdapter();
            dialogFrame.dismiss();
        }
        @Override
        public void onNegtiveClick() {
            dialogFrame.dismiss();
        }
    }
    @Override
    protected void onItemChlick(int position) {
        // A negative position is ignored and leaves mnSeclectItem as it was.
        if (position<0){
            return;
        }
        mnSeclectItem= position;
        ArrayList<String> function_list = new ArrayList<>();
        function_list.add(getResources().getString(R.string.edit_template));
        function_list.add(getResources().getString(R.string.LayerManagerDelete));
        // Menu order must stay in step with onSelect: entry 0 is edit, entry 1 is delete.
        SimpleOperaDialog dlg = new SimpleOperaDialog(getActivity(), getResources().getString(R.string.please_select), function_list, -1, this);
        dlg.show();
    }
    @Override
    public void onSelect(int position) {
        if(position<0){
            return;
        }
        switch (position){//根据选择type标志进行下一步
            case 0:
                onEditPoint();//点击调出修改对话框
                break;
            case 1:
                deleteTips();//点击删除
                break;
        }
    }
    /**
     * 编辑
     */
    private void onEditPoint() {
        // Type 2 tells isNeedNotify that its confirm button should open the edit dialog in place
        // of this call.
        if (!isNeedNotify(2)) {
            dialogFrame=new DialogFrame(getActivity(), getResources().getString(R.string.menu_edit),R.layout.dialog_add_standard_cross_section, R.style.DialogBlackBgStyle,new UiViewListner(1));
            dialogFrame.show();
        }
    }

    @Override
    protected void onDeleteItem() {
        // Single delete of the row at mnSeclectItem; when a warning is needed, the same deletion
        // runs from the warning's confirm button.
        if (!isNeedNotify(0)) {
            RoadDesignManage.GetInstance().deleteStandardSectionPlate(plateDirection, mnSeclectItem);
            notifyDataAdapter();
        }
    }

    @Override
    protected void deleteItem(int position) {
        // Positions are only gathered here; nothing is removed until afterDelete or the warning's
        // confirm applies them.
        indextList.add(position);
    }

    @Override
    protected void afterDelete() {
        if (!isNeedNotify(3)){
            // Each collected position is passed in turn to the manager, and the list is cleared
            // afterwards so a later batch does not delete them again.
            for (int i=0;i<indextList.size();i++){
                RoadDesignManage.GetInstance().deleteStandardSectionPlate(plateDirection, indextList.get(i));
            }
            indextList.clear();
            notifyDataAdapter();
        }
    }

    @Override
    public int getCountItem() {
        // The row count comes from the manager for the right side only, so the list always
        // reflects the stored plates.
        return RoadDesignManage.GetInstance().getStandardSectionPlateCount(plateDirection);
    }

    /**
     * 是否需要提示
     *
     * @return 存在加宽或加高的变化断面时弹出提示并返回true
     */
    public boolean isNeedNotify(int type) {
        // Counts how many of the four side and mark pairs (left or right, heighten or widen) have
        // at least one change section; for example, a single left widen entry gives 1, which is
        // enough to warn.
        int gNeedNotifyCnt = 0;
        if(RoadDesignManage.GetInstance().getChangeSectionCount(SectionDirection.SECTION_DIRECTION_LEFT, ChangeSectionMark.CHANGESECTION_MARK_HEIGHTEN) > 0) {
            gNeedNotifyCnt++;
        }
        if(RoadDesignManage.GetInstance().getChangeSectionCount(SectionDirection.SECTION_DIRECTION_RIGHT, ChangeSectionMark.CHANGESECTION_MARK_HEIGHTEN) > 0) {
            gNeedNotifyCnt++;
        }
        if(RoadDesignManage.GetInstance().getChangeSectionCount(SectionDirection.SECTION_DIRECTION_LEFT, ChangeSectionMark.CHANGESECTION_MARK_WIDEN) >0 ) {
            gNeedNotifyCnt++;
        }
        if (RoadDesignManage.GetInstance().getChangeSectionCount(SectionDirection.SECTION_DIRECTION_RIGHT, ChangeSectionMark.CHANGESECTION_MARK_WIDEN) > 0) {
            gNeedNotifyCnt++;
        }
        if (gNeedNotifyCnt > 0) {
            // The dialog is shown and true is returned at once, so the caller skips its action;
            // the action then runs only from onComfirm, selected by type: 0 single delete, 1 add,
            // 2 edit, 3 batch delete.
            SimpleTipsDialog dialog = new SimpleTipsDialog(getActivity(), getResources().getString(R.string.tips), R.layout.dialog_symmetry, R.style.DialogBlackBgStyle);
            dialog.show();
            dialog.setOnClickListner(new SimpleTipsDialog.OnClickListner() {
                @Override
                public void onCancle() {
                    // Cancelling drops any positions gathered for a batch delete, so they are not
                    // applied by a later afterDelete.
                    indextList.clear();
                    dialog.dismiss();
                }

                @Override
                public void onComfirm() {
                    if (type == 0) {
                        RoadDesignManage.GetInstance().deleteStandardSectionPlate(plateDirection, mnSeclectItem);
                        notifyDataAdapter();
                    } else if (type == 1) {
                        dialogFrame = new DialogFrame(getActivity(), getResources().getString(R.string.increase), R.layout.dialog_add_standard_cross_section, R.style.DialogBlackBgStyle,new UiViewListner(0));
                        dialogFrame.show();
                    } else if (type == 2) {
                        dialogFrame = new DialogFrame(getActivity(), getResources().getString(R.string.increase), R.layout.dialog_add_standard_cross_section, R.style.DialogBlackBgStyle,new UiViewListner(1));
                        dialogFrame.show();
                    }else if (type == 3) {
                        for (int i = 0; i < indextList.size(); i++) {
                            RoadDesignManage.GetInstance().deleteStandardSectionPlate(plateDirection, indextList.get(i));
                        }
                        indextList.clear();
                        notifyDataAdapter();
                    }
                    dialog.dismiss();
                }
            });
            // The warning text is set after show, on the already visible dialog.
            dialog.setTextTips(getResources().getString(R.string.standCrossTips));
            return true;
        }
        return false;
    }
}
