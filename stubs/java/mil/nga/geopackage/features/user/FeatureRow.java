package mil.nga.geopackage.features.user;

import java.io.IOException;

import mil.nga.geopackage.GeoPackageException;
import mil.nga.geopackage.geom.GeoPackageGeometryData;
import mil.nga.geopackage.user.UserRow;

/**
 * Replacement for the Android side of the NGA GeoPackage library 3.x: one feature (row of a
 * feature table); the geometry column holds GeoPackageGeometryData, stored as its blob.
 */
public class FeatureRow extends UserRow<FeatureColumn, FeatureTable> {

    FeatureRow(FeatureTable table, int[] columnTypes, Object[] values) {
        super(table, columnTypes, values);
    }

    FeatureRow(FeatureTable table) {
        super(table);
    }

    public GeoPackageGeometryData getGeometry() {
        Object value = getValue(getTable().getGeometryColumnIndex());
        if (value instanceof byte[]) {
            return new GeoPackageGeometryData((byte[]) value);
        }
        return (GeoPackageGeometryData) value;
    }

    public void setGeometry(GeoPackageGeometryData geometryData) {
        setValue(getTable().getGeometryColumnIndex(), geometryData);
    }

    public int getGeometryColumnIndex() {
        return getTable().getGeometryColumnIndex();
    }

    @Override
    protected Object toStorable(FeatureColumn column, Object value) {
        if (value instanceof GeoPackageGeometryData) {
            try {
                return ((GeoPackageGeometryData) value).toBytes();
            } catch (IOException e) {
                throw new GeoPackageException("Failed to write the geometry of " + getTable().getTableName(), e);
            }
        }
        return value;
    }
}
