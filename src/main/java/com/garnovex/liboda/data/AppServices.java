/*
 * Lazily creates one process-wide instance whose construction initializes the native layer, and
 * hands out Database wrappers for drawings that are opened from a file or newly created.
 */
package com.garnovex.liboda.data;

import com.garnovex.liboda.jni.AppServicesJni;

public class AppServices {
    private AppServices() {
        AppServicesJni.init();
    }

    public static AppServices instance() {
        return InitHelper.instance;
    }

    public Database open(String fileName, int fileOpenMode) {
        return new Database(AppServicesJni.open(fileName, fileOpenMode));
    }

    public Database create() {
        return new Database(AppServicesJni.create());
    }

    @Override
    protected void finalize() throws Throwable {
        AppServicesJni.finit();
    }

    /**
     * This holder class is loaded only on the first instance() call, so native init runs at that
     * point and just once, with JVM class loading guarding against concurrent first calls.
     */
    private static class InitHelper {
        private static AppServices instance = new AppServices();
    }
}
