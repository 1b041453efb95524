package mil.nga.geopackage.features.index;

/**
 * Replacement for the Android side of the NGA GeoPackage library 3.x: where a feature index is
 * kept. This replacement keeps indexes only in the GeoPackage (GEOPACKAGE).
 */
public enum FeatureIndexType {
    METADATA, GEOPACKAGE, RTREE, NONE
}
