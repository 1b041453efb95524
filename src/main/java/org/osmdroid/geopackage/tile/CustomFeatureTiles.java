package org.osmdroid.geopackage.tile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Point;

import java.util.List;
import java.util.Random;

import mil.nga.geopackage.BoundingBox;
import mil.nga.geopackage.GeoPackageException;
import mil.nga.geopackage.features.index.FeatureIndexResults;
import mil.nga.geopackage.features.user.FeatureCursor;
import mil.nga.geopackage.features.user.FeatureDao;
import mil.nga.geopackage.features.user.FeatureRow;
import mil.nga.geopackage.geom.GeoPackageGeometryData;
import mil.nga.geopackage.tiles.TileBoundingBoxUtils;
import mil.nga.geopackage.tiles.features.DefaultFeatureTiles;
import mil.nga.sf.CompoundCurve;
import mil.nga.sf.Geometry;
import mil.nga.sf.GeometryCollection;
import mil.nga.sf.LineString;
import mil.nga.sf.MultiLineString;
import mil.nga.sf.MultiPoint;
import mil.nga.sf.MultiPolygon;
import mil.nga.sf.Polygon;
import mil.nga.sf.PolyhedralSurface;
import mil.nga.sf.proj.ProjectionTransform;

import org.osmdroid.geopackage.util.JTSConvert;
import org.osmdroid.geopackage.util.PaintFactory;
import org.osmdroid.geopackage.util.PointTransformation;

/**
 * Draws feature grid tiles
 */
public class CustomFeatureTiles extends DefaultFeatureTiles {

  /**
   * Label field name
   */
  private String labelField;

  /**
   * Whether labels are drawn
   */
  private boolean labelVisible = false;

  /**
   * When set, this replaces the projection transform for every point drawn.
   */
  PointTransformation pointTransformation = null;

  protected Paint labelPaint = new Paint();

  public CustomFeatureTiles(Context context, FeatureDao featureDao) {
    super(context, featureDao);
    setRandomTheme();
    // Caps how many features are drawn on one tile.
    this.setMaxFeaturesPerTile(500);
  }

  public CustomFeatureTiles(Context context) {
    this(context, null);
  }

  public void setLabelField(String fieldname) {
    this. labelField = fieldname;
  }

  public String getLabelField() {
    return labelField;
  }

  public boolean isLabelVisible() {
    return labelVisible;
  }

  public void setLabelVisible(boolean visible)
  {
    // Labels stay off while no label field is set, so set the field before turning labels on.
    labelVisible = ( labelField != null ) && visible;
  }

  public void setPointTransformation(PointTransformation ptrans) {
    pointTransformation = ptrans;
  }

  public PointTransformation getPointTransformation() {
    return pointTransformation;
  }
  public void setlabelPaint(Paint pLabelPaint) {
     labelPaint = pLabelPaint;
  }

  public Paint getlabelPaint() {
    return labelPaint;
  }

  public void setRandomTheme() {
    setPointPaint(PaintFactory.createRandomPaint());
    // The radius is one of 5 to 9 pixels.
    setPointRadius(new Random().nextInt(5)+5);
    setlabelPaint(PaintFactory.createRandomPaint());
    setLinePaint(PaintFactory.createRandomPaint());
    setPolygonPaint(PaintFactory.createRandomPaint());
    setFillPolygon(true);
    // Always true here because fill was just switched on.
    if (isFillPolygon()) {
      setPolygonFillPaint(PaintFactory.createRandomPaint2());
    }
    // Recomputed last so the overlap matches the new point radius and paints.
    calculateDrawOverlap();

  }

  @Override
  public Bitmap drawTile(int zoom, BoundingBox tileBoundingBox,
      FeatureIndexResults featureIndexResults) {

    long count = featureIndexResults.count();
    // No features gives a null tile and no bitmap is made.
    if (count == 0) {
      return null;
    }

    // Create a blank tile
    Bitmap bitmap = createNewBitmap();
    Canvas canvas = new Canvas(bitmap);

    // Create a transformation to web mercator if necessary
    ProjectionTransform transformToWebMercator = getProjectionToWebMercatorTransform(
        featureDao.getProjection());

    // Get the feature geometries and draw them on the tile
    for (FeatureRow featureRow : featureIndexResults) {
      drawFeature(tileBoundingBox, transformToWebMercator, canvas,
          featureRow);
    }

    return bitmap;
  }

