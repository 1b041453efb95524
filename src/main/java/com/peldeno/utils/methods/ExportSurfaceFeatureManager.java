/*
 * Exports every feature table listed in the GeoPackage's geometry_columns to a CASS-style text
 * exchange file encoded as GB2312. exportCas opens one cursor per table and sends each row, by
 * geometry type, to helper builders that render point, text or polyline records into two buffers
 * per table. The helpers share the static maximumPoint and minimumPoint fields and widen them with
 * every coordinate they emit, so exportCas must reset both to null before reading rows. After all
 * cursors are closed, the header with the bounding box, each table's sections and an END line are
 * written in one GB2312 write.
 */
package com.peldeno.utils.methods;

import android.text.TextUtils;

import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.southcxxlib.utility.CWriterFile;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mil.nga.geopackage.SurveyManager;
import mil.nga.geopackage.features.user.FeatureCursor;
import mil.nga.geopackage.features.user.FeatureDao;
import mil.nga.geopackage.features.user.FeatureRow;
import mil.nga.sf.LineString;
import mil.nga.sf.MultiLineString;
import mil.nga.sf.MultiPoint;
import mil.nga.sf.MultiPolygon;
import mil.nga.sf.Polygon;

public class ExportSurfaceFeatureManager {

    /**
     * Running bounds of all emitted coordinates, combined through CVector.maximum and
     * CVector.minimum; null means no coordinate has been emitted yet, which exportCas treats as
     * nothing to export.
     */
    private static CVector maximumPoint;
    private static CVector minimumPoint;


