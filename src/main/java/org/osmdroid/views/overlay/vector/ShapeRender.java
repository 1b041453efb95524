/*
 * Draws a JTS geometry and its label onto a canvas according to an IStyle. ShapeWriter turns the
 * geometry into an Android shape, with points drawn as circles of the style's point size. The
 * geometry's interior point, converted to screen space, anchors the fill shader and the label.
 * Points that have a symbol bitmap draw that bitmap, centred on each coordinate and turned by
 * -angle. Other points and polygons are filled and then stroked, while lines are stroked and then
 * fill-stroked. A geometry collection draws each member recursively without a label, then draws
 * its own label once. drawLabel writes only a label, either at the interior point or along the
 * shape's path.
 */
package org.osmdroid.views.overlay.vector;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;

import com.vividsolutions.jts.android.PointTransformation;
import com.vividsolutions.jts.android.ShapeWriter;
import com.vividsolutions.jts.android.geom.DrawableShape;
import com.vividsolutions.jts.android.geom.PathShape;
import com.vividsolutions.jts.android.geom.SymbolShape;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;

/**
 * An example of rendering {@link Geometry} objects.
 *
 */
public class ShapeRender {
    /**
     * Returns the input unchanged for 0 degrees or a null bitmap. Otherwise it returns a new
     * bitmap rotated about its centre, sized to the rotated bounds: 100x50 turned 90 degrees gives
     * 50x100.
     */
    public static Bitmap rotateBitmap(Bitmap bm, int orientationDegree) {

        if ((orientationDegree == 0) || (bm == null)) {
            return bm;
        }
        Matrix m = new Matrix();
        m.setRotate(orientationDegree, bm.getWidth() / 2,
                bm.getHeight() / 2);

        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
    }

    /**
     * Returns the screen position of the geometry's interior point, which is also where the label
     * goes when it is not drawn along a path. Symbols and plain labels are turned by -angle
     * degrees about their anchor, which cancels a canvas rotation of angle.
     */
    public static PointF drawGeometry(Canvas canvas, Geometry geometry, String lable, PointTransformation pointTransformation,
                                      IStyle style, float angle) {

        Paint linePaint = style.getStrokePaint();
        Paint polygon = style.getFillPaint();

        int symbol = style.getPointSize();
        ShapeWriter writer = new ShapeWriter(pointTransformation, "circle", symbol);
        String geometryType = geometry.getGeometryType();
        DrawableShape shape = writer.toShape(geometry);
        // For areas, JTS places the interior point inside the geometry, unlike the centroid, so
        // the label and gradient start stay on the shape.
        Coordinate pt = geometry.getInteriorPoint().getCoordinate();
        PointF tr = new PointF();
        pointTransformation.transform(pt, tr);
        /**********添加渐变色还原起点***********/
        if (polygon != null && polygon.getShader() != null) {
            Matrix matrix = new Matrix();
            Shader shader = polygon.getShader();
            // The shader belongs to the style's fill paint, which may be shared by many drawables,
            // so its start is moved to this geometry's anchor on every call.
            matrix.setTranslate(tr.x, tr.y);
            shader.setLocalMatrix(matrix);
        }

        // Prefix tests on the upper-cased type name choose the branch. A type that matches no
        // prefix draws only its label.
        if (geometryType.toUpperCase().startsWith("POINT") ||geometryType.toUpperCase().startsWith("MULTIPOINT") ) {
            if (style.getSymbol() != null) {
                for (int i = 0; i < geometry.getCoordinates().length; i++) {
                    PointF ptf = new PointF();
                    pointTransformation.transform(geometry.getCoordinates()[i], ptf);
                    int width = style.getSymbol().getWidth();
                    int height = style.getSymbol().getHeight();

                    // Integer division centres the bitmap: a 25 px wide symbol at x = 100 gives
                    // left = 100 - 12 = 88.
                    float left = ptf.x - width / 2;
                    float top = ptf.y - height / 2;
                    RectF symbolRectF = new RectF(left, top, left + width, top + height);
                    Bitmap bitmap = style.getSymbol();
                    // save and restore keep the rotation from affecting later drawing.
                    canvas.save();
                    canvas.rotate(-angle, ptf.x, ptf.y);
                    SymbolShape symbolShape = new SymbolShape(bitmap, symbolRectF);
                    symbolShape.draw(canvas, null);
                    canvas.restore();
                }

            } else {
                if (polygon != null) {
                    shape.fill(canvas, polygon);
                }
                if (linePaint != null) {
                    shape.draw(canvas, linePaint);
                }
            }
        }
        else if (geometryType.toUpperCase().startsWith("LINESTRING")||geometryType.toUpperCase().startsWith("MULTILINESTRING")) {
            if (linePaint != null) {
                shape.draw(canvas, linePaint);
            }
            if (polygon != null) {
                // After stroking, a line whose style has a fill paint is drawn again with that
                // paint through fillAndStroke.
                shape.fillAndStroke(canvas, polygon);
            }
        }
        else if (geometryType.toUpperCase().startsWith("POLYGON") ||geometryType.toUpperCase().startsWith("MULTIPOLYGON")) {
            if (polygon != null) {
                shape.fill(canvas, polygon);
            }
            if (linePaint != null) {
                shape.draw(canvas, linePaint);
            }
        }
        else if (geometryType.toUpperCase().startsWith("GEOMETRYCOLLECTION")) {
            // Members get a null label, so the collection's label is drawn only once, below. The
            // collection's own shape is not drawn.
            int num = geometry.getNumGeometries();
            for (int i = 0; i < num; i++) {
                Geometry geom = geometry.getGeometryN(i);
                drawGeometry(canvas, geom, null, pointTransformation, style, angle);
            }

        }
        if (style.isLabelVisible()) {
            if (lable != null) {
                if (style.isTextOnPath() && shape instanceof PathShape) {
                    // The text starts 15 px along the path and sits 5 px above it.
                    canvas.drawTextOnPath(lable, ((PathShape) shape).getPath(), 15, -5, style.getTextPaint());
                } else {
                    float x = tr.x;
                    float y = tr.y;

                    canvas.save();
                    canvas.rotate(-angle, x, y);
                    canvas.drawText(lable, x, y, style.getTextPaint());
                    canvas.restore();
                }
            }
        }

        return tr;
    }

    /**
     * With no writer, the text is drawn at the interior point. With a writer, it is drawn along
     * the shape's path only when the shape is a PathShape; otherwise nothing is drawn.
     */
    public static void drawLabel(PointTransformation pointTransformation, Geometry geometry, String lable, Canvas canvas, Paint paint, ShapeWriter writer) {

        if (writer == null) {
            Coordinate pt = geometry.getInteriorPoint().getCoordinate();
            PointF tr = new PointF();
            pointTransformation.transform(pt, tr);
            canvas.drawText(lable, tr.x, tr.y, paint);
        } else {
            DrawableShape shape = writer.toShape(geometry);
            if (shape instanceof PathShape) {
                canvas.drawTextOnPath(lable, ((PathShape) shape).getPath(), 15, -5, paint);
            }
        }
    }
}
