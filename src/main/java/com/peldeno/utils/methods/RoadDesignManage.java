/*
 * Wraps a native road-design library (southRoadLib) behind one shared instance that holds a road
 * handle and a setting-out handle, so screens can read and edit alignment, profile, cross-section,
 * side-slope, bridge, tunnel and culvert data through plain Java calls. openRoadFile ends any
 * earlier handles, loads a project file into a fresh road handle and runs the design. It then
 * binds the road to the setting-out handle before loading extra stakes. Almost every other method
 * forwards its arguments together with roadHandle, so a road must be opened, or startRoadDesign
 * called, first. The changeRoad flag records plan-geometry edits made since the last accepted
 * design. The side-slope template methods translate between one SideSlopItem and the one or three
 * library plates that encode it, and read those plates back into items.
 */
package com.peldeno.utils.methods;

import android.text.TextUtils;
import android.util.Log;

import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.project.ProjectManage;
import com.garnovex.project.RoadConfigManager;
import com.garnovex.road.BridgeBase;
import com.garnovex.road.BridgePier;
import com.garnovex.road.BridgePoint;
import com.garnovex.road.BridgeSlopData;
import com.garnovex.road.BrokenChain;
import com.garnovex.road.ChangeSectionMark;
import com.garnovex.road.Coordinate;
import com.garnovex.road.DesignMode;
import com.garnovex.road.DrawingPoint;
import com.garnovex.road.DrawingRange;
import com.garnovex.road.Element;
import com.garnovex.road.HeadHole;
import com.garnovex.road.Intersection;
import com.garnovex.road.MakeStakeType;
import com.garnovex.road.OvalCurve1Param;
import com.garnovex.road.Plate;
import com.garnovex.road.RoadError;
import com.garnovex.road.RoadHandle;
import com.garnovex.road.RoadIO;
import com.garnovex.road.RoadMoudleName;
import com.garnovex.road.SectionDirection;
import com.garnovex.road.SettingOutHandle;
import com.garnovex.road.SideSlope;
import com.garnovex.road.SideSlopeMark;
import com.garnovex.road.StakeCoordinate;
import com.garnovex.road.TestPoint;
import com.garnovex.road.TunnelCoordinate;
import com.garnovex.road.TunnelElement;
import com.garnovex.road.TunnelParam;
import com.garnovex.road.TunnelResult;
import com.garnovex.road.VectorDouble;
import com.garnovex.road.VectorDrawingPoint;
import com.garnovex.road.VectorPlate;
import com.garnovex.road.VerticalCurve;
import com.garnovex.road.southRoadLib;

import java.util.ArrayList;
import java.util.List;

/**
 * 道路库管理
 */

public class RoadDesignManage {
    /**
     * Shared by all callers; created once, together with the instance, inside GetInstance, and
     * used to read and write the project file and its extra stakes.
     */
    static private RoadIO roadIO = null;
    /**
     * The single instance; volatile so a thread reading it sees the object written under the class
     * lock in GetInstance.
     */
    static private volatile RoadDesignManage mRoadFile = null;
    /**
     * Native handle for the road being edited; null until openRoadFile or startRoadDesign runs and
     * reset to null by clear, so calls made while it is null hand null to the library.
     */
    private RoadHandle roadHandle = null;
    /**
     * openRoadFile binds this handle to roadHandle with SetRoad and loads extra stakes into it;
     * saveExtraStakeToProject writes those stakes back.
     */
    private SettingOutHandle settingOutHandle = null;
    /**
     * Set to the bare name passed to openRoadFile, or by setFilePath to the last path segment
     * including its leading slash; emptied by clear and when opening fails.
     */
    private String fileName = "";
    /**
     * Full path used as the target of saveProject and saveExtraStakeToProject; openRoadFile builds
     * it from the project's road data directory.
     */
    private String filePath;
    /**
     * True while plan geometry has been edited since the last accepted design. addElement,
     * setElement, deleteElement, the intersection, coordinate and broken-chain edits, and
     * setStartMileage set it. designRoad and openRoadFile clear it when design returns
     * ROAD_DESIGN_SUCCEED or ERROR_LACK_VERTICAL_CURVE. It starts true, so a fresh instance
     * reports a change before any design has run.
     */
    private boolean changeRoad = true;
    //默认的横断面项目
    public static final String platform = "platform";
    public static final String rectSideDitch = "rectSideDitch";
    public static final String trapSideDitch = "trapSideDitch";
    public static final String heightOfSlope = "heightOfSlope";

    /**
     * Returns the shared instance, creating it and the static RoadIO on the first call; the class
     * lock is taken on every call, not only the first.
     */
    static public RoadDesignManage GetInstance() {
        synchronized (RoadDesignManage.class) {
            if (mRoadFile == null) {
                mRoadFile = new RoadDesignManage();
                roadIO = new RoadIO();
            }
        }
        return mRoadFile;
    }

    /**
     * Ends both native sessions and forgets them only when a road handle exists; filePath and
     * changeRoad keep their values.
     */
    public void clear() {
        if (null != this.roadHandle) {
            southRoadLib.EndRoadDesign(this.roadHandle);
            southRoadLib.EndSettingOut(this.settingOutHandle);
            this.fileName = "";
            this.roadHandle = null;
            this.settingOutHandle = null;
        }
    }

    /**
     * The path must contain '/', since substring(-1) throws; for "dir/a" fileName becomes "/a",
     * with the slash kept.
     */
    public void setFilePath(String filePath){
        this.filePath = filePath;
        this.fileName = filePath.substring(filePath.lastIndexOf("/"));
    }

    public String getFilePath(){
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }


    /**
     * Opening starts from scratch: clear() ends any earlier handles, then fresh road and
     * setting-out handles are created before the file is read. The result is the IO error if the
     * file cannot be read, otherwise the design result. ERROR_LACK_VERTICAL_CURVE counts as a
     * usable road here, so callers should treat it as opened.
     */
    public RoadError openRoadFile(String fileName, boolean isplan) {
        clear();
        // fileName is resolved against the project's road data directory, not taken as a full
        // path.
        String path = ProjectManage.GetInstance().GetRoadDataDirectory() + "/" + fileName;
        this.fileName = fileName;
        this.filePath = path;
        this.roadHandle = southRoadLib.StartRoadDesign();
        this.settingOutHandle = southRoadLib.StartSettingOut();
        // this.roadIO refers to the static RoadIO made in GetInstance.
        RoadError error = this.roadIO.openProject(this.roadHandle, path);
        if (error == RoadError.IO_SUCCEED) {
            // Sets the design mode to the value the loaded project reports, before DesignRoad
            // runs.
            southRoadLib.SetRoadDesignMode(this.roadHandle, southRoadLib.GetRoadDesignMode(this.roadHandle));
            // 设计道路
            RoadError roadError = southRoadLib.DesignRoad(this.roadHandle);
            // A road without a vertical curve is still accepted; changeRoad is cleared and the
            // road is handed to the setting-out handle only in these two cases.
            if (roadError == RoadError.ROAD_DESIGN_SUCCEED || roadError == RoadError.ERROR_LACK_VERTICAL_CURVE) {
                this.changeRoad = false;
                // 设置放样计算的道路
                southRoadLib.SetRoad(this.settingOutHandle, this.roadHandle);
                // Runs after SetRoad, so the stakes are loaded into a setting-out handle that
                // already has the road; its result is ignored.
                roadIO.openExtraStakeFromProject(settingOutHandle, path);// 添加项目的额外加桩
            } else {
                // Any other design result is returned as is; the handles stay open and changeRoad
                // keeps its previous value.
                return roadError;
            }
            return roadError;
        } else {
            // On a read failure the names are cleared, but the handles created above stay assigned
            // until the next clear().
            this.fileName = "";
            this.filePath = "";
            return error;
        }
    }

    /**
     * Creates a new road handle only; the setting-out handle, file names and changeRoad are left
     * as they were.
     */
    public void startRoadDesign() {
        this.roadHandle = southRoadLib.StartRoadDesign();
    }


    //保存额外加桩到项目文件中
    public boolean saveExtraStakeToProject() {
        // The && short-circuits: extra stakes are written only after the main project save
        // returned IO_SUCCEED, and both must succeed for true.
        if (this.saveProject() && this.roadIO.saveExtraStakeToProject(this.settingOutHandle, this.filePath) == RoadError.IO_SUCCEED)
            return true;
        else
            return false;
    }

    /**
     * Writes the road held by roadHandle to filePath; only IO_SUCCEED maps to true.
     */
    public boolean saveProject() {
        if (this.roadIO.saveProject(this.roadHandle, this.filePath) == RoadError.IO_SUCCEED)
            return true;
        else
            return false;
    }

    /**
     * Does nothing when no road handle is held.
     */
    public void updateData() {
        if (null != this.roadHandle) {
            southRoadLib.UpdateData(this.roadHandle);
        }
    }

    /**
     * Replaces the handle openRoadFile created without ending the old one; clear() ends whichever
     * handle is held at that time.
     */
    public void setSettingOutHandle(SettingOutHandle settingOutHandle) {
        this.settingOutHandle = settingOutHandle;
    }

    public SettingOutHandle getSettingOutHandle() {
        return this.settingOutHandle;
    }

    public RoadHandle getRoadHandle() {
        return this.roadHandle;
    }

