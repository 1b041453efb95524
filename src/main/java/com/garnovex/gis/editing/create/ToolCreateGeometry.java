/*
 * Sketches new geometry with a SketchEditor and saves it as features of the current edit layer in
 * EditManager.INSTANCE. init must run before every other method, because it creates the editor and
 * picks the creation mode from the layer type. Input arrives through several channels: map taps
 * (optionally snapped), position updates, survey tools, and freehand strokes drawn on a temporary
 * painting surface. Each of these feeds points into the editor and then calls updateMap, which
 * redraws the preview on the shared graphic layer. complete validates the sketched geometry
 * against the layer type before inserting it.
 */
package com.garnovex.gis.editing.create;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.garnovex.core.EditManager;
import com.garnovex.core.Feature;
import com.garnovex.core.GraphicLayer;
import com.garnovex.core.ILayer;
import com.garnovex.core.MapTool;
import com.garnovex.core.SimpleMapTransform;
import com.garnovex.core.ToolCommand;
import com.garnovex.core.Unit.FeatureUnit;
import com.garnovex.core.Unit.SnapHelper;
import com.garnovex.gis.editing.survey.SurveyCloseAdd;
import com.garnovex.gis.editing.survey.SurveyCloseGeDianAdd;
import com.garnovex.gis.editing.survey.SurveyFreeHand;
import com.garnovex.gis.editing.survey.SurveyFreeHand2;
import com.garnovex.gis.editing.survey.SurveyMath;
import com.garnovex.sketchtools.CustomPaintingSurface;
import com.garnovex.sketchtools.SketchCreationMode;
import com.garnovex.sketchtools.SketchEditor;
import com.garnovex.sketchtools.SketchVertex;

import java.util.ArrayList;
import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.MultiLineString;
import org.locationtech.jts.geom.MultiPoint;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.simplify.DouglasPeuckerSimplifier;

/**
 * 要素创建工具
 */
public class ToolCreateGeometry extends MapTool implements ToolCommand, CustomPaintingSurface.MapUpdateListener {
    /**
     * Created in init; every other method dereferences it.
     */
    protected SketchEditor sketchEditor;
    /**
     * When false, updateMap hands empty vertex, midpoint and selected-point lists to the graphic
     * layer.
     */
    protected boolean showVertex = true;
    /**
     * Copied into the editor only in init, so later changes do not reach an existing editor.
     */
    protected boolean selectVertex = false;
    /**
     * 是否捕捉点
     */
    protected boolean snapVertex = false;
    /**
     * 是否捕捉线
     */
    protected boolean snapLineVertex = false;
    /**
     * 手工采集
     */
    protected boolean canCollectScreen = false;
    /**
     * Read only in init, so setEnableDelete takes effect only when called before init.
     */
    private boolean enableDelete = false;

    public boolean isEnableDelete() {
        return enableDelete;
    }

    public void setEnableDelete(boolean enableDelete) {
        this.enableDelete = enableDelete;
    }

    /**
     * 设置捕捉点
     */
    public void setSnapVertex(boolean snapVertex){
        this.snapVertex = snapVertex;
    }

    public boolean isSnapVertex(){
        return this.snapVertex;
    }


    public boolean isCanCollectScreen() {
        return canCollectScreen;
    }

    public void setCanCollectScreen(boolean canCollectScreen) {
        this.canCollectScreen = canCollectScreen;
    }

    public boolean isSnapLineVertex() {
        return snapLineVertex;
    }

    public void setSnapLineVertex(boolean snapLineVertex) {
        this.snapLineVertex = snapLineVertex;
    }

    public ToolCreateGeometry(Context mContext) {
        super(mContext);

    }

    /**
     * Clears any sketch left over from an earlier session, after showing a start-editing toast.
     */
    @Override
    public void activate(){
        super.activate();
        Toast.makeText(this.mContext, "开始编辑", Toast.LENGTH_SHORT).show();
        sketchEditor.clear();
    }

