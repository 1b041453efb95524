/*
 * Carries one drawing or vertex-editing notification: the kind of change and the geometry it
 * concerns, with the source object held by EventObject.
 */
package com.garnovex.sketchtools;

import java.util.EventObject;

import org.locationtech.jts.geom.Geometry;

public class DrawEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    /**
     * Kinds of change a sketch can report, covering single vertex edits and selection, undo and
     * redo, and the start, stop and completion of drawing.
     */
    public static enum EventType {

        VERTEX_ADD,
        VERTEX_INSERT,
        VERTEX_MOVE,
        VERTEX_DELETE,
        VERTEX_SELECT,
        VERTEX_MID_SELECT,
        UNDO,
        REDO,
        DRAW_START,
        DRAW_STOP,
        DRAW_COMPLETE;
    }


    private Geometry geometry;
    private EventType type;

    /**
     * @param source The object on which the Event initially occurred.
     */
    public DrawEvent(Object source, EventType eventType, Geometry geometry) {
        super(source);
        this.geometry = geometry;
        this.type = eventType;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public EventType getType() {
        return type;
    }

}
