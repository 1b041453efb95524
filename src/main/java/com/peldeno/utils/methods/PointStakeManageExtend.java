package com.peldeno.utils.methods;

import android.content.ContentValues;

import com.garnovex.curvelib.CStakePointManage;
import com.garnovex.curvelib.eFileError;
import com.garnovex.curvelib.tagStakeResult;
import com.peldeno.utils.SurveyPointType;

import java.util.ArrayList;
import java.util.List;

/**
 * Point stakeout manager that walks a list of points and wraps around at both ends.
 */
public class PointStakeManageExtend extends CStakePointManage {

    private static volatile PointStakeManageExtend mPointStakeManage = null;
    private int mnStakePointIndex = 0;
    private List<ContentValues> pointList = new ArrayList<ContentValues>();

    public static PointStakeManageExtend GetInstance()
    {
        if(mPointStakeManage == null)
        {
            synchronized (PointStakeManageExtend.class)
            {
                if(mPointStakeManage == null)
                {
                    mPointStakeManage = new PointStakeManageExtend();
                }
            }
        }

        return mPointStakeManage;
    }

    public eFileError StakeCalculate(double N, double E, double Z, tagStakeResult pResult)
    {
        // Calls the library overload with the current point index.
        return mPointStakeManage.StakeCalculate (mnStakePointIndex, N, E, Z,  pResult);
    }

    public void SetStakeIndex(int nIndex)
    {
        mnStakePointIndex = nIndex;
    }

    public  void setPointList(List<ContentValues> pointlist){
        pointList = pointlist;
    }

    //获取下一个点，跳过类型为 2200 的点
    public ContentValues StakeNextPoint()
    {
        mnStakePointIndex++;
        if(mnStakePointIndex>=pointList.size()){
            mnStakePointIndex = 0;
        }
        // PointManager is fetched with a null context, so it must already have been created
        // elsewhere.
        if (PointManager.getInstance(null).getType(pointList.get(mnStakePointIndex)) == SurveyPointType.type_only_angle) {
            return StakeNextPoint();
        }
        return pointList.get(mnStakePointIndex);
    }



    //获取上一个点，跳过类型为 2200 的点
    public ContentValues StakePrePoint()
    {
        mnStakePointIndex--;
        if(mnStakePointIndex<0){
            // Stepping back from index 0 wraps to the last point.
            mnStakePointIndex = pointList.size()-1;
        }

        if (PointManager.getInstance(null).getType(pointList.get(mnStakePointIndex)) == SurveyPointType.type_only_angle) {
           return StakePrePoint();
        }
        return pointList.get(mnStakePointIndex);
    }
}
