/*
 * Connects osmdroid's tile machinery to offline mapsforge rendering. The provider has a single
 * module. Its loader asks MapsForgeTileSource.renderTile for each requested tile index, optionally
 * writes a drawn bitmap as PNG into the given filesystem cache, and returns the drawable to
 * osmdroid. The module draws only from its own source and never uses the network.
 */
package com.garnovex.mapsforge;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.osmdroid.tileprovider.IRegisterReceiver;
import org.osmdroid.tileprovider.MapTileProviderArray;
import org.osmdroid.tileprovider.modules.IFilesystemCache;
import org.osmdroid.tileprovider.modules.MapTileModuleProviderBase;
import org.osmdroid.tileprovider.tilesource.ITileSource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Tile provider drawing its tiles with a MapsForgeTileSource; drawn tiles also go to the given
 * tile cache when there is one.
 */
public class MapsForgeTileProvider extends MapTileProviderArray {

    public MapsForgeTileProvider(IRegisterReceiver registerReceiver, MapsForgeTileSource tileSource, IFilesystemCache cacheWriter) {
        // The tile source given to the provider and the one the module draws from are the same
        // object.
        super(tileSource, registerReceiver, new MapTileModuleProviderBase[]{new MapsForgeTileModule(tileSource, cacheWriter)});
    }

    private static class MapsForgeTileModule extends MapTileModuleProviderBase {
        private final MapsForgeTileSource mTileSource;
        private final IFilesystemCache mCacheWriter;

        MapsForgeTileModule(MapsForgeTileSource tileSource, IFilesystemCache cacheWriter) {
            // One loader thread with up to 40 pending requests; renderTile is synchronized anyway,
            // so more threads would only wait on it.
            super(1, 40);
            mTileSource = tileSource;
            mCacheWriter = cacheWriter;
        }

        @Override
        protected String getName() {
            return "MapsForge Tile Module";
        }

        @Override
        protected String getThreadGroupName() {
            return "mapsforge";
        }

        @Override
        public TileLoader getTileLoader() {
            return new TileLoader() {
                @Override
                public Drawable loadTile(long pMapTileIndex) {
                    // A null drawable, a tile that could not be drawn, goes back to osmdroid as it
                    // is and is not cached.
                    Drawable drawable = mTileSource.renderTile(pMapTileIndex);
                    // Only bitmap tiles can be compressed, so any other drawable is returned
                    // without being cached.
                    if (mCacheWriter != null && drawable instanceof BitmapDrawable) {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        ((BitmapDrawable) drawable).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, bytes);
                        // PNG is lossless, so the quality value 100 has no effect; the cache gets
                        // exactly the drawn pixels.
                        mCacheWriter.saveFile(mTileSource, pMapTileIndex, new ByteArrayInputStream(bytes.toByteArray()), null);
                    }
                    return drawable;
                }
            };
        }

        @Override
        public boolean getUsesDataConnection() {
            // Tiles come from local map files, so osmdroid may ask this module even when offline.
            return false;
        }

        @Override
        public int getMinimumZoomLevel() {
            return mTileSource.getMinimumZoomLevel();
        }

        @Override
        public int getMaximumZoomLevel() {
            return mTileSource.getMaximumZoomLevel();
        }

        /**
         * Ignored on purpose, so switching osmdroid's source does not change what this module
         * draws.
         */
        @Override
        public void setTileSource(ITileSource tileSource) {
            // draws only from its own map files
        }
    }
}
