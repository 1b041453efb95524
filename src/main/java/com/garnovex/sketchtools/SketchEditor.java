/*
 * Holds the coordinates of a sketch being drawn or edited and turns them into a JTS geometry that
 * fits the current SketchCreationMode. Points arrive through registerPoint. Screen taps may first
 * select or deselect a vertex or segment midpoint, and while something is selected the next point
 * moves or inserts a vertex instead of being appended. An optional SurveyTool can take over how
 * points are produced. The coordinate list and the add, move, insert, delete, undo and redo
 * operations come from VertexEditBase, while this class keeps the selection, the pending delete
 * target and the autoClosed flag, which complete and clear reset together.
 */
package com.garnovex.sketchtools;

import android.content.Context;
import android.graphics.PointF;
import android.widget.Toast;

import com.garnovex.core.SimpleMapTransform;
import com.garnovex.gis.editing.survey.SurveyStationAdd;
import com.garnovex.gis.editing.survey.SurveyTool;
import com.garnovex.gis.editing.survey.SurveyVerticalExtendAdd;
import com.garnovex.gis.editing.survey.SurveyVerticalNormalAdd;

import java.util.ArrayList;
import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.CoordinateList;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineSegment;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.MultiPoint;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;

public class SketchEditor
  extends VertexEditBase {
     
    private Context mContext;
    private SketchCreationMode creationMode = SketchCreationMode.NOON;
    private LineSegment lineSegment = new LineSegment();
    private boolean autoConnect = true;
    private boolean autoContinue = true;
    /**
     * Snap radius in screen pixels; getSnapTolerance turns it into map units around the tap.
     */
    private int snapPix = 20;
    private SketchVertex sketchVertex;
    /**
     * The vertex or midpoint armed for deletion: in delete mode a second pick of the same one
     * removes it.
     */
    private SketchVertex sketchVertex4Delete;
    private SurveyTool surveyStrategy = null;// 用于采集模式中添加点的方式


    private SurveyStationAdd stationAdd = null;
    private boolean canSelectVertex = false;
    private boolean enableDelete = false;
    /**
     * True when the loaded geometry's first and last coordinates matched; the duplicate closing
     * point was dropped, and getGeometry closes line sketches again from this flag.
     */
    private boolean autoClosed = false;

    public SketchEditor(Context context, SimpleMapTransform mapTransform)
    {
        super(mapTransform);
        mContext = context;
    }

    public boolean isEnableDelete()
    {
        return this.enableDelete;
    }

    public void setEnableDelete(boolean enableDelete)
    {
        this.enableDelete = enableDelete;
    }

    public SketchVertex getSketchVertex4Delete()
    {
        return this.sketchVertex4Delete;
    }

    public void setSketchVertex4Delete(SketchVertex sketchVertex4Delete)
    {
        this.sketchVertex4Delete = sketchVertex4Delete;
    }

    public void setCanSelectVertex(boolean canSelectVertex)
    {
        this.canSelectVertex = canSelectVertex;
    }

    public boolean isCanSelectVertex()
    {
        return this.canSelectVertex;
    }

    public void setSurveyStrategy(SurveyTool strategy)
    {
        this.surveyStrategy = strategy;
    }
 
    public boolean isEditing() {
        // Editing means at least one coordinate is held, and complete does nothing otherwise.
        return getCoordinates().size() > 0;
    }

    public void setCreationMode(SketchCreationMode mode) {
        // Ends any sketch in progress first, so switching modes also discards the old coordinates.
        complete();
        if (creationMode != mode)
            creationMode = mode;
    }

    public SketchCreationMode getCreationMode() {
        return creationMode;
    }

    /**
     * Loads an existing geometry for editing in the given mode; setCreationMode clears a previous
     * sketch first, so the new coordinates are not appended to old ones.
     */
    public void start(Geometry geometry,SketchCreationMode mode) {
        setCreationMode(mode);
        Coordinate[] cs = geometry.getCoordinates();
        int size = cs.length;
        for (int i = 0; i < size; i++) {
            coordinateList.add(cs[i]);
        }
        setAutoClosed(false);
        // Example: a ring A,B,C,A is kept as A,B,C with autoClosed set, so editing never has two
        // copies of A to keep in step.
        if (coordinateList.get(0).equals(coordinateList.get(coordinateList.size() - 1))) { // 校验是否有闭合
            coordinateList.remove(coordinateList.size() - 1);
            setAutoClosed(true);
        }
    }

    /**
     * Picks the mode from the geometry type. A LinearRing counts as a LineString, and other types
     * such as collections return with no change of state.
     */
    public void start(Geometry geometry) {
        SketchCreationMode mode = SketchCreationMode.POINT;
        if (geometry instanceof Point || geometry instanceof MultiPoint) {
            mode = SketchCreationMode.POINT;
        } else if (geometry instanceof LineString) {
            mode = SketchCreationMode.LINESTRING;
        } else if (geometry instanceof Polygon) {
            mode = SketchCreationMode.POLYGON;
        } else {
            return;
        }
        setCreationMode(mode);
        // Only a polygon's exterior ring is loaded; its holes are not edited.
        Coordinate[] cs = geometry instanceof Polygon ? ((Polygon) geometry).getExteriorRing().getCoordinates() : geometry.getCoordinates();
        int size = cs.length;
        for (int i = 0; i < size; i++) {
            coordinateList.add(cs[i]);
        }
        setAutoClosed(false);
        if (coordinateList.get(0).equals(coordinateList.get(coordinateList.size() - 1))) { // 校验是否有闭合
            coordinateList.remove(coordinateList.size() - 1);
            setAutoClosed(true);
        }
    }

    
    /**
     * Finishes the sketch: drops survey state, shows a completion toast when the coordinates still
     * form a geometry, clears both selections and then the base coordinates.
     */
    public void complete() {
        if (isEditing()) {
            if(surveyStrategy!=null)
            {
                surveyStrategy = null;
            }
            if(stationAdd!=null)
            {
                stationAdd = null;
            }
            autoClosed = false;
            if (getGeometry() != null)
                  toastShow("编辑完成");
            setSketchVertex(null);// 清除VertexInfo
            setSketchVertex4Delete(null);
            super.clear();
        }
    }

    @Override
    public void clear() {
        // Unlike complete, this clears whether or not anything is being edited and shows no toast.
        super.clear();
        if(surveyStrategy!=null)
        {
            surveyStrategy = null;
        }
        if(stationAdd!=null)
        {
            stationAdd = null;
        }
        autoClosed = false;
        setSketchVertex(null);
    }

    @Override
    public void redo() {
        super.redo();
        // Selection indices may no longer match the list after redo, so the selection is dropped;
        // undo does the same.
        setSketchVertex(null);
    }

    @Override
    public void undo()
    {
        super.undo();
        setSketchVertex(null);
    }

    public SketchVertex getSketchVertex() {
        return sketchVertex;
    }

    public SurveyTool getSurveyStrategy() {
        return surveyStrategy;
    }

    public void setSketchVertex(SketchVertex sketchVertex) {
        this.sketchVertex = sketchVertex;
    }

    /**
     * Builds the geometry for the current mode from the current coordinates; returns null in NOON
     * or when there are too few coordinates for the shape.
     */
    public Geometry getGeometry() {
        Geometry geometry = null;
        switch (creationMode) {
            case NOON:
                break;
            case POINT:
                geometry = buildPoint();
                break;
            case LINESTRING:{
                // A closed line sketch is rebuilt as a ring. Example: A,B,C with autoClosed gives
                // the ring A,B,C,A, while a list that already ends where it starts, such as
                // A,B,C,A, is returned as a plain line so the closing point is not doubled.
                if(autoClosed && getCoordinates().size()>=3){
                    if(getCoordinates().size()>=4 && getCoordinates().get(0).equals2D(getCoordinates().get(getCoordinates().size()-1)))
                    {
                        geometry = buildLineString();
                    }
                    else
                        geometry = buildLinearRing();
                } else
                    geometry = buildLineString();
                break; }
            case POLYGON :
                geometry = buildPolygon();
            default:
                break;
        }
        return geometry;
    }

    /**
     * Midpoints of consecutive segments, used as handles for inserting vertices. The closing
     * segment from last to first is not included, so 3 coordinates give 2 midpoints, and modes
     * other than line and polygon give none.
     */
    public CoordinateList getMidCoordinates(){
        CoordinateList coordinates = getCoordinates();
        int size = coordinates.size();
        CoordinateList coordinateList = new CoordinateList();
        if(creationMode == SketchCreationMode.LINESTRING || creationMode == SketchCreationMode.POLYGON){
            for(int i=0;i<size-1;i++){
                Coordinate p1 = coordinates.get(i);
                Coordinate p2 = coordinates.get((i + 1) % size);
                // Reuses the shared lineSegment instead of allocating one per segment; the order
                // of the two ends does not change the midpoint.
                lineSegment.p0 = p2; // 缓存
                lineSegment.p1 = p1;
                coordinateList.add(lineSegment.midPoint());
            }
        }
        return coordinateList;
    }

    protected Geometry buildPolygon() {
        CoordinateList pixels = getCoordinates();
        boolean firstothirdSame = false;
        // A three-point polygon whose third point repeats the first is degenerate: the last point
        // is undone, a toast explains why, and no polygon is returned.
        if(pixels.size()==3){
            if(pixels.get(0).x == pixels.get(2).x && pixels.get(0).y == pixels.get(2).y){
                firstothirdSame = true;
            }
        }
        if(firstothirdSame){
            undo();
            Toast.makeText(mContext, "第一个点与第三个点不能是同一个点",Toast.LENGTH_SHORT).show();
            return null;
        }
        // The ring needs more than two points, so one or two coordinates give null.
        LinearRing shell = buildLinearRing();

        return shell != null ? geometryFactory.createPolygon(shell) : null;
    }

    /**
     * One coordinate gives a Point, several a MultiPoint, none null.
     */
    protected Geometry buildPoint()
    {
        CoordinateList pixels = getCoordinates();
        if (pixels.size() == 1) {
            return geometryFactory.createPoint(pixels.toCoordinateArray()[0]);
        } else if (pixels.size() > 1) {
            return geometryFactory.createMultiPointFromCoords(pixels.toCoordinateArray());
        }
        return null;
    }

    public Geometry buildPoint(Coordinate p)
    {
        if (geometryFactory != null)
        {
            if (p != null)
                return geometryFactory.createPoint(p);
        }
        return null;
    }

    protected LinearRing buildLinearRing()
    {
        LineString lineString = buildLineString();
        if (lineString != null && lineString.getNumPoints() > 2) {
            CoordinateList coords = new CoordinateList(lineString.getCoordinates());//深拷贝
            // closeRing appends a copy of the first coordinate when the last one differs, which
            // createLinearRing requires.
            coords.closeRing();
            return geometryFactory.createLinearRing(coords.toCoordinateArray());
        } else {
            return null;
        }
    }

    protected LineString buildLineString() {
        CoordinateList coordinates = getCoordinates();
        // A line needs two points; with fewer, callers get null.
        if (coordinates.size() < 2)
            return null;
        return geometryFactory.createLineString(coordinates.toCoordinateArray());
    }
 
    /**
     * Applies a point while a vertex or midpoint is selected. A vertex moves to the point, and a
     * midpoint inserts the point between its segment's ends. Either way both selections are
     * cleared and true is returned.
     */
    private boolean moveSelectedVertex(Coordinate mpos) {
        if (getCreationMode() == SketchCreationMode.NOON) {
            return false;
        }
        SketchVertex vertexInfo = getSketchVertex();
        if (vertexInfo == null) {
            return false;
        }
        if (vertexInfo.getPointIndex() > -1) { // 移动节点
            move(vertexInfo.getPointIndex(), mpos);
            setSketchVertex(null);// 清除VertexInfo
            setSketchVertex4Delete(null);
            return true;
        } else if (vertexInfo.getInsertionIndex() > -1) {
            // Example: the midpoint between vertices 2 and 3 has insertion index 2, so the new
            // point goes in at index 3.
            insert(vertexInfo.getInsertionIndex() + 1, mpos);
            setSketchVertex(null);// 清除VertexInfo
            setSketchVertex4Delete(null);
            return true;
        }
        return false;
    }

        /**
         * One delete-mode step: a first pick only selects and arms a vertex or midpoint, and a
         * second pick of the same one deletes it. Returns false in NOON, for a null pick, or for a
         * pick with neither index set, and true otherwise.
         */
        public boolean removeSelectedVertex(SketchVertex vertexInfo)
    {
        if (getCreationMode() == SketchCreationMode.NOON)
        {
            return false;
        }
        SketchVertex vertexInfo4Delete = getSketchVertex4Delete();
        if (vertexInfo == null)
        {
            return false;
        }
        if(vertexInfo.getPointIndex() <= -1 && vertexInfo.getInsertionIndex() <= -1)
        {
            return false;
        }
        if (vertexInfo4Delete.getPointIndex() != -1 && vertexInfo.getPointIndex() == vertexInfo4Delete.getPointIndex())
        { // 删除节点
            delete(vertexInfo4Delete.getPointIndex());
            setSketchVertex(null);// 清除VertexInfo
            setSketchVertex4Delete(null);
        } else if (vertexInfo4Delete.getInsertionIndex() > -1 && vertexInfo.getInsertionIndex() == vertexInfo4Delete.getInsertionIndex())
        { // 删除中点所在线段的两端节点
            // Picking the same midpoint twice removes both ends of its segment, for example
            // vertices 2 and 3 for insertion index 2.
            ArrayList<Integer> delpoints = new ArrayList<Integer>();
            delpoints.add(vertexInfo4Delete.getInsertionIndex());
            delpoints.add(vertexInfo4Delete.getInsertionIndex() + 1);
            delete2(delpoints);
            setSketchVertex(null); // 清除VertexInfo
            setSketchVertex4Delete(null);
        } else { // 选中节点
            setSketchVertex(vertexInfo);
            setSketchVertex4Delete(vertexInfo);
        }
        return true;
    }

    public void setAutoContinue(boolean autoContinue) {
        this.autoContinue = autoContinue;
    }

    public boolean isAutoContinue() {
        return autoContinue;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public void setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }

    public boolean registerPoints(List<Coordinate> mws){
        addArray(mws);
        return true;
    }

    /**
     * Adds or applies one point. When canSelectVertex is on, a screen tap first tries selection
     * and stops there if the selection changed. With no selection, the point goes to the survey
     * strategy or is appended; with a selection, it moves or inserts the chosen vertex. Returns
     * false only in NOON.
     */
    public boolean registerPoint(Coordinate mpos,boolean fromScreen) {
        if(getCreationMode() == SketchCreationMode.NOON){
            return false;
        }
        if(Double.isNaN(mpos.z)){
            // A missing height is set to 0 in the caller's coordinate before the copy is made.
            mpos.z = 0;
        }
        Coordinate mw = new Coordinate(mpos);//深拷贝
        if(fromScreen) {
            // Goes back to screen space so the snap radius can be measured in pixels around the
            // tap.
            PointF replaceSnapPoint = this.mapTransform.mapToScreen(mw);
            double sLength = getSnapTolerance(replaceSnapPoint, snapPix);
            if (canSelectVertex) { // 选中游标
                boolean isSelected = selectVertex(mw, sLength);
                if (isSelected)
                    return true;
            }
        }
        SketchVertex vertexInfo = getSketchVertex(); //选中顶点
        if(vertexInfo == null){
            if(surveyStrategy!=null){
                // The strategy returns true once it has produced points, and they are copied and
                // appended. A station tool stays active for following points, while other tools
                // are reset and dropped after one use.
                if (surveyStrategy.registerPoint(mw)) {
                    List<Coordinate> points = surveyStrategy.getResult();
                    List<Coordinate> addPoints = new ArrayList<Coordinate>();
                    for(int i=0;i<points.size();i++)
                    {
                        addPoints.add(new Coordinate(points.get(i)));
                    }
                    addArray(addPoints);
                    if(surveyStrategy instanceof SurveyStationAdd){
                        return true;
                    }
                    surveyStrategy.reset();
                    surveyStrategy = null;

                } else if(surveyStrategy instanceof SurveyVerticalNormalAdd || surveyStrategy instanceof SurveyVerticalExtendAdd){
                    surveyStrategy.reset();
                    surveyStrategy = null;
                }
            } else {
                 this.add(mw);
            }
            return true;
        } else {
            moveSelectedVertex(mw);
            return true;
        }
    }

    /**
     * @return hasHandler 是否处理了
     */
    public boolean onLongPress(PointF mpos) {
        Coordinate mw = mapTransform.screenToMap(mpos);
        if(getCreationMode() == SketchCreationMode.NOON){
            return false;
        }
        if(Double.isNaN(mw.z)){
            mw.z = 0;
        }
        mw = new Coordinate(mw);//深拷贝
        return false;
    }

    /**
     * Converts a pixel radius to map units by measuring the map distance between points tol pixels
     * left and right of pt. Example: at 0.5 map units per pixel and tol 20, the 40 pixel span
     * gives 20.
     */
    private double getSnapTolerance(PointF pt, int tol)
    {
        double dist = mapTransform.screenToMap(new PointF(pt.x + tol, pt.y)).distance(mapTransform.screenToMap(new PointF(pt.x - tol, pt.y)));
        return dist;
    }

    public double getSnapTolerance(Coordinate mwCoor, int tol) {
        PointF pt = mapTransform.mapToScreen(mwCoor);
        return getSnapTolerance(pt, tol);
    }

    private void toastShow(String msg)
    {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

 
    /**
     * Hit-tests a tap against the sketch. When delete mode is off, a tap within twice the snap
     * length of the current selection deselects it. Otherwise the nearest vertex within the snap
     * length wins over the nearest segment midpoint, closing segment included. Returns true when
     * the tap changed the selection, so registerPoint does not also add a point.
     */
    private boolean selectVertex(Coordinate mw, double sLength) {
        int selectIndexVertex = -1;
        int selectIndexVertexMid = -1;
        Coordinate selectVertexMid = null;
        SketchVertex vertexInfo = getSketchVertex();
        if(vertexInfo != null && !enableDelete) { // 取消选中
            Coordinate pt = vertexInfo.getPoint();
            double cLength = pt.distance(mw);
            if (cLength < 2 * sLength) {
                setSketchVertex(null);// 清除VertexInfo
                setSketchVertex4Delete(null);
                toastShow("取消选中");
                return true;
            }
        }
        CoordinateList coordinates = getCoordinates();
        double distance = Double.MAX_VALUE;
        double distance1 = Double.MAX_VALUE;
        double distance2 = Double.MAX_VALUE;
        Coordinate selectVertex = null;
        for (int i = 0; i < coordinates.size(); i++) {
            Coordinate p = coordinates.get(i);
            double length = p.distance(mw);
            if ((length < sLength) && (length < distance)) {
                selectVertex = p;
                distance = length;
                selectIndexVertex = i;
            }
        }
        // Unlike getMidCoordinates, this loop wraps around, so the midpoint from the last vertex
        // back to the first can also be picked.
        if (creationMode == SketchCreationMode.LINESTRING || creationMode == SketchCreationMode.POLYGON){
            int size = coordinates.size();
            // 包含首尾相连的线段
            for(int i=0;i<size;i++){
                Coordinate p1 = coordinates.get(i);
                Coordinate p2 = coordinates.get((i + 1) % size);
                lineSegment.p0 = p2; // 缓存
                lineSegment.p1 = p1;
                double length = lineSegment.distance(mw);
                double midLength = lineSegment.midPoint().distance(mw);
                if (length < sLength && length < distance2){
                    new Coordinate(lineSegment.closestPoint(mw));
                    distance2 = length;
                }
                if (midLength < sLength && midLength < distance1){
                    selectVertexMid = new Coordinate(lineSegment.midPoint());
                    selectIndexVertexMid = i;
                    distance1 = midLength;
                }
            }
        }

        // In delete mode with something already selected, a vertex hit goes to
        // removeSelectedVertex, which deletes only on a repeat pick.
        if (enableDelete && vertexInfo != null && selectIndexVertex > -1) {
            vertexInfo = SketchVertex
                    .createVertex(0, selectIndexVertex);
            vertexInfo.setPoint(selectVertex);
            return removeSelectedVertex(vertexInfo);
        }
        if (selectIndexVertex > -1) {
            vertexInfo = SketchVertex
                    .createVertex(0, selectIndexVertex);
            vertexInfo.setPoint(selectVertex);
            setSketchVertex4Delete(vertexInfo);
        } else if(selectIndexVertexMid > -1){
            vertexInfo = SketchVertex
                    .createMidVertex(0, selectIndexVertexMid);
            vertexInfo.setPoint(selectVertexMid);
            setSketchVertex4Delete(vertexInfo);
        } else {
            vertexInfo = null;
        }

        // Nothing was hit. A part-level selection with neither index set is cleared and the tap
        // consumed; otherwise false lets the tap become a new point.
        if(vertexInfo == null) {
            vertexInfo = getSketchVertex(); // 上一个vertexInfo
            if(vertexInfo != null && vertexInfo.getPartIndex() > -1 && vertexInfo.getPointIndex() == -1
                    && vertexInfo.getInsertionIndex() == -1){
                setSketchVertex(null);// 清除VertexInfo
                setSketchVertex4Delete(null);
                return true;
             }
            return false;
        } else if(vertexInfo.equals(getSketchVertex())) { // 同一个vertexInfo
            setSketchVertex(null);// 清除VertexInfo
            setSketchVertex4Delete(null);
        }else {
            setSketchVertex(vertexInfo);
        }
        return true;
    }

    public void setAutoClosed(boolean autoClosed) {
        this.autoClosed = autoClosed;
    }

    public boolean isAutoClosed() {
        return this.autoClosed;
    }
 
    @Override
    protected void sendDrawEvent(DrawEvent.EventType type) {
        switch (getCreationMode()) {
            case POINT:
                break;
            case LINESTRING:
                break;
            case POLYGON:
                break;
            default:
                break;
        }

        // Wraps the current geometry with the event type and this editor as source.
        Geometry t = getGeometry();
        DrawEvent drawEvent = new DrawEvent(this, type, t);
        notifyEvent(drawEvent);
    }


    private void notifyEvent(DrawEvent drawEvent) {
    }
}
