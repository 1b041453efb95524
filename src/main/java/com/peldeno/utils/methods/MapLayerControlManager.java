/*
 * Keeps one shared osmdroid map setup for survey and stakeout work. A singleton holds the MapView,
 * a world-to-map ProjectTransformation and three SampleVectorLayer overlays: one for the measured
 * point and its line from the station, one for stakeout lines, targets and road stakes, and one
 * for the station icon. initLayer must run first, because it creates the transformation and layers
 * and then calls initMap, which styles the map and centers it on the station from
 * SurveyPointInfoManager. The draw methods keep what they drew last in fields and remove it before
 * adding new geometry, so a layer holds only the current version. onfinish drops that kept state,
 * so the next initLayer starts from new layers.
 */
package com.peldeno.utils.methods;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.peldeno.custombasicui.R;
import com.garnovex.road.StakeCoordinate;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.Point;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.api.IMapController;
import org.osmdroid.config.Configuration;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.ScaleBarOverlay;
import org.osmdroid.views.overlay.gestures.RotationGestureOverlay;
import org.osmdroid.views.overlay.vector.Drawable;
import org.osmdroid.views.overlay.vector.GeoPackgeLayer;
import org.osmdroid.views.overlay.vector.IStyle;
import org.osmdroid.views.overlay.vector.ProjectTransformation;
import org.osmdroid.views.overlay.vector.SampleVectorLayer;
import org.osmdroid.views.overlay.vector.Style;
import org.osmdroid.views.overlay.vector.StyleFactory;

public class MapLayerControlManager {

    /**
     * Created by initLayer. It maps a world Coordinate built as (north, east) to a map Coordinate
     * whose y becomes GeoPoint latitude and whose x becomes longitude. It stays null until
     * initLayer runs.
     */
    private ProjectTransformation transformation ;

    /**
     * Holds the measured point and its line drawn by createLine; initLayer replaces it on every
     * call.
     */
    private SampleVectorLayer mTempPointVectorLayer = null;
    private SampleVectorLayer mTempStakeoutVectorLayer = null;

    /**
     * The line and point last added to mTempPointVectorLayer, kept so they can be removed before
     * the next createLine or by removeSurveySymbol.
     */
    private LineString mTempPointLineString = null;
    private Point mTempPoint = null;

    /**
     * The station-to-target line and target point last added by createStakeoutTarget; the point is
     * in the layer twice, once per style.
     */
    private LineString mTempStakeoutLineString = null;
    private Point mTempStakeoutPoint = null;
    /**
     * The road line drawn by createCurveLineStrings with isRoad true; createStakeoutTarget takes
     * it off the layer but keeps the field.
     */
    private LineString mTempRoadStaoutLineString = null;
    private LineString mTempCurveLineString = null;
    /**
     * Point drawables currently on mTempStakeoutVectorLayer; each redraw removes all of them
     * before the list is cleared and refilled.
     */
    private ArrayList<Drawable> mDrawableList = new ArrayList<Drawable>();

    private Marker mLayerMaker = null;
    private SampleVectorLayer mLayerStation = null;
    private Point mStationPoint = null;

    private MapView mMapView = null;

    /**
     * Set only by the first getInstance call; later calls ignore their context argument.
     */
    public static Context mContext;
    public static volatile MapLayerControlManager mapLayer;//声明一个对象,不实例化

    /**
     * Double-checked locking on the volatile field creates one instance. The osmdroid
     * Configuration is loaded from the default shared preferences only on that first call.
     */
    public static MapLayerControlManager getInstance(Context context) {
        if (mapLayer == null) {
            synchronized (MapLayerControlManager.class) {
                if (mapLayer == null) {
                    mapLayer = new MapLayerControlManager();
                    mContext = context;
                    Configuration.getInstance().load(mContext, PreferenceManager.getDefaultSharedPreferences(mContext));
                }
            }
        }
        return mapLayer;
    }

