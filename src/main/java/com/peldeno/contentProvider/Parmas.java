/*
 * Mutable holder for one row of the parameter table published by the provider, with public fields
 * named after its columns. CustomApplication.resetDevice obtains row 1 through
 * ContentProviderManager.query, changes fields in place and writes the whole object back with
 * update. No field has an initializer, so numbers start at 0 and ID_FILED starts as null until
 * filled.
 */
package com.peldeno.contentProvider;

public class Parmas {

    public int Coordinate_Order;
    public int EDM;                                  //EDM類型
    public int  QuadrantSwitch;              //四補單
    public int  HorizontalAngleStatue;
    public int  VaState;
    public int DistanceLeast    ;
    public int  DistanceUnit    ;
    public float IPpm;
    public int GridSwitch;
    public int  RangEnhance   ;
    public int  SurveyTime   ;
    public int  SurveyMode;
    public int  SurveyBeepSwitch    ;//"1" is open, "0" is close
    public int AngleLeast;
    public int AngleUnit;

    public int TemperatureUnit   ;
    public int AtmosphericUint;
    public int Average ;
    public float FGrid  ;
    public float FScale  ;
    public float ICorrection  ;
    public float ITemp  ;
    public float IPress  ;
    public float IElev  ;
    public float IPsm  ;

    public int BrightnessValue;
    public int CompensateState;

    public int ID_Change;

    public double CorrectIndex;                        //修正指数差
    public double CorrectHorizontalIndex;              //水平补偿角度修改值
    public double CorrectViewIndex;                    //视线误差修改值

    public double PlusConstance   ;
    public double PlusConstanceP   ;
    public double MultipleConstance   ;
    public double MultipleConstanceP     ;
    /**
     * Declared double but holds a 1 or 0 flag.
     */
    public double UseCorrect;                           //是否使用水平，垂直修正，1：使用，0：不使用
    public double HorizontalCompensateCorrect;         //水平补偿预设值
    public double VerticalCompensateCorrect;           //垂直补偿预设值
    public String ID_FILED;


    /**
     * LaserCentering, CrossLight and LaserIndication are the fields resetDevice sets to 0 before
     * writing row 1 back.
     */
    public int LaserCentering;
    public int LaserSetting;

    public int  CrossLight;          //十字花絲照明開關
    public int  LaserDownSetting;
    public int LaserIndication;

    public int  Survey_Stop ;  //laser關閉的假設, 提供給關machine專用
    public int InchUnit;


    public double PlusConstanceN;
    public double MultipleConstanceN;
    public double PlusConstanceR ;
    public double MultipleConstanceR;
}
