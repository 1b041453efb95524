/*
 * Implements every UpdateHelp.UpdateListener callback as a no-op, so a subclass overrides only the
 * callbacks it needs.
 */
package com.peldeno.ui.activity.custom.update;

public class UpdateListener implements UpdateHelp.UpdateListener {
    @Override
    public void onNewVersion(boolean newVersion, String version, String note) {

    }

    @Override
    public void onStartDownload() {

    }

    @Override
    public void onDownload(boolean finish, long fileSize, long dlSize) {

    }

    @Override
    public void onCancelDownload() {

    }

    @Override
    public void onError(int code) {

    }
}
