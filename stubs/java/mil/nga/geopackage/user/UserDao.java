package mil.nga.geopackage.user;

import android.content.ContentValues;

import mil.nga.geopackage.BoundingBox;
import mil.nga.geopackage.GeoPackageException;
import mil.nga.geopackage.db.GeoPackageDatabase;
import mil.nga.sf.proj.Projection;

/**
 * Replacement for the Android side of the NGA GeoPackage library 3.x: reads and writes the rows
 * of one user table; the core DAO does the queries, this class the inserts and updates.
 */
public abstract class UserDao<TColumn extends UserColumn, TTable extends UserTable<TColumn>, TRow extends UserRow<TColumn, TTable>, TResult extends UserCursor<TColumn, TTable, TRow>>
        extends UserCoreDao<TColumn, TTable, TRow, TResult> {

    private final GeoPackageDatabase database;

    protected UserDao(String databaseName, GeoPackageDatabase database, UserConnection<TColumn, TTable, TRow, TResult> userDb, TTable table) {
        super(databaseName, database, userDb, table);
        this.database = database;
    }

    public GeoPackageDatabase getDatabaseConnection() {
        return database;
    }

    @Override
    protected TResult prepareResult(TResult result) {
        return result;
    }

    @Override
    public long insert(TRow row) {
        long id = database.insertOrThrow(getTableName(), null, row.toContentValues());
        if (row.hasIdColumn()) {
            row.setId(id);
        }
        return id;
    }

    public long insertOrThrow(ContentValues values) {
        return database.insertOrThrow(getTableName(), null, values);
    }

    @Override
    public int update(TRow row) {
        return database.update(getTableName(), row.toContentValues(), getPkWhere(row.getId()), getPkWhereArgs(row.getId()));
    }

    @Override
    public BoundingBox getBoundingBox() {
        throw new GeoPackageException("No bounding box for table " + getTableName());
    }

    @Override
    public BoundingBox getBoundingBox(Projection projection) {
        return projectBoundingBox(getBoundingBox(), projection);
    }
}
