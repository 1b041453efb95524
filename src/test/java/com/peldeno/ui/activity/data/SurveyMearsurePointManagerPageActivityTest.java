package com.peldeno.ui.activity.data;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.EditText;
import android.widget.Spinner;

import com.peldeno.custombasicui.R;
import com.peldeno.utils.methods.PointManager;
import com.garnovex.project.ProjectManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import mil.nga.geopackage.SurveyManager;

/** Job 19: the point library searches its points by name, then by code. */
@RunWith(RobolectricTestRunner.class)
public class SurveyMearsurePointManagerPageActivityTest {

    @Test
    public void searchFiltersByNameThenByCode() {
        Context context = RuntimeEnvironment.getApplication();
        ProjectManage.GetInstance().CreateNewProject("library", "", "CGCS2000.sys", "2026-12-14 03:00:00", "", "");
        SurveyManager.InstanceManger(context).openOrCreateSurveyManager(ProjectManage.GetInstance().GetSurveyDirectory(), "library");
        // as the project form does: the points are read from this project, not kept from an earlier one
        PointManager.getInstance(context).clearTempList();
        PointManager.getInstance(context).savePointInfoToSurveyTable("K1", "WALL", "", 2001L, 100, 200, 10);
        PointManager.getInstance(context).savePointInfoToSurveyTable("K2", "TREE", "", 2001L, 110, 210, 10);
        PointManager.getInstance(context).savePointInfoToSurveyTable("X7", "WALL", "", 2001L, 120, 220, 10);

        SurveyMearsurePointManagerPageActivity library = Robolectric.setupActivity(SurveyMearsurePointManagerPageActivity.class);
        ShadowLooper.idleMainLooper();
        ((EditText) library.findViewById(R.id.editTextFilter)).setText("k");
        library.findViewById(R.id.imgButtonSearch).performClick();
        assertEquals(2, library.getItemsCount());

        ((Spinner) library.findViewById(R.id.spinerPortFilter)).setSelection(1);
        ShadowLooper.idleMainLooper();
        ((EditText) library.findViewById(R.id.editTextFilter)).setText("wall");
        library.findViewById(R.id.imgButtonSearch).performClick();
        assertEquals(2, library.getItemsCount());
    }
}
