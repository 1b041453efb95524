/*
 * Checks for an app update and then downloads it, in two stages. queryNewVersion sends an online
 * registration request that carries the current version. The reply arrives in
 * registerCodeListener, and checkNewVersion parses it, stores the version code, note and download
 * address in VersionBean, and reports the outcome through UpdateListener. startDlPkg builds an FTP
 * client from the stored address and version code, copies the first file in that version's
 * directory into the temp directory on an IO thread, and reports the result on the main thread.
 * The isChecking and isDownloading flags keep a check and a download from overlapping, and
 * isTSVersionValid, set in the constructor, switches both the reported version and the download
 * directory to those of the other package.
 */
package com.peldeno.ui.activity.custom.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.project.ProjectManage;
import com.garnovex.register.OnlineRegisterCode;
import com.garnovex.register.RegisterCodeListener;
import com.garnovex.register.RegisterManage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPClientConfig;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UpdateHelp {
    private static final String TAG = "bao";

    /**
     * Codes passed to UpdateListener.onError. The shown paths send MSG_UNKNOWN_ERROR when
     * registration reports status 1, and MSG_DOWN_ERROR for every FTP or download failure.
     */
    public static final int MSG_UNKNOWN_ERROR = 1;
    public static final int MSG_SERVER_ERROR = 2;
    public static final int MSG_NETWORK_ERROR = 3;//网络错误
    public static final int MSG_NET_TIME_OUT = 4;//网络请求超时
    public static final int MSG_UNKNOW_ERROR = 5;//未知错误
    public static final int MSG_DOWN_ERROR = 6;//下载错误

    private VersionBean versionBean;
    private Context context;

    private OnlineRegisterCode onlineRegisterCode;

    /**
     * Kept in a field so cancelDownload can disconnect the connection that createFtpClient opened
     * on the IO thread. It is replaced on each download.
     */
    private FTPClient ftpClient = null;

    private UpdateListener updateListener;

    /**
     * Set by queryNewVersion and cleared only in the registration callback. While it is set,
     * neither a new query nor a download can start.
     */
    private boolean isChecking = false;//是否正在检查新版本
    /**
     * Set in the subscriber's onStart and cleared in onNext or onError, so further startDlPkg or
     * queryNewVersion calls are ignored until the current download ends.
     */
    private boolean isDownloading = false;
    /**
     * Set by cancelDownload and reset when a download starts. It suppresses progress callbacks and
     * makes a failed transfer report onCancelDownload instead of an error.
     */
    private boolean isCancel = false;
    private boolean forbidUpdate = false;//是否禁止升级的标志位
    /**
     * False when the other package's version is below the threshold or cannot be read.
     * getCurrentVersion then reports that package's version, and the download uses its directory.
     */
    private boolean isTSVersionValid = true;//外部总站是否能升级的标志
    private String TS_app_version = "";

    public UpdateHelp(Context context) {
        this.context = context;
        versionBean = VersionBean.getInstance(context);

        onlineRegisterCode = new OnlineRegisterCode();
        // Sets the machine, app and product identifiers that the online registration uses. Replies
        // are delivered to registerCodeListener.
        onlineRegisterCode.SetMachineParameter(context, RegisterManage.GetInstance(context).getMachineID(), ControlDataSourceGlobalUtil.app_identifier,
                RegisterManage.GetInstance(context).getProductID(), 1);
        onlineRegisterCode.RegRegisterCodeListener(registerCodeListener);

        Context otherContext = null;
        try {
            otherContext = context.createPackageContext("com.garnovex.totalStationServer", Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package was not found, otherContext is still null, so this lookup throws. The
        // catch then falls back to 1.00.000000, which is below the threshold and sets
        // isTSVersionValid to false.
        try {
            TS_app_version = otherContext.getPackageManager().getPackageInfo(otherContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            //版本号读不到直接手动设置
            TS_app_version = "1.00.000000";
        }
        // Suffixes are stripped before comparing. For example, 1.02.201204.beta becomes
        // 1.02.201204, which equals the threshold and stays valid.
        TS_app_version = TS_app_version.replace(".cus", "");
        TS_app_version = TS_app_version.replace(".beta", "");
        // The comparison is lexicographic on the string, so it relies on the fixed-width format:
        // 1.01.999999 sorts before 1.02.201204 and is treated as too old.
        if (TS_app_version.compareTo("1.02.201204") < 0) {
            isTSVersionValid = false;//低于此版本号的，增加系统识别，
        }
    }

    /**
     * Status 1 reports MSG_UNKNOWN_ERROR and status 10 passes the reply text to checkNewVersion.
     * Any other status only clears isChecking, and no listener callback fires.
     */
    private RegisterCodeListener registerCodeListener = new RegisterCodeListener() {
        @Override
        public void OnRegisterCodeCallBack(int status, String registerCode) {
            // Cleared before the reply is handled, so a listener reacting to the result can call
            // startDlPkg, which refuses while isChecking is set.
            isChecking = false;
            if (status == 1) {
                if (null != updateListener) {
                    updateListener.onError(MSG_UNKNOWN_ERROR);
                }
            } else if (status == 10) {
                checkNewVersion(registerCode);
            }
        }
    };

    /**
     * Parses a comma-separated reply. For OK and ERROR replies, field 4 is split on '|' and needs
     * at least six parts: part 2 is the offered version and part 5 the download address. For
     * example, a field 4 of a|b|1.02.201204.5|c|d|host offers version 1.02.201204.5 from host,
     * unless that equals getCurrentVersion ignoring case. A MSG reply carries only a note and is
     * reported as a new version.
     */
    private void checkNewVersion(String registerCode) {
        if (registerCode.toUpperCase().startsWith("@SIC,,ONLINE.REGI,ERROR") || registerCode.toUpperCase().startsWith("@SIC,,ONLINE.REGI,OK")) {
            String[] arrRegisterCode = registerCode.split(",");
            // Too few fields, or an empty field 4, means no update is offered.
            if (arrRegisterCode.length < 5 || TextUtils.isEmpty(arrRegisterCode[4])) {
                if (null != updateListener) {
                    updateListener.onNewVersion(false, null, null);
                }
                return;
            }
            String[] additionMessage = arrRegisterCode[4].split("\\|");
            if (additionMessage.length < 6 || TextUtils.isEmpty(additionMessage[2])) {
                if (null != updateListener) {
                    updateListener.onNewVersion(false, null, null);
                }
                return;
            }

            // Equal versions mean nothing to install; the stored version and address are left
            // unchanged.
            if (additionMessage[2].equalsIgnoreCase(getCurrentVersion())) {//当前版本号已经为最新版本
                if (null != updateListener) {
                    updateListener.onNewVersion(false, null, null);
                }
                return;
            }
            // The note comes from field 9 in ERROR replies and field 8 in OK replies, first '|'
            // part only. A reply too short to hold that field clears the stored note.
            if (registerCode.toUpperCase().startsWith("@SIC,,ONLINE.REGI,ERROR")) {
                if (arrRegisterCode.length > 10) {
                    String[] validTimes = arrRegisterCode[9].split("\\|");
                    if (validTimes.length > 0) {
                        versionBean.setVersionNote(validTimes[0]);
                    } else {
                        versionBean.setVersionNote("");
                    }
                } else {
                    versionBean.setVersionNote("");
                }
            } else if (registerCode.toUpperCase().startsWith("@SIC,,ONLINE.REGI,OK")) {
                if (arrRegisterCode.length > 9) {
                    String[] validTimes = arrRegisterCode[8].split("\\|");
                    if (validTimes.length > 0) {
                        versionBean.setVersionNote(validTimes[0]);
                    } else {
                        versionBean.setVersionNote("");
                    }
                } else {
                    versionBean.setVersionNote("");
                }
            }

            // Version and address are stored only when an address is present, because
            // createFtpClient and getLatestSysDate read them back from VersionBean later.
            if (!TextUtils.isEmpty(additionMessage[5])) {
                versionBean.setVersionCode(additionMessage[2]);
                versionBean.setDownloadIP(additionMessage[5]);
                if (null != updateListener) {
                    updateListener.onNewVersion(true, versionBean.getVersionCode(), versionBean.getVersionNote());
                }
            } else {
                if (null != updateListener) {
                    updateListener.onNewVersion(false, null, null);
                }
            }

        } else if (registerCode.toUpperCase().startsWith("@SIC,,ONLINE.REGI,MSG")) {
            // MSG replies skip the version comparison. The listener gets the version code stored
            // by an earlier reply, or an empty string if none was ever stored.
            String[] arrRegisterCode = registerCode.split(",");
            if (arrRegisterCode.length > 4) {
                String[] tips = arrRegisterCode[4].split("\\|");
                if (tips.length > 0) {
                    versionBean.setVersionNote(tips[0]);
                } else {
                    versionBean.setVersionNote("");
                }
            } else {
                versionBean.setVersionNote("");
            }
            if (null != updateListener) {
                updateListener.onNewVersion(true, versionBean.getVersionCode(), versionBean.getVersionNote());
            }
        } else {
            // Any other reply prefix is reported as no new version.
            if (null != updateListener) {
                updateListener.onNewVersion(false, null, null);
            }
        }
    }

    /**
     * 向服务器查询是否有新版本，结果通过 UpdateListener 回调
     */
    public void queryNewVersion() {
        //如果禁止了升级
        if (forbidUpdate) {
            // When updates are forbidden the call returns without any callback.
            return;
        }
        // A check in flight or a running download blocks a new query. The reply is asynchronous,
        // so isChecking stays set until registerCodeListener runs.
        if (isChecking || isDownloading) {
            return;
        }
        isChecking = true;
        // Sends the current version and the last known latitude and longitude. The result arrives
        // only through registerCodeListener.
        onlineRegisterCode.OnlineRegister("0099", getCurrentVersion(), ProgramConfigWrapper.GetInstance(null).getLastLatitude(), ProgramConfigWrapper.GetInstance(null).getLastLongitude(), "", "");


    }

    /**
     * During a download, onDownload gets finish=false with the file size and the bytes read so
     * far. On success it gets finish=true with 100 and 100 rather than real sizes. Progress calls
     * and some onError calls come from the IO thread; the subscriber's calls come on the main
     * thread.
     */
    public interface UpdateListener {

        void onNewVersion(boolean newVersion, String version, String note);

        void onStartDownload();

        void onDownload(boolean finish, long fileSize, long dlSize);

        void onCancelDownload();

        void onError(int code);

    }

    /**
     * Disconnecting makes the blocking read in startDlPkg fail, so the download step returns
     * false. With isCancel set, onNext then reports onCancelDownload instead of an error. Requires
     * that a download has already created ftpClient.
     */
    public void cancelDownload() {
        try {
            ftpClient.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        isCancel = true;
    }

    /**
     * 升级包下载
     */
    public void startDlPkg() {
        // Ignored while a check or download is running. isDownloading itself is set in onStart,
        // which RxJava calls on the calling thread during subscribe, before the connection work
        // starts.
        if (isDownloading || isChecking) {
            return;
        }
        // createFtpClient connects and logs in, map then downloads on Schedulers.io(), and the
        // Boolean result reaches the subscriber on the main thread.
        createFtpClient()
                .map(new Func1<FTPClient, Boolean>() {
                    @Override
                    public Boolean call(FTPClient mFTPClient) {
                        /* 服务器上升级包所在目录 */
                        final String ftp_name_path = "/updates/" + ControlDataSourceGlobalUtil.registerName + "/" + getLatestSysDate() + "/";
                        // When the other package is too old, its own directory under
                        // ANDROID_TSERVER is used instead.
                        String ftp_name_path_tmp = ftp_name_path;
                        //下载文件
                        if (false == isTSVersionValid) {
                            //（外部总站升级文件路径）
                            ftp_name_path_tmp = "/updates/ANDROID_TSERVER/" + getLatestSysDate() + "/";
                        }
                        try {
                            // Only the first listed file is downloaded; an empty listing makes
                            // this step return false.
                            FTPFile[] ftpFiles = mFTPClient.listFiles(ftp_name_path_tmp);
                            if (ftpFiles.length == 0 && updateListener != null) {
                                updateListener.onError(MSG_DOWN_ERROR);
                                return false;
                            }
                            long fileSize = ftpFiles[0].getSize();
                            long downSize = 0;

                            String strFilePath = ProjectManage.GetInstance().GetTempDirectory() + "/" + ftpFiles[0].getName();

                            // The install path is stored before the transfer starts, so it names
                            // the file even if the download later fails or is cancelled.
                            versionBean.setInstallPath(strFilePath);
                            InputStream fis = null;
                            FileOutputStream fos = null;
                            try {
                                File strFile = new File(strFilePath);
                                // An existing file of the same name is removed, and the stream
                                // below also opens with append set to false.
                                if (strFile.exists()) {
                                    strFile.delete();
                                }
                                fis = mFTPClient.retrieveFileStream(ftp_name_path_tmp + ftpFiles[0].getName());
                                fos = new FileOutputStream(strFilePath, false);

                                // The buffer is 3 MiB, and progress is reported once every 20 read
                                // calls rather than by byte count. No progress is reported once
                                // isCancel is set.
                                byte[] buffer = new byte[3 * 1024 * 1024];
                                int len;
                                int j = 0;
                                while ((len = fis.read(buffer)) != -1) {
                                    fos.write(buffer, 0, len);
                                    downSize += len;
                                    j++;
                                    if (j == 20) {
                                        j = 0;
                                        if (!isCancel) {
                                            if (updateListener != null) {
                                                updateListener.onDownload(false, fileSize, downSize);
                                            }
                                        }
                                    }
                                }
                                fos.flush();
                                return true;
                            } catch (FileNotFoundException e) {
                                Log.e(TAG, e.toString());
                                return false;
                            } catch (IOException e) {
                                Log.e(TAG, e.toString());
                                return false;
                            } finally {
                                if (fis != null) {
                                    try {
                                        fis.close();
                                    } catch (IOException e1) {
                                        e1.printStackTrace();
                                    }
                                }
                                if (fos != null) {
                                    try {
                                        fos.close();
                                    } catch (IOException e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "call: " + e.toString());
                            if (updateListener != null) {
                                updateListener.onError(MSG_DOWN_ERROR);
                            }
                            return false;
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onStart() {
                        isCancel = false;
                        isDownloading = true;
                        if (null != updateListener) {
                            updateListener.onStartDownload();
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached when createFtpClient calls subscriber.onError, for example on a
                        // failed connection or login. The map step returns false instead of
                        // throwing.
                        Log.e(TAG, "onError" + e.toString());
                        isDownloading = false;
                        if (updateListener != null) {
                            updateListener.onError(MSG_DOWN_ERROR);
                        }
                    }

                    @Override
                    public void onNext(Boolean isSuccess) {
                        // Any result ends the download state. Success reports finish; a false
                        // result reports cancellation if cancelDownload ran, and MSG_DOWN_ERROR
                        // otherwise.
                        isDownloading = false;
                        if (isSuccess && !isCancel) {
                            if (updateListener != null) {
                                updateListener.onDownload(true, 100, 100);
                                // Resetting the flag makes later checks report this app's own
                                // version and use its own download directory.
                                isTSVersionValid = true;
                            }
                        } else {
                            if (isCancel) {
                                if (updateListener != null) {
                                    updateListener.onCancelDownload();
                                }
                            } else {
                                if (updateListener != null) {
                                    updateListener.onError(MSG_DOWN_ERROR);
                                }
                            }
                        }
                    }
                });
    }


    /**
     * 创建ftp客户端
     */
    private Observable<FTPClient> createFtpClient() {
        // Connects on subscription, not when the Observable is created, so the work runs on the IO
        // thread chosen by subscribeOn in startDlPkg.
        return Observable.create(new Observable.OnSubscribe<FTPClient>() {
            @Override
            public void call(Subscriber<? super FTPClient> subscriber) {
                try {
                    ftpClient = new FTPClient();
                    // Connects on port 21 to the address that checkNewVersion stored.
                    ftpClient.connect(versionBean.getDownloadIP(), 21);
                    int reply = ftpClient.getReplyCode();
                    if (!FTPReply.isPositiveCompletion(reply)) {
                        ftpClient.disconnect();
                    }

                    String strUserName = "anonymous";
                    // Anonymous login whose password joins the machine ID, the app identifier and
                    // the stored version code.
                    String strPassWord = RegisterManage.GetInstance(context).getMachineID() + ControlDataSourceGlobalUtil.app_identifier + "." + versionBean.getVersionCode();
                    ftpClient.login(strUserName, strPassWord);

                    reply = ftpClient.getReplyCode();
                    // Only a positive login reply goes on to configure and emit the client.
                    if (!FTPReply.isPositiveCompletion(reply)) {
                        ftpClient.disconnect();
                        // 登录失败时结束流，避免一直处于下载状态
                        subscriber.onError(new IOException("FTP login failed, reply " + reply));
                    } else {
                        String encode = "GBK";
                        // GBK remains the control encoding when the server rejects OPTS UTF8 ON.
                        // This affects how file names are sent and listed.
                        if (FTPReply.isPositiveCompletion(ftpClient.sendCommand("OPTS UTF8", "ON"))) {
                            // 如果支持utf-8
                            encode = "UTF-8";
                        }
                        ftpClient.setControlEncoding(encode);

                        // Only the first word of the SYST reply, e.g. UNIX from "UNIX Type: L8",
                        // selects the listing parser.
                        String[] systemTypes = ftpClient.getSystemType().split(" ");
                        FTPClientConfig conf = new FTPClientConfig(systemTypes[0]);
                        conf.setServerLanguageCode("zh");
                        ftpClient.configure(conf);
                        // Passive mode and binary type must be in place before startDlPkg calls
                        // listFiles and retrieveFileStream on the emitted client.
                        ftpClient.enterLocalPassiveMode();
                        ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
                        subscriber.onNext(ftpClient);
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "call: " + e.toString());
                    if (updateListener != null) {
                        updateListener.onError(MSG_DOWN_ERROR);
                    }
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 获取当前版本号
     */
    private String getCurrentVersion() {
        // Appends .ANDROID_TSERVER to the other package's version. This value is both sent by
        // queryNewVersion and compared with the offered version in checkNewVersion.
        if (false == isTSVersionValid) {
            return TS_app_version + ".ANDROID_TSERVER";
        } else {
            return ControlDataSourceGlobalUtil.getAppVersionName(context);
        }
    }

    /**
     * Returns the third dot-separated part only when there are at least four parts. For example,
     * 1.02.201204.5 gives 201204, while 1.02.201204 gives an empty string and so a path with an
     * empty segment.
     */
    private String getLatestSysDate() {
        String[] temp = versionBean.getVersionCode().split("\\.");
        if (temp.length > 3) {
            return temp[2];
        } else {
            return "";
        }
    }

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    /**
     * 设置禁止升级标志位
     *
     * @param forbid 是否禁止升级  =true 禁止升级，反之不禁止
     */
    public void forbidUpdate(boolean forbid) {
        // Only queryNewVersion checks this flag; startDlPkg is not blocked by it.
        this.forbidUpdate = forbid;
    }
}
