/*
 * osmdroid asks the single private module's loader for a tile index. The loader has the
 * GeoPackageTileSource draw it, writes a PNG copy to the cache writer when one is given, and
 * returns the drawable. Zoom limits come from the source, and the module keeps its own source when
 * osmdroid offers another.
 */
package org.osmdroid.geopackage.tile;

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
 * Tile provider drawing its tiles with a GeoPackageTileSource; drawn tiles also go to the given
 * tile cache when there is one.
 */
public class GeoPackageTileProvider extends MapTileProviderArray {

    public GeoPackageTileProvider(IRegisterReceiver registerReceiver, GeoPackageTileSource tileSource, IFilesystemCache cacheWriter) {
        // One source is both the provider's tile source and its only module's renderer, so name
        // and zoom range agree.
        super(tileSource, registerReceiver, new MapTileModuleProviderBase[]{new GeoPackageTileModule(tileSource, cacheWriter)});
    }

    private static class GeoPackageTileModule extends MapTileModuleProviderBase {
        private final GeoPackageTileSource mTileSource;
        private final IFilesystemCache mCacheWriter;

        GeoPackageTileModule(GeoPackageTileSource tileSource, IFilesystemCache cacheWriter) {
            // One worker thread renders tiles, with up to 40 requests pending.
            super(1, 40);
            mTileSource = tileSource;
            mCacheWriter = cacheWriter;
        }

        @Override
        protected String getName() {
            return "GeoPackage Tile Module";
        }

        @Override
        protected String getThreadGroupName() {
            return "geopackage";
        }

        @Override
        public TileLoader getTileLoader() {
            return new TileLoader() {
                @Override
                public Drawable loadTile(long pMapTileIndex) {
                    Drawable drawable = mTileSource.renderTile(pMapTileIndex);
                    // Only bitmap drawables are cached; the drawable is returned whether or not it
                    // was cached, and a null from renderTile passes straight through.
                    if (mCacheWriter != null && drawable instanceof BitmapDrawable) {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        ((BitmapDrawable) drawable).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, bytes);
                        // The bitmap is re-encoded as lossless PNG in memory and handed over as a
                        // stream.
                        mCacheWriter.saveFile(mTileSource, pMapTileIndex, new ByteArrayInputStream(bytes.toByteArray()), null);
                    }
                    return drawable;
                }
            };
        }

        @Override
        public boolean getUsesDataConnection() {
            // Tiles are drawn from the local GeoPackage and never fetched over a network.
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

        @Override
        public void setTileSource(ITileSource tileSource) {
            // draws only from its own table
        }
    }
}
