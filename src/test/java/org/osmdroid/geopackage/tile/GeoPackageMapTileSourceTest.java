/*
 * Builds a raster tile table covering the web mercator world in a new GeoPackage and registers a 2
 * by 2 tile matrix for zoom 1. It stores one PNG tile directly through SQLite. It then checks that
 * GeoPackageTileSource.createTileSource returns a picture for that tile's map index and null for a
 * tile with nothing stored.
 */
package org.osmdroid.geopackage.tile;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.sql.SQLException;

import mil.nga.geopackage.BoundingBox;
import mil.nga.geopackage.GeoPackage;
import mil.nga.geopackage.GeoPackageManager;
import mil.nga.geopackage.factory.GeoPackageFactory;
import mil.nga.geopackage.tiles.matrix.TileMatrix;
import mil.nga.geopackage.tiles.matrixset.TileMatrixSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.util.MapTileIndex;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A raster base map kept as GeoPackage tiles: the stored tile is served for its map tile, and a
 * map tile with nothing stored gets no picture.
 */
@RunWith(RobolectricTestRunner.class)
public class GeoPackageMapTileSourceTest {

    @Test
    public void storedTileIsServed() throws SQLException {
        Context context = RuntimeEnvironment.getApplication();
        GeoPackageManager manager = GeoPackageFactory.getManager(context);
        assertTrue(manager.createAtPath("basemap", new File(context.getFilesDir(), "basemap")));
        GeoPackage geoPackage = manager.open("basemap");

        // This is half the width of the web mercator world in metres; the world box runs from
        // minus this value to plus this value on both axes.
        double half = 20037508.342789244;
        BoundingBox world = new BoundingBox(-half, -half, half, half);
        long srsId = geoPackage.getSpatialReferenceSystemDao().getOrCreateFromEpsg(3857).getId();
        // The contents bounds and the tile matrix set bounds are both the whole world in EPSG
        // 3857, so the zoom-1 grid splits it into four equal quarters.
        TileMatrixSet set = geoPackage.createTileTableWithMetadata("tiles", world, srsId, world, srsId);
        TileMatrix matrix = new TileMatrix();
        matrix.setContents(set.getContents());
        matrix.setZoomLevel(1);
        matrix.setMatrixWidth(2);
        matrix.setMatrixHeight(2);
        matrix.setTileWidth(256);
        matrix.setTileHeight(256);
        // Pixel size is world width over total pixels: 2 * half / (2 tiles * 256 px) = half / 256
        // metres per pixel.
        matrix.setPixelXSize(half / 256);
        matrix.setPixelYSize(half / 256);
        geoPackage.getTileMatrixDao().create(matrix);

        // A solid red 256 px PNG gives a decodable image of the matrix's tile size; its colour is
        // not checked.
        Bitmap image = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        ContentValues tile = new ContentValues();
        // Column 1, row 0 is the top-right tile, since GeoPackage tile rows count down from the
        // top, as osmdroid's y does.
        tile.put("zoom_level", 1);
        tile.put("tile_column", 1);
        tile.put("tile_row", 0);
        tile.put("tile_data", png.toByteArray());
        // The row goes straight into the tiles table through SQLite; insertOrThrow throws instead
        // of returning -1 if the insert fails.
        geoPackage.getDatabase().getDb().insertOrThrow("tiles", null, tile);

        GeoPackageTileSource source = GeoPackageTileSource.createTileSource(context, geoPackage, "tiles");
        assertNotNull(source.renderTile(MapTileIndex.getTileIndex(1, 1, 0)));
        // Column 0, row 1 has no stored row, so no picture is returned.
        assertNull(source.renderTile(MapTileIndex.getTileIndex(1, 0, 1)));
    }
}
