/*
 * Shared integer codes, unit factors and angle constants for survey settings. Most int groups are
 * indexes stored in the Parmas fields and provider columns, so a stored value is only meaningful
 * against its matching group. Angles are held as integer counts of 0.1 arc-second, with 36000
 * counts per degree. Unit strings give display labels for the same units.
 */
package com.peldeno.contentProvider;

public class ConstantManager {
    public static final double dPI = 3.14159265358979;
    /**
     * 0.0 / 0.0 yields NaN, and NaN == NaN is false, so test with Double.isNaN rather than
     * comparing to this field.
     */
    public static final double dNan = 0.0 / 0.0;

    //测距影响标准的常量（单位：米）
    public static final double dMinDist = 0.05;     //测距最小距离
    /**
     * Range limits in metres, checked as min 0.05 m and max 9000 m.
     */
    public static final double dMaxDist = 9000; //测距最大距离

    public static final int dAbsDistance = 100000000;
    public static final int dAbsTargetHigh = 10000;

    public static final double dRadius = 6372000.0;//地球半径


    /**
     * Multiply metres by this to get US survey feet: 1000 m gives 3280.833 ft, versus 3280.840 ft
     * with the international factor below.
     */
    public static final double dUsFt = 3.2808333333333;//,美国英尺与米转换系数

    //Distance constant
    public static final double dIntFt = 3.2808398950131;         //国际英尺与米转换系数

    //坐标顺序
    public static final int NEZ = 0;
    /**
     * Same values as COORDINATE_ORDER_NEZ and COORDINATE_ORDER_ENZ further down.
     */
    public static final int ENZ = 1;


    //距离单位相关的常量
    public static final int DIST_METER = 0;   //公制米
    public static final int DIST_FEET = 1;        //英尺
    public static final int DIST_INCH = 2;        //英寸, 分数制1/16

    //气压单位相关的常量
    public static final int PRESS_HPA = 0;
    public static final int PRESS_MMHG = 1;
    public static final int PRESS_INHG = 2;

    /**
     * Multiply hPa by these: 1013.25 hPa gives 29.92 inHg and 760.0 mmHg.
     */
    public static final double dKinHg = 0.02953;    //hPa与inHg转换系数
    public static final double dKmmHg = 0.750062;   //hPa与mmHg转换系数

    //温度单位相关的常量
    public static final int TEMP_C = 0;          //摄氏度
    public static final int TEMP_F = 1;       //华氏度

    //窗口对竖盘刻度的影响相关的常量
    public static final int LEFT_ANGLE = 1;
    /**
     * Face codes here run 1 for left and 0 for right, the reverse of SIDE_HL=0 and SIDE_HR=1, so
     * the two groups must not be mixed.
     */
    public static final int RIGHT_ANGLE = 0;

    //竖盘置零
    public static final int ZENITH_ZERO = 0;   //天顶为零
    public static final int LEVEL_ZERO = 1;    //水平为零

    //Menu related variable
    public static final int MODE_ANGLE = 0;   //角度测量
    public static final int MODE_DIST = 1;        //距离测量
    public static final int MODE_COORD = 2;   //坐标插值


    //上下盘
    public static final int SIDE_HL = 0;    //上下盘（上盘/左盘）
    public static final int SIDE_HR = 1;    //下盘(右盘)

    //模式（0）斜距（1）平距（2）高差
    public static final int MODE_SD = 0;    //斜距
    public static final int MODE_HD = 1;    //平距
    public static final int MODE_VD = 2;    //高差

    //目标属性（精度和测量效率）(0) 无合作目标(1) 有合作目标（2）跟踪
    public static final int AIM_NON_P = 0;          //无棱镜
    public static final int AIM_SHEET = 1;            //反射片
    public static final int AIM_PRISM = 2;            //使用棱镜
    /**
     * Target codes skip 3 and 4; tracking is 5.
     */
    public static final int TRACK = 5;                //跟踪

    /**
     * These codes do not follow the number in their names, so map a stored value by constant name,
     * never by numeric order.
     */
    public static final int LMINANGLE01 = 2;
    public static final int MINANGLE5 = 0;
    public static final int MINANGLE1 = 1;
    public static final int MINANGLE10 = 3;

    public static final int MINDIST1 = 1;
    public static final int MINDIST01 = 2;

    //一个360度对应lc的数值
    public static final int lC360 = 1296000 * 10;
    public static final int lC270 = lC360 * 3 / 4;
    public static final int lC180 = lC360 / 2;
    public static final int lC150 = 360 * 15 * 1000;
    public static final int lC090 = lC270 - lC180;  // 90
    public static final int lC085 = 3060000;    //85
    public static final int lC045 = lC360 / 8;
    public static final int lC450 = lC360 * 5 / 4;
    /**
     * 36000 counts is one degree and 600 counts is one arc-minute.
     */
    public static final int lC01 = 360 * 100;
    public static final int lC001 = 600;

