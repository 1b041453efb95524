/*
 * Checks what CDbfReader returns on a missing table and on requests outside a small table built by
 * ShapeBaseMapTest.table: an empty array, zero and field type 5. The field count is zero after a
 * failed open and again after Close.
 */
package com.garnovex.southshapelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** CDbfReader's answers where ShapeReader meets no table or asks outside it. */
@RunWith(RobolectricTestRunner.class)
public class DbfReaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void missingTableIsNotOpened() {
        CDbfReader reader = new CDbfReader();
        assertFalse(reader.OpenFile(new File(folder.getRoot(), "none.dbf").getPath()));
        // A failed open leaves the reader with no fields.
        assertEquals(0, reader.GetFieldCount());
    }

    @Test
    public void outsideTheTableIsEmpty() throws Exception {
        File dbf = new File(folder.getRoot(), "t.dbf");
        Files.write(dbf.toPath(), ShapeBaseMapTest.table(new String[]{"P1"}, new int[]{1}, new double[]{2.0}));
        CDbfReader reader = new CDbfReader();
        assertTrue(reader.OpenFile(dbf.getPath()));
        // Indexes past the table's record or field range give an empty byte array and zero instead
        // of throwing.
        assertEquals(0, reader.GetAttributeString(1, 0).length);
        assertEquals(0, reader.GetAttributeInteger(0, 3));
        assertEquals(5, reader.GetFieldType(-1));
        reader.Close();
        // Close drops the fields that OpenFile read.
        assertEquals(0, reader.GetFieldCount());
    }
}
