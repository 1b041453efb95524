/*
 * Drives the any-site station and FreedomCalActivity screens through their dialogs, using helpers
 * that always act on ShadowDialog.getLatestDialog. Calls must therefore follow the exact order in
 * which the screens open their dialogs. The first test sets up a station, stores measured points,
 * reaches the reduction through the station list and detail screens, and checks both the returned
 * result and the rewritten point C. It waits for the detail screen to apply the result. The second
 * test starts FreedomCalActivity straight from an intent carrying the station, and checks that
 * confirming the back-key prompt returns the same result.
 */
package com.peldeno.ui.activity.custom.calculate.reduction.anysite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.calculate.reduction.freedom.FreedomCalActivity;
import com.peldeno.ui.activity.custom.program.StationAnySiteActivity;
import com.peldeno.ui.activity.custom.program.StationSetup;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.methods.PointManager;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * An any-site station built on typed points (S at N 1000 E 2000, back sight B at N 1000
 * E 2010) with the points stored from it, reduced again. Point C was stored from S at 6 m on the
 * instrument's zero direction, and from B it lies 8 m away: on the left of S to B, C is at
 * N 1004.8 E 2003.6 (a 6-8-10 triangle), so the stored points turn about S by
 * atan2(3.6, 4.8) = 36.87 degrees and C comes to N 1004.8 E 2003.6.
 */
