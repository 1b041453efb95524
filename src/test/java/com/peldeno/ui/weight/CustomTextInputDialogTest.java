/*
 * These tests open the angle input dialog with CustomTextInputDialog.newInstance on a code page
 * that serves as host. Each test then drives the dialog's fields and positive button. Unit
 * settings are global fields in ControlGlobalConstant.p, so tests that change them save the old
 * value and restore it in finally. This keeps later tests on the original units even when an
 * assert fails.
 */
package com.peldeno.ui.weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.widget.EditText;

import com.peldeno.custombasicui.R;

import com.peldeno.ui.activity.custom.program.StationSetup;
import com.peldeno.ui.activity.custom.setting.SettingHubTest;
import com.peldeno.ui.activity.data.SurveyCodeManagerPageInputActivity;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.SurveyPointInfoManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The angle input dialog of the older forms. */
@RunWith(RobolectricTestRunner.class)
public class CustomTextInputDialogTest {

    /** In gon, confirmed with the angle box left empty, the dialog closes. */
    @Test
    public void emptyAngleInGonIsConfirmed() throws Exception {
        RuntimeEnvironment.setQualifiers(SettingHubTest.PHONE);
        StationSetup.startWithProject("angle");
        SurveyCodeManagerPageInputActivity host = Robolectric.setupActivity(SurveyCodeManagerPageInputActivity.class);
        // AngleUnit is set to 1 for this test only; the old value is restored below.
        int unit = ControlGlobalConstant.p.AngleUnit;
        ControlGlobalConstant.p.AngleUnit = 1;
        try {
            // Apart from the title and the preset list, the fifth argument is the only one that
            // differs between these tests: 12 here, and 13 and 16 below.
            CustomTextInputDialog.newInstance(host, "Angle", null, "", 5, 12, 0).show(host.getFragmentManager(), "angle");
            ShadowLooper.idleMainLooper();
            CustomAlertDialog dialog = (CustomAlertDialog) ShadowDialog.getLatestDialog();
            SettingHubTest.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
            ShadowLooper.idleMainLooper();
            // A dialog that no longer shows was closed by the confirm, with the angle box left
            // empty.
            assertFalse(dialog.isShowing());
        } finally {
            ControlGlobalConstant.p.AngleUnit = unit;
        }
    }

    /** The back-sight point confirmed with its north cleared keeps the typed east. */
    @Test
    public void backSightWithClearedNorthKeepsItsEast() throws Exception {
        RuntimeEnvironment.setQualifiers(SettingHubTest.PHONE);
        StationSetup.startWithProject("backsight");
        SurveyCodeManagerPageInputActivity host = Robolectric.setupActivity(SurveyCodeManagerPageInputActivity.class);
        CustomTextInputDialog.newInstance(host, "Back sight", null, "", 5, 13, 0).show(host.getFragmentManager(), "back");
        ShadowLooper.idleMainLooper();
        CustomAlertDialog dialog = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editTextBackPointName)).setText("B1");
        ((EditText) dialog.findViewById(R.id.edittextN)).setText("");
        ((EditText) dialog.findViewById(R.id.edittextE)).setText("2500.5");
        SettingHubTest.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowLooper.idleMainLooper();
        // The east of 2500.5 is read back from the SurveyPointInfoManager singleton, even though
        // the north field was left empty.
        assertEquals(2500.5, SurveyPointInfoManager.GetInstance(null).getSurveryBackPtEast(), 1e-9);
    }

    /** In international feet, a preset horizontal distance of 10 m shows as 32.808 ft. */
    @Test
    public void presetDistanceInMetresShowsInFeet() throws Exception {
        RuntimeEnvironment.setQualifiers(SettingHubTest.PHONE);
        StationSetup.startWithProject("feet");
        SurveyCodeManagerPageInputActivity host = Robolectric.setupActivity(SurveyCodeManagerPageInputActivity.class);
        int unit = ControlGlobalConstant.p.DistanceUnit;
        // DistanceUnit is set to 2 here, and its old value is restored in finally.
        ControlGlobalConstant.p.DistanceUnit = 2;
        try {
            // The first preset entry, 10, is the horizontal distance. It shows in edittextHD as 10
            // / 0.3048 ≈ 32.8084, within 1e-3 of 32.808.
            ArrayList<String> preset = new ArrayList<String>(Arrays.asList("10", "2", "0", "0"));
            CustomTextInputDialog.newInstance(host, "Distance", preset, "", 5, 16, 0).show(host.getFragmentManager(), "distance");
            ShadowLooper.idleMainLooper();
            CustomAlertDialog dialog = (CustomAlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(32.808, Double.parseDouble(((EditText) dialog.findViewById(R.id.edittextHD)).getText().toString()), 1e-3);
        } finally {
            ControlGlobalConstant.p.DistanceUnit = unit;
        }
    }
}
