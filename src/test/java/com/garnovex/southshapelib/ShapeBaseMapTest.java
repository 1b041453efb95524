/*
 * Writes a one-point shapefile and a dBASE III attribute table with the same base name, opens the
 * .shp with ShapeReader, and checks the table it finds: the field count, type codes and typed
 * values, including GB2312 text and negative numbers. pointShape and table build every byte by
 * hand, so each header field is known.
 */
package com.garnovex.southshapelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.peldeno.ui.weight.shp.ShapeReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

/** A shapefile base map; ShapeReader opens the attribute table next to the .shp. */
@RunWith(RobolectricTestRunner.class)
public class ShapeBaseMapTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static final Charset GB = Charset.forName("GB2312");

    /** A point shapefile with one point. */
    private static byte[] pointShape(double x, double y) {
        // A 100-byte file header, an 8-byte record header and a 20-byte point make 128 bytes.
        ByteBuffer b = ByteBuffer.allocate(100 + 8 + 20);
        b.order(ByteOrder.BIG_ENDIAN).putInt(9994);
        b.position(24);
        // The file length is counted in 16-bit words and stored big-endian: 128 / 2 = 64.
        b.putInt(b.capacity() / 2);
        // Version 1000 and shape type 1 (point) are little-endian; after them come the bounding
        // box x, y, x, y of the single point and zeroed Z and M ranges.
        b.order(ByteOrder.LITTLE_ENDIAN).putInt(1000).putInt(1);
        b.putDouble(x).putDouble(y).putDouble(x).putDouble(y).putDouble(0).putDouble(0).putDouble(0).putDouble(0);
        // Record number 1 and a content length of 10 words (20 bytes) are big-endian; the point
        // record itself is little-endian.
        b.order(ByteOrder.BIG_ENDIAN).putInt(1).putInt(10);
        b.order(ByteOrder.LITTLE_ENDIAN).putInt(1).putDouble(x).putDouble(y);
        return b.array();
    }

    /** A dBASE III table: NAME C(10), CODE N(5), H N(10.3). */
    static byte[] table(String[] names, int[] codes, double[] heights) {
        String[][] fields = {{"NAME", "C", "10", "0"}, {"CODE", "N", "5", "0"}, {"H", "N", "10", "3"}};
        // A 32-byte header, one 32-byte descriptor per field and the 0x0D terminator make 32 + 96
        // + 1 = 129 bytes.
        ByteBuffer head = ByteBuffer.allocate(32 + 32 * fields.length + 1).order(ByteOrder.LITTLE_ENDIAN);
        head.put((byte) 3).put((byte) 124).put((byte) 1).put((byte) 1);
        // Record count, header length 129 and record length 26, which is one flag byte plus field
        // widths 10 + 5 + 10.
        head.putInt(names.length).putShort((short) head.capacity()).putShort((short) 26);
        head.position(32);
        for (String[] f : fields) {
            byte[] field = new byte[32];
            byte[] n = f[0].getBytes(GB);
            System.arraycopy(n, 0, field, 0, n.length);
            // Descriptor layout: the name from byte 0, the type letter at 11, the width at 16 and
            // the decimals at 17.
            field[11] = (byte) f[1].charAt(0);
            field[16] = (byte) Integer.parseInt(f[2]);
            field[17] = (byte) Integer.parseInt(f[3]);
            head.put(field);
        }
        head.put((byte) 0x0d);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(head.array(), 0, head.capacity());
        for (int i = 0; i < names.length; i++) {
            byte[] record = new byte[26];
            // Every record starts as spaces: byte 0 is the blank not-deleted flag, and unused name
            // bytes stay as padding.
            Arrays.fill(record, (byte) ' ');
            byte[] name = names[i].getBytes(GB);
            // The name fills bytes 1 to 10; a GB2312 name longer than 10 bytes would run into the
            // CODE field.
            System.arraycopy(name, 0, record, 1, name.length);
            System.arraycopy(String.format("%5d", codes[i]).getBytes(GB), 0, record, 11, 5);
            // Locale.ENGLISH keeps '.' as the decimal separator; −1.25 becomes "    -1.250" in its
            // 10 bytes.
            System.arraycopy(String.format(Locale.ENGLISH, "%10.3f", heights[i]).getBytes(GB), 0, record, 16, 10);
            out.write(record, 0, record.length);
        }
        // 0x1A ends the table after the last record.
        out.write(0x1a);
        return out.toByteArray();
    }

    @Test
    public void attributeTableOfTheShapefileIsRead() throws Exception {
        File shp = new File(folder.getRoot(), "piles.shp");
        Files.write(shp.toPath(), pointShape(500.0, 300.0));
        Files.write(new File(folder.getRoot(), "piles.dbf").toPath(),
                table(new String[]{"K1+200", "桥台"}, new int[]{12, -7}, new double[]{3.5, -1.25}));

        ShapeReader reader = new ShapeReader(null, shp.getPath());
        // LoadFile reads the point, and getDbfReader returns the table found under the same base
        // name with .dbf.
        assertTrue(reader.LoadFile());
        CDbfReader dbf = reader.getDbfReader();
        assertNotNull(dbf);
        assertEquals(3, dbf.GetFieldCount());
        // Field types as ShapeReader's labels read them: 1 integer, 2 double, others GB2312 text.
        assertEquals(0, dbf.GetFieldType(0));
        assertEquals(1, dbf.GetFieldType(1));
        assertEquals(2, dbf.GetFieldType(2));
        // GetAttributeString takes the record, then the field, and returns raw bytes, decoded here
        // as GB2312.
        assertEquals("K1+200", new String(dbf.GetAttributeString(0, 0), "gb2312"));
        assertEquals("桥台", new String(dbf.GetAttributeString(1, 0), "gb2312"));
        assertEquals(-7, dbf.GetAttributeInteger(1, 1));
        // −1.25 is exact in binary, so a zero tolerance holds.
        assertEquals(-1.25, dbf.GetAttributeDouble(1, 2), 0.0);
        reader.Clear();
    }
}
