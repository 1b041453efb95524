package com.peldeno.ui.activity.custom.data.data;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.data.data.fragment.RawDataManagerFragment2;
import com.peldeno.ui.activity.custom.program.StationSetup;
import com.peldeno.utils.methods.PointManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Job 17: the data manager lists the project's points and searches them by name. */
@RunWith(RobolectricTestRunner.class)
public class DataManagerActivityTest {

    @Test
    public void searchKeepsThePointsWhoseNameMatches() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StationSetup.openProject("data1");
        PointManager.getInstance(app).savePointInfoToSurveyTable("A1", "", "", 0, 10, 20, 1);
        PointManager.getInstance(app).savePointInfoToSurveyTable("a2", "", "", 0, 11, 21, 1);
        PointManager.getInstance(app).savePointInfoToSurveyTable("B1", "", "", 0, 12, 22, 1);

        DataManagerActivity screen = Robolectric.buildActivity(DataManagerActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RawDataManagerFragment2 points = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RawDataManagerFragment2) {
                points = (RawDataManagerFragment2) fragment;
            }
        }
        assertEquals(3, points.pointAdapter.getItemCount());

        ((SearchView) screen.findViewById(R.id.search)).setQuery("A", false);
        ShadowLooper.idleMainLooper();
        assertEquals(2, points.pointAdapter.getItemCount());
    }
}