    /*****
     * 路面更变点
     */
    public boolean addChangeSection(double mileage, SectionDirection direction, ChangeSectionMark type, VectorDouble widths) {
        // The last library argument is fixed at 0 here and in setChangeSection, addSideSlope and
        // setSideSlope.
        return southRoadLib.AddChangeSection(this.roadHandle, mileage, direction, type, widths, 0);
    }

    /**
     * Index and mileage are swapped when forwarded, to match the argument order of
     * SetChangeSection.
     */
    public boolean setChangeSection(SectionDirection direction, ChangeSectionMark type, VectorDouble widths, double mileage, int index) {
        return southRoadLib.SetChangeSection(this.roadHandle, direction, type, index, mileage, widths, 0);
    }

    public boolean deleteChangeSection(SectionDirection direction, ChangeSectionMark type, int index) {
        return southRoadLib.DeleteChangeSection(this.roadHandle, direction, type, index);
    }

    /**************************************************************************

     /*四个维度的基本数据
     */
    //断链
    public int getBrokenChainCount() {
        return southRoadLib.GetBrokenChainCount(this.roadHandle);
    }

    //交点
    public int getIntersectionCount() {
        return southRoadLib.GetIntersectionCount(this.roadHandle);
    }

    //线元
    public int getElementCount() {
        return southRoadLib.GetElementCount(this.roadHandle);
    }

    //竖曲线
    public int getVerticalCurveCount() {
        return southRoadLib.GetVerticalCurveCount(this.roadHandle);
    }


    /***************************************************************************
     /*标准断面形式
     */
    //得到共有多少个子板块
    public int getStandardSectionPlateCount(SectionDirection direction) {
        return southRoadLib.GetStandardSectionPlateCount(this.roadHandle, direction);
    }

    //得到边坡长度（边坡加边沟），按照边沟来，返回的是边沟的个数
    public int getSideSlopeCount(SectionDirection direction, SideSlopeMark mark) {
        // Counts are kept per mark; getMoudleSideSlop(dir) calls this once for fill and once for
        // dig.
        return southRoadLib.GetSideSlopeCount(this.roadHandle, direction, mark);
    }


    //得到单个的绘图点
    public void getDrawingPoint(DrawingRange range, double mileage, VectorDrawingPoint points) {
        // Nothing is returned; the library's output goes into the caller's VectorDrawingPoint for
        // that range and mileage.
        southRoadLib.GetDrawingPoint(this.roadHandle, range, mileage, points);
    }

    /**
     * @return
     * @brief 获取关键点(交点、线元、中桩，边桩)个数
     */
    public int getStakeCoordinateCount() {
        return southRoadLib.GetStakeCoordinateCount(this.roadHandle);
    }

    /**
     * @param index
     * @param stakeCoordinate
     * @return
     * @brief 获取关键点(交点、线元、中桩，边桩)
     */
    public boolean getStakeCoordinate(int index, StakeCoordinate stakeCoordinate) {
        // Pairs with getStakeCoordinateCount; the stake data goes into the caller's object and the
        // boolean reports whether the library supplied it.
        return southRoadLib.GetStakeCoordinate(this.roadHandle, index, stakeCoordinate);
    }

    /**********************************************************************************
     /*断链
     */

    //添加断链信息
    public boolean addBrokenChain(BrokenChain broken) {
        // The flag is set before the call, so it is raised even if the library rejects the chain.
        this.changeRoad = true;
        return southRoadLib.AddBrokenChain(this.roadHandle, broken);
    }

    /**********************************************************************************
     /*标准的断面形式
     */
    //得到对应边坡上的子板块断面形式
    public void getStandardSectionPlate(SectionDirection dir, int standIndex, Plate plate) {
        southRoadLib.GetStandardSectionPlate(this.roadHandle, dir, standIndex, plate);
    }

    //插入子板块信息
    public void addStandardSectionPlate(Plate plate, SectionDirection dir, int index) {
        // Adding a plate changes the number of plates on that side, so every superelevation and
        // widening row on that side is resized to match afterwards.
        southRoadLib.AddStandardSectionPlate(this.roadHandle, plate, dir, index);
        refreshSuperHighAndWiden(dir);
    }
    /**
     * Changing a plate also resyncs the rows, which fills any missing entries from the new plate
     * values.
     */
    public void setStandardSectionPlate(SectionDirection dir, int plateIndex, Plate plate) {
        southRoadLib.SetStandardSectionPlate(this.roadHandle, dir, plateIndex, plate);
        refreshSuperHighAndWiden(dir);
    }

    public boolean deleteStandardSectionPlate(SectionDirection dir, int index) {
        boolean isSuccess = southRoadLib.DeleteStandardSectionPlate(this.roadHandle, dir, index);
        // Rows are resynced only when the delete succeeded; a failed delete leaves them as they
        // were.
        if (isSuccess) {
            refreshSuperHighAndWiden(dir);
        }
        return isSuccess;
    }

    /**
     * Keeps each superelevation (HEIGHTEN) and widening (WIDEN) row on one side the same length as
     * the standard section. Entries are kept by position, extra ones are dropped, and missing ones
     * are filled from the plate at that position: its slope ratio for superelevation, its width
     * for widening. Each row is written back at the same index with its original mileage.
     */
    private void refreshSuperHighAndWiden(SectionDirection dir) { // 重新设置超高和加宽
        // Read once before both loops, so all rows are sized against the same plate list.
        VectorPlate plates = new VectorPlate();
        getStandardSection(dir, plates);
        // 超高
        for (int i = 0; i < getChangeSectionCount(dir, ChangeSectionMark.CHANGESECTION_MARK_HEIGHTEN); ++i) {
            double[] mileage = new double[1];
            VectorDouble superWidths = new VectorDouble();
            // mileage is a one-element array that the library fills with the row's mileage, which
            // is then passed back unchanged.
            getChangeSection(dir, ChangeSectionMark.CHANGESECTION_MARK_HEIGHTEN, i, mileage, superWidths);
            VectorDouble newSuperWidths = new VectorDouble();
            for (int j = 0; j < plates.size(); ++j) {
                // With three plates and an old row [2.0, 3.0] the result is [2.0, 3.0, slope ratio
                // of plate 2]; with one plate it becomes [2.0].
                if (j < superWidths.size())
                    newSuperWidths.add(superWidths.get(j));
                else
                    newSuperWidths.add(plates.get(j).getSlopeRatio());
            }
            setChangeSection(dir, ChangeSectionMark.CHANGESECTION_MARK_HEIGHTEN, newSuperWidths, mileage[0], i);
        }
        // 加宽
        for (int i = 0; i < getChangeSectionCount(dir, ChangeSectionMark.CHANGESECTION_MARK_WIDEN); ++i) {
            double[] mileage = new double[1];
            VectorDouble widens = new VectorDouble();
            getChangeSection(dir, ChangeSectionMark.CHANGESECTION_MARK_WIDEN, i, mileage, widens);
            VectorDouble newWidens = new VectorDouble();
            for (int j = 0; j < plates.size(); ++j) {
                if (j < widens.size())
                    newWidens.add(widens.get(j));
                else
                    newWidens.add(plates.get(j).getWidth());
            }
            setChangeSection(dir, ChangeSectionMark.CHANGESECTION_MARK_WIDEN, newWidens, mileage[0], i);
        }
    }

    /*****************************************************************************************
     /*道路手动设计功能组
     */

    //设置道路设计模式
    public void setDesignMode(DesignMode mode) {
        southRoadLib.SetRoadDesignMode(this.roadHandle, mode);
    }

    //删除道路中线元信息
    public boolean deleteElement(int index) {
        // The flag is set before the delete, whatever its result.
        this.changeRoad = true;
        return southRoadLib.DeleteElement(this.roadHandle, index);
    }

    //清空数据
    public void delete() {
        // Works on the current road handle, but roadHandle stays assigned here, unlike clear().
        southRoadLib.ClearRoad(this.roadHandle);
    }

    //得到整桩距，第一段距离等
    public MakeStakeType getMakeStakeInfo(double[] stakeSpacing) {
        // Returns the stake type and writes the spacing into stakeSpacing[0]; designRoad reads
        // only the array.
        return southRoadLib.GetMakeStakeInfo(this.roadHandle, stakeSpacing);
    }

    //执行道路设计(或更新)
    public RoadError designRoad() {
        // Runs the design; for app_identifier 52 it then copies the stake spacing and start
        // mileage into RoadConfigManager. It clears changeRoad only on ROAD_DESIGN_SUCCEED or
        // ERROR_LACK_VERTICAL_CURVE; other results leave the flag as it was.
        RoadError error = southRoadLib.DesignRoad(this.roadHandle);
        // The copy happens before the result is checked, so it also runs when the design failed.
        if (ControlDataSourceGlobalUtil.app_identifier == 52) {// 关联道路配置起算里程和加桩间距。
            double[] spacing = new double[1];
            double[] mileage = new double[1];
            // Both values come back through one-element arrays; the return values of the two
            // getters are not used.
            RoadDesignManage.GetInstance().getMakeStakeInfo(spacing);
            RoadDesignManage.GetInstance().getRoadMileage(mileage);
            RoadConfigManager.getInstance().setStartMileage(mileage[0]);
            RoadConfigManager.getInstance().setMileageInterval(spacing[0]);
        }
        if (RoadError.ROAD_DESIGN_SUCCEED == error || error == RoadError.ERROR_LACK_VERTICAL_CURVE)
            this.changeRoad = false;
        return error;
    }
    //设置放样类型，可以设置具体里程
    public void setMakeStakeType(MakeStakeType makeStakeType) {
        southRoadLib.SetMakeStakeType(this.roadHandle, makeStakeType);
    }

