/*
 * Shows and edits the elements of one side slope template, each a platform, rectangular ditch,
 * trapezoidal ditch or fixed-height grading row, drawn as a type column and a parameter column.
 * initData reads the template index, the new-or-existing flag and the fill/dig mark from the host
 * activity's intent. For an existing template it loads the elements from RoadDesignManage; a new
 * one starts empty. The add button and the edit dialog both open SideSlopDesignAddTypeActivity,
 * with request codes 666 and 888. Updated lists arrive through EventBus as a MessageWrap that
 * replaces plateList, and deletions go to RoadDesignManage before the list is reloaded from it.
 */
package com.peldeno.roadstars.design.activity.slop.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.peldeno.common.EventRegister;
import com.peldeno.roadstars.R;
import com.peldeno.roadstars.bean.MessageWrap;
import com.peldeno.roadstars.design.activity.slop.SideSlopDesignAddTypeActivity;
import com.peldeno.roadstars.design.widget.SimpleOperaDialog;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.RoadDesignManage;
import com.peldeno.utils.methods.SideSlopItem;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.road.SideSlopeMark;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 路肩边坡设计二级页面
 */
public class SideSlopDesignAddFragment extends SideSlopCustomListViewFragment implements SimpleOperaDialog.OnSelectListener {

    /**
     * Row last tapped; -1 until a row is tapped, and it is also sent as SelectIndex by the add
     * button.
     */
    private int mnSeclectItem = -1;
    private SideSlopeMark sideSlopeMark = SideSlopeMark.SIDESLOPE_MARK_FILL;
    /**
     * Template index within RoadDesignManage for sideSlopeMark; an intent value of -1 means a new
     * template and is replaced in initData.
     */
    private int indexSideSlope = -1;
    /**
     * Elements shown in the list; replaced whole by each MessageWrap event and reloaded from
     * RoadDesignManage after deletes.
     */
    private List<SideSlopItem> plateList = new ArrayList<>();

    /**
     * False when editing an existing template; the element count then comes from RoadDesignManage,
     * and SlopeSideNew=false is forwarded to the element screen.
     */
    private boolean isAdd = true;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initData runs once the base class has its view, and the isRegistered check keeps a
        // repeated call from registering twice, which EventBus rejects with an exception.
        super.onActivityCreated(savedInstanceState);
        initData();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Titles for the two columns: element type, then its parameters, matching the two strings
     * getItemArraryList returns per row.
     */
    @Override
    protected ArrayList<String> recreateHead() {
        ArrayList<String> recordList = new ArrayList<>();
        recordList.clear();
        recordList.add(getString(R.string.side_slopo_type));
        recordList.add(getString(R.string.side_slopo_parameter));
        return recordList;
    }

