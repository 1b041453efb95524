package com.peldeno.contentProvider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Column names for the settings provider. They must match the provider's table exactly, and some
 * differ from the Parmas field names (Quadrant vs QuadrantSwitch, SurveyBeep vs SurveyBeepSwitch).
 */
public class Provider {
    public static final String AUTHORITY = "com.garnovex.totalStationServer";

    /**
     * Parmas table
     */
    public static final class ParmasColumns implements BaseColumns {

        /**
         * The table name offered by this provider
         */
        public static final String TABLE_NAME = "Parmas";

        /**
         * The content:// style URL for this table
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
                + TABLE_NAME);

        /**
         * 軸向
         * <P>
         * Type: INTEGER
         * </P>
         */
        public static final String COORDINATE_ORDER = "Coordinate_Order";

        /**
         * 激光測距或反射測距
         * <p/>
         * <P>
         * Type: INTEGER
         * </P>
         */
        public static final String EDM = "EDM";

        /**
         * 四補單
         * <P>
         * Type: INTEGER
         * </P>
         */
        public static final String QUADRANT = "Quadrant";

        /**
         * 水平角狀態
         * <P>
         * Type: INTEGER
         * </P>
         */
        public static final String HORIZONTAL_ANGLE_STATUE = "Horizontal_Angle_Statue";

           /**
         * <P>
         * Type: INTEGER
         * </P>
         */
        public static final String Va_STATE = "VaState";

        /**
         * 改正中的最小讀數單位
         * <P>
         * Type: INTEGER
         * </P>
         */
        public static final String DIST_LEAST = "DistanceLeast";

        /**
         * 改正中的距離單位 DIST_METER 0   //公制米 DIST_FEET 1        //英尺
         * <P>
         * Type: INTEGER
         * </P>
         */
        public static final String DIST_UNIT = "DistanceUnit";

        /**
         * 當前選擇的氣壓單位 PRESS_HPA 0 PRESS_MMHG 1 PRESS_INHG 2
         * <P>
         * Type: INTEGER
         * </P>
         */
        public static final String ATMOSPHERIC_UNIT = "AtmosphericUint";

        /**
         * 用於程式內部 IPresNow = 1013.2 + ICorrection; 是否有氣壓校正， 1：有， 0；沒有
         * <P>
         * Type: FLOAT
         * </P>
         */
        public static final String ICORRECTION = "ICorrection";

        /**
         * 當前選擇的溫度單位 TEMP_C 0--------攝氏度 TEMP_F 1--------華氏度
         * <P>
         * Type: INTEGER
         * </P>
         */
        public static final String TEMP_UNIT = "TemperatureUnit";

        /**
         * 氣壓
         * <P>
         * Type: FLOAT
         * </P>
         */
        public static final String IPRESS = "IPress";

        /**
         * 棱鏡常數
         * <P>
         * Type: FLOAT
         * </P>
         */
        public static final String IPSM = "IPsm";

        /**
         * 測量次數
         * <P>
         * Type: INTEGER
         * </P>
         */
        public static final String AVERAGE = "Average";

        /**
         * 角度最小讀數
         * <P>
         * Type: INTEGER
         * </P>
         */
        public static final String ANGLE_LEAST = "AngleLeast";

        /**
         * 角度單位 ANGLE_DEG 0--------角度 ANGLE_GON 1--------百分度
         * <P>
         * Type: INTEGER
         * </P>
         */
        public static final String ANGLE_UNIT = "AngleUnit";

        /**
         * 溫度
         * <P>
         * Type: FLOAT
         * </P>
         */
        public static final String ITEMP = "ITemp";

        /**
         * 大地參數 m_PlusConstant
         * <P>
         * Type: DOUBLE
         * </P>
         */
        public static final String PLUS_WITH_PRIMES = "Plus_with_prime";

        /**
         * 大地參數 m_MultipleConstant
         * <P>
         * Type: DOUBLE
         * </P>
         */
        public static final String MULTI_WITH_PRIMES = "Multi_with_prime";

        /**
         * 大地參數 m_PlusConstant
         * <P>
         * Type: DOUBLE
         * </P>
         */
        public static final String PLUS_WITH_NO_PRIMES = "Plus_with_no_prime";

        /**
         * 大地參數 m_MultipleConstant
         * <P>
         * Type: DOUBLE
         * </P>
         */
        public static final String MULTI_WITH_NO_PRIMES = "Multi_with_no_prime";

        /**
         * 大地參數 m_PlusConstant
         * <P>
         * Type: DOUBLE
         * </P>
         */
        public static final String PLUS_WITH_REFLECT = "Plus_with_reflect";

        /**
         * 大地參數 m_MultipleConstant
         * <P>
         * Type: DOUBLE
         * </P>
         */
        public static final String MULTI_WITH_REFLECT = "Multi_with_reflect";

        /**
         * 高程
         * <P>
         * Type: FLOAT
         * </P>
         */
        public static final String ELEVATION = "Elevation";

        /**
         * 海拔數字轉換
         * <p/>
         * <P>
         * Type: FLOAT
         * </P>
         */
        public static final String FSCALE = "fScale";


