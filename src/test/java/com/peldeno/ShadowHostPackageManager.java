package com.peldeno;

import android.app.ApplicationPackageManager;
import android.os.IRemoteCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * The device's package manager, as the host gives it (registered for every test and the launcher
 * in robolectric.properties): it also takes the package monitor callbacks that a share item's
 * activity chooser registers, which Robolectric's package manager does not serve. No app is
 * installed or removed while the program runs, so a callback is never called and need not be kept.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class ShadowHostPackageManager extends ShadowApplicationPackageManager {
    /**
     * The callback is dropped, so registering holds no reference to it.
     */
    @Implementation
    protected void registerPackageMonitorCallback(IRemoteCallback callback, int userId) {
    }

    /**
     * Nothing was kept, so unregistering any callback, known or not, does nothing.
     */
    @Implementation
    protected void unregisterPackageMonitorCallback(IRemoteCallback callback) {
    }
}
