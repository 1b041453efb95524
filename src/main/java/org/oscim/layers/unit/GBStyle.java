/*
 * Holds one style definition: a code, a symbol bitmap, stroke and fill colours, a width, and line
 * and polygon type codes. It turns that definition into vector Style objects for points, lines and
 * polygons. Values arrive only through GBStyleBuilder, whose reset sets the defaults. The
 * constructor copies them and prebuilds styleDefault, the fallback each getter returns when its
 * type code or a missing symbol leaves no other choice. Apart from that fallback, every getter
 * call builds a new Style.
 */
package org.oscim.layers.unit;

import org.oscim.backend.canvas.Bitmap;
import org.oscim.backend.canvas.Color;
import org.oscim.backend.canvas.Paint;
import org.oscim.layers.vector.geometries.Style;
import org.oscim.renderer.bucket.TextureItem;

public class GBStyle {

    /**
     * Stays -1 unless the builder sets a code.
     */
    public int code = -1;
    public Bitmap symbol = null;

    /**
     * StyleDefine sets 0 for points, 1 for lines and 2 for polygons.
     */
    public int layerType = 0;
    public float strokeWidth = 0;     //画圆时为半径 ,画线时为宽


    public int strokeColor = 0;          //pointColor

    public int fillColor = 0;          //fillColor

    public int lineType = 0;         //0 实心 1虚线 2定义符号
    public int polygonType = 0;    //0 多边形边框 1:填充 2 多边形贴图


    private Style styleDefault;                //无定义样式

    /**
     * Passed as scaleZoomLevel to every style built here.
     */
    private int maxLevel = 25;               // 最大显示层级

    public int styleType = 0 ;                // 0 基本样式  1 BRA样式

    public GBStyle(GBStyleBuilder<?> b) {

        code = b.code;
        layerType = b.layerType;
        symbol = b.symbol;
        strokeColor = b.strokeColor;
        strokeWidth = b.strokeWidth;
        fillColor = b.fillColor;
        lineType = b.lineType;
        polygonType = b.polygonType;
        styleType = b.styleType;


        // maxLevel is already 25 here, because field initializers run before the constructor body.
        // The fill is drawn at half alpha with a buffer of 5 and round caps.
        styleDefault = Style.builder()
                .buffer(5)
                .fillColor(fillColor)
                .scaleZoomLevel(maxLevel)
                .fillAlpha(0.5f)
                .strokeColor(strokeColor)
                .cap(Paint.Cap.ROUND)
                .strokeWidth(strokeWidth)
                .build();


    }

    // 符号化为贴图，未符号化为圆形点
    public Style getPointStyle() {
        // With a symbol, the point gets a textured style with no stroke width set; without one it
        // gets styleDefault.
        if (symbol != null) {

            Style style = Style.builder()
                    .fillColor(fillColor)
                    .scaleZoomLevel(maxLevel)
                    .strokeColor(strokeColor)
                    .cap(Paint.Cap.ROUND)
                    .texture(new TextureItem(symbol))
                    .build();

            return style;


        } else {

            return styleDefault;
        }
    }


    // 符号化为贴图或虚线，未符号化为实线
    public Style getLineStyle() {

        // Only used for the stippled and textured branches.
        Style.Builder builder = Style.builder();

        // 0 gives styleDefault; 1 gives a stipple of length 10 and width 5; 2 gives a symbol
        // texture. Any other value, or 2 without a symbol, falls through to styleDefault.
        if (lineType == 0) {
            return styleDefault;

        } else if (lineType == 1) {


            builder.fillColor(fillColor)
                    .scaleZoomLevel(maxLevel)
                    .strokeColor(strokeColor)
                    .cap(Paint.Cap.ROUND)
                    .strokeWidth(strokeWidth)
                    .stipple(10)
                    .stippleWidth(5)
                    .stippleColor(0);

            return builder.build();

        } else if (lineType == 2) {
            // The stroke is as wide as the bitmap is tall, and the stipple is as long as the
            // bitmap is wide, so the texture repeats once per symbol width. A 24×8 symbol gives
            // width 8 and stipple 24.
            if (symbol != null) {
                builder.fillColor(fillColor)
                        .scaleZoomLevel(maxLevel)
                        .strokeColor(strokeColor)
                        .cap(Paint.Cap.ROUND)
                        .strokeWidth(symbol.getHeight())
                        .stipple(symbol.getWidth())
                        .stippleWidth(symbol.getWidth())
                        .texture(new TextureItem(symbol));
                return builder.build();

            }

        }

        return styleDefault;

    }

