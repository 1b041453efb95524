/*
 * Robolectric tests that drive the collect screen through its fragments, picking the mode with the
 * "Enter" extra: 0 for point, 1 for distance offset, 5 for line extension. Each test opens a
 * project under its own name, builds the activity, finds the fragment for that mode by type and
 * then works only through that fragment's views. Queued work is flushed with idleMainLooper before
 * results are read. The checks read Robolectric's toast and dialog shadows and the PointManager
 * singleton.
 */
package com.peldeno.ui.activity.custom.data.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.peldeno.HostStandIns;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.data.collect.fragment.CollectPointFragment;
import com.peldeno.ui.activity.custom.data.collect.fragment.CollectPointLineExtendPointFragment;
import com.peldeno.ui.activity.custom.data.collect.fragment.CollectPointWithDistanceFragment;
import com.peldeno.ui.activity.custom.program.StationSetup;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.methods.PointManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

/**
 * Total-station collection, behind the licence check: with the trial over, Measure shows
 * the refusal, sends nothing to the instrument and leaves nothing to store. The line extension's
 * distance dialog keeps its length and direction.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomCollectActivityTest {

    /** Opens the collect screen in point mode and returns its page. */
    private static CollectPointFragment pointModePage(Application app) {
        Intent intent = new Intent(app, CustomCollectActivity.class);
        // The "Enter" extra picks the collect mode, and 0 gives the plain point page that this
        // helper looks for.
        intent.putExtra("Enter", 0);
        // setup() runs create, start and resume, so the fragments are attached and their views
        // exist when the loop below reads them.
        CustomCollectActivity screen = Robolectric.buildActivity(CustomCollectActivity.class, intent).setup().get();
        CollectPointFragment page = null;
        // Scans every attached fragment and keeps the last point page it finds. If none is
        // attached the helper returns null, and the caller then fails on getView().
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CollectPointFragment) {
                page = (CollectPointFragment) fragment;
            }
        }
        return page;
    }

    @Test
    public void pointModeMeasureIsRefusedAndNothingIsStored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StationSetup.openProject("collect1");

        CollectPointFragment page = pointModePage(app);
        ((EditText) page.getView().findViewById(R.id.edContain1)).setText("C1");
        // Both recorders are cleared just before the click, so the assertions below see only what
        // this Measure tap produced.
        ShadowToast.reset();
        HostStandIns.INSTRUMENT_CALLS.clear();
        page.getView().findViewById(R.id.button1).performClick();
        // Runs the work the click posted to the main looper, so the toast has been shown before it
        // is read.
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.RegisterDialogOverTime), ShadowToast.getTextOfLatestToast());
        // An empty collection prints as "[]", so this asserts that Measure recorded no instrument
        // call at all.
        assertEquals("[]", HostStandIns.INSTRUMENT_CALLS.toString());

        // Save is pressed after the refused Measure. With no reading taken, the name typed above
        // must not reach the store.
        page.getView().findViewById(R.id.button2).performClick();
        ShadowLooper.idleMainLooper();
        // Every stored coordinate point is checked, so a C1 saved under any type fails the test.
        for (ContentValues point : PointManager.getInstance(app).getAllCoordinatePoint()) {
            assertFalse("C1".equals(point.getAsString("PointName")));
        }
    }

    /** Point mode: Save with an angle reading but no distance stores the angle-only record. */
    @Test
    public void pointModeSavesAnAngleOnlyRecord() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StationSetup.openProject("collect6");
        CollectPointFragment page = pointModePage(app);
        // The angle reading as the instrument reports it: HA, VA, two unused slots, surface unit.
        EventBus.getDefault().post(new SurveyData.SurveyRecive("angle", new double[]{30, 90, 0, 0, 0}));
        ((EditText) page.getView().findViewById(R.id.edContain1)).setText("H1");
        // The reading is posted before Save, so the page already holds it when the record is
        // built.
        page.getView().findViewById(R.id.button2).performClick();
        ShadowLooper.idleMainLooper();

        // Counts the matches instead of stopping at the first one, so a duplicate H1 fails the
        // final check even if both records carry type 2200.
        int saved = 0;
        for (ContentValues point : PointManager.getInstance(app).getPointList()) {
            if ("H1".equals(point.getAsString("PointName"))) {
                assertEquals(2200, point.getAsInteger("Type").intValue());
                saved++;
            }
        }
        assertEquals(1, saved);
    }

    /** Mode 1 (distance offset): a decimal prism height stays when the point is saved. */
    @Test
    public void distanceOffsetKeepsADecimalPrismHeight() throws Exception {
        // Mode 1 is the distance-offset page. Its height field is edContain2, and button3 is the
        // action under test.
        StationSetup.openProject("collect2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomCollectActivity.class);
        intent.putExtra("Enter", 1);
        CustomCollectActivity screen = Robolectric.buildActivity(CustomCollectActivity.class, intent).setup().get();
        CollectPointWithDistanceFragment page = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CollectPointWithDistanceFragment) {
                page = (CollectPointWithDistanceFragment) fragment;
            }
        }
        EditText height = (EditText) page.getView().findViewById(R.id.edContain2);
        height.setText("1.70");
        ((EditText) page.getView().findViewById(R.id.edContain1)).setText("D1");
        // No looper idle follows the click, so only work done synchronously in the click handler
        // can change the field before the check.
        page.getView().findViewById(R.id.button3).performClick();

        // The value is compared as text, so a field rewritten as "1.7" or rounded would fail.
        assertEquals("1.70", height.getText().toString());
    }

    @Test
    public void lineExtensionDistanceDialogKeepsLengthAndDirection() throws Exception {
        StationSetup.openProject("collect5");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomCollectActivity.class);
        intent.putExtra("Enter", 5);
        CustomCollectActivity screen = Robolectric.buildActivity(CustomCollectActivity.class, intent).setup().get();
        View page = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CollectPointLineExtendPointFragment) {
                page = fragment.getView();
            }
        }
        page.findViewById(R.id.tvDistance).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A fresh dialog starts on forward. The test switches it to reverse and types 5, so both
        // values differ from what a new dialog would show.
        assertEquals(R.id.rdForward, ((RadioGroup) dialog.findViewById(R.id.rgfR)).getCheckedRadioButtonId());
        dialog.findViewById(R.id.rdReverse).performClick();
        ((EditText) dialog.findViewById(R.id.etLength)).setText("5");
        // Confirming with tvSure commits the values. The dialog is then reopened from the same
        // label.
        dialog.findViewById(R.id.tvSure).performClick();

        page.findViewById(R.id.tvDistance).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(R.id.rdReverse, ((RadioGroup) dialog.findViewById(R.id.rgfR)).getCheckedRadioButtonId());
        // The length is parsed as a number with a 1e-9 tolerance, so "5", "5.0" and "5.000" all
        // pass.
        assertEquals(5.0, Double.parseDouble(((EditText) dialog.findViewById(R.id.etLength)).getText().toString()), 1e-9);
    }
}
