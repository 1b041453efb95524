/*
 * Runs a repeating background loop that ticks once per given period and calls a weakly held
 * listener on the UI thread for each tick. The fragment is retained across configuration changes.
 * runTask starts a fresh LoopAsynTaskUpdate, or only swaps the listener when the current one is
 * still running. stopTask clears the running flag and the task reference, and the loop tests both
 * on every pass, so that call ends it. doInBackground locks on the fragment, so a replaced loop
 * must exit before a new one enters its body.
 */
package com.garnovex.task;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;

public class CusomAsyncTaskFragment extends Fragment {

    /**
     * Identity of the current loop: a task keeps running only while this still points at it, so
     * replacing or nulling it ends the old loop.
     */
    private volatile LoopAsynTaskUpdate mLoopAsynTaskUpdate = null;
    private  boolean             mAsynBackSmoothRunning = false;

    public CusomAsyncTaskFragment() { }

    public interface   onAsynTaskUpdateListener{
        void asynTaskUpdateCallBack(Boolean bExcute);
    }

    public void runTask( onAsynTaskUpdateListener  listener, Long loopTimeSpan )
    {
        // A task whose loop has already ended is dropped here, because an AsyncTask instance can
        // be executed only once.
        if(mLoopAsynTaskUpdate != null && !mAsynBackSmoothRunning)
        {
            mLoopAsynTaskUpdate = null;
        }

        if(mLoopAsynTaskUpdate !=null && mAsynBackSmoothRunning)
        {
            mLoopAsynTaskUpdate.setAsynTaskUpdateListener(listener);
        }
        else {
            mLoopAsynTaskUpdate = new LoopAsynTaskUpdate();
            mLoopAsynTaskUpdate.setAsynTaskUpdateListener(listener);
            mAsynBackSmoothRunning     = true;
            mLoopAsynTaskUpdate.executeOnExecutor(Executors.newFixedThreadPool(3),loopTimeSpan);
        }
    }

    public void updateListener(onAsynTaskUpdateListener  listener )
    {
        if ( null != mLoopAsynTaskUpdate)
        {
            mLoopAsynTaskUpdate.setAsynTaskUpdateListener(listener);
        }
    }

    public void stopTask()
    {
        mAsynBackSmoothRunning = false;
        mLoopAsynTaskUpdate = null;
    }

    public boolean getTaskStatus()
    {
        return mAsynBackSmoothRunning;
    }

    public class    LoopAsynTaskUpdate extends AsyncTask< Long, Long, Boolean>
    {
        private WeakReference<onAsynTaskUpdateListener>  mOnListener;
        private  long  mStartMillTime = 0;

        public void setAsynTaskUpdateListener(onAsynTaskUpdateListener listener)
        {
            mOnListener  =  null;
            mOnListener  = new WeakReference<onAsynTaskUpdateListener>(listener);
        }
        @Override
        protected Boolean doInBackground(Long... params) {
            synchronized(CusomAsyncTaskFragment.this)
            {
                long   loopCount = 0;

                // Ticks are paced from a fixed start rather than by sleeping a constant amount, so
                // drift does not add up. With a period of 100, pass 0 does not sleep, and pass 3
                // sleeps until 300 ms after the start.
                while(mAsynBackSmoothRunning && mLoopAsynTaskUpdate == this)
                {
                    if(mStartMillTime == 0)
                        mStartMillTime = SystemClock.elapsedRealtime();

                    long mSpan = SystemClock.elapsedRealtime() - mStartMillTime;
                    if(mSpan < loopCount*params[0])
                    {
                        try {
                            Thread.sleep( params[0] * loopCount - mSpan);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    loopCount++;

                    // With no listener the loop still counts ticks, so timing stays aligned, but
                    // nothing is published.
                    if (mOnListener.get() == null)
                        continue;
                    publishProgress(loopCount);
                }
                // Only the current task clears the flag, so a loop that was replaced cannot switch
                // off the flag its successor set.
                if (mLoopAsynTaskUpdate == this)
                    mAsynBackSmoothRunning = false;
            }
            return true;
        }



        @Override
        protected void onProgressUpdate( Long... progress) {
            onAsynTaskUpdateListener listener  = mOnListener.get();
            if( listener != null )
            {
                listener.asynTaskUpdateCallBack(true);
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {

            onAsynTaskUpdateListener listener  = mOnListener.get();
            if( listener == null)
            {
                return;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment, and with it the running task, alive when the activity is recreated.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        stopTask();
        super.onDestroy();
    }
}
