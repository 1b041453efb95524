package com.peldeno.ui.activity.custom.setting.event;

import android.app.Activity;

/**
 * Asks the main screen to open the page of a key function; carries the activity to open.
 */
public class ActivityEvent {
    /**
     * Held as passed, so receivers get this same instance, not a copy.
     */
    private Activity activity;

    public ActivityEvent(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
