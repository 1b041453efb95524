package mil.nga.geopackage.db.metadata;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Replacement for the Android side of the NGA GeoPackage library 3.x: the app's own database of
 * known GeoPackages (table geopackage: name and, for a file outside the app's storage, its
 * external path).
 */
public class GeoPackageMetadataDb extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "metadata.db";
    public static final String TABLE_NAME = "geopackage";
    private SQLiteDatabase db;

    public GeoPackageMetadataDb(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (geopackage_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "name TEXT NOT NULL UNIQUE, external_path TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        db = getWritableDatabase();
    }

    @Override
    public synchronized void close() {
        db = null;
        super.close();
    }
}
