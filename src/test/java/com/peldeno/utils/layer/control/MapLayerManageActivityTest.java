package com.peldeno.utils.layer.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.garnovex.project.ProjectManage;
import android.support.v4.view.ViewPager;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.data.data.DataManagerActivity;
import com.peldeno.ui.activity.custom.program.StationSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

/** Job 18: from the data manager's map, a base map chosen on the import screen joins the project's layers. */
@RunWith(RobolectricTestRunner.class)
public class MapLayerManageActivityTest {

    @Test
    public void importedFileIsCopiedAndListedAsALayer() throws Exception {
        StationSetup.openProject("layers1");
        // a layer manager left by an earlier test would hold no screen of this one
        java.lang.reflect.Field left = BaseLayerControlManager.class.getDeclaredField("maplayerControlManager");
        left.setAccessible(true);
        left.set(null, null);
        File source = File.createTempFile("roads", ".kml");
        try (FileWriter out = new FileWriter(source)) {
            out.write("<?xml version=\"1.0\"?><kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document>"
                    + "<Placemark><name>P</name><Point><coordinates>114.1,22.5,0</coordinates></Point></Placemark>"
                    + "</Document></kml>");
        }

        // the data manager's map tab opens the layer screen
        DataManagerActivity data = Robolectric.buildActivity(DataManagerActivity.class).setup().get();
        ((ViewPager) data.findViewById(R.id.vg)).setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        // the map is set up 300 ms later on the main thread
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        data.findViewById(R.id.ivLayer).performClick();
        Intent layerIntent = Shadows.shadowOf(data).getNextStartedActivity();
        assertEquals(MapLayerManageActivity.class.getName(), layerIntent.getComponent().getClassName());
        MapLayerManageActivity screen = Robolectric.buildActivity(MapLayerManageActivity.class, layerIntent).setup().get();
        screen.findViewById(R.id.ivAdd).performClick();
        Intent started = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(BaseMapImportActivity.class.getName(), started.getComponent().getClassName());
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(source.getPath());
        int before = BaseLayerControlManager.getInstance(null).getLayerBeans().size();
        Shadows.shadowOf(screen).receiveResult(started, Activity.RESULT_OK, new Intent().putStringArrayListExtra("data", chosen));
        // the layers load on a background task, which may list them again one by one
        List<LayerBean> layers = BaseLayerControlManager.getInstance(null).getLayerBeans();
        for (int i = 0; i < 50 && (layers.size() <= before || !source.getName().equals(layers.get(layers.size() - 1).layername)); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            layers = BaseLayerControlManager.getInstance(null).getLayerBeans();
        }

        assertTrue(new File(ProjectManage.GetInstance().GetMapDataDirectory(), source.getName()).isFile());
        assertEquals(source.getName(), layers.get(layers.size() - 1).layername);
    }
}