    @Override
    public void disable(){
        super.disable();

        if(sketchEditor.getGeometry()!=null){
            Toast.makeText(this.mContext, "数据未保存", Toast.LENGTH_SHORT).show();
        }
        sketchEditor.clear();

        GraphicLayer graphicLayer = EditManager.INSTANCE.getGraphicLayer();
        if(graphicLayer !=null) {
            graphicLayer.clear();
            graphicLayer.update();
        }
    }

    @Override
    public void init() {
        SimpleMapTransform mapTransform = EditManager.INSTANCE.getEditLayer().getMapTransform();
        int layerType = EditManager.INSTANCE.getEditLayer().getLayerType();

        // The editor converts between screen and map positions through the edit layer's transform.
        this.sketchEditor = new SketchEditor(this.mContext, mapTransform);
        this.sketchEditor.setCanSelectVertex(this.selectVertex);
        sketchEditor.setEnableDelete(enableDelete);

        checkCreationMode();
    }

    /**
     * Layer type 0 maps to POINT, 1 to LINESTRING and 2 to POLYGON. Any other type, such as 3,
     * leaves the editor's mode as it was.
     */
    protected void checkCreationMode() {
        switch (EditManager.INSTANCE.getEditLayer().getLayerType()){
            case 0:
                this.sketchEditor.setCreationMode(SketchCreationMode.POINT);
                break;
            case 1:
                this.sketchEditor.setCreationMode(SketchCreationMode.LINESTRING);
                break;
            case 2:
                this.sketchEditor.setCreationMode(SketchCreationMode.POLYGON);
                break;
            default:
        }
    }

    @Override
    public boolean onPositionRegistered(Coordinate coor) {
        // Points from the position source are registered with false as the second argument, while
        // taps pass true.
        boolean result = this.sketchEditor.registerPoint(coor, false);

        if(result){
            updateMap();
        }

        return result;
    }

    /**
     * Snapping is tried first, within a tolerance obtained from FeatureUnit for 30. If snapping is
     * off or finds nothing, the raw tap is used only when canCollectScreen is set. For example,
     * with snapping on, no vertex nearby, and canCollectScreen false, nothing is registered and
     * the method returns false.
     */
    @Override
    public boolean onSingleTap(PointF m_to) {
        Coordinate coordinate = EditManager.INSTANCE.getMapTransform().screenToMap(m_to);
        boolean result = false;
        double distance = FeatureUnit.getSelectTolerance(m_to, 30);

        // A copy, so SnapHelper can write the snapped position into it while coordinate keeps the
        // raw tap.
        Coordinate snappedCoordinate = new Coordinate(coordinate);
        if(snapVertex && SnapHelper.snapVertex(coordinate, snappedCoordinate, distance, snapLineVertex)){
            result = this.sketchEditor.registerPoint(snappedCoordinate, true);
        }else if(canCollectScreen){
            result = this.sketchEditor.registerPoint(coordinate, true);
        }

        if(result){
            updateMap();
        }

        return result;
    }

    @Override
    public List<Coordinate> getCoordinates() {
        return this.sketchEditor.getCoordinates();
    }

    public void forceUpdateMap(){
        updateMap();
    }

