/*
 * Two Robolectric tests drive SurveyManager through its shared static instance, using files under
 * the test application's files directory. Each test first clears SurveyManager.surveyManager, then
 * gets a manager from InstanceManger and opens or creates a package named after the road. The
 * first test writes a 3D point feature and a code, closes and reopens the package, and checks that
 * both come back. The second writes one check record to the JXT table and reads back its point
 * name and N value.
 */
package mil.nga.geopackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mil.nga.geopackage.attributes.AttributesRow;
import mil.nga.geopackage.features.user.FeatureCursor;
import mil.nga.geopackage.features.user.FeatureDao;
import mil.nga.geopackage.features.user.FeatureRow;
import mil.nga.geopackage.geom.GeoPackageGeometryData;
import mil.nga.sf.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The survey GeoPackage of a new project: created with its tables, a surveyed point and a code
 * saved, and both read back after the package is opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyManagerTest {

    @Test
    public void surveyPackageKeepsPointsAndCodesAcrossReopening() {
        Context context = RuntimeEnvironment.getApplication();
        // A manager left by an earlier test would hold that test's application.
        SurveyManager.surveyManager = null;
        File dir = new File(context.getFilesDir(), "road1/Survey");
        SurveyManager manager = SurveyManager.InstanceManger(context);
        manager.openOrCreateSurveyManager(dir.getPath(), "road1");

        // The package file is expected in the given directory, named after the road with ".gpkg"
        // added.
        assertTrue(new File(dir, "road1.gpkg").exists());
        assertTrue(manager.getGeoPackage().isTable("SurveyTable"));
        assertTrue(manager.getGeoPackage().isTable("CodeTable"));

        FeatureDao surveyDao = manager.getSurveyDao();
        FeatureRow row = surveyDao.newRow();
        GeoPackageGeometryData geometry = new GeoPackageGeometryData(3857);
        // A Z of 12.75 is set so the read after reopening can check that the height survives, not
        // just X and Y.
        geometry.setGeometry(new Point(500.25, 300.5, 12.75));
        row.setGeometry(geometry);
        row.setValue("PointName", "P1");
        row.setValue("Code", "kerb");
        row.setValue("DateTime", "2026-12-14 03:00:00");
        row.setValue("Type", 1L);
        assertTrue(manager.saveGeomtry(surveyDao, row));
        manager.insertCode("K1", "kerb");

        // Closing and then reopening by road name makes the reads below go through a newly opened
        // package, so they show what was kept in the file.
        manager.closeGeoPackage();
        manager.reOpenDatabase("road1");

        FeatureCursor cursor = manager.getSurveyDao().queryForAll();
        try {
            assertEquals(1, cursor.getCount());
            cursor.moveToNext();
            // The cast holds because the only row written carries a Point.
            Point point = (Point) cursor.getRow().getGeometry().getGeometry();
            assertEquals(500.25, point.getX(), 1e-9);
            assertEquals(300.5, point.getY(), 1e-9);
            assertEquals(12.75, point.getZ(), 1e-9);
            assertEquals("P1", cursor.getRow().getValue("PointName"));
        } finally {
            cursor.close();
        }
        List<AttributesRow> codes = manager.getAllPoint("CodeTable");
        assertNotNull(codes);
        // Only the last row is checked, so any rows ahead of the inserted code do not affect the
        // result.
        AttributesRow last = codes.get(codes.size() - 1);
        assertEquals("kerb", last.getValue("Code"));
        assertEquals("K1", last.getValue("JCode"));
    }

    /** A check record is kept in the JXT table of a newly made package, with its point name. */
    @Test
    public void checkRecordIsKept() {
        Context context = RuntimeEnvironment.getApplication();
        SurveyManager.surveyManager = null;
        SurveyManager manager = SurveyManager.InstanceManger(context);
        manager.openOrCreateSurveyManager(new File(context.getFilesDir(), "road2/Survey").getPath(), "road2");

        // The values are positional: the test expects the first, "P1", in PointName and the third,
        // "100.5", as the number in column N.
        manager.inserPerformTable(new ArrayList<>(Arrays.asList("P1", "2026-12-14 03:00:00", "100.5", "200.5",
                "10.5", "30.1", "114.2", "50.3", "4", "12", "1.0", "L1", "L2")));

        AttributesRow row = manager.getAllPoint("JXT").get(0);
        assertEquals("P1", row.getValue("PointName"));
        // Reading through Number lets the check pass whatever numeric type the column returns.
        assertEquals(100.5, ((Number) row.getValue("N")).doubleValue(), 1e-9);
    }
}