    // 符号化为贴图或边框或多边形填充，未符号化为边框
    public Style getPolygonStyle() {

        // 0 draws only the outline with fill 0; 1 fills and outlines; 2 adds the symbol texture at
        // fill alpha 0.1. Type 2 without a symbol, or any other value, returns styleDefault.
        if (polygonType == 0) {

            return Style.builder()
                    .fillColor(0)
                    .scaleZoomLevel(maxLevel)
                    .strokeColor(strokeColor)
                    .cap(Paint.Cap.ROUND)
                    .strokeWidth(strokeWidth)

                    .build();

        } else if (polygonType == 1) {

            return Style.builder()
                    .fillColor(fillColor)
                    .scaleZoomLevel(maxLevel)
                    .strokeColor(strokeColor)
                    .cap(Paint.Cap.ROUND)
                    .strokeWidth(strokeWidth)

                    .build();

        } else if (polygonType == 2) {

            if (symbol != null) {

                return Style.builder()
                        .fillColor(0)
                        .scaleZoomLevel(maxLevel)
                        .fillAlpha(0.1f)
                        .strokeColor(strokeColor)
                        .cap(Paint.Cap.ROUND)
                        .strokeWidth(strokeWidth)
                        .texture(new TextureItem(symbol))

                        .build();

            }


        }

        return styleDefault;


    }


    /**
     * The self-typed parameter lets subclasses keep their own type through chained setters.
     * layerType returns the raw builder type instead of T.
     */
    @SuppressWarnings("unchecked")
    public static class GBStyleBuilder<T extends GBStyleBuilder<T>> {

        public int code = -1;
        public Bitmap symbol = null;

        public int layerType = 0;
        public float strokeWidth = 0;     //画圆时为半径 ,画线时为宽


        public int strokeColor = 0;          //pointColor

        public int fillColor = 0;          //fillColor

        public int lineType;           //0 实心 1虚线 2定义符号
        public int polygonType;        //0 多边形边框 1:填充 2 多边形贴图

        public int styleType;


        /**
         * Starts from reset's defaults: black stroke of width 2, red fill, line type 0, polygon
         * type 1.
         */
        public GBStyleBuilder() {
            reset();
        }


        public GBStyleBuilder layerType(int layerType) {
            this.layerType = layerType;
            return self();
        }

        public T code(int code) {
            this.code = code;
            return self();
        }

        public T lineType(int lineType) {
            this.lineType = lineType;
            return self();
        }

        public T polygonType(int polygonType) {
            this.polygonType = polygonType;
            return self();
        }

        public T symbol(Bitmap symbol) {
            this.symbol = symbol;
            return self();
        }

        public T outline(int strokeColor, float strokeWidth) {
            this.strokeColor = strokeColor;
            this.strokeWidth = strokeWidth;
            return self();
        }


        public T strokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
            return self();
        }

        /**
         * The string is turned into an int colour by Color.parseColor.
         */
        public T strokeColor(String strokeColor) {
            this.strokeColor = Color.parseColor(strokeColor);
            return self();
        }


        public T strokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
            return self();
        }

        public T color(int fillColor) {
            this.fillColor = fillColor;
            return self();

        }

        public T color(String fillColor) {
            this.fillColor = Color.parseColor(fillColor);
            return self();

        }

        public T styleType(int styleType){

            this.styleType = styleType;
            return self();
        }

        /**
         * Must run before each build when the builder is reused, since every field otherwise
         * carries over. layerType is not reset.
         */
        public T reset() {


            code = -1;
            symbol = null;
            strokeColor = Color.BLACK;
            strokeWidth = 2;

            fillColor = Color.RED;          //fillColor

            lineType = 0;

            polygonType = 1;        // 0 边框  1 填充颜色有边框  2 贴图

            styleType = 0 ;

            return self();


        }


        /**
         * The builder stays reusable after build, since GBStyle copies each field.
         */
        public GBStyle build() {
            return new GBStyle(this);
        }

        protected T self() {
            return (T) this;
        }

    }


}
