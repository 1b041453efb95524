/*
 * Contract for a map feature: its geometry, an optional style and label, and a numeric id.
 */
package org.osmdroid.views.overlay.vector;

import com.vividsolutions.jts.geom.Geometry;

public interface Drawable
{
   IStyle getStyle();
   Geometry getGeometry();
   String getLabel();

   long getFID();
}
