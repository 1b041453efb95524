/*
 * Thins out map features so that each screen cell the size of the drawable shows at most one
 * point, line or polygon, for an osmdroid map. Callers fill the public lists through the add
 * methods; on each draw, compute sends work to the routine for the overlay's geometry type. Each
 * routine returns at once if the visible box is unchanged, else it clears or rebuilds that type's
 * cell grid, projects every feature to pixels and keeps the first one to claim each free cell.
 * draw then renders only the kept features, and onTouchEvent tracks drags so drawing pauses while
 * a dragged map animates.
 */
package com.peldeno.ui.weight.overlay;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mil.nga.sf.GeometryType;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.Polygon;
import org.osmdroid.views.overlay.Polyline;

public class COverlay extends Overlay {
    /**
     * Raw features for each geometry type; only the list matching geoType is read, and null
     * entries are skipped when computing.
     */
    public ArrayList<GeoPoint> points = new ArrayList<GeoPoint>();
    public ArrayList<Polyline> lines = new ArrayList<Polyline>();
    public ArrayList<Polygon> polygons = new ArrayList<Polygon>();

    private Drawable drawable;
    /**
     * Selects which list, grid and draw branch are used; it is fixed at construction.
     */
    private GeoType geoType;

    /**
     * One occupancy grid per geometry type, indexed [column][row]; true means the cell already
     * holds a feature, and only the grid for the current type is ever allocated.
     */
    private boolean[][] gridBool;
    private boolean[][] gridLBool;
    private boolean[][] gridPBool;
    /**
     * Kept results of the last compute, rebuilt as a new list only when the visible box changes
     * and reused by every draw until then.
     */
    private List<GeoPoint> gridIndex;
    private List<Polyline> boundIndex;
    private List<Polygon> plyBoundIndex;


    private int viewWid;
    private int viewHei;
    private int gridWid;
    private int gridHei;
    /**
     * Copy of the last box computed against; it starts as an empty BoundingBox, so the first real
     * map box normally triggers a compute.
     */
    private BoundingBox prevBoundingBox;
    private BoundingBox startBoundingBox;
    /**
     * True from the first ACTION_MOVE until ACTION_UP.
     */
    private boolean hasMoved;
    /**
     * Built only for non-point types; for polygons its settings are copied into each polygon's
     * fill paint at draw time.
     */
    private Paint mPaint;

    public static class GeoType {
        int storkColor;
        int lineWidth;
        int fillCollor;
        GeometryType geometryType;
        Drawable drawable;

        public GeoType(GeometryType geometryType, Drawable
                drawable, int storkColor, int lineWidth, int fillCollor) {
            this.geometryType = geometryType;
            this.drawable = drawable;
            this.storkColor = storkColor;
            this.lineWidth = lineWidth;
            this.fillCollor = fillCollor;
        }
    }

    /**
     * Point-only overlay: the -1 style values are never used because no paint is built for POINT.
     */
    public COverlay(Drawable drawable) {
        this.drawable = drawable;
        this.hasMoved = false;
        this.prevBoundingBox = new BoundingBox();
        this.geoType = new GeoType(GeometryType.POINT, drawable, -1, -1, -1);
    }

    public COverlay(GeoType geoType) {
        this.geoType = geoType;
        this.hasMoved = false;
        this.prevBoundingBox = new BoundingBox();
        this.drawable = geoType.drawable;
        // The cell grid still divides by this drawable's intrinsic size, so lines and polygons
        // need a drawable too.
        if (geoType.geometryType != GeometryType.POINT) {
            mPaint = new Paint();
            mPaint.setColor(geoType.storkColor);
            mPaint.setStrokeWidth(geoType.lineWidth);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setAntiAlias(true);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            // With FILL the polygon body is painted in storkColor, since that is the only colour
            // copied to the fill paint.
            if (geoType.geometryType == GeometryType.POLYGON)
                mPaint.setStyle(Paint.Style.FILL);
        }
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        // Drawing is skipped only while a drag has moved and the map is still animating; ACTION_UP
        // clears hasMoved and invalidates, so the view redraws once the gesture ends.
        if (!hasMoved || !mapView.isAnimating()) {
            compute(mapView);
            if (geoType.geometryType == GeometryType.POINT) {
                // gridIndex holds pixel positions stored as (x, y) in the latitude/longitude slots
                for (GeoPoint p : gridIndex) {
                    if (drawable != null) {
                        int wp = drawable.getIntrinsicWidth();
                        int hp = drawable.getIntrinsicHeight();
                        Rect r = new Rect(0, 0, wp, hp);
                        // Centres the drawable on the point: a 32x48 drawable gets bounds (-16,
                        // -24, 16, 24).
                        r.offset(-(int) (((float) wp) * 0.5), -(int) (((float) hp) * 0.5));
                        drawable.setBounds(r);
                        drawable.setAlpha(255);
                        // Passing the map's orientation makes drawAt rotate the marker along with
                        // the map.
                        float orientation = mapView.getProjection().getOrientation();
                        drawAt(canvas, drawable, (int) p.getLatitude(), (int) p.getLongitude(), shadow, orientation);
                    }
                }
            } else if (geoType.geometryType == GeometryType.LINESTRING) {
                for (Polyline line : boundIndex) {
                    // Lines draw with their own paint; mPaint is not applied to them.
                    line.draw(canvas, mapView, false);
                }
            } else if (geoType.geometryType == GeometryType.POLYGON) {
                for (Polygon p : plyBoundIndex) {
                    // Overwrites each kept polygon's fill paint with this overlay's style before
                    // drawing.
                    p.getFillPaint().setStyle(mPaint.getStyle());
                    p.getFillPaint().setColor(mPaint.getColor());
                    p.getFillPaint().setStrokeCap(mPaint.getStrokeCap());
                    p.getFillPaint().setStrokeWidth(mPaint.getStrokeWidth());
                    p.draw(canvas, mapView, false);
                }
            }
        }
    }
    /**
     * Nothing is deduplicated, and a newly added feature appears only after the visible box
     * changes, because compute returns early while it stays the same.
     */
    public void addGeopoint(GeoPoint p) {
        this.points.add(p);
    }

