/*
 * A feature that keeps an unedited default geometry beside a working geometry that edits replace.
 * Built with a geometry, it stores that one as the default and edits a copy. Built without one, it
 * records a copy of the first geometry passed to setGeometry as the default. The ID comes from the
 * caller or, in the short constructors, from the current time in milliseconds.
 */
package com.garnovex.core;

import java.io.Serializable;

import org.locationtech.jts.geom.Geometry;

public class SimpleFeature implements Feature, Serializable {
    private final String layerName;
    private final long featureID;
    private Geometry defaultGeometry;
    private Geometry geometry;
    private boolean dirty=false;
    private String note=""; // 点注记
    private  String radioPath=""; //点语音

    public SimpleFeature(String layerName, long featureID, Geometry defaultGeometry) {
        this.layerName = layerName;
        this.featureID = featureID;
        //如果有一个默认的geometry那么记录这个geometry，否则认为这个geometry是一个新的geometry
        //需要在后续在setGeometry中设置真正的geometry。
        if (defaultGeometry != null) {
            this.defaultGeometry = defaultGeometry;
            //用一个复本geometry进行编辑，原始的数据永远不会被修改
            this.geometry = defaultGeometry.copy();
        }
    }
    public SimpleFeature(String layerName){
        this(layerName,System.currentTimeMillis(),null);
    }
    public SimpleFeature(Geometry geometry){
        this("temp",System.currentTimeMillis(),geometry);
    }
    public SimpleFeature(SimpleFeature simpleFeature){
        // Copies only the layer name, ID and geometry, not the code, note or radio path that clone
        // carries. The source must have a geometry.
        this(simpleFeature.getLayerName(),simpleFeature.getFeatureID(),simpleFeature.getGeometry().copy());
    }
    @Override
    public void setGeometry(Geometry geometry) {
        //如果当前feature没有初始的Geometry那么默认认为这个Geometry新增的Geometry，
        // 记录下它的初始值
        if(defaultGeometry==null){
            // Only the first geometry set on a feature that has none is kept as the default. Later
            // calls replace just the working geometry, which is stored as passed, not copied.
            defaultGeometry=geometry.copy();
        }
        this.geometry = geometry;
    }

    @Override
    public String getLayerName() {
        return this.layerName;
    }

    @Override
    public Geometry getGeometry() {
        return this.geometry;
    }

    @Override
    public long getFeatureID() {
        return this.featureID;
    }

    @Override
    public void setDirty(boolean dirty) {
        this.dirty=dirty;
    }

    @Override
    public boolean isDirty() {
        return this.dirty;
    }

    @Override
    public Feature clone() {
        // Copies the geometry, code, note and voice path; a null geometry
        // throws.
        SimpleFeature r = new SimpleFeature(this.layerName, this.featureID, this.getGeometry().copy());
        r.setCode(code);
        r.setNote(note);
        r.setRadioPath(radioPath);
        return r;
    }
//点属性
    @Override
    public String getText() {
        return note;
    }
    @Override
    public String getRadio() {
        return radioPath;
    }
    public void setRadioPath(String note) {
        this.radioPath = note;
    }
    public void setNote(String note) {
        this.note = note;
    }

    private boolean isDirty=false;
    private int code;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public int getjCode() {
        // Returns the same value as getCode.
        return code;
    }

    @Override
    public String getAttribute() {
        // Always null, since no attribute text is stored.
        return null;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
