/*
 * Wraps the inherited curve stake-out engine in a process-wide singleton that the map layer reads.
 * SetStake picks road or point mode, and for point mode computes the offset to the chosen curve
 * node and remembers its index and name. StakeNextMessage and StakePreMessage step that index
 * cyclically and call SetStake again. getLineStake and getVectorNodeText pull node lists from the
 * engine and project them into map coordinates. Both use the static transformation, which is set
 * only inside GetInstance, so GetInstance must run before either is called.
 */
package com.peldeno.utils.methods;

import com.garnovex.curvelib.CStakeCurveManage;
import com.garnovex.curvelib.VectorNodeNE;
import com.garnovex.curvelib.VectorNodeText;
import com.garnovex.curvelib.eStakeMode;
import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.curvelib.tagNodeNE;
import com.garnovex.curvelib.tagNodeText;
import com.garnovex.curvelib.tagStakeResult;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.Point;

import java.util.List;

import org.osmdroid.views.overlay.vector.GeoPackgeLayer;
import org.osmdroid.views.overlay.vector.ProjectTransformation;

public class CurveStakeManageExtend extends CStakeCurveManage {

    private static CurveStakeManageExtend mCurveStakeManage = null;
    private static ProjectTransformation transformation;

    /**
     * Lazily builds the singleton and the shared projection together on the first call; later
     * calls return the same instance and do not rebuild either.
     */
    public static CurveStakeManageExtend GetInstance() {
        if (mCurveStakeManage == null) {
            mCurveStakeManage = new CurveStakeManageExtend();
            transformation = GeoPackgeLayer.createProjectTransformation();
        }

        return mCurveStakeManage;
    }

    private int mnStakePointIndex;
    private String mstrTarget;
    private boolean mbDisplayCurve;
    private boolean mbDisplayAllPoint;

    public CurveStakeManageExtend() {
        mnStakePointIndex = 0;
        mstrTarget = "";
        mbDisplayCurve = true;
        mbDisplayAllPoint = true;
    }

    /**
     * A negative index is accepted only in road mode, which never reads the node; in any other
     * mode it returns without changing state.
     */
    public void SetStake(eStakeMode eMode, int nPointIndex) {

        tagCurveNode node = null;
        if (nPointIndex >= 0) {
            node = new tagCurveNode();
            GetCurveNodeItem(nPointIndex, node);

        } else {
            if (eStakeMode.SCD_STAKE_OUT_TYPE_ROAD != eMode) {
                return;
            }
        }
        switch (eMode) {
            case SCD_STAKE_OUT_TYPE_ROAD:
                mstrTarget = "";
                SetStakeMode(eStakeMode.SCD_STAKE_OUT_TYPE_ROAD, 0, 0, 0);
                break;
            // The node's mileage and the offset from StakeCalculate go into SetStakeMode, so the
            // target name and stored index always refer to the node that was measured.
            case SCD_STAKE_OUT_TYPE_POINT: {
                mnStakePointIndex = nPointIndex;
                mstrTarget = node.getName();
                tagStakeResult stakeResult = new tagStakeResult();
                StakeCalculate(node.getNorth(), node.getEast(), node.getHeight(), stakeResult);
                SetStakeMode(eStakeMode.SCD_STAKE_OUT_TYPE_POINT, node.getMileage(), 0, stakeResult.getOffset());
            }
            break;
        }

    }


    public int getCurrentStakeoutIndex() {
        return mnStakePointIndex;
    }

    /**
     * Wraps forward: with 5 nodes, index 4 becomes 5, which is reset to 0. Road mode leaves the
     * index alone.
     */
    public void StakeNextMessage() {

        if (eStakeMode.SCD_STAKE_OUT_TYPE_ROAD != GetStakeMode()) {
            mnStakePointIndex++;
            int nIndex = GetCurveNodeCount();
            if (mnStakePointIndex >= nIndex) {
                mnStakePointIndex = 0;
            }
            SetStake(GetStakeMode(), mnStakePointIndex);
        }
    }

    /**
     * Wraps backward: from index 0 it moves to count minus 1. With no nodes this gives -1, and
     * SetStake then returns early in point mode.
     */
    public void StakePreMessage() {
        if (eStakeMode.SCD_STAKE_OUT_TYPE_ROAD != GetStakeMode()) {
            mnStakePointIndex--;
            if (mnStakePointIndex < 0) {
                mnStakePointIndex = GetCurveNodeCount() - 1;
            }
            SetStake(GetStakeMode(), mnStakePointIndex);
        }
    }

    /**
     * Returns null when the curve has no nodes; otherwise takes the node list starting at
     * startMileage and projects each point in order.
     */
    public LineString getLineStake(double startMileage) {
        GeometryFactory geometryFactory = new GeometryFactory();

        int count = this.GetCurveNodeCount();
        if (count <= 0) {
            return null;
        }


        VectorNodeNE vector = new VectorNodeNE();
        GetNodeList(startMileage, vector);
        Coordinate[] crslist = new Coordinate[(int) vector.size()];
        for (int i = 0; i < vector.size(); i++) {
            tagNodeNE node = vector.get(i);
            // North is passed as the coordinate's x and east as its y, which is the order
            // worldToMap receives.
            Coordinate p = transformation.worldToMap(new Coordinate(node.getNorth(), node.getEast()));
            crslist[i] = p;
        }
        return geometryFactory.createLineString(crslist);
    }

    /**
     * Appends to both caller lists in step, so the point at position i carries the name at
     * position i. The display-all-points flag is passed for all three list options.
     */
    public void getVectorNodeText(List<Point> poiList, List<String> geographListName) {
        GeometryFactory geometryFactory = new GeometryFactory();
        VectorNodeText vectorNodeText = new VectorNodeText();
        this.GetNodeTextList(vectorNodeText, mbDisplayAllPoint, mbDisplayAllPoint, mbDisplayAllPoint);

        for (int i = 0; i < vectorNodeText.size(); i++) {

            tagNodeText tNodeText = vectorNodeText.get(i);
            Coordinate coord = new Coordinate(tNodeText.getNorth(), tNodeText.getEast());

            Point point = geometryFactory.createPoint(transformation.worldToMap(coord));
            poiList.add(point);
            geographListName.add(tNodeText.getName());
        }
    }

    public String GetTarget() {
        return mstrTarget;
    }

    public void setDisplayCurve(boolean value) {
        this.mbDisplayCurve = value;
    }

    public boolean getDisplayCurve() {
        return mbDisplayCurve;
    }

    public void setDisplayAllPoint(boolean value) {
        this.mbDisplayAllPoint = value;
    }

    public boolean getDisplayAllPoint() {
        return mbDisplayAllPoint;
    }
}