        /**
         * Lowercase "f", unlike the other column names.
         */
        public static final String FGRID = "fGrid";

        /**
         * 改正指數
         * <p/>
         * <P>
         * Type: DOUBLE
         * </P>
         */
        public static final String CORRECT_INDEX = "Correct_Index";

        /**
         * PPM
         * <p/>
         * <P>
         * Type: FLOAT
         * </P>
         */
        public static final String IPPM = "IPpm";

        /**
         * 距離增強
         * <P>
         * Type: INTEGER
         * </P>
         */
        public static final String RANGENHANCE = "RangEnhance";

        /**
         * 觀測時間 指近、精測
         * <P>
         * Type: INTEGER
         * </P>
         */
        public static final String SURVEY_TIME = "SurveyTime";

        /**
         * 測量類別 stake/disthegt/coordinate
         * <P>
         * Type: INTEGER
         * </P>
         */
        public static final String SURVEY_MODE = "SurveyMode";

        public static final String SURVEY_ANGLE = "Survey_Angle";

        /**
         * 測量提示音 1為開
         * <P>
         * Type: INTEGER
         * </P>
         */
        public static final String SURVEY_BEEP = "SurveyBeep";

        /**
         * 測量前的準備 圖片顯示及參數設置（1為完成）
         * <P>
         * Type: INTEGER
         * </P>
         */
        public static final String SURVEY_COMMAND = "Survey_Command";

        /**
         * Matches the Parmas field Survey_Stop. It is a separate column from STOP_SURVEY
         * ("Stop_Survey").
         */
        public static final String SURVEY_STOP = "Survey_Stop";


        /**
         * 對於設置的修正 是否有水平修正及垂直修正
         * <P>
         * Type: INTEGER
         * </P>
         */
        public static final String USE_CORRECT = "Use_Correct";


        /**
         * The triple "t" is part of the stored column name, so it must stay as written.
         */
        public static final String RESECTION_SETTING_LAST_ANGLE = "Resection_settting_last_Angle";


        /**
         * "View" is spelled "Viev" in the column name itself.
         */
        public static final String CORRECT_VIEV_INDEX = "Correct_View_index";
        public static final String CORRECT_HORIZONTAL_INDEX = "Correct_Horizontal_Index";


        /**
         * 對於設置的修正、PPM、大氣壓、是否固定用戶數據  0: 使用實測值 1: 使用實際值   2: 使用手動設置 默認
         * <P>
         * Type: INTEGER
         * </P>
         */
        public static final String COMPENSATE_STATE = "CompensateState";

        public static final String BRIGHTNESSVALUE = "BrightnessValue";

        public static final String GRIDSWITCH = "GridSwitch";
        /**
         * 點號自動累加開關
         * <P>
         * Type: INTEGER
         * </P>
         */
        public static final String ID_CHANGE = "ID_Change";
        /**
         * 在 show_screen中顯示，和影視中初始化,在保存提示中被修改
         * <P>
         * Type: String
         * </P>
         */
        public static final String ID_FILED = "ID_Filed";

        /**
         * 測量結束後，是否運行路塩關機
         * <P>
         * Type: INTEGER
         * </P>
         */
        public static final String STOP_SURVEY = "Stop_Survey";

        /**
         * 後補光
         * <P>
         * Type: INTEGER
         * </P>
         */
        public static final String LASERCENTERIN = "LaserCentering";

        /**
         * 後補光
         * <P>
         * Type: INTEGER
         * </P>
         */
        public static final String LASERSETTING = "LaserSetting";

        /**
         * 十字花絲照明
         * <P>
         * Type: INTEGER
         * </P>
         */
        public static final String CROSSLIGHT = "CrossLight";

        /**
         * laser
         * <P>
         * Type: INTEGER
         * </P>
         */
        public static final String LASERDOWNSETTING = "LaserDownSetting";

        /**
         * Same name as the Parmas field that resetDevice clears.
         */
        public static final String LASERINDICATION = "LaserIndication";

        /**
         * 方位
         * <P>
         * Type: INTEGER
         * </P>
         */
        public static final String SETTING_AZIMUTH = "Setting_Azimuth";

        /**
         * 底片距離單位
         * <P>
         * Type: INTEGER
         * </P>
         */
        public static final String INCH_UNIT = "InchUnit";

        /**
         * The triple "t" and "Azimute" are part of the stored column name.
         */
        public static final String RESECTION_SETTING_AZIMUTE = "Resection_settting_Azimute";

        /**
         * 用於設置時，水平角和垂直角修正更改使用
         */

        public static final String HORIZONTAL_COMPENSATE_CORRECT = "Horizontal_Compensate_Correct";
        /**
         * Has no Type note. Its companion column is HORIZONTAL_COMPENSATE_CORRECT above.
         */
        public static final String VERTICAL_COMPENSATE_CORRECT = "Vertical_Compensate_Correct";       //垂直補償預設值
        /**
         * The default sort order for this table
         */
        public static final String DEFAULT_SORT_ORDER = "_id desc";
    }
}
