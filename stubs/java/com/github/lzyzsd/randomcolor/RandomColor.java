package com.github.lzyzsd.randomcolor;

import java.util.Random;

/**
 * Replacement for the randomcolor library (not served by Maven Central): attractive random
 * colours of a given hue family. Hue is drawn from the family's range, saturation and brightness
 * from bright, readable ranges, and the result is an opaque ARGB colour.
 */
public class RandomColor {

    public enum Color {
        MONOCHROME(0, 0), RED(-26, 18), ORANGE(19, 46), YELLOW(47, 62), GREEN(63, 178),
        BLUE(179, 257), PURPLE(258, 282), PINK(283, 334);

        final int hueMin;
        final int hueMax;

        Color(int hueMin, int hueMax) {
            this.hueMin = hueMin;
            this.hueMax = hueMax;
        }
    }

    private final Random random = new Random();

    public int randomColor(Color color) {
        int hue = color.hueMin + random.nextInt(color.hueMax - color.hueMin + 1);
        if (hue < 0) {
            hue += 360;
        }
        float saturation = color == Color.MONOCHROME ? 0f : 0.55f + random.nextFloat() * 0.45f;
        float brightness = 0.65f + random.nextFloat() * 0.35f;
        return android.graphics.Color.HSVToColor(new float[]{hue, saturation, brightness});
    }

    public int[] random(Color color, int count) {
        int[] colors = new int[count];
        for (int i = 0; i < count; i++) {
            colors[i] = randomColor(color);
        }
        return colors;
    }
}
