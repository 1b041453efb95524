/*
 * Shows the computed stake points from RoadStakeManage as a table of pile number, north, east,
 * design elevation, azimuth and chain type, with filters by point kind and a text search.
 * initListData rebuilds two index lists: mIndexListvectorInt holds the stake indices that pass the
 * kind filters, and mIdArrayList holds the positions in that list that match the search. Every row
 * position goes through both lists to reach a stake. setValue and search change the filters and
 * call refreshUI, which rebuilds both lists and redraws. Per-row selectability comes from
 * initExtendData.
 */
package com.peldeno.roadstars.design.fragment;

import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.activity.PileByPileCoordinateListActivity;
import com.peldeno.ui.weight.CustomListViewFragment;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.RoadDesignManage;
import com.peldeno.utils.methods.RoadStakeManage;
import com.garnovex.road.StakeCoordinate;
import com.vividsolutions.jts.geom.Coordinate;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PileByPileListFragment extends CustomListViewFragment {

    /**
     * Offset read from the "setover" argument (0 when absent) and added to every shown east value.
     */
    private double setover;

    public int mnSeclectItem = -1;
    protected boolean mShowCalculatePoint = true;
    protected boolean mShowKeyPoint = true;
    protected boolean mShowOtherPoint = true;
    /**
     * Indices of the stakes that pass the three kind filters, in the order RoadStakeManage returns
     * them.
     */
    public List<Integer> mIndexListvectorInt = new ArrayList<>();
    public ArrayList<Integer> mIdArrayList = new ArrayList<>();//查询后的匹配id

    private String mstrFind = "";

    /**
     * One coordinate per filtered stake, including those the search hides, rebuilt by initListData
     * and handed out by getCoordinates.
     */
    private Coordinate[] coordinates;
    /**
     * Broken-chain count read once in initData; when it is 0 the chain column is left blank.
     */
    private int brokenChainSize=0;
    @Override
    public void initData() {
        super.initData();
        setShowAdd(false);
        refreshUI();
        isNeedTocallback = false;//在这里取消回调
        setover = getArguments().getDouble("setover", 0);

        brokenChainSize = RoadDesignManage.GetInstance().getBrokenChainCount();
    }

    @Override
    protected ArrayList<String> recreateHead() {
        ArrayList<String> strArrayList = new ArrayList<>();
        strArrayList.clear();
        strArrayList.add(getString(R.string.pile_number));
        strArrayList.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head3));
        strArrayList.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head4));
        strArrayList.add(getString(R.string.design_elevation));
        strArrayList.add(getString(R.string.Azimuth));
        strArrayList.add(getString(R.string.long_or_short_chain));

        return strArrayList;
    }

    /**
     * Both lists are cleared first so repeated rebuilds do not accumulate. The coordinates array
     * is sized to the filtered stakes and not to the search hits.
     */
    private void initListData() {
        mIdArrayList.clear();
        mIndexListvectorInt.clear();
        RoadStakeManage.GetInstance().getValidIndexList(mIndexListvectorInt,
                mShowKeyPoint, mShowCalculatePoint, mShowOtherPoint);
        coordinates = new Coordinate[mIndexListvectorInt.size()];
        StakeCoordinate stakeCoordinate = new StakeCoordinate();
        // Blank or whitespace-only search text keeps every filtered stake.
        boolean isNoInput = mstrFind.trim().length() <= 0;
        for (int i = 0; i < mIndexListvectorInt.size(); i++) {
            RoadStakeManage.GetInstance().getStakeNode(mIndexListvectorInt.get(i), stakeCoordinate);
            // The Coordinate is built as (north, east), so its x holds north and its y holds east.
            coordinates[i] = new Coordinate(stakeCoordinate.getNorth(),stakeCoordinate.getEast());
            if (isNoInput) {
                mIdArrayList.add(i);
            } else {
                // Every part of the pattern after the leading plus sign is optional, so this is in
                // effect true for a name starting with "+"; it selects unit flag 1 or 0 for the
                // point name.
                boolean isKM = stakeCoordinate.getName().matches("\\+-?K*\\+*.*");
                // A stake matches when the search text appears in either its formatted mileage or
                // its mileage-based point name.
                if (ControlGlobalConstant.showDistanceText(stakeCoordinate.getMileage()).contains(mstrFind) ||
                        ControlGlobalConstant.getPointNameByMileageUnit(isKM?1:0, stakeCoordinate.getMileage()).contains(mstrFind)) {
                    mIdArrayList.add(i);
                }
            }
        }
    }

    @Override
    protected void onItemChlick(int id) {
        mnSeclectItem = id;
    }

    @Override
    protected int getCountItem() {
        return mIdArrayList.size();
    }

    @Override
    protected ArrayList<String> getItemArraryList(int position) {
        // Returns null while either list is empty.
        if ((mIdArrayList.size() > 0) && (mIndexListvectorInt.size() > 0)){
            // The row position selects a search hit, and that hit selects a stake index. For
            // example, with filtered indices [4, 7, 9] and search hits [0, 2], row 1 reads stake
            // 9.
            int stakeid = mIndexListvectorInt.get(mIdArrayList.get(position));
            ArrayList<String> strArrayList = new ArrayList<>();
            StakeCoordinate stakeCoorinate = new StakeCoordinate();
            // A failed stake lookup yields an empty row rather than null.
            if (!RoadStakeManage.GetInstance().getStakeNode(stakeid, stakeCoorinate)) return strArrayList;
            // Rows not marked "JZ" show a point name built from the mileage; "JZ" rows show the
            // stored name unchanged.
            if (!stakeCoorinate.getMark().equals("JZ")) {
                boolean isKM = stakeCoorinate.getName().matches("\\+-?K*\\+*.*");
                strArrayList.add(ControlGlobalConstant.getPointNameByMileageUnit(isKM ? 1 : 0,
                        stakeCoorinate.getMileage()));
            }else
                strArrayList.add(stakeCoorinate.getName());
            strArrayList.add(ControlGlobalConstant.showDistanceText(stakeCoorinate.getNorth()));//N
            strArrayList.add(ControlGlobalConstant.showDistanceText(stakeCoorinate.getEast() + setover));//E
            strArrayList.add(ControlGlobalConstant.showDistanceText(stakeCoorinate.getHeight()));//Z
            strArrayList.add(ControlGlobalConstant.showAngleforRd(stakeCoorinate.getAzimuth()));//方位角
            // For "JZ" rows the chain label depends on getIndex() being 1; other rows test their
            // first column against the plus-sign pattern. Each row then ends with an extra "0" for
            // "JZ" rows or "1" otherwise.
            if (stakeCoorinate.getMark().equals("JZ")) {
                if(brokenChainSize>0)
                strArrayList.add(stakeCoorinate.getIndex() == 1 ? getString(R.string.long_chain) : getString(R.string.short_chain));
                else
                    strArrayList.add("");
                strArrayList.add("0");
            } else{
                if(brokenChainSize>0)
                    strArrayList.add(strArrayList.get(0).matches("\\+-?K*\\+*.*") ?
                        getString(R.string.long_chain):getString(R.string.short_chain));
                else
                    strArrayList.add("");
                strArrayList.add("1");
            }
            return strArrayList;
        }
        return null;
    }

    public void refreshUI() {
        initListData();
        notifyDataAdapter();
    }

    @Override
    public void initUI() {
        super.initUI();
        // The activity's controls are shown only when multi-select is off.
        PileByPileCoordinateListActivity.visibilyUI(!isSelectMore);
    }

    /**
     * Changing the filters also clears the search text and the selection and resets the page
     * index, so the rebuilt list starts from its first page.
     */
    public void setValue(boolean mShowCalculatePoint, boolean mShowKeyPoint, boolean mShowOtherPoint) {
        this.mShowCalculatePoint = mShowCalculatePoint;
        this.mShowKeyPoint = mShowKeyPoint;
        this.mShowOtherPoint = mShowOtherPoint;
        this.mstrFind = "";
        mnSeclectItem = -1;
        initCurrentPageIndex();
        refreshUI();
    }

    @Override
    protected void deleteItem(int id) {
        // id is a shown row position, mapped through the search result mIdArrayList into
        // mIndexListvectorInt.
        RoadStakeManage.GetInstance().DeleteStakeNode(mIndexListvectorInt.get(mIdArrayList.get(id)));
    }

    /**
     * Rebuilds both index lists so that positions refer to the remaining stakes; no redraw happens
     * here.
     */
    @Override
    protected void afterDelete() {
        initListData();
    }

    public void search(String strFindName) {
        mstrFind = strFindName;
        refreshUI();
    }

    @Override
    protected void initExtendData(int i) {
        if (itemStatusLinkedList == null) {
            itemStatusLinkedList = new LinkedList<>();
        }
        if (i != itemStatusLinkedList.size()) {
            itemStatusLinkedList.clear();
            StakeCoordinate stakeCoordinate;
            ItemStatus itemStatus;
            for (int j = 0; j < i; j++) {
                stakeCoordinate = new StakeCoordinate();
                // Maps each row index through mIdArrayList into mIndexListvectorInt, so rows
                // follow the search result order.
                RoadStakeManage.GetInstance().getStakeNode(mIndexListvectorInt.get(mIdArrayList.get(j)), stakeCoordinate);
                itemStatus = new ItemStatus();
                itemStatus.mCanbeSelect = stakeCoordinate.getMark().equals("JZ");
                itemStatusLinkedList.add(itemStatus);
            }
        }
    }

    public Coordinate[] getCoordinates(){
        return coordinates;
    }

}
