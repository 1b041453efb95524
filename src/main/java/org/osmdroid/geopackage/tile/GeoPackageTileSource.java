package org.osmdroid.geopackage.tile;

import android.content.Context;
import android.graphics.drawable.Drawable;

import mil.nga.geopackage.GeoPackage;
import mil.nga.geopackage.tiles.user.TileDao;

import org.osmdroid.tileprovider.tilesource.BitmapTileSourceBase;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.TileSystem;

/**
 * Tile source drawing osmdroid tiles from a table of a GeoPackage: stored raster tiles or vector
 * features drawn on demand.
 */
public abstract class GeoPackageTileSource extends BitmapTileSourceBase {

    public enum TileSourceType {
        Tile,
        Feature
    }

    /**
     * Defaults to Tile; neither the constructor nor createTileSource changes it.
     */
    private TileSourceType mTileSourceType = TileSourceType.Tile;

    public GeoPackageTileSource(String name, int aMinimumZoomLevel, int aMaximumZoomLevel) {
        // Tiles are 256 pixels square and named with a .png extension.
        super(name, aMinimumZoomLevel, aMaximumZoomLevel, 256, ".png");
    }

    /**
     * The source for the table: a feature source for a feature table, a raster source over the
     * table's zoom levels for a tile table, null for any other table.
     */
    public static GeoPackageTileSource createTileSource(Context context, GeoPackage geoPackage, String tableName) {
        if (geoPackage.isFeatureTable(tableName)) {
            // Features are drawn on demand, so every osmdroid zoom level is offered.
            return new GeoPackageFeatureTileSource(context, geoPackage, geoPackage.getFeatureDao(tableName),
                    0, TileSystem.getMaximumZoomLevel());
        }
        if (geoPackage.isTileTable(tableName)) {
            TileDao tileDao = geoPackage.getTileDao(tableName);
            // A raster table is limited to the zoom levels it stores.
            return new GeoPackageMapTileSource(context, geoPackage, tileDao, (int) tileDao.getMinZoom(), (int) tileDao.getMaxZoom());
        }
        return null;
    }

    public TileSourceType getTileSourceType() {
        return mTileSourceType;
    }

    public void setTileSourceType(TileSourceType tileSourceType) {
        mTileSourceType = tileSourceType;
    }

    /**
     * The extent of the table in WGS84 degrees.
     */
    public abstract BoundingBox getTileSourceBounds();

    /**
     * The tile of the osmdroid tile index; null where the table has nothing.
     */
    public abstract Drawable renderTile(long pMapTileIndex);
}
