/*
 * Table of vertical curve points, showing mileage, height, slope as a percentage and radius, read
 * from RoadDesignManage. Adding and editing use a DialogFrame built from
 * dialog_add_vertical_curve, and delete goes through the base class. Every add, edit or delete is
 * followed by designRoad and then a table refresh, so the derived slopes shown match the
 * recomputed design. mnSeclectItem picks the row that edit and delete act on, and UiViewListner's
 * identify chooses between adding (0) and replacing (1).
 */
package com.peldeno.ui.activity.custom.road.design;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.road.dialog.SimpleOperaDialog;
import com.peldeno.ui.activity.custom.widget.SkinCustomDistanceEditext;
import com.peldeno.ui.weight.CustomListViewFragment;
import com.peldeno.ui.weight.simpleTips.DialogFrame;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.road.VerticalCurve;

import java.util.ArrayList;
import java.util.Locale;

public class VerticalCurveListFragment extends CustomListViewFragment implements SimpleOperaDialog.OnSelectListener {

    /**
     * Index of the row last tapped; -1 until the first tap.
     */
    private int mnSeclectItem = -1;
    /**
     * The dialog most recently opened; UiViewListner dismisses through this field, so each new
     * dialog replaces the reference.
     */
    private DialogFrame dialogFrame;

    @Override
    protected ArrayList<String> recreateHead() {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.clear();
        arrayList.add(getString(R.string.mileage));
        arrayList.add(getString(R.string.setting_coordinate_system_height));
        arrayList.add(getString(R.string.slope_tan));
        arrayList.add(getString(R.string.radius));
        return arrayList;
    }

