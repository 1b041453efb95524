/*
 * Callbacks that receive the GeoPackageOverlayManager along with a created, updated or deleted
 * FeatureRow, or with an exception on error.
 */
package org.osmdroid.geopackage.util;

import mil.nga.geopackage.features.user.FeatureRow;

import org.osmdroid.geopackage.GeoPackageOverlayManager;

public interface IGeoPackageLayerLoadListener {
    void onCreate(GeoPackageOverlayManager manager, FeatureRow row);

    void onUpdate(GeoPackageOverlayManager manager, FeatureRow row);

    void onDelete(GeoPackageOverlayManager manager, FeatureRow row);

    void onError(GeoPackageOverlayManager manager, Exception e);
}
