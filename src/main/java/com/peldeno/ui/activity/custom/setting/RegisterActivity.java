/*
 * Collects a mobile number, a password with its confirmation and a verification code, and
 * registers an account through an AIDL account service in another package. onCreate wires the
 * views and starts an asynchronous bind; mAccountInterface stays null until onServiceConnected,
 * and both requests refuse to run while it is null. Each request shows a waiting dialog, and the
 * service answers through an IResponseListener whose onNext, onError and onComplete arrive on
 * binder threads, so every UI change is posted with runOnUiThread. A sent code starts a 60 second
 * countdown on the obtain button, and onDestroy unbinds the service and cancels that timer.
 */
package com.peldeno.ui.activity.custom.setting;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.widget.SkinCustomEditext;

public class RegisterActivity extends SimpleToolbarActivity {

    private SkinCustomEditext mEtMobile;
    private SkinCustomEditext mEtPassword;
    private SkinCustomEditext mEtRePassword;
    private SkinCustomEditext mEtVerityCode;
    private TextView  mTvObtainVerityCode;
    private TextView mTvRegister;

    private TextView mTvHeadRight;

    private IAccountInterface mAccountInterface;
    /**
     * True once any bindService call has reported success; unBindService checks it before
     * unbinding.
     */
    private boolean mAccountBound;

    /**
     * The running verification countdown, or null when none is active.
     */
    private CountDownTimer mCountDownTimer;

    private Gson mGson = new Gson();

    /**
     * Starts this screen with a plain explicit intent and no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int inflateLayout() {
        return R.layout.activity_cloud_register;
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
        mEtRePassword = findViewById(R.id.etRePassword);
        mEtVerityCode = findViewById(R.id.etVerityCode);

        mTvObtainVerityCode = findViewById(R.id.tvObtainVerityCode);
        mTvRegister = findViewById(R.id.tvRegister);
        // mTvHeadRight is the view returned by the inherited getExtra(), relabelled here as the
        // login link.
        mTvHeadRight = getExtra();

        setTitle(getResources().getString(R.string.cloud_register));
        mTvHeadRight.setText(getResources().getString(R.string.cloud_login));

        // Both password fields hide their text; the other fields keep the input type from the
        // layout.
        mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mEtRePassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        mTvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });

        mTvObtainVerityCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                obtainVerityCode();
            }
        });

        // Switching to login finishes this screen, so pressing back does not return to it.
        mTvHeadRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.start(RegisterActivity.this);
                finish();
            }
        });

    }

    private void initCloudService() {
        bindFileService();
    }

    private void bindFileService() {
        // Skips binding when an interface is already held.
        if (mAccountInterface == null) {
            Intent intent = new Intent();
            intent.setAction("com.peldeno.cloudservice.service.AccountService");
            intent.setPackage("com.peldeno.cloudservice");
            // |= keeps mAccountBound true if an earlier bind succeeded, even when this call
            // returns false.
            mAccountBound |= bindService(intent, connectionFile, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Unbinds only when bound, since unbindService throws if the connection is not registered.
     */
    private void unBindService() {
        if (mAccountBound) {
            unbindService(connectionFile);
            mAccountBound = false;
            mAccountInterface = null;
        }
    }

    /**
     * Only the interface reference changes here. After onServiceDisconnected, both actions show
     * the not-running toast until the system reconnects the binding.
     */
    private ServiceConnection connectionFile = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mAccountInterface = IAccountInterface.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mAccountInterface = null;
        }
    };

    /**
     * Checks only that the mobile text is non-empty, then asks the service to send a code. The
     * countdown starts only after onNext.
     */
    private void obtainVerityCode() {
        String mobile = mEtMobile.getText().toString();
        if (mobile.isEmpty()) {
            Toast.makeText(this, R.string.cloud_enter_mobile, Toast.LENGTH_SHORT).show();
            return;
        }
        if (mAccountInterface == null) {
            Toast.makeText(this, R.string.cloud_service_is_not_running, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Shown before the remote call; only the onComplete callback closes it.
            showDialog(getResources().getString(R.string.cloud_wating));
            mAccountInterface.verifyCode(mobile, new IResponseListener.Stub() {
                @Override
                public void onNext(String s) throws RemoteException {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(RegisterActivity.this, R.string.cloud_already_sent_code, Toast.LENGTH_SHORT).show();
                            startCountDownTimer();
                        }
                    });
                }

                @Override
                public void onError(String s) throws RemoteException {
                    // The error JSON is parsed on the callback thread; only the toast, showing the
                    // bean's getInfo text, is posted to the UI thread.
                    final CloudErrorBean bean = mGson.fromJson(s, CloudErrorBean.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(RegisterActivity.this, bean.getInfo(), Toast.LENGTH_SHORT).show();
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
            e.printStackTrace();
        }
    }

    /**
     * Validation stops at the first failure, in this order: empty mobile, empty password,
     * mismatched confirmation, empty code, unbound service. Each failure shows one toast.
     */
    private void register() {
        String mobile = mEtMobile.getText().toString();
        String password = mEtPassword.getText().toString();
        String rePassword = mEtRePassword.getText().toString();
        String verityCode = mEtVerityCode.getText().toString();

        if (mobile.isEmpty()) {
            Toast.makeText(this, R.string.cloud_enter_mobile, Toast.LENGTH_SHORT).show();
            return;
        }

        if (password.isEmpty()) {
            Toast.makeText(this, R.string.cloud_enter_password, Toast.LENGTH_SHORT).show();
            return;
        }

        // equals compares exactly, so a trailing space in either field counts as a mismatch.
        if (!password.equals(rePassword)) {
            Toast.makeText(this, R.string.cloud_diff_password, Toast.LENGTH_SHORT).show();
            return;
        }

        if (verityCode.isEmpty()) {
            Toast.makeText(this, R.string.cloud_enter_verify_code, Toast.LENGTH_SHORT).show();
            return;
        }


        if (mAccountInterface == null) {
            Toast.makeText(this, R.string.cloud_service_is_not_running, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            showDialog(getResources().getString(R.string.cloud_wating));
            // On onNext the screen shows a success toast, opens LoginActivity and finishes. On
            // error the user stays here and sees the service's message.
            mAccountInterface.register(mobile, password, verityCode, 6, new IResponseListener.Stub() {
                @Override
                public void onNext(String s) throws RemoteException {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(RegisterActivity.this, R.string.cloud_register_success, Toast.LENGTH_SHORT).show();
                            LoginActivity.start(RegisterActivity.this);
                            finish();
                        }
                    });
                }

                @Override
                public void onError(String s) throws RemoteException {
                    final CloudErrorBean bean = mGson.fromJson(s, CloudErrorBean.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(RegisterActivity.this, bean.getInfo(), Toast.LENGTH_SHORT).show();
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
            e.printStackTrace();
        }
    }

    /**
     * Counts down 60 s in 1 s ticks and shows the whole seconds left; with 59,400 ms left, integer
     * division shows "(59)". onFinish restores the obtain label and clears the field.
     */
    private void startCountDownTimer() {
        mCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvObtainVerityCode.setText(String.format("(%s)", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                mTvObtainVerityCode.setText(R.string.cloud_obtain);
                mCountDownTimer = null;
            }
        }.start();
    }

    /**
     * Unbinds the service and cancels any running countdown, so no tick updates the label after
     * the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unBindService();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
