/*
 * Walks the stakeout file manager through the screens it starts. Each next activity is built from
 * the intent the previous one started, and results are passed back with receiveResult. Dialogs are
 * read as the latest one after idling the main looper. The tests check the files written to disk
 * through CStakeLineManage and the curve nodes held by CurveStakeManageExtend. They also check
 * that a one-point circle reaches the file name dialog, and that a ticked file is offered to share
 * and then removed.
 */
package com.peldeno.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.ActivityChooserModel;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ShareActionProvider;
import android.widget.TextView;

import com.garnovex.curvelib.CStakeLineManage;
import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.curvelib.tagPolylineItem;
import com.garnovex.project.ProjectManage;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.program.StationSetup;
import com.peldeno.ui.activity.custom.setting.SettingHubTest;
import com.peldeno.ui.activity.data.SurveyManagerStakeoutManagerLineFileAddActivity;
import com.peldeno.ui.activity.project.UserItemPageStakeoutManagerCurveCalculateActivity;
import com.peldeno.ui.weight.CustomAlertDialog;
import com.peldeno.utils.methods.CurveStakeManageExtend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/**
 * The stakeout templates: a line file and a curve file made through their screens. The
 * line N 100 E 200 to N 160 E 280 is 100 long at azimuth atan(80 / 60) = 53.1301 degrees. The
 * curve from N 0 E 0 to N 100 E 100 with radius 100 turning right is a quarter circle, 50 pi
 * long; its stake at 20 lies at N 100 sin 0.2, E 100 (1 - cos 0.2), azimuth 0.2 rad.
 */
@RunWith(RobolectricTestRunner.class)
public class UserItemPageStakeoutManagerActivityTest {

