/*
 * Drives the coordinate system screen as the new-project form opens it, then checks what it keeps
 * once confirmed. Parameters reach the screen in two ways. Either an OnProjectionParamChangedEvent
 * is posted on the default EventBus, as the projection tab would post it, or values are typed
 * through each row's dialog using the pick, type and touch helpers. Results are read from the
 * coordinate system item held by the ControlDataSourceManager singleton, or from a template .sys
 * file loaded back with CCoordinateSystemManage. Phone qualifiers are set before a screen is built
 * in the tests that tap rows at their on-screen place.
 */
package com.peldeno.ui.activity.custom.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnovex.basiccommon.ControlDataSourceCoordinateSystem;
import com.garnovex.basiccommon.ControlDataSourceCoordinateSystemUtil;
import com.garnovex.basiccommon.ControlDataSourceManager;
import com.garnovex.coordtransform.CCoordinateSystemManage;
import com.garnovex.coordtransform.DataProjObliqueMKT;
import com.garnovex.project.ProjectManage;
import com.garnovex.coordtransform.ProjectType;
import com.peldeno.MainActivity;
import com.peldeno.roadstars.R;
import com.peldeno.ui.activity.custom.project.fragment.FourParamFragment;
import com.peldeno.ui.activity.custom.project.fragment.ProjectionParamFragment;
import com.peldeno.ui.activity.custom.setting.SettingHubTest;
import com.peldeno.utils.ControlGlobalConstant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import de.greenrobot.event.EventBus;

/** The coordinate system screen and its template screen keep the parameters they were given. */
@RunWith(RobolectricTestRunner.class)
public class CoordinateSystemSettingTest {

    /**
     * The order is N, E, central longitude, central latitude, azimuth, bearing and scale. This is
     * the same order the template test reads back from DataProjObliqueMKT. Arrays.asList gives a
     * fixed-size list, so each post wraps it in a new ArrayList and leaves this constant
     * untouched.
     */
    private static final List<Double> OBLIQUE = Arrays.asList(1000.0, 2000.0, 117.5, 39.25, 45.0, 44.5, 0.9996);

    /** The coordinate system screen as the new-project form opens it, an ellipsoid picked. */
    private CoordinateSystemSettingActivity screen() {
        // With no open project, the main screen starts the project form first, and the form is
        // built from that intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        CreateProjectActivity form = Robolectric.buildActivity(CreateProjectActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        form.findViewById(R.id.tvSettingCoordinate).performClick();
        CoordinateSystemSettingActivity screen = Robolectric.buildActivity(CoordinateSystemSettingActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        // an ellipsoid picked from the list
        RecyclerView ellipsoids = (RecyclerView) screen.findViewById(R.id.rvDestEllipsoid);
        // The list must be measured and laid out before it has child views. The first child is
        // then the first ellipsoid, picked so that later confirmations have an ellipsoid to go
        // with.
        ellipsoids.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        ellipsoids.layout(0, 0, 480, 800);
        ellipsoids.getChildAt(0).performClick();
        return screen;
    }

    /** The screen with the oblique Mercator parameters posted by the projection tab. */
    private CoordinateSystemSettingActivity open() {
        CoordinateSystemSettingActivity screen = screen();
        // The inner event class needs an enclosing instance, which is the only reason a
        // ProjectionParamFragment is created here; it is never attached. The post reaches the
        // screen only because screen() has already built it.
        EventBus.getDefault().post(new ProjectionParamFragment().new OnProjectionParamChangedEvent(
                ProjectType.PT_OBLIQUE_MERCATOR.swigValue(), new ArrayList<>(OBLIQUE)));
        return screen;
    }

    /**
     * Compares the first seven stored values in the OBLIQUE order within 1e-9. Any extra stored
     * entries are ignored, and a shorter list fails the test.
     */
    private static void assertOblique(ArrayList<Double> stored) {
        for (int i = 0; i < OBLIQUE.size(); i++) {
            assertEquals(OBLIQUE.get(i), stored.get(i), 1e-9);
        }
    }

    @Test
    public void obliqueMercatorParametersAreStored() {
        CoordinateSystemSettingActivity screen = open();
        screen.findViewById(R.id.tvSure).performClick();

        // A finishing screen shows that Sure accepted the parameters.
        assertTrue(screen.isFinishing());
        ControlDataSourceCoordinateSystem.ControlDataSourceCoordinateSystemItem item =
                ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem().GetControlDataSourceCoordinateSystemItem();
        assertEquals(ProjectType.PT_OBLIQUE_MERCATOR.swigValue(), item.GetProjectiveMode());
        assertOblique(item.getProjectiveModeParams());
    }

    /** Picks a row of the latest list dialog by its text. */
    private static void pick(String text) {
        // A height of 4000 lets every row of the dialog be laid out, so any row can be found by
        // its text.
        RecyclerView rows = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rvDialog);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 4000);
        // Every row whose text1 equals the text gets clicked. If none matches, nothing is picked,
        // and the assertions that follow fail.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text.equals(((TextView) rows.getChildAt(i).findViewById(android.R.id.text1)).getText().toString())) {
                rows.getChildAt(i).performClick();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Types into the latest input dialog (its angle field when it shows one) and confirms. */
    private static void type(String value) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must contain the angle field even when it is hidden, because its visibility
        // decides whether the angle field or etValue receives the text.
        EditText angle = (EditText) dialog.findViewById(R.id.EditTextAngleDegree);
        (angle.getVisibility() == View.VISIBLE ? angle : (EditText) dialog.findViewById(R.id.etValue)).setText(value);
        dialog.findViewById(R.id.tvSure).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Touches a row's value at its place and checks that the row's input dialog opens. */
    private static void touch(View value) {
        // The dialog on top is remembered first, so the assertion can demand that the tap opened a
        // new dialog that is now showing, not merely that some dialog exists.
        Dialog before = ShadowDialog.getLatestDialog();
        SettingHubTest.tap(value);
        assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
    }

