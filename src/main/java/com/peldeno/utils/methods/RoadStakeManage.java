/*
 * Singleton that wraps a native road stakeout library. StakeRoadFile opens a road file through
 * RoadDesignManage and keeps its road and setting-out handles, along with the road's start and end
 * mileage. SetStake picks a target on the setting-out handle: either the whole road or one listed
 * stake. StakeoutCalculate and StakeoutCalculate2 then pass a measured north, east and height to
 * the library, which fills the one shared SettingOutResult that the getters and
 * isOverRoadStakeMessage read. Stake list queries, additions and deletions use the same handle and
 * persist through save().
 */
package com.peldeno.utils.methods;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.text.TextUtils;

import com.peldeno.utils.SurveyMath;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.curvelib.VectorNodeNE;
import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.curvelib.tagNodeNE;
import com.garnovex.curvelib.tagStakeResult;
import com.garnovex.road.DrawingPoint;
import com.garnovex.road.MileageLimit;
import com.garnovex.road.RoadError;
import com.garnovex.road.RoadHandle;
import com.garnovex.road.SettingOutHandle;
import com.garnovex.road.SettingOutMode;
import com.garnovex.road.SettingOutResult;
import com.garnovex.road.StakeCoordinate;
import com.garnovex.road.VectorDrawingPoint;
import com.garnovex.road.southRoadLib;
import com.vividsolutions.jts.geom.Coordinate;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.views.MapView;

public class RoadStakeManage {

    /**
     * Output buffer reused by every RoadSettingOut call. It is replaced with a fresh instance when
     * a road loads, so values from the previous road do not carry over.
     */
    private SettingOutResult mStakeResult = null;
    /**
     * Last position passed to StakeoutCalculate2, stored even when no road is loaded.
     */
    private double mdCurCoorN = 0, mdCurCoorE = 0;
    private MapView mapView = null;
    /**
     * Created under the class lock in GetInstance.
     */
    private volatile static RoadStakeManage mRoadStakeManage;
    private Paint mtemPaint = new Paint();
    private Bitmap mTargetBitmap = null;
    private double mdTransectMileage = 0.0; ///< 横断模式桩的里程

    /**
     * Cursor used by StakeNextMessage and StakePreMessage; SetStake copies curIndex into it when
     * targeting a stake.
     */
    private int mnStakePointIndex = 0;
    private double mdVerticalLineLength = 50.0;		///< 垂线长度
    private boolean mbDisplayRoad = true;			///< 显示道路中线
    private boolean mbDisplayIndentify = true;		///< 显示道路识别线
    private boolean mbDisplayCalculate = false;	///< 显示计算边线
    private boolean mbDisplayPluspeg = true;		///< 整桩
    private boolean mbDisplayAssistRoad = false;	///< 显示辅助道路
    private double mdAssistRoadOffset = 10.0;		///< 辅助道路偏距
    private boolean enable;
    private String mstrTarget = "";		        ///< 目标桩
    private int mnSkewBridgeId = -1;			///< 斜交桥的ID号
    private String mstrFileName = "";		///< 放样道路的本地文件名

    private double startMileage = 0.0;                 //起始里程
    private double endMileage = 0.0;                 //终点里程
    /**
     * Current target. SetStake builds it either from the stake list or from the centerline at the
     * last result's mileage.
     */
    private StakeCoordinate stakeCoordinate = null;
    private SettingOutMode currentStakeMode = SettingOutMode.SETTING_OUT_MODE_ROAD;         //当前放样模式
    private RoadHandle roadHandle = null;
    private SettingOutHandle settingOutHandle = null;
    private double offsetAngle = 0.0;
    /**
     * Passed as the last argument of SetTarget. SetStake sets it to 1 only when the chosen stake's
     * name is longer than one character and starts with '+', otherwise to 0.
     */
    int index1 = 0;
    /**
     * -1 means the target comes from the last stakeout result rather than from the stake list; it
     * is reset to -1 on load and on clear.
     */
    private int index = -1;   //选择的点的index
    public int getIndex() {
        return index;
    }
    private double surveyLength = 1;   //扩展图案尺寸
    boolean isOverMessage = false;

