/*
 * Holds the latest GNSS position and its quality data in one process-wide instance that other code
 * fills through setters and reads through getters. setLocation is the hub: it lowers the received
 * position by the antenna height, optionally corrects it for pole tilt, turns it into plane
 * north/east/height, stamps the time, marks the fix valid and then calls every registered
 * listener. setLocation reads the RTCM state (setRtcmReturn, setRtcmHaveProj, setRtcmResult), so
 * those must be set before it runs. isVaild lets a fix expire, JudgeRecordCondition checks it
 * against the configured limits, and the string lookups turn status and error codes into text from
 * arrays supplied by the caller. The scratch arrays dtemN/dtemE/dtemH are shared by setLocation,
 * the tilt correction and the getObj* getters.
 */
package com.garnovex.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.SystemClock;

import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.coordtransform.CCoordTransform;
import com.garnovex.project.ProjectManage;
import com.garnovex.util.SoundManager;

import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

public class SouthLocation {

    /**
     * dHL1 and dSetHigt are both added to the entered antenna height in getAntennaHigh.
     */
    public static final double dHL1 = 0.035292;  //矩形的两个长度和高度
	public static final double dHL2 = 0.03516;
	public static final double dSetHigt = 0.104;
    /**
     * Volatile so that the double-checked locking in GetInstance never hands another thread a
     * partly built instance.
     */
    private static volatile SouthLocation mCurLocation;

    /**
     * Creates the instance lazily; the second null check inside the lock stops two threads that
     * both saw null from creating two instances.
     */
    public static SouthLocation GetInstance(){
        if(mCurLocation == null)
        {
            synchronized(SouthLocation.class)
            {
                if(mCurLocation == null)
                {
                    mCurLocation = new SouthLocation();
                }
            }
        }
        return mCurLocation;
    }

    /**
     * Listeners are called in the order they were added, at the end of each setLocation; adding
     * the same listener twice makes it fire twice, and remove drops only one entry.
     */
    ArrayList<LocationListener> locationListeners = new ArrayList<>();

    public void addLocationListener (LocationListener mLocationListener)
    {
        locationListeners.add (mLocationListener);
    }

    public void removeLocationListener (LocationListener mLocationListener)
    {
        locationListeners.remove (mLocationListener);
    }

    /**
     * A limit of -1 turns the HRMS and VRMS checks off; mLimitState values 0 to 3 set the lowest
     * status allowed, and any other value skips the status check.
     */
    private int mLimitState = -1;
    private float mLimitHRMS = -1;
    private float mLimitVRMS = -1;
	public float mLimitPDOP = -1;
	
	public int mLimitDiffAge = -1;
	
	/**
	 * Scratch string rebuilt on every getLockGnssString call.
	 */
	String strTem = "";
	
	private String[] mStatusErrorArray = null;

    private String[] mStatusArray = null;

    /**
     * When true, setLocation applies the tilt correction using the heading, pitch and roll angles
     * below, which are taken in degrees.
     */
    public boolean mbUseEqualize = false;
    public double mdHeadingAngle = 0.0;  //航向角
    public double mdPitchAngle = 0.0;    //俯仰角
    public double mdRollAngle = 0.0;     //横滚角
    public double mdAxis = 0.0;
    public double mdeBubbleX = 0.0;
    public double mdeBubbleY = 0.0;
    public double mdYawRate = 0.0;	//摆扫角速度
    /**
     * Set through setMdAntennaH and passed to getAntennaHigh on every setLocation.
     */
    private double mdAntennaH = 0.0;

    //显示正确位置北点
    private double dLatitude = 0.0;
    private double dLongitude = 0.0;
    private double dAltitude = 0.0;
    private double dOriginalAltitude = 0.0;
    /**
     * Plane coordinates; they keep their previous values whenever setLocation cannot produce new
     * ones.
     */
    private double dNorth = 0.0;
    private double dEast = 0.0;
    private double dHight = 0.0;

    //系统时间
    private long lLocalTime = 0;
    private long lUtcTime = 0;
    private float fSpeed = 0.0f;
    private float fBearing = 0.0f;

    /**
     * fHrms comes from Location.getAccuracy; fVrms and the DOP values only come from setOtherInfo.
     */
    private float fHrms = 0.0f;
    private float fVrms = 0.0f;
    private float fPdop = 0.0f;
    private float fHdop = 0.0f;
    private float fVdop = 0.0f;

