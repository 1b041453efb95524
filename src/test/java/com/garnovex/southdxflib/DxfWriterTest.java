package com.garnovex.southdxflib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Point export to DXF, written the way ExportFileManager.exportDxf drives CDxfWriter. */
@RunWith(RobolectricTestRunner.class)
public class DxfWriterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pointsAndNamesMakeADxfDrawing() throws Exception {
        File file = new File(folder.getRoot(), "points.dxf");
        Charset gb = Charset.forName("GB2312");
        CDxfWriter writer = new CDxfWriter(file.getPath(), 0, 512.5, 0, 330.25);
        writer.WriterTableLayers(2);
        writer.AddTableLayer("Layer0", 0xFF000000);
        writer.AddTableLayer("Layer1", 0xFFFF0000);
        writer.EndTableLayers();
        writer.WriterSectionEntities();
        writer.WriterPoint("Layer0", 512.5, 300.0, 12.0);
        byte[] name = "桩K1".getBytes(gb);
        writer.WriteMText("Layer1", 512.5, 300.0, 12.0, 0.5, name.length, name, name.length);
        writer.WriterPoint("Layer0", 500.0, 330.25, 11.0);
        writer.EndSectionEntities();
        writer.EndWriter();

        // Group code / value pairs, read as the file's own code page.
        List<String> lines = Files.readAllLines(file.toPath(), gb);
        List<String[]> pairs = new ArrayList<>();
        for (int i = 0; i + 1 < lines.size(); i += 2) {
            pairs.add(new String[]{lines.get(i).trim(), lines.get(i + 1)});
        }
        String[] last = pairs.get(pairs.size() - 1);
        assertArrayEquals(new String[]{"0", "EOF"}, last);
        List<String> sections = new ArrayList<>();
        List<String> entities = new ArrayList<>();
        for (int i = 0; i < pairs.size(); i++) {
            if (pairs.get(i)[0].equals("2") && i > 0 && pairs.get(i - 1)[1].equals("SECTION")) {
                sections.add(pairs.get(i)[1]);
            }
            if (pairs.get(i)[0].equals("0") && (pairs.get(i)[1].equals("POINT") || pairs.get(i)[1].equals("TEXT"))) {
                entities.add(pairs.get(i)[1] + ":" + pairs.get(i + 1)[1] + ":" + Double.parseDouble(pairs.get(i + 2)[1])
                        + ":" + Double.parseDouble(pairs.get(i + 3)[1]));
            }
        }
        assertEquals("[HEADER, TABLES, ENTITIES]", sections.toString());
        assertEquals("[POINT:Layer0:512.5:300.0, TEXT:Layer1:512.5:300.0, POINT:Layer0:500.0:330.25]", entities.toString());
        String text = String.join("\n", lines);
        assertTrue(text.contains("\n  1\n桩K1\n"));
        // Layers with their colour numbers: black draws as 7, red is 1.
        assertTrue(text.contains("  2\nLayer0\n 70\n0\n 62\n7\n"));
        assertTrue(text.contains("  2\nLayer1\n 70\n0\n 62\n1\n"));
        // The extents cover what was drawn.
        assertTrue(text.contains("$EXTMIN\n 10\n500.000000\n 20\n300.000000\n"));
        assertTrue(text.contains("$EXTMAX\n 10\n512.500000\n 20\n330.250000\n"));
    }
}
