/*
 * Types a key on SettingRegisterActivity, presses register and checks that RegisterManage still
 * reports the program unregistered and that the last toast is not the registered message.
 */
package com.peldeno.ui.activity.custom.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.widget.EditText;

import com.garnovex.register.RegisterManage;
import com.peldeno.custombasicui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A key typed on the registration screen does not register the program. */
@RunWith(RobolectricTestRunner.class)
public class RegisterKeyTest {

    @Test
    public void typedKeyIsRefused() {
        SettingRegisterActivity screen = Robolectric.buildActivity(SettingRegisterActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.editTextRegisterSn)).setText("5212 3456 7890 ABCD EF12 3456 7890 ABCD EF12");
        screen.findViewById(R.id.buttonRegister).performClick();

        assertFalse(RegisterManage.GetInstance(null).IsRegister());
        // Also passes when no toast was shown at all, because the text read is then null.
        assertNotEquals(screen.getString(R.string.setting_item_register_true), ShadowToast.getTextOfLatestToast());
    }
}
