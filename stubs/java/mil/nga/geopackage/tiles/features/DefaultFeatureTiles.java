package mil.nga.geopackage.tiles.features;

import android.content.Context;

import mil.nga.geopackage.features.user.FeatureDao;

/**
 * Replacement for the Android side of the NGA GeoPackage library 3.x: the feature tiles with the
 * library's default paints. The app's own subclass draws the features, so nothing more is kept here.
 */
public abstract class DefaultFeatureTiles extends FeatureTiles {

    /**
     * Abstract here; the library's class is concrete.
     */
    public DefaultFeatureTiles(Context context, FeatureDao featureDao) {
        super(context, featureDao);
    }
}
