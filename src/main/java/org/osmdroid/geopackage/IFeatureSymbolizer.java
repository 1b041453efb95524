/*
 * Supplies a display style and a label text for each GeoPackage feature row.
 */
package org.osmdroid.geopackage;

import mil.nga.geopackage.features.user.FeatureRow;

import org.osmdroid.views.overlay.vector.IStyle;

public interface IFeatureSymbolizer {
	IStyle getStyle(FeatureRow row);
	String getLabel(FeatureRow row);
}
