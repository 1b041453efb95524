/*
 * Opens the settings hub and follows its rows into the grid page and the PPM page. Each page is
 * built from the intent the hub started, and each typed value is committed with IME_ACTION_DONE.
 * The grid test checks three places: the page's field, the settings row returned by
 * ContentProviderManager.query(1), and the hub's label after the hub is paused and resumed. The
 * PPM test swaps the JVM-wide default locale and restores it in finally, so later tests see the
 * locale as before.
 */
package com.peldeno.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.program.StationSetup;
import com.peldeno.utils.ContentProviderManager;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The older settings hub: the grid factor is computed on its page from the typed scale
 * factor and elevation, R / (R + H) * k = 6372000 / 6372637.2 * 1.0002 = 1.000100, stored in the
 * instrument's settings row and shown on the hub when it comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingPagerManagerTest {

    @Test
    public void gridFactorFromScaleAndElevationIsStoredAndShown() throws Exception {
        StationSetup.startWithProject("grid");
        ActivityController<SettingPagerManager> controller = Robolectric.buildActivity(SettingPagerManager.class).setup();
        SettingPagerManager hub = controller.get();
        hub.findViewById(R.id.LayoutGridFactor).performClick();
        SettingPagerGridSettingActivity page = Robolectric.buildActivity(SettingPagerGridSettingActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        EditText scale = (EditText) page.findViewById(R.id.EditTextShowScalingFactor);
        scale.setText("1.0002");
        // DONE commits each field, and the factor shown is recomputed from the values committed so
        // far.
        scale.onEditorAction(EditorInfo.IME_ACTION_DONE);
        EditText elevation = (EditText) page.findViewById(R.id.EditTextShowElevation);
        elevation.setText("637.2");
        elevation.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // 6372000 / 6372637.2 ≈ 0.99990001, and multiplied by 1.0002 that is ≈ 1.00009999, shown
        // to six decimals as 1.000100.
        assertEquals("1.000100", ((EditText) page.findViewById(R.id.TextViewShowGridFactor)).getText().toString());
        page.findViewById(R.id.buttonSure).performClick();
        // The confirm button stores the factor in row 1's FGrid, checked to within 1e-6.
        assertEquals(1.0001, ContentProviderManager.query(1).FGrid, 1e-6);

        // Pausing and resuming the hub, then idling, lets it reread the stored factor into its
        // label.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals("1.000100", ((TextView) hub.findViewById(R.id.textViewGridFactor)).getText().toString());
    }

    /**
     * The PPM page opens on a device whose locale writes a decimal comma, and a temperature
     * of 100, out of [-30, 60], typed after a valid 25 is refused and reset to 20.
     */
    @Test
    public void ppmPageOpensUnderACommaLocaleAndRefusesAnOutOfRangeTemperature() throws Exception {
        Locale locale = Locale.getDefault();
        // Germany's locale writes decimals with a comma, so number formatting and parsing on the
        // page run under it.
        Locale.setDefault(Locale.GERMANY);
        try {
            StationSetup.startWithProject("ppm");
            SettingPagerManager hub = Robolectric.buildActivity(SettingPagerManager.class).setup().get();
            hub.findViewById(R.id.LayoutPPMSetting).performClick();
            SettingPagerPPMSettingActivity page = Robolectric.buildActivity(SettingPagerPPMSettingActivity.class,
                    shadowOf(hub).getNextStartedActivity()).setup().get();
            EditText temperature = (EditText) page.findViewById(R.id.EditTextShowTemperature);
            // A valid 25 is committed first, so the expected 20.0 shows that the page resets to a
            // fixed 20 rather than to the last valid value.
            temperature.setText("25");
            temperature.onEditorAction(EditorInfo.IME_ACTION_DONE);
            temperature.setText("100");
            temperature.onEditorAction(EditorInfo.IME_ACTION_DONE);
            // The reset value is expected with a decimal point, even under the comma locale.
            assertEquals("20.0", temperature.getText().toString());
        } finally {
            Locale.setDefault(locale);
        }
    }
}
