/*
 * Draws the current sketch-editing state over the map as a vector layer. Callers pass in lists of
 * selected, edited and guide geometries, plus vertex points, through the setters. processFeatures,
 * run by the vector layer's task, rebuilds a text bucket and calls drawGeometryEdit. That method
 * converts each geometry to map coordinates through VTMTransform and draws it with a StyleUnit
 * style chosen by list and geometry type. Taps and long presses are forwarded to an
 * OnGestureListener, and update re-renders when it reports them handled; clear drops every list so
 * later renders draw none of them.
 */
package org.oscim.layers;

import android.graphics.PointF;
import android.util.Log;

import com.garnovex.core.EditManager;
import com.garnovex.core.GraphicLayer;
import com.garnovex.core.OnGestureListener;
import com.garnovex.core.SimpleMapTransform;

import java.util.List;

import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.MultiLineString;
import org.locationtech.jts.geom.MultiPoint;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;
import org.oscim.backend.CanvasAdapter;
import org.oscim.core.Box;
import org.oscim.event.Gesture;
import org.oscim.event.MotionEvent;
import org.oscim.layers.unit.StyleUnit;
import org.oscim.layers.unit.VTMTransform;
import org.oscim.layers.vector.AbstractVectorLayer;
import org.oscim.layers.vector.VectorLayer;
import org.oscim.map.Map;
import org.oscim.renderer.bucket.TextBucket;
import org.oscim.renderer.bucket.TextItem;
import org.oscim.theme.styles.TextStyle;

public class SketchGraphicLayer extends VectorLayer implements GraphicLayer {

    /**
     * Supplies every shape style and the label text style that drawGeometryEdit uses.
     */
    StyleUnit styleUnit = new StyleUnit();
    protected TextStyle mText;
    /**
     * Drawn first, in the select style; a non-empty list also makes isEdit true.
     */
    private List<Geometry> geometriesSelected = null;
    private List<Geometry> geometriesGuide = null;
    private List<Geometry> geometriesEdit = null;
    /**
     * Vertices of the geometry being edited: each is drawn as a point and labelled "#index", and
     * the last one is drawn again in the last-point style.
     */
    private List<Point> pointsEdit = null;
    private List<Point> midPointsEdit = null;
    /**
     * Vertices drawn after all other groups, in the selected-point style.
     */
    private List<Point> selectPointsEdit;

    private OnGestureListener onGestureListener = null;

    /**
     * Replaced on every processFeatures call; drawText appends labels to whichever bucket is
     * current.
     */
    protected TextBucket mTextLayer;

    private VTMTransform mTransform;
    private Map map;

    public SketchGraphicLayer(Map map) {
        super(map);
        this.map = map;
        mTransform = new VTMTransform(map);

        // Caption style scaled by device density: with scale 2 the font is 32 and the text sits 32
        // units above its anchor, black with a white halo.
        mText = TextStyle.builder()
                .isCaption(true)
                .offsetY(-16 * CanvasAdapter.getScale())
                .fontSize(16 * CanvasAdapter.getScale())
                .color(0xff000000)
                .strokeWidth(2.2f * CanvasAdapter.getScale())
                .strokeColor(0xffffffff).build();
    }