    /**
     * Returns -1 for an empty file name or when no coordinate was emitted, and 0 otherwise,
     * including when encoding fails and nothing is written.
     */
    public static int exportCas(String exportCasFileName) {

        if (TextUtils.isEmpty(exportCasFileName)) {
            return -1;
        }

        CWriterFile casFile = new CWriterFile();
        // The file is created before any data is read, so the empty-result path below must close
        // and delete it.
        casFile.CreateFile(exportCasFileName);
        // Clears bounds left over from an earlier export, since the helpers only ever widen them.
        minimumPoint = null;
        maximumPoint = null;
        //查询tableName
        Map<String, FeatureCursor> featureCursorMap = new HashMap<>();
        // Each result row holds one column, the feature table name, read back with get(0).
        String sql = "select f_table_name from geometry_columns";
        List<List<Object>> brorowArray = SurveyManager.InstanceManger(null).getGeoPackage().getConnection().queryResults(sql, null);
        for (int k = 0; k < brorowArray.size(); k++) {
            String tableName = (String) brorowArray.get(k).get(0);
            FeatureDao featureDao = SurveyManager.InstanceManger(null).getGeoPackage().getFeatureDao(tableName);
            // Skips a table already in the map so a name listed twice does not open a second
            // cursor that would never be closed.
            if (featureCursorMap.containsKey(featureDao.getTableName())) {
                continue;
            }
            FeatureCursor featureCursor = featureDao.queryForAll();
            featureCursorMap.put(featureDao.getTableName(), featureCursor);
        }
        // Slot 0 of each row collects point or text records and slot 1 collects polyline records;
        // row i matches the i-th key of featureCursorMap.keySet(), the same order the writing loop
        // below uses.
        StringBuilder[][] tablesDataString = new StringBuilder[featureCursorMap.keySet().toArray(new String[0]).length][2];
        try {
        for (int i = 0; i < featureCursorMap.keySet().toArray(new String[0]).length; i++) {
            tablesDataString[i][0] = new StringBuilder();
            tablesDataString[i][1] = new StringBuilder();
            FeatureCursor featureCursors = featureCursorMap.get(featureCursorMap.keySet().toArray(new String[0])[i]);
            //将数据库中的数据提取出来保存在矩阵中
            while (featureCursors.moveToNext()) {
                FeatureRow featureRow = featureCursors.getRow();
                ArrayList<mil.nga.sf.Point> outPoints = new ArrayList<>();
                //根据类型解析点/线/面：点（点/文本）、多点、线/多线、面/多面
                switch (featureRow.getGeometry().getGeometry().getGeometryType()) {
                    case POINT: {
                        mil.nga.sf.Point point = (mil.nga.sf.Point) featureRow.getGeometry().getGeometry();
                        // SurveyTable points are copied as plain X/Y points and labelled from the
                        // "Code" column rather than "attributes".
                        if (featureRow.getTable().getTableName().compareTo("SurveyTable") == 0) {
                            outPoints.add(new mil.nga.sf.Point(point.getX(), point.getY()));
                            tablesDataString[i][0].append(getPointExchangeString((String) featureRow.getValue("Code"), outPoints));
                        } else if (featureRow.getTable().getTableName().compareTo("Mark_T") == 0) {
                            outPoints.add(point);
                            // Mark_T points become text records with a fixed code string and the
                            // "text" column as their content.
                            tablesDataString[i][0].append(getTextExchangeString("140009", (String) featureRow.getValue("text"), outPoints));
                        } else {
                            outPoints.add(point);
                            // Points from any other table take their label from the "attributes"
                            // column.
                            tablesDataString[i][0].append(getPointExchangeString((String) featureRow.getValue("attributes"), outPoints));
                        }
                    }
                    break;
                    case MULTIPOINT: {
                        MultiPoint multiPoint = (MultiPoint) featureRow.getGeometry().getGeometry();
                        // Every point of a multipoint becomes its own record, all sharing the
                        // row's attribute.
                        outPoints.addAll(multiPoint.getPoints());
                        tablesDataString[i][0].append(getPointExchangeString((String) featureRow.getValue("attributes"), outPoints));
                    }
                    break;
                    case LINESTRING: {
                        LineString lineString = (LineString) featureRow.getGeometry().getGeometry();
                        tablesDataString[i][1].append(getLinesExchangeStringa((String) featureRow.getValue("attributes"), lineString.getPoints()));
                    }
                    break;
                    case MULTILINESTRING: {
                        MultiLineString multiLineString = (MultiLineString) featureRow.getGeometry().getGeometry();
                        // All parts are concatenated into one point list, so separate line strings
                        // are written as a single polyline joined end to end.
                        List<LineString> lineStringList = multiLineString.getLineStrings();
                        for (LineString lineString : lineStringList) {
                            outPoints.addAll(lineString.getPoints());
                        }
                        tablesDataString[i][1].append(getLinesExchangeStringa((String) featureRow.getValue("attributes"), outPoints));
                    }
                    break;
                    case POLYGON://注：此处将其视为线来处理
                    {
                        // Polygons are written as polylines: all rings, outer and inner, are
                        // concatenated into one point list.
                        Polygon polygon = (Polygon) featureRow.getGeometry().getGeometry();
                        List<LineString> polygonLineStrings = polygon.getRings();
                        for (LineString lineString : polygonLineStrings) {
                            outPoints.addAll(lineString.getPoints());
                        }
                        tablesDataString[i][1].append(getLinesExchangeStringa((String) featureRow.getValue("attributes"), outPoints));
                    }
                    break;
                    case MULTIPOLYGON://注：此处将其视为线来处理
                    {
                        MultiPolygon multiPolygon = (MultiPolygon) featureRow.getGeometry().getGeometry();
                        List<Polygon> polygonExchanges = multiPolygon.getPolygons();
                        for (Polygon polygon : polygonExchanges) {
                            List<LineString> polygonLineStrings = polygon.getRings();
                            for (LineString lineString : polygonLineStrings) {
                                outPoints.addAll(lineString.getPoints());
                            }
                        }
                        tablesDataString[i][1].append(getLinesExchangeStringa((String) featureRow.getValue("attributes"), outPoints));
                    }
                    break;
                }
            }
        }
        } finally {
            // Runs even when row parsing throws, so every cursor opened above is closed.
            for (FeatureCursor cursor : featureCursorMap.values()) {
                cursor.close();
            }
        }
        // The length is zero when geometry_columns lists no table; the bounds stay null when no
        // row emitted a coordinate, for example when every line geometry was empty.
        if (tablesDataString.length == 0 || minimumPoint == null || maximumPoint == null) {
            casFile.CloseFile();
            casFile.delete();
            return -1;
        }

        StringBuilder casFileStringBuilder = new StringBuilder();
        String casVersionData = "CASS7" + "\r\n";
        casFileStringBuilder.append(casVersionData);
        // The bounding box is written Y first: a minimum of x=500, y=3000 becomes "3000,500",
        // while records below write X first.
        casFileStringBuilder.append(CommonFunction.GetValueString(minimumPoint.getY())).append(",").append(CommonFunction.GetValueString(minimumPoint.getX())).append("\r\n");
        casFileStringBuilder.append(CommonFunction.GetValueString(maximumPoint.getY())).append(",").append(CommonFunction.GetValueString(maximumPoint.getX())).append("\r\n");

        for (int i = 0; i < tablesDataString.length; i++) {
            //若此表是文本表
            if (featureCursorMap.keySet().toArray(new String[0])[i].compareTo("Mark_T") == 0) {
                casFileStringBuilder.append("[").append(featureCursorMap.keySet().toArray(new String[0])[i]).append("]").append("\r\n");
                casFileStringBuilder.append("TEXT\r\n");
                casFileStringBuilder.append(tablesDataString[i][0]);
                casFileStringBuilder.append("nil\r\n");
            } else {
                // Other tables get a POINT block and a PLINE block, each closed with "nil" even
                // when empty.
                casFileStringBuilder.append("[").append(featureCursorMap.keySet().toArray(new String[0])[i]).append("]").append("\r\n");
                casFileStringBuilder.append("POINT\r\n");
                casFileStringBuilder.append(tablesDataString[i][0]);
                casFileStringBuilder.append("nil\r\n");
                casFileStringBuilder.append("PLINE\r\n");
                casFileStringBuilder.append(tablesDataString[i][1]);
                casFileStringBuilder.append("nil\r\n");
            }
        }
        casFileStringBuilder.append("END\r\n");
        byte[] casDataByte = null;
        try {
            // Characters GB2312 cannot encode are replaced by the charset's replacement bytes; an
            // unsupported-encoding exception leaves the array null and is ignored.
            casDataByte = casFileStringBuilder.toString().getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
        }
        // With a null or empty array nothing is written, yet the file is still closed and 0
        // returned.
        if (casDataByte != null && casDataByte.length > 0) {
            casFile.Write(casDataByte, casDataByte.length);
        }

        //关闭cas文件
        casFile.CloseFile();
        return 0;
    }

