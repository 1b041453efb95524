/*
 * Toggles laser indication in parameter record 1 and passes the change on. The updated record is
 * saved, handed to the refresh timer and applied through the board control service. Any running
 * distance survey is then stopped, and the new state is posted on the EventBus last, after all of
 * these steps.
 */
package com.peldeno.ui.activity.custom.setting.keyFunc;

import android.content.Context;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.contentProvider.Parmas;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.TimerRefreshControl;
import com.peldeno.utils.methods.SurveyDataRefreshManager;

import de.greenrobot.event.EventBus;

public class LaserIndicationFunc extends KeyFunc {

    @Override
    public void funDo(Context context) {
        // Stays false unless the laser is being switched on; this becomes the posted state.
        boolean isOpen = false;
        ContentProviderManager.Instance(context);
        Parmas parmas = ContentProviderManager.query(1);
        // Here only exactly 1 counts as on; any other value, such as 0 or 2, is switched to 1 and
        // reported as open.
        if (parmas.LaserIndication == 1) {
            parmas.LaserIndication = 0;
        } else {
            parmas.LaserIndication = 1;
            isOpen = true;
        }
        ContentProviderManager.Instance(context).update(1, parmas);
        TimerRefreshControl.getInstance(context).startTimer(parmas);
        ControlGlobalConstant.changeSetting(TServiceAIDLBoardControlManager.getInstance(context), "LaserIndication");

        // A distance measurement in progress is stopped whenever indication is toggled, whether it
        // was turned on or off.
        if (SurveyDataRefreshManager.getInstance(context).isSurvying()) {
            SurveyDataRefreshManager.getInstance(context).stopGetDistance();
        }
        EventBus.getDefault().post(new OnLaserIndicationFuncChangedEvent(isOpen));
    }


    public static class OnLaserIndicationFuncChangedEvent {
        private boolean laserOn;

        public OnLaserIndicationFuncChangedEvent(boolean laserOn) {
            this.laserOn = laserOn;
        }

        public boolean isLaserOn() {
            return laserOn;
        }
    }
}
