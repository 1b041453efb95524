/*
 * Base activity that applies the custom theme, records itself as the shared map context, and
 * manages two dialogs. The content dialog is recreated on each showDialog call. The single collect
 * dialog is reused, and its cancel callback stops point collection through the survey service.
 */
package com.peldeno.ui.activity.base;

import android.content.DialogInterface;
import android.os.Bundle;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.widget.CollectDialog;
import com.peldeno.ui.activity.custom.widget.DoDialog;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.SurveyDataRefreshManager;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;

public class CustomSkinActivity extends BaseActivity implements CollectDialog.OnCancelListener{
    private DoDialog dialog;
    private CollectDialog collectDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.customTheme);
        // Static field, so it holds the most recently created instance.
        ControlDataSourceGlobalUtil.map_activity_context = this;
    }

    /**
     *   显示dialog
     * @param content
     */
    public void showDialog(String content){
        // Dismisses any previous content dialog before the field is replaced.
        closeDialog();
        dialog = new DoDialog(this,content);
        dialog.show();
    }

    /**
     *  关闭dialog
     */
    public void closeDialog(){
        if (dialog != null) {
            dialog.dismiss();
        }
    }
    public void setDialogDismissListener(DialogInterface.OnDismissListener listener){
        if (dialog != null) {
            dialog.setDismissListener(listener);
        }
    }

    /**
     * 关闭加载对话框，显示内容
     */
    public void showContent(){
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    /**
     *   采集dialog显示
     */
    public void showCollectDialog(){
        // Created once and reused; a call while it is showing does nothing.
        if(collectDialog == null) {
            collectDialog = new CollectDialog(this, this);
        }
        if(collectDialog.isShowing()){
            return;
        }
        collectDialog.show();
    }
    public void dismissCollectDialog(){
        if (collectDialog != null) {
            collectDialog.dismiss();
        }
    }

    @Override
    public void onCancel() {
        // Invoked when the collect dialog is cancelled.
        ControlGlobalConstant.stopSurveyPoint(SurveyDataRefreshManager.getInstance(this).getServiceAIDL()); // 停止采集
    }
}
