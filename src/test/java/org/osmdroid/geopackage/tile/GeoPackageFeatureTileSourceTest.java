/*
 * Creates a GeoPackage file in the app's files folder and defines a web mercator point table with
 * an fid key and a geometry column. It stores one point and renders two zoom-1 tiles from it
 * through GeoPackageFeatureTileSource. The table and its single row are in place before the tile
 * source is built.
 */
package org.osmdroid.geopackage.tile;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import mil.nga.geopackage.BoundingBox;
import mil.nga.geopackage.GeoPackage;
import mil.nga.geopackage.GeoPackageManager;
import mil.nga.geopackage.factory.GeoPackageFactory;
import mil.nga.geopackage.features.columns.GeometryColumns;
import mil.nga.geopackage.features.user.FeatureColumn;
import mil.nga.geopackage.features.user.FeatureDao;
import mil.nga.geopackage.features.user.FeatureRow;
import mil.nga.geopackage.geom.GeoPackageGeometryData;
import mil.nga.geopackage.schema.TableColumnKey;
import mil.nga.sf.GeometryType;
import mil.nga.sf.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.util.MapTileIndex;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A layer of a GeoPackage drawn as map tiles: the feature table is indexed and the tile holding
 * the feature gets a picture, an empty tile none.
 */
@RunWith(RobolectricTestRunner.class)
public class GeoPackageFeatureTileSourceTest {

    @Test
    public void featureIsDrawnOnlyOnItsTile() {
        Context context = RuntimeEnvironment.getApplication();
        GeoPackageManager manager = GeoPackageFactory.getManager(context);
        // The test fails here if the GeoPackage cannot be created at that path; it is then opened
        // by the same name.
        assertTrue(manager.createAtPath("layers", new File(context.getFilesDir(), "layers")));
        GeoPackage geoPackage = manager.open("layers");

        // A point feature table in web mercator, as the app's layer tables are.
        GeometryColumns gc = new GeometryColumns();
        // The table name and geometry column name here must match the name passed to getFeatureDao
        // and the geometry column defined below.
        gc.setId(new TableColumnKey("Point_T", "geometry"));
        gc.setGeometryType(GeometryType.POINT);
        // Z and M flags of 0 declare that the geometries carry no height or measure values.
        gc.setZ((byte) 0);
        gc.setM((byte) 0);
        List<FeatureColumn> columns = new ArrayList<>();
        columns.add(FeatureColumn.createPrimaryKeyColumn(0, "fid"));
        columns.add(FeatureColumn.createGeometryColumn(1, "geometry", GeometryType.POINT, false, null));
        try {
            // EPSG 3857 is web mercator; its spatial reference row is fetched or created, and the
            // feature table is tied to its id.
            long srsId = geoPackage.getSpatialReferenceSystemDao().getOrCreateFromEpsg(3857).getId();
            geoPackage.createFeatureTableWithMetadata(gc, new BoundingBox(-2e7, -2e7, 2e7, 2e7), srsId, columns);
        } catch (SQLException e) {
            // The checked SQLException is rethrown as an AssertionError, so the test fails with
            // the cause attached.
            throw new AssertionError(e);
        }
        FeatureDao dao = geoPackage.getFeatureDao("Point_T");
        FeatureRow row = dao.newRow();
        // The geometry blob uses the table's own SRS id, so the point's coordinates are web
        // mercator metres.
        GeoPackageGeometryData data = new GeoPackageGeometryData(dao.getGeometryColumns().getSrsId());
        data.setGeometry(new Point(1000000, 1000000));
        row.setGeometry(data);
        dao.insert(row);

        GeoPackageFeatureTileSource source = new GeoPackageFeatureTileSource(context, geoPackage, dao, 0, 20);
        // At zoom 1 the point (north-east of 0, 0) lies on tile x 1, y 0.
        assertNotNull(source.renderTile(MapTileIndex.getTileIndex(1, 1, 0)));
        // With two tiles per side, x = floor((1e6 + 20037508) / 20037508) = 1 and y =
        // floor((20037508 - 1e6) / 20037508) = 0. Tile x 0, y 1 is the south-west quarter, which
        // has no feature, so renderTile gives null.
        assertNull(source.renderTile(MapTileIndex.getTileIndex(1, 0, 1)));
    }
}
