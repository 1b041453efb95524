/*
 * Lists the left- and right-side change sections of RoadDesignManage that carry
 * CHANGESECTION_MARK_HEIGHTEN as table rows, one row per mileage. recreateHead builds the column
 * titles from each side's standard section plates and stores those plates in sectionLeft and
 * sectionRight, whose sizes getItemArraryList then uses to lay out every row. initList reads both
 * sides, sorts them by mileage, aligns them into left/right pairs in combine and builds a matching
 * infoList for the sliding drawer. Edit and delete act on the row picked in onItemChlick through
 * mnSelectItem, and notifyDataAdapter rebuilds every row from RoadDesignManage.
 */
package com.peldeno.roadstars.design.activity.hightwide.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.peldeno.MySlidingDrawer;
import com.peldeno.roadstars.R;
import com.peldeno.roadstars.bean.ultraHighBean;
import com.peldeno.roadstars.design.activity.hightwide.UltraHighAddActivity;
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

public class UltraHighFragment extends CustomListViewWithDrawableFragment implements SimpleOperaDialog.OnSelectListener {

    /**
     * Row index picked in onItemChlick; it stays -1 until a row is tapped and is read later by
     * onEditPoint and onDeleteItem.
     */
    private int mnSelectItem = -1;

    private SectionDirection leftPlateDirection = SectionDirection.SECTION_DIRECTION_LEFT;
    /**
     * Passed with every count, query and delete call, so this table only sees and removes change
     * sections of this mark.
     */
    private ChangeSectionMark changeSectionMark = ChangeSectionMark.CHANGESECTION_MARK_HEIGHTEN;
    private SectionDirection rightPlateDirection = SectionDirection.SECTION_DIRECTION_RIGHT;

    /**
     * Replaced in recreateHead; their sizes set how many value columns each side gets, in the
     * header and in every row.
     */
    private VectorPlate sectionLeft = new VectorPlate();
    private VectorPlate sectionRight = new VectorPlate();
    private MySlidingDrawer mySlidingDrawer;
    /**
     * Each element is a two-item list: index 0 is the left entry and index 1 the right entry, with
     * null for a side that has no entry at that row's mileage.
     */
    private List<List<ultraHighBean>> combine = new ArrayList<>();//按照左右顺序，合并列表
    /**
     * Kept parallel to combine: one Info per row with its mileage and flags for which sides are
     * present, handed to the drawer.
     */
    private List<Info> infoList = new ArrayList<>();

