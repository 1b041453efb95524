/*
 * Builds Android Paint objects for features and labels. Two palettes of ten random colors, green
 * for fill and red for stroke, are made once at class load. Both random-paint methods step through
 * them with one shared counter, while the text paint picks a fresh blue each call.
 */
package org.osmdroid.geopackage.util;

import android.graphics.Paint;

import com.github.lzyzsd.randomcolor.RandomColor;

import java.util.Random;

public class PaintFactory {

    private final static RandomColor randomColor = new RandomColor();
    private final static int[] colors_fill = randomColor.random(RandomColor.Color.GREEN, 10);
    private final static int[] colors_stoke = randomColor.random(RandomColor.Color.RED, 10);
    private static int N = 0;
    private static Random random = new Random();

    public static Paint createRandomPaint() {
        // Wrapping before use keeps the index in 0..9: after the tenth call N is 10 and becomes 0.
        // The counter is shared with createRandomPaint2, so a call to either method moves both
        // palettes' position.
        N %= 10;
        Paint p = new Paint();

        p.setColor(colors_stoke[N++]);
        // Alpha falls in 150..199 and stroke width in 2..5, each drawn anew for every paint.
        p.setAlpha(random.nextInt(50) + 150);
        p.setAntiAlias(true);
        p.setStrokeWidth(random.nextInt(4) + 2);
        p.setStrokeCap(Paint.Cap.ROUND); //butt round square
        p.setStyle(Paint.Style.FILL_AND_STROKE);   //FILL FILL_AND_STROKE STROKE
        p.setTextScaleX(1f);
        p.setTextSize(18);
        p.setUnderlineText(false);
        p.setTextAlign(Paint.Align.CENTER);
        return p;
    }

    public static Paint createRandomPaint2() {
        N %= 10;
        Paint p = new Paint();

        p.setColor(colors_fill[N++]);
        p.setAlpha(random.nextInt(50) + 150);
        p.setAntiAlias(true);
        p.setStrokeWidth(random.nextInt(4) + 2);
        p.setTextScaleX(1f);
        p.setTextSize(18);
        p.setUnderlineText(false);
        p.setTextAlign(Paint.Align.CENTER);
        return p;
    }

    public static Paint createTextPaint() {
        Paint p = new Paint();

        p.setColor(randomColor.randomColor(RandomColor.Color.BLUE));
        p.setAlpha(200);
        p.setAntiAlias(true);
        p.setStrokeWidth(3);
        p.setTextScaleX(1f);
        p.setTextSize(24);
        p.setUnderlineText(false);
        p.setTextAlign(Paint.Align.CENTER);
        return p;
    }
}
