package com.garnovex.saxkml;

/**
 * A KML Style: its id and the href of its icon.
 */
public class KmlStyle {
    private String id;
    /**
     * The icon href as text, not a loaded image; null until set.
     */
    private String icon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
