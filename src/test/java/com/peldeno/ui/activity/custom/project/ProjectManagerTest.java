/*
 * Builds two projects and drives the manager screen against them, with every test starting through
 * start() and all but one acting through choose(). start() runs the main screen, places the
 * coordinate system files and creates both projects. It then follows the main screen's intents to
 * the manager, waits for its list to load and lays the list out. choose() needs the field other
 * that start() sets, so start() must run first; it clicks that project's row and an entry of the
 * row's dialog. The tests then poll the looper for the screen to finish or a toast to show.
 */
package com.peldeno.ui.activity.custom.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garnovex.basiccommon.IOFileManage;
import com.garnovex.project.ProjectCoordSystemManage;
import com.garnovex.project.ProjectManage;
import com.garnovex.task.LoadProjectListRetainedFragment;
import com.peldeno.MainActivity;
import com.peldeno.roadstars.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The project manager opens and deletes a project of its list. */
@RunWith(RobolectricTestRunner.class)
public class ProjectManagerTest {

    /**
     * Name of the first project, set by start() and matched by choose(); the nanoTime suffix gives
     * each call a fresh name.
     */
    private String other;

    /** Two projects made, the first on Beijing 54, the second on CGCS2000 and left open; the manager reached from the main screen and loaded. */
    private CustomProjectManagerActivity start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the work the main screen posted during setup run before ProjectManage is used.
        ShadowLooper.idleMainLooper();
        ProjectManage manage = ProjectManage.GetInstance();
        // The creation calls below name only the .sys file, so both files are also copied from the
        // coordinate system directory into the temp directory.
        IOFileManage.copyAssetsFiletoDirectory(RuntimeEnvironment.getApplication().getAssets(), "CoordSys", manage.GetCoordSysDataDirectory());
        IOFileManage.copyFile(manage.GetCoordSysDataDirectory() + "/CGCS2000.sys", manage.GetTempDirectory() + "/CGCS2000.sys");
        IOFileManage.copyFile(manage.GetCoordSysDataDirectory() + "/beijing54_114.sys", manage.GetTempDirectory() + "/beijing54_114.sys");
        other = "a" + System.nanoTime();
        // A return of 0 is taken as success. The second creation comes last, leaving the CGCS2000
        // project the open one that the attribute test checks.
        assertEquals(0, manage.CreateNewProjectWithRoad(other, "", "beijing54_114.sys", "2026-12-14 04:00:00", "me", ""));
        assertEquals(0, manage.CreateNewProjectWithRoad("b" + System.nanoTime(), "", "CGCS2000.sys", "2026-12-14 04:00:00", "me", ""));

        // The main screen may start other screens too, so intents are taken in order until the
        // manager's. If none is left, the null intent ends the loop with a NullPointerException
        // and fails the test.
        main.gotoProjectPage(null);
        Intent intent;
        do {
            intent = shadowOf(main).getNextStartedActivity();
        } while (!CustomProjectManagerActivity.class.getName().equals(intent.getComponent().getClassName()));
        CustomProjectManagerActivity screen = Robolectric.buildActivity(CustomProjectManagerActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rvProject);
        // Polls for up to 15 s while the loading view shows: the sleep lets a background load go
        // on, and the idle runs its posted results. Running out of time fails nothing here; the
        // row lookup in choose() does.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && screen.findViewById(R.id.viewLoading).getVisibility() == View.VISIBLE) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        // An exact 480 x 4000 px layout makes the RecyclerView create a child for every row from
        // the top, so a data index equals a child index.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return screen;
    }

    /** Clicks the row of the other project and picks an entry of the row's dialog. */
    private void choose(CustomProjectManagerActivity screen, int entry) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rvProject);
        List<?> rows = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // Keeps the last row whose name matches. With no match row stays -1, getChildAt returns
        // null and the click throws.
        int row = -1;
        for (int i = 0; i < rows.size(); i++) {
            if (other.equals(((LoadProjectListRetainedFragment.TrasnferData) rows.get(i)).projectNameString)) {
                row = i;
            }
        }
        list.getChildAt(row).performClick();
        // The dialog is taken right after the click, and the idle lets its list fill before an
        // entry is clicked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        ((RecyclerView) dialog.findViewById(R.id.rvDialog)).getChildAt(entry).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void openMakesTheChosenProjectCurrent() throws Exception {
        // The tests use entry 0 to open, 1 to delete and 2 for the attributes.
        CustomProjectManagerActivity screen = start();
        choose(screen, 0);
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && !screen.isFinishing()) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(screen.isFinishing());
        assertEquals(other, ProjectManage.GetInstance().GetProjectName());
    }

    /** A project whose file is damaged is not opened: the failure tip shows and the list stays. */
    @Test
    public void openOfADamagedProjectShowsTheFailureAndStays() throws Exception {
        CustomProjectManagerActivity screen = start();
        File folder = new File(ProjectManage.GetInstance().GetProjectDataDirectory(), other);
        // Overwrites the project's .gp file with plain text.
        Files.write(new File(folder, other + ".gp").toPath(), "not a project\n".getBytes(StandardCharsets.US_ASCII));
        // Clears earlier toasts so the poll below only sees one raised by this open.
        ShadowToast.reset();
        choose(screen, 0);
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && ShadowToast.getTextOfLatestToast() == null) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertEquals(screen.getString(R.string.ProjectOpenFailedTips), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void deleteRemovesTheProjectFolder() throws Exception {
        CustomProjectManagerActivity screen = start();
        File folder = new File(ProjectManage.GetInstance().GetProjectDataDirectory(), other);
        assertTrue(folder.exists());
        choose(screen, 1);
        // Confirms the delete. The folder is checked with no idling, so the removal must happen
        // within the click.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        assertFalse(folder.exists());
    }

    /** The attributes of the other project show its system; once closed, the open project has its own again. */
    @Test
    public void attributesOfAnotherProjectLeaveTheOpenProjectsSystem() throws Exception {
        CustomProjectManagerActivity screen = start();
        choose(screen, 2);
        ActivityController<ProjectAttrActivity> attr =
                Robolectric.buildActivity(ProjectAttrActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        assertTrue(((TextView) attr.get().findViewById(R.id.tvDestEllipsoid)).getText().toString().contains("BJ54"));
        // The attributes screen is torn down fully before the open project's ellipsoid is read.
        attr.pause().stop().destroy();
        assertEquals("CGCS2000", ProjectCoordSystemManage.GetInstance().GetCoordinateSystemPar().getEllipPar().getStrName());
    }
}