    //卫星
    private int visibleGnss = 0;
    private int lockGnss = 0;
    private int lockGps = 0;
    private int lockGlonass = 0;
    private int lockBd = 0;
    private int lockGaileo = 0;
	private int	ageOfDiff = 0;

    private String strAntennaInfo = "";

    /**
     * Starts at 2, so until setRtcmReturn(0) is called the RTCM path in setLocation leaves the
     * plane coordinates unchanged.
     */
    private int nRtcmReturn = 2;
    private boolean bRtcmHaveProj = false;
    /**
     * Filled by setRtcmResult in x, y, z order.
     */
    private double[] dRTCMXYZ = new double[3];

    private int nStatus = 0;

    /**
     * Cleared lazily by isVaild rather than by a timer.
     */
    private boolean bVaild = false;
    private long lSetLocationSysTime = SystemClock.elapsedRealtime();

    /**
     * Swaps in a new instance and carries over only the two status text arrays; listeners, limits
     * and position data are lost. GetInstance must have run first, because this reads the fields
     * of the current instance. References taken earlier still point to the old object.
     */
    public static void reSetLocaltion(){
        String[] StatusErrorArray = mCurLocation.mStatusErrorArray;
        String[] StatusArray = mCurLocation.mStatusArray;
        mCurLocation = new SouthLocation();
        mCurLocation.SetStatusArray(StatusArray);
        mCurLocation.SetStatusErrorArray(StatusErrorArray);
    }

    public void setLocation(Location location){
        if(location == null)
            return;

        // Keeps the altitude before the antenna height is taken off, for getOriginalAltitude.
        dOriginalAltitude = location.getAltitude();

        // Must run before the plane conversion below, because that conversion reads the
        // dLatitude/dLongitude/dAltitude values this call writes.
        CalculateEqualizeCorrection(location.getLatitude(),location.getLongitude(),location.getAltitude());

        lSetLocationSysTime = SystemClock.elapsedRealtime();

        ProgramConfigWrapper mProgramConfigWrapper = ProgramConfigWrapper.GetInstance(null);

        if(mProgramConfigWrapper.getIsUseRTCM1021_1027())
        {
            // A nonzero RTCM result zeroes only the scratch arrays, so dNorth, dEast and dHight
            // keep their last values.
            if(nRtcmReturn != 0)
            {
                dtemN[0] = 0;
                dtemE[0] = 0;
                dtemH[0] = 0;
            }
            else
            {
                // With a projection already applied the result is taken as north, east and
                // height directly.
                if (bRtcmHaveProj)
                {
                    // Element 0 of the RTCM result is used as east and element 1 as north.
                    dtemE[0] = dRTCMXYZ[0];
                    dtemN[0] = dRTCMXYZ[1];
                    dtemH[0] = dRTCMXYZ[2];

                    dNorth = dtemN[0];
                    dEast = dtemE[0];
                    dHight = dtemH[0];
                }
                else
                {
                    // The RTCM triple goes through the project transform's XYZtoxyh, which writes
                    // the scratch arrays.
                    ProjectManage.GetInstance().getCoordTransform().XYZtoxyh(dRTCMXYZ[0],
                            dRTCMXYZ[1], dRTCMXYZ[2], dtemN, dtemE, dtemH);

                    dNorth = dtemN[0];
                    dEast = dtemE[0];
                    dHight = dtemH[0];
                }
            }
        }
        else{
            // Without a coordinate transform the plane coordinates stay as they were; the RTCM
            // branch above does not make this check.
            if(ProjectManage.GetInstance().getCoordTransform() != null){
                ProjectManage.GetInstance().getCoordTransform().BLHtoxyh(dLatitude, dLongitude, dAltitude, dtemN, dtemE, dtemH);

                dNorth = dtemN[0];
                dEast = dtemE[0];
                dHight = dtemH[0];
            }
        }



        fBearing = location.getBearing();
        fSpeed = location.getSpeed();
        fHrms = location.getAccuracy();

        lUtcTime = location.getTime();
        // getRawOffset leaves out daylight saving, so local time is UTC plus the zone's standard
        // offset only.
        lLocalTime = lUtcTime + TimeZone.getDefault().getRawOffset();  //本地时间

        // Marked valid before listeners run, so a listener calling isVaild sees true unless status
        // is 0.
        bVaild = true;

        // Listeners receive the raw Android Location, but this instance's getters already return
        // the corrected values during the callback.
        for(LocationListener listener : locationListeners){
            listener.onLocationChanged(location);
        }
    }

