/*
 * Base for shape tools that turn sketch points and entered parameters into a geometry for the
 * current edit layer. init sets the sketch creation mode from the layer type. Subclasses build a
 * raw shape in buildShape, and build converts it to a multipoint, line, ring or polygon that
 * matches the same layer type. The parameters map is keyed by the constants declared here, and
 * getCoordinates gives subclasses the sketch editor's points to read and edit.
 */
package com.garnovex.gis.editing.shape;

import android.content.Context;

import com.garnovex.core.EditManager;
import com.garnovex.gis.editing.create.ToolCreateGeometry;
import com.garnovex.sketchtools.SketchCreationMode;

import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.CoordinateList;
import org.locationtech.jts.geom.Geometry;

public abstract class ToolShape extends ToolCreateGeometry {
    /**
     * Keys for the inherited parameters map; ToolRectangle1 stores its typed length under WIDTH.
     */
    public static final String SHAPE = "SHAPE";// 形状类型
    public static final String HEIGHT = "HEIGHT";// “高”
    public static final String WIDTH = "WIDTH";// “宽”
    public static final String DISTANCE = "DISTANCE";

    public ToolShape(Context context) {
        super(context);
    }

    @Override
    public void init() {
        super.init();
        // Layer types 0, 1 and 2 map to point, line and polygon; any other type leaves the
        // creation mode unchanged.
        switch (EditManager.INSTANCE.getEditLayer().getLayerType()) {
            case 0:
                sketchEditor.setCreationMode(SketchCreationMode.POINT);
                break;
            case 1:
                sketchEditor.setCreationMode(SketchCreationMode.LINESTRING);
                break;
            case 2:
                sketchEditor.setCreationMode(SketchCreationMode.POLYGON);
                break;
            default:
                break;
        }
    }
    
    @Override
    public Geometry build() {
        // A null raw shape, or a layer type other than 0 to 2, makes build return null.
        Geometry geometry = buildShape();
        int layerType;
        if (geometry != null) {
            Coordinate[] coordinates = geometry.getCoordinates();
            layerType = EditManager.INSTANCE.getEditLayer().getLayerType();

            switch (layerType) {
                case 0:
                    return geometryFactory.createMultiPointFromCoords(coordinates);
                case 1:
                    // With auto-close on, three or more coordinates become a closed ring, with the
                    // first point appended when the ends differ; for example four open corners
                    // give a five-point ring. Fewer than three coordinates return the raw shape
                    // unchanged.
                    if (sketchEditor.isAutoClosed()) {
                        if (coordinates.length >= 3) { // 闭环，闭环点必须大于等于3
                            Coordinate[] newCoordinates = new Coordinate[geometry.getCoordinates().length];
                            if (coordinates[0].equals2D(coordinates[coordinates.length - 1])) { // 判断是否首尾点重合
                                System.arraycopy(coordinates, 0, newCoordinates, 0, coordinates.length);
                            } else {
                                newCoordinates = new Coordinate[geometry.getCoordinates().length + 1];
                                System.arraycopy(coordinates, 0, newCoordinates, 0, coordinates.length);
                                newCoordinates[newCoordinates.length - 1] = coordinates[0];
                            }
                            return geometryFactory.createLinearRing(newCoordinates);
                        } else {
                            return geometry;
                        }
                    } else { // 不闭环
                        return geometryFactory.createLineString(coordinates);
                    }

                case 2:
                    // Polygon shells must close, so an open run of coordinates gets its first
                    // point appended before createPolygon.
                    if (!coordinates[0].equals2D(coordinates[coordinates.length - 1])) {
                        CoordinateList coordinateList = new CoordinateList();
                        coordinateList.add(coordinates, false);
                        coordinateList.add(coordinates[0]);
                        Coordinate[] cds = coordinateList.toCoordinateArray();
                        return geometryFactory.createPolygon(cds);
                    } else {
                        return geometryFactory.createPolygon(coordinates);
                    }

                default:
                    break;
            }
        }
        return null;
    }

    @Override
    public List<Coordinate> getCoordinates() {
        return sketchEditor.getCoordinates();
    }

    /**
     * 构建图形
     * 
     * @return Geometry
     */
    public abstract Geometry buildShape();

    abstract boolean isValid();
}
