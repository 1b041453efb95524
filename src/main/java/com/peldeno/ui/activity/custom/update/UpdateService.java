/*
 * A started-only service that owns one UpdateHelp for its lifetime and starts a package download
 * when an intent carries the UPDATE_DOWNLOAD extra set by startDownload.
 */
package com.peldeno.ui.activity.custom.update;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class UpdateService extends Service {

    public static final String UPDATE_DOWNLOAD = "updateDownload";

    private UpdateHelp updateHelp;

    @Override
    public void onCreate() {
        super.onCreate();
        // Created once per service instance, so repeated start commands share its busy flags and
        // are ignored while a download runs.
        updateHelp = new UpdateHelp(this);
        updateHelp.setUpdateListener(new TotalStationUpdateListener(this));
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent does nothing and returns the default start mode.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        } else {
            if (UPDATE_DOWNLOAD.equals(intent.getStringExtra(UPDATE_DOWNLOAD))) {
                updateHelp.startDlPkg();
            }
        }
        // START_NOT_STICKY means the system does not recreate the service for this command if the
        // process is killed.
        return START_NOT_STICKY;
    }

    /**
     * 开始下载最新的升级包
     */
    public static void startDownload(Context context) {
        Intent downLoadInt = new Intent(context, UpdateService.class);
        downLoadInt.putExtra(UPDATE_DOWNLOAD, UPDATE_DOWNLOAD);
        context.startService(downLoadInt);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; callers use startDownload.
        return null;
    }


}
