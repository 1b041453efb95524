package com.peldeno.ui.activity.custom.data.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.data.data.fragment.RawDataManagerFragment2;
import com.peldeno.ui.activity.custom.data.data.fragment.RawDataManagerFragment3;
import com.peldeno.ui.activity.custom.program.StationSetup;
import com.peldeno.utils.methods.PointManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;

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

    /** Job 17: the list draws a point with the time it was stored. */
    @Test
    public void listShowsThePointWithItsTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StationSetup.openProject("data2");
        long before = System.currentTimeMillis() / 1000 * 1000;
        PointManager.getInstance(app).savePointInfoToSurveyTable("T1", "", "", 2001, 10, 20, 1);
        long after = System.currentTimeMillis();

        DataManagerActivity screen = Robolectric.buildActivity(DataManagerActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        RawDataManagerFragment2 points = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RawDataManagerFragment2) {
                points = (RawDataManagerFragment2) fragment;
            }
        }
        RecyclerView list = (RecyclerView) points.getView().findViewById(R.id.recyclerView);
        ViewGroup cells = (ViewGroup) list.getChildAt(0).findViewById(R.id.layoutTextItems);
        assertEquals("T1", ((TextView) cells.getChildAt(0)).getText().toString());
        String shown = ((TextView) cells.getChildAt(cells.getChildCount() - 1)).getText().toString();
        long time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(shown).getTime();
        assertTrue(shown, time >= before && time <= after);
    }

    /** Job 17: the cover data manager opens on the project's survey data, with no rows yet. */
    @Test
    public void coverDataManagerOpens() throws Exception {
        StationSetup.openProject("data3");
        CoverDataManagerActivity screen = Robolectric.buildActivity(CoverDataManagerActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RawDataManagerFragment3 rows = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RawDataManagerFragment3) {
                rows = (RawDataManagerFragment3) fragment;
            }
        }
        assertEquals(0, rows.pointAdapter.getItemCount());
    }
}
