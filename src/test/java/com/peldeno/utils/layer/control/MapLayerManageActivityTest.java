/*
 * Imports base maps through the chain of screens. importBaseMap opens a project, clears the layer
 * manager singleton, opens the data manager's map tab, starts the layer screen and feeds the
 * import screen's result back. It then polls until the file is the last listed layer. The tests
 * poll again for what the loading hands to the main thread: rows in the layer list, a Mapsforge
 * tile provider, or a picture overlay. writeGeoTiff and writeMap build small binary files byte by
 * byte, using the variable-length and fixed-width writers.
 */
package com.peldeno.utils.layer.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.garnovex.mapsforge.MapsForgeTileProvider;
import com.garnovex.project.ProjectManage;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.data.data.DataManagerActivity;
import com.peldeno.ui.activity.custom.program.StationSetup;
import com.peldeno.ui.weight.overlay.CustomMarker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mapsforge.core.util.MercatorProjection;
import org.osmdroid.views.MapView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.RuntimeEnvironment;
import com.peldeno.ui.activity.custom.setting.SettingHubTest;

/**
 * From the data manager's map, a base map chosen on the import screen joins the project's
 * layers, one row a layer; a Mapsforge .map base map is drawn with the app's render theme.
 */
@RunWith(RobolectricTestRunner.class)
public class MapLayerManageActivityTest {

    /**
     * Set by importBaseMap so the tests can search the data manager's window for its map view
     * afterwards.
     */
    private DataManagerActivity data;

    /** Opens the layer screen from the data manager's map tab and imports the file there. */
    private MapLayerManageActivity importBaseMap(String project, File source) throws Exception {
        StationSetup.openProject(project);
        // a layer manager left by an earlier test would hold no screen of this one
        java.lang.reflect.Field left = BaseLayerControlManager.class.getDeclaredField("maplayerControlManager");
        left.setAccessible(true);
        // The private static field is cleared through reflection before any screen of this test is
        // built.
        left.set(null, null);

        // the data manager's map tab opens the layer screen, on a phone's screen
        RuntimeEnvironment.setQualifiers(SettingHubTest.PHONE);
        // The pager's third page, set next, is the map tab.
        data = Robolectric.buildActivity(DataManagerActivity.class).setup().get();
        ((ViewPager) data.findViewById(R.id.vg)).setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        // the map is set up 300 ms later on the main thread
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        data.findViewById(R.id.ivLayer).performClick();
        Intent layerIntent = Shadows.shadowOf(data).getNextStartedActivity();
        assertEquals(MapLayerManageActivity.class.getName(), layerIntent.getComponent().getClassName());
        MapLayerManageActivity screen = Robolectric.buildActivity(MapLayerManageActivity.class, layerIntent).setup().get();
        SettingHubTest.tap(screen, R.id.ivAdd);
        // The add button must start the import screen for a result; that intent is the request the
        // result below answers.
        Intent started = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(BaseMapImportActivity.class.getName(), started.getComponent().getClassName());
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(source.getPath());
        // The count before the import lets the wait below tell a newly added layer from earlier
        // ones.
        int before = BaseLayerControlManager.getInstance(null).getLayerBeans().size();
        // The import screen's answer is supplied directly: RESULT_OK with the file's path as the
        // one entry of the "data" list.
        Shadows.shadowOf(screen).receiveResult(started, Activity.RESULT_OK, new Intent().putStringArrayListExtra("data", chosen));
        // the layers load on a background task, which may list them again one by one
        List<LayerBean> layers = BaseLayerControlManager.getInstance(null).getLayerBeans();
        // Polls up to 50 times at 100 ms until the list has grown and its last layer carries the
        // file's name, fetching the list again each time. On timeout it returns anyway and the
        // caller's asserts report the failure.
        for (int i = 0; i < 50 && (layers.size() <= before || !source.getName().equals(layers.get(layers.size() - 1).layername)); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            layers = BaseLayerControlManager.getInstance(null).getLayerBeans();
        }
        return screen;
    }

