/*
 * Turns the project's survey points into text exports, a DXF drawing and comma-separated
 * coordinate files, and reads such coordinate files back as imported points. Most exports follow
 * one path: create the file, write a header built from project and global settings, fetch each
 * point's details from PointManager by its id pair, build one record chosen by the point's Type or
 * by a column order list, encode it as GB2312 and append it. The raw and gst exports use separate
 * header and record builders. The ORDER and unit header lines describe the same settings the
 * record builders apply, so a change must reach both. One shared instance keeps the Context
 * captured when it is first created, and the exports reuse the fields bytes and strTextString as
 * scratch buffers. Angles are printed through showAngleText and AnglePrintf, which work in tenths
 * of a second.
 */
package com.peldeno.utils.methods;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;

import com.peldeno.contentProvider.ConstantManager;
import com.peldeno.contentProvider.Parmas;
import com.peldeno.custombasicui.R;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SharedPreferencesWrapper;
import com.peldeno.utils.SurveyPointType;
import com.peldeno.utils.caculate.BaseCalculateManager;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.project.ProjectManage;
import com.garnovex.southcxxlib.utility.CWriterFile;
import com.garnovex.southdxflib.CDxfWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mil.nga.geopackage.SurveyManager;
import mil.nga.geopackage.attributes.AttributesCursor;
import mil.nga.geopackage.attributes.AttributesRow;
import mil.nga.sf.Point;

public class ExportFileManager {

    /**
     * Scratch buffer for the GB2312 bytes of the latest text. Several exports assign it and then
     * test it for null, so its content is only meaningful right after an encoding step in the same
     * method.
     */
    private byte[] bytes;
    /**
     * Text being assembled for the next write. Header builders and export loops overwrite it in
     * turn, so no value carries over from one export call to the next.
     */
    private String strTextString;
    /**
     * Volatile, so a thread that sees a non-null value in the unsynchronized first check of
     * Instance also sees the fully constructed object.
     */
    private static volatile ExportFileManager mExportfile = null;
    /**
     * Set only when the instance is first created; later Instance calls ignore their argument. It
     * supplies string resources and is passed to PointManager and ProgramConfigWrapper, so if the
     * first call passes null, every method that reads a resource through it throws a
     * NullPointerException.
     */
    private static Context mContext = null;

    /**
     * 实例化
     */
    public static ExportFileManager Instance(Context context) {
        //1先检查实例是否存在，如果不存在才进入下面的同步块
        if (mExportfile == null) {
            //   2同步块，线程安全的创建实例
            synchronized (ExportFileManager.class) {
                //   3再次检查实例是否存在，如果不存在才真正的创建实例
                if (mExportfile == null) {
                    mExportfile = new ExportFileManager();
                    mContext = context;
                }
            }
        }
        return mExportfile;
    }

    /**
     * 导出测量原始数据
     * @param filePathName 保存文件路径
     * @param listAll 内容
     * @param listPtdIds 对应内容list 的ID信息list，以方便list类型查找数据
     */
    public int ExportFileOriginalData(String filePathName,List<ContentValues> listAll,List<List<Integer>> listPtdIds,boolean IsBrief){

        // Returns 1 and removes the file when the Type lookup fails, for example when listAll is
        // shorter than listPtdIds. Otherwise it returns 0 once the types are collected, however
        // many records are later dropped. Entry i of listAll supplies the Type that picks the
        // record format for the point whose ids are listPtdIds[i], so the two lists must be
        // index-aligned.
        CWriterFile mWriterFile = new CWriterFile();
        mWriterFile.CreateFile(filePathName);
        // Types are collected before anything is written, so a length mismatch is caught before
        // the header goes out. A null Type is stored here and only fails later inside the
        // per-record try, where that one record is skipped.
        List<Object> listType = new ArrayList<>();
        try {
            for (int i = 0; i < listPtdIds.size(); i++) {
                listType.add(listAll.get(i).get("Type"));
            }
        }
        catch (Exception e){
            // CreateFile has already made the file, so it is deleted here and the failed export
            // leaves no header-less file behind.
            File f = new File(filePathName);
            f.delete();
            return 1;
        }

        // The header block is JOB, DATE, NAME and INST, followed by the ORDER, VAMODE, L/R, UNITS,
        // SCALE and ATMOS lines from extractUnit. If GB2312 is unavailable, the header is left out
        // and the records are still written.
        strTextString = projectMessage();
        try {
            bytes = strTextString.getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            bytes = null;
        }

        if (bytes != null && bytes.length > 0){
            mWriterFile.Write(bytes, bytes.length);
        }

        // Records are written in listPtdIds order, one Write call each, so the output keeps the
        // caller's order.
        for (int i = 0;i < listPtdIds.size();i++){
            try {
                List<Integer> listPtID = listPtdIds.get(i);
                // Only the first two entries of each id list are read. A list with fewer than two
                // entries throws, and that record is skipped.
                ContentValues values = PointManager.getInstance(null).getPointDataDetails(listPtID.get(0),listPtID.get(1));

                strTextString = "";
                String strNewText = "";
                // The switch dispatches on the Type object's hashCode, which for an Integer is its
                // int value, so the integer constants of SurveyPointType act as type codes. A type
                // with no case leaves strNewText empty and writes nothing. Any exception for this
                // record, including one from a null Type, skips the record silently and the loop
                // continues.
                switch (listType.get(i).hashCode()) {

                    // These three cases and the gnss and control cases below all go to
                    // tapInputPoint, which picks the MP, CC, UP or GPS tag from the same Type
                    // value.
                    case SurveyPointType.type_input_point:
                    case SurveyPointType.type_calculate_point:
                    case SurveyPointType.type_inport_point:
                        strNewText = tapInputPoint(listType.get(i), values, IsBrief);
                        break;
                    case SurveyPointType.type_backsign_point:
                    case SurveyPointType.type_backsign_point_survey:
                        strNewText = backSignPoint(values, IsBrief);
                        break;
                    case SurveyPointType.type_station_point:
                        strNewText = stationPoint(values, IsBrief);
                        break;
                    case SurveyPointType.type_normal_survey:
                    case SurveyPointType.type_distance_eccentricity:
                    case SurveyPointType.type_line_eccentricity:
                    case SurveyPointType.type_plane_eccentricity:
                    case SurveyPointType.type_cylinder_survey:
                        strNewText = surveyPoint(values, IsBrief);
                        break;
                    case SurveyPointType.type_gnss_point:
                    case SurveyPointType.type_control_point:
                        strNewText = tapInputPoint(listType.get(i), values, IsBrief);
                        break;
                    case SurveyPointType.type_only_angle:
                        strNewText = angle(values, IsBrief);
                        break;
                    case SurveyPointType.type_point_stakeout:
                    case SurveyPointType.type_line_stakeout:
                    case SurveyPointType.type_curve_stakeout:
                    case SurveyPointType.type_road_stakeout:
                    case SurveyPointType.type_angle_stakeout:
                    case SurveyPointType.type_sector_stakeout:
                    case SurveyPointType.type_slop_stakeout:
                    case SurveyPointType.type_tunnel_stakeout:
                    case SurveyPointType.type_bridge_stakeout:
                    case SurveyPointType.type_back_calculation_stakeout:
                    case SurveyPointType.type_hole_stakeout:
                    case SurveyPointType.type_tunnel_analyse_stakeout:
                    case SurveyPointType.type_culvert_stakeout:
                    case SurveyPointType.type_line_direction_stakeout:
                    case SurveyPointType.type_reference_line_stakeout:
                    case SurveyPointType.type_reference_arc_stakeout:
                    case SurveyPointType.type_conical_slope_stakeout:
                        strNewText = stakeout(values, IsBrief);
                        break;
                    default:
                        break;
                }

                // Record builders return text without the final line end. CRLF is added here, and
                // the whole record, including any line breaks inside it, is encoded and written in
                // one Write call.
                if (strNewText.isEmpty() == false) {
                    strTextString = strTextString + strNewText;
                    strTextString += "\r\n";

                    try {
                        bytes = strTextString.getBytes("GB2312");
                    } catch (UnsupportedEncodingException e) {
                        bytes = null;
                    }

                    if (bytes != null && bytes.length > 0) {
                        mWriterFile.Write(bytes, bytes.length);
                    }
                }
            }
            catch (Exception e){

            }
        }

        // Reaching this point always returns 0, whether or not any records were skipped.
        mWriterFile.CloseFile();
        return 0;
    }

