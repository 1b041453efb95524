package mil.nga.geopackage.features.user;

import android.database.Cursor;

import mil.nga.geopackage.geom.GeoPackageGeometryData;
import mil.nga.geopackage.user.UserCursor;

/**
 * Replacement for the Android side of the NGA GeoPackage library 3.x: a cursor over features;
 * the geometry column is read as GeoPackageGeometryData.
 */
public class FeatureCursor extends UserCursor<FeatureColumn, FeatureTable, FeatureRow> {

    public FeatureCursor(FeatureTable table, Cursor cursor) {
        super(table, cursor);
    }

    @Override
    public Object getValue(FeatureColumn column) {
        Object value = super.getValue(column);
        if (value instanceof byte[] && column.isGeometry()) {
            return new GeoPackageGeometryData((byte[]) value);
        }
        return value;
    }

    @Override
    public FeatureRow getRow(int[] columnTypes, Object[] values) {
        return new FeatureRow(getTable(), columnTypes, values);
    }

    public GeoPackageGeometryData getGeometry() {
        return (GeoPackageGeometryData) getValue(getTable().getGeometryColumn());
    }
}