    //得到道路起始里程
    public double getRoadMileage(double[] inversionStation) {
        // designRoad takes the start mileage from inversionStation[0], not from the returned
        // value.
        return southRoadLib.GetRoadMileage(this.roadHandle, inversionStation);
    }

    //// 输入起算里程
    // @param stakeBegin 起算里程
    public void setStartMileage(double stakeBegin) {
        // Changing the start mileage marks the road changed; setMileageInterval below does not.
        this.changeRoad = true;
        southRoadLib.SetStartMileage(this.roadHandle, stakeBegin);
    }

    // 输入间隔
    // @param stakeInerval 加桩间距
    public void setMileageInterval(double stakeInerval) {
        southRoadLib.SetMileageInterval(this.roadHandle, stakeInerval);
    }

    //插入线元信息,index为-1添加到尾部
    public boolean addElement(Element element) {
        // Delegates to the indexed overload with -1; both methods set changeRoad.
        this.changeRoad = true;
        return addElement(element, -1);
    }
    //修改线元信息
    public boolean setElement(int index, Element ele) {
        this.changeRoad = true;
        return southRoadLib.SetElement(this.roadHandle, index, ele);
    }

    public boolean addElement(Element element, int index) {
        this.changeRoad = true;
        return southRoadLib.AddElement(this.roadHandle, element, index);
    }

    public boolean getElement(int index, Element ele) {
        return southRoadLib.GetElement(this.roadHandle, index, ele);
    }

    //添加偏距
    public boolean addTunnelParam(int tunnelIndex, TunnelParam tunnelParam) {
        // Offsets are added under a tunnelIndex, but deleted and counted by their own index.
        return southRoadLib.AddTunnelParam(this.roadHandle, tunnelIndex, tunnelParam);
    }

    //删除偏距
    public boolean delTunnelParam(int tunnelParamIndex) {
        return southRoadLib.DelTunnelParam(this.roadHandle, tunnelParamIndex);
    }

    //得到偏距个数
    public int getTunnelParamCount() {
        return southRoadLib.GetTunnelParamCount(this.roadHandle);
    }

    /**
     * All numbers are inputs passed by value, so any result must come back through tunnelParam or
     * the boolean.
     */
    public boolean getTunnelTransformResult(int pointIndex, TunnelParam tunnelParam, double x, double y, double z, double angle, double mileage) {
        return southRoadLib.GetTunnelTransformResult(this.roadHandle, pointIndex, tunnelParam, x, y, z, angle, mileage);
    }

    //得到隧道轴线方位角
    public boolean getTunnelAzimuth(double x, double y, TunnelElement tunnelElement, double[] azimuth) {
        // The azimuth comes back in azimuth[0], so the caller must pass an array of at least one
        // element.
        return southRoadLib.GetTunnelAzimuth(this.roadHandle, x, y, tunnelElement, azimuth);
    }

    //得到交点信息
    public boolean getIntersection(int index, Intersection intersection) {
        return southRoadLib.GetIntersection(this.roadHandle, index, intersection);
    }

    //删除交点信息
    public boolean deleteIntersection(int index) {
        this.changeRoad = true;
        return southRoadLib.DeleteIntersection(this.roadHandle, index);
    }

    //插入交点信息,index为-1添加到尾部
    public boolean addIntersection(Intersection intersection) {
        this.changeRoad = true;
        return addIntersection(intersection, -1);
    }

    public boolean addIntersection(Intersection intersection, int index) {
        this.changeRoad = true;
        return southRoadLib.AddIntersection(this.roadHandle, intersection, index);
    }

    //修改交点信息,
    public boolean setIntersection(int index, Intersection intersection) {
        this.changeRoad = true;
        return southRoadLib.SetIntersection(this.roadHandle, index, intersection);
    }

    //-------------------------------------------------------------------------------------------------
    //得到对应的边坡
    public boolean getSideSlope(SectionDirection dir, SideSlopeMark mark, int index, double[] mileage, SideSlope sideSlope) {
        // The template index the library also reports is discarded; callers that need it read
        // sideSlope.getMoudleIndex() instead, as getMoudleSideSlop(dir) does.
        int[] moudleIndex = new int[1];
        return southRoadLib.GetSideSlope(this.roadHandle, dir, mark, index, mileage, sideSlope, moudleIndex);
    }

    public boolean deleteSideSlope(SectionDirection dir, SideSlopeMark mark, int index) {
        return southRoadLib.DeleteSideSlope(this.roadHandle, dir, mark, index);
    }

    public boolean setSideSlope(SectionDirection dir, SideSlopeMark mark, int index, double mileage, SideSlope sideSlope) {
        return southRoadLib.SetSideSlope(this.roadHandle, dir, mark, index, mileage, sideSlope, 0);
    }

    // 得到标准断面
    public boolean getStandardSection(SectionDirection dir, VectorPlate plates) {
        return southRoadLib.GetStandardSection(this.roadHandle, dir, plates);
    }

    /**
     * 回头曲线处理。
     */
    public void switchBack(RoadHandle roadHandle, int index, double mileage, int value) {
        southRoadLib.SwitchBack(this.roadHandle, index, mileage, value);
    }


    /**
     * 添加回头曲线处理。
     * firstIntersection:第一导线位置
     * secondIntersection:第二导线位置
     * thirdIntersection:第三导线位置
     * backRadius:回头曲线半径
     * thirdIndex:第三条导线的位置索引(1|2)
     */
    public double switchBack1(Intersection firstIntersection, Intersection secondIntersection,
                              Intersection thirdIntersection, double backRadius, int thirdIndex,
                              Intersection insertFirst, Intersection insertSecond, int[] insertIndex) {
        // The double result is passed back unchanged; insertIndex is an array, so the library can
        // hand index values back through it.
        return southRoadLib.SwitchBack1(this.roadHandle, firstIntersection, secondIntersection,
                thirdIntersection, backRadius, thirdIndex, insertFirst, insertSecond, insertIndex);
    }

    public boolean ovalCurve(int originIndex, double manualOE, double manualOF, double manualEH, double manualFHa,
                             double manualFHb, double manualBA, double manualCD, double radius, double cubeParam) {
        return southRoadLib.OvalCurve(this.roadHandle, originIndex, manualOE, manualOF, manualEH, manualFHa,
                manualFHb, manualBA, manualCD, radius, cubeParam);
    }

    /**
     * The three tangent intersections, the curve parameters and both flags go straight to the
     * library; only its boolean is returned.
     */
    public boolean ovalCurve11(Intersection firstIntersection, Intersection secondIntersection,
                               Intersection thirdIntersection, OvalCurve1Param args, Intersection insertFirst,
                               Intersection insertSecond, boolean isSameSide, boolean bIsSwitch) {
        return southRoadLib.OvalCurve11(this.roadHandle, firstIntersection, secondIntersection,
                thirdIntersection, args, insertFirst, insertSecond, isSameSide, bIsSwitch);
    }

    public double calcEaseParam(double radius, double beta, double spiralAngle, double direction, boolean twoEase, int radiusNature) {
        return southRoadLib.CalcEaseParam(this.roadHandle, radius, beta, spiralAngle, direction, twoEase, radiusNature);
    }

    /**
     * index is forwarded as given; the two-argument overload below fixes x, y and index at 0 and
     * asks by mileage only.
     */
    public boolean getHeight(double mileage, double x, double y, double[] height, int index) {
        return southRoadLib.GetHeight(this.roadHandle, mileage, x, y, height, index);
    }

    /**
     * East, north and azimuth come back in the first element of their arrays.
     */
    public boolean getPositionAndAzimuth(double mileage, double x, double y, double[] east, double[] north, double[] azimuth, int index) {
        return southRoadLib.GetPositionAndAzimuth(this.roadHandle, mileage, x, y, east, north, azimuth, index);
    }

    /**
     * Takes a point and fills mileage[0], direction[0] and index[0].
     */
    public boolean getMileageAndOffset(double x, double y, double[] mileage, double[] direction, int[] index) {
        return southRoadLib.GetMileageAndOffset(this.roadHandle, x, y, mileage, direction, index);
    }

    public boolean getHeight(double mileage, double[] height) {
        return southRoadLib.GetHeight(this.roadHandle, mileage, 0, 0, height, 0);
    }

    //返回两侧的子板块数据，正值为左侧，负值为右侧
    public boolean getRoadSide(double mileage, int index, VectorPlate plates) {
        return southRoadLib.GetRoadSide(this.roadHandle, mileage, index, plates, 0);
    }

    /**
     * The search is bounded by mileageBegin and mileageEnd; results land in mileag[0] and
     * direction[0], and the last library argument is fixed at 0.
     */
    public boolean getOffset(double E, double N, double mileageBegin, double mileageEnd, double[] mileag, double[] direction) {
        return southRoadLib.GetOffset(this.roadHandle, E, N, mileageBegin, mileageEnd, mileag, direction, 0);
    }

