/*
 * Checks that the older calculators follow the unit page of the settings. pickUnit changes a unit
 * through the main screen's settings button, then a fresh calculator screen is built and driven so
 * it reads the new unit. An @After step restores degrees and metres so later tests start from
 * them.
 */
package com.peldeno.ui.activity.tool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.peldeno.MainActivity;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.program.StationSetup;
import com.peldeno.ui.activity.custom.setting.CustomSettingActivity;
import com.peldeno.ui.activity.custom.setting.SettingHubTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older calculators read and show values in the units chosen on the settings' unit page. */
@RunWith(RobolectricTestRunner.class)
public class UnitSettingToolsTest {

    /** From the main screen's settings button: the unit page's row, then an entry of its list. */
    private static void pickUnit(MainActivity main, int row, int entry) {
        // Calls the settings button handler directly and confirms it started the settings activity
        // before SettingHubTest.pick chooses the entry on the unit page.
        main.gotoSettingPage(null);
        assertEquals(CustomSettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        SettingHubTest.pick(R.id.tvUnitSetting, row, entry);
    }

    @After
    public void degreesAndMetres() {
        new SettingHubTest().degreesAndMetres();
    }

    /** The polar method from (1000, 2000) over 100 m: an azimuth of 100 Gon and of 1600 Mil is 90 degrees, due east. */
    @Test
    public void azimuthTypedInGonAndMilIsReadInThatUnit() throws Exception {
        MainActivity main = StationSetup.startWithProject("gon1");
        // Entries 1 and 2 of the angle list are the two units named in the test's comment. 100 Gon
        // and 1600 Mil are each a quarter of a full circle (400 Gon, 6400 Mil), which is 90
        // degrees. So cos 90 = 0 leaves N at 1000, sin 90 = 1 moves E by 100 to 2100, and the
        // height difference 0 keeps 50. A new screen is built on each pass so it reads the unit
        // just picked.
        for (int unit = 1; unit <= 2; unit++) {
            pickUnit(main, R.id.llAngle, unit);
            ToolCalculateIndirectSurveyActivity screen = Robolectric.buildActivity(ToolCalculateIndirectSurveyActivity.class).setup().get();
            ((EditText) screen.findViewById(R.id.TextViewPointA1)).setText("1000");
            ((EditText) screen.findViewById(R.id.TextViewPointA2)).setText("2000");
            ((EditText) screen.findViewById(R.id.TextViewPointA3)).setText("50");
            ((EditText) screen.findViewById(R.id.editTextPointAngleAlpha)).setText(unit == 1 ? "100" : "1600");
            ((EditText) screen.findViewById(R.id.editTextPointLine)).setText("100");
            ((EditText) screen.findViewById(R.id.editTextPointLineH)).setText("0");
            screen.findViewById(R.id.buttonIndirectSurveyCaculate).performClick();
            assertEquals("N:1000.000\nE:2100.000\nH:50.000\n",
                    ((TextView) screen.findViewById(R.id.textViewIndirectSurveyResult)).getText().toString());
        }
    }

    /**
     * Two points 1000 m apart in height: 3280.8333 US feet is 3280 ft 10 in, 3280.8399
     * international feet 3280 ft 10 1/8 in, shown as feet.inches and eighths.
     */
    @Test
    public void spaceDistanceIsShownInUsAndInternationalInch() throws Exception {
        MainActivity main = StationSetup.startWithProject("inch1");
        // From the comment's figures, 0.8333 ft times 12 is 10.0 inches with no eighth, written
        // 3280.100. Next, 0.8399 ft times 12 is 10.079 inches, and 0.079 times 8 is 0.63, which
        // rounds to one eighth, written 3280.101. The suffix also differs in case between the two
        // units.
        String[] expected = {"3280.100fi", "3280.101Fi"};
        for (int unit = 3; unit <= 4; unit++) {
            pickUnit(main, R.id.llDistance, unit);
            ToolCalculateLengthCalculateActivity screen = Robolectric.buildActivity(ToolCalculateLengthCalculateActivity.class).setup().get();
            // The plane coordinates of both points are cleared and only the heights 0 and 1000 are
            // typed, so the expected distance is the 1000 m height difference.
            for (int id : new int[]{R.id.editTextStart1, R.id.editTextStart2, R.id.editTextEnd1, R.id.editTextEnd2}) {
                ((EditText) screen.findViewById(id)).setText("");
            }
            ((EditText) screen.findViewById(R.id.editTextStart3)).setText("0");
            ((EditText) screen.findViewById(R.id.editTextEnd3)).setText("1000");
            screen.findViewById(R.id.buttonAverageCaculate).performClick();
            String result = ((TextView) screen.findViewById(R.id.textViewCaculateResult)).getText().toString();
            // Everything up to and including the first colon is dropped, so only the formatted
            // distance is compared.
            assertEquals(expected[unit - 3], result.substring(result.indexOf(':') + 1));
        }
    }
}
