/*
 * Draws survey and stakeout graphics on an osmdroid MapView: the instrument station, a back-sight
 * marker, lines from the station to measured or target positions, polylines and labels for survey
 * point lists, and road or sector stake points. Every position comes in as project north and east
 * and goes through the ProjectTransformation's worldToMap, whose result x is used as longitude and
 * y as latitude. initMap must run first because it sets mMapView and the transformation;
 * initDatabaseData then creates the station marker that mapCenter and mapCenter1 move. Overlays
 * are created lazily on first use, kept in fields and reused, so later calls only reset their
 * points or visibility. Road stakes are rebuilt by a Handler message delayed by one second, which
 * fills the shared roadlists and geoPoints lists, and onfinish detaches the map and drops the
 * references.
 */
package com.peldeno.utils.methods;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.weight.overlay.CustomMarker;
import com.peldeno.ui.weight.overlay.CustomOverlay;
import com.peldeno.ui.weight.overlay.CustomSimpleFastPointOverlay;
import com.peldeno.ui.weight.overlay.CustomTextOverlay;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.layer.control.BaseLayerControlManager;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.road.DrawingPoint;
import com.garnovex.road.DrawingRange;
import com.garnovex.road.StakeCoordinate;
import com.garnovex.road.VectorDrawingPoint;
import com.vividsolutions.jts.geom.Coordinate;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.api.IMapController;
import org.osmdroid.config.Configuration;
import org.osmdroid.tileprovider.ReusableBitmapDrawable;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.util.TileSystem;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Polyline;
import org.osmdroid.views.overlay.ScaleBarOverlay;
import org.osmdroid.views.overlay.simplefastpoint.LabelledGeoPoint;
import org.osmdroid.views.overlay.simplefastpoint.SimpleFastPointOverlayOptions;
import org.osmdroid.views.overlay.simplefastpoint.SimplePointTheme;
import org.osmdroid.views.overlay.vector.GeoPackgeLayer;
import org.osmdroid.views.overlay.vector.ProjectTransformation;
import org.osmdroid.views.overlay.vector.Style;
import org.osmdroid.views.overlay.vector.StyleFactory;

public class SkinMapControlLayer {
    private MapView mMapView;
    /**
     * Created in initMap; the methods that test it for null return early, with false or nothing,
     * until initMap has run.
     */
    private ProjectTransformation transformation;
    /**
     * Station marker, created once in initDatabaseData and moved by mapCenter and mapCenter1,
     * which use it without a null check.
     */
    private CustomMarker stationMark = null;
    /**
     * Back-sight marker, built only when the current back type is 0.
     */
    private CustomMarker backMark = null;
    /**
     * Prism icon placed at the measured end of the single-point createLine.
     */
    private CustomMarker surveyMark = null;

    /**
     * Prism icon placed on the second list point by createLine with type 1.
     */
    private CustomMarker surveyPointMark = null;

    /**
     * Dashed gray line from the survey station to the measured position.
     */
    private Polyline surveyPoly = null;
    private Polyline lengthenPolyLine = null;//延长直线
    private Polyline lengthenPolyImaginaryLine = null;//延长虚拟直线
    private Polyline surveyPolyLine = null;//测量线条
    /**
     * Label overlay shared by both list-based createLine variants; each call replaces its point
     * list.
     */
    private CustomTextOverlay customTextOverlay = null;

    private CustomSimpleFastPointOverlay roadSimpleFastPoint = null;

    /**
     * Overlay slot of the road point layer: -1 until the first createRoadLineStrings appends it,
     * after which later calls replace the overlay at this index instead of adding another.
     */
    private int layerIndex = -1;
    /**
     * Design line for the road, filled by the delayed rebuild and shown only when the DLCN flag is
     * on.
     */
    private Polyline roadPolyline = null;

    /**
     * Target icon; stakeoutPoint is a paint-styled point drawn at the same spot.
     */
    private CustomMarker stakeoutMark = null;
    private CustomMarker stakeoutPoint = null;

    /**
     * Red dashed line to the stakeout target, shared by createStakeoutTarget and
     * createTargetPoint, so whichever runs first builds it.
     */
    private Polyline stakeoutPoly = null;

    private CustomSimpleFastPointOverlay sectorSimpleFastPoint = null;
    private Polyline sectorPolyline = null;

    /**
     * Longitude (x) and latitude (y) of the survey station as cached by mapCenter; mapCenter1
     * recentres on them, and both are 0.0 until mapCenter has run.
     */
    private double x;
    private double y;
    /**
     * Starts at 21 for initMap; mapCenter and rotateMap overwrite it later, and rotateMap compares
     * each new fitted zoom against it.
     */
    private double currentZoom = 21;
    /**
     * Shifts for road stakes: index 0 is added to east and index 1 to north. Set by
     * createRoadLineStrings before the delayed rebuild reads it.
     */
    private double [] offsets;

