/*
 * Robolectric test of the point picker in single-select mode: a point saved into a newly created
 * project is clicked in the list, and the picker is expected to finish with RESULT_OK and the
 * point's name, north, east and height as string extras.
 */
package com.peldeno.ui.activity.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.peldeno.custombasicui.R;
import com.peldeno.utils.methods.PointManager;
import com.garnovex.project.ProjectManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mil.nga.geopackage.SurveyManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SurveyPointManagerPageInputActivityTest {

    @Test
    public void pickedLibraryPointComesBackToTheForm() {
        Context context = RuntimeEnvironment.getApplication();
        // The project and its survey package are opened before the point is saved, so K1 goes into
        // this project's survey table.
        ProjectManage.GetInstance().CreateNewProject("picker", "", "CGCS2000.sys", "2026-12-14 03:00:00", "", "");
        SurveyManager.InstanceManger(context).openOrCreateSurveyManager(ProjectManage.GetInstance().GetSurveyDirectory(), "picker");
        // Against the extras checked below, 3000.5 comes back as north, 500.25 as east and 12.75
        // as height.
        PointManager.getInstance(context).savePointInfoToSurveyTable("K1", "C", "C", 2001L, 3000.5, 500.25, 12.75);

        // MoreSelectItem false is the single-select case, where one item click is expected to set
        // the result.
        Intent intent = new Intent(context, SurveyPointManagerPageInputActivity.class).putExtra("MoreSelectItem", false);
        SurveyPointManagerPageInputActivity picker = Robolectric.buildActivity(SurveyPointManagerPageInputActivity.class, intent).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.listViewPoints);
        // K1 is expected in the last row, so the click goes to position getCount() - 1 rather than
        // a fixed index.
        shadowOf(list).performItemClick(list.getCount() - 1);

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("K1", result.getStringExtra("ItemName"));
        // The coordinates come back as strings, so they are parsed and compared within 1e-9.
        assertEquals(3000.5, Double.parseDouble(result.getStringExtra("ItemNorth")), 1e-9);
        assertEquals(500.25, Double.parseDouble(result.getStringExtra("ItemEast")), 1e-9);
        assertEquals(12.75, Double.parseDouble(result.getStringExtra("ItemHigh")), 1e-9);
    }
}
