/*
 * Plain record for one map layer: its name, editable, deletable and visible flags, and database
 * table name. @Keep stops code shrinking from removing or renaming its members.
 */
package com.peldeno.utils.layer.control;

import android.support.annotation.Keep;

/**
 * 图层对象
 */
@Keep
public class LayerBean {

    public String layername;
    public boolean enableEdit;    //是否可编辑
    public boolean deleteble;      // 是否可删除
    /**
     * Whether the layer is drawn; the adapter's eye icon flips it.
     */
    public boolean visable;

    public String tableName;      //数据库表名

    public void setLayername(String layername) {
        this.layername = layername;
    }

    public void setDeleteble(boolean deleteble) {
        this.deleteble = deleteble;
    }

    public void setEnableEdit(boolean enableEdit) {
        this.enableEdit = enableEdit;
    }

    public void setVisable(boolean visable) {
        this.visable = visable;
    }

    public String getLayername() {
        return layername;
    }
}
