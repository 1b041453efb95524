package com.peldeno;

import android.app.ApplicationPackageManager;
import android.os.IRemoteCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The device's package manager, as the host gives it (registered for every test and the launcher
 * in robolectric.properties): it also takes the package monitor callbacks that a share item's
 * activity chooser registers, which Robolectric's package manager does not serve. No app is
 * installed or removed while the program runs, so no callback is called.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class ShadowHostPackageManager extends ShadowApplicationPackageManager {
    private final Set<IRemoteCallback> monitors = new CopyOnWriteArraySet<>();

    @Implementation
    protected void registerPackageMonitorCallback(IRemoteCallback callback, int userId) {
        monitors.add(callback);
    }

    @Implementation
    protected void unregisterPackageMonitorCallback(IRemoteCallback callback) {
        monitors.remove(callback);
    }
}
