/*
 * Renders osmdroid map tiles from local mapsforge map files. The constructor merges the files into
 * one data store, sets up a DatabaseRenderer with small tile and label caches, and starts building
 * the render theme on a thread of its own. renderTile turns an osmdroid tile index into a
 * mapsforge Tile, runs one render job and wraps the result as a drawable. MapsForgeTileProvider
 * calls it on its loader thread.
 */
package com.garnovex.mapsforge;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.mapsforge.core.graphics.TileBitmap;
import org.mapsforge.core.model.Tile;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;
import org.mapsforge.map.datastore.MultiMapDataStore;
import org.mapsforge.map.layer.cache.InMemoryTileCache;
import org.mapsforge.map.layer.labels.TileBasedLabelStore;
import org.mapsforge.map.layer.renderer.DatabaseRenderer;
import org.mapsforge.map.layer.renderer.RendererJob;
import org.mapsforge.map.model.DisplayModel;
import org.mapsforge.map.reader.MapFile;
import org.mapsforge.map.rendertheme.XmlRenderTheme;
import org.mapsforge.map.rendertheme.rule.RenderThemeFuture;
import org.osmdroid.tileprovider.tilesource.BitmapTileSourceBase;
import org.osmdroid.util.MapTileIndex;

import java.io.File;

/**
 * Tile source that renders osmdroid tiles from offline mapsforge .map files with a render theme.
 * AndroidGraphicFactory.createInstance must have run before.
 */
public class MapsForgeTileSource extends BitmapTileSourceBase {
    /**
     * osmdroid offers only zoom levels 3 to 29 from this source, and every level fits in the byte
     * the Tile takes.
     */
    private static final int MIN_ZOOM = 3;
    private static final int MAX_ZOOM = 29;
    private static final int TILE_SIZE = 256;

    private final DisplayModel mDisplayModel = new DisplayModel();
    private final MultiMapDataStore mMapDataStore;
    private final DatabaseRenderer mRenderer;
    private final RenderThemeFuture mRenderTheme;

    private MapsForgeTileSource(String strName, File[] files, XmlRenderTheme xmlRenderTheme) {
        super(strName, MIN_ZOOM, MAX_ZOOM, TILE_SIZE, ".png");
        // Fixing the mapsforge tile size at 256 makes a drawn tile cover exactly one osmdroid
        // tile.
        mDisplayModel.setFixedTileSize(TILE_SIZE);
        // RETURN_ALL merges the data of every file, so features from overlapping files all appear.
        mMapDataStore = new MultiMapDataStore(MultiMapDataStore.DataPolicy.RETURN_ALL);
        for (File file : files) {
            // The two false flags keep the map files' start zoom and start position out of the
            // merged store.
            mMapDataStore.addMapDataStore(new MapFile(file), false, false);
        }
        // A two-tile bitmap cache and a two-tile label store, built for this renderer alone.
        mRenderer = new DatabaseRenderer(mMapDataStore, AndroidGraphicFactory.INSTANCE, new InMemoryTileCache(2),
                new TileBasedLabelStore(2), true, true, null);
        mRenderTheme = new RenderThemeFuture(AndroidGraphicFactory.INSTANCE, xmlRenderTheme, mDisplayModel);
        // The theme is parsed in the background, so the constructor returns without waiting for
        // it.
        new Thread(mRenderTheme).start();
    }

    public static MapsForgeTileSource createFromFiles(File[] files, XmlRenderTheme xmlRenderTheme, String strThemeName) {
        return new MapsForgeTileSource(strThemeName, files, xmlRenderTheme);
    }

    /**
     * The tile drawn from the map files; null when it could not be drawn.
     */
    public synchronized Drawable renderTile(long pMapTileIndex) {
        // The osmdroid index is split into x, y and zoom; for example x 5, y 9 at zoom 4 gives
        // Tile(5, 9, 4, 256).
        Tile tile = new Tile(MapTileIndex.getX(pMapTileIndex), MapTileIndex.getY(pMapTileIndex),
                (byte) MapTileIndex.getZoom(pMapTileIndex), TILE_SIZE);
        try {
            // A text scale of 1.0, an opaque background, and full drawing rather than labels
            // alone.
            TileBitmap bitmap = mRenderer.executeJob(new RendererJob(tile, mMapDataStore, mRenderTheme, mDisplayModel, 1.0f, false, false));
            return bitmap == null ? null : new BitmapDrawable(AndroidGraphicFactory.getBitmap(bitmap));
        } catch (RuntimeException e) {
            // Any runtime failure in rendering becomes a null tile, which the provider passes on
            // without caching.
            return null;
        }
    }
}
