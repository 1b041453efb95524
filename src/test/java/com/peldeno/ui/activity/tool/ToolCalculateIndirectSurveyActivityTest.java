/*
 * Drives the indirect survey screen under Robolectric by typing into its fields and clicking its
 * buttons, then reading the result text or the activity state. One test checks the polar
 * calculation's output string. The other checks that Send on the RTK method, with the antenna
 * height field empty, leaves the screen open.
 */
package com.peldeno.ui.activity.tool;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.peldeno.custombasicui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An older calculator, the indirect survey, shows the point it computes from typed input. */
@RunWith(RobolectricTestRunner.class)
public class ToolCalculateIndirectSurveyActivityTest {

    /**
     * Worked numbers: 100 at 45 degrees moves 100 cos 45 = 70.711 north and 100 sin 45 = 70.711
     * east, giving N 1070.711 and E 2070.711. The height difference 2 lifts 50 to 52.000. The
     * string is compared whole, with three decimals and each trailing newline.
     */
    @Test
    public void polarMethodShowsThePointFromAKnownPointAzimuthAndDistance() {
        ToolCalculateIndirectSurveyActivity screen = Robolectric.buildActivity(ToolCalculateIndirectSurveyActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.TextViewPointA1)).setText("1000");
        ((EditText) screen.findViewById(R.id.TextViewPointA2)).setText("2000");
        ((EditText) screen.findViewById(R.id.TextViewPointA3)).setText("50");
        // 45 degrees typed into the field's degree template, or plainly when it has none
        EditText azimuth = (EditText) screen.findViewById(R.id.editTextPointAngleAlpha);
        String template = azimuth.getText().toString();
        // Only the template's first four characters are replaced; substring(4) keeps the rest of
        // it unchanged.
        azimuth.setText(template.isEmpty() ? "45" : "+045" + template.substring(4));
        ((EditText) screen.findViewById(R.id.editTextPointLine)).setText("100");
        ((EditText) screen.findViewById(R.id.editTextPointLineH)).setText("2");
        screen.findViewById(R.id.buttonIndirectSurveyCaculate).performClick();

        assertEquals("N:1070.711\nE:2070.711\nH:52.000\n",
                ((TextView) screen.findViewById(R.id.textViewIndirectSurveyResult)).getText().toString());
    }

    /** The RTK method's Send with the antenna height left empty sends nothing and keeps the screen. */
    @Test
    public void rtkSendWithNoAntennaHeightKeepsTheScreen() {
        ToolCalculateIndirectSurveyActivity screen = Robolectric.buildActivity(ToolCalculateIndirectSurveyActivity.class).setup().get();
        // The dialog's selection callback is called directly, without showing the dialog, to
        // switch to the method whose Send is tested.
        screen.onNewCustomDialogSingleSelectedListener(1, 7, null);
        ((EditText) screen.findViewById(R.id.editTextInput)).setText("");
        screen.findViewById(R.id.buttonIndirectSurveySend).performClick();
        assertEquals(false, screen.isFinishing());
    }
}
