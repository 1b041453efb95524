/*
 * Wraps a Drawable so a list can be sorted ascending by the x value of the first coordinate of its
 * geometry.
 */
package org.osmdroid.views.overlay.vector;

public class CompareListSort implements Comparable {
    private Drawable mDrawable = null;
    @Override
    public int compareTo(Object o) {
        // Both wrappers need a drawable with a non-empty geometry; a different argument type
        // throws ClassCastException.
        CompareListSort p=(CompareListSort)o;
        Drawable tmpDrawable = p.getDrawable();
        double thisX=mDrawable .getGeometry().getCoordinate().x;
        double otherX=tmpDrawable .getGeometry().getCoordinate().x;
        // Ascending order of the first coordinate's x.
        return Double.compare(thisX, otherX);
    }

    public void setDrawable(Drawable drawable) {
        mDrawable = drawable;
    }

    public Drawable getDrawable(){
        return mDrawable;
    }
}
