/*
 * Edits the left-side plates of the standard cross-section held by the RoadDesignManage singleton,
 * listing each plate's name, width, cross slope and curb height. Add, edit, single delete and
 * batch delete each go through isNeedNotify first. When any heightened or widened change section
 * exists on either side, it shows a confirmation and replays the chosen action on confirm;
 * otherwise the caller goes on directly. Add and edit share one dialog layout driven by
 * UiViewListner, whose identify value picks between appending a plate and replacing the one at
 * mnSeclectItem. Batch deletion collects positions in indextList through deleteItem and applies
 * them in afterDelete.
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

/**
 * 标准横断面--左侧
 */
public class LeftSideSectionFragment extends CustomListViewFragment implements SimpleOperaDialog.OnSelectListener {
    /**
     * Index of the last tapped row, -1 until onItemChlick runs; edit and single delete act on this
     * index.
     */
    private int mnSeclectItem = -1;
    /**
     * Fixed to the left side; every plate read, add, edit and delete in this fragment passes it to
     * the store.
     */
    private SectionDirection plateDirection = SectionDirection.SECTION_DIRECTION_LEFT;
    private DialogFrame dialogFrame;
    private TextView[] tvUnits;
    /**
     * Text copies of the dialog fields, kept current by TextWatchers and read in onPositiveClick;
     * dCrossSlope holds the slope value while it is converted between units.
     */
    private String etName;
    private String etWidth;
    private String etCrossSlop;
    private double dCrossSlope;
    private String etRoadTeeth;
    /**
     * Positions recorded by deleteItem for batch deletion; cleared once they are applied, or when
     * the confirmation dialog is cancelled.
     */
    private List<Integer> indextList =new ArrayList<>();
    private SkinCustomEditext et_name;
    private SkinCustomDistanceEditext et_width;
    private SkinCustomDistanceEditext et_crossSlope;
    private SkinCustomDistanceEditext et_roadTeeth;


    /**
     * Headers follow the same order as the four cells built in getItemArraryList.
     */
    @Override
    protected ArrayList<String> recreateHead() {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.clear();
        arrayList.add(getString(R.string.heading));
        arrayList.add(getString(R.string.width));
        arrayList.add(getString(R.string.cross_slope));
        arrayList.add(getString(R.string.road_teeth));
        return arrayList;
    }