    /**
     * Rebuilds the whole preview from build(), the editor's vertices and midpoints, and the
     * selected vertex. Each list is replaced, even when empty, so stale markers disappear, and one
     * update call at the end redraws the layer. Subclasses that override build change what is
     * previewed.
     */
    protected void updateMap(){
        GraphicLayer graphicLayer = EditManager.INSTANCE.getGraphicLayer();
        List<Geometry> geometries = new ArrayList<>();
        Geometry geometry = this.build();
        if(geometry!=null)
            geometries.add(geometry);

        graphicLayer.setGeometriesEdit(geometries);

        List<Point> points = new ArrayList<>();
        if(showVertex){
            List<Coordinate> coordinates2 = this.getCoordinates();
            for (int i = 0; i < coordinates2.size(); i++) {
                points.add(geometryFactory.createPoint(coordinates2.get(i)));
            }
        }
        graphicLayer.setPointsEdit(points);

        List<Point> midPoints = new ArrayList<>();
        if(showVertex){
            List<Coordinate> coordinates2 = sketchEditor.getMidCoordinates();
            for (int i = 0; i < coordinates2.size(); i++) {
                midPoints.add(geometryFactory.createPoint(coordinates2.get(i)));
            }
        }
        graphicLayer.setMidPointsEdit(midPoints);

        List<Point> selPoints = new ArrayList<>();
        if(showVertex){
            SketchVertex sketchVertex = sketchEditor.getSketchVertex();
            // A vertex counts as selected only when its insertion index or point index is at least
            // 0.
            if(sketchVertex!=null && (sketchVertex.getInsertionIndex()>-1 || sketchVertex.getPointIndex()>-1)){
                selPoints.add(geometryFactory.createPoint(sketchVertex.getPoint()));
            }
        }
        graphicLayer.setSelectPointsEdit(selPoints);

        EditManager.INSTANCE.getGraphicLayer().update();
    }

    @Override
    public void setting() {
        super.setting();
    }

    /**
     * Undo, redo and clear each redraw afterwards, so the preview matches the editor state.
     */
    @Override
    public void undo() {
        this.sketchEditor.undo();
        updateMap();
    }

    @Override
    public void redo() {
        this.sketchEditor.redo();
        updateMap();
    }

    @Override
    public void clear() {
        this.sketchEditor.clear();
        updateMap();
    }

    public Geometry build(){
        return this.sketchEditor.getGeometry();
    }

    /**
     * saveFeature reads build() before sketchEditor.complete() runs, so the sketched geometry is
     * saved before the editor is finalized.
     */
    @Override
    public void complete() {
        saveFeature();
        isSummit = true;
        this.sketchEditor.complete();
    }

    /**
     * Nothing is saved for a null geometry or one that fails isCheckVaild. A MultiPoint is split
     * into one point feature per coordinate; for example, three sketched points insert three
     * separate features. Any other geometry becomes a single feature.
     */
    protected void saveFeature() {
        Geometry geometry = build();
        if(geometry != null){
            ILayer iLayer = EditManager.INSTANCE.getEditLayer();
            boolean vaild = isCheckVaild(geometry, iLayer);

            if(vaild){
                // Compares the JTS type name with the simple class name, which are both
                // MultiPoint.
                if(geometry.getGeometryType().compareTo(MultiPoint.class.getSimpleName())==0){
                    Coordinate[] coordinates = geometry.getCoordinates();
                    for( Coordinate coor : coordinates){
                        geometry = this.sketchEditor.buildPoint(coor);
                        Feature feature = iLayer.getDataSource().createFeature(geometry);
                        iLayer.getDataSource().insertFeature(feature);
                    }
                }else{
                    Feature feature = iLayer.getDataSource().createFeature(geometry);
                    iLayer.getDataSource().insertFeature(feature);
                }
            }

        }
    }

