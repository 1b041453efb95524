/*
 * Exports two named points into a temporary file through ExportFileManager.exportDxf, reads the
 * file back as text, and checks its section order, layer table, entities and extents as exact
 * group-code and value lines.
 */
package com.garnovex.southdxflib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.peldeno.utils.methods.ExportFileManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import java.util.ArrayList;
import java.util.List;

/** The data manager's point export to DXF, ExportFileManager.exportDxf through CDxfWriter. */
@RunWith(RobolectricTestRunner.class)
public class PointExportDxfTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * One row in the form exportDxf reads: the name under PointName and the coordinates under
     * geo_x, geo_y and geo_z.
     */
    private static ContentValues point(String name, double x, double y, double z) {
        ContentValues v = new ContentValues();
        v.put("PointName", name);
        v.put("geo_x", x);
        v.put("geo_y", y);
        v.put("geo_z", z);
        return v;
    }

    @Test
    public void pointsAreWrittenAsDxf() throws Exception {
        File file = new File(folder.getRoot(), "points.dxf");
        List<ContentValues> points = new ArrayList<>();
        points.add(point("K0+000", 500.0, 300.0, 12.0));
        // A Chinese name checks that text goes into the file in the GB2312 code page and reads
        // back unchanged.
        points.add(point("桩1", 512.5, 330.25, 11.0));
        // exportDxf returns 0 once the file is written.
        assertEquals(0, ExportFileManager.Instance(RuntimeEnvironment.application).exportDxf(file.getPath(), points));

        // Group codes and values, read in the file's code page (ANSI_936).
        String text = String.join("\n", Files.readAllLines(file.toPath(), Charset.forName("GB2312")));
        // Group codes are right-aligned in three characters, and each value sits on the next line.
        assertTrue(text.startsWith("  0\nSECTION\n  2\nHEADER\n"));
        assertTrue(text.endsWith("  0\nENDSEC\n  0\nEOF"));
        assertTrue(text.indexOf("  2\nHEADER") < text.indexOf("  2\nTABLES"));
        assertTrue(text.indexOf("  2\nTABLES") < text.indexOf("  2\nENTITIES"));
        // Layers with their colour numbers: black draws as 7, red is 1.
        assertTrue(text.contains("  2\nLayer0\n 70\n0\n 62\n7\n"));
        assertTrue(text.contains("  2\nLayer1\n 70\n0\n 62\n1\n"));
        // The second point is a POINT on Layer0 with six-decimal coordinates; the first point's
        // TEXT on Layer1 carries its coordinates, height 0.5 and the name as group 1.
        assertTrue(text.contains("  0\nPOINT\n  8\nLayer0\n 10\n512.500000\n 20\n330.250000\n 30\n11.000000"));
        assertTrue(text.contains("  0\nTEXT\n  8\nLayer1\n 10\n500.000000\n 20\n300.000000\n 30\n12.000000\n 40\n0.500000\n  1\nK0+000\n"));
        assertTrue(text.contains("\n  1\n桩1\n"));
        // The extents cover the points, not the origin that exportDxf puts in its box.
        assertTrue(text.contains("$EXTMIN\n 10\n500.000000\n 20\n300.000000\n"));
        assertTrue(text.contains("$EXTMAX\n 10\n512.500000\n 20\n330.250000\n"));
    }
}