@RunWith(RobolectricTestRunner.class)
public class AnySiteReductionTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Types a new back point B at N 1000 E 2010, picks the first two survey points and calculates. */
    private static void calculateWithNewBackPoint(FreedomCalActivity cal) {
        cal.findViewById(R.id.tvGetBackPoint).performClick();
        // The back point button first offers a choice, and tvNew opens the entry dialog that
        // typePoint then fills.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvNew).performClick();
        typePoint("B", "1000", "2010", "100");
        pickSurveyPoint(cal, R.id.tvGetAC, 0);
        pickSurveyPoint(cal, R.id.tvGetBC, 1);
        cal.findViewById(R.id.tv_calculation).performClick();
    }

    /**
     * A null name leaves the dialog's name field as the dialog filled it, as for S and B, whose
     * names are typed on the station screen.
     */
    private static void typePoint(String name, String n, String e, String z) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (name != null) {
            ((EditText) dialog.findViewById(R.id.etPointName)).setText(name);
        }
        ((EditText) dialog.findViewById(R.id.etN)).setText(n);
        ((EditText) dialog.findViewById(R.id.etE)).setText(e);
        ((EditText) dialog.findViewById(R.id.etZ)).setText(z);
        dialog.findViewById(R.id.tvSure).performClick();
        // Idling after confirming lets the dialog's posted work finish before the next
        // getLatestDialog call.
        ShadowLooper.idleMainLooper();
    }

    /** Lays out a list and clicks its row. */
    private static void clickRow(View list, int row) {
        // List rows exist only after measure and layout, so the list gets a fixed 480 by 1600
        // size, and the chosen row must fit within those 1600 px.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        ((ViewGroup) list).getChildAt(row).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Picks the stored survey point of the given row for the AC or BC field. */
    private static void pickSurveyPoint(FreedomCalActivity cal, int field, int row) {
        cal.findViewById(field).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvInvoke).performClick();
        // Idling lets the point list fill before its row is clicked.
        ShadowLooper.idleMainLooper();
        Dialog points = ShadowDialog.getLatestDialog();
        clickRow(points.findViewById(R.id.rvPoints), row);
        points.findViewById(R.id.tvSure).performClick();
    }

    /**
     * With E 2000, Z 100 and Hd equal to Sd, the sight is level. The call sites pass N = 1000 +
     * distance, which puts the point due north of S on the zero direction.
     */
    private static void storeMeasuredPoint(String name, double n, double distance) {
        SurveyData.SurveyPoint point = new SurveyData.SurveyPoint();
        point.pointName = name;
        point.pointCode = "";
        point.N = n;
        point.E = 2000;
        point.Z = 100;
        point.Hd = distance;
        point.Sd = distance;
        ControlGlobalConstant.saveData(point, 2000);
    }

    @Test
    public void storedAnySiteStationIsReducedAgain() throws Exception {
        StationSetup.startWithProject("reduce");
        StationAnySiteActivity station = Robolectric.buildActivity(StationAnySiteActivity.class).setup().get();
        ((EditText) station.findViewById(R.id.edContain1)).setText("S");
        ((EditText) station.findViewById(R.id.editTextBackPointName)).setText("B");
        station.findViewById(R.id.btSetting).performClick();
        // The first dialog takes station S and the second back sight B; their names come from the
        // fields typed above.
        typePoint(null, "1000", "2000", "100");
        typePoint(null, "1000", "2010", "100");
        // measured from the station, zero direction and horizontal sights: C at 6 m, D at 8 m
        storeMeasuredPoint("C", 1006, 6);
        storeMeasuredPoint("D", 1008, 8);

        AnySiteStationListActivity list = Robolectric.buildActivity(AnySiteStationListActivity.class).setup().get();
        clickRow(list.findViewById(R.id.rvStation), 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        AnySiteStationDetailActivity detail = Robolectric.buildActivity(AnySiteStationDetailActivity.class, open).setup().get();
        detail.findViewById(R.id.tvReduction).performClick();
        Intent reduce = shadowOf(detail).getNextStartedActivity();
        // Built from the intent the detail screen started, so the calculator receives that
        // station.
        FreedomCalActivity cal = Robolectric.buildActivity(FreedomCalActivity.class, reduce).setup().get();

        calculateWithNewBackPoint(cal);
        cal.findViewById(R.id.tv_reduction).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        // result[3] and result[4] are C's new N and E. With cos 36.87° = 0.8 and sin = 0.6, C's 6
        // m run north becomes 6·0.8 = 4.8 north and 6·0.6 = 3.6 east of S.
        double[] result = shadowOf(cal).getResultIntent().getDoubleArrayExtra("data");
        assertEquals(1004.8, result[3], 1e-9);
        assertEquals(2003.6, result[4], 1e-9);

        ShadowToast.reset();
        // Hands the calculator's result to the detail screen as if it had returned, and the detail
        // screen then rewrites the stored points.
        shadowOf(detail).receiveResult(reduce, Activity.RESULT_OK, shadowOf(cal).getResultIntent());
        String done = app.getString(R.string.reductionComplete);
        // Polls for up to 15 s, sleeping and then running 50 ms of main-looper time, until the
        // completion toast appears.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && !ShadowToast.showedToast(done)) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(ShadowToast.showedToast(done));
        // the station is the current one: its new orientation meets the licence refusal
        assertTrue(ShadowToast.showedToast(app.getString(R.string.RegisterDialogOverTime)));

        ContentValues c = null;
        // Keeps the last point named C. geo_x holds its N and geo_y its E, compared with the
        // looser 1e-6 once stored.
        for (ContentValues point : PointManager.getInstance(app).getAllCoordinatePoint()) {
            if ("C".equals(point.getAsString("PointName"))) {
                c = point;
            }
        }
        assertNotNull(c);
        assertEquals(1004.8, c.getAsDouble("geo_x"), 1e-6);
        assertEquals(2003.6, c.getAsDouble("geo_y"), 1e-6);
    }

    /** After a calculation the back key asks first, and the answer hands C over as the button does. */
    @Test
    public void backKeyAfterCalculationKeepsTheResult() throws Exception {
        StationSetup.startWithProject("reduceBack");
        storeMeasuredPoint("C", 1006, 6);
        storeMeasuredPoint("D", 1008, 8);
        ContentValues s = new ContentValues();
        s.put("N", 1000.0);
        s.put("E", 2000.0);
        s.put("Z", 100.0);
        // The station is given directly as ContentValues holding N, E and Z doubles under the
        // freedomStationPt extra, with no station screen involved.
        Intent open = new Intent(app, FreedomCalActivity.class).putExtra("freedomStationPt", s);
        FreedomCalActivity cal = Robolectric.buildActivity(FreedomCalActivity.class, open).setup().get();

        calculateWithNewBackPoint(cal);
        cal.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        cal.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Lets the prompt raised by the back key appear; until it is answered the screen stays
        // open.
        ShadowLooper.idleMainLooper();
        assertFalse(cal.isFinishing());
        // Confirming the prompt finishes the screen with the same data array the reduction button
        // returns.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        assertTrue(cal.isFinishing());
        double[] result = shadowOf(cal).getResultIntent().getDoubleArrayExtra("data");
        assertEquals(1004.8, result[3], 1e-9);
        assertEquals(2003.6, result[4], 1e-9);
    }
}
