/*
 * Wraps an activity object and, when its key fires, posts an ActivityEvent carrying that object on
 * the default EventBus for a subscriber to act on.
 */
package com.peldeno.ui.activity.custom.setting.keyFunc;

import android.app.Activity;
import android.content.Context;

import com.peldeno.ui.activity.custom.setting.event.ActivityEvent;

import de.greenrobot.event.EventBus;

public class ActivityShortCutFuc extends KeyFunc {

    private Activity activity;

    public ActivityShortCutFuc(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void funDo(Context context) {
        EventBus.getDefault().post(new ActivityEvent(activity));
    }
}