    /**
     * One count past a full circle, so no normalized angle can equal this marker.
     */
    public static final int lNan = lC360 + 1;


    public static final String mstrPressUnit_hPa = "hPa";
    public static final String  mstrPressUnit_mbar = "mbar";
    public static final String mstrPressUnit_mmHg = "mmHg";
    public static final String mstrPressUnit_inHg = "inHg";

    public static final String mstrTempUnit_C = "℃";
    public static final String mstrTempUnit_F = "℉";

    public static final String mstrDistance_Meter = "m";
    public static final String mstrDistance_Amer_Feet = "ft";
    public static final String mstrDistance_Amer_Inch = "fi";
    public static final String mstrDistance_Internet_Feet = "Ft";
    public static final String mstrDistance_Internet_Inch = "Fi";

    public static final String mstrAngle_Degree = "°";
    public static final String mstrAngle_Miniue = "′";
    public static final String mstrAngle_Second = "″";

    /**
     * Double copies of lC180 (6,480,000) and lC01 (36000).
     */
    public static final double d180 = 3600 * 1800;
    public static final double d001 = 360.0 * 100.0;

    /**
     * Equal to 400/360 and 6400/360, the ratios of gon and of mils (6400 per circle) to degrees.
     */
    public static final double dGen = 1.11111111111111;
    public static final double dMil = 17.7777777777777;

    /**
     * Indexes 0 to 7 in rising baud order, not the rates themselves.
     */
    public final static int BOUT_1200 = 0;
    public final static int BOUT_2400 = 1;
    public final static int BOUT_4800 = 2;
    public final static int BOUT_9600 = 3;
    public final static int BOUT_19200 = 4;
    public final static int BOUT_38400 = 5;
    public final static int BOUT_57600 = 6;
    public final static int BOUT_115200 = 7;

    public final static int PARITY_NONE = 0;
    public final static int PARITY_ODD = 1;
    public final static int PARITY_EVEN = 2;

    public final static int DATA_BIT_8 = 0;
    public final static int DATA_BIT_7 = 1;

    public final static int STOP_BIT_1 = 0;
    public final static int STOP_BIT_2 = 1;

    public static final int S_AXIS=1;
    public static final int D_AXIS=2;
    public static final int CMPS=2;

    public static final int GRADIENT=3;
    public static final int COORDINATE_ORDER_NEZ=0;
    public static final int COORDINATE_ORDER_ENZ=1;

    public static final int ANGLE_DEG=0;
    /**
     * Degree code 3 is appended after the gon and mil codes rather than kept next to ANGLE_DEG.
     */
    public static final int ANGLE_DEG_2=3;
    public static final int ANGLE_GON=1;
    public static final int ANGLE_MIL=2;

    public static final int FEET_INTER=0;//国际英尺
    public static final int FEET_USA=1;//美制英尺

    public static final int ON = 1;
    public static final int OFF = 0;

    /**
     * Codes 0 to 2 and 3 to 5 repeat the same three modes, so each COARSE code equals its FINE
     * counterpart plus 3.
     */
    public final static int FINES = 0;        //精测
    public final static int FINEN = 1;        //快测
    public final static int FINER = 2;        //跟踪
    public final static int COARSES = 3;        //精测
    public final static int COARSEN = 4;        //快测
    public final static int COARSER = 5;        //跟踪

    public static final int LASER_30S = 0;
    public static final int LASER_1MIN = 1;

    public static final int LASER_5MIN = 2;
    public static final int LASER_ALWAYS = 3;
    /**
     * The "0" setting is the last code, 4, rather than the first.
     */
    public static final int LASER_0 = 4;

    /**
     * 测量返回结果
     */
    public static final int SURVEY_RETRUEN_SUCCESS = 1; //成功
    public static final int SURVEY_RETRUEN_FAILE = 0;

    /**
     * 提示音
     */
    public static final int SURVEY_BEEP_ON = 1; //打开提示
    public static final int SURVEY_BEEP_OFF = 0;


    /**
     * Codes 0 to 3 are brightness levels and 4 turns it off.
     */
    public static final int BRIGHTNESSVALUE_1 = 0;
    public static final int BRIGHTNESSVALUE_2 = 1;
    public static final int BRIGHTNESSVALUE_3 = 2;
    public static final int BRIGHTNESSVALUE_4 = 3;
    public static final int BRIGHTNESSVALUE_CLOSE = 4;

    //自动补偿关
    public static final int TILT_OFF = 0;
    //四补单开
    public static final int QUADRANT_ON = 1;
    //四补单关
    public static final int QUADRANT_OFF = 0;

    //点号自动累加关
    public static final int ID_CHANGE_OFF = 0;
    //点号自动累加开
    public static final int ID_CHANGE_ON = 1;
}