    //添加竖曲线
    public boolean addVerticalCurve(VerticalCurve verticalCurve) {
        // Vertical-curve edits do not touch changeRoad, unlike the plan-geometry edits.
        return southRoadLib.AddVerticalCurve(this.roadHandle, verticalCurve);
    }

    //设置竖曲线
    public boolean setVerticalCurve(int index, VerticalCurve verticalCurve) {
        return southRoadLib.SetVerticalCurve(this.roadHandle, index, verticalCurve);
    }


    public boolean getVerticalCurve(int index, VerticalCurve verticalCurve) {
        return southRoadLib.GetVerticalCurve(this.roadHandle, index, verticalCurve);
    }

    // 根据索引删除竖曲线
    public boolean deleteVerticalCurve(int index) {
        return southRoadLib.DeleteVerticalCurve(this.roadHandle, index);
    }

    // 根据索引设置断链
    public boolean setBrokenChain(int index, BrokenChain brokenChain) {
        // The flag is set before the call, so it is raised even if the update is rejected.
        this.changeRoad = true;
        return southRoadLib.SetBrokenChain(this.roadHandle, index, brokenChain);
    }

    //得到对应断链信息
    public boolean getBrokenChain(int index, BrokenChain brokenChain) {
        return southRoadLib.GetBrokenChain(this.roadHandle, index, brokenChain);
    }

    //删除对应断链信息
    public boolean deleteBrokenChain(int index) {
        this.changeRoad = true;
        return southRoadLib.DeleteBrokenChain(this.roadHandle, index);
    }

    /**
     * The mileage is the first argument here but comes after index in setSideSlope.
     */
    public boolean addSideSlope(double mileage, SectionDirection dir, SideSlopeMark mark, SideSlope sideSlope) { // 添加边坡、边沟
        return southRoadLib.AddSideSlope(this.roadHandle, mileage, dir, mark, sideSlope, 0);
    }

    /*************************************************************************************************
     *得到超高加宽的个数,超高TBJ是没有的，会让他返回-1，得到某个超高和加宽的断面信息
     */
    public int getChangeSectionCount(SectionDirection dir, ChangeSectionMark mark) {
        // refreshSuperHighAndWiden loops up to this count, so a -1 result runs no iterations
        // there.
        return southRoadLib.GetChangeSectionCount(this.roadHandle, dir, mark);
    }

    // 得到某个超高和加宽的断面信息，mileage起算里程，index从0开始，mark超高和加宽标示符，widths左侧单方向的加宽信息
    public boolean getChangeSection(SectionDirection dir, ChangeSectionMark mark, int index, double[] mileage, VectorDouble widths) {
        // The library's id index output is discarded; only the mileage and widths reach the
        // caller.
        int[] IdIndex = new int[1];
        return southRoadLib.GetChangeSection(this.roadHandle, dir, mark, index, mileage, widths, IdIndex);
    }

    public DesignMode getRoadDesignMode() {
        return southRoadLib.GetRoadDesignMode(this.roadHandle);
    }

    public int getCoordinateCount() {
        return southRoadLib.GetCoordinateCount(this.roadHandle);
    }

    public boolean getCoordinate(int index, Coordinate coordinate) {
        return southRoadLib.GetCoordinate(this.roadHandle, index, coordinate);
    }

    //插入坐标信息
    public boolean addCoordinate(Coordinate coordinate) {
        // Appends through the indexed overload with -1.
        this.changeRoad = true;
        return addCoordinate(coordinate, -1);
    }

    //插入坐标信息
    public boolean addCoordinate(Coordinate coordinate, int index) {
        this.changeRoad = true;
        return southRoadLib.AddCoordinate(this.roadHandle, coordinate, index);
    }

    //删除坐标信息
    public boolean deleteCoordinate(int index) {
        this.changeRoad = true;
        return southRoadLib.DeleteCoordinate(this.roadHandle, index);
    }

    public boolean setCoordinate(int index, Coordinate coordinate) {
        this.changeRoad = true;
        return southRoadLib.SetCoordinate(this.roadHandle, index, coordinate);
    }

    // 设置起始点的方位角和里程信息,方位角采用西角为零的形式，并不是北角为零的形式
    public boolean setStartInformation(double mileage, double azimuth) {
        // The third library value is fixed at 0.0.
        return southRoadLib.SetStartInformation(this.roadHandle, mileage, azimuth, 0.0);
    }

    public boolean isChangeRoad() {
        return changeRoad;
    }
    //  ----外显道路边坡库
    public List<SideSlopJava> getMoudleSideSlop(SectionDirection dir){
        // Lists the side slopes placed along the road on one side: all fill entries first, then
        // all dig entries. Each entry carries its start mileage, plates, template index, mode and
        // its position within its own mark. The position restarts at 0 for dig, so index and
        // slopeMark together identify an entry.
        List<SideSlopJava> sideSlopJavas = new ArrayList<>();

        int fillSlopeCount = getSideSlopeCount(dir,SideSlopeMark.SIDESLOPE_MARK_FILL);
        for (int i = 0;i<fillSlopeCount;i++){
            SideSlope sideSlope = new SideSlope();
            double[] pdfStar = new double[1];
            // The boolean from getSideSlope is not tested, so an entry is added for every counted
            // index; pdfStar starts at 0.0.
            getSideSlope(dir,SideSlopeMark.SIDESLOPE_MARK_FILL,i,pdfStar,sideSlope);
            SideSlopJava sideSlopJava = new SideSlopJava();

            sideSlopJava.setVectorPlate(sideSlope.getPlateList());
            sideSlopJava.setMileage(pdfStar[0]);
            sideSlopJava.setSideSlopIndex(sideSlope.getMoudleIndex());
            sideSlopJava.setSlopeMark(SideSlopeMark.SIDESLOPE_MARK_FILL);
            sideSlopJava.setSlopeMode(sideSlope.getMode());
            sideSlopJava.setIndex(i);
            sideSlopJavas.add(sideSlopJava);


        }
        int digSlopeCount = getSideSlopeCount(dir,SideSlopeMark.SIDESLOPE_MARK_DIG);
        for (int i = 0;i<digSlopeCount;i++){
            SideSlope sideSlope = new SideSlope();
            double[] pdfStar = new double[1];
            getSideSlope(dir,SideSlopeMark.SIDESLOPE_MARK_DIG,i,pdfStar,sideSlope);
            SideSlopJava sideSlopJava = new SideSlopJava();

            sideSlopJava.setVectorPlate(sideSlope.getPlateList());
            sideSlopJava.setMileage(pdfStar[0]);
            sideSlopJava.setSideSlopIndex(sideSlope.getMoudleIndex());
            sideSlopJava.setSlopeMark(SideSlopeMark.SIDESLOPE_MARK_DIG);
            sideSlopJava.setSlopeMode(sideSlope.getMode());
            sideSlopJava.setIndex(i);
            sideSlopJavas.add(sideSlopJava);


        }
        return sideSlopJavas;
    }
    /**
     * 得到指定类型的所有模板
     *
     * @param mark 模板类型
     * @return 模板集合
     */
    public List<SideSlopJava> getMoudleSideSlop(SideSlopeMark mark) {
        // Builds one entry per template of the given mark: its name, its index i, and the plates
        // that could be read.
        List<SideSlopJava> sideSlopJavas = new ArrayList<>();
        int templateCount = getMoudleCount(mark);
        for (int i = 0; i < templateCount; i++) {
            DrawingPoint drawingPoint = new DrawingPoint();
            // The name comes back through the DrawingPoint's name; the call's result is not
            // tested.
            getMoudleName(i, mark, drawingPoint);

            SideSlopJava sideSlopJava = new SideSlopJava();
            sideSlopJava.setSideSlopName(drawingPoint.getName());
            sideSlopJava.setSideSlopIndex(i);
            sideSlopJava.setSlopeMark(mark);

            VectorPlate vectorPlate = new VectorPlate();
            int plateCount = getMoudlePlateCount(i, mark);
            for (int j = 0; j < plateCount; j++) {
                Plate plate = new Plate();
                // Plates the library does not return are skipped, so the list can be shorter than
                // getMoudlePlateCount.
                if (southRoadLib.GetMoudlePlate(this.roadHandle, i, j, mark, plate))
                    vectorPlate.add(plate);
            }
            sideSlopJava.setVectorPlate(vectorPlate);
            sideSlopJavas.add(sideSlopJava);
        }

        return sideSlopJavas;
    }

