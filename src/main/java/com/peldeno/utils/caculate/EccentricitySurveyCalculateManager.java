/*
 * Computes offset (eccentric) survey points and returns each as a SurveyData.SurveyPoint that
 * carries the target coordinates plus the horizontal angle, vertical angle and distances seen from
 * the station frontPoint. lineOffset and distanceOffsetMeas move a reference point by the
 * forward/back (fb), left/right (lr) and up/down (ud) offsets in inputParmas. planeOffset
 * intersects an observed sight line with a plane through three points. columnOffset builds a point
 * from three horizontal readings. Every method uses the shared BaseCalculateManager for azimuths,
 * angle conversion and coordinate projection; lineOffset signals failure with null, the others
 * through the result's error field.
 */
package com.peldeno.utils.caculate;

import com.peldeno.contentProvider.ConstantManager;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.methods.SurveyPointInfoManager;

import java.util.ArrayList;
import java.util.Arrays;

public class EccentricitySurveyCalculateManager {

    public BaseCalculateManager Bcalc = BaseCalculateManager.getInstance();

    /**
     * Lazily created single instance; volatile makes the second null check inside the lock see a
     * fully constructed object.
     */
    private static volatile EccentricitySurveyCalculateManager mCalculate = null;
    public static EccentricitySurveyCalculateManager getInstance(){

        if(mCalculate == null){
            synchronized (EccentricitySurveyCalculateManager.class){
                if(mCalculate == null){
                    mCalculate = new EccentricitySurveyCalculateManager();
                }
            }
        }

        return mCalculate;
    }

