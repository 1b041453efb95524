/*
 * Two screen tests drive AngleConversionActivity through input a user would give: key events from
 * the virtual keyboard map, and text committed through the field's InputConnection as a soft
 * keyboard does. Two more tests call BaseCalculateManager's formatter and parser directly, with no
 * screen. Native graphics make text measure at its drawn size, so SettingHubTest.tap reaches a
 * field only if the layout left it real room.
 */
package com.peldeno.ui.activity.custom.calculate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.peldeno.roadstars.R;
import com.peldeno.ui.activity.custom.calculate.conversion.AngleConversionActivity;
import com.peldeno.ui.activity.custom.setting.SettingHubTest;
import com.peldeno.utils.caculate.BaseCalculateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The angle conversion turns radians into degrees. Text measured as drawn, so a field squeezed to nothing takes no touch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AngleConversionTest {

    @Test
    public void radiansGiveDegrees() {
        // Phone qualifiers are set before the screen is built, so the layout has the proportions
        // that tap relies on.
        RuntimeEnvironment.setQualifiers(SettingHubTest.PHONE);
        AngleConversionActivity screen = Robolectric.buildActivity(AngleConversionActivity.class).setup().get();
        SettingHubTest.tap(screen, R.id.etValue);
        // getEvents turns each character into key down and key up events, which go to the field
        // focused by the tap above. 1.5707963268 is π/2 rounded to 10 places; the 5e-12 rad
        // difference is about 3e-10°, far below the eighth decimal shown.
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("1.5707963268".toCharArray())) {
            screen.dispatchKeyEvent(key);
        }
        SettingHubTest.tap(screen, R.id.btnCalculate);
        assertEquals("90.00000000", ((TextView) screen.findViewById(R.id.tvDegree)).getText().toString());
        assertEquals("1.5707963268", ((TextView) screen.findViewById(R.id.tvRadian)).getText().toString());
    }

    /** Angles shown in degrees, minutes and seconds carry over whole minutes: 1°17′ is not 1°16′60″. */
    @Test
    public void degreesMinutesSecondsCarryWholeMinutes() {
        // 17/60.0 is not exact in binary, so the product can land a hair off the whole value, and
        // the formatter must still round the seconds and carry them into 17′00″.
        assertEquals("001°17′00″", BaseCalculateManager.getInstance().anglePrintf((1 + 17 / 60.0) * 36000, 3, 1));
    }

    /** A negative angle in degrees, minutes and seconds, as the formatter writes it, reads back whole: -12°30′ is -12.5°. */
    @Test
    public void negativeDegreesMinutesSecondsReadBack() {
        // The sign applies to the whole angle: -(12 + 30/60) = -12.5, not -12 + 0.5 = -11.5.
        assertEquals(-12.5, BaseCalculateManager.getInstance().getDecimalDegreeFromStrDegree("-012°30′00″", 3), 1e-9);
    }

    /** Degrees, minutes and seconds typed over the field's template as a soft keyboard sends them; 150° corrected to 350°. */
    @Test
    public void typedDegreesMinutesSecondsAreConverted() {
        RuntimeEnvironment.setQualifiers(SettingHubTest.PHONE);
        AngleConversionActivity screen = Robolectric.buildActivity(AngleConversionActivity.class).setup().get();
        ((Spinner) screen.findViewById(R.id.spinnerUnit)).setSelection(2);
        // Spinner selection callbacks are posted, so idling lets the screen react to the new unit
        // before any typing starts.
        ShadowLooper.idleMainLooper();
        EditText field = (EditText) screen.findViewById(R.id.etValue);
        SettingHubTest.tap(field);
        // Checks that the tap gave the field focus, as a real keyboard only types into the focused
        // field.
        assertTrue(field.isFocused());
        InputConnection keyboard = field.onCreateInputConnection(new EditorInfo());
        field.setSelection(0);
        // Committed from position 0, the digits fill the template as 150°30′15″.
        for (char c : "1503015".toCharArray()) {
            keyboard.commitText(String.valueOf(c), 1);
        }
        field.setSelection(0);
        // Committing "3" at position 0 replaces the leading 1, giving 350°30′15″ = 350 + 0.5 +
        // 15/3600 = 350.50416667 to eight places.
        keyboard.commitText("3", 1);
        SettingHubTest.tap(screen, R.id.btnCalculate);
        assertEquals("350.50416667", ((TextView) screen.findViewById(R.id.tvDegree)).getText().toString());
    }
}
