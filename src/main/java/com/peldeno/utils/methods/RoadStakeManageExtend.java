/*
 * Holds one shared road alignment manager that opens a road design file, tracks the current
 * stakeout target and turns the base class's node lists into map-projected geometry. A caller
 * opens a file with StakeRoadFile or StakeRoadDefaultFile, picks a target with SetStake or
 * SetStakeSkewBridge, then passes each measured position to StakeoutCalculate. StakeoutCalculate
 * fills one result object that is reused across calls. The target label, transect mileage, point
 * index and display flags stay in fields so the UI can read them back between fixes. Each
 * conversion to map coordinates goes through the static ProjectTransformation, which GetInstance
 * creates together with the instance.
 */
package com.peldeno.utils.methods;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.peldeno.utils.SurveyMath;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.curvelib.CRoadManage;
import com.garnovex.curvelib.VectorNodeNE;
import com.garnovex.curvelib.VectorNodeText;
import com.garnovex.curvelib.eFileError;
import com.garnovex.curvelib.eStakeMode;
import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.curvelib.tagNodeNE;
import com.garnovex.curvelib.tagNodeText;
import com.garnovex.curvelib.tagStakeResult;
import com.garnovex.project.ProjectManage;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.Point;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.views.overlay.vector.GeoPackgeLayer;
import org.osmdroid.views.overlay.vector.ProjectTransformation;

public class RoadStakeManageExtend extends CRoadManage {
    /**
     * Set only by GetInstance; IsValid and disableTargetValid read through this field rather than
     * this, so they rely on GetInstance having run first.
     */
    private static RoadStakeManageExtend mRoadStakeManage = null;
    /**
     * Shared by all world-to-map conversions here; null until GetInstance first runs.
     */
    private static ProjectTransformation transformation = null;

    //实时设计文件放样数据结果
    private tagStakeResult mStakeResult = null;

    /**
     * Configured once in LoadTargetBitmap as a 2 px black dashed stroke.
     */
    private Paint mtemPaint = new Paint();
    private Bitmap mTargetBitmap = null;

    /**
     * Last position passed to StakeoutCalculate, stored even when the calculation fails.
     */
    private double mdCurCoorN = 0;
    private double mdCurCoorE = 0;

    /**
     * Mileage of the current transect or skew-bridge target; SetStake resets it to 0 before
     * applying a new mode.
     */
    private double mdTransectMessage = 0;

    /**
     * Curve node index of the current point or transect target; StakeNextMessage and
     * StakePreMessage step it with wrap-around.
     */
    private int mnStakePointIndex = 0;

    /**
     * Length passed to GetSkewBridgeNodeList when getHTransectStake builds the transect line.
     */
    private double mdVerticalLineLength = 50;

    private boolean mbDisplayRoad = true;
    /**
     * This flag and the next two are passed to GetNodeTextList and choose which labels
     * getVectorNodeText returns.
     */
    private boolean mbDisplayIndentify = true;
    private boolean mbDisplayCalculate = false;
    private boolean mbDisplayPluspeg = true;

    private boolean mbDisplayAssistRoad = false;
    private double mdAssistRoadOffset = 10.00;

    /**
     * Empty in road mode, the node name for a point, "name(mileage)" for a transect, and the
     * mileage with three decimals for a skew bridge.
     */
    private String mstrTarget = "";

    /**
     * -1 means no skew bridge is selected; SetStake sets it back to -1.
     */
    private int mnSkewBridgeId = -1;
    /**
     * File name relative to a project directory; it is emptied when an open fails.
     */
    private String mstrFileName = "";

    /**
     * Creates the instance, its result object and the shared transformation on the first call;
     * later calls return the same object.
     */
    public static RoadStakeManageExtend GetInstance() {
        if (mRoadStakeManage == null) {
            mRoadStakeManage = new RoadStakeManageExtend();
            mRoadStakeManage.mStakeResult = new tagStakeResult();
            transformation = GeoPackgeLayer.createProjectTransformation();
        }
        return mRoadStakeManage;
    }

    public boolean IsValid() {
        // With zero or one element the alignment is reported as unusable; at least two are needed.
        return mRoadStakeManage.GetElementCount() > 1;
    }

    /**
     * Opens the name from the project's backup directory and keeps the bare name on success.
     * StakeRoadDefaultFile later reopens that same name from the road data directory instead.
     */
    public boolean StakeRoadFile(String strFileName) {
        String strFileFullName = ProjectManage.GetInstance().GetBackupDirectory() + "/" + strFileName;

        // ClearFile runs before the open, whether or not the open then succeeds.
        ClearFile();
        eFileError filteError = OpenRoadFile(strFileFullName);
        if (eFileError.SCD_SUCCEED == filteError) {
            mstrFileName = strFileName;
            return true;
        }

        mstrFileName = "";

        return false;
    }

