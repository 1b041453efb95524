package mil.nga.geopackage.user;

import android.content.ContentValues;

/**
 * Replacement for the Android side of the NGA GeoPackage library 3.x: one row of a user table,
 * written to the database as ContentValues.
 */
public abstract class UserRow<TColumn extends UserColumn, TTable extends UserTable<TColumn>> extends UserCoreRow<TColumn, TTable> {

    protected UserRow(TTable table, int[] columnTypes, Object[] values) {
        super(table, columnTypes, values);
    }

    protected UserRow(TTable table) {
        super(table);
    }

    /** The value as stored; subclasses turn their own types into storable ones. */
    protected Object toStorable(TColumn column, Object value) {
        return value;
    }

    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        for (TColumn column : table.getColumns()) {
            if (column.isPrimaryKey()) {
                continue;
            }
            String name = column.getName();
            Object value = toStorable(column, values[column.getIndex()]);
            if (value == null) {
                contentValues.putNull(name);
            } else if (value instanceof byte[]) {
                contentValues.put(name, (byte[]) value);
            } else if (value instanceof Boolean) {
                contentValues.put(name, (Boolean) value ? 1 : 0);
            } else if (value instanceof Double || value instanceof Float) {
                contentValues.put(name, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                contentValues.put(name, ((Number) value).longValue());
            } else {
                // Any other type is stored as its text here; the library throws for an unsupported
                // value type.
                contentValues.put(name, value.toString());
            }
        }
        return contentValues;
    }
}
