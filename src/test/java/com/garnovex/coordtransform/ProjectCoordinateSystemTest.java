/*
 * Checks that a project created with its own coordinate system file keeps that system after being
 * closed and reopened. The CGCS2000 system is copied from the assets, given a central meridian of
 * 117 and saved as site117.sys in the Temp directory, and a project is created naming that file.
 * After reopening, the system's central meridian and one geographic to grid transform are compared
 * with expected values. The reopened state is read through the same GetInstance objects fetched
 * before the project existed.
 */
package com.garnovex.coordtransform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.garnovex.basiccommon.IOFileManage;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.project.ProjectCoordSystemManage;
import com.garnovex.project.ProjectManage;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A project made with its own coordinate system the way MainActivity and
 * CreateProjectActivity do it, reopened, and its transform used.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectCoordinateSystemTest {

    @Test
    public void projectKeepsItsCoordinateSystemWhenReopened() {
        Context context = RuntimeEnvironment.getApplication();
        ProgramConfigWrapper.GetInstance(context);
        ProjectManage.strSoftwareDirectoryName = "com_garnovex_RoadStar";
        ProjectManage manage = ProjectManage.GetInstance();
        // Copies the CoordSys asset folder into the data directory, so CGCS2000.sys exists on disk
        // for OpenSystemFile.
        IOFileManage.copyAssetsFiletoDirectory(context.getAssets(), "CoordSys", manage.GetCoordSysDataDirectory());

        // The default system, its central meridian changed to 117 E, saved into Temp.
        ProjectCoordSystemManage system = ProjectCoordSystemManage.GetInstance();
        assertTrue(system.OpenSystemFile(manage.GetCoordSysDataDirectory() + "/CGCS2000.sys"));
        CoordinateSystemParameter par = system.GetCoordinateSystemPar();
        par.getProjPar().getDptm().setDbCentMerd(117);
        // A separate CCoordinateSystemManage writes the changed parameters to a new file in the
        // Temp directory.
        CCoordinateSystemManage saver = new CCoordinateSystemManage();
        saver.SetCoordinateSystemPar(par);
        assertTrue(saver.SaveasFile(manage.GetTempDirectory() + "/site117.sys"));

        // A name from System.nanoTime keeps each run from meeting a project left by an earlier
        // one.
        String name = "job" + System.nanoTime();
        // 0 is the success code; site117.sys is the file saved above.
        assertEquals(0, manage.CreateNewProjectWithRoad(name, "", "site117.sys", "2026-12-14 02:00:00", "me", ""));
        assertTrue(new File(manage.GetProjectDirectory(), name + ".gp").exists());
        manage.CloseProject();
        assertEquals(0, manage.OpenProject(name));
        assertEquals("site117.sys", manage.getProjName());
        assertEquals(117, system.getCentMerd(), 0);

        // cs2cs +proj=longlat +ellps=WGS84 +to +proj=tmerc +lon_0=117 +x_0=500000 +ellps=GRS80
        double[] x = new double[1], y = new double[1], h = new double[1];
        manage.getCoordTransform().BLHtoxyh(39.9, 116.4, 60, x, y, h);
        // x is the northing and y the easting. 116.4 lies 0.6 degrees west of the 117 meridian,
        // about 0.6 x 111.3 km x cos 39.9, roughly 51.3 km, and 500000 minus that is about 448689
        // m. The height of 60 passes through unchanged.
        assertEquals(4418598.0013, x[0], 0.005);
        assertEquals(448688.8557, y[0], 0.005);
        assertEquals(60, h[0], 0.005);
    }
}
