/*
 * Lists the road's vertical curves (mileage, height, slope as a percentage, radius) from the
 * RoadDesignManage singleton. The user can add a curve through a dialog, or edit or delete a
 * tapped row. The inner UiViewListner fills and saves that dialog, and its identify value picks
 * add (0) or edit (1). After an add, an edit or onDeleteItem, the manager's designRoad runs before
 * the table refreshes. notifyDataAdapter also rebuilds mileageList, the copy of all mileages used
 * to refuse an edit that would duplicate another row's mileage.
 */
package com.peldeno.roadstars.design.fragment;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.widget.SimpleOperaDialog;
import com.peldeno.ui.activity.custom.widget.SkinCustomDistanceEditext;
import com.peldeno.ui.weight.CustomListViewFragment;
import com.peldeno.ui.weight.simpleTips.DialogFrame;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.road.VerticalCurve;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VerticalCurveListFragment extends CustomListViewFragment implements SimpleOperaDialog.OnSelectListener {

    /**
     * Row last tapped; -1 until onItemChlick sets it, and the edit dialog and the delete paths
     * read it.
     */
    private int mnSeclectItem = -1;

    //mileage数据源
    public List<Double> mileageList = new ArrayList<>();

    private DialogFrame dialogFrame;
    private TextView[] tvUnits;
    /**
     * Road mileage range and its formatted text, captured once in initData; onPositiveClick
     * compares typed text against the formatted ends.
     */
    private double minMileage;
    private double maxMileage;
    private String startMileage, endMileage;
    /**
     * Curve count from the last getCountItem call; notifyDataAdapter loops up to it when
     * rebuilding mileageList.
     */
    private int size = 0;

    @Override
    protected ArrayList<String> recreateHead() {
        ArrayList<String> title = new ArrayList<>();
        title.clear();
        title.add(getString(R.string.mileage));
        title.add(getString(R.string.setting_coordinate_system_height));
        title.add(getString(R.string.slope_tan));
        title.add(getString(R.string.radius));
        return title;
    }

    @Override
    public void initData() {
        super.initData();
        double[] dRoadMinMileage = new double[1];
        // getRoadMileage returns the maximum mileage and writes the minimum into the one-element
        // array passed as an out parameter.
        double dRoadMaxMileage = RoadDesignManage.GetInstance().getRoadMileage(dRoadMinMileage);
        minMileage = dRoadMinMileage[0];
        maxMileage = dRoadMaxMileage;
        startMileage = ControlGlobalConstant.showDistanceText(minMileage);
        endMileage = ControlGlobalConstant.showDistanceText(maxMileage);
        mRootView.findViewById(R.id.imgAddPoint).setVisibility(View.VISIBLE);
        // The add button opens the curve dialog with identify 0, so onPositiveClick adds a new
        // curve instead of replacing one.
        mRootView.findViewById(R.id.imgAddPoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFrame = new DialogFrame(getActivity(), getResources().getString(R.string.increase), R.layout.dialog_add_vertical_curve,
                        R.style.DialogBlackBgStyle, new VerticalCurveListFragment.UiViewListner(0));
                dialogFrame.show();
            }
        });
    }

    @Override
    protected void setTextParams(boolean isHeader,TextView textView, int size) {
        // A size of 0 returns before the divisions below could divide by zero; this parameter
        // shadows the size field.
        if (size == 0) {
            return;
        }
        textView.setMaxLines(1);
        textView.setTextSize(20);
        textView.setPadding(1, 0, 1, 0);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // contentWidth is the screen width minus the value CommonFunction.dip2px returns for 60.
        int contentWidth = screenWidth - CommonFunction.dip2px(getContext(), 60);

        int width;
        // Up to 3 cells share the content width plus 40 each. With more, a wide screen (content
        // wider than the screen height) divides by the size, capped at 5, adding 20, and a tall
        // screen always divides by 3 and adds 40. Example: contentWidth 900, screenHeight 1920,
        // size 4 gives 900 / 3 + 40 = 340.
        if (size <= 3) {
            width = contentWidth / size + 40;
        } else {
            if (contentWidth > screenHeight) {
                if (size > 5) {
                    width = contentWidth / 5 + 20;
                } else {
                    width = contentWidth / size + 20;
                }
            } else {
                width = contentWidth / 3 + 40;
            }
        }
        if(isHeader){
            textView.setPadding(0,0,1,0);
            // Header cells are 70 narrower and left aligned, so the 340 of the example becomes 270
            // for a header; body cells are centred.
            width = width -70;
            textView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        }else{
            textView.setGravity(Gravity.CENTER);
        }
        textView.setWidth(width);
    }

    @Override
    protected void onItemChlick(int selectItem) {
        mnSeclectItem = selectItem;
        // Positions 0 (edit) and 1 (delete) are what onSelect switches on.
        ArrayList<String> options = new ArrayList<>();
        options.add(getResources().getString(R.string.edit_template));
        options.add(getResources().getString(R.string.LayerManagerDelete));
        SimpleOperaDialog dialog = new SimpleOperaDialog(getActivity(), getResources().getString(R.string.please_select), options, -1, this);
        dialog.show();
    }

    @Override
    public void onSelect(int option) {
        switch (option) {
            case 0://编辑
                onEditPoint();
                break;
            case 1://删除
                deleteTips();
                break;
        }
    }

    /**
     * Opens the same layout as adding but with identify 1, so coverView prefills it from the curve
     * at mnSeclectItem and onPositiveClick replaces that curve.
     */
    private void onEditPoint() {
        dialogFrame = new DialogFrame(getActivity(), getResources().getString(R.string.edit_template), R.layout.dialog_add_vertical_curve,
                R.style.DialogBlackBgStyle, new UiViewListner(1));
        dialogFrame.show();
    }

    @Override
    protected void onDeleteItem() {
        // Deletes the selection, runs designRoad, then refreshes; deleteItem below only deletes,
        // and afterDelete supplies the designRoad call.
        RoadDesignManage.GetInstance().deleteVerticalCurve(mnSeclectItem);
        RoadDesignManage.GetInstance().designRoad();
        notifyDataAdapter();
    }

    @Override
    protected void deleteItem(int selectItem) {
        RoadDesignManage.GetInstance().deleteVerticalCurve(selectItem);
    }

    @Override
    protected void afterDelete() {
        //自动更新设计
        RoadDesignManage.GetInstance().designRoad();
    }

    @Override
    public int getCountItem() {
        // Stores the count in size as well as returning it; notifyDataAdapter later loops over
        // that stored value.
        size = RoadDesignManage.GetInstance().getVerticalCurveCount();
        return size;
    }

    @Override
    protected ArrayList<String> getItemArraryList(int position) {
        ArrayList<String> items = new ArrayList<>();

        VerticalCurve verticalCurveItem = new VerticalCurve();

        double dMileage = 0, dElevation = 0, dSlope = 0, dRadius = 0;

        if (RoadDesignManage.GetInstance().getVerticalCurve(position, verticalCurveItem) == false) {
            return null;
        }

        dMileage = verticalCurveItem.getMileage();//起始里程
        dElevation = verticalCurveItem.getHeight();//纵断高
        dRadius = verticalCurveItem.getRadius();//凸凹半径

        items.add(ControlGlobalConstant.showDistanceText(dMileage));
        items.add(ControlGlobalConstant.showDistanceText(dElevation));

        dSlope = verticalCurveItem.getSlope();//纵坡斜率
        // The slope is multiplied by 100 for display as a percentage, so 0.025 becomes 2.5;
        // DistanceLeast equal to 1 picks stringFormat, anything else stringFormat_4.
        dSlope = dSlope * 100;//百分比
        if (ControlGlobalConstant.p.DistanceLeast == 1) {
            items.add(String.format(Locale.ENGLISH, CommonFunction.stringFormat, dSlope));
        } else {
            items.add(String.format(Locale.ENGLISH, CommonFunction.stringFormat_4, dSlope));
        }

        items.add(ControlGlobalConstant.showDistanceText(dRadius));

        return items;
    }

    @Override
    public void notifyDataAdapter() {
        super.notifyDataAdapter();
        //更新mileage数据源
        mileageList.clear();
        VerticalCurve verticalCurveItem = new VerticalCurve();
        for (int i = 0; i < size; i++) {
            RoadDesignManage.GetInstance().getVerticalCurve(i, verticalCurveItem);
            mileageList.add(verticalCurveItem.getMileage());
        }

    }

    /**
     * Handles the add/edit dialog: coverView receives the dialog's view and binds the fields, the
     * positive button saves, and the negative button only dismisses.
     */
    public class UiViewListner implements DialogFrame.ICoverContainLayer {
        private SkinCustomDistanceEditext et_mileage, et_elevation, et_radius;
        private CheckBox checkSpecial;
        /**
         * 0 means add, 1 means edit the row at mnSeclectItem.
         */
        private int identify = 0;

        public UiViewListner(int identify) {
            this.identify = identify;
        }

        @Override
        public void coverView(View view) {
            if (view == null)
                return;
            et_mileage = (SkinCustomDistanceEditext) view.findViewById(R.id.et_mileage);
            et_elevation = (SkinCustomDistanceEditext) view.findViewById(R.id.et_elevation);
            et_radius = (SkinCustomDistanceEditext) view.findViewById(R.id.et_radius);
            checkSpecial = (CheckBox) view.findViewById(R.id.checkBox);
            if (identify == 1) {
                VerticalCurve verticalCurve = new VerticalCurve();
                if (RoadDesignManage.GetInstance().getVerticalCurve(mnSeclectItem, verticalCurve)) {
                    et_mileage.setText(ControlGlobalConstant.showDistanceText(verticalCurve.getMileage()));
                    et_elevation.setText(ControlGlobalConstant.showDistanceText(verticalCurve.getHeight()));
                    et_radius.setText(ControlGlobalConstant.showDistanceText(verticalCurve.getRadius()));
                    // The checkbox mirrors the curve's index: any nonzero index shows it checked,
                    // and onPositiveClick writes back 1 or 0.
                    checkSpecial.setChecked(verticalCurve.getIndex() != 0);
                }
            }
            tvUnits = new TextView[3];
            tvUnits[0] = (TextView) view.findViewById(R.id.tvUnit0);
            tvUnits[1] = (TextView) view.findViewById(R.id.tvUnit1);
            tvUnits[2] = (TextView) view.findViewById(R.id.tvUnit2);
            tvUnits[0].setText(ControlGlobalConstant.getDistanceUnit());
            tvUnits[1].setText(ControlGlobalConstant.getDistanceUnit());
            tvUnits[2].setText(ControlGlobalConstant.getDistanceUnit());
        }

        @Override
        public void onPositiveClick() {
            VerticalCurve verticalCurveItem = new VerticalCurve();
            double dMileage = 0, dElevation = 0, dRadius = 0;
            int nSpecialPoint = 0;

            //获取纵断信息
            String mileage = et_mileage.getText().toString(), elevation = et_elevation.getText().toString(), radius = et_radius.getText().toString();
            // Text equal to the formatted start or end mileage maps to the exact stored minimum or
            // maximum, so a rounded display value does not shift a curve off the road's ends. For
            // example, if 12.3456 were shown as "12.346", leaving that text stores 12.3456; other
            // text is parsed with StringToDouble1.
            if (mileage.equals(startMileage)) {
                dMileage = minMileage;
            } else if (mileage.equals(endMileage)) {
                dMileage = maxMileage;
            } else {
                dMileage = ControlGlobalConstant.StringToDouble1(et_mileage.getText().toString());
            }
            dElevation = ControlGlobalConstant.StringToDouble1(elevation);
            dRadius = ControlGlobalConstant.StringToDouble1(radius);
            nSpecialPoint = (checkSpecial.isChecked() ? 1 : 0);

            verticalCurveItem.setMileage(dMileage);
            verticalCurveItem.setHeight(dElevation);
            verticalCurveItem.setRadius(dRadius);
            verticalCurveItem.setIndex(nSpecialPoint);

            //开始进行新增或者编辑，判断当前标记
            boolean bResult = false;
            if (identify == 0) {
                // A failed add only shows a tip; designRoad and the refresh below still run.
                if (RoadDesignManage.GetInstance().addVerticalCurve(verticalCurveItem) == false) {
                    ShowTipsInfo(getString(R.string.global_add_fail));
                }

            } else {
                // remove with an int argument drops the entry at that index, so the edited row's
                // own old mileage is not counted as a clash. With mileages [0, 100, 200], editing
                // row 1 leaves [0, 200]: a new mileage of 200 is refused, while 150 goes on to
                // setVerticalCurve.
                mileageList.remove(mnSeclectItem);
                if (mileageList.contains(verticalCurveItem.getMileage())) {
                    ShowTipsInfo(getString(R.string.global_edit_fail));
                } else {
                    bResult = RoadDesignManage.GetInstance().setVerticalCurve(mnSeclectItem, verticalCurveItem);
                    if (bResult == false) {
                        ShowTipsInfo(getString(R.string.global_edit_fail));
                    }
                }
            }

            //自动更新设计
            RoadDesignManage.GetInstance().designRoad();
            // notifyDataAdapter rebuilds mileageList, restoring the entry removed above whether or
            // not the edit succeeded.
            notifyDataAdapter();
            dialogFrame.dismiss();
        }

        @Override
        public void onNegtiveClick() {
            // Cancelling writes nothing to the manager.
            dialogFrame.dismiss();
        }
    }
}
