/*
 * Loads style tables from three CSV assets (markers, lines, polygons) when constructed, into three
 * maps keyed by integer code. Each row after the header goes to parse. It reads the columns for
 * its layer type, builds a GBStyle with one shared builder reset for every row, and stores it in
 * that type's map. Symbol columns are turned into bitmaps from SVG assets by getBitmap. getStyle
 * looks up a code with polygon, then line, then point priority.
 */
package org.oscim.layers.unit;

import android.content.Context;
import android.graphics.Canvas;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.oscim.android.canvas.AndroidBitmap;
import org.oscim.backend.CanvasAdapter;
import org.oscim.backend.canvas.Bitmap;

public class StyleDefine {

    private Context mContext;

    /**
     * Shared by every parse call; parse resets it before each row.
     */
    GBStyle.GBStyleBuilder styleBuild = new GBStyle.GBStyleBuilder();

    private Map<Integer, GBStyle> styleMap_point;

    private Map<Integer, GBStyle> styleMap_line;


    private Map<Integer, GBStyle> styleMap_poly;

    private int scaleUnit;

    public StyleDefine(Context context) {
        this.mContext = context;
        // Density divided by 96 and truncated: 480 dpi gives 5, and 160 dpi gives 1. Stroke widths
        // are multiplied by it.
        scaleUnit = (int) (mContext.getResources().getDisplayMetrics().densityDpi / 96.0);
        styleMap_point = new HashMap<Integer, GBStyle>();
        styleMap_line = new HashMap<Integer, GBStyle>();
        styleMap_poly = new HashMap<Integer, GBStyle>();
        // The second argument picks both the column layout and the target map.
        readFile("SYS_MARKER.csv", 0);
        readFile("SYS_LINE.csv", 1);
        readFile("SYS_POLYGON.csv", 2);
    }

    public Map<Integer, GBStyle> getStyleMap_point() {
        return styleMap_point;
    }

    public Map<Integer, GBStyle> getStyleMap_line() {
        return styleMap_line;
    }

    public Map<Integer, GBStyle> getStyleMap_poly() {
        return styleMap_poly;
    }

    /**
     * Reads the asset as UTF-8 and treats the first line as a header. On an IOException, such as a
     * missing asset, the error is printed and only rows parsed before it remain.
     */
    private void readFile(String filename, int layerType) {
        try {
            InputStream inputStream = mContext.getAssets().open(filename);
            InputStreamReader inputStreamReader = null;

            try {
                inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            BufferedReader reader = new BufferedReader(inputStreamReader);
            StringBuffer sb = new StringBuffer("");
            String line;

            // 跳过表头
            reader.readLine();
            while ((line = reader.readLine()) != null) {
                parse(line, layerType);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits on plain commas with no quoting. Column 1 is the code, read with Integer.decode, so
     * "0x10" gives 16 and "010" gives 8. Marker rows read a symbol from column 2. Line rows read
     * colour, width and type from columns 2 to 4, with an optional symbol in column 5. Polygon
     * rows need at least eight fields.
     */
    private void parse(String line, int layerType) {
        String[] att = line.split(",");
        int code = Integer.decode(att[1]);

        String strokeColor = "#000000";
        float strokeSize = 0;
        int lineType = 0;
        Bitmap symbol = null;

        String fillColor = "#FFFFFF";

        int pologyonType = 0;

        System.out.println(line);

        switch (layerType) {

            case 0:


                symbol = getBitmap(att[2]);
                break;
            case 1:

                strokeColor = att[2];
                strokeSize = (float) Double.parseDouble(att[3]);
                lineType = Integer.decode(att[4]);
                if (att.length > 5) {
                    symbol = getBitmap(att[5]);
                }

                break;

            case 2:

                strokeColor = att[2];
                strokeSize = (float) Double.parseDouble(att[3]);
                lineType = Integer.decode(att[4]);
                fillColor = att[5];
                symbol = getBitmap(att[6]);
                pologyonType = Integer.decode(att[7]);

                break;

        }

        styleBuild.reset();

        // A width of zero or less becomes 1; otherwise it is scaled, so 1.5 with scaleUnit 3 gives
        // 4.5. Marker rows have width 0 and so get 1.
        float relStrokeSize = strokeSize <= 0 ? 1 : scaleUnit * strokeSize;

        // Colours are passed as strings for the builder to parse; marker rows use the defaults
        // "#000000" and "#FFFFFF".
        GBStyle style = styleBuild
                .code(code)
                .layerType(layerType)
                .symbol(symbol)
                .strokeColor(strokeColor)
                .strokeWidth(relStrokeSize)
                .color(fillColor)
                .lineType(lineType)
                .polygonType(pologyonType)
                .build();

        // Any layer type other than 0 or 1 goes to the polygon map; a repeated code replaces the
        // earlier row.
        if (layerType == 0) {
            styleMap_point.put(code, style);
        } else if (layerType == 1) {
            styleMap_line.put(code, style);
        } else {
            styleMap_poly.put(code, style);
        }

    }


    /**
     * Drops the first three characters of value before loading the asset at the given size; values
     * of three characters or fewer give null.
     */
    private Bitmap getSvgTexture(String value, int w, int h) {

        if (value != null && !value.isEmpty() && value.length() > 3) {
            value = value.substring(3);
            try {
                return CanvasAdapter.getBitmapAsset("", value, w, h, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }




    /**
     * Strips the same three-character prefix, then parses the SVG from assets. It triples the
     * render DPI and draws into an ARGB bitmap sized by the document width and height. Returns
     * null when the document width is -1, when parsing or reading fails, or when value is too
     * short.
     */
    public Bitmap getBitmap(String value) {

        if (value != null && !value.isEmpty() && value.length() > 3) {

            value = value.substring(3);
            SVG svg = null;
            try {
                svg = SVG.getFromAsset(mContext.getAssets(), value);

                if(svg.getDocumentWidth() != -1){
                    svg.setRenderDPI(svg.getRenderDPI()*3);

                    android.graphics.Bitmap bitmap1 = android.graphics.Bitmap.createBitmap((int) svg.getDocumentWidth(),
                            (int) svg.getDocumentHeight(), android.graphics.Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap1);

                    svg.renderToCanvas(canvas);
                    return  new AndroidBitmap(bitmap1);
                }

            } catch (SVGParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Same prefix handling as the sized variant, loading the asset at its own size.
     */
    private Bitmap getSvgTexture(String value) {

        if (value != null && !value.isEmpty() && value.length() > 3) {
            value = value.substring(3);
            try {
                return CanvasAdapter.getBitmapAsset("", value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }


    /**
     * Returns the polygon style if the code has one, else the line style, else the point style,
     * else null. A code found only among markers yields its point style.
     */
    public GBStyle getStyle(int code) {
        GBStyle pointStyle = null;
        GBStyle lineStyle = null;
        GBStyle polygonStyle = null;
        if (styleMap_point.containsKey(code)) {
            pointStyle = styleMap_point.get(code);
        }

        if (styleMap_line.containsKey(code)) {
            lineStyle = styleMap_line.get(code);
        } else {
            lineStyle = pointStyle;
        }

        if (styleMap_poly.containsKey(code)) {
            polygonStyle = styleMap_poly.get(code);
        } else {
            polygonStyle = lineStyle;
        }


        return polygonStyle;

    }
}
