/*
 * Logs in to a cloud account through a separate cloud service app reached over AIDL. onCreate
 * builds the form and binds to the account service. The IAccountInterface becomes usable only
 * after onServiceConnected, so login() refuses to run while it is null. A successful login stores
 * the returned token and the mobile number in ProgramConfigWrapper, posts CloudLoginSuccessEvent
 * on EventBus and closes the screen. The toolbar's right-hand text switches to RegisterActivity
 * instead, and the binding is released in onDestroy.
 */
package com.peldeno.ui.activity.custom.setting;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.peldeno.bean.CloudErrorBean;
import com.peldeno.cloudservice.IAccountInterface;
import com.peldeno.cloudservice.IResponseListener;
import com.peldeno.custombasicui.R;
import com.peldeno.event.CloudLoginSuccessEvent;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.widget.SkinCustomEditext;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.project.ProjectCloudServiceConfig;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends SimpleToolbarActivity {

    private SkinCustomEditext mEtMobile;
    private SkinCustomEditext mEtPassword;
    private TextView mTvLogin;

    private IAccountInterface mAccountInterface;
    /**
     * Becomes true once bindService reports success and, because of the |=, stays true until
     * unBindService clears it; it decides whether onDestroy must unbind.
     */
    private boolean mAccountBound;
    private Gson mGson = new Gson();

    private TextView mTvHeadRight;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    public int inflateLayout() {
        return R.layout.activity_cloud_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initCloudService();
    }

    private void initView() {
        mEtMobile = findViewById(R.id.etMobile);
        mEtPassword = findViewById(R.id.etPassword);
        mTvLogin = findViewById(R.id.tvLogin);
        // The text view from getExtra(), set up below as a link to registration.
        mTvHeadRight = getExtra();

        setTitle(getResources().getString(R.string.cloud_login));
        mTvHeadRight.setText(getResources().getString(R.string.cloud_register));

        // Masks the typed password.
        mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        mTvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        mTvHeadRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterActivity.start(LoginActivity.this);
                // Closes login after starting registration, so going back does not return to this
                // screen.
                finish();
            }
        });
    }

    private void initCloudService() {
        ProjectCloudServiceConfig.getInstance();
        bindFileService();
    }

    private void bindFileService() {
        // Skips binding when an interface is already held.
        if (mAccountInterface == null) {
            Intent intent = new Intent();
            // The action is paired with an explicit package so the intent targets the service in
            // the cloud service app, which Android requires for bindService.
            intent.setAction("com.peldeno.cloudservice.service.AccountService");
            intent.setPackage("com.peldeno.cloudservice");
            mAccountBound |= bindService(intent, connectionFile, BIND_AUTO_CREATE);
        }
    }

    /**
     * Unbinds the connection that bindService took, connected or not.
     */
    private void unBindService() {
        if (mAccountBound) {
            unbindService(connectionFile);
            mAccountBound = false;
            mAccountInterface = null;
        }
    }

    private ServiceConnection connectionFile = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Wraps the binder in a proxy; from here on login() can proceed.
            mAccountInterface = IAccountInterface.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared when the service process goes away, so later login attempts show the
            // not-running toast until it reconnects.
            mAccountInterface = null;
        }
    };

    private void login() {
        final String mobile = mEtMobile.getText().toString();
        String password = mEtPassword.getText().toString();

        // Checks run in order: mobile, password, then service connection; the first failure shows
        // its toast and nothing is sent.
        if (mobile.isEmpty()) {
            Toast.makeText(this, R.string.cloud_enter_mobile, Toast.LENGTH_SHORT).show();
            return;
        }

        if (password.isEmpty()) {
            Toast.makeText(this, R.string.cloud_enter_password, Toast.LENGTH_SHORT).show();
            return;
        }

        if (mAccountInterface == null) {
            Toast.makeText(this, R.string.cloud_service_is_not_running, Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // The waiting dialog is closed only by onComplete below.
            showDialog(getResources().getString(R.string.cloud_wating));
            // Listener methods run on a binder thread, so each hands its UI work to runOnUiThread.
            mAccountInterface.login(mobile, password, new IResponseListener.Stub() {
                @Override
                public void onNext(String json) throws RemoteException {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                // A reply without a token string throws JSONException, which is
                                // only printed: nothing is saved and the screen stays open.
                                String token = jsonObject.getString("token");
                                ProgramConfigWrapper.GetInstance(LoginActivity.this).setToken(token);
                                ProgramConfigWrapper.GetInstance(LoginActivity.this).setMobile(mobile);
                                Toast.makeText(LoginActivity.this, R.string.cloud_already_login, Toast.LENGTH_SHORT).show();
                                // Posted after the token and mobile are saved, so they are already
                                // stored when subscribers receive the event.
                                EventBus.getDefault().post(new CloudLoginSuccessEvent());
                                finish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onError(String json) throws RemoteException {
                    // The error JSON is parsed on the binder thread; only the toast of its info
                    // text runs on the UI thread.
                    final CloudErrorBean bean = mGson.fromJson(json, CloudErrorBean.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(LoginActivity.this, bean.getInfo(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onComplete() throws RemoteException {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            closeDialog();
                        }
                    });
                }
            });
        } catch (RemoteException e) {
            // A failed remote call is only printed.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds after the base teardown; unBindService does nothing if no binding was made.
        unBindService();
    }
}
