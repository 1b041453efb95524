/*
 * Derives line quantities between surveyed points. oppsideSurveyCalculate picks point pairs
 * according to type. For each pair it returns azimuth, horizontal distance, slope distance, height
 * difference and a slope-ratio value. remoteHighSurveyCalculate gives the height of a point that
 * cannot be reached, from a vertical angle. Azimuths and angle conversion come from the shared
 * BaseCalculateManager in Bcalc, both methods build new results without changing their inputs, and
 * one instance is shared through a double-checked lazy singleton.
 */
package com.peldeno.utils.caculate;

import com.peldeno.utils.SurveyData;

import java.util.ArrayList;

/**
 * 用于数据记录里面的，外业导线，碎部点采集等计算
 * 以及放样里面的
 * 悬高测量
 */
public class SurveyCalculateManager {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    private volatile static SurveyCalculateManager mCalculate;
    public BaseCalculateManager Bcalc = BaseCalculateManager.getInstance();

    public static SurveyCalculateManager getInstance() {
        if (mCalculate == null) {
            synchronized (SurveyCalculateManager.class){
                if (mCalculate==null){
                    mCalculate = new SurveyCalculateManager();
                }
            }
        }
        return mCalculate;
    }

    /**
     *
     * @param type  传0 就是多测回 ，1，就是已知一个后视点方向点，2，就是已知两个点
     * @param _Device 测站点坐标
     * @param _point  后视点和测点
     */
    public ArrayList<ArrayList<Double>> oppsideSurveyCalculate(int type,SurveyData.SurveyFrontPoint _Device,ArrayList<SurveyData.SurveyPoint> _point){
        // Holds one five-value list per pair, in the order azimuth, hd, sd, preHigh, noise; types
        // 1 and 2 add one list, and any other type adds two.
        ArrayList<ArrayList<Double>> allMessage = new ArrayList<>();
        switch (type){
            case 1:{
                ArrayList<Double> message = new ArrayList<>();
                // Type 1 measures from the station to the first list entry, so _point needs at
                // least one element or get throws IndexOutOfBoundsException.
                double azimuth = Bcalc.azimuthCalculate(_Device.N,_Device.E,_point.get(0).N,_point.get(0).E);
                double hd = Math.sqrt(Math.pow((_point.get(0).N-_Device.N),2)+
                        Math.pow((_point.get(0).E-_Device.E),2));
                double preHigh = _point.get(0).Z - _Device.Z;
                // Example: station (0,0,0) and point (3,4,1) give hd 5, preHigh 1, sd √26 ≈ 5.099
                // and noise 1/5 = 0.2.
                double sd = Math.sqrt(hd*hd+preHigh*preHigh);
                double noise;
                // Height differences under 1 mm are treated as level and get the fixed value
                // 10000; in this branch the ratio is preHigh/hd, so points at the same N/E with a
                // larger height difference give an infinite value.
                if(Math.abs(preHigh)<0.001){
                    noise = 10000;
                }else {
                    noise = preHigh/hd;
                    if(Math.abs(100/noise)>100){
                        //噪声等级暂不处理
                    }
                }
                message.add(azimuth);
                message.add(hd);
                message.add(sd);
                message.add(preHigh);
                message.add(noise);
                allMessage.add(message);
                break;
            }
            case 2:{
                ArrayList<Double> message = new ArrayList<>();
                // Type 2 uses only the first two points, from index 0 to index 1; here the ratio
                // is hd/preHigh, so the same 3/4/1 offset gives noise 5.
                double azimuth = Bcalc.azimuthCalculate(_point.get(0).N,_point.get(0).E,_point.get(1).N,_point.get(1).E);
                double hd = Math.sqrt(Math.pow((_point.get(1).N-_point.get(0).N),2)+
                        Math.pow((_point.get(1).E-_point.get(0).E),2));
                double preHigh = _point.get(1).Z - _point.get(0).Z;
                double sd = Math.sqrt(hd*hd+preHigh*preHigh);
                double noise;
                if(Math.abs(preHigh)<0.001){
                   noise = 10000;
                }else {
                   noise = hd / preHigh;
                   if(Math.abs(100 / noise)>100){
                       //噪声等级暂不处理
                   }
                }
                message.add(azimuth);
                message.add(hd);
                message.add(sd);
                message.add(preHigh);
                message.add(noise);
                allMessage.add(message);
                break;
            }
            default:{
                //多测回测量
                ArrayList<Double> message = new ArrayList<>();
                ArrayList<Double> message1 = new ArrayList<>();
                // Multi-round case needs at least three points; it measures from the
                // third-from-last and from the second-from-last point to the last one, for example
                // from index 2 and from index 3 to index 4 when there are five points.
                double azimuth = Bcalc.azimuthCalculate(_point.get(_point.size()-3).N,_point.get(_point.size()-3).E,_point.get(
                        _point.size()-1).N,_point.get(_point.size()-1).E);
                double hd = Math.sqrt(Math.pow((_point.get(_point.size()-1).N-_point.get(
                        _point.size()-3).N),2)+Math.pow((_point.get(
                        _point.size()-1).E-_point.get(_point.size()-3).E),2));
                double preHigh = _point.get(_point.size()-1).Z - _point.get(_point.size()-3).Z;
                double sd = Math.sqrt(hd*hd+preHigh*preHigh);
                double noise;
                if(Math.abs(preHigh)<0.001){
                   noise = 10000;
                }else {
                   noise = hd/preHigh;
                   if(Math.abs(100/noise)>100){
                       //噪声等级暂不处理
                   }
                }
                message.add(azimuth);
                message.add(hd);
                message.add(sd);
                message.add(preHigh);
                message.add(noise);
                allMessage.add(message);
                // The second pair is added as its own list after the first, so allMessage.get(0)
                // belongs to the third-from-last point and get(1) to the second-from-last.
                double azimuth1 = Bcalc.azimuthCalculate(_point.get(_point.size()-2).N,_point.get(_point.size()-2).E,_point.get(_point.size()-1).N,_point.get(_point.size()-1).E);
                double hd1 = Math.sqrt(Math.pow((_point.get(_point.size()-1).N-_point.get(_point.size()-2).N),2)+
                        Math.pow((_point.get(_point.size()-1).E-_point.get(_point.size()-2).E),2));
                double preHigh1 = _point.get(_point.size()-1).Z - _point.get(_point.size()-2).Z;
                double sd1 = Math.sqrt(hd1*hd1+preHigh1*preHigh1);
                double noise1;
                if(Math.abs(preHigh1)<0.001){
                   noise1 = 10000;
                }else{
                   noise1 = hd1/preHigh1;
                   if(Math.abs(100/noise1)>100){
                       //噪声等级暂不处理
                   }
                }
                message1.add(azimuth1);
                message1.add(hd1);
                message1.add(sd1);
                message1.add(preHigh1);
                message1.add(noise1);
                allMessage.add(message1);
                break;
            }
        }
        return allMessage;
    }


    /**
     * 悬高观测
     */
    public double remoteHighSurveyCalculate(SurveyData.SurveyPoint devicePoint, double fVh, long fVa1){
        // Horizontal and vertical distance come from the measured point itself; only the vertical
        // angle and fVh are passed in.
        double fHd = devicePoint.Hd;
        double fVd =devicePoint.Vd;
        // 竖直角接近90°或270°时无法计算
        if( ( (fVa1 < 3276000L) && (fVa1 > 3204000L)) ||
                ( (fVa1 < 9756000L) && (fVa1 > 9684000L))  ){
            return Double.NaN;
        }
        else{
            // The long angle is narrowed to int before conversion, so it has to fit in int range.
            double fTanVa =Math.tan( Bcalc.verticalAngleDegreeToRadian((int) fVa1));
            // Example: fVh 1.5, fHd 10, tangent 0.5 and fVd 2 give 1.5 + 5 − 2 = 4.5.
            double RemoteHigh =  fVh + fHd*fTanVa - fVd;
            return RemoteHigh;
        }
    }
}