    /****
     *  平硐中的偏心设置
     *  Input:
     *        points,后方点数据
     *        frontPoint,前方点数据 ip,偏移参数 targetheight,目标高
     *  Output:SurveyData中的结果数据 SurveryData直接作为放样结果的数据
     *
     * **/
    public SurveyData.SurveyPoint lineOffset(ArrayList<SurveyData.SurveyPoint> points,SurveyData.SurveyFrontPoint frontPoint,
                                  SurveyData.inputParmas ip,double targetheight)
    {
        SurveyData.SurveyPoint result = new SurveyData.SurveyPoint();


        // Packs N,E,Z of the first back point followed by N,E,Z of the second, so points must hold
        // at least two entries.
        double[] fParam1 = new double[]{0.0,0.0,0.0,0.0,0.0,0.0};
        fParam1[0] = points.get(0).N;
        fParam1[1] = points.get(0).E;
        fParam1[2] = points.get(0).Z;
        fParam1[3] = points.get(1).N;
        fParam1[4] = points.get(1).E;
        fParam1[5] = points.get(1).Z;

        double disprv1;
        disprv1 = Math.sqrt(Math.pow(fParam1[0] - fParam1[3],2)+Math.pow(fParam1[1] - fParam1[4],2));
        // Under 0.01 of horizontal separation the baseline has no usable direction, so null is
        // returned instead of a result.
        if(disprv1 < 0.01){
            return null;
        }

        double lc1 = 0.0;
        double lc2 = 0.0;
        // Integer azimuth from the first back point to the second; it orients the fb/lr offsets
        // below.
        int prv = this.Bcalc.azimuthCalculate(fParam1[0],fParam1[1],fParam1[3],fParam1[4]);

        // Grade of the baseline: height change per unit of horizontal distance. For example, Z
        // rising 0.5 over 10 gives 0.05, so an fb of 4 later adds 0.2 to the offset point's
        // height.
        lc1 = (fParam1[5]-fParam1[2])/disprv1;

        //前后视间的水平距离,带方向
        disprv1 = Math.sqrt(Math.pow(ip.lr,2)+Math.pow(ip.fb,2));
        //前后视间高差
        lc2 = lc1 * ip.fb;
        double angle;
        // Dividing the azimuth by d180 and multiplying by pi gives radians; calculateRadian
        // combines this with the fb/lr offsets into the direction of the offset vector, whose
        // length disprv1 now holds.
        angle = this.Bcalc.calculateRadian(ip.fb,ip.lr,prv / ConstantManager.d180 * 3.14159265358979);

        double ftN,ftE,ftZ;
        ftN= fParam1[0] + disprv1*Math.cos(angle);
        ftE= fParam1[1] + disprv1*Math.sin(angle);
        // Height is the first point's Z plus the vertical offset ud plus the grade term for the
        // forward distance.
        ftZ= fParam1[2] + ip.ud + lc2;


        double hd;
        hd = Math.sqrt(Math.pow(frontPoint.N-ftN,2) + Math.pow(frontPoint.E-ftE,2));

        // A computed point within 0.001 of the station horizontally returns the station's own
        // coordinates with Sd 0, and Ha and Va are not assigned.
        if(hd  < 0.001){//点位置没有发生变化
            result.N = frontPoint.N;
            result.E = frontPoint.E;
            result.Z = frontPoint.Z;
            result.Sd = 0;
            return result;
        }

        result.N = ftN;
        result.E = ftE;
        result.Z = ftZ;

        prv = this.Bcalc.azimuthCalculate(frontPoint.N,frontPoint.E,result.N,result.E);

        result.Ha = prv;
        // When the second back point and the station are on different faces (SurfaceUnit), Ha is
        // turned by lC180, subtracting or adding so the value stays inside 0..lC360.
        if(points.get(1).SurfaceUnit != frontPoint.SurfaceUnit){
            if(result.Ha >= ConstantManager.lC180){
                result.Ha -= ConstantManager.lC180;
            }else{
                result.Ha += ConstantManager.lC180;
            }
        }


        // The height difference includes the station's deviceHigh and the target height. atan of
        // it over hd gives radians, which are scaled back to integer angle units; the cast
        // truncates.
        prv = (int) (Math.atan((ftZ - frontPoint.Z - frontPoint.deviceHigh + targetheight )/hd)/3.14159265358979*ConstantManager.d180);

        // For SurfaceUnit 1 the angle is mirrored as lC180 minus prv; for other faces a negative
        // angle is wrapped by adding lC360.
        if(points.get(1).SurfaceUnit == 1){
            prv = ConstantManager.lC180 - prv;
        }else if(prv < 0){
            prv += ConstantManager.lC360;
        }

        result.Va = prv;
        result.Vd = ftZ - frontPoint.Z - frontPoint.deviceHigh + targetheight;
        result.Hd = hd;
        result.Sd = Math.sqrt(Math.pow(result.Hd, 2) + Math.pow(result.Vd, 2));
        result.Hd = hd;

        return result;
    }