    /**
     * Lazily creates the single instance with an empty result. Every call takes the class lock, so
     * the instance is created once even with concurrent callers.
     */
    public static RoadStakeManage GetInstance()
    {
        synchronized(RoadStakeManage.class) {
            if (mRoadStakeManage == null) {
                mRoadStakeManage = new RoadStakeManage();
                mRoadStakeManage.mStakeResult = new SettingOutResult();
            }
        }
        return mRoadStakeManage;
    }
    public boolean IsValid()
    {
        // True only when the setting-out handle reports two or more stakes.
        return southRoadLib.GetStakeCount(settingOutHandle) > 1;
    }

    /**
     * 加载道路
     * @param strFileName 道路文件路径
     * @return 是否加载成功
     */
    public boolean StakeRoadFile(String strFileName)
    {
        // A null or empty path fails without touching the currently loaded road.
        if(null == strFileName || strFileName.isEmpty())
            return false;
        RoadError nRoadError = RoadDesignManage.GetInstance().openRoadFile(strFileName,true);
        // Accepts either full success or a road lacking a vertical curve; any other error,
        // including I/O failure, counts as a failed load.
        if( RoadError.ERROR_IO_FAILED != nRoadError
                && ((RoadError.ROAD_DESIGN_SUCCEED == nRoadError) || ( RoadError.ERROR_LACK_VERTICAL_CURVE == nRoadError))) {
            roadHandle = RoadDesignManage.GetInstance().getRoadHandle();
            settingOutHandle = RoadDesignManage.GetInstance().getSettingOutHandle();
            mstrFileName = strFileName;
            double[] startMileageResult = new double[1];
            // GetRoadMileage returns the end mileage and writes the start mileage into the
            // one-element array.
            endMileage = southRoadLib.GetRoadMileage(roadHandle, startMileageResult);
            startMileage = startMileageResult[0];
            mStakeResult = new SettingOutResult();
            // Drops any previous target selection, since stake indices belong to the old road.
            index = -1;
        } else {
            // On failure, reopens the previously loaded road so the manager keeps a usable road.
            // The recursion cannot loop: inside the recursive call the stored name equals the
            // argument, so a second failure simply returns false. The requested file still reports
            // false.
            if(!mstrFileName.isEmpty() && !mstrFileName.equals(strFileName)){
                StakeRoadFile(mstrFileName);//设置回原来的放样道路
            }
            return false;
        }
        return true;
    }

    public String getStakeRoadFile() {
        return mstrFileName;
    }

    public void   	clear()
    {
        index = -1;
        // Native road and setting-out data are released only when a file is loaded and its handle
        // exists; RoadDesignManage is cleared in every case.
        if(!mstrFileName.isEmpty()){
            if(settingOutHandle != null){
                southRoadLib.ClearSettingOut(settingOutHandle);
                southRoadLib.ClearRoad(roadHandle);
                mstrFileName = "";
                roadHandle = null;
                settingOutHandle = null;
            }
        }
        RoadDesignManage.GetInstance().clear();

    }
    public void LoadTargetBitmap(Resources resources, int resId)
    {
        // Decodes and configures only once; later calls keep the first bitmap even if given a
        // different resId.
        if(mTargetBitmap == null)
        {
            mTargetBitmap = BitmapFactory.decodeResource(resources,resId);
            mtemPaint.setStrokeWidth(2);
            mtemPaint.setColor(Color.BLACK);
            mtemPaint.setStyle(Paint.Style.STROKE);
            // Dashes of 5 units drawn and 3 units skipped, starting 1 unit into the pattern.
            DashPathEffect effects = new DashPathEffect(new float[] { 5, 3}, 1);
            mtemPaint.setPathEffect(effects);	//虚线
        }
    }


