/*
 * Builds a road by intersection points through the road design manager's screens, saves it as a
 * .rd file and opens it in the pile list. It checks the pile count, names and coordinates, then
 * adds offset piles through MapMainActivityCommon and reads them back from RoadStakeManageExtend.
 * addPoint fills one run of the add-intersection form, which is its own activity started for
 * result, and returns its result to the editor by hand. The second test reuses the first to build
 * the same road. It calls dropRoadFiles before and after, because the road directory is shared and
 * the file dialog must list exactly one file.
 */
package com.peldeno.ui.activity.project;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.garnovex.basiccommon.IOFileManage;
import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.project.ProjectManage;
import com.garnovex.stakeout.RoadDesignFileManage;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.program.StationSetup;
import com.peldeno.ui.activity.custom.setting.SettingHubTest;
import com.peldeno.ui.weight.CustomAlertDialog;
import com.peldeno.utils.methods.MapMainActivityCommon;
import com.peldeno.utils.methods.RoadStakeManageExtend;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The stake piles of an older road file: a road by intersection points made in the road
 * design manager (N 0 E 0, JD1 N 100 E 0 radius 20, N 100 E 100) is opened in the pile list. With
 * piles every 20 and the key points QD, ZY 80, QZ, YZ 80 + 10 pi and ZD 160 + 10 pi it has 13
 * piles, named K0+020 and so on; the pile at 100 lies 1 rad round the arc about N 80 E 20:
 * N 80 + 20 sin 1, E 20 - 20 cos 1.
 */
@RunWith(RobolectricTestRunner.class)
public class RoadStakePileListActivityTest {

