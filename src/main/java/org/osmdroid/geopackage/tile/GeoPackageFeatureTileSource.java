/*
 * Serves map tiles drawn on the fly from a GeoPackage feature table. The constructor wires a
 * CustomFeatureTiles renderer to the feature DAO and a FeatureIndexManager, and indexes the table
 * when no index exists, so later draws can look up features per tile. getTileSourceBounds
 * reprojects the table's bounding box to EPSG:4326 for the map. renderTile turns an osmdroid tile
 * index into x, y and zoom, asks the renderer for a bitmap and wraps it, returning null when the
 * renderer gives none.
 */
package org.osmdroid.geopackage.tile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import mil.nga.geopackage.GeoPackage;
import mil.nga.geopackage.features.index.FeatureIndexManager;
import mil.nga.geopackage.features.index.FeatureIndexType;
import mil.nga.geopackage.features.user.FeatureDao;
import mil.nga.geopackage.tiles.features.FeatureTiles;
import mil.nga.sf.GeometryEnvelope;
import mil.nga.sf.proj.Projection;
import mil.nga.sf.proj.ProjectionFactory;
import mil.nga.sf.proj.ProjectionTransform;

import org.mapsforge.core.model.Tile;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.MapTileIndex;

public class GeoPackageFeatureTileSource extends GeoPackageTileSource {

    final private FeatureDao featureDao;
    final private FeatureTiles featureTiles;
    final private GeoPackage geoPackage;

    public GeoPackageFeatureTileSource(Context context, GeoPackage geoPackage, FeatureDao featureDao, int aMinimumZoomLevel, int aMaximumZoomLevel) {
        // The source name joins the GeoPackage name and the table name with an underscore, so a
        // package "roads" with table "lines" gives "roads_lines".
        super(geoPackage.getName() + '_' + featureDao.getTableName(), aMinimumZoomLevel, aMaximumZoomLevel);
        setTileSourceType(TileSourceType.Feature);
        this.featureDao = featureDao;
        this.geoPackage = geoPackage;
        this.featureTiles = new CustomFeatureTiles(context, featureDao);

        // Build the feature index if it is missing
        FeatureIndexManager indexer = new FeatureIndexManager(context, geoPackage, featureDao);
        // Handing the index manager to the renderer lets its tile draws query this table through
        // the index built below.
        featureTiles.setIndexManager(indexer);
        indexer.setIndexLocation(FeatureIndexType.GEOPACKAGE);

        // index() builds the index at the GEOPACKAGE location set above, so the first construction
        // over an unindexed table does work proportional to its feature count.
        if (!indexer.isIndexed()) {
            indexer.isIndexed(FeatureIndexType.GEOPACKAGE);
            indexer.isIndexed(FeatureIndexType.METADATA);
            indexer.index();
        } else {
            indexer.setIndexLocation(indexer.getIndexLocation());
        }

        String dbName = geoPackage.getName() + '_' + featureDao.getTableName();

    }

    @Override
    public BoundingBox getTileSourceBounds() {
        // 4326 is the EPSG code for WGS84 latitude and longitude, the frame that osmdroid's
        // BoundingBox uses.
        Projection projectionTo = ProjectionFactory.getProjection(4326L);
        ProjectionTransform transformation = featureDao.getProjection()
                .getTransformation(projectionTo);

        long count = featureDao.count();
        GeometryEnvelope re = transformation
                .transform(featureDao.getBoundingBox().buildEnvelope());

        // osmdroid's BoundingBox takes north, east, south and west, so max Y, max X, min Y and min
        // X are passed in that order.
        return new BoundingBox(re.getMaxY(), re.getMaxX(), re.getMinY(), re.getMinX());
    }

    public FeatureTiles getFeatureTiles() {
        return featureTiles;
    }

    public GeoPackage getGeoPackage() {
        return geoPackage;
    }
    public FeatureDao getFeatureDao() { return featureDao; }

    @Override
    public Drawable renderTile(long pMapTileIndex) {

        // builds a tile only to parse x, y and zoom back out of its string form
        final Tile tile = new Tile(MapTileIndex.getX(pMapTileIndex), MapTileIndex.getY(pMapTileIndex),
                (byte) MapTileIndex.getZoom(pMapTileIndex), 256);

        String info = tile.toString();
        // Parsing relies on the text carrying "x=", ", y=" and ", z=" markers, so a string ending
        // "x=3, y=5, z=4" gives x 3, y 5 and zoom 4.
        int zoom = Integer.parseInt(info.substring(info.indexOf(", z=") + 4, info.length()));
        int x = Integer.parseInt(info.substring(info.indexOf("x=") + 2, info.indexOf(", y=")));
        int y = Integer.parseInt(info.substring(info.indexOf(", y=") + 4, info.indexOf(", z=")));

        // A null bitmap leaves rez null, so the caller gets no drawable for this tile.
        final Bitmap bmp = featureTiles.drawTile(x, y, zoom);
        Drawable rez = null;
        if (bmp != null) {
            rez = new BitmapDrawable(bmp);
        }

        return rez;
    }
}