    public void addLine(Polyline l) {
        this.lines.add(l);
    }

    public void addPolygon(Polygon p) {
        this.polygons.add(p);
    }

    // Splits the view into cells the size of the drawable; each cell shows at most one feature
    private void updateGrid(MapView mapView) {
        this.viewWid = mapView.getWidth();
        this.viewHei = mapView.getHeight();
        // One extra column covers the partial cell at the edge: a 1080 px wide view with a 48 px
        // drawable gives floor(22.5) + 1 = 23 columns.
        this.gridWid = (int) Math.floor((float) viewWid / drawable.getIntrinsicWidth()) + 1;
        this.gridHei = (int) Math.floor((float) viewHei / drawable.getIntrinsicHeight()) + 1;
        if (geoType.geometryType == GeometryType.POINT) {
            gridBool = new boolean[gridWid][gridHei];
        } else if (geoType.geometryType == GeometryType.LINESTRING) {
            gridLBool = new boolean[gridWid][gridHei];
        } else if (geoType.geometryType == GeometryType.POLYGON) {
            gridPBool = new boolean[gridWid][gridHei];
        }

    }

    private void compute(MapView mapView) {
        if (geoType.geometryType == GeometryType.POINT) {
            computeGrid(mapView);
        } else if (geoType.geometryType == GeometryType.LINESTRING) {
            computeGridToLine(mapView);
        } else if (geoType.geometryType == GeometryType.POLYGON) {
            computeGridToPolygon(mapView);
        }
    }

    private void computeGrid(MapView mapView) {
        BoundingBox l = mapView.getBoundingBox();
        startBoundingBox = l;
        // An unchanged box keeps the previous gridIndex, so redraws without panning or zooming
        // skip all projection work.
        if (l.getLatNorth() == prevBoundingBox.getLatNorth() && l.getLatSouth() == prevBoundingBox.getLatSouth() && l.getLonWest() == prevBoundingBox.getLonWest() && l.getLonEast() == prevBoundingBox.getLonEast())
            return;
        else
            this.prevBoundingBox = new BoundingBox(l.getLatNorth(), l.getLonEast(), l.getLatSouth(), l.getLonWest());
        // If the view size is unchanged, the grid is reused by clearing it; otherwise it is
        // reallocated to the new column and row counts.
        if (gridBool != null && viewHei == mapView.getHeight() && viewWid == mapView.getWidth())
            for (boolean[] aGridBool : gridBool) {
                Arrays.fill(aGridBool, false);
            }
        else
            updateGrid(mapView);
        Point p = new Point();
        Projection pj = mapView.getProjection();
        gridIndex = new ArrayList<>();
        for (GeoPoint point : points) {
            if (point == null)
                continue;
            // Strict comparisons leave out points lying exactly on the box edge.
            if (point.getLatitude() > l.getLatSouth() && point.getLatitude() < l.getLatNorth() && point.getLongitude() > l.getLonWest() && point.getLongitude() < l
                    .getLonEast()) {
                pj.toPixels(point, p);
                // Pixel position maps to a cell by integer division: pixel (100, 250) with a 48x48
                // drawable falls in cell (2, 5).
                int xCordinate = (int) Math.floor((float) p.x / drawable.getIntrinsicWidth());
                int yCordinate = (int) Math.floor((float) p.y / drawable.getIntrinsicHeight());
                // Projected pixels can lie outside the view, which gives a negative index or one
                // past the grid, so such points are dropped.
                if (xCordinate < gridWid && yCordinate < gridHei && xCordinate >= 0 && yCordinate >= 0) {
                    // The first point in list order claims a cell; later points in the same cell
                    // are hidden until the box changes.
                    boolean draw = gridBool[xCordinate][yCordinate];
                    if (!draw) {
                        gridBool[xCordinate][yCordinate] = true;
                        gridIndex.add(new GeoPoint((double) p.x, (double) p.y));
                    } else
                        continue;
                } else
                    continue;
            }
        }
    }

