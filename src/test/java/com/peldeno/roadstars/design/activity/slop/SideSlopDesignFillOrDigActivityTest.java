/*
 * Exercises the side slope template screens end to end on the shared RoadDesignManage road. The
 * first test builds a fill template through its own screens. The template screen starts the part
 * screen for a result, the part is filled and confirmed, its result is passed back, and the named
 * template is confirmed and checked in the road. That test then designs a straight road and places
 * the template on the left through the design list's add dialog and template popup.
 * storedFillPart() writes a part straight into the road, and the last two tests read it back,
 * directly and after an unchanged edit.
 */
package com.peldeno.roadstars.design.activity.slop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.garnovex.road.SectionDirection;
import com.garnovex.road.SideSlopeMark;
import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.activity.hightwide.UltraHighActivityTest;
import com.peldeno.ui.activity.custom.setting.SettingHubTest;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.methods.RoadDesignManage;
import com.peldeno.utils.methods.SideSlopItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import com.peldeno.ui.activity.custom.setting.SettingHubTest;

/**
 * A fill template made on its add screen from one fixed-grade part is kept under its name,
 * and the side slope design list places it on the left at a chainage (Add touched on the laid-out
 * screen, above the closed section drawer's handle).
 */
@RunWith(RobolectricTestRunner.class)
public class SideSlopDesignFillOrDigActivityTest {

    @Test
    public void fillTemplateWithOnePartIsKeptAndPlaced() {
        ContentProviderManager.initData();
        RoadDesignManage road = RoadDesignManage.GetInstance();
        road.clear();
        road.startRoadDesign();

        // as the fill tab of the template list opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SideSlopDesignFillOrDigActivity.class)
                .putExtra("SideSlopeMark", SideSlopeMark.SIDESLOPE_MARK_FILL.swigValue())
                .putExtra("SlopeSideName", "").putExtra("SlopeSideNew", true).putExtra("SlopeSideIndex", -1);
        // The empty name, SlopeSideNew true and index -1 above open the screen on a new template,
        // with the mark's swigValue passing the enum as an int. Phone qualifiers are set before
        // the screen is built, so it inflates with phone resources.
        RuntimeEnvironment.setQualifiers(SettingHubTest.PHONE);
        ActivityController<SideSlopDesignFillOrDigActivity> screen = Robolectric.buildActivity(SideSlopDesignFillOrDigActivity.class, intent).setup();
        SideSlopDesignFillOrDigActivity template = screen.get();
        ShadowLooper.idleMainLooper();
        SettingHubTest.tap(template, R.id.imgAddPoint);
        ShadowActivity.IntentForResult request = shadowOf(template).getNextStartedActivityForResult();
        SideSlopDesignAddTypeActivity part = Robolectric.buildActivity(SideSlopDesignAddTypeActivity.class, request.intent).setup().get();
        part.findViewById(R.id.radioFixedGrading).performClick();
        ((EditText) part.findViewById(R.id.et_heading)).setText("grade");
        ((EditText) part.findViewById(R.id.et_slopHeight)).setText("4");
        ((EditText) part.findViewById(R.id.et_gradient)).setText("1.5");
        part.findViewById(R.id.buttonSure).performClick();
        // The part's own result code and intent are handed back unchanged, as the framework would
        // pass them.
        shadowOf(template).receiveResult(request.intent, shadowOf(part).getResultCode(), shadowOf(part).getResultIntent());
        ShadowLooper.idleMainLooper();
        ((EditText) template.findViewById(R.id.et_Name)).setText("F1");
        // The template is confirmed only after the part's result has been received and the looper
        // drained, so the part is in its list when it is saved.
        template.findViewById(R.id.tv_confirm).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(template).getResultCode());
        screen.destroy();
        assertEquals(1, road.getMoudleCount(SideSlopeMark.SIDESLOPE_MARK_FILL));
        assertEquals(1, road.getMoudleSideSlopJava(0, SideSlopeMark.SIDESLOPE_MARK_FILL).size());
        // The fixed-grade radio stores the part under the type heightOfSlope, the same type
        // storedFillPart() sets by hand.
        assertEquals("heightOfSlope", road.getMoudleSideSlopJava(0, SideSlopeMark.SIDESLOPE_MARK_FILL).get(0).getType());

