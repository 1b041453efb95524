/*
 * Toggles the cross light in parameter record 1. It reads the record, flips CrossLight between 0
 * and 1, and posts the new state on the EventBus. It then writes the record back and asks the
 * board control service to apply the CrossLight setting.
 */
package com.peldeno.ui.activity.custom.setting.keyFunc;

import android.content.Context;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.contentProvider.Parmas;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.ControlGlobalConstant;

import de.greenrobot.event.EventBus;

public class CrossLightFunc extends KeyFunc {

    @Override
    public void funDo(Context context) {
        ContentProviderManager.Instance(context);
        Parmas parmas = ContentProviderManager.query(1);
        // Any value other than 0 counts as on, so this toggle sets it to 0.
        if (parmas.CrossLight == 0) {
            parmas.CrossLight = 1;
            EventBus.getDefault().post(new OnCrossLightChangedEvent(true));
        } else {
            parmas.CrossLight = 0;
            EventBus.getDefault().post(new OnCrossLightChangedEvent(false));
        }
        ContentProviderManager.Instance(context).update(1, parmas);
        ControlGlobalConstant.changeSetting(TServiceAIDLBoardControlManager.getInstance(context), "CrossLight");
    }

    public static class OnCrossLightChangedEvent {
        private boolean isOn;

        public OnCrossLightChangedEvent(boolean isOn) {
            this.isOn = isOn;
        }

        public boolean isOn() {
            return isOn;
        }
    }
}
