/*
 * Builds and updates .xls spreadsheets with Apache POI's HSSF classes; each sheet has a header row
 * 0 with data rows of text cells under it. createExcel makes a new file at the shared path with
 * one header per sheet, and createExcelss appends rows after each named sheet's last row. The
 * writeToExcel overloads write a row at an index given as the last entry of the data list. Each
 * reading or writing call loads the file into the one static workbook, changes it and writes the
 * whole workbook back over the file, so calls must run one at a time. The shared path is set by
 * the constructor, which getInstance calls only the first time.
 */
package com.garnovex.basiccommon;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 * All state is static, so every instance and every static call shares one workbook and one file
 * path; a call that takes a path uses that path instead.
 */
public class ExcelWrite {
    /**
     * Created once by getInstance; later calls return it even when they pass a different path.
     */
    private static ExcelWrite write;
    private static HSSFWorkbook workbook;
    /**
     * Used by every method without a path parameter, so an ExcelWrite must be constructed before
     * they are called.
     */
    private static String excelPath = "";

    /**
     * Double-checked lock: the outer test skips the lock once the instance exists, and the inner
     * test stops two threads that both saw null from each building one.
     */
    public static ExcelWrite getInstance(String path) {
        if (write == null) {
            synchronized (ExcelWrite.class) {
                if (write == null) {
                    write = new ExcelWrite(path);
                }
            }
        }
        return write;
    }

    /**
     * Sets the static path for all callers, so constructing a second object redirects every later
     * call to the new file.
     */
    public ExcelWrite(String path) {
        excelPath = path;
    }



    public static boolean fileExist(String path) {
        File file = new File(path);
        // True for a directory as well as a file, since only File.exists is checked.
        return file.exists() ? true : false;
    }

    /***
     * 判断excel中是否有此Sheet
     *
     * @param path
     *            Excel文件绝对路径
     * @param sheetName
     *            指定路径下Excel文件的Sheet名称
     * @return 判断结果
     * @throws Exception 文件异常
     */
    public static boolean sheetExist(String path, String sheetName)
            throws Exception {
        boolean flag = false;
        File file = new File(path);
        // A missing file gives false without reading; otherwise the file replaces whatever the
        // shared workbook held, and read errors pass to the caller.
        if (file.exists()) {
            try {
                workbook = new HSSFWorkbook(new FileInputStream(file));
                HSSFSheet sheet = workbook.getSheet(sheetName);
                flag = (sheet != null) ? true : false;
            } catch (Exception e) {
                throw e;
            }
        }
        return flag;
    }

