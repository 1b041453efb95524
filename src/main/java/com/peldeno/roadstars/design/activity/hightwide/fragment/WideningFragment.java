/*
 * Shows the widening change sections of the left and right road sides as one table and in a
 * sliding drawer, reading and deleting them through RoadDesignManage. initList reads both sides,
 * sorts each by mileage, pairs them rank by rank, and stores one [left, right] row per mileage in
 * combine, with a parallel Info entry in infoList for the drawer. recreateHead builds the columns
 * from the standard section plates, and getItemArraryList fills each row in the same column order.
 * Adding and editing open WideningAddActivity, and deletions rebuild everything through
 * notifyDataAdapter.
 */
package com.peldeno.roadstars.design.activity.hightwide.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.peldeno.MySlidingDrawer;
import com.peldeno.roadstars.R;
import com.peldeno.roadstars.bean.ultraHighBean;
import com.peldeno.roadstars.design.activity.hightwide.WideningAddActivity;
import com.peldeno.roadstars.design.activity.hightwide.model.Info;
import com.peldeno.roadstars.design.fragment.CustomListViewWithDrawableFragment;
import com.peldeno.roadstars.design.widget.SimpleOperaDialog;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.road.ChangeSectionMark;
import com.garnovex.road.SectionDirection;
import com.garnovex.road.VectorDouble;
import com.garnovex.road.VectorPlate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 超高加宽类
 */