    /**
     * Gives the same result as getMoudleSideSlop(mark) for FILL followed by DIG in one list;
     * sideSlopIndex restarts at 0 for the dig templates.
     */
    public List<SideSlopJava> getAllSideSlopMoudle() {
        List<SideSlopJava> sideSlopJavas = new ArrayList<>();
        //获取填方模板
        SideSlopeMark mark = SideSlopeMark.SIDESLOPE_MARK_FILL;
        int fillTemplateCount = getMoudleCount(mark);
        for (int i = 0; i < fillTemplateCount; i++) {
            DrawingPoint drawingPoint = new DrawingPoint();
            getMoudleName(i, mark, drawingPoint);

            SideSlopJava sideSlopJava = new SideSlopJava();
            sideSlopJava.setSideSlopName(drawingPoint.getName());
            sideSlopJava.setSideSlopIndex(i);
            sideSlopJava.setSlopeMark(mark);

            VectorPlate vectorPlate = new VectorPlate();
            int plateCount = getMoudlePlateCount(i, mark);
            for (int j = 0; j < plateCount; j++) {
                Plate plate = new Plate();
                if (southRoadLib.GetMoudlePlate(this.roadHandle, i, j, mark, plate))
                    vectorPlate.add(plate);
            }
            sideSlopJava.setVectorPlate(vectorPlate);
            sideSlopJavas.add(sideSlopJava);
        }
        //获取挖方模板
        SideSlopeMark mark1 = SideSlopeMark.SIDESLOPE_MARK_DIG;
        int digTemplateCount = getMoudleCount(mark1);
        for (int i = 0; i < digTemplateCount; i++) {
            DrawingPoint drawingPoint = new DrawingPoint();
            getMoudleName(i, mark1, drawingPoint);

            SideSlopJava sideSlopJava = new SideSlopJava();
            sideSlopJava.setSideSlopName(drawingPoint.getName());
            sideSlopJava.setSideSlopIndex(i);
            sideSlopJava.setSlopeMark(mark1);

            VectorPlate vectorPlate = new VectorPlate();
            int plateCount = getMoudlePlateCount(i, mark1);
            for (int j = 0; j < plateCount; j++) {
                Plate plate = new Plate();
                if (southRoadLib.GetMoudlePlate(this.roadHandle, i, j, mark1, plate))
                    vectorPlate.add(plate);
            }
            sideSlopJava.setVectorPlate(vectorPlate);
            sideSlopJavas.add(sideSlopJava);
        }
        return sideSlopJavas;
    }

    /**
     * 得到依次编号0，左侧填方模板，1，左侧挖方模板，2，右侧填方模板，3，右侧挖方模板
     */
    public int getMoudleCount(SideSlopeMark mark) {
        return southRoadLib.GetMoudleCount(this.roadHandle, mark);
    }

    public boolean getMoudleName(int moduleIndex, SideSlopeMark mark, DrawingPoint plate) {
        return southRoadLib.GetMoudleName(this.roadHandle, moduleIndex, mark, plate);
    }

    public int getMoudlePlateCount(int moduleindex, SideSlopeMark mark) {
        return southRoadLib.GetMoudlePlateCount(this.roadHandle, moduleindex, mark);
    }

    public boolean getMoudlePlate(int moduleindex, int plateIndex, SideSlopeMark mark, Plate plate) {
        return southRoadLib.GetMoudlePlate(this.roadHandle, moduleindex, plateIndex, mark, plate);
    }

    public boolean delMoudle(int moudleIndex, SideSlopeMark mark) {
        return southRoadLib.DelMoudle(this.roadHandle, moudleIndex, mark);
    }

    /**
     * Encodes one item as library plates added to template index under mark: a platform or slope
     * item becomes one plate, a rectangular or trapezoidal ditch becomes three. A null item or
     * empty type returns false without calling the library. An empty name becomes "Undefine". A
     * type matching no case returns false, and for ditches only the third call's result is
     * returned.
     */
    public boolean addSideSlopMoudle(SideSlopeMark mark, SideSlopItem item, String name, int index) {
        boolean success = false;
        if (item == null || TextUtils.isEmpty(item.getType()))
            return false;
        if (TextUtils.isEmpty(name))
            name = "Undefine";
        Plate plate = new Plate();
        plate.setName(item.getName());
        switch (item.getType()) {
            case platform:
                plate.setType(item.getType());
                plate.setWidth(item.getWidth());
                plate.setSlopeRatio(item.getSlopeRatio());
                success = southRoadLib.AddSideSlopMoudle(this.roadHandle, mark, index, name, plate);
                break;
            case heightOfSlope:
                plate.setType(item.getType());
                // Slope items store width = inHeight × ratio and slope = 100 / ratio: height 8 and
                // ratio 1.5 give width 12 and slope ≈ 66.67.
                plate.setWidth(item.getInHeight() * item.getSlopeRatio());
                // Ratios below 1e-5 in magnitude store slope 0 instead of dividing by almost zero.
                if (Math.abs(item.getSlopeRatio()) < 0.00001)
                    plate.setSlopeRatio(0.0);
                else
                    plate.setSlopeRatio(1 / item.getSlopeRatio() * 100);
                // For fill the sign is flipped, so the example above stores -66.67;
                // getMoudleSideSlopJava flips it back when reading.
                if (mark == SideSlopeMark.SIDESLOPE_MARK_FILL)
                    plate.setSlopeRatio(-plate.getSlopeRatio());
                success = southRoadLib.AddSideSlopMoudle(this.roadHandle, mark, index, name, plate);
                break;
            case rectSideDitch:

                // A rectangular ditch is three plates of the item's type: a zero-width drop of
                // -inHeight, a flat bottom of the item's width, and a zero-width rise of
                // outHeight. Example: inHeight 0.6, width 0.4 and outHeight 0.5 give dHeight -0.6,
                // then width 0.4, then dHeight 0.5.
                plate.setType(item.getType());
                plate.setWidth(0);
                plate.setSlopeRatio(0);
                plate.setDHeight(-item.getInHeight());
                // The same Plate object is changed and passed again for each of the three calls,
                // all with the same template index.
                southRoadLib.AddSideSlopMoudle(this.roadHandle, mark, index, name, plate);
                plate.setWidth(item.getWidth());
                plate.setSlopeRatio(0);
                plate.setDHeight(0);
                southRoadLib.AddSideSlopMoudle(this.roadHandle, mark, index, name, plate);
                plate.setWidth(0);
                plate.setSlopeRatio(0);
                plate.setDHeight(item.getOutHeight());
                // Only this third call decides the returned success; the first two results are
                // ignored.
                success = southRoadLib.AddSideSlopMoudle(this.roadHandle, mark, index, name, plate);
                break;
            case trapSideDitch:
                plate.setType(item.getType());

                // A trapezoidal ditch is three plates with dHeight 0. The inner side has width
                // inWidth and slope -inHeight×100/inWidth, the bottom is flat with the item's
                // width, and the outer side has width outWidth and slope outHeight×100/outWidth.
                // Example: inWidth 0.5 and inHeight 0.6 give slope -120; the same outer values
                // give +120.
                plate.setWidth(item.getInWidth());
                // A zero inner or outer width stores slope 0 instead of dividing by zero.
                if (item.getInWidth() == 0)
                    plate.setSlopeRatio(0.0);
                else
                    plate.setSlopeRatio(-item.getInHeight() * 100 / item.getInWidth());
                plate.setDHeight(0);
                southRoadLib.AddSideSlopMoudle(this.roadHandle, mark, index, name, plate);
                plate.setWidth(item.getWidth());
                plate.setSlopeRatio(0);
                plate.setDHeight(0);
                southRoadLib.AddSideSlopMoudle(this.roadHandle, mark, index, name, plate);
                plate.setWidth(item.getOutWidth());
                if (item.getOutWidth() == 0)
                    plate.setSlopeRatio(0.0);
                else
                    plate.setSlopeRatio(item.getOutHeight() * 100 / item.getOutWidth());
                plate.setDHeight(0);
                success = southRoadLib.AddSideSlopMoudle(this.roadHandle, mark, index, name, plate);
                break;
        }
        return success;
    }

