/*
 * Stores drawables in a quadtree keyed by each geometry's envelope. query returns whatever the
 * index yields for the given envelope. The Geometry-based add methods number drawables from a
 * counter that all instances share, while add(Drawable) keeps the drawable's own FID. Removal
 * needs the same envelope that was used at insertion. Every method locks on this object.
 */
package org.osmdroid.views.overlay.vector;

import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.index.SpatialIndex;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.osmdroid.geopackage.Quadtree;

public class SampleVectorLayer extends AbstractVectorLayer {

    protected SpatialIndex mDrawables = new Quadtree();

    /**
     * Static, so every instance and subclass draws from one sequence: the first generated drawable
     * gets 1, the next 2, and so on.
     */
    static long fid = 1;

    @Override
    public synchronized Iterator<Drawable> query(Envelope env) {
        Collection<Drawable> drawables = mDrawables.query(env);
        return drawables.iterator();
    }

    public synchronized void add(Geometry geometry, Style pointStyle) {
        Envelope env = geometry.getEnvelopeInternal();
        mDrawables.insert(env, new FeatureDrawable(fid++, geometry, null, pointStyle));
    }

    public synchronized void add(Geometry geometry, Style pointStyle, String LineName) {
        Envelope env = geometry.getEnvelopeInternal();
        mDrawables.insert(env, new FeatureDrawable(fid++, geometry, LineName, pointStyle));
    }

    /**
     * The drawable's FID is kept as given and the counter is not used.
     */
    public synchronized void add(Drawable drawable) {
        Envelope env = drawable.getGeometry().getEnvelopeInternal();
        mDrawables.insert(env, drawable);
    }

    /**
     * The envelope is recomputed from the geometry, so a geometry changed after insertion may not
     * be found under its old envelope.
     */
    public synchronized void remove(Drawable drawable) {
        Envelope env = drawable.getGeometry().getEnvelopeInternal();
        mDrawables.remove(env, drawable);
    }

    public void remove(Geometry geom) {
        synchronized (this) {
            Envelope env = geom.getEnvelopeInternal();
            Drawable drawable = null;
            synchronized (this) {
                // Compares with ==, so only the very Geometry object that was inserted matches,
                // not an equal copy. The cast expects the index to return a List. The inner lock
                // is the same monitor, taken again.
                for (Drawable dd : (List<Drawable>) mDrawables.query(env)) {
                    if (dd.getGeometry() == geom) {
                        drawable = dd;
                        break;
                    }
                }
            }

            if (drawable != null) {
                mDrawables.remove(env, drawable);
            }
        }
    }

}