public class WideningFragment extends CustomListViewWithDrawableFragment implements SimpleOperaDialog.OnSelectListener {
    /**
     * Index into combine of the row picked in onItemChlick; it stays -1 until a row is clicked,
     * and the edit and delete paths read it.
     */
    private int mnSelectItem = -1; //当前选中的item
    private SectionDirection eLeftPlateDirection = SectionDirection.SECTION_DIRECTION_LEFT;
    private ChangeSectionMark eChangeSectionMark = ChangeSectionMark.CHANGESECTION_MARK_WIDEN;
    private SectionDirection eRightPlateDirection = SectionDirection.SECTION_DIRECTION_RIGHT;
    /**
     * Standard section plates of each side, refilled by recreateHead. Their sizes set how many
     * value cells each row gets, and the add button's guard reads them.
     */
    private VectorPlate vectorSectionLeft = new VectorPlate();
    private VectorPlate vectorSectionRight = new VectorPlate();
    /**
     * Table rows in ascending mileage. Each is a [left, right] pair whose absent side is null;
     * getCountItem, getItemArraryList and the delete methods all index into it.
     */
    private List<List<ultraHighBean>> combine = new ArrayList<>();
    /**
     * One drawer entry per row of combine, in the same order, holding the row's mileage and which
     * sides it has.
     */
    private List<Info> infoList = new ArrayList<>();
    private MySlidingDrawer mySlidingDrawer;
    @Override
    protected ArrayList<String> recreateHead() {
        // Header is one column for the change point mileage, then one column per left plate, then
        // one per right plate. getItemArraryList must emit cells in this same order.
        ArrayList<String> listHeadData = new ArrayList<>();
        listHeadData.clear();
        listHeadData.add(getString(R.string.change_point_pile_number));
        vectorSectionLeft = new VectorPlate();
        RoadDesignManage.GetInstance().getStandardSection(eLeftPlateDirection, vectorSectionLeft);
        for (int i = 0; i < vectorSectionLeft.size(); i++) {
            listHeadData.add(getString(R.string.left_bar) + vectorSectionLeft.get(i).getName() + getString(R.string.meter_with_brackets));
        }
        vectorSectionRight = new VectorPlate();
        RoadDesignManage.GetInstance().getStandardSection(eRightPlateDirection, vectorSectionRight);
        for (int i = 0; i < vectorSectionRight.size(); i++) {
            listHeadData.add(getString(R.string.right_bar) + vectorSectionRight.get(i).getName() + getString(R.string.meter_with_brackets));
        }

        return listHeadData;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    protected ArrayList<String> getItemArraryList(int nIndex) {
        // Builds the cells for row nIndex: mileage text, one value per left plate, one value per
        // right plate, then the raw mileage. With 2 left and 3 right plates the row has 1 + 2 + 3
        // + 1 = 7 cells.
        ArrayList<String> itemData = new ArrayList<>();
        List<ultraHighBean> temp = combine.get(nIndex);
        String mileageTemp = "";
        double ileage = -1;
        // The mileage is taken from the left entry when present, otherwise from the right. Both
        // sides of a row share the same mileage when both are present.
        if (temp.get(0) != null) {
            mileageTemp = ControlGlobalConstant.showDistanceText(temp.get(0).mileage);
            ileage = temp.get(0).mileage;
            itemData.add(mileageTemp);
        } else if (temp.get(1) != null) {
            mileageTemp = ControlGlobalConstant.showDistanceText(temp.get(1).mileage);
            ileage = temp.get(1).mileage;
            itemData.add(mileageTemp);
        }

        if (temp.get(0) == null) {
            for (int i = 0; i < vectorSectionLeft.size(); i++) {
                itemData.add("");
            }
        } else {
            for (int i = 0; i < vectorSectionLeft.size(); i++) {
                // A side's value vector may hold fewer values than there are plates; a failed get
                // leaves that cell blank, so the row keeps its column count.
                try {
                    itemData.add(CommonFunction.GetValueString((temp.get(0)).vectorDouble.get(i)));
                } catch (Exception e) {
                    itemData.add("");
                }
            }
        }

        if (temp.get(1) == null) {
            for (int i = 0; i < vectorSectionRight.size(); i++) {
                itemData.add("");
            }
        } else {
            for (int i = 0; i < vectorSectionRight.size(); i++) {
                try {
                    itemData.add(CommonFunction.GetValueString((temp.get(1)).vectorDouble.get(i)));
                } catch (Exception e) {
                    itemData.add("");
                }
            }
        }
        //加上里程真实值
        itemData.add(String.valueOf(ileage));
        return itemData;
    }


    @Override
    public void initData() {
        // The rows are built here, at the end, through initList, so the fragment's first table
        // fill depends on onActivityCreated having run.
        super.initData();
        mRootView.findViewById(R.id.llWideningAndUltraHigh).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.imgAddPoint).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.img).setVisibility(View.GONE);
        mRootView.findViewById(R.id.imgAddPoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * 当左右侧都未完善时不能进入超高加宽
                 */
                if (vectorSectionLeft.size() == 0 && vectorSectionRight.size() == 0){
                    ShowTipsInfo(getString(R.string.AddSuperHighWidenTips));
                    return;
                }
                //跳转添加加宽设置
                Intent intent = new Intent(getActivity(), WideningAddActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 0);///flag=0：添加数据，flag=1:编辑数据
                bundle.putString("mileage", "");
                intent.putExtras(bundle);
                // Started through the host activity with request code 666 (edit uses 888), so the
                // result goes to the activity's onActivityResult rather than to this fragment.
                getActivity().startActivityForResult(intent, 666);
            }
        });
        /**
         * 侧滑显示超高加宽分布
         */
        mySlidingDrawer = (MySlidingDrawer) mRootView.findViewById(R.id.sd);
        // Drawer starts at mileage 0 here; initList sets it again to the first row's mileage when
        // any rows exist.
        mySlidingDrawer.setData(2, 0, 0);
        mySlidingDrawer.initView(mRootView);

        initList();

    }

    /**
     * Rebuilds combine and infoList from RoadDesignManage. It clears both first, so calling it
     * again after a change never duplicates rows.
     */
    private void initList() {
        combine.clear();
        infoList.clear();

        // Each side has its own count of widening change sections. The loop runs up to the larger
        // count and queries both sides at every index.
        int left = RoadDesignManage.GetInstance().getChangeSectionCount(eLeftPlateDirection, eChangeSectionMark);
        int right = RoadDesignManage.GetInstance().getChangeSectionCount(eRightPlateDirection, eChangeSectionMark);
        // One-element arrays act as output parameters: getChangeSection writes the mileage into
        // element 0 and the values into the given VectorDouble.
        double leftMileage[] = new double[1];
        double rightMileage[] = new double[1];
        double all = left >= right ? left : right;
        List<ultraHighBean.bean> list1 = new ArrayList<>();
        List<ultraHighBean.bean> list2 = new ArrayList<>();

        for (int i = 0; i < all; i++) {
            VectorDouble vDouble1 = new VectorDouble();
            RoadDesignManage.GetInstance().getChangeSection(eLeftPlateDirection, eChangeSectionMark, i, leftMileage, vDouble1);
            VectorDouble vDouble2 = new VectorDouble();
            RoadDesignManage.GetInstance().getChangeSection(eRightPlateDirection, eChangeSectionMark, i, rightMileage, vDouble2);
            double mileage1 = leftMileage[0];
            // The loop index i is stored as the bean's position, so after sorting each bean still
            // carries the index that deleteChangeSection needs.
            list1.add(new ultraHighBean.bean(mileage1, vDouble1, i));
            double mileage2 = rightMileage[0];
            list2.add(new ultraHighBean.bean(mileage2, vDouble2, i));
        }
        //左右侧按里程从小到大排序
        Comparator comparator = new Comparator<ultraHighBean.bean>() {
            @Override
            public int compare(ultraHighBean.bean arg0, ultraHighBean.bean arg1) {
                return arg0.mileag - arg1.mileag > 0 ? 1 : (arg0.mileag - arg1.mileag == 0 ? 0 : -1);
            }
        };

        Collections.sort(list1, comparator);
        Collections.sort(list2, comparator);
        // alignByMileage needs both lists sorted, so the sorts must come first.
        alignByMileage(list1, list2);

        // Both lists are sorted by mileage and then aligned, so entry i of the left list and entry
        // i of the right list either share a mileage or one of them is empty. Each bean keeps its
        // original index in position for delete calls.
        for (int i = 0; i < list1.size(); i++) {
            VectorDouble leftTemp = list1.get(i).vectorDouble;
            VectorDouble rightTemp = list2.get(i).vectorDouble;
            // Alignment filler beans have empty vectors. A rank is skipped only when both sides
            // are empty, and a single empty side becomes a null slot.
            if (leftTemp.size() > 0 || rightTemp.size() > 0) {
                if (leftTemp.size() > 0 && rightTemp.size() > 0) {
                    if (list1.get(i).mileag == list2.get(i).mileag) {
                        List<ultraHighBean> temp = new ArrayList<>();
                        ultraHighBean _bean1 = new ultraHighBean();
                        _bean1.vectorDouble = leftTemp;
                        _bean1.mileage = list1.get(i).mileag;
                        _bean1.position = list1.get(i).position;

                        ultraHighBean _bean2 = new ultraHighBean();
                        _bean2.vectorDouble = rightTemp;
                        _bean2.mileage = list2.get(i).mileag;
                        _bean2.position = list2.get(i).position;
                        temp.add(_bean1);
                        temp.add(_bean2);
                        combine.add((List<ultraHighBean>) ((ArrayList<ultraHighBean>) temp).clone());
                        // Info takes the row's mileage and whether the left and right sides are
                        // present.
                        infoList.add(new Info(combine.get(combine.size() - 1).get(0).getMileage(), true, true));
                    } else {
                        // When the mileages differ, the smaller one is added first so the rows
                        // stay in ascending order within this rank. Each entry in combine is
                        // always a two-element list of [left, right], and an absent side is null.
                        if (list1.get(i).mileag > list2.get(i).mileag) {
                            List<ultraHighBean> temp1 = new ArrayList<>();
                            ultraHighBean _bean12 = new ultraHighBean();
                            _bean12.vectorDouble = rightTemp;
                            _bean12.mileage = list2.get(i).mileag;
                            _bean12.position = list2.get(i).position;
                            temp1.add(null);
                            temp1.add(_bean12);
                            combine.add((List<ultraHighBean>) ((ArrayList<ultraHighBean>) temp1).clone());

                            boolean left1 = combine.get(combine.size() - 1).get(0) != null;
                            boolean right1 = combine.get(combine.size() - 1).get(1) != null;
                            infoList.add(new Info(left1 ? combine.get(combine.size() - 1).get(0).getMileage() : combine.get(combine.size() - 1).get(1).getMileage(), left1, right1));

                            List<ultraHighBean> temp2 = new ArrayList<>();
                            ultraHighBean _bean22 = new ultraHighBean();
                            _bean22.vectorDouble = leftTemp;
                            _bean22.mileage = list1.get(i).mileag;
                            _bean22.position = list1.get(i).position;
                            temp2.add(_bean22);
                            temp2.add(null);
                            combine.add((List<ultraHighBean>) ((ArrayList<ultraHighBean>) temp2).clone());
                            boolean left2 = combine.get(combine.size() - 1).get(0) != null;
                            boolean right2 = combine.get(combine.size() - 1).get(1) != null;
                            infoList.add(new Info(left2 ? combine.get(combine.size() - 1).get(0).getMileage() : combine.get(combine.size() - 1).get(1).getMileage(), left2, right2));
                        } else {
                            List<ultraHighBean> temp1 = new ArrayList<>();
                            ultraHighBean _bean12 = new ultraHighBean();
                            _bean12.vectorDouble = leftTemp;
                            _bean12.mileage = list1.get(i).mileag;
                            _bean12.position = list1.get(i).position;
                            temp1.add(_bean12);
                            temp1.add(null);
                            combine.add((List<ultraHighBean>) ((ArrayList<ultraHighBean>) temp1).clone());
                            boolean left1 = combine.get(combine.size() - 1).get(0) != null;
                            boolean right1 = combine.get(combine.size() - 1).get(1) != null;
                            infoList.add(new Info(left1 ? combine.get(combine.size() - 1).get(0).getMileage() : combine.get(combine.size() - 1).get(1).getMileage(), left1, right1));

                            List<ultraHighBean> temp2 = new ArrayList<>();
                            ultraHighBean _bean22 = new ultraHighBean();
                            _bean22.vectorDouble = rightTemp;
                            _bean22.mileage = list2.get(i).mileag;
                            _bean22.position = list2.get(i).position;
                            temp2.add(null);
                            temp2.add(_bean22);
                            combine.add((List<ultraHighBean>) ((ArrayList<ultraHighBean>) temp2).clone());
                            boolean left2 = combine.get(combine.size() - 1).get(0) != null;
                            boolean right2 = combine.get(combine.size() - 1).get(1) != null;
                            infoList.add(new Info(left2 ? combine.get(combine.size() - 1).get(0).getMileage() : combine.get(combine.size() - 1).get(1).getMileage(), left2, right2));
                        }
                    }
                } else {
                    // Exactly one side is non-empty here, so only one of these two branches adds a
                    // row for this rank.
                    if (leftTemp.size() <= 0 && rightTemp.size() > 0) {
                        List<ultraHighBean> temp = new ArrayList<>();
                        ultraHighBean _bean1 = new ultraHighBean();
                        _bean1.vectorDouble = rightTemp;
                        _bean1.mileage = list2.get(i).mileag;
                        _bean1.position = list2.get(i).position;
                        temp.add(null);
                        temp.add(_bean1);
                        combine.add((List<ultraHighBean>) ((ArrayList<ultraHighBean>) temp).clone());
                        infoList.add(new Info(combine.get(combine.size() - 1).get(1).getMileage(), false, true));
                    }
                    if (leftTemp.size() > 0 && rightTemp.size() <= 0) {
                        List<ultraHighBean> temp = new ArrayList<>();
                        ultraHighBean _bean1 = new ultraHighBean();
                        _bean1.vectorDouble = leftTemp;
                        _bean1.mileage = list1.get(i).mileag;
                        _bean1.position = list1.get(i).position;
                        temp.add(_bean1);
                        temp.add(null);
                        combine.add((List<ultraHighBean>) ((ArrayList<ultraHighBean>) temp).clone());
                        infoList.add(new Info(combine.get(combine.size() - 1).get(0).getMileage(), true, false));
                    }
                }
            }
        }

        if (combine.size() > 0) {
            // The first row's mileage comes from whichever side is present, and the drawer opens
            // at that point.
            double mileage = combine.get(0).get(0) == null ? combine.get(0).get(1).getMileage() : combine.get(0).get(0).getMileage();
            mySlidingDrawer.setData(2, mileage, 0);
        }

        mySlidingDrawer.setInfoList(infoList);
    }

    /**
     * Merges two mileage-sorted lists into equal-length lists whose entries line up by mileage,
     * replacing both lists' contents in place. Beans with empty vectors are dropped. At each step
     * the smaller mileage is taken, and when both mileages are equal both are taken together. The
     * side not taken gets a filler with mileage 0, an empty vector and position -1. Example: a =
     * [100, 300] and b = [100, 200] become a = [100, filler, 300] and b = [100, 200, filler].
     */
    private static void alignByMileage(List<ultraHighBean.bean> a, List<ultraHighBean.bean> b) {
        List<ultraHighBean.bean> ra = new ArrayList<>();
        List<ultraHighBean.bean> rb = new ArrayList<>();
        int i = 0, j = 0;
        while (true) {
            while (i < a.size() && a.get(i).vectorDouble.size() == 0) i++;
            while (j < b.size() && b.get(j).vectorDouble.size() == 0) j++;
            // The loop ends only once both lists are used up. Each pass takes at least one bean,
            // so it always ends.
            if (i >= a.size() && j >= b.size()) break;
            // takeA and takeB are both true only when the two mileages are equal, which is how
            // matching mileages end up in the same rank.
            boolean takeA = i < a.size() && (j >= b.size() || a.get(i).mileag <= b.get(j).mileag);
            boolean takeB = j < b.size() && (i >= a.size() || b.get(j).mileag <= a.get(i).mileag);
            ra.add(takeA ? a.get(i++) : new ultraHighBean.bean(0, new VectorDouble(), -1));
            rb.add(takeB ? b.get(j++) : new ultraHighBean.bean(0, new VectorDouble(), -1));
        }
        a.clear();
        a.addAll(ra);
        b.clear();
        b.addAll(rb);
    }

    @Override
    protected void onItemChlick(int position) {
        // The row index is kept so that the dialog callback, which reports only the chosen action,
        // can find the row.
        mnSelectItem = position;
        ArrayList<String> listData = new ArrayList<>();
        listData.add(getResources().getString(R.string.edit_template));
        listData.add(getResources().getString(R.string.LayerManagerDelete));

        SimpleOperaDialog dlg = new SimpleOperaDialog(getActivity(), getResources().getString(R.string.please_select), listData, -1, this);
        dlg.show();
    }

    @Override
    public void onSelect(int nIndex) {
        // Action indexes follow listData in onItemChlick: 0 is edit and 1 is delete. deleteTips is
        // inherited and is expected to lead to onDeleteItem or deleteItem.
        switch (nIndex) {
            case 0:        //编辑参数表
                onEditPoint();
                break;
            case 1:        //删除
                deleteTips();
                break;
        }
    }

    private void onEditPoint() {   //传输之前已存在的超高加宽数据
        Intent intent = new Intent(getActivity(), WideningAddActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("flag", 1);///flag=0：添加数据，flag=1:编辑数据
        // The last cell of the row is the raw mileage from getItemArraryList, which lets
        // WideningAddActivity find the change section to edit; flag 1 marks edit mode.
        bundle.putString("mileage", getItemArraryList(mnSelectItem).get(getItemArraryList(mnSelectItem).size() - 1));
        intent.putExtras(bundle);
        getActivity().startActivityForResult(intent, 888);
    }

    @Override
    protected void onDeleteItem() {
        // A row can hold both sides, so each present side is deleted in its own direction, using
        // the original index saved in position.
        List<ultraHighBean> temp = combine.get(mnSelectItem);
        if (temp.get(0) != null) {
            RoadDesignManage.GetInstance().deleteChangeSection(eLeftPlateDirection, eChangeSectionMark, temp.get(0).position);
        }
        if (temp.get(1) != null) {
            RoadDesignManage.GetInstance().deleteChangeSection(eRightPlateDirection, eChangeSectionMark, temp.get(1).position);
        }
        // Removing the row here only matters briefly, because notifyDataAdapter rebuilds combine
        // from RoadDesignManage right after.
        combine.remove(mnSelectItem);
        notifyDataAdapter();
    }

    @Override
    protected void deleteItem(int position) {
        List<ultraHighBean> temp = combine.get(position);
        if (temp.get(0) != null) {
            RoadDesignManage.GetInstance().deleteChangeSection(eLeftPlateDirection, eChangeSectionMark, temp.get(0).position);
        }
        if (temp.get(1) != null) {
            RoadDesignManage.GetInstance().deleteChangeSection(eRightPlateDirection, eChangeSectionMark, temp.get(1).position);
        }
    }

    @Override
    protected void afterDelete() {
        notifyDataAdapter();
    }

    @Override
    public void notifyDataAdapter() {
        // combine must be rebuilt before the base refresh runs, otherwise the adapter would read
        // the old rows and counts.
        initList();
        super.notifyDataAdapter();
    }

    @Override
    public int getCountItem() {
        // One table row per mileage, so a mileage present on both sides counts once.
        return combine.size();
    }
}