  @Override
  public Bitmap drawTile(int zoom, BoundingBox tileBoundingBox,
      FeatureCursor featureCursor) {

    // Create a blank tile
    Bitmap bitmap = createNewBitmap();
    Canvas canvas = new Canvas(bitmap);

    // Create a transformation to web mercator if necessary
    ProjectionTransform transformToWebMercator = getProjectionToWebMercatorTransform(
        featureDao.getProjection());

    boolean hasFeatures = false;

    // Get the feature geometries and draw them on the tile
    while (featureCursor.moveToNext()) {
      // Emptiness is known only after reading the cursor, so unlike the other overloads the bitmap
      // is made first and thrown away when no row came.
      hasFeatures = true;
      FeatureRow featureRow = featureCursor.getRow();
      drawFeature(tileBoundingBox, transformToWebMercator, canvas,
          featureRow);
    }
    // The cursor is closed here, so the caller must not use it again.
    featureCursor.close();

    if (!hasFeatures) {
      bitmap = null;
    }

    return bitmap;
  }

  @Override
  public Bitmap drawTile(int zoom, BoundingBox tileBoundingBox,
      List<FeatureRow> featureRows) {

    int count = featureRows.size();
    if (count == 0) {
      return null;
    }

    // Create a blank tile
    Bitmap bitmap = createNewBitmap();
    Canvas canvas = new Canvas(bitmap);

    // Create a transformation to web mercator if necessary
    ProjectionTransform transformToWebMercator = getProjectionToWebMercatorTransform(
        featureDao.getProjection());

    // Get the feature geometries and draw them on the tile
    for (FeatureRow featureRow : featureRows) {
      drawFeature(tileBoundingBox, transformToWebMercator, canvas,
          featureRow);
    }

    return bitmap;
  }

  private void drawFeature(BoundingBox tileBoundingBox,
      ProjectionTransform transformToWebMercator, Canvas canvas,
      FeatureRow featureRow) {
    // Get the feature geometry data
    GeoPackageGeometryData geomData = featureRow.getGeometry();
    // Rows with no geometry are skipped, label included.
    if (geomData != null) {
      // Get the Geometry associated with the feature
      mil.nga.sf.Geometry geometry = geomData.getGeometry();

      drawShape(tileBoundingBox, transformToWebMercator, canvas, geometry );

      if (labelVisible) {

        // A row with a null value in the label field gets no label.
        Object field = featureRow.getValue(labelField);
        if (field != null) {
          String label = field.toString();

          // The label goes at the JTS centroid in source coordinates, which getPoint then projects
          // like any vertex.
          Point centroid = JTSConvert.toJTSGeometry(geometry).getCentroid();
          drawlabel(tileBoundingBox, transformToWebMercator, canvas, new mil.nga.sf.Point( centroid.getX(),centroid.getY()), label);
        }
      }

    }

  }

  /**
   * Draw the geometry shape
   *
   * @param tileBoundingBox
   *            tile bounding box
   * @param transformToWebMercator
   *            projection transformation to web mercator
   * @param canvas
   *            canvas
   * @param shape
   *            geometry shape
   */
  private void drawShape(BoundingBox tileBoundingBox,
                         ProjectionTransform transformToWebMercator, Canvas canvas, mil.nga.sf.Geometry shape) {

    // Multi types recurse into their parts, so each part is stroked and filled on its own;
    // compound curves and polyhedral surfaces build one path instead.
    switch (shape.getGeometryType()) {
      case POINT:
        mil.nga.sf.Point point = (mil.nga.sf.Point) shape;
        drawPoint(tileBoundingBox, transformToWebMercator, canvas, pointPaint, point);
        break;
      case LINESTRING:
      case CIRCULARSTRING:
        LineString lineString = (LineString) shape;
        Path linePath = new Path();
        addLineString(tileBoundingBox, transformToWebMercator, linePath, lineString);
        drawLinePath(canvas, linePath);
        break;
      case POLYGON:
      case TRIANGLE:
        Polygon polygon = (Polygon) shape;
        Path polygonPath = new Path();
        addPolygon(tileBoundingBox, transformToWebMercator, polygonPath, polygon);
        drawPolygonPath(canvas, polygonPath);
        break;
      case MULTIPOINT:
        MultiPoint multiPoint = (MultiPoint) shape;
        for (mil.nga.sf.Point subPoint : multiPoint.getPoints()) {
          drawPoint(tileBoundingBox, transformToWebMercator, canvas, pointPaint,
                  subPoint);
        }
        break;
      case MULTILINESTRING:
        MultiLineString multiLineString = (MultiLineString) shape;
        Path multiLinePath = new Path();
        for (LineString subLineString : multiLineString.getLineStrings()) {
          drawShape(tileBoundingBox, transformToWebMercator, canvas, subLineString);
        }
        break;
      case MULTIPOLYGON:
        MultiPolygon multiPolygon = (MultiPolygon) shape;
        Path multiPolygonPath = new Path();
        for (Polygon subPolygon : multiPolygon.getPolygons()) {
          drawShape(tileBoundingBox, transformToWebMercator, canvas, subPolygon);
        }
        break;
      case COMPOUNDCURVE:
        CompoundCurve compoundCurve = (CompoundCurve) shape;
        Path compoundCurvePath = new Path();
        for (LineString subLineString : compoundCurve.getLineStrings()) {
          addLineString(tileBoundingBox, transformToWebMercator, compoundCurvePath,
                  subLineString);
        }
        drawLinePath(canvas, compoundCurvePath);
        break;
      case POLYHEDRALSURFACE:
      case TIN:
        PolyhedralSurface polyhedralSurface = (PolyhedralSurface) shape;
        Path polyhedralSurfacePath = new Path();
        for (Polygon subPolygon : polyhedralSurface.getPolygons()) {
          addPolygon(tileBoundingBox, transformToWebMercator, polyhedralSurfacePath,
                  subPolygon);
        }
        drawPolygonPath(canvas, polyhedralSurfacePath);
        break;
      case GEOMETRYCOLLECTION:
        GeometryCollection<Geometry> geomCollection = (GeometryCollection<Geometry>) shape;
        List<Geometry> geoms = geomCollection.getGeometries();
        for (Geometry subGeometry : geoms) {
          drawShape(tileBoundingBox, transformToWebMercator, canvas, subGeometry);
        }
        break;
      default:
        // An unknown type throws and stops drawing of the whole tile.
        throw new GeoPackageException(
                "Unsupported Geometry Type: " + shape.getGeometryType().getName());
    }

  }


