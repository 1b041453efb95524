/*
 * Exercises the averaging screen through its dialogs. enterPoint opens the Add menu, takes its
 * first entry, fills the point dialog field by field and confirms. The tests then check the list
 * count and the averaged result text. They also check that input which is not a number adds no
 * point, and that a later point menu built on the same screen shows its own entries.
 */
package com.peldeno.ui.activity.tool;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.setting.SettingHubTest;
import com.peldeno.ui.weight.CustomAlertDialog;
import com.peldeno.ui.weight.CustomExternalCoordinateManageNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The older coordinate averaging: points typed through Add, "Enter a point" are averaged. */
@RunWith(RobolectricTestRunner.class)
public class ToolPageManageAverageCalculateActivityTest {

    /** Add, "Enter a point", then each field touched and typed, then OK. */
    private static void enterPoint(ToolPageManageAverageCalculateActivity screen, String... values) {
        SettingHubTest.tap(screen, R.id.btAdd);
        // Read right after the tap, the latest dialog is the Add menu, and its first child row is
        // the "Enter a point" entry.
        ListView choices = ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getListView();
        SettingHubTest.tap(choices.getChildAt(0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] fields = {R.id.textViewControlCollectValue_1, R.id.textViewControlCollectValue_2, R.id.textViewControlCollectValue_3};
        // Only as many fields as values are filled, so two values leave the height field as the
        // dialog opened it; more than three values would index past fields.
        for (int i = 0; i < values.length; i++) {
            SettingHubTest.tap(dialog.findViewById(fields[i]));
            ((EditText) dialog.findViewById(fields[i])).setText(values[i]);
        }
        SettingHubTest.tap(((CustomAlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** N 10 E 20 H 30 and N 20 E 40 with no height average to N 15, E 30, H 15. */
    @Test
    public void typedPointsAreListedAndAveraged() {
        RuntimeEnvironment.setQualifiers(SettingHubTest.PHONE);
        ToolPageManageAverageCalculateActivity screen = Robolectric.buildActivity(ToolPageManageAverageCalculateActivity.class).setup().get();
        enterPoint(screen, "10", "20", "30");
        // With the second height left empty the averages are N (10 + 20) / 2 = 15, E (20 + 40) / 2
        // = 30 and H (30 + 0) / 2 = 15, so an empty height counts as 0 in the mean.
        enterPoint(screen, "20", "40");
        assertEquals(2, screen.getListViewCount());
        SettingHubTest.tap(screen, R.id.btCaculate);
        assertEquals("North:15.000\nEast:30.000\nHeight:15.000\n",
                ((TextView) screen.findViewById(R.id.textViewCaculateResult)).getText().toString());
    }

    /** A lone minus sign typed as the north, with an east, and OK adds no point and keeps the screen. */
    @Test
    public void aLoneMinusSignAddsNoPoint() {
        RuntimeEnvironment.setQualifiers(SettingHubTest.PHONE);
        ToolPageManageAverageCalculateActivity screen = Robolectric.buildActivity(ToolPageManageAverageCalculateActivity.class).setup().get();
        enterPoint(screen, "-", "5");
        // A count of 0 shows that OK stored nothing for the lone minus sign.
        assertEquals(0, screen.getListViewCount());
    }

    /** After this screen's Add menu, station setup's external point menu offers the location point first. */
    @Test
    public void laterPointMenuOffersItsOwnChoices() {
        RuntimeEnvironment.setQualifiers(SettingHubTest.PHONE);
        ToolPageManageAverageCalculateActivity screen = Robolectric.buildActivity(ToolPageManageAverageCalculateActivity.class).setup().get();
        SettingHubTest.tap(screen, R.id.btAdd);
        // The external coordinate menu is built on this screen and its selection callback is
        // called directly. Idling the main looper then runs the queued work, so the dialog read
        // next is the latest one.
        new CustomExternalCoordinateManageNew(screen).onCustomDialogSelected1(-1, 200);
        ShadowLooper.idleMainLooper();
        ListView choices = ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(screen.getString(R.string.ToolLocationPointData), choices.getAdapter().getItem(0).toString());
    }
}