        // The road is designed only now: making the template did not need an alignment, but
        // placing it at a chainage does.
        UltraHighActivityTest.straightRoad(road);
        RuntimeEnvironment.setQualifiers(SettingHubTest.PHONE);
        SideSlopeDesignActivity design = Robolectric.setupActivity(SideSlopeDesignActivity.class);
        ShadowLooper.idleMainLooper();
        SettingHubTest.tap(design, R.id.imgAddPoint);
        // The add icon opens a dialog rather than a screen, so it is taken from ShadowDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_axisPlieNum)).setText("100");
        // The left template icon shows a popup window listing the stored templates; its first row
        // is F1, the only fill template.
        dialog.findViewById(R.id.iv_leftTemplate).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView templates = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rvCodes);
        templates.getChildAt(0).performClick();
        dialog.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        // One slope is placed on the left at chainage 100, and the design list shows one row for
        // it.
        assertEquals(1, road.getMoudleSideSlop(SectionDirection.SECTION_DIRECTION_LEFT).size());
        assertEquals(100, road.getMoudleSideSlop(SectionDirection.SECTION_DIRECTION_LEFT).get(0).getMileage(), 1e-9);
        assertEquals(1, ((RecyclerView) design.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /** A new road holding one fill part "grade", 4 m high at 1:1.5, as stored. */
    private static SideSlopItem storedFillPart() {
        // Builds a new road holding just this part under fill template F1 at index 0. It returns
        // the part as read back from the road, not the object built here, so callers compare
        // against the stored values.
        ContentProviderManager.initData();
        RoadDesignManage road = RoadDesignManage.GetInstance();
        road.clear();
        road.startRoadDesign();
        SideSlopItem grade = new SideSlopItem();
        grade.setType("heightOfSlope");
        grade.setName("grade");
        grade.setInHeight(4);
        grade.setSlopeRatio(1.5);
        road.addSideSlopMoudle(SideSlopeMark.SIDESLOPE_MARK_FILL, grade, "F1", 0);
        return road.getMoudleSideSlopJava(0, SideSlopeMark.SIDESLOPE_MARK_FILL).get(0);
    }

    /** A fill slope part reads back with the height and ratio it was made with. */
    @Test
    public void fillSlopePartReadsBackAsMade() {
        SideSlopItem stored = storedFillPart();
        assertEquals(4, stored.getInHeight(), 1e-9);
        assertEquals(1.5, stored.getSlopeRatio(), 1e-9);
    }

    /** A fill part opened for editing and confirmed unchanged keeps its slope and its sign. */
    @Test
    public void editedFillPartKeepsItsSlope() {
        // The road is fetched before the helper clears and refills it, and it is only read after
        // the edit.
        RoadDesignManage road = RoadDesignManage.GetInstance();
        SideSlopItem stored = storedFillPart();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SideSlopDesignFillOrDigActivity.class)
                .putExtra("SideSlopeMark", SideSlopeMark.SIDESLOPE_MARK_FILL.swigValue())
                .putExtra("SlopeSideName", "F1").putExtra("SlopeSideNew", false).putExtra("SlopeSideIndex", 0);
        // The template screen is opened on the existing template F1 at index 0, so the edited
        // part's result is applied to that template.
        SideSlopDesignFillOrDigActivity template = Robolectric.buildActivity(SideSlopDesignFillOrDigActivity.class, intent).setup().get();
        // the extras the template's part list sends to edit its first part
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), SideSlopDesignAddTypeActivity.class)
                .putExtra("MultipleTemplateIdentifier", 2).putExtra("type", stored.getType()).putExtra("etHeading", stored.getName())
                .putExtra("dSlopHeight", stored.getInHeight()).putExtra("dGradient", stored.getSlopeRatio())
                .putExtra("SelectIndex", 0).putExtra("SlopeSideNew", false);
        // The part screen is confirmed without touching a field, so any change in height or ratio
        // can only come from the round trip through the screen.
        SideSlopDesignAddTypeActivity part = Robolectric.buildActivity(SideSlopDesignAddTypeActivity.class, edit).setup().get();
        part.findViewById(R.id.buttonSure).performClick();
        // The part's result is delivered straight to the template's onActivityResult, with the
        // request code this test uses, instead of through a started activity.
        template.onActivityResult(888, shadowOf(part).getResultCode(), shadowOf(part).getResultIntent());

        SideSlopItem saved = road.getMoudleSideSlopJava(0, SideSlopeMark.SIDESLOPE_MARK_FILL).get(0);
        assertEquals(stored.getInHeight(), saved.getInHeight(), 1e-3);
        // The 1e-3 tolerance covers the values passing through the screen's text fields; a flipped
        // sign would miss by far more.
        assertEquals(stored.getSlopeRatio(), saved.getSlopeRatio(), 1e-3);
    }
}
