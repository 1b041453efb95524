/*
 * Checks that ExcelWrite writes rows into .xls workbooks kept in fresh temporary folders, reading
 * each file back with HSSFWorkbook. Every test follows the same order: construct ExcelWrite with a
 * path, call the static createExcel with one sheet "S" and ten titles, then call a static
 * writeToExcel overload. The values list always starts with the sheet name and ends with a row
 * index, with twelve cell values between them. The tests check which file and row receive the
 * values, and that a workbook that cannot be read makes all three overloads throw.
 */
package com.garnovex.basiccommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ExcelWriteTest {

    /** A row of values goes to the row its last entry names, one value per header cell. */
    @Test
    public void rowOfValuesFillsItsOwnRow() throws Exception {
        // A new temporary folder per test, so a workbook left by another test can never be the one
        // read back.
        String path = new File(Files.createTempDirectory("xls").toFile(), "check.xls").getPath();
        new ExcelWrite(path);
        ExcelWrite.createExcel(new ArrayList<>(Arrays.asList("S")),
                new ArrayList<>(Arrays.asList("t1", "t2", "t3", "t4", "t5", "t6", "t7", "t8", "t9", "t10")));

        // The first entry names the sheet and the last entry "2" names the row. The assertions
        // below expect twelve cells from "a1" to "a12", so neither of these two entries becomes a
        // cell.
        ExcelWrite.writeToExcel(path, "S", Arrays.asList("S", "a1", "a2", "a3", "a4", "a5", "a6", "a7",
                "a8", "a9", "a10", "a11", "a12", "2"));

        HSSFRow row = new HSSFWorkbook(new FileInputStream(path)).getSheet("S").getRow(2);
        // getLastCellNum is one past the last cell index, so 12 means cells 0 to 11 are filled.
        assertEquals(12, row.getLastCellNum());
        assertEquals("a1", row.getCell(0).getStringCellValue());
        assertEquals("a12", row.getCell(11).getStringCellValue());
    }

    /** The row goes to the workbook whose path is passed, not to the one last named elsewhere. */
    @Test
    public void rowOfValuesGoesToTheWorkbookPassed() throws Exception {
        File folder = Files.createTempDirectory("xls").toFile();
        ArrayList<String> titles = new ArrayList<>(Arrays.asList("t1", "t2", "t3", "t4", "t5", "t6", "t7", "t8", "t9", "t10"));
        String other = new File(folder, "other.xls").getPath();
        new ExcelWrite(other);
        ExcelWrite.createExcel(new ArrayList<>(Arrays.asList("S")), titles);
        String path = new File(folder, "check.xls").getPath();
        new ExcelWrite(path);
        ExcelWrite.createExcel(new ArrayList<>(Arrays.asList("S")), titles);
        // Points ExcelWrite back at other.xls after check.xls was created, so a write that
        // followed the constructor's path instead of its argument would land in the wrong file.
        new ExcelWrite(other);

        ExcelWrite.writeToExcel(path, "S", Arrays.asList("S", "a1", "a2", "a3", "a4", "a5", "a6", "a7",
                "a8", "a9", "a10", "a11", "a12", "1"));

        assertEquals("a1", new HSSFWorkbook(new FileInputStream(path)).getSheet("S").getRow(1).getCell(0).getStringCellValue());
        // other.xls keeps only its title row; row 1 was never created there.
        assertNull(new HSSFWorkbook(new FileInputStream(other)).getSheet("S").getRow(1));
    }

    /** A workbook that cannot be read fails the write, rather than the last workbook read being written in its place. */
    @Test
    public void missingWorkbookFailsTheWrite() throws Exception {
        File folder = Files.createTempDirectory("xls").toFile();
        new ExcelWrite(new File(folder, "other.xls").getPath());
        ExcelWrite.createExcel(new ArrayList<>(Arrays.asList("S")),
                new ArrayList<>(Arrays.asList("t1", "t2", "t3", "t4", "t5", "t6", "t7", "t8", "t9", "t10")));
        // This path is named but createExcel is never called for it, so no file exists there.
        String path = new File(folder, "missing.xls").getPath();
        new ExcelWrite(path);
        ArrayList<String> values = new ArrayList<>(Arrays.asList("S", "a1", "a2", "a3", "a4", "a5", "a6", "a7",
                "a8", "a9", "a10", "a11", "a12", "1"));

        // The two overloads without a path, and the one with it, must each throw
        // FileNotFoundException instead of writing into other.xls.
        assertThrows(FileNotFoundException.class, () -> ExcelWrite.writeToExcel("S", values));
        assertThrows(FileNotFoundException.class, () -> ExcelWrite.writeToExcel(Arrays.asList(values)));
        assertThrows(FileNotFoundException.class, () -> ExcelWrite.writeToExcel(path, "S", values));
        // The failed writes must not create the missing workbook as a side effect.
        assertFalse(new File(path).exists());
    }
}
