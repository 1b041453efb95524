/*
 * An activity that, each time it resumes, steps the stored EDM setting through 0, 1, 2 and back to
 * 0. It then posts the new value on the EventBus, saves it, reports the "EDM" change to the
 * service and finishes; launch starts it from any Context.
 */
package com.peldeno.utils;

import android.content.Context;
import android.content.Intent;

import com.peldeno.contentProvider.Parmas;
import com.peldeno.ui.activity.base.BaseActivity;
import com.peldeno.ui.activity.custom.setting.event.CooperationTargetEvent;
import com.peldeno.utils.methods.SurveyDataRefreshManager;

import de.greenrobot.event.EventBus;

/**
 * 切换目标类型
 */

public class TargetSelectUtil extends BaseActivity {

    @Override
    protected void onResume() {
        super.onResume();

        ContentProviderManager.Instance(this);
        Parmas parmas = ContentProviderManager.query(1);
        // A stored 2 becomes 3 here and wraps to 0, so the setting only ever holds 0, 1 or 2.
        parmas.EDM ++ ;
        if (parmas.EDM > 2){
            parmas.EDM = 0;
        }
        EventBus.getDefault().post(new CooperationTargetEvent(parmas.EDM));
        ContentProviderManager.Instance(getApplicationContext()).update(1,parmas);
        ControlGlobalConstant.changeSetting(SurveyDataRefreshManager.getInstance(getApplicationContext()).getServiceAIDL(),"EDM");
        finish();
    }


    public static void launch(Context context) {
        context.startActivity(new Intent(context, TargetSelectUtil.class));
    }
}
