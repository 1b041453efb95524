/*
 * Returns a new bitmap that is larger by twice the padding on each side and filled with the
 * background color, with the input drawn inside it. The input bitmap is left unchanged.
 */
package com.github.lanvetix.qrcode.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * 为二维码添加空白Padding区域
 */
class PaddingProcessor implements BitmapProcessor {

    private final int mPadding;
    private final int mBackgroundColor;

    public PaddingProcessor(int padding, int backgroundColor) {
        mPadding = padding;
        mBackgroundColor = backgroundColor;
    }

    @Override
    public Bitmap process(Bitmap qr) {
        // For example, a 200x200 QR with padding 10 becomes 220x220, with the QR drawn at (10,
        // 10).
        Bitmap image = Bitmap.createBitmap(qr.getWidth() + mPadding * 2, qr.getHeight() + mPadding * 2,
                qr.getConfig());
        Canvas canvas = new Canvas(image);
        canvas.drawColor(mBackgroundColor);
        canvas.drawBitmap(qr, mPadding, mPadding, null);
        return image;
    }
}
