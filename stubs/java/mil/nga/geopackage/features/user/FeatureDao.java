package mil.nga.geopackage.features.user;

import android.database.Cursor;

import mil.nga.geopackage.BoundingBox;
import mil.nga.geopackage.db.GeoPackageDatabase;
import mil.nga.geopackage.features.columns.GeometryColumns;
import mil.nga.geopackage.user.UserConnection;
import mil.nga.geopackage.user.UserDao;
import mil.nga.sf.GeometryType;

/**
 * Replacement for the Android side of the NGA GeoPackage library 3.x: reads and writes the
 * features of one feature table, in the projection of its geometry columns entry.
 */
public class FeatureDao extends UserDao<FeatureColumn, FeatureTable, FeatureRow, FeatureCursor> {

    private final GeometryColumns geometryColumns;

    public FeatureDao(String database, GeoPackageDatabase db, final FeatureTable table, GeometryColumns geometryColumns) {
        super(database, db, new UserConnection<FeatureColumn, FeatureTable, FeatureRow, FeatureCursor>(db) {
            @Override
            protected FeatureCursor wrap(Cursor cursor) {
                return new FeatureCursor(table, cursor);
            }
        }, table);
        this.geometryColumns = geometryColumns;
        this.projection = geometryColumns.getProjection();
    }

    @Override
    public FeatureRow newRow() {
        return new FeatureRow(getTable());
    }

    @Override
    public BoundingBox getBoundingBox() {
        return geometryColumns.getContents().getBoundingBox();
    }

    public GeometryColumns getGeometryColumns() {
        return geometryColumns;
    }

    public String getGeometryColumnName() {
        return geometryColumns.getColumnName();
    }

    public GeometryType getGeometryType() {
        return geometryColumns.getGeometryType();
    }
}
