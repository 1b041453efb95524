/*
 * Supplies fixed sample survey data and one sample coordinate calculation. TstSurveyPoint builds
 * three raw observations whose angles are parsed from degree-minute-second text. TstInputPoint
 * builds three known points with the same ids and iResID values. getSurveyPoint builds three
 * measured points with coordinates and face unit 1. calculatePoint converts a vertical angle
 * string and passes it, with literal distances and coordinates, to
 * BaseCalculateManager.coordinateCalculate; each list method returns a new list on every call.
 */
package com.peldeno.utils.caculate;

import com.peldeno.contentProvider.ConstantManager;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SurveyData;

import java.util.ArrayList;

public class TestAcitivity {
    /**
     * Shared instance, created on the first GetInstance call by a plain null check, with no lock
     * or volatile.
     */
    public static  TestAcitivity test;


    public static  TestAcitivity GetInstance(){
        if(test ==null){
            test = new TestAcitivity();
        }
        return  test;
    }

    /**
     * Returns pt1, pt2 and pt3 in that order, with iResID 1 to 3, prism 1.85 and slope distance 0.
     * Each ha/va is parsed by getDecimalDegreeFromStrDegree with argument 3 and then converted by
     * otherToDegree with argument 1.
     */
    public ArrayList<SurveyData.RawStruct>  TstSurveyPoint(){
        ArrayList<SurveyData.RawStruct> testForint = new ArrayList<>();
        SurveyData.RawStruct point = new SurveyData.RawStruct();
        point.bFlag =0;
        point.sd =  0;
        point.cI =  0;
        point.Prism =  1.85;
        point.iResID =1;
        point.id =(  "pt1");
        // The int cast drops any fractional part of the converted angle, so the stored value is
        // truncated, not rounded.
        point.ha =(int)BaseCalculateManager.getInstance().otherToDegree(BaseCalculateManager.getInstance().getDecimalDegreeFromStrDegree("359°59′51″",3),1);
        point.va =(int)BaseCalculateManager.getInstance().otherToDegree(BaseCalculateManager.getInstance().getDecimalDegreeFromStrDegree("341°26′07″",3),1);

        SurveyData.RawStruct point1 = new SurveyData.RawStruct();
        point1.bFlag =0;
        point1.sd =  0;
        point1.cI =  0;
        point1.Prism =  1.85;
        point1.iResID =2;
        point1.id =(  "pt2");
        point1.ha =(int)BaseCalculateManager.getInstance().otherToDegree(BaseCalculateManager.getInstance().getDecimalDegreeFromStrDegree("287°54′10″",3),1);
        point1.va =(int)BaseCalculateManager.getInstance().otherToDegree(BaseCalculateManager.getInstance().getDecimalDegreeFromStrDegree("337°35′51″",3),1);

        SurveyData.RawStruct point2 = new SurveyData.RawStruct();
        point2.bFlag =0;
        point2.sd =  0;
        point2.cI =  0;
        point2.Prism =  1.85;
        point2.iResID =3;
        point2.id =(  "pt3");
        point2.ha =(int)BaseCalculateManager.getInstance().otherToDegree(BaseCalculateManager.getInstance().getDecimalDegreeFromStrDegree("258°56′48″",3),1);
        point2.va =(int)BaseCalculateManager.getInstance().otherToDegree(BaseCalculateManager.getInstance().getDecimalDegreeFromStrDegree("342°45′39″",3),1);

        testForint.add(point);
        testForint.add(point1);
        testForint.add(point2);
        return testForint;
    }

    /**
     * Known coordinates with the same ids and iResID values as TstSurveyPoint, so the two lists
     * can be matched entry by entry; all three share code "c".
     */
    public ArrayList<SurveyData.PointStruct> TstInputPoint(){
        ArrayList<SurveyData.PointStruct> inputpoint = new ArrayList<>();
        SurveyData.PointStruct point = new SurveyData.PointStruct();
        point.Pt = ("pt1");
        point.Cd = ("c");
        point.N = 3.711;
        point.E =  2.000;
        point.Z =  3.740;
        point.iResID =1;

        SurveyData.PointStruct point1 =new SurveyData.PointStruct();
        point1.Pt = ("pt2");
        point1.Cd = ("c");
        point1.N = 1.562;
        point1.E =  0.260;
        point1.Z =  3.897;
        point1.iResID =2;

        SurveyData.PointStruct point2 =new SurveyData.PointStruct();
        point2.Pt = ("pt3");
        point2.Cd = ("c");
        point2.N = 0.482;
        point2.E =  -0.654;
        point2.Z =  3.812;
        point2.iResID =3;

        inputpoint.add(point);
        inputpoint.add(point1);
        inputpoint.add(point2);
        return inputpoint;
    }