    // 设置模板属性
    public boolean setSideSlopMoudle(int index, SideSlopeMark mark, SideSlopItem item){
        // Rewrites existing plates of template index at the positions held in item.index0 to
        // index2, which getMoudleSideSlopJava records; a position of -1 skips that plate. The
        // conversions match addSideSlopMoudle. item and its type must not be null, since a switch
        // on a null String throws NullPointerException. For ditches the result is that of the last
        // plate actually written, or false if none was.
        boolean success = false;
        Plate plate = new Plate();
        plate.setName(item.getName());
        switch (item.getType()) {
            case platform:
                // Platform and slope items have one plate; without index0 nothing is written and
                // false is returned.
                if (item.getIndex0() == -1)
                    break;
                plate.setType(item.getType());
                plate.setWidth(item.getWidth());
                plate.setSlopeRatio(item.getSlopeRatio());
                success = southRoadLib.setSideSlopMoudle(this.roadHandle,index,item.getIndex0(),mark,plate);
                break;
            case heightOfSlope:
                if (item.getIndex0() == -1)
                    break;
                plate.setType(item.getType());
                plate.setWidth(item.getInHeight() * item.getSlopeRatio());
                if (Math.abs(item.getSlopeRatio()) < 0.00001)
                    plate.setSlopeRatio(0.0);
                else
                    plate.setSlopeRatio(1 / item.getSlopeRatio() * 100);
                if (mark == SideSlopeMark.SIDESLOPE_MARK_FILL)
                    plate.setSlopeRatio(-plate.getSlopeRatio());
                success = southRoadLib.setSideSlopMoudle(this.roadHandle,index,item.getIndex0(),mark,plate);
                break;
            case rectSideDitch:
                // Each ditch plate is written only if its position is known, so an item with only
                // some positions updates only those plates.
                if (item.getIndex0() != -1) {
                    plate.setType(item.getType());
                    plate.setWidth(0);
                    plate.setSlopeRatio(0);
                    plate.setDHeight(-item.getInHeight());
                    success = southRoadLib.setSideSlopMoudle(this.roadHandle,index,item.getIndex0(),mark,plate);
                }
                if (item.getIndex1() != -1) {
                    plate.setWidth(item.getWidth());
                    plate.setSlopeRatio(0);
                    plate.setDHeight(0);
                    success = southRoadLib.setSideSlopMoudle(this.roadHandle,index,item.getIndex1(),mark,plate);
                }
                if (item.getIndex2() != -1) {
                    plate.setWidth(0);
                    plate.setSlopeRatio(0);
                    plate.setDHeight(item.getOutHeight());
                    success = southRoadLib.setSideSlopMoudle(this.roadHandle,index,item.getIndex2(),mark,plate);
                }
                break;
            case trapSideDitch:
                if (item.getIndex0() != -1) {
                    plate.setType(item.getType());
                    plate.setWidth(item.getInWidth());
                    if (item.getInWidth() == 0)
                        plate.setSlopeRatio(0.0);
                    else
                        plate.setSlopeRatio(-item.getInHeight() * 100 / item.getInWidth());
                    plate.setDHeight(0);
                    success = southRoadLib.setSideSlopMoudle(this.roadHandle,index,item.getIndex0(),mark,plate);
                }
                if (item.getIndex1() != -1) {
                    plate.setWidth(item.getWidth());
                    plate.setSlopeRatio(0);
                    plate.setDHeight(0);
                    success = southRoadLib.setSideSlopMoudle(this.roadHandle,index,item.getIndex1(),mark,plate);
                }
                if (item.getIndex2() != -1) {
                    plate.setWidth(item.getOutWidth());
                    if (item.getOutWidth() == 0) {
                        plate.setSlopeRatio(0.0);
                    } else {
                        plate.setSlopeRatio(item.getOutHeight() * 100 / item.getOutWidth());
                    }
                    plate.setDHeight(0);
                    success = southRoadLib.setSideSlopMoudle(this.roadHandle,index,item.getIndex2(),mark,plate);
                }
                break;
        }
        return success;
    }
    //插入某个item
    public boolean insertSideSlopSideSlopItem(int index, int itemIndex, SideSlopeMark mark, SideSlopItem item) {
        // Inserts the item's plates right after position itemIndex in template index: one plate at
        // itemIndex+1, or three ditch plates at itemIndex+1, +2 and +3 in order. The conversions
        // match addSideSlopMoudle; item and its type must be non-null, and a type matching no case
        // returns false.
        boolean success = false;
        Plate plate = new Plate();
        plate.setName(item.getName());
        switch (item.getType()) {
            case platform:
                plate.setType(platform);
                plate.setWidth(item.getWidth());
                plate.setSlopeRatio(item.getSlopeRatio());
                success = southRoadLib.InsertSideSlopMoudle(this.roadHandle, index, itemIndex + 1, mark, plate);
                break;
            case heightOfSlope:
                plate.setType(item.getType());
                plate.setWidth(item.getInHeight() * item.getSlopeRatio());
                if (Math.abs(item.getSlopeRatio()) < 0.00001)
                    plate.setSlopeRatio(0.0);
                else
                    plate.setSlopeRatio(1 / item.getSlopeRatio() * 100);
                if (mark == SideSlopeMark.SIDESLOPE_MARK_FILL)
                    plate.setSlopeRatio(-plate.getSlopeRatio());
                success = southRoadLib.InsertSideSlopMoudle(this.roadHandle, index, itemIndex + 1, mark, plate);
                break;
            case rectSideDitch:

                plate.setType(item.getType());
                plate.setWidth(0);
                plate.setSlopeRatio(0);
                plate.setDHeight(-item.getInHeight());
                // Inserted in order so each plate lands after the previous one: drop, bottom,
                // rise; only the last insert's result is returned.
                southRoadLib.InsertSideSlopMoudle(this.roadHandle, index, itemIndex + 1, mark, plate);
                plate.setWidth(item.getWidth());
                plate.setSlopeRatio(0);
                plate.setDHeight(0);
                southRoadLib.InsertSideSlopMoudle(this.roadHandle, index, itemIndex + 2, mark, plate);
                plate.setWidth(0);
                plate.setSlopeRatio(0);
                plate.setDHeight(item.getOutHeight());
                success = southRoadLib.InsertSideSlopMoudle(this.roadHandle, index, itemIndex + 3, mark, plate);
                break;
            case trapSideDitch:
                plate.setType(item.getType());

                plate.setWidth(item.getInWidth());
                if (item.getInWidth() == 0)
                    plate.setSlopeRatio(0.0);
                else
                    plate.setSlopeRatio(-item.getInHeight() * 100 / item.getInWidth());
                plate.setDHeight(0);
                southRoadLib.InsertSideSlopMoudle(this.roadHandle, index, itemIndex + 1, mark, plate);
                plate.setWidth(item.getWidth());
                plate.setSlopeRatio(0);
                plate.setDHeight(0);
                southRoadLib.InsertSideSlopMoudle(this.roadHandle, index, itemIndex + 2, mark, plate);
                plate.setWidth(item.getOutWidth());
                if (item.getOutWidth() == 0)
                    plate.setSlopeRatio(0.0);
                else
                    plate.setSlopeRatio(item.getOutHeight() * 100 / item.getOutWidth());
                plate.setDHeight(0);
                success = southRoadLib.InsertSideSlopMoudle(this.roadHandle, index, itemIndex + 3, mark, plate);
                break;
        }
        return success;
    }

    // 删除模板
    public boolean delSideSlopMoudle(int index, SideSlopItem item, SideSlopeMark mark) {
        // Removes an item's plates from template index by position. Platform and slope items
        // remove the plate at index0. Ditch items call DelSideSlopMoudle three times at the same
        // index0, matching the three plates they were stored as, and return only the third result.
        // A position of -1 removes nothing and returns false, as does a type matching no case.
        boolean success = false;
        switch (item.getType()) {
            case platform:
            case heightOfSlope:
                if (item.getIndex0() != -1)
                    success = southRoadLib.DelSideSlopMoudle(this.roadHandle, index, item.getIndex0(), mark);
                break;
            case rectSideDitch:
            case trapSideDitch:
                if (item.getIndex0() == -1)
                    break;
                southRoadLib.DelSideSlopMoudle(this.roadHandle, index, item.getIndex0(), mark);
                southRoadLib.DelSideSlopMoudle(this.roadHandle, index, item.getIndex0(), mark);
                success = southRoadLib.DelSideSlopMoudle(this.roadHandle, index, item.getIndex0(), mark);
                break;
        }
        return success;
    }

    // 提取模板到Java
    public List<SideSlopItem> getMoudleSideSlopJava(int index, SideSlopeMark mark) {
        // Reads the plates of template index back into items, reversing addSideSlopMoudle. A
        // platform or slope plate yields an item at once, while three ditch plates in a row fill
        // one item, recording each plate's position in index0 to index2 for setSideSlopMoudle and
        // delSideSlopMoudle. Plates that fail to load or have an empty type are skipped, and a
        // ditch with fewer than three plates at the end is not added.
        List<SideSlopItem> result = new ArrayList<>();
        int itemCount = getMoudlePlateCount(index, mark);
        if (itemCount > 0) {
            SideSlopItem item = new SideSlopItem();
            // Counts how many plates of the current ditch have been read (0, 1 or 2); a new
            // SideSlopItem is created, and its name taken, only when a plate arrives at state 0.
            int mState = 0;
            for (int i = 0; i < itemCount; i++) {
                Plate plate = new Plate();
                if (southRoadLib.GetMoudlePlate(this.roadHandle, index,
                        i, mark, plate)) {
                    String type = plate.getType();
                    if (!TextUtils.isEmpty(type)) {
                        if (mState == 0) {
                            item = new SideSlopItem();
                            item.setName(plate.getName());
                        }
                        // Types are matched ignoring case, unlike the switch statements above.
                        if (type.equalsIgnoreCase(platform)) {
                            item.setType(plate.getType());
                            item.setWidth(plate.getWidth());
                            item.setSlopeRatio(plate.getSlopeRatio());
                            item.setIndex0(i);
                            result.add(item);
                            mState = 0;
                        } else if (type.equalsIgnoreCase(heightOfSlope)) {
                            item.setType(plate.getType());
                            // Undoes the fill sign flip: a stored -66.67 with width 12 gives slope
                            // 66.67, inHeight 12 × 66.67 / 100 = 8 and ratio 100 / 66.67 = 1.5.
                            double slope = mark == SideSlopeMark.SIDESLOPE_MARK_FILL ? -plate.getSlopeRatio() : plate.getSlopeRatio();
                            item.setInHeight(plate.getWidth()*slope/100);
                            if (Math.abs(slope) < 0.00001)
                                item.setSlopeRatio(0);
                            else
                                item.setSlopeRatio(100/slope);
                            item.setIndex0(i);
                            result.add(item);
                            mState = 0;
                        } else if (type.equalsIgnoreCase(rectSideDitch)) {
                            item.setType(plate.getType());
                            // State 0 is the drop plate, 1 the bottom and 2 the rise; the item is
                            // added after the rise and the state returns to 0, otherwise it
                            // advances by one.
                            if (mState == 0) {
                                item.setIndex0(i);
                                item.setInHeight(-plate.getDHeight());
                            }
                            if (mState == 1) {
                                item.setIndex1(i);
                                item.setWidth(plate.getWidth());
                            }
                            if (mState == 2) {
                                item.setIndex2(i);
                                item.setOutHeight(plate.getDHeight());
                                result.add(item);
                                mState = 0;
                            } else
                                mState++;
                        } else if (type.equalsIgnoreCase(trapSideDitch)) {
                            item.setType(plate.getType());
                            if (mState == 0) {
                                item.setIndex0(i);
                                // Height is recovered from slope and width: slope -120 and width
                                // 0.5 give inHeight 0.6; the outer side at state 2 gives outHeight
                                // the same way without the sign change.
                                item.setInHeight(-plate.getSlopeRatio()*plate.getWidth()/100);
                                item.setInWidth(plate.getWidth());
                            }
                            if (mState == 1) {
                                item.setIndex1(i);
                                item.setWidth(plate.getWidth());
                            }
                            if (mState == 2) {
                                item.setIndex2(i);
                                // Logs the outer width and slope under the tag OnIOCallBack before
                                // converting them.
                                Log.i("OnIOCallBack", plate.getWidth() + "");
                                Log.i("OnIOCallBack", plate.getSlopeRatio() + "");
                                item.setOutHeight(plate.getSlopeRatio()*plate.getWidth()/100);
                                item.setOutWidth(plate.getWidth());
                                result.add(item);
                                mState = 0;
                            } else
                                mState++;
                        }
                    }
                }
            }
        }
        // Empty when the template has no plates.
        return result;
    }