    //////////////////////////////////////////////////////////////////////////////////
//常规道路放样计算
    public SettingOutResult StakeoutCalculate2(double north, double east, double height){
        mdCurCoorN = north;
        mdCurCoorE = east;
        // The position is recorded before this check, so it is kept even without a road.
        if(TextUtils.isEmpty(mstrFileName)){
            // Without a road, returns a new empty result and leaves the shared mStakeResult as it
            // was.
            return new SettingOutResult();
        }
        RoadError error = southRoadLib.RoadSettingOut(settingOutHandle, north, east, height, mStakeResult);
        if(error == RoadError.SETTING_OUT_SUCCEED){
           return mStakeResult;
        }
        // On any library error the shared distance becomes 10000000000.0, which is above the
        // 2000000 limit, so isOverRoadStakeMessage returns true afterwards in road and section
        // modes.
        mStakeResult.setDistance(10000000000.0);
        return mStakeResult;
    }
    public boolean isOverRoadStakeMessage(){
        // Road and section modes share the same distance limit; any other mode, or no loaded road,
        // yields false. Example: a distance of 2500000 in road mode gives true, and 1999999 gives
        // false.
        isOverMessage = false;
        if(!mstrFileName.isEmpty() && currentStakeMode == SettingOutMode.SETTING_OUT_MODE_ROAD) {
            if(mStakeResult != null && mStakeResult.getDistance() >= 2000000) {
                isOverMessage = true;
            }
        }else if(!mstrFileName.isEmpty() && currentStakeMode == SettingOutMode.SETTING_OUT_MODE_SECTION){
            if(mStakeResult != null && mStakeResult.getDistance()>= 2000000){
                isOverMessage = true;
            }
        }
        return isOverMessage;
    }

    public tagStakeResult StakeoutCalculate(double north, double east, double height){
        // Copies the shared result into a new tagStakeResult, so later calculations do not
        // overwrite the caller's object.
        tagStakeResult curStakeResult = getResult(StakeoutCalculate2(north,east,height));
        return curStakeResult;
    }

