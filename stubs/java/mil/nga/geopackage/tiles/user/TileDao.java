package mil.nga.geopackage.tiles.user;

import android.database.Cursor;

import java.util.List;

import mil.nga.geopackage.BoundingBox;
import mil.nga.geopackage.db.GeoPackageDatabase;
import mil.nga.geopackage.tiles.matrix.TileMatrix;
import mil.nga.geopackage.tiles.matrixset.TileMatrixSet;
import mil.nga.sf.proj.Projection;

/**
 * Replacement for the Android side of the NGA GeoPackage library 3.x: reads the tiles of one tile
 * table through its tile matrix set and tile matrices (ordered by zoom level).
 */
public class TileDao {

    private final GeoPackageDatabase database;
    private final String tableName;
    private final TileMatrixSet tileMatrixSet;
    private final List<TileMatrix> tileMatrices;

    public TileDao(GeoPackageDatabase database, String tableName, TileMatrixSet tileMatrixSet, List<TileMatrix> tileMatrices) {
        this.database = database;
        this.tableName = tableName;
        this.tileMatrixSet = tileMatrixSet;
        this.tileMatrices = tileMatrices;
    }

    public String getTableName() {
        return tableName;
    }

    public TileMatrixSet getTileMatrixSet() {
        return tileMatrixSet;
    }

    public List<TileMatrix> getTileMatrices() {
        return tileMatrices;
    }

    public BoundingBox getBoundingBox() {
        return tileMatrixSet.getBoundingBox();
    }

    public Projection getProjection() {
        return tileMatrixSet.getProjection();
    }

    public long getMinZoom() {
        return tileMatrices.isEmpty() ? 0 : tileMatrices.get(0).getZoomLevel();
    }

    public long getMaxZoom() {
        return tileMatrices.isEmpty() ? 0 : tileMatrices.get(tileMatrices.size() - 1).getZoomLevel();
    }

    /** The image bytes of one tile, null when the table has none there. */
    public byte[] getTileData(long column, long row, long zoomLevel) {
        Cursor cursor = database.rawQuery("SELECT tile_data FROM \"" + tableName
                        + "\" WHERE zoom_level = ? AND tile_column = ? AND tile_row = ?",
                new String[]{String.valueOf(zoomLevel), String.valueOf(column), String.valueOf(row)});
        try {
            return cursor.moveToFirst() ? cursor.getBlob(0) : null;
        } finally {
            cursor.close();
        }
    }
}