    @Override
    protected void processFeatures(final AbstractVectorLayer.Task t, final Box bbox) {
        // A NaN xmin marks an undefined box; returning here leaves the task's buckets untouched.
        if (Double.isNaN(bbox.xmin))
            return;
        // Map extent per screen pixel, computed before the box is scaled below: a 0.01-wide box on
        // a 1000-pixel map gives 1e-5.
        mMinX = (bbox.xmax - bbox.xmin) / mMap.getWidth();
        mMinY = (bbox.ymax - bbox.ymin) / mMap.getHeight();
        mConverter.setPosition(t.position.x, t.position.y, t.position.scale);
        // Scaling comes after mMinX and mMinY, so those stay in the box's unscaled units.
        bbox.scale(1E6);
        // The layer's monitor is held while mTextLayer is swapped and filled, so drawText always
        // writes to the bucket just set on this task.
        synchronized (this) {
            mTextLayer = new TextBucket();
            t.buckets.set(mTextLayer);
            int item = 0;
            // Any draw failure is printed and swallowed, so prepare still runs on the labels added
            // before it.
            try {
                drawGeometryEdit(t, item);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mTextLayer.prepare();
        }
    }

    /**
     * Draws five groups in a fixed order: selected, edited, guide, vertices, selected vertices.
     * item rises by 2 per geometry and per point group, giving each draw call its own level
     * number, and the last value is returned. Example: 1 selected and 2 edited geometries use
     * items 2, 4 and 6; then 3 vertices use 8 for all points, 10 for the last point and 12 for the
     * labels.
     */
    private int drawGeometryEdit(Task task, int item) throws Exception {
        //绘制选中地物
        if (geometriesSelected != null && geometriesSelected.size() > 0) {
            for (int i = 0; i < geometriesSelected.size(); i++) {
                Geometry geometry = geometriesSelected.get(i);
                // norm returns a normalized copy, so the caller's list elements are not changed.
                geometry = geometry.norm();
                item = item + 2;
                // Any other geometry type still uses up an item number but draws nothing.
                if (geometry instanceof Point || geometry instanceof MultiPoint) {
                    //点
                    drawPoint(task, item, transform(geometry), styleUnit.getStyle_Select());
                } else if (geometry instanceof LineString || geometry instanceof MultiLineString) {
                    //线
                    drawLine(task, item, transform(geometry), styleUnit.getStyle_Select());
                } else if (geometry instanceof Polygon || geometry instanceof MultiPolygon) {
                    //面
                    drawPolygon(task, item, transform(geometry), styleUnit.getStyle_Select());
                }
            }

        }
        //绘制编辑地物
        if (geometriesEdit != null && geometriesEdit.size() > 0) {
            for (int i = 0; i < geometriesEdit.size(); i++) {
                Geometry geometry = geometriesEdit.get(i);
                geometry = geometry.norm();
                item = item + 2;
                if (geometry instanceof LineString || geometry instanceof MultiLineString) {
                    //绘制线
                    drawLine(task, item, transform(geometry), styleUnit.getStyle_EditLine());
                } else if (geometry instanceof Polygon || geometry instanceof MultiPolygon) {
                    //绘制面
                    drawPolygon(task, item, transform(geometry), styleUnit.getStyle_EditPoly());
                } else if (geometry instanceof Point || geometry instanceof MultiPoint) {
                    //绘制点
                    drawPoint(task, item, transform(geometry), styleUnit.getStyle_point());
                }
            }

        }
        //绘制辅助地物
        if (geometriesGuide != null && geometriesGuide.size() > 0) {
            for (int i = 0; i < geometriesGuide.size(); i++) {
                Geometry geometry = geometriesGuide.get(i);
                geometry = geometry.norm();
                item = item + 2;
                if (geometry instanceof Point || geometry instanceof MultiPoint) {
                    //点
                    drawPoint(task, item, transform(geometry), styleUnit.getStyle_guidLine());
                } else if (geometry instanceof LineString || geometry instanceof MultiLineString) {
                    //线
                    drawLine(task, item, transform(geometry), styleUnit.getStyle_guidLine());
                } else if (geometry instanceof Polygon || geometry instanceof MultiPolygon) {
                    //面
                    drawPolygon(task, item, transform(geometry), styleUnit.getStyle_guidLine());
                }
            }
        }
        //绘制编辑点
        if (pointsEdit != null && pointsEdit.size() > 0) {
            // All vertices share one item number.
            item = item + 2;
            for (int i = 0; i < pointsEdit.size(); i++) {
                drawPoint(task, item, transform(pointsEdit.get(i)), styleUnit.getStyle_point());
            }
            item = item + 2;
            // The final vertex is drawn a second time in the last-point style.
            drawPoint(task, item, transform(pointsEdit.get(pointsEdit.size() - 1)), styleUnit.getStyle_lastpoint());
            item = item + 2;
            for (int i = 0; i < pointsEdit.size(); i++) {
                // The cast is needed because transform returns a plain Geometry while drawText
                // takes a Point.
                drawText(task, item, (Point) transform(pointsEdit.get(i)), "#" + i, styleUnit.getTextStyle());
            }
        }


        //绘制已选的编辑点
        if (selectPointsEdit != null && selectPointsEdit.size() > 0) {
            // Selected vertices share one item number, higher than every earlier group.
            item = item + 2;
            for (int i = 0; i < selectPointsEdit.size(); i++) {
                drawPoint(task, item, transform(selectPointsEdit.get(i)), styleUnit.getStyle_point_select());
            }
        }
        return item;
    }


    /**
     * Projects the point through mConverter into the reused mGeom buffer and takes its first
     * coordinate as the anchor of a pooled TextItem. It needs a current mTextLayer, so it is only
     * reached from processFeatures.
     */
    private void drawText(Task task, int item, Point point, String text, TextStyle textStyle) {
        mGeom.clear();
        mConverter.transformPoint(mGeom, point);

        TextItem ti = TextItem.pool.get();
        ti.set(mGeom.getPoint(0).x, mGeom.getPoint(0).y, text, textStyle);
        mTextLayer.addText(ti);
    }

    /**
     * Returns null when the conversion throws, after logging the source geometry.
     */
    private Geometry transform(Geometry geometry) {
        Geometry geometry_trans = null;
        try {
            geometry_trans = mTransform.transformGeometryToMap(geometry);
        } catch (Exception e) {
            log.error("geometry_trans" + geometry.toString());
        }
        return geometry_trans;
    }

    @Override
    public boolean onGesture(Gesture g, MotionEvent e) {
        PointF screenPoint = new PointF(e.getX(), e.getY());
        SimpleMapTransform mapTransform = getMapTransform();
        org.locationtech.jts.geom.Coordinate mapPoint = mapTransform.screenToMap(screenPoint);
        PointF point = mapTransform.mapToScreen(mapPoint);

        boolean result = false;
        // Only taps and long presses reach the listener, with the raw screen point; any other
        // gesture leaves result false.
        if (onGestureListener != null) {
            if (g instanceof Gesture.Tap) {
                result = onGestureListener.onSingleTap(screenPoint);
            } else if (g instanceof Gesture.LongPress) {
                result = onGestureListener.onLongPress(screenPoint);
            } else if (g instanceof Gesture.TwoFingerTap) {
            }
        }
        // A handled gesture triggers a redraw of the layer.
        if (result)
            update();
        // The value returned is the base class's, not the listener's.
        return super.onGesture(g, e);
    }


    /**
     * Comes from the shared EditManager singleton, so this layer and the edit logic use the same
     * screen and map conversion.
     */
    private SimpleMapTransform getMapTransform() {
        return EditManager.INSTANCE.getMapTransform();
    }

    @Override
    public void setGeometriesEdit(List<Geometry> geometries) {
        this.geometriesEdit = geometries;
    }

    @Override
    public void setPointsEdit(List<Point> pointsEdit) {
        this.pointsEdit = pointsEdit;
    }

    @Override
    public void setMidPointsEdit(List<Point> pointsEdit) {
        this.midPointsEdit = pointsEdit;
    }

    @Override
    public void setSelectPointsEdit(List<Point> pointsEdit) {
        this.selectPointsEdit = pointsEdit;
    }


    @Override
    public void setGeometriesGuide(List<Geometry> geometries) {
        this.geometriesGuide = geometries;
    }


    @Override
    public void setOnGestureListener(OnGestureListener onGestureListener) {
        this.onGestureListener = onGestureListener;
    }

    /**
     * Does not call update; the change shows on the next render.
     */
    @Override
    public void clear() {
        geometriesSelected = null;
        geometriesGuide = null;
        geometriesEdit = null;
        pointsEdit = null;
        midPointsEdit = null;
        selectPointsEdit = null;
    }

    /**
     * Only vertices or a selection count; edited geometries or guides alone give false.
     */
    @Override
    public boolean isEdit() {
        if (pointsEdit != null && pointsEdit.size() > 0)
            return true;
        if (geometriesSelected != null && geometriesSelected.size() > 0)
            return true;
        return false;
    }

    @Override
    public void setGeometriesSelected(List<Geometry> geometriesSelected) {
        this.geometriesSelected = geometriesSelected;
    }


    /**
     * Returns the stored list itself, or null after clear.
     */
    public List<Point> getPointsEdit() {
        return pointsEdit;
    }

    @Override
    public void update() {
        super.update();
        // Reapplies the map's current position right after the layer update.
        map.setMapPosition(map.getMapPosition());
        Log.e("SketchGraphicLayer", "update: ");
    }
}
