/*
 * Builds a road from the road list with three intersection points, saves it, reopens it from the
 * list and checks its length. Every step is a separate activity, built from the intent the
 * previous screen started. Each result is handed back with receiveResult, because Robolectric does
 * not return results between screens by itself. Each turn of the road goes through this chain:
 * list, then road editor, then intersection file, then add-point screen. At JD1 the route turns 90
 * degrees from north to east, so each tangent is 20 tan 45° = 20. The length is therefore 160 +
 * 10π, about 191.416.
 */
package com.peldeno.ui.activity.custom.road;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnovex.project.ProjectManage;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.program.StationSetup;
import com.peldeno.ui.activity.custom.road.design.RoadDesignAddIntersectPoint;
import com.peldeno.ui.activity.custom.road.design.RoadDesignNewIntersectFile;
import com.peldeno.ui.activity.custom.road.intersection.EditRoadDesignActivity;
import com.peldeno.utils.methods.RoadStakeManage;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.RuntimeEnvironment;
import com.peldeno.ui.activity.custom.setting.SettingHubTest;

/**
 * The older road files: a road made from the road list by intersection points (start
 * N 0 E 0, JD1 N 100 E 0 with radius 20, end N 100 E 100) is saved and opened again. Its length
 * is the two straights less the tangents plus the quarter circle: 2 * (100 - 20) + 20 * pi / 2.
 */
@RunWith(RobolectricTestRunner.class)
public class EditRoadListActivityTest {

    /** Picks a row of the list dialog on top. */
    private static void pick(int row) {
        // Idles before clicking so the dialog's rows exist, and idles again so the work the click
        // posts has run.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        ((RecyclerView) dialog.findViewById(R.id.rvDialog)).getChildAt(row).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The fields take the point name, N, E and radius in that order. The order of calls sets the
     * order of the points along the road.
     */
    private static void addPoint(RoadDesignNewIntersectFile design, String name, String n, String e, String radius) {
        ShadowLooper.idleMainLooper();
        design.findViewById(R.id.imgAddPoint).performClick();
        Intent request = shadowOf(design).getNextStartedActivityForResult().intent;
        RoadDesignAddIntersectPoint add = Robolectric.buildActivity(RoadDesignAddIntersectPoint.class, request).setup().get();
        ((EditText) add.findViewById(R.id.edContain1)).setText(name);
        ((EditText) add.findViewById(R.id.edContain2)).setText(n);
        ((EditText) add.findViewById(R.id.edContain3)).setText(e);
        ((EditText) add.findViewById(R.id.edContain6)).setText(radius);
        add.findViewById(R.id.tvComfirm).performClick();
        // Passes the add screen's result back as the answer to the exact request, without which
        // the intersection file would never receive the point.
        shadowOf(design).receiveResult(request, Activity.RESULT_OK, shadowOf(add).getResultIntent());
    }

    @Test
    public void roadMadeFromTheListIsSavedAndOpensAgain() throws Exception {
        StationSetup.startWithProject("oldroad");
        // Qualifiers are set before the list is built, so SettingHubTest.tap hits the add icon at
        // its place in the phone layout.
        RuntimeEnvironment.setQualifiers(SettingHubTest.PHONE);
        EditRoadListActivity list = Robolectric.buildActivity(EditRoadListActivity.class).setup().get();
        SettingHubTest.tap(list, R.id.imgAddPoint);
        pick(0);
        // This request intent is kept, because the editor's result is later delivered against it.
        Intent create = shadowOf(list).getNextStartedActivityForResult().intent;
        EditRoadDesignActivity editor = Robolectric.buildActivity(EditRoadDesignActivity.class, create).setup().get();
        String name = "R" + System.nanoTime();
        ((EditText) editor.findViewById(R.id.et_roadName)).setText(name);
        editor.findViewById(R.id.ll_horizontalCurve).performClick();
        RoadDesignNewIntersectFile design = Robolectric.buildActivity(RoadDesignNewIntersectFile.class,
                shadowOf(editor).getNextStartedActivityForResult().intent).setup().get();
        addPoint(design, "QD", "0", "0", "0");
        addPoint(design, "JD1", "100", "0", "20");
        addPoint(design, "ZD", "100", "100", "0");
        // Saving must both finish the editor and write the .road file named after the road.
        editor.findViewById(R.id.tv_save).performClick();
        assertTrue(editor.isFinishing());
        assertTrue(new File(ProjectManage.GetInstance().GetRoadDataDirectory(), name + ".road").exists());

        // Returns the editor's result to the list so it shows the new road, which the row search
        // below needs.
        shadowOf(list).receiveResult(create, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rvRoadList);
        // A height of 4000 lays out every row, so the new road can be found by its title. If no
        // title matches, row stays null and the click fails.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 4000);
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if ((name + ".road").equals(((TextView) rows.getChildAt(i).findViewById(R.id.tvtitle)).getText().toString())) {
                row = rows.getChildAt(i);
            }
        }
        row.performClick();
        // The first entry of the row's dialog opens the road in the editor again.
        pick(0);
        EditRoadDesignActivity opened = Robolectric.buildActivity(EditRoadDesignActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals(name, ((TextView) opened.findViewById(R.id.tv_road)).getText().toString());
        // Taking the end stake minus the start stake removes any starting mileage, leaving the
        // route length 160 + 10π from the intersection points.
        assertEquals(160 + 10 * Math.PI, RoadStakeManage.GetInstance().getEndStakeMessage() - RoadStakeManage.GetInstance().getStartStakeMessage(), 1e-6);
    }
}