  private void drawlabel(BoundingBox tileBoundingBox,
                         ProjectionTransform transformToWebMercator, Canvas canvas,
                         mil.nga.sf.Point point, String label) {
    point = getPoint(transformToWebMercator, point);

    // Get the x pixel location of the point
    float x = TileBoundingBoxUtils.getXPixel(tileWidth, tileBoundingBox,
            point.getX());

    // Get the y pixel location of the point
    float y = TileBoundingBoxUtils.getYPixel(tileHeight, tileBoundingBox,
            point.getY());

    Paint textPaint = getlabelPaint();

    // Calculate the text bounds
    Rect textBounds = new Rect();
    textPaint.getTextBounds(label, 0, label.length(), textBounds);
    // The text bounds and metrics computed here are unused; the label is drawn with its baseline
    // start at the point.
    textPaint.getFontMetricsInt();
    canvas.drawText(label, x, y, textPaint);
  }

  /**
   * Draw the line path on the canvas
   *
   * @param canvas
   *            canvas
   * @param linePath
   *            line path
   */
  private void drawLinePath(Canvas canvas, Path linePath) {
    canvas.drawPath(linePath, linePaint);
  }

  /**
   * Draw the polygon path on the canvas
   *
   * @param canvas
   *            canvas
   * @param polygonPath
   *            polygon path
   */
  private void drawPolygonPath(Canvas canvas, Path polygonPath) {
    canvas.drawPath(polygonPath, polygonPaint);
    // The outline is stroked before the fill; even-odd filling turns interior rings into holes.
    if (fillPolygon) {
      polygonPath.setFillType(Path.FillType.EVEN_ODD);
      canvas.drawPath(polygonPath, polygonFillPaint);
    }
  }

  /**
   * Add line string points to the path
   *
   * @param tileBoundingBox
   *            tile bounding box
   * @param transformToWebMercator
   *            projection transformation to web mercator
   * @param linePath
   *            line path
   * @param lineString
   *            line string points
   */
  private void addLineString(BoundingBox tileBoundingBox,
                             ProjectionTransform transformToWebMercator, Path linePath,
                             LineString lineString) {
    List<mil.nga.sf.Point> points = lineString.getPoints();

    // Line strings with fewer than two points add nothing to the path.
    if (points.size() >= 2) {

      for (int i = 0; i < points.size(); i++) {

        mil.nga.sf.Point point = points.get(i);
        point = getPoint(transformToWebMercator, point);

        // Get the x and y pixel locations of the point
        float x = TileBoundingBoxUtils.getXPixel(tileWidth, tileBoundingBox,
                point.getX());
        float y = TileBoundingBoxUtils.getYPixel(tileHeight, tileBoundingBox,
                point.getY());

        // Update the path
        if (i == 0) {
          linePath.moveTo(x, y);
        } else {
          linePath.lineTo(x, y);
        }

      }

    }
  }

