/*
 * Application subclass that prepares device services at startup and tracks the app's open
 * activities. onCreate broadcasts a GPS-on request, creates the audio player singleton, applies
 * the stored language mode, records whether the machine is a total station, and registers the GNSS
 * broadcast receiver before calling super.onCreate. Activities register and unregister themselves
 * through addActivity and removeActivity. finishAllActivity closes every tracked activity and
 * unregisters the receiver. resetDevice writes the light switches off in parameter row 1 and then
 * sends a fixed series of shutdown commands to the survey service.
 */
package com.peldeno.config;

import android.app.Activity;
import android.content.Intent;
import android.support.multidex.MultiDexApplication;

import com.peldeno.contentProvider.Parmas;
import com.peldeno.utils.AudioPlayerManager;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SharedPreferencesWrapper;
import com.peldeno.utils.methods.SurveyDataRefreshManager;
import com.peldeno.utils.sdk.GnssBroacastReceiverManager;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.register.RegisterManage;

import java.util.ArrayList;

public class CustomApplication extends MultiDexApplication {

    /**
     * Registry of live activities; getActivities hands out this same list, not a copy, so callers
     * see and change it directly.
     */
    private ArrayList<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        openGps();
        AudioPlayerManager.getInstance(getApplicationContext());

        ControlDataSourceGlobalUtil.setApplicationLauguageType(this, ProgramConfigWrapper.GetInstance(this).getLanguageMode());

        initStation();

        GnssBroacastReceiverManager.getInstance(getApplicationContext())
                .registerBroadcast();

        super.onCreate();
    }


    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Removing an absent or null entry leaves the list unchanged; the null check keeps finish()
     * from running on null, and isFinishing() avoids finishing twice.
     */
    public void removeActivity(Activity activity) {
        activities.remove(activity);
        if (activity != null) {
            if(!activity.isFinishing()) {
                activity.finish();
            }
        }
    }


    /**
     * Pairs with the registerBroadcast call in onCreate, so the GNSS receiver is unregistered when
     * the app closes all activities.
     */
    public void finishAllActivity() {
        for (Activity activity : activities) {
            activity.finish();
        }

        GnssBroacastReceiverManager.getInstance(getApplicationContext())
                .unregisterBroadcast();
    }

    private void initStation() {
        boolean bIsTotalStation = true;

        String strMachineID = RegisterManage.GetInstance(getApplicationContext()).getMachineID();
        // Only a machine ID with this prefix clears the flag; any other ID, for example "ST10...",
        // leaves it true.
        if(strMachineID.startsWith("ST82")) {
            bIsTotalStation = false;
        }

        ProgramConfigWrapper.GetInstance(getApplicationContext()).setIsTotalStation(bIsTotalStation);
    }

    public ArrayList<Activity> getActivities(){
        return activities;
    }


    public void resetDevice() {
        ContentProviderManager.Instance(getApplicationContext());
        // Row 1 is read, its three light flags are set to 0, and it is written back so the stored
        // state matches the off commands sent below.
        Parmas parmas = ContentProviderManager.query(1);
        parmas.LaserCentering = 0;
        parmas.LaserIndication = 0;
        parmas.CrossLight = 0;
        ContentProviderManager.Instance(getApplicationContext()).update(1, parmas);

        //关闭测量棒光
        ControlGlobalConstant.changeSetting(SurveyDataRefreshManager.getInstance(getApplicationContext()).getServiceAIDL(), "LaserCentering");

        //关闭J光
        SharedPreferencesWrapper.GetInstance(getApplicationContext()).setLaserIndicationStatus(false);
        // The preference is cleared as well as the provider field, so both stores agree that this
        // light is off.
        ControlGlobalConstant.changeSetting(SurveyDataRefreshManager.getInstance(getApplicationContext()).getServiceAIDL(), "LaserIndication");

        //关闭十字花丝
        ControlGlobalConstant.changeSetting(SurveyDataRefreshManager.getInstance(getApplicationContext()).getServiceAIDL(), "CrossLight");

        //关闭望远镜
        ControlGlobalConstant.changeSetting(SurveyDataRefreshManager.getInstance(getApplicationContext()).getServiceAIDL(), "DESTROY");

        //停止采集
        ControlGlobalConstant.stopSurveyPoint(SurveyDataRefreshManager.getInstance(getApplicationContext()).getServiceAIDL());
        // Collection is stopped before the final power command, which is sent last.
        ControlGlobalConstant.changeSetting(SurveyDataRefreshManager.getInstance(getApplicationContext()).getServiceAIDL(), "STOP");

        //CM4 关闭CF20供电
        ControlGlobalConstant.changeSetting(SurveyDataRefreshManager.getInstance(getApplicationContext()).getServiceAIDL(), "SHUT_OFF_ElECTRIFY");
    }


    /**
     * The extra "state" set to 1 asks the receiver of this action to turn GPS on.
     */
    private void openGps() {
        Intent intent = new Intent("user_set_gps_state");
        intent.putExtra("state", 1);
        sendBroadcast(intent);
    }
}
