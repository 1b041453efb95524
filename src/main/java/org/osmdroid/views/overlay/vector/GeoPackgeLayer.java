/*
 * Keeps one shared point layer built from GeoPackage feature rows: each row's geo_x and geo_y go
 * through the shared transformation and become a drawable carrying the row's PointName label and
 * FID. Instance() creates the layer once and attaches the transformation. initGeopackge must run
 * before any drawable is built, because every point style is made from the stored context.
 * initlayer sets the map view, builds the drawables on a worker thread, adds the layer to the
 * map's overlays and asks the main-looper handler to repaint. The add, remove, update and clear
 * methods return without effect until both the map view and the drawable list are set.
 * mListDrawable mirrors the layer's spatial index so drawables can be found by FID.
 */
package org.osmdroid.views.overlay.vector;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garnovex.project.ProjectManage;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;

import java.util.ArrayList;
import java.util.List;

import mil.nga.geopackage.features.user.FeatureRow;

import org.osmdroid.views.MapView;

public class GeoPackgeLayer extends SampleVectorLayer {
    /**
     * Volatile so the double-checked lock in Instance() sees a fully assigned reference from any
     * thread.
     */
    private static volatile GeoPackgeLayer mLayer;
    /**
     * Set once, when Instance() first creates the layer, and used by every method that projects a
     * row's coordinates.
     */
    private static ProjectTransformation transformation;
    /**
     * Set by initGeopackge; each point style is built from it.
     */
    private static Context mContext;
    private MapView mMapview = null;
    /**
     * Null means the layer has not been built yet. The spatial index can only be searched by
     * envelope, so this list is what lets drawables be found by FID.
     */
    private List<Drawable> mListDrawable = null;

    private GeoPackgeLayer() {
        super();
    }

    /**
     * Repaints on the main looper, because the worker thread in initlayer must not touch the view
     * directly. The message code is ignored.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message mAssembleMessage) {
            if (mMapview != null) {
                mMapview.invalidate();
            }
        }
    };

    /**
     * Lazily creates the single layer under a class lock and checks twice, so only the first
     * caller builds it and attaches the transformation.
     */
    public static GeoPackgeLayer Instance() {
        if (mLayer == null) {
            synchronized (GeoPackgeLayer.class) {
                if (mLayer == null) {
                    mLayer = new GeoPackgeLayer();
                    transformation = createProjectTransformation();
                    mLayer.setProjectTransformation(transformation);
                }
            }
        }
        return mLayer;
    }

    public void initGeopackge(Context context) {
        mContext = context;

    }

