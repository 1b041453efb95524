/*
 * Opens a project, starts the older point form with entry 1 in its bundle, types a stakeout point
 * named K7 and confirms it. The test then looks the point up by name among all coordinate points
 * and checks its stored coordinates and the form's result.
 */
package com.peldeno.ui.activity.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.program.StationSetup;
import com.peldeno.utils.methods.PointManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** A stakeout point typed on the older form joins the point library and comes back. */
@RunWith(RobolectricTestRunner.class)
public class SurveyPointInputActivityTest {

    @Test
    public void typedStakeoutPointIsStoredAndReturned() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StationSetup.openProject("library1");
        Bundle entry = new Bundle();
        // Entry is passed inside a Bundle stored under the extra key bundle, not as a top-level
        // extra.
        entry.putInt("Entry", 1);
        Intent intent = new Intent(app, SurveyPointInputActivity.class).putExtra("bundle", entry);
        SurveyPointInputActivity form = Robolectric.buildActivity(SurveyPointInputActivity.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.editTextBackPointName)).setText("K7");
        ((EditText) form.findViewById(R.id.edittextN)).setText("3012.5");
        ((EditText) form.findViewById(R.id.edittextE)).setText("4520.25");
        ((EditText) form.findViewById(R.id.edittextZ)).setText("88.125");
        form.findViewById(R.id.buttonSure).performClick();

        ContentValues stored = null;
        // If several points were named K7, the last one listed is kept; if none exists, stored
        // stays null and assertNotNull fails.
        for (ContentValues point : PointManager.getInstance(app).getAllCoordinatePoint()) {
            if ("K7".equals(point.getAsString("PointName"))) {
                stored = point;
            }
        }
        assertNotNull(stored);
        // The typed N is stored as geo_x, E as geo_y and Z as geo_z.
        assertEquals(3012.5, stored.getAsDouble("geo_x"), 1e-6);
        assertEquals(4520.25, stored.getAsDouble("geo_y"), 1e-6);
        assertEquals(88.125, stored.getAsDouble("geo_z"), 1e-6);
        ShadowActivity shadow = Shadows.shadowOf(form);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // ItemEast carries the east value as the typed text, so the string is compared rather than
        // a parsed number.
        assertEquals("4520.25", shadow.getResultIntent().getStringExtra("ItemEast"));
    }
}
