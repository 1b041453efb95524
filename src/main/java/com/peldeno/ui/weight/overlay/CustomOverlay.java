/*
 * Shows survey feature points as a fast point layer on osmdroid map views. Projected points and
 * their FID values live in two parallel lists, so index i of one matches index i of the other.
 * initLayer adds the overlay and fills the lists on a worker thread. The main-thread handler then
 * calls reloadLayer, which rebuilds the overlay from a copy of the point list. addGeometry,
 * removeGeometry, updateGeometry and clear only change the lists, so nothing on screen changes
 * until reloadLayer runs again.
 */
package com.peldeno.ui.weight.overlay;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.project.ProjectManage;
import com.vividsolutions.jts.geom.Coordinate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mil.nga.geopackage.features.user.FeatureRow;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.util.TileSystem;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.simplefastpoint.LabelledGeoPoint;
import org.osmdroid.views.overlay.simplefastpoint.SimpleFastPointOverlayOptions;
import org.osmdroid.views.overlay.simplefastpoint.SimplePointTheme;
import org.osmdroid.views.overlay.vector.ProjectTransformation;
import org.osmdroid.views.overlay.vector.Style;
import org.osmdroid.views.overlay.vector.StyleFactory;

public class CustomOverlay {
    private CustomSimpleFastPointOverlay simpleFastPoint;
    private static CustomOverlay overlay;
    /**
     * Projected points in draw order; each overlay gets a clone of this list, so later edits need
     * a reload before they show.
     */
    private ArrayList<IGeoPoint> datalist = null;
    /**
     * FID of the point at the same index in datalist; the remove and update methods do nothing
     * when the two sizes differ.
     */
    private ArrayList<Long> idList = null;
    private SimplePointTheme pt1;
    private Context context;
    /**
     * Static, so every constructor call replaces it and the instance built last sets the
     * transformation all instances use.
     */
    private static ProjectTransformation transformation;
    private SimpleFastPointOverlayOptions opt1;
    private HashMap<String, Integer> hashLink = null; // 记录某个mapview对应的overlay下标

    public static CustomOverlay getInstance(Context context) {
        if (overlay == null) {
            overlay = new CustomOverlay();
        }
        return overlay;
    }

    public CustomOverlay() {
        transformation = createProjectTransformation();
        datalist = new ArrayList<>();
        idList = new ArrayList<>();
        hashLink = new HashMap<>();
    }


