/*
 * Picks the degrees-minutes-seconds unit, types digits as key events into the angle field and
 * starts the conversion. It then checks the field's text, that the text fits inside the field, and
 * the radian and degree outputs. NATIVE graphics mode gives real text measurement and view widths,
 * which the fit check depends on.
 */
package com.peldeno.ui.activity.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.setting.SettingHubTest;
import com.peldeno.ui.weight.CustomAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The older angle converter turns an angle typed as degrees, minutes, seconds into radians and degrees. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolCalculateAngleMatrixingActivityTest {

    @Test
    public void aTypedDmsAngleShowsWholeAndIsConverted() {
        RuntimeEnvironment.setQualifiers(SettingHubTest.PHONE);
        ToolCalculateAngleMatrixingActivity screen = Robolectric.buildActivity(ToolCalculateAngleMatrixingActivity.class).setup().get();
        SettingHubTest.tap(screen, R.id.latoutSeclectUnit);
        ListView units = ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Entry 2 of the unit dialog is the unit whose 000°00′00″ template the field then shows;
        // the one-second idle lets delayed posts run.
        SettingHubTest.tap(units.getChildAt(2));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        EditText angle = (EditText) screen.findViewById(R.id.editTextUnitValue);
        SettingHubTest.tap(angle);
        // the touch selects the whole 000°00′00″ template; digits then go in from its start
        angle.setSelection(0);
        // The seven digits fill the template in order: three for degrees, then two each for
        // minutes and seconds, giving 045°30′15″.
        for (char c : "0453015".toCharArray()) {
            // Each digit maps to its key code as KEYCODE_0 plus its offset from '0'.
            angle.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + c - '0'));
        }
        SettingHubTest.tap(screen, R.id.buttonAngleStartMatrixing);

        String typed = angle.getText().toString();
        assertEquals("045°30′15″", typed);
        assertTrue("the field shows " + typed + " whole", angle.getPaint().measureText(typed)
                <= angle.getWidth() - angle.getTotalPaddingLeft() - angle.getTotalPaddingRight());
        // 45 + 30 / 60 + 15 / 3600 = 45.50416667 degrees, and × pi / 180 that is 0.7941975317 rad.
        assertEquals("0.7941975317", ((TextView) screen.findViewById(R.id.editTextRadian)).getText().toString());
        assertEquals("45.50416667", ((TextView) screen.findViewById(R.id.editTextDegree)).getText().toString());
    }
}