    /**
     * Each layer type accepts only its own family of geometry. Type 0 takes points or multipoints,
     * 1 takes lines or multilines, 2 takes polygons or multipolygons, and 3 takes any geometry.
     * Type codes outside 0 to 3 accept everything. Each mismatch shows a toast; for example, a
     * polygon sent to a type-1 layer returns false.
     */
    public boolean isCheckVaild( Geometry geometry, ILayer iLayer){
        long startTime=System.currentTimeMillis();   //获取开始时间

        boolean isvaild = true;
        if( !(geometry instanceof  org.locationtech.jts.geom.Point ||
                geometry instanceof  org.locationtech.jts.geom.MultiPoint) &&
                ( iLayer.getLayerType() == 0) ) {
            makeText("数据类型不匹配");
            isvaild = false;
        }

        if( !(geometry instanceof org.locationtech.jts.geom.LineString ||
                geometry instanceof org.locationtech.jts.geom.MultiLineString) &&
                ( iLayer.getLayerType() == 1)) {
            makeText("数据类型不匹配");
            isvaild = false;
        }
        if( !(geometry instanceof org.locationtech.jts.geom.Polygon ||
                geometry instanceof org.locationtech.jts.geom.MultiPolygon) &&
                ( iLayer.getLayerType() == 2)) {
            makeText("数据类型不匹配");
            isvaild = false;
        }

        if( !(geometry instanceof org.locationtech.jts.geom.Geometry ) &&
                ( iLayer.getLayerType() == 3)) {
            makeText("数据类型不匹配");
            isvaild = false;
        }

        return isvaild;
    }


    @Override
    public boolean canUndo() {
        return this.sketchEditor.canUndo();
    }

    @Override
    public boolean canRedo() {
        return this.sketchEditor.canRedo();
    }

