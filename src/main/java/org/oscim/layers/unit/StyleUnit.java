/*
 * Builds a fixed set of VTM vector styles and one caption text style once, in the constructor, and
 * hands the same instances out through getters. Every style shares scaleZoomLevel 25 and differs
 * in buffer, fill, alpha, stroke and cap. Only the default style carries a texture, taken from an
 * SVG asset.
 */
package org.oscim.layers.unit;

import java.io.IOException;

import org.oscim.backend.CanvasAdapter;
import org.oscim.backend.canvas.Bitmap;
import org.oscim.backend.canvas.Color;
import org.oscim.backend.canvas.Paint;
import org.oscim.layers.vector.geometries.Style;
import org.oscim.renderer.bucket.TextureItem;
import org.oscim.theme.styles.TextStyle;

public class StyleUnit {

    private Style styleDefault;
    private Style style_Complete;
    private Style style_EditLine;
    private Style style_EditPoly;
    private Style style_guidLine;
    private Style style_point;
    private Style style_midpoint;
    private Style style_lastpoint;
    private Style style_point_select;
    private Style style_Select;
    private TextStyle mText;
    private Style stylePointKml;
    private Style styleStringLineKml;
    private Style stylePolygonKml;

    /**
     * Passed as scaleZoomLevel to every style built below.
     */
    private int maxLevel = 25;

    public StyleUnit() {
        // Stays null when the asset cannot be read; the IOException is only printed.
        Bitmap bitmap = null;
        try {
            bitmap = CanvasAdapter.getBitmapAsset("", "symbols/food/cafe.svg");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Caption sizes follow the display scale: with scale 2 the font is 32, the vertical offset
        // -32 and the white stroke 4.4.
        float scale = CanvasAdapter.getScale();
        mText = TextStyle.builder().isCaption(true)
                .offsetY(16 * scale * -1).fontSize(16 * scale)
                .color(Color.parseColor("#808080")).strokeWidth(2.2f * scale).strokeColor(Color.WHITE).build();
        // Half-transparent red fill, green round-capped stroke of width 2, buffer 5, and the cafe
        // SVG as texture.
        styleDefault = Style.builder()
                .buffer(5)
                .fillColor(Color.RED)
                .scaleZoomLevel(maxLevel)
                .texture(new TextureItem(bitmap))
                .fillAlpha(0.5f)
                .strokeColor(Color.GREEN)
                .cap(Paint.Cap.ROUND)
                .strokeWidth(2)
                .build();
        // Point styles: grey plain points, yellow mid points, a red last point with a darker
        // outline, and a yellow selected point whose buffer of 8 makes it larger.
        style_point = Style.builder().buffer(4)
                .fillColor(Color.parseColor("#cccccc"))
                .scaleZoomLevel(maxLevel)
                .strokeWidth(1)
                .strokeColor("#cccccc")
                .build();
        style_midpoint = Style.builder().buffer(5)
                .fillColor(Color.YELLOW)
                .scaleZoomLevel(maxLevel)
                .build();
        style_lastpoint = Style.builder().buffer(4)
                .fillColor(Color.parseColor("#f64e4e"))
                .scaleZoomLevel(maxLevel)
                .strokeColor(Color.parseColor("#983031")).strokeWidth(2.4f)
                .build();
        style_point_select = Style.builder()
                .buffer(8)
                .scaleZoomLevel(maxLevel)
                .fillColor(Color.YELLOW)
                .build();
        // Both edit styles use the brown stroke. The polygon variant adds a pale pink fill and a
        // stroke width of 3.
        style_EditLine = Style.builder().buffer(5)
                .fillColor(Color.parseColor("#7d5925"))
                .strokeColor(Color.parseColor("#7d5925"))
                .scaleZoomLevel(maxLevel)
                .cap(Paint.Cap.ROUND)
                .strokeWidth(2)
                .build();
        style_EditPoly = Style.builder().buffer(5)
                .fillColor(Color.parseColor("#fbe8e8"))
                .strokeColor(Color.parseColor("#7d5925"))
                .scaleZoomLevel(maxLevel)
                .cap(Paint.Cap.ROUND)
                .strokeWidth(3)
                .build();
        // Same pale fill and width as style_EditPoly, but with a red stroke.
        style_Select = Style.builder().buffer(5)
                .fillColor(Color.parseColor("#fbe8e8"))
                .scaleZoomLevel(maxLevel)
                .strokeColor(Color.parseColor("#f64e4e"))
                .cap(Paint.Cap.ROUND)
                .strokeWidth(3)
                .build();
        // style_guidLine and style_Complete both use buffer 3 and half alpha. The first is black
        // with width 1; the second repeats the default colors without a texture.
        style_guidLine = Style.builder().buffer(3)
                .fillColor(Color.BLACK)
                .scaleZoomLevel(maxLevel)
                .fillAlpha(0.5f)
                .strokeColor(Color.BLACK)
                .cap(Paint.Cap.ROUND)
                .strokeWidth(1)
                .build();
        style_Complete = Style.builder().buffer(3)
                .fillColor(Color.RED)
                .scaleZoomLevel(maxLevel)
                .fillAlpha(0.5f)
                .strokeColor(Color.GREEN)
                .cap(Paint.Cap.ROUND)
                .strokeWidth(2)
                .build();

        // Each KML style uses buffer 3, half alpha and stroke width 2, and only the colors differ.
        // The line style uses one color for both fill and stroke.
        stylePointKml = Style.builder().buffer(3)
                .fillColor(Color.parseColor("#e9d9f9"))
                .scaleZoomLevel(maxLevel)
                .fillAlpha(0.5f)
                .strokeColor(Color.parseColor("#d2bee5"))
                .cap(Paint.Cap.ROUND)
                .strokeWidth(2)
                .build();

        styleStringLineKml = Style.builder().buffer(3)
                .fillColor(Color.parseColor("#fce5aa"))
                .scaleZoomLevel(maxLevel)
                .fillAlpha(0.5f)
                .strokeColor(Color.parseColor("#fce5aa"))
                .cap(Paint.Cap.ROUND)
                .strokeWidth(2)
                .build();

        stylePolygonKml = Style.builder().buffer(3)
                .fillColor(Color.parseColor("#d5f0e0"))
                .scaleZoomLevel(maxLevel)
                .fillAlpha(0.5f)
                .strokeColor(Color.parseColor("#b7ddc6"))
                .cap(Paint.Cap.ROUND)
                .strokeWidth(2)
                .build();
    }

    /**
     * Each getter returns the instance built in the constructor.
     */
    public Style getStyleDefault() {
        return styleDefault;
    }

    public Style getStyle_Complete() {
        return style_Complete;
    }

    public Style getStyle_EditLine() {
        return style_EditLine;
    }

    public Style getStyle_EditPoly() {
        return style_EditPoly;
    }

    public Style getStyle_guidLine() {
        return style_guidLine;
    }

    public Style getStyle_lastpoint() {
        return style_lastpoint;
    }

    public Style getStyle_midpoint() {
        return style_midpoint;
    }

    public Style getStyle_point() {
        return style_point;
    }

    public Style getStyle_point_select() {
        return style_point_select;
    }

    public Style getStyle_Select() {
        return style_Select;
    }

    public TextStyle getTextStyle() {
        return mText;
    }

    public Style getStylePointKml() {
        return stylePointKml;
    }

    public Style getStyleStringLineKml() {
        return styleStringLineKml;
    }

    public Style getStylePolygonKml() {
        return stylePolygonKml;
    }
}