    /**
     * The sound plays only when the code changes, so repeated calls with the same status are
     * silent.
     */
    public void setStatus(int status){
        if(nStatus != status)
            SoundManager.getInstance().playGpsStateSound(status);

        nStatus = status;
    }

    /**
     * Expects "vrms|pdop|hdop|vdop", e.g. "0.02|1.5|0.8|1.2". A bad or missing part stops parsing
     * there and keeps the fields already set. A null string throws, because split runs outside the
     * try.
     */
    public void setOtherInfo(String strTem){
        String[] rt = strTem.split("\\|");
        try{
            fVrms = Float.valueOf(rt[0]);
            fPdop = Float.valueOf(rt[1]);
            fHdop = Float.valueOf(rt[2]);
            fVdop = Float.valueOf(rt[3]);
        }
        catch (Exception e){

        }
    }

    public void setAntennaInfo(String strTem){
        strAntennaInfo = strTem;
    }

    public void setGnssCount(int visibleCount,int lockCount){
        this.visibleGnss = visibleCount;
        this.lockGnss = lockCount;
    }

    public void setLockGnssCount(int gpsCount,int glonassCount,int bdCount, int galileoCount){
        this.lockGps = gpsCount;
        this.lockGlonass = glonassCount;
        this.lockBd = bdCount;
        this.lockGaileo = galileoCount;
    }

    public void setAgeOfDiff(int age)
    {
    	ageOfDiff = age;
    }

    public void setRtcmReturn(int nReturn){
        nRtcmReturn = nReturn;
    }

    public void setRtcmHaveProj(Boolean bHaveProj){
        bRtcmHaveProj = bHaveProj;
    }

    public void setRtcmResult(double x,double y,double z){
        dRTCMXYZ[0] = x;
        dRTCMXYZ[1] = y;
        dRTCMXYZ[2] = z;
    }

    /**
     * Only status 4 counts as fixed here; JudgeRecordCondition also accepts 5 at the lower levels.
     */
    public boolean isGnssStateFix(){
        if(nStatus == 4)
            return true;
        else
            return false;
    }

    /**
     * Returns 0 when recording is allowed, otherwise a code: 6 no valid fix, 1 to 4 status below
     * the mLimitState level, 5 HRMS, 7 VRMS, 8 PDOP, 9 differential age. Negative HRMS and VRMS
     * limits are not checked. The PDOP and age limits default to -1, so unless they are set any
     * positive PDOP or nonnegative age fails the check.
     */
    public int JudgeRecordCondition(){
        if(!isVaild())
            return 6;
        // Checks stop at the first failure. Example: with mLimitState 2, status 4 or 5 passes and
        // status 3 returns 3.
        if(mLimitState == 0){
            if(nStatus != 1 && nStatus != 2 && nStatus != 3 && nStatus != 4 && nStatus != 5){
                return 1;
            }
        }
        else if(mLimitState == 1){
            if(nStatus != 2 && nStatus != 3 && nStatus != 4 && nStatus != 5){
                return 2;
            }
        }
        else if(mLimitState == 2){
            if( nStatus != 4 && nStatus != 5){
                return 3;
            }
        }
        else if(mLimitState == 3){
            if(nStatus != 4){
                return 4;
            }
        }

        // The 0.0001 tolerance lets values that differ only slightly pass: with a limit of 0.05,
        // an HRMS of 0.05005 passes and 0.0502 returns 5.
        if(mLimitHRMS >= 0 && (fHrms - mLimitHRMS) > 0.0001){
            return 5;
        }

        if(mLimitVRMS >= 0 && (fVrms - mLimitVRMS) > 0.0001){
            return 7;
        }

        if((fPdop - mLimitPDOP) > 0.0001){
            return 8;
        }
		
        // The comparison is strict, so an age equal to the limit passes.
        if(ageOfDiff > mLimitDiffAge){
            return 9;
        }
		
        return 0;
    }

    public void setNorth(double north){
        this.dNorth = north;
    }

    public void setEast(double east){
        this.dEast = east;
    }

