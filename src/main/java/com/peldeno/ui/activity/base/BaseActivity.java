/*
 * Provides helpers shared by the app's screens. Each instance registers itself with
 * CustomApplication's activity list on create and leaves it on destroy. A single reusable Toast
 * shows tips. A single non-cancelable ProgressDialog can hide itself after a timeout through a
 * Handler. Field helpers read numbers and set text by view id.
 */
package com.peldeno.ui.activity.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.config.CustomApplication;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.setting.keyFunc.KeyFuncManager;
import com.peldeno.ui.weight.CustomEditText;
import com.peldeno.utils.ControlGlobalConstant;

/**
 * Base of the app's activities: tips, loading dialog and reading numbers from input fields.
 */
public class BaseActivity extends FragmentActivity {
    /**
     * One Toast is reused for every tip, so a new tip replaces the text of the one already showing
     * instead of queuing behind it.
     */
    private Toast mToast = null;
    private ProgressDialog mLoadingDialog = null;
    /**
     * Created with the activity on the main thread, so the delayed hide runs there; it is used
     * only for the loading timeout.
     */
    private Handler mHandler = new Handler();
    private Runnable mHideLoading = new Runnable() {
        @Override
        public void run() {
            HideLoadingDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens only when the application is a CustomApplication; onDestroy removes
        // the activity under the same condition.
        if (getApplication() instanceof CustomApplication) {
            ((CustomApplication) getApplication()).addActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Hiding first also cancels any pending timeout, so the hide runnable cannot fire after
        // the activity is gone.
        HideLoadingDialog();
        if (getApplication() instanceof CustomApplication) {
            ((CustomApplication) getApplication()).getActivities().remove(this);
        }
        super.onDestroy();
    }

    /**
     * Key presses are first offered to KeyFuncManager, as KeyBoardDialog does; only keys it does
     * not consume reach the screen's own handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyFuncManager.getInstance(getApplicationContext()).responseKeyEvent(keyCode)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean isMainActivity() {
        return false;
    }

    public void ShowTipsInfo(String strInfo) {
        // Null or empty text shows nothing and leaves any earlier tip as it is.
        if (strInfo == null || strInfo.isEmpty()) {
            return;
        }
        if (mToast == null) {
            mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        }
        mToast.setText(strInfo);
        mToast.show();
    }

    public void DialogTipMessage(String strInfo) {
        new android.app.AlertDialog.Builder(this).setTitle(R.string.DialogTip).setMessage(strInfo)
                .setPositiveButton(R.string.global_sure, null).show();
    }

    /**
     * Shows a loading dialog; a positive nTimeOut (ms) hides it again after that time.
     */
    public void ShowLoadingDialog(int nType, int nTimeOut, String strInfo) {
        // The dialog is built once and reused. With setCancelable(false), the back key cannot
        // close it; only HideLoadingDialog or the timeout can.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setCancelable(false);
        }
        mLoadingDialog.setMessage(strInfo);
        // On a finishing activity, only the message is updated; the timeout handling below still
        // runs.
        if (!isFinishing()) {
            mLoadingDialog.show();
        }
        // Any earlier timeout is dropped first. With nTimeOut 0, the dialog stays until
        // HideLoadingDialog. With 3000, it hides three seconds after this latest call, not after
        // the first.
        mHandler.removeCallbacks(mHideLoading);
        if (nTimeOut > 0) {
            mHandler.postDelayed(mHideLoading, nTimeOut);
        }
    }

    public void HideLoadingDialog() {
        mHandler.removeCallbacks(mHideLoading);
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public double StringToDouble(String strValue) {
        return ControlGlobalConstant.StringToDouble(strValue);
    }

    /**
     * Reads a distance field (its hint when empty) in the current unit and returns metres.
     */
    protected double StringToDouble(int viewId) {
        return ControlGlobalConstant.StringToDouble(getWindow().getDecorView(), viewId);
    }

    public double StringToDouble1(String strValue) {
        return ControlGlobalConstant.StringToDouble1(strValue);
    }

    /**
     * Plain number of a field, its hint when empty, 0 when it does not parse.
     */
    public double getEditViewIDToGetDoubleValue(int viewId) {
        EditText editText = (EditText) findViewById(viewId);
        // A view id that is not in the layout gives 0 instead of failing.
        if (editText == null) {
            return 0;
        }
        String strValue = editText.getText().toString();
        // An empty field falls back to its hint, so a field showing a hint of 1.5 reads as 1.5.
        if (strValue.isEmpty() && editText.getHint() != null) {
            strValue = editText.getHint().toString();
        }
        return ControlGlobalConstant.StringToDouble(strValue);
    }

    public void setControlTxt(int nControlId, String strTxt) {
        TextView textView = (TextView) findViewById(nControlId);
        if (textView != null) {
            // Null text clears the view rather than showing the word null.
            textView.setText(strTxt == null ? "" : strTxt);
        }
    }

    public void setControlEditText(int nControlId, String strTxt) {
        setControlTxt(nControlId, strTxt);
    }

    /**
     * Splits comma separated values; the text "null" becomes an empty string.
     */
    protected String[] getStringSpilt(String strData) {
        if (strData == null) {
            return null;
        }
        String[] strSplit = strData.split(",");
        for (int i = 0; i < strSplit.length; i++) {
            // For "a,null,,b" the result is a, "", "", b. String.split drops trailing empty items,
            // so "a,b," gives only two.
            if (strSplit[i].equals("null")) {
                strSplit[i] = "";
            }
        }
        return strSplit;
    }

    public void showRangeOver(CustomEditText editText) {
        // The range limit passed here is fixed at 1E08.
        ControlGlobalConstant.showRangeOver(getWindow().getDecorView(), this, editText, 1E08);
    }
}