    private static void addPoint(UserItemPageRoadDesignNewIntersectFileActivity editor, String n, String e, String radius) {
        SettingHubTest.tap(editor, R.id.btAdd);
        // getNextStartedActivityForResult gives the request intent, which receiveResult needs in
        // order to match the form's answer to the editor's request.
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        UserItemPageRoadDesignAddIntersectActivity add = Robolectric.buildActivity(UserItemPageRoadDesignAddIntersectActivity.class, request).setup().get();
        type(add, R.id.textViewControlCollectValue_1, n);
        type(add, R.id.textViewControlCollectValue_2, e);
        // The end points get radius 0 and only JD1 gets 20, so the road has a single arc.
        type(add, R.id.textViewIntersectItemInfoRadius, radius);
        SettingHubTest.tap(add, R.id.buttonSure);
        shadowOf(editor).receiveResult(request, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
    }

    /** Touches field ID of the form at its place and types TEXT into it. */
    private static void type(android.app.Activity form, int id, String text) {
        // The field is touched first, as a user would before typing.
        SettingHubTest.tap(form, id);
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void pilesOfARoadFromTheDesignManager() throws Exception {
        RuntimeEnvironment.setQualifiers(SettingHubTest.PHONE);
        StationSetup.startWithProject("oldpiles");
        UserItemPageRoadDesignManagerActivity manager = Robolectric.buildActivity(UserItemPageRoadDesignManagerActivity.class).setup().get();
        // The new-file dialog takes the name "north", and its positive button makes the manager
        // start the intersection editor for result.
        manager.findViewById(R.id.barNewFile).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editTextRoadDesignNewFileName)).setText("north");
        ((CustomAlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UserItemPageRoadDesignNewIntersectFileActivity editor = Robolectric.buildActivity(UserItemPageRoadDesignNewIntersectFileActivity.class,
                shadowOf(manager).getNextStartedActivityForResult().intent).setup().get();
        addPoint(editor, "0", "0", "0");
        addPoint(editor, "100", "0", "20");
        addPoint(editor, "100", "100", "0");
        // Saving shows a confirmation dialog, which the looper idle brings up and the positive
        // button accepts.
        SettingHubTest.tap(editor, R.id.btSave);
        ShadowLooper.idleMainLooper();
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // the road file list of this project, as on a first visit
        RoadDesignFileManage.GetInstance().InitRoadData();
        // "Index" 0 is the row the pile list opens on.
        Bundle entry = new Bundle();
        entry.putInt("Index", 0);
        RoadStakePileListActivity piles = Robolectric.buildActivity(RoadStakePileListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RoadStakePileListActivity.class).putExtra("entry", entry)).setup().get();
        // Opening the file lists the road files in a dialog. The count of 1 holds only when no
        // other .rd file is in the road directory.
        piles.findViewById(R.id.btnOpenFile).performClick();
        ShadowLooper.idleMainLooper();
        ListView files = ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(1, files.getCount());
        // Picking the row loads the road into the pile list.
        files.performItemClick(files.getChildAt(0), 0, 0);

        // The regular piles at 20, 40 … 180 make 9, and the one at 80 is also ZY. Adding QD, QZ at
        // 80 + 5 pi, YZ and ZD gives 9 + 4 = 13 rows.
        assertEquals(13, piles.getItemsCount());
        // The rows complete each pile's name with its mileage; key points lead with their mark.
        assertEquals("K0+020", piles.getIndexDataArray(1).get(0));
        // Row 5 is QZ. The arc runs from 80 to 80 + 10 pi, so its middle is at 80 + 5 pi ≈ 95.708.
        assertEquals("QZ K0+095.708", piles.getIndexDataArray(5).get(0));
        // Row 6 is the pile at 100: 20 m past ZY on a radius of 20 is 1 rad. Columns 1 to 3 are
        // the mileage, north and east, each to three decimals.
        assertEquals(Arrays.asList("100.000", String.format("%.3f", 80 + 20 * Math.sin(1)), String.format("%.3f", 20 - 20 * Math.cos(1))),
                piles.getIndexDataArray(6).subList(1, 4));

        // a point 25 m left of chainage 20 in 10 m steps, as the add-point form hands it back;
        // the first leg runs north, so left is west
        Bundle left = new Bundle();
        left.putString("pointName", "L0");
        left.putString("mileage", "20");
        left.putString("offest", "25");
        left.putDouble("interval", 10);
        left.putInt("lr", 0);
        MapMainActivityCommon.GetInstance(piles).addNewPile(false, left);
        double[] east = new double[3];
        int found = 0;
        // Every node whose name starts with "L" is one of the new offset piles. The array holds
        // three, so a fourth would overflow it and a missing one would leave a 0.
        for (int i = 0; i < RoadStakeManageExtend.GetInstance().GetCurveNodeCount(); i++) {
            tagCurveNode pile = new tagCurveNode();
            RoadStakeManageExtend.GetInstance().GetCurveNodeItem(i, pile);
            if (pile.getName().startsWith("L")) {
                east[found++] = pile.getEast();
            }
        }
        Arrays.sort(east);
        // The piles step out 10 m at a time to 10 and 20, then the 25 m point itself, all west of
        // the first leg at E 0.
        assertArrayEquals(new double[]{-25, -20, -10}, east, 1e-6);
    }

    /** The last row picked, then its feature points hidden: the list still closes. */
    @Test
    public void listClosesAfterItsPickedRowIsFilteredAway() throws Exception {
        // Clearing first keeps the single-file assertion in the reused test true, even if earlier
        // runs left roads behind.
        dropRoadFiles();
        pilesOfARoadFromTheDesignManager();
        int rows = RoadStakeManageExtend.GetInstance().GetCurveNodeCount();
        Bundle entry = new Bundle();
        // The list opens on the last row, which is the one the filter then removes.
        entry.putInt("Index", rows - 1);
        RoadStakePileListActivity piles = Robolectric.buildActivity(RoadStakePileListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RoadStakePileListActivity.class).putExtra("entry", entry)).setup().get();
        CheckBox featurePoints = (CheckBox) piles.findViewById(R.id.checkBoxIndentifyPoint);
        // Ticking and then unticking makes the box end in a change to unticked, whatever state it
        // started in.
        featurePoints.setChecked(true);
        featurePoints.setChecked(false);
        try {
            // Hiding the five key points QD, ZY, QZ, YZ and ZD leaves rows - 5.
            assertEquals(rows - 5, piles.getItemsCount());
            piles.finish();
            assertTrue(piles.isFinishing());
        } finally {
            // The finally block ticks the box again and clears the road files, so a failed
            // assertion does not leave them for other tests.
            featurePoints.setChecked(true);
            dropRoadFiles();
        }
    }

    /** The road directory is shared by all projects, and the test above counts its files. */
    private static void dropRoadFiles() {
        // Only files with the "rd" extension are deleted, and the result of delete is not checked.
        for (File road : IOFileManage.getChildFiles(ProjectManage.GetInstance().GetRoadDataDirectory(), "rd")) {
            road.delete();
        }
    }
}
