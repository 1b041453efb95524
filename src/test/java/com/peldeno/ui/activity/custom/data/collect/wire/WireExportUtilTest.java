/*
 * Builds a traverse in memory: one station with two rounds, each round having a left face and a
 * right face. The test exports it with WireExportUtil to an XLS file in a temporary directory and
 * reads the sheet back with Apache POI. Each round gets distinct readings: 10/100 and 280/190 with
 * distance 50 in the first, 20/110 and 290/200 with distance 60 in the second. These distinct
 * readings let the cell checks tell whether the second round's rows carry the second round's
 * values rather than the first's.
 */
package com.peldeno.ui.activity.custom.data.collect.wire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peldeno.ui.activity.custom.data.collect.wire.model.WirePointBean;
import com.peldeno.ui.activity.custom.data.collect.wire.model.WirePointSurvey;
import com.peldeno.ui.activity.custom.data.collect.wire.model.WireRoundSurvey;
import com.peldeno.ui.activity.custom.data.collect.wire.model.WireStationSurvey;
import com.peldeno.ui.activity.custom.data.collect.wire.model.WireSurvey;
import com.peldeno.utils.ControlGlobalConstant;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WireExportUtilTest {

    private static WirePointBean point(String name) {
        WirePointBean bean = new WirePointBean();
        bean.setPointName(name);
        return bean;
    }

    /**
     * Sets the same slope distance on both the front side and the back side, so one number per
     * face stands for the round's distance.
     */
    private static void measure(WirePointSurvey face, double front, double back, double sd) {
        face.setFrontSideHAngle(front);
        face.setFrontSideSD(sd);
        face.setBackSideHAngle(back);
        face.setBackSideSD(sd);
    }

    @Test
    public void eachRoundIsExportedWithItsOwnReadings() throws Exception {
        WireStationSurvey station = new WireStationSurvey();
        station.setStationPoint(point("S"));
        WireRoundSurvey first = new WireRoundSurvey(point("F"), point("B"));
        measure(first.getLeftWirePointSurvey(), 10, 100, 50);
        measure(first.getRightWirePointSurvey(), 280, 190, 50);
        station.addWireRoundSurvey(first);
        // The no-argument overload appends a second round. The test reads that round back by index
        // 1 to fill its faces.
        station.addWireRoundSurvey();
        WireRoundSurvey second = station.getRoundSurveys().get(1);
        measure(second.getLeftWirePointSurvey(), 20, 110, 60);
        measure(second.getRightWirePointSurvey(), 290, 200, 60);
        WireSurvey wire = new WireSurvey();
        wire.addWireStationSurvey(station);

        File xls = new File(Files.createTempDirectory("wire").toFile(), "rounds.xls");
        assertTrue(WireExportUtil.exportSurveyData(RuntimeEnvironment.getApplication(), xls.getPath(), wire));

        // Rows are zero-based. Row 0 is the header, the first round fills rows 1 to 4 and the
        // second fills rows 5 to 8. So row 5 holds the second round's left front angle, 20, and
        // row 7 holds its right front angle, 290. After the distance header at row 9, row 10 holds
        // 50 and row 11 holds 60.
        try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(xls))) {
            Sheet sheet = book.getSheetAt(0);
            // Header, then four angle rows per round: the second round starts at row 5.
            assertEquals(ControlGlobalConstant.showAngleText(20), sheet.getRow(5).getCell(3).toString());
            assertEquals(ControlGlobalConstant.showAngleText(290), sheet.getRow(7).getCell(3).toString());
            // Distance header at row 9, then one front-side row per round.
            assertEquals(ControlGlobalConstant.showDistanceText(60), sheet.getRow(11).getCell(2).toString());
        }
    }
}
