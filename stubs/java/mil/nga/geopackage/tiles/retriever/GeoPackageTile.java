package mil.nga.geopackage.tiles.retriever;

/** Replacement for the Android side of the NGA GeoPackage library 3.x: one retrieved tile image. */
public class GeoPackageTile {
    public final int width;
    public final int height;
    public final byte[] data;

    public GeoPackageTile(int width, int height, byte[] data) {
        this.width = width;
        this.height = height;
        this.data = data;
    }
}
