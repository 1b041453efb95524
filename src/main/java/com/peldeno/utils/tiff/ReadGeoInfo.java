/*
 * Loads the whole file into memory and walks the first image directory once, collecting size,
 * layout, sample count, data offsets and both georeferencing tags. It then copies each strip or
 * tile into one ARGB pixel array, saved as PNG. value and doubles read tag data in the byte order
 * taken from the header. A read error, compression other than 1, missing offsets or georeferencing
 * tag, or an index past the data yields an empty list.
 */
package com.peldeno.utils.tiff;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an uncompressed 8-bit GeoTIFF (grey, RGB or RGBA; strips or tiles), writes its picture as
 * PNG and gives the map position of its corners from the ModelTiepoint and ModelPixelScale tags.
 */
public class ReadGeoInfo {
    /**
     * Byte size of one value for each TIFF field type code; when count times size exceeds 4, the
     * entry holds an offset to its values instead of the values.
     */
    private static final int[] TYPE_SIZE = {0, 1, 1, 2, 4, 8, 1, 1, 2, 4, 8, 4, 8};

    /**
     * Returns {x, y} of the top-left and of the bottom-right corner, or an empty list when the
     * file cannot be read.
     */
    public static List<Double[]> tiff2png(String tiffPath, String pngPath) {
        List<Double[]> corners = new ArrayList<>();
        try (RandomAccessFile file = new RandomAccessFile(tiffPath, "r")) {
            byte[] data = new byte[(int) file.length()];
            file.readFully(data);
            ByteBuffer buf = ByteBuffer.wrap(data);
            // The header starts with II for little-endian; anything else is read as big-endian.
            buf.order(data[0] == 'I' ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
            int ifd = buf.getInt(4);
            int count = buf.getShort(ifd) & 0xffff;
            int width = 0, height = 0, samples = 1, compression = 1, rowsPerStrip = Integer.MAX_VALUE, tileWidth = 0, tileHeight = 0;
            long[] offsets = null;
            double[] scale = null, tiepoint = null;
            for (int i = 0; i < count; i++) {
                int entry = ifd + 2 + i * 12;
                int tag = buf.getShort(entry) & 0xffff;
                int type = buf.getShort(entry + 2) & 0xffff;
                int n = buf.getInt(entry + 4);
                // E.g. 2 SHORT values fill 4 bytes and are read in place at entry + 8, while 6
                // DOUBLE values need 48 bytes and are read at the offset stored there.
                int pos = TYPE_SIZE[type] * n > 4 ? buf.getInt(entry + 8) : entry + 8;
                switch (tag) {
                    case 256: width = (int) value(buf, type, pos, 0); break;
                    case 257: height = (int) value(buf, type, pos, 0); break;
                    case 259: compression = (int) value(buf, type, pos, 0); break;
                    case 277: samples = (int) value(buf, type, pos, 0); break;
                    case 278: rowsPerStrip = (int) value(buf, type, pos, 0); break;
                    case 322: tileWidth = (int) value(buf, type, pos, 0); break;
                    case 323: tileHeight = (int) value(buf, type, pos, 0); break;
                    case 273:
                    case 324:
                        offsets = new long[n];
                        for (int k = 0; k < n; k++) {
                            offsets[k] = value(buf, type, pos, k);
                        }
                        break;
                    case 33550: scale = doubles(buf, pos, n); break;
                    case 33922: tiepoint = doubles(buf, pos, n); break;
                    default: break;
                }
            }
            if (compression != 1 || offsets == null || scale == null || tiepoint == null) {
                return corners;
            }
            // Without tiles, the strips act as full-width tiles, each rowsPerStrip rows high and
            // capped at the height when that tag is absent.
            if (tileWidth == 0) {
                tileWidth = width;
                tileHeight = Math.min(rowsPerStrip, height);
            }
            int[] pixels = new int[width * height];
            int tilesAcross = (width + tileWidth - 1) / tileWidth;
            for (int t = 0; t < offsets.length; t++) {
                // Tiles run row by row: with width 600 and 256-pixel tiles, tilesAcross is 3 and
                // tile 4 starts at x 256, y 256.
                int x0 = (t % tilesAcross) * tileWidth, y0 = (t / tilesAcross) * tileHeight;
                int p = (int) offsets[t];
                for (int y = y0; y < y0 + tileHeight && y < height; y++) {
                    // p steps over every column of the tile, padding past the right edge included,
                    // so it keeps to the stored layout while those pixels are skipped.
                    for (int x = x0; x < x0 + tileWidth; x++, p += samples) {
                        if (x >= width) {
                            continue;
                        }
                        int r = data[p] & 0xff;
                        int g = samples >= 3 ? data[p + 1] & 0xff : r;
                        int b = samples >= 3 ? data[p + 2] & 0xff : r;
                        // With 2 or 4 samples the last one is alpha; other counts are opaque.
                        int a = samples == 4 || samples == 2 ? data[p + samples - 1] & 0xff : 0xff;
                        pixels[y * width + x] = (a << 24) | (r << 16) | (g << 8) | b;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(pngPath)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // left steps back from the tie point's map x by its raster column times the pixel
            // size; map y grows upward while rows grow downward, hence + here and - for the bottom
            // edge.
            double left = tiepoint[3] - tiepoint[0] * scale[0];
            double top = tiepoint[4] + tiepoint[1] * scale[1];
            corners.add(new Double[]{left, top});
            corners.add(new Double[]{left + width * scale[0], top - height * scale[1]});
        } catch (IOException | RuntimeException e) {
            corners.clear();
        }
        return corners;
    }

    private static long value(ByteBuffer buf, int type, int pos, int index) {
        return type == 3 ? buf.getShort(pos + index * 2) & 0xffff : buf.getInt(pos + index * 4) & 0xffffffffL;
    }

    private static double[] doubles(ByteBuffer buf, int pos, int n) {
        double[] values = new double[n];
        for (int i = 0; i < n; i++) {
            values[i] = buf.getDouble(pos + i * 8);
        }
        return values;
    }
}
