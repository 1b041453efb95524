/*
 * Keeps one shared StakeCoordinate for point stakeout: one caller stores it with setStakeParams
 * and others read it with getStakeCoordinae. It is null until set.
 */
package com.peldeno.utils.methods;

import com.garnovex.road.StakeCoordinate;

/*简要描述：点放样参数管理
 */
public class StakeoutPointManage {
    private static volatile StakeoutPointManage mRoadStakeManage = null;

    private StakeCoordinate point;

    /*简要描述：获取单例的对象
     **/
    public static StakeoutPointManage GetInstance() {
        // The lock is taken on every call, so only one instance is ever created across threads.
        synchronized (StakeoutPointManage.class) {
            if (mRoadStakeManage == null) {
                mRoadStakeManage = new StakeoutPointManage();
            }
        }
        return mRoadStakeManage;
    }

    //设置放样的参数
    public void setStakeParams(StakeCoordinate point) {
        this.point = point;
    }

    //获取放样的参数
    public StakeCoordinate getStakeCoordinae() {
        return point;
    }

}
