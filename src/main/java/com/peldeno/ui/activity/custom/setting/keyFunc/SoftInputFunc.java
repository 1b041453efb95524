/*
 * Flips the stored soft-input-on-focus setting in ProgramConfigWrapper and posts the new value on
 * the EventBus.
 */
package com.peldeno.ui.activity.custom.setting.keyFunc;

import android.content.Context;

import com.garnovex.basiccommon.ProgramConfigWrapper;

import de.greenrobot.event.EventBus;

public class SoftInputFunc extends KeyFunc {

    @Override
    public void funDo(Context context) {
        boolean open = ProgramConfigWrapper.GetInstance(context).getSoftInputOnFocus();

        ProgramConfigWrapper.GetInstance(context).setSoftInputOnFocus(!open);
        // The posted value is the same negation that was just saved, so subscribers receive the
        // setting now in effect.
        EventBus.getDefault().post(new OnSoftInputChangedEvent(!open));
    }

    public static class OnSoftInputChangedEvent {
        private boolean softSwitch;

        public OnSoftInputChangedEvent(boolean softSwitch) {
            this.softSwitch = softSwitch;
        }
    }
}
