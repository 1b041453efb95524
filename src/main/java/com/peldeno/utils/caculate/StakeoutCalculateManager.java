/*
 * Works out stakeout quantities using the shared BaseCalculateManager held in Bcalc.
 * stakeoutDisplayMessage compares an instrument reading against a target point. From that
 * comparison it gives the turn angle, the left/right and forward/back moves, and the height and
 * coordinate differences. The two calculateStakeout methods work the other way: they turn an
 * angle, a horizontal distance and a height difference into a new N/E/Z coordinate measured out
 * from a base point. Apart from that helper reference no state is kept, and one instance is shared
 * through a double-checked lazy singleton.
 */
package com.peldeno.utils.caculate;

import com.peldeno.contentProvider.ConstantManager;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SurveyData;
import com.vividsolutions.jts.geom.Coordinate;

public class StakeoutCalculateManager {
    public BaseCalculateManager Bcalc = BaseCalculateManager.getInstance();
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    public volatile static StakeoutCalculateManager manager;


    public static StakeoutCalculateManager getInstance() {
        if (manager == null) {
            synchronized (StakeoutCalculateManager.class){
                if(manager == null){
                    manager = new StakeoutCalculateManager();
                }
            }
        }
        return manager;
    }

    /**
     * 放样点显示结果显示
     */
    public SurveyData.CalculateStakeoutPointResult  stakeoutDisplayMessage(SurveyData.SurveyFrontPoint frontPoint , SurveyData.SurveyPoint device, SurveyData.SurveyPoint target){
        SurveyData.CalculateStakeoutPointResult  result = new SurveyData.CalculateStakeoutPointResult();
        // Plane distance from frontPoint to target, divided by the global grid factor; for
        // example, offsets of 3 and 4 with FGrid 1 give 5.
        double Dest = Math.sqrt(Math.pow(frontPoint.N-target.N,2)+Math.pow(frontPoint.E-target.E,2)) / ControlGlobalConstant.p.FGrid;
        //方位角
        long Azi = Bcalc.azimuthCalculate(frontPoint.N,frontPoint.E,target.N,target.E);
        long dha = device.Ha - Azi;
        double dd;
        if(frontPoint.SurfaceUnit!= device.SurfaceUnit)
        {
            // When the two points use different face units, the difference is turned by lC180 and
            // then wrapped once by lC360.
            dha += ConstantManager.lC180;
            if(dha >= ConstantManager.lC360)
                dha -= ConstantManager.lC360;
        }
        // Shifts dha by a single lC360 in either direction so its sign tells which way to turn;
        // this only works if dha starts within one lC360 of that range.
        if(dha >=ConstantManager.lC180){
            dha -=ConstantManager.lC360;
        }else if(dha < -ConstantManager.lC180){
            dha +=ConstantManager.lC360;
        }
        // 负角先换算到0~360再转为弧度，dha本身保持原值
        dd = (dha<0 ? dha+ConstantManager.lC360 : dha)/ConstantManager.d180*3.14159265358979;

        //dlr：左右移动
        double dlr = Dest * Math.sin(dd);

        //fb：前后移动
        double dfb = Dest * Math.cos(dd) - device.Hd;

        //du
        double   dud  =(device.Z-target.Z);

        //dn
        double dn  =device.N-target.N;

        //de
        double de  =(device.E-target.E);

        //dz
        double dz = (device.Z - target.Z);

        result.dha = dha;
        result.dlr = dlr;
        result.dfb = dfb;
        result.dud= dud;
        result.dn = dn;
        result.de= de;
        result.dz = dz;
        return result;
    }


    /**
     * 用第一个点作为前视点坐标计算
     * 方位的放样点
     */
    public Coordinate calculateStakeoutPoint( double fscale,double fGrid, int Unit ,SurveyData.SurveyFrontPoint devpoint, SurveyData.inputParmas points ){
        double hd = points.hDistance;
        double vd = points.vDistance;
        // angel is multiplied by d001 before the same d180-based conversion to radians that
        // stakeoutDisplayMessage uses.
        double ha = points.angel * ConstantManager.d001;
        double N0 = devpoint.N;//前视点的N
        double E0 = devpoint.E;//前视点的E
        double Z0 = devpoint.Z;//前视点的Z
        double aa = ha/ConstantManager.d180*3.14159265358979;
        double dd = fGrid*hd;
        double N,E,Z;
        // Steps out from the base point, with N along the cosine and E along the sine; for
        // example, hd 10, fGrid 1 and aa 0 give (N0+10, E0), while aa of π/2 gives (N0, E0+10).
        N = N0+dd*Math.cos(aa);
        E = E0+dd*Math.sin(aa);
        Z = Z0+vd;
        Coordinate point = new Coordinate(N,E,Z);
        return  point;
    }

    /**
     * 用点作为坐标计算方位放样点
     * */
    public Coordinate calculateStakeoutPointWithDirect(double fscale,  int Unit,SurveyData.SurveyPoint devpoint,SurveyData.inputParmas points){
        double hd = points.hDistance;
        double vd = points.vDistance;
        double ha = points.angel *ConstantManager.d001;
        double N0 = devpoint.N;//前视点的N
        double E0 = devpoint.E;//前视点的E
        double Z0 = devpoint.Z;//前视点的Z
        double aa = ha/ConstantManager.d180*3.14159265358979;
        // Same step as calculateStakeoutPoint, except the distance is scaled by fscale instead of
        // a grid factor.
        double dd = fscale*hd;
        double N,E,Z;
        N = N0+dd*Math.cos(aa);
        E = E0+dd*Math.sin(aa);
        Z = Z0+vd;
        Coordinate point = new Coordinate(N,E,Z);
        return  point;
    }


}