    /***
     * 创建excel sheet
     *
     * @param sheetNames
     *            要创建的sheet名称列表
     * @param title
     *            指定创建的excel文件标题
     * @throws Exception 文件异常
     */
    public static void createExcel(ArrayList<String> sheetNames, ArrayList<String> title) throws Exception {
        try {
            // Starts an empty workbook, so any file already at the shared path is replaced rather
            // than extended.
            workbook = new HSSFWorkbook();
            for (String sn : sheetNames) {
                HSSFSheet sheet = workbook.createSheet(sn);
                FileOutputStream fileOutputStream = null;
                try {
                    // title needs at least ten entries; fewer makes title.get throw
                    // IndexOutOfBoundsException before that sheet's write.
                    HSSFRow row = sheet.createRow(0);
                    // 前10列为标题，其后固定为L1、L2
                    for (short i = 0; i < 10; i++) {
                        row.createCell(i).setCellValue(title.get(i));
                    }
                    row.createCell(10).setCellValue("L1");
                    row.createCell(11).setCellValue("L2");

                    // The whole workbook is written after each sheet, each write replacing the
                    // file; with sheets [A, B] the file is written twice, and the second copy
                    // holds both.
                    fileOutputStream = new FileOutputStream(excelPath);
                    workbook.write(fileOutputStream);

                } catch (Exception e) {
                    throw e;
                } finally {
                    try {
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            throw e;
        }
    }


    /***
     * 向各Sheet末尾追加一行数据
     *
     *
     * @throws Exception 文件异常
     */
    public static void createExcelss( List<ArrayList<String>> data) throws Exception {
        try {

            // Each entry of data holds a sheet name at index 0 followed by cell values at 1 to 12,
            // so it needs at least thirteen elements; the named sheet must exist, or the row call
            // below fails on null.
            FileInputStream is = new FileInputStream(excelPath);
            POIFSFileSystem fs = new POIFSFileSystem(is);
            workbook = new HSSFWorkbook(fs);
            int cn = 0;
            for (ArrayList<String> as : data) {
                HSSFSheet sheet = workbook.getSheet(as.get(0));
                // Activates and selects the sheet at position cn, the entry's place in data, which
                // is the named sheet only when entries follow the workbook's sheet order.
                workbook.setActiveSheet(cn);
                HSSFSheet sheets = workbook.getSheetAt(cn);
                sheets.setSelected(true);

                FileOutputStream fileOutputStream = null;
                try {
                    // getLastRowNum is the index of the last row, so with only the header at 0 the
                    // new row goes to 1.
                    HSSFRow row = sheet.createRow(sheet.getLastRowNum() + 1);
                    int cc = 0;
                    for (short i = 0; i < 12; i++) {
                        // ++cc runs before the read, so cell i gets as.get(i + 1) and index 0, the
                        // sheet name, is never written as a cell.
                        row.createCell(i).setCellValue(as.get(++cc));
                    }

                    fileOutputStream = new FileOutputStream(excelPath);
                    workbook.write(fileOutputStream);

                } catch (Exception e) {
                    throw e;
                } finally {
                    try {
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                cn += 1;
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /***
     * 删除指定工作簿
     *
     * @param path
     *            Excel文件绝对路径
     * @return 删除结果
     */
    public static boolean deleteExcel(String path) {
        // Returns false for a missing path or a directory; for a file it returns true whatever
        // File.delete reports.
        boolean flag = false;
        File file = new File(path);
        if (!file.exists()) {
            return flag;
        }
        if (file.isFile()) {
            file.delete();
            flag = true;
        }
        return flag;
    }

    /**
     * 写入excel
     *
     * @param sn
     * @param data
     * @throws Exception
     */
    public static void writeToExcel(String sn, ArrayList<String> data) throws Exception {
        File file = new File(excelPath);
        try {
            // If reading fails the error is thrown to the caller, and nothing is written.
            workbook = new HSSFWorkbook(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        }
        // The sheet must exist, and data holds cell values at indexes 1 to 12 with the target row
        // index as its last entry; for example, 14 entries ending in "5" write row 5, the sixth
        // row.
        HSSFSheet sheet = workbook.getSheet(sn);
        // parseInt throws NumberFormatException if the last entry is not a whole number, before
        // anything is written.
        int rowc = Integer.parseInt(data.get(data.size() - 1));

        // A sheet with no header row gets no new row, yet the file is still rewritten below.
        if (sheet.getRow(0) != null) {
            short rw = 0;
            HSSFRow row = sheet.createRow(rowc);
            for (int m = 0; m < 12; m++) {
                row.createCell(rw++).setCellValue(data.get(m + 1));

            }
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(excelPath);
            workbook.write(fileOutputStream);

        } catch (Exception e) {
            throw e;
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 写入excel
     *
     * @param data
     * @throws Exception
     */
    public static void writeToExcel(List<ArrayList<String>> data) throws Exception {
        File file = new File(excelPath);
        try {
            workbook = new HSSFWorkbook(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        }
        // Each entry has the createExcelss layout plus a row index as its last entry; entries are
        // applied in order, and the file is rewritten after each one.
        for (ArrayList<String> as : data) {
            HSSFSheet sheet = workbook.getSheet(as.get(0));
            int rowcs = Integer.parseInt(as.get(as.size() - 1));
            // Logs the target row index at error level under the tag "tab".
            Log.e("tab", rowcs + "");
            if (sheet.getRow(0) != null) {
                short rws = 0;
                HSSFRow row = sheet.createRow(rowcs);
                int numbs = 0;
                for (int n = 0; n < 12; n++) {
                    row.createCell(rws++).setCellValue(as.get(++numbs));
                }
            }
            FileOutputStream fileOutputStreams = null;
            try {
                fileOutputStreams = new FileOutputStream(excelPath);
                workbook.write(fileOutputStreams);

            } catch (Exception e) {
                throw e;
            } finally {
                try {
                    if (fileOutputStreams != null) {
                        fileOutputStreams.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /***
     * 指定Sheet中创建一行并写入数据
     *
     * @param path
     *            Excel文件绝对路径
     * @param sheetName
     *            Sheet名称
     * @param value
     *            待写入值
     * @throws Exception 文件异常
     */
    public static void writeToExcel(String path, String sheetName, List<String> value)
            throws Exception {
        File file = new File(path);
        try {
            // Reads and writes the path argument, not the shared path, though it still replaces
            // the shared workbook.
            workbook = new HSSFWorkbook(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        }
        HSSFSheet sheet = workbook.getSheet(sheetName);
        int rowc = Integer.parseInt(value.get(value.size() - 1));
        // Reads the header before the null check below, so a missing header throws here. One cell
        // is written under each header cell.
        int lastLineNum = sheet.getRow(0).getLastCellNum();
        if (sheet.getRow(0) != null) {
            // Runs once and writes the row named by the last entry, the cells taking the entries
            // from index 1 on.
            for (int c = 0; c < 1; c++) {
                int rowId = rowc + c;
                HSSFRow row = sheet.createRow(rowId);
                for (short i = 0; i < lastLineNum; i++) {
                    row.createCell(i).setCellValue(value.get(i + 1));
                }

            }
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(path);
            workbook.write(fileOutputStream);

        } catch (Exception e) {
            throw e;
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }


    public static void main(String[] args) {
    }
}
