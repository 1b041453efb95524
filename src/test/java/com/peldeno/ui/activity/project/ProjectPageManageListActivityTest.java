/*
 * These tests cover the project hub list. StationSetup.startWithProject makes each project, and
 * the last one made is the open one. open() builds the hub and waits for its loading view to hide
 * before any rows are touched. The tests check that a chosen and confirmed project becomes the
 * open one, and that the last row can be checked in edit mode. They also check that recreating the
 * screen in landscape leaves one fragment tagged LoadProjectListTask.
 */
package com.peldeno.ui.activity.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.garnovex.basiccommon.ControlDataSourceManager;
import com.garnovex.basiccommon.ControlDataSourceProject;
import com.garnovex.project.ProjectManage;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.program.StationSetup;
import com.peldeno.ui.activity.custom.setting.SettingHubTest;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The older project hub: the project chosen in its list and confirmed becomes the open one. */
@RunWith(RobolectricTestRunner.class)
public class ProjectPageManageListActivityTest {

    @Test
    public void projectChosenInTheListIsOpened() throws Exception {
        RuntimeEnvironment.setQualifiers(SettingHubTest.PHONE);
        StationSetup.startWithProject("first");
        // The first project's name is read now, because the next call opens a different project.
        String first = ProjectManage.GetInstance().GetProjectName();
        StationSetup.startWithProject("second");
        ProjectPageManageListActivity hub = open();
        List<ControlDataSourceProject.ControlDataSourceProjectItem> projects =
                ControlDataSourceManager.ShareInstance().mControlDataSourceProject.GetProjectItemsList();
        // row stays -1 if the name is missing, which the assert below rejects. If the name appears
        // twice, the last match wins.
        int row = -1;
        for (int i = 0; i < projects.size(); i++) {
            if (first.equals(projects.get(i).GetProjectName())) {
                row = i;
            }
        }
        assertTrue(row >= 0);
        ListView list = (ListView) hub.findViewById(R.id.listViewtrajectorymanager);
        // touched at its place, the list scrolled to it however many projects there are
        SettingHubTest.tap(list.getChildAt(row - list.getFirstVisiblePosition()));
        // the open dialog's positive button
        hub.onCustomImgDialogSingleSelectedListener(0, DialogInterface.BUTTON_POSITIVE, null);
        assertEquals(first, ProjectManage.GetInstance().GetProjectName());
    }

    /** In edit mode the rows grow by their check boxes; the last of 7 projects is still touched and checked. */
    @Test
    public void lastProjectIsCheckedByTouchInEditMode() throws Exception {
        RuntimeEnvironment.setQualifiers(SettingHubTest.PHONE);
        // This creates projects p0 through p7.
        for (int i = 0; i < 8; i++) {
            StationSetup.startWithProject("p" + i);
        }
        ProjectPageManageListActivity hub = open();
        SettingHubTest.tap(hub, R.id.textViewEdit);
        ListView list = (ListView) hub.findViewById(R.id.listViewtrajectorymanager);
        // The last adapter position, getCount() - 1, is mapped to its visible child in the same
        // way.
        View last = list.getChildAt(list.getCount() - 1 - list.getFirstVisiblePosition());
        SettingHubTest.tap(last);
        assertTrue(((CheckBox) last.findViewById(R.id.checkBoxIsSelected)).isChecked());
    }

    /** Turned while open, the screen takes up its retained project loader again and adds no second one. */
    @Test
    public void turningTheScreenKeepsOneProjectLoader() throws Exception {
        RuntimeEnvironment.setQualifiers(SettingHubTest.PHONE);
        StationSetup.startWithProject("turn");
        ActivityController<ProjectPageManageListActivity> controller =
                Robolectric.buildActivity(ProjectPageManageListActivity.class).setup();
        // "+land" adds landscape to the qualifiers, and recreate() then destroys and rebuilds the
        // activity under them.
        RuntimeEnvironment.setQualifiers("+land");
        controller.recreate();
        int loaders = 0;
        for (Fragment fragment : controller.get().getFragmentManager().getFragments()) {
            if ("LoadProjectListTask".equals(fragment.getTag())) {
                loaders++;
            }
        }
        assertEquals(1, loaders);
    }

    private static ProjectPageManageListActivity open() throws Exception {
        ProjectPageManageListActivity hub = Robolectric.buildActivity(ProjectPageManageListActivity.class).setup().get();
        // The wait polls every 50 ms while the loading view is visible and gives up after 15 s. It
        // returns the hub either way.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && hub.findViewById(R.id.layoutProjectManagerLoading).getVisibility() == View.VISIBLE) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        return hub;
    }
}