    /**
     * Field-by-field copy: DN, DE and DH go to the delta fields, and the stake mileage goes to the
     * station-mileage field.
     */
    private tagStakeResult getResult(SettingOutResult stakeResult){
        tagStakeResult temStake = new tagStakeResult();
        temStake.setAzimuth(stakeResult.getAzimuth());
        temStake.setDesignHgt(stakeResult.getDesignH());
        temStake.setDetalE(stakeResult.getDE());
        temStake.setDetalH(stakeResult.getDH());
        temStake.setDetalN(stakeResult.getDN());
        temStake.setDistance(stakeResult.getDistance());
        temStake.setHorizontal(stakeResult.getHorizontal());
        temStake.setMileage(stakeResult.getMileage());
        temStake.setMileageDiff(stakeResult.getMileageDiff());
        temStake.setName(stakeResult.getName());
        temStake.setOffset(stakeResult.getOffset());
        temStake.setStationMileage(stakeResult.getStakeMileage());
        temStake.setVertical(stakeResult.getVertical());
        return temStake;
    }
    /**
     * Selects the target. An index of 0 or more reads that stake from the list. An index of -1
     * builds a target on the centerline at the last result's mileage. Other negative indices
     * return early unless the mode is road. Mode and index are stored before any early return.
     */
    public void  SetStake(SettingOutMode setStakeModel,int curIndex) {
        index = curIndex;
        currentStakeMode = setStakeModel;
        index1 = 0;
        StakeCoordinate pStation ;
        if(index >= 0){
            pStation = new StakeCoordinate() ;
            stakeCoordinate = pStation;
            // If the stake cannot be read, returns before the library target changes, although
            // mode, index and stakeCoordinate have already changed.
            if(!southRoadLib.GetStake(settingOutHandle, curIndex, pStation)){
                return ;
            }
            if(stakeCoordinate.getName() != null && stakeCoordinate.getName().length() > 1 && stakeCoordinate.getName().startsWith("+"))  index1 = 1;
        }else if (index == -1){
            if(mStakeResult == null)  return ;
            stakeCoordinate = new StakeCoordinate();
            double pCurN[] = new double[1];     //x
            double pCurE[] = new double[1];     //y
            double pDir[]= new double[1];           //方位角
            double pCurH[] = new double[1];

            // Both the centerline position at offset 0 and the design height must succeed;
            // otherwise the new target keeps its default values.
            boolean isTrue = southRoadLib.GetPositionAndAzimuth(roadHandle,mStakeResult.getMileage(),0,0,pCurN,pCurE,pDir,0)
                    && RoadDesignManage.GetInstance().getHeight(mStakeResult.getMileage(), 0, 90, pCurH, 0);
            if(isTrue) {
                stakeCoordinate.setNorth(pCurN[0]);
                stakeCoordinate.setEast(pCurE[0]);
                stakeCoordinate.setHeight(pCurH[0]);
                stakeCoordinate.setMileage(mStakeResult.getMileage());
            }
        }
        else if (SettingOutMode.SETTING_OUT_MODE_ROAD != setStakeModel){
            return ;

        }
        // Reached for every mode; each new target resets the transect mileage and skew bridge id
        // to -1.
        mnSkewBridgeId = -1;
        mdTransectMileage = -1;
        SettingOutMode modeType = SettingOutMode.SETTING_OUT_MODE_ROAD;
        switch(setStakeModel){
            case SETTING_OUT_MODE_ROAD:
                // Road mode clears the library target with zero mileage, offset and angle.
                southRoadLib.SetTarget(settingOutHandle, modeType, 0, 0, 0, 0);
                mstrTarget = "";
                break;
            case SETTING_OUT_MODE_STAKE:
                mnStakePointIndex = curIndex;
                mstrTarget = stakeCoordinate.getName();
                double pCurN[] = new double[1];     //x
                double pCurE[] = new double[1];     //y
                double pDir[]  = new double[1];      //方位角
                double offset = 0.0;
                double angle = 0.0;

                // Only stakes marked JZ (compared ignoring case) get an offset and angle; any
                // other stake is targeted at its mileage with both set to zero.
                if(stakeCoordinate.getMark().equalsIgnoreCase("JZ")){
                    // Centerline point and road azimuth at the stake's mileage.
                    boolean isThis = southRoadLib.GetPositionAndAzimuth(roadHandle,stakeCoordinate.getMileage(),0,90,pCurN,pCurE,pDir,0);

                    if(isThis){
                        // Within 0.00001 in both north and east, the stake counts as lying on the
                        // centerline and its offset stays 0.
                        if((Math.abs(pCurN[0] - stakeCoordinate.getNorth()) > 0.00001) || (Math.abs(pCurE[0] - stakeCoordinate.getEast()) > 0.00001)){
                            offset = CommonFunction.GetDistance(pCurN[0],pCurE[0],stakeCoordinate.getNorth(),stakeCoordinate.getEast());
                            double dx = stakeCoordinate.getEast() - pCurE[0];
                            double dy = stakeCoordinate.getNorth() - pCurN[0];
                            // atan2(dE, dN) gives a bearing clockwise from north. It is shifted
                            // into 0..360 degrees and then made relative to the road azimuth.
                            angle = Math.atan2(dx, dy);
                            angle = (angle<0)?angle+2*Math.PI:angle;
                            angle = Math.toDegrees(angle)-pDir[0];
                            angle= (angle<0)?(angle+360.0):angle;

                            // A relative angle above 180 makes the offset negative. Example:
                            // centerline point (0,0), azimuth 0, stake at N=0, E=-5 gives atan2 of
                            // -90 degrees, which becomes 270, so the offset is -5; a stake at E=+5
                            // gives 90 and an offset of +5.
                            if((angle < 0.0)||(angle > 180.0)){
                                offset = -offset;
                            }
                        }
                    }
                }

                modeType = SettingOutMode.SETTING_OUT_MODE_STAKE;
                // index1 from the name check above is passed to the library as the last argument.
                southRoadLib.SetTarget(settingOutHandle, modeType, stakeCoordinate.getMileage(), offset, angle, index1);
                break;
        }
    }

