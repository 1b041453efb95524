package mil.nga.geopackage.tiles.retriever;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.ByteArrayOutputStream;

import mil.nga.geopackage.BoundingBox;
import mil.nga.geopackage.tiles.TileBoundingBoxUtils;
import mil.nga.geopackage.tiles.matrix.TileMatrix;
import mil.nga.geopackage.tiles.user.TileDao;
import mil.nga.sf.proj.ProjectionConstants;
import mil.nga.sf.proj.ProjectionFactory;

/**
 * Replacement for the Android side of the NGA GeoPackage library 3.x: gives the XYZ (web
 * mercator) tile of a tile table. The tile's box is taken into the table's projection, the zoom
 * level whose pixel size is closest is chosen, and the overlapping stored tiles are drawn into a
 * 256 pixel PNG tile. Boxes are mapped corner to corner (no reprojection inside a tile).
 */
public class GeoPackageTileRetriever {

    private static final int TILE_SIZE = 256;
    private final TileDao tileDao;

    public GeoPackageTileRetriever(TileDao tileDao) {
        this.tileDao = tileDao;
    }

    /**
     * Only the box corners are transformed here; the library reprojects tile pixels when the
     * projections differ.
     */
    public GeoPackageTile getTile(int x, int y, int zoom) {
        BoundingBox webMercator = TileBoundingBoxUtils.getWebMercatorBoundingBox(x, y, zoom);
        BoundingBox box = new BoundingBox(ProjectionFactory.getProjection(ProjectionConstants.EPSG_WEB_MERCATOR)
                .getTransformation(tileDao.getProjection()).transform(webMercator.buildEnvelope()));
        BoundingBox setBox = tileDao.getBoundingBox();
        if (box.getMaxLongitude() <= setBox.getMinLongitude() || box.getMinLongitude() >= setBox.getMaxLongitude()
                || box.getMaxLatitude() <= setBox.getMinLatitude() || box.getMinLatitude() >= setBox.getMaxLatitude()) {
            return null;
        }
        double pixelSize = (box.getMaxLongitude() - box.getMinLongitude()) / TILE_SIZE;
        TileMatrix matrix = null;
        for (TileMatrix m : tileDao.getTileMatrices()) {
            if (matrix == null || Math.abs(Math.log(m.getPixelXSize() / pixelSize)) < Math.abs(Math.log(matrix.getPixelXSize() / pixelSize))) {
                matrix = m;
            }
        }
        if (matrix == null) {
            return null;
        }
        double tileWidth = (setBox.getMaxLongitude() - setBox.getMinLongitude()) / matrix.getMatrixWidth();
        double tileHeight = (setBox.getMaxLatitude() - setBox.getMinLatitude()) / matrix.getMatrixHeight();
        long minColumn = Math.max(0, (long) Math.floor((box.getMinLongitude() - setBox.getMinLongitude()) / tileWidth));
        long maxColumn = Math.min(matrix.getMatrixWidth() - 1, (long) Math.floor((box.getMaxLongitude() - setBox.getMinLongitude()) / tileWidth));
        long minRow = Math.max(0, (long) Math.floor((setBox.getMaxLatitude() - box.getMaxLatitude()) / tileHeight));
        long maxRow = Math.min(matrix.getMatrixHeight() - 1, (long) Math.floor((setBox.getMaxLatitude() - box.getMinLatitude()) / tileHeight));

        Bitmap tile = null;
        Canvas canvas = null;
        double scaleX = TILE_SIZE / (box.getMaxLongitude() - box.getMinLongitude());
        double scaleY = TILE_SIZE / (box.getMaxLatitude() - box.getMinLatitude());
        for (long column = minColumn; column <= maxColumn; column++) {
            for (long row = minRow; row <= maxRow; row++) {
                byte[] data = tileDao.getTileData(column, row, matrix.getZoomLevel());
                Bitmap image = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                if (image == null) {
                    continue;
                }
                if (tile == null) {
                    tile = Bitmap.createBitmap(TILE_SIZE, TILE_SIZE, Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(tile);
                }
                double left = setBox.getMinLongitude() + column * tileWidth;
                double top = setBox.getMaxLatitude() - row * tileHeight;
                RectF dest = new RectF((float) ((left - box.getMinLongitude()) * scaleX),
                        (float) ((box.getMaxLatitude() - top) * scaleY),
                        (float) ((left + tileWidth - box.getMinLongitude()) * scaleX),
                        (float) ((box.getMaxLatitude() - top + tileHeight) * scaleY));
                canvas.drawBitmap(image, new Rect(0, 0, image.getWidth(), image.getHeight()), dest, null);
                image.recycle();
            }
        }
        if (tile == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        tile.compress(Bitmap.CompressFormat.PNG, 100, out);
        tile.recycle();
        return new GeoPackageTile(TILE_SIZE, TILE_SIZE, out.toByteArray());
    }
}
