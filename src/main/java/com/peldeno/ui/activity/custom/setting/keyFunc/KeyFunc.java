/*
 * Base for key actions; response just delegates to each subclass's funDo.
 */
package com.peldeno.ui.activity.custom.setting.keyFunc;

import android.content.Context;

public abstract class KeyFunc {

    public void response(Context context) {
        funDo(context);
    }

    abstract public void funDo(Context context);
}
