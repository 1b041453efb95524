/*
 * A singleton that tracks a timeout for the LaserIndication setting. startTimer either starts
 * one-second ticks and resets the count, or marks the timeout as already reached. A Handler counts
 * the ticks against a limit chosen by LaserSetting. When the limit is reached, it stores
 * LaserIndication = 0 and posts a refresh event tagged with LASER_ID, and getStatue reports the
 * timeout flag.
 */
package com.peldeno.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.peldeno.common.EventRegister;
import com.peldeno.contentProvider.Parmas;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public class TimerRefreshControl {

    private static volatile TimerRefreshControl timerRefreshControl;
    private static Context context;
    private Timer timer = null;
    private Parmas p;
    private int count = 0;
    private boolean outTimer = false;//超时标志

    //测量windows断定
    public static final int LASER_ID = -1234;

    /**
     * Runs on the Timer thread and only posts a message, so the counting happens on the Looper of
     * the thread that created this instance.
     */
    TimerTask timerTask = new TimerTask() {

        @Override
        public void run() {
            handler.sendEmptyMessage(1);
        }
    };

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //超时
            if (outTimer) {
                // Once the timeout is reached, later ticks return here, so the reset below runs
                // once per start.
                return;
            }
            // Each tick is one second, so with LaserSetting 1 the 60th tick, about a minute after
            // starting, sets outTimer. Setting 4, or any value not listed, never times out.
            count++;
            switch (p.LaserSetting) {
                case 0:
                    if (count >= 30) {
                        outTimer = true;
                    }
                    break;
                case 1:
                    if (count >= 60) {
                        outTimer = true;
                    }
                    break;
                case 2:
                    if (count >= 300) {
                        outTimer = true;
                    }
                    break;
                case 4:

                    break;
            }
            if (outTimer) {
                ContentProviderManager.Instance(context);
                // Re-reads the stored parameters and replaces p, so only LaserIndication changes
                // in what is written back.
                p = ContentProviderManager.query(1);
                p.LaserIndication = 0;
                ContentProviderManager.Instance(context).update(1, p);
                EventBus.getDefault().post(new EventRegister.RefreshActivityCallBack(LASER_ID));

            }
        }
    };


    /**
     * Double-checked locking on a volatile field; only the context from the first call is kept.
     */
    public static TimerRefreshControl getInstance(Context _context){
        if(timerRefreshControl == null){
            synchronized (TimerRefreshControl.class){
                if(timerRefreshControl == null){
                    timerRefreshControl = new TimerRefreshControl();
                    context = _context;
                }
            }
        }
        return timerRefreshControl;
    }



    public void startTimer(Parmas p){
        this.p = p;
        if(p.LaserIndication == 1){
            // The Timer is created once and keeps ticking, so a restart only resets count and
            // outTimer.
            if(timer == null){
                timer = new Timer();
                timer.schedule(timerTask, 0, 1000);
            }
            count = 0;
            outTimer = false;
        }else{
            // count jumps to the limit for this setting and the timeout is marked at once, so
            // getStatue returns true immediately.
            switch (p.LaserSetting) {
                case 0:
                    count = 30;
                    break;
                case 1:
                    count = 60;
                    break;
                case 2:
                    count = 300;
                    break;
                case 4:

                    break;
            }
            outTimer = true;
        }
    }

    public boolean getStatue(){
        return outTimer;
    }
}