    /**
     * Advances the cursor, wrapping to 0, and retargets; does nothing in road mode. With 3 stakes
     * and the cursor at 2, the next index is 0.
     */
    public void StakeNextMessage(){
        if(SettingOutMode.SETTING_OUT_MODE_ROAD != GetStakeMode()) {
            mnStakePointIndex++;
            if (mnStakePointIndex >= southRoadLib.GetStakeCount(settingOutHandle))
                mnStakePointIndex = 0;

            SetStake(GetStakeMode(), mnStakePointIndex);
        }
    }
    /**
     * Steps back, wrapping to the last stake. With an empty list the cursor becomes -1, which
     * SetStake treats as the centerline target at the last result's mileage.
     */
    public void StakePreMessage(){
        if(SettingOutMode.SETTING_OUT_MODE_ROAD != GetStakeMode()) {
            mnStakePointIndex--;
            if (mnStakePointIndex < 0)
                mnStakePointIndex = southRoadLib.GetStakeCount(settingOutHandle) - 1;
            SetStake(GetStakeMode(), mnStakePointIndex);
        }
    }
    public SettingOutMode GetStakeMode(){
        return currentStakeMode;
    }

    public void setEnable(boolean enable){
        this.enable = enable;
    }
    /**
     * Fills pNode only when a road is loaded; otherwise returns false and leaves pNode untouched.
     */
    public boolean getStakeNode(int nIndex,StakeCoordinate pNode){
        boolean isGet = false;
        if(!mstrFileName.isEmpty()){
            isGet = (southRoadLib.GetStake(settingOutHandle,nIndex, pNode));
        }
        return isGet;
    }
    /**
     * Only stakes marked exactly JZ, the mark AddCurveNodeItem gives, can be deleted; the project
     * is saved only after a successful delete.
     */
    public boolean DeleteStakeNode(int nIndex)
    {
        boolean isDelete = false;
        StakeCoordinate pNode = new StakeCoordinate();
        getStakeNode(nIndex,pNode);
        if(pNode.getMark().equals("JZ")){
            isDelete = southRoadLib.DeleteStake(settingOutHandle,nIndex);
            if(isDelete)
                save();
        }
        return isDelete;
    }

    public boolean DeleteAllStakeNode(){
        // The count is re-read on every pass because deletions shrink the list.
        for(int i = 0; i < this.getStakeNodeCount();i++)
        {
            StakeCoordinate pNode = new StakeCoordinate();
            getStakeNode(i,pNode);
            if(pNode.getMark().equals("JZ")){
                if(southRoadLib.DeleteStake(settingOutHandle,i)){
                    // After a delete the next stake has shifted into slot i, so i is stepped back
                    // to check that slot again. Example: with JZ stakes at 1 and 2, deleting 1
                    // moves the other into 1, which is then checked and deleted.
                    i = i - 1;
                }
            }
        }
        // Saves and returns true whether or not anything was deleted.
        save();
        return true;
    }

    private int getStakeNodeCount()
    {

        return southRoadLib.GetStakeCount(settingOutHandle);
    }

    /**
     * Filters stakes by mark into two parallel outputs: the returned stakes and their list indices
     * in vecIndex, which is cleared first. Each stake is added at most once. If all three flags
     * are false or no road is loaded, both come back empty.
     */
    public List<StakeCoordinate> getValidIndexList( List<Integer> vecIndex,boolean CurveValue,boolean DividValue,boolean JZValue) {
        vecIndex.clear();
        List<StakeCoordinate> stakeCoordinateList = new ArrayList <>();
        if( mstrFileName.isEmpty())  return stakeCoordinateList;
        if(CurveValue|| DividValue || JZValue){
            for(int i = 0;i < southRoadLib.GetStakeCount(settingOutHandle);i++){
                StakeCoordinate stakeCoordinate = new StakeCoordinate();
                southRoadLib.GetStake(settingOutHandle,i,stakeCoordinate);
                // The curve flag matches any of the listed marks, ignoring case.
                if(CurveValue && (stakeCoordinate.getMark().equalsIgnoreCase("QD")||stakeCoordinate.getMark().equalsIgnoreCase("ZD")||
                        stakeCoordinate.getMark().equalsIgnoreCase("ZH")||stakeCoordinate.getMark().equalsIgnoreCase("HZ")||
                        stakeCoordinate.getMark().equalsIgnoreCase("HY")||stakeCoordinate.getMark().equalsIgnoreCase("YH")||
                        stakeCoordinate.getMark().equalsIgnoreCase("ZY")||stakeCoordinate.getMark().equalsIgnoreCase("YZ")||
                        stakeCoordinate.getMark().equalsIgnoreCase("HH")||stakeCoordinate.getMark().equalsIgnoreCase("YY")||
                        stakeCoordinate.getMark().equalsIgnoreCase("ZZ")||stakeCoordinate.getMark().equalsIgnoreCase("QZ"))){
                    stakeCoordinateList.add(stakeCoordinate);
                    vecIndex.add(i);
                }else if(DividValue && stakeCoordinate.getMark().isEmpty()){
                    stakeCoordinateList.add(stakeCoordinate);
                    vecIndex.add(i);
                }else if(JZValue && stakeCoordinate.getMark().equalsIgnoreCase("JZ")){
                    stakeCoordinateList.add(stakeCoordinate);
                    vecIndex.add(i);
                }
            }
        }
        return  stakeCoordinateList;
    }