    /**
     * Opens the new-file dialog, fills in the name and type, and confirms. It returns the intent
     * the manager then started for a result, from which the caller builds the file's editing
     * screen.
     */
    private static Intent newFile(UserItemPageStakeoutManagerActivity manager, String name, int type) {
        manager.findViewById(R.id.barNewFile).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editTextStakeoutNewFileName)).setText(name);
        dialog.findViewById(type).performClick();
        ((CustomAlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return shadowOf(manager).getNextStartedActivityForResult().intent;
    }

    private static void pick(int row) {
        ShadowLooper.idleMainLooper();
        ListView list = ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The row number serves as both position and id of the click; idling first makes the list
        // dialog shown by the last click the latest one.
        list.performItemClick(list.getChildAt(row), row, row);
    }

    /**
     * Sets text without touching the field, unlike touchAndType.
     */
    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Touches field ID of the form at its place and types TEXT into it. */
    private static void touchAndType(android.app.Activity screen, int id, String text) {
        SettingHubTest.tap(screen, id);
        type(screen, id, text);
    }

    @Test
    public void lineAndCurveFilesMadeThroughTheirScreens() throws Exception {
        RuntimeEnvironment.setQualifiers(SettingHubTest.PHONE);
        StationSetup.startWithProject("templates");
        UserItemPageStakeoutManagerActivity manager = Robolectric.buildActivity(UserItemPageStakeoutManagerActivity.class).setup().get();

        Intent lineRequest = newFile(manager, "L1", R.id.radioStakeoutLine);
        UserItemPageStakeoutManagerNewLineFileActivity line = Robolectric.buildActivity(UserItemPageStakeoutManagerNewLineFileActivity.class, lineRequest).setup().get();
        line.findViewById(R.id.btAdd).performClick();
        // Takes the first entry of the add menu, which starts the line-add screen for a result
        // read on the next line.
        pick(0);
        Intent addRequest = shadowOf(line).getNextStartedActivityForResult().intent;
        SurveyManagerStakeoutManagerLineFileAddActivity add = Robolectric.buildActivity(SurveyManagerStakeoutManagerLineFileAddActivity.class, addRequest).setup().get();
        touchAndType(add, R.id.editTextCoordinateSrcX, "100");
        touchAndType(add, R.id.editTextCoordinateSrcY, "200");
        touchAndType(add, R.id.editTextCoordinateObjX, "160");
        touchAndType(add, R.id.editTextCoordinateObjY, "280");
        SettingHubTest.tap(add, R.id.btComplete);
        // The add screen's result is handed back to the line screen under the add request, as
        // returning from it would.
        shadowOf(line).receiveResult(addRequest, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        shadowOf(line).clickMenuItem(R.id.itemComplete);
        CStakeLineManage saved = new CStakeLineManage();
        // The saved file is reopened from the project's stakeout directory, so the checks read
        // what was written. Worked numbers: the segment runs 60 north and 80 east, so its length
        // is sqrt(60^2 + 80^2) = 100. Its azimuth is atan2(80, 60) = 53.1301 degrees, east over
        // north as an azimuth from north.
        saved.OpenLineFile(ProjectManage.GetInstance().GetStakeoutDataDirectory() + "/L1.skl");
        tagPolylineItem item = new tagPolylineItem();
        saved.GetPolylineItem(0, item);
        assertEquals(1, saved.GetPolylineCount());
        assertEquals(100, item.getLength(), 1e-9);
        assertEquals(Math.toDegrees(Math.atan2(80, 60)), item.getAzimuth(), 1e-9);
        // The line screen's result reaches the manager before the second file is made.
        shadowOf(manager).receiveResult(lineRequest, shadowOf(line).getResultCode(), shadowOf(line).getResultIntent());

        Intent curveRequest = newFile(manager, "C1", R.id.radioStakeoutCurve);
        UserItemPageStakeoutManagerNewCurveFileActivity curve = Robolectric.buildActivity(UserItemPageStakeoutManagerNewCurveFileActivity.class, curveRequest).setup().get();
        curve.findViewById(R.id.btCaculate).performClick();
        Intent calcRequest = shadowOf(curve).getNextStartedActivityForResult().intent;
        UserItemPageStakeoutManagerCurveCalculateActivity calc = Robolectric.buildActivity(UserItemPageStakeoutManagerCurveCalculateActivity.class, calcRequest).setup().get();
        calc.findViewById(R.id.layoutCaculateType).performClick();
        // The third entry of each list is chosen, and the start, end, radius and right turn typed
        // next match the curve in the class comment.
        pick(2);
        calc.findViewById(R.id.latoutSeclectCaculateWay).performClick();
        pick(2);
        type(calc, R.id.editTextCoordinateSrcX, "0");
        type(calc, R.id.editTextCoordinateSrcY, "0");
        type(calc, R.id.editTextCoordinateObjX, "100");
        type(calc, R.id.editTextCoordinateObjY, "100");
        type(calc, R.id.editTextSeclectCaculateValue, "100");
        calc.findViewById(R.id.radioPrejudicedRight).performClick();
        calc.findViewById(R.id.barCaculate).performClick();
        ShadowLooper.idleMainLooper();
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits up to 100 rounds of 50 ms for the calculation screen to finish itself, idling the
        // main looper each round so queued work runs. If it never finishes, the loop still ends
        // and the result read next is whatever the screen set.
        for (int i = 0; i < 100 && !calc.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        shadowOf(curve).receiveResult(calcRequest, shadowOf(calc).getResultCode(), shadowOf(calc).getResultIntent());
        curve.findViewById(R.id.btSave).performClick();

        // Node 1 is the first stake and node count - 1 the end, both read from the
        // CurveStakeManageExtend singleton after btSave. Worked numbers: mileage 20 on radius 100
        // is an angle of 0.2 rad, giving N 100 sin 0.2 = 19.867, E 100 (1 - cos 0.2) = 1.993 and
        // azimuth 11.459 degrees. The quarter circle ends at mileage 100 pi / 2 = 157.080 and east
        // 100.
        int count = curve.getItemsCount();
        tagCurveNode stake = new tagCurveNode();
        CurveStakeManageExtend.GetInstance().GetCurveNodeItem(1, stake);
        tagCurveNode end = new tagCurveNode();
        CurveStakeManageExtend.GetInstance().GetCurveNodeItem(count - 1, end);
        assertEquals(20, stake.getMileage(), 1e-9);
        assertEquals(100 * Math.sin(0.2), stake.getNorth(), 1e-6);
        assertEquals(100 * (1 - Math.cos(0.2)), stake.getEast(), 1e-6);
        assertEquals(Math.toDegrees(0.2), stake.getAzimuth(), 1e-6);
        assertEquals(50 * Math.PI, end.getMileage(), 1e-6);
        assertEquals(100, end.getEast(), 1e-6);
        shadowOf(manager).receiveResult(curveRequest, shadowOf(curve).getResultCode(), shadowOf(curve).getResultIntent());
        assertEquals(2, manager.getListViewCount());
    }

    /** A one-point circle, whose end point row is hidden, goes on to the file name with a start point alone. */
    @Test
    public void onePointCircleNeedsNoEndPoint() throws Exception {
        // Here no phone qualifiers are set, and the calculation screen is built directly, with no
        // intent.
        StationSetup.startWithProject("onepoint");
        UserItemPageStakeoutManagerCurveCalculateActivity calc = Robolectric.buildActivity(UserItemPageStakeoutManagerCurveCalculateActivity.class).setup().get();
        calc.findViewById(R.id.layoutCaculateType).performClick();
        // The second type entry is chosen and only the start point is typed; the fragment tagged
        // InputAddDialog after the calculate click is the file name step.
        pick(1);
        type(calc, R.id.editTextCoordinateSrcX, "0");
        type(calc, R.id.editTextCoordinateSrcY, "0");
        calc.findViewById(R.id.barCaculate).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(calc.getFragmentManager().findFragmentByTag("InputAddDialog") != null);
    }

    /**
     * One stakeout file ticked by a touch on its name is offered to share as that file
     * (the share item's chooser needs the host's package monitor) and is deleted.
     */
    @Test
    public void oneTickedFileIsSharedAndDeleted() throws Exception {
        RuntimeEnvironment.setQualifiers(SettingHubTest.PHONE);
        StationSetup.startWithProject("share");
        // Two line files, each with one default polyline item, are saved straight into the
        // stakeout directory before the manager opens, so its list has at least two rows.
        for (String name : new String[]{"A.skl", "B.skl"}) {
            CStakeLineManage file = new CStakeLineManage();
            file.AddPolylineItem(new tagPolylineItem());
            file.SaveLineFile(ProjectManage.GetInstance().GetStakeoutDataDirectory() + "/" + name);
        }
        // Built with visible() as well, so the list's rows can be reached as children and touched
        // below.
        UserItemPageStakeoutManagerActivity manager = Robolectric.buildActivity(UserItemPageStakeoutManagerActivity.class).setup().visible().get();
        int files = manager.getListViewCount();
        SettingHubTest.tap(manager, R.id.textViewEdit);
        ListView list = (ListView) manager.findViewById(R.id.listViewtrajectorymanager);
        // The second row's title is the name the shared file must carry.
        TextView name = (TextView) list.getChildAt(1).findViewById(R.id.textViewMainTitle);
        SettingHubTest.tap(name);
        ShadowLooper.idleMainLooper();

        MenuItem share = shadowOf(manager).getOptionsMenu().findItem(R.id.menu_item_share_action_provider_action_bar);
        assertTrue(share.isVisible());
        // The share intent is read from the ActivityChooserModel under ShareActionProvider's
        // default history file name; its EXTRA_STREAM Uri gives the path of the file offered.
        Intent intent = ActivityChooserModel.get(manager, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME).getIntent();
        File shared = new File(((Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(name.getText().toString(), shared.getName());
        SettingHubTest.tap(manager, R.id.barRemove);
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After Remove and its confirmation, the list has one row fewer and the shared file is
        // gone from disk.
        assertEquals(files - 1, manager.getListViewCount());
        assertFalse(shared.exists());
    }
}
