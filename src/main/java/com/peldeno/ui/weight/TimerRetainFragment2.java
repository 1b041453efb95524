/*
 * A retained fragment that owns a restartable XJTimer and, when the timer finishes, calls
 * OnProgressTimerOut on the host through a Handler message.
 */
package com.peldeno.ui.weight;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.garnovex.gnss.customs.ControlDataSourceGlobalUtil;

public class TimerRetainFragment2 extends Fragment implements XJTimer.OnXJTimerListener {
	private XJTimer mTimer;
	private static final int timeout_message = 1;
	private ProgressDialogTimerOut mOnListener;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == timeout_message && mOnListener != null) {
				mOnListener.OnProgressTimerOut();				
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retention keeps the same timer and handler across activity recreation, while onAttach
        // points the listener at the new activity.
        setRetainInstance(true);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mOnListener = (ProgressDialogTimerOut) activity;
		} catch (ClassCastException e) {
		    e.printStackTrace();
			// If the new host lacks the interface, a running timer is stopped so it does not fire
			// for it.
			if(mTimer != null)
				mTimer.cancel();
		}
	}

	@Override
	public void onDestroy() {
	    super.onDestroy();
		if(mTimer != null)
			mTimer.cancel();
	}

	public void setTimerOut(long millisInFuture) {
		if(mTimer == null){

			// These initial values are replaced by setTimerParam before every start.
			mTimer = new XJTimer(ControlDataSourceGlobalUtil.once_wait_time , ControlDataSourceGlobalUtil.once_wait_time);
			mTimer.setTimerListener(this);
		}
		
		// A running timer is cancelled first, so each call restarts the countdown from
		// millisInFuture.
		if(mTimer.isRunning()){
			mTimer.cancel();
		}
		
		// The same value is passed for both parameters.
		mTimer.setTimerParam(millisInFuture, millisInFuture);

		mTimer.start();
	}

	public void cancelTimer(){
		if(mTimer == null){
			return;
		}
		
		if(mTimer.isRunning()){
			mTimer.cancel();
		}
	}
	
	public boolean timerIsRunning(){
		if(mTimer == null)
			return false;
		return mTimer.isRunning();
	}

	@Override
	public void onTick() {
	}

	@Override
	public void onFinish() {
		// The message carries the timeout to the handler's thread, where the listener is called.
		if (mHandler != null)
			mHandler.sendEmptyMessage(timeout_message);
	}

	/**
	 * This lets a listener other than the activity be set; a later onAttach replaces it when the
	 * activity implements the interface.
	 */
	public void setmOnListener(ProgressDialogTimerOut mOnListener) {
		this.mOnListener = mOnListener;
	}
	
	public interface ProgressDialogTimerOut {
		public void OnProgressTimerOut();
	}
}
