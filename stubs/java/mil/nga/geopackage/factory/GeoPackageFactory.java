package mil.nga.geopackage.factory;

import android.content.Context;

import mil.nga.geopackage.GeoPackageManager;

/** Replacement for the Android side of the NGA GeoPackage library 3.x: gives the GeoPackage manager. */
public class GeoPackageFactory {

    public static GeoPackageManager getManager(Context context) {
        return new GeoPackageManager(context);
    }
}
