/*
 * Holds the cloud service's parsed project file list: one list of records, each with an id, a file
 * id, a name, an MD5 text and a creation time, read only through getters.
 */
package com.peldeno.bean;

import java.util.List;

/**
 * The cloud service's list of project files (Gson bean).
 */
public class CloudFileDataBean {
    /**
     * Null when the JSON has no recordList field, because Gson leaves absent fields at their
     * default.
     */
    private List<RecordListBean> recordList;

    public List<RecordListBean> getRecordList() {
        return recordList;
    }

    public static class RecordListBean {
        private String id;
        private String fileId;
        private String fileName;
        private String fileMd5;
        private long createDate;

        public String getId() {
            return id;
        }

        public String getFileId() {
            return fileId;
        }

        public String getFileName() {
            return fileName;
        }

        public String getFileMd5() {
            return fileMd5;
        }

        public long getCreateDate() {
            return createDate;
        }
    }
}