    /**
     * Reopens the remembered name from the road data directory; on failure the name is blanked, so
     * later reloads have nothing to reopen.
     */
    public boolean StakeRoadDefaultFile() {
        String strFileFullName = ProjectManage.GetInstance().GetRoadDataDirectory() + "/" + mstrFileName;

        ClearFile();
        eFileError filteError = OpenRoadFile(strFileFullName);
        if (eFileError.SCD_SUCCEED == filteError) {
            return true;
        }

        mstrFileName = "";

        return false;
    }

    public String getStakeRoadFile() {
        return mstrFileName;
    }

    public void clearTargetValid() {
        ClearFile();
    }

    /**
     * Returns to road mode with target index -1 and distance 1e10, the same distance
     * StakeoutCalculate stores on a failed calculation.
     */
    public void disableTargetValid() {
        mRoadStakeManage.SetStakeMode(eStakeMode.SCD_STAKE_OUT_TYPE_ROAD, 0, 0, 0);

        mStakeResult.setTargetIndex(-1);
        mStakeResult.setDistance(1e10);

        mstrTarget = "";
    }

    /**
     * Decodes only on the first call; later calls keep the first bitmap and paint even if another
     * resource id is given.
     */
    public void LoadTargetBitmap(Resources res, int resId) {
        if (mTargetBitmap == null) {
            mTargetBitmap = BitmapFactory.decodeResource(res, resId);

            mtemPaint.setStrokeWidth(2);
            mtemPaint.setColor(Color.BLACK);
            mtemPaint.setStyle(Paint.Style.STROKE);
            // Dashes are 5 px drawn and 3 px gap, with the pattern starting 1 px in.
            DashPathEffect dpf = new DashPathEffect(new float[]{5, 3}, 1);
            mtemPaint.setPathEffect(dpf);
        }
    }

    //计算放样结果
    public tagStakeResult StakeoutCalculate(double dN, double dE, double dH) {
        mdCurCoorN = dN;
        mdCurCoorE = dE;

        // The base class fills mStakeResult in place; on failure only the distance is replaced by
        // 1e10, and the other fields keep whatever the call left.
        eFileError filteError = StakeCalculate(dN, dE, dH, mStakeResult);
        if (eFileError.SCD_SUCCEED != filteError) {
            mStakeResult.setDistance(1e10);
        } else {
            ProgramConfigWrapper.GetInstance(null).getStakeUseAutoZoom();
        }

        return mStakeResult;
    }

    /**
     * For example, mileage 1234.5 gives the target label "1234.500"; the same mileage is kept as
     * the transect value.
     */
    public void SetStakeSkewBridge(int id, double dMileage, double dOffset) {
        mnSkewBridgeId = id;
        GetInstance().SetStakeMode(eStakeMode.SCD_STAKE_OUT_TYPE_SKEW_BRIDGE, dMileage, dOffset, 0);
        mstrTarget = String.format("%.3f", dMileage);
        mdTransectMessage = dMileage;
    }

    /**
     * A negative index is accepted only in road mode; for the other modes it returns with nothing
     * changed. Otherwise the node at index is read first, because its name, mileage and
     * coordinates feed the chosen mode.
     */
    public void SetStake(eStakeMode stakeMode, int index)
    {
        tagCurveNode coorNode = null;
        if (index >= 0) {
            coorNode = new tagCurveNode();
            GetCurveNodeItem(index, coorNode);
        }
        else {
            if (eStakeMode.SCD_STAKE_OUT_TYPE_ROAD != stakeMode) {
                return;
            }
        }

        // Clears any earlier skew-bridge or transect target before the new mode is applied.
        mnSkewBridgeId = -1;
        mdTransectMessage = 0;

        switch (stakeMode) {
            case SCD_STAKE_OUT_TYPE_ROAD:
                SetStakeMode(eStakeMode.SCD_STAKE_OUT_TYPE_ROAD, 0, 0, 0);

                mstrTarget = "";
                break;
            case SCD_STAKE_OUT_TYPE_POINT: {
                mnStakePointIndex = index;
                mstrTarget = coorNode.getName();
                // Runs the node's own coordinates through the calculation to get its offset, using
                // 0 if that fails. Point mode is then set from the node's mileage and that offset.
                eFileError filteError = StakeCalculate(coorNode.getNorth(), coorNode.getEast(), coorNode.getHeight(), mStakeResult);
                if (eFileError.SCD_SUCCEED != filteError) {
                    mStakeResult.setOffset(0);
                }
                SetStakeMode(eStakeMode.SCD_STAKE_OUT_TYPE_POINT, coorNode.getMileage(), 0, mStakeResult.getOffset());
            }

            break;

            case SCD_STAKE_OUT_TYPE_TRANSECT:
                mnStakePointIndex = index;
                // For example, node "K1" at mileage 120.5 gives "K1(120.500)".
                mstrTarget = String.format("%s(%.3f)", coorNode.getName(), coorNode.getMileage());
                SetStakeMode(eStakeMode.SCD_STAKE_OUT_TYPE_TRANSECT, coorNode.getMileage(), 0, 0);
                mdTransectMessage = coorNode.getMileage();
                break;
        }

        // Drops any distance left from the previous target until the next StakeoutCalculate.
        mStakeResult.setDistance(1e10);
    }

