/*
 * Mutable IStyle with defaults: zoom 2 to 30, labels hidden, outlines enabled, and text drawn
 * along paths. Field initializers run before the constructor body, so any value
 * StyleFactory.random sets on the new object overrides these defaults. Child styles are created
 * lazily, and only AddStyle takes the object's lock.
 */
package org.osmdroid.views.overlay.vector;

import android.graphics.Bitmap;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class Style implements IStyle {

    Paint strokePaint;
    Paint fillPaint;
    int pointSize;
    /**
     * A null symbol makes ShapeRender draw points as circles of pointSize.
     */
    Bitmap symbol = null;
    Paint textPaint;
    int maxZoom = 30;
    int minZoom = 2;
    /**
     * Labels stay hidden unless set to true, because ShapeRender checks this flag first.
     */
    private boolean labelVisible = false;
    boolean enableOutline = true;
    boolean textOnPath = true;

    /**
     * Stays null until the first AddStyle call, so getStyles can return null. Once created,
     * getStyles returns the live list itself.
     */
    List<IStyle> styles = null;

    public Style() { // 随机初始化样式
        StyleFactory.random(this);
    }

    public synchronized void AddStyle(IStyle s) {
        if (styles == null) styles = new ArrayList<IStyle>();
        styles.add(s);
    }

    public List<IStyle> getStyles() {
        return styles;
    }

    public boolean isLabelVisible() {
        return labelVisible;
    }

    public void setLabelVisible(boolean labelVisible) {
        this.labelVisible = labelVisible;
    }

    public Paint getStrokePaint() {
        return strokePaint;
    }

    public Bitmap getSymbol() {
        return symbol;
    }

    public void setSymbol(Bitmap symbol) {
        this.symbol = symbol;
    }

    /**
     * Passed to ShapeWriter as the size of the circle drawn for points without a symbol.
     */
    public int getPointSize() {
        return pointSize;
    }


    public void setPointSize(int pointSize) {
        this.pointSize = pointSize;
    }


    public int getMaxZoom() {
        return maxZoom;
    }

    public void setMaxZoom(int maxZoom) {
        this.maxZoom = maxZoom;
    }

    public int getMinZoom() {
        return minZoom;
    }

    public void setMinZoom(int minZoom) {
        this.minZoom = minZoom;
    }

    public boolean isTextOnPath() {
        return textOnPath;
    }

    public void setTextOnPath(boolean textOnPath) {
        this.textOnPath = textOnPath;
    }

    public boolean isEnableOutline() {
        return enableOutline;
    }

    public void setEnableOutline(boolean enableOutline) {
        this.enableOutline = enableOutline;
    }


    public void setStrokePaint(Paint strokePaint) {
        this.strokePaint = strokePaint;
    }

    public Paint getFillPaint() {
        return fillPaint;
    }


    public void setFillPaint(Paint fillPaint) {
        this.fillPaint = fillPaint;
    }


    public Paint getTextPaint() {
        return textPaint;
    }

    public void setTextPaint(Paint textPaint) {
        this.textPaint = textPaint;
    }


}
