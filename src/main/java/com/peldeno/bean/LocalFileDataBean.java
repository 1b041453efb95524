/*
 * Pairs a file ID with an update time. Gson's SerializedName maps them to and from the JSON keys
 * fileItemId and updateNewUTC, so renaming the Java fields does not change the JSON.
 */
package com.peldeno.bean;

import com.google.gson.annotations.SerializedName;

public class LocalFileDataBean {

    @SerializedName("fileItemId")
    private String fileId;
    @SerializedName("updateNewUTC")
    private long updateTime;

    public LocalFileDataBean(String fileId, long updateTime) {
        this.fileId = fileId;
        this.updateTime = updateTime;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
