package com.garnovex.southshapelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

/** The attribute table of a shapefile base map, read the way ShapeReader reads labels. */
@RunWith(RobolectricTestRunner.class)
public class DbfReaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static final Charset GB = Charset.forName("GB2312");

    /** A dBASE III table: NAME C(10), CODE N(5), H N(10.3). */
    static byte[] table(String[] names, int[] codes, double[] heights) {
        String[][] fields = {{"NAME", "C", "10", "0"}, {"CODE", "N", "5", "0"}, {"H", "N", "10", "3"}};
        ByteBuffer head = ByteBuffer.allocate(32 + 32 * fields.length + 1).order(ByteOrder.LITTLE_ENDIAN);
        head.put((byte) 3).put((byte) 124).put((byte) 1).put((byte) 1);
        head.putInt(names.length).putShort((short) head.capacity()).putShort((short) 26);
        head.position(32);
        for (String[] f : fields) {
            byte[] field = new byte[32];
            byte[] n = f[0].getBytes(GB);
            System.arraycopy(n, 0, field, 0, n.length);
            field[11] = (byte) f[1].charAt(0);
            field[16] = (byte) Integer.parseInt(f[2]);
            field[17] = (byte) Integer.parseInt(f[3]);
            head.put(field);
        }
        head.put((byte) 0x0d);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(head.array(), 0, head.capacity());
        for (int i = 0; i < names.length; i++) {
            byte[] name = names[i].getBytes(GB);
            byte[] record = new byte[26];
            java.util.Arrays.fill(record, (byte) ' ');
            System.arraycopy(name, 0, record, 1, name.length);
            byte[] code = String.format("%5d", codes[i]).getBytes(GB);
            System.arraycopy(code, 0, record, 11, 5);
            byte[] h = String.format(java.util.Locale.ENGLISH, "%10.3f", heights[i]).getBytes(GB);
            System.arraycopy(h, 0, record, 16, 10);
            out.write(record, 0, record.length);
        }
        out.write(0x1a);
        return out.toByteArray();
    }

    /** ShapeReader.loadTextString: type 1 as integer, 2 as double, others as GB2312 bytes. */
    private static String label(CDbfReader reader, int record, int field) throws Exception {
        switch (reader.GetFieldType(field)) {
            case 1:
                return Integer.toString(reader.GetAttributeInteger(record, field));
            case 2:
                return Double.toString(reader.GetAttributeDouble(record, field));
            default:
                return new String(reader.GetAttributeString(record, field), "gb2312");
        }
    }

    @Test
    public void readsFieldsAndValues() throws Exception {
        File dbf = new File(folder.getRoot(), "roads.dbf");
        Files.write(dbf.toPath(), table(new String[]{"K1+200", "桥台"}, new int[]{12, -7}, new double[]{3.5, -1.25}));
        CDbfReader reader = new CDbfReader();
        assertTrue(reader.OpenFile(dbf.getPath()));
        assertEquals(3, reader.GetFieldCount());
        assertEquals("K1+200", label(reader, 0, 0));
        assertEquals("12", label(reader, 0, 1));
        assertEquals("-1.25", label(reader, 1, 2));
        assertEquals("桥台", label(reader, 1, 0));
        // Outside the table: nothing, rather than a crash.
        assertEquals("", label(reader, 5, 0));
        reader.Close();
        assertEquals(0, reader.GetFieldCount());
    }

    @Test
    public void missingTableIsNotOpened() {
        CDbfReader reader = new CDbfReader();
        assertFalse(reader.OpenFile(new File(folder.getRoot(), "none.dbf").getPath()));
        assertEquals(0, reader.GetFieldCount());
    }
}
