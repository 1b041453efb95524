/*
 * Point overlay that draws a stroked outline around each point and lets callers hide the layer
 * through a flag.
 */
package com.peldeno.ui.weight.overlay;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.peldeno.utils.layer.control.BaseLayerControlManager;
import com.peldeno.utils.layer.control.LayerBean;
import com.garnovex.basiccommon.CommonFunction;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.simplefastpoint.SimpleFastPointOverlay;
import org.osmdroid.views.overlay.simplefastpoint.SimpleFastPointOverlayOptions;

public class CustomSimpleFastPointOverlay extends SimpleFastPointOverlay {

    private Paint strokePain;
    /**
     * Starts from the visable flag of the first layer bean, read each time an instance is built.
     */
    private boolean invisable = BaseLayerControlManager.getInstance(null).getLayerBeans().get(0).visable;

    public CustomSimpleFastPointOverlay(PointAdapter pointAdapter, SimpleFastPointOverlayOptions opt) {
        super(pointAdapter, opt);
    }

    @Override
    protected void drawPointAt(Canvas canvas, float x, float y, boolean isSelected, String label, Paint pointPaint, Paint textPaint, MapView map) {
        super.drawPointAt(canvas, x, y, isSelected, label, pointPaint, textPaint, map);

        // The 4 dp outline is drawn over the superclass's point, so strokePain must be set before
        // the first draw.
        canvas.drawCircle(x, y, CommonFunction.dip2px(map.getContext(), 4), strokePain);
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        // The flag is handed to the superclass as its shadow argument, and the shadow value passed
        // in is ignored.
        super.draw(canvas, mapView, !invisable);
    }

    public void setStrokePain(Paint strokePain) {
        this.strokePain = strokePain;
    }

    public void setInvisable(boolean invisable) {
        this.invisable = invisable;
    }
}