    public void makeText(String message) {
        Toast.makeText(this.mContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The tool always receives the current sketch coordinates first. SurveyCloseAdd toggles
     * auto-closing, and unless it is also one of the later types it reaches the final branch too.
     * SurveyCloseGeDianAdd adds its computed points when there are any. Freehand tools open a
     * painting surface, and the remaining tools become the editor's survey strategy.
     */
    public void setSurveyTool(SurveyMath tool) {
        tool.setCurrentData(sketchEditor.getCoordinates());
        if(tool instanceof SurveyCloseAdd){
            boolean value = sketchEditor.isAutoClosed();
            sketchEditor.setAutoClosed(!value);
        }
        if(tool instanceof SurveyCloseGeDianAdd){
            List<Coordinate> coordinates = ((SurveyCloseGeDianAdd) tool).getResult();
            if(coordinates.size() > 0){
                sketchEditor.registerPoints(coordinates);
            }
        }else if(tool instanceof SurveyFreeHand || tool instanceof SurveyFreeHand2){
            if(tool instanceof SurveyFreeHand2) {
                // Arms snapping only for the next stroke; update clears the flag.
                snapFreeLine = true;
            }

            // Reuses a surface that is already open. update sets this field back to null after
            // each stroke, so the next freehand call builds a fresh full-size surface in the tools
            // layout.
            if(paintingSurface == null) {
                paintingSurface = new CustomPaintingSurface(this.mContext);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                paintingSurface.setLayoutParams(layoutParams);
                paintingSurface.setListener(this);
                LinearLayout linearLayout = EditManager.INSTANCE.getToolsLayout();
                linearLayout.setVisibility(View.VISIBLE);
                linearLayout.removeAllViews();
                linearLayout.addView(paintingSurface);
            }
        }else {
            sketchEditor.setSurveyStrategy(tool);
        }

        updateMap();
    }

    /**
     * Non-null only while a freehand stroke is awaited.
     */
    private CustomPaintingSurface paintingSurface;
    private boolean snapFreeLine = false;

    /**
     * Called by the painting surface with the stroke's screen points. It converts them either by
     * snapping or by simplifying, registers them all, then hides the tools layout, detaches the
     * surface and redraws.
     */
    @Override
    public void update(List<PointF> pointFs) {
        List<Coordinate> list = null;
        if(snapFreeLine) {
            snapFreeLine = false;
            list = getSnapFreeHand(pointFs);
        }else {
            list = getFreeHand(pointFs);
        }
        sketchEditor.registerPoints(list);
        LinearLayout linearLayout = EditManager.INSTANCE.getToolsLayout();
        linearLayout.setVisibility(View.GONE);
        linearLayout.removeView(paintingSurface);
        paintingSurface = null;
        updateMap();
    }

    /**
     * A single point is returned unconverted to a line, because a JTS LineString needs at least
     * two points. Longer strokes are snapped as one line within a tolerance FeatureUnit gives for
     * 50 at the line's centroid. When there is no map transform, the result is an empty list.
     */
    private List<Coordinate> getSnapFreeHand(List<PointF> pointFList) {
        SimpleMapTransform mapTransform = EditManager.INSTANCE.getMapTransform();
        if(mapTransform != null){
            List<Coordinate> coordinates = new ArrayList<>();
            android.graphics.Point point = new android.graphics.Point();
            for (int i = 0; i < pointFList.size(); i++) {
                Coordinate dPoint = mapTransform.screenToMap(pointFList.get(i));
                coordinates.add(dPoint);
            }
            if(coordinates.size() == 1){
                return coordinates;
            }
            GeometryFactory geometryFactory = new GeometryFactory();
            Coordinate[] coordinates1 = new Coordinate[coordinates.size()];
            coordinates.toArray(coordinates1);
            LineString lineString = geometryFactory.createLineString(coordinates1);

            Coordinate centerPoint = lineString.getCentroid().getCoordinate();
            final double selectTolerance = FeatureUnit.getSelectTolerance(centerPoint, 50);

            return SnapHelper.snapVertexs(lineString, selectTolerance,false);
        }

        return new ArrayList<>();
    }

    /**
     * A single point is returned directly. Otherwise the screen points become a map-space line,
     * which is thinned with Douglas-Peucker using a tolerance FeatureUnit gives for 2 at the
     * centroid. For example, a 100-point stroke along a nearly straight path, whose deviations all
     * stay within the tolerance, reduces to its two endpoints.
     */
    public List<Coordinate> getFreeHand(List<PointF> pointFList) {
        Coordinate[] coordinates = null;
        SimpleMapTransform mapTransform = EditManager.INSTANCE.getMapTransform();
        if(pointFList.size() == 1){
            List<Coordinate> coordinateList = new ArrayList<>();
            coordinateList.add(mapTransform.screenToMap(pointFList.get(0)));
            return coordinateList;
        }

        if(mapTransform != null){
            List<Coordinate> coordinates1 = new ArrayList<>();
            android.graphics.Point point = new android.graphics.Point();
            for (int i = 0; i < pointFList.size(); i++) {
                Coordinate dPoint = mapTransform.screenToMap(pointFList.get(i));
                coordinates1.add(dPoint);
            }
            GeometryFactory geometryFactory = new GeometryFactory();
            Coordinate[] coordinates2 = new Coordinate[coordinates1.size()];
            coordinates1.toArray(coordinates2);
            LineString lineString = geometryFactory.createLineString(coordinates2);

            Coordinate centerPoint = lineString.getCentroid().getCoordinate();
            final double selectTolerance = FeatureUnit.getSelectTolerance(centerPoint, 2);
            DouglasPeuckerSimplifier douglasPeuckerSimplifier = new DouglasPeuckerSimplifier(lineString);
            douglasPeuckerSimplifier.setDistanceTolerance(selectTolerance);
            Geometry geometry = douglasPeuckerSimplifier.getResultGeometry();
            coordinates = geometry.getCoordinates();
        }

        List<Coordinate> freeHand = new ArrayList<>();
        // Copies each coordinate, so the returned list does not share objects with the simplified
        // geometry.
        for (int i = 0; i < coordinates.length; i++) {
            freeHand.add(new Coordinate(coordinates[i]));
        }
        return freeHand;
    }

    public SketchEditor getSketchEditor(){
        return sketchEditor;
    }

    /**
     * Confirmation callbacks from the base tool have empty bodies here, so these events change
     * nothing.
     */
    @Override
    protected void SettingComfirm(boolean z, String s) {
    }

    @Override
    protected void UpdateComfirm(Feature feature) {
    }

}
