/*
 * Builds ready-made Style objects for vector overlay drawing: fixed point and line presets plus a
 * randomised style for testing. Each preset creates new Paint objects for its stroke, fill and
 * text slots, so changing one returned Style's paints never touches another. Colours come from app
 * resources, Color constants or a shared RandomColor generator, and sizes are scaled with
 * CommonFunction.dip2px where a Context is given. Each preset sets max zoom 29, and only
 * random(Style) also sets a min zoom.
 */
package org.osmdroid.views.overlay.vector;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.github.lzyzsd.randomcolor.RandomColor;
import com.garnovex.basiccommon.CommonFunction;

import java.util.Random;

import mil.nga.geopackage.R;

public class StyleFactory {

    /**
     * One generator shared by both random paint helpers; it is created once when the class loads.
     */
    private static final RandomColor randomColor = new RandomColor();

    /**
     * Overwrites every listed property on the given style in place and returns the same object, so
     * callers can chain it. Point size comes from nextInt(10)+10, which gives 10 to 19, and the
     * zoom range is fixed at 5 to 29.
     */
    public static Style random( Style style) {
        style.setStrokePaint(createRandomStrokePaint());
        style.setFillPaint(createRandomFillPaint());
        style.setTextPaint(createTextPaint());
        style.setEnableOutline(true);
        style.setTextOnPath(true);
        style.setLabelVisible(true);
        style.setPointSize(new Random().nextInt(10)+10);
        style.setMaxZoom(29);
        style.setMinZoom(5);
        return style;
    }

    /**
     * Wraps the in-place overload around a fresh Style, so each call yields an independent random
     * style.
     */
    public static Style random(){
        Style style = new Style();
        random(style);
        return style;
    }

    /**
     * Point preset with resource colours, a 4-pixel outline ring around the fill and a visible
     * label drawn with createTextPaint.
     */
    public static Style createPointSytle(Context mContext){
        Style pointStyle =new Style();
        Paint fillPaint = new Paint();
        fillPaint.setColor(mContext.getResources().getColor(R.color.pointColor));
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        pointStyle.setFillPaint(fillPaint);

        Paint strokePaint = new Paint();
        strokePaint.setStrokeWidth(4);
        strokePaint.setColor(mContext.getResources().getColor(R.color.pointStoke));
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        pointStyle.setStrokePaint(strokePaint);

        pointStyle.setTextPaint(createTextPaint());
        pointStyle.setEnableOutline(true);
        pointStyle.setTextOnPath(true);
        pointStyle.setLabelVisible(true);
        pointStyle.setPointSize(CommonFunction.dip2px(mContext,6));
        pointStyle.setMaxZoom( 29);

        return pointStyle;
    }

    /**
     * A marker variant built from the second pair of resource colours, with outline and label
     * turned off and no text paint set here. Its point size is dip2px of 0.
     */
    public static Style createPointSytleTemp(Context mContext){
        Style pointStyle =new Style();
        Paint fillPaint = new Paint();
        fillPaint.setColor(mContext.getResources().getColor(R.color.pointColor2));
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        pointStyle.setFillPaint(fillPaint);

        Paint strokePaint = new Paint();
        strokePaint.setStrokeWidth(4);
        strokePaint.setColor(mContext.getResources().getColor(R.color.pointStoke2));
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        pointStyle.setStrokePaint(strokePaint);

        pointStyle.setEnableOutline(false);
        pointStyle.setTextOnPath(true);
        pointStyle.setLabelVisible(false);
        pointStyle.setPointSize(CommonFunction.dip2px(mContext,0));
        pointStyle.setMaxZoom( 29);

        return pointStyle;
    }

    public static Style createLineSytleTemp(Context mContext){
        Style lineStyle = new Style();

        Paint strokePaint = new Paint();
        strokePaint.setColor(mContext.getResources().getColor(R.color.lineColor));
        strokePaint.setAntiAlias(true);
        // Dash pattern of 15 on, 15 off, repeated twice; the phase works out to 0.1 × 50 = 5, so
        // drawing starts 5 pixels into the first dash.
        strokePaint.setPathEffect(new DashPathEffect(new float[]{15, 15, 15, 15}, 0.1f * 50));
        strokePaint.setStrokeWidth( 8);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStyle(Paint.Style.STROKE);
        lineStyle.setStrokePaint(strokePaint);
        // Drops the random fill paint from the Style constructor: ShapeRender would fill the line.
        lineStyle.setFillPaint(null);

        lineStyle.setEnableOutline(true);
        lineStyle.setTextOnPath(true);
        lineStyle.setLabelVisible(false);
        lineStyle.setPointSize(CommonFunction.dip2px(mContext,6));
        lineStyle.setMaxZoom( 29);

        return  lineStyle;
    }

