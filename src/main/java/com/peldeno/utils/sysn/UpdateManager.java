/*
 * Checks a server for a newer app build, asks the user whether to update, downloads the APK with
 * resume support and hands it to the system installer. A singleton built by GetInstance holds two
 * Retrofit clients: checkUpdateInfo queries the older endpoint and, on a non-successful HTTP
 * reply, falls back to checkUpdateInfo2 on the newer one, and each records which one answered in
 * updateMode. Results are stored in static fields and reach the UI only through mHandler messages,
 * which drive the progress dialogs, toasts and the confirm dialog. Choosing to update calls
 * DownUpdateFile, which starts TaskDownFile, and its result message opens the installer.
 * SetContext must run before any check, because every step reads the weakly held context.
 */
package com.peldeno.utils.sysn;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.peldeno.custombasicui.R;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.net.OldUpdateAPI;
import com.garnovex.net.SysManagerAPI;
import com.garnovex.project.ProjectManage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class UpdateManager {


    private static UpdateManager mUpdateManager = null;

    /**
     * Filled only by the mode 1 check; the first entry's id, name and md5 pick the download URL,
     * the file name and the checksum the download must match.
     */
    public static ArrayList<UpdateFileItem> s_update_files_array = new ArrayList<>();
    public static String s_newest_version = new String();
    public static String s_newest_version_description = new String();
    public static String s_install_apk_file_path = new String();
    /**
     * While true, the check-progress dialog, the check-failed toast and the already-newest toast
     * are suppressed, so a check runs silently; declining the update dialog sets it to false.
     */
    public static boolean s_is_can_back_check_newest_version = true;
    /**
     * Counts finished checks, successful or failed, because both finish cases in mHandler
     * increment it.
     */
    public static int s_check_count = 0;

    /**
     * 1 when the older endpoint answered, 2 when the newer one did; DownUpdateFile and
     * TaskDownFile use it to choose the file name source, the URL and the download routine.
     */
    private int updateMode;

    /**
     * Base URL of the newer API, and also the prefix of the mode 2 download URL.
     */
    private static String mHostCould = ControlDataSourceGlobalUtil.url_could;
    private static String mHostOld = "http://203.0.113.2:2011/";
    private static OldUpdateAPI oldUpdateAPI;

    /**
     * Set only by the mode 2 check, where it supplies the download file name and the app_name
     * query value.
     */
    private String s_newest_name;

    private static SysManagerAPI newUpdateAPI;

    /**
     * Held weakly so the static singleton does not keep a closed screen alive; every UI method
     * returns early when the reference has been cleared.
     */
    private WeakReference<Context> mContext;

    private static boolean mIsRunningCheckNewestInfo = false;
    private static boolean mIsRunningDownUpdateFile = false;

    /**
     * Set by the mode 2 check when the reply carried both a version and a description; mHandler
     * uses it in place of the file list to decide whether to offer the update.
     */
    public boolean mIsCheckNewestInfo;

    /**
     * Lazily creates the single instance and the two static API clients. Both Retrofit instances
     * share one OkHttp configuration with 10 second connect, read and write timeouts and differ
     * only in base URL. The checks and downloads use oldUpdateAPI and newUpdateAPI, so this method
     * must run once before either is called.
     */
    public static UpdateManager GetInstance() {
        if (mUpdateManager == null) {
            mUpdateManager = new UpdateManager();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            builder.connectTimeout(TIMEOUT, TimeUnit.SECONDS);
            builder.readTimeout(TIMEOUT, TimeUnit.SECONDS);
            builder.writeTimeout(TIMEOUT, TimeUnit.SECONDS);

            Retrofit oldRetrofit = new Retrofit.Builder()
                    .client(builder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .baseUrl(mHostOld)
                    .build();
            oldUpdateAPI = oldRetrofit.create(OldUpdateAPI.class);


            Retrofit newRetrofit = new Retrofit.Builder()
                    .client(builder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .baseUrl(mHostCould)
                    .build();
            newUpdateAPI = newRetrofit.create(SysManagerAPI.class);
        }
        return mUpdateManager;
    }

    private static final int TIMEOUT = 10;
    /**
     * Message codes for mHandler; background callbacks post these codes rather than touching
     * dialogs themselves.
     */
    private static final int DOWNLOAD = 1;
    private static final int DOWNLOAD_FINISH = 2;
    private static final int DOWNLOAD_FINISH_FAILED = 3;
    private static final int CHECK_VERSION = 4;
    private static final int CHECK_VERSION_FINISH = 5;
    private static final int CHECK_VERSION_FINISH_FAILED = 6;
    private static final int FILE_MD5_CHECK = 7;


    /**
     * Download progress in hundredths of a percent, 0 to 10000, written by onProgressUpdate and
     * divided by 100 when shown.
     */
    private int progress;

    /**
     * Raised by the cancel button, polled once per 1 KB chunk by both download loops, and cleared
     * again in onPostExecute.
     */
    private boolean cancelUpdate = false;

    private TaskDownFile mDownFile;
    private ProgressDialog mShowRunningCheckVersion;
    private ProgressDialog mShowRunningDownFile;

    /**
     * Handles its messages on the Looper of the thread that created the manager, so the Retrofit
     * callbacks and the download task reach the dialogs and toasts only through it.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD:
                    ShowRunningDownUpdateFile();
                    break;
                case DOWNLOAD_FINISH:
                    HideRunningDownUpdateFile();
                    Bundle data = msg.getData();
                    final String apkFilePath = data.getString("APK_FILE_PATH");
                    ShowInstallApkUI(apkFilePath);
                    break;
                case DOWNLOAD_FINISH_FAILED:
                    HideRunningDownUpdateFile();
                    ShowDownFileFailed();
                    break;
                case CHECK_VERSION:
                    ShowRunningCheckVersionDialog();
                    break;
                case CHECK_VERSION_FINISH:
                    HideRunningCheckVersionDialog();

                    // Mode 1 signals a new build with a non-empty file list, mode 2 with
                    // mIsCheckNewestInfo; either one opens the update dialog.
                    if (s_update_files_array.size() > 0 || mIsCheckNewestInfo)
                        ShowNotifyNewVersionDownInfo();
                    else
                        ShowNotifyCurrentIsNewestVersion();
                    s_check_count++;
                    break;
                case CHECK_VERSION_FINISH_FAILED:

                    HideRunningCheckVersionDialog();
                    ShowCheckVersionFailed();
                    s_check_count++;
                    break;
                case FILE_MD5_CHECK:
                    ShowRunningCheckMd5DownUpdateFile();
                    break;
                default:
                    break;
            }
        }

        ;
    };

    @Override
    public void finalize() {
        // Raises the same cancel flag the download loops poll.
        cancelUpdate = true;
    }

    /**
     * Does not build the API clients; those exist only after GetInstance has run.
     */
    public UpdateManager() {

    }

    /**
     * Moves the manager to a new screen. Dialogs built on the old context are dismissed and
     * dropped, then both show methods run again; each returns early unless its work is still
     * running, so a check or download in progress gets its dialog back on the new screen.
     */
    public void SetContext(Context context) {
        if (mShowRunningCheckVersion != null) {
            mShowRunningCheckVersion.dismiss();
            mShowRunningCheckVersion = null;
        }
        if (mShowRunningDownFile != null) {
            mShowRunningDownFile.dismiss();
            mShowRunningDownFile = null;
        }
        if (mContext != null) {
            mContext.clear();
        }
        mContext = new WeakReference<>(context);
        ShowRunningCheckVersionDialog();
        ShowRunningDownUpdateFile();
    }

    public boolean isRunningCheckVersionInfo() {
        return mIsRunningCheckNewestInfo;
    }

    public boolean isRunningDownUpdateFile() {
        return mIsRunningDownUpdateFile;
    }

    public boolean isCanBackCheckNewestVersionInfo() {
        return s_is_can_back_check_newest_version;
    }

    public void setBackCheckNewestVersionInfo(boolean is_can_back_check_newest_version) {
        s_is_can_back_check_newest_version = is_can_back_check_newest_version;
    }

    public int getCheckNums() {
        return s_check_count;
    }


    /**
     * Inner class, so each item is tied to the manager instance that built it; fields are copied
     * from one entry of the mode 1 "files" array.
     */
    public class UpdateFileItem {
        public String mId;
        public String mMd5;
        public String mName;

        public UpdateFileItem() {

        }
    }

    /**
     * Shows the dialog only while a check is running, the context is alive and silent background
     * checking is off. The dialog object is reused when present and is not dismissed by touches
     * outside it.
     */
    public void ShowRunningCheckVersionDialog() {
        Context context = mContext.get();
        if (!mIsRunningCheckNewestInfo
                || context == null
                || isCanBackCheckNewestVersionInfo()) {
            return;
        }


        if (mShowRunningCheckVersion == null) {
            mShowRunningCheckVersion = new ProgressDialog(context);
        }
        mShowRunningCheckVersion.setMessage(context.getString(R.string.setting_item_check_update_content));
        mShowRunningCheckVersion.setCanceledOnTouchOutside(false);
        mShowRunningCheckVersion.show();
    }

    /**
     * Clearing the field makes the next show build a fresh dialog instead of reusing a dismissed
     * one.
     */
    public void HideRunningCheckVersionDialog() {
        if (mShowRunningCheckVersion != null) {
            mShowRunningCheckVersion.dismiss();
        }
        mShowRunningCheckVersion = null;
    }

    public void ShowCheckVersionFailed() {
        Context context = mContext.get();
        // Failures stay silent while background checking is allowed.
        if (context == null || isCanBackCheckNewestVersionInfo()) {
            return;
        }
        Toast.makeText(context, context.getString(R.string.setting_item_check_update_content_failed), Toast.LENGTH_SHORT).show();
    }

    /**
     * Called on every DOWNLOAD message, including each progress update, so it reuses the dialog
     * and only refreshes the text. Example: progress 2500 is formatted as 2500 / 100 = 25.00%. The
     * dialog ignores outside touches and cancel requests, and keylistener swallows Back, so the
     * button is the way to stop.
     */
    public void ShowRunningDownUpdateFile() {
        Context context = mContext.get();
        if (!mIsRunningDownUpdateFile || context == null) {
            return;
        }
        if (mShowRunningDownFile == null) {
            mShowRunningDownFile = new ProgressDialog(context);
        }
        mShowRunningDownFile.setButton(context.getString(R.string.global_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelUpdate = true;
                dialog.dismiss();
            }
        });
        try {
            mShowRunningDownFile.setOnKeyListener(keylistener);
            mShowRunningDownFile.setCancelable(false);

            mShowRunningDownFile.setCanceledOnTouchOutside(false);
            mShowRunningDownFile.setMessage(context.getString(R.string.setting_item_progress_tip) + String.format(Locale.ENGLISH, "%.2f", (progress * 1.0f / 100)) + "%");
            mShowRunningDownFile.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mShowRunningDownFile.show();
        } catch (Exception e) {
        }
    }

    /**
     * Reuses the download dialog and only swaps its message while the checksum is computed, so the
     * cancel button set earlier stays.
     */
    public void ShowRunningCheckMd5DownUpdateFile() {
        Context context = mContext.get();
        if (!mIsRunningDownUpdateFile || context == null) {
            return;
        }
        if (mShowRunningDownFile == null) {
            mShowRunningDownFile = new ProgressDialog(context);
        }

        try {
            mShowRunningDownFile.setMessage(context.getString(R.string.setting_item_check_file_validity_check));
            mShowRunningDownFile.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mShowRunningDownFile.show();
        } catch (Exception e) {
        }
    }

    /**
     * Nulling the field lets the next show build a new dialog.
     */
    public void HideRunningDownUpdateFile() {
        if (mShowRunningDownFile != null) {
            mShowRunningDownFile.dismiss();
        }
        mShowRunningDownFile = null;
    }

    /**
     * Shown even while background checking is allowed, unlike the other notices. The positive
     * button downloads only when external storage is mounted; the negative one turns background
     * checking off, so later checks show their progress and result notices.
     */
    public void ShowNotifyNewVersionDownInfo() {
        final Context context = mContext.get();
        if (context == null) return;

        String title = String.format(context.getString(R.string.setting_item_check_update_content_success),
                s_newest_version);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(s_newest_version_description);
        builder.setPositiveButton(context.getString(R.string.setting_item_check_update_button_tip), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                boolean isExist = Environment.getExternalStorageState()
                        .equals(Environment.MEDIA_MOUNTED); //判断是否存在sdk卡
                if (!isExist) {
                    Toast.makeText(context, context.getString(R.string.setting_item_check_update_down_file_failed_of_sd),
                            Toast.LENGTH_LONG).show();
                } else {
                    DownUpdateFile();
                }
            }
        });
        builder.setNegativeButton(context.getString(R.string.setting_item_check_update_button_cancel_tip), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                UpdateManager.s_is_can_back_check_newest_version = false;
            }
        });
        builder.create().show();
    }

    /**
     * Stays silent during background checks.
     */
    public void ShowNotifyCurrentIsNewestVersion() {
        Context context = mContext.get();
        if (context == null || isCanBackCheckNewestVersionInfo()) {
            return;
        }
        Toast.makeText(context, context.getString(R.string.setting_item_check_update_is_newest), Toast.LENGTH_SHORT).show();
    }

    /**
     * Does nothing when the file is missing. The file URI and the package-archive MIME type ask
     * the system installer to open it, and the new-task flag lets a context that is not an
     * Activity start it.
     */
    public void ShowInstallApkUI(String apkFilePath) {
        Context context = mContext.get();
        if (context == null) return;

        File file = new File(apkFilePath);
        if (!file.exists()) {
            return;
        }

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void ShowDownFileFailed() {
        Context context = mContext.get();
        if (context == null) return;

        Toast.makeText(context, context.getString(R.string.setting_item_check_update_content_down_failed), Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the mode 1 URL by stripping "/_action/downFile" from the download base and adding the
     * getNeedUpdateInfo path with app name and version. A successful reply replaces version,
     * description and file list; if any field is missing or has the wrong type, all three are
     * cleared, so the handler then shows the already-newest notice. A non-successful HTTP code
     * falls back to checkUpdateInfo2, while a network failure reports failure without trying it.
     */
    public void checkUpdateInfo() {
        updateMode = 1;
        Call<JsonObject> call = oldUpdateAPI.checkUpdateInfo(String.format(ControlDataSourceGlobalUtil.url_downfile.replace("/_action/downFile", "") +
                "/_action/getNeedUpdateInfo/app_name/%s/" +
                "app_version/%s", ControlDataSourceGlobalUtil.app_name, ControlDataSourceGlobalUtil.getAppVersion(mContext.get())));

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JsonObject result = response.body();
                        String version = result.get("version").getAsString();
                        String description = result.get("description").getAsString();
                        JsonArray fileList = result.get("files").getAsJsonArray();
                        // Cleared before filling so entries from an earlier check never stay in
                        // the list.
                        s_update_files_array.clear();
                        if (null != fileList) {
                            for (int i = 0; i < fileList.size(); i++) {
                                JsonObject fileObj = fileList.get(i).getAsJsonObject();
                                UpdateFileItem updateFileItem = new UpdateFileItem();
                                updateFileItem.mId = fileObj.get("id").getAsString();
                                updateFileItem.mName = fileObj.get("name").getAsString();
                                updateFileItem.mMd5 = fileObj.get("md5").getAsString();
                                s_update_files_array.add(updateFileItem);
                            }
                        }

                        s_newest_version = version;
                        s_newest_version_description = description;
                    } catch (Exception e) {
                        s_newest_version_description = "";
                        s_newest_version = "";
                        s_update_files_array.clear();
                        e.printStackTrace();
                    }

                    mIsRunningCheckNewestInfo = false;
                    mHandler.sendEmptyMessage(CHECK_VERSION_FINISH);
                } else {
                    checkUpdateInfo2();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                mIsRunningCheckNewestInfo = false;
                mHandler.sendEmptyMessage(CHECK_VERSION_FINISH_FAILED);
            }
        });
    }

    /**
     * Asks the newer API for the latest build. Only HTTP 200 is handled; a status field of 0 means
     * build info is present, and the app name, version and description are stored for
     * DownUpdateFile.
     */
    public void checkUpdateInfo2() {
        updateMode = 2;
        Call<JsonObject> call = newUpdateAPI.listLatestAppInfo(ControlDataSourceGlobalUtil.app_name, ControlDataSourceGlobalUtil.getAppVersion(mContext.get()));

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() == 200) {
                    try {
                        JsonObject result = response.body();
                        int status = result.get("status").getAsInt();
                        if (status == 0) {
                            s_newest_name = result.get("app_name").getAsString();
                            s_newest_version = result.get("version").getAsString();
                            s_newest_version_description = result.get("description").getAsString();
                            // Both strings must be non-empty; for example a version with an empty
                            // description leaves the flag false and the user is told the app is up
                            // to date.
                            mIsCheckNewestInfo = !s_newest_version.isEmpty() && !s_newest_version_description.isEmpty();
                        } else {
                            mIsCheckNewestInfo = false;
                        }
                    } catch (Exception e) {
                        // A malformed reply shows the failure toast, yet the finish message below
                        // is still sent.
                        ShowCheckVersionFailed();
                    }

                    mIsRunningCheckNewestInfo = false;
                    mHandler.sendEmptyMessage(CHECK_VERSION_FINISH);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                mIsRunningCheckNewestInfo = false;
                mHandler.sendEmptyMessage(CHECK_VERSION_FINISH_FAILED);
            }
        });
    }

    /**
     * Builds the local file name by inserting the version before the last dot: "app.apk" with
     * version "1.2" becomes "app_1.2.apk", and a name with no dot such as "app" becomes "app_1.2".
     * Mode 1 needs at least one file item, since it reads index 0 for both name and id. The task
     * runs on a new pool of three threads.
     */
    public void DownUpdateFile() {
        String install_apk_name = "";

        if (updateMode == 1) {
            install_apk_name = s_update_files_array.get(0).mName;
        } else if (updateMode == 2) {
            install_apk_name = s_newest_name;
        }
        int pos = install_apk_name.lastIndexOf('.');
        if (-1 == pos) {
            install_apk_name += "_" + s_newest_version;
        } else {
            String name_part_0 = install_apk_name.substring(0, pos);
            String name_part_1 = install_apk_name.substring(pos);
            install_apk_name = name_part_0 + "_" + s_newest_version + name_part_1;
        }

        String url = "";
        if (updateMode == 1) {
            String id = String.valueOf(s_update_files_array.get(0).mId);
            url = ControlDataSourceGlobalUtil.url_downfile + "/app_name/" + ControlDataSourceGlobalUtil.app_name + "/file_id/" + id;
        } else if (updateMode == 2) {
            url = mHostCould + "/app/download_app?app_name=" + s_newest_name + "&version=" + s_newest_version;
        }

        mDownFile = new TaskDownFile();
        mDownFile.executeOnExecutor(Executors.newFixedThreadPool(3), url, install_apk_name);
    }

    public int getUpdateMode() {
        return updateMode;
    }

    /**
     * Downloads one APK in the background; takes the URL and the file name, in that order, and
     * reports the final file path through mHandler.
     */
    public class TaskDownFile extends AsyncTask<String, Integer, Boolean> {
        /**
         * Points at the final path when an existing file is reused, at the ".temp" path while
         * downloading, and at the renamed file once done; onPostExecute sends this value to the
         * installer.
         */
        private String mFilePath;

        @Override
        protected void onPreExecute() {
            // On the main thread the message is handled only after this method returns, so the
            // flag below is already true when ShowRunningDownUpdateFile checks it.
            mHandler.sendEmptyMessage(DOWNLOAD);
            mIsRunningDownUpdateFile = true;
        }

        @Override
        protected Boolean doInBackground(String... values) {
            if (updateMode == 2) {
                return downFileUseApi2(values[0], values[1]);
            } else {
                return downFileUseApi(values[0], values[1]);
            }
        }

        /**
         * Mode 1 download into <root>/installation. A finished file whose MD5 matches the first
         * file item is reused without a request; otherwise it is deleted. Data goes to a ".temp"
         * file, resuming from its length with a Range header, and the result must both reach the
         * expected length and match the MD5 before the ".temp" suffix is dropped.
         */
        private boolean downFileUseApi(String url, String file_name) {
            long totalLength = 0;
            long downloadedLength = 0;
            InputStream is = null;
            FileOutputStream fos = null;

            try {
                String currentDir = ProjectManage.GetInstance().GetProgramRootDir();

                String install_apk_file_dir = currentDir + "/installation";
                File dirFile = new File(install_apk_file_dir);
                if (!dirFile.exists()) {
                    dirFile.mkdir();
                }

                mFilePath = install_apk_file_dir + "/" + file_name;

                String install_apk_file_fullpath = install_apk_file_dir + "/" + file_name;
                File install_apk_file = new File(install_apk_file_fullpath);
                if (install_apk_file.exists()) {
                    mHandler.sendEmptyMessage(FILE_MD5_CHECK);
                    String localMD5 = ControlDataSourceGlobalUtil.md5sum(mFilePath);

                    if (0 == localMD5.compareToIgnoreCase(s_update_files_array.get(0).mMd5)) {
                        return true;
                    } else {
                        install_apk_file.delete(); //文件不完整，删除
                    }
                }

                mFilePath += ".temp";

                File file = new File(mFilePath);
                if (file.exists()) {
                    downloadedLength = file.length();
                }


                // Asks only for the bytes after what is already on disk; with no partial file this
                // is "bytes=0-".
                Call<ResponseBody> result = oldUpdateAPI.downLoadLatestVersion(String.format(Locale.US, "bytes=%d-", downloadedLength), url);

                Response<ResponseBody> response = result.execute();
                // The body length counts only the bytes still to come, so the existing part is
                // added below. Example: 300 KB on disk and a 700 KB reply give a total of 1000 KB.
                totalLength = response.body() != null ? response.body().contentLength() : 0;

                if (totalLength > 0) {
                    is = response.body().byteStream();
                    // Appends when resuming and overwrites when starting from zero.
                    fos = new FileOutputStream(mFilePath, downloadedLength > 0);
                    totalLength += downloadedLength;

                    byte[] byteArr = new byte[1024];
                    int read = 0;
                    while ((read = is.read(byteArr)) >= 0) {
                        // Stopping here leaves the count below the total, so the method returns
                        // false and keeps the partial ".temp" file for a later resume.
                        if (cancelUpdate) {
                            break;
                        }
                        downloadedLength += read;
                        fos.write(byteArr, 0, read);
                        publishProgress((int) downloadedLength, (int) totalLength);
                    }
                    fos.flush();
                    //关流
                    is.close();
                    fos.close();
                } else {
                    // Nothing left to fetch: the partial file is taken as the whole file
                    totalLength = (int) downloadedLength;
                }

                //检查是否下载完整
                if (downloadedLength != totalLength) {
                    return false;
                }


                if (mHandler != null) {
                    mHandler.sendEmptyMessage(FILE_MD5_CHECK);
                }
                String localMD5 = ControlDataSourceGlobalUtil.md5sum(mFilePath);
                // A mismatch deletes the temp file, so the next attempt starts from byte 0 instead
                // of resuming corrupt data.
                if (0 != localMD5.compareToIgnoreCase(s_update_files_array.get(0).mMd5)) {//MD5校验值不同
                    //文件不完整，删除
                    File file_1 = new File(mFilePath);
                    if (file_1.exists()) {
                        file_1.delete();
                    }

                    return false;
                }


                // Strips the suffix so the installer receives the plain ".apk" path; mFilePath is
                // updated first, so it holds the new name for onPostExecute.
                int pos = mFilePath.indexOf(".temp");
                if (pos >= 1) {
                    String temp_file_name = mFilePath;
                    mFilePath = mFilePath.substring(0, pos);

                    File oldName = new File(temp_file_name);
                    File newName = new File(mFilePath);

                    oldName.renameTo(newName);
                }

                return true;
            } catch (IOException e) {
                return false;
            }
        }

        /**
         * Mode 2 download. It differs from the mode 1 routine in three ways: an existing finished
         * file is always deleted, no MD5 is checked, and a reply of unknown length (contentLength
         * -1) is accepted, streamed without progress updates and treated as complete when the
         * stream ends without cancel.
         */
        private boolean downFileUseApi2(String url, String file_name) {
            long totalLength = 0;
            long downloadedLength = 0;
            InputStream is = null;
            FileOutputStream fos = null;

            try {
                String currentDir = ProjectManage.GetInstance().GetProgramRootDir();

                String install_apk_file_dir = currentDir + "/installation";
                File dirFile = new File(install_apk_file_dir);
                if (!dirFile.exists()) {
                    dirFile.mkdir();
                }

                mFilePath = install_apk_file_dir + "/" + file_name;

                String install_apk_file_fullpath = install_apk_file_dir + "/" + file_name;
                File install_apk_file = new File(install_apk_file_fullpath);
                if (install_apk_file.exists()) {
                    install_apk_file.delete();
                }

                mFilePath += ".temp";

                File file = new File(mFilePath);
                if (file.exists()) {
                    downloadedLength = file.length();
                }

                Call<ResponseBody> result = newUpdateAPI.downLoadLatestVersion(String.format(Locale.US, "bytes=%d-", downloadedLength), url);

                Response<ResponseBody> response = result.execute();
                if (response.body() == null) return false;
                totalLength = response.body().contentLength();

                // Zero means nothing remains; a negative value means the length is unknown, and
                // the stream is still read.
                if (totalLength != 0) {
                    is = response.body().byteStream();
                    fos = new FileOutputStream(mFilePath, downloadedLength > 0);
                    if (totalLength > 0) {
                        totalLength += downloadedLength;
                    }

                    byte[] byteArr = new byte[1024];
                    int read = 0;
                    while ((read = is.read(byteArr)) >= 0) {
                        if (cancelUpdate) {
                            break;
                        }
                        downloadedLength += read;
                        fos.write(byteArr, 0, read);
                        if (totalLength > 0) publishProgress((int) downloadedLength, (int) totalLength);
                    }
                    // With an unknown length the bytes received become the total; after a cancel
                    // the total stays -1, so the length check fails and the call returns false.
                    if (totalLength < 0 && !cancelUpdate) {
                        totalLength = downloadedLength;
                    }
                    fos.flush();
                    //关流
                    is.close();
                    fos.close();
                } else {
                    // Nothing left to fetch: the partial file is taken as the whole file
                    totalLength = (int) downloadedLength;
                }

                //检查是否下载完整
                if (downloadedLength != totalLength) {
                    return false;
                }

                int pos = mFilePath.indexOf(".temp");
                if (pos >= 1) {
                    String temp_file_name = mFilePath;
                    mFilePath = mFilePath.substring(0, pos);

                    File oldName = new File(temp_file_name);
                    File newName = new File(mFilePath);

                    oldName.renameTo(newName);
                }

                return true;
            } catch (IOException e) {
                return false;
            }
        }

        /**
         * Stores the raw byte counts and converts them to hundredths of a percent. Example: 512 of
         * 2048 bytes gives 0.25 * 10000 = 2500, shown as 25.00%. Each update re-posts DOWNLOAD so
         * the dialog text refreshes.
         */
        protected void onProgressUpdate(Integer... value) {
            if (value[0] == null) return;
            downSize = value[0];
            fileSize = value[1];
            progress = (int) (downSize * 1.0 / fileSize * 10000);
            mHandler.sendEmptyMessage(DOWNLOAD);
        }

        /**
         * On success the path goes out under the key mHandler reads, "APK_FILE_PATH". Afterwards
         * the cancel flag, running flag and progress are reset so the next download starts clean.
         */
        protected void onPostExecute(Boolean isOK) {
            if (isOK) {
                Message message = new Message();
                message.what = DOWNLOAD_FINISH;
                Bundle bundle = new Bundle();
                bundle.putString("APK_FILE_PATH", mFilePath);
                message.setData(bundle);
                if (mHandler != null) {
                    mHandler.sendMessage(message);
                }
            } else {
                mHandler.sendEmptyMessage(DOWNLOAD_FINISH_FAILED);
            }
            cancelUpdate = false;
            mIsRunningDownUpdateFile = false;
            progress = 0;
        }
    }

    /**
     * Consumes the first Back press on the download dialog so it cannot be dismissed that way.
     */
    private DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                return true;
            } else {
                return false;
            }
        }
    };

    /**
     * Last byte counts passed to onProgressUpdate; fileSize is the expected total including any
     * part resumed from disk.
     */
    private int downSize;
    private int fileSize;

}
