/*
 * Describes how a drawable is painted: its zoom range, its stroke, fill and text paints, its point
 * symbol and size, any child styles, and flags for how labels are placed. Style implements it and
 * ShapeRender reads it.
 */
package org.osmdroid.views.overlay.vector;

import android.graphics.Bitmap;
import android.graphics.Paint;

import java.util.List;

/**
 * ShapeRender skips a null stroke or fill paint, and draws the plain point shape when getSymbol
 * returns null.
 */
public interface IStyle {
    /**
     * 获取图形显示的最大zoom。
     */
    public int getMaxZoom();

    /**
     * 获取图形显示的最小zoom。
     */
    public int getMinZoom();

    /**
     * 获取图形线段绘制的画笔
     */
    public Paint getStrokePaint();

    /**
     * 获取图形面绘制的画笔
     */
    public Paint getFillPaint();

    /**
     * 获取文字绘制的画笔，
     */
    public Paint getTextPaint();

    /**
     * 获取符号图形大小
     */
    public int getPointSize();

    /**
     * 获取符号图形
     */

    public Bitmap getSymbol();

    /**
     * 获取子样式列表
     */
    public List<IStyle> getStyles();

    /**
     * 返回文字是否沿着线显示
     */
    public boolean isTextOnPath();

    /**
     * 用于绘制多边形是否绘制绘制外边框
     */
    public boolean isEnableOutline();

    /*
     * 图形是否显示文字
     * */
    public boolean isLabelVisible();
}
