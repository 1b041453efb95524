package com.github.lanvetix.qrcode.qrcode;

import android.graphics.Bitmap;

/**
 * Part of the QR code helper library (not in the first commit): turns the code's row-major
 * pixels into a bitmap.
 */
public interface PixelsProcessor {
    Bitmap create(int[] pixels, int width, int height);
}
