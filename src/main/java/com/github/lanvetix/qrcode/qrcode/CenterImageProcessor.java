/*
 * Draws a fixed image over the middle of a QR bitmap and returns that same bitmap, changed in
 * place. The image is scaled so that each side equals the QR's side times the ratio.
 */
package com.github.lanvetix.qrcode.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

class CenterImageProcessor implements BitmapProcessor {

    private final Bitmap mCenterImage;
    private final float mRatio;

    CenterImageProcessor(Bitmap image, float ratio) {
        mCenterImage = image;
        mRatio = ratio;
    }

    @Override
    public Bitmap process(Bitmap qr) {
        // For example, a 300x300 QR with ratio 0.2 gives a 60x60 image drawn at (120, 120). The
        // casts truncate, so small ratios can reach zero.
        int centerWidth = (int)(qr.getWidth() * mRatio);
        int centerHeight = (int)(qr.getHeight() * mRatio);
        Bitmap centerImage = Bitmap.createScaledBitmap(mCenterImage, centerWidth, centerHeight, true);

        int centerOffsetX = (qr.getWidth() - centerWidth) / 2;
        int centerOffsetY = (qr.getHeight() - centerHeight) / 2;

        // Drawing into qr through a Canvas needs qr to be a mutable bitmap.
        Canvas canvas = new Canvas(qr);
        canvas.drawBitmap(centerImage, centerOffsetX, centerOffsetY, null);
        return qr;
    }
}
