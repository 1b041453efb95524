/*
 * Makes a project through the main screen's form and checks what ends up on disk. The first test
 * closes any open project and empties the project directory so the main screen starts the form. It
 * then types a unique name, answers the road step with RESULT_OK, and polls until the form
 * finishes. It then checks the project folder for the .gp file, the Survey .gpkg file and the
 * last-used coordinate system file, and checks that the name is remembered. The second test drives
 * the road step screen on its own.
 */
package com.peldeno.ui.activity.custom.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garnovex.basiccommon.IOFileManage;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.project.ProjectManage;
import com.garnovex.project.RoadConfigManager;
import com.peldeno.MainActivity;
import com.peldeno.roadstars.R;
import com.peldeno.ui.activity.custom.road.CustomRoadListActivity;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A project made on its form, its road named on the road screen. */
@RunWith(RobolectricTestRunner.class)
public class CreateProjectTest {

    @Test
    public void createProjectMakesFolderGpSurveyAndCoordinateSystem() throws Exception {
        // The main screen with no project yet opens the form (earlier tests may have left some).
        ProjectManage.GetInstance().CloseProject();
        // listFiles returns null when the directory does not exist, which the loop condition
        // guards.
        File[] left = new File(ProjectManage.GetInstance().GetProjectDataDirectory()).listFiles();
        for (int i = 0; left != null && i < left.length; i++) {
            IOFileManage.deleteFile(left[i]);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateProjectActivity.class.getName(), open.getComponent().getClassName());
        CreateProjectActivity form = Robolectric.buildActivity(CreateProjectActivity.class, open).setup().get();
        String name = "p" + System.nanoTime();
        ((EditText) form.findViewById(R.id.etProjectName)).setText(name);
        form.findViewById(R.id.tvSure).performClick();

        Intent roadStep = shadowOf(form).getNextStartedActivity();
        assertEquals(CreateNewProjectFRoadActivity.class.getName(), roadStep.getComponent().getClassName());
        // Delivers RESULT_OK from the road step to the form as if that screen had finished, which
        // lets the form go on to create the project.
        shadowOf(form).receiveResult(roadStep, Activity.RESULT_OK, new Intent());

        File dir = new File(ProjectManage.GetInstance().GetProjectDataDirectory(), name);
        // Waits at most 15 seconds. Each turn sleeps in real time and then advances the main
        // looper by 50 ms, so both work on other threads and posted callbacks get the chance to
        // finish the form.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && !form.isFinishing()) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(form.isFinishing());
        assertTrue(new File(dir, name + ".gp").exists());
        assertTrue(new File(dir, "Survey/" + name + ".gpkg").exists());
        // The coordinate system file is looked up by the last name recorded in
        // ProgramConfigWrapper. That name is also the failure message.
        String system = ProgramConfigWrapper.GetInstance(RuntimeEnvironment.getApplication()).getLastCoordSystemName();
        assertTrue(system, new File(dir, system).exists());
        assertEquals(name, ProgramConfigWrapper.GetInstance(RuntimeEnvironment.getApplication()).getLastProjectName());
    }

    @Test
    public void roadStepNamesTheRoadAndOpensTheRoadList() {
        CreateNewProjectFRoadActivity road = Robolectric.buildActivity(CreateNewProjectFRoadActivity.class).setup().get();
        // The add icon must start the road list screen.
        road.findViewById(R.id.iv_add).performClick();
        assertEquals(CustomRoadListActivity.class.getName(),
                shadowOf(road).getNextStartedActivity().getComponent().getClassName());

        // A nanoTime suffix keeps the road name unique, so the .road file checked below cannot be
        // left from an earlier run.
        String roadName = "r" + System.nanoTime();
        ((TextView) road.findViewById(R.id.et_routeName)).setText(roadName);
        ((TextView) road.findViewById(R.id.et_starMileage)).setText("1200");
        road.findViewById(R.id.tv_complete).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(road).getResultCode());
        assertEquals(roadName, RoadConfigManager.getInstance().getRoadName());
        // The mileage typed as "1200" is stored as a number and read back within 1e-6.
        assertEquals(1200, RoadConfigManager.getInstance().getStartMileage(), 1e-6);
        assertTrue(new File(ProjectManage.GetInstance().GetRoadDataDirectory(), roadName + ".road").exists());
    }
}
