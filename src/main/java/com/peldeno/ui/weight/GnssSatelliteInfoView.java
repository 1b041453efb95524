/*
 * Draws a sky plot: concentric rings and labelled bearings, with each satellite in the list placed
 * by azimuth and elevation, coloured by status and marked with its PRN. setGpsSatellitesList and
 * the four setSateDisplay methods only store a value and invalidate; onDraw reads the stored list
 * and flags on every repaint. Every constructor calls initGpsView, so the three paints exist
 * before any drawing.
 */
package com.peldeno.ui.weight;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.garnovex.gnss.customs.ControlDataSourceGlobalUtil;
import com.garnovex.gnssparse.GnssSateInfo;
import com.garnovex.gnssparse.GnssSateStatus;
import com.garnovex.gnssparse.GnssSateSysType;
import com.garnovex.southgnssserver.R;

import java.util.List;

public class GnssSatelliteInfoView extends View {
    /**
     * Pixel offset that keeps bearing labels and lines clear of the rim. It is taken from the
     * measured width of "yY" at the label text size.
     */
    private int m_textHeight;

    private Paint m_circlePaint;
    private Paint m_textPaint;
    private Paint m_markerPaint;

    /**
     * Null until a list is given, and the plot then shows only the rings. The caller's list is
     * kept and read again on each draw.
     */
    private List<GnssSateInfo> mgpsSatsList = null;
    private boolean mbDisplayGps = true;
    private boolean mbDisplayBd = true;
    private boolean mbDisplayGlonass = true;
    private boolean mbDisplayGalileo = true;

    public GnssSatelliteInfoView(Context context) {
        super(context);
        initGpsView();
    }

