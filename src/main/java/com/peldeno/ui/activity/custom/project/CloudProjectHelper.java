/*
 * Syncs the current survey project with a cloud file service. It can list cloud projects to
 * download, check for a same-name cloud file before an upload, and settle clashes through dialogs.
 * Each remote call goes through IFileSyncInterface with the stored token and mobile and passes an
 * IResponseListener stub. That stub's callbacks are posted back to the UI thread with
 * runOnMainThread, while OnOptionListener's showDialog and closeDialog bracket the wait. A local
 * project is tied to its cloud file by a JSON record of file id and update time, kept per project
 * name in ProjectCloudServiceConfig; the check paths compare that record with cloud metadata. Each
 * request also appends a tag to lastRequestTag so that cancelRequest can dispose the oldest one.
 */
package com.peldeno.ui.activity.custom.project;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.peldeno.bean.CloudErrorBean;
import com.peldeno.bean.CloudFileDataBean;
import com.peldeno.bean.LocalFileDataBean;
import com.peldeno.bean.ProjectBeanBean;
import com.peldeno.cloudservice.IFileSyncInterface;
import com.peldeno.cloudservice.IResponseListener;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.stakeout.view.SelectProjectView;
import com.peldeno.ui.activity.custom.widget.SimpleInputDialog;
import com.peldeno.ui.activity.custom.widget.SimpleListSelectDialog;
import com.peldeno.utils.DialogFactory;
import com.garnovex.basiccommon.IOFileManage;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.project.ProjectCloudServiceConfig;
import com.garnovex.project.ProjectManage;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mil.nga.geopackage.SurveyManager;

import org.json.JSONObject;

/**
 * An instance is bound for life to the context, sync interface and listener given at construction.
 * Upload, check and rename read the project to act on from ProgramConfigWrapper's last project
 * name at call time instead of storing it here.
 */
public class CloudProjectHelper {
    private OnOptionListener mOptionListener;
    private IFileSyncInterface mFileSyncInterface;
    /**
     * Tags have the form "<mobile>-<operation>", for example "<mobile>-upload". They are appended
     * only after a request call returns without throwing, and cancelRequest removes entry 0, so
     * requests are cancelled oldest first.
     */
    private volatile List<String> lastRequestTag = new ArrayList<>();
    private Context mContext;
    /**
     * Read once, when the object is built. Together with mSoftwareDirName it forms every
     * "<root>/<dir>/ProjectData/<name>" path used below.
     */
    private String mSdFilePath = ProgramConfigWrapper.GetInstance(null).getSoftwareStorageDirectory();
    private String mSoftwareDirName = ProjectManage.strSoftwareDirectoryName;
    private Gson mGson = new Gson();


    /**
     * All three arguments are required. Most paths call the listener without a null check;
     * getCloudData is the only one that checks it.
     */
    public CloudProjectHelper(@NonNull Context context, @NonNull IFileSyncInterface iFileSyncInterface, @NonNull OnOptionListener listener) {
        mContext = context;
        mFileSyncInterface = iFileSyncInterface;
        mOptionListener = listener;
    }

    /**
     * Does nothing when the flag is false. On expiry the stored token and mobile are cleared
     * first, so later requests send empty credentials and anything the refresh reads sees the
     * logged-out state. After that the service is unbound and the cloud UI is refreshed.
     */
    private void handleTokenExpired(boolean isTokenExpired) {
        if (isTokenExpired) {
            ProgramConfigWrapper.GetInstance(mContext).setToken("");
            ProgramConfigWrapper.GetInstance(mContext).setMobile("");
            mOptionListener.unBindService();
            mOptionListener.refreshCloudServiceUI();
        }
    }

    /**
     * The name is inserted as-is with no normalisation. For example, root "/sdcard/App", dir
     * "Soft" and name "P1" give "/sdcard/App/Soft/ProjectData/P1".
     */
    private String getProjectDir(String projectName) {
        return String.format("%s/%s/ProjectData/%s", mSdFilePath, mSoftwareDirName, projectName);
    }

