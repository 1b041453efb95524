package com.peldeno.ui.activity.custom.data.collect.wire.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.peldeno.ui.activity.custom.data.collect.wire.WireDataManager;
import com.peldeno.ui.activity.custom.data.collect.wire.WireExportActivity;
import com.peldeno.ui.activity.custom.data.collect.wire.model.WireSurvey;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

/** Job 15: the adjusted traverse exported to an XLS file. */
@RunWith(RobolectricTestRunner.class)
public class WireBalanceExportTest {

    @Test
    public void exportWritesTheAdjustedCoordinates() throws Exception {
        WireSurvey survey = new WireSurvey();
        survey.setWireName("T2");
        survey.setLevel(6);
        survey.setLeftAngle(true);
        WireDataManager.getInstance(RuntimeEnvironment.application).save(survey);
        Intent intent = new Intent(RuntimeEnvironment.application, WireBalanceCalActivity.class);
        intent.putExtra("name", "T2");
        WireBalanceCalActivity screen = Robolectric.buildActivity(WireBalanceCalActivity.class, intent).setup().get();

        screen.getExtra().performClick();
        Intent chooser = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(WireExportActivity.class.getName(), chooser.getComponent().getClassName());
        File dir = Files.createTempDirectory("wire").toFile();
        Shadows.shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra("extra_export_path", dir.getPath()).putExtra("extra_export_fileName", "T2"));
        File xls = new File(dir, "T2.xls");
        for (int i = 0; i < 50 && !xls.isFile(); i++) {
            Thread.sleep(100);
        }
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();

        assertTrue(xls.isFile());
        StringBuilder cells = new StringBuilder();
        try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(xls))) {
            for (Sheet sheet : book) {
                for (Row row : sheet) {
                    for (Cell cell : row) {
                        cells.append(cell.toString()).append('|');
                    }
                }
            }
        }
        // the closing station A of the adjusted traverse
        assertTrue(cells.toString(), cells.toString().contains("667.079"));
        assertTrue(cells.toString(), cells.toString().contains("867.097"));
    }
}