  /**
   * Add polygon points to the path
   *
   * @param tileBoundingBox
   *            tile bounding box
   * @param transformToWebMercator
   *            projection transformation to web mercator
   * @param polygonPath
   *            polygon path
   * @param polygon
   *            polygon points
   */
  private void addPolygon(BoundingBox tileBoundingBox,
                          ProjectionTransform transformToWebMercator, Path polygonPath,
                          Polygon polygon) {
    List<LineString> rings = polygon.getRings();

    if (!rings.isEmpty()) {
      LineString exteriorRing = rings.get(0);
      List<mil.nga.sf.Point> exteriorRingPoints = exteriorRing.getPoints();
      // If the exterior ring is too short the interior rings are skipped as well.
      if (exteriorRingPoints.size() >= 2) {
        // Add the exterior ring
        addRing(tileBoundingBox, transformToWebMercator, polygonPath,
                exteriorRingPoints);
        // Add any interior rings
        for (int i = 1; i < rings.size(); i++) {
          List<mil.nga.sf.Point> interiorRingPoints = rings.get(i)
                  .getPoints();
          if (interiorRingPoints.size() >= 2) {
            addRing(tileBoundingBox, transformToWebMercator, polygonPath,
                    interiorRingPoints);
          }
        }
      }
    }
  }

  /**
   * Add a polygon ring to the path
   *
   * @param tileBoundingBox
   *            tile bounding box
   * @param transformToWebMercator
   *            projection transformation to web mercator
   * @param polygonPath
   *            polygon path
   * @param ringPoints
   *            ring points
   */
  private void addRing(BoundingBox tileBoundingBox,
                       ProjectionTransform transformToWebMercator, Path polygonPath,
                       List<mil.nga.sf.Point> ringPoints) {

    for (int i = 0; i < ringPoints.size(); i++) {

      mil.nga.sf.Point point = ringPoints.get(i);
      point = getPoint(transformToWebMercator, point);

      // Get the x and y pixel locations of the point
      float x = TileBoundingBoxUtils.getXPixel(tileWidth, tileBoundingBox,
              point.getX());
      float y = TileBoundingBoxUtils.getYPixel(tileHeight, tileBoundingBox,
              point.getY());

      // Update the path
      if (i == 0) {
        polygonPath.moveTo(x, y);
      } else {
        polygonPath.lineTo(x, y);
      }
    }

    // Closing each ring keeps the next ring's moveTo from joining it to this one.
    polygonPath.close();
  }

  /**
   * Draw the point on the canvas
   *
   * @param tileBoundingBox
   *            tile bounding box
   * @param transformToWebMercator
   *            projection transformation to web mercator
   * @param canvas
   *            canvas
   * @param paint
   *            paint
   * @param point
   *            point location
   */
  private void drawPoint(BoundingBox tileBoundingBox,
                         ProjectionTransform transformToWebMercator, Canvas canvas,
                         Paint paint, mil.nga.sf.Point point) {

    point = getPoint(transformToWebMercator, point);

    // Get the x and y pixel locations of the point
    float x = TileBoundingBoxUtils.getXPixel(tileWidth, tileBoundingBox,
            point.getX());
    float y = TileBoundingBoxUtils.getYPixel(tileHeight, tileBoundingBox,
            point.getY());

    // An icon or circle just outside the tile is still drawn, since part of it can reach into the
    // tile; the margin is the icon size or the radius.
    if (pointIcon != null) {

      // Draw the point icon
      if (x >= 0 - pointIcon.getWidth()
              && x <= tileWidth + pointIcon.getWidth()
              && y >= 0 - pointIcon.getHeight()
              && y <= tileHeight + pointIcon.getHeight()) {
        canvas.drawBitmap(pointIcon.getIcon(), x - pointIcon.getXOffset(),
                y - pointIcon.getYOffset(), paint);
      }

    } else if (x >= 0 - pointRadius && x <= tileWidth + pointRadius
            && y >= 0 - pointRadius && y <= tileHeight + pointRadius) {

      // Draw a point circle
      canvas.drawCircle(x, y, pointRadius, paint);
    }
  }

    /**
     * Projects a point to web mercator, preferring the custom transformation over the projection
     * transform when one is set.
     */
    private mil.nga.sf.Point getPoint(ProjectionTransform transformToWebMercator, mil.nga.sf.Point point) {
        if (pointTransformation != null) {
            Coordinate pnt = new Coordinate(point.getX(), point.getY());
            pnt = pointTransformation.map2WebMercator(pnt);
            point = new mil.nga.sf.Point(pnt.x, pnt.y);
        } else {
            point = transformToWebMercator.transform(point);
        }
        return point;
    }

}