    /** An angle as typed into the angle field's template, e.g. "+117°00′00.000000″". */
    private static String degrees(int value) {
        // Builds the text in the angle field's own template form. For 117, "+%03d" gives "+117",
        // and substring(4) keeps everything after the template's first four characters, giving
        // "+117°00′00.000000″" as described. For 2 the result starts "+002". When the template is
        // empty, the bare number is typed instead.
        String template = ControlGlobalConstant.textDegreeShowDiff();
        return template.isEmpty() ? String.valueOf(value) : String.format("+%03d", value) + template.substring(4);
    }

    /** Values typed through their rows, the angle rows touched on their values on a phone's screen. */
    @Test
    public void typedProjectionAndFourParameterValuesAreStored() {
        // Qualifiers are set before the screen is built, so the phone layout is the one inflated
        // and tapped.
        RuntimeEnvironment.setQualifiers(SettingHubTest.PHONE);
        CoordinateSystemSettingActivity screen = screen();
        screen.findViewById(R.id.tvProjectionParam).performClick();
        ShadowLooper.idleMainLooper();
        // Lambert is picked first and Gauss after it, so the stored Gauss values are the ones
        // entered after a change of mode.
        screen.findViewById(R.id.llMode).performClick();
        pick(ControlDataSourceCoordinateSystemUtil.GetProjectiveModeDescribe(ProjectType.PT_LAMBERT));
        screen.findViewById(R.id.llMode).performClick();
        pick(ControlDataSourceCoordinateSystemUtil.GetProjectiveModeDescribe(ProjectType.PT_GAUSS));
        View gauss = screen.findViewById(R.id.layoutProjectiveModeTm);
        gauss.findViewById(R.id.ll1).performClick();
        // Goes to index 1 of the projection parameters, as checked at the end of the test.
        type("500000");
        TextView meridian = (TextView) gauss.findViewById(R.id.EditTextValue_2);
        // Before any edit, the meridian row shows 114, in the same template form the helper
        // builds.
        assertEquals(degrees(114), meridian.getText().toString());
        touch(meridian);
        type(degrees(117));
        TextView latitude = (TextView) gauss.findViewById(R.id.EditTextValue_3);
        touch(latitude);
        type(degrees(30));
        assertEquals(degrees(30), latitude.getText().toString());

        screen.findViewById(R.id.tvFourParam).performClick();
        ShadowLooper.idleMainLooper();
        // Turns four-parameter use on, which GetIsUseFourParam confirms at the end. After that,
        // the rotation row can be edited.
        screen.findViewById(R.id.ivSwitch).performClick();
        TextView azimuth = (TextView) screen.findViewById(R.id.tvRotate);
        touch(azimuth);
        type(degrees(2));
        assertEquals(degrees(2), azimuth.getText().toString());
        screen.findViewById(R.id.tvSure).performClick();

        ControlDataSourceCoordinateSystem.ControlDataSourceCoordinateSystemItem item =
                ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem().GetControlDataSourceCoordinateSystemItem();
        assertEquals(ProjectType.PT_GAUSS.swigValue(), item.GetProjectiveMode());
        // Indices 1, 2 and 3 hold the typed 500000, the meridian 117 and the latitude 30. Index 2
        // of the four parameters holds the rotation 2.
        assertEquals(500000, item.getProjectiveModeParams().get(1), 1e-9);
        assertEquals(117, item.getProjectiveModeParams().get(2), 1e-9);
        assertEquals(30, item.getProjectiveModeParams().get(3), 1e-9);
        assertTrue(item.GetIsUseFourParam());
        assertEquals(2, item.GetFourParams().get(2), 1e-9);
    }

