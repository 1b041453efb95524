/*
 * Builds a two-point road with RoadDesignManage and opens FileExportActivity in the phone layout.
 * The test types a unique file name, taps export, then reads the CSV written to the project's
 * export folder. The line count and the last line are checked against the road's own stake list,
 * so the file must have no header and its rows must follow stake order.
 */
package com.peldeno.ui.activity.custom.data.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.garnovex.project.ProjectManage;
import com.garnovex.road.Intersection;
import com.garnovex.road.StakeCoordinate;
import com.peldeno.roadstars.R;
import com.garnovex.basiccommon.CommonFunction;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.methods.RoadDesignManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.robolectric.RuntimeEnvironment;
import com.peldeno.ui.activity.custom.setting.SettingHubTest;

/**
 * The road's stake list is written to a CSV file, one "name,north,east" line a stake.
 */
@RunWith(RobolectricTestRunner.class)
public class FileExportActivityTest {

    private static Intersection point(String name, double north) {
        Intersection i = new Intersection();
        i.setName(name);
        i.setNorth(north);
        return i;
    }

    @Test
    public void stakeListIsWrittenToCsv() throws Exception {
        // Initialises the data store before the road singleton is cleared and rebuilt.
        ContentProviderManager.initData();
        RoadDesignManage road = RoadDesignManage.GetInstance();
        road.clear();
        road.startRoadDesign();
        // A is at north 0 and B at north 300, with east left unset. The last stake is therefore
        // expected at north 300 and east 0.
        road.addIntersection(point("A", 0));
        road.addIntersection(point("B", 300));
        road.designRoad();
        // The export folder is made first so the file can be written into it.
        new File(ProjectManage.GetInstance().GetExportDataDirectory()).mkdirs();

        // Qualifiers are set before the activity is built, so it inflates the phone layout.
        RuntimeEnvironment.setQualifiers(SettingHubTest.PHONE);
        FileExportActivity activity = Robolectric.setupActivity(FileExportActivity.class);
        assertFalse("the toolbar shows no search", activity.findViewById(R.id.search).isShown());
        String name = "stakes" + System.nanoTime();
        SettingHubTest.tap(activity, R.id.etFileName);
        ((EditText) activity.findViewById(R.id.etFileName)).setText(name);
        SettingHubTest.tap(activity, R.id.tvExport);

        File csv = new File(ProjectManage.GetInstance().GetExportDataDirectory(), name + ".csv");
        // The screen finishes itself once the export has been done.
        assertTrue(activity.isFinishing());
        List<String> lines = Files.readAllLines(csv.toPath());
        int count = road.getStakeCoordinateCount();
        assertTrue(count > 1);
        // One line per stake and no header line, so the two counts must match.
        assertEquals(count, lines.size());
        StakeCoordinate last = new StakeCoordinate();
        road.getStakeCoordinate(count - 1, last);
        assertEquals(last.getName() + "," + CommonFunction.GetValueString(300.0) + ","
                + CommonFunction.GetValueString(0.0), lines.get(count - 1));
    }
}