    /****
     *  矿井中的平面测线偏心设置
     *  Input:
     *        frontPoint,前方点数据 surveryData,测量的观测数据 Plane：三个平面点,dir:为0时平面参数计算失败即返回错误
     *  Output:SurveyData中的结果数据 SurveryData直接作为放样结果的数据
     *
     * **/
    public SurveyData.SurveyPoint planeOffset(SurveyData.SurveyFrontPoint frontPoint,ArrayList<SurveyData.SurveyPoint> Plane,
                                  SurveyData.SurveyAngle surveryData,
                                  int dir)
    {

        long lTemp =0;
        double[] planePamlat = new double[3];
        double[] AngleDis = new double[2];
        double[] coordinate = new double[3];
        int temp = 0;
        long temp2;
        SurveyData.SurveyPoint result = new SurveyData.SurveyPoint();

        Arrays.fill(planePamlat, 0);


        // Coefficients a, b, c are preset to -1 and are then filled in by
        // planEccentricityCalculate; the intersection below treats them as the plane a·N + b·E +
        // c·Z + 1 = 0.
        planePamlat[0] = -1;
        planePamlat[1] = -1;
        planePamlat[2] = -1;

        // The face of the plane is taken from the third plane point.
        int surfaceUnit = Plane.get(2).SurfaceUnit;

        double[] planeTemp = new double[]{Plane.get(0).N,Plane.get(0).E,Plane.get(0).Z,Plane.get(1).N,Plane.get(1).E,Plane.get(1).Z,
        Plane.get(2).N,Plane.get(2).E,Plane.get(2).Z};

        // The returned value serves both as a failure flag (-1) and as the plane's direction angle
        // in the facing test below.
        lTemp = this.Bcalc.planEccentricityCalculate(frontPoint.N,frontPoint.E,frontPoint.Z,planeTemp,planePamlat);

        // A failed plane fit is reported as error 1 only when dir is 0; any other dir continues
        // with the returned value.
        if(dir == 0){
            if(lTemp == -1){
                result.error = 1;
                return result;
            }
        }

        //查看该点是否是后视方向，如果是，平面偏心没有用
        //后方向角
        temp2 = this.Bcalc.horizontalAngleConversionL(frontPoint.SurfaceUnit,surfaceUnit,surveryData.Ha) - lTemp;
        // Angle between the observed Ha, converted to the plane's face, and the plane direction,
        // wrapped to be non-negative and turned by lC180 when the plane and the observation are on
        // different faces.
        if(temp2 < 0)
            temp2 += ConstantManager.lC360;
        if(surfaceUnit != surveryData.SurfaceUnit){
            if(temp2 >= ConstantManager.lC180){
                temp2 -= ConstantManager.lC180;
            }else{
                temp2 += ConstantManager.lC180;
            }
        }


        // Inside lC090..lC270 inclusive, the sight points away from the plane, so error 2 is
        // returned with no coordinates.
        if(temp2 >= ConstantManager.lC090 && temp2 <= ConstantManager.lC270){
            //角度与平面方向相差超过90度
            result.error = 2;
            return result;
        }

        temp = surveryData.Va;
        // A nominal slope distance of 1000 turns Va into vertical (index 0) and horizontal (index
        // 1) parts, which serve as a direction vector.
        AngleDis = Bcalc.distanceCalculate(temp,1000.0,ControlGlobalConstant.p.ICorrection);
        double Z = AngleDis[0];
        double Y = AngleDis[1];

        // With zero heights and a zero origin, coordinateCalculate yields only the N and E
        // components of that direction.
        double[] cal =  Bcalc.coordinateCalculate((int) this.Bcalc.horizontalAngleConversionL(frontPoint.SurfaceUnit,surveryData.SurfaceUnit,surveryData.Ha),Y,Z,
                ControlGlobalConstant.p.FGrid,ControlGlobalConstant.p.GridSwitch,
                0,0,0,0,0);

        // t is where the line frontPoint + t·(cal[0], cal[1], Z) satisfies the plane equation,
        // found by substituting the line into a·N + b·E + c·Z + 1 = 0.
        double t = (frontPoint.N*planePamlat[0]+frontPoint.E*planePamlat[1]+frontPoint.Z*planePamlat[2]+1)*(-1)/
                (planePamlat[0]*cal[0]+planePamlat[1]*cal[1]+planePamlat[2]*Z);
        double x = frontPoint.N + cal[0]*t;
        double y = frontPoint.E + cal[1]*t;
        double ht  = frontPoint.Z + t*Z;

        double sd = Math.sqrt(Math.pow(x - frontPoint.N,2)+Math.pow(y - frontPoint.E,2)+Math.pow(ht - frontPoint.Z,2));

        // The direction is recomputed with the real slope distance to the intersection, this time
        // with device and back-target heights and the station as origin, to get the final
        // coordinates.
        double[] distance = Bcalc.distanceCalculate(temp,sd,ControlGlobalConstant.p.ICorrection);

        Z = distance[0];
        Y = distance[1];

        cal = Bcalc.coordinateCalculate((int) this.Bcalc.horizontalAngleConversionL(frontPoint.SurfaceUnit,surveryData.SurfaceUnit,surveryData.Ha),Y,Z,
                ControlGlobalConstant.p.FGrid,ControlGlobalConstant.p.GridSwitch,
                SurveyPointInfoManager.GetInstance(null).getSurveryDeviceHeight(),
                SurveyPointInfoManager.GetInstance(null).getSurveryBackTargetHeight(),frontPoint.N,frontPoint.E,frontPoint.Z);

        result.N = cal[0];
        result.E = cal[1];
        result.Z = cal[2];
        // Ha and Va are copied from the observation unchanged; the distances come from the
        // intersection point.
        result.Ha = surveryData.Ha;
        result.Va = surveryData.Va;
        result.Hd = Math.sqrt(Math.pow(x - frontPoint.N,2) + Math.pow(y - frontPoint.E,2));
        result.Vd = ht - frontPoint.Z;
        result.Sd = sd;

        result.error = 0;
        return result;
    }


