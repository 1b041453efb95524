/*
 * Builds an ARGB_8888 bitmap from a row-major pixel array whose row stride equals the width.
 */
package com.github.lanvetix.qrcode.qrcode;

import android.graphics.Bitmap;

public class QRPixelsProcessor implements PixelsProcessor {
    @Override
    public Bitmap create(int[] pixels, int width, int height) {
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        image.setPixels(pixels, 0, width, 0, 0, width, height);
        return image;
    }
}
