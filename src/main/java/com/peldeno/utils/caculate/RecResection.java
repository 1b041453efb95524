/*
 * Runs a resection: it orders the chosen known points and raw observations with Bcalc.compositor,
 * solves the station with multiPointCalculateResection using the current device height, and for
 * more than one side adds the remaining bearings. Solver codes 1 to 3 are passed back in error
 * with no coordinates. The class is a lazily built singleton.
 */
package com.peldeno.utils.caculate;

import com.peldeno.utils.SurveyData;
import com.peldeno.utils.methods.SurveyPointInfoManager;

import java.util.ArrayList;
import java.util.List;

public class RecResection {

    public BaseCalculateManager Bcalc = BaseCalculateManager.getInstance();

    private static volatile RecResection mCalculate = null;
    public static RecResection getInstance(){

        if(mCalculate == null){
            synchronized (RecResection.class){
                if(mCalculate == null){
                    mCalculate = new RecResection();
                }
            }
        }
        return mCalculate;
    }
    /****
     * 后方交会的无限制的计算
     *
     * @param poi 选择的已知点数据
     * @param travel 计算的原始数据
     * @param side 选择的边数
     * @return 返回计算结果
     */
    public SurveyData.ResectionResult calculateResection(ArrayList<SurveyData.PointStruct> poi, ArrayList<SurveyData.RawStruct> travel, int side)
    {
        SurveyData.ResectionResult calculate = new SurveyData.ResectionResult();       //记录返回计算结果
        SurveyData.RecResectionResult coorRet = new SurveyData.RecResectionResult();	  //记录坐标平差的计算结果
        SurveyData.RemainBrg[] brgRet = null;        //记录制定点间的方位角
        ArrayList<SurveyData.PointStruct> pCompositor;
        ArrayList<SurveyData.RawStruct> tCompositor;

        // ArrayList.clone copies only the list structure, not the elements. If compositor reorders
        // the lists it receives, ppoi and ptravel still keep the caller's order for
        // calculateRemainBrg.
        ArrayList<SurveyData.PointStruct> ppoi = (ArrayList<SurveyData.PointStruct>) poi.clone();
        ArrayList<SurveyData.RawStruct> ptravel = (ArrayList<SurveyData.RawStruct>) travel.clone();

        ArrayList<SurveyData.PointStruct> ppoi1 = (ArrayList<SurveyData.PointStruct>) poi.clone();
        ArrayList<SurveyData.RawStruct> ptravel1 = (ArrayList<SurveyData.RawStruct>) travel.clone();

        List<ArrayList> srecourse = this.Bcalc.compositor(ppoi1,side,ptravel1);
        pCompositor = srecourse.get(0);
        tCompositor = srecourse.get(1);


        coorRet = Bcalc.multiPointCalculateResection(pCompositor,
                tCompositor, (short) side, SurveyPointInfoManager.GetInstance(null).getSurveryDeviceHeight(),1);   //计算后方交会的结果

        // Each solver failure code is copied to error as is, and coorResult stays unset.
        if(coorRet.calcreslut == 1)
        {
            calculate.error = 1;
            return calculate;
        }
        else if(coorRet.calcreslut == 2)
        {
            calculate.error = 2;
            return calculate;
        }
        else if(coorRet.calcreslut == 3)
        {
            calculate.error = 3;
            return calculate;
        }

        // Bearings are computed only when side is above 1; otherwise otherResult stays null while
        // error is still 0.
        if(side>1 && coorRet.calcreslut==0)
            brgRet = Bcalc.calculateRemainBrg(coorRet,SurveyPointInfoManager.GetInstance(null).getSurveryDeviceHeight(),ppoi,ptravel,side);
        calculate.coorResult = coorRet;
        calculate.otherResult = brgRet;
        calculate.error = 0;

        return calculate;
    }
}