    /***
     *  计算直折角计算点
     *  Input:
     *        travel,三个观测点数据 frontPoint,前方点数据
     *  Output:SurveyData中的结果数据 SurveryData直接作为放样结果的数据
     * ***/
    public SurveyData.SurveyPoint columnOffset(ArrayList<SurveyData.SurveyPoint> travel,
                                  SurveyData.SurveyFrontPoint frontPoint)
    {
        SurveyData.SurveyPoint result = new SurveyData.SurveyPoint();
        // Difference of the second reading from the first, wrapped to be non-negative. Lying at or
        // above lC270 selects side 1, at or below lC090 selects side 2, and anything between gives
        // error 2.
        long ftemp = (travel.get(1).Ha - travel.get(0).Ha);
        long hab = 0;
        long hac = 0;
        int side;

        ftemp = ftemp<0?ftemp+ConstantManager.lC360:ftemp;

        if(ftemp >= ConstantManager.lC270){
            hab = travel.get(1).Ha;
            side = 1;
        }else if(ftemp <= ConstantManager.lC090){
            hab = travel.get(1).Ha;
            side = 2;
        }else{
            result.error = 2;
            return result;
        }

        // The third reading, relative to the first, must be below lC090 for side 1 and above lC270
        // for side 2; otherwise error 2.
        ftemp = travel.get(2).Ha - travel.get(0).Ha;
        ftemp = ftemp<0?ftemp+ConstantManager.lC360:ftemp;
        if(side == 1){
            if(ftemp >= ConstantManager.lC090){
                result.error = 2;
                return result;
            }
        }else if(ftemp <= ConstantManager.lC270){
            result.error = 2;
            return result;
        }

        hac = travel.get(2).Ha;

        // Angle between the second and third readings, folded into 0..lC180; 6300000 units or more
        // gives error 3.
        ftemp = hac - hab;

        ftemp = ftemp<0?ftemp+ConstantManager.lC360:ftemp;
        if(ftemp > ConstantManager.lC180)
            ftemp = ConstantManager.lC360 - ftemp;
        if(ftemp >= 6300000){
            result.error = 3;
            return result;
        }

        ftemp = ftemp/2;

        // Half the angle is used, and since 1 + s/(1 − s) equals 1/(1 − s), dis = Hd/(1 − sin).
        // For example, Hd 10 with a half-angle whose sine is 0.5 gives 20.
        double dis = (travel.get(0).Hd *(1.0+Math.sin(ftemp*3.14159265358979/ConstantManager.d180) /
                (1.0-Math.sin(ftemp*3.14159265358979/ConstantManager.d180))));

        // The direction is the third reading minus the half-angle on side 1 and plus it on side 2,
        // wrapped into range.
        if(side == 1){
            ftemp  = hac - ftemp;
            if(ftemp < 0){
                ftemp += ConstantManager.lC360;
            }
        }
        else
        {
            ftemp  = hac + ftemp;
            if(ftemp > ConstantManager.lC360){
                ftemp = ftemp - ConstantManager.lC360;
            }
        }

        // Converts that direction from the third reading's face to the station's face, giving
        // radians for cos and sin.
        double ha = this.Bcalc.horizontalAngleConversionD(travel.get(2).SurfaceUnit,frontPoint.SurfaceUnit,ftemp);

        result.N = frontPoint.N + Math.cos(ha)*dis;
        result.E = frontPoint.E + Math.sin(ha)*dis;
        // Height and Vd are taken from the first reading, so the vertical angle comes from that Vd
        // over the new horizontal distance.
        result.Z = travel.get(0).Z;

        result.Sd = Math.sqrt(dis*dis + travel.get(0).Vd*travel.get(0).Vd);
        result.Va = (int) this.Bcalc.calculateVerticalAngle(travel.get(0).Vd,dis,travel.get(2).SurfaceUnit);
        result.Ha = (int) ftemp;

        result.Vd = travel.get(0).Vd;
        result.Hd = dis;

        result.error = 0;

        return result;
    }

