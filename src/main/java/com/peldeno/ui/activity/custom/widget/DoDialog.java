/*
 * Wraps a centered dialog built by DialogFactory from a message layout, with an optional
 * auto-dismiss timer. DialogFactory calls back onViewInflated, which binds tvMessage and applies
 * the stored message. When delay control is on, each show replaces any running timer with a new
 * one that ticks every second and dismisses the dialog once controlMillisScond has passed. dismiss
 * and cancelTimeAccount stop the timer.
 */
package com.peldeno.ui.activity.custom.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.utils.DialogFactory;

import java.util.Timer;
import java.util.TimerTask;

public class DoDialog implements DialogFactory.DialogViewInflatedListener {

    private TextView tvMessage;
    private String message;
    private Dialog dialog;
    private Timer timer = null;
    private tTask timerTask = null;
    private long startMilllisSecond = 0;
    private boolean isNeedDelayControl = false;
    /**
     * Auto-dismiss delay in milliseconds, 6000 by default, used only when delay control is on.
     */
    private long controlMillisScond = 6000;

    public DoDialog(Context context) {
        dialog = DialogFactory.createDialog(context, R.layout.skin_dialog_do, this , Gravity.CENTER);
    }

    public DoDialog(Context context, String message) {
        this.message = message;
        dialog = DialogFactory.createDialog(context, R.layout.skin_dialog_do, this, Gravity.CENTER);
    }

    @Override
    public void onViewInflated(View view, Dialog dialog) {
        // Touches outside the dialog never close it.
        dialog.setCanceledOnTouchOutside(false);

        tvMessage = (TextView) view.findViewById(R.id.tvMessage);

        if (message != null) {
            tvMessage.setText(message);
        }
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener){
        dialog.setOnDismissListener(dismissListener);
    }

    public void show(){
        dialog.show();
        if(isNeedDelayControl){
            // A cancelled Timer cannot schedule again, and a TimerTask can be scheduled only once.
            // Cancelling first nulls both, so a new pair is created below.
            cancelTimeAccount();
            if(timer==null)
            {
                timer=new Timer();
            }

            if(timerTask==null)
            {
                timerTask = new tTask();
            }

            startMilllisSecond = System.currentTimeMillis();
            timer.schedule(timerTask, 0, 1000);
        }
    }

    public void show(String message){
        // Needs tvMessage, which is bound only in onViewInflated.
        tvMessage.setText(message);
        dialog.show();

        if(isNeedDelayControl)
        {
            cancelTimeAccount();
            if(timer==null)
            {
                timer=new Timer();
            }

            if(timerTask==null)
            {
                timerTask = new tTask();
            }

            startMilllisSecond = System.currentTimeMillis();
            timer.schedule(timerTask, 0, 1000);
        }
    }

    public void dismiss(){
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }

        // The timer is stopped here only when delay control is on. Otherwise use
        // cancelTimeAccount.
        if(isNeedDelayControl){
            if(timer!=null)
            {
                timer.cancel();
                timer = null;
                timerTask = null;
            }
        }
    }

    public void cancelTimeAccount(){
        if(timer!=null)
        {
            timer.cancel();
            timer = null;
            timerTask = null;
        }
    }

    private class tTask extends TimerTask {

        @Override
        public void run() {
            // The timeout is measured from startMilllisSecond, which is set right before
            // scheduling. Ticks run every 1000 ms, so the dismiss can come up to about a second
            // late.
            boolean timeOut = (System.currentTimeMillis() - startMilllisSecond) >= controlMillisScond;
            if (timeOut) {
                if (dialog != null && dialog.isShowing())
                {
                    dialog.dismiss();
                    if(timer!=null)
                    {
                        timer.cancel();
                        timer = null;
                        timerTask = null;
                    }
                }
            }
        }
    }

    public boolean isNeedDelayControl() {
        return isNeedDelayControl;
    }

    /**
     * Turning delay control either on or off also makes Back unable to cancel the dialog. Call
     * enableKeyBack afterwards to change that.
     */
    public void setNeedDelayControl(boolean needDelayControl) {
        isNeedDelayControl = needDelayControl;
        enableKeyBack(false);
    }

    public void enableKeyBack(boolean enable) {
        dialog.setCancelable(enable);
    }

    public void setControlMillisScond(long controlMillisScond) {
        this.controlMillisScond = controlMillisScond;
    }

    public boolean isShowing(){
        return dialog.isShowing();
    }
}
