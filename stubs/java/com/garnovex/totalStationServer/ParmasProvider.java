/*
 * Stand-in for the content provider of the instrument's app com.garnovex.totalStationServer
 * (content://com.garnovex.totalStationServer/Parmas). It keeps the rows written to it in an
 * in-memory SQLite table whose columns are added as the app names them. The launcher and the
 * tests register it with Robolectric, as the host would.
 */
package com.garnovex.totalStationServer;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ParmasProvider extends ContentProvider {
    private static final String TABLE = "Parmas";
    private SQLiteDatabase db;
    private final Set<String> columns = new HashSet<>();

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
        columns.add("_id");
        return true;
    }

    private void addColumns(Iterable<String> names) {
        for (String name : names) {
            if (name != null && columns.add(name)) {
                db.execSQL("ALTER TABLE " + TABLE + " ADD COLUMN \"" + name.replace("\"", "") + "\"");
            }
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (projection != null) {
            addColumns(new HashSet<>(Arrays.asList(projection)));
        }
        return db.query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        addColumns(values.keySet());
        long id = db.insert(TABLE, null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        addColumns(values.keySet());
        return db.update(TABLE, values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(TABLE, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
