/*
 * Holds one shared cursor over the list of stake coordinates for section staking. setStakeParams
 * must run before the current coordinate is read or the cursor moved, since the list starts as
 * null. Both step methods wrap around the ends of the list.
 */
package com.peldeno.utils.methods;

import com.garnovex.road.StakeCoordinate;

import java.util.ArrayList;

/**
 * 断面放样对象管理记录
 *
 */
public class RoadSectorStakeManage {
    private ArrayList<StakeCoordinate> pointlist;
    private int sectorIndex=-1;
    private static volatile RoadSectorStakeManage mRoadStakeManage = null;
    /**
     * Takes the class lock on every call, not only when the instance is first created.
     */
    public static RoadSectorStakeManage GetInstance(){
        synchronized (RoadSectorStakeManage.class) {
            if (mRoadStakeManage == null) {
                mRoadStakeManage = new RoadSectorStakeManage();
            }
        }
        return mRoadStakeManage;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes on either side are shared.
     */
    public void setStakeParams(ArrayList<StakeCoordinate>pointlist,int sectorIndex){
        this.pointlist = pointlist;
        this.sectorIndex = sectorIndex;
    }

    public StakeCoordinate getStakeCoordinae(){
        return pointlist.get(sectorIndex);
    }
    /**
     * Steps back and wraps: with 3 entries, index 0 becomes 2. On an empty list it becomes -1.
     */
    public void onPrepoint(){
        if(sectorIndex >0){
            sectorIndex --;
        }else{
            sectorIndex = pointlist.size()-1;
        }
    }
    /**
     * Steps forward and wraps: with 3 entries, index 2 becomes 0.
     */
    public void onNextpoint(){
        if(sectorIndex < pointlist.size()-1){
            sectorIndex++;
        }else{
            sectorIndex = 0;
        }
    }

    /**
     * Empties the shared list but keeps sectorIndex, so a new setStakeParams call is needed before
     * reading again.
     */
    public void reset(){
        if(pointlist!=null){
            pointlist.clear();
        }
    }

    public ArrayList<StakeCoordinate> getPointlist(){
        return pointlist;
    }
}
