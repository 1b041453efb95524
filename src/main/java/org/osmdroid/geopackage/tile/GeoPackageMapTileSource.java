/*
 * Serves raster tiles stored in a GeoPackage tile table. The constructor builds a tile retriever
 * over the TileDao, and getTileSourceBounds reprojects the table's bounding box to EPSG:4326.
 * renderTile converts an osmdroid tile index to x, y and zoom, fetches the stored tile bytes and
 * decodes them into a drawable, returning null when no tile exists or the bytes do not decode.
 * renderTile is synchronized, so only one retrieval and decode runs at a time on a given source.
 */
package org.osmdroid.geopackage.tile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import mil.nga.geopackage.GeoPackage;
import mil.nga.geopackage.tiles.retriever.GeoPackageTile;
import mil.nga.geopackage.tiles.retriever.GeoPackageTileRetriever;
import mil.nga.geopackage.tiles.user.TileDao;
import mil.nga.sf.GeometryEnvelope;
import mil.nga.sf.proj.Projection;
import mil.nga.sf.proj.ProjectionFactory;

import org.mapsforge.core.model.Tile;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.MapTileIndex;

public class GeoPackageMapTileSource extends GeoPackageTileSource {

    /**
     * Built once from the DAO and reused by every renderTile call.
     */
    final GeoPackageTileRetriever retriever;
    TileDao tileDao;

    public GeoPackageMapTileSource(Context context, GeoPackage gp, TileDao dao, int aMinimumZoomLevel, int aMaximumZoomLevel) {
        super(gp.getName() + '_' + dao.getTableName(),
                aMinimumZoomLevel, aMaximumZoomLevel);
        this.tileDao = dao;
        retriever = new GeoPackageTileRetriever(dao);
        setTileSourceType(TileSourceType.Tile);

    }

    @Override
    public BoundingBox getTileSourceBounds() {
        TileSourceBounds rez = new TileSourceBounds();

        mil.nga.geopackage.BoundingBox dbBounds = tileDao.getBoundingBox();

        Projection projTo = ProjectionFactory.getProjection(4326L);
        mil.nga.sf.proj.ProjectionTransform pt = tileDao.getProjection().getTransformation(projTo);

        GeometryEnvelope re = pt
                .transform(dbBounds.buildEnvelope());

        // Arguments go in north, east, south, west order, matching osmdroid's BoundingBox
        // constructor.
        return new BoundingBox(re.getMaxY(), re.getMaxX(), re.getMinY(), re.getMinX());
    }

    @Override
    public synchronized Drawable renderTile(final long pMapTileIndex) {

        Drawable rez;

        // builds a tile only to parse x, y and zoom back out of its string form
        final Tile tile = new Tile(MapTileIndex.getX(pMapTileIndex), MapTileIndex.getY(pMapTileIndex),
                (byte) MapTileIndex.getZoom(pMapTileIndex), 256);

        String info = tile.toString();
        // Each value is cut from between the "x=", ", y=" and ", z=" markers of the tile's text,
        // with zoom running to the end.
        int zoom = Integer.parseInt(info.substring(info.indexOf(", z=") + 4, info.length()));
        int x = Integer.parseInt(info.substring(info.indexOf("x=") + 2, info.indexOf(", y=")));
        int y = Integer.parseInt(info.substring(info.indexOf(", y=") + 4, info.indexOf(", z=")));

        // A null tile or null data means nothing is stored for this x, y and zoom.
        GeoPackageTile geoPackageTile = retriever.getTile(x, y, zoom);
        if (geoPackageTile == null || geoPackageTile.data == null) {
            return null;
        }

        byte[] bytes = geoPackageTile.data;
        if (bytes == null) {
            return null;
        }

        // BitmapFactory writes outHeight and outWidth from the decoded image, so these 256 values
        // do not set its size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outHeight = 256;
        options.outWidth = 256;
        // decodeByteArray returns null when the bytes are not a decodable image, which gives a
        // null drawable.
        Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

            //convert the decoded bitmap to a drawable
        if (bmp != null)
            rez = new BitmapDrawable(bmp);
        else rez = null;

        return rez;
    }
}