    /** The elevation tab's method row, touched at its place on a phone's screen, opens its choices. */
    @Test
    public void elevationMethodChosenByTouchIsStored() {
        RuntimeEnvironment.setQualifiers(SettingHubTest.PHONE);
        CoordinateSystemSettingActivity screen = screen();
        SettingHubTest.tap(screen, R.id.tvLevelModeCalculate);
        SettingHubTest.tap(screen, R.id.llCalculateType);
        // Picks the second entry of elv_cale_type_array. The stored value is its position, 1.
        pick(screen.getResources().getStringArray(R.array.elv_cale_type_array)[1]);
        SettingHubTest.tap(screen, R.id.tvSure);

        assertEquals(1, ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem()
                .GetControlDataSourceCoordinateSystemItem().GetElvCaleType());
    }

    @Test
    public void obliqueMercatorTemplateIsSavedWithItsParameters() {
        CoordinateSystemSettingActivity screen = open();
        // Apply Template opens the template dialog, and its add icon must start
        // AddCoordinateSystemTemplateActivity.
        screen.findViewById(R.id.tvApplyTem).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.imgAddTem).performClick();
        Intent add = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddCoordinateSystemTemplateActivity.class.getName(), add.getComponent().getClassName());
        AddCoordinateSystemTemplateActivity template = Robolectric.buildActivity(AddCoordinateSystemTemplateActivity.class, add).setup().get();
        ShadowLooper.idleMainLooper();
        // Posted again after the template screen is set up, so that screen receives the oblique
        // Mercator parameters as well.
        EventBus.getDefault().post(new ProjectionParamFragment().new OnProjectionParamChangedEvent(
                ProjectType.PT_OBLIQUE_MERCATOR.swigValue(), new ArrayList<>(OBLIQUE)));
        // A nanoTime suffix keeps the template name unique, so an older file with the same name
        // cannot satisfy the load below.
        String name = "t" + System.nanoTime();
        ((EditText) template.findViewById(R.id.etCoordinateName)).setText(name);
        template.findViewById(R.id.tvSure).performClick();
        ShadowLooper.idleMainLooper();

        CCoordinateSystemManage saved = new CCoordinateSystemManage();
        // LoadformFile returning true shows the file was written under the coordinate system
        // directory as the name plus ".sys".
        assertTrue(saved.LoadformFile(ProjectManage.GetInstance().GetCoordSysDataDirectory() + "/" + name + ".sys"));
        DataProjObliqueMKT dpom = saved.GetCoordinateSystemPar().getProjPar().getDpom();
        assertOblique(new ArrayList<>(Arrays.asList(dpom.getDbN(), dpom.getDbE(), dpom.getDbCentLng(),
                dpom.getDbCentLat(), dpom.getDbAzimuth(), dpom.getDbBearing(), dpom.getDbScale())));
    }

    /** A template picked in a dialog opened after an earlier dialog was switched to projects is the one loaded. */
    @Test
    public void templatePickedAfterProjectSourceWasShownIsLoaded() {
        CoordinateSystemSettingActivity screen = screen();
        screen.findViewById(R.id.tvApplyTem).performClick();
        // The first dialog is switched to projects by tvFrom and then cancelled. The second dialog
        // opened next must still list templates.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvFrom).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick();
        screen.findViewById(R.id.tvApplyTem).performClick();
        List<String> names = ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem().GetCoordinateSystemNameList();
        String template = null;
        // Takes the last .sys name that differs from the current name field, so the pick really
        // changes the field. The test needs at least one such template, or pick receives null and
        // fails.
        for (String name : names) {
            if (name.endsWith(".sys") && !name.equals(screen.etCoordinateName.getText().toString())) {
                template = name;
            }
        }
        pick(template);

        assertEquals(template, screen.etCoordinateName.getText().toString());
    }

    /** Four parameters returned by their calculation stay in the coordinate system's own list. */
    @Test
    public void calculatedFourParametersStayInTheCoordinateSystem() {
        CoordinateSystemSettingActivity screen = screen();
        screen.findViewById(R.id.tvFourParam).performClick();
        ShadowLooper.idleMainLooper();
        FourParamFragment page = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FourParamFragment) {
                page = (FourParamFragment) fragment;
            }
        }
        // Simulates the four-parameter calculation returning: request code 10004, RESULT_OK, a
        // validity flag and four values. It is handed straight to the fragment's onActivityResult.
        Intent result = new Intent();
        result.putExtra("FourParamValid", true);
        result.putExtra("FourParam", new ArrayList<>(Arrays.asList(10.0, 20.0, 0.5, 1.0001)));
        page.onActivityResult(10004, Activity.RESULT_OK, result);

        // Reads the screen's own item when it has one and falls back to the manager's item
        // otherwise. Index 0 must hold 10.0 and index 3 must hold 1.0001.
        ControlDataSourceCoordinateSystem.ControlDataSourceCoordinateSystemItem item = screen.getCoordinateSystemItem() != null
                ? screen.getCoordinateSystemItem()
                : ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem().GetControlDataSourceCoordinateSystemItem();
        assertEquals(10.0, item.GetFourParams().get(0), 1e-9);
        assertEquals(1.0001, item.GetFourParams().get(3), 1e-9);
    }
}