    public Coordinate[] getAllCoordinate(){
        // One Coordinate per stake, with north as x and east as y.
        Coordinate[]  mLocation = new  Coordinate[southRoadLib.GetStakeCount(settingOutHandle)];

        for(int i = 0; i < southRoadLib.GetStakeCount(settingOutHandle);i++){
            StakeCoordinate stakeCoordinate = new StakeCoordinate();
            southRoadLib.GetStake(settingOutHandle,i,stakeCoordinate);
            mLocation[i] = new Coordinate(stakeCoordinate.getNorth(),stakeCoordinate.getEast());
        }
        return mLocation;
    }

    /**
     * Returns two north/east pairs at distance width on either side of (dN, dE), along the
     * direction dBasAzm + dSkewAzm - 90 degrees. Example: dBasAzm 0 and dSkewAzm 90 give 0
     * radians, so the points are (dN, dE - width) and (dN, dE + width).
     */
    private double [] getSkewBridgeNodeList(double dN,double dE,double dBasAzm,double width, double dSkewAzm) {
        double[] pS = new double[4];
        double dRad = Math.PI* (dBasAzm + dSkewAzm - 90) / 180;
        pS[0] = dN + width * Math.sin(dRad);
        pS[1] = dE - width * Math.cos(dRad);
        pS[2] = dN - width * Math.sin(dRad);
        pS[3] = dE + width * Math.cos(dRad);
        return pS;
    }
    /**
     * Trims the polyline to the span from the first to the last segment that touches dRange and
     * returns it as flattened north/east pairs, endpoints included. Example: points at N=0, 10 and
     * 20 on E=0 with a range of N 5..8: segment 0-1 touches and segment 1-2 does not, so only the
     * first two points come back.
     */
    private double[] GetDrawSurveyList( VectorDrawingPoint vecList, double[] dRange) {
        if(vecList == null || vecList.size() < 2 || dRange == null || dRange.length < 4) return null;
        int dwLast = (int)(vecList.size() - 1);
        int dwStart = dwLast;
        for(int i = 0; i < dwLast; ++i) {
            if( lineInRect(vecList.get(i), vecList.get(i + 1), dRange) ) {
                dwStart = i;
                break;
            }
        }
        int dwEnd = dwStart;
        // Searches backward no further than the start segment, so dwEnd is never below dwStart.
        for(int i = dwLast; i > dwStart; --i) {
            if( lineInRect(vecList.get(i), vecList.get(i - 1), dRange) ) {
                dwEnd = i;
                break;
            }
        }
        // Equal indices occur only when no segment touched: dwStart stayed at the last point and
        // the backward loop never ran.
        if(dwEnd - dwStart <= 0) return null;
        int dwPointNum = (dwEnd - dwStart + 1);
        int index = 0;
        double[] pS = new double[dwPointNum * 2];

        for(int i = dwStart; i <= dwEnd; ++i) {
            pS[index++] = vecList.get(i).getNorth();
            pS[index++] = vecList.get(i).getEast();
        }
        return pS;
    }
    /**
     * Compares the segment's bounding box with dRange, laid out as minN, minE, maxN, maxE. Any
     * overlap counts, so a diagonal segment whose box meets a corner of the range passes even when
     * the segment itself misses it.
     */
    private boolean lineInRect(DrawingPoint pt1,DrawingPoint pt2, double[] dRange) {
        if( Math.max(pt1.getNorth(),pt2.getNorth()) < dRange[0])
        {
            return false;
        }
        else if( Math.min(pt1.getNorth(),pt2.getNorth()) > dRange[2])
        {
            return false;
        }
        else if( Math.max(pt1.getEast(),pt2.getEast()) < dRange[1])
        {
            return false;
        }
        else if( Math.min(pt1.getEast(),pt2.getEast()) > dRange[3])
        {
            return false;
        }

        return true;
    }
    /**
     * Grows a bounding box over all stakes in one-element arrays. With bInit false, the first
     * stake seeds both corners; passing true extends the values already in the arrays. Returns
     * false when no road is loaded or, with bInit false, when the list is empty.
     */
    public boolean  GetMapRange(double[] dN1,double[] dE1,double[] dN2,double[] dE2,boolean bInit) {
        if( mstrFileName.isEmpty()) return false;
        for(int i = 0; i < southRoadLib.GetStakeCount(settingOutHandle); ++i) {
            StakeCoordinate sNode = new StakeCoordinate() ;
            southRoadLib.GetStake(settingOutHandle, i, sNode);
            if(!bInit) {
                dN1[0] =dN2[0] = sNode.getNorth();
                dE1[0] =dE2[0] = sNode.getEast();
                bInit = true;
            }
            else {
                dN1[0] = dN1[0] < sNode.getNorth() ? dN1[0] : sNode.getNorth();
                dE1[0] = dE1[0] < sNode.getEast()  ? dE1[0] : sNode.getEast();
                dN2[0] =dN2[0] > sNode.getNorth()	 ? dN2[0] : sNode.getNorth();
                dE2[0] =dE2[0] > sNode.getEast() ? dE2[0] : sNode.getEast();
            }
        }
        return  bInit;
    }