    public GnssSatelliteInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initGpsView();
    }

    public GnssSatelliteInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGpsView();
    }

    public void setSateDisplayGps(boolean bEnabled) {
        mbDisplayGps = bEnabled;
        invalidate();
    }
    public void setSateDisplayBd(boolean bEnabled) {
        mbDisplayBd = bEnabled;
        invalidate();
    }
    public void setSateDisplayGlonass(boolean bEnabled) {
        mbDisplayGlonass = bEnabled;
        invalidate();
    }
    public void setSateDisplayGalileo(boolean bEnabled) {
        mbDisplayGalileo = bEnabled;
        invalidate();
    }

    private void onDrawCircle(Canvas canvas, float centerX, float centerY, float radius) {
        // 画大圆
        canvas.drawCircle(centerX, centerY, radius, m_circlePaint);
        // 画中、小圆
        int count = 2;
        // With radius 300, the dashed inner rings fall at 100 and 200. Under onDraw's mapping
        // these mark elevations 60 and 30.
        float rad = radius / 3;
        for (int i = 0; i < count; ++i) {
            canvas.drawCircle(centerX, centerY, rad, m_markerPaint);
            rad *= 2;
        }

        // 画方向线
        canvas.save();
        // 24 steps of 15 degrees make a full turn, and only even steps draw. That gives 12 labels,
        // 0, 30 and so on up to 330, each with a line through the centre. The rotation is
        // clockwise from the top, matching the azimuth placement in onDraw.
        for (int i = 0; i < 24; ++i) {
            // The inner save and restore leave each step's drawing unchanged, while the rotate
            // after it accumulates on the outer saved state.
            canvas.save();
            if (i % 2 == 0) {
                // 画文字
                String str = String.valueOf(i * 15);
                float textWidth = m_textPaint.measureText(str);
                canvas.drawText(str, centerX - textWidth / 2, m_textHeight + (centerY - radius), m_textPaint);

                Path path = new Path();
                path.moveTo(centerX, centerY - radius + m_textHeight);
                path.lineTo(centerX, centerY + radius - m_textHeight);
                canvas.drawPath(path, m_markerPaint);
            }
            canvas.restore();
            canvas.rotate(15, centerX, centerY);
        }

        // This restore matches the save taken before the direction lines.
        canvas.restore();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        int w = this.getMeasuredWidth();
        int h = this.getMeasuredHeight();

        // Integer division happens before the conversion to float, so an odd size gives a centre
        // on a whole pixel.
        float centerX = w / 2;
        float centerY = h / 2;
        // For example, a 600 by 800 view gives centre (300, 400) and a radius of 300 minus the 10
        // dp margin.
        float radius = Math.min(centerX, centerY) - ControlDataSourceGlobalUtil.dip2px(getContext(), 10.0F);
        onDrawCircle(canvas, centerX, centerY, radius);
        if (mgpsSatsList == null) {
            return;
        }

        // Each dot's radius is one tenth of the plot radius, and the PRN text size equals that dot
        // radius.
        float rapSat = (float) (radius / 10.0);
        float radSatellite = rapSat;
        Paint paint = new Paint();
        for (int i = 0; i < mgpsSatsList.size(); ++i) {
            GnssSateInfo satelliteInfo = mgpsSatsList.get(i);
            // A satellite is skipped only when its system is one of the four toggled systems and
            // that toggle is off. Any other system is always drawn.
            if(!this.mbDisplayGps && GnssSateSysType.SATSYS_GPS == satelliteInfo.getType() ||
                    !this.mbDisplayBd && GnssSateSysType.SATSYS_BD == satelliteInfo.getType() ||
                    !this.mbDisplayGlonass && GnssSateSysType.SATSYS_GLONASS == satelliteInfo.getType() ||
                    !this.mbDisplayGalileo && GnssSateSysType.SATSYS_GALILEO == satelliteInfo.getType())
                continue;

            // The scale maps elevation 90 to the centre and elevation 0 to the rim. Elevation 45,
            // azimuth 90 and radius 300 give scale 0.5, xx 150 and yy 0, so the dot sits 150 px
            // right of centre.
            double elevation = satelliteInfo.getElevation();
            double azimuth = satelliteInfo.getAzimuth();
            // 仰角越高越靠近圆心
            double scale = 1.0 - elevation / 90.0;

            // The casts truncate toward zero. yy is later subtracted because screen y grows
            // downward, so azimuth 0 points up.
            float xx = (int) (Math.sin(azimuth * Math.PI / 180) * radius * scale);
            float yy = (int) (radius * Math.cos(azimuth * Math.PI / 180) * scale);
            // A SATSTA_RESOLVE status draws green; any other status draws red.
            if (satelliteInfo.getStatus() == GnssSateStatus.SATSTA_RESOLVE) {
                paint.setColor(Color.GREEN);
            } else {
                paint.setColor(Color.RED);
            }
            paint.setAntiAlias(true);

            canvas.drawCircle(xx + centerX, centerY - yy, radSatellite, paint);
            paint.setColor(Color.BLACK);
            paint.setTextSize((float) (radSatellite * 1.0));

            String strTempPrn = String.valueOf(satelliteInfo.getPrn());
            float textWidth = paint.measureText(strTempPrn);
            // Centres the PRN horizontally on the dot and lowers its baseline by half the dot
            // radius.
            canvas.drawText(strTempPrn, xx + centerX - textWidth / 2, centerY - yy + rapSat / 2, paint);
        }
    }

    protected void initGpsView() {
        setFocusable(true);

        Resources r = this.getResources();

        m_circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        m_circlePaint.setColor(r.getColor(R.color.background_color));
        m_circlePaint.setStrokeWidth(1);
        m_circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        m_textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        m_textPaint.setTextSize(18);
        m_textPaint.setColor(r.getColor(R.color.text_color));
        m_textHeight = (int) m_textPaint.measureText("yY");

        m_markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        m_markerPaint.setColor(r.getColor(R.color.marker_color));
        m_markerPaint.setAntiAlias(true);
        m_markerPaint.setStyle(Paint.Style.STROKE);
        // Dashes 5 px on and 5 px off, used for the inner rings and the bearing lines.
        PathEffect effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        m_markerPaint.setPathEffect(effects);
    }

    public void setGpsSatellitesList(List<GnssSateInfo> list) {
        mgpsSatsList = list;
        invalidate();
    }
}
