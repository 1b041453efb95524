/*
 * Imports road designs from outside files into the current project's road data directory as
 * ".road" files. importRoadFile checks that the path's extension agrees with the numeric format
 * code, then sends xlsx files to readXlsx and each other accepted extension to importOtherFile.
 * importOtherFile hands the whole file to the southRoadLib loader and saves the design together
 * with setting-out stakes. readXlsx instead parses each sheet itself, with getCellAsString turning
 * every cell into text, and adds intersections row by row before saving one road per sheet.
 */
package com.garnovex.stakeout;

import android.util.Log;

import com.garnovex.project.ProjectManage;
import com.garnovex.road.Intersection;
import com.garnovex.road.RoadError;
import com.garnovex.road.RoadHandle;
import com.garnovex.road.SettingOutHandle;
import com.garnovex.road.southRoadLib;
import com.garnovex.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;

import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellValue;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class RoadDesignImport {

    /**
     * 读取不同格式道路文件
     * @param nFormat 文件类型：0-rd文件，1-ip文件，2-xlsx文件，3-rod文件，4-pm文件，5-jd文件，6-sec文件
     * @param strPathName 文件路径
     * @return 读取结果
     */
    public static boolean importRoadFile(int nFormat,String strPathName)
    {
        // An empty path is rejected before the extension is cut out.
        if(strPathName.isEmpty()) {
            return false;
        }

        // The token is the text after the last '.'; with no dot, lastIndexOf gives -1 and the
        // whole path becomes the token. For example "/data/a.RD" gives "RD", which matches format
        // 0 because the comparison ignores case.
        String tokenChile = strPathName.substring(strPathName.lastIndexOf('.') + 1,strPathName.length());
        // Extension and nFormat must both agree; a ".rd" path with nFormat 1, for example, falls
        // through to the final else and returns false.
        if(tokenChile.equalsIgnoreCase("rd") && nFormat == 0){
            return importOtherFile(strPathName);
        }else if(tokenChile.equalsIgnoreCase("ip") && nFormat == 1){
            return importOtherFile(strPathName);
        }else if(tokenChile.equalsIgnoreCase("xlsx") && nFormat == 2){
            // A bad number in a sheet makes readXlsx throw; it is logged here and the import
            // reports false, while sheets saved before the failure stay in the directory.
            boolean flag = false;
            try {
                flag = readXlsx(strPathName);
            } catch (Exception e) {
                Log.e("egstar3",e.getMessage());
                e.printStackTrace();
                return flag;
            }
            return flag;
        }else if(tokenChile.equalsIgnoreCase("rod") && nFormat == 3){
            return importOtherFile(strPathName);
        }else if(tokenChile.equalsIgnoreCase("pm") && nFormat == 4){
            return importOtherFile(strPathName);
        }else if(tokenChile.equalsIgnoreCase("jd") && nFormat == 5){
            return importOtherFile(strPathName);
        }else if(tokenChile.equalsIgnoreCase("sec") && nFormat == 6){
            return importOtherFile(strPathName);
        } else {
            return false;
        }
    }

    private static boolean importOtherFile(String strPathName){
        RoadHandle RoadDll = null;
        SettingOutHandle setOutDll = null;
        boolean flag = false;

        RoadDll = southRoadLib.StartRoadDesign();
        setOutDll = southRoadLib.StartSettingOut();

        try {
            // Only IO_SUCCEED continues; any other result returns false at once, before any road
            // file is written.
            if(RoadError.IO_SUCCEED == southRoadLib.LoadExtraFile(RoadDll,strPathName)){
                flag = true;
            }else{
                flag = false;
                return flag;
            }

            File tmpFile = new File(strPathName);
            String fName = tmpFile.getName();
            // Swaps the source extension for ".road"; for example "K0.ip" becomes "K0.road".
            fName = fName.substring(0, fName.lastIndexOf('.'));
            fName = fName + ".road";

            // The save target is whatever StringUtil.processFileName returns for this name in the
            // road data directory, and the same path receives both the road design and the stakes.
            String strFileName = StringUtil.processFileName(ProjectManage.GetInstance().GetRoadDataDirectory(), fName, "road");
            southRoadLib.SaveProject(RoadDll,strFileName);
            // The ".rd" check is case-sensitive, unlike the extension check in importRoadFile.
            // Extra stakes are loaded from the .rd file before the stakes are saved to the
            // project.
            if(strPathName.endsWith(".rd")){
                southRoadLib.LoadExtraStakeFromRD(setOutDll,strPathName);
                southRoadLib.SaveExtraStakeToProject(setOutDll, strFileName);
                southRoadLib.EndSettingOut(setOutDll);
            }else{
                // Other formats save the setting-out handle's stakes without loading any from the
                // source file.
                southRoadLib.SaveExtraStakeToProject(setOutDll, strFileName);
            }

            southRoadLib.EndRoadDesign(RoadDll);
            return flag;

        }catch(Throwable e){
            // Any Throwable from loading, naming or saving is turned into false.
            return false;
        }
    }

    /**
     * Builds one road per sheet, named after the sheet, by first locating the header columns and
     * then reading one intersection per data row. It returns true once every sheet has been
     * handled, and false only for an IOException while opening or reading the workbook; other
     * exceptions propagate to the caller.
     */
    public static boolean readXlsx(String path) throws Exception{
        boolean flag = false;
        // One Intersection is reused for all rows, and every one of its fields is set again for
        // each row before that row is added.
        Intersection interscetion = new Intersection();

        try{
            //根据指定的文件输入流导入Excel从而产生Workbook对象
            FileInputStream inputStream= new FileInputStream(path);
            XSSFWorkbook xssfWorkbook = new XSSFWorkbook(inputStream);

            //每页循环创建道路
            for(int numSheet = 0; numSheet < xssfWorkbook.getNumberOfSheets();numSheet++){
                RoadHandle RoadDll = southRoadLib.StartRoadDesign();
                southRoadLib.StartSettingOut();

                //获取excel当前sheet
                XSSFSheet xssfSheet = xssfWorkbook.getSheetAt(numSheet);
                //获取道路名称，创建道路
                String roadName = xssfSheet.getSheetName();
                //获取当前Sheet中行数
                int rowIndex = xssfSheet.getPhysicalNumberOfRows() == 0 ? 0 : xssfSheet.getLastRowNum() + 1;
                FormulaEvaluator evaluator= xssfWorkbook.getCreationHelper().createFormulaEvaluator();

                //遍历行，查找各列表头，直到首个交点行
                int JDNumber=0, NZ = 0, EY=0, SeZhiBanJing=0, ChangDu=0, LengBanJing=0;
                // The column indices above default to 0, so a header label that is never found
                // makes that field read from the first column.
                int rowNum = 0;
                // A null row met before the header ends skips the whole sheet, and nothing is
                // saved for it.
                boolean bRowMissing = false;
                boolean bDataStart = false;
                // rowIndex is one past the last row index, or 0 for an empty sheet, so both loops
                // stop at the last row.
                while (rowNum < rowIndex) {
                    Row xssfRow = xssfSheet.getRow(rowNum);// 获取一行
                    if (xssfRow == null) {
                        bRowMissing = true;
                        break;
                    }
                    int cellIndex = xssfRow.getPhysicalNumberOfCells();
                    //遍历列
                    String strValue = null;
                    for (int cellNum = 0; cellNum < cellIndex; cellNum++) {
                        strValue = getCellAsString(xssfRow, cellNum, evaluator);
                        // Each label match records its column, and a later match in the same or a
                        // later row overwrites an earlier one.
                        if (strValue.equals("交  点  号")) {
                            JDNumber = cellNum;
                        }
                        if (strValue.equals("N (X)")) {
                            NZ = cellNum;
                        }
                        if (strValue.equals("E (Y)")) {
                            EY = cellNum;
                        }
                        if (strValue.equals("半    径")) {
                            SeZhiBanJing = cellNum;
                        }
                        if (strValue.equals("线长度")) {
                            ChangDu = cellNum;
                        }
                        if (strValue.equals("线参数")) {
                            LengBanJing = cellNum;
                        }
                        // getCellAsString renders the number 1 as "1.0", so a numeric 1 in any
                        // cell ends the header scan on that row.
                        if (strValue.equals("1.0"))//遇到数值1.0时表头结束
                        {
                            bDataStart = true;
                            break;
                        }
                    }
                    if (bDataStart) {
                        break;
                    }
                    rowNum++;
                }
                if (bRowMissing) {
                    //表头区域出现空行时不保存该页道路
                    continue;
                }

                double SZ = 0.0;//设置半径
                double ZQD = 0.0;//直缓长度
                double YQD = 0.0;//缓圆长度
                double ZBJ = 0.0;//前缓和曲线参数
                double YBJ = 0.0;//后缓和曲线参数
                // Data starts on the row after the one holding "1.0", so that row is not read as
                // an intersection. If no "1.0" was found, rowNum equals rowIndex and this loop
                // does not run, but the sheet is still saved as a road with no intersections.
                for (int tmpRow = rowNum + 1; tmpRow < rowIndex; tmpRow++) {
                    // A missing row is not checked here; getCellAsString returns "" for it, so
                    // case 0 skips it.
                    XSSFRow xssfRow = xssfSheet.getRow(tmpRow);
                    String strValue;
                    columnLoop:
                    for (int tmpCell = 0; tmpCell < 6; tmpCell++) {
                        switch (tmpCell) {
                            case 0:
                                strValue = getCellAsString(xssfRow, JDNumber, evaluator);
                                if (strValue.equals("")) {
                                    //无交点号时跳过该行
                                    break columnLoop;
                                }
                                interscetion.setName(strValue);
                                break;
                            case 1:
                                strValue = getCellAsString(xssfRow, NZ, evaluator);
                                // An empty or non-numeric coordinate throws NumberFormatException,
                                // which readXlsx does not catch.
                                interscetion.setNorth(Double.parseDouble(strValue));
                                break;
                            case 2:
                                strValue = getCellAsString(xssfRow, EY, evaluator);
                                interscetion.setEast(Double.parseDouble(strValue));
                                break;
                            case 3:
                                strValue = getCellAsString(xssfRow, SeZhiBanJing, evaluator);
                                if (!strValue.equals("")) {
                                    SZ = Double.parseDouble(strValue);
                                } else {
                                    SZ = 0;
                                }
                                interscetion.setRadius(SZ);
                                break;
                            case 4:
                                strValue = getCellAsString(xssfRow, ChangDu, evaluator);
                                if (!strValue.equals("")) {
                                    // Two values split by a line break give different lengths; for
                                    // example "60.0\n80.0" yields ZQD 60 and YQD 80, while a
                                    // single value is used for both.
                                    int pos = strValue.lastIndexOf("\n");
                                    if (pos != -1) {//包含缓圆段
                                        int end = strValue.length();
                                        ZQD = Double.parseDouble(strValue.substring(0, pos));
                                        YQD = Double.parseDouble(strValue.substring(pos + 1, end));
                                    } else {//不包含缓圆
                                        ZQD = Double.parseDouble(strValue);
                                        YQD = ZQD;
                                    }
                                } else {//设置为0
                                    ZQD = 0;
                                    YQD = 0;
                                }
                                interscetion.setLength1(ZQD);
                                interscetion.setLength2(YQD);
                                break;
                            case 5:
                                strValue = getCellAsString(xssfRow, LengBanJing, evaluator);
                                if (!strValue.equals("")) {
                                    // Uses the same split as the length cell: the text before the
                                    // last line break is the first parameter and the text after it
                                    // is the second.
                                    int pos = strValue.lastIndexOf("\n");
                                    if (pos != -1) {//前后参数不同
                                        int end = strValue.length();
                                        ZBJ = Double.parseDouble(strValue.substring(0, pos));
                                        YBJ = Double.parseDouble(strValue.substring(pos + 1, end));
                                    } else {//前后参数相同
                                        ZBJ = Double.parseDouble(strValue);
                                        YBJ = ZBJ;
                                    }

                                    //由缓和曲线参数、长度和圆曲线半径计算起终点半径
                                    double x, y;
                                    // The start radius is x = A²·R / (A² − L·R) with A = ZBJ, L =
                                    // ZQD and R = SZ. For example, A = 200, L = 50 and R = 400
                                    // give 40000·400 / (40000 − 20000) = 800. When A²/L equals R
                                    // exactly, x is set to -1 instead, and a NaN or negative
                                    // result is set to 0, as with A = 100, which gives 4,000,000 /
                                    // −10000 = −400.
                                    if (Math.pow(ZBJ, 2) / ZQD == SZ) {
                                        x = -1;
                                    } else {
                                        x = (Math.pow(ZBJ, 2) * SZ) / (Math.pow(ZBJ, 2) - ZQD * SZ);
                                        if (Double.isNaN(x) || x < 0) {
                                            x = 0;
                                        }
                                    }
                                    // The end radius uses the second parameter and length in the
                                    // same way, so y differs from x when the cells hold two
                                    // different values.
                                    if (Math.pow(YBJ, 2) / YQD == SZ) {
                                        y = -1;
                                    } else {
                                        y = (Math.pow(YBJ, 2) * SZ) / (Math.pow(YBJ, 2) - YQD * SZ);
                                        if (Double.isNaN(y) || y < 0) {
                                            y = 0;
                                        }
                                    }
                                    interscetion.setStartRadius(x);
                                    interscetion.setEndRadius(y);
                                } else {//设置为0
                                    // Without a parameter cell, both radii are 0 whatever the
                                    // lengths are.
                                    interscetion.setStartRadius(0);
                                    interscetion.setEndRadius(0);
                                }

                                //添加交点
                                southRoadLib.AddIntersection(RoadDll,interscetion,-1);
                                break;
                            default:
                                break;
                        }
                    }
                }
                String fName = roadName;

                // The sheet name gets ".road" and loses all spaces, so "Main Line" becomes
                // "MainLine.road" before StringUtil.processFileName picks the final path.
                String strFileName = StringUtil.processFileName(ProjectManage.GetInstance().GetRoadDataDirectory(), (fName+".road").replace(" ", ""), "road");
                southRoadLib.SaveProject(RoadDll,strFileName);
                southRoadLib.EndRoadDesign(RoadDll);
            }
            // Reached after the last sheet, including skipped ones, so true does not mean every
            // sheet produced a road.
            flag = true;

        }catch (IOException e) {
            flag = false;
        }
        return flag;
    }

    /**
     * Formulas are evaluated first, so a formula cell yields its computed value. Numbers use
     * Java's double text, so 12 becomes "12.0"; date-formatted numbers become dd/MM/yy text;
     * booleans become "true" or "false"; blank and other types give "".
     */
    public static String getCellAsString(Row row,int c,FormulaEvaluator evaluator) {
        String value = "";
        try {
            Cell cell = row.getCell(c);
            CellValue cellValue = evaluator.evaluate(cell);
            switch (cellValue.getCellType()){
                case Cell.CELL_TYPE_BOOLEAN:
                    value = ""+cellValue.getBooleanValue();
                    break;
                case Cell.CELL_TYPE_NUMERIC:
                    double numericValue = cellValue.getNumberValue();
                    if(HSSFDateUtil.isCellDateFormatted(cell)) {
                        double d = cellValue.getNumberValue();
                        //日期转字符串
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy");
                        value = sdf.format(HSSFDateUtil.getJavaDate(d)).toString();
                    }else {
                        value = ""+numericValue;
                    }
                    break;
                case Cell.CELL_TYPE_STRING:
                    value = ""+cellValue.getStringValue();
                    break;
                default:
                    break;
            }
        }catch(NullPointerException e) {
            //行或单元格不存在时返回空字符串
        }
        // A missing row or cell leads to the caught NullPointerException and returns the empty
        // string, which callers treat as an empty cell.
        return value;
    }
}