    public double getEndStakeMessage(){
        return endMileage;
    }

    public double getStartStakeMessage(){
        return startMileage;
    }
    public double getStakeMileage(){
        // Mileage of the last stakeout result; SetStake also uses it for the centerline target
        // when given index -1.
        return mStakeResult.getMileage();
    }

    public double getTransectMileage() {
        return mdTransectMileage;
    }



    public int getSkewBridgeId() {
        return mnSkewBridgeId;
    }


    public double getVerticalLineLength() {
        return mdVerticalLineLength;
    }
    public void setVerticalLineLength(double dLineLength){
        mdVerticalLineLength = dLineLength;
    }

    public void setDisplayRoad(boolean bDisplayRoad)
    {
        mbDisplayRoad = bDisplayRoad;
    }
    public boolean getDisplayRoad()
    {
        return mbDisplayRoad;
    }

    public void setDisplayIndentify (boolean bDisplayIndentify)
    {
        mbDisplayIndentify = bDisplayIndentify;
    }
    public boolean getDisplayIndentify()
    {
        return mbDisplayIndentify;
    }

    public void setDisplayCalculate (boolean bDisplayCalculate)
    {
        mbDisplayCalculate = bDisplayCalculate;
    }
    public boolean getDisplayCalculate(){
        return mbDisplayCalculate;
    }

    public void setDisplayPluspeg(boolean bDisplayPluspeg)
    {
        mbDisplayPluspeg = bDisplayPluspeg;
    }
    public boolean getDisplayPluspeg()
    {
        return mbDisplayPluspeg;
    }

    public void setDisplayAssistRoad(boolean bDisplayAssistRoad)
    {
        mbDisplayAssistRoad = bDisplayAssistRoad;
    }
    public boolean getDisplayAssistRoad(){
        return mbDisplayAssistRoad;
    }

    public void setAssistRoadOffset(double dAssistRoadOffset)
    {
        mdAssistRoadOffset = dAssistRoadOffset;
    }
    public double getAssistRoadOffset()
    {
        return mdAssistRoadOffset;
    }

