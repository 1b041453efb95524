/*
 * Holds one coding entry as fourteen public String fields, each also reachable through a plain
 * getter and setter, so callers may touch a field directly or go through its accessor with the
 * same effect. No value is checked or converted: nulls and empty strings pass through unchanged.
 * The order fields such as LAYERORDER stay text, so comparing them as strings is lexicographic
 * ("10" comes before "9").
 */
package com.peldeno.bean;

import android.support.annotation.Keep;

@Keep
public class CodeBean {
    /**
     * 编码名称
     */
    public String USERNAME;
    /**
     * 编码靠拢
     */
    public String JCODE;
    /**
     * 代码别名
     */
    public String ALIASNAME;
    /**
     * 代码
     */
    public String CASSCODE;
    /**
     * 英文中文图层
     */
    public String CASSLAYEREN;
    /**
     * 中文图层
     */
    public String CASSLAYERCH;
    /**
     * 代码属性
     */
    public String CASSTYPE;
    /**
     * 用户代码图层
     */
    public String USERLAYER;
    /**
     * 图层顺序
     */
    public String LAYERORDER;
    /**
     *编码属性
     */
    public String DRAWMODE;
    /**
     * 显示的顺序
     */
    public String DISPLAYORDER;
    /**
     * 类型顺序
     */
    public String TYPEORDER;
    /**
     * 中文名称
     */
    public String USERCODE;

    /**
     * 拼音
     */
    public String pinyin;

    public void setJCODE(String JCODE) {
        this.JCODE = JCODE;
    }

    public void setALIASNAME(String ALIASNAME) {
        this.ALIASNAME = ALIASNAME;
    }

    public void setCASSCODE(String CASSCODE) {
        this.CASSCODE = CASSCODE;
    }

    /**
     * Writes CASSLAYEREN. It is paired with getCASSLAYER, which reads the same field, while
     * CASSLAYERCH has its own setter and getter.
     */
    public void setCASSLAYER(String CASSLAYER) {
        this.CASSLAYEREN = CASSLAYER;
    }

    public void setCASSLAYERCH(String CASSLAYERCH) {
        this.CASSLAYERCH = CASSLAYERCH;
    }
    public void setCASSTYPE(String CASSTYPE) {
        this.CASSTYPE = CASSTYPE;
    }

    public void setLAYERORDER(String LAYERORDER) {
        this.LAYERORDER = LAYERORDER;
    }

    public void setTYPEORDER(String TYPEORDER) {
        this.TYPEORDER = TYPEORDER;
    }

    public void setUSERNAME(String USERNAME) {
        this.USERNAME = USERNAME;
    }

    public void setDISPLAYORDER(String DISPLAYORDER) {
        this.DISPLAYORDER = DISPLAYORDER;
    }

    public void setUSERCODE(String USERCODE) {
        this.USERCODE = USERCODE;
    }

    public void setUSERLAYER(String USERLAYER) {
        this.USERLAYER = USERLAYER;
    }

    public void setDRAWMODE(String DRAWMODE) {
        this.DRAWMODE = DRAWMODE;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getALIASNAME() {
        return ALIASNAME;
    }

    public String getCASSCODE() {
        return CASSCODE;
    }

    public String getCASSLAYER() {
        return CASSLAYEREN;
    }

    public String getDISPLAYORDER() {
        return DISPLAYORDER;
    }

    public String getDRAWMODE() {
        return DRAWMODE;
    }

    public String getJCODE() {
        return JCODE;
    }

    public String getUSERCODE() {
        return USERCODE;
    }

    public String getUSERLAYER() {
        return USERLAYER;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getCASSLAYERCH() {
        return CASSLAYERCH;
    }

    public String getCASSTYPE() {
        return CASSTYPE;
    }

    public String getLAYERORDER() {
        return LAYERORDER;
    }

    public String getTYPEORDER() {
        return TYPEORDER;
    }

    public String getUSERNAME() {
        return USERNAME;
    }
}