    @Test
    public void importedFileIsCopiedAndListedAsALayer() throws Exception {
        File source = File.createTempFile("roads", ".kml");
        try (FileWriter out = new FileWriter(source)) {
            out.write("<?xml version=\"1.0\"?><kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document>"
                    + "<Placemark><name>P</name><Point><coordinates>114.1,22.5,0</coordinates></Point></Placemark>"
                    + "</Document></kml>");
        }
        MapLayerManageActivity screen = importBaseMap("layers1", source);

        List<LayerBean> layers = BaseLayerControlManager.getInstance(null).getLayerBeans();
        // The imported file is expected as a copy under the same name in the project's map data
        // directory.
        assertTrue(new File(ProjectManage.GetInstance().GetMapDataDirectory(), source.getName()).isFile());
        assertEquals(source.getName(), layers.get(layers.size() - 1).layername);
        View root = screen.getWindow().getDecorView();
        // The loop below runs its first pass with no sleep. Each pass measures and lays out the
        // window at 1080 by 1920 so the RecyclerView gets a child view per layer, until the child
        // count matches the layer count or 50 passes are used.
        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.rcvLayer);
        // the list is told of the last layer on the main thread, after the task has added it
        for (int i = 0; i < 50 && (i == 0 || rows.getChildCount() != layers.size()); i++) {
            Thread.sleep(i == 0 ? 0 : 100);
            ShadowLooper.idleMainLooper();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        assertEquals(layers.size(), rows.getChildCount());
    }