    /**
     * 获取点数据块
     *
     * @param attributeName-CAS中点串的属性
     */
    private static String getPointExchangeString(String attributeName, ArrayList<mil.nga.sf.Point> surveryPoints) {
        // Builds one record per point: the attribute followed by a comma, then X,Y as formatted by
        // CommonFunction.GetValueString, then an "e" line; each point also widens the shared
        // bounds.
        StringBuilder pointString = new StringBuilder();
        for (mil.nga.sf.Point surveyPoint : surveryPoints) {
            CVector cVector = new CVector(surveyPoint.getX(), surveyPoint.getY());
            if (maximumPoint == null) {
                maximumPoint = cVector;
            } else {
                maximumPoint = CVector.maximum(maximumPoint, cVector);
            }
            if (minimumPoint == null) {
                minimumPoint = cVector;
            } else {
                minimumPoint = CVector.minimum(minimumPoint, cVector);
            }
            pointString.append(attributeName).append(",\r\n").append(CommonFunction.GetValueString(surveyPoint.getX())).append(",").append(CommonFunction.GetValueString(surveyPoint.getY())).append("\r\ne\r\n");
        }
        return pointString.toString();
    }

    /**
     * 获取注记数据块
     *
     * @param code-     注记编码
     * @param value-    注记内容
     * @param projectPt 数据点数组
     */
    private static String getTextExchangeString(String code, String value, ArrayList<mil.nga.sf.Point> projectPt) {
        // Builds one text record per point: the code with fixed style fields, the text value on
        // its own line, then X,Y and an "e" line, widening the shared bounds the same way as point
        // records.
        StringBuilder pointString = new StringBuilder();
        for (mil.nga.sf.Point surveyPoint : projectPt) {
            CVector cVector = new CVector(surveyPoint.getX(), surveyPoint.getY());
            if (maximumPoint == null) {
                maximumPoint = cVector;
            } else {
                maximumPoint = CVector.maximum(maximumPoint, cVector);
            }
            if (minimumPoint == null) {
                minimumPoint = cVector;
            } else {
                minimumPoint = CVector.minimum(minimumPoint, cVector);
            }
            pointString.append(code).append(",3.000,0.000,HZ,0.800,0.000").append("\r\n")
                    .append(value).append("\r\n")
                    .append(CommonFunction.GetValueString(surveyPoint.getX())).append(",").append(CommonFunction.GetValueString(surveyPoint.getY())).append("\r\ne\r\n");
        }
        return pointString.toString();
    }

    private static String getLinesExchangeStringa(String attributeName, List<mil.nga.sf.Point> projectPt) {
        // An empty list yields no record at all, so no bare attribute line is written and the
        // bounds stay unchanged.
        if (projectPt.size() == 0) {
            return "";
        }
        ArrayList<CVector> cVectors = new ArrayList<>();
        for (mil.nga.sf.Point surveyPoint : projectPt) {
            // Converts to CVector so getLinesExchangeString can both format coordinates and feed
            // the bounds.
            CVector cVector = new CVector(surveyPoint.getX(), surveyPoint.getY());
            cVectors.add(cVector);
        }
        return getLinesExchangeString(attributeName, cVectors);
    }

    /**
     * 获取线数据块
     *
     * @param attributeName-CAS中线串的属性
     * @param projectPt     数据点数组
     */
    private static String getLinesExchangeString(String attributeName, List<CVector> projectPt) {
        StringBuilder lineString = new StringBuilder();
        // The record starts with the attribute followed by three empty comma-separated fields,
        // then one X,Y line per vertex.
        lineString.append(attributeName).append(",,,").append("\r\n");
        for (CVector point : projectPt) {
            //坐标
            lineString.append(CommonFunction.GetValueString(point.getX())).append(",").append(CommonFunction.GetValueString(point.getY())).append("\r\n");
            // Each vertex widens the shared bounds, so polylines count toward the header box just
            // as points do.
            if (maximumPoint == null) {
                maximumPoint = point;
            } else {
                maximumPoint = CVector.maximum(maximumPoint, point);
            }
            if (minimumPoint == null) {
                minimumPoint = point;
            } else {
                minimumPoint = CVector.minimum(minimumPoint, point);
            }
        }
        //结束线串的导出
        lineString.append("E\r\ne\r\n");
        return lineString.toString();
    }
}
