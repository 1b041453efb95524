package mil.nga.geopackage.tiles.features;

import android.graphics.Bitmap;

/**
 * Replacement for the Android side of the NGA GeoPackage library 3.x: an icon drawn for points
 * instead of a circle, anchored at the middle of its bottom edge.
 */
public class FeatureTilePointIcon {
    private final Bitmap icon;

    public FeatureTilePointIcon(Bitmap icon) {
        this.icon = icon;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public int getWidth() {
        return icon.getWidth();
    }

    public int getHeight() {
        return icon.getHeight();
    }

    /**
     * Fixed here; settable in the library.
     */
    public float getXOffset() {
        return icon.getWidth() / 2f;
    }

    public float getYOffset() {
        return icon.getHeight();
    }
}