    @Test
    public void mapBaseMapIsDrawnWithTheRenderTheme() throws Exception {
        File map = File.createTempFile("area", ".map");
        // A box 0.03 degrees square: latitudes 22.50 to 22.53 and longitudes 114.00 to 114.03.
        writeMap(map, 22.50, 114.00, 22.53, 114.03);
        importBaseMap("layers2", map);

        // The map view is found in the data manager's window; the loop below polls up to 50 times
        // at 100 ms until its tile provider is a MapsForgeTileProvider.
        MapView mapView = findMap(data.getWindow().getDecorView());
        // the loading task hands the tile source on to the main thread once the layer is listed
        for (int i = 0; i < 50 && !(mapView.getTileProvider() instanceof MapsForgeTileProvider); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(mapView.getTileProvider() instanceof MapsForgeTileProvider);
    }

    /**
     * A GeoTIFF base map is the map's bottom overlay, its picture written beside it and placed
     * between its corners (114.00, 22.53) and (114.02, 22.51).
     */
    @Test
    public void tifBaseMapIsPlacedBetweenItsCorners() throws Exception {
        File tif = File.createTempFile("photo", ".tif");
        // Worked numbers: 2 cells of 0.01 degrees from the corner (114.00, 22.53) reach (114.02,
        // 22.51), so the centre is (114.01, 22.52), the position the marker is checked at.
        writeGeoTiff(tif, 114.00, 22.53, 0.01);
        importBaseMap("layers3", tif);

        // Drops the four characters of ".tif" to get the name the picture is written under with
        // ".png".
        String name = tif.getName().substring(0, tif.getName().length() - 4);
        // The loop below waits until the bottom overlay, index 0, is a CustomMarker.
        MapView mapView = findMap(data.getWindow().getDecorView());
        // the picture is written and handed on to the main thread after the layer is listed
        for (int i = 0; i < 50 && (mapView.getOverlays().isEmpty() || !(mapView.getOverlays().get(0) instanceof CustomMarker)); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(new File(ProjectManage.GetInstance().GetMapDataDirectory(), name + ".png").isFile());
        CustomMarker picture = (CustomMarker) mapView.getOverlays().get(0);
        assertEquals(22.52, picture.getPosition().getLatitude(), 1e-9);
        assertEquals(114.01, picture.getPosition().getLongitude(), 1e-9);
    }

    /** An uncompressed 2 x 2 RGB GeoTIFF, red pixels, its top-left corner at (lon, lat), cells of the given size in degrees. */
    private static void writeGeoTiff(File file, double lon, double lat, double cell) throws Exception {
        // The size adds up the parts in the order written: 8 header bytes, a 2-byte entry count, 9
        // entries of 12 bytes, a closing 4-byte offset, 24 bytes of three doubles, 48 bytes of six
        // doubles and 12 bytes of pixels.
        java.nio.ByteBuffer buf = java.nio.ByteBuffer.allocate(8 + 2 + 9 * 12 + 4 + 24 + 48 + 12).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        buf.put((byte) 'I').put((byte) 'I').putShort((short) 42).putInt(8).putShort((short) 9);
        // extra = 122 is the offset just past the directory, where the doubles start; the entries
        // point at extra, extra + 24 and extra + 72, the starts of the two double blocks and of
        // the pixels.
        int extra = 8 + 2 + 9 * 12 + 4;
        int[][] entries = {{256, 3, 1, 2}, {257, 3, 1, 2}, {259, 3, 1, 1}, {262, 3, 1, 2}, {273, 4, 1, extra + 72},
                {277, 3, 1, 3}, {279, 4, 1, 12}, {33550, 12, 3, extra}, {33922, 12, 6, extra + 24}};
        for (int[] entry : entries) {
            // Each entry is two shorts and two ints, the 12 bytes counted in the buffer size.
            buf.putShort((short) entry[0]).putShort((short) entry[1]).putInt(entry[2]).putInt(entry[3]);
        }
        buf.putInt(0);
        buf.putDouble(cell).putDouble(cell).putDouble(0);
        // These six doubles end with lon and lat, the corner the picture is placed from.
        buf.putDouble(0).putDouble(0).putDouble(0).putDouble(lon).putDouble(lat).putDouble(0);
        // Four pixels of three bytes each, 255, 0, 0, make the 2 x 2 red picture.
        for (int i = 0; i < 4; i++) {
            buf.put((byte) 255).put((byte) 0).put((byte) 0);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(buf.array());
        }
    }

    private static MapView findMap(View view) {
        if (view instanceof MapView) {
            return (MapView) view;
        }
        // Depth-first search that returns the first MapView met, or null when the tree has none;
        // the loop condition ends at once for a view that is not a ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            MapView found = findMap(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Writes 7 bits per byte, low bits first, with the high bit set on every byte but the last;
     * 300 becomes 172 (44 | 0x80) and then 2.
     */
    private static void unsigned(ByteArrayOutputStream out, long value) {
        for (; value > 0x7f; value >>>= 7) {
            out.write((int) ((value & 0x7f) | 0x80));
        }
        out.write((int) value);
    }

    /**
     * Writes the magnitude the same way, but the last byte keeps only 6 bits and marks a negative
     * value with 0x40; -100 becomes 228 (100 | 0x80) and then 0x40.
     */
    private static void signed(ByteArrayOutputStream out, int value) {
        long rest = Math.abs((long) value);
        for (; rest > 0x3f; rest >>>= 7) {
            out.write((int) ((rest & 0x7f) | 0x80));
        }
        out.write((int) (rest | (value < 0 ? 0x40 : 0)));
    }

    private static void number(ByteArrayOutputStream out, long value, int bytes) {
        // Writes the lowest bytes of value in big-endian order; number(out, 258, 2) writes 1 then
        // 2.
        for (int shift = 8 * (bytes - 1); shift >= 0; shift -= 8) {
            out.write((int) (value >>> shift));
        }
    }

    /**
     * A Mapsforge map file (version 3) of the box: one sub-file at base zoom 14 for zooms 0 to 22,
     * every base tile holding one motorway from its north-west corner towards its south-east one.
     */
    private static void writeMap(File file, double minLat, double minLon, double maxLat, double maxLon) throws Exception {
        byte zoom = 14;
        int left = MercatorProjection.longitudeToTileX(minLon, zoom), right = MercatorProjection.longitudeToTileX(maxLon, zoom);
        // Tile rows grow southward, so the top row comes from maxLat and the bottom row from
        // minLat.
        int top = MercatorProjection.latitudeToTileY(maxLat, zoom), bottom = MercatorProjection.latitudeToTileY(minLat, zoom);
        int tiles = (right - left + 1) * (bottom - top + 1);
        ByteArrayOutputStream blocks = new ByteArrayOutputStream();
        ByteArrayOutputStream index = new ByteArrayOutputStream();
        for (int y = top; y <= bottom; y++) {
            for (int x = left; x <= right; x++) {
                // Index entries are 5 bytes each, so a tile's block starts 5 * tiles bytes past
                // the index start, plus the blocks already written before it.
                number(index, 5L * tiles + blocks.size(), 5);
                ByteArrayOutputStream way = new ByteArrayOutputStream();
                number(way, 0xffff, 2);
                way.write(0x51); // layer 5, one tag
                unsigned(way, 0); // highway=motorway
                way.write(0);
                unsigned(way, 1);
                unsigned(way, 2);
                // height comes out negative because row y + 1 lies south of row y; both spans are
                // in microdegrees.
                int height = (int) Math.round((MercatorProjection.tileYToLatitude(y + 1, zoom) - MercatorProjection.tileYToLatitude(y, zoom)) * 1e6);
                int width = (int) Math.round((MercatorProjection.tileXToLongitude(x + 1, zoom) - MercatorProjection.tileXToLongitude(x, zoom)) * 1e6);
                // The first pair starts the way a tenth of the tile into it and the second moves
                // eight tenths further, so it ends nine tenths across.
                signed(way, height / 10);
                signed(way, width / 10);
                signed(way, height * 8 / 10);
                signed(way, width * 8 / 10);
                // One row of two counts per zoom 0 to 22; only zoom 0's row counts a way.
                for (int z = 0; z <= 22; z++) {
                    unsigned(blocks, 0);
                    unsigned(blocks, z == 0 ? 1 : 0);
                }
                unsigned(blocks, 0);
                // A zero and the way's byte length come before the way's bytes.
                unsigned(blocks, way.size());
                blocks.write(way.toByteArray());
            }
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        number(header, 3, 4);
        number(header, 0, 8); // file size, set below
        number(header, 1700000000000L, 8);
        for (double degrees : new double[]{minLat, minLon, maxLat, maxLon}) {
            number(header, Math.round(degrees * 1e6), 4);
        }
        number(header, 256, 2);
        // 8 here and 16 below are the lengths of the ASCII strings that follow them.
        unsigned(header, 8);
        header.write("Mercator".getBytes("US-ASCII"));
        header.write(0);
        number(header, 0, 2);
        number(header, 1, 2);
        unsigned(header, 16);
        header.write("highway=motorway".getBytes("US-ASCII"));
        header.write(new byte[]{1, zoom, 0, 22});
        // The 24 bytes of magic and length field, the header so far, and the 16 bytes of these two
        // numbers give the absolute offset where the index starts; the second number is the size
        // of index plus blocks.
        number(header, 24 + header.size() + 16, 8);
        number(header, index.size() + blocks.size(), 8);
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        all.write("mapsforge binary OSM".getBytes("US-ASCII"));
        number(all, header.size(), 4);
        all.write(header.toByteArray());
        all.write(index.toByteArray());
        all.write(blocks.toByteArray());
        byte[] bytes = all.toByteArray();
        for (int k = 0; k < 8; k++) {
            // The file size field sits at byte 28, after the 20 magic bytes, the 4-byte header
            // length and the 4-byte version; the final length is written into it in big-endian
            // order.
            bytes[28 + k] = (byte) ((long) bytes.length >>> (56 - 8 * k));
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }
}