    /**
     * Follows the same flow as ExportFileOriginalData but uses the projectGstMessage header and
     * the gst record builders. It returns 1 and deletes the file when the Type lookup fails,
     * returns 0 otherwise, and silently drops records that throw or match no case. Several gst
     * builders emit records spanning more than one CRLF-separated line. Input, calculate, inport,
     * GNSS and control points all become fixed SS lines with no coordinates.
     */
    public int ExportFileGtsOriginalData(String filePathName,List<ContentValues> listAll,List<List<Integer>> listPtdIds,boolean IsBrief){

        CWriterFile mWriterFile = new CWriterFile();
        mWriterFile.CreateFile(filePathName);
        List<Object> listType = new ArrayList<>();
        try {
            for (int i = 0; i < listPtdIds.size(); i++) {
                listType.add(listAll.get(i).get("Type"));
            }
        }
        catch (Exception e){
            File f = new File(filePathName);
            f.delete();
            return 1;
        }

        // This header differs from the raw export. JOB carries the name, creation time and remark
        // without the directory, UNITS has only the distance unit, and there are no ORDER, VAMODE
        // or L/R lines.
        strTextString = projectGstMessage();
        try {
            bytes = strTextString.getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            bytes = null;
        }

        if (bytes != null && bytes.length > 0){
            mWriterFile.Write(bytes, bytes.length);
        }

        for (int i = 0;i < listPtdIds.size();i++){
            try {
                List<Integer> listPtID = listPtdIds.get(i);
                ContentValues values = PointManager.getInstance(null).getPointDataDetails(listPtID.get(0),listPtID.get(1));

                strTextString = "";
                String strNewText = "";
                switch (listType.get(i).hashCode()) {

                    // Type value 2 is matched as a bare number and goes to gstBackSignAngle. Java
                    // rejects duplicate case labels, so none of the SurveyPointType constants
                    // listed in this switch equal 2.
                    case 2:
                        strNewText = gstBackSignAngle(values, IsBrief);
                        break;

                    case SurveyPointType.type_station_point:
                        strNewText = gstStationPoint(values, IsBrief);
                        break;

                    case SurveyPointType.type_backsign_point:
                    case SurveyPointType.type_backsign_point_survey:
                        strNewText = gstBackSignPoint(values, IsBrief);
                        break;

                    case SurveyPointType.type_normal_survey:
                    case SurveyPointType.type_distance_eccentricity:
                    case SurveyPointType.type_line_eccentricity:
                    case SurveyPointType.type_plane_eccentricity:
                    case SurveyPointType.type_cylinder_survey:
                        strNewText = gstSurveyPoint(values, IsBrief);
                        break;

                    case SurveyPointType.type_point_stakeout:
                    case SurveyPointType.type_line_stakeout:
                    case SurveyPointType.type_curve_stakeout:
                    case SurveyPointType.type_road_stakeout:
                    case SurveyPointType.type_angle_stakeout:
                    case SurveyPointType.type_sector_stakeout:
                    case SurveyPointType.type_slop_stakeout:
                    case SurveyPointType.type_tunnel_stakeout:
                    case SurveyPointType.type_bridge_stakeout:
                    case SurveyPointType.type_back_calculation_stakeout:
                    case SurveyPointType.type_hole_stakeout:
                    case SurveyPointType.type_tunnel_analyse_stakeout:
                    case SurveyPointType.type_culvert_stakeout:
                    case SurveyPointType.type_line_direction_stakeout:
                    case SurveyPointType.type_reference_line_stakeout:
                    case SurveyPointType.type_reference_arc_stakeout:
                    case SurveyPointType.type_conical_slope_stakeout:
                        strNewText = gstStakeout(values, IsBrief);
                        break;
                    case SurveyPointType.type_only_angle:
                        strNewText = gstAngle(values, IsBrief);
                        break;
                    case SurveyPointType.type_input_point:
                    case SurveyPointType.type_calculate_point:
                    case SurveyPointType.type_inport_point:
                    case SurveyPointType.type_gnss_point:
                    case SurveyPointType.type_control_point:
                        // Unlike the raw export, these five types share one builder, and the Type
                        // passed to it does not change the line produced.
                        strNewText = gstTapInputPoint(listType.get(i), values, IsBrief);
                        break;
                    default:
                        break;
                }

                if (strNewText.isEmpty() == false) {
                    strTextString = strTextString + strNewText;
                    strTextString += "\r\n";

                    try {
                        bytes = strTextString.getBytes("GB2312");
                    } catch (UnsupportedEncodingException e) {
                        bytes = null;
                    }

                    if (bytes != null && bytes.length > 0) {
                        mWriterFile.Write(bytes, bytes.length);
                    }
                }
            }
            catch (Exception e){

            }
        }

        mWriterFile.CloseFile();
        return 0;
    }

    /**
     * 导出dxf数据
     * @param filePathName 保存文件路径
     * @param listAll 内容
     */
    public int exportDxf(String filePathName,List<ContentValues> listAll){

        // The bounds live in one-element arrays that start at 0.0 from array initialization. dTop
        // collects the smallest Y and dBottom the largest. Each row must hold geo_x and geo_y as
        // Double: the cast from Object unboxes, so a missing key throws NullPointerException and
        // any other numeric type throws ClassCastException, and neither is caught here.
        double[]dLeft = new double[1];
        double[]dRight = new double[1];
        double[]dTop = new double[1];
        double[]dBottom = new double[1];

        for (int i = 0;i < listAll.size();i++){
            double dX = (double)listAll.get(i).get("geo_x");
            double dY = (double)listAll.get(i).get("geo_y");
            dLeft[0] = Math.min(dLeft[0], dX);
            dTop[0] = Math.min(dTop[0],dY);
            dRight[0] = Math.max(dRight[0], dX);
            dBottom[0] = Math.max(dBottom[0],dY);
        }
        // A span under 0.01 is widened by 1 on each side so the writer gets a non-zero extent. For
        // example, a single point at the origin gives left -1 and right 1.
        if ((dRight[0] - dLeft[0]) < 0.01){
            dLeft[0] = dLeft[0] - 1;
            dRight[0] = dRight[0] + 1;
        }
        if ((dBottom[0] - dTop[0]) < 0.01){
            dTop[0] = dTop[0] - 1;
            dBottom[0] = dBottom[0] + 1;
        }

        CDxfWriter mWriterFile = new CDxfWriter(filePathName,dLeft[0], dRight[0], dTop[0], dBottom[0]);

        // The writer calls run in a fixed sequence: open the layer table, add the layers, close
        // the table, open the entity section, write the entities, close the section, finish the
        // writer. The 2 passed here equals the number of AddTableLayer calls that follow.
        mWriterFile.WriterTableLayers(2);

        mWriterFile.AddTableLayer("Layer0",Color.BLACK);
        mWriterFile.AddTableLayer("Layer1",Color.RED);

        mWriterFile.EndTableLayers();

        mWriterFile.WriterSectionEntities();

        for (int i = 0;i < listAll.size();i++){
            // Each row gives a point on Layer0 at geo_x, geo_y, geo_z, which also must be Double.
            // When the row's name encodes to at least one GB2312 byte, a text entity built from
            // those bytes is added at the same position on Layer1. An empty name gets no text
            // entity.
            mWriterFile.WriterPoint("Layer0",(double)listAll.get(i).get("geo_x")
                    ,(double)listAll.get(i).get("geo_y"),(double)listAll.get(i).get("geo_z"));
            String strNewText = (String)listAll.get(i).get("PointName");

            try {
                bytes = strNewText.getBytes("GB2312");
            } catch (UnsupportedEncodingException e) {
                bytes = null;
            }

            if (bytes != null && bytes.length > 0) {
                mWriterFile.WriteMText("Layer1",(double)listAll.get(i).get("geo_x")
                        ,(double)listAll.get(i).get("geo_y"),(double)listAll.get(i).get("geo_z"),0.5,bytes.length,bytes,bytes.length);
            }

        }
        mWriterFile.EndSectionEntities();

        mWriterFile.EndWriter();

        // Always returns 0; failures show up only as exceptions thrown out of the method.
        return 0;
    }

