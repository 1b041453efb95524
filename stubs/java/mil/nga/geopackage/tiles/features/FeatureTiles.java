package mil.nga.geopackage.tiles.features;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;

import java.util.List;

import mil.nga.geopackage.BoundingBox;
import mil.nga.geopackage.features.index.FeatureIndexManager;
import mil.nga.geopackage.features.index.FeatureIndexResults;
import mil.nga.geopackage.features.user.FeatureCursor;
import mil.nga.geopackage.features.user.FeatureDao;
import mil.nga.geopackage.features.user.FeatureRow;
import mil.nga.geopackage.tiles.TileBoundingBoxUtils;
import mil.nga.sf.proj.Projection;
import mil.nga.sf.proj.ProjectionConstants;
import mil.nga.sf.proj.ProjectionFactory;
import mil.nga.sf.proj.ProjectionTransform;

/**
 * Replacement for the Android side of the NGA GeoPackage library 3.x: draws the features of a
 * feature table onto XYZ (web mercator) tiles, with paints for points, lines and polygons. The
 * features of a tile (its box widened by the draw overlap) come from the feature index when the
 * table is indexed, else from the whole table; past the feature limit a tile is left empty.
 */
public abstract class FeatureTiles {

    protected final Context context;
    protected final FeatureDao featureDao;
    protected int tileWidth = 256;
    protected int tileHeight = 256;
    protected float pointRadius = 4.0f;
    protected Paint pointPaint = new Paint();
    protected FeatureTilePointIcon pointIcon;
    protected Paint linePaint = new Paint();
    protected Paint polygonPaint = new Paint();
    protected boolean fillPolygon;
    protected Paint polygonFillPaint = new Paint();
    protected Integer maxFeaturesPerTile;
    protected FeatureIndexManager indexManager;
    protected double widthDrawOverlap;
    protected double heightDrawOverlap;

    public FeatureTiles(Context context, FeatureDao featureDao) {
        this.context = context;
        this.featureDao = featureDao;
        pointPaint.setAntiAlias(true);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        polygonPaint.setAntiAlias(true);
        polygonPaint.setStyle(Paint.Style.STROKE);
        polygonFillPaint.setAntiAlias(true);
        polygonFillPaint.setStyle(Paint.Style.FILL);
        calculateDrawOverlap();
    }

    /** The pixels that a point, line or polygon outline may reach beyond its position. */
    public void calculateDrawOverlap() {
        // Both overlaps take the larger icon side here; the library keeps the icon's width and
        // height apart.
        float overlap = pointIcon != null ? Math.max(pointIcon.getWidth(), pointIcon.getHeight()) : pointRadius;
        overlap = Math.max(overlap, linePaint.getStrokeWidth() / 2f);
        overlap = Math.max(overlap, polygonPaint.getStrokeWidth() / 2f);
        widthDrawOverlap = overlap;
        heightDrawOverlap = overlap;
    }

    public void setIndexManager(FeatureIndexManager indexManager) {
        this.indexManager = indexManager;
    }

    public FeatureIndexManager getIndexManager() {
        return indexManager;
    }

    public void setMaxFeaturesPerTile(Integer maxFeaturesPerTile) {
        this.maxFeaturesPerTile = maxFeaturesPerTile;
    }

    public void setPointPaint(Paint pointPaint) {
        this.pointPaint = pointPaint;
    }

    public void setPointRadius(float pointRadius) {
        this.pointRadius = pointRadius;
    }

    public void setLinePaint(Paint linePaint) {
        this.linePaint = linePaint;
    }

    public void setPolygonPaint(Paint polygonPaint) {
        this.polygonPaint = polygonPaint;
    }

    public void setFillPolygon(boolean fillPolygon) {
        this.fillPolygon = fillPolygon;
    }

    public boolean isFillPolygon() {
        return fillPolygon;
    }

    public void setPolygonFillPaint(Paint polygonFillPaint) {
        this.polygonFillPaint = polygonFillPaint;
    }

    protected Bitmap createNewBitmap() {
        return Bitmap.createBitmap(tileWidth, tileHeight, Bitmap.Config.ARGB_8888);
    }

    /** The transform from the projection to web mercator; null when it is web mercator already. */
    protected ProjectionTransform getProjectionToWebMercatorTransform(Projection projection) {
        Projection webMercator = ProjectionFactory.getProjection(ProjectionConstants.EPSG_WEB_MERCATOR);
        return projection.getTransformation(webMercator);
    }

    public Bitmap drawTile(int x, int y, int zoom) {
        BoundingBox webMercatorBoundingBox = TileBoundingBoxUtils.getWebMercatorBoundingBox(x, y, zoom);
        double pixelWidth = (webMercatorBoundingBox.getMaxLongitude() - webMercatorBoundingBox.getMinLongitude()) / tileWidth;
        double pixelHeight = (webMercatorBoundingBox.getMaxLatitude() - webMercatorBoundingBox.getMinLatitude()) / tileHeight;
        BoundingBox expanded = new BoundingBox(
                webMercatorBoundingBox.getMinLongitude() - widthDrawOverlap * pixelWidth,
                webMercatorBoundingBox.getMinLatitude() - heightDrawOverlap * pixelHeight,
                webMercatorBoundingBox.getMaxLongitude() + widthDrawOverlap * pixelWidth,
                webMercatorBoundingBox.getMaxLatitude() + heightDrawOverlap * pixelHeight);
        if (indexManager != null && indexManager.isIndexed()) {
            FeatureIndexResults results = indexManager.query(expanded,
                    ProjectionFactory.getProjection(ProjectionConstants.EPSG_WEB_MERCATOR));
            try {
                // Past the limit the tile is null here; the library can draw its max features tile
                // instead.
                if (maxFeaturesPerTile != null && results.count() > maxFeaturesPerTile) {
                    return null;
                }
                return drawTile(zoom, webMercatorBoundingBox, results);
            } finally {
                results.close();
            }
        }
        FeatureCursor cursor = featureDao.queryForAll();
        if (maxFeaturesPerTile != null && cursor.getCount() > maxFeaturesPerTile) {
            cursor.close();
            return null;
        }
        return drawTile(zoom, webMercatorBoundingBox, cursor);
    }

    public abstract Bitmap drawTile(int zoom, BoundingBox webMercatorBoundingBox, FeatureIndexResults results);

    public abstract Bitmap drawTile(int zoom, BoundingBox webMercatorBoundingBox, FeatureCursor featureCursor);

    public abstract Bitmap drawTile(int zoom, BoundingBox webMercatorBoundingBox, List<FeatureRow> featureRows);
}
