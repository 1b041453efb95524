/*
 * Holds app-wide static state and helpers for a survey app that drives a total station. It keeps
 * the shared settings object `p`, which the unit, format and parse helpers read, and four shared
 * point lists that are filled and cleared together. It also wraps command sending to a
 * board-control manager, which only goes ahead after a registration check. Display helpers take
 * degree values, scale them by ConstantManager.lC01 and pass the current unit and precision to
 * BaseCalculateManager. Parsing helpers run the reverse path back to degrees or converted
 * distances. `p` starts as null and must be assigned before any helper that reads it is called.
 */
package com.peldeno.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.contentProvider.ConstantManager;
import com.peldeno.contentProvider.Parmas;
import com.peldeno.custombasicui.R;
import com.peldeno.utils.caculate.BaseCalculateManager;
import com.peldeno.utils.methods.PointManager;
import com.peldeno.utils.methods.SurveyPointInfoManager;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.register.RegisterManage;

import java.util.ArrayList;
import java.util.Locale;

public class ControlGlobalConstant {

    public static String Appname = "surveystar";

    public static  String url_submitdump = "http://203.0.113.10:2011/p4/index.php?s=/home/addons/execute/_addons/AppUpdateControl/_controller/AppUpdateControl/_action/submitDumpInfo";

    public static String path ="/sys/class/misc/mtgpio/pin";

    /**
     * Marker appended after the Stop word by getStakeoutTipsString when the offset is within
     * tolerance.
     */
    public static final String stop =  " \u25A0 ";

    //传递测点信息的key
    public final static String entry_to_map_type = "Current_Operator";

    //蓝牙常量
    public static final int ACTION_ACL_CONNECTED = 2;
    public static final int ACTION_ACL_DISCONNECTED = 3;
    public static final int BOND_BONDED = 4;

    //存放输入点的列表
    public static ArrayList<SurveyData.PointStruct>mInputPointList = new ArrayList<>();
    //存放测量点的链表
    public static ArrayList<SurveyData.RawStruct>mSurveyPointList = new ArrayList<>();

    /**
     * Multi-point lists of SurveyPoint; reClearList empties these together with the two lists
     * above, while setRectList fills only the other two.
     */
    public static ArrayList<SurveyData.SurveyPoint>mMultiInputPointList = new ArrayList<>();
    //存放测量点的链表
    public static ArrayList<SurveyData.SurveyPoint>mMultiSurveyPointList = new ArrayList<>();

    public static String  strN = null;
    public static String  strE = null;
    public static String  strZ = null;

    /**
     * Returned as-is by GetLastPtCode.
     */
    private static String strAutoPtStartCode = "";

    /**
     * Shared settings read by the unit, format and parse helpers below; it starts as null, so
     * calling any of them before it is assigned throws NullPointerException.
     */
    public static Parmas p = null;

    public static double dMin = -9999.999;
    public static double dMax = 9999.999;

    //Main Activity 相关变量
    public static final int DIALOG_ENTRY_TYPE_SETTING_ANGLE = 12;
    public static final int DIALOG_ENTRY_TYPE_SETTING_BACKSIGN = 13;
    public static final int DIALOG_ENTRY_TYPE_SETTING_FACTORY = 14;
    public static final int DIALOG_ENTRY_TYPE_SETTING_STAKEOUT_POINT = 15;
    public static final int DIALOG_ENTRY_TYPE_SETTING_ANGLE_DISTANCE = 16;
    public static final int DIALOG_ENTRY_TYPE_SETTING_ECCENTRICITY = 17;
    public static final int DIALOG_ENTRY_TYPE_INPUT_CODE = 18;
    public static final int DIALOG_ENTRY_TYPE_EQUI_DISTANCE = 19;
    /**
     * Tolerance for the distance-type stakeout tips (types 0 to 2): an absolute offset at or below
     * it gives the Stop tip instead of a direction.
     */
    public static double  mnStakeoutRange = 0.001;
    /**
     * Tolerance for the angle-type tip (type 3); it is compared with the raw value the caller
     * passes, with no scaling applied.
     */
    public static double  mnStakeoutAngleRange = 20;

    /**
     * Plain static flag written and read only through the two accessors below, with no
     * synchronization.
     */
    public static boolean  mbConnectTotalStation = false;
    //服务连接状态
    public static void setConnectTotalStationStatue(boolean buse){
        mbConnectTotalStation = buse;
    }

    public static boolean getConnectTotalStationStatue(  ){
        return mbConnectTotalStation ;
    }

    /**
     * Result codes for Main Activity callbacks; they are distinct from each other and from the
     * dialog type values above.
     */
    public static final int main_activity_point_code_result_call_back = 10001;

    public static final int main_activity_point_save_result_call_back = 10002;

    public static final int main_activity_select_point_stakout_result_call_back = 10003;

    /**
     * Measurement and stakeout mode ids, consecutive from 0 to 11.
     */
    public static final int CURRENT_SELECT_TYPE_NORMAL_MEASURE = 0;
    public static final int CURRENT_SELECT_TYPE_REMOTEHEIGHT_MEASURE = 1;
    public static final int CURRENT_SELECT_TYPE_OPPOSITE_SIDE_MEASURE = 2;
    public static final int CURRENT_SELECT_TYPE_DISTANCE_ECCENTRICITY_MEASURE = 3;
    public static final int CURRENT_SELECT_TYPE_LINE_ECCENTRICITY_MEASURE = 4;
    public static final int CURRENT_SELECT_TYPE_PLANE_ECCENTRICITY_MEASURE = 5;
    public static final int CURRENT_SELECT_TYPE_CYLINDER_ECCENTRICITY_MEASURE = 6;
    public static final int CURRENT_SELECT_TYPE_POINT_STAKEOUT = 7;
    public static final int CURRENT_SELECT_TYPE_LINE_STAKEOUT = 8;
    public static final int CURRENT_SELECT_TYPE_CURVE_STAKEOUT = 9;
    public static final int CURRENT_SELECT_TYPE_ROAD_STAKEOUT = 10;
    public static final int CURRENT_SELECT_TYPE_ANGLE_STAKEOUT = 11;