    /**
     * 导出Dat数据
     * @param filePathName 保存文件路径
     * @param listPointTop 内容
     * @param listOrder 保存数据顺序
     */
    public int exportDat(String filePathName, List<ContentValues> listPointTop, ArrayList<Integer> listOrder){
        // Writes a header naming the chosen columns, then one line per point. Coordinates use
        // three decimals with a dot, whatever the device locale. exportCsv below runs the same
        // steps, so both produce identical output for the same input.
        CWriterFile mWriterFile = new CWriterFile();
        mWriterFile.CreateFile(filePathName);

        // This local array shadows the bytes field. When encoding fails, the stack trace is
        // printed and only that line is missing from the file.
        byte[] bytes;
        try {
            strTextString = createOrderHead(listOrder);
            strTextString+= "\r\n";

            bytes = strTextString.getBytes("GB2312");
            mWriterFile.Write(bytes, bytes.length);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // A point whose X, Y and Z are all NaN converts to an empty string, but the CRLF is still
        // added, so that point leaves a blank line in the file.
        for (int i = 0;i < listPointTop.size();i++){
            strTextString = convertCoordinateToString(listPointTop.get(i),listOrder);
            strTextString+= "\r\n";

            try {
                bytes = strTextString.getBytes("GB2312");
                mWriterFile.Write(bytes, bytes.length);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        mWriterFile.CloseFile();
        return 0;
    }

    /**
     * 导出CSV数据
     * @param filePathName 保存文件路径
     * @param listPointTop 内容
     * @param listOrder 保存数据顺序
     */
    public int exportCsv(String filePathName, List<ContentValues> listPointTop, ArrayList<Integer> listOrder){
        // Same steps as exportDat: a header from createOrderHead, then one %.3f coordinate line
        // per point ending in CRLF, and it always returns 0.
        CWriterFile mWriterFile = new CWriterFile();
        mWriterFile.CreateFile(filePathName);

        byte[] bytes;
        try {
            strTextString = createOrderHead(listOrder);
            strTextString+= "\r\n";

            bytes = strTextString.getBytes("GB2312");
            mWriterFile.Write(bytes, bytes.length);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        for (int i = 0;i < listPointTop.size();i++){
            strTextString = convertCoordinateToString(listPointTop.get(i),listOrder);
            strTextString+= "\r\n";

            try {
                bytes = strTextString.getBytes("GB2312");
                mWriterFile.Write(bytes, bytes.length);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        mWriterFile.CloseFile();
        return 0;
    }

    /**
     * 创建保存数据的格式搞
     */
    private String createOrderHead(ArrayList<Integer> listOrder){
        // listOrder codes map 0 to point name, 1 to code, 2 to N, 3 to E and 4 to Z, each heading
        // taken from string resources. A comma follows every position except the last. Any other
        // code adds nothing, so an unknown code at the end leaves a trailing comma: the order [0,
        // 2, 9] gives the name heading, a comma, the N heading and a final comma. An empty list
        // gives an empty heading line.
        String strHead = "";
        for (int i = 0;i < listOrder.size();i++){
            switch (listOrder.get(i)){
                case 0:
                    strHead += mContext.getString(R.string.pointName);
                    if (i != (listOrder.size() - 1))
                        strHead += ",";
                    break;
                case 1:
                    strHead += mContext.getString(R.string.pointCode);
                    if (i != (listOrder.size() - 1))
                        strHead += ",";
                    break;
                case 2:
                    strHead += mContext.getString(R.string.N);
                    if (i != (listOrder.size() - 1))
                        strHead += ",";
                    break;
                case 3:
                    strHead += mContext.getString(R.string.E);
                    if (i != (listOrder.size() - 1))
                        strHead += ",";
                    break;
                case 4:
                    strHead += mContext.getString(R.string.Z);
                    if (i != (listOrder.size() - 1))
                        strHead += ",";
                    break;
            }
        }
        return strHead;
    }

    /**
     * Nine comma-separated headings in a fixed order. The rows from convertLALToString and
     * ExportGNSSDataCHW must keep these same nine columns in this same order.
     */
    private String createLALOrderHead(){
        String strHead = mContext.getString(R.string.pointName) + ",";
        strHead += mContext.getString(R.string.pointCode) + ",";
        strHead += mContext.getString(R.string.latitude) + ",";
        strHead += mContext.getString(R.string.longitude) + ",";
        strHead += mContext.getString(R.string.altitude) + ",";
        strHead += mContext.getString(R.string.N) + ",";
        strHead += mContext.getString(R.string.E) + ",";
        strHead += mContext.getString(R.string.Z) + ",";
        strHead += mContext.getString(R.string.time);
        return strHead;
    }

    /**
     * 导出坐标数据
     * @param filePathName  导出保存路径
     * @param listPtdIds    导出数据内容
     * @param listOrder     导出顺序
     */
    public int ExportFileCoordinateData(String filePathName, List<List<Integer>> listPtdIds, ArrayList<Integer> listOrder){

        // The header comes from projectMessage1, whose ORDER line is rebuilt from the saved order
        // preference text. listOrder controls only the data columns written below.
        CWriterFile mWriterFile = new CWriterFile();
        mWriterFile.CreateFile(filePathName);

        strTextString = projectMessage1();
        try {
            bytes = strTextString.getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            bytes = null;
        }

        if (bytes != null && bytes.length > 0){
            mWriterFile.Write(bytes, bytes.length);
        }
        // The whole read loop runs inside one transaction on the survey database.
        // setTransactionSuccessful is reached only if the loop finishes without an exception.
        // endTransaction always runs in finally, along with closing the file.
        SurveyManager.InstanceManger(null).getSurveyDao().getDatabaseConnection().getDb().beginTransaction();
        try {
            for (int i = 0; i < listPtdIds.size(); i++) {
                List<Integer> listPtID = listPtdIds.get(i);
                ContentValues values = null;
                try {
                    // A point whose details cannot be loaded is skipped after printing its stack
                    // trace, and the export goes on with the next point.
                    values = PointManager.getInstance(null).getPointDataDetails(listPtID.get(0), listPtID.get(1));
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }

                strTextString = "";
                // An empty result means all three coordinates are NaN, and no line is written for
                // that point. Otherwise coordinates come from showDistanceText, not the fixed %.3f
                // used by exportDat.
                String strNewText = adpaptiveCoordinate(values, listOrder);

                if (strNewText.isEmpty() == false) {
                    strTextString = strTextString + strNewText;
                    strTextString += "\r\n";

                    try {
                        bytes = strTextString.getBytes("GB2312");
                    } catch (UnsupportedEncodingException e) {
                        bytes = null;
                    }

                    if (bytes != null && bytes.length > 0) {
                        mWriterFile.Write(bytes, bytes.length);
                    }
                }
            }
            SurveyManager.InstanceManger(null).getSurveyDao().getDatabaseConnection().getDb().setTransactionSuccessful();
        }
        catch (Exception e){
            e.printStackTrace();

        }
        finally {
            mWriterFile.CloseFile();
            SurveyManager.InstanceManger(null).getSurveyDao().getDatabaseConnection().getDb().endTransaction();
        }
        // Returns 0 even when the loop stopped early on an exception.
        return 0;
    }

    /**
     * Writes the nine-column header and one line per attribute row. Unlike ExportGNSSDataCHW, it
     * takes the stored latitude, longitude and grid values straight from each row without
     * converting them. Only encoding errors are caught, so a formatting or parsing exception for
     * any row ends the method with that exception.
     */
    public int ExportFileLALData(String filePathName, List<AttributesRow> listPtdIds){

        CWriterFile mWriterFile = new CWriterFile();
        mWriterFile.CreateFile(filePathName);

        try {
            strTextString = createLALOrderHead();
            strTextString+= "\r\n";

            byte[] bytes = strTextString.getBytes("GB2312");
            mWriterFile.Write(bytes, bytes.length);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        for (AttributesRow row : listPtdIds) {
            strTextString = convertLALToString(row);
            strTextString += "\r\n";

            try {
                byte[] bytes = strTextString.getBytes("GB2312");
                mWriterFile.Write(bytes, bytes.length);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        mWriterFile.CloseFile();
        return 0;
    }

    /**
     * Recomputes latitude, longitude and altitude from each point's stored X, Y and Z through the
     * project's coordinate transform, and writes them with the grid values and time under the
     * nine-column header. Points whose details fail to load are skipped, and so are only-angle
     * points.
     */
    public int ExportGNSSDataCHW(String filePathName, List<List<Integer>> listPtdIds){

        CWriterFile mWriterFile = new CWriterFile();
        mWriterFile.CreateFile(filePathName);

        try {
            strTextString = createLALOrderHead();
            strTextString+= "\r\n";

            byte[] bytes = strTextString.getBytes("GB2312");
            mWriterFile.Write(bytes, bytes.length);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        for (int i = 0;i < listPtdIds.size();i++) {

            List<Integer> listPtID = listPtdIds.get(i);
            ContentValues values = null;
            try {
                values = PointManager.getInstance(null).getPointDataDetails(listPtID.get(0), listPtID.get(1));
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }

            strTextString = "";
            if (PointManager.getInstance(mContext).getType(values) != SurveyPointType.type_only_angle) {

                Point pointTF = PointManager.getInstance(mContext).getGeometry(values);
                // xyhtoBLH_2 hands back its three results through these one-element arrays.
                double[] dLatitude = new double[1];
                double[] dLongtitude = new double[1];
                double[] dAltitude = new double[1];
                ProjectManage.GetInstance().getCoordTransform().xyhtoBLH_2(pointTF.getX(), pointTF.getY(), pointTF.getZ(),
                        dLatitude, dLongtitude, dAltitude);

                String strNewText = PointManager.getInstance(mContext).getPointName(values) + ",";
                strNewText += PointManager.getInstance(mContext).getPointCode(values) + ",";
                // The values are written latitude first, then longitude, matching the header from
                // createLALOrderHead.
                strNewText += String.format(Locale.ENGLISH,"%.7f", dLatitude[0]) + ",";
                strNewText += String.format(Locale.ENGLISH,"%.7f", dLongtitude[0]) + ",";
                strNewText += String.format(Locale.ENGLISH,"%.7f", dAltitude[0]) + ",";
                // X, Y and Z are written in stored order with three decimals, whatever
                // getCoordinateOrder is set to.
                strNewText += String.format(Locale.ENGLISH,"%.3f", pointTF.getX()) + ",";
                strNewText += String.format(Locale.ENGLISH,"%.3f", pointTF.getY()) + ",";
                strNewText += String.format(Locale.ENGLISH,"%.3f", pointTF.getZ()) + ",";
                // SimpleDateFormat formats in the device's default time zone and locale, so the
                // same point can get different text on differently configured devices.
                strNewText += new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(PointManager.getInstance(mContext).getDateTime(values));

                if (strNewText.isEmpty() == false) {
                    strTextString = strTextString + strNewText;
                    strTextString += "\r\n";

                    try {
                        bytes = strTextString.getBytes("GB2312");
                    } catch (UnsupportedEncodingException e) {
                        bytes = null;
                    }

                    if (bytes != null && bytes.length > 0) {
                        mWriterFile.Write(bytes, bytes.length);
                    }
                }
            }
        }
        mWriterFile.CloseFile();
        return 0;
    }

    /**
     * Reads a GB2312 text file of comma-separated points whose columns follow listOrder (0 name, 1
     * code, 2 N, 3 E, 4 Z) and saves each line that has three numeric coordinates as an imported
     * point. Returns 1 when the file cannot be opened or read or a line cannot be split into the
     * expected columns, and 0 otherwise. A partial header also returns 0, having imported nothing.
     */
    public int ImportCoordinateData(String filePathName,ArrayList<Integer> listOrder ){
        final File f = new File(filePathName);
        try{
            final InputStreamReader read = new InputStreamReader(new FileInputStream(f),"GB2312");
            final BufferedReader bufferedReader = new BufferedReader(read);
            String lineTxt = null;
            lineTxt = bufferedReader.readLine();

            //jump 除去job、date等信息
            int nCount = 0;
            // Skips the six header lines written by projectMessage1: JOB, DATE, NAME, INST, UNITS
            // and ORDER, each a keyword followed by a space and a tab. Each pass tests the current
            // line against all six keywords and reads the next line on every match. The loop goes
            // on while i, advanced once per pass, stays below the match count. With no header
            // nCount stays 0, the first pass ends the loop, and line one is read as data. With the
            // full header nCount reaches 6 and the idle passes stop once i reaches 6.
            int i = -1;
            while (lineTxt != null && i++ < nCount){
                // If the file ends partway through the header, lineTxt becomes null and the next
                // startsWith throws; the outer catch then returns 1.
                if (lineTxt.startsWith("JOB"+ " \t")){
                    lineTxt = bufferedReader.readLine();
                    nCount++;
                }
                if (lineTxt.startsWith("DATE"+ " \t")){
                    lineTxt = bufferedReader.readLine();
                    nCount++;
                }
                if (lineTxt.startsWith("NAME"+ " \t")){
                    lineTxt = bufferedReader.readLine();
                    nCount++;
                }
                if (lineTxt.startsWith("INST"+ " \t")){
                    lineTxt = bufferedReader.readLine();
                    nCount++;
                }
                if (lineTxt.startsWith("UNITS"+ " \t")){
                    lineTxt = bufferedReader.readLine();
                    nCount++;
                }
                if (lineTxt.startsWith("ORDER"+ " \t")){
                    lineTxt = bufferedReader.readLine();
                    nCount++;
                }
            }

            // A header with some but not all of the six keywords ends the import here with 0, and
            // nothing is saved.
            if (nCount != 0 && nCount != 6){
                bufferedReader.close();
                read.close();
                SurveyManager.InstanceManger(null).getSurveyDao().getDatabaseConnection().getDb().setTransactionSuccessful();
                SurveyManager.InstanceManger(null).getSurveyDao().getDatabaseConnection().getDb().endTransaction();
                return 0;
            }

            try {
                // All saved points share one transaction, and the finally block marks it
                // successful before ending it. Points saved before a failing line are therefore
                // kept, even though the method then returns 1.
                SurveyManager.InstanceManger(null).getSurveyDao().getDatabaseConnection().getDb().beginTransaction();
                while (lineTxt != null) {
                    final String strCoordInfo = lineTxt;
                    // split drops trailing empty strings, so a line shorter than the largest index
                    // used by listOrder throws ArrayIndexOutOfBoundsException and ends the import
                    // with 1. Column positions follow listOrder: with order [0, 2, 3, 4], the line
                    // P1,100.0,200.0,5.0 gives name P1, N 100.0, E 200.0 and Z 5.0, and the code
                    // stays null.
                    String[] strInfo = strCoordInfo.split(",");
                    String[] strPointName = new String[1];
                    String[] strCode = new String[1];
                    String[] strN = new String[1];
                    String[] strE = new String[1];
                    String[] strZ = new String[1];
                    for (int nIndex = 0; nIndex < listOrder.size(); nIndex++) {
                        switch (listOrder.get(nIndex)) {
                            case 0:
                                strPointName[0] = strInfo[nIndex];
                                break;
                            case 1:
                                strCode[0] = strInfo[nIndex];
                                break;
                            case 2:
                                strN[0] = strInfo[nIndex];
                                break;
                            case 3:
                                strE[0] = strInfo[nIndex];
                                break;
                            case 4:
                                strZ[0] = strInfo[nIndex];
                                break;
                        }
                    }

                    // A line is imported only if N, E and Z all match isNumeric; any other line is
                    // skipped without error. If listOrder lacks code 2, 3 or 4, that slot stays
                    // null, isNumeric throws, and the import ends with 1.
                    if (isNumeric(strN[0]) && isNumeric(strE[0]) && isNumeric(strZ[0])) {
                        // Values are read in the current distance unit and converted to meters by
                        // StringToDouble. N becomes the first coordinate and E the second, the
                        // same X and Y the exporters write for codes 2 and 3.
                        final double dx = StringToDouble(strN[0]);
                        final double dy = StringToDouble(strE[0]);
                        final double dz = StringToDouble(strZ[0]);
                        PointManager.getInstance(null).savePointInfoToSurveyTable(strPointName[0], strCode[0], strCode[0], SurveyPointType.type_inport_point,
                                dx, dy, dz);
                    }

                    lineTxt = bufferedReader.readLine();
                }
            }
            catch (Exception e){
                e.printStackTrace();
                return 1;
            }
            finally {
                bufferedReader.close();
                read.close();
                SurveyManager.InstanceManger(null).getSurveyDao().getDatabaseConnection().getDb().setTransactionSuccessful();
                SurveyManager.InstanceManger(null).getSurveyDao().getDatabaseConnection().getDb().endTransaction();
            }
            return 0;

        }
        catch (Exception e){
            e.printStackTrace();
            return 1;
        }
    }

    /**
     * Accepts an optional leading minus, one or more digits, and an optional dot followed by at
     * least one digit. 12, -3 and 12.50 pass; +2, .5, 12. and 1e3 fail. A null argument throws
     * NullPointerException from Pattern.matcher.
     */
    public boolean isNumeric(String str){
        Pattern pattern = Pattern.compile("^(-?\\d+)(\\.\\d+)?$");
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() ){
            return false;
        }
        return true;
    }


    /**
     * Header for ExportFileOriginalData. JOB holds the project directory and name followed by the
     * remark, DATE the creation time, NAME the operator and INST the fixed text TEST, each ending
     * in CRLF. extractUnit then appends the order, angle, unit and scale lines.
     */
    private String projectMessage(){
        String strNewText = "JOB \t";
        strNewText += ProjectManage.GetInstance().GetProjectDirectory() + "/" +
                ProjectManage.GetInstance().GetProjectName() + ","+
                ProjectManage.GetInstance().getRemark() + "\r\n";
        strNewText += "DATE \t";
        strNewText += ProjectManage.GetInstance().getCreateTime() + "\r\n";
        strNewText += "NAME \t";
        strNewText += ProjectManage.GetInstance().getOperator() + "\r\n";
        strNewText += "INST \t";
        strNewText += "TEST\r\n";
        strNewText += extractUnit();
        return strNewText;
    }

    /**
     * Header for ExportFileGtsOriginalData. A distance unit of m is written as M. SCALE carries
     * FGrid, FScale and IElev with no trailing comma, followed by an ATMOS line with ITemp and
     * IPress.
     */
    private String projectGstMessage(){
        Parmas parmaObj = ControlGlobalConstant.p;
        String strDistanceUnit = ControlGlobalConstant.getDistanceUnit();
        if (strDistanceUnit.compareTo("m") == 0)
            strDistanceUnit = "M";
        String strNewText = "JOB \t";
        strNewText += ProjectManage.GetInstance().GetProjectName() + ","+
                ProjectManage.GetInstance().getCreateTime() + ","+
                ProjectManage.GetInstance().getRemark() + "\r\n";
        strNewText += "DATE \t";
        strNewText += ProjectManage.GetInstance().getCreateTime() + "\r\n";
        strNewText += "NAME \t";
        strNewText += ProjectManage.GetInstance().getOperator() + "\r\n";
        strNewText += "INST \t";
        strNewText += "TEST\r\n";
        strNewText += "UNITS \t";

        strNewText += strDistanceUnit + "\r\n";
        strNewText += "SCALE \t";

        strNewText += String.valueOf(parmaObj.FGrid)+ "," + String.valueOf(parmaObj.FScale) + ","
                + String.valueOf(parmaObj.IElev) + "\r\nATMOS \t" + String.valueOf(parmaObj.ITemp) + "," + String.valueOf(parmaObj.IPress)+ "\r\n";
        return strNewText;
    }

    /**
     * Header for ExportFileCoordinateData, ending with an ORDER line rebuilt from the saved order
     * preference. Its six keywords are the ones ImportCoordinateData skips.
     */
    private String projectMessage1(){
        String strDistanceUnit = ControlGlobalConstant.getDistanceUnit();
        if (strDistanceUnit.compareTo("m") == 0)
            strDistanceUnit = "M";
        String strNewText = "JOB \t";
        strNewText += ProjectManage.GetInstance().GetProjectDirectory()+ "/" +
                ProjectManage.GetInstance().GetProjectName() + ","+
                ProjectManage.GetInstance().getRemark() + "\r\n";
        strNewText += "DATE \t";
        strNewText += ProjectManage.GetInstance().getCreateTime() + "\r\n";
        strNewText += "NAME \t";
        strNewText += ProjectManage.GetInstance().getOperator() + "\r\n";
        strNewText += "INST \t";
        strNewText += "TEST\r\n";
        strNewText += "UNITS \t";
        strNewText += strDistanceUnit + "\r\n";

        // The preference text is cut after the first full-width colon and split on the ideographic
        // comma. Each part is matched against the string resources createOrderHead uses: a text of
        // the form label, colon, point name, N, Z gives PT,N,Z. Without a colon, indexOf returns
        // -1 and the whole text is used. A part that matches nothing adds no keyword but still
        // gets its separating comma.
        String text = SharedPreferencesWrapper.GetInstance(null).getOrder();
        int nIndex = text.indexOf("：");
        text = text.substring(nIndex + 1,text.length());

        String[] strOrder = text.split("、");
        text = "";
        for (int i = 0;i < strOrder.length ;i++){
            if (strOrder[i].compareTo(mContext.getResources().getString(R.string.pointName)) == 0){
                text += "PT";
            }
            else if (strOrder[i].compareTo(mContext.getResources().getString(R.string.pointCode)) == 0){
                text += "CODE";
            }
            else if (strOrder[i].compareTo(mContext.getResources().getString(R.string.N)) == 0){
                text += "N";
            }
            else if (strOrder[i].compareTo(mContext.getResources().getString(R.string.E)) == 0){
                text += "E";
            }
            else if (strOrder[i].compareTo(mContext.getResources().getString(R.string.Z)) == 0){
                text += "Z";
            }
            if (i != strOrder.length - 1){
                text += ",";
            }
        }
        strNewText += "ORDER \t";
        strNewText += text + "\r\n";

        return strNewText;
    }

    /**
     * Builds a two-line record. The ST line holds station name, code, an optional getTargetHigh
     * value, optional coordinates and the time. The BKB line holds the B_Point_name and B_Code
     * keys, the angles and the time. Brief mode drops the height and coordinates. Coordinates are
     * X,Y,Z when getCoordinateOrder is 0 and Y,X,Z otherwise, which matches the NEZ or ENZ that
     * extractUnit writes.
     */
    private String stationPoint(ContentValues values,boolean IsBrief){
        String strNewText = "ST \t";
        //站名
        strNewText += PointManager.getInstance(mContext).getPointName(values) + ",";
        //站编码
        strNewText += PointManager.getInstance(mContext).getPointCode(values);
        //仪高
        if (IsBrief == false){
            strNewText += "," + ControlGlobalConstant.showDistanceText(PointManager.getInstance(mContext).getTargetHigh(values));
        }
        Point pointTF = PointManager.getInstance(mContext).getGeometry(values);
        //站坐标
        if (IsBrief == false) {
            if (ProgramConfigWrapper.GetInstance(mContext).getCoordinateOrder() == 0) {
                strNewText += "," + ControlGlobalConstant.showDistanceText(pointTF.getX());
                strNewText += "," + ControlGlobalConstant.showDistanceText(pointTF.getY());
                strNewText += "," + ControlGlobalConstant.showDistanceText(pointTF.getZ());
            } else {
                strNewText += "," + ControlGlobalConstant.showDistanceText(pointTF.getY());
                strNewText += "," + ControlGlobalConstant.showDistanceText(pointTF.getX());
                strNewText += "," + ControlGlobalConstant.showDistanceText(pointTF.getZ());
            }
        }
        //时间
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The time is formatted once and reused on the BKB line, so both lines carry the same
        // timestamp.
        String strData = simpleDateFormat.format(PointManager.getInstance(mContext).getDateTime(values));
        strNewText += "," + strData;


        //后视信息
        strNewText += "\r\nBKB \t";
        //点名
        strNewText += values.get("B_Point_name") + ",";
        //编码
        strNewText += values.get("B_Code");
        //仪高
        if (IsBrief == false){
            // This repeats the same getTargetHigh value written on the station line.
            strNewText += "," + ControlGlobalConstant.showDistanceText(PointManager.getInstance(mContext).getTargetHigh(values));
        }
        //水平角
        double dHa = PointManager.getInstance(mContext).getHA(values);
        // An angle exactly equal to 1.2960001E07 leaves the field empty, which keeps the column
        // count. Here HA and VA go to showAngleText unchanged, whereas the other raw builders
        // first pass HA through transAngleLeft and VA through verticalAngleTransform.
        if (dHa == 1.2960001E07)
            strNewText += ",";
        else
            strNewText += "," + showAngleText(dHa);
        //垂直角
        double dVa = PointManager.getInstance(mContext).getVA(values);
        if (dVa == 1.2960001E07)
            strNewText += ",";
        else
            strNewText += "," + showAngleText(dVa);

        //时间
        strNewText += "," + strData;

        return strNewText;
    }

    /**
     * Builds three lines: STN with the name and optional height, XYZ with coordinates in the
     * configured order, and BKB with the backsight name and horizontal angle. In brief mode the
     * XYZ keyword is still written with nothing after it, and an empty backsight name is written
     * as null.
     */
    private String gstStationPoint(ContentValues values,boolean IsBrief){
        String strNewText = "STN \t";
        //站名
        strNewText += PointManager.getInstance(mContext).getPointName(values);
        //仪高
        if (IsBrief == false){
            strNewText += "," + ControlGlobalConstant.showDistanceText(PointManager.getInstance(mContext).getTargetHigh(values));
        }
        Point pointTF = PointManager.getInstance(mContext).getGeometry(values);
        //站坐标
        strNewText += "\r\nXYZ \t";
        if (IsBrief == false) {
            if (ProgramConfigWrapper.GetInstance(mContext).getCoordinateOrder() == 0) {
                strNewText += ControlGlobalConstant.showDistanceText(pointTF.getX()) + ",";
                strNewText += ControlGlobalConstant.showDistanceText(pointTF.getY()) + ",";
                strNewText += ControlGlobalConstant.showDistanceText(pointTF.getZ());
            } else {
                strNewText += ControlGlobalConstant.showDistanceText(pointTF.getY()) + ",";
                strNewText += ControlGlobalConstant.showDistanceText(pointTF.getX()) + ",";
                strNewText += ControlGlobalConstant.showDistanceText(pointTF.getZ());
            }
        }

        //后视信息
        strNewText += "\r\nBKB \t";
        //点名
        strNewText += values.get("B_Point_name").equals("")?"null":values.get("B_Point_name");
        strNewText += ",";
        //水平角
        double dHa = PointManager.getInstance(mContext).getHA(values);
        // This angle is formatted by CommonFunction.getStrDegreeFromDecimalDegree with 3 and 10,
        // not by showAngleText, so a change to AnglePrintf does not alter this field.
        strNewText += CommonFunction.getStrDegreeFromDecimalDegree(dHa,3,10);

        return strNewText;
    }

    /**
     * Builds one BS line: name, code, optional height, the horizontal angle after transAngleLeft,
     * the vertical angle after the VaState transform, optional coordinates in the configured
     * order, and the time.
     */
    private String backSignPoint(ContentValues values,boolean IsBrief) {
        //后视信息
        String strNewText = "BS \t";
        //点名
        strNewText += PointManager.getInstance(mContext).getPointName(values) + ",";
        //编码
        strNewText += PointManager.getInstance(mContext).getPointCode(values);
        //仪高
        if (IsBrief == false){
            strNewText += "," + ControlGlobalConstant.showDistanceText(PointManager.getInstance(mContext).getTargetHigh(values));
        }
        //水平角
        double dHa = PointManager.getInstance(mContext).getHA(values);
        strNewText += "," + showAngleText(ControlGlobalConstant.transAngleLeft(dHa));
        //垂直角
        double dVa = PointManager.getInstance(mContext).getVA(values);
        // Like the other record writers, dVa is scaled to tenths of a second for verticalAngleTransform.
        dVa = BaseCalculateManager.getInstance().verticalAngleTransform(ConstantManager.lC01 * dVa, ControlGlobalConstant.p.VaState) / ConstantManager.lC01;
        strNewText += "," + showAngleText(dVa);

        Point pointTF = PointManager.getInstance(mContext).getGeometry(values);
        //坐标
        if (IsBrief == false){
            if (ProgramConfigWrapper.GetInstance(mContext).getCoordinateOrder() == 0) {
                strNewText += "," + ControlGlobalConstant.showDistanceText(pointTF.getX());
                strNewText += "," + ControlGlobalConstant.showDistanceText(pointTF.getY());
                strNewText += "," + ControlGlobalConstant.showDistanceText(pointTF.getZ());
            } else {
                strNewText += "," + ControlGlobalConstant.showDistanceText(pointTF.getY());
                strNewText += "," + ControlGlobalConstant.showDistanceText(pointTF.getX());
                strNewText += "," + ControlGlobalConstant.showDistanceText(pointTF.getZ());
            }
        }
        //时间
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strData = simpleDateFormat.format(PointManager.getInstance(mContext).getDateTime(values));
        strNewText += "," + strData;

        return strNewText;
    }

    /**
     * Looks up station rows whose StationID matches this point's FID and whose StationType matches
     * 2. If one exists, the first row's BackSignAngle supplies the angle and the name is written
     * as null. Otherwise the point's own B_Point_name and HA are used.
     */
    private String gstBackSignPoint(ContentValues values,boolean IsBrief){
        //后视信息
        String strNewText = "BKB \t";
        String strProjId = String.valueOf(PointManager.getInstance(mContext).getFID(values));
        // The FID is turned into text and parsed back to a long for %d. LIKE without wildcards
        // then selects rows whose values read the same as these numbers.
        String strWhere = String.format("%s like %d and %s like %d","StationID",Long.parseLong(strProjId),
                "StationType",2);
        AttributesCursor attributesCursor = SurveyManager.InstanceManger(mContext).getEtstationDao().query(strWhere,null);

        if (attributesCursor.moveToNext()){

            //水平角
            double dHa = Double.parseDouble((String)attributesCursor.getRow().getValue("BackSignAngle"));
            strNewText += "null,";
            strNewText += CommonFunction.getStrDegreeFromDecimalDegree(dHa,3,10);
        }
        else {
            strNewText += values.get("B_Point_name") + ",";
            //水平角
            double dHa = PointManager.getInstance(mContext).getHA(values);
            strNewText += CommonFunction.getStrDegreeFromDecimalDegree(dHa,3,10);
        }

        return strNewText;
    }

    /**
     * Builds a BKB line whose name is always null, with the point's HA formatted as in
     * gstStationPoint. The gst export uses it for Type value 2.
     */
    private String gstBackSignAngle(ContentValues values,boolean IsBrief){
        //后视信息
        String strNewText = "BKB \t";
        //点名
        strNewText += "null,";
        //水平角
        double dHa = PointManager.getInstance(mContext).getHA(values);
        strNewText += CommonFunction.getStrDegreeFromDecimalDegree(dHa,3,10);

        return strNewText;
    }

    /**
     * Builds one line tagged MP, CC, UP or GPS according to the type code, followed by name, code,
     * optional coordinates in the configured order, and time. A type outside these five gets no
     * tag, so its line starts directly with the name.
     */
    private String tapInputPoint(Object nType,ContentValues values,boolean IsBrief){
        String strNewText = "";
        //点名
        if (nType.hashCode() == SurveyPointType.type_input_point){
            strNewText += "MP" + " \t";
        }
        else if (nType.hashCode() == SurveyPointType.type_calculate_point){
            strNewText += "CC" + " \t";
        }
        else if (nType.hashCode() == SurveyPointType.type_inport_point){
            strNewText += "UP" + " \t";
        }
        else if (nType.hashCode() == SurveyPointType.type_gnss_point || nType.hashCode() == SurveyPointType.type_control_point){
            strNewText += "GPS" + " \t";
        }

        strNewText += PointManager.getInstance(mContext).getPointName(values) + ",";

        //编码
        strNewText += PointManager.getInstance(mContext).getPointCode(values);

        Point pointTF = PointManager.getInstance(mContext).getGeometry(values);
        //坐标
        if (IsBrief == false){
            if (ProgramConfigWrapper.GetInstance(mContext).getCoordinateOrder() == 0) {
                strNewText += "," + ControlGlobalConstant.showDistanceText(pointTF.getX());
                strNewText += "," + ControlGlobalConstant.showDistanceText(pointTF.getY());
                strNewText += "," + ControlGlobalConstant.showDistanceText(pointTF.getZ());
            } else {
                strNewText += "," + ControlGlobalConstant.showDistanceText(pointTF.getY());
                strNewText += "," + ControlGlobalConstant.showDistanceText(pointTF.getX());
                strNewText += "," + ControlGlobalConstant.showDistanceText(pointTF.getZ());
            }
        }
        //时间
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strData = simpleDateFormat.format(PointManager.getInstance(mContext).getDateTime(values));
        strNewText += "," + strData;

        return strNewText;
    }

    /**
     * Returns SS, the name, 0.000 and null for every point it receives; neither the type nor the
     * brief flag changes the output.
     */
    private String gstTapInputPoint(Object nType,ContentValues values,boolean IsBrief){
        String strNewText = "";
        //点名
        strNewText += "SS \t";
        strNewText += PointManager.getInstance(mContext).getPointName(values) + ",";
        //仪高
        strNewText += "0.000,";
        strNewText += "null";

        return strNewText;
    }

    /**
     * Builds one SS line: name, code, optional height, horizontal and vertical angles, the HD, VD
     * and SD distances, optional coordinates, and time. Brief mode drops only the height and
     * coordinates, so the angles and distances are always present.
     */
    private String surveyPoint(ContentValues values,boolean IsBrief){
        String strNewText = "SS \t";
        //点名
        strNewText += PointManager.getInstance(mContext).getPointName(values) + ",";
        //编码
        strNewText += PointManager.getInstance(mContext).getPointCode(values);
        //仪高
        if (IsBrief == false){
            strNewText += "," + ControlGlobalConstant.showDistanceText(PointManager.getInstance(mContext).getTargetHigh(values));
        }
        //水平角
        double dHa = PointManager.getInstance(mContext).getHA(values);
        strNewText += "," + showAngleText(ControlGlobalConstant.transAngleLeft(dHa));
        //垂直角
        double dVa = PointManager.getInstance(mContext).getVA(values);
        // The vertical angle is scaled by 36000 (degrees to tenths of a second) before
        // verticalAngleTransform and scaled back afterwards, as in the other record writers.
        dVa = BaseCalculateManager.getInstance().verticalAngleTransform(ConstantManager.lC01 * dVa, ControlGlobalConstant.p.VaState) / ConstantManager.lC01;
        strNewText += "," + showAngleText(dVa);

        //平距
        strNewText += "," + ControlGlobalConstant.showDistanceText(PointManager.getInstance(mContext).getHD(values));

        //高差
        strNewText += "," + ControlGlobalConstant.showDistanceText(PointManager.getInstance(mContext).getVD(values));

        //斜距
        strNewText += "," + ControlGlobalConstant.showDistanceText(PointManager.getInstance(mContext).getSD(values));

        Point pointTF = PointManager.getInstance(mContext).getGeometry(values);
        //坐标
        if (IsBrief == false){
            if (ProgramConfigWrapper.GetInstance(mContext).getCoordinateOrder() == 0) {
                strNewText += "," + ControlGlobalConstant.showDistanceText(pointTF.getX());
                strNewText += "," + ControlGlobalConstant.showDistanceText(pointTF.getY());
                strNewText += "," + ControlGlobalConstant.showDistanceText(pointTF.getZ());
            } else {
                strNewText += "," + ControlGlobalConstant.showDistanceText(pointTF.getY());
                strNewText += "," + ControlGlobalConstant.showDistanceText(pointTF.getX());
                strNewText += "," + ControlGlobalConstant.showDistanceText(pointTF.getZ());
            }
        }

        //时间
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strData = simpleDateFormat.format(PointManager.getInstance(mContext).getDateTime(values));
        strNewText += "," + strData;

        return strNewText;
    }

    /**
     * Builds four lines: SS with the name and optional height, HV with the horizontal and vertical
     * angles, HD with the horizontal angle, HD and VD, and SD with the horizontal angle, vertical
     * angle and SD. HA and VA are fetched and transformed again for each line and come out the
     * same each time.
     */
    private String gstSurveyPoint(ContentValues values,boolean IsBrief){
        String strNewText = "SS \t";
        //点名
        strNewText += PointManager.getInstance(mContext).getPointName(values);
        //仪高
        if (IsBrief == false){
            strNewText += "," + ControlGlobalConstant.showDistanceText(PointManager.getInstance(mContext).getTargetHigh(values));
        }

        strNewText += "\r\nHV \t";
        //水平角
        double dHa = PointManager.getInstance(mContext).getHA(values);
        strNewText += showAngleText(ControlGlobalConstant.transAngleLeft(dHa));

        //垂直角
        double dVa = PointManager.getInstance(mContext).getVA(values);
        dVa = BaseCalculateManager.getInstance().verticalAngleTransform(ConstantManager.lC01 * dVa, ControlGlobalConstant.p.VaState) / ConstantManager.lC01;
        strNewText += "," + showAngleText(dVa);

        strNewText += "\r\nHD \t";
        dHa = PointManager.getInstance(mContext).getHA(values);
        strNewText += showAngleText(ControlGlobalConstant.transAngleLeft(dHa));

        //平距
        strNewText += "," + ControlGlobalConstant.showDistanceText(PointManager.getInstance(mContext).getHD(values));

        //高差
        strNewText += "," + ControlGlobalConstant.showDistanceText(PointManager.getInstance(mContext).getVD(values));

        strNewText += "\r\nSD \t";
        dHa = PointManager.getInstance(mContext).getHA(values);
        strNewText += showAngleText(ControlGlobalConstant.transAngleLeft(dHa));

        //垂直角
        dVa = PointManager.getInstance(mContext).getVA(values);
        dVa = BaseCalculateManager.getInstance().verticalAngleTransform(ConstantManager.lC01 * dVa, ControlGlobalConstant.p.VaState) / ConstantManager.lC01;
        strNewText += "," + showAngleText(dVa);

        //斜距
        strNewText += "," + ControlGlobalConstant.showDistanceText(PointManager.getInstance(mContext).getSD(values));

        return strNewText;
    }

    /**
     * Builds an ANG line: name, code, optional height, both angles and the time, with no distances
     * or coordinates.
     */
    private String angle(ContentValues values,boolean IsBrief){
        String strNewText = "ANG \t";
        //点名
        strNewText += PointManager.getInstance(mContext).getPointName(values) + ",";
        //编码
        strNewText += PointManager.getInstance(mContext).getPointCode(values);
        //仪高
        if (IsBrief == false){
            strNewText += "," + ControlGlobalConstant.showDistanceText(PointManager.getInstance(mContext).getTargetHigh(values));
        }
        //水平角
        double dHa = PointManager.getInstance(mContext).getHA(values);
        strNewText += "," + showAngleText(ControlGlobalConstant.transAngleLeft(dHa));
        //垂直角
        double dVa = PointManager.getInstance(mContext).getVA(values);
        dVa = BaseCalculateManager.getInstance().verticalAngleTransform(ConstantManager.lC01 * dVa, ControlGlobalConstant.p.VaState) / ConstantManager.lC01;
        strNewText += "," + showAngleText(dVa);

        //时间
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strData = simpleDateFormat.format(PointManager.getInstance(mContext).getDateTime(values));
        strNewText += "," + strData;

        return strNewText;
    }

    /**
     * Builds an SS line of name, height and the text null; the height is written even in brief
     * mode.
     */
    private String gstAngle(ContentValues values,boolean IsBrief){
        String strNewText = "SS \t";
        //点名
        strNewText += PointManager.getInstance(mContext).getPointName(values) + ",";
       //仪高
        strNewText += ControlGlobalConstant.showDistanceText(PointManager.getInstance(mContext).getTargetHigh(values)) + ",";
        strNewText += "null";
        return strNewText;
    }

    /**
     * Builds one SO line: name, code, optional height, angles, HD, VD and SD, optional
     * coordinates, then the DN, DE and DZ values and the time. DN, DE and DZ keep that order even
     * when the coordinate order swaps X and Y.
     */
    private String stakeout(ContentValues values,boolean IsBrief){
        String strNewText = "SO \t";
        //点名
        strNewText += PointManager.getInstance(mContext).getPointName(values) + ",";
        //编码
        strNewText += PointManager.getInstance(mContext).getPointCode(values);
        //仪高
        if (IsBrief == false){
            strNewText += "," + ControlGlobalConstant.showDistanceText(PointManager.getInstance(mContext).getTargetHigh(values));
        }
        //水平角
        double dHa = PointManager.getInstance(mContext).getHA(values);
        strNewText += "," + showAngleText(ControlGlobalConstant.transAngleLeft(dHa));
        //垂直角
        double dVa = PointManager.getInstance(mContext).getVA(values);
        dVa = BaseCalculateManager.getInstance().verticalAngleTransform(ConstantManager.lC01 * dVa, ControlGlobalConstant.p.VaState) / ConstantManager.lC01;
        strNewText += "," + showAngleText(dVa);

        //平距
        strNewText += "," + ControlGlobalConstant.showDistanceText(PointManager.getInstance(mContext).getHD(values));

        //高差
        strNewText += "," + ControlGlobalConstant.showDistanceText(PointManager.getInstance(mContext).getVD(values));

        //斜距
        strNewText += "," + ControlGlobalConstant.showDistanceText(PointManager.getInstance(mContext).getSD(values));

        Point pointTF = PointManager.getInstance(mContext).getGeometry(values);
        //坐标
        if (IsBrief == false){
            if (ProgramConfigWrapper.GetInstance(mContext).getCoordinateOrder() == 0) {
                strNewText += "," + ControlGlobalConstant.showDistanceText(pointTF.getX());
                strNewText += "," + ControlGlobalConstant.showDistanceText(pointTF.getY());
                strNewText += "," + ControlGlobalConstant.showDistanceText(pointTF.getZ());
            } else {
                strNewText += "," + ControlGlobalConstant.showDistanceText(pointTF.getY());
                strNewText += "," + ControlGlobalConstant.showDistanceText(pointTF.getX());
                strNewText += "," + ControlGlobalConstant.showDistanceText(pointTF.getZ());
            }
        }

        //ΔN
        strNewText += "," + ControlGlobalConstant.showDistanceText(PointManager.getInstance(mContext).getDN(values));

        //ΔE
        strNewText += "," + ControlGlobalConstant.showDistanceText(PointManager.getInstance(mContext).getDE(values));

        //ΔZ
        strNewText += "," + ControlGlobalConstant.showDistanceText(PointManager.getInstance(mContext).getDZ(values));

        //时间
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strData = simpleDateFormat.format(PointManager.getInstance(mContext).getDateTime(values));
        strNewText += "," + strData;

        return strNewText;
    }

    /**
     * Uses the same four-line layout as gstSurveyPoint, except that the SS line always carries the
     * height, has no code, and no brief check applies anywhere.
     */
    private String gstStakeout(ContentValues values,boolean IsBrief){
        String strNewText = "SS \t";
        //点名
        strNewText += PointManager.getInstance(mContext).getPointName(values) + ",";

        //仪高
        strNewText += ControlGlobalConstant.showDistanceText(PointManager.getInstance(mContext).getTargetHigh(values));

        strNewText += "\r\nHV \t";
        //水平角
        double dHa = PointManager.getInstance(mContext).getHA(values);
        strNewText += showAngleText(ControlGlobalConstant.transAngleLeft(dHa));

        //垂直角
        double dVa = PointManager.getInstance(mContext).getVA(values);
        dVa = BaseCalculateManager.getInstance().verticalAngleTransform(ConstantManager.lC01 * dVa, ControlGlobalConstant.p.VaState) / ConstantManager.lC01;
        strNewText += "," + showAngleText(dVa);

        strNewText += "\r\nHD \t";
        dHa = PointManager.getInstance(mContext).getHA(values);
        strNewText += showAngleText(ControlGlobalConstant.transAngleLeft(dHa));

        //平距
        strNewText += "," + ControlGlobalConstant.showDistanceText(PointManager.getInstance(mContext).getHD(values));

        //高差
        strNewText += "," + ControlGlobalConstant.showDistanceText(PointManager.getInstance(mContext).getVD(values));

        strNewText += "\r\nSD \t";
        dHa = PointManager.getInstance(mContext).getHA(values);
        strNewText += showAngleText(ControlGlobalConstant.transAngleLeft(dHa));

        //垂直角
        dVa = PointManager.getInstance(mContext).getVA(values);
        dVa = BaseCalculateManager.getInstance().verticalAngleTransform(ConstantManager.lC01 * dVa, ControlGlobalConstant.p.VaState) / ConstantManager.lC01;
        strNewText += "," + showAngleText(dVa);

        //斜距
        strNewText += "," + ControlGlobalConstant.showDistanceText(PointManager.getInstance(mContext).getSD(values));


        return strNewText;
    }

    /**
     * Builds the ORDER, VAMODE, L/R, UNITS, SCALE and ATMOS header lines from the global parameter
     * object and the program config. ORDER is NEZ when getCoordinateOrder is 0 and ENZ otherwise,
     * matching how the record builders place X and Y.
     */
    private String extractUnit(){

        Parmas parmaObj = ControlGlobalConstant.p;
        String sText = "";
        if (ProgramConfigWrapper.GetInstance(mContext).getCoordinateOrder() == 0 )
        {
            sText += "ORDER \t";
            sText += "NEZ\r\n";
        }
        else {
            sText += "ORDER \t";
            sText += "ENZ" + "\r\n";
        }
        //获取竖角
        sText += "VAMODE \t";
        // Only VaState 0, 1 and 2 add H, Z or V and a line end. Any other value leaves VAMODE with
        // no value and no CRLF, so the next keyword follows on the same line.
        if (0 == parmaObj.VaState)
        {
            sText += "H\r\n";
        }
        else if (1 == parmaObj.VaState)
        {
            sText += "Z\r\n";
        }
        else if (2 == parmaObj.VaState)
        {
            sText += "V\r\n";
        }

        // The L/R R line is always written. A nonzero HorizontalAngleStatue adds a second L/R line
        // with L after it; it does not replace the first.
        sText +=  "L/R \t";
        sText+= "R\r\n";

        if (parmaObj.HorizontalAngleStatue != 0)
        {
            sText += "L/R \t";
            sText +=  "L\r\n";
        }

        // UNITS lists the distance, angle, temperature and pressure units separated by commas.
        // Angle unit 0, 1 or 2 gives DEG, GON or MIL and any other value gives DMS. Temperature
        // unit 0 gives C and any other value gives F.
        sText +=  "UNITS \t";
        String strDistanceUnit = ControlGlobalConstant.getDistanceUnit();

        if (strDistanceUnit.compareTo("m") == 0)
            strDistanceUnit = "M";

        sText += strDistanceUnit + ",";
        if (parmaObj.AngleUnit == 0)
            sText += "DEG,";
        else if (parmaObj.AngleUnit == 1)
            sText += "GON,";
        else if (parmaObj.AngleUnit == 2)
            sText += "MIL,";
        else
            sText += "DMS,";

        if (parmaObj.TemperatureUnit==0)
            sText += "C,";
        else
            sText += "F,";
        //获取气压
        String sPress = ControlGlobalConstant.getPressUnit();
        sText += sPress + "\r\n";

        sText += "SCALE \t";
        // Here SCALE ends with a comma after IElev, unlike the one in projectGstMessage.
        sText += String.valueOf(parmaObj.FGrid)+ "," + String.valueOf(parmaObj.FScale) + ","
                + String.valueOf(parmaObj.IElev) + ",\r\nATMOS \t" + String.valueOf(parmaObj.ITemp) + "," + String.valueOf(parmaObj.IPress)+ "\r\n";
        return sText;
    }

    /**
     * 将坐标按照设置顺序转换为字符串
     * @param mapDetails 坐标数据
     * @param listOrder 导出顺序
     */
    private String adpaptiveCoordinate(ContentValues mapDetails,ArrayList<Integer> listOrder){
        // Builds one data line from the listOrder codes used by createOrderHead, with X, Y and Z
        // formatted by showDistanceText. A point is turned into an empty string only when all
        // three coordinates are NaN; with one or two NaN values the line is still built.
        String strNewText = "";

        Point pointTF = PointManager.getInstance(mContext).getGeometry(mapDetails);

        boolean IsdataValid = true;
        if (Double.isNaN(pointTF.getX()) && Double.isNaN(pointTF.getY()) && Double.isNaN(pointTF.getZ())){
            IsdataValid = false;
        }

        if (IsdataValid == false)
            return strNewText;

        for (int i = 0;i < listOrder.size();i++){
            switch (listOrder.get(i)){
                case 0:
                    strNewText += PointManager.getInstance(mContext).getPointName(mapDetails);
                    if (i != (listOrder.size() - 1))
                        strNewText += ",";
                    break;
                case 1:
                    strNewText += PointManager.getInstance(mContext).getPointCode(mapDetails);
                    if (i != (listOrder.size() - 1))
                        strNewText += ",";
                    break;
                case 2:
                    strNewText += ControlGlobalConstant.showDistanceText(pointTF.getX());
                    if (i != (listOrder.size() - 1))
                        strNewText += ",";
                    break;
                case 3:
                    strNewText += ControlGlobalConstant.showDistanceText(pointTF.getY());
                    if (i != (listOrder.size() - 1))
                        strNewText += ",";
                    break;
                case 4:
                    strNewText += ControlGlobalConstant.showDistanceText(pointTF.getZ());
                    if (i != (listOrder.size() - 1))
                        strNewText += ",";
                    break;
            }
        }
        return strNewText;
    }

    /**
     * 将坐标按照设置顺序转换为字符串
     * @param mapDetails 坐标数据
     * @param listOrder 导出顺序
     */
    private String convertCoordinateToString(ContentValues mapDetails,ArrayList<Integer> listOrder){
        // Uses the same column logic as adpaptiveCoordinate, but coordinates are formatted with
        // %.3f and a dot instead of showDistanceText, so an X of 1234.5678 becomes 1234.568.
        String strNewText = "";

        Point pointTF = PointManager.getInstance(mContext).getGeometry(mapDetails);

        boolean IsdataValid = true;
        if (Double.isNaN(pointTF.getX()) && Double.isNaN(pointTF.getY()) && Double.isNaN(pointTF.getZ())){
            IsdataValid = false;
        }

        if (IsdataValid == false)
            return strNewText;

        for (int i = 0;i < listOrder.size();i++){
            switch (listOrder.get(i)){
                case 0:
                        strNewText += PointManager.getInstance(mContext).getPointName(mapDetails);
                        if (i != (listOrder.size() - 1))
                            strNewText += ",";
                    break;
                case 1:
                    strNewText += PointManager.getInstance(mContext).getPointCode(mapDetails);
                    if (i != (listOrder.size() - 1))
                        strNewText += ",";
                    break;
                case 2:
                    strNewText += String.format(Locale.ENGLISH,"%.3f", pointTF.getX());
                    if (i != (listOrder.size() - 1))
                        strNewText += ",";
                    break;
                case 3:
                    strNewText += String.format(Locale.ENGLISH,"%.3f", pointTF.getY());
                    if (i != (listOrder.size() - 1))
                        strNewText += ",";
                    break;
                case 4:
                    strNewText += String.format(Locale.ENGLISH,"%.3f", pointTF.getZ());
                    if (i != (listOrder.size() - 1))
                        strNewText += ",";
                    break;
            }
        }
        return strNewText;
    }

    private String convertLALToString(AttributesRow row){
        String strNewText = row.getValue("PointName") + ",";
        strNewText += row.getValue("Code") + ",";
        // The same latitude-before-longitude order as ExportGNSSDataCHW. Each value must be a
        // boxed floating-point number for %.7f and %.4f, and UTCTime must be a string of epoch
        // milliseconds.
        strNewText += String.format(Locale.ENGLISH,"%.7f", row.getValue("Latitude")) + ",";
        strNewText += String.format(Locale.ENGLISH,"%.7f", row.getValue("Longitude")) + ",";
        strNewText += String.format(Locale.ENGLISH,"%.7f", row.getValue("Altitude")) + ",";
        // Grid values have four decimals here, one more than ExportGNSSDataCHW writes.
        strNewText += String.format(Locale.ENGLISH,"%.4f", row.getValue("North")) + ",";
        strNewText += String.format(Locale.ENGLISH,"%.4f", row.getValue("East")) + ",";
        strNewText += String.format(Locale.ENGLISH,"%.4f", row.getValue("High")) + ",";
        // A UTCTime that is not a string throws ClassCastException, and one that is not a whole
        // number throws NumberFormatException; ExportFileLALData catches neither.
        strNewText += new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.valueOf((String)row.getValue("UTCTime")));
        return strNewText;
    }

    /*
     * 按当前距离单位解析字符串并换算为米
     */
    public double StringToDouble(String sValue){
        // An empty string returns 0.0 directly, with no unit conversion. Units 3 and 4 are parsed
        // by lenghtStringToDouble and every other unit by Double.valueOf, which throws
        // NumberFormatException on text it cannot parse. The result is then converted by
        // otherToMeter for the current DistanceUnit.
        Double dValue = 0.0;
        if (sValue.isEmpty())
            return dValue;
        else if (ControlGlobalConstant.p.DistanceUnit == 3 || ControlGlobalConstant.p.DistanceUnit == 4)
            dValue = BaseCalculateManager.getInstance().lenghtStringToDouble(sValue);
        else
            dValue = Double.valueOf(sValue);

        dValue = BaseCalculateManager.getInstance().otherToMeter(dValue,ControlGlobalConstant.p.DistanceUnit);
        return dValue;
    }

    /**
     * Takes degrees, scales them by lC01 and truncates toward zero with the int cast, so any
     * fraction left after scaling is dropped, not rounded. The unit and the decimal code come from
     * the global AngleUnit and AngleLeast settings.
     */
    public String showAngleText(double dValue){//单位：度
        String sAngle="";
        dValue = dValue * ConstantManager.lC01;
        sAngle = AnglePrintf((int)dValue,ControlGlobalConstant.p.AngleUnit,ControlGlobalConstant.p.AngleLeast);
        return sAngle;
    }

    /**
     *
     * @param nAngleValue  nAngleValue(0.1秒)
     * @param nUnitIndex	0,度；1,GON；2,mil；3,度分秒
     * @param nDecimal		小数点位数(0:dd.mmss,1:dd.mmsst,2:dd.mmssttt)
     */
    public String AnglePrintf(int nAngleValue, int nUnitIndex, int nDecimal) {
        // A value whose magnitude is 360 * lC01 + 1 or more gives an empty string, so exactly 360
        // degrees is still formatted. A unit code outside 0 to 3 also gives an empty string, and
        // so does a decimal code outside 0 to 2 for the first three units.
        String strAngle = "";
        if (Math.abs(nAngleValue) >= 360 * ConstantManager.lC01+1)
            return strAngle;
        double dAngle = BaseCalculateManager.getInstance().degreeToOther(nAngleValue,nUnitIndex);
        switch (nUnitIndex)
        {
            case 0:
                switch(nDecimal)
                {
                    case 0:
                        // Decimal code 0 keeps four places but snaps the last digit to 0 or 5,
                        // with digits 0 to 4 becoming 0 and 5 to 9 becoming 5. So 12.3457 becomes
                        // 12.3455 and 12.3452 becomes 12.3450.
                        strAngle = String.format(Locale.ENGLISH,"%.04f", dAngle/ConstantManager.d001);
                        int nmid = Integer.valueOf(strAngle.substring(strAngle.length()-1,strAngle.length()));
                        strAngle = strAngle.substring(0,strAngle.length()-1);
                        if (nmid >= 5)
                            strAngle += "5";
                        else
                            strAngle += "0";
                        break;
                    case 1:
                        strAngle = String.format(Locale.ENGLISH,"%.04f", dAngle/ConstantManager.d001);
                        break;
                    case 2:
                        strAngle = String.format(Locale.ENGLISH,"%.05f", dAngle/ConstantManager.d001);
                        break;
                }
                break;
            case 1://gon
                switch(nDecimal)
                {
                    case 0:
                        strAngle = String.format(Locale.ENGLISH,"%.04f", dAngle);
                        int nmid = Integer.valueOf(strAngle.substring(strAngle.length()-1,strAngle.length()));
                        strAngle = strAngle.substring(0,strAngle.length()-1);
                        if (nmid >= 5)
                            strAngle += "5";
                        else
                            strAngle += "0";
                        break;
                    case 1:
                        strAngle = String.format(Locale.ENGLISH,"%.04f", dAngle);
                        break;
                    case 2:
                        strAngle = String.format(Locale.ENGLISH,"%.05f", dAngle);
                        break;
                }
                break;
            case 2://mil
                switch(nDecimal)
                {
                    case 0:
                        // For mil the same snap applies at two places: 123.47 gives 123.45 and
                        // 123.43 gives 123.40. Codes 1 and 2 give two and three places.
                        strAngle = String.format(Locale.ENGLISH,"%.02f", dAngle);
                        int nmid = Integer.valueOf(strAngle.substring(strAngle.length()-1,strAngle.length()));
                        strAngle = strAngle.substring(0,strAngle.length()-1);
                        if (nmid >= 5)
                            strAngle += "5";
                        else
                            strAngle += "0";
                        break;
                    case 1:
                        strAngle = String.format(Locale.ENGLISH,"%.02f", dAngle);
                        break;
                    case 2:
                        strAngle = String.format(Locale.ENGLISH,"%.03f", dAngle);
                        break;
                }
                break;
            case 3://dms
            {
                // The arithmetic below treats the value as tenths of a second: 36000 of them make
                // one degree and 600 one minute. nSec gets the count of whole 36000 units, nMin
                // the count of 600 units in the remainder, and nM the tenths left over.
                int SECFP=3600*10;
                int MINFP=600;
                boolean bIsNega=false;
                // A negative value is formatted from its magnitude and then prefixed with a minus
                // sign, so -453610 prints as -012.3601 with code 1.
                if(dAngle<0)//若判定为负数？
                {
                    dAngle=-dAngle;
                    bIsNega=true;
                }

                // Worked example with 453610: nSec is 12, the remainder is 21610, nMin is 36 and
                // nM is 10. Code 1 prints 012.3601, code 2 prints 012.36010 and code 0 prints
                // 012.3600.
                int nd=(int)dAngle;
                int nSec = nd / SECFP;
                int n = nd-nSec*SECFP;


                int nMin = n / MINFP;

                int nM = n-nMin*MINFP;

                switch(nDecimal)
                {
                    // Code 0 floors the tenths to whole five-second steps, so nM 275 becomes 25
                    // and 49 becomes 0. Code 1 keeps whole seconds. Code 2 keeps the tenths,
                    // printed as a fifth digit after the seconds.
                    case 0:
                        nM = (int)(nM/50.0);
                        nM = (short)nM * 5;
                        break;
                    case 1:
                        nM = nM / 10;
                        break;
                    case 2:
                        break;
                    default:
                        break;
                }

                if(nDecimal ==2)
                {
                    if(bIsNega)//若判定为负数？
                    {
                        strAngle ="-"+String.format(Locale.ENGLISH,"%03d", nSec)+"."+String.format(Locale.ENGLISH,"%02d", nMin)+String.format(Locale.ENGLISH,"%02d", nM/10)+String.valueOf(nM%10);
                    }
                    else
                    {
                        strAngle = String.format(Locale.ENGLISH,"%03d", nSec)+"."+String.format(Locale.ENGLISH,"%02d", nMin)+String.format(Locale.ENGLISH,"%02d", nM/10)+String.valueOf(nM%10);
                    }
                }
                else
                {
                    if(bIsNega)//若判定为负数？
                    {
                        strAngle = "-"+String.format(Locale.ENGLISH,"%03d", nSec)+"."+String.format(Locale.ENGLISH,"%02d", nMin)+String.format(Locale.ENGLISH,"%02d", nM);
                    }
                    else
                    {
                        strAngle = String.format(Locale.ENGLISH,"%03d", nSec)+"."+String.format(Locale.ENGLISH,"%02d", nMin)+String.format(Locale.ENGLISH,"%02d", nM);
                    }
                }
            }
            break;
            default:
                break;
        }
        return strAngle;
    }
}
