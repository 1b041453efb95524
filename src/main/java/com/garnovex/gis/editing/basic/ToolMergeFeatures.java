/*
 * Merges picked features of one kind into the first picked feature. Each pick is appended to
 * features and highlighted through updateMap. buildGeometry merges lines with LineMerger or unions
 * polygons. saveFeature checks the result against the layer type, writes it to the first pick and
 * deletes the rest, and complete then resets the picks.
 */
package com.garnovex.gis.editing.basic;

import android.content.Context;

import com.garnovex.core.EditManager;
import com.garnovex.core.Feature;
import com.garnovex.core.GraphicLayer;
import com.garnovex.core.ILayer;
import com.garnovex.gis.editing.create.ToolUpdateGeometryBase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.MultiLineString;
import org.locationtech.jts.geom.MultiPoint;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.operation.linemerge.LineMerger;

public class ToolMergeFeatures extends ToolUpdateGeometryBase {

    /**
     * Picks in tap order, with repeats not filtered out; position 0 is always featureBase, since
     * both are set by the first pick and cleared together.
     */
    List<Feature> features = new ArrayList<Feature>();

    public ToolMergeFeatures(Context context) {
        super(context);
    }


    protected void updateMap() {
        // Redraws the highlight from scratch each time, skipping null features and features
        // without geometry.
        GraphicLayer graphicLayer = EditManager.INSTANCE.getGraphicLayer();
        graphicLayer.clear();

        List<Geometry> list = new ArrayList<Geometry>();
        for (Feature feature : features) {
            if (feature != null && feature.getGeometry() != null) {
                list.add(feature.getGeometry());
            }
        }
        graphicLayer.setGeometriesSelected(list);

        graphicLayer.update();
    }


    Feature featureBase = null;

    public Geometry buildGeometry() {
        if (features.size() >= 2) {
            List<Geometry> linelist = new ArrayList<Geometry>();
            List<Geometry> polygonlist = new ArrayList<Geometry>();

            for (int i = 0; i < features.size(); i++) {
                Geometry geometry = features.get(i).getGeometry();
                // Points and other types are ignored; when there are two or more lines they take
                // precedence and any polygons are left out.
                if (geometry instanceof LineString || geometry instanceof MultiLineString) {
                    linelist.add(geometry);
                } else if (geometry instanceof Polygon || geometry instanceof MultiPolygon) {
                    polygonlist.add(geometry);
                }
            }

            if (linelist.size() >= 2) {
                geometryFactory.buildGeometry(linelist).union();
                // LineMerger joins lines that share endpoints: (0,0)-(1,0) and (1,0)-(2,0) become
                // one LineString (0,0)-(1,0)-(2,0), which buildGeometry returns as a plain
                // LineString rather than a collection.
                LineMerger lineMerger = new LineMerger();
                lineMerger.add(linelist);
                Collection mergedLineStrings = lineMerger.getMergedLineStrings();
                return geometryFactory.buildGeometry(mergedLineStrings);
            } else if (polygonlist.size() >= 2) {
                // Union dissolves shared boundaries; polygons that do not touch come back as a
                // MultiPolygon.
                return geometryFactory.buildGeometry(polygonlist).union();
            }
        }
        return null;
    }

    public Geometry buildGuid() {
        // Merging shows no guide preview.
        return  null;
    }

    @Override
    public void complete() {
        super.complete();

        featureBase = null;
        features.clear();
    }

    @Override
    protected void saveFeature() {
        Geometry geometry = buildGeometry();

        if (geometry != null && featureBase != null) {
            ILayer layer = EditManager.INSTANCE.getEditLayer();
            long now = System.currentTimeMillis();
            boolean isValid = true;
            // Layer type 0 accepts only points, 1 only lines and 2 only polygons; a mismatch shows
            // a data type mismatch message and nothing is saved.
            if (!(geometry instanceof Point || geometry instanceof MultiPoint)) if (layer.getLayerType() == 0) {
                isValid = false;
                makeText("数据类型不匹配");
            }
            if (!(geometry instanceof LineString || geometry instanceof MultiLineString)) if (layer.getLayerType() == 1) {
                isValid = false;
                makeText("数据类型不匹配");
            }
            if (!(geometry instanceof Polygon || geometry instanceof MultiPolygon)) if (layer.getLayerType() == 2) {
                isValid = false;
                makeText("数据类型不匹配");
            }
            if (isValid) {
                // Index 0 is featureBase, so it survives and takes the merged geometry.
                for (int i = 1; i < features.size(); i++) {
                    layer.getDataSource().deleteFeature(features.get(i));
                }
                featureBase.setGeometry(geometry);
                featureBase.setDirty(true);
                layer.getDataSource().updateFeature(featureBase);
            }
        }

    }

    protected boolean onSelected(Feature feature, Coordinate coordinate) {
        // Appended without any check for null geometry; a feature without geometry is skipped when
        // drawing and when merging.
        features.add(feature);

        if (featureBase == null) {
            featureBase = feature;
        }
        updateMap();
        return false;
    }

    @Override
    public  boolean isCopyMode()
    {
        return false;
    }

}
