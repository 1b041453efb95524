package mil.nga.geopackage.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.AndroidConnectionSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the Android side of the NGA GeoPackage library 3.x (no Android 3.x AAR is
 * served; geopackage-core 3.1.0 is): the connection to one open GeoPackage SQLite database. It is
 * the core's connection (ORMLite DAOs, user version, single-result queries) and also gives the
 * Android database calls.
 */
public class GeoPackageDatabase extends GeoPackageCoreConnection {

    private final SQLiteDatabase db;

    public GeoPackageDatabase(SQLiteDatabase db) {
        super(new AndroidConnectionSource(db));
        this.db = db;
    }

    public SQLiteDatabase getDb() {
        return db;
    }

    @Override
    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public Cursor rawQuery(String sql, String[] args) {
        return db.rawQuery(sql, args);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy, String limit) {
        return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    public long insertOrThrow(String table, String nullColumnHack, ContentValues values) {
        return db.insertOrThrow(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return db.update(table, values, whereClause, whereArgs);
    }

    @Override
    public int delete(String table, String whereClause, String[] whereArgs) {
        return db.delete(table, whereClause, whereArgs);
    }

    @Override
    public int count(String table, String where, String[] args) {
        Object count = querySingleResult("SELECT COUNT(*) FROM \"" + table + "\""
                + (where != null ? " WHERE " + where : ""), args, 0, GeoPackageDataType.INTEGER);
        return count == null ? 0 : ((Number) count).intValue();
    }

    private Integer aggregate(String function, String table, String column, String where, String[] args) {
        Object value = querySingleResult("SELECT " + function + "(\"" + column + "\") FROM \"" + table + "\""
                + (where != null ? " WHERE " + where : ""), args, 0, GeoPackageDataType.INTEGER);
        return value == null ? null : ((Number) value).intValue();
    }

    @Override
    public Integer min(String table, String column, String where, String[] args) {
        return aggregate("MIN", table, column, where, args);
    }

    @Override
    public Integer max(String table, String column, String where, String[] args) {
        return aggregate("MAX", table, column, where, args);
    }

    @Override
    public boolean columnExists(String tableName, String columnName) {
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + tableName + "\")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                if (columnName.equals(cursor.getString(nameIndex))) {
                    return true;
                }
            }
            return false;
        } finally {
            cursor.close();
        }
    }

    @Override
    public Object querySingleResult(String sql, String[] args, int column, GeoPackageDataType dataType) {
        List<Object> results = querySingleColumnResults(sql, args, column, dataType, 1);
        return results.isEmpty() ? null : results.get(0);
    }

    @Override
    public List<Object> querySingleColumnResults(String sql, String[] args, int column,
                                                 GeoPackageDataType dataType, Integer limit) {
        List<Object> results = new ArrayList<Object>();
        Cursor cursor = db.rawQuery(sql, args);
        try {
            while (cursor.moveToNext() && (limit == null || results.size() < limit)) {
                results.add(value(cursor, column, dataType));
            }
        } finally {
            cursor.close();
        }
        return results;
    }

    @Override
    public List<List<Object>> queryResults(String sql, String[] args, GeoPackageDataType[] dataTypes, Integer limit) {
        List<List<Object>> results = new ArrayList<List<Object>>();
        Cursor cursor = db.rawQuery(sql, args);
        try {
            while (cursor.moveToNext() && (limit == null || results.size() < limit)) {
                List<Object> row = new ArrayList<Object>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.add(value(cursor, i, dataTypes != null ? dataTypes[i] : null));
                }
                results.add(row);
            }
        } finally {
            cursor.close();
        }
        return results;
    }

    /** A cursor value as the Java type of its SQLite storage class, or of the given data type. */
    public static Object value(Cursor cursor, int index, GeoPackageDataType dataType) {
        int type = cursor.getType(index);
        if (type != Cursor.FIELD_TYPE_NULL && dataType == GeoPackageDataType.TEXT) {
            return cursor.getString(index);
        }
        switch (type) {
            case Cursor.FIELD_TYPE_NULL:
                return null;
            case Cursor.FIELD_TYPE_INTEGER:
                if (dataType == null) return cursor.getLong(index);
                switch (dataType) {
                    case BOOLEAN: return cursor.getShort(index) != 0;
                    case TINYINT: return (byte) cursor.getShort(index);
                    case SMALLINT: return cursor.getShort(index);
                    case MEDIUMINT: return cursor.getInt(index);
                    case FLOAT: return cursor.getFloat(index);
                    case DOUBLE: case REAL: return cursor.getDouble(index);
                    default: return cursor.getLong(index);
                }
            case Cursor.FIELD_TYPE_FLOAT:
                return dataType == GeoPackageDataType.FLOAT ? (Object) cursor.getFloat(index) : cursor.getDouble(index);
            case Cursor.FIELD_TYPE_BLOB:
                return cursor.getBlob(index);
            default:
                return cursor.getString(index);
        }
    }

    @Override
    public void close() {
        super.close();
        db.close();
    }
}
