/*
 * Draws vector features as a map overlay. On each non-shadow pass it checks the zoom against the
 * default style's range and turns the visible map bounds into a lon/lat envelope. It asks the
 * subclass's query for features in that envelope and simplifies each geometry with
 * Douglas-Peucker, using a tolerance scaled from degrees per pixel. Each result goes to
 * ShapeRender with this layer as the point transformation. setProjection must run before drawing
 * because transform reads the stored projection, and a static lock serializes drawing across all
 * layer instances.
 */
package org.osmdroid.views.overlay.vector;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import com.peldeno.task.TaskUtil;
import com.vividsolutions.jts.android.PointTransformation;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.simplify.DouglasPeuckerSimplifier;

import java.util.Iterator;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.PointL;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;
import org.osmdroid.views.overlay.Overlay;

public abstract class AbstractVectorLayer extends Overlay implements PointTransformation
{
   public enum CompressType
   {
      /**
       * Each ratio multiplies the degrees-per-pixel value to give the simplification tolerance;
       * GENERALIZATION_NONE gives 0, and draw only simplifies above 1E-6, so it turns
       * simplification off.
       */
      GENERALIZATION_HIGH(8), GENERALIZATION_MEDIUM(4), GENERALIZATION_SMALL(1), GENERALIZATION_NONE(0);
      private CompressType(int ratio)
      {
         this.ratio = ratio;
      }
      private int ratio = 3;
   }

   private CompressType compressRatio = CompressType.GENERALIZATION_SMALL;
   IStyle defaultStyle = StyleFactory.random();
   /**
    * Upper bound on features attempted per draw pass.
    */
   protected int maxFeatures = 1000;
   /**
    * Static, so every layer instance shares one lock.
    */
   private static Object lockObject = new Object();

   private TaskUtil taskUtil;
   private BoundingBox box_map;//dynascreen map range

   ProjectTransformation projectTransformation=null;
   public ProjectTransformation getProjectTransformation() {
      return projectTransformation;
   }
   public void setProjectTransformation(ProjectTransformation projectTransformation) {
      this.projectTransformation = projectTransformation;
   }
   public void draw(Canvas c, final MapView mapView, boolean shadow)
   {
      synchronized (lockObject)
      {
         // The shadow pass draws nothing.
         if (shadow)
            return;

         final float orientation = mapView.getMapOrientation();

         // Compute zoom level / ratio once for the current drawing
         Projection projection = mapView.getProjection();
         int zoom = (int) projection.getZoomLevel();
         // Zoom is truncated to an int, and the whole layer is hidden outside the default style's
         // range, even for features that carry their own style.
         if(getDefaultStyle().getMaxZoom()<zoom ||getDefaultStyle().getMinZoom()>zoom)
            return;
         Rect mScreenRect = new Rect();
         mapView.getScreenRect(mScreenRect);
         BoundingBox mapBox = mapView.getBoundingBox();

         double latSpan = mapBox.getLatitudeSpan();
         double lonSpan = mapBox.getLongitudeSpanWithDateLine();
         // A NaN or near-zero span, as for a view not yet laid out, skips drawing entirely.
         if (Double.isNaN(latSpan) || latSpan <= 1E-6)
            return;
         if (Double.isNaN(lonSpan) || lonSpan <= 1E-6)
            return;

         Envelope envelope = getQueryBoundingBox(mapBox);
         // Example: an envelope 0.36 degrees wide on a 1080-pixel screen gives 1/3000 degree per
         // pixel, so GENERALIZATION_SMALL tolerates one pixel of error and GENERALIZATION_HIGH
         // eight.
         double ratio2Px = envelope.getWidth() / (double) mScreenRect.width();
         double distanceTolerance = ratio2Px * compressRatio.ratio;


         Iterator<Drawable> it = this.query(envelope);

         long counter =0;
         // Stores the projection for transform and returns this layer as the PointTransformation.
         final AbstractVectorLayer myTransf=this.setProjection(projection);

         // Features skipped as null or simplified to nothing do not count toward maxFeatures, but
         // ones whose drawing throws do.
         while (it.hasNext() && counter<maxFeatures )
         {
            // The lock is already held by this thread, and Java monitors are re-entrant, so this
            // does not block.
            synchronized (lockObject)
            {
               Drawable drawable = it.next();
               if (drawable == null)
                  continue;
               try
               {
                  Geometry geometry = drawable.getGeometry();
                  if (distanceTolerance > 1E-6)
                  {
                     // The tolerance is in degrees because the envelope and geometries use
                     // lon/lat.
                     geometry = DouglasPeuckerSimplifier.simplify(geometry, distanceTolerance);
                     // A geometry that simplifies to nothing is skipped, and the remaining
                     // features are still drawn.
                     if (geometry == null || geometry.isEmpty())
                        continue;
                  }
                  // A feature's own style overrides the layer default.
                  IStyle stylec=(drawable.getStyle() != null) ? drawable.getStyle() : getDefaultStyle();
                  ShapeRender.drawGeometry(c,geometry,drawable.getLabel(),myTransf,stylec,orientation);
               }
               catch (Exception ex)
               {
               }
               counter++;
            }
         }

      }
   }
   /**
    * West/east become X and south/north become Y, matching JTS's x-as-longitude convention used by
    * transform.
    */
   public Envelope getQueryBoundingBox(final BoundingBox box)
   {
      double minX = box.getLonWest();
      double maxX = box.getLonEast();
      double minY = box.getLatSouth();
      double maxY = box.getLatNorth();
      Coordinate min = new Coordinate(minX,minY);
      Coordinate max = new Coordinate(maxX,maxY);
      return new Envelope(minX,maxX,minY,maxY);
   }

   /**
    * Subclasses return the features to draw for the envelope; null entries are skipped by draw.
    */
   protected  abstract Iterator<Drawable>  query(Envelope envelope);
   public AbstractVectorLayer()
   {

   }

   public void setMaxFeatures(int maxFeatures)
   {
      this.maxFeatures = maxFeatures;
   }

   public int getMaxFeatures()
   {
      return maxFeatures;
   }

   public void setCompressRatio(CompressType compressRatio)
   {
      this.compressRatio = compressRatio;
   }

   public void setDefaultStyle(IStyle defaultStyle)
   {
      // A null argument keeps the current default style.
      if (defaultStyle != null)
         this.defaultStyle = defaultStyle;
   }

   public IStyle getDefaultStyle()
   {
      return defaultStyle;
   }

   private float mapOrientation;
   private int currentZoom;
   private int counter;
   private int counter_error;
   private Bitmap bitmap;
   private PointTransformation transformation;
   private double distanceTolerance;
   private Canvas canvas;


   Projection pj;
   public AbstractVectorLayer setProjection(final Projection project)
   {
      this.pj=project;
      return this;
   }

   /**
    * Reads src.y as latitude and src.x as longitude, projects them to world pixels, then to screen
    * pixels for the current view; setProjection must have been called first.
    */
   public void transform(Coordinate src, PointF dst)
   {
      PointL pt = new PointL();
      pj.toProjectedPixels(src.y,src.x,pt);
      Point point=new Point();
      pj.toPixelsFromProjected(pt,point);
      if(dst==null) dst=new PointF();
      dst.set(point.x,point.y);
   }
}