    public int getCurrentStakeoutIndex() {
        return mnStakePointIndex;
    }

    /**
     * Wraps forward: with 5 nodes, index 4 becomes 0. In road mode nothing changes. SetStake
     * re-reads the node and re-applies the mode.
     */
    public void StakeNextMessage() {
        if (eStakeMode.SCD_STAKE_OUT_TYPE_ROAD != GetStakeMode()) {
            mnStakePointIndex++;
            if (mnStakePointIndex >= GetCurveNodeCount()) mnStakePointIndex = 0;

            SetStake(GetStakeMode(), mnStakePointIndex);
        }
    }

    /**
     * Wraps backward: with 5 nodes, index 0 becomes 4.
     */
    public void StakePreMessage() {
        if (eStakeMode.SCD_STAKE_OUT_TYPE_ROAD != GetStakeMode()) {
            mnStakePointIndex--;
            if (mnStakePointIndex < 0) mnStakePointIndex = GetCurveNodeCount() - 1;

            SetStake(GetStakeMode(), mnStakePointIndex);
        }
    }

    /**
     * Returns null when there are no curve nodes. Otherwise it takes the base class's node list
     * for the mileage, converts each (north, east) as (x, y) to map coordinates, and joins them in
     * order.
     */
    public LineString getLineStake(double dMileage) {
        GeometryFactory gf = new GeometryFactory();
        long count = GetCurveNodeCount();
        if (count <= 0) return null;

        VectorNodeNE neList = new VectorNodeNE();

        GetNodeList(dMileage, neList);

        Coordinate[] coorList = new Coordinate[(int) neList.size()];
        for (int i = 0; i < neList.size(); i++) {
            tagNodeNE item = neList.get(i);
            coorList[i] = transformation.worldToMap(new Coordinate(item.getNorth(), item.getEast()));
        }
        return gf.createLineString(coorList);
    }

    /**
     * Builds the same map-space node array as getLineStake and returns
     * SurveyMath.footOfPerpendicular for coor, which is expected in map coordinates.
     */
    public Coordinate getTransectStake(Coordinate coor, double dMileage) {
        VectorNodeNE neList = new VectorNodeNE();
        GetNodeList(dMileage, neList);

        Coordinate[] coorList = new Coordinate[(int) neList.size()];
        for (int i = 0; i < neList.size(); i++) {
            tagNodeNE item = neList.get(i);
            coorList[i] = transformation.worldToMap( new Coordinate(item.getNorth(), item.getEast()));
        }

        SurveyMath math = new SurveyMath();
        return math.footOfPerpendicular(coorList, coor);
    }

    /**
     * In transect or skew-bridge mode, GetSkewBridgeNodeList is also called on the same list with
     * the target mileage, mdVerticalLineLength and offset angle. The returned list holds those
     * converted nodes followed by one last entry from footOfPerpendicular.
     */
    public ArrayList<Coordinate> getHTransectStake(Coordinate coor, double dMileage) {
        VectorNodeNE neList = new VectorNodeNE();
        GetNodeList(dMileage, neList);

        ArrayList<Coordinate> coorResultList = new ArrayList<Coordinate>();

        Coordinate[] coorList = null;
        if (GetStakeMode() == eStakeMode.SCD_STAKE_OUT_TYPE_TRANSECT || GetStakeMode() == eStakeMode.SCD_STAKE_OUT_TYPE_SKEW_BRIDGE) {
            GetSkewBridgeNodeList(GetTargetMileage(), mdVerticalLineLength, GetOffsetAngle(), neList);

            coorList = new Coordinate[(int) neList.size()];
            for (int i = 0; i < neList.size(); i++) {
                tagNodeNE item = neList.get(i);
                coorList[i] = transformation.worldToMap(new Coordinate(item.getNorth(), item.getEast()));
                // The array feeds footOfPerpendicular, while the list is what the caller receives.
                coorResultList.add( transformation.worldToMap(new Coordinate(item.getNorth(), item.getEast())));
            }
        }

        SurveyMath math = new SurveyMath();
        coorResultList.add( math.footOfPerpendicular(coorList, coor));
        return coorResultList;
    }

