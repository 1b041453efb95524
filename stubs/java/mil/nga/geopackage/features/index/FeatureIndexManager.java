package mil.nga.geopackage.features.index;

import android.content.Context;

import mil.nga.geopackage.BoundingBox;
import mil.nga.geopackage.GeoPackage;
import mil.nga.geopackage.extension.index.FeatureTableIndex;
import mil.nga.geopackage.features.user.FeatureDao;
import mil.nga.geopackage.features.user.FeatureRow;
import mil.nga.sf.proj.Projection;

/**
 * Replacement for the Android side of the NGA GeoPackage library 3.x: indexes the geometries of
 * one feature table and queries them by bounding box. Indexes are kept in the GeoPackage
 * (FeatureIndexType.GEOPACKAGE); any other location counts as not indexed.
 */
public class FeatureIndexManager {

    private final FeatureDao featureDao;
    private final FeatureTableIndex featureTableIndex;
    private FeatureIndexType indexLocation = FeatureIndexType.GEOPACKAGE;

    /**
     * The context is not used here, while the library uses it to open the metadata database that
     * holds METADATA indexes.
     */
    public FeatureIndexManager(Context context, GeoPackage geoPackage, FeatureDao featureDao) {
        this.featureDao = featureDao;
        this.featureTableIndex = new FeatureTableIndex(geoPackage, featureDao);
    }

    public void setIndexLocation(FeatureIndexType indexLocation) {
        this.indexLocation = indexLocation;
    }

    public FeatureIndexType getIndexLocation() {
        return indexLocation;
    }

    public boolean isIndexed() {
        return isIndexed(indexLocation);
    }

    /**
     * Only a GEOPACKAGE index can count as indexed here; the library also reports METADATA and
     * RTREE indexes.
     */
    public boolean isIndexed(FeatureIndexType type) {
        return type == FeatureIndexType.GEOPACKAGE && featureTableIndex.isIndexed();
    }

    public int index() {
        return index(false);
    }

    public int index(boolean force) {
        return indexLocation == FeatureIndexType.GEOPACKAGE ? featureTableIndex.index(force) : 0;
    }

    public boolean index(FeatureRow row) {
        return indexLocation == FeatureIndexType.GEOPACKAGE && featureTableIndex.index(row);
    }

    public boolean deleteIndex(long geomId) {
        return indexLocation == FeatureIndexType.GEOPACKAGE && featureTableIndex.deleteIndex(geomId) > 0;
    }

    public long count() {
        return featureTableIndex.count();
    }

    public FeatureIndexResults query(BoundingBox boundingBox, Projection projection) {
        return new FeatureIndexResults(featureDao, featureTableIndex.query(boundingBox, projection),
                featureTableIndex.count(boundingBox, projection));
    }
}
