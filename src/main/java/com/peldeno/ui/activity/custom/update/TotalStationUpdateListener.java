/*
 * Reacts to the update checker's callbacks by offering a new version, tracking the download in one
 * progress notification, and opening the package installer when the download finishes.
 * onNewVersion moves to the main thread and shows one of two dialogs; confirming either checks
 * that external storage is mounted and then calls UpdateService.startDownload. The download
 * callbacks share one NotificationCompat.Builder and the NOTIFY_ID id, so each update replaces the
 * same notification and cancel removes it. On completion, onDownload reads the install path from
 * VersionBean and hands it to showInstallApkUI.
 */
package com.peldeno.ui.activity.custom.update;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.widget.SimpleInputDialog;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;

import java.io.File;

public class TotalStationUpdateListener implements UpdateHelp.UpdateListener {

    /**
     * Fixed id that ties every notify and cancel call to the same notification.
     */
    private static final int NOTIFY_ID = 1314;
    private NotificationManager manager;
    /**
     * Built once in the constructor and reused for each progress update, so the icon and title set
     * there persist.
     */
    private NotificationCompat.Builder builder;
    private Context context;
    /**
     * Bound to the main looper so dialogs requested from callbacks are created on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private NewVersionDialog newVersionDialog;

    public TotalStationUpdateListener(Context context) {
        this.context = context;
        builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.skin_logo_total);
        builder.setContentTitle(context.getResources().getString(R.string.setting_item_check_update_content_down_ing));
        builder.setContentText("0%");
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }


    @SuppressLint("StringFormatInvalid")
    private void showNewVersionDialog(String version, String newfeature) {
        // Dismissing any dialog still open keeps at most one NewVersionDialog on screen when
        // several checks report a new version.
        if (newVersionDialog != null) {
            newVersionDialog.dismiss();
            newVersionDialog = null;
        }
        // Full-width and ASCII semicolons both become line breaks, so "fix A；fix B;fix C" shows as
        // three lines.
        newfeature = newfeature.replace("；", "\n");
        newfeature = newfeature.replace(";", "\n");
        final String info = newfeature;
        // Versions containing ANDROID_TSERVER get a read-only, multi-line SimpleInputDialog whose
        // confirm button starts the download; all others get a NewVersionDialog.
        if(version.contains("ANDROID_TSERVER")) {
            SimpleInputDialog inputDialog = new SimpleInputDialog(context, context.getString(R.string.DialogTip),
                    context.getResources().getString(R.string.update_ts),
                    new SimpleInputDialog.OnInputListener() {
                        @Override
                        public void onCompleteInput(String inputText) {
                            // The download needs mounted external storage; otherwise only a long
                            // toast is shown and nothing starts.
                            if (!Environment.getExternalStorageState().equals(
                                    Environment.MEDIA_MOUNTED)) {
                                Toast.makeText(TotalStationUpdateListener.this.context,
                                        TotalStationUpdateListener.this.context.getString(R.string.setting_item_check_update_down_file_failed_of_sd),
                                        Toast.LENGTH_LONG).show();
                            }
                            else {
                                Toast.makeText(TotalStationUpdateListener.this.context, R.string.setting_item_check_update_content_down_ing, Toast.LENGTH_SHORT).show();
                                UpdateService.startDownload(TotalStationUpdateListener.this.context);
                            }
                        }
                    });
            inputDialog.setEdiable(false);
            inputDialog.setMultiLine();
            inputDialog.show();
            // The size is applied after show(), converting 400 by 250 dp to pixels for the current
            // screen density.
            int w = CommonFunction.dip2px(context,400);
            int h = CommonFunction.dip2px(context,250);
            inputDialog.setlayoutWidth(w, h);
            inputDialog.setSureButtongText(context.getString(R.string.setting_item_check_update_button_tip));
        }
        else {
            // The version shown has "." plus the registered name removed, so with a registered
            // name of "abc" the version "2.1.0.abc" reads as "2.1.0".
            newVersionDialog = new NewVersionDialog(context, String.format(context.getString(R.string.setting_item_check_update_content_success),
                    version.replace("." + ControlDataSourceGlobalUtil.registerName, "")), info,
                    new NewVersionDialog.NewVersionListener() {
                @Override
                public void onClickUpdate() {
                    if (!Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        Toast.makeText(TotalStationUpdateListener.this.context,
                                TotalStationUpdateListener.this.context.getString(R.string.setting_item_check_update_down_file_failed_of_sd),
                                Toast.LENGTH_LONG).show();
                    }
                    else {
                        Toast.makeText(TotalStationUpdateListener.this.context, R.string.setting_item_check_update_content_down_ing, Toast.LENGTH_SHORT).show();
                        UpdateService.startDownload(TotalStationUpdateListener.this.context);
                    }
                    // Clearing the reference after a click leaves the next showNewVersionDialog
                    // nothing to dismiss.
                    newVersionDialog = null;
                }
            });
            newVersionDialog.show();
        }
    }


    private void showInstallApkUI(String filePath) {
        // Returns silently when there is no context or the downloaded file is missing, so no
        // installer opens.
        if (context == null) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse("file://" + file.toString());
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    public void onError(int errorCode) {
        // Only error code 6 removes the progress notification; other codes leave it showing.
        if (errorCode == 6) {
            manager.cancel(NOTIFY_ID);
        }
    }

    @Override
    public void onNewVersion(final boolean hasNew, final String newVersionCode, final String newVersionMessage) {
        if (!hasNew) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                showNewVersionDialog(newVersionCode, newVersionMessage);
            }
        });
    }

    @Override
    public void onDownload(boolean isCompleted, long total, long current) {
        // The percentage is computed in long arithmetic before the cast: current 512 of total 2048
        // gives 51200 / 2048 = 25. A total of 0 makes the division throw, and any value above 100
        // is clamped.
        int schedule = (int) (current * 100 / total);
        if (schedule > 100) {
            schedule = 100;
        }
        builder.setProgress(100, schedule, false);
        manager.notify(NOTIFY_ID, builder.build());
        builder.setContentText(schedule + "%");

        if (isCompleted) {
            showInstallApkUI(VersionBean.getInstance(context).getInstallPath());
            manager.cancel(NOTIFY_ID);
        }
    }

    @Override
    public void onCancelDownload() {
        manager.cancel(NOTIFY_ID);
    }

    @Override
    public void onStartDownload() {
        // Posts the notification with the constructor's "0%" text before any progress is known.
        manager.notify(NOTIFY_ID, builder.build());
        builder.setProgress(100, 0, false);
    }
}