    /**
     * Appends to the caller's lists without clearing them. For the entries added here, each point
     * and its label sit at matching positions.
     */
    public void getVectorNodeText(List<Point> textCoorList, List<String> textList) {
        GeometryFactory gf = new GeometryFactory();

        VectorNodeText nodeTextList = new VectorNodeText();
        GetNodeTextList(nodeTextList, mbDisplayIndentify, mbDisplayCalculate, mbDisplayPluspeg);
        for (int i = 0; i < nodeTextList.size(); i++) {
            tagNodeText node = nodeTextList.get(i);
            textCoorList.add(gf.createPoint(transformation.worldToMap(new Coordinate(node.getNorth(),node.getEast()))));
            textList.add(node.getName());
        }
    }
    /**
     * Cuts a polyline to the part that overlaps a region [minN, minE, maxN, maxE] and returns
     * north, east pairs, keeping any segments between the first and last overlapping ones. It
     * returns null for fewer than two nodes, a short region, or no overlap.
     */
    private double[] GetDrawSurveyList(VectorNodeNE vList, double[] dRegion)
    {
        if (vList == null || vList.size() < 2 || dRegion == null || dRegion.length < 4)
            return null;

        int nCount = 0;
        int nStart = 0;
        int nEnd = (int) (vList.size() - 1);
        // first segment touching the region, from the front
        for (; nStart < nEnd; nStart++) {
            tagNodeNE item_1 = vList.get(nStart);
            tagNodeNE item_2 = vList.get(nStart + 1);

            if (lineInRect(item_1, item_2, dRegion)) {
                break;
            }
        }

        // last segment touching the region, from the back
        for (; nEnd > nStart; nEnd--) {
            tagNodeNE item_1 = vList.get(nEnd);
            tagNodeNE item_2 = vList.get(nEnd - 1);

            if (lineInRect(item_1, item_2, dRegion)) {
                break;
            }
        }

        // Counts segments; the increment turns this into the node count.
        nCount = (nEnd - nStart);
        if (nCount <= 0)
            return null;

        nCount++;
        double[] cList = new double[nCount * 2];
        int pos = 0;
        for (int i = nStart; i <= nEnd; i++) {
            tagNodeNE item = vList.get(i);
            cList[pos++] = item.getNorth();
            cList[pos++] = item.getEast();
        }

        return cList;
    }

    /**
     * Compares bounding boxes only, so a diagonal segment passing near a corner can count as
     * inside. The comparisons are strict, so a segment that only touches an edge is kept.
     */
    private boolean lineInRect(tagNodeNE item_1, tagNodeNE item_2, double[] dRegion) {
        if (Math.max(item_1.getNorth(), item_2.getNorth()) < dRegion[0])
            return false;
        if (Math.min(item_1.getNorth(), item_2.getNorth()) > dRegion[2])
            return false;

        if (Math.max(item_1.getEast(), item_2.getEast()) < dRegion[1])
            return false;
        if (Math.min(item_1.getEast(), item_2.getEast()) > dRegion[3])
            return false;

        return true;
    }

    public double getStakeMessage() {
        // Mileage from the most recent calculation stored in the shared result.
        return mStakeResult.getMileage();
    }

    public double getTransectMessage() {
        return mdTransectMessage;
    }

    public int getSkewBridgeId() {
        return mnSkewBridgeId;
    }

    public double getVerticalLineLength() {
        return mdVerticalLineLength;
    }

    public void setVerticalLineLength(double mdVerticalLineLength) {
        this.mdVerticalLineLength = mdVerticalLineLength;
    }

    public void setDisplayRoad(boolean mbDisplayRoad) {
        this.mbDisplayRoad = mbDisplayRoad;
    }

    public boolean getDisplayRoad() {
        return mbDisplayRoad;
    }

    public void setDisplayIndentify(boolean mbDisplayIndentify) {
        this.mbDisplayIndentify = mbDisplayIndentify;
    }

    public boolean getDisplayIndentify() {
        return mbDisplayIndentify;
    }

    public void setDisplayCalculate(boolean mbDisplayCalculate) {
        this.mbDisplayCalculate = mbDisplayCalculate;
    }

    public boolean getDisplayCalculate() {
        return mbDisplayCalculate;
    }

    public void setDisplayPluspeg(boolean mbDisplayPluspeg) {
        this.mbDisplayPluspeg = mbDisplayPluspeg;
    }

    public boolean getDisplayPluspeg() {
        return mbDisplayPluspeg;
    }

    public void setDisplayAssistRoad(boolean mbDisplayAssistRoad) {
        this.mbDisplayAssistRoad = mbDisplayAssistRoad;
    }

    public boolean getDisplayAssistRoad() {
        return mbDisplayAssistRoad;
    }

    public void setAssistRoadOffset(double dValue) {
        mdAssistRoadOffset = dValue;
    }

    public double getAssistRoadOffset() {
        return mdAssistRoadOffset;
    }

    public String GetTarget() {
        return mstrTarget;
    }

}
