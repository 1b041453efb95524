/*
 * Builds the "about" settings page, which has a cloud login/logout row, software info, an update
 * check and the registration status. onCreateView registers with EventBus, binds two remote
 * services (account and file sync), starts a version query and fills in the registration text;
 * onDestroyView unregisters and unbinds. Login state is the token and mobile kept in
 * ProgramConfigWrapper, and checkCloudLogin mirrors it into the views. Results from the version
 * query and the account service arrive through callbacks, which post their view updates onto the
 * main-looper handler. Once the account service connects, the stored token is checked, and an
 * expired token clears the login.
 */
package com.peldeno.ui.activity.custom.setting.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.peldeno.bean.CloudErrorBean;
import com.peldeno.cloudservice.IAccountInterface;
import com.peldeno.cloudservice.IFileSyncInterface;
import com.peldeno.cloudservice.IResponseListener;
import com.peldeno.custombasicui.R;
import com.peldeno.event.CloudLoginSuccessEvent;
import com.peldeno.ui.activity.custom.project.CloudProjectHelper;
import com.peldeno.ui.activity.custom.setting.LoginActivity;
import com.peldeno.ui.activity.custom.setting.SettingRegisterActivity;
import com.peldeno.ui.activity.custom.setting.view.SoftwareInfoDialog;
import com.peldeno.ui.activity.custom.update.NewVersionDialog;
import com.peldeno.ui.activity.custom.update.UpdateHelp;
import com.peldeno.ui.activity.custom.update.UpdateListener;
import com.peldeno.ui.activity.custom.update.UpdateService;
import com.peldeno.ui.activity.custom.update.VersionBean;
import com.peldeno.ui.activity.custom.widget.SimpleInputDialog;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.MapMainActivityCommon;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.IOFileManage;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.project.ProjectManage;
import com.garnovex.register.RegisterManage;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AboutFragment extends Fragment implements View.OnClickListener {

    private LinearLayout mLlLogin;
    private TextView mTvLogin;
    private TextView mTvLoginAccount;
    private LinearLayout mLlLogout;
    private TextView mTvLogout;
    private RelativeLayout mRlNewVersion;
    private TextView tvUpdate, textTime;
    /**
     * Bound to the main looper, so runOnUiThread can post from callback threads, such as AIDL
     * listener stubs that run on binder threads.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set only by the version-query callback; onClickUpdate reads it to choose between showing the
     * dialog and querying again.
     */
    private boolean hasNewVersion;
    private Gson mGson = new Gson();
    /**
     * Created only when the file service connects, so it stays null until then; onEventMainThread
     * checks for that.
     */
    private CloudProjectHelper mCloudProjectHelper;
    /**
     * Both interfaces are null until their service connects, and they are reset on disconnect and
     * in unBindService; the bind methods skip binding while they are non-null.
     */
    private IAccountInterface mAccountInterface;
    private IFileSyncInterface mFileSyncInterface;
    /**
     * Record whether bindService returned true, so unBindService unbinds only connections that
     * were actually taken.
     */
    private boolean mAccountBound, mFileBound;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView; registering a second view while still
        // registered would make EventBus throw.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.skin_setting_fragment_about, null);

        mLlLogin = (LinearLayout) view.findViewById(R.id.llLogin);
        // The login row is visible only when app_identifier equals 51; checkCloudLogin never
        // changes this row's visibility, so in every other case it stays hidden.
        if(ControlDataSourceGlobalUtil.app_identifier == 51) {
            mLlLogin.setVisibility(View.VISIBLE);
        }else{
            mLlLogin.setVisibility(View.GONE);
        }

        mTvLogin = (TextView) view.findViewById(R.id.tvLogin);
        mTvLoginAccount = (TextView) view.findViewById(R.id.tvLoginAccount);
        mLlLogout = (LinearLayout) view.findViewById(R.id.llLogout);
        mTvLogout = (TextView) view.findViewById(R.id.tvLogout);
        mRlNewVersion = (RelativeLayout) view.findViewById(R.id.rlNewVersion);

        // setFlags replaces all paint flags with only the underline flag, which is why
        // anti-aliasing is switched back on right after.
        mTvLogin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvLogin.getPaint().setAntiAlias(true);
        mTvLogout.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvLogout.getPaint().setAntiAlias(true);


        mLlLogin.setOnClickListener(this);
        mLlLogout.setOnClickListener(this);
        view.findViewById(R.id.llSoftwareInfo).setOnClickListener(this);
        view.findViewById(R.id.llUpdate).setOnClickListener(this);
        view.findViewById(R.id.llRegister).setOnClickListener(this);
        // The register row is only ever made visible here; when registration isn't needed, it
        // keeps its layout default.
        if (ControlGlobalConstant.isNeedRegister()) {
            view.findViewById(R.id.llRegister).setVisibility(View.VISIBLE);
        }

        // The update row is also hidden further down for export-radar builds, and checkNewVersion
        // returns early in that case, so no query runs either.
        if (ProgramConfigWrapper.GetInstance(getActivity()).isRoadCustom()) {
            view.findViewById(R.id.llUpdate).setVisibility(View.GONE);
        }

        tvUpdate = (TextView) view.findViewById(R.id.tvUpdate);
        textTime = (TextView) view.findViewById(R.id.tvRegister);

        // Binding starts first, so that with a non-empty token the login views are set later, by
        // checkLoginStatus's callback, once the account service connects.
        bindAccountService();
        bindFileService();
        String token = ProgramConfigWrapper.GetInstance(getActivity()).getToken();
        // With an empty token, the login link is shown right away, because there is nothing to
        // validate.
        if (token == null || token.isEmpty()) {
            checkCloudLogin();
        }

        // Safe to call here because tvUpdate was assigned above; the result arrives later through
        // the posted callback.
        checkNewVersion();
        checkRegister();

        if (ProgramConfigWrapper.GetInstance(getActivity()).isExportRadar()) {
            view.findViewById(R.id.llUpdate).setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * A non-null, non-empty token shows the stored mobile and the logout row; logout sets the
     * token to "", which leads to the login-link branch.
     */
    private void checkCloudLogin() {
        String token = ProgramConfigWrapper.GetInstance(getActivity()).getToken();
        if (token != null && !token.isEmpty()) {
            mTvLogin.setVisibility(View.GONE);
            mTvLoginAccount.setVisibility(View.VISIBLE);
            mTvLoginAccount.setText(ProgramConfigWrapper.GetInstance(getActivity()).getMobile());
            mLlLogout.setVisibility(View.VISIBLE);
        } else {
            mTvLogin.setVisibility(View.VISIBLE);
            mTvLoginAccount.setVisibility(View.GONE);
            mLlLogout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.llSoftwareInfo) {
            onClickSoftwareInfo();
        } else if (id == R.id.llUpdate) {
            onClickUpdate();
        } else if (id == R.id.llRegister) {
            onClickRegiter();
        } else if (id == R.id.llLogin) {
            // Acts only while the login link is showing. If the service app is missing,
            // installation starts and the tap ends, so the user has to tap again once it is
            // installed.
            if (mTvLogin.getVisibility() == View.VISIBLE) {
                if(!isInstallSouthCloud()) {
                    installSouthCloud();
                    return;
                }
                // Binds again if an earlier bind got no interface, for example because it ran
                // before the service app was installed.
                if (mAccountInterface == null) {
                    bindAccountService();
                }
                if (mFileSyncInterface == null) {
                    bindFileService();
                }
                LoginActivity.start(getActivity());
            }
        } else if (id == R.id.llLogout) {
            // Clears the login only in local config; no call is made to the account service.
            ProgramConfigWrapper.GetInstance(getActivity()).setToken("");
            ProgramConfigWrapper.GetInstance(getActivity()).setMobile("");
            checkCloudLogin();
        }
    }

    /**
     * Returns false when the fragment has no context or the package lookup throws
     * NameNotFoundException.
     */
    private boolean isInstallSouthCloud() {
        Context context = getContext();
        if (context == null) {
            return false;
        }
        try {
            PackageInfo pkg = context.getPackageManager().getPackageInfo("com.peldeno.cloudservice",
                    PackageManager.GET_GIDS);
            if (pkg != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    private void installSouthCloud() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Copies the APK from assets into the installation directory, then opens the system
        // installer on that copy.
        String installPath = ProjectManage.GetInstance().GetInstallation();
        String serviceApk = installPath + "/CloudService.apk";
        try {
            AssetManager assetManager = context.getAssets();
            InputStream is = assetManager.open("CloudService.apk");
            IOFileManage.copyFile(is, serviceApk);
            is.close();
        } catch (IOException e) {
            AlertDialog.Builder commandDialog = new AlertDialog.Builder(context);
            commandDialog.setMessage(e.getMessage());
            commandDialog.show();
            e.printStackTrace();
            return;
        }
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT < 24) {
            installIntent.setDataAndType(Uri.parse("file://" + serviceApk), "application/vnd.android.package-archive");
        } else {
            Uri contentUri = FileProvider.getUriForFile(context, "com.garnovex.fileprovider", new File(serviceApk));
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        }
        context.startActivity(installIntent);
    }

    private void onClickRegiter() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), SettingRegisterActivity.class);
        startActivity(intent);
    }

    /**
     * While no new version is known, a tap queries again; after a query reports one, a tap shows
     * the update dialog.
     */
    private void onClickUpdate() {
        if (hasNewVersion) {
            showNewVersionDialog();
        } else {
            checkNewVersion();
        }
    }

    @SuppressLint("StringFormatInvalid")
    private void showNewVersionDialog() {
        String versionCode = VersionBean.getInstance(getActivity()).getVersionCode();
        // Both the full-width and the ASCII semicolon become line breaks, so "a;b；c" shows as
        // three lines.
        String versionNote = VersionBean.getInstance(getActivity()).getVersionNote().replace("；", "\n").replace(";", "\n");
        // A version code containing "ANDROID_TSERVER" gets a read-only, multi-line input dialog;
        // any other code gets NewVersionDialog.
        if (versionCode.contains("ANDROID_TSERVER")) {
            SimpleInputDialog dialog = new SimpleInputDialog(getActivity(), getString(R.string.DialogTip), getResources().getString(R.string.update_ts),
                    new SimpleInputDialog.OnInputListener() {
                        @Override
                        public void onCompleteInput(String str) {
                            // The download starts only while external storage is mounted;
                            // otherwise a long toast reports the failure and nothing is
                            // downloaded.
                            if (!Environment.getExternalStorageState()
                                    .equals(Environment.MEDIA_MOUNTED)) {
                                Toast.makeText(getActivity(), getString(R.string.setting_item_check_update_down_file_failed_of_sd),
                                        Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getActivity(), R.string.setting_item_check_update_content_down_ing,
                                        Toast.LENGTH_SHORT).show();
                                // 启动更新的后台服务
                                UpdateService.startDownload(getActivity());
                            }
                        }
                    });
            dialog.setEdiable(false);
            dialog.setMultiLine();
            dialog.show();
            dialog.setlayoutWidth(CommonFunction.dip2px(getActivity(), 400), CommonFunction.dip2px(getActivity(), 250));
            dialog.setSureButtongText(getString(R.string.setting_item_check_update_button_tip));
        } else {
            // The "." + registerName suffix is removed from the displayed code; with registerName
            // "X", "3.0.X" shows as "3.0".
            new NewVersionDialog(getActivity(), String.format(getString(R.string.setting_item_check_update_content_success),
                    versionCode.replace("." + ControlDataSourceGlobalUtil.registerName, "")),
                    versionNote, new NewVersionDialog.NewVersionListener() {
                @Override
                public void onClickUpdate() {
                    if (!Environment.getExternalStorageState()
                            .equals(Environment.MEDIA_MOUNTED)) {
                        Toast.makeText(getActivity(), getString(R.string.setting_item_check_update_down_file_failed_of_sd),
                                Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getActivity(), R.string.setting_item_check_update_content_down_ing,
                                Toast.LENGTH_SHORT).show();
                        // 启动更新的后台服务
                        UpdateService.startDownload(getActivity());
                    }

                }
            }).show();
        }
    }

    private void checkNewVersion() {
        // Returns without querying when app_identifier is zero or negative, or for export-radar
        // builds; hasNewVersion then stays false and tvUpdate keeps its layout text.
        if (ControlDataSourceGlobalUtil.app_identifier <= 0) {
            return;
        }
        if (ProgramConfigWrapper.GetInstance(getActivity().getApplicationContext()).isExportRadar()) {
            return;
        }

        UpdateHelp help = new UpdateHelp(getActivity());
        help.setUpdateListener(new UpdateListener() {
            @Override
            public void onNewVersion(final boolean hasNewVersion, final String versionCode, String versionNote) {
                // The listener is called by UpdateHelp, possibly off the main thread, so view
                // changes are posted to the handler.
                runOnUiThread(new Runnable() {
                    @SuppressLint("StringFormatInvalid")
                    @Override
                    public void run() {
                        // tvUpdate is null until onCreateView assigns it, so an early result is
                        // dropped, as is one that comes once the fragment is detached.
                        if (tvUpdate == null || !isAdded()) {
                            return;
                        }
                        AboutFragment.this.hasNewVersion = hasNewVersion;
                        if (hasNewVersion) {
                            // A "ANDROID_TSERVER" version shows a red tip in tvUpdate; any other
                            // new version shows the new-version row and hides tvUpdate.
                            if (versionCode.contains("ANDROID_TSERVER")) {
                                tvUpdate.setText(getString(R.string.ts_update_tips));
                                tvUpdate.setTextColor(Color.RED);
                                tvUpdate.setVisibility(View.VISIBLE);
                            } else {
                                mRlNewVersion.setVisibility(View.VISIBLE);
                                tvUpdate.setVisibility(View.GONE);
                            }

                        } else {
                            // With no new version, the row is hidden and tvUpdate shows the
                            // "newest" text in grey.
                            mRlNewVersion.setVisibility(View.GONE);
                            tvUpdate.setVisibility(View.VISIBLE);
                            tvUpdate.setText(getString(R.string.setting_item_check_update_is_newest));
                            tvUpdate.setTextColor(getResources().getColor(R.color.color_666666));
                        }
                    }
                });
            }
        });
        help.queryNewVersion();
    }

    private void checkRegister() {
        // When RegisterManage has no instance, the registration text is left as laid out.
        if (RegisterManage.GetInstance(getContext()) == null) {
            return;
        }
        // Registered and past the date gives red "over time". Registered with year 2222 gives the
        // perpetual text. Otherwise the date is shown, with %04d-%02d-%02d zero-padding year,
        // month and day to four, two and two digits.
        if (RegisterManage.GetInstance(null).IsRegister()) {
            if (RegisterManage.GetInstance(null).IsOverRegisterDate()) {
                textTime.setTextColor(getResources().getColor(R.color.Red));
                textTime.setText(String.format("%s", getResources().getString(R.string.RegisterDialogOverTime)));
            } else {
                if (2222 == RegisterManage.GetInstance(null).GetRegisterYear()) {
                    textTime.setTextColor(getResources().getColor(R.color.main_text_grey_color));
                    textTime.setText(String.format("%s", getResources().getString(R.string.setting_item_register_perpetual)));
                } else {
                    textTime.setTextColor(getResources().getColor(R.color.main_text_grey_color));
                    textTime.setText(String.format("%04d-%02d-%02d", RegisterManage.GetInstance(null).GetRegisterYear(),
                            RegisterManage.GetInstance(null).GetRegisterMonth(),
                            RegisterManage.GetInstance(null).GetRegisterDay()));
                }
            }
        } else {
            // Not registered and past the date gives red "no register"; otherwise the registration
            // date is shown in grey.
            if (RegisterManage.GetInstance(null).IsOverRegisterDate()) {
                textTime.setTextColor(getResources().getColor(R.color.Red));
                textTime.setText(String.format("%s", getResources().getString(R.string.RegisterDialogNoRegister)));
            } else {
                textTime.setTextColor(getResources().getColor(R.color.main_text_grey_color));
                textTime.setText(String.format("%04d-%02d-%02d", RegisterManage.GetInstance(null).GetRegisterYear(),
                        RegisterManage.GetInstance(null).GetRegisterMonth(),
                        RegisterManage.GetInstance(null).GetRegisterDay()));
            }
        }
    }

    /**
     * Always posts, even when already on the main thread, so the runnable runs on a later pass of
     * the looper.
     */
    private void runOnUiThread(Runnable r) {
        handler.post(r);
    }

    private void onClickSoftwareInfo() {
        String machineID = RegisterManage.GetInstance(getActivity().getApplicationContext()).getMachineID();
        SoftwareInfoDialog softwareInfoDialog = new SoftwareInfoDialog(getActivity(), machineID);
        softwareInfoDialog.show();
    }

    /**
     * Runs checkRegister again so that coming back from SettingRegisterActivity shows the updated
     * status.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkRegister();
    }

    /**
     * EventBus calls this on the main thread after a login. If the file service isn't connected,
     * binding it builds the helper; otherwise the existing helper checks the current project.
     */
    public void onEventMainThread(CloudLoginSuccessEvent event) {
        checkCloudLogin();
        if (mFileSyncInterface == null) {
            bindFileService();
        } else {
            if (mCloudProjectHelper != null) {
                mCloudProjectHelper.initCheckCurrentProject();
            }
        }
    }

    /**
     * Unbinding here pairs with binding in onCreateView; each connection that bindService took is
     * unbound, connected or not.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unBindService();
    }

    private void bindAccountService() {
        // Skipped while the interface is set; |= keeps the flag true across repeated bind
        // attempts.
        if (mAccountInterface == null) {
            Intent intent = new Intent();
            intent.setAction("com.peldeno.cloudservice.service.AccountService");
            intent.setPackage("com.peldeno.cloudservice");
            mAccountBound |= getActivity().bindService(intent, connectionAccount, Context.BIND_AUTO_CREATE);
        }
    }

    private void bindFileService() {
        if (mFileSyncInterface == null) {
            Intent intent = new Intent();
            intent.setAction("com.peldeno.cloudservice.service.FileSyncService");
            intent.setPackage("com.peldeno.cloudservice");
            mFileBound |= getActivity().bindService(intent, connectionFile, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Unbinds only connections marked bound, since unbindService on an unbound connection throws
     * IllegalArgumentException. Clearing the interfaces lets the bind methods run again afterward.
     */
    private void unBindService() {
        if (mAccountBound) {
            getActivity().unbindService(connectionAccount);
            mAccountBound = false;
            mAccountInterface = null;
        }
        if (mFileBound) {
            getActivity().unbindService(connectionFile);
            mFileBound = false;
            mFileSyncInterface = null;
        }
    }

    private ServiceConnection connectionAccount = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName arg0, IBinder binder) {
            // Wraps the binder, then validates the stored token right away, which is how a token
            // that was already saved reaches the views.
            mAccountInterface = IAccountInterface.Stub.asInterface(binder);
            checkLoginStatus();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the interface is cleared; mAccountBound stays true, so onDestroyView still
            // unbinds.
            mAccountInterface = null;
        }
    };

    private ServiceConnection connectionFile = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName arg0, IBinder binder) {
            mFileSyncInterface = IFileSyncInterface.Stub.asInterface(binder);
            // Of the helper's callbacks, only reOpenCurrentProject does anything: it reopens the
            // last project and posts a success toast.
            mCloudProjectHelper = new CloudProjectHelper(getActivity(), mFileSyncInterface, new CloudProjectHelper.OnOptionListener() {
                @Override
                public void showDialog(String message) {

                }

                @Override
                public void closeDialog() {

                }

                @Override
                public void unBindService() {

                }

                @Override
                public void refreshCloudServiceUI() {

                }

                @Override
                public void reOpenCurrentProject(String projectName) {
                    MapMainActivityCommon.GetInstance(null).OpenLastProject();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), R.string.cloud_sync_seccess, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mFileSyncInterface = null;
        }
    };

    /**
     * 检查登录Token是否仍然有效，过期则清除登录信息
     */
    private void checkLoginStatus() {
        // The stored token and mobile are sent as they are, even if empty, for the account service
        // to judge.
        String token = ProgramConfigWrapper.GetInstance(getActivity()).getToken();
        String mobile = ProgramConfigWrapper.GetInstance(getActivity()).getMobile();
        try {
            mAccountInterface.checkToken(token, mobile, new IResponseListener.Stub() {
                @Override
                public void onNext(String json) throws RemoteException {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Any success reply just refreshes the views from config, which sets
                            // the logged-in state.
                            checkCloudLogin();
                        }
                    });

                }

                @Override
                public void onError(String json) throws RemoteException {
                    // The error JSON is parsed on the callback thread, and only the parsed bean is
                    // handed to the posted runnable.
                    final CloudErrorBean bean = new Gson().fromJson(json, CloudErrorBean.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only an expired token clears the login; other errors leave the
                            // token, mobile and views unchanged.
                            if (bean.isTokenExpired()) {
                                Toast.makeText(getActivity(), bean.getInfo(), Toast.LENGTH_SHORT).show();
                                ProgramConfigWrapper.GetInstance(getActivity()).setToken("");
                                ProgramConfigWrapper.GetInstance(getActivity()).setMobile("");
                                checkCloudLogin();
                            }
                        }
                    });
                }

                @Override
                public void onComplete() throws RemoteException {

                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
