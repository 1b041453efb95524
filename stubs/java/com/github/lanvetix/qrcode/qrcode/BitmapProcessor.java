package com.github.lanvetix.qrcode.qrcode;

import android.graphics.Bitmap;

/**
 * Part of the QR code helper library (not in the first commit): one step applied to a finished
 * code bitmap, returning the bitmap to pass on.
 */
interface BitmapProcessor {
    Bitmap process(Bitmap qr);
}