    public void setHight(double hight){
        this.dHight = hight;
    }

    public double getLatitude(){
        return this.dLatitude;
    }

    public double getLongitude(){
        return  this.dLongitude;
    }

    public double getAltitude(){
        return this.dAltitude;
    }
    public double getOriginalAltitude(){
        return this.dOriginalAltitude;
    }

    public double getNorth(){
        return this.dNorth;
    }

    public double getEast(){
        return this.dEast;
    }

    public double getHight(){
        return this.dHight;
    }

    /**
     * The fallback is the plain epoch time, not shifted by the zone offset as a stored value would
     * be.
     */
    public long getLocalTime(){
        if(this.lLocalTime == 0)
            return System.currentTimeMillis();
        return this.lLocalTime;
    }

    public  long getUtcTime(){
        // Calls isVaild, which may clear bVaild, so a stale fix makes this return the system
        // clock.
        if(isVaild() && this.lUtcTime != 0)
            return this.lUtcTime;
        return  System.currentTimeMillis();
    }

    public float getSpeed(){
        return this.fSpeed;
    }

    public float getBearing(){
        return this.fBearing;
    }

    public int getVisibleGnssCount(){
        return this.visibleGnss;
    }
    public int getLockGnssCount(){
        return this.lockGnss;
    }

    public int getLockGpsCount(){
        return lockGps;
    }

    public int getLockGlonassCount(){
        return  lockGlonass;
    }

    public int getLockBdCount(){
        return  lockBd;
    }

    public int getGaileoGnssCount()
    {
    	return lockGaileo;
    }

    /**
     * GPS is always shown, even at 0; the other systems appear only when their count is positive.
     * Example: 8 GPS, 0 GLONASS, 10 BDS, 3 in lockGaileo gives "G8+C10+J3".
     */
    public String getLockGnssString(){
        strTem = String.valueOf(lockGnss);

        strTem = String.format(Locale.ENGLISH, "G%d", lockGps);
        if(lockGlonass > 0)
            strTem = String.format(Locale.ENGLISH, "%s+R%d", strTem, lockGlonass);
        if(lockBd > 0)
            strTem = String.format(Locale.ENGLISH, "%s+C%d", strTem, lockBd);
        if(lockGaileo > 0)
            strTem = String.format(Locale.ENGLISH, "%s+J%d", strTem, lockGaileo);

        return strTem;
    }

    public int getAgeOfDiff(){
        return ageOfDiff;
    }
	
	
	public void SetStatusErrorArray(String[] strErrorArray){
	    mStatusErrorArray = strErrorArray;
    }

    /**
     * Maps JudgeRecordCondition codes to text at index code-1 and needs at least 8 entries. Codes
     * 5, 7, 8 and 0 give "". Code 9 adds the age limit after the ninth entry, or returns only the
     * number when the array has exactly 8 entries, e.g. "5".
     */
    public String getStatusErrorString(int errorState){
	    String strTemp = "";
        if(mStatusErrorArray == null || mStatusErrorArray.length < 8)
            return "";
        switch (errorState){
            case 1:
                strTemp = mStatusErrorArray[errorState - 1];
                break;
            case 2:
                strTemp = mStatusErrorArray[errorState - 1];
                break;
            case 3:
                strTemp = mStatusErrorArray[errorState - 1];
                break;
            case 4:
                strTemp = mStatusErrorArray[errorState - 1];
                break;
            case 6:
                strTemp = mStatusErrorArray[errorState - 1];
                break;
            case 9:
                if(mStatusErrorArray.length > 8)
                    strTemp = mStatusErrorArray[errorState - 1];
                strTemp += String.format(Locale.ENGLISH, "%d", mLimitDiffAge);
                break;
            default:
                break;
        }
        return strTemp;
    }

    /**
     * Single-element out-parameters for the transform calls; every user overwrites them, so
     * callers must read them right after the call.
     */
    private double[] dtemN = new double[1];
    private double[] dtemE = new double[1];
    private double[] dtemH = new double[1];


    /**
     * Each getObj* call runs the full BLHtoBLH transform, so reading latitude, longitude and
     * altitude costs three transforms.
     */
    public  double getObjLatitude(){
        ProjectManage.GetInstance().getCoordTransform().BLHtoBLH(dLatitude, dLongitude, dAltitude, dtemN, dtemE, dtemH);
        return dtemN[0];
    }