    // 设置模板名称
    public boolean setMoudleName(int index, SideSlopeMark mark, String name) {
        return southRoadLib.SetMoudleName(this.roadHandle, index, mark, name);
    }

    /**
     * 添加桥梁墩台信息
     *
     * @param direction 信息
     */
    public boolean addBridgePier(int index, BridgePier direction) {
        // getBridgePier and setBridgePier take the same kind of caller-supplied BridgePier;
        // getBridgePier hands the caller's object to the library rather than returning a new one.
        return southRoadLib.AddBridgePier(this.roadHandle, index, direction);
    }

    /**
     * 删除桥梁墩台信息
     *
     * @param index 信息
     */
    public boolean delBridgePier(int index) {
        return southRoadLib.DelBridgePier(this.roadHandle, index);
    }

    /**
     * 获得桥梁墩台个数
     */
    public int getBridgePierCount() {
        return southRoadLib.GetBridgePierCount(this.roadHandle);
    }


    /**
     * 设置桥梁墩台参数
     *
     * @param index 信息
     */
    public boolean setBridgePier(int index, BridgePier direction) {
        return southRoadLib.SetBridgePier(this.roadHandle, index, direction);
    }

    /**
     * 得到桥梁墩台参数
     *
     * @param index 信息
     */
    public boolean getBridgePier(int index, BridgePier direction) {
        return southRoadLib.GetBridgePier(this.roadHandle, index, direction);
    }

    /**
     * 添加墩身参数
     *
     * @param index 墩台所处位置
     */
    public boolean addBridgePierMoudle(int index) {
        return southRoadLib.AddBridgePierMoudle(this.roadHandle, index);
    }

    /**
     * 删除墩身参数,-1表示删除所有
     *
     * @param bridgePierMoudleIndex 墩台所处位置
     */
    public boolean delBridgePierMoudle(int bridgePierMoudleIndex) {
        return southRoadLib.DelBridgePierMoudle(this.roadHandle, bridgePierMoudleIndex);

    }

    /**
     * 得到墩身参数数目
     */
    public int getBridgePierMoudleCount() {
        return southRoadLib.GetBridgePierMoudleCount(this.roadHandle);
    }

    /**
     * 设置墩身参数名称
     */
    public boolean setBridgePierMoudleName(int bridgePierMoudleIndex, String name) {
        return southRoadLib.SetBridgePierMoudleName(this.roadHandle,
                bridgePierMoudleIndex, name);
    }

    /**
     * 获得墩身参数名称
     */
    public boolean getBridgePierMoudleName(int bridgePierMoudleIndex, RoadMoudleName remark) {
        // The name comes back through a RoadMoudleName holder, while setBridgePierMoudleName takes
        // a plain String.
        return southRoadLib.GetBridgePierMoudleName(this.roadHandle,
                bridgePierMoudleIndex, remark);
    }

    /**
     * 添加墩身中的计算点
     *
     * @param bridgeBase 墩身中的计算点
     */
    public boolean addBridgePierMoudlePoint(int bridgePierMoudleIndex, int index,
                                            BridgeBase bridgeBase) {
        // Calculation points are addressed by module index and point index;
        // getBridgePierMoudlePointResult uses the same pair.
        return southRoadLib.AddBridgePierMoudlePoint(this.roadHandle,
                bridgePierMoudleIndex, index, bridgeBase);
    }

    /**
     * 删除墩身中的计算点
     */
    public boolean delBridgePierMoudlePoint(int bridgePierMoudleIndex, int index) {
        return southRoadLib.DelBridgePierMoudlePoint(this.roadHandle, bridgePierMoudleIndex,
                index);
    }

    /**
     * 得到墩身中的计算点个数
     */
    public int getBridgePierMoudlePointCount(int bridgePierMoudleIndex) {
        return southRoadLib.GetBridgePierMoudlePointCount(this.roadHandle, bridgePierMoudleIndex);
    }

    /**
     * 设置墩身中的计算点
     */
    public boolean setBridgePierMoudlePoint(int bridgePierMoudleIndex, int index,
                                            BridgeBase bridgeBase) {
        return southRoadLib.SetBridgePierMoudlePoint(this.roadHandle,
                bridgePierMoudleIndex, index, bridgeBase);
    }

    /**
     * 得到墩身中的计算点
     *
     * @param index      计算点索引
     * @param bridgeBase 计算点参数
     */
    public boolean getBridgePierMoudlePoint(int bridgePierMoudleIndex, int index,
                                            BridgeBase bridgeBase) {
        return southRoadLib.GetBridgePierMoudlePoint(this.roadHandle,
                bridgePierMoudleIndex, index, bridgeBase);
    }

    /**
     * 得到墩计算点计算成果
     */
    public boolean getBridgePierMoudlePointResult(int bridgePierMoudleIndex, int index,
                                                  BridgeBase bridgeBase) {

        return southRoadLib.GetBridgePierMoudlePointResult(this.roadHandle,
                bridgePierMoudleIndex, index, bridgeBase);
    }

    /**
     * 桥梁边坡参数相关
     */
    public boolean setBridgeSlop(int tcpIndex, SectionDirection dir, double slord,
                                 double tunbr, double fl, double withd) {
        // Values go in as plain doubles here and come back in one-element arrays from
        // getBridgeSlop.
        return southRoadLib.SetBridgeSlop(this.roadHandle, tcpIndex, dir,
                slord, tunbr, fl, withd);

    }

    public boolean getBridgeSlop(int tcpIndex, SectionDirection dir, double[] slord,
                                 double[] tunbr, double[] fl, double[] withd) {
        return southRoadLib.GetBridgeSlop(this.roadHandle, tcpIndex, dir,
                slord, tunbr, fl, withd);
    }

    public boolean getBridgeSlopePoint(int tcpIndex, int index, SectionDirection dir,
                                       int bridgeSectionPlateIndex, BridgePoint point) {
        return southRoadLib.GetBridgeSlopePoint(this.roadHandle, tcpIndex, index, dir,
                bridgeSectionPlateIndex, point);
    }

    /**
     * Slope data rows are addressed by tcpIndex, a row index and a side, like the other bridge
     * slope calls.
     */
    public boolean addBridgeSlopData(int tcpIndex, int braingIndex, SectionDirection dir,
                                     BridgeSlopData bridgeSlopData) {
        return southRoadLib.AddBridgeSlopData(this.roadHandle, tcpIndex, braingIndex, dir, bridgeSlopData);
    }

    public boolean getBridgeSlopData(int tcpIndex, int braingIndex, SectionDirection dir,
                                     BridgeSlopData bridgeSlopData) {
        return southRoadLib.GetBridgeSlopData(this.roadHandle, tcpIndex, braingIndex, dir, bridgeSlopData);
    }

    public int getBridgeSlopDataCount(int tcpIndex, SectionDirection dir) {
        return southRoadLib.GetBridgeSlopDataCount(this.roadHandle, tcpIndex, dir);

    }

    public boolean delBridgeSlopData(int tcpIndex, int braingIndex, SectionDirection dir) {
        return southRoadLib.DelBridgeSlopData(this.roadHandle, tcpIndex, braingIndex, dir);
    }

    public boolean setBridgeSlopData(int tcpIndex, int braingIndex, SectionDirection dir,
                                     BridgeSlopData bridgeSlopData) {
        return southRoadLib.SetBridgeSlopData(this.roadHandle, tcpIndex, braingIndex, dir, bridgeSlopData);
    }

    // 外轮廓

    /**
     * 添加子外轮廓参数
     *
     * @param tcpIndex 子外轮廓所处位置
     */
    public boolean addOutLine(int tcpIndex) {
        return southRoadLib.AddOutLine(this.roadHandle, tcpIndex);
    }

    /**
     * 删除子外轮廓
     *
     * @param index 子外轮廓编号
     */
    public boolean delOutLine(int index) {
        return southRoadLib.DelOutLine(this.roadHandle, index);
    }

