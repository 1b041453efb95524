/*
 * Reads a drawing file through the native TeighaDWGJni binding on an AsyncTask and reports to an
 * OnOdaReadListener. onStart fires on the main thread before the work and the native calls run in
 * the background. Afterwards onFailure or onSuccess fires, followed by onCompleted. setShowLog
 * turns logd output on or off.
 */
package com.garnovex.oda.south;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Log;

import com.garnovex.liboda.OdaDataBean;
import com.garnovex.liboda.TeighaDWGJni;

import java.util.List;

public class OdaDwgReader {

    private boolean isShowLog = false;
    private boolean stopRead = false;

    public void setShowLog(boolean showLog) {
        this.isShowLog = showLog;
    }

    @SuppressLint("StaticFieldLeak")
    public void read(final String filePath, final OnOdaReadListener listener) {
        new AsyncTask<Void, Void, List<OdaDataBean>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                listener.onStart();
            }

            @Override
            protected List<OdaDataBean> doInBackground(Void... voids) {
                // Init, open, read, close and finit run in this order in one background pass, so
                // the native library is set up and torn down around every read.
                TeighaDWGJni.init();
                TeighaDWGJni.open(filePath);
                List<OdaDataBean> listData = TeighaDWGJni.read();
                TeighaDWGJni.close();
                TeighaDWGJni.finit();
                return listData;
            }

            @Override
            protected void onPostExecute(List<OdaDataBean> data) {
                // A null list and an empty list both count as failure, and onCompleted follows
                // either outcome.
                if (data == null || data.size() == 0) {
                    listener.onFailure("Open file error!");
                    listener.onCompleted();
                    return;
                }
                listener.onSuccess(data);
                listener.onCompleted();
            }
        }.execute();
    }

    private void logd(String tag, String message) {
        if (isShowLog) {
            Log.d(tag, message);
        }
    }

    public void setStopRead(boolean stopRead) {
        this.stopRead = stopRead;
    }
}