    /**
     * Labelled road stakes that passed the latitude/longitude check; cleared by
     * createRoadLineStrings and filled only inside the runnable.
     */
    private List<IGeoPoint> roadlists = new ArrayList<>();
    /**
     * Design line points for roadPolyline; like roadlists it is cleared before each rebuild and
     * grows only inside the runnable.
     */
    private List<GeoPoint> geoPoints = new ArrayList<>();

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates this object, and both the message and the posted runnable run on that thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Message 1 is the only one sent, by createRoadLineStrings with a one-second delay; it
            // posts the rebuild to the same queue rather than running it inline.
            if(msg.what == 1) {
                handler.post(runnable);
            }
        }};

    /**
     * Rebuilds the road layer: it collects the stakes to show, offsets and converts them into
     * labelled map points, then fetches the design line inside their bounding box and converts
     * that into geoPoints for roadPolyline.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Passed to getValidIndexList; nothing here reads it afterwards.
            ArrayList<Integer> indexList = new ArrayList<>();
            // onfinish nulls mMapView, so a rebuild that is still queued after it returns here
            // without touching the map.
            if(mMapView == null)
                return;

            // Passes the three display flags read from ProgramConfigWrapper to choose the stakes
            // that come back.
            List<StakeCoordinate> list = RoadStakeManage.GetInstance().getValidIndexList(indexList,
                    ProgramConfigWrapper.GetInstance(mMapView.getContext()).getIsShowSign(),
                    ProgramConfigWrapper.GetInstance(mMapView.getContext()).getIsShowCalculate(),
                    ProgramConfigWrapper.GetInstance(mMapView.getContext()).getIsShowPier());
            if(list != null && list.size() > 0){
                for(int i = 0;i<list.size(); i++){
                    StakeCoordinate stakeCoordinate = list.get(i);
                    String pointName = stakeCoordinate.getName();
                    // String.matches tests the whole name, and everything after the leading '+' in
                    // the pattern is optional, so any name starting with '+' counts, for example
                    // "+K12+300" or "+abc". Stakes not marked JZ whose names don't start with '+'
                    // get a label built from getMileage instead.
                    if(!stakeCoordinate.getMark().equals("JZ") &&
                            !stakeCoordinate.getName().matches("\\+-?K*\\+*.*")){
                        //用计算出来的里程来标识
                        pointName = ControlGlobalConstant.getPointNameByMileageUnit(
                                stakeCoordinate.getName().matches("\\+-?K*\\+*.*") ? 1 : 0, stakeCoordinate.getMileage());
                    }

                    // The offset stake is passed as (north, east) to match worldToMap's input; the
                    // result's y is latitude and x longitude.
                    Coordinate mapCoordinate = transformation.worldToMap(new Coordinate(stakeCoordinate.getNorth() + offsets[1],
                            stakeCoordinate.getEast() + offsets[0]));

                    // Points whose latitude or longitude fall outside the tile system's valid
                    // range are skipped, so they never reach the bounding box below.
                    final TileSystem tileSystem = MapView.getTileSystem();
                    if (tileSystem.isValidLatitude(mapCoordinate.y)
                            && tileSystem.isValidLongitude(mapCoordinate.x)) {
                        //过滤到范围以外的点
                        roadlists.add(new LabelledGeoPoint(mapCoordinate.y, mapCoordinate.x, mapCoordinate.z, pointName));
                    }
                }
                // BoundingBox.fromGeoPoints needs points, so the design line is fetched only when
                // at least one stake passed the range check.
                if(roadlists.size() > 0){
                    DrawingRange drawingRange = new DrawingRange();
                    BoundingBox boundingBox = BoundingBox.fromGeoPoints(roadlists);
                    // The box's south-west and north-east corners go back through mapToWorld; the
                    // result's x is read as north and y as east for the DrawingRange.
                    Coordinate worldCoordinateMin = transformation.mapToWorld(new Coordinate(boundingBox.getLonWest(), boundingBox.getLatSouth()));
                    Coordinate worldCoordinateMax = transformation.mapToWorld(new Coordinate(boundingBox.getLonEast(), boundingBox.getLatNorth()));
                    drawingRange.setMinN(worldCoordinateMin.x);
                    drawingRange.setMinE(worldCoordinateMin.y);
                    drawingRange.setMaxN(worldCoordinateMax.x);
                    drawingRange.setMaxE(worldCoordinateMax.y);

                    VectorDrawingPoint vectorDrawingPoint = new VectorDrawingPoint();
                    // Fills vectorDrawingPoint with the design points inside the range, passing
                    // 1.0 as the second argument.
                    RoadDesignManage.GetInstance().getDrawingPoint(drawingRange,1.0, vectorDrawingPoint);
                    for(int i=0;i<vectorDrawingPoint.size();i++){
                        DrawingPoint drawingPoint = vectorDrawingPoint.get(i);
                        // Each design point gets the same offsets as the stakes before conversion.
                        Coordinate mapCoordinate = transformation.worldToMap(new Coordinate(drawingPoint.getNorth() + offsets[1],
                                drawingPoint.getEast() + offsets[0]));
                        geoPoints.add(new GeoPoint(mapCoordinate.y,mapCoordinate.x));
                    }
                }
            }
            // When roadPolyline is still null, the lists are filled but nothing is drawn.
            if(roadPolyline != null && mMapView != null) {
                // With the DLCN flag off, the line gets an empty list rather than being hidden,
                // and geoPoints keeps its data.
                if(ProgramConfigWrapper.GetInstance(mMapView.getContext()).getIsShowDLCN()) {
                    roadPolyline.setPoints(geoPoints);
                }
                else{
                    roadPolyline.setPoints(new ArrayList<GeoPoint>());
                }
                if(mMapView != null)
                    mMapView.invalidate();
            }
        }
    };

    public  SkinMapControlLayer(){

    }

    /**
     * Must run before any other method: it stores the MapView and creates the transformation that
     * every conversion here uses.
     */
    public void  initMap(MapView mapView, Activity activity){
        // Loads osmdroid configuration from the activity's default shared preferences before the
        // map requests any tiles.
        Configuration.getInstance().load(activity, PreferenceManager.getDefaultSharedPreferences(activity));

        mMapView = mapView;

        // Standard OpenStreetMap tiles; pinch zoom is on and the built-in zoom buttons are off.
        mMapView.setTileSource(TileSourceFactory.MAPNIK);
        mMapView.setDrawingCacheEnabled(true);

        mMapView.setMultiTouchControls(true);
        mMapView.setBuiltInZoomControls(false);
        //程序添加比例尺
        Configuration.getInstance().setDebugMapView(true);
        ScaleBarOverlay scaleBarOverlay = new ScaleBarOverlay(mMapView);
        scaleBarOverlay.setEnabled(true);
        scaleBarOverlay.setAlignBottom(true);
        scaleBarOverlay.setAlignRight(true);
        // The scale bar is pinned to the bottom-right corner and shifted by 200 by 40 pixels.
        scaleBarOverlay.setScaleBarOffset(200, 40);

        float density1 = activity.getResources().getDisplayMetrics().density;

        // Line width is 1 dp turned into pixels with the screen density, for example 3.0 on a
        // density-3 screen.
        scaleBarOverlay.setLineWidth(1 *  density1);
        scaleBarOverlay.setMaxLength(0.85F);
        scaleBarOverlay.setMinZoom(5);

        // 画笔属性设置
        Paint barPaint = new Paint();
        // Gray anti-aliased stroke, 2 pixels wide, used for the bar itself.
        barPaint.setColor(activity.getResources().getColor(R.color.color_gray));
        barPaint.setAntiAlias(true);               //设置抗锯齿有效
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(2);
        scaleBarOverlay.setBarPaint(barPaint);

        mMapView.getOverlays().add(scaleBarOverlay);
        // Later methods test transformation for null to tell whether initMap has run.
        transformation = GeoPackgeLayer.createProjectTransformation();

       // Zooms to currentZoom, which is 21 at this point, before the 5 to 29 limits are applied.
       mapView.getController().setZoom(currentZoom);

        mapView.setMaxZoomLevel(29.0);
        mapView.setMinZoomLevel(5.0);

        // Hands the map to the base layer manager singleton so it can set up its layers.
        BaseLayerControlManager.getInstance(activity).init(mapView).initlayer();
    }

    /**
     * Call after initMap. It builds the stored survey point layer and the station markers, then
     * centres the map, which needs stationMark to exist.
     */
    public void initDatabaseData(Activity activity){
        CustomOverlay customOverlay = CustomOverlay.getInstance(activity);
        BaseLayerControlManager.getInstance(activity).setCustomOverlay(customOverlay);
        // The CustomOverlay singleton is registered with BaseLayerControlManager before its layer
        // is built from the stored survey points.
        customOverlay.initLayer(mMapView, PointManager.getInstance(activity).getSurveyPoint());

        // Created once; later calls reuse it, and mapCenter sets its position.
        if (stationMark == null) {
            stationMark = new CustomMarker(mMapView);
            stationMark.setIcon(activity.getResources().getDrawable(R.drawable.ic_station2));
            mMapView.getOverlays().add(stationMark);
        }

        // The back-sight marker is made only for back type 0 and only on the first such call, so
        // its position is set once, when it is created.
        if(SurveyPointInfoManager.GetInstance(activity).getCurrentSelectBackType() == 0) {
            if (backMark == null) {
                backMark = new CustomMarker(mMapView);
                backMark.setIcon(activity.getResources().getDrawable(R.drawable.ic_station_back));
                // Back-sight north and east come from the static station data, passed as (north,
                // east) like every other conversion.
                Coordinate coordinate = transformation.worldToMap( new Coordinate(SurveyPointInfoManager.getStationData().backSignPoint.N, SurveyPointInfoManager.getStationData().backSignPoint.E));
                backMark.setPosition(new GeoPoint(coordinate.y, coordinate.x));
                mMapView.getOverlays().add(backMark);
            }
        }

        mapCenter(activity);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void mapCenter(Context activity){
        GeoPoint geoPoint;
        double x = SurveyPointInfoManager.GetInstance(activity).getSurveryPtNorth();
        double y = SurveyPointInfoManager.GetInstance(activity).getSurveryPtEast();
        Coordinate worldToMap  = transformation.worldToMap( new Coordinate(x, y));
        // From here on, x holds longitude and y latitude.
        this.x = worldToMap.x;
        this.y = worldToMap.y;

        IMapController mapController = mMapView.getController();
        geoPoint = new GeoPoint(worldToMap.y, worldToMap.x);

        mapController.setCenter(geoPoint);

        // Reading the live zoom into currentZoom gives rotateMap a baseline that matches what the
        // user last chose; setting it again leaves the zoom where it was.
        currentZoom = mMapView.getZoomLevelDouble();
        mapController.setZoom(currentZoom);
        stationMark.setPosition(geoPoint);
        mMapView.invalidate();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void mapCenter1(Context activity){
        GeoPoint geoPoint;
        IMapController mapController = mMapView.getController();
        geoPoint = new GeoPoint(y, x);
        mapController.setCenter(geoPoint);

        currentZoom = mMapView.getZoomLevelDouble();
        mapController.setZoom(currentZoom);
        stationMark.setPosition(geoPoint);
        mMapView.invalidate();
    }

    /**
     * Draws a dashed gray line from the survey station to the measured position (north, east,
     * height) and puts the prism icon on the measured end.
     */
    public void createLine(Context context, boolean center, double surveyPositionN,double surveyPositionE, double surveyPositionZ ){
        // Built once; its paint is fixed when it is created.
        if(surveyPoly == null) {
            surveyPoly = new Polyline(mMapView, true);
            surveyPoly.getPaint().setColor(Color.GRAY);//设置线的颜色
            surveyPoly.getPaint().setStyle(Paint.Style.STROKE);
            surveyPoly.getPaint().setStrokeWidth(CommonFunction.dip2px(context, 2));//设置线的宽度
            // Dash pattern: 4 dp on, 4 dp off, repeated, starting 2 dp into the pattern.
            DashPathEffect dashPathEffect = new DashPathEffect(new float[]{CommonFunction.dip2px(context, 4),CommonFunction.dip2px(context, 4),CommonFunction.dip2px(context, 4),CommonFunction.dip2px(context, 4)}, CommonFunction.dip2px(context, 2));
            surveyPoly.getPaint().setPathEffect(dashPathEffect);
            surveyPoly.getPaint().setStrokeCap(Paint.Cap.ROUND);
            // Returning false leaves the tap unconsumed, so it passes to the overlays beneath.
            surveyPoly.setOnClickListener(new Polyline.OnClickListener() {
                @Override
                public boolean onClick(Polyline polyline, MapView mapView, GeoPoint eventPos) {
                    return false;
                }
            });
            mMapView.getOverlays().add(surveyPoly);
        }

        if(surveyMark == null) {
            surveyMark = new CustomMarker(mMapView);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_prims));
            surveyMark.setIcon(bitmapDrawable);
            mMapView.getOverlays().add(surveyMark);
        }

        // Clearing first keeps the line at exactly two points on every call.
        surveyPoly.setPoints(new ArrayList<GeoPoint>());
        surveyMark.setVisible(true);

        // Start point is the station position currently held by SurveyPointInfoManager.
        Coordinate coodinate = transformation.worldToMap( new Coordinate(SurveyPointInfoManager.GetInstance(context).getSurveryPtNorth(),SurveyPointInfoManager.GetInstance(context).getSurveryPtEast()));
        surveyPoly.addPoint(new GeoPoint(coodinate.y, coodinate.x));
        Coordinate currentcoodinate = transformation.worldToMap( new Coordinate(surveyPositionN,  surveyPositionE, surveyPositionZ));
        surveyPoly.addPoint(new GeoPoint( currentcoodinate.y, currentcoodinate.x));
        surveyMark.setPosition(new GeoPoint( currentcoodinate.y, currentcoodinate.x));

        // centerScale invalidates the map itself, so only the other branch calls invalidate here.
        if(center)
            centerScale(context, surveyPositionN, surveyPositionE);
        else
            mMapView.invalidate();
    }

    /**
     * Draws a list of survey points as one polyline, either as a fan from the first point or as a
     * chain, optionally closed and filled, and labels every point.
     */
    public void createLine(Context context, List<SurveyData.SurveyPoint> surveyPoints, boolean edit, boolean isClose, boolean isDashDisplay ){
        // The paint, including the dash chosen by isDashDisplay, is set only when the line is
        // first built; later calls with a different flag keep the first style.
        if(surveyPolyLine == null) {
            surveyPolyLine = new Polyline(mMapView, true);
            surveyPolyLine.getPaint().setColor(Color.GRAY);//设置线的颜色
            surveyPolyLine.getPaint().setStyle(Paint.Style.STROKE);
            surveyPolyLine.getPaint().setStrokeWidth(CommonFunction.dip2px(context, 2));//设置线的宽度
            if(isDashDisplay) {
                DashPathEffect dashPathEffect = new DashPathEffect(new float[]{CommonFunction.dip2px(context, 4), CommonFunction.dip2px(context, 4), CommonFunction.dip2px(context, 4), CommonFunction.dip2px(context, 4)}, CommonFunction.dip2px(context, 2));
                surveyPolyLine.getPaint().setPathEffect(dashPathEffect);
            }
            surveyPolyLine.getPaint().setStrokeCap(Paint.Cap.ROUND);
            surveyPolyLine.setOnClickListener(new Polyline.OnClickListener() {
                @Override
                public boolean onClick(Polyline polyline, MapView mapView, GeoPoint eventPos) {
                    return false;
                }
            });
            mMapView.getOverlays().add(surveyPolyLine);
        }

        surveyPolyLine.setPoints(new ArrayList<GeoPoint>());

        // Edit mode draws a fan: each point after the first is joined back to the first, so points
        // A, B, C become A, B, A, C. Index 0 is read without a check, so an empty list throws.
        if(edit) {
            Coordinate prePoint = transformation.worldToMap(new Coordinate(surveyPoints.get(0).getN(), surveyPoints.get(0).getE(), surveyPoints.get(0).getZ()));
            for(int i = 1; i < surveyPoints.size(); i++) {
                Coordinate coodinate = transformation.worldToMap(new Coordinate(surveyPoints.get(i).getN(), surveyPoints.get(i).getE(), surveyPoints.get(i).getZ()));
                surveyPolyLine.addPoint(new GeoPoint( prePoint.y, prePoint.x));
                surveyPolyLine.addPoint(new GeoPoint( coodinate.y, coodinate.x));
            }
        }
        else {
            // Normal mode walks consecutive pairs, so A, B, C become A, B, B, C; the repeated
            // vertices don't change the drawn path. Fewer than two points leave the line empty.
            for(int i = 0; i < surveyPoints.size() -1; i++) {
                Coordinate preCoodinate = transformation.worldToMap(new Coordinate(surveyPoints.get(i).getN(), surveyPoints.get(i).getE(), surveyPoints.get(i).getZ()));
                Coordinate currentCoodinate = transformation.worldToMap(new Coordinate(surveyPoints.get(i+1).getN(), surveyPoints.get(i+1).getE(), surveyPoints.get(i+1).getZ()));
                surveyPolyLine.addPoint(new GeoPoint( preCoodinate.y, preCoodinate.x));
                surveyPolyLine.addPoint(new GeoPoint( currentCoodinate.y, currentCoodinate.x));
            }

            // Closing appends the first point again and switches the shared paint to a fill in
            // color 0x7F008000, a half-transparent green; nothing here switches it back to a
            // stroke.
            if(isClose){
                Coordinate preCoodinate = transformation.worldToMap(new Coordinate(surveyPoints.get(0).getN(), surveyPoints.get(0).getE(), surveyPoints.get(0).getZ()));
                surveyPolyLine.addPoint(new GeoPoint( preCoodinate.y, preCoodinate.x));
                surveyPolyLine.getPaint().setStyle(Paint.Style.FILL);
                surveyPolyLine.getPaint().setColor(Color.parseColor("#7F008000"));
            }
        }

        // The label overlay is shared with the other list-based createLine and receives the full
        // point list.
        if(customTextOverlay == null) {
            customTextOverlay = new CustomTextOverlay(transformation);
            mMapView.getOverlays().add(customTextOverlay);
        }
        customTextOverlay.setPointList(surveyPoints);

        mMapView.invalidate();
    }

    /**
     * Type 0 draws a solid line from point 0 to point 1 and a dashed green extension from point 1
     * to point 2, so it needs at least three points. Type 1 puts the prism icon on point 1 and
     * needs two. Other types only redraw.
     */
    public void createLine(final Context context, List<SurveyData.SurveyPoint> surveyPoints, int type){
        if(type == 0) {
            if (lengthenPolyLine == null) {
                lengthenPolyLine = new Polyline(mMapView, true);
                lengthenPolyLine.getPaint().setColor(Color.GRAY);//设置线的颜色
                lengthenPolyLine.getPaint().setStyle(Paint.Style.STROKE);
                lengthenPolyLine.getPaint().setStrokeWidth(CommonFunction.dip2px(context, 2));//设置线的宽度
                lengthenPolyLine.getPaint().setStrokeCap(Paint.Cap.ROUND);
                lengthenPolyLine.setOnClickListener(new Polyline.OnClickListener() {
                    @Override
                    public boolean onClick(Polyline polyline, MapView mapView, GeoPoint eventPos) {
                        return false;
                    }
                });
                mMapView.getOverlays().add(lengthenPolyLine);
            }
            // Emptied before the two points are added, so each call leaves exactly one segment.
            lengthenPolyLine.setPoints(new ArrayList<GeoPoint>());
            Coordinate coodinate1 = transformation.worldToMap(new Coordinate(surveyPoints.get(0).getN(), surveyPoints.get(0).getE(), surveyPoints.get(0).getZ()));
            Coordinate coodinate2 = transformation.worldToMap(new Coordinate(surveyPoints.get(1).getN(), surveyPoints.get(1).getE(), surveyPoints.get(1).getZ()));
            lengthenPolyLine.addPoint(new GeoPoint( coodinate1.y, coodinate1.x));
            lengthenPolyLine.addPoint(new GeoPoint( coodinate2.y, coodinate2.x));

            if (lengthenPolyImaginaryLine == null) {
                lengthenPolyImaginaryLine = new Polyline(mMapView, true);
                lengthenPolyImaginaryLine.getPaint().setColor(Color.GREEN);//设置线的颜色
                lengthenPolyImaginaryLine.getPaint().setStyle(Paint.Style.STROKE);
                lengthenPolyImaginaryLine.getPaint().setStrokeWidth(CommonFunction.dip2px(context, 2));//设置线的宽度
                DashPathEffect dashPathEffect = new DashPathEffect(new float[]{CommonFunction.dip2px(context, 4), CommonFunction.dip2px(context, 4), CommonFunction.dip2px(context, 4), CommonFunction.dip2px(context, 4)}, CommonFunction.dip2px(context, 2));
                lengthenPolyImaginaryLine.getPaint().setPathEffect(dashPathEffect);
                lengthenPolyImaginaryLine.getPaint().setStrokeCap(Paint.Cap.ROUND);
                lengthenPolyImaginaryLine.setOnClickListener(new Polyline.OnClickListener() {
                    @Override
                    public boolean onClick(Polyline polyline, MapView mapView, GeoPoint eventPos) {
                        return false;
                    }
                });
                mMapView.getOverlays().add(lengthenPolyImaginaryLine);
            }

            // The extension starts at the end of the solid line, so the two read as one continued
            // line.
            lengthenPolyImaginaryLine.setPoints(new ArrayList<GeoPoint>());
            Coordinate coordinate3 = transformation.worldToMap(new Coordinate(surveyPoints.get(2).getN(), surveyPoints.get(2).getE(), surveyPoints.get(2).getZ()));
            lengthenPolyImaginaryLine.addPoint(new GeoPoint( coodinate2.y, coodinate2.x));
            lengthenPolyImaginaryLine.addPoint(new GeoPoint( coordinate3.y, coordinate3.x));

            if(customTextOverlay == null) {
                customTextOverlay = new CustomTextOverlay(transformation);
                mMapView.getOverlays().add(customTextOverlay);
            }
            customTextOverlay.setPointList(surveyPoints);
        }
        else if(type == 1) {
            if(surveyPointMark == null) {
                surveyPointMark = new CustomMarker(mMapView);
                BitmapDrawable bitmapDrawable = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_prims));
                surveyPointMark.setIcon(bitmapDrawable);
                mMapView.getOverlays().add(surveyPointMark);
            }

            surveyPointMark.setVisible(true);
            // Only the second point is marked; the list still goes whole to the labels.
            Coordinate coordinatePoint = transformation.worldToMap(new Coordinate(surveyPoints.get(1).getN(), surveyPoints.get(1).getE(), surveyPoints.get(1).getZ()));
            surveyPointMark.setPosition(new GeoPoint( coordinatePoint.y, coordinatePoint.x));

            if(customTextOverlay == null) {
                customTextOverlay = new CustomTextOverlay(transformation);
                mMapView.getOverlays().add(customTextOverlay);
            }
            customTextOverlay.setPointList(surveyPoints);
        }

        mMapView.invalidate();
    }

    /**
     * Returns false before initMap. Otherwise it draws a red dashed line from the survey station
     * to the target (north, east, height), marks the target with both an icon and a styled point,
     * centres between the two, may change the zoom, and returns true.
     */
    public boolean createStakeoutTarget(Context context, double positionN, double positionE, double positionZ){
        if(transformation == null)
            return false;

        if(stakeoutPoly == null) {
            stakeoutPoly = new Polyline(mMapView, true);
            stakeoutPoly.getPaint().setColor(Color.RED);//设置线的颜色
            stakeoutPoly.getPaint().setStyle(Paint.Style.STROKE);
            stakeoutPoly.getPaint().setStrokeWidth(CommonFunction.dip2px(context, 2));//设置线的宽度
            DashPathEffect dashPathEffect = new DashPathEffect(new float[]{CommonFunction.dip2px(context, 4),CommonFunction.dip2px(context, 4),CommonFunction.dip2px(context, 4),CommonFunction.dip2px(context, 4)}, CommonFunction.dip2px(context, 2));
            stakeoutPoly.getPaint().setPathEffect(dashPathEffect);
            stakeoutPoly.getPaint().setStrokeCap(Paint.Cap.ROUND);
            stakeoutPoly.setOnClickListener(new Polyline.OnClickListener() {
                @Override
                public boolean onClick(Polyline polyline, MapView mapView, GeoPoint eventPos) {
                    return false;
                }
            });
            mMapView.getOverlays().add(stakeoutPoly);
        }

        // The icon is null, so this marker is drawn only with the fill and stroke paints of the
        // target point style.
        if(stakeoutPoint == null) {
            Style pointStyle = StyleFactory.createTargetPointSytle(context);

            stakeoutPoint = new CustomMarker(mMapView);
            stakeoutPoint.setIcon(null);
            stakeoutPoint.setFillPaint(pointStyle.getFillPaint());
            stakeoutPoint.setStrokePaint(pointStyle.getStrokePaint());

            mMapView.getOverlays().add(stakeoutPoint);
        }

        if(stakeoutMark == null) {
            stakeoutMark = new CustomMarker(mMapView);
            ReusableBitmapDrawable drawable = new ReusableBitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_stakeout_target));
            stakeoutMark.setIcon(drawable);
            mMapView.getOverlays().add(stakeoutMark);
        }

        // All three are made visible again because removeStakeoutSymbol hides them.
        stakeoutPoly.setPoints(new ArrayList<GeoPoint>());
        stakeoutPoly.setVisible(true);
        stakeoutPoint.setVisible(true);
        stakeoutMark.setVisible(true);

        Coordinate preCoodinate = transformation.worldToMap(new Coordinate(SurveyPointInfoManager.GetInstance(context).getSurveryPtNorth(),SurveyPointInfoManager.GetInstance(context).getSurveryPtEast()));
        stakeoutPoly.addPoint(new GeoPoint( preCoodinate.y, preCoodinate.x));


        // Height is passed into the conversion, but the map position uses only its x and y.
        Coordinate coodinate = transformation.worldToMap(new Coordinate(positionN, positionE,positionZ));
        stakeoutPoly.addPoint(new GeoPoint( coodinate.y, coodinate.x));

        stakeoutMark.setPosition(new GeoPoint( coodinate.y,coodinate.x));
        stakeoutPoint.setPosition(new GeoPoint( coodinate.y, coodinate.x));

        // Centring and zoom use only north and east.
        centerScale(context, positionN, positionE);

        return true;
    }

    /**
     * Rebuilds the road stake layer: it replaces the point overlay, empties the shared lists, and
     * schedules the runnable one second later with the given offsets. offsetSE needs at least two
     * entries, east shift at index 0 and north shift at index 1.
     */
    public void createRoadLineStrings(Context context, double [] offsetSE){
        if(transformation == null)
            return;

        // The road line is built once, as a gray 2 dp dashed stroke.
        if(roadPolyline == null){
            roadPolyline = new Polyline(mMapView, true);
            roadPolyline.getPaint().setColor(Color.GRAY);//设置线的颜色
            roadPolyline.getPaint().setStyle(Paint.Style.STROKE);
            roadPolyline.getPaint().setStrokeWidth(CommonFunction.dip2px(context, 2));//设置线的宽度
            DashPathEffect dashPathEffect = new DashPathEffect(new float[]{CommonFunction.dip2px(context, 4),CommonFunction.dip2px(context, 4),CommonFunction.dip2px(context, 4),CommonFunction.dip2px(context, 4)}, CommonFunction.dip2px(context, 2));
            roadPolyline.getPaint().setPathEffect(dashPathEffect);
            roadPolyline.getPaint().setStrokeCap(Paint.Cap.ROUND);
            mMapView.getOverlays().add(roadPolyline);
        }

        // Only drops the field; the old overlay leaves the map when the new one takes over its
        // slot below.
        if(roadSimpleFastPoint != null){
            roadSimpleFastPoint = null;
        }

        // Emptied so the delayed rebuild does not append to the previous run's points.
        roadlists.clear();
        geoPoints.clear();

        Style pointStyle = StyleFactory.createStakeoutPointSytleTemp(context);
        SimplePointTheme simplePointTheme = new SimplePointTheme(roadlists, true);
        // Points are plain circles with a 4 dp radius in the temporary stakeout style; clicks are
        // off and nothing can be selected.
        SimpleFastPointOverlayOptions opt = SimpleFastPointOverlayOptions.getDefaultStyle()
                .setAlgorithm(SimpleFastPointOverlayOptions.RenderingAlgorithm.MAXIMUM_OPTIMIZATION)
                .setTextStyle(pointStyle.getTextPaint())
                .setPointStyle(pointStyle.getFillPaint())
                .setSelectedRadius(0)
                .setSymbol(SimpleFastPointOverlayOptions.Shape.CIRCLE)
                .setRadius(CommonFunction.dip2px(context, 4))
                .setIsClickable(false)
                .setMaxNShownLabels(500)
                .setMinZoomShowLabels((int)mMapView.getMinZoomLevel())
                .setMaxNShownLabels((int)mMapView.getMaxZoomLevel());
        roadSimpleFastPoint = new CustomSimpleFastPointOverlay(simplePointTheme, opt);
        roadSimpleFastPoint.setStrokePain(pointStyle.getStrokePaint());

        // The first call records the index where the overlay is appended; later calls replace the
        // entry at that index, so overlays added afterwards go after it and the road points keep
        // their drawing order.
        if (layerIndex == -1) {
            layerIndex = mMapView.getOverlays().size();
            mMapView.getOverlays().add(roadSimpleFastPoint);
        } else {
            mMapView.getOverlays().set(layerIndex, roadSimpleFastPoint);
        }

        offsets = offsetSE;
        // Dropping the pending message first makes repeated calls collapse: calls at 0 s and 0.4 s
        // give one rebuild at 1.4 s, using the offsets from the last call.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 1000);

    }

    /**
     * Draws the sector stakes from RoadSectorStakeManage as labelled points and a connecting line,
     * converted without offsets. Returns before building anything when the manager gives null.
     */
    public void createSectorLinestring(Context context){
        if(transformation == null)
            return;

        List<StakeCoordinate> stakeCoordinateList = RoadSectorStakeManage.GetInstance().getPointlist();
        List<IGeoPoint> lists = new ArrayList<>();
        // This local list hides the field of the same name, so the road line's points are
        // untouched.
        List<GeoPoint> geoPoints = new ArrayList<>();

        if(stakeCoordinateList == null)
            return;

        // The sector line is built once, in the pointStoke colour with a fill style and a 1 dp
        // width.
        if(sectorPolyline == null){
            sectorPolyline = new Polyline(mMapView);
            sectorPolyline.getPaint().setColor(context.getResources().getColor(R.color.pointStoke));
            sectorPolyline.getPaint().setStyle(Paint.Style.FILL);
            sectorPolyline.getPaint().setStrokeWidth(CommonFunction.dip2px(context, 1));//设置线的宽度
            sectorPolyline.getPaint().setStrokeCap(Paint.Cap.ROUND);
            mMapView.getOverlays().add(sectorPolyline);
        }

        // The point overlay is built once, around the label list of the call that creates it, with
        // its fill recoloured to pointStoke.
        if(sectorSimpleFastPoint == null){
            Style pointStyle = StyleFactory.createStakeoutPointSytleTemp(context);
            pointStyle.getFillPaint().setColor(context.getResources().getColor(R.color.pointStoke));
            SimplePointTheme simplePointTheme = new SimplePointTheme(lists, true);
            SimpleFastPointOverlayOptions opt = SimpleFastPointOverlayOptions.getDefaultStyle()
                    .setAlgorithm(SimpleFastPointOverlayOptions.RenderingAlgorithm.MAXIMUM_OPTIMIZATION)
                    .setTextStyle(pointStyle.getTextPaint())
                    .setPointStyle(pointStyle.getFillPaint())
                    .setSelectedRadius(0)
                    .setSymbol(SimpleFastPointOverlayOptions.Shape.CIRCLE)
                    .setRadius(CommonFunction.dip2px(context, 4))
                    .setIsClickable(false)
                    .setMaxNShownLabels(500)
                    .setMinZoomShowLabels((int)mMapView.getMinZoomLevel())
                    .setMaxNShownLabels((int)mMapView.getMaxZoomLevel());
            sectorSimpleFastPoint = new CustomSimpleFastPointOverlay(simplePointTheme, opt);
            sectorSimpleFastPoint.setStrokePain(pointStyle.getStrokePaint());
            mMapView.getOverlays().add(sectorSimpleFastPoint);
        }

        for(int i = 0; i < stakeCoordinateList.size(); i++){
            StakeCoordinate stakeCoordinate = stakeCoordinateList.get(i);

            Coordinate mapCoordinate = transformation.worldToMap(new Coordinate(stakeCoordinate.getNorth(),stakeCoordinate.getEast()));

            final TileSystem tileSystem = MapView.getTileSystem();
            // Only valid positions get labels, but every converted position, valid or not, goes
            // into the line.
            if (tileSystem.isValidLatitude(mapCoordinate.y)
                    && tileSystem.isValidLongitude(mapCoordinate.x)) {
                //过滤到范围以外的点
                lists.add(new LabelledGeoPoint(mapCoordinate.y, mapCoordinate.x, mapCoordinate.z, stakeCoordinate.getName()));
            }
            geoPoints.add(new GeoPoint(mapCoordinate.y, mapCoordinate.x));
        }

        sectorPolyline.setPoints(geoPoints);

        mMapView.invalidate();
    }

    /**
     * Clears what the createLine variants drew by hiding markers and emptying lines and labels;
     * the overlays stay on the map so the next call can reuse them.
     */
    public void removeSurveySymbol(){
        if(surveyMark != null)
            surveyMark.setVisible(false);

        if(surveyPoly != null)
            surveyPoly.setPoints(new ArrayList<GeoPoint>());

        if(lengthenPolyLine != null)
            lengthenPolyLine.setPoints(new ArrayList<GeoPoint>());

        if(surveyPolyLine != null)
            surveyPolyLine.setPoints(new ArrayList<GeoPoint>());

        if(customTextOverlay != null)
            customTextOverlay.setPointList(new ArrayList<SurveyData.SurveyPoint>());

        if(surveyPointMark != null)
            surveyPointMark.setVisible(false);

        mMapView.invalidate();
    }

    /**
     * Has no null checks, so it must only run after createStakeoutTarget or createTargetPoint has
     * built the three overlays.
     */
    public void removeStakeoutSymbol(){
        stakeoutPoly.setPoints(new ArrayList<GeoPoint>());
        stakeoutMark.setVisible(false);
        stakeoutPoint.setVisible(false);
        // The line is hidden as well as emptied; both stakeout methods make it visible again.
        stakeoutPoly.setVisible(false);
        mMapView.invalidate();
    }

    /**
     * Detaches the map and drops the map and overlay references. A lazily built field set to null
     * here is rebuilt on its next use, and the runnable's null check turns a still-queued rebuild
     * into a no-op. Methods that use mMapView need initMap again afterwards.
     */
    public void onfinish(){
        mMapView.onDetach();
        mMapView = null;
        stationMark = null;
        surveyPoly = null;

        roadSimpleFastPoint = null;
        roadPolyline = null;
        stakeoutMark = null;
        stakeoutPoint = null;
        stakeoutPoly = null;

        sectorSimpleFastPoint = null;
        sectorPolyline = null;
    }

    /**
     * Centres the map halfway between the target and the survey station in world coordinates, then
     * lets rotateMap adjust the zoom. For example, target N 100 E 200 and station N 300 E 400 give
     * a centre of N 200 E 300.
     */
    public void centerScale(Context context, double positionN, double positionE){
        double currentCenterN = (positionN + SurveyPointInfoManager.GetInstance(context).getSurveryPtNorth())/2;
        double currentCenterE = (positionE + SurveyPointInfoManager.GetInstance(context).getSurveryPtEast())/2;

        IMapController mapController = mMapView.getController();

        Coordinate centerCoodinate = transformation.worldToMap( new Coordinate(currentCenterN,currentCenterE));
        mapController.setCenter(new GeoPoint( centerCoodinate.y,  centerCoodinate.x));

        rotateMap(positionN, positionE,
                SurveyPointInfoManager.GetInstance(context).getSurveryPtNorth(), SurveyPointInfoManager.GetInstance(context).getSurveryPtEast());

        mMapView.invalidate();
    }

    /**
     * Changes only the zoom, never the bearing. It finds the zoom that fits both points in the
     * view, and when that fit differs from currentZoom by more than 2 levels it stores the fit and
     * zooms to one level below it.
     */
    private void rotateMap(double preCenterN, double preCenterE, double targetCenterN, double targetCenterE)  {
        try {
            Coordinate preCenterToMap = transformation.worldToMap( new Coordinate(preCenterN,  preCenterE));
            Coordinate targetCenterToMap = transformation.worldToMap( new Coordinate(targetCenterN,  targetCenterE));

            // Identical positions would give an empty box, so the zoom is left as it is.
            if(preCenterToMap.equals(targetCenterToMap))
                return;

            List<GeoPoint> geoPoints = new ArrayList<>();
            geoPoints.add(new GeoPoint( preCenterToMap.y,  preCenterToMap.x));
            geoPoints.add(new GeoPoint( targetCenterToMap.y, targetCenterToMap.x));

            BoundingBox boundingBox = BoundingBox.fromGeoPoints(geoPoints);
            // The fit uses the map view's current width and height in pixels.
            double newzoom  = MapView.getTileSystem().getBoundingBoxZoom(boundingBox, mMapView.getWidth(), mMapView.getHeight());

            // For example, currentZoom 21 and a fit of 17.5 differ by 3.5, so currentZoom becomes
            // 17.5 and the map goes to 16.5; a fit of 19.5 leaves the zoom alone. currentZoom
            // keeps the fit, not the level actually applied.
            if(Math.abs(newzoom - currentZoom) > 2 ){
                currentZoom = newzoom;
                mMapView.getController().setZoom(currentZoom - 1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * center_x is the north and center_y the east value; the map is recentred without changing the
     * zoom or any marker.
     */
    public void mapCenterToPoint(double center_x,double center_y,Context activity){
        Coordinate centerCoodinate = transformation.worldToMap( new Coordinate(center_x,center_y));
        IMapController mapController = mMapView.getController();
        mapController.setCenter(new GeoPoint( centerCoodinate.y,  centerCoodinate.x));
        mMapView.invalidate();
    }

    /**
     * Like createStakeoutTarget, but both ends of the red line come in as world coordinates, and
     * the map is neither recentred nor rezoomed. It shares the stakeout fields, so whichever of
     * the two methods runs first builds them, and it returns false before initMap.
     */
    public boolean createTargetPoint(Context context, Coordinate startPoint, Coordinate endPoint){
        if(transformation == null)
            return false;

        if(stakeoutPoly == null) {
            stakeoutPoly = new Polyline(mMapView);
            stakeoutPoly.getPaint().setColor(Color.RED);//设置线的颜色
            stakeoutPoly.getPaint().setStyle(Paint.Style.STROKE);
            stakeoutPoly.getPaint().setStrokeWidth(CommonFunction.dip2px(context, 2));//设置线的宽度
            DashPathEffect dashPathEffect = new DashPathEffect(new float[]{CommonFunction.dip2px(context, 4),CommonFunction.dip2px(context, 4),CommonFunction.dip2px(context, 4),CommonFunction.dip2px(context, 4)}, CommonFunction.dip2px(context, 2));
            stakeoutPoly.getPaint().setPathEffect(dashPathEffect);
            stakeoutPoly.getPaint().setStrokeCap(Paint.Cap.ROUND);
            stakeoutPoly.setOnClickListener(new Polyline.OnClickListener() {
                @Override
                public boolean onClick(Polyline polyline, MapView mapView, GeoPoint eventPos) {
                    return false;
                }
            });
            mMapView.getOverlays().add(stakeoutPoly);
        }

        if(stakeoutPoint == null) {
            Style pointStyle = StyleFactory.createTargetPointSytle(context);

            stakeoutPoint = new CustomMarker(mMapView);
            stakeoutPoint.setIcon(null);
            stakeoutPoint.setFillPaint(pointStyle.getFillPaint());
            stakeoutPoint.setStrokePaint(pointStyle.getStrokePaint());

            mMapView.getOverlays().add(stakeoutPoint);
        }

        if(stakeoutMark == null) {
            stakeoutMark = new CustomMarker(mMapView);
            ReusableBitmapDrawable drawable = new ReusableBitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_stakeout_target));
            stakeoutMark.setIcon(drawable);
            mMapView.getOverlays().add(stakeoutMark);
        }

        // Emptied first so the line holds only this call's start and end points.
        stakeoutPoly.setPoints(new ArrayList<GeoPoint>());
        stakeoutPoly.setVisible(true);
        stakeoutPoint.setVisible(true);
        stakeoutMark.setVisible(true);

        Coordinate preCoodinate = transformation.worldToMap(startPoint);
        stakeoutPoly.addPoint(new GeoPoint( preCoodinate.y, preCoodinate.x));

        Coordinate coodinate = transformation.worldToMap(endPoint);
        stakeoutPoly.addPoint(new GeoPoint( coodinate.y, coodinate.x));

        stakeoutMark.setPosition(new GeoPoint( coodinate.y,coodinate.x));
        stakeoutPoint.setPosition(new GeoPoint( coodinate.y, coodinate.x));

        return true;
    }
}