    /**
     * 得到子外轮廓个数
     *
     * @return 子外轮廓个数
     */
    public int getOutLineCount() {
        return southRoadLib.GetOutLineCount(this.roadHandle);
    }

    /**
     * 添加子外轮廓中的计算点
     *
     * @param index 子外轮廓的编号
     */
    public boolean addOutLineMoudle(int index, int outLineMoudleIndex) {
        // Outline modules are addressed by outline index and module index; the remark and
        // tunnel-element calls below use the same pair, and the element calls add the element
        // index.
        return southRoadLib.AddOutLineMoudle(this.roadHandle, index, outLineMoudleIndex);
    }

    public boolean delOutLineMoudle(int index, int outLineMoudleIndex) {
        return southRoadLib.DelOutLineMoudle(this.roadHandle, index, outLineMoudleIndex);
    }

    public int getOutLineMoudleCount(int outLineMoudleIndex) {
        return southRoadLib.GetOutLineMoudleCount(this.roadHandle, outLineMoudleIndex);
    }

    /**
     * The remark comes back through a RoadMoudleName holder, while setOutLineRemark takes a plain
     * String.
     */
    public boolean getOutLineRemark(int index, int outLineMoudleIndex, RoadMoudleName remark) {
        return southRoadLib.GetOutLineRemark(this.roadHandle, index, outLineMoudleIndex, remark);
    }


    public boolean setOutLineRemark(int index, int outLineMoudleIndex, String remark) {
        return southRoadLib.SetOutLineRemark(this.roadHandle, index, outLineMoudleIndex, remark);

    }


    /**
     * 添加外轮廓线元
     */
    public boolean addTunnelElement(int index, int outLineMoudleIndex, int tunnelElementIndex) {
        return southRoadLib.AddTunnelElement(this.roadHandle, index,
                outLineMoudleIndex, tunnelElementIndex);
    }

    /**
     * 删除外轮廓线元
     */
    public boolean delTunnelElement(int index, int outLineMoudleIndex, int tunnelElementIndex) {
        return southRoadLib.DelTunnelElement(this.roadHandle, index, outLineMoudleIndex,
                tunnelElementIndex);
    }

    /**
     * 得到外轮廓线元个数
     */
    public int getTunnelElementCount(int index, int outLineMoudleIndex) {
        return southRoadLib.GetTunnelElementCount(this.roadHandle,
                index, outLineMoudleIndex);
    }

    /**
     * 设置外轮廓线元
     */
    public boolean setTunnelElement(int index, int outLineMoudleIndex,
                                    int tunnelElementIndex, TunnelElement tunnelElement) {
        return southRoadLib.SetTunnelElement(this.roadHandle, index, outLineMoudleIndex,
                tunnelElementIndex, tunnelElement);

    }

    /**
     * 得到外轮廓线元
     */
    public boolean getTunnelElement(int index, int outLineMoudleIndex,
                                    int tunnelElementIndex, TunnelElement tunnelElement) {
        return southRoadLib.GetTunnelElement(this.roadHandle, index,
                outLineMoudleIndex, tunnelElementIndex, tunnelElement);
    }

    /**
     * 计算隧道内轮廓计算结果函数
     */
    public boolean getTunnelOutLineResult(TestPoint testPoint, int outLineIndex, TunnelResult tunnelResult) {
        // tunnelResult is the caller's object passed for the result; only the boolean comes back
        // directly.
        return southRoadLib.GetTunnelOutLineResult(this.roadHandle, testPoint, outLineIndex, tunnelResult);
    }

    /**
     * 实测点数据转桩号数据
     *
     * @param testPointData     测点坐标
     * @param tunnelCoordinates 桩号坐标
     */
    public boolean getTunnelTestPointOutLineResult(TunnelCoordinate testPointData, TunnelResult tunnelCoordinates) {
        return southRoadLib.GetTunnelTestPointOutLineResult(this.roadHandle, testPointData, tunnelCoordinates);
    }

    /**
     * add new Culvert
     */
    public boolean addCulvert(int index, BridgePier newCulvert) {
        // Culverts reuse BridgePier for their data and BridgeBase for module points, so the same
        // value objects serve bridge piers and culverts.
        return southRoadLib.AddCulvert(this.roadHandle, index, newCulvert);
    }

    /**
     * set Culvert
     */
    public boolean setCulvert(int index, BridgePier culvert) {
        return southRoadLib.SetCulvert(this.roadHandle, index, culvert);
    }

    /**
     * del Culvert
     */
    public boolean delCulvert(int index) {
        return southRoadLib.DelCulvert(this.roadHandle, index);
    }

    /**
     * get Culvert
     */
    public boolean getCulvert(int index, BridgePier culvert) {
        return southRoadLib.GetCulvert(this.roadHandle, index, culvert);
    }

    /**
     * get culvert count
     */
    public int getCulvertCount() {
        return southRoadLib.GetCulvertCount(this.roadHandle);
    }

    /**
     * add culvert model
     */
    public boolean addCulvertModel(int index) {
        return southRoadLib.AddCulvertMoudle(this.roadHandle, index);
    }

    /**
     * del culvert model , -1:del all
     */
    public boolean delCulvertModel(int obBridgePierMoudle) {
        return southRoadLib.DelCulvertMoudle(this.roadHandle, obBridgePierMoudle);
    }

    /**
     * get culvert model count
     */
    public int getCulvertModelCount() {
        return southRoadLib.GetCulvertMoudleCount(this.roadHandle);
    }

    /**
     * set culvert model name
     */
    public boolean setCulvertModelName(int index, String remark) {
        return southRoadLib.SetCulvertMoudleName(this.roadHandle, index, remark);
    }

    /**
     * get culvert model name
     */
    public boolean getCulvertModelName(int index, RoadMoudleName remark) {
        // The name comes back through a RoadMoudleName holder, as for bridge pier modules.
        return southRoadLib.GetCulvertMoudleName(this.roadHandle, index, remark);
    }

    /**
     * add culvert model point
     */
    public boolean addCulvertModelPoint(int culvertIndex, int culvertModeIndex, BridgeBase culvertModePoint) {
        return southRoadLib.AddCulvertMoudlePoint(this.roadHandle, culvertIndex, culvertModeIndex, culvertModePoint);
    }

    /**
     * set culvert model point
     */
    public boolean setCulvertModelPoint(int culvertIndex, int culvertModeIndex, BridgeBase culvertModePoint) {
        return southRoadLib.SetCulvertMoudlePoint(this.roadHandle, culvertIndex, culvertModeIndex, culvertModePoint);
    }

    /**
     * del culvert model point
     */
    public boolean delCulvertModelPoint(int culvertIndex, int culvertModeIndex) {
        return southRoadLib.DelCulvertMoudlePoint(this.roadHandle, culvertIndex, culvertModeIndex);
    }

    /**
     * get culvert model point
     */
    public boolean getCulvertModelPoint(int culvertIndex, int culvertModeIndex, BridgeBase culvertModePoint) {
        return southRoadLib.GetCulvertMoudlePoint(this.roadHandle, culvertIndex, culvertModeIndex, culvertModePoint);
    }

    /**
     * get culvert model point count
     */
    public int getCulvertModelPointCount(int culvertIndex) {
        return southRoadLib.GetCulvertMoudlePointCount(this.roadHandle, culvertIndex);
    }

    /**
     * get culvert model point result
     */
    public boolean getCulvertModelPointResult(int culvertIndex, int culvertModeIndex, BridgeBase culvertModePoint) {
        // Uses the same culvert and module index pair as getCulvertModelPoint; the result goes
        // into culvertModePoint.
        return southRoadLib.GetCulvertMoudlePointResult(this.roadHandle, culvertIndex, culvertModeIndex, culvertModePoint);
    }

    /**
     * get circleNumber. when truckwayType is 4 , and headStyle is 3 , judge the current points is in side 0 or side 1
     *
     * @param tcpIndex           取框构造物所在索引
     * @param outLineMoudleIndex 取框构造物子外轮廓索引
     * @param tunnelParamIndex   偏距索引
     * @param mileage            待求桩号
     */
    public int getHeadHoleCoordsCount(int tcpIndex, int outLineMoudleIndex, int tunnelParamIndex, double mileage) {
        return southRoadLib.GetHeadHoleCoordsCount(this.roadHandle, tcpIndex, outLineMoudleIndex, tunnelParamIndex, mileage);
    }

    /**
     * 请调用getHeadHoleCoordsCount判断负数，-1表示返回的数据在第一个半圆上，1在第二个半圆，其他表示在01中间的线段上
     *
     * @param tcpIndex           取框构造物所在索引
     * @param outLineMoudleIndex 取框构造物子外轮廓索引
     * @param tunnelParamIndex   偏距索引
     * @param circleNumber       半圆索引，详见getHeadHoleCoordsCount
     * @param mileage            待求桩号
     * @param headHole           桩号信息
     */
    public boolean getHeadHoleCoords(int tcpIndex, int outLineMoudleIndex, int tunnelParamIndex, int circleNumber, double mileage, HeadHole headHole) {
        return southRoadLib.GetHeadHoleCoords(this.roadHandle, tcpIndex, outLineMoudleIndex, tunnelParamIndex, circleNumber, mileage, headHole);
    }
}