    public  double getObjLongitude(){
        ProjectManage.GetInstance().getCoordTransform().BLHtoBLH(dLatitude, dLongitude, dAltitude, dtemN, dtemE, dtemH);
        return dtemE[0];
    }

    public double getObjAltitude(){
        ProjectManage.GetInstance().getCoordTransform().BLHtoBLH(dLatitude, dLongitude, dAltitude, dtemN, dtemE, dtemH);
        return dtemH[0];
    }

    public void SetStatusArray(String[] strStatusArray){
        mStatusArray = strStatusArray;
    }

    public int getStatusType(){
        return this.nStatus;
    }

    /**
     * Codes 2 and 3 share the same text. Any code not listed, such as 6, returns the current
     * nStatus as digits rather than the argument.
     */
    public String getStatus(int errorState){
        String strTemp = "";
        if(mStatusArray == null || mStatusArray.length < 6)
            return "";
        switch (errorState){
            case 0:
                strTemp = "NONE";
                break;
            case 1:
                strTemp = mStatusArray[0];
                break;
            case 2:
                strTemp = mStatusArray[1];
                break;
            case 3:
                strTemp = mStatusArray[1];
                break;
            case 4:
                strTemp = mStatusArray[2];
                break;
            case 5:
                strTemp = mStatusArray[3];
                break;
            case 7:
                strTemp = mStatusArray[4];
                break;
            case 8:
                strTemp = mStatusArray[5];
                break;
            default:
                strTemp = "" + nStatus;
                break;
        }
        return strTemp;
    }

    public String getStatus(){
        return getStatus(nStatus);
    }

    public float getHrms(){
        return this.fHrms;
    }

    public float getVrms(){
        return this.fVrms;
    }

    public float getPdop(){
        return this.fPdop;
    }

    public float getHdop(){
        return this.fHdop;
    }

    public float getVdop(){
        return this.fVdop;
    }

    /**
     * The fix expires 2000 ms after the last setLocation, measured with elapsedRealtime so
     * wall-clock changes do not affect it, or at once when status is 0. Once cleared it stays
     * false until setLocation runs again.
     */
    public boolean isVaild(){
        if(bVaild){
            if(SystemClock.elapsedRealtime() - lSetLocationSysTime > 2000){
                bVaild = false;
            }
            if(nStatus == 0)
                bVaild = false;
        }
        return bVaild;
    }

    //倾斜补偿
    private boolean CalculateEqualizeCorrection(double lat, double log, double h)
    {
        double  Lat_All,Lng_All,H_All;
        // The antenna height plus the fixed offsets; see getAntennaHigh for a worked value.
        double  h2 = getAntennaHigh(-1,mdAntennaH);
        if (mbUseEqualize)
        {
            // When Correction returns false it has already written the uncorrected values, and the
            // else branch writes the same result again.
            if(Correction(lat, log, h, mdHeadingAngle, mdPitchAngle, mdRollAngle, h2, dtemN, dtemE, dtemH))
            {
                Lat_All = dtemN[0];
                Lng_All = dtemE[0];
                H_All = dtemH[0];

                dLatitude = Lat_All;
                dLongitude = Lng_All;
                dAltitude = H_All;
            }
            else
            {//计算倾斜改正失败，置为基准站差分结果
                dLatitude = lat;
                dLongitude = log;
                dAltitude = h - h2;
            }
        }
        else
        {//不使用倾斜改正，置为基准站差分结果
            dLatitude = lat;
            dLongitude = log;
            dAltitude = h - h2;
        }

        return true;
    }