    @Override
    protected ArrayList<String> recreateHead() {
        ArrayList<String> head = new ArrayList<>();
        head.clear();
        // Column layout is mileage, then one column per left plate, then one per right plate; two
        // left and three right plates give six columns.
        head.add(getString(R.string.change_point_pile_number));

        sectionLeft = new VectorPlate();
        RoadDesignManage.GetInstance().getStandardSection(leftPlateDirection, sectionLeft);
        for (int i = 0; i < sectionLeft.size(); i++) {
            head.add(getString(R.string.left_bar) + sectionLeft.get(i).getName() + getString(R.string.percentage_with_brackets));
        }

        sectionRight = new VectorPlate();
        RoadDesignManage.GetInstance().getStandardSection(rightPlateDirection, sectionRight);
        for (int i = 0; i < sectionRight.size(); i++) {
            head.add(getString(R.string.right_bar) + sectionRight.get(i).getName() + getString(R.string.percentage_with_brackets));
        }
        return head;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    protected ArrayList<String> getItemArraryList(int position) {
        ArrayList<String> arrayList = new ArrayList<>();
        // Every row built by initList has at least one non-null side, so one of the two branches
        // below sets mileage.
        List<ultraHighBean> ultraHighBeans = combine.get(position);//具体看UltraHighAddActivity页面如何加入的
        double mileage = -1;
        if (ultraHighBeans.get(0) != null) {
            mileage = ultraHighBeans.get(0).mileage;
            arrayList.add(ControlGlobalConstant.showDistanceText(mileage));
        } else if (ultraHighBeans.get(1) != null) {
            mileage = ultraHighBeans.get(1).mileage;
            arrayList.add(ControlGlobalConstant.showDistanceText(mileage));
        }

        if (ultraHighBeans.get(0) != null) {
            for (int i = 0; i < sectionLeft.size(); i++) {
                // Any failure reading a value leaves that cell blank, so the row still has exactly
                // one cell per plate and stays aligned with the header.
                try {
                    arrayList.add(CommonFunction.GetValueString(ultraHighBeans.get(0).vectorDouble.get(i)));
                } catch (Exception e) {
                    arrayList.add("");
                }
            }
        } else {
            // A side that is absent in this row gets blank cells so the right-side values still
            // land under the right-side headers.
            for (int i = 0; i < sectionLeft.size(); i++) {
                arrayList.add("");
            }
        }

        if (ultraHighBeans.get(1) != null) {
            for (int i = 0; i < sectionRight.size(); i++) {
                try {
                    arrayList.add(CommonFunction.GetValueString(ultraHighBeans.get(1).vectorDouble.get(i)));
                } catch (Exception e) {
                    arrayList.add("");
                }
            }
        } else {
            for (int i = 0; i < sectionRight.size(); i++) {
                arrayList.add("");
            }
        }


        // The raw mileage is appended after the value cells; onEditPoint reads this last element.
        // With one plate per side a row looks like [shown mileage, left value, right value,
        // "1250.0"].
        arrayList.add(String.valueOf(mileage));
        return arrayList;
    }

    @Override
    public void initData() {
        super.initData();
        mRootView.findViewById(R.id.llWideningAndUltraHigh).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.imgAddPoint).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.imgAddPoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add screen only opens if at least one side has plates, as counted in
                // recreateHead.
                if (sectionLeft.size() == 0 && sectionRight.size() == 0) {
                    ShowTipsInfo(getString(R.string.AddSuperHighWidenTips));
                } else {
                    Intent intent = new Intent(getActivity(), UltraHighAddActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("flag", 0);//flag 0 新增，1 编辑
                    bundle.putString("mileage", "");
                    intent.putExtras(bundle);
                    // Request code 1666 is used for adds and 888 for edits, so the host activity
                    // can tell the two results apart.
                    getActivity().startActivityForResult(intent, 1666);
                }
            }
        });

        mySlidingDrawer = (MySlidingDrawer) mRootView.findViewById(R.id.sd);
        // The second argument is reset to the first row's mileage at the end of initList.
        mySlidingDrawer.setData(3, 0, 0);
        mySlidingDrawer.initView(mRootView);

        initList();
    }

    private void initList() {
        combine.clear();//防止重复加载数据
        infoList.clear();
        int leftRowsCount = 0;
        int rightRowsCount = 0;
        // Both sides are queried for max(leftCount, rightCount) indices; entries whose value
        // vector comes back empty are removed after sorting.
        leftRowsCount = RoadDesignManage.GetInstance().getChangeSectionCount(leftPlateDirection, changeSectionMark);
        rightRowsCount = RoadDesignManage.GetInstance().getChangeSectionCount(rightPlateDirection, changeSectionMark);
        double[] mileageLeft = new double[1];
        double[] mileageRight = new double[1];
        double mag = (rightRowsCount > leftRowsCount ? rightRowsCount : leftRowsCount);
        List<ultraHighBean.bean> left = new ArrayList<>();
        List<ultraHighBean.bean> right = new ArrayList<>();

        for (int i = 0; i < mag; i++) {
            VectorDouble vectorDoubleLeft = new VectorDouble();
            // The mileage comes back through the one-element array; the loop index i is stored as
            // the entry's position, the index later passed to deleteChangeSection.
            RoadDesignManage.GetInstance().getChangeSection(leftPlateDirection, changeSectionMark, i, mileageLeft, vectorDoubleLeft);

            VectorDouble vectorDoubleRight = new VectorDouble();
            RoadDesignManage.GetInstance().getChangeSection(rightPlateDirection, changeSectionMark, i, mileageRight, vectorDoubleRight);

            double mileL = mileageLeft[0];
            ultraHighBean.bean b = new ultraHighBean.bean(mileL, vectorDoubleLeft, i);
            left.add(b);
            double MileR = mileageRight[0];
            ultraHighBean.bean c = new ultraHighBean.bean(MileR, vectorDoubleRight, i);
            right.add(c);
        }

        //里程从小到大排序
        Comparator<ultraHighBean.bean> comparator = new Comparator<ultraHighBean.bean>() {
            @Override
            public int compare(ultraHighBean.bean o1, ultraHighBean.bean o2) {
                // Returns the sign of the difference, so the sort is ascending by mileage;
                // Collections.sort is stable, so equal mileages keep their query order.
                return o1.mileag - o2.mileag > 0 ? 1 : o1.mileag - o2.mileag == 0 ? 0 : -1;
            }
        };
        Collections.sort(left, comparator);
        Collections.sort(right, comparator);
        // Walking backwards means a removal never shifts an index that has not been checked yet.
        for (int k = left.size() - 1; k >= 0; k--) {
            if (left.get(k).vectorDouble.size() == 0) {
                left.remove(k);
            }
        }
        for (int k = right.size() - 1; k >= 0; k--) {
            if (right.get(k).vectorDouble.size() == 0) {
                right.remove(k);
            }
        }
        // Inserts an empty placeholder (mileage 0, position -1) opposite any entry the other side
        // lacks, until both lists have the same length. Left [100, 300] and right [100, 200]: k=0
        // is equal; k=1 has 300 > 200, so left becomes [100, ph, 300]; k=2 is past the end of
        // right, so right becomes [100, 200, ph]. The pairs are (100,100), (ph,200), (300,ph).
        for (int k = 0; k < left.size() || k < right.size(); k++) {
            if (k >= left.size() || (k < right.size() && left.get(k).mileag > right.get(k).mileag)) {
                left.add(k, new ultraHighBean.bean(0, new VectorDouble(), -1));
            } else if (k >= right.size() || left.get(k).mileag < right.get(k).mileag) {
                right.add(k, new ultraHighBean.bean(0, new VectorDouble(), -1));
            }
        }

        // Rows pair the i-th left entry with the i-th right entry after both sides are aligned by
        // mileage, so a pair holds either equal mileages or one empty placeholder. Empty vectors
        // from the queries are dropped before alignment.
        for (int i = 0; i < left.size(); i++) {
            VectorDouble dl = left.get(i).vectorDouble;
            VectorDouble dr = right.get(i).vectorDouble;
            if (dl.size() > 0 || dr.size() > 0) {
                if (dl.size() > 0 && dr.size() > 0) {
                    //左右里程不等时
                    if (left.get(i).mileag != right.get(i).mileag) {
                        // Two one-sided rows are added, the smaller mileage first, so combine
                        // stays in ascending order.
                        if (left.get(i).mileag > right.get(i).mileag) {//右里程小于左里程
                            List<ultraHighBean> aloneR = new ArrayList<>();
                            ultraHighBean ultraHighBeanL = new ultraHighBean();
                            ultraHighBeanL.vectorDouble = dr;
                            ultraHighBeanL.mileage = right.get(i).mileag;
                            ultraHighBeanL.position = right.get(i).position;
                            aloneR.add(null);
                            aloneR.add(ultraHighBeanL);
                            // ArrayList.clone is a shallow copy, so the row list is new but the
                            // beans inside it are the same objects.
                            combine.add((ArrayList<ultraHighBean>) ((ArrayList<ultraHighBean>) aloneR).clone());
                            Boolean boolLeft = combine.get(combine.size() - 1).get(0) != null;//左边还是右边列表
                            Boolean boolRight = combine.get(combine.size() - 1).get(1) != null;
                            infoList.add(new Info(boolLeft ? combine.get(combine.size() - 1).get(0).getMileage() : combine.get(combine.size() - 1).get(1).getMileage(), boolLeft, boolRight));

                            List<ultraHighBean> aloneL = new ArrayList<>();
                            ultraHighBean ultraHighBeanR = new ultraHighBean();
                            ultraHighBeanR.vectorDouble = dl;
                            ultraHighBeanR.mileage = left.get(i).mileag;
                            ultraHighBeanR.position = left.get(i).position;
                            aloneL.add(ultraHighBeanR);
                            aloneL.add(null);
                            combine.add((ArrayList<ultraHighBean>) ((ArrayList<ultraHighBean>) aloneL).clone());
                            Boolean bL = combine.get(combine.size() - 1).get(0) != null;//左边还是右边列表
                            Boolean bR = combine.get(combine.size() - 1).get(1) != null;
                            infoList.add(new Info(bL ? combine.get(combine.size() - 1).get(0).getMileage() : combine.get(combine.size() - 1).get(1).getMileage()
                                    , bL, bR));
                        } else {//左里程小于右里程
                            List<ultraHighBean> aloneL = new ArrayList<>();
                            ultraHighBean ultraHighBeanL = new ultraHighBean();
                            ultraHighBeanL.vectorDouble = dl;
                            ultraHighBeanL.mileage = left.get(i).mileag;
                            ultraHighBeanL.position = left.get(i).position;
                            aloneL.add(ultraHighBeanL);
                            aloneL.add(null);
                            combine.add((ArrayList<ultraHighBean>) ((ArrayList<ultraHighBean>) aloneL).clone());
                            Boolean bL = combine.get(combine.size() - 1).get(0) != null;//左边还是右边列表
                            Boolean bR = combine.get(combine.size() - 1).get(1) != null;
                            infoList.add(new Info(bL ? combine.get(combine.size() - 1).get(0).getMileage() : combine.get(combine.size() - 1).get(1).getMileage()
                                    , bL, bR));

                            List<ultraHighBean> aloneR = new ArrayList<>();
                            ultraHighBean ultraHighBeanR = new ultraHighBean();
                            ultraHighBeanR.vectorDouble = dr;
                            ultraHighBeanR.mileage = right.get(i).mileag;
                            ultraHighBeanR.position = right.get(i).position;
                            aloneR.add(null);
                            aloneR.add(ultraHighBeanR);
                            combine.add((ArrayList<ultraHighBean>) ((ArrayList<ultraHighBean>) aloneR).clone());
                            Boolean boolL = combine.get(combine.size() - 1).get(0) != null;//左边还是右边列表
                            Boolean boolR = combine.get(combine.size() - 1).get(1) != null;
                            infoList.add(new Info(boolL ? combine.get(combine.size() - 1).get(0).getMileage() : combine.get(combine.size() - 1).get(1).getMileage()
                                    , boolL, boolR));
                        }
                    } else {
                        // Equal mileages become a single row holding both sides; its Info takes
                        // the left mileage and marks both sides present.
                        List<ultraHighBean> together = new ArrayList<>();
                        ultraHighBean ultraHighBeanL = new ultraHighBean();
                        ultraHighBeanL.vectorDouble = dl;
                        ultraHighBeanL.mileage = left.get(i).mileag;
                        ultraHighBeanL.position = left.get(i).position;
                        together.add(ultraHighBeanL);

                        ultraHighBean ultraHighBeanR = new ultraHighBean();
                        ultraHighBeanR.vectorDouble = dr;
                        ultraHighBeanR.mileage = right.get(i).mileag;
                        ultraHighBeanR.position = right.get(i).position;
                        together.add(ultraHighBeanR);
                        combine.add((ArrayList<ultraHighBean>) ((ArrayList<ultraHighBean>) together).clone());
                        infoList.add(new Info(combine.get(combine.size() - 1).get(0).getMileage(), true, true));
                    }

                } else {
                    // One side is empty here, so the row keeps null on that side and Info flags
                    // only the side that has values.
                    if (dl.size() <= 0 && dr.size() > 0) {
                        List<ultraHighBean> aloneR = new ArrayList<>();
                        ultraHighBean ultraHighBeanL = new ultraHighBean();
                        ultraHighBeanL.vectorDouble = dr;
                        ultraHighBeanL.mileage = right.get(i).mileag;
                        ultraHighBeanL.position = right.get(i).position;
                        aloneR.add(null);
                        aloneR.add(ultraHighBeanL);
                        combine.add((ArrayList<ultraHighBean>) ((ArrayList<ultraHighBean>) aloneR).clone());
                        infoList.add(new Info(ultraHighBeanL.mileage, false, true));
                    }
                    if (dl.size() > 0 && dr.size() <= 0) {
                        List<ultraHighBean> aloneL = new ArrayList<>();
                        ultraHighBean ultraHighBeanR = new ultraHighBean();
                        ultraHighBeanR.vectorDouble = dl;
                        ultraHighBeanR.mileage = left.get(i).mileag;
                        ultraHighBeanR.position = left.get(i).position;
                        aloneL.add(ultraHighBeanR);
                        aloneL.add(null);
                        combine.add((ArrayList<ultraHighBean>) ((ArrayList<ultraHighBean>) aloneL).clone());
                        infoList.add(new Info(combine.get(combine.size() - 1).get(0).getMileage(), true, false));
                    }
                }
            }
        }
        // Rows are in ascending mileage order, so the drawer gets the smallest mileage from
        // whichever side the first row has; with no rows it keeps its earlier value.
        if (combine.size() > 0) {
            mySlidingDrawer.setData(3, (combine.get(0).get(0) == null ? combine.get(0).get(1).getMileage() : combine.get(0).get(0).getMileage())
                    , 0);
        }
        mySlidingDrawer.setInfoList(infoList);
    }

    @Override
    protected void onItemChlick(int position) {
        // Stored because the dialog reports only the chosen option, not the row.
        mnSelectItem = position;

        ArrayList<String> args = new ArrayList<>();
        args.add(getResources().getString(R.string.edit_template));
        args.add(getResources().getString(R.string.LayerManagerDelete));
        // The option order fixes the indices onSelect expects: 0 edits and 1 deletes.
        new SimpleOperaDialog(getActivity(), getResources().getString(R.string.please_select), args, -1, this).show();
    }

    @Override
    public void onSelect(int index) {
        switch (index) {
            case 0:
                onEditPoint();
                break;
            case 1:
                // Deleting goes through deleteTips rather than removing the row directly.
                deleteTips();
                break;
        }
    }

    private void onEditPoint() {
        Intent intent = new Intent(getActivity(), UltraHighAddActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("flag", 1);//flag 0 新增，1 编辑
        // Builds the row twice to read its last element, the raw mileage string appended in
        // getItemArraryList.
        bundle.putString("mileage", getItemArraryList(mnSelectItem).get(getItemArraryList(mnSelectItem).size() - 1));
        intent.putExtras(bundle);
        getActivity().startActivityForResult(intent, 888);
    }

    @Override
    protected void onDeleteItem() {
        // Each present side is removed from RoadDesignManage by its stored query index; a row
        // holding both sides causes two deletes.
        List<ultraHighBean> ultraHighBeans = combine.get(mnSelectItem);//combine列表删除数据，同时RoadDesignManage删除相应数据
        if (ultraHighBeans.get(0) != null) {
            RoadDesignManage.GetInstance().deleteChangeSection(leftPlateDirection, changeSectionMark, ultraHighBeans.get(0).position);
        }
        if (ultraHighBeans.get(1) != null) {
            RoadDesignManage.GetInstance().deleteChangeSection(rightPlateDirection, changeSectionMark, ultraHighBeans.get(1).position);
        }
        combine.remove(mnSelectItem);
        // The rebuild reloads rows from RoadDesignManage, replacing the local removal just made.
        notifyDataAdapter();
    }

    @Override
    protected void deleteItem(int position) {
        // Only the stored data is removed here; combine is left unchanged until afterDelete
        // triggers a rebuild.
        List<ultraHighBean> ultraHighBeans = combine.get(position);//RoadDesignManage删除相应数据
        if (ultraHighBeans.get(0) != null) {
            RoadDesignManage.GetInstance().deleteChangeSection(leftPlateDirection, changeSectionMark, ultraHighBeans.get(0).position);
        }
        if (ultraHighBeans.get(1) != null) {
            RoadDesignManage.GetInstance().deleteChangeSection(rightPlateDirection, changeSectionMark, ultraHighBeans.get(1).position);
        }
    }

    @Override
    protected void afterDelete() {
        notifyDataAdapter();
    }

    @Override
    public void notifyDataAdapter() {
        // initList runs before the base refresh so the adapter sees the rebuilt combine through
        // getCountItem.
        initList();
        super.notifyDataAdapter();
    }

    @Override
    public int getCountItem() {
        // One table row per aligned entry in combine.
        return combine.size();
    }
}
