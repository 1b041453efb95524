/*
 * Derives instrument correction values from paired face-left (SIDE_HL) and face-right (SIDE_HR)
 * readings, each a double[] whose element 4 holds the face. The calculate methods share the fields
 * sure, m_Side, count and the stored first-face values, so they work as staged calls: a first-face
 * call stores values and usually returns -2, and a later opposite-face call finishes with 0 or 1.
 * Results are read through the getters. reset() must run before a new sequence, because state
 * carries over between calls.
 */
package com.peldeno.utils.caculate;

import com.peldeno.contentProvider.ConstantManager;

import java.util.List;

public class FactorySettingCalculate {

    private static int SIDE_HL = 1;//盘左
    private static int SIDE_HR = 2;//盘右
    private int m_Side = SIDE_HL;
    private double firstVadj=-1;
    private double firstHadj=-1;
    private double firstVort=-1;
    private double  vadj=0;
    private double  hadj=0;
    private boolean sure=false;
    private int count=0;//用于记录点的个数
    private double firsthor=0;
    private double firstvort=0;
    private double secondhor=0;
    private double secondvort=0;
    private double firstHor=0;
    /**
     * Scales the vertical reading angle[1] by lC01 and returns 0 when it falls in the rejected
     * bands for its face, otherwise 1.
     */
    public int angleValid(double[] angle){
        if (angle[4] == SIDE_HL) {//盘左
            if (angle[1] * ConstantManager.lC01 > ConstantManager.lC045 && angle[1] * ConstantManager.lC01 < 11340000
                    || angle[1] * ConstantManager.lC01 < 0.1 * 3600000.0|| angle[1] * ConstantManager.lC01 > 3.5*3600000.0)
                return 0;//吸收角度不合法
        } else {//盘右
            if (angle[1] * ConstantManager.lC01 > 6120000 && angle[1] * ConstantManager.lC01 < 6840000
                    || angle[1] * ConstantManager.lC01 < 1.35 * 3600000.0|| angle[1] * ConstantManager.lC01 > 2.25*3600000.0)
                return 0;//吸收角度不合法
        }
        return 1;

    }
     /**
      * List form of the index calculation: the first two readings must be on different faces
      * (otherwise 2), and a null list gives -1.
      */
     public int calculateCorrectIndex(List<double[]> surveyDataList){
        if(surveyDataList==null)
            return -1;
        if(surveyDataList.get(0)[4]==surveyDataList.get(1)[4])
            return 2;
         firstVort = surveyDataList.get(0)[5];
         firstVadj= surveyDataList.get(0)[7];
         firstHadj= surveyDataList.get(0)[8];
         m_Side = (int) surveyDataList.get(0)[4];
         vadj = surveyDataList.get(1)[7];
         hadj = surveyDataList.get(1)[8];
         // Each adjustment is the mean of both faces (for example 100 and 300 give 200); a mean
         // above 600*6 in magnitude is replaced by 0.
         vadj=(vadj+firstVadj)/2;
         if(Math.abs(vadj)>600*6)
             vadj=0;
         hadj = (hadj+firstHadj)/2;
         if(Math.abs(hadj)>600*6)
             hadj=0;
         // The two element-5 values are summed, reduced once by 3600*6*600 when above it, and the
         // index is half the gap to 3600*1800; a sum of 3600*1800 + 40 gives -20.
         firstVort +=surveyDataList.get(1)[5];
         if(firstVort>3600*6*600)
         {
             firstVort =firstVort-3600*6*600;
         }
         firstVort=(3600*1800-firstVort)/2;
         return 0;

     }
    /**
     * Incremental form: the first call stores the first face and returns -2, a same-face call
     * returns 2, and an opposite-face call finishes with a 10*60 limit on the averaged
     * adjustments.
     */
    public int calculateCorrectIndex(double[] angle){
        if(angle==null)
            return -1;
        // Readings whose scaled vertical value equals lNan are rejected with -1.
        if(angle[1]*ConstantManager.lC01==ConstantManager.lNan)
            return -1;
        if(!sure)
        {
            firstVort = angle[5];
            firstVadj= angle[7];
            firstHadj= angle[8];
            m_Side = (int) angle[4];
            sure=true;
            return -2;
        } else {
            if((int)angle[4] != m_Side)
            {
                vadj = angle[7];
                hadj = angle[8];
                vadj=(vadj+firstVadj)/2;
                if(Math.abs(vadj)>10*60)
                    vadj=0;
                hadj = (hadj+firstHadj)/2;
                if(Math.abs(hadj)>10*60)
                    hadj=0;
                firstVort +=angle[5];
                if(firstVort>3600*6*600)
                {
                    firstVort =firstVort-3600*6*600;
                }
                firstVort=(3600*1800-firstVort)/2;
                return 0;
            } else {
                return 2;
            }
        }

     }
    public int calculateHorizontalCorrect(double[] angle){
        if (angle == null )
            return -1;
        if(angle[1]*ConstantManager.lC01==ConstantManager.lNan)
            return -1;
        // First phase: sums ten valid readings on one face (count runs 1..10), then averages them
        // and switches to the second phase.
        if(!sure){
            if(angleValid(angle)==0)
                return -1;
            // A face change during the first phase returns 2 without clearing the sums already
            // taken.
            if(count>0&&m_Side != (int) angle[4]){//对向不成功所有数据清空,重新开始记录
                return 2;
            }
            firsthor+=(angle[0]*ConstantManager.lC01);
            firstvort+=(angle[1]*ConstantManager.lC01);
            count++;
            if(count==1)
                m_Side= (int) angle[4];
            if(count>9){//记录十个点正镜
                firsthor = firsthor/count;
                firstvort=firstvort/count;
                sure = true;
                count = 0;
            }
            return -2;
        }else{

            // Second phase: only opposite-face readings count, and ten are needed before a result
            // is produced.
            if(angle[4]==m_Side)
                return 2;
            if(angleValid(angle)==0)
                return -1;
            secondhor+=(angle[0]*ConstantManager.lC01);
            secondvort+=(angle[1]*ConstantManager.lC01);
            count++;
            if(count > 9)//盘右对向记录十个点
            {
                secondhor = secondhor/count;
                secondvort=secondvort/count;
                // Horizontal difference of the two face means, wrapped into 0..lC360, minus lC180,
                // then halved; a difference of lC180 + 20 gives 10.
                if(secondhor>firsthor) {
                    secondhor = secondhor - firsthor;
                }else{
                    secondhor = ConstantManager.lC360-(firsthor -secondhor);
                }
               secondhor= (secondhor-ConstantManager.lC180)/2;
               // The second-face vertical mean is mirrored and averaged with the first, then
               // divides the horizontal error through its tangent to give the value in secondvort.
               secondvort =  3600*1800 - secondvort;
               if(secondvort<0){
                   secondvort+=ConstantManager.lC180*2;
               }
               secondvort = (secondvort + firstvort)/2;
                secondvort = secondhor/Math.tan(secondvort/(3600*1800)*3.14159265358979);
                // Above 600 in magnitude, every accumulator is cleared and sure reset, so the next
                // call starts the first phase again, and 1 is returned.
                if(Math.abs(secondvort)>600){
                    sure = false;
                    firsthor = 0;
                    firstvort=0;
                    secondhor=0;
                    secondvort=0;
                    count = 0;
                    return 1;//吸收角度太大
                }
               return 0;
            }
        }
        return -2;
    }
    /**
     * side picks the stage: SIDE_HL stores angle[6] for a reading inside the accepted vertical
     * bands, and any other side compares against it.
     */
    public int calculateCorrectView(double[] angle, int side){
        if (angle == null )
            return -1;
        if(angle[1]*ConstantManager.lC01==ConstantManager.lNan)
            return -1;
        if(side == SIDE_HL){
            if(angle[1]*ConstantManager.lC01<30*3600||angle[1]*ConstantManager.lC01>3570*3600
                    ||angle[1]*ConstantManager.lC01>1770*3600&&angle[1]*ConstantManager.lC01<1830*3600) {
                firstHor = angle[6];
                m_Side = (int) angle[4];
                sure = true;
                return -2;
            }else{
                return 2;
            }
        }else{
            if((int) angle[4] != m_Side) {
                if (angle[1] * ConstantManager.lC01 > 1770 * 3600 && angle[1] * ConstantManager.lC01 < 1830 * 3600
                        || angle[1] * ConstantManager.lC01 < 30 * 3600 || angle[1] * ConstantManager.lC01 > 3570 * 3600) {
                    double prevHor = firstHor;
                    if (angle[6] > firstHor) {
                        firstHor = angle[6] - firstHor;
                    } else {
                        firstHor = ConstantManager.lC360 - (firstHor - angle[6]);
                    }
                    // Half the deviation of the face-to-face difference from lC180; above 1800 in
                    // magnitude, the earlier firstHor is restored and 1 is returned.
                    firstHor = (firstHor - ConstantManager.lC180)/2;
                    if(Math.abs(firstHor)>1800) {
                        firstHor = prevHor;
                        return 1;
                    }
                    else
                        return 0;
                }else{
                    return 3;
                }

             }else {
                return 3;
            }
        }
    }

    public double getVadj(){
        return vadj;
    }
    public double getHadj(){
        return hadj;
    }
    public double getFirstVort(){
        return firstVort;
    }
    public double getFirsthor(){
        return firstHor;
    }
    public double getSecondvort() {
        return secondvort;
    }

    /**
     * Restores every field to its starting value so the next calculate call begins a fresh first
     * phase.
     */
    public void reset(){
        m_Side = SIDE_HL;
        firstVadj =-1;
        firstHadj =-1;
        firstVort =-1;
        vadj=0;
        hadj=0;
        count=0;//用于记录点的个数
        firsthor=0;
        firstvort=0;
        secondhor=0;
        secondvort=0;
        firstHor=0;
        sure=false;
    }
}
