/*
 * Draws a signal bar chart, with one bar per shown satellite sized by its first SNR value. Each
 * bar has its PRN below the baseline, the SNR value above the bar and a one-letter system code at
 * its foot. setGpsSatellitesList and the four setSateDisplay toggles store state and invalidate,
 * and onDraw rebuilds the chart from that state. Bars run left to right in list order and leave no
 * gaps for skipped satellites.
 */
package com.peldeno.ui.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.garnovex.gnss.customs.ControlDataSourceGlobalUtil;
import com.garnovex.gnssparse.GnssSateInfo;
import com.garnovex.gnssparse.GnssSateStatus;
import com.garnovex.gnssparse.GnssSateSysType;
import com.garnovex.southgnssserver.R;

import java.util.List;
import java.util.Locale;

public class GnssSvrInfoView extends View {
    private boolean mbDisplayGps = true;
    private boolean mbDisplayBd = true;
    private boolean mbDisplayGlonass = true;
    private boolean mbDisplayGalileo = true;
    private List<GnssSateInfo> mgpsSatsList = null;

    public GnssSvrInfoView(Context context) {
        super(context);
    }

    public GnssSvrInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GnssSvrInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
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

    @Override
    protected void onDraw(Canvas canvas) {
        int w = this.getMeasuredWidth();
        int h = this.getMeasuredHeight();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2);
        paint.setColor(Color.BLUE);
        // Baseline at five sixths of the height, computed in integer arithmetic; h 600 gives y
        // 500. The bottom sixth holds the PRN labels.
        float y = h * 5 / 6;

        paint.setColor(getContext().getResources().getColor(R.color.ui_default_divier_color2));
        canvas.drawLine(0, y, w, y, paint);

        if (mgpsSatsList == null) {
            return;
        }

        // An SNR of 60 gives a bar two thirds of the view height, and larger values rise further.
        float snrMaxReferValue = 60;

        float barMaxHeight = h * 2 / 3;

        // Sizes bars so that 18 bars plus 19 gaps of 3 px (57 px) fill the width exactly. For
        // example, w 777 gives 40 px bars. Wider views keep the 40 px cap and leave space on the
        // right.
        float width = (float) (w - 57) / 18;
        if (width > 40) {
            width = 40;
        }

        // Text size is one sixth of the height less one, so h 600 gives 99.
        float text_width = h / 6 - 1;

        // Counts only the bars actually drawn, so it sets each bar's slot.
        int mAvSatsNum = 0;
        for (int i = 0; i < mgpsSatsList.size(); i++) {
            GnssSateInfo satelliteInfo = mgpsSatsList.get(i);
            // A satellite with both SNR values zero gets no bar.
            if (satelliteInfo.getSnr1() == 0 && satelliteInfo.getSnr2() == 0) {
                continue;
            }

            if (!this.mbDisplayGps && GnssSateSysType.SATSYS_GPS == satelliteInfo.getType() ||
                    !this.mbDisplayBd && GnssSateSysType.SATSYS_BD == satelliteInfo.getType() ||
                    !this.mbDisplayGlonass && GnssSateSysType.SATSYS_GLONASS == satelliteInfo.getType() ||
                    !this.mbDisplayGalileo && GnssSateSysType.SATSYS_GALILEO == satelliteInfo.getType())
                continue;

            mAvSatsNum = mAvSatsNum + 1;

            // With h 600 (bar maximum 400), SNR 45 gives h1 300, so the bar rises from y 500 to
            // 200. The nth drawn bar starts at 3 + (n-1)(width+3).
            float h1 = satelliteInfo.getSnr1() * barMaxHeight / snrMaxReferValue;
            float x1 = (float) 3 + (float) (mAvSatsNum - 1) * (width + 3);

            // The three-sided path is filled, which closes it along the baseline.
            Path path = new Path();
            path.moveTo(x1, y);
            path.lineTo(x1, y - h1);
            path.lineTo(x1 + width, y - h1);
            path.lineTo(x1 + width, y);

            // A SATSTA_RESOLVE status draws a green bar; any other status draws a red one.
            if (satelliteInfo.getStatus() == GnssSateStatus.SATSTA_RESOLVE) {
                paint.setColor(Color.GREEN);
            } else {
                paint.setColor(Color.RED);
            }

            canvas.drawPath(path, paint);
            paint.setColor(Color.BLACK);
            paint.setTextSize(text_width);

            String strPrn = String.valueOf(satelliteInfo.getPrn());
            paint.setColor(getResources().getColor(R.color.back));
            canvas.drawText(strPrn, x1, y + text_width, paint);

            //绘制信噪比SNR
            String strTempSNR = String.format(Locale.ENGLISH, "%.0f", satelliteInfo.getSnr1());
            paint.setColor(getResources().getColor(R.color.back));
            // Draws the SNR, rounded to a whole number, 4 dp above the top of the bar.
            canvas.drawText(strTempSNR, x1, y - h1 - ControlDataSourceGlobalUtil.dip2px(getContext(), 4.0F), paint);

            //绘制卫星系统
            String smallType;
            // Unlisted systems get an empty string, so no letter is drawn for them.
            if (satelliteInfo.getType() == GnssSateSysType.SATSYS_GPS) {
                smallType = "G";
            } else if (satelliteInfo.getType() == GnssSateSysType.SATSYS_GLONASS) {
                smallType = "R"; // glonass
            } else if (satelliteInfo.getType() == GnssSateSysType.SATSYS_BD) {
                smallType = "C"; // beidou
            } else if (satelliteInfo.getType() == GnssSateSysType.SATSYS_SBAS) {
                smallType = "S";
            } else if (satelliteInfo.getType() == GnssSateSysType.SATSYS_GALILEO) {
                smallType = "E"; // galileo
            } else if (satelliteInfo.getType() == GnssSateSysType.SATSYS_QZSS) {
                smallType = "J";
            } else {
                smallType = "";
            }

            // Places the letter 5 px in from the bar's left edge and 3 px above the baseline.
            canvas.drawText(smallType, x1 + 5, y - 3, paint);
        }
    }

    public void setGpsSatellitesList(List<GnssSateInfo> list) {
        mgpsSatsList = list;
        invalidate();
    }
}
