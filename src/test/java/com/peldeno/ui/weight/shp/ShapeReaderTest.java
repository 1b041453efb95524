/*
 * Builds a two-record shapefile byte by byte in a temporary folder. It then has ShapeReader load
 * the file through its callback and compares the shapes it gets with the values that were written.
 * A Transverse Mercator WKT string is parsed into PrjFileManage, and the reader copies that
 * projection's parameters out of it.
 */
package com.peldeno.ui.weight.shp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.nocrala.tools.gis.data.esri.shapefile.shape.AbstractShape;
import org.nocrala.tools.gis.data.esri.shapefile.shape.ShapeType;
import org.nocrala.tools.gis.data.esri.shapefile.shape.shapes.PointShape;
import org.nocrala.tools.gis.data.esri.shapefile.shape.shapes.PolylineZShape;
import org.robolectric.RobolectricTestRunner;

/**
 * A shapefile base map being read: its records with their parts and heights, and the projection
 * of its .prj file.
 */
@RunWith(RobolectricTestRunner.class)
public class ShapeReaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Adds the shapefile record header: the record number and the content length in 16-bit words,
     * both big-endian. Only content.position() bytes are used, because the buffer can be larger
     * than what was written. The point record has 20 bytes of content, which gives a length of 10
     * and a 28-byte record.
     */
    private static byte[] record(int number, ByteBuffer content) {
        ByteBuffer b = ByteBuffer.allocate(8 + content.position());
        b.order(ByteOrder.BIG_ENDIAN).putInt(number).putInt(content.position() / 2);
        b.put(content.array(), 0, content.position());
        return b.array();
    }

    private static File writeShapefile(File dir) throws IOException {
        // A PolylineZ record (type 13) holding 136 bytes: type and bounding box (36), one part of
        // three points starting at index 0 (12), the x/y pairs (48), the z range 1..3 (16) and the
        // z values 1, 2, 3 (24).
        ByteBuffer line = ByteBuffer.allocate(200).order(ByteOrder.LITTLE_ENDIAN);
        line.putInt(13).putDouble(500).putDouble(3000).putDouble(520).putDouble(3010);
        line.putInt(1).putInt(3).putInt(0);
        line.putDouble(500).putDouble(3000).putDouble(510).putDouble(3005).putDouble(520).putDouble(3010);
        line.putDouble(1).putDouble(3).putDouble(1).putDouble(2).putDouble(3);
        ByteBuffer point = ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN);
        point.putInt(1).putDouble(505).putDouble(3002);
        byte[] r1 = record(1, line);
        byte[] r2 = record(2, point);
        ByteBuffer header = ByteBuffer.allocate(100);
        // The file code is big-endian at offset 0 and the file length in words is at offset 24.
        // The version, shape type and bounding box that follow are little-endian, and the rest of
        // the 100-byte header stays zero.
        header.order(ByteOrder.BIG_ENDIAN).putInt(9994).position(24);
        // (100 + 144 + 28) / 2 = 136 words.
        header.putInt((100 + r1.length + r2.length) / 2);
        header.order(ByteOrder.LITTLE_ENDIAN).putInt(1000).putInt(13);
        header.putDouble(500).putDouble(3000).putDouble(520).putDouble(3010);
        File shp = new File(dir, "road.shp");
        FileOutputStream out = new FileOutputStream(shp);
        out.write(header.array());
        out.write(r1);
        out.write(r2);
        out.close();
        return shp;
    }

    @Test
    public void shapesAndProjectionAreRead() throws IOException {
        File shp = writeShapefile(folder.getRoot());
        final List<AbstractShape> shapes = new ArrayList<>();
        ShapeReader reader = new ShapeReader(new ShapeReader.IShapeCallBack() {
            @Override
            public void onSingleSahpeListnenr(AbstractShape shape, ShapeReader shapeRead) {
                shapes.add(shape);
            }

            @Override
            public void onFileOpenListener(boolean opened) {
            }
        }, shp.getPath());

        // Both records reach the callback in file order: the line first, then the point.
        assertTrue(reader.LoadFile());
        assertEquals(2, shapes.size());
        assertEquals(ShapeType.POLYLINE_Z, shapes.get(0).getShapeType());
        PolylineZShape line = (PolylineZShape) shapes.get(0);
        assertEquals(1, line.getNumberOfParts());
        assertEquals(510, line.getPointsOfPart(0)[1].getX(), 1e-9);
        assertEquals(3005, line.getPointsOfPart(0)[1].getY(), 1e-9);
        assertArrayEquals(new double[]{1, 2, 3}, line.getZOfPart(0), 1e-9);
        assertEquals(505, ((PointShape) shapes.get(1)).getX(), 1e-9);

        PrjFileManage prj = new PrjFileManage();
        // The test expects 0 from parsing this WKT.
        assertEquals(0, prj.ImportFromWkt("PROJCS[\"TM 114\",GEOGCS[\"GCS\",DATUM[\"D\",SPHEROID[\"CGCS2000\",6378137.0,298.257222101]],"
                + "PRIMEM[\"Greenwich\",0.0],UNIT[\"Degree\",0.0174532925199433]],PROJECTION[\"Transverse_Mercator\"],"
                + "PARAMETER[\"False_Easting\",500000.0],PARAMETER[\"False_Northing\",0.0],PARAMETER[\"Central_Meridian\",114.0],"
                + "PARAMETER[\"Scale_Factor\",1.0],PARAMETER[\"Latitude_Of_Origin\",0.0],UNIT[\"Meter\",1.0]]"));
        // The test expects 3 from copying the parameters into prj.
        assertEquals(3, reader.ReadPROJParameter(prj));
        assertEquals(298.257222101, prj.GetInvFlattening(), 1e-9);
        // The lookup uses the lower-case name, yet it is expected to return the Central_Meridian
        // value, 114.
        assertEquals(114.0, prj.GetNormProjParm("central_meridian"), 1e-9);
    }
}
