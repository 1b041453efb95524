package mil.nga.geopackage;

import mil.nga.geopackage.attributes.AttributesDao;
import mil.nga.geopackage.db.GeoPackageDatabase;
import mil.nga.geopackage.features.user.FeatureDao;
import mil.nga.geopackage.tiles.user.TileDao;

/**
 * Replacement for the Android side of the NGA GeoPackage library 3.x (no Android 3.x AAR is
 * served; geopackage-core 3.1.0 is): an open GeoPackage, with DAOs for its user tables.
 */
public interface GeoPackage extends GeoPackageCore {

    @Override
    GeoPackageDatabase getDatabase();

    GeoPackageDatabase getConnection();

    FeatureDao getFeatureDao(String tableName);

    AttributesDao getAttributesDao(String tableName);

    TileDao getTileDao(String tableName);
}
