package mil.nga.geopackage.attributes;

import android.database.Cursor;

import mil.nga.geopackage.user.UserCursor;

/** Replacement for the Android side of the NGA GeoPackage library 3.x: a cursor over attributes rows. */
public class AttributesCursor extends UserCursor<AttributesColumn, AttributesTable, AttributesRow> {

    public AttributesCursor(AttributesTable table, Cursor cursor) {
        super(table, cursor);
    }

    @Override
    public AttributesRow getRow(int[] columnTypes, Object[] values) {
        return new AttributesRow(getTable(), columnTypes, values);
    }
}