    /**
     * Hd, Sd and Vd are left at zero and SurfaceUnit is 1. Used as the device in
     * stakeoutDisplayMessage with a same-unit front point, they skip the extra half-turn and
     * subtract nothing in dfb.
     */
    public ArrayList<SurveyData.SurveyPoint> getSurveyPoint(){
        ArrayList<SurveyData.SurveyPoint> Surveypoint = new ArrayList<>();
        SurveyData.SurveyPoint point = new SurveyData.SurveyPoint();
        point.Ha = (int)BaseCalculateManager.getInstance().otherToDegree(BaseCalculateManager.getInstance().getDecimalDegreeFromStrDegree("315°00′00″",3),1);
        point.Va = (int)BaseCalculateManager.getInstance().otherToDegree(BaseCalculateManager.getInstance().getDecimalDegreeFromStrDegree("163°58′28″",3),1);
        point.N = 2.000;
        point.E = 0.000;
        point.Z = 300.000;
        point.Hd = 0.000;
        point.Sd = 0.000;
        point.Vd = 0.000;
        point.SurfaceUnit = 1;

        SurveyData.SurveyPoint point1 = new SurveyData.SurveyPoint();
        point1.Ha = (int)BaseCalculateManager.getInstance().otherToDegree(BaseCalculateManager.getInstance().getDecimalDegreeFromStrDegree("45°00′00″",3),1);
        point1.Va = (int)BaseCalculateManager.getInstance().otherToDegree(BaseCalculateManager.getInstance().getDecimalDegreeFromStrDegree("163°58′28″",3),1);
        point1.N =  2.888;
        point1.E =  3.670;
        point1.Z =  290.000;
        point1.Hd = 0.000;
        point1.Sd = 0.000;
        point1.Vd = 0.000;
        point1.SurfaceUnit = 1;

        SurveyData.SurveyPoint point2 = new SurveyData.SurveyPoint();
        point2.Ha =(int)BaseCalculateManager.getInstance().otherToDegree(BaseCalculateManager.getInstance().getDecimalDegreeFromStrDegree("45°56′00″",3),1);
        point2.Va = (int)BaseCalculateManager.getInstance().otherToDegree(BaseCalculateManager.getInstance().getDecimalDegreeFromStrDegree("184°27′16″",3),1);
        point2.N = 2.276;
        point2.E = 4.180;
        point2.Z = 290.000;
        point2.Hd = 0.000;
        point2.Sd = 0.000;
        point2.Vd = 0.000;
        point2.SurfaceUnit = 1;
        Surveypoint.add(point);
        Surveypoint.add(point1);
        Surveypoint.add(point2);
        return Surveypoint;
    }


    public  void calculatePoint(){
        ControlGlobalConstant.stringToTransAngle("99°54′25″");
        // va is multiplied by d001 and truncated to int before being passed as the first argument
        // to coordinateCalculate below.
        double va = ControlGlobalConstant.stringToTransAngle("251°04′58″");

        // Station and back-sight objects at the origin; the station height 1.391 matches the sixth
        // literal passed to coordinateCalculate.
        SurveyData.SurveyFrontPoint devicePoint = new SurveyData.SurveyFrontPoint();
        devicePoint.N =0;   devicePoint.E=0;    devicePoint.Z=0;
        devicePoint.deviceHigh =1.391;

        SurveyData.BackSignPoint backpoint = new SurveyData.BackSignPoint();
        backpoint.N =0;
        backpoint.E = 0;
        backpoint.Z = 0;
        backpoint.targetHigh =  0.000;

        // Literal inputs for one coordinate calculation; no result is assigned here.
        BaseCalculateManager.getInstance().coordinateCalculate((int)(va * ConstantManager.d001),8.134,-1.420,1.000,0,1.391,0.000,2.564786238E6,440267.214,45.473);

    }
}
