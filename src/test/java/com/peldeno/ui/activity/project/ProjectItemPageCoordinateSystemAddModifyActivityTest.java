/*
 * Drives the coordinate-system editor as a user would and checks what it saves. It opens the
 * editor from the list activity's new-file button, steps into the parameter pages, and checks the
 * .sys file that results or the page's result intent. Each parameter page is its own activity. The
 * test builds a page from the intent the editor started and hands the page's result back with
 * receiveResult, so the editor sees it as if the page had finished. Each editor test first starts
 * a fresh project through StationSetup, and saved files are then looked up through the
 * ProjectManage singleton. The seven-parameter test builds its page on its own from a Bundle, with
 * no editor.
 */
package com.peldeno.ui.activity.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.garnovex.coordtransform.CCoordinateSystemManage;
import com.garnovex.coordtransform.TranParm4;
import com.garnovex.project.ProjectManage;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.program.StationSetup;
import com.peldeno.ui.activity.custom.setting.SettingHubTest;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The older coordinate-system editor: a value typed on its four-parameter page is saved with the new system. */
@RunWith(RobolectricTestRunner.class)
public class ProjectItemPageCoordinateSystemAddModifyActivityTest {

    @Test
    public void fourParameterValueIsSaved() throws Exception {
        ProjectItemPageCoordinateSystemAddModifyActivity editor = openNewSystem("older4");
        // The nanoTime suffix keeps the file name unique, so a .sys file written earlier under the
        // same directory cannot make the load below succeed.
        String name = "four" + System.nanoTime();
        ((EditText) editor.findViewById(R.id.ModifyProjectCoordinateSystem)).setText(name);

        // The tap starts the four-parameter page, and getNextStartedActivity takes that intent so
        // the page is built with whatever extras the editor put in it.
        SettingHubTest.tap(editor, R.id.LayoutProjectFourParam);
        Intent toPage = shadowOf(editor).getNextStartedActivity();
        ProjectItemPageCoordinateSystemUseFourParamActivity page = Robolectric.buildActivity(
                ProjectItemPageCoordinateSystemUseFourParamActivity.class, toPage).setup().get();
        // The switch is clicked once before typing, and the getBValid assertion below depends on
        // that click.
        page.findViewById(R.id.uISwitchCoorSysAddIsUseFourParam).performClick();
        ((EditText) page.findViewById(R.id.textViewFourValue_0)).setText("12.5");
        // Completing sets the page's result code and intent, which the next line hands back to the
        // editor under the same request intent.
        page.findViewById(R.id.btComplete).performClick();
        shadowOf(editor).receiveResult(toPage, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        // Saves the system; idling the main looper lets any work the save posts run before the
        // file is read back.
        editor.findViewById(R.id.btcoorsyssure).performClick();
        ShadowLooper.idleMainLooper();

        CCoordinateSystemManage saved = new CCoordinateSystemManage();
        // The path is the project's coordinate-system data directory, then "/", the typed name and
        // ".sys"; assertTrue requires LoadformFile to report success.
        assertTrue(saved.LoadformFile(ProjectManage.GetInstance().GetCoordSysDataDirectory() + "/" + name + ".sys"));
        TranParm4 four = saved.GetCoordinateSystemPar().getFourPar();
        assertTrue(four.getBValid());
        // The 12.5 typed into field 0 must come back as getDbN, to within 1e-9.
        assertEquals(12.5, four.getDbN(), 1e-9);
    }

    /** New on the coordinate system list, as the template manager opens it, in a new project. */
    private static ProjectItemPageCoordinateSystemAddModifyActivity openNewSystem(String project) throws Exception {
        // A new project comes first so that the list and the saved files belong to it; the phone
        // qualifiers are set before any activity is built so that layouts resolve as on a phone.
        StationSetup.startWithProject(project);
        RuntimeEnvironment.setQualifiers(SettingHubTest.PHONE);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ProjectItemPageCoordinateSystemListActivity.class);
        open.putExtra("CoordinateSystemListFlag", 1);
        ProjectItemPageCoordinateSystemListActivity list = Robolectric.buildActivity(ProjectItemPageCoordinateSystemListActivity.class, open).setup().get();
        // The new-file button starts the editor, which is built from the intent the list started.
        list.findViewById(R.id.barNewFile).performClick();
        return Robolectric.buildActivity(
                ProjectItemPageCoordinateSystemAddModifyActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /** A new system saved with "Apply to project" ticked becomes the project's system once confirmed. */
    @Test
    public void newSystemIsAppliedToTheProject() throws Exception {
        ProjectItemPageCoordinateSystemAddModifyActivity editor = openNewSystem("apply48");
        ((EditText) editor.findViewById(R.id.ModifyProjectCoordinateSystem)).setText("applied");
        // With this box ticked, the save asks for confirmation before the system becomes the
        // project's.
        SettingHubTest.tap(editor, R.id.checkBoxUseElevation);
        SettingHubTest.tap(editor, R.id.btcoorsyssure);
        // Idling lets the confirmation dialog show, so that getLatestDialog finds it.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The applied file is looked for in the project directory itself, not in the
        // coordinate-system data directory.
        assertTrue(new File(ProjectManage.GetInstance().GetProjectDirectory(), "applied.sys").exists());
    }

    /** A cleared scale field on the seven-parameter page means 0 ppm, a scale of 1. */
    @Test
    public void clearedSevenParameterScaleIsOne() throws Exception {
        // The page reads its state from a Bundle under the "data" extra; SevenParamIsUse true
        // opens it with the parameters switched on.
        Bundle data = new Bundle();
        data.putBoolean("SevenParamIsUse", true);
        ProjectItemPageCoordinateSystemUseSevenParamActivity page = Robolectric.buildActivity(ProjectItemPageCoordinateSystemUseSevenParamActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProjectItemPageCoordinateSystemUseSevenParamActivity.class).putExtra("data", data)).setup().get();
        ((EditText) page.findViewById(R.id.textViewSevenValue_6)).setText("");
        page.findViewById(R.id.btComplete).performClick();
        // The result comes back under the same "data" key, with the seven values as a serializable
        // list under "SevenParamsArray".
        ArrayList<?> params = (ArrayList<?>) shadowOf(page).getResultIntent().getBundleExtra("data").getSerializable("SevenParamsArray");
        // Field 6 holds the scale in ppm: a blank field is 0 ppm, and 1 + 0 / 1e6 = 1, which is
        // compared with zero tolerance.
        assertEquals(1.0, (Double) params.get(6), 0);
    }
}