    /**
     * The map view is stored before the thread starts, so the other methods stop returning early
     * right away, though the drawable list is only set once the thread runs.
     */
    public void initlayer(MapView mapView, List<FeatureRow> valuesList) {
        this.mMapview = mapView;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null list returns before the layer is added to the overlays, so nothing
                // appears on the map.
                if (valuesList == null) return;

                // On any call after the first, the rows passed in are ignored; the existing layer
                // is added to the overlays again and a repaint is requested.
                if (mListDrawable != null) {
                    mapView.getOverlays().add(mLayer);
                    handler.sendEmptyMessage(1);
                    return;
                }

                mListDrawable = new ArrayList<Drawable>();
                for (FeatureRow geopackgeFeature : valuesList) {
                    GeometryFactory factory = new GeometryFactory();
                    Coordinate coordOfPointStyle;
                    try {
                        // The row values must be Double. A missing geo_x or geo_y throws
                        // NullPointerException when unboxed, and that row is skipped. A null
                        // projected point is skipped as well.
                        coordOfPointStyle = transformation.worldToMap(new Coordinate((Double) geopackgeFeature.getValue("geo_x"), (Double) geopackgeFeature.getValue("geo_y")));
                        if (coordOfPointStyle == null) continue;
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        continue;
                    }

                    // The (long) cast unboxes the FID, so the row's FID must be a non-null Long.
                    Drawable drawable1 = createDrawable(StyleFactory.createPointSytle(mContext), factory.createPoint(coordOfPointStyle), (String) geopackgeFeature.getValue("PointName"), (long) geopackgeFeature.getValue("FID"));
                    mListDrawable.add(drawable1);
                    // Each drawable goes into both the FID list and the layer's spatial index; the
                    // other methods keep the two in step.
                    mLayer.add(drawable1);
                }
                mapView.getOverlays().add(mLayer);
                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    /**
     * Unlike initlayer, this also reads geo_z. It runs on the caller's thread and calls invalidate
     * directly, which Android expects to happen on the main thread.
     */
    public void addGeometry(ContentValues values) {
        if (mListDrawable == null || mLayer == null || mMapview == null) {
            return;
        }
        GeometryFactory factory = new GeometryFactory();
        Coordinate coordOfPointStyle =
                transformation.worldToMap(new Coordinate((Double) values.get("geo_x"),
                        (Double) values.get("geo_y"), (Double) values.get("geo_z")));
        Drawable drawable = createDrawable(StyleFactory.createPointSytle(mContext), factory.createPoint(coordOfPointStyle), (String) values.get("PointName"), (long) values.get("FID"));
        mListDrawable.add(drawable);

        mLayer.add(drawable);
        mMapview.invalidate();
    }

    /**
     * Removes the first drawable whose FID matches. The list and layer are changed on the main
     * looper, the same thread the other methods use them from.
     */
    public void removeGeometry(final ContentValues values) {
        if (mListDrawable == null || mLayer == null || mMapview == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (values != null) {
                    for (Drawable item : mListDrawable) {
                        // Both sides are compared as long values, so the FID in values must be a
                        // Long. Only the first match is removed.
                        if (item.getFID() == (long) values.get("FID")) {
                            mLayer.remove(item);
                            mListDrawable.remove(item);
                            break;
                        }
                    }
                    // A repaint is requested whether or not a drawable matched.
                    handler.sendEmptyMessage(1);
                }
            }
        });

    }

    /**
     * Removes every drawable from the layer's index but leaves mListDrawable filled, so later FID
     * lookups in updateGeometry and removeGeometry still find them.
     */
    public void clear() {
        if (mListDrawable == null || mLayer == null || mMapview == null) {
            return;
        }
        for (Drawable item : mListDrawable) {
            mLayer.remove(item);
        }
        mMapview.invalidate();
    }

    /**
     * Replaces the drawable with the row's FID. If none matches, the new drawable is still added,
     * so the call also works as an insert.
     */
    public void updateGeometry(FeatureRow features) {
        if (mListDrawable == null || mLayer == null || mMapview == null) {
            return;
        }
        for (Drawable item : mListDrawable) {
            if (item.getFID() == (long) features.getValue("FID")) {
                mListDrawable.remove(item);
                mLayer.remove(item);
                break;
            }
        }

        GeometryFactory factory = new GeometryFactory();

        Drawable drawable = createDrawable(StyleFactory.createPointSytle(mContext), factory.createPoint(transformation.worldToMap(new Coordinate((Double) features.getValue("geo_x"), (Double) features.getValue("geo_y"), (Double) features.getValue("geo_z")))), (String) features.getValue("PointName"), (long) features.getValue("FID"));
        mListDrawable.add(drawable);
        mLayer.add(drawable);

        mMapview.invalidate();
    }


    /**
     * Wraps the given values in an anonymous Drawable whose getters return them unchanged.
     */
    public Drawable createDrawable(IStyle style, Geometry geometry, String lable, long FID) {
        return new Drawable() {

            @Override
            public IStyle getStyle() {
                return style;
            }

            @Override
            public Geometry getGeometry() {
                return geometry;
            }

            @Override
            public String getLabel() {
                return lable;
            }

            @Override
            public long getFID() {
                return FID;
            }

        };
    }

    /**
     * worldToMap treats the input as plane x and y at height 0 and returns Coordinate(x =
     * longitude, y = latitude); mapToWorld does the reverse. The converter writes its results into
     * one-element arrays.
     */
    public static ProjectTransformation createProjectTransformation() {
        return new ProjectTransformation() {
            @Override
            public Coordinate worldToMap(Coordinate world) {
                double[] ddlat = new double[1];
                double[] ddlon = new double[1];
                double[] ddh = new double[1];
                ProjectManage.GetInstance().getCoordTransform().xyhtoBLH_2(world.x, world.y, 0, ddlat, ddlon, ddh);
                return new Coordinate(ddlon[0], ddlat[0]);
            }

            @Override
            public Coordinate mapToWorld(Coordinate coordinate) {
                double[] ddx = new double[1];
                double[] ddy = new double[1];
                double[] ddh = new double[1];
                ProjectManage.GetInstance().getCoordTransform().BLHtoxyh(coordinate.y, coordinate.x, 0, ddx, ddy, ddh);
                return new Coordinate(ddx[0], ddy[0]);
            }
        };
    }
    
    /**
     * Clears the static instance, so the next Instance() call builds a new layer and a new
     * transformation.
     */
    public void onDestroy() {
        mLayer =null;
        mMapview = null;
        mContext = null;
        mListDrawable = null;
    }
}
