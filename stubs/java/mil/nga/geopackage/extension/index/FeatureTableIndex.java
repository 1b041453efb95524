package mil.nga.geopackage.extension.index;

import mil.nga.geopackage.GeoPackage;
import mil.nga.geopackage.features.user.FeatureCursor;
import mil.nga.geopackage.features.user.FeatureDao;
import mil.nga.geopackage.features.user.FeatureRow;
import mil.nga.sf.proj.Projection;

/**
 * Replacement for the Android side of the NGA GeoPackage library 3.x: the geometry index
 * extension of one feature table, kept inside the GeoPackage (the core does the index tables).
 */
public class FeatureTableIndex extends FeatureTableCoreIndex {

    private final FeatureDao featureDao;

    public FeatureTableIndex(GeoPackage geoPackage, FeatureDao featureDao) {
        super(geoPackage, featureDao.getTableName(), featureDao.getGeometryColumnName());
        this.featureDao = featureDao;
    }

    @Override
    public Projection getProjection() {
        return featureDao.getProjection();
    }

    @Override
    protected int indexTable(TableIndex tableIndex) {
        int count = 0;
        FeatureCursor cursor = featureDao.queryForAll();
        try {
            while (cursor.moveToNext()) {
                FeatureRow row = cursor.getRow();
                if (index(tableIndex, row.getId(), row.getGeometry())) {
                    count++;
                }
            }
        } finally {
            cursor.close();
        }
        updateLastIndexed();
        return count;
    }

    public boolean index(FeatureRow row) {
        boolean indexed = index(getTableIndex(), row.getId(), row.getGeometry());
        updateLastIndexed();
        return indexed;
    }
}
