/*
 * Turns rows of a bundled SQLite symbol database into GBStyle objects for point, line and polygon
 * features, and caches them in three maps keyed by feature code. The constructor copies the
 * database out of the app assets into the external cache directory and opens it. On a cache miss,
 * getStyle picks a table by geometry kind and queries it. Each row is joined into a
 * comma-separated string and handed to parse, which decodes the fields, renders any SVG symbol
 * through getBitmap and stores the built style in the map for its type. initDatabase preloads
 * every row of all three tables the same way.
 */
package org.oscim.layers.unit;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import com.garnovex.core.Feature;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.MultiLineString;
import org.locationtech.jts.geom.MultiPoint;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;
import org.oscim.android.canvas.AndroidBitmap;
import org.oscim.backend.CanvasAdapter;
import org.oscim.backend.canvas.Bitmap;

public class StyleDefine2 {
    /**
     * Version stamped into the opened database. A database reporting any other nonzero version is
     * replaced by a fresh copy from the assets.
     */
    private final int CURRENT_DATABASE_VERSION = 3;

    private Context mContext;
    private SQLiteDatabase sqLiteDatabase;
    private String DB_NAME = "SymbolDEF500.db";
    /**
     * One builder serves every style. parse resets it before each build, so no field carries over
     * from the previous row.
     */
    GBStyle.GBStyleBuilder styleBuild = new GBStyle.GBStyleBuilder();

    private Geometry geometry;
    private String sql;
    private GBStyle style = null;

    /**
     * Integer multiplier for positive line and polygon stroke widths, derived from screen density
     * in the constructor.
     */
    private int scaleUnit;

    /**
     * Filled by parse and read by getStyle. A later row with the same code replaces the earlier
     * style.
     */
    private Map<Integer, GBStyle> styleMap_point;
    private Map<Integer, GBStyle> styleMap_line;
    private Map<Integer, GBStyle> styleMap_poly;

