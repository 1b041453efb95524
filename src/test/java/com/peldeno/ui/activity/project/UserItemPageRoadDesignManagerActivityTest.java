/*
 * Exercises the road design manager and the editors it starts. In place of the dialogs that would
 * call them, the tests call the listener methods directly: onRoadDesignNewSelectedListener for a
 * new file and onRoadDesignBrokenChainAddListener for a chain. Everything after that runs through
 * taps on views and on the latest dialog's buttons and rows. Outcomes are read from the
 * RoadFileEdit singleton, from the intents the activities start, and from what the result graph
 * draws onto a recording Canvas. newFileOnPhone prepares a fresh project and returns the editor
 * intent, which the tests build before using the pages that work on the road.
 */
package com.peldeno.ui.activity.project;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garnovex.curvelib.tagBrokenChainItem;
import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.stakeout.RoadFileEdit;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.program.StationSetup;
import com.peldeno.ui.activity.custom.setting.SettingHubTest;
import com.peldeno.ui.weight.CustomAlertDialog;
import com.peldeno.ui.weight.RoadDesignPageCoordView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserItemPageRoadDesignManagerActivityTest {

    @Test
    public void newFileOpensTheEditorOfItsDesignType() {
        UserItemPageRoadDesignManagerActivity manager = Robolectric.buildActivity(UserItemPageRoadDesignManagerActivity.class).setup().get();
        // The second argument picks the design type: 1 starts the intersection editor and 2 the
        // element editor. The name comes back with ".rd" appended.
        manager.onRoadDesignNewSelectedListener(1, 1, "north");
        Intent started = shadowOf(manager).getNextStartedActivity();
        assertEquals(UserItemPageRoadDesignNewIntersectFileActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("north.rd", started.getStringExtra("RoadDesignFileName"));

        manager.onRoadDesignNewSelectedListener(1, 2, "north");
        started = shadowOf(manager).getNextStartedActivity();
        assertEquals(UserItemPageRoadDesignNewElementFileActivity.class.getName(), started.getComponent().getClassName());
    }

    /** On a phone, in a new PROJECT, the manager's new file of design TYPE: the editor it starts. */
    private static Intent newFileOnPhone(String project, int type, String name) throws Exception {
        // The qualifiers are set before the project and the manager are created, so every layout
        // resolves as on a phone.
        RuntimeEnvironment.setQualifiers(SettingHubTest.PHONE);
        StationSetup.startWithProject(project);
        UserItemPageRoadDesignManagerActivity manager = Robolectric.buildActivity(UserItemPageRoadDesignManagerActivity.class).setup().get();
        manager.onRoadDesignNewSelectedListener(1, type, name);
        return shadowOf(manager).getNextStartedActivity();
    }

    /** In edit mode a touch on a broken chain's row selects it, and removing drops only that one. */
    @Test
    public void brokenChainTouchedInEditModeIsRemoved() throws Exception {
        // The intersection editor is built first and then set aside; the broken-chain page, opened
        // with no intent, works on the road state that follows from it.
        Robolectric.buildActivity(UserItemPageRoadDesignNewIntersectFileActivity.class, newFileOnPhone("chains", 1, "north")).setup();
        UserItemPageRoadDesignBrokenChainActivity chains = Robolectric.buildActivity(UserItemPageRoadDesignBrokenChainActivity.class).setup().get();
        // Two chains are added, 100 → 110 and 200 → 210, in that order.
        for (int i = 1; i <= 2; i++) {
            tagBrokenChainItem item = new tagBrokenChainItem();
            item.setBeforMileage(100 * i);
            item.setAfterMileage(100 * i + 10);
            // what the add dialog hands back
            chains.onRoadDesignBrokenChainAddListener(1, item);
        }

        SettingHubTest.tap(chains, R.id.textViewEdit);
        ListView list = (ListView) chains.findViewById(R.id.listViewTransformParameterList);
        // Child 1 is the second chain, the one at 200, so the check below shows that the touched
        // row was removed and not simply the first.
        SettingHubTest.tap(list.getChildAt(1));
        SettingHubTest.tap(chains, R.id.barRemove);
        SettingHubTest.tap(((CustomAlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        assertEquals(1, RoadFileEdit.GetInstance().GetBrokenChainCount());
        tagBrokenChainItem left = new tagBrokenChainItem();
        RoadFileEdit.GetInstance().GetBrokenChainItem(0, left);
        assertEquals(100, left.getBeforMileage(), 1e-9);
    }

    /** Touches entry ROW of the list that the latest dialog shows. */
    private static void pick(int row) {
        // Idling lets a pending dialog show before getLatestDialog is read.
        ShadowLooper.idleMainLooper();
        SettingHubTest.tap(((CustomAlertDialog) ShadowDialog.getLatestDialog()).getListView().getChildAt(row));
    }

    /** Touches field ID of DIALOG and types TEXT into it. */
    private static void type(Dialog dialog, int id, String text) {
        SettingHubTest.tap(dialog.findViewById(id));
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private static void ok() {
        SettingHubTest.tap(((CustomAlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * An element file of a start point typed at N 0 E 0 heading north, a 100 m line and a
     * right arc R 100 of 157.08 m (a quarter circle about N 100 E 100) calculates: the arc's mid
     * point is N 100 + 100 sin 45 = 170.711, E 100 - 100 cos 45 = 29.289, its end (the road's)
     * N 200 E 100.
     * The list names the start point a point, and Edit on it opens the point dialog.
     */
    @Test
    public void elementFileFromATypedStartPointCalculates() throws Exception {
        // Type 2 starts the element editor for a file named "arc".
        UserItemPageRoadDesignNewElementFileActivity file = Robolectric.buildActivity(UserItemPageRoadDesignNewElementFileActivity.class, newFileOnPhone("elements", 2, "arc")).setup().get();

        // In this test, only the first add goes through a picker; choice 0 yields the point
        // dialog, and the later adds open the element dialog directly.
        SettingHubTest.tap(file, R.id.btAdd);
        pick(0);
        Dialog point = ShadowDialog.getLatestDialog();
        // All three fields of the start point are typed as 0.
        type(point, R.id.textViewControlCollectValue_1, "0");
        type(point, R.id.textViewControlCollectValue_2, "0");
        type(point, R.id.textViewControlCollectValue_3, "0");
        ok();
        SettingHubTest.tap(file, R.id.btAdd);
        // Only the first field, the length of 100, is typed; the other values are the dialog's own
        // defaults.
        type(ShadowDialog.getLatestDialog(), R.id.textViewControlCollectValue_1, "100");
        ok();
        SettingHubTest.tap(file, R.id.btAdd);
        Dialog arc = ShadowDialog.getLatestDialog();
        // The curve and right options are set, then a length of 157.08 ≈ 100 × pi / 2 (a quarter
        // circle) and a radius of 100.
        SettingHubTest.tap(arc.findViewById(R.id.radioCurve));
        SettingHubTest.tap(arc.findViewById(R.id.radioPrejudicedRight));
        type(arc, R.id.textViewControlCollectValue_1, "157.08");
        type(arc, R.id.textViewControlCollectValue_2, "100");
        ok();

        // The calculation finishes asynchronously. The loop waits up to 500 × 10 ms, about 5 s,
        // idling the looper each round until the result activity has been started.
        SettingHubTest.tap(file, R.id.btCaculate);
        Intent result = null;
        for (int i = 0; i < 500 && result == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            result = shadowOf(file).getNextStartedActivity();
        }
        assertNotNull("calculated", result);
        assertEquals(UserItemPageRoadDesignResultActivity.class.getName(), result.getComponent().getClassName());
        tagCurveNode node = new tagCurveNode();
        int found = 0;
        // Every QZ or ZD node is checked against its expected point. found must end at exactly 2,
        // so a missing or repeated key point fails.
        for (int i = 0; i < RoadFileEdit.GetInstance().GetCurveNodeCount(); i++) {
            RoadFileEdit.GetInstance().GetCurveNodeItem(i, node);
            if ("QZ".equals(node.getCode()) || "ZD".equals(node.getCode())) {
                boolean mid = "QZ".equals(node.getCode());
                assertEquals(mid ? 170.711 : 200, node.getNorth(), 1e-3);
                assertEquals(mid ? 29.289 : 100, node.getEast(), 1e-3);
                found++;
            }
        }
        assertEquals(2, found);
        // The graph page fits the road to its view: the drawn line's extent is centred in it.
        ViewGroup pages = Robolectric.buildActivity(UserItemPageRoadDesignResultActivity.class, result).setup().get()
                .findViewById(R.id.viewPaperRoadDesignInfo);
        // The pager's pages are scanned, and the graph is the first child of the last page that is
        // a RoadDesignPageCoordView.
        View graph = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = ((ViewGroup) pages.getChildAt(i)).getChildAt(0);
            graph = page instanceof RoadDesignPageCoordView ? page : graph;
        }
        // The extent holds minimum x, maximum x, minimum y and maximum y. It is seeded with
        // extreme values so that the first point replaces them.
        float[] extent = {Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE};
        // The Canvas subclass records only the points passed to drawLines, read as x, y pairs;
        // other drawing goes to the bitmap and is not measured.
        graph.draw(new Canvas(Bitmap.createBitmap(graph.getWidth(), graph.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLines(float[] points, Paint paint) {
                for (int i = 0; i < points.length; i += 2) {
                    extent[0] = Math.min(extent[0], points[i]);
                    extent[1] = Math.max(extent[1], points[i]);
                    extent[2] = Math.min(extent[2], points[i + 1]);
                    extent[3] = Math.max(extent[3], points[i + 1]);
                }
            }
        });
        // The midpoints of the drawn extent must lie within 1 px of the view's centre on both
        // axes.
        assertEquals(graph.getWidth() / 2f, (extent[0] + extent[1]) / 2, 1);
        assertEquals(graph.getHeight() / 2f, (extent[2] + extent[3]) / 2, 1);

        ListView rows = file.findViewById(R.id.listViewCommonFeatureItems);
        assertTrue(file.getIndexDataArray(0).get(0).equals(file.getString(R.string.RoadDesignElementTypePoint)));
        // The first row after the header views is the start point; pick(0) takes the first entry
        // of its menu, which opens the edit dialog.
        SettingHubTest.tap(rows.getChildAt(rows.getHeaderViewsCount()));
        pick(0);
        Dialog edit = ShadowDialog.getLatestDialog();
        // The point dialog lacks the element-type radio group that the element dialog has, and it
        // shows the typed north of 0.
        assertTrue("point dialog", edit.findViewById(R.id.radioGroupElementItemInfoType) == null);
        assertEquals(0, Double.parseDouble(((TextView) edit.findViewById(R.id.textViewControlCollectValue_1)).getText().toString()), 1e-9);
    }
}