    /**
     * Both paths are made canonical so that ".." segments and links are resolved before the prefix
     * test. The appended separator makes ProjectData itself and siblings such as "ProjectDataOld"
     * fail the test. For example, the name "../Other" resolves to ".../Soft/Other", which lacks
     * the ".../ProjectData/" prefix, so the result is false. An IOException also yields false, so
     * download refuses the path.
     */
    private boolean isInProjectDataDir(String path) {
        try {
            File base = new File(String.format("%s/%s/ProjectData", mSdFilePath, mSoftwareDirName)).getCanonicalFile();
            File target = new File(path).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 获取云端项目列表
     */
    public void getCloudData() {
        // Credentials are read at call time. They are empty strings if handleTokenExpired has
        // cleared them.
        final String accessToken = ProgramConfigWrapper.GetInstance(mContext).getToken();
        final String userPhone = ProgramConfigWrapper.GetInstance(mContext).getMobile();
        try {
            if (mOptionListener != null) {
                mOptionListener.showDialog(mContext.getString(R.string.loading));
            }
            // The parent id limits the listing to the cloud folder that ProjectManage reports for
            // projects.
            int parentId = ProjectManage.getCloudParentId();
            mFileSyncInterface.getDataList(accessToken, userPhone, parentId, 1, Integer.MAX_VALUE, new IResponseListener.Stub() {
                @Override
                public void onNext(final String result) throws RemoteException {
                    // Service callbacks can arrive on a binder thread, and the project selection
                    // dialog must be built on the UI thread, so the list handling is posted there.
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            selectDownloadProject(result);
                        }
                    });
                }

                @Override
                public void onError(final String result) throws RemoteException {
                    // The error payload is parsed on the callback thread. Only the token handling
                    // and the toast run on the main thread.
                    final CloudErrorBean errorBean = mGson.fromJson(result, CloudErrorBean.class);
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            handleTokenExpired(errorBean.isTokenExpired());
                            showToast(errorBean.getInfo());
                        }
                    });
                }