    public void initLayer(MapView mapView, List<FeatureRow> valuesList) {
        Style style = StyleFactory.createPointSytle(mapView.getContext());

        // The overlay starts from a copy of the points already held; the rows passed in appear
        // only after the background load and the reload it triggers.
        pt1 = new SimplePointTheme((List<IGeoPoint>) datalist.clone(), true);
        opt1 = SimpleFastPointOverlayOptions.getDefaultStyle()
                .setAlgorithm(SimpleFastPointOverlayOptions.RenderingAlgorithm.MAXIMUM_OPTIMIZATION)
                .setTextStyle(style.getTextPaint())
                .setPointStyle(style.getFillPaint())
                .setSelectedRadius(0f)
                .setSymbol(SimpleFastPointOverlayOptions.Shape.CIRCLE)
                .setRadius(CommonFunction.dip2px(mapView.getContext(), 4))
                .setIsClickable(false)
                .setMaxNShownLabels(500)
                .setMinZoomShowLabels((int) mapView.getMinZoomLevel())
                .setMaxNShownLabels((int) mapView.getMaxZoomLevel());
        simpleFastPoint = new CustomSimpleFastPointOverlay(pt1, opt1);
        simpleFastPoint.setStrokePain(style.getStrokePaint());
        // Slot the overlay will take, e.g. 3 when the map already holds three overlays; it is
        // stored under the map's context string so reloadLayer can swap the overlay in place.
        int index = mapView.getOverlays().size();
        mapView.getOverlays().add(simpleFastPoint);   // 添加覆盖物
        hashLink.put(mapView.getContext().toString(), index);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null list leaves both lists untouched and sends no reload, so the overlay
                // keeps its initial points.
                if (valuesList == null) return;
                // Points are collected into local lists here and handed to the UI thread at the end.
                final ArrayList<Long> loadedIds = new ArrayList<>();
                final ArrayList<IGeoPoint> loadedPoints = new ArrayList<>();
                for (FeatureRow featureRow : valuesList) {
                    Coordinate cor;
                    try {
                        // Rows must hold Double values for geo_x and geo_y; a null value fails
                        // while unboxing, is caught below and the row is skipped.
                        cor = transformation.worldToMap(new Coordinate((double) featureRow.getValue("geo_x"), (double) featureRow.getValue("geo_y")));
                        if (cor == null) continue;
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        continue;
                    }
                    TileSystem tileSystem = MapView.getTileSystem();
                    // Points whose projected latitude or longitude fall outside the tile system's
                    // valid range are dropped before either list grows, so the two stay aligned.
                    if (!tileSystem.isValidLatitude(cor.y) || !tileSystem.isValidLongitude(cor.x))
                        continue;
                    loadedPoints.add(new LabelledGeoPoint(cor.y, cor.x, cor.z, (String) featureRow.getValue("PointName")));
                    // FID must be a Long; it is added right after its point so both lists keep the
                    // same length.
                    loadedIds.add((long) featureRow.getValue("FID"));
                }

                // 这里清空点集合 (on the UI thread, before the reload message below)
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        idList.clear();
                        datalist.clear();
                        idList.addAll(loadedIds);
                        datalist.addAll(loadedPoints);
                    }
                });

                // The post above and this message both go to the main looper's queue in that
                // order, so the lists are swapped before reloadLayer copies them; sending this
                // first would rebuild the overlay from the old points.
                Message message = new Message();
                message.obj = mapView;
                message.what = 1;
                handler.sendMessage(message);
            }
        }).start();
    }


    /**
     * 添加点
     */
    public void addGeometry(ContentValues values) {

        // Only edits the lists, so the map shows the point after the next reloadLayer. geo_z must
        // be present as a Double even though the transformation reads only x and y.
        if (datalist == null) return;

        Coordinate cor = transformation.worldToMap(new Coordinate((double) values.get("geo_x"), (double) values.get("geo_y"), (double) values.get("geo_z")));
        TileSystem tileSystem = MapView.getTileSystem();
        if (!tileSystem.isValidLatitude(cor.y) || !tileSystem.isValidLongitude(cor.x))
            return;
        datalist.add(new LabelledGeoPoint(cor.y, cor.x, cor.z, values.getAsString("PointName")));
        idList.add((long) values.get("FID"));
    }

    /**
     * 移除单个
     */
    public void removeGeometry(ContentValues values) {

        if (datalist == null) return;
        if (idList.size() != datalist.size()) return;
        if (values == null) return;

        // Removes only the first entry with a matching FID; an unknown FID leaves both lists
        // unchanged.
        for (int i = 0; i < idList.size(); i++) {
            if (idList.get(i) == (long) values.get("FID")) {
                datalist.remove(i);
                idList.remove(i);
                break;
            }
        }
    }

    /**
     * 判断是否包含
     */
    private boolean contain(FeatureRow featureRow) {
        for (int i = 0; i < idList.size(); i++) {
            if (idList.get(i) == (long) featureRow.getValue("FID")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 更新单个
     */
    public void updateGeometry(FeatureRow featureRow) {

        if (datalist == null) return;
        if (idList.size() != datalist.size()) return;

        // The projection runs before the branch, so the update path and the add path use the same
        // coordinate.
        Coordinate cor = transformation.worldToMap(new Coordinate((double) featureRow.getValue("geo_x"), (double) featureRow.getValue("geo_y"), (double) featureRow.getValue("geo_z")));
        TileSystem tileSystem = MapView.getTileSystem();
        // A known FID is replaced in place, or removed when it now projects outside the valid
        // range; an unknown FID is appended only when valid, so an invalid new row is ignored.
        if (contain(featureRow))// 更新
        {

            if (!tileSystem.isValidLatitude(cor.y) || !tileSystem.isValidLongitude(cor.x)) {// 如果不符合 直接remove掉
                for (int i = 0; i < idList.size(); i++) {
                    if (idList.get(i) == (long) featureRow.getValue("FID")) {
                        idList.remove(i);
                        datalist.remove(i);
                        return;
                    }
                }
                return;
            }
            // Replacing at the same index keeps the point's draw order and its pairing with
            // idList.
            for (int i = 0; i < idList.size(); i++) {
                if (idList.get(i) == (long) featureRow.getValue("FID")) {
                    idList.set(i, (long) featureRow.getValue("FID"));
                    datalist.set(i, new LabelledGeoPoint(cor.y, cor.x, cor.z, (String) featureRow.getValue("PointName")));
                    return;
                }
            }
        } else// 添加新的
        {
            if (!tileSystem.isValidLatitude(cor.y) || !tileSystem.isValidLongitude(cor.x))
                return;
            idList.add((long) featureRow.getValue("FID"));
            datalist.add(new LabelledGeoPoint(cor.y, cor.x, cor.z, (String) featureRow.getValue("PointName")));
        }
    }

    /**
     * 清空点集
     */
    public void clear() {
        // Empties both lists in place; overlays already built keep their own copies until
        // reloadLayer runs.
        if (idList == null && datalist == null) return;
        if (idList != null) idList.clear();
        if (datalist != null) datalist.clear();
    }


    public void setInvisable(boolean invisable) {

    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread where overlays may be
     * changed; message what 1 carries the MapView to refresh in obj.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                reloadLayer((MapView) msg.obj);
            }
        }
    };


    /**
     * 刷新
     */
    public void reloadLayer(MapView mapView) {
        // Returns until initLayer has built an overlay, whose options are reused below. The index
        // lookup also needs initLayer to have run for a map with this context string, since the
        // stored Integer is unboxed.
        if (mapView == null || simpleFastPoint == null) {
            return;
        }

        Style style = StyleFactory.createPointSytle(mapView.getContext());
        pt1 = new SimplePointTheme((List<IGeoPoint>) datalist.clone(), true);
        // A new instance is built each time, so its invisibility flag starts again from the layer
        // setting and a value set on the old overlay through setSimpleFastPointInvisable is lost.
        simpleFastPoint = new CustomSimpleFastPointOverlay(pt1, opt1);
        simpleFastPoint.setStrokePain(style.getStrokePaint());
        int i = hashLink.get(mapView.getContext().toString());
        // If the cached slot still holds a point overlay it is replaced there. Otherwise the first
        // such overlay found is replaced and its index cached, and if there is none the overlay is
        // appended.
        if (i < mapView.getOverlays().size() && mapView.getOverlays().get(i) instanceof CustomSimpleFastPointOverlay) {
            mapView.getOverlays().set(i, simpleFastPoint);
        } else {
            boolean flag = false;
            for (int m = 0; m < mapView.getOverlays().size(); m++) {
                if (mapView.getOverlays().get(m) instanceof CustomSimpleFastPointOverlay) {
                    mapView.getOverlays().set(m, simpleFastPoint);
                    hashLink.put(mapView.getContext().toString(), m); // 更新缓存的下标
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                int index = mapView.getOverlays().size();
                mapView.getOverlays().add(simpleFastPoint);  // 添加覆盖物
                hashLink.put(mapView.getContext().toString(), index);
            }
        }
        mapView.getOverlays();
        mapView.invalidate();
    }

    /**
     * Converts between project plane coordinates and geographic ones, asking the project's current
     * coordinate transform on every call; results come back through one-element arrays.
     */
    public static ProjectTransformation createProjectTransformation() {

        ProjectTransformation transformation = new ProjectTransformation() {

            @Override
            public Coordinate worldToMap(final Coordinate world) {

                double[] Latitude = new double[1];
                double[] Longitude = new double[1];
                double[] Height = new double[1];

                // Height is fixed at 0 and the height result dropped, so world.z has no effect;
                // the result holds longitude as x and latitude as y, with no z.
                ProjectManage.GetInstance().getCoordTransform().xyhtoBLH_2(world.x, world.y, 0, Latitude, Longitude, Height);
                return new Coordinate(Longitude[0], Latitude[0]);
            }

            @Override
            public Coordinate mapToWorld(final Coordinate world) {

                double[] y = new double[1];
                double[] x = new double[1];
                double[] h = new double[1];
                // The reverse call reads latitude from world.y and longitude from world.x, again
                // with zero height, and returns the two plane values in the order they come back.
                ProjectManage.GetInstance().getCoordTransform().BLHtoxyh(world.y, world.x, 0, y, x, h);
                return new Coordinate(y[0], x[0]);
            }
        };
        return transformation;
    }

    public void setSimpleFastPointInvisable(boolean invisable) {
        // Affects only the overlay held now and does nothing before initLayer.
        if (simpleFastPoint == null) return;
        simpleFastPoint.setInvisable(invisable);
    }
}