    /**
     * Maps p.DistanceUnit 0 to 4 to a suffix; 1 and 2, and 3 and 4, differ only in the case of the
     * suffix, and any other value gives an empty string.
     */
    public static String getDistanceUnit()
    {
        String strDistanceUint = "";
        if(ControlGlobalConstant.p.DistanceUnit == 0)
            strDistanceUint = "m";
        else if(ControlGlobalConstant.p.DistanceUnit ==1)
            strDistanceUint = "ft";
        else if(ControlGlobalConstant.p.DistanceUnit ==2)
            strDistanceUint = "Ft";
        else if(ControlGlobalConstant.p.DistanceUnit ==3)
            strDistanceUint="fi";
        else if(ControlGlobalConstant.p.DistanceUnit ==4)
            strDistanceUint="Fi";
        return strDistanceUint;
    }

    /**
     * Keyed on DistanceUnit rather than a separate area setting, so the area suffix follows the
     * length unit: 1 and 2 both give sq.ft, 3 and 4 both give sq.in, and any other value gives an
     * empty string.
     */
    public static String getAreaUnit()
    {
        String strAreaUnit="";
        if(ControlGlobalConstant.p.DistanceUnit ==0)
            strAreaUnit = "㎡";
        else if(ControlGlobalConstant.p.DistanceUnit ==1)
            strAreaUnit = "sq.ft";
        else if(ControlGlobalConstant.p.DistanceUnit ==2)
            strAreaUnit = "sq.ft";
        else if(ControlGlobalConstant.p.DistanceUnit ==3)
            strAreaUnit="sq.in";
        else if(ControlGlobalConstant.p.DistanceUnit ==4)
            strAreaUnit="sq.in";
        return strAreaUnit;
    }
    /**
     * Maps p.AtmosphericUint 0, 1 and 2 to hPa, mmHg and inHg; any other value gives an empty
     * string.
     */
    public static String getPressUnit()
    {
        String strPressUnit="";
        if(ControlGlobalConstant.p.AtmosphericUint ==0)
            strPressUnit = "hPa";
        else if(ControlGlobalConstant.p.AtmosphericUint ==1)
            strPressUnit = "mmHg";
        else if(ControlGlobalConstant.p.AtmosphericUint ==2)
            strPressUnit = "inHg";
        return strPressUnit;
    }
    /**
     * Maps p.TemperatureUnit 0 to Celsius and 1 to Fahrenheit; any other value gives an empty
     * string.
     */
    public static String getTempUnit()
    {
        String strTempUnit="";
        if(ControlGlobalConstant.p.TemperatureUnit ==0)
            strTempUnit = "℃";
        else if(ControlGlobalConstant.p.TemperatureUnit ==1)
            strTempUnit = "℉";
        return strTempUnit;
    }
    /**
     * Only AngleUnit 0, 1 and 2 get a label. AngleUnit 3, which the helpers below treat as
     * degree-minute-second text, returns an empty string, as does any other value.
     */
    public static String getAngleUnit()
    {
        String strAngleUint = "";
        if(ControlGlobalConstant.p.AngleUnit == 1)
        {
            strAngleUint = "Gon";

        }
        else if(ControlGlobalConstant.p.AngleUnit == 2)
        {
            strAngleUint = "Mil";
        }
        else if(ControlGlobalConstant.p.AngleUnit == 0)
        {
            strAngleUint = "Deg";
        }
        return strAngleUint;
    }

    /**
     * VaState 3 is the mode that verticalAngleDisplay prints as a percentage, so no angle label is
     * attached; every other state reuses the horizontal angle label.
     */
    public static String getVerticalAngleUnit()
    {
        if(ControlGlobalConstant.p.VaState == 3) {
            return "";
        }

        return getAngleUnit();
    }

    /**
     * Styles a TextView as a single-line, centred, clickable popup cell; colour, frame drawable,
     * width and height all come from the Context's resources.
     */
    public static void setTextParams(TextView tex, Context context){
        tex.setMaxLines(1);
        tex.setTextSize(20);
        tex.setGravity(Gravity.CENTER);
        tex.setClickable(true);
        tex.setTextColor(context.getResources().getColor(R.color.color_black));
        tex.setBackground(context.getResources().getDrawable(R.drawable.skin_popupwindow_gray_frame));
        tex.setWidth((int) context.getResources().getDimension(R.dimen.drwer_width));
        tex.setHeight((int) context.getResources().getDimension(R.dimen.popupmenu_sigal_contain_high));
    }


    /**
     * Sums the measured height of every adapter row plus one divider between each pair of rows,
     * and writes the total into the ListView's layout params height. Each row is built with a null
     * convertView and measured with zero specs, so it takes its content size. A null list or
     * adapter returns without changes. Example: three rows of 40 px with a 2 px divider give 120 +
     * 2 × 2 = 124.
     */
    public static void ReCalListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        if(listView == null)
            return;
        ListAdapter listAdapter = listView.getAdapter();
        if(listAdapter  == null)
            return;
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
           View listItem = listAdapter.getView(i, null, listView);
           listItem.measure(0, 0);
            // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();
            // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params  = listView.getLayoutParams();
        params.height =  totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        return ;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static String GetLastPtCode(){return  strAutoPtStartCode;}
    /**
     * Delegates to CommonFunction.GetNextName with a step of 1.
     */
    public static String GetNextPtName(String StartPtCode){
        return CommonFunction.GetNextName(StartPtCode, 1);
    }

