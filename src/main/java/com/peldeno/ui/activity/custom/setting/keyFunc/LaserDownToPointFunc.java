/*
 * Toggles laser centering in parameter record 1. It reads the record, flips LaserCentering between
 * 0 and 1, and posts the new state on the EventBus. It then saves the record and asks the board
 * control service to apply the LaserCentering setting.
 */
package com.peldeno.ui.activity.custom.setting.keyFunc;

import android.content.Context;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.contentProvider.Parmas;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.ControlGlobalConstant;

import de.greenrobot.event.EventBus;

public class LaserDownToPointFunc extends KeyFunc {

    @Override
    public void funDo(Context context) {
        ContentProviderManager.Instance(context);
        Parmas parmas = ContentProviderManager.query(1);
        // Any value other than 0 is treated as on and is reset to 0.
        if (parmas.LaserCentering == 0) {
            parmas.LaserCentering = 1;
            EventBus.getDefault().post(new OnLaserDownToPointChangedEvent(true));
        } else {
            parmas.LaserCentering = 0;
            EventBus.getDefault().post(new OnLaserDownToPointChangedEvent(false));
        }
        ContentProviderManager.Instance(context).update(1, parmas);
        ControlGlobalConstant.changeSetting(TServiceAIDLBoardControlManager.getInstance(context), "LaserCentering");
    }

    /**
     * Posted with true when centering has just been switched on, and with false when it has been
     * switched off.
     */
    public static class OnLaserDownToPointChangedEvent {
        private boolean isOn;

        public OnLaserDownToPointChangedEvent(boolean isOn) {
            this.isOn = isOn;
        }

        public boolean isOn() {
            return isOn;
        }
    }
}