    @Override
    public void initData() {
        super.initData();
        mRootView.findViewById(R.id.rl_title).setBackgroundColor(Color.WHITE);
        // Missing extras default to a new fill template at index -1.
        indexSideSlope = getActivity().getIntent().getIntExtra("SlopeSideIndex", -1);
        isAdd = getActivity().getIntent().getBooleanExtra("SlopeSideNew", true);
        // The mark travels as its SWIG integer value and is turned back into the enum here.
        sideSlopeMark = SideSlopeMark.swigToEnum(getActivity().getIntent().getIntExtra("SideSlopeMark", SideSlopeMark.SIDESLOPE_MARK_FILL.swigValue()));
        mRootView.findViewById(R.id.imgAddPoint).setVisibility(View.VISIBLE);
        (mRootView.findViewById(R.id.imgAddPoint)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SideSlopDesignAddTypeActivity.class);
                Bundle bundle = new Bundle();
                // Identifier 1 opens the element screen in add mode with every numeric field zero
                // and an empty type and name; onEditPoint sends 2 with real values.
                bundle.putInt("MultipleTemplateIdentifier", 1);
                bundle.putString("type", "");
                bundle.putString("etHeading", "");
                bundle.putDouble("dEtWidth", 0);
                bundle.putDouble("dCrossSlop", 0);

                bundle.putDouble("dInsideHeight", 0);
                bundle.putDouble("dInsideWidth", 0);

                bundle.putDouble("dUnderSiderWidth", 0);

                bundle.putDouble("dOutsideHeight", 0);
                bundle.putDouble("dOutsideWidth", 0);
                bundle.putDouble("dSlopHeight", 0);
                bundle.putDouble("dGradient", 0);
                bundle.putInt("SelectIndex", mnSeclectItem);
                if (!isAdd) {
                    bundle.putBoolean("SlopeSideNew", false);
                }
                intent.putExtras(bundle);
                // Started on the activity, so the result for code 666 goes to the host activity's
                // onActivityResult.
                getActivity().startActivityForResult(intent, 666);

            }
        });
        // Only an existing template has elements to load.
        if (!isAdd) {
            plateList = RoadDesignManage.GetInstance().getMoudleSideSlopJava(indexSideSlope, sideSlopeMark);
        }

        // A new template is addressed by the current template count for this mark, so with 3 fill
        // templates stored it becomes index 3.
        if (indexSideSlope == -1) {
            indexSideSlope = RoadDesignManage.GetInstance().getMoudleCount(sideSlopeMark);
        }
        notifyDataAdapter();
    }

    /**
     * Remembers the row and offers edit (0) or delete (1), which onSelect dispatches.
     */
    @Override
    protected void onItemChlick(int item) {
        mnSeclectItem = item;
        ArrayList<String> listItem = new ArrayList<>();
        listItem.add(getResources().getString(R.string.edit_template));
        listItem.add(getResources().getString(R.string.LayerManagerDelete));
        SimpleOperaDialog dialog = new SimpleOperaDialog(getActivity(), getResources().getString(R.string.please_select), listItem, -1, this);
        dialog.show();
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

    /**
     * Sends the selected element's values under the same keys the add button uses, but only the
     * keys that apply to its type.
     */
    private void onEditPoint() {
        SideSlopItem slopItem = plateList.get(mnSeclectItem);
        Intent intent = new Intent();
        intent.setClass(getActivity(), SideSlopDesignAddTypeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("MultipleTemplateIdentifier", 2);
        bundle.putString("type", slopItem.getType());
        bundle.putString("etHeading", slopItem.getName());
        // Type strings must match those in getItemArraryList; an unknown type sends only type,
        // name and SelectIndex.
        switch (slopItem.getType()) {
            case "platform":
                bundle.putDouble("dEtWidth", slopItem.getWidth());
                bundle.putDouble("dCrossSlop", slopItem.getSlopeRatio());
                break;
            case "rectSideDitch":
                bundle.putDouble("dInsideHeight", slopItem.getInHeight());
                bundle.putDouble("dUnderSiderWidth", slopItem.getWidth());
                bundle.putDouble("dOutsideHeight", slopItem.getOutHeight());
                break;
            case "trapSideDitch":
                bundle.putDouble("dInsideHeight", slopItem.getInHeight());
                bundle.putDouble("dInsideWidth", slopItem.getInWidth());
                bundle.putDouble("dUnderSiderWidth", slopItem.getWidth());
                bundle.putDouble("dOutsideHeight", slopItem.getOutHeight());
                bundle.putDouble("dOutsideWidth", slopItem.getOutWidth());
                break;
            // A fixed grading row keeps its slope height in the element's inner height field.
            case "heightOfSlope":
                bundle.putDouble("dSlopHeight", slopItem.getInHeight());
                bundle.putDouble("dGradient", slopItem.getSlopeRatio());
                bundle.putDouble("dGradient", slopItem.getSlopeRatio());
                break;
        }
        bundle.putInt("SelectIndex", mnSeclectItem);
        if (!isAdd) {
            bundle.putBoolean("SlopeSideNew", false);
        }
        intent.putExtras(bundle);
        getActivity().startActivityForResult(intent, 888);
    }

    /**
     * The local list is reloaded only when RoadDesignManage reports success, but the adapter is
     * redrawn either way.
     */
    @Override
    protected void onDeleteItem() {
        if (RoadDesignManage.GetInstance().delSideSlopMoudle(indexSideSlope, plateList.get(mnSeclectItem), sideSlopeMark)) {
            plateList.clear();
            plateList.addAll(RoadDesignManage.GetInstance().getMoudleSideSlopJava(indexSideSlope, sideSlopeMark));
        }
        notifyDataAdapter();
    }

    /**
     * Deletes by explicit position without touching plateList or the adapter; afterDelete is the
     * method that reloads them.
     */
    @Override
    public void deleteItem(int position) {
        RoadDesignManage.GetInstance().delSideSlopMoudle(indexSideSlope, plateList.get(position), sideSlopeMark);
    }

    @Override
    protected void afterDelete() {
        plateList.clear();
        plateList.addAll(RoadDesignManage.GetInstance().getMoudleSideSlopJava(indexSideSlope, sideSlopeMark));
        notifyDataAdapter();
    }

    /**
     * In edit mode the count is read from RoadDesignManage on each call, so it follows the stored
     * template rather than plateList.
     */
    @Override
    public int getCountItem() {
        if (!isAdd) {
            return RoadDesignManage.GetInstance().getMoudleSideSlopJava(indexSideSlope, sideSlopeMark).size();
        }
        return plateList.size();
    }


    public void onEventMainThread(EventRegister.RefreshActivityCallBack refreshActivityCallBack) {
        if (refreshActivityCallBack == null) {
            return;
        }
        // Only refresh type 114 redraws the list; other types are ignored.
        if (refreshActivityCallBack.getType() == 114) {
            notifyDataAdapter();
        }
    }

    public void onEventMainThread(MessageWrap messageWrap) {
        if (messageWrap == null) {
            return;
        }
        plateList = messageWrap.getPlateList();
        notifyDataAdapter();
    }

    /**
     * An empty plateList, or an unknown element type, gives an empty row.
     */
    @Override
    protected ArrayList<String> getItemArraryList(int position) {
        ArrayList<String> list = new ArrayList<>();
        if (plateList.size() == 0) {
            return list;
        }

        SideSlopItem slopItem = plateList.get(position);

        switch (slopItem.getType()) {
            case "platform":
                list.add(getString(R.string.platform));
                list.add(getString(R.string.WIDTH) + ControlGlobalConstant.showDistanceText(slopItem.getWidth()) + "   " + getString(R.string.CROSS_SLOPE) + CommonFunction.GetValueString(slopItem.getSlopeRatio()));
                break;
            case "rectSideDitch":
                list.add(getString(R.string.rectangular_side_ditch));
                list.add(getString(R.string.inHeight) + ControlGlobalConstant.showDistanceText(slopItem.getInHeight()) + "   " + getString(R.string.underWidth) + ControlGlobalConstant.showDistanceText(slopItem.getWidth()) + "  " + getString(R.string.outHeight) + ControlGlobalConstant.showDistanceText(slopItem.getOutHeight()));
                break;
            case "trapSideDitch":
                list.add(getString(R.string.trapezoidal_groove));
                list.add(getString(R.string.inHeight) + ControlGlobalConstant.showDistanceText(slopItem.getInHeight()) + "   " + getString(R.string.inWidth) + ControlGlobalConstant.showDistanceText(slopItem.getInWidth()) + "   " +
                        getString(R.string.underWidth) + ControlGlobalConstant.showDistanceText(slopItem.getWidth()) + "   " + getString(R.string.outWidth) + ControlGlobalConstant.showDistanceText(slopItem.getOutWidth()) + "   " +
                        getString(R.string.outHeight) + ControlGlobalConstant.showDistanceText(slopItem.getOutHeight()));
                break;
            case "heightOfSlope":
                list.add(getString(R.string.fixed_grading));
                // Height and slope are shown as absolute values, so a stored slope of -1.5
                // displays as 1.5.
                double value = Math.abs(slopItem.getSlopeRatio());
                list.add(getString(R.string.slopHeight) + ControlGlobalConstant.showDistanceText(Math.abs(slopItem.getInHeight())) + "   " + getString(R.string.slop) + CommonFunction.GetValueString(value));
                break;
        }

        return list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded like the registration in onActivityCreated.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
