/*
 * Starts from the tool hub and follows its entries into other screens by reading the intents the
 * hub and its children start. One test checks the transform parameter entry's target class and
 * extra. The other walks from the hub to the transformation calculator and the coordinate system
 * picker, hands the picker's result back to the calculator, and checks the forward solution's
 * three outputs as text.
 */
package com.peldeno.ui.activity.tool;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.program.StationSetup;
import com.peldeno.ui.activity.custom.setting.SettingHubTest;
import com.peldeno.ui.activity.custom.tool.ToolCustomCalculateTransformParamActivity;
import com.peldeno.ui.activity.project.ProgramCoordinateSystemSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ToolPageManageCommonActivityTest {

    @Test
    public void transformParameterEntryOpensTheParameterCalculation() {
        ToolPageManageCommonActivity hub = Robolectric.buildActivity(ToolPageManageCommonActivity.class).setup().get();
        hub.findViewById(R.id.LayoutTransformParameter).performClick();
        Intent started = shadowOf(hub).getNextStartedActivity();
        assertEquals(ToolCustomCalculateTransformParamActivity.class.getName(), started.getComponent().getClassName());
        // getIntExtra falls back to 0 when the extra is missing, so a missing extra fails this
        // check instead of matching 3.
        assertEquals(3, started.getIntExtra("CurrentParameter", 0));
    }

    /** A target system picked by touch is the one the coordinate transformation projects into. */
    @Test
    public void coordinateTransformationProjectsIntoTheTargetSystemPickedByTouch() throws Exception {
        RuntimeEnvironment.setQualifiers(SettingHubTest.PHONE);
        StationSetup.startWithProject("transform");
        ToolPageManageCommonActivity hub = Robolectric.buildActivity(ToolPageManageCommonActivity.class).setup().get();
        SettingHubTest.tap(hub, R.id.LayoutCoordinateTransform);
        ToolCalculateCoordinateTransformActivity calculator = Robolectric.buildActivity(
                ToolCalculateCoordinateTransformActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        SettingHubTest.tap(calculator, R.id.layoutOutputObjectCoordinate);
        Intent asked = shadowOf(calculator).getNextStartedActivity();
        ProgramCoordinateSystemSelectActivity picker = Robolectric.buildActivity(ProgramCoordinateSystemSelectActivity.class, asked).setup().get();
        ListView systems = (ListView) picker.findViewById(R.id.listViewSelectItems);
        // Only rows the list has laid out as children are searched; if the system name is not
        // among them nothing is tapped and the result check below fails.
        for (int i = 0; i < systems.getChildCount(); i++) {
            if (((TextView) systems.getChildAt(i)).getText().toString().equals("beijing54_114.sys")) {
                SettingHubTest.tap(systems.getChildAt(i));
            }
        }
        assertEquals("beijing54_114.sys", shadowOf(picker).getResultIntent().getStringExtra("CoordinateSystemSelected"));
        // receiveResult delivers the picker's code and intent to the calculator as the answer to
        // the asked request, as returning from the picker would.
        shadowOf(calculator).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // WGS84 B 30 L 114 30 H 50 into the Beijing 54 ellipsoid, Gauss zone at 114
        EditText b = (EditText) calculator.findViewById(R.id.editTextCoordinateInputX);
        String template = b.getText().toString();
        // Only the latitude template's first four characters are replaced. The longitude on the
        // next line reuses the same template, keeping its fifth character as a separator and its
        // text from the eighth character on, so 114 and 30 sit in the template's layout.
        b.setText("+030" + template.substring(4));
        ((EditText) calculator.findViewById(R.id.editTextCoordinateInputY)).setText("+114" + template.charAt(4) + "30" + template.substring(7));
        ((EditText) calculator.findViewById(R.id.EditTextCoordinateInputH)).setText("50");
        SettingHubTest.tap(calculator, R.id.buttonForwardSolution);
        // Outputs are compared as strings, so the three-decimal formatting is checked along with
        // the values.
        assertEquals("3320275.323", ((TextView) calculator.findViewById(R.id.EditTextOutputX)).getText().toString());
        assertEquals("548244.270", ((TextView) calculator.findViewById(R.id.EditTextOutputY)).getText().toString());
        assertEquals("-58.674", ((TextView) calculator.findViewById(R.id.EditTextCoordinateOutputH)).getText().toString());
    }
}
