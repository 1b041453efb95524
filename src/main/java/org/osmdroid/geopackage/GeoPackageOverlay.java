package org.osmdroid.geopackage;

import android.content.Context;

import mil.nga.geopackage.GeoPackage;
import mil.nga.geopackage.features.index.FeatureIndexManager;

import org.osmdroid.geopackage.tile.GeoPackageFeatureTileSource;
import org.osmdroid.geopackage.tile.GeoPackageTileProvider;
import org.osmdroid.geopackage.tile.GeoPackageTileSource;
import org.osmdroid.tileprovider.util.SimpleRegisterReceiver;
import org.osmdroid.views.overlay.TilesOverlay;

/**
 * Map overlay drawing one table of a GeoPackage. For a feature table, indexManager is the feature
 * index the overlay draws from, so that edits of the table can keep it in step.
 */
public class GeoPackageOverlay extends TilesOverlay {
    /**
     * Each feature-table overlay that is created replaces this value; creating a tile-table
     * overlay leaves it as it was.
     */
    public static FeatureIndexManager indexManager = null;

    private GeoPackageOverlay(GeoPackageTileProvider tileProvider, Context context) {
        super(tileProvider, context);
    }

    /**
     * The overlay of the table; null when the table holds neither features nor tiles.
     */
    public static GeoPackageOverlay create(Context context, GeoPackage geoPackage, String tableName) {
        GeoPackageTileSource tileSource = GeoPackageTileSource.createTileSource(context, geoPackage, tableName);
        if (tileSource == null) {
            return null;
        }
        // Only feature tables have an index that edits must keep in step.
        if (tileSource instanceof GeoPackageFeatureTileSource) {
            indexManager = ((GeoPackageFeatureTileSource) tileSource).getFeatureTiles().getIndexManager();
        }
        // No tile cache is passed, so drawn tiles are not saved.
        return new GeoPackageOverlay(new GeoPackageTileProvider(new SimpleRegisterReceiver(context), tileSource, null), context);
    }
}
