package mil.nga.geopackage.attributes;

import android.database.Cursor;

import mil.nga.geopackage.db.GeoPackageDatabase;
import mil.nga.geopackage.user.UserConnection;
import mil.nga.geopackage.user.UserDao;

/** Replacement for the Android side of the NGA GeoPackage library 3.x: reads and writes one attributes table. */
public class AttributesDao extends UserDao<AttributesColumn, AttributesTable, AttributesRow, AttributesCursor> {

    public AttributesDao(String database, GeoPackageDatabase db, final AttributesTable table) {
        super(database, db, new UserConnection<AttributesColumn, AttributesTable, AttributesRow, AttributesCursor>(db) {
            @Override
            protected AttributesCursor wrap(Cursor cursor) {
                return new AttributesCursor(table, cursor);
            }
        }, table);
    }

    @Override
    public AttributesRow newRow() {
        return new AttributesRow(getTable());
    }
}
