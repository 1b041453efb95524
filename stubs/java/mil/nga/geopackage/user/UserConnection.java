package mil.nga.geopackage.user;

import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;

import mil.nga.geopackage.db.GeoPackageDatabase;

/**
 * Replacement for the Android side of the NGA GeoPackage library 3.x: runs the queries of one
 * user table and wraps their cursors as the table's cursor type.
 */
public abstract class UserConnection<TColumn extends UserColumn, TTable extends UserTable<TColumn>, TRow extends UserCoreRow<TColumn, TTable>, TResult extends UserCursor<TColumn, TTable, TRow>>
        extends UserCoreConnection<TColumn, TTable, TRow, TResult> {

    protected final GeoPackageDatabase database;

    protected UserConnection(GeoPackageDatabase database) {
        this.database = database;
    }

    protected abstract TResult wrap(Cursor cursor);

    @Override
    public TResult rawQuery(String sql, String[] args) {
        return wrap(database.rawQuery(sql, args));
    }

    @Override
    public TResult query(String table, String[] columns, String selection, String[] args, String groupBy, String having, String orderBy) {
        return query(table, columns, null, selection, args, groupBy, having, orderBy, null);
    }

    @Override
    public TResult query(String table, String[] columns, String[] columnsAs, String selection, String[] args, String groupBy, String having, String orderBy) {
        return query(table, columns, columnsAs, selection, args, groupBy, having, orderBy, null);
    }

    @Override
    public TResult query(String table, String[] columns, String selection, String[] args, String groupBy, String having, String orderBy, String limit) {
        return query(table, columns, null, selection, args, groupBy, having, orderBy, limit);
    }

    @Override
    public TResult query(String table, String[] columns, String[] columnsAs, String selection, String[] args, String groupBy, String having, String orderBy, String limit) {
        String[] select = null;
        if (columns != null) {
            select = new String[columns.length];
            for (int i = 0; i < columns.length; i++) {
                String column = "\"" + columns[i] + "\"";
                select[i] = columnsAs != null && columnsAs[i] != null ? columnsAs[i] + " AS " + column : column;
            }
        }
        String sql = SQLiteQueryBuilder.buildQueryString(false, "\"" + table + "\"", select, selection, groupBy, having, orderBy, limit);
        return rawQuery(sql, args);
    }
}
