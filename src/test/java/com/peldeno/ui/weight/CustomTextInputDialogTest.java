package com.peldeno.ui.weight;

import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;

import com.peldeno.ui.activity.custom.program.StationSetup;
import com.peldeno.ui.activity.custom.setting.SettingHubTest;
import com.peldeno.ui.activity.data.SurveyCodeManagerPageInputActivity;
import com.peldeno.utils.ControlGlobalConstant;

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
        int unit = ControlGlobalConstant.p.AngleUnit;
        ControlGlobalConstant.p.AngleUnit = 1;
        try {
            CustomTextInputDialog.newInstance(host, "Angle", null, "", 5, 12, 0).show(host.getFragmentManager(), "angle");
            ShadowLooper.idleMainLooper();
            CustomAlertDialog dialog = (CustomAlertDialog) ShadowDialog.getLatestDialog();
            SettingHubTest.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
            ShadowLooper.idleMainLooper();
            assertFalse(dialog.isShowing());
        } finally {
            ControlGlobalConstant.p.AngleUnit = unit;
        }
    }
}