    /**
     * Same layout as the point presets but with hard-coded blue fill and white stroke, so it does
     * not read any colour resources. It sets no text paint here, although the label is visible.
     */
    public static Style createStakeoutPointSytleTemp(Context mContext){
        Style pointStyle =new Style();
        Paint fillPaint = new Paint();
        fillPaint.setColor(Color.BLUE);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        pointStyle.setFillPaint(fillPaint);

        Paint strokePaint = new Paint();
        strokePaint.setStrokeWidth(4);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        pointStyle.setStrokePaint(strokePaint);

        pointStyle.setEnableOutline(true);
        pointStyle.setTextOnPath(true);
        pointStyle.setLabelVisible(true);
        pointStyle.setPointSize(CommonFunction.dip2px(mContext,6));
        pointStyle.setMaxZoom( 29);

        return pointStyle;
    }

    /**
     * In the shown code this builds the same settings as createPointSytle, each with its own new
     * Paint objects.
     */
    public static Style createTargetPointSytle(Context mContext){
        Style pointStyle =new Style();
        Paint fillPaint = new Paint();
        fillPaint.setColor(mContext.getResources().getColor(R.color.pointColor));
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        pointStyle.setFillPaint(fillPaint);

        Paint strokePaint = new Paint();
        strokePaint.setStrokeWidth(4);
        strokePaint.setColor(mContext.getResources().getColor(R.color.pointStoke));
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        pointStyle.setStrokePaint(strokePaint);

        pointStyle.setTextPaint(createTextPaint());
        pointStyle.setEnableOutline(true);
        pointStyle.setTextOnPath(true);
        pointStyle.setLabelVisible(true);
        pointStyle.setPointSize(CommonFunction.dip2px(mContext,6));
        pointStyle.setMaxZoom( 29);

        return pointStyle;
    }

    public static Style createStakeoutLineSytleTemp(Context mContext){
        Style lineStyle = new Style();
        Paint fillPaint = new Paint();
        // A transparent, zero-width stroke-style fill keeps the fill slot non-null while painting
        // nothing visible, instead of clearing it as the temporary line style does.
        fillPaint.setColor(Color.TRANSPARENT);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStrokeWidth(0);
        lineStyle.setFillPaint(fillPaint);

        Paint strokePaint = new Paint();
        strokePaint.setColor(Color.RED);
        strokePaint.setAntiAlias(true);
        // Dash and gap lengths are each dip2px of 4 with a dip2px-of-2 phase, so the red dashes
        // keep the same proportions across screen densities, unlike the fixed 15-pixel pattern.
        strokePaint.setPathEffect(new DashPathEffect(new float[]{CommonFunction.dip2px(mContext,4), CommonFunction.dip2px(mContext,4), CommonFunction.dip2px(mContext,4), CommonFunction.dip2px(mContext,4)}, CommonFunction.dip2px(mContext,2)));
        strokePaint.setStrokeWidth(CommonFunction.dip2px(mContext,2));
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStyle(Paint.Style.STROKE);
        lineStyle.setStrokePaint(strokePaint);

        lineStyle.setEnableOutline(true);
        lineStyle.setTextOnPath(true);
        lineStyle.setLabelVisible(false);
        lineStyle.setPointSize(CommonFunction.dip2px(mContext,6));
        lineStyle.setMaxZoom( 29);

        return  lineStyle;
    }

    /**
     * Dashed, round-capped stroke in a random blue shade; its width from nextInt(10)+5 lies
     * between 5 and 14.
     */
    private static Paint createRandomStrokePaint() {
        Paint strokePaint = new Paint();
        strokePaint.setColor(randomColor.randomColor(RandomColor.Color.BLUE));
        strokePaint.setAntiAlias(true);
        strokePaint.setPathEffect(new DashPathEffect(new float[]{15, 15, 15, 15}, 0.1f * 50));
        strokePaint.setStrokeWidth(new Random().nextInt(10) + 5);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStyle(Paint.Style.STROKE);
        return strokePaint;
    }

    private static Paint createRandomFillPaint() {
        Paint fillPaint = new Paint();
        fillPaint.setColor(randomColor.randomColor(RandomColor.Color.GREEN));
        // Must follow setColor, because setColor also replaces the alpha; the result is an alpha
        // of 100 to 199, so the random green stays partly see-through.
        fillPaint.setAlpha(new Random().nextInt(100) + 100);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        return fillPaint;
    }


    /**
     * Shared label paint: semi-opaque red (alpha 200 set after the colour) at text size 32,
     * centred on the anchor point. It is public, and the point presets call it to get a fresh
     * instance each time.
     */
    public static Paint  createTextPaint() {
        Paint textPaint = new Paint();
        textPaint.setColor(Color.RED);
        textPaint.setAlpha(200);
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(3);
        textPaint.setTextScaleX(1f);
        textPaint.setTextSize(32);
        textPaint.setUnderlineText(false);
        textPaint.setTextAlign(Paint.Align.CENTER);
        return textPaint;
    }
}
