/*
 * Holds a feature's id, geometry, label and style in final fields set once by the constructor and
 * returned unchanged by the getters. A null style leaves the layer's default style in use when the
 * feature is drawn.
 */
package org.osmdroid.views.overlay.vector;

import com.vividsolutions.jts.geom.Geometry;

public class FeatureDrawable implements Drawable
{
   final Geometry geometry;
   final String label;
   final IStyle style;
   final long fid;
   public FeatureDrawable(long fid,Geometry geometry, String label, IStyle style)
   {
      this.geometry = geometry;
      this.label = label;
      this.style = style;
      this.fid = fid;
   }

   @Override
   public IStyle getStyle()
   {
      return style;
   }

   @Override
   public Geometry getGeometry()
   {
      return geometry;
   }

   @Override
   public String getLabel()
   {
      return label;
   }

   @Override
   public long getFID()
   {
      return fid;
   }
}