    public String GetTarget(){
        return mstrTarget;
    }

    public SettingOutMode getCurrentStakeMode() {
            return currentStakeMode;
    }

      public SettingOutResult getStakeResult(){
        if(mStakeResult == null){
            mStakeResult = new SettingOutResult();
            return mStakeResult;
        }else{
            return mStakeResult;
        }
    }

    public StakeCoordinate getCurveNode(){
        // Returns the current target, creating an empty one if SetStake has not built one yet.
        if(stakeCoordinate == null){
            stakeCoordinate = new StakeCoordinate();
            return stakeCoordinate;
        }else{
            return stakeCoordinate;
        }
    }


    /**
     * Asks the library for the point at this mileage, offset and angle, then writes north, east,
     * mileage and azimuth into tagNodes. tagNodes is left unchanged when no road is loaded or the
     * lookup fails.
     */
    public boolean GetNodeFromMileage(double dMileage,double dOffset,tagCurveNode tagNodes, double dAngle, int nMileageType) {
        if(roadHandle == null) return false;
        double Coork[] = new double[1];
        double Coory[] = new double[1];
        double dir [] = new double[1];
        if(southRoadLib.GetPositionAndAzimuth(roadHandle,dMileage,dOffset,dAngle,Coork,Coory,dir,nMileageType)){
            tagNodes.setNorth(Coork[0]);
            tagNodes.setEast(Coory[0]);
            tagNodes.setMileage(dMileage);
            tagNodes.setAzimuth(dir[0]);
            return true;
        }else {
            return false;
        }
    }
    public void SetMileageBound(boolean bEnable,double dBegin, double dEnd) {
        // Ignored when no road is loaded; otherwise sends the bounds and their enabled flag to the
        // setting-out handle.
        if( settingOutHandle == null ) return;
        MileageLimit limitValue = new MileageLimit();
        limitValue.setUsed(bEnable);
        limitValue.setMin(dBegin);
        limitValue.setMax(dEnd);
        southRoadLib.SetMileageLimit(settingOutHandle,limitValue);
    }

    /**
     * Adds the node as a stake marked JZ, passing -1 as the position, then saves.
     */
    public void AddCurveNodeItem(double surveyLength,tagCurveNode pNode)
    {
        if( settingOutHandle == null ) return;
        StakeCoordinate item = new StakeCoordinate();
        item.setName(pNode.getName());
        item.setMileage(pNode.getMileage());
        item.setNorth(pNode.getNorth());
        item.setEast(pNode.getEast());
        item.setAzimuth(pNode.getAzimuth());
        item.setHeight(pNode.getHeight());
        item.setMark("JZ");
        southRoadLib.AddStake(settingOutHandle,item,-1);
        save();

    }
    /**
     * Writes the stored bounds into the arrays and returns whether the limit is enabled; returns
     * false with the arrays untouched when no road is loaded.
     */
    public boolean GetMileageBound(double[] dBegin, double[] dEnd) {
        if( settingOutHandle == null) return false;
        MileageLimit limitValue = southRoadLib.GetMileageLimit(settingOutHandle);

        dBegin[0] = limitValue.getMin();
        dEnd[0]   = limitValue.getMax();
        return limitValue.getUsed();

    }
    /**
     * Builds a coordinate array from a freshly created node vector and returns SurveyMath's foot
     * of the perpendicular from the given coordinate.
     */
    public Coordinate getTransectStake(Coordinate coordinate, double dMileage){
        VectorNodeNE nodes = new VectorNodeNE();
        Coordinate [] mBelevalue = new Coordinate[(int)nodes.size()];
        for(int i = 0; i < nodes.size();i++){
            tagNodeNE item = nodes.get(i);
            mBelevalue[i] = new Coordinate(item.getNorth(), item.getEast());
        }
        SurveyMath mSurveyMath = new SurveyMath();
        return mSurveyMath.footOfPerpendicular(mBelevalue,coordinate);
    }

    public void save()
    {
        // Writes the extra stakes to the project; called after each add, each successful single
        // delete and each bulk delete.
        RoadDesignManage.GetInstance().saveExtraStakeToProject();
    }
}
