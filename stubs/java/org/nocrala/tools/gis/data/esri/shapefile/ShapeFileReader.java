package org.nocrala.tools.gis.data.esri.shapefile;

import org.nocrala.tools.gis.data.esri.shapefile.exception.InvalidShapeFileException;
import org.nocrala.tools.gis.data.esri.shapefile.header.ShapeFileHeader;
import org.nocrala.tools.gis.data.esri.shapefile.shape.AbstractShape;
import org.nocrala.tools.gis.data.esri.shapefile.shape.PointData;
import org.nocrala.tools.gis.data.esri.shapefile.shape.ShapeType;
import org.nocrala.tools.gis.data.esri.shapefile.shape.shapes.PointShape;
import org.nocrala.tools.gis.data.esri.shapefile.shape.shapes.PointZShape;
import org.nocrala.tools.gis.data.esri.shapefile.shape.shapes.PolygonShape;
import org.nocrala.tools.gis.data.esri.shapefile.shape.shapes.PolygonZShape;
import org.nocrala.tools.gis.data.esri.shapefile.shape.shapes.PolylineShape;
import org.nocrala.tools.gis.data.esri.shapefile.shape.shapes.PolylineZShape;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Replacement for the java shapefile reader (not served by Maven Central): reads an ESRI .shp
 * stream record by record. Point, polyline and polygon records (2D and Z) become shapes; records
 * of other types (null, multipoint, M, multipatch) are skipped. next() gives null at the end.
 */
public class ShapeFileReader {

    private final DataInputStream in;
    private final ShapeFileHeader header;

    public ShapeFileReader(InputStream is) throws InvalidShapeFileException, IOException {
        in = new DataInputStream(is);
        ByteBuffer b = read(100);
        b.order(ByteOrder.BIG_ENDIAN);
        if (b.getInt(0) != 9994) {
            throw new InvalidShapeFileException("Invalid file code " + b.getInt(0));
        }
        b.order(ByteOrder.LITTLE_ENDIAN);
        header = new ShapeFileHeader(ShapeType.parse(b.getInt(32)), b.getDouble(36), b.getDouble(44),
                b.getDouble(52), b.getDouble(60));
    }

    private ByteBuffer read(int length) throws IOException {
        byte[] data = new byte[length];
        in.readFully(data);
        return ByteBuffer.wrap(data);
    }

    public ShapeFileHeader getHeader() {
        return header;
    }

    public AbstractShape next() throws IOException, InvalidShapeFileException {
        while (true) {
            int length;
            try {
                // This stub reads the record number and ignores it, unlike the library, which by
                // default rejects records whose numbers are out of sequence.
                in.readInt();
                length = in.readInt() * 2;
            } catch (EOFException e) {
                return null;
            }
            if (length < 4) {
                throw new InvalidShapeFileException("Invalid record length " + length);
            }
            ByteBuffer b = read(length).order(ByteOrder.LITTLE_ENDIAN);
            ShapeType type = ShapeType.parse(b.getInt());
            if (type == null) {
                throw new InvalidShapeFileException("Invalid shape type");
            }
            switch (type) {
                case POINT:
                    return new PointShape(ShapeType.POINT, b.getDouble(), b.getDouble());
                case POINT_Z:
                    return new PointZShape(b.getDouble(), b.getDouble(), b.getDouble());
                case POLYLINE:
                case POLYGON:
                case POLYLINE_Z:
                case POLYGON_Z:
                    return readPoly(type, b);
                // Records of any other type are dropped here, unlike the library, which returns a
                // shape for every ESRI type, including null, multipoint, M and multipatch records.
                default:
                    break;
            }
        }
    }

    private AbstractShape readPoly(ShapeType type, ByteBuffer b) throws InvalidShapeFileException {
        b.position(b.position() + 32);
        int numParts = b.getInt();
        int numPoints = b.getInt();
        if (numParts < 0 || numPoints < 0 || numParts * 4 + numPoints * 16 > b.remaining()) {
            throw new InvalidShapeFileException("Invalid part or point count");
        }
        int[] parts = new int[numParts];
        for (int i = 0; i < numParts; i++) {
            parts[i] = b.getInt();
            if (parts[i] < 0 || parts[i] > numPoints) {
                throw new InvalidShapeFileException("Invalid part index");
            }
        }
        PointData[] points = new PointData[numPoints];
        for (int i = 0; i < numPoints; i++) {
            points[i] = new PointData(b.getDouble(), b.getDouble());
        }
        if (type == ShapeType.POLYLINE) return new PolylineShape(parts, points);
        if (type == ShapeType.POLYGON) return new PolygonShape(parts, points);
        double[] z = new double[numPoints];
        b.position(b.position() + 16);
        for (int i = 0; i < numPoints; i++) {
            z[i] = b.getDouble();
        }
        return type == ShapeType.POLYLINE_Z ? new PolylineZShape(parts, points, z) : new PolygonZShape(parts, points, z);
    }
}