    public StyleDefine2(Context context) {
        sql = "";
        mContext = context;
        sqLiteDatabase = initDBManager();

        // A version of 0 only gets the version stamped. Any other mismatching version first
        // deletes the cached file and copies the asset again. The stamp then keeps the file on the
        // next construction.
        if (sqLiteDatabase.getVersion() != CURRENT_DATABASE_VERSION) {
            if (sqLiteDatabase.getVersion() != 0) {
                sqLiteDatabase = initDBManager2();
            }
            sqLiteDatabase.setVersion(CURRENT_DATABASE_VERSION);
        }

        // The quotient is truncated: densityDpi 480 gives 480 / 96.0 = 5.0, so 5, and densityDpi
        // 160 gives 1.67, so 1. Densities below 96 give 0.
        scaleUnit = (int) (mContext.getResources().getDisplayMetrics().densityDpi / 96.0D);
        styleMap_point = new HashMap<>();
        styleMap_line = new HashMap<>();
        styleMap_poly = new HashMap<>();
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
     * Expects "index,code,..." strings as built by getStyle and initDatabase, with type 0 for
     * markers, 1 for lines and 2 for polygons. Trailing fields are read by position, so a value
     * that contains a comma shifts every later field.
     */
    private void parse(String line, int type) {
        float width = 0f;
        String[] items = line.split(",");
        // index,Code, then the values of the style type
        int code = Integer.decode(items[1]);
        int lineType = 0;
        int polygonType = 0;
        Bitmap symbol = null;
        String strokeColor = "#000000";
        String color = "#FFFFFF";
        System.out.println(line);
        switch (type) {
            case 0:
                // Marker rows carry only a symbol path in items[2]. Colors keep their defaults and
                // width stays 0.
                symbol = getBitmap(items[2]);
                break;
            case 1:
                strokeColor = items[2];
                double width1 = Double.parseDouble(items[3]);
                // Line widths under 2 are raised to 2 before scaling: 1.5 becomes 2, and with
                // scaleUnit 5 it ends as 10.
                width1 = width1 < 2f ? 2f : width1;
                width = (float) width1;
                lineType = Integer.decode(items[4]);
                // The callers build six fields for a line row, so items[5] (database column 4) is
                // read as an SVG path.
                if (items.length > 5) {
                    symbol = getBitmap(items[5]);
                }
                break;
            case 2:
                // Polygon fields come from database columns 1 to 6: stroke color, width, line
                // type, fill color, SVG path and polygon type.
                strokeColor = items[2];
                double widthPoly = Double.parseDouble(items[3]);
                width = (float) widthPoly;
                lineType = Integer.decode(items[4]);
                color = items[5];
                symbol = getBitmap(items[6]);
                polygonType = Integer.decode(items[7]);

                break;
        }
        styleBuild.reset();
        // A width of 0 or less becomes 1 without scaling, which is what every marker gets.
        // Positive widths are multiplied by scaleUnit, e.g. a polygon width of 0.5 with scaleUnit
        // 3 gives 1.5.
        width = width <= 0 ? 1 : width * scaleUnit;
        GBStyle style = styleBuild.code(code)
                .layerType(type)
                .symbol(symbol)
                .strokeColor(strokeColor)
                .strokeWidth(width)
                .color(color)
                .lineType(lineType)
                .polygonType(polygonType)
                .styleType(type)
                .build();
        // Any type other than 0 or 1 is stored as a polygon style.
        if (type == 0) {
            styleMap_point.put(code, style);
        } else if (type == 1) {
            styleMap_line.put(code, style);
        } else {
            styleMap_poly.put(code, style);
        }
    }

    /**
     * Drops the first three characters of path and loads the rest as a bitmap asset at the given
     * size. Paths of three characters or fewer, and failed loads, give null.
     */
    private Bitmap getSvgTexture(String path, int with, int height) {
        Bitmap texture = null;
        if (path != null && !path.isEmpty() && path.length() > 3) {
            path = path.substring(3);
            try {
                texture = CanvasAdapter.getBitmapAsset("", path, with, height, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return texture;
    }

    /**
     * Drops the first three characters of path, then renders that SVG asset into an ARGB_8888
     * bitmap sized to the document width and height. Returns null for short paths, for an SVG
     * whose document width is -1, and when reading or parsing fails.
     */
    public Bitmap getBitmap(String path) {
        Bitmap bitmap = null;
        try {
            if (path != null && !path.isEmpty() && path.length() > 3) {
                SVG svg = null;
                path = path.substring(3);
                svg = SVG.getFromAsset(mContext.getAssets(), path);
                if (svg.getDocumentWidth() != -1) {
                    // Triples the render DPI before drawing. This changes how non-pixel units
                    // inside the SVG turn into pixels, while the bitmap keeps the document size.
                    svg.setRenderDPI(svg.getRenderDPI() * 3f);
                    android.graphics.Bitmap bitmap1 = android.graphics.Bitmap.createBitmap((int) svg.getDocumentWidth(), (int) svg.getDocumentHeight(), android.graphics.Bitmap.Config.ARGB_8888);
                    Canvas bitmapCanvas = new Canvas(bitmap1);
                    svg.renderToCanvas(bitmapCanvas);
                    bitmap = new AndroidBitmap(bitmap1);
                }
            }
        } catch (SVGParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Works like the sized overload but lets the adapter choose the bitmap size.
     */
    private Bitmap getSvgTexture(String path) {
        Bitmap texture = null;
        if (path != null && !path.isEmpty() && path.length() > 3) {
            path = path.substring(3);
            try {
                texture = CanvasAdapter.getBitmapAsset("", path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return texture;
    }

    /**
     * Lines and polygons share one branch: the line table is tried first, and the polygon table
     * only when no line style exists. A polygon whose code has a line row therefore gets the line
     * style. Codes with no rows are not cached, so every later lookup of such a code queries the
     * database again.
     */
    public GBStyle getStyle(Feature fea) {
        geometry = fea.getGeometry();
        if (geometry instanceof LineString || geometry instanceof MultiLineString || geometry instanceof Polygon || geometry instanceof MultiPolygon) {
            if (styleMap_line.containsKey(fea.getCode())) {
                style = styleMap_line.get(fea.getCode());
            } else {
                // The code is formatted with %d, so the LIKE pattern holds only digits and matches
                // the stored code text exactly.
                sql = String.format("select * from 'SYS_LINE' where Code like '%d'", fea.getCode());
                Cursor cursor = sqLiteDatabase.rawQuery(sql, null);

                // Builds the row layout parse expects: index, then columns 0 to 4 (code, stroke
                // color, width, line type, symbol path).
                int index = 1;
                StringBuilder sb = new StringBuilder();
                while (cursor.moveToNext()) {
                    sb.append("" + index++);
                    sb.append(",");
                    sb.append(cursor.getString(0));
                    sb.append(",");
                    sb.append(cursor.getString(1));
                    sb.append(",");
                    sb.append(cursor.getDouble(2));
                    sb.append(",");
                    sb.append(cursor.getInt(3));
                    sb.append(",");
                    sb.append(cursor.getString(4));
                    // parse stores the style in styleMap_line, which lets the lookup after the
                    // loop find it. When several rows share one code, the last row wins.
                    parse(sb.toString(), 1);
                    sb.delete(0, sb.length());
                }
                style = styleMap_line.get(fea.getCode());
                //关闭Cursor
                cursor.close();
            }
            if (style == null) {
                if (styleMap_poly.containsKey(fea.getCode())) {
                    style = styleMap_poly.get(fea.getCode());
                } else {
                    // Reached for line geometries too whenever the line table has no style for the
                    // code.
                    sql = String.format("select * from 'SYS_POLYGON' where Code like '%d'", fea.getCode());
                    Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
                    int index = 1;
                    StringBuilder sb = new StringBuilder();
                    while (cursor.moveToNext()) {
                        sb.append("" + index++);
                        sb.append(",");
                        sb.append(cursor.getString(0));
                        sb.append(",");
                        sb.append(cursor.getString(1));
                        sb.append(",");
                        sb.append(cursor.getDouble(2));
                        sb.append(",");
                        sb.append(cursor.getInt(3));
                        sb.append(",");
                        sb.append(cursor.getString(4));
                        sb.append(",");
                        sb.append(cursor.getString(5));
                        sb.append(",");
                        sb.append(cursor.getInt(6));
                        parse(sb.toString(), 2);
                        sb.delete(0, sb.length());
                    }
                    style = styleMap_poly.get(fea.getCode());
                    //关闭Cursor
                    cursor.close();
                }
            }
        } else if (geometry instanceof Point || geometry instanceof MultiPoint) {
            if (styleMap_point.containsKey(fea.getCode())) {
                style = styleMap_point.get(fea.getCode());
            } else {
                // Point and multipoint features read only the marker table.
                sql = String.format("select * from 'SYS_MARKER' where Code like '%d'", fea.getCode());
                Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
                int index = 1;
                StringBuilder sb = new StringBuilder();
                while (cursor.moveToNext()) {
                    //index,Code,MapSymbol_SVG
                    sb.append("" + index++);
                    sb.append(",");
                    sb.append(cursor.getString(0));
                    sb.append(",");
                    sb.append(cursor.getString(1));
                    parse(sb.toString(), 0);
                    sb.delete(0, sb.length());
                }
                style = styleMap_point.get(fea.getCode());
                //关闭Cursor
                cursor.close();
            }
        }
        return style;
    }

    /**
     * Copies the asset database to the external cache directory only when no file is there yet,
     * then opens it. If the copy throws, the error is only printed, and openOrCreateDatabase opens
     * whatever is at the path, or creates an empty database when nothing is.
     */
    public SQLiteDatabase initDBManager() {
        String path = mContext.getExternalCacheDir() + "/" + DB_NAME;
        File file = new File(path);
        // 判断是否已经存在
        if (!file.exists()) {
            InputStream is;
            FileOutputStream fo;
            try {
                fo = new FileOutputStream(path);
                is = mContext.getAssets().open(DB_NAME);
                // Streams in 1024-byte chunks. read returns -1 at the end, and only count bytes of
                // each chunk are written.
                byte[] buffer = new byte[1024];
                int count = 0;
                // 循环从输入流读取 buffer字节
                while ((count = is.read(buffer)) != -1) {
                    // 将读取的输入流写入到输出流
                    fo.write(buffer, 0, count);
                }
                is.close();
                fo.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // 打开数据库
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(path
                , null);
        return database;
    }

    //覆盖外部存放数据库
    public SQLiteDatabase initDBManager2() {
        // Deletes any existing file first, so the asset copy always runs and replaces the cached
        // database.
        String path = mContext.getExternalCacheDir() + "/" + DB_NAME;
        File file = new File(path);
        // 判断是否已经存在
        if (file.exists()) {
            file.delete();
        }
        if (!file.exists()) {
            InputStream is;
            FileOutputStream fo;
            try {
                fo = new FileOutputStream(path);
                is = mContext.getAssets().open(DB_NAME);
                byte[] buffer = new byte[1024];
                int count = 0;
                // 循环从输入流读取 buffer字节
                while ((count = is.read(buffer)) != -1) {
                    // 将读取的输入流写入到输出流
                    fo.write(buffer, 0, count);
                }
                is.close();
                fo.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // 打开数据库
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(path
                , null);
        return database;
    }

    /**
     * Preloads the line, marker and polygon tables, in that order, into the style maps through
     * parse. It uses its own handle from initDBManager rather than the field. The row index
     * restarts at 1 for each table, and one StringBuilder is cleared after every row.
     */
    public void initDatabase() {
        SQLiteDatabase sqLiteDatabase = initDBManager();
        if (sqLiteDatabase == null)
            return;

        StringBuilder sb = new StringBuilder();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from 'SYS_LINE'", null);
        int index = 1;
        while (cursor.moveToNext()) {
            sb.append("" + index++);
            sb.append(",");
            sb.append(cursor.getString(0));
            sb.append(",");
            sb.append(cursor.getString(1));
            sb.append(",");
            sb.append(cursor.getDouble(2));
            sb.append(",");
            sb.append(cursor.getInt(3));
            sb.append(",");
            sb.append(cursor.getString(4));
            parse(sb.toString(), 1);
            sb.delete(0, sb.length());
        }
        //关闭Cursor
        cursor.close();

        // Marker rows pass only the code and the symbol path.
        Cursor cursor1 = sqLiteDatabase.rawQuery("select * from 'SYS_MARKER'", null);
        index = 1;
        while (cursor1.moveToNext()) {
            //index,Code,MapSymbol_SVG
            sb.append("" + index++);
            sb.append(",");
            sb.append(cursor1.getString(0));
            sb.append(",");
            sb.append(cursor1.getString(1));
            parse(sb.toString(), 0);
            sb.delete(0, sb.length());
        }
        //关闭Cursor
        cursor1.close();

        // Passes polygon columns 0 to 6 in the positions parse reads them.
        Cursor cursor2 = sqLiteDatabase.rawQuery("select * from 'SYS_POLYGON'", null);
        index = 1;
        while (cursor2.moveToNext()) {
            sb.append("" + index++);
            sb.append(",");
            sb.append(cursor2.getString(0));
            sb.append(",");
            sb.append(cursor2.getString(1));
            sb.append(",");
            sb.append(cursor2.getDouble(2));
            sb.append(",");
            sb.append(cursor2.getInt(3));
            sb.append(",");
            sb.append(cursor2.getString(4));
            sb.append(",");
            sb.append(cursor2.getString(5));
            sb.append(",");
            sb.append(cursor2.getInt(6));
            parse(sb.toString(), 2);
            sb.delete(0, sb.length());
        }
        //关闭Cursor
        cursor2.close();
    }
}
