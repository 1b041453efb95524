/*
 * Opens the survey code picker in a fresh project on a phone configuration and drives its add
 * dialog and its filter result. One test checks that a code typed into the add dialog is appended
 * as the last row. The other gives the screen the result a by-number filter returns when no number
 * was typed, and checks that the list is unchanged.
 */
package com.peldeno.ui.activity.data;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.program.StationSetup;
import com.peldeno.ui.activity.custom.setting.SettingHubTest;
import com.peldeno.ui.weight.CustomAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The code picker of the point forms: a code added on it by touch is kept and listed. */
@RunWith(RobolectricTestRunner.class)
public class SurveyCodeManagerPageInputActivityTest {

    /** The code picker, opened in a new project on a phone. */
    private static SurveyCodeManagerPageInputActivity openCodes(String project) throws Exception {
        // Qualifiers are set before the project and activity are created, so the phone layout is
        // the one inflated.
        RuntimeEnvironment.setQualifiers(SettingHubTest.PHONE);
        StationSetup.startWithProject(project);
        SurveyCodeManagerPageInputActivity codes = Robolectric.setupActivity(SurveyCodeManagerPageInputActivity.class);
        ShadowLooper.idleMainLooper();
        return codes;
    }

    @Test
    public void addingACodeByTouchListsIt() throws Exception {
        SurveyCodeManagerPageInputActivity codes = openCodes("codes");
        // The new project may already hold codes, so counts are compared with this starting value
        // rather than a fixed number.
        int before = codes.getItemsCount();

        SettingHubTest.tap(codes, R.id.btAdd);
        CustomAlertDialog dialog = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        EditText code = dialog.findViewById(R.id.editTextCode);
        // The field is tapped before typing, as a user would, so the dialog's touch handling runs
        // first.
        SettingHubTest.tap(code);
        code.setText("WALL");
        SettingHubTest.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        assertEquals(before + 1, codes.getItemsCount());
        // Index before is the first index past the old rows, which shows the code was appended,
        // and column 0 of that row holds the code text.
        assertEquals("WALL", codes.getIndexDataArray(before).get(0));
    }

    @Test
    public void aNumberFilterLeftEmptyKeepsTheList() throws Exception {
        SurveyCodeManagerPageInputActivity codes = openCodes("codefilter");
        int before = codes.getItemsCount();

        // what the filter screen returns for "by number" confirmed with no number typed
        codes.onActivityResult(2222, Activity.RESULT_OK, new Intent()
                .putExtra("mnFilterIndex", 1).putExtra("mnSpeNumber", -1).putExtra("FillterName", ""));

        // A filter of index 1 with mnSpeNumber -1 and an empty name must not remove any rows.
        assertEquals(before, codes.getItemsCount());
    }
}
