package mil.nga.geopackage.user;

import android.database.Cursor;
import android.database.CursorWrapper;

import mil.nga.geopackage.db.GeoPackageDataType;
import mil.nga.geopackage.db.GeoPackageDatabase;

/**
 * Replacement for the Android side of the NGA GeoPackage library 3.x: a cursor over the rows of
 * one user table (features or attributes), giving each row as a typed row object.
 */
public abstract class UserCursor<TColumn extends UserColumn, TTable extends UserTable<TColumn>, TRow extends UserCoreRow<TColumn, TTable>>
        extends CursorWrapper implements UserCoreResult<TColumn, TTable, TRow> {

    protected final TTable table;
    private boolean wasNull;

    protected UserCursor(TTable table, Cursor cursor) {
        super(cursor);
        this.table = table;
    }

    @Override
    public TTable getTable() {
        return table;
    }

    @Override
    public Object getValue(int index) {
        return getValue(index, null);
    }

    @Override
    public Object getValue(int index, GeoPackageDataType dataType) {
        Object value = GeoPackageDatabase.value(this, index, dataType);
        wasNull = value == null;
        return value;
    }

    @Override
    public Object getValue(TColumn column) {
        int index = getColumnIndex(column.getName());
        return index < 0 ? null : getValue(index, column.getDataType());
    }

    @Override
    public TRow getRow() {
        int count = table.columnCount();
        int[] types = new int[count];
        Object[] values = new Object[count];
        for (int i = 0; i < count; i++) {
            TColumn column = table.getColumn(i);
            int index = getColumnIndex(column.getName());
            types[i] = index < 0 ? Cursor.FIELD_TYPE_NULL : getType(index);
            values[i] = getValue(column);
        }
        return getRow(types, values);
    }

    @Override
    public boolean wasNull() {
        return wasNull;
    }
}
