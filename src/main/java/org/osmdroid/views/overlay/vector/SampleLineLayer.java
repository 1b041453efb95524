/*
 * Holds line drawables in a plain list with no spatial index. query ignores the envelope and
 * returns every drawable through a snapshot copy. The two Geometry-based add methods give every
 * drawable FID 1. remove(Geometry) removes the first drawable whose envelope equals that of the
 * given geometry.
 */
package org.osmdroid.views.overlay.vector;

import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Geometry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SampleLineLayer extends AbstractVectorLayer {
    /**
     * Kept in insertion order. Every access goes through this object's lock.
     */
    List<Drawable> tem = new ArrayList<Drawable>();

    @Override
    public synchronized Iterator<Drawable> query(Envelope env) {
        // Returns an iterator over a copy of the list, so callers may iterate while drawables
        // are added or removed after the lock is released on return.
        return new ArrayList<Drawable>(tem).iterator();
    }

    /**
     * FID is always 1 here, so drawables made by these overloads cannot be told apart by FID.
     */
    public synchronized void add(Geometry geometry, Style pointStyle) {
        Drawable drawable = new FeatureDrawable(1, geometry, "", pointStyle);
        tem.add(drawable);
    }

    public synchronized void add(Geometry geometry, Style pointStyle, String LineName) {
        Drawable drawable = new FeatureDrawable(1, geometry, LineName, pointStyle);
        tem.add(drawable);
    }

    public synchronized void add(FeatureDrawable drawable) {

        tem.add(drawable);
    }

    public synchronized void remove(FeatureDrawable drawable) {

        tem.remove(drawable);
    }

    /**
     * Matches on envelope equality, so when two lines have the same bounds, the one added first is
     * removed, even if it is not the geometry passed in.
     */
    public void remove(Geometry geom) {
        synchronized (this) {
            for (Drawable dd : tem) {
                if (dd.getGeometry().getEnvelopeInternal().equals(geom.getEnvelopeInternal())) {
                    tem.remove(dd);
                    break;
                }
            }
        }
    }

}
