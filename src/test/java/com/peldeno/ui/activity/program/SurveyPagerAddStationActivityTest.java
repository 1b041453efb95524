package com.peldeno.ui.activity.program;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.program.StationSetup;
import com.peldeno.ui.activity.custom.setting.SettingHubTest;
import com.peldeno.ui.activity.data.SurveyCodeManagerPageInputActivity;
import com.peldeno.ui.weight.CustomAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The older station setup (known point, resection): nothing in the program starts it, the host
 * starts it by its explicit intent.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyPagerAddStationActivityTest {

    /** A code picked on the code page from the resection's save dialog shows in that dialog. */
    @Test
    public void codePickedForTheSavedPointShowsInTheSaveDialog() throws Exception {
        RuntimeEnvironment.setQualifiers(SettingHubTest.PHONE);
        StationSetup.startWithProject("station");
        ActivityController<SurveyPagerAddStationActivity> screen = Robolectric.buildActivity(SurveyPagerAddStationActivity.class).setup();
        SurveyPagerAddStationActivity station = screen.get();
        // Other: resection; the pager scrolls to it, as the next frame that a device draws
        shadowOf(station).clickMenuItem(R.id.other);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        station.findViewById(R.id.viewpager).computeScroll();
        SettingHubTest.tap(station, R.id.buttonRecord);
        ShadowLooper.idleMainLooper();
        Dialog save = ShadowDialog.getLatestDialog();
        SettingHubTest.tap(save.findViewById(R.id.layoutPointCode));

        // the code page: a code added there, then its row tapped
        Intent asked = shadowOf(station).getNextStartedActivityForResult().intent;
        SurveyCodeManagerPageInputActivity codes = Robolectric.buildActivity(SurveyCodeManagerPageInputActivity.class, asked).setup().get();
        SettingHubTest.tap(codes, R.id.btAdd);
        CustomAlertDialog add = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.editTextCode)).setText("WALL");
        SettingHubTest.tap(add.getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowLooper.idleMainLooper();
        ViewGroup list = (ViewGroup) codes.findViewById(R.id.listViewCommonFeatureItems);
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, "WALL", View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        SettingHubTest.tap(row);
        shadowOf(station).receiveResult(asked, shadowOf(codes).getResultCode(), shadowOf(codes).getResultIntent());
        ShadowLooper.idleMainLooper();

        assertEquals("WALL", ((TextView) save.findViewById(R.id.TextViewPointCode)).getText().toString());
        // the screen closed, so its reading loop ends before the next test
        screen.pause().stop().destroy();
    }
}