    /**
     * Works like computeGrid, but each line is placed by the centre of its bounding box, so a line
     * crossing the view whose centre lies off screen is not drawn.
     */
    private void computeGridToLine(MapView mapView) {
        BoundingBox l = mapView.getBoundingBox();
        startBoundingBox = l;
        if (l.getLatNorth() == prevBoundingBox.getLatNorth() && l.getLatSouth() == prevBoundingBox.getLatSouth() && l.getLonWest() == prevBoundingBox.getLonWest() && l.getLonEast() == prevBoundingBox.getLonEast())
            return;
        else
            this.prevBoundingBox = new BoundingBox(l.getLatNorth(), l.getLonEast(), l.getLatSouth(), l.getLonWest());

        if (gridLBool != null && viewHei == mapView.getHeight() && viewWid == mapView.getWidth())
            for (boolean[] aGridLBool : gridLBool) {
                Arrays.fill(aGridLBool, false);
            }
        else
            updateGrid(mapView);
        Point p = new Point();
        Projection pj = mapView.getProjection();
        boundIndex = new ArrayList<>();
        for (Polyline line : lines) {
            if (line == null)
                continue;
            // getCenterWithDateLine gives the centre of the line's bounding box, taking a box that
            // crosses the date line into account.
            GeoPoint point = line.getBounds().getCenterWithDateLine();
            if (point == null)
                continue;
            if (point.getLatitude() > l.getLatSouth() && point.getLatitude() < l.getLatNorth() && point.getLongitude() > l
                    .getLonWest() && point.getLongitude() < l.getLonEast()) {
                pj.toPixels(point, p);
                int xCordinate = (int) Math.floor((float) p.x / drawable.getIntrinsicWidth());
                int yCordinate = (int) Math.floor((float) p.y / drawable.getIntrinsicHeight());
                if (xCordinate < gridWid && yCordinate < gridHei && xCordinate >= 0 && yCordinate >= 0) {
                    boolean draw = gridLBool[xCordinate][yCordinate];
                    if (!draw) {
                        gridLBool[xCordinate][yCordinate] = true;
                        boundIndex.add(line);
                    } else
                        continue;
                } else
                    continue;
            }
        }
    }

    /**
     * Each polygon is placed by its vertices in order: the first vertex inside the view that lands
     * in a free cell claims that cell.
     */
    private void computeGridToPolygon(MapView mapView) {
        BoundingBox l = mapView.getBoundingBox();
        startBoundingBox = l;
        if (l.getLatNorth() == prevBoundingBox.getLatNorth() && l.getLatSouth() == prevBoundingBox.getLatSouth() && l.getLonWest() == prevBoundingBox.getLonWest() && l.getLonEast() == prevBoundingBox.getLonEast())
            return;
        else
            this.prevBoundingBox = new BoundingBox(l.getLatNorth(), l.getLonEast(), l.getLatSouth(), l.getLonWest());

        if (gridPBool != null && viewHei == mapView.getHeight() && viewWid == mapView.getWidth())
            for (boolean[] aGridPBool : gridPBool) {
                Arrays.fill(aGridPBool, false);
            }
        else
            updateGrid(mapView);
        Point p = new Point();
        Projection pj = mapView.getProjection();
        plyBoundIndex = new ArrayList<Polygon>();
        for (Polygon polygon : polygons) {
            if (polygon == null)
                continue;
            // A polygon whose visible vertices all fall in taken cells, or that has no vertex
            // inside the view, is left out.
            for (GeoPoint point : polygon.getActualPoints()) {
                if (l.contains(point)) {
                    pj.toPixels(point, p);
                    int xCordinate = (int) Math.floor((float) p.x / drawable.getIntrinsicWidth());
                    int yCordinate = (int) Math.floor((float) p.y / drawable.getIntrinsicHeight());
                    if (xCordinate < gridWid && yCordinate < gridHei && xCordinate >= 0 && yCordinate >= 0) {
                        boolean draw = gridPBool[xCordinate][yCordinate];
                        if (!draw) {
                            gridPBool[xCordinate][yCordinate] = true;
                            plyBoundIndex.add(polygon);
                            // Stops after the first claimed cell so a polygon is added only once
                            // and holds a single cell.
                            break;
                        }
                    }
                }
            }
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event, MapView mapView) {
        // getAction is compared without masking, so only single-pointer move, down and up events
        // match these cases.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                hasMoved = true;
                break;
            case MotionEvent.ACTION_DOWN:
                startBoundingBox = mapView.getBoundingBox();
                break;
            case MotionEvent.ACTION_UP:
                hasMoved = false;
                startBoundingBox = mapView.getBoundingBox();
                mapView.invalidate();
        }
        // Returning false leaves the event unconsumed, so the map still pans and zooms normally.
        return false;
    }
}