    /**
     * Called from initLayer after the transformation and station layer exist; mapCenter, called
     * below, needs both.
     */
    public void initMap(MapView view) {
        mMapView = view;

        mMapView.setTileSource(TileSourceFactory.MAPNIK);

        mMapView.setMultiTouchControls(true);
        mMapView.setBuiltInZoomControls(false);

        ScaleBarOverlay scaleBarOverlay = new ScaleBarOverlay(mMapView);
        scaleBarOverlay.setEnabled(true);
        scaleBarOverlay.setAlignBottom(true);
        scaleBarOverlay.setAlignRight(true);
        // The scale bar sits at the bottom right, offset 200 by 40 pixels, with a line width of
        // one density-independent pixel, e.g. 3.0 px at density 3.0.
        scaleBarOverlay.setScaleBarOffset(200, 40);
        Resources r = mContext.getResources();
        DisplayMetrics dm = r.getDisplayMetrics();
        scaleBarOverlay.setLineWidth(1.0f * dm.density);
        scaleBarOverlay.setMaxLength(0.85f);
        Paint barPaint = new Paint();
        barPaint.setColor(mContext.getResources().getColor(R.color.color_gray));
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(2);
        scaleBarOverlay.setBarPaint(barPaint);
        mMapView.getOverlays().add(scaleBarOverlay);

        mapCenter();

        // Zoom starts at 12 inside the allowed range of 8 to 24.
        double minZoom = 12.0;
        mMapView.getController().setZoom(minZoom);
        mMapView.setMaxZoomLevel(24.0);
        mMapView.setMinZoomLevel(8.0);

        // The GeoPackage layer is set up on this same MapView with the current survey point from
        // PointManager.
        GeoPackgeLayer mGeoPackageLayer = GeoPackgeLayer.Instance();
        mGeoPackageLayer.initGeopackge(mContext);

        mGeoPackageLayer.initlayer(mMapView, PointManager.getInstance(mContext).getSurveyPoint());

        RotationGestureOverlay mRotationGestureOverlay = new RotationGestureOverlay(mContext, mMapView);
        mRotationGestureOverlay.setEnabled(true);
    }

    /**
     * Centers the map on the survey station and moves the station icon there. The old station
     * point is removed first, so only one icon stays on mLayerStation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void mapCenter() {
        IMapController mapController = mMapView.getController();
        // The station's north goes in as x and its east as y; the result's y and x become latitude
        // and longitude.
        Coordinate sacredc = transformation.worldToMap(new Coordinate(SurveyPointInfoManager.GetInstance(mContext).getSurveryPtNorth(), SurveyPointInfoManager.GetInstance(mContext).getSurveryPtEast()));
        mapController.setCenter(new GeoPoint(sacredc.y, sacredc.x));

        if (this.mStationPoint != null)
            this.mLayerStation.remove(this.mStationPoint);

        this.mStationPoint = new GeometryFactory().createPoint(transformation.worldToMap(new Coordinate(SurveyPointInfoManager.GetInstance(mContext).getSurveryPtNorth(), SurveyPointInfoManager.GetInstance(mContext).getSurveryPtEast())));
        Style mStation = StyleFactory.createStakeoutPointSytleTemp(mContext);
        mStation.setSymbol(this.getBitmap(R.drawable.ic_station));

        this.mLayerStation.add(this.mStationPoint, mStation);
        mMapView.invalidate();
    }

    /**
     * Entry point for a MapView. The point and stakeout layers are nulled first, so each call adds
     * two new overlays. The station layer is created only when null, which is the case on the
     * first call or after onfinish.
     */
    public void initLayer(MapView mMapView)
    {
        mTempPointVectorLayer = null;
        mTempStakeoutVectorLayer = null;

        this.mMapView = mMapView;

        // Must come before initMap, since mapCenter dereferences the transformation.
        transformation = GeoPackgeLayer.createProjectTransformation();
        if (mTempPointVectorLayer == null){
            mTempPointVectorLayer = new SampleVectorLayer();
            mTempPointVectorLayer.setProjectTransformation(transformation);
            this.mMapView.getOverlays().add(mTempPointVectorLayer);
        }

        if (mTempStakeoutVectorLayer == null){
            mTempStakeoutVectorLayer = new SampleVectorLayer();
            mTempStakeoutVectorLayer.setProjectTransformation(transformation);
            this.mMapView.getOverlays().add(mTempStakeoutVectorLayer);
        }

        if (mLayerStation == null) {
            mLayerStation = new SampleVectorLayer();
            mLayerStation.setProjectTransformation(transformation);
            this.mMapView.getOverlays().add(mLayerStation);
        }

        initMap(this.mMapView);
    }

