/*
 * Runs a repeating tick callback on one background thread and counts elapsed time in fixed steps
 * until an optional total duration is reached. start schedules a task that first runs after
 * interval ms and then every interval ms after the previous run ends. Each run calls onTick, adds
 * interval to elapsedTime and, once a positive duration is reached, calls onFinish and stops
 * itself. pause keeps elapsedTime so that resume continues the count, while cancel also zeroes it.
 */
package com.peldeno.ui.weight;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class XJTimer {

	/**
	 * Held weakly, so a listener with no other references stops receiving ticks.
	 */
	private WeakReference<OnXJTimerListener> mOnListenerReference;
	
	/**
	 * Volatile so that the reset done on the executor thread at finish is visible to callers.
	 */
	private volatile boolean isRunning = false;
	
	private long interval;
	private long duration;
    private long elapsedTime;  
    
    /**
     * One executor per timer; each start schedules a new task on it.
     */
    private ScheduledExecutorService execService;   
    
    private Future<?> future;
    
    public static final int DURATION_INFINITY = -1;
	
	public interface OnXJTimerListener {

		void onTick();

		void onFinish();
	}
	
	
	public XJTimer(){
		this(1000, DURATION_INFINITY);
	}
	
	public XJTimer(long interval, long duration){
		this.execService = Executors.newSingleThreadScheduledExecutor();  
		
		future = null;
		
		this.interval = interval;
		this.duration = duration;
		this.elapsedTime = 0;
	}
	
	public void setTimerParam(long interval, long duration){
		// Ignored while running so a live schedule keeps the values it started with.
		if(isRunning()){
			return;
		}
		
		this.interval = interval;
		this.duration = duration;
		this.elapsedTime = 0;
	}
	
	public void setTimerListener(OnXJTimerListener listener){
		if (mOnListenerReference != null) {
			mOnListenerReference.clear();
        }
        mOnListenerReference = new WeakReference<OnXJTimerListener>(listener);
	}

	public void start() {
		if(isRunning){
			return;
		}
		isRunning = true;
		
		future = execService.scheduleWithFixedDelay(new Runnable() {
            public void run() {
            	// With no listener, or one that has been collected, the run returns before
            	// advancing elapsedTime, so the count stalls.
            	if(mOnListenerReference == null){
            		return;
            	}
            	OnXJTimerListener listener = mOnListenerReference.get();
            	
        		if(listener == null){
        			return;
        		}
        		
        		listener.onTick();
				
				// Example: interval 1000 and duration 3000 finish on the third tick, about 3 s
				// after start.
				elapsedTime += interval;
    			
    			// a non-positive duration means the timer never finishes
    			if(duration>0 && elapsedTime >= duration){
    				listener.onFinish();
    				// Cancelling from inside the task lets this run complete but prevents further
    				// runs.
    				future.cancel(false);
    				isRunning = false;
    			}
            }
        },interval,interval,TimeUnit.MILLISECONDS);
	}

	public void pause() {
		if(!isRunning){
			return;
		}
		// elapsedTime is kept, so a later start continues counting from it.
		future.cancel(false);
		isRunning = false;
	}
	
	public void resume(){
		start();
	}

	public void cancel() {
		pause();
		elapsedTime = 0;
	}

	public long getElapsedTime() {
		return elapsedTime;
	}
	
	public long getRemainingTime() {
		// Only negative durations map to -1; for example, duration 5000 after two 1000 ms ticks
		// returns 3000.
		if(duration<0){
			return -1;
		}
		
		return duration-elapsedTime;
	}

	public boolean isRunning() {
		return isRunning;
	}
}