    @Override
    public void initData() {
        super.initData();
        mRootView.findViewById(R.id.imgAddPoint).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.imgAddPoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Identify 0 opens the dialog in add mode with empty fields.
                dialogFrame = new DialogFrame(getActivity(),getResources().getString(R.string.increase), R.layout.dialog_add_vertical_curve, R.style.DialogBlackBgStyle, new UiViewListner(0));
                dialogFrame.show();
            }
        });
    }

    /**
     * Unit labels of the open dialog; each coverView call builds this array again.
     */
    private TextView[] tvUnits;
    @Override
    protected void setTextParams(boolean isHeadView,TextView mTxtView, int nFildCount) {
        if (nFildCount == 0){
            return;
        }
        mTxtView.setMaxLines(1);
        mTxtView.setTextSize(20);
        mTxtView.setPadding(1,0,1,0);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels-CommonFunction.dip2px(getContext(),60);
        int height = dm.heightPixels;
        if (nFildCount <= 3){
            width = width/nFildCount + 40;
        }else {
            if (width > height) {
                if (nFildCount > 5) {
                    width = width / 5 + 20;
                } else {
                    width = width / nFildCount + 20;
                }
            }else {
                width = width/3+40;
            }
        }
        // Header cells are left-aligned and 70 px narrower than data cells, which are centred.
        if (isHeadView){
            mTxtView.setPadding(0,0,1,0);
            width -=70;
            mTxtView.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
        }else {
            mTxtView.setGravity(Gravity.CENTER);
        }
        mTxtView.setWidth(width);
    }

    @Override
    protected void onItemChlick(int nPosition) {
        mnSeclectItem = nPosition;
        ArrayList<String> items = new ArrayList<String>();
        items.add(getResources().getString(R.string.edit_template));
        items.add(getResources().getString(R.string.LayerManagerDelete));
        SimpleOperaDialog simpleOperaDialog = new SimpleOperaDialog(getActivity(), getResources().getString(R.string.please_select), items, -1, this);
        simpleOperaDialog.show();
    }

    @Override
    public void onSelect(int position) {
        switch (position) {
            case 0:
                onEditPoint();
                break;
            case 1:
                deleteTips();
                break;
        }
    }

    private void onEditPoint() {
        dialogFrame = new DialogFrame(getActivity(),getResources().getString(R.string.edit_template), R.layout.dialog_add_vertical_curve, R.style.DialogBlackBgStyle, new UiViewListner(1));
        dialogFrame.show();
    }

    @Override
    protected void onDeleteItem() {
        RoadDesignManage.GetInstance().deleteVerticalCurve(mnSeclectItem);
        RoadDesignManage.GetInstance().designRoad();
        notifyDataAdapter();
    }

    @Override
    protected void deleteItem(int position) {
        RoadDesignManage.GetInstance().deleteVerticalCurve(position);
    }

    @Override
    protected void afterDelete() {
        RoadDesignManage.GetInstance().designRoad();
    }

    @Override
    public int getCountItem() {
        return RoadDesignManage.GetInstance().getVerticalCurveCount();
    }

    @Override
    protected ArrayList<String> getItemArraryList(int nPosition) {
        ArrayList<String> arrayList = new ArrayList<>();
        VerticalCurve verticalCurve = new VerticalCurve();
        if (!RoadDesignManage.GetInstance().getVerticalCurve(nPosition,verticalCurve)){
            return null;
        }
        arrayList.add(ControlGlobalConstant.showDistanceText(verticalCurve.getMileage()));
        arrayList.add(ControlGlobalConstant.showDistanceText(verticalCurve.getHeight()));
        arrayList.add(String.format(Locale.ENGLISH, CommonFunction.stringFormat, verticalCurve.getSlope()*100));
        arrayList.add(ControlGlobalConstant.showDistanceText(verticalCurve.getRadius()));
        return arrayList;
    }

    /**
     * Fills and reads the add/edit dialog; identify 0 adds a new curve and 1 replaces the one at
     * mnSeclectItem.
     */
    public class UiViewListner implements DialogFrame.ICoverContainLayer{

        private int identify = 0;

        public UiViewListner(int nIdfy){
            identify = nIdfy;
        }

        private SkinCustomDistanceEditext et_mileage;
        private SkinCustomDistanceEditext et_elevation;
        private SkinCustomDistanceEditext et_radius;
        private CheckBox checkSpecial;

        @Override
        public void coverView(View coverView) {
            if (coverView == null){
                return;
            }
            et_mileage = (SkinCustomDistanceEditext) coverView.findViewById(R.id.et_mileage);
            et_elevation = (SkinCustomDistanceEditext) coverView.findViewById(R.id.et_elevation);
            et_radius = (SkinCustomDistanceEditext) coverView.findViewById(R.id.et_radius);
            checkSpecial = (CheckBox) coverView.findViewById(R.id.checkBox);
            if (identify == 1){
                VerticalCurve verticalCurve = new VerticalCurve();
                if(RoadDesignManage.GetInstance().getVerticalCurve(mnSeclectItem,verticalCurve)){
                    et_mileage.setText(ControlGlobalConstant.showDistanceText(verticalCurve.getMileage()));
                    et_elevation.setText(ControlGlobalConstant.showDistanceText(verticalCurve.getHeight()));
                    et_radius.setText(ControlGlobalConstant.showDistanceText(verticalCurve.getRadius()));
                    checkSpecial.setChecked(verticalCurve.getIndex()!=0);
                }
            }


            tvUnits = new TextView[3];
            tvUnits[0] = (TextView) coverView.findViewById(R.id.tvUnit0);
            tvUnits[1] = (TextView) coverView.findViewById(R.id.tvUnit1);
            tvUnits[2] = (TextView) coverView.findViewById(R.id.tvUnit2);

            tvUnits[0].setText(ControlGlobalConstant.getDistanceUnit());
            tvUnits[1].setText(ControlGlobalConstant.getDistanceUnit());
            tvUnits[2].setText(ControlGlobalConstant.getDistanceUnit());
        }

        @Override
        public void onPositiveClick() {
            VerticalCurve verticalCurve = new VerticalCurve();
            String stringMileage = et_mileage.getText().toString();
            String stringElevation = et_elevation.getText().toString();
            String stringRadius = et_radius.getText().toString();
            double dMileage = ControlGlobalConstant.StringToDouble1(stringMileage);
            double dElevation = ControlGlobalConstant.StringToDouble1(stringElevation);
            double dRadius = ControlGlobalConstant.StringToDouble1(stringRadius);
            verticalCurve.setMileage(dMileage);
            verticalCurve.setHeight(dElevation);
            verticalCurve.setRadius(dRadius);
            verticalCurve.setIndex(checkSpecial.isChecked()?1:0);
            if(identify == 0){
                if(!RoadDesignManage.GetInstance().addVerticalCurve(verticalCurve)){
                    ShowTipsInfo(getString(R.string.global_add_fail));
                }
            }else{
                if(!RoadDesignManage.GetInstance().setVerticalCurve(mnSeclectItem,verticalCurve)){
                    ShowTipsInfo(getString(R.string.global_edit_fail));
                }
            }
            RoadDesignManage.GetInstance().designRoad();
            notifyDataAdapter();
            dialogFrame.dismiss();
        }

        @Override
        public void onNegtiveClick() {
            // Cancelling discards whatever was typed; nothing is written to RoadDesignManage.
            dialogFrame.dismiss();
        }
    }
}
