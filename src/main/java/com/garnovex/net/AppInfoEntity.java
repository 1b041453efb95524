/*
 * Plain data holder for an app's name, description, version and status; the fields are public and
 * status has no getter.
 */
package com.garnovex.net;

public class AppInfoEntity {
    public String app_name;
    public String description;
    public String version;
    public int status;

    public String getApp_name() {
        return app_name;
    }

    public String getDescription() {
        return description;
    }

    public String getVersion() {
        return version;
    }
}
