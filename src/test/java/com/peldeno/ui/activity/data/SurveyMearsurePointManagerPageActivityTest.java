/*
 * These tests cover the point library screen. Each test starts with projectWithK1, which makes a
 * new project, opens its survey package and saves point K1. The tests then check name and code
 * filtering, adding a point through the add page's result, and the export field labels when the
 * saved field order is in another language. On a phone layout, they also check that a tap on a row
 * opens its menu and a sideways swipe only scrolls the columns.
 */
package com.peldeno.ui.activity.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.content.ContentValues;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.setting.SettingHubTest;
import com.peldeno.ui.weight.CustomAlertDialog;
import com.peldeno.utils.SharedPreferencesWrapper;
import com.peldeno.utils.methods.PointManager;
import com.garnovex.project.ProjectManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import mil.nga.geopackage.SurveyManager;

/** The point library searches its points by name, then by code, and adds points. */
@RunWith(RobolectricTestRunner.class)
public class SurveyMearsurePointManagerPageActivityTest {

    /** Makes project NAME and opens its survey package, with point K1 in it. */
    private static PointManager projectWithK1(String name) {
        // The survey package is opened in the project's survey directory under the same name as
        // the project.
        Context context = RuntimeEnvironment.getApplication();
        ProjectManage.GetInstance().CreateNewProject(name, "", "CGCS2000.sys", "2026-12-14 03:00:00", "", "");
        SurveyManager.InstanceManger(context).openOrCreateSurveyManager(ProjectManage.GetInstance().GetSurveyDirectory(), name);
        // as the project form does: the points are read from this project, not kept from an earlier one
        PointManager.getInstance(context).clearTempList();
        // K1 is saved with code WALL at (100, 200, 10), so every test's library starts with one
        // point.
        PointManager.getInstance(context).savePointInfoToSurveyTable("K1", "WALL", "", 2001L, 100, 200, 10);
        return PointManager.getInstance(context);
    }

    @Test
    public void searchFiltersByNameThenByCode() {
        // The library holds K1 (WALL), K2 (TREE) and X7 (WALL). The name filter "k" matches K1 and
        // K2, so the count is 2. Spinner position 1 switches the filter to codes, where "wall"
        // matches K1 and X7, again 2.
        PointManager points = projectWithK1("library");
        points.savePointInfoToSurveyTable("K2", "TREE", "", 2001L, 110, 210, 10);
        points.savePointInfoToSurveyTable("X7", "WALL", "", 2001L, 120, 220, 10);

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

    @Test
    public void addWithEmptyNameSavesUnderDefaultName() {
        PointManager points = projectWithK1("libraryadd");

        SurveyMearsurePointManagerPageActivity library = Robolectric.setupActivity(SurveyMearsurePointManagerPageActivity.class);
        ShadowLooper.idleMainLooper();
        library.findViewById(R.id.btAdd).performClick();
        // The intent started for a result is kept. It is used both to build the add page and to
        // hand that page's result back to the library.
        Intent add = shadowOf(library).getNextStartedActivityForResult().intent;
        SurveyManagePointLibaryManageActivity page = Robolectric.buildActivity(SurveyManagePointLibaryManageActivity.class, add).setup().get();
        ((EditText) page.findViewById(R.id.textViewPointName)).setText("");
        ((EditText) page.findViewById(R.id.textViewNoth)).setText("120.5");
        ((EditText) page.findViewById(R.id.textViewEath)).setText("230.25");
        ((EditText) page.findViewById(R.id.textViewControlCollectValue_3)).setText("12");
        page.findViewById(R.id.btComplete).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The add page's result is delivered to the library as a returning screen would be, and
        // idling lets the library refresh its list.
        shadowOf(library).receiveResult(add, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        ShadowLooper.idleMainLooper();

        // K1 plus the added point makes 2, with the new point at index 1. getX returns the 120.5
        // typed into the north field.
        assertEquals(2, library.getItemsCount());
        // the cleared name falls back to the field's hint, the library's first point name
        ContentValues added = points.getPointList().get(1);
        assertEquals("1", points.getPointName(added));
        assertEquals(120.5, points.getX(added), 1e-9);
    }

    @Test
    public void exportOfAnOrderSavedInAnotherLanguageShowsTheDefaultFields() {
        projectWithK1("libraryorder");
        // The saved field order is a string in another language. Even so, the export dialog's
        // first field must show the pointName label.
        SharedPreferencesWrapper.GetInstance(RuntimeEnvironment.getApplication()).setOrder("当前字段：点名、编码、N、E、Z");
        SurveyMearsurePointManagerPageActivity library = Robolectric.setupActivity(SurveyMearsurePointManagerPageActivity.class);
        library.onExportAll();
        ShadowLooper.idleMainLooper();
        TextView first = ShadowDialog.getLatestDialog().findViewById(R.id.textview1);
        assertEquals(library.getString(R.string.pointName), first.getText().toString());
    }

    /** The library of a new project holding K1, on a phone. */
    private static SurveyMearsurePointManagerPageActivity libraryOnPhone(String name) {
        // The phone qualifiers are set before the project and the screen are made, so the screen
        // uses the phone layout.
        RuntimeEnvironment.setQualifiers(SettingHubTest.PHONE);
        projectWithK1(name);
        SurveyMearsurePointManagerPageActivity library = Robolectric.setupActivity(SurveyMearsurePointManagerPageActivity.class);
        ShadowLooper.idleMainLooper();
        return library;
    }

    @Test
    public void touchingARowOpensItsMenu() {
        SurveyMearsurePointManagerPageActivity library = libraryOnPhone("libraryrow");
        ListView rows = library.findViewById(R.id.listViewCommonFeatureItems);
        // The ListView's header views come before the rows, so the first point row is the child at
        // getHeaderViewsCount().
        SettingHubTest.tap(rows.getChildAt(rows.getHeaderViewsCount()));
        CustomAlertDialog menu = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, menu.getListView().getCount());
        assertEquals(library.getString(R.string.menu_edit), menu.getListView().getItemAtPosition(0));
    }

    @Test
    public void swipingARowSidewaysScrollsTheColumnsAndOpensNothing() {
        SurveyMearsurePointManagerPageActivity library = libraryOnPhone("libraryswipe");
        ListView rows = library.findViewById(R.id.listViewCommonFeatureItems);
        View row = rows.getChildAt(rows.getHeaderViewsCount());
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // The touch starts 80 % across the row, at half its height.
        float x = at[0] + row.getWidth() * 0.8f;
        float y = at[1] + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = row.getRootView();
        // The gesture goes to the root view: a down, then ten moves of 60 px left each 10 ms
        // apart, then an up at 600 px left after 120 ms. Idling one second runs any delayed
        // callbacks, so a menu opened by the gesture would have shown by then.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * i, MotionEvent.ACTION_MOVE, x - 60 * i, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, x - 600, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // No dialog appeared, and both the list header's and the row's horizontal scroll views
        // moved, so the columns scroll together.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(library.findViewById(R.id.surfaceManagerListHead).findViewById(R.id.headHorizontalScrollView).getScrollX() > 0);
        assertTrue(row.findViewById(R.id.headHorizontalScrollView).getScrollX() > 0);
    }
}
