/*
 * Holds a project's name, time text, file ID, file MD5 and update time, all fixed by the
 * constructor with no setters. Only the selection flag, false at creation, can change afterward.
 */
package com.peldeno.bean;

public class ProjectBeanBean {

    /**
     * 是否被选择
     */
    private boolean isSelect = false;

    private String name;
    private String time;
    private String fileId;
    private String fileMd5;
    private long updateTime;

    public ProjectBeanBean(String name, String time, String fileId, String fileMd5, long updateTime) {
        this.name = name;
        this.time = time;
        this.fileId = fileId;
        this.fileMd5 = fileMd5;
        this.updateTime = updateTime;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * The sole mutator in the class; setting it to true marks the item selected, which isSelect
     * reads back.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