    //加上倾斜角的修正算法
    private boolean Correction(double lat, double log, double a, double headingangle,double pitchangle, double rollangle, double h, double[] rtLatitude, double[] rtLongitude, double[] rtHigh)
    {
        // The angles are compared with their signs, so a negative angle also counts as below 0.01.
        if (rollangle < 0.01 && pitchangle < 0.01 && headingangle < 0.01)
        {
            rtLatitude[0] = lat;
            rtLongitude[0] = log;
            rtHigh[0] = a - h;
            return false;
        }

        double Phi = headingangle * (Math.PI / 180); //方位角
        double Cita = pitchangle * (Math.PI / 180); //俯仰角
        double Pus = rollangle * (Math.PI / 180); //横滚角

        double cosP = Math.cos(Phi);
        double sinP = Math.sin(Phi);
        double cosC = Math.cos(Cita);
        double sinC = Math.sin(Cita);
        double cosU = Math.cos(Pus);
        double sinU = Math.sin(Pus);


        // 定义一个柱体矢量
        double px = -cosP * sinU + sinP * sinC * cosU;
        double py = sinP * sinU + cosP * sinC * cosU;
        double pz = cosC * cosU;
        double mngl, mngh;
        // mngl is the horizontal direction of the pole vector and mngh is its angle above the
        // horizontal; the 1e-15 guards set PI/2 when a term is close to zero, whatever the sign of
        // px.
        if (Math.abs(py) > 1e-15) {
            mngl = Math.atan2(px, py);
        } else {
            mngl = Math.PI / 2;
        }
        double tmpmagh = px * px + py * py;
        if (Math.abs(tmpmagh) > 1e-15) {
            mngh = Math.atan(pz / Math.sqrt(tmpmagh));
        } else {
            mngh = Math.PI / 2;
        }
        //天绳矢量的地心坐标系表达
        double dx = Math.cos(mngh) * h * Math.cos(mngl);
        // The offset has length h, so the tilt vector also carries the height reduction instead of
        // a plain subtraction.
        double dy = Math.cos(mngh) * h * Math.sin(mngl);
        double dz = -h * Math.sin(mngh);
        double ma = Math.sqrt(dx * dx + dy * dy + dz * dz);

        CCoordTransform coortemp = ProjectManage.GetInstance().getCoordTransform();

        double[] tx = new double[1];
        double[] ty = new double[1];
        double[] tz = new double[1];
        //进行地心坐标系转换
        coortemp.BLHtoXYZ(lat, log, a, tx, ty, tz); //得到地心坐标值

        //天绳气象元素（站心坐标系)转换为地心坐标系矩阵参数
        double  dlat = (Math.PI / 180) * lat;
        double  dlon = (Math.PI / 180) * log;

        // Rotates the local offset into earth-centred axes, using the antenna's latitude and
        // longitude converted to radians.
        double dx2 = -Math.sin(dlat) * Math.cos(dlon) * dx - Math.sin(dlon) * dy + Math.cos(dlat) * Math.cos(dlon) * dz;
        double dy2 = -Math.sin(dlat) * Math.sin(dlon) * dx + Math.cos(dlon) * dy + Math.cos(dlat) * Math.sin(dlon) * dz;
        double dz2 = Math.cos(dlat) * dx + Math.sin(dlat) * dz;

        // The offset is added to the antenna's earth-centred position and the sum is converted
        // back to latitude, longitude and height in the caller's arrays.
        tx[0] = tx[0] + dx2;
        ty[0] = ty[0] + dy2;
        tz[0] = tz[0] + dz2;
        coortemp.XYZtoBLH_2(tx[0], ty[0], tz[0], rtLatitude, rtLongitude, rtHigh); //得到经纬度高程


        return true;
    }

    //////////////////////////////////////////////////////////

    ////基准站的经度纬度高程
    private double dBaseLatitude = 0.0;
    private double dBaseLongitude = 0.0;
    private double dBaseAltitude = 0.0;

    public double getBaseLatitude(){
        return this.dBaseLatitude;
    }

    public  double getBaseLongitude(){
        return  this.dBaseLongitude;
    }

    public double getBaseAltitude(){
        return this.dBaseAltitude;
    }

    public void setBaseLatitude(double baseLatitude){
        this.dBaseLatitude = baseLatitude;
    }

    public void setBaseLongitude(double baseLongitude){
        this.dBaseLongitude = baseLongitude;
    }

    public void setBaseAltitudep(double baseAltitude){
        this.dBaseAltitude = baseAltitude;
    }

    public void setMdAntennaH(double dAntennaH)
    {
        mdAntennaH = dAntennaH;
    }

    /**
     * nIndex is ignored. Example: dHigh 1.8 gives 1.8 + 0.035292 + 0.104 = 1.939292, so a received
     * altitude of 50 becomes 48.060708 when no tilt correction applies.
     */
    public double getAntennaHigh(int nIndex,double dHigh)
    {
        double dHight = 0.0;

        dHight = dHigh + dHL1 + dSetHigt;
        return dHight;

    }
}