    /**
     * Draws a design line and its labelled points on the stakeout layer, black for a curve or red
     * for a road. slist must have at least as many entries as list, because each point's label is
     * read from slist at the same index.
     */
    public void createCurveLineStrings(boolean isRoad, LineString lineString, List<Point> list, List<String> slist)
    {
        // On the first call nothing is on the layer yet, so the line is only stored; later calls
        // take the previous curve line off.
        if (this.mTempCurveLineString != null)
            mTempStakeoutVectorLayer.remove(this.mTempCurveLineString);
        else
            this.mTempCurveLineString = lineString;

        if (isRoad){
            if (this.mTempRoadStaoutLineString != null)
                mTempStakeoutVectorLayer.remove(this.mTempRoadStaoutLineString);
            else
                this.mTempRoadStaoutLineString = lineString;
        }

        // Every point drawable from the previous curve or road draw is removed before the list is
        // cleared below.
        int edge = mDrawableList.size();
        if (edge > 0){
            for(int i=0; i < mDrawableList.size(); i++){
                mTempStakeoutVectorLayer.remove(mDrawableList.get(i));
            }
        }

        if (!isRoad)
            this.mTempCurveLineString = lineString;
        else
            this.mTempRoadStaoutLineString = lineString;
        mDrawableList.clear();

        Style pointStyleTemp = StyleFactory.createStakeoutLineSytleTemp(mContext);
        if (!isRoad)
            pointStyleTemp.getStrokePaint().setColor(Color.BLACK);
        else
            pointStyleTemp.getStrokePaint().setColor(Color.RED);

        if (!isRoad)
            mTempStakeoutVectorLayer.add(this.mTempCurveLineString, pointStyleTemp);
        else
            mTempStakeoutVectorLayer.add(this.mTempRoadStaoutLineString, pointStyleTemp);

        // Each drawable reads list and slist when the layer asks for geometry or label, not at
        // creation, and uses its index as FID. For example, the third point gets FID 2 and label
        // slist.get(2).
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                final int idx = i;
                Drawable drawable = new Drawable() {
                    @Override
                    public IStyle getStyle() {
                       return StyleFactory.createStakeoutPointSytleTemp(mContext);
                    }

                    @Override
                    public Geometry getGeometry() {
                        return list.get(idx);
                    }

                    @Override
                    public String getLabel() {
                        return slist.get(idx);
                    }

                    @Override
                    public long getFID() {
                        return idx;
                    }
                };
                mDrawableList.add(drawable);
                mTempStakeoutVectorLayer.add(drawable);
            }
        }

        mMapView.invalidate();
    }

    /**
     * Draws the valid road stakes from RoadStakeManage as a red line through all of them plus one
     * labelled point per stake. The line is stored as mTempCurveLineString, so the next curve or
     * road draw removes it.
     */
    public void createRoadLineStrings()
    {
        if (transformation == null)
            return;

        ArrayList<Integer> indexTemp = new ArrayList<>();
        // indexTemp is an out-list for the manager; only the returned stakes are used here.
        List<StakeCoordinate> list = RoadStakeManage.GetInstance().getValidIndexList(indexTemp, true, true, true);

        if (this.mTempCurveLineString != null)
            mTempStakeoutVectorLayer.remove(this.mTempCurveLineString);

        int edge = mDrawableList.size();
        if (edge > 0){
            for(int i=0; i < mDrawableList.size(); i++){
                mTempStakeoutVectorLayer.remove(mDrawableList.get(i));
            }
        }

        // Each stake's north and east go through the transformation in list order, so the line
        // follows the stake order. JTS rejects a LineString with exactly one coordinate.
        Coordinate[] coordinates = new Coordinate[list.size()];
        for (int i = 0; i < list.size(); i++) {
            StakeCoordinate stakeCoordinate = list.get(i);
            coordinates[i] = transformation.worldToMap(new Coordinate(stakeCoordinate.getNorth(), stakeCoordinate.getEast()));
        }
        GeometryFactory factory = new GeometryFactory();
        this.mTempCurveLineString = factory.createLineString(coordinates);
        mDrawableList.clear();

        Style pointStyleTemp = StyleFactory.createStakeoutLineSytleTemp(mContext);
        pointStyleTemp.getStrokePaint().setColor(Color.RED);
        mTempStakeoutVectorLayer.add(this.mTempCurveLineString, pointStyleTemp);

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                final int idx = i;
                Drawable drawable = new Drawable() {
                    @Override
                    public IStyle getStyle() {
                        return StyleFactory.createStakeoutPointSytleTemp(mContext);
                    }

                    @Override
                    public Geometry getGeometry() {
                        // The point is recomputed from the stake on each request rather than
                        // stored, so its label is the stake's name and its FID is its position in
                        // the list.
                        Coordinate value = transformation.worldToMap(new Coordinate(list.get(idx).getNorth(), list.get(idx).getEast()));
                        return factory.createPoint(value);
                    }

                    @Override
                    public String getLabel() {
                        return list.get(idx).getName();
                    }

                    @Override
                    public long getFID() {
                        return idx;
                    }
                };
                mDrawableList.add(drawable);
                mTempStakeoutVectorLayer.add(drawable);
            }
        }

        mMapView.invalidate();
    }

    /**
     * Draws the line from the survey station to a target and the target marker, then centers and
     * zooms on both. It returns false without drawing if there is no transformation yet or if the
     * two map coordinates are more than 10000 units apart, e.g. 10000.5.
     */
    public  boolean createStakeoutTarget(double north, double east, double elevation)
    {
        if (transformation == null)
            return false;

        GeometryFactory factory = new GeometryFactory();
        Coordinate base = transformation.worldToMap(new Coordinate(SurveyPointInfoManager.GetInstance(mContext).getSurveryPtNorth(), SurveyPointInfoManager.GetInstance(mContext).getSurveryPtEast()));
        Coordinate target = transformation.worldToMap(new Coordinate( north, east, elevation));

        Coordinate[] coordinates = new Coordinate[]
                {
                        base,
                        target
                };

        // Measured between the converted map coordinates, so the limit is in whatever units
        // worldToMap returns.
        double d = base.distance(target);
        if (d > 10000.0)
            return false;
        if (this.mTempStakeoutLineString != null)
            mTempStakeoutVectorLayer.remove(this.mTempStakeoutLineString);
        else
            this.mTempStakeoutLineString = factory.createLineString(coordinates);

        // the target point is added twice, once per style
        if (mTempStakeoutPoint != null) {
            for(int i=0; i < 2; i++){
                mTempStakeoutVectorLayer.remove(mTempStakeoutPoint);
            }
        }
        else
            mTempStakeoutPoint = factory.createPoint(target);

        // The road line is taken off the layer while a target is shown; its field is kept.
        if(mTempRoadStaoutLineString != null)
        {
            mTempStakeoutVectorLayer.remove(mTempRoadStaoutLineString);
        }
        // New geometries are always built here, so the earlier else branches only matter for which
        // objects get removed next time.
        mTempStakeoutPoint = factory.createPoint(target);
        this.mTempStakeoutLineString = factory.createLineString(coordinates);

        // The target point is added twice: once with the target icon and once with the plain
        // target style.
        Style pointStyleTemp= StyleFactory.createStakeoutLineSytleTemp(mContext);
        Style pointTargetTemp = StyleFactory.createTargetPointSytle(mContext);
        Style pointIconTemp = StyleFactory.createTargetPointSytle(mContext);
        pointTargetTemp.setSymbol(this.getBitmap(R.drawable.ic_stakeout_target));

        mTempStakeoutVectorLayer.add(this.mTempStakeoutLineString, pointStyleTemp);
        mTempStakeoutVectorLayer.add(mTempStakeoutPoint, pointTargetTemp);
        mTempStakeoutVectorLayer.add(mTempStakeoutPoint,pointIconTemp);
        // centerScale also zooms to fit station and target.
        centerScale(north, east);

        return true;
    }

    /**
     * Same as createLine without recentering, for repeated position updates.
     */
    public void refreshLine(double north, double east, double elevation)
    {
        createLine(north, east, elevation, false);
    }

    /**
     * Draws the line from the survey station to a measured point, plus a point icon, on the point
     * layer. It has no null check, so initLayer must have set the transformation first.
     */
    public void createLine(double north, double east, double elevation, boolean bCenter)
    {
        GeometryFactory factory = new GeometryFactory();
        Coordinate base = transformation.worldToMap(new Coordinate(SurveyPointInfoManager.GetInstance(mContext).getSurveryPtNorth(), SurveyPointInfoManager.GetInstance(mContext).getSurveryPtEast()));
        Coordinate target = transformation.worldToMap(new Coordinate( north, east, elevation));

        Coordinate[] coordinates = new Coordinate[]
                {
                        base,
                        target
                };

        // The previous point and line are removed before new ones are built from the current
        // coordinates.
        if (this.mTempPoint != null)
            mTempPointVectorLayer.remove(this.mTempPoint);
        else
            this.mTempPoint = factory.createPoint(target);

        if (this.mTempPointLineString != null)
            mTempPointVectorLayer.remove(this.mTempPointLineString);
        else
            this.mTempPointLineString = factory.createLineString(coordinates);

        this.mTempPointLineString = factory.createLineString(coordinates);
        this.mTempPoint = factory.createPoint(target);

        Style pointStyleTemp= StyleFactory.createLineSytleTemp(mContext);
        Style pointIconTemp = StyleFactory.createPointSytleTemp(mContext);
        pointIconTemp.setSymbol(this.getBitmap(R.drawable.ic_prims));

        mTempPointVectorLayer.add(this.mTempPointLineString, pointStyleTemp);
        mTempPointVectorLayer.add(this.mTempPoint, pointIconTemp );

        // centerScale ends with its own invalidate, so only the non-centering path needs one here.
        if (bCenter)
            centerScale(north, east);
        else
            mMapView.invalidate();
    }

    public Bitmap getBitmap(int picID) {
        return BitmapFactory.decodeResource(mContext.getResources(), picID);
    }

    /**
     * Only forgets the tracked geometries; nothing is removed from the layers here. mLayerStation
     * is nulled, so initLayer must run again before mapCenter, which would otherwise fail on the
     * null layer.
     */
    public void onfinish()
    {
        mTempPointLineString = null;
        mTempPoint = null;

        mTempStakeoutLineString = null;
        mTempStakeoutPoint = null;
        mTempRoadStaoutLineString = null;
        mTempCurveLineString = null;
        mLayerStation = null;
        mDrawableList.clear();
        mStationPoint = null;
    }

    /**
     * Centers on the midpoint between station and target in world coordinates, then fits both on
     * screen. For example, station N 1000 E 2000 and target N 1100 E 2200 give center N 1050 E
     * 2100.
     */
    public void centerScale(double north, double east)
    {
        double centerNorth = (SurveyPointInfoManager.GetInstance(mContext).getSurveryPtNorth() + north) / 2;
        double centerEast = (SurveyPointInfoManager.GetInstance(mContext).getSurveryPtEast() + east) / 2;

        IMapController mapController = mMapView.getController();
        Coordinate sacredc = transformation.worldToMap(new Coordinate(centerNorth, centerEast));
        mapController.setCenter(new GeoPoint(sacredc.y, sacredc.x));
        // The target is passed first and the station second; the order only affects which corner
        // each gives the bounding box.
        rotateMap(north, east,
                SurveyPointInfoManager.GetInstance(mContext).getSurveryPtNorth(), SurveyPointInfoManager.GetInstance(mContext).getSurveryPtEast());
        mMapView.invalidate();
    }

    /**
     * Same midpoint centering as centerScale but keeps the current zoom.
     */
    public void centerScaleNoRotate(double north, double east)
    {
        double centerNorth = (SurveyPointInfoManager.GetInstance(mContext).getSurveryPtNorth() + north) / 2;
        double centerEast = (SurveyPointInfoManager.GetInstance(mContext).getSurveryPtEast() + east) / 2;

        IMapController mapController = mMapView.getController();
        Coordinate sacredc = transformation.worldToMap(new Coordinate(centerNorth, centerEast));
        mapController.setCenter(new GeoPoint(sacredc.y, sacredc.x));
        mMapView.invalidate();
    }

    /**
     * Zooms, without animation, to the box around target and base, then zooms out one level so
     * both points sit well inside the view. If both map to the same coordinate, the box would have
     * no size, so it returns without zooming.
     */
    private void rotateMap(double northTarget, double eastTarget, double northBase, double eastBase) {
        try {
            Coordinate sacredTarget = transformation.worldToMap(new Coordinate(northTarget, eastTarget));
            Coordinate sacredBase = transformation.worldToMap(new Coordinate(northBase, eastBase));
            if (sacredTarget.equals(sacredBase))
                return;

            List<GeoPoint> list = new ArrayList<>();
            list.add( new GeoPoint(sacredTarget.y, sacredTarget.x));
            list.add(new GeoPoint(sacredBase.y, sacredBase.x));

            BoundingBox box = BoundingBox.fromGeoPoints(list);

            mMapView.zoomToBoundingBox(box, false);
            IMapController mapController = mMapView.getController();
            mapController.zoomOut();
        } catch (Exception e) {
            // Any exception is only printed; the center set by the caller stays in effect.
            e.printStackTrace();
        }
    }

    /**
     * Takes the survey point and line off the layer but keeps the fields and does not redraw; a
     * later createLine removes them again harmlessly.
     */
    public void removeSurveySymbol()
    {
        if (this.mTempPoint != null) {
            mTempPointVectorLayer.remove(this.mTempPoint);
        }

        if (this.mTempPointLineString != null) {
            mTempPointVectorLayer.remove(this.mTempPointLineString);
        }
    }

    /**
     * Removes the stakeout line and both copies of the target point, then redraws; a road line
     * drawn by createCurveLineStrings stays on the layer.
     */
    public void removeStakeoutSymbol()
    {
        if (this.mTempStakeoutLineString != null) {
            mTempStakeoutVectorLayer.remove(this.mTempStakeoutLineString);
        }

        // the target point is added twice, once per style
        if (this.mTempStakeoutPoint != null) {
            for(int i = 0; i < 2; i++){
                mTempStakeoutVectorLayer.remove(this.mTempStakeoutPoint);
            }
        }

        mMapView.invalidate();
    }
}
