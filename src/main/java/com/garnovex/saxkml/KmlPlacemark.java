package com.garnovex.saxkml;

import android.graphics.drawable.Drawable;

/**
 * What every KML placemark has: its name, the id of its style and the icon of that style.
 */
public abstract class KmlPlacemark {
    private String name;
    /**
     * Holds the style id, not the style itself.
     */
    private String styleUrl;
    /**
     * Kept apart from styleUrl; it stays null until setIcon is called.
     */
    private Drawable icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStyleUrl() {
        return styleUrl;
    }

    public void setStyleUrl(String styleUrl) {
        this.styleUrl = styleUrl;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
