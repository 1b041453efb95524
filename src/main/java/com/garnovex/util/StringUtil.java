package com.garnovex.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.common.BitMatrix;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small text helpers: time zones, dates, file names, digits in a text and QR bitmaps.
 */
public class StringUtil {

    /**
     * The zone id of a whole-hour offset from UTC, e.g. 8 gives "GMT+08:00".
     */
    public static String getTimeZoneString(int nHours) {
        // Negative offsets get "-" and the absolute value, zero-padded to two digits. For example,
        // -5 gives "GMT-05:00" and 0 gives "GMT+00:00".
        return String.format(Locale.ENGLISH, "GMT%s%02d:00", nHours < 0 ? "-" : "+", Math.abs(nHours));
    }

    public static String getCurrentDataTime(String strFormat) {
        // The English locale keeps digits and names the same whatever the device language.
        return new SimpleDateFormat(strFormat, Locale.ENGLISH).format(new Date());
    }

    /**
     * The path of fileName in the directory; when that file exists already, a free name with
     * "(n)" before the extension, e.g. "a(1).road".
     */
    public static String processFileName(String strDirectory, String strFileName, String strExtension) {
        String strSuffix = "." + strExtension;
        // A name that already ends in the extension is stripped first, so the extension is not
        // doubled. For example, "a.road" with "road" becomes base "a".
        String strBase = strFileName.endsWith(strSuffix) ? strFileName.substring(0, strFileName.length() - strSuffix.length()) : strFileName;
        File file = new File(strDirectory, strBase + strSuffix);
        // Counts up from 1 until a free name is found: "a(1).road", then "a(2).road", and so on.
        for (int i = 1; file.exists(); i++) {
            file = new File(strDirectory, strBase + "(" + i + ")" + strSuffix);
        }
        return file.getPath();
    }

    /**
     * The digits of the text read as one number, e.g. "a1b2" gives 12; 0 without digits.
     */
    public static int getStringExtractInt(String strAll) {
        return com.garnovex.gnss.devicepar.CommonFunction.getStringExtractInt(strAll);
    }

    /**
     * A black on white bitmap of the matrix.
     */
    public static Bitmap bitMatrix2Bitmap(BitMatrix matrix) {
        int nWidth = matrix.getWidth();
        int nHeight = matrix.getHeight();
        // Pixels are stored row by row, at index y * width + x.
        int[] pixels = new int[nWidth * nHeight];
        for (int y = 0; y < nHeight; y++) {
            for (int x = 0; x < nWidth; x++) {
                pixels[y * nWidth + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, nWidth, nHeight, Bitmap.Config.ARGB_8888);
    }
}
