/*
 * Identifies a picked spot in a sketch: either an existing vertex by point index or a segment
 * midpoint by insertion index, and each factory sets the other index to -1. The picked coordinate
 * is attached afterward with setPoint. equals compares only the three indices, so two picks of the
 * same vertex match even when their coordinates differ; SketchEditor relies on this to toggle a
 * selection off.
 */
package com.garnovex.sketchtools;

import org.locationtech.jts.geom.Coordinate;

public class SketchVertex {

    private final int mPartIndex;

    private final int mPointIndex;

    /**
     * For a midpoint, the index of the segment's first vertex; an inserted vertex goes at this
     * index plus one.
     */
    private final int mInsertionIndex;

    private Coordinate mPoint;



    private SketchVertex(int partIndex, int pointIndex, int insertionIndex) {
        this.mPartIndex=partIndex;
        this.mPointIndex= pointIndex;
        this.mInsertionIndex=insertionIndex;
    }

    public int getInsertionIndex() {
        return mInsertionIndex;
    }

    public int getPartIndex() {
        return mPartIndex;
    }


    public int getPointIndex() {
        return mPointIndex;
    }

    public Coordinate getPoint() {
        return mPoint;
    }

    public void setPoint(Coordinate point) {
        this.mPoint = point;
    }

    public static SketchVertex createMidVertex(int partIndex,int insertionIndex) {
        return new SketchVertex(partIndex,-1,insertionIndex);
    }
    public static SketchVertex createVertex(int partIndex,int pointIndex) {
        return new SketchVertex(partIndex,pointIndex,-1);
    }
     @Override
     public boolean equals(Object obj) {
        if(obj==null){
            return false;
        }
        if(obj instanceof SketchVertex){
            SketchVertex other = (SketchVertex) obj;
            return (other.getPartIndex() == this.getPartIndex()) &&
                    (other.getPointIndex() == this.getPointIndex()) &&
                    (other.getInsertionIndex() == this.getInsertionIndex());
        }
        return false;
    }
}