                @Override
                public void onComplete() throws RemoteException {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // The loading dialog opened above is closed only here, so it stays up
                            // until the service signals completion.
                            mOptionListener.closeDialog();
                        }
                    });
                }
            });
            // The tag is recorded only if getDataList returned normally. A thrown exception is
            // printed and no tag is added.
            lastRequestTag.add(String.format("%s-%s", userPhone, "getCloudData"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two call patterns exist: a new cloud file is sent as upload(false, null, 0), and an update
     * to a verified cloud file as upload(true, storedFileId, storedUpdateTime). The last two
     * values come from the local record.
     */
    private void upload(boolean isSyncToSever, String fileId, long etag) {
        final String accessToken = ProgramConfigWrapper.GetInstance(mContext).getToken();
        final String userPhone = ProgramConfigWrapper.GetInstance(mContext).getMobile();
        //文件所属目录ID
        final int parentId = ProjectManage.getCloudParentId();
        // The project to upload is whichever project is currently recorded as last opened. Its
        // whole folder under ProjectData is handed to the service.
        final String projectName = ProgramConfigWrapper.GetInstance(null).getLastProjectName();
        final String projectDirectory = getProjectDir(projectName);
        try {
            mOptionListener.showDialog(mContext.getResources().getString(R.string.cloud_uploading));
            mFileSyncInterface.upload(accessToken, userPhone, parentId, projectDirectory, projectName, isSyncToSever, fileId, etag, new IResponseListener.Stub() {
                @Override
                public void onNext(final String result) throws RemoteException {
                    // The name is read again when the result arrives. The service result string is
                    // stored unchanged as that project's cloud record, and the check paths later
                    // parse it as a LocalFileDataBean.
                    final String projectName = ProgramConfigWrapper.GetInstance(null).getLastProjectName();
                    //记录文件ID
                    ProjectCloudServiceConfig.getInstance().writeJsonData(projectName, result);
                    // This callback is not posted to the main thread, but showToast posts itself,
                    // so the toast still shows.
                    showToast(mContext.getResources().getString(R.string.cloud_upload_seccess));
                }

                @Override
                public void onError(final String result) throws RemoteException {
                    CloudErrorBean errorBean = mGson.fromJson(result, CloudErrorBean.class);
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            handleTokenExpired(errorBean.isTokenExpired());
                            showToast(errorBean.getInfo());
                        }
                    });
                }

                @Override
                public void onComplete() throws RemoteException {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            mOptionListener.closeDialog();
                        }
                    });
                }
            });
            lastRequestTag.add(String.format("%s-%s", userPhone, "upload"));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The MD5 and file id go to the service. The update time is only written into the local record
     * after the download has been verified.
     */
    private void download(final String projectName, final String fileId, String fileMD5, final long updateTime) {
        final String accessToken = ProgramConfigWrapper.GetInstance(mContext).getToken();
        final String userPhone = ProgramConfigWrapper.GetInstance(mContext).getMobile();
        String projectDir = getProjectDir(projectName);
        // Rejects project names that would resolve outside ProjectData before anything is written
        // or shown.
        if (!isInProjectDataDir(projectDir)) {
            showToast(mContext.getResources().getString(R.string.cloud_project_is_error));
            return;
        }
        try {
            mOptionListener.showDialog(mContext.getResources().getString(R.string.cloud_updating));
            mFileSyncInterface.download(accessToken, userPhone, fileId, fileMD5, projectDir, new IResponseListener.Stub() {
                @Override
                public void onNext(String result) throws RemoteException {
                    try {
                        // Blocks the callback thread for one second before the folder check is
                        // posted to the UI thread.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    //加载本地数据
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // A download counts as complete only when the project folder holds
                            // "<folderName>.gp" at its top level. For example, folder "P1" must
                            // contain "P1.gp".
                            File file = new File(projectDir);
                            boolean haveData = false;
                            if (file.isDirectory()) {
                                String fileName = file.getName();
                                String dataName = String.format("%s.gp", fileName);
                                File[] tempFile = file.listFiles();
                                for (int i = 0; i < tempFile.length; i++) {
                                    if (dataName.equals(tempFile[i].getName()))
                                        haveData = true;
                                }
                            }
                            // On failure the folder is deleted and no record is written, so the
                            // project shows up as not present on the next selection.
                            if (!haveData) {
                                //数据下载失败，删除本地文件
                                IOFileManage.deleteFile(file);
                                showToast(mContext.getResources().getString(R.string.cloud_project_is_error));
                                return;
                            }
                            //记录fileId
                            ProjectCloudServiceConfig.getInstance().writeJsonData(projectName, mGson.toJson(new LocalFileDataBean(fileId, updateTime)));
                            //导入数据
                            if (!SurveyManager.InstanceManger(mContext).getGeoManager().exists(projectName)) {
                                // Links the project's Survey/<name>.gpkg as an external GeoPackage
                                // only when the geo manager does not already know the name. An
                                // existing registration is left as it is.
                                String dataPath = getProjectDir(projectName) + "/Survey/" + projectName + ".gpkg";
                                SurveyManager.InstanceManger(mContext).getGeoManager().importGeoPackageAsExternalLink(new File(dataPath), projectName, true);
                            }
                            // Reopens the project so the host loads the data just downloaded.
                            mOptionListener.reOpenCurrentProject(projectName);
                        }
                    });
                }

                @Override
                public void onError(final String result) throws RemoteException {
                    CloudErrorBean errorBean = mGson.fromJson(result, CloudErrorBean.class);
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            handleTokenExpired(errorBean.isTokenExpired());
                            showToast(errorBean.getInfo());
                        }
                    });
                }

                @Override
                public void onComplete() throws RemoteException {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            mOptionListener.closeDialog();
                        }
                    });
                }
            });
            lastRequestTag.add(String.format("%s-%s", userPhone, "download"));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks for "<name>.zip" under the cloud parent id and leaves the decision to the caller's
     * listener. In the callers, onNext means no such file exists, while onError carries a JSON
     * body whose "status" and "info" fields they inspect. The waiting dialog shown here is closed
     * by the caller's onComplete.
     */
    private void checkHasExistProject(final String projectName, IResponseListener responseListener) {
        final String accessToken = ProgramConfigWrapper.GetInstance(mContext).getToken();
        final String userPhone = ProgramConfigWrapper.GetInstance(mContext).getMobile();

        try {
            mOptionListener.showDialog(mContext.getResources().getString(R.string.cloud_wating));

            String projectDataName = String.format("%s.zip", projectName);
            int parentId = ProjectManage.getCloudParentId();
            // The tag is recorded only if this call does not throw.
            mFileSyncInterface.checkFileExist(accessToken, userPhone, parentId, projectDataName, responseListener);
            lastRequestTag.add(String.format("%s-%s", userPhone, "checkFileExist"));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the input dialog as a read-only, multi-line message. Confirming it starts a download of
     * the given cloud version into the project's folder.
     */
    private void newVersionTips(final String projectName, final String fileId, final String fileMD5, final long updateTime) {
        SimpleInputDialog inputDialog = new SimpleInputDialog(mContext, mContext.getResources().getString(R.string.DialogTip), mContext.getResources().getString(R.string.cloud_new_version_tips), new SimpleInputDialog.OnInputListener() {
            @Override
            public void onCompleteInput(String input) {
                download(projectName, fileId, fileMD5, updateTime);
            }
        });
        inputDialog.setMultiLine();
        inputDialog.setEdiable(false);
        inputDialog.show();
    }

    private void selectDownloadProject(String result) {
        // The formatted date is for display only. The raw createDate in milliseconds is kept
        // separately as the update time used in comparisons.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        CloudFileDataBean cloudFileDataBean = mGson.fromJson(result, CloudFileDataBean.class);
        List<CloudFileDataBean.RecordListBean> recordListBeen = cloudFileDataBean.getRecordList();
        List<ProjectBeanBean> projectList = new ArrayList<>();
        for (CloudFileDataBean.RecordListBean item : recordListBeen) {
            // Every ".zip" in the file name is removed, so "Road.zip" is listed as "Road".
            // createDate serves both as the shown date and as the version stamp.
            projectList.add(new ProjectBeanBean(item.getFileName().replace(".zip", ""), simpleDateFormat.format(new Date(item.getCreateDate())),
                    item.getId(), item.getFileMd5(), item.getCreateDate()));
        }

        SelectProjectView selectpointview = new SelectProjectView(mContext, projectList, new SelectProjectView.OnSelectPointListener() {
            @Override
            public void onSelectPoint(List<ProjectBeanBean> projectList, int chosePosition) {
                // Decision order: with no local folder, download at once. With a record holding
                // the same file id and the same time, the project is already current. With the
                // same file id but a different time, offer the new version. A different file id,
                // or no record, opens the conflict dialog with an overwrite choice.
                final ProjectBeanBean projectBean = projectList.get(chosePosition);
                String projectDir = getProjectDir(projectBean.getName());
                File file = new File(projectDir);
                if (!file.exists()) {
                    download(projectBean.getName(), projectBean.getFileId(), projectBean.getFileMd5(), projectBean.getUpdateTime());
                    return;
                }
                //获取当前项目的fileId
                String fileInfo = ProjectCloudServiceConfig.getInstance().readJsonData(projectBean.getName());
                // An empty record, such as the one renameLocalAndOpen writes, counts as unlinked
                // and leads to the conflict dialog.
                if (fileInfo != null && fileInfo.length() > 0) {
                    LocalFileDataBean localFileDataBean = mGson.fromJson(fileInfo, LocalFileDataBean.class);

                    if (projectBean.getFileId().equals(localFileDataBean.getFileId())) {
                        //判断是否是最新的Id
                        if (projectBean.getUpdateTime() == localFileDataBean.getUpdateTime()) {
                            showToast(mContext.getResources().getString(R.string.cloud_latest_version));
                            return;
                        } else {
                            newVersionTips(projectBean.getName(), projectBean.getFileId(), projectBean.getFileMd5(), projectBean.getUpdateTime());
                        }
                    } else {
                        //弹窗提示
                        showConflictDialog(true, projectBean.getName(), projectBean.getFileId(), projectBean.getFileMd5(), projectBean.getUpdateTime());
                    }
                } else {
                    //弹窗提示
                    showConflictDialog(true, projectBean.getName(), projectBean.getFileId(), projectBean.getFileMd5(), projectBean.getUpdateTime());
                }
            }
        });
        Dialog dialog = DialogFactory.createDialog(mContext, R.layout.skin_stakeout_dialog_select_project, selectpointview, Gravity.CENTER);
        dialog.show();
    }

    /**
     * The choices differ by mode. A download offers [ignore, force overwrite, rename], and an
     * upload offers [ignore, rename]. So position 1 means overwrite for downloads but rename for
     * uploads, and position 2 exists only for downloads.
     */
    private void showConflictDialog(boolean isDownloadData, final String projectName, final String fileId, final String fileMD5, final long updateTime) {
        ArrayList<String> projectNameItems = new ArrayList<>();
        projectNameItems.add(mContext.getResources().getString(R.string.cloud_ignore_once));
        if (isDownloadData)
            projectNameItems.add(mContext.getResources().getString(R.string.cloud_force_cover_local));
        projectNameItems.add(mContext.getResources().getString(R.string.cloud_fix_project_name));
        new SimpleListSelectDialog(mContext, mContext.getResources().getString(isDownloadData ? R.string.cloud_existing_namesake_project_local : R.string.cloud_existing_namesake_project), R.layout.skin_project_dialog_manager_list_item,
                projectNameItems, -1, new SimpleListSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                switch (position) {
                    // Ignore once: closes the dialog and does nothing.
                    case 0: {
                        return;
                    }
                    case 1: {
                        // Only the upload list has rename at this position, so the non-download
                        // branch renames.
                        if (isDownloadData) {
                            //下载数据并强制覆盖本地
                            download(projectName, fileId, fileMD5, updateTime);
                        } else {
                            renameLocalAndOpen();
                            return;
                        }
                    }
                    return;
                    case 2: {
                        // Reached only from the download list, where rename is the third item.
                        renameLocalAndOpen();
                    }
                    return;
                    default:
                        return;
                }
            }
        }).show();
    }

    /**
     * 首先检查云端是否存在同名文件，然后决策
     */
    public void initCheckCurrentProject() {
        // Defaults to showing the update prompt when a newer cloud version is found.
        initCheckCurrentProject(true);
    }

    /**
     * If no same-name cloud file exists, only the UI is refreshed. If one exists and prompting is
     * enabled, the local record is compared with the cloud metadata in "info". A stored time of
     * 1000 against a cloud time of 1500 with the same id prompts an update, while 1000 against
     * 1000 does nothing. Any other status is shown as a toast. Status 40004 is passed to
     * handleTokenExpired as expiry, and -500 also refreshes the UI.
     */
    public void initCheckCurrentProject(final boolean isShowUpdateDialog) {
        final String projectName = ProgramConfigWrapper.GetInstance(null).getLastProjectName();
        checkHasExistProject(projectName, new IResponseListener.Stub() {
            @Override
            public void onNext(String result) throws RemoteException {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        mOptionListener.refreshCloudServiceUI();
                    }
                });
            }

            @Override
            public void onError(final String result) throws RemoteException {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("status");
                            if (code == 20012) {
                                //云端已存在同名项目
                                mOptionListener.refreshCloudServiceUI();
                                // The cloud UI is refreshed even when the caller asked for no
                                // prompt.
                                if (!isShowUpdateDialog) {
                                    return;
                                }
                                String fileInfo = ProjectCloudServiceConfig.getInstance().readJsonData(projectName);
                                // Without a local record there is no file id to compare, so no
                                // update is offered.
                                if (fileInfo == null || fileInfo.length() == 0)
                                    return;
                                LocalFileDataBean localFileData = mGson.fromJson(fileInfo, LocalFileDataBean.class);
                                final CloudFileDataBean.RecordListBean fileData = mGson.fromJson(jsonObject.getJSONObject("info").toString(), CloudFileDataBean.RecordListBean.class);
                                if (fileData.getId().equals(localFileData.getFileId()) && (fileData.getCreateDate() - localFileData.getUpdateTime()) > 0) {
                                    //提示更新
                                    runOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            newVersionTips(projectName, fileData.getId(), fileData.getFileMd5(), fileData.getCreateDate());
                                        }
                                    });
                                }
                            } else {
                                //Token 过期等错误
                                CloudErrorBean errorBean = mGson.fromJson(jsonObject.toString(), CloudErrorBean.class);
                                handleTokenExpired((errorBean.getStatus() == 40004));
                                if (errorBean.getStatus() == -500)
                                    mOptionListener.refreshCloudServiceUI();
                                showToast(errorBean.getInfo());
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onComplete() throws RemoteException {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        mOptionListener.closeDialog();
                    }
                });
            }
        });
    }

    /**
     * 点击上传
     */
    public void clickUpload() {
        // If no same-name cloud file exists, the project is uploaded as a new file. If one exists
        // and there is no local record, the upload-mode conflict dialog opens. With a record, the
        // upload goes ahead as a sync only when the cloud id ends with the stored id and the cloud
        // time equals the stored time. If the cloud time differs, for example stored 1000 against
        // cloud 1500, the conflict dialog opens instead.
        final String projectName = ProgramConfigWrapper.GetInstance(null).getLastProjectName();
        checkHasExistProject(projectName, new IResponseListener.Stub() {
            @Override
            public void onNext(String result) throws RemoteException {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        upload(false, null, 0);
                    }
                });

            }

            @Override
            public void onError(final String result) throws RemoteException {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The error body is parsed as JSON on the UI thread. Any parse or
                            // field error is caught and printed, and then nothing else happens.
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("status");
                            if (code == 20012) {
                                //云端已存在同名项目
                                String fileInfo = ProjectCloudServiceConfig.getInstance().readJsonData(projectName);
                                CloudFileDataBean.RecordListBean fileData = mGson.fromJson(jsonObject.getJSONObject("info").toString(), CloudFileDataBean.RecordListBean.class);
                                if (fileInfo == null || fileInfo.isEmpty()) {
                                    showConflictDialog(false, projectName, fileData.getFileId(), fileData.getFileMd5(), fileData.getCreateDate());
                                } else {
                                    //硬性校验
                                    LocalFileDataBean localFileDataBean = mGson.fromJson(fileInfo, LocalFileDataBean.class);
                                    if (fileData.getId().endsWith(localFileDataBean.getFileId()) && fileData.getCreateDate() == localFileDataBean.getUpdateTime()) {
                                        //数据校验成功直接上传
                                        upload(true, localFileDataBean.getFileId(), localFileDataBean.getUpdateTime());
                                    } else {
                                        showConflictDialog(false, projectName, fileData.getFileId(), fileData.getFileMd5(), fileData.getCreateDate());
                                    }
                                }
                            } else {
                                //Token 过期等错误
                                CloudErrorBean errorBean = mGson.fromJson(jsonObject.toString(), CloudErrorBean.class);
                                handleTokenExpired((errorBean.getStatus() == 40004));
                                showToast(errorBean.getInfo());

                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                });

            }

            @Override
            public void onComplete() throws RemoteException {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        mOptionListener.closeDialog();
                    }
                });

            }
        });
    }

    /**
     * The suggested name adds the current milliseconds modulo 10000 without zero padding. For
     * example, "P1" with millis ending in 4567 gives "P1-4567", and with millis ending in 0042 it
     * gives "P1-42".
     */
    private void renameLocalAndOpen() {
        final String projectName = ProgramConfigWrapper.GetInstance(null).getLastProjectName();
        final String newName = String.format("%s-%s", projectName, System.currentTimeMillis() % 10000);
        SimpleInputDialog dialog = new SimpleInputDialog(mContext, mContext.getResources().getString(R.string.cloud_fix_project_name), newName, new SimpleInputDialog.OnInputListener() {
            @Override
            public void onCompleteInput(final String input) {
                String newProjectPath = getProjectDir(input);
                File file = new File(newProjectPath);
                // A name already used by a local folder makes the dialog open again, repeatedly,
                // until an unused name is entered.
                if (file.exists()) {
                    //提示重名
                    showToast(mContext.getResources().getString(R.string.cloud_existing_namesake_project_local));
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            renameLocalAndOpen();
                        }
                    });
                    return;
                }
                // The cloud check has to report no same-name file (onNext) before anything is
                // renamed. Any error reopens the prompt.
                checkHasExistProject(input, new IResponseListener.Stub() {
                    @Override
                    public void onNext(String result) throws RemoteException {
                        //修改本地项目名称和本地数据
                        runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // Every file under the project tree whose name without its
                                // extension equals the old project name gets the new name with the
                                // same extension. For example, "P1.gpkg" becomes "P1-4567.gpkg",
                                // while "P1.bak.gp" and files without a dot are left alone. The
                                // folder is renamed last because the file paths are built from the
                                // old folder path.
                                String currentPath = ProjectManage.GetInstance().GetProjectDataDirectory() + File.separator + projectName;
                                File oldDirectory = new File(currentPath);
                                List<File> fileList = IOFileManage.getAllChildFiles(currentPath);

                                for (File file : fileList) {
                                    if (file.isDirectory())
                                        continue;
                                    String oldName = file.getName();
                                    // 无扩展名的文件不参与重命名
                                    if (oldName.lastIndexOf(".") < 0)
                                        continue;
                                    String baseName = oldName.substring(0, oldName.lastIndexOf("."));
                                    if (projectName.equals(baseName)) {
                                        String newName = file.getParentFile().getPath() + File.separator + input + oldName.substring(oldName.lastIndexOf("."));
                                        file.renameTo(new File(newName));
                                    }
                                }
                                oldDirectory.renameTo(new File(oldDirectory.getParent() + File.separator + input));
                                // An empty record marks the renamed project as having no cloud
                                // link, so later checks treat it as unlinked.
                                ProjectCloudServiceConfig.getInstance().writeJsonData(input, "");
                                //导入数据
                                if (!SurveyManager.InstanceManger(mContext).getGeoManager().exists(input)) {
                                    // Registers the renamed GeoPackage under the new name when the
                                    // geo manager does not yet know it, then reopens the project
                                    // under that name.
                                    String dataPath = getProjectDir(input) + "/Survey/" + input + ".gpkg";
                                    SurveyManager.InstanceManger(mContext).getGeoManager().importGeoPackageAsExternalLink(new File(dataPath), input, true);
                                }
                                mOptionListener.reOpenCurrentProject(input);
                            }
                        });
                    }

                    @Override
                    public void onError(String result) throws RemoteException {
                        // Shown for any error from the check, not only for a clash with a name on
                        // the server.
                        showToast(mContext.getResources().getString(R.string.cloud_existing_namesake_project));
                        runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                renameLocalAndOpen();
                            }
                        });

                    }

                    @Override
                    public void onComplete() throws RemoteException {
                        runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                mOptionListener.closeDialog();
                            }
                        });
                    }
                });
            }
        });
        dialog.setInputType(InputType.TYPE_CLASS_TEXT, 20);
        dialog.show();
    }

    /**
     * Inside an Activity, runOnUiThread runs the task at once when already on the UI thread and
     * queues it otherwise. Any other context always queues the task on the main looper.
     */
    private void runOnMainThread(Runnable runnable) {
        if (mContext instanceof Activity) {
            ((Activity) mContext).runOnUiThread(runnable);
        } else {
            Looper curLooPer = Looper.getMainLooper();
            Handler mainHandler = new Handler(curLooPer);
            mainHandler.post(runnable);
        }
    }

    /**
     * Can be called from any thread because it posts itself to the main thread.
     */
    private void showToast(final String msg) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * On a new thread it waits two seconds, then disposes and removes only the oldest recorded
     * tag. One call cancels at most one request, and an empty list means nothing happens.
     */
    public void cancelRequest() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (this) {
                    if (mFileSyncInterface != null && lastRequestTag != null && lastRequestTag.size() > 0) {
                        try {
                            Thread.sleep(2000);
                            String tag = lastRequestTag.get(0);
                            mFileSyncInterface.dispose(tag);
                            lastRequestTag.remove(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Host callbacks. showDialog and closeDialog bracket each request. reOpenCurrentProject
     * receives the name to open after a download or rename, and unBindService is called on token
     * expiry.
     */
    public interface OnOptionListener {
        void refreshCloudServiceUI();

        void reOpenCurrentProject(String input);

        void showDialog(String msg);

        void closeDialog();

        void unBindService();
    }
}
