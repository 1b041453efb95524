/*
 * Polls the board's compensation angles and opens BulbActivity when they stay too far from the
 * stored correct values. startCompensate supplies the AIDL manager and starts a handler loop:
 * message 1 polls every 200 ms, and message 2 counts consecutive out-of-range polls. isInFront
 * then blocks further launches until setInfront(false) is called.
 */
package com.peldeno.utils.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.ui.activity.custom.setting.BulbActivity;
import com.peldeno.utils.ControlGlobalConstant;

public class CompensateControlManager{
    private volatile static CompensateControlManager manager;
    private TServiceAIDLBoardControlManager serviceAIDLBoardControlManager=null;
    private double[] angles=null;
    private static Context context;
    private boolean isInFront=false;
    /**
     * Consecutive out-of-range polls so far; an in-range poll or a zero CompensateState resets it
     * to 0.
     */
    private int Count=0;
    public static CompensateControlManager getInstance(Context context){
        if (manager==null){
            synchronized (CompensateControlManager.class){
                if (manager==null){
                    manager=new CompensateControlManager();
                    // Only the first call stores a context, replacing an Activity with its
                    // application context; later calls ignore their argument.
                    if (context instanceof Activity){
                        CompensateControlManager.context = context.getApplicationContext();
                    }else{
                        CompensateControlManager.context = context;
                    }
                }
            }
        }
        return manager;
    }

    public void startCompensate(TServiceAIDLBoardControlManager serviceAIDLBoardControlManager){
        this.serviceAIDLBoardControlManager=serviceAIDLBoardControlManager;
        // The first poll runs one second after start, and serviceAIDLBoardControlManager must
        // already be set because message 1 calls getAngle on it.
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Both messages are removed because a pending message 2 would otherwise post message 1 and
     * restart the loop.
     */
    public void stopComensate(){
        handler.removeMessages(2);
        handler.removeMessages(1);
    }
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    angles=serviceAIDLBoardControlManager.getAngle();
                    // Null or fewer than nine values skip the check and leave Count unchanged, and
                    // the poll is simply rescheduled.
                    if (angles!=null&&angles.length>=9) {
                        //如果参数中补偿状态非关闭，则每200毫秒获取一次正确补偿角和当前角的值，如果正确补偿角和当前角的差值达到2400则进入补偿界面
                        if(ControlGlobalConstant.p.CompensateState!=0){
                            if (Math.abs(angles[7]-ControlGlobalConstant.p.VerticalCompensateCorrect) >= 2400 || Math.abs(angles[8]-ControlGlobalConstant.p.HorizontalCompensateCorrect) >= 2400) {
                                //计数
                                if(!isInFront&&Count<15){
                                   handler.sendEmptyMessageDelayed(2,200);
                                   break;
                                }else if(!isInFront){
                                    Count=0;
                                    Intent intent = new Intent(context, BulbActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("ENTRY", 1);
                                    context.startActivity(intent);
                                    isInFront=true;
                                }
                            }else{
                                Count=0;
                            }
                        }else{
                            Count=0;
                        }
                    }
                    handler.sendEmptyMessageDelayed(1, 200);
                    break;
                case 2:
                    Count++;
                    handler.sendEmptyMessage(1);
                    break;
            }
        }
    };

    public void setInfront(boolean isInfront){
        this.isInFront=isInfront;
    }
}