    /****
     *  相对偏心设置
     *  Input:
     *        frontPoint,前方点数据 storePoint,测量点数据 ip,偏移参数
     *  Output:SurveyData中的结果数据 SurveryData直接作为放样结果的数据
     *
     * **/
    public SurveyData.SurveyPoint distanceOffsetMeas(SurveyData.SurveyFrontPoint frontPoint,SurveyData.SurveyPoint storePoint,
                                                      SurveyData.inputParmas ip)
    {
        SurveyData.SurveyPoint result = new SurveyData.SurveyPoint();

        // The stored sighting's Ha, converted to the station's face, orients the fb/lr offsets.
        double hAngle = Bcalc.horizontalAngleConversionD(storePoint.SurfaceUnit,frontPoint.SurfaceUnit,storePoint.Ha);

        double disprv1 = Math.sqrt(Math.pow(ip.fb,2)+Math.pow(ip.lr,2));
        double disprv = Bcalc.calculateRadian(ip.fb,ip.lr,hAngle);

        double  ftN1,ftE1;
        ftN1 = storePoint.N + Math.cos(disprv)*disprv1;
        ftE1 = storePoint.E + Math.sin(disprv)*disprv1;

        result.N = ftN1;
        result.E = ftE1;
        result.Z = storePoint.Z + ip.ud;

        disprv1 = Math.sqrt(Math.pow(frontPoint.N-ftN1,2)+Math.pow(frontPoint.E-ftE1,2));

        // Same 0.001 coincidence rule as lineOffset: the station coordinates are returned with Sd
        // 0.
        if(disprv1 < 0.001){//点位置没有发生变化
            result.N = frontPoint.N;
            result.E = frontPoint.E;
            result.Z = frontPoint.Z;
            result.Sd = 0;
            return result;
        }


        result.Ha = this.Bcalc.azimuthCalculate(frontPoint.N,frontPoint.E,result.N,result.E);
        if(storePoint.SurfaceUnit != frontPoint.SurfaceUnit){
            if(result.Ha >=ConstantManager.lC180){
                result.Ha -= ConstantManager.lC180;
            }else{
                result.Ha += ConstantManager.lC180;
            }

        }

        // The vertical angle uses the stored Vd plus ud over the new horizontal distance; it does
        // not use a Z difference.
        long va = (long) (Math.atan((storePoint.Vd + ip.ud)/disprv1)/3.14159265358979*ConstantManager.d180);

        // A negative fb plus stored Hd puts the offset point behind the station. There, same faces
        // mirror the angle as lC180 − va and different faces wrap a negative va by lC360; in
        // front, the two face cases swap treatments.
        if(ip.fb + storePoint.Hd < 0){
            if(storePoint.SurfaceUnit != frontPoint.SurfaceUnit)
            {
                if(va < 0)
                    va += ConstantManager.lC360;

            }else{
                va = ConstantManager.lC180 - va;
            }
        }else{
            if(storePoint.SurfaceUnit != frontPoint.SurfaceUnit)
            {
                va = ConstantManager.lC180 - va;
            }else
            {
                if(va < 0)
                    va += ConstantManager.lC360;
            }
        }

        result.Va = (int) va;
        result.Sd = Math.sqrt(Math.pow(disprv1,2) + Math.pow(storePoint.Vd + ip.ud,2));
        result.Hd = disprv1;
        result.Vd = storePoint.Vd + ip.ud;

        return result;
    }

}
