package mil.nga.geopackage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import mil.nga.geopackage.db.GeoPackageDatabase;
import mil.nga.geopackage.db.GeoPackageTableCreator;
import mil.nga.geopackage.db.metadata.GeoPackageMetadataDb;
import mil.nga.geopackage.factory.GeoPackageImpl;

/**
 * Replacement for the Android side of the NGA GeoPackage library 3.x: creates, links and opens
 * GeoPackage files by name. Names and file paths are kept in the metadata database; a package
 * not linked there is looked for in the app's database folder.
 */
public class GeoPackageManager {

    private final Context context;

    public GeoPackageManager(Context context) {
        this.context = context;
    }

    private String path(String name) {
        GeoPackageMetadataDb metadata = new GeoPackageMetadataDb(context);
        try {
            Cursor cursor = metadata.getReadableDatabase().query(GeoPackageMetadataDb.TABLE_NAME,
                    new String[]{"external_path"}, "name = ?", new String[]{name}, null, null, null);
            try {
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    return cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        } finally {
            metadata.close();
        }
        File internal = context.getDatabasePath(name);
        return internal.exists() ? internal.getAbsolutePath() : null;
    }

    public boolean exists(String name) {
        return path(name) != null;
    }

    private void link(String name, File file) {
        GeoPackageMetadataDb metadata = new GeoPackageMetadataDb(context);
        try {
            ContentValues values = new ContentValues();
            values.put("name", name);
            values.put("external_path", file.getAbsolutePath());
            metadata.getWritableDatabase().insertWithOnConflict(GeoPackageMetadataDb.TABLE_NAME, null,
                    values, SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            metadata.close();
        }
    }

    /** Creates name.gpkg in the folder with the required GeoPackage tables, and links it. */
    public boolean createAtPath(String name, File path) {
        File file = new File(path, name + ".gpkg");
        if (file.exists() || (!path.exists() && !path.mkdirs())) {
            return false;
        }
        GeoPackageDatabase database = new GeoPackageDatabase(SQLiteDatabase.openOrCreateDatabase(file, null));
        try {
            database.setApplicationId();
            database.setUserVersion();
            new GeoPackageTableCreator(database).createRequired();
        } finally {
            database.close();
        }
        link(name, file);
        return true;
    }

    /** Links an existing GeoPackage file under the name; an existing link is replaced only with override. */
    public boolean importGeoPackageAsExternalLink(File path, String name, boolean override) {
        if (!path.exists() || (exists(name) && !override)) {
            return false;
        }
        link(name, path);
        return true;
    }

    public GeoPackage open(String name) {
        String path = path(name);
        if (path == null) {
            throw new GeoPackageException("No GeoPackage named " + name);
        }
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        return new GeoPackageImpl(name, path, new GeoPackageDatabase(db), true);
    }
}
