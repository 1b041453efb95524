/*
 * Holds one osmdroid FolderOverlay so it can travel as a single event object.
 */
package com.peldeno.utils.layer.control;

import org.osmdroid.views.overlay.FolderOverlay;

public class EventMessage {

    private FolderOverlay overlay;

    public EventMessage(FolderOverlay overlay) {
        this.overlay = overlay;
    }

    public FolderOverlay getOverlay() {
        return overlay;
    }

    public void setOverlay(FolderOverlay overlay) {
        this.overlay = overlay;
    }
}