    /**
     * Sends the survey-start command, with 1 as the first argument, when the registration check
     * allows control. Unlike stopSurveyPoint and changeSetting, it does not test the station
     * connection first. When control is not allowed, it shows the registration timeout string
     * instead. A null manager does nothing in either branch.
     */
    public static void readySurveyPoint(TServiceAIDLBoardControlManager  mTServiceAIDLBoardControlManager){
        if(ControlGlobalConstant.isAllowControlTS()){
            if(mTServiceAIDLBoardControlManager !=null )
                mTServiceAIDLBoardControlManager.setCurrentChange(1,"Survey_Command");
        }else if(mTServiceAIDLBoardControlManager != null){
            Toast.makeText(mTServiceAIDLBoardControlManager.getApplicationContext(), mTServiceAIDLBoardControlManager.getApplicationContext().getResources().getString(R.string.RegisterDialogOverTime), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the stop command only when control is allowed and the manager reports a connection.
     * When there is no connection, a connect prompt is toasted unless demo mode is on or
     * isCloseSoftware is set, so the shutdown paths stay silent.
     */
    public static void stopSurveyPoint(TServiceAIDLBoardControlManager  mTServiceAIDLBoardControlManager){
        if(ControlGlobalConstant.isAllowControlTS()){
            if(mTServiceAIDLBoardControlManager !=null )
                if(mTServiceAIDLBoardControlManager.connectTotalStationStatue()){
                    mTServiceAIDLBoardControlManager.setCurrentChange(1,"Stop_Survey");
                }else{
                    if(!ProgramConfigWrapper.GetInstance(mTServiceAIDLBoardControlManager.getApplicationContext()).isDemoing()){
                        if(!isCloseSoftware){
                            Toast.makeText(mTServiceAIDLBoardControlManager.getApplicationContext() , "请连接服务", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        }else if(mTServiceAIDLBoardControlManager != null){
            // Reached when registration denies control; the toast uses the manager's application
            // context, so it needs no Context of its own.
            Toast.makeText(mTServiceAIDLBoardControlManager.getApplicationContext(), mTServiceAIDLBoardControlManager.getApplicationContext().getResources().getString(R.string.RegisterDialogOverTime), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same gating as stopSurveyPoint, but the caller's string is sent as the command, with 1 as
     * the first argument.
     */
    public static  void changeSetting (TServiceAIDLBoardControlManager  mTServiceAIDLBoardControlManager, String strData){
        if(ControlGlobalConstant.isAllowControlTS()){
            if(mTServiceAIDLBoardControlManager !=null )
                if(mTServiceAIDLBoardControlManager.connectTotalStationStatue()){
                    mTServiceAIDLBoardControlManager.setCurrentChange(1,strData);
                }else{
                    if(!ProgramConfigWrapper.GetInstance(mTServiceAIDLBoardControlManager.getApplicationContext()).isDemoing()){
                        // 关闭程序时不弹出 "请连接服务"
                        if(!isCloseSoftware){
                            Toast.makeText(mTServiceAIDLBoardControlManager.getApplicationContext() , "请连接服务", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        }else if(mTServiceAIDLBoardControlManager != null){
            Toast.makeText(mTServiceAIDLBoardControlManager.getApplicationContext(), mTServiceAIDLBoardControlManager.getApplicationContext().getResources().getString(R.string.RegisterDialogOverTime), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Direction arrows appended to the localized tip words; each tip method picks the arrow per
     * word, for example the left word is paired with the right arrow.
     */
    private static String right =  " → ";
    private static String left =  " ← ";
    private static String front =  " ↙ ";
    private static String back =  " ↗ ";
    private static String fill =  " ↑ ";
    private static String dug =  " ↓ ";
    /**
     * Builds "word arrow : " text for a stakeout offset. Types 0 to 2 compare |fdValue| with
     * mnStakeoutRange, and type 3 compares it with mnStakeoutAngleRange. A value within tolerance
     * gives Stop plus the square marker. A negative value picks the first word of each pair: type
     * 0 left/right, type 1 front/back, type 2 fill/dug, type 3 left/right. Example: type 0 with
     * -0.05 exceeds 0.001, so the result is the left string followed by " → : ". Any other type
     * returns an empty string.
     */
    public static String getStakeoutTipsString(Context context, int nCurrentStakeoutType,double fdValue){
        String strTips = "";
        if(nCurrentStakeoutType == 0){
            if(Math.abs(fdValue)>mnStakeoutRange){
                if(fdValue<0){
                    strTips = context.getResources().getString(R.string.left) + right + " : ";
                }else{
                    strTips = context.getResources().getString(R.string.right) + left + " : ";
                }
            }else{
                strTips = context.getResources().getString(R.string.Stop) + stop + " : ";
            }
        }else if(nCurrentStakeoutType == 1) {
            if(Math.abs(fdValue)>mnStakeoutRange){
                if(fdValue<0){
                    strTips = context.getResources().getString(R.string.front) + dug + " : ";
                }else{
                    strTips = context.getResources().getString(R.string.back) + fill + " : ";
                }
            }else {
                strTips = context.getResources().getString(R.string.Stop) + stop + " : ";
            }
        }else if(nCurrentStakeoutType == 2) {
            if(Math.abs(fdValue)>mnStakeoutRange){
                if(fdValue<0){
                    strTips = context.getResources().getString(R.string.fill) + fill + " : ";
                }else{
                    strTips = context.getResources().getString(R.string.dug) + dug + " : ";
                }
            }else{
                strTips = context.getResources().getString(R.string.Stop) + stop + " : ";
            }
        }else if(nCurrentStakeoutType == 3) {
            // The angle type uses its own tolerance, which defaults to 20 against 0.001 for the
            // distance types.
            if(Math.abs(fdValue)>mnStakeoutAngleRange){
                if(fdValue<0){
                    strTips = context.getResources().getString(R.string.left) + right + " : ";
                }else{
                    strTips = context.getResources().getString(R.string.right) + left + " : ";
                }
            }else {
                strTips = context.getResources().getString(R.string.Stop) + stop + " : ";
            }
        }
        return strTips ;
    }

    /**
     * Makes the same decisions as getStakeoutTipsString but leaves off the trailing " : ", and
     * writes the stop marker literally rather than through the stop field.
     */
    public static String getStakeoutTipsStringSkin(Context context, int nCurrentStakeoutType,double fdValue){
        String strTips = "";
        if(nCurrentStakeoutType == 0){
            if(Math.abs(fdValue)>mnStakeoutRange){
                if(fdValue<0){
                    strTips = context.getResources().getString(R.string.left) + right;
                }else{
                    strTips = context.getResources().getString(R.string.right) + left;
                }
            }else{
                strTips = context.getResources().getString(R.string.Stop) + " ■ ";
            }
        }else if(nCurrentStakeoutType == 1) {
            if(Math.abs(fdValue)>mnStakeoutRange){
                if(fdValue<0){
                    strTips = context.getResources().getString(R.string.front) + dug;
                }else{
                    strTips = context.getResources().getString(R.string.back) + fill;
                }
            }else {
                strTips = context.getResources().getString(R.string.Stop) + " ■ ";
            }
        }else if(nCurrentStakeoutType == 2) {
            if(Math.abs(fdValue)>mnStakeoutRange){
                if(fdValue<0){
                    strTips = context.getResources().getString(R.string.fill) + fill;
                }else{
                    strTips = context.getResources().getString(R.string.dug) + dug;
                }
            }else{
                strTips = context.getResources().getString(R.string.Stop) + " ■ ";
            }
        }else if(nCurrentStakeoutType == 3) {
            if(Math.abs(fdValue)>mnStakeoutAngleRange){
                if(fdValue<0){
                    strTips = context.getResources().getString(R.string.left) + right;
                }else{
                    strTips = context.getResources().getString(R.string.right) + left;
                }
            }else {
                strTips = context.getResources().getString(R.string.Stop) + " ■ ";
            }
        }
        return strTips ;
    }

    /**
     * Gets the azimuth as an int from the survey point's north and east, taken from
     * SurveyPointInfoManager, to the stakeout point's N and E. That azimuth is subtracted from
     * fdAngle after DegreedTosecond scales it. The difference is not wrapped into any range, so it
     * can be negative.
     */
    public static int calculateStakeoutPointDegree(SurveyData.SurveyPoint stakeoutPoint, double fdAngle){
        int nAzimuth = BaseCalculateManager.getInstance().azimuthCalculate(SurveyPointInfoManager.GetInstance(null).getSurveryPtNorth(),
                SurveyPointInfoManager.GetInstance(null).getSurveryPtEast(), stakeoutPoint.N, stakeoutPoint.E);
        return DegreedTosecond(fdAngle) - nAzimuth;
    }

    /**
     * Multiplies by ConstantManager.lC01, and the int cast truncates toward zero, so any fraction
     * left after scaling is dropped, not rounded.
     */
    public static int DegreedTosecond(double dDegreed){
        return (int)(dDegreed*ConstantManager.lC01);
    }

    /**
     * Inverse of DegreedTosecond; it returns a double, so nothing is truncated.
     */
    public static double secondToDegreed(double dSecond){
        return dSecond / ConstantManager.lC01;
    }

    /**
     * Pulls an angle toward 0..360 with a single shift of 360 or 720. Negative: -30 becomes 330;
     * -400 plus 360 is still negative, so 720 is added instead to give 320. Positive: 370 becomes
     * 10; 800 minus 360 is 440, which is above 360, so 720 is subtracted to give 80. An input of
     * exactly 360 is reported as 0.0.
     */
    public static double degree360trans(double fdAngle){
        if(fdAngle < 0){
            double fdTemp = 360 + fdAngle;
            if(fdTemp < 0){
                fdAngle += 720;
            }else{
                fdAngle = fdTemp;
            }
        }else{
            double fdTemp = fdAngle - 360;
            if(fdTemp > 360){
                fdAngle -= 720;
            }else if(fdAngle > 360){
                fdAngle = fdTemp;
            }
        }
        return (int) fdAngle == 360 ? 0.0 : fdAngle;
    }

    /**
     * NaN gives an empty string; other values are formatted with p.DistanceUnit and
     * p.DistanceLeast.
     */
    public static String showDistanceText(double fdValue){
        if(Double.isNaN(fdValue))
            return "";
        return BaseCalculateManager.getInstance().distanceDisplay(fdValue,ControlGlobalConstant.p.DistanceUnit,ControlGlobalConstant.p.DistanceLeast);
    }

    /**
     * Degrees are multiplied by lC01, the factor DegreedTosecond uses, before anglePrintf receives
     * them with p.AngleUnit and p.AngleLeast.
     */
    public static String showAngleText(double fdValue){
        return BaseCalculateManager.getInstance().anglePrintf(fdValue*ConstantManager.lC01,ControlGlobalConstant.p.AngleUnit,ControlGlobalConstant.p.AngleLeast);
    }

    /**
     * Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale: 3.14159
     * gives 3.14.
     */
    public static String formatNum(double fdValue){
        return String.format(Locale.ENGLISH, "%.2f",fdValue);
    }

    /**
     * An empty string gives 0.0. AngleUnit 3 parses degree-minute-second text through
     * CommonFunction. Other units go through Double.valueOf, whose NumberFormatException is not
     * caught here, and null input throws on length().
     */
    public static double transAngle(String strValue){
        if(strValue.length()>0){
            if(ControlGlobalConstant.p.AngleUnit == 3)
                return CommonFunction.getDecimalDegreeFromStrDegree(strValue, 1);
            else
                return Double.valueOf(strValue);
        }
        return 0.0;
    }

    /**
     * AngleUnit 3 formats through getStrDegreeFromDecimalDegree with arguments 1, 10 and true;
     * other units print twelve decimals in the English locale.
     */
    public static String showAngleforDif(double fdValue){
        if(ControlGlobalConstant.p.AngleUnit == 3){
            return CommonFunction.getStrDegreeFromDecimalDegree(fdValue, 1, 10, true);
        }else{
            return String.format(Locale.ENGLISH, "%.12f",fdValue);
        }
    }

    /**
     * AngleUnit 3 uses CommonFunction.degreeShow with arguments 1, 8 and true; other units follow
     * the same scaled anglePrintf path as showAngleText.
     */
    public static String showAngleforRd(double fdValue){
        if(ControlGlobalConstant.p.AngleUnit == 3)
            return CommonFunction.degreeShow(fdValue, 1, 8, true);
        else
            return BaseCalculateManager.getInstance().anglePrintf(fdValue*ConstantManager.lC01,ControlGlobalConstant.p.AngleUnit,ControlGlobalConstant.p.AngleLeast);
    }

    /**
     * Formats a mileage as a prefix plus whole digits grouped in threes and joined by "+". The
     * decimal part is kept only when it is non-zero. Example: prefix "K" with display "12345.600"
     * splits into "12345" and ".600"; five digits give one group "345" and a remainder "12", so
     * the result is "K12+345.600". A display of "1234.000" drops its zero decimals and gives
     * "K1+234".
     */
    public static String reCombineMileageName(String strPrefix, double fdMileage){
        String strInteger = showDistanceText(fdMileage);
        String strDecimal = "";
        try {
            // Used only as a numeric test: a prefix that parses as an integer is replaced with
            // "k", and the parsed value is discarded.
            Integer.valueOf(strPrefix);
            strPrefix = "k";
        } catch (Exception e) {
            // 非数字前缀保持不变
        }
        if(strInteger.contains(".")){
            // A decimal part that is numerically zero, such as "000", is dropped along with the
            // dot.
            if(Double.valueOf(strInteger.substring(strInteger.indexOf(".") + 1, strInteger.length())) == 0.0){
                strInteger = strInteger.substring(0, strInteger.indexOf("."));
            }else{
                String strIntegerPart = strInteger.substring(0, strInteger.indexOf("."));
                strDecimal = strInteger.substring(strInteger.indexOf("."), strInteger.length());
                strInteger = strIntegerPart;
            }
        }
        String strResult;
        if(strInteger.length() > 3 && strInteger.length() != 3){
            int nGroupCount = strInteger.length() / 3;
            int nRest = strInteger.length() % 3;
            String strGroups = "";
            // 每三位一组，用 "+" 连接
            for(int i = 0; i < nGroupCount; i++){
                if(i == 0){
                    // The first pass takes the last three digits, and each later pass prepends the
                    // next three to the left with "+", so the groups stay in reading order.
                    strGroups = strInteger.substring(strInteger.length() - (i + 1) * 3, strInteger.length() - i * 3);
                }else{
                    strGroups = strInteger.substring(strInteger.length() - (i + 1) * 3, strInteger.length() - i * 3) + "+" + strGroups;
                }
            }
            // When the digit count is a multiple of three, nRest is 0 and no leading part is
            // added: "123456" gives the prefix plus "123+456".
            strResult = (nRest > 0 ? strPrefix + strInteger.substring(0, nRest) + "+" : strPrefix) + strGroups + strDecimal;
        }else{
            // Three or fewer whole digits are not split: "250.5" with prefix "K" gives "K250.5".
            strResult = strPrefix + strInteger + strDecimal;
        }
        return strResult;
    }

    /**
     * Placeholder text for angle fields. Only AngleUnit 3 gets a degree-minute-second template,
     * with one decimal on the seconds when AngleLeast is 2; any other combination returns an empty
     * string.
     */
    public static String textDegreeShow(){
        if(ControlGlobalConstant.p.AngleUnit == 3){
            if(ControlGlobalConstant.p.AngleLeast == 1 || ControlGlobalConstant.p.AngleLeast == 0)
                return "000°00′00″";
            else if(ControlGlobalConstant.p.AngleLeast == 2)
                return "000°00′00.0″";
        }
        return "";
    }

    /**
     * Same templates as textDegreeShow, but the fallback, which decimal units also reach, is
     * "0.000".
     */
    public static String textDegreeShow2(){
        if(ControlGlobalConstant.p.AngleUnit == 3){
            if(ControlGlobalConstant.p.AngleLeast == 1 || ControlGlobalConstant.p.AngleLeast == 0)
                return "000°00′00″";
            else if(ControlGlobalConstant.p.AngleLeast == 2)
                return "000°00′00.0″";
        }
        return "0.000";
    }

    /**
     * Signed degree-minute-second template with six decimals on the seconds when AngleUnit is 3;
     * otherwise an empty string.
     */
    public static String textDegreeShowDiff(){
        if(ControlGlobalConstant.p.AngleUnit == 3){
            return  "+000°00′00.000000″";
        }
        return "";
    }

    /**
     * Signed degree-minute-second template with four decimals on the seconds when AngleUnit is 3;
     * otherwise an empty string.
     */
    public static String textDegreeShowRd(){
        if(ControlGlobalConstant.p.AngleUnit == 3){
            return  "+000°00′00.0000″";
        }
        return "";
    }

    /**
     * Calls the CommonFunction from the gnss devicepar package, not the imported basiccommon one,
     * with arguments 1 and 10, and does not read p.
     */
    public static String showAngle2(double fdValue){
        return com.garnovex.gnss.devicepar.CommonFunction.getStrDegreeFromDecimalDegree(fdValue, 1, 10);
    }

    /**
     * Any parse failure, null input included, gives 0.0 instead of an exception.
     */
    public static double StringToDouble(String strValue){
        Double fdMeasuredate = 0.0;
        try {
            fdMeasuredate = Double.valueOf(strValue);
        } catch (Exception e) {
            fdMeasuredate = 0.0;
        }
        return fdMeasuredate;
    }

    /**
     * Unlike transAngle, non-DMS input is taken as being in the current angle unit: otherToDegree
     * converts it, and its result is divided by lC01 to give degrees. An empty string gives 0.0.
     */
    public static  double stringToTransAngle(String strValue){
        if(strValue.length()>0){
            if(ControlGlobalConstant.p.AngleUnit == 3)
                return CommonFunction.getDecimalDegreeFromStrDegree(strValue, 1);
            else
                return ControlGlobalConstant.secondToDegreed(BaseCalculateManager.getInstance().otherToDegree(Double.valueOf(strValue),ControlGlobalConstant.p.AngleUnit));
        }
        return 0.0;
    }

    /**
     * Null or empty input falls back to parsing strHint, and that parse is not inside the try, so
     * an unparsable hint throws. A non-empty value that fails to parse gives 0.0.
     */
    public static double StringToDoubleWithHint(String strValue,String strHint){
        Double fdMeasuredate = 0.0;
        if(strValue == null){
            fdMeasuredate = Double.valueOf(strHint);
        }else if(strValue.isEmpty()){
            fdMeasuredate = Double.valueOf(strHint);
        }else{
            try {
                fdMeasuredate = Double.valueOf(strValue);
            } catch (Exception e) {
                fdMeasuredate = 0.0;
            }
        }
        return fdMeasuredate;
    }

    /**
     * Reads the EditText with id nViewId inside view. Empty text falls back to the hint. Units 3
     * and 4 are parsed by lenghtStringToDouble and other units by Double.valueOf. The value is
     * then passed through otherToMeter with p.DistanceUnit. A missing field returns 0, and any
     * exception, such as bad text or a null hint, gives 0.0.
     */
    public static double StringToDouble(View view,int nViewId){
        Double fdMeasuredate = 0.0;
        try {
            EditText etRemoveHeight = (EditText) view.findViewById(nViewId);
            if (etRemoveHeight == null)
                return 0;
            if (etRemoveHeight.getText().toString().isEmpty()) {
                if (ControlGlobalConstant.p.DistanceUnit == 3 || ControlGlobalConstant.p.DistanceUnit ==4){
                    fdMeasuredate = BaseCalculateManager.getInstance().lenghtStringToDouble(etRemoveHeight.getHint().toString());
                }else{
                    if(etRemoveHeight.getHint().toString() == null && etRemoveHeight.getHint().toString().isEmpty())
                        etRemoveHeight.setHint("0");
                    fdMeasuredate = Double.valueOf(etRemoveHeight.getHint().toString());

                }
            } else {
                if (ControlGlobalConstant.p.DistanceUnit == 3 || ControlGlobalConstant.p.DistanceUnit == 4){
                    fdMeasuredate = BaseCalculateManager.getInstance().lenghtStringToDouble(etRemoveHeight.getText().toString());
                }else{
                    fdMeasuredate = Double.valueOf(etRemoveHeight.getText().toString());
                }
            }
            // The conversion applies whether the value came from the typed text or from the hint.
            fdMeasuredate = BaseCalculateManager.getInstance().otherToMeter(fdMeasuredate, ControlGlobalConstant.p.DistanceUnit);
        }catch (Exception e){
            fdMeasuredate = 0.0;
            e.toString();
        }
        return fdMeasuredate ;
    }

    /**
     * String version of the reader above, with no hint fallback. An empty string returns 0.0. When
     * parsing fails, the exception skips the assignment, so the initial 0.0 is returned. Null
     * input throws on length() inside the try and also gives 0.0.
     */
    public static double StringToDouble1(String strValue){
        Double fdMeasuredate = 0.0;
        try{
            if(strValue.length() > 0&&!strValue.isEmpty()){
                if (ControlGlobalConstant.p.DistanceUnit == 3 || ControlGlobalConstant.p.DistanceUnit ==4){
                    fdMeasuredate = BaseCalculateManager.getInstance().lenghtStringToDouble(strValue);
                }else{
                    fdMeasuredate = Double.valueOf(strValue);
                }
                fdMeasuredate = BaseCalculateManager.getInstance().otherToMeter(fdMeasuredate, ControlGlobalConstant.p.DistanceUnit);
            }
            else
                return 0.0 ;
        }catch (Exception e){
            e.toString();
        }
        return fdMeasuredate ;
    }

    /**
     * Compares fdRange with the field's converted value from StringToDouble(view, id), not with
     * the typed text. When the magnitude is larger, it toasts the invalid distance message and
     * resets the text to the hint, or to "0" when the hint is null.
     */
    public static void showRangeOver(View view, Context context, EditText editText, double fdRange){
        if(Math.abs(StringToDouble(view, editText.getId())) > fdRange){
            Toast.makeText(context, context.getResources().getString(R.string.DistanceInputInvalit), Toast.LENGTH_SHORT).show();
            try {
                editText.setText(editText.getHint().toString());
            } catch (NullPointerException e) {
                editText.setText("0");
                e.printStackTrace();
            }
        }
    }

    /**
     * Appends copies, not the caller's objects, to both lists in the same call, so index i in
     * mSurveyPointList and mInputPointList comes from one pairing.
     */
    public static void setRectList(SurveyData.RawStruct rectPoint,SurveyData.PointStruct pointStruct){
        mSurveyPointList.add(copyFromSurveyPoint(rectPoint)) ;
        mInputPointList.add(copyFromInputPoint(pointStruct)) ;
    }

    /**
     * Empties all four shared lists, including the two multi-point lists that setRectList never
     * fills.
     */
    public static void reClearList(){
        mSurveyPointList.clear();
        mInputPointList.clear();
        mMultiInputPointList.clear();
        mMultiSurveyPointList.clear();
    }
    /**
     * Copies the six listed fields into a new PointStruct; object fields share references with the
     * source, and any other fields keep their constructor defaults.
     */
    public static  SurveyData.PointStruct copyFromInputPoint(SurveyData.PointStruct pointS){
        SurveyData.PointStruct newPoint = new SurveyData.PointStruct();
        newPoint.Pt = pointS.Pt;
        newPoint.Cd = pointS.Cd;
        newPoint.iResID =  pointS.iResID;
        newPoint.N = pointS.N;
        newPoint.E = pointS.E;
        newPoint.Z = pointS.Z;
        return newPoint;
    }

    /**
     * Copies the eight listed fields into a new RawStruct; object fields share references with the
     * source, and any other fields keep their constructor defaults.
     */
    public static SurveyData.RawStruct copyFromSurveyPoint(SurveyData.RawStruct rectPoint){
        SurveyData.RawStruct newRect = new SurveyData.RawStruct();
        newRect.bFlag = rectPoint.bFlag;
        newRect.sd = rectPoint.sd;
        newRect.cI = rectPoint.cI;
        newRect.Prism = rectPoint.Prism;
        newRect.iResID =  rectPoint.iResID;
        newRect.id =  rectPoint.id;
        newRect.ha =  rectPoint.ha;
        newRect.va =  rectPoint.va;
        return newRect;
    }

    /**
     * HorizontalAngleStatue 0 keeps the angle; any other value mirrors it to 360 minus the angle,
     * so 30 becomes 330 and 0 becomes 360.
     */
    public  static  double transAngleLeft(double fdBeforAngle){
        if(p.HorizontalAngleStatue == 0){
            return fdBeforAngle;
        }else
            return 360 - fdBeforAngle;
    }

    /**
     * The label is HR for status 0 and HL otherwise, matching the mirroring in transAngleLeft; the
     * mirrored angle is formatted by showAngleText and joined with the unit label by
     * GetValueString.
     */
    public static String horizontalAngleDisplay(double tValue){
        String sd_State = "HR : ";
        if(p.HorizontalAngleStatue == 0){
            sd_State = "HR : ";
        }else {
            sd_State = "HL : ";
        }
        return CommonFunction.GetValueString(sd_State,ControlGlobalConstant.showAngleText(transAngleLeft(tValue)),getAngleUnit());
    }

    /**
     * Scales by lC01, lets verticalAngleTransform remap the value for p.VaState, then scales back
     * to degrees. For VaState 3, the text is replaced by the transformed value times lC01 with two
     * decimals and a percent sign. That String.format call uses the default locale, unlike
     * formatNum.
     */
    public static String verticalAngleDisplay(double fdVerticalAngle){
        fdVerticalAngle = BaseCalculateManager.getInstance().verticalAngleTransform(fdVerticalAngle*ConstantManager.lC01, ControlGlobalConstant.p.VaState)/ConstantManager.lC01;
        String strReturn =  CommonFunction.GetValueString("VA : ",ControlGlobalConstant.showAngleText(fdVerticalAngle),ControlGlobalConstant.getAngleUnit());
        if(ControlGlobalConstant.p.VaState == 3){
            strReturn =  CommonFunction.GetValueString("VA : ",String.format("%.2f%s",fdVerticalAngle*ConstantManager.lC01,"%"));
        }
        return strReturn;
    }

    /**
     * Same path as verticalAngleDisplay, without the "VA : " label or unit.
     */
    public static String SkinVerticalAngleDisplay(double fdVerticalAngle){
        fdVerticalAngle = BaseCalculateManager.getInstance().verticalAngleTransform(fdVerticalAngle*ConstantManager.lC01, ControlGlobalConstant.p.VaState)/ConstantManager.lC01;
        String strReturn =  ControlGlobalConstant.showAngleText(fdVerticalAngle);
        if(ControlGlobalConstant.p.VaState == 3){
            strReturn =  String.format("%.2f%s",fdVerticalAngle*ConstantManager.lC01,"%");
        }
        return strReturn;
    }

    /**
     * Overload that takes the vertical-angle state from the caller instead of p.VaState;
     * showAngleText still reads p for the unit and precision.
     */
    public static String SkinVerticalAngleDisplay(double fdVerticalAngle,int valueState){
        fdVerticalAngle = BaseCalculateManager.getInstance().verticalAngleTransform(fdVerticalAngle*ConstantManager.lC01,valueState)/ConstantManager.lC01;
        String strReturn =  ControlGlobalConstant.showAngleText(fdVerticalAngle);
        if(valueState == 3){
            strReturn =  String.format("%.2f%s",fdVerticalAngle*ConstantManager.lC01,"%");
        }
        return strReturn;
    }

    /**
     * Writes a point to both tables through PointManager. A NaN slope distance marks an angle-only
     * observation: coordinates and distances are stored as NaN, while Ha and Va are still saved
     * after division by lC01. The two conditions are complementary, so exactly one branch runs per
     * call.
     */
    public static void saveData(SurveyData.SurveyPoint pt, int pointStatus){
        if(Double.isNaN(pt.Sd)){
            PointManager.getInstance(null).savePointInfoToSurveyTable(pt.pointName,
                    pt.pointCode,pt.pointCode,pointStatus,Double.NaN,Double.NaN,Double.NaN);
            PointManager.getInstance(null).savePointInfoToTSurveyTable(secondToDegreed(pt.Ha),secondToDegreed(pt.Va),Double.NaN,Double.NaN,Double.NaN);
        }
        if(!Double.isNaN(pt.Sd)){
            PointManager.getInstance(null).savePointInfoToSurveyTable(pt.pointName,
                    pt.pointCode,pt.pointCode,pointStatus,pt.N,pt.E,pt.Z);
            PointManager.getInstance(null).savePointInfoToTSurveyTable(secondToDegreed(pt.Ha),secondToDegreed(pt.Va),
                    pt.Hd,pt.Vd,pt.Sd);
        }
    }

    /**
     * Returns eight values in a fixed order, Ha, Hd, Vd, Sd, Va, N, E, Z, with both angles divided
     * by ConstantManager.d001; a null point gives an empty list.
     */
    public static  ArrayList combineData(SurveyData.SurveyPoint surveyPoint){
        ArrayList<Double> dataList = new ArrayList<Double>();
        if(surveyPoint != null){
            dataList.add(surveyPoint.Ha / ConstantManager.d001);
            dataList.add(surveyPoint.Hd);
            dataList.add(surveyPoint.Vd);
            dataList.add(surveyPoint.Sd);
            dataList.add(surveyPoint.Va / ConstantManager.d001);
            dataList.add(surveyPoint.N);
            dataList.add(surveyPoint.E);
            dataList.add(surveyPoint.Z);
        }
        return dataList;
    }

    /**
     * Shows the demo toast when demo mode is on and returns that same flag, so a caller can use it
     * both to warn and to stop.
     */
    public static boolean  demoTips(Context context){
        if (ProgramConfigWrapper.GetInstance(context).isDemoing()) {
            Toast.makeText(context, context.getResources().getString(R.string.demo_tips), Toast.LENGTH_SHORT).show();
        }
        return ProgramConfigWrapper.GetInstance(context).isDemoing();
    }


    /**
     * Builds a "K" station name from the formatted distance. Unit 1 adds a leading "+", and a
     * negative value moves its "-" into the prefix. The whole-number part is split into kilometres
     * and a three-digit metre part padded with zeros. Example: "12345.678" gives "K12+345.678",
     * and "5.250" gives "K0+005.250". The display must contain a dot followed by at least three
     * characters, or substring throws.
     */
    public static String getPointNameByMileageUnit(int nUnit,double dbDarkLen){
        String  strFirstName = "";
        if(nUnit == 1)
            strFirstName = "+";
        String strDistanceDisplay = ControlGlobalConstant.showDistanceText(dbDarkLen);
        // A NaN distance formats as an empty string, and that is returned here as the name.
        if(strDistanceDisplay.equals("")){
            return "";
        }
        if(strDistanceDisplay.substring(0,1).equals("-")){
            strDistanceDisplay = strDistanceDisplay.substring(1);
            strFirstName = strFirstName + "-";
        }
        String strPointMeasureCode = "";
        int dot = strDistanceDisplay.indexOf(".");
        // stringLen counts the whole-number digits; one, two or three digits are zero-padded to
        // three after "K0+", and four or more split off the last three.
        int stringLen = strDistanceDisplay.substring(0,dot).length();
        if(stringLen >= 4){
            strPointMeasureCode = String.format("%s%s%s%s%s",strFirstName,"K",strDistanceDisplay.substring(0,dot-3),"+",strDistanceDisplay.substring(dot-3,dot+4));
        }else if(stringLen == 1){
            strPointMeasureCode = String.format("%s%s%s",strFirstName,"K0+00",strDistanceDisplay.substring(0,dot+4));
        }else if(stringLen == 2){
            strPointMeasureCode = String.format("%s%s%s",strFirstName,"K0+0",strDistanceDisplay.substring(0,dot+4));
        }else{
            strPointMeasureCode = String.format("%s%s%s",strFirstName,"K0+",strDistanceDisplay.substring(0,dot+4));
        }
        return strPointMeasureCode;
    }
    // 关闭程序时置为 true，不再弹出 "请连接服务"
    public static  boolean isCloseSoftware = false;

    /**
     * Decides by app_identifier whether commands may reach the instrument. Identifier 50 always
     * allows. Identifier 51 allows when the two characters at indexes 2 and 3 of the machine ID
     * start with "72", or when registration has not expired. Identifier 52 also allows a
     * road-custom configuration and tests "62" instead. Any other identifier denies. The machine
     * ID must have at least four characters, or substring throws.
     */
    public static boolean isAllowControlTS(){
        RegisterManage.GetInstance(null).IsOverRegisterDate();
        String machineID = RegisterManage.GetInstance(null).getMachineID();
        machineID = machineID.substring(2, 4);
        switch(ControlDataSourceGlobalUtil.app_identifier) {
            case 52:
                if(ProgramConfigWrapper.GetInstance(null).isRoadCustom()){
                    return true;
                }
                if(machineID.startsWith("62"))
                    return true;
                if(!RegisterManage.GetInstance(null).IsOverRegisterDate()) {
                    return true;
                }
                break;
            case 51:
                if(machineID.startsWith("72"))
                    return true;
                if(!RegisterManage.GetInstance(null).IsOverRegisterDate()) {
                    return true;
                }
                break;
            case 50:{
                return true;
            }
        }
        return false;
    }
    
    /**
     * Applies the same identifier and machine-ID rules as isAllowControlTS but without the
     * registration date test. It returns false where those rules allow control outright, and true
     * otherwise, unknown identifiers included.
     */
    public static  boolean isNeedRegister(){
        RegisterManage.GetInstance(null).IsOverRegisterDate();
        String machineID = RegisterManage.GetInstance(null).getMachineID();
        machineID = machineID.substring(2, 4);
        switch(ControlDataSourceGlobalUtil.app_identifier) {
            case 52:
                if(ProgramConfigWrapper.GetInstance(null).isRoadCustom()){
                    return false;
                }
                if(machineID.startsWith("62"))
                    return false;
                break;
            case 51:
                if(machineID.startsWith("72"))
                    return false;
                break;
            case 50:
                return false;
        }
        return true;
    }

    /**
     * Only text made of digits, a dot and digits is trimmed; anything else, such as a sign or an
     * exponent, comes back unchanged. Trailing zeros are removed by scanning back from the end to
     * the last non-zero character: "12.500" gives "12.5".
     */
    public static  String removLastZero(String strNumber){
        if(!strNumber.matches("\\d+\\.\\d+$"))
            return strNumber;
        int nLen = strNumber.length();
        if(nLen>=2){
            for(int i = nLen;i>=0;i--){
                String strSubLast = strNumber.substring(i-1,i);
                System.out.println();
                if(!strSubLast.equals("0")){
                    strNumber = strNumber.substring(0,i);
                    break;
                }
            }
        }
        return strNumber;
    }

}