    @Override
    public void initData() {
        super.initData();
        mRootView.findViewById(R.id.imgAddPoint).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.imgAddPoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When change sections exist, the add dialog opens only from the confirmation's
                // confirm button (type 1), so the click stops here.
                if (isNeedNotify(1)) {
                    return;
                }
                dialogFrame = new DialogFrame(getActivity(),
                        getResources().getString(R.string.increase),
                        R.layout.dialog_add_standard_cross_section,
                        R.style.DialogBlackBgStyle,
                        new UiViewListner(0));
                dialogFrame.show();
            }
        });
    }

    /**
     * Fills a new Plate as an out-parameter for the row at index. Width and curb height are
     * formatted as distances in the current unit, and the slope uses stringFormat_4 with
     * Locale.ENGLISH so the decimal separator stays a dot.
     */
    @Override
    protected ArrayList<String> getItemArraryList(int index) {
        Plate plate = new Plate();
        RoadDesignManage.GetInstance().getStandardSectionPlate(plateDirection, index, plate);
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(plate.getName());
        arrayList.add(ControlGlobalConstant.showDistanceText(plate.getWidth()));
        arrayList.add(String.format(Locale.ENGLISH, CommonFunction.stringFormat_4, plate.getSlopeRatio()));
        arrayList.add(ControlGlobalConstant.showDistanceText(plate.getDHeight()));
        return arrayList;
    }

    /**
     * 获取名称列表
     */
    private ArrayList<String> getAllName() {
        ArrayList<String> names = new ArrayList<>();
        names.add(getResources().getString(R.string.motor_vehicle_lane));
        names.add(getResources().getString(R.string.side_walk));
        names.add(getResources().getString(R.string.green_belt));
        names.add(getResources().getString(R.string.Non_motorized_lane));
        names.add(getResources().getString(R.string.hard_road_shoulder));
        names.add(getResources().getString(R.string.dirt_road_shoulder));
        names.add(getResources().getString(R.string.traffic_lane));
        names.add(getResources().getString(R.string.middle_separation_lane));
        return names;
    }

    /**
     * 横坡单位列表："百分比"和"比率"
     */
    private ArrayList<String> getAllSymbol() {
        // Position 0 is percent and position 1 is 1:N; these positions become the selectSlopeType
        // values used in UiViewListner.
        ArrayList<String> list = new ArrayList<>();
        list.add("%");
        list.add("1:N");
        return list;
    }

    /**
     * 列表项点击后弹出操作选项
     *
     * @param position
     */
    @Override
    protected void onItemChlick(int position) {
        // Negative positions are ignored, so a click never sets mnSeclectItem below zero.
        if (position < 0)
            return;
        mnSeclectItem = position;
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(getResources().getString(R.string.edit_template));
        arrayList.add(getResources().getString(R.string.LayerManagerDelete));
        SimpleOperaDialog dialog = new SimpleOperaDialog(getActivity(), getResources().getString(R.string.please_select), arrayList, -1, this);
        dialog.show();
    }

    /**
     * 选择编辑，删除的弹框事件
     *
     * @param which
     */
    @Override
    public void onSelect(int which) {
        switch (which) {
            case 0:
                onEditPoint();
                break;
            case 1:
                // If change sections exist, the confirmation dialog deletes through onDeleteItem
                // on confirm, so deleteTips is not reached on that path.
                if (isNeedNotify(0))
                    return;
                deleteTips();
                break;
        }
    }


    /**
     * 编辑
     */
    private void onEditPoint() {
        // With change sections present, type 2 defers opening the edit dialog to the
        // confirmation's confirm button.
        if (!isNeedNotify(2)) {
            dialogFrame = new DialogFrame(getActivity(),
                    getResources().getString(R.string.menu_edit),
                    R.layout.dialog_add_standard_cross_section,
                    R.style.DialogBlackBgStyle,
                    new UiViewListner(1));
            dialogFrame.show();
        }
    }

    /**
     * base中的删除
     */
    @Override
    protected void onDeleteItem() {
        // Deletes the single plate at mnSeclectItem and redraws the list.
        RoadDesignManage.GetInstance().deleteStandardSectionPlate(plateDirection, mnSeclectItem);
        notifyDataAdapter();
    }

    @Override
    protected void deleteItem(int position) {
        // Only records the position; nothing is removed from the store until afterDelete runs.
        indextList.add(position);
    }

    @Override
    protected void afterDelete() {
        // If confirmation is needed, type 3 repeats this loop on confirm, and cancel clears
        // indextList so old positions are not carried into the next delete.
        if (isNeedNotify(3))
            return;
        for (int i = 0; i < indextList.size(); i++) {
            // Positions are passed to the store one at a time, in the order deleteItem recorded
            // them.
            RoadDesignManage.GetInstance().deleteStandardSectionPlate(plateDirection, indextList.get(i));
        }
        indextList.clear();
        notifyDataAdapter();
    }


    @Override
    public int getCountItem() {
        return RoadDesignManage.GetInstance().getStandardSectionPlateCount(plateDirection);
    }

    //存在加高或加宽断面时先弹出提示，确认后再执行对应操作
    public boolean isNeedNotify(final int dialogType) {
        // Four counts: heightened and widened change sections on the left and on the right; any
        // one above zero brings up the prompt.
        if (RoadDesignManage.GetInstance().getChangeSectionCount(SectionDirection.SECTION_DIRECTION_LEFT, ChangeSectionMark.CHANGESECTION_MARK_HEIGHTEN) > 0
                || RoadDesignManage.GetInstance().getChangeSectionCount(SectionDirection.SECTION_DIRECTION_RIGHT, ChangeSectionMark.CHANGESECTION_MARK_HEIGHTEN) > 0
                || RoadDesignManage.GetInstance().getChangeSectionCount(SectionDirection.SECTION_DIRECTION_LEFT, ChangeSectionMark.CHANGESECTION_MARK_WIDEN) > 0
                || RoadDesignManage.GetInstance().getChangeSectionCount(SectionDirection.SECTION_DIRECTION_RIGHT, ChangeSectionMark.CHANGESECTION_MARK_WIDEN) > 0) {
            final SimpleTipsDialog dialog = new SimpleTipsDialog(
                    getActivity(), getResources().getString(R.string.tips), R.layout.dialog_symmetry, R.style.DialogBlackBgStyle);
            dialog.show();
            dialog.setOnClickListner(new SimpleTipsDialog.OnClickListner() {
                @Override
                public void onCancle() {
                    // Cancelling drops any recorded batch-delete positions, so the next deletion
                    // starts from an empty list.
                    indextList.clear();
                    dialog.dismiss();
                }

                @Override
                public void onComfirm() {
                    // dialogType mirrors the caller: 0 single delete, 1 add, 2 edit, 3 batch
                    // delete.
                    switch (dialogType) {
                        case 0:
                            onDeleteItem();
                            break;
                        case 1:
                            dialogFrame = new DialogFrame(getActivity(),
                                    getResources().getString(R.string.increase),
                                    R.layout.dialog_add_standard_cross_section,
                                    R.style.DialogBlackBgStyle,
                                    new UiViewListner(0));
                            dialogFrame.show();
                            break;
                        case 2:
                            dialogFrame = new DialogFrame(getActivity(),
                                    getResources().getString(R.string.menu_edit),
                                    R.layout.dialog_add_standard_cross_section,
                                    R.style.DialogBlackBgStyle,
                                    new UiViewListner(1));
                            dialogFrame.show();
                            break;
                        case 3:
                            for (int i = 0; i < indextList.size(); i++) {
                                RoadDesignManage.GetInstance().deleteStandardSectionPlate(plateDirection, indextList.get(i));
                            }
                            indextList.clear();
                            notifyDataAdapter();
                            break;
                    }
                    dialog.dismiss();
                }
            });
            dialog.setTextTips(getResources().getString(R.string.standCrossTips));
            // True tells the caller to stop, since the action now runs only from onComfirm.
            return true;
        }
        return false;
    }


    //编辑界面监听
    public class UiViewListner implements DialogFrame.ICoverContainLayer {
        /**
         * identify 0 adds a new plate and 1 edits the plate at mnSeclectItem. selectSlopeType
         * starts at 0, so a newly opened dialog treats the slope field as a percentage.
         */
        private int identify = 0;
        //单位 0%  1：n比率
        private int selectSlopeType;// 0:%  1:1:N

        public UiViewListner(int identify) {
            this.identify = identify;
        }

        @Override
        public void coverView(final View contentView) {
            if (contentView == null)
                return;
            // Both unit labels show the current distance unit, because width and curb height are
            // distance fields.
            tvUnits = new TextView[2];
            tvUnits[0] = (TextView) contentView.findViewById(R.id.tvUnit0);
            tvUnits[1] = (TextView) contentView.findViewById(R.id.tvUnit1);
            tvUnits[0].setText(ControlGlobalConstant.getDistanceUnit());
            tvUnits[1].setText(ControlGlobalConstant.getDistanceUnit());

            final LinearLayout ll_name = (LinearLayout) contentView.findViewById(R.id.ll_name);
            final LinearLayout ll_code = (LinearLayout) contentView.findViewById(R.id.ll_code);
            et_name = (SkinCustomEditext) contentView.findViewById(R.id.et_name);
            final SkinCustomEditext et_code = (SkinCustomEditext) contentView.findViewById(R.id.et_code);
            et_width = (SkinCustomDistanceEditext) contentView.findViewById(R.id.et_width);
            // Starting values for the text copies, so a field left untouched is saved from the
            // string 0.000.
            etWidth = "0.000";
            et_crossSlope = (SkinCustomDistanceEditext) contentView.findViewById(R.id.et_crossSlope);
            etCrossSlop = "0.000";
            et_roadTeeth = (SkinCustomDistanceEditext) contentView.findViewById(R.id.et_roadTeeth);
            etRoadTeeth = "0.000";

            // 编辑进入
            if (identify == 1) {
                // Edit mode preloads the selected plate. The slope is shown exactly as stored,
                // which is the percentage form saved by onPositiveClick, matching the starting
                // selectSlopeType of 0.
                Plate mPlate = new Plate();
                RoadDesignManage.GetInstance().getStandardSectionPlate(plateDirection, mnSeclectItem, mPlate);
                if (!TextUtils.isEmpty(mPlate.getName())) {
                    et_name.setText(mPlate.getName());
                    etName = mPlate.getName();
                }
                et_width.setText(ControlGlobalConstant.showDistanceText(mPlate.getWidth()));
                etWidth = ControlGlobalConstant.showDistanceText(mPlate.getWidth());
                dCrossSlope = mPlate.getSlopeRatio();
                et_crossSlope.setText(String.valueOf(mPlate.getSlopeRatio()));
                etCrossSlop = String.valueOf(mPlate.getSlopeRatio());
                et_roadTeeth.setText(ControlGlobalConstant.showDistanceText(mPlate.getDHeight()));
                etRoadTeeth = ControlGlobalConstant.showDistanceText(mPlate.getDHeight());
            }


            //编码
            contentView.findViewById(R.id.rl_code).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new SelectWindow(getActivity(), getAllSymbol(), new SelectWindow.OnCodeSelectListener() {
                        @Override
                        public void onCodeSelected(int selectPosition, String selectCode) {
                            et_code.setText(selectCode);
                            // Picking the unit already in use does nothing, so the value is not
                            // converted twice.
                            if (selectPosition == selectSlopeType)
                                return;
                            selectSlopeType = selectPosition;
                            // Switching to percent turns a ratio N into 100/N, e.g. 1:50 gives 2.
                            // A zero is left unchanged so there is no division by zero.
                            if (selectSlopeType == 0) {
                                dCrossSlope = ControlGlobalConstant.StringToDouble(et_crossSlope.getText().toString());
                                if (dCrossSlope != 0) {
                                    dCrossSlope = 1.0 / dCrossSlope * 100;
                                    et_crossSlope.setText(CommonFunction.GetValueString(dCrossSlope));
                                }
                            } else if (selectSlopeType == 1) {
                                // Switching to 1:N turns a percentage p into 100/p, e.g. 2 gives
                                // 50; zero is again left as it is.
                                dCrossSlope = ControlGlobalConstant.StringToDouble(et_crossSlope.getText().toString());
                                if (dCrossSlope != 0) {
                                    dCrossSlope = 100.0 / dCrossSlope;
                                    et_crossSlope.setText(CommonFunction.GetValueString(dCrossSlope));
                                }
                            }
                        }
                    }).show(ll_code);

                }
            });

            et_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Both the before and after hooks copy the trimmed text, so etName follows the
                    // field, including names picked from the name list.
                    etName = et_name.getText().toString().trim();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    etName = et_name.getText().toString().trim();

                }
            });
            et_width.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // A field holding only "-" is cleared, which blocks a negative width from
                    // being started. The empty text then reaches etWidth through afterTextChanged.
                    if (s.toString().length() == 1 && s.toString().equals("-")) {
                        et_width.setText("");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    etWidth = et_width.getText().toString().trim();
                }
            });
            et_roadTeeth.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    etRoadTeeth = et_roadTeeth.getText().toString().trim();
                }
            });
            et_crossSlope.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    etCrossSlop = et_crossSlope.getText().toString().trim();
                }
            });

            // The name picker writes the chosen lane type into et_name, and the watcher copies it
            // into etName.
            contentView.findViewById(R.id.iv_name).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new SelectWindow(getActivity(), getAllName(), new SelectWindow.OnCodeSelectListener() {
                        @Override
                        public void onCodeSelected(int selectPosition, String selectCode) {
                            et_name.setText(selectCode);
                        }
                    }).show(ll_name);
                }
            });

        }

        @Override
        public void onPositiveClick() {
            Plate plate = new Plate();
            // The visible field is checked, not etName. An empty name shows a toast and leaves the
            // dialog open.
            if (et_name.getText().toString().trim().isEmpty()) {
                Toast.makeText(getActivity(), getResources().getString(R.string.pleaseInputCrosseName), Toast.LENGTH_SHORT).show();
                return;
            }
            plate.setName(etName != null ? etName : "");
            plate.setWidth(etWidth != null ? ControlGlobalConstant.StringToDouble1(etWidth) : 0);
            plate.setDHeight(etRoadTeeth != null ? ControlGlobalConstant.StringToDouble1(etRoadTeeth) : 0);
            plate.setType("Undefine");
            // The stored slope is in percent form on both branches. Type 0 saves the entered
            // value, and type 1 converts N to 100/N, formats it with stringFormat_4 and parses it
            // back. For example, 1:50 is saved as 2, and 1:0 as 0.
            if (selectSlopeType == 0) {
                plate.setSlopeRatio(ControlGlobalConstant.StringToDouble(etCrossSlop));
            } else {
                double slope = ControlGlobalConstant.StringToDouble(etCrossSlop);
                if (slope != 0) {
                    plate.setSlopeRatio(ControlGlobalConstant.StringToDouble(String.format(Locale.ENGLISH, CommonFunction.stringFormat_4, 1.0 / slope * 100)));
                } else {
                    plate.setSlopeRatio(0);
                }
            }
            // identify 0 appends through addStandardSectionPlate with -1 as the position argument,
            // while identify 1 overwrites the plate at mnSeclectItem.
            if (identify == 0) {
                RoadDesignManage.GetInstance().addStandardSectionPlate(plate, plateDirection, -1);
            }
            if (identify == 1) {
                RoadDesignManage.GetInstance().setStandardSectionPlate(plateDirection, mnSeclectItem, plate);
            }

            // The list is refreshed before the dialog closes; dismiss acts on the fragment-level
            // dialogFrame, which holds the dialog built with this listener.
            notifyDataAdapter();
            dialogFrame.dismiss();
        }

        @Override
        public void onNegtiveClick() {
            dialogFrame.dismiss();
        }

    }

}
