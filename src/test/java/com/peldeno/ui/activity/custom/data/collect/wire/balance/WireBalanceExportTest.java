/*
 * Runs a traverse end to end through the screens. The manage screen creates a uniquely named
 * traverse and starts WireActivity, and the station and target dialogs fill five stations. The
 * balance screen then lists the traverse and opens its calculation screen, whose export writes the
 * XLS file. State passes between screens through WireDataManager's shared instance and through the
 * intents the test takes from one shadow activity to build the next. The finished workbook is
 * scanned for its station rows and a few result cells.
 */
package com.peldeno.ui.activity.custom.data.collect.wire.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.garnovex.traverse.WireBalanceTest;
import com.peldeno.roadstars.R;
import com.peldeno.ui.activity.custom.data.collect.wire.WireActivity;
import com.peldeno.ui.activity.custom.data.collect.wire.WireDataManager;
import com.peldeno.ui.activity.custom.data.collect.wire.WireExportActivity;
import com.peldeno.ui.activity.custom.data.collect.wire.WireManageActivity;
import com.peldeno.ui.activity.custom.data.collect.wire.model.WireStationSurvey;
import com.peldeno.ui.activity.custom.data.collect.wire.model.WireSurvey;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

/**
 * A traverse entered on the traverse screens, its stations and targets typed, adjusted and
 * exported to an XLS file. Measuring meets the licence check, so the readings go into the rounds
 * as the instrument would put them.
 */
@RunWith(RobolectricTestRunner.class)
public class WireBalanceExportTest {

    /** Fills the target dialog: a known point with its coordinates, or an unknown one by name. */
    private static void target(String name, double[] known) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checking rdLeft marks the target as known, and its Z is always entered as 0. An unknown
        // target gets only its name.
        if (known != null) {
            ((RadioButton) dialog.findViewById(R.id.rdLeft)).setChecked(true);
            ((EditText) dialog.findViewById(R.id.etTargetN)).setText(String.valueOf(known[0]));
            ((EditText) dialog.findViewById(R.id.etTargetE)).setText(String.valueOf(known[1]));
            ((EditText) dialog.findViewById(R.id.etTargetZ)).setText("0");
        }
        ((EditText) dialog.findViewById(R.id.etTargetName)).setText(name);
        dialog.findViewById(R.id.tvSure).performClick();
    }

    /** The first round of the station shown, laid out so that its cells take taps. */
    private static View round(WireActivity wire) {
        View root = wire.getWindow().getDecorView();
        // RecyclerView creates its item views only during layout, so the decor view is measured
        // and laid out at 1080 by 1920 before getChildAt(0) can return the first round.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return ((RecyclerView) wire.findViewById(R.id.rvAngle)).getChildAt(0);
    }

    @Test
    public void traverseEnteredOnTheScreensIsAdjustedAndExported() throws Exception {
        WireManageActivity manage = Robolectric.buildActivity(WireManageActivity.class).setup().get();
        manage.findViewById(R.id.imgAddPoint).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        // nanoTime makes the name unique, so indexOf on the balance screen's name list later finds
        // this traverse and no other.
        String name = "E" + System.nanoTime();
        ((EditText) add.findViewById(R.id.etWireName)).setText(name);
        add.findViewById(R.id.tvSure).performClick();
        // The manage screen starts WireActivity for a result. Its intent is reused unchanged to
        // build that screen for the new traverse.
        Intent open = Shadows.shadowOf(manage).getNextStartedActivityForResult().intent;
        WireActivity wire = Robolectric.buildActivity(WireActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();

        // A and B are the two known points, 100 apart in north with equal east.
        double[] a = {1000, 2000};
        double[] b = {1100, 2000};
        wire.findViewById(R.id.tvStation).performClick();
        target("A", a);
        round(wire).findViewById(R.id.tvLeftPreName).performClick();
        target("B", b);
        String[] fores = {"1", "2", "3", "A", "B"};
        // Fore sights in route order. The stations stand on A, then 1, 2 and 3, then A again, and
        // the last fore sight is B. The route therefore closes on its start and its starting
        // orientation, and only A and B carry coordinates.
        double[][] known = {null, null, null, a, b};
        // The same survey object is read on each pass. The loop relies on the next-station tap
        // having appended a station, so that index i exists.
        WireSurvey survey = WireDataManager.getInstance(wire).getWireSurvey(name);
        for (int i = 0; i < fores.length; i++) {
            if (i > 0) {
                // The next station stands on the fore sight, and sights the last station back.
                wire.findViewById(R.id.tvNextStation).performClick();
            }
            round(wire).findViewById(R.id.tvLeftBackName).performClick();
            target(fores[i], known[i]);
            WireStationSurvey station = survey.getStationSurveys().get(i);
            WireBalanceTest.observe(station, i);
            // Tells the screen the station changed after its rounds were filled directly.
            wire.onWireChanged(station);
        }
        assertEquals(5, survey.getStationSurveys().size());
        wire.finish();

        // The balance screen is built after finish() and reads the traverse back from the shared
        // data manager.
        WireBalanceActivity balance = Robolectric.buildActivity(WireBalanceActivity.class).setup().get();
        RecyclerView wires = (RecyclerView) balance.findViewById(R.id.rvWireBalance);
        int row = WireDataManager.getInstance(balance).getWireNames().indexOf(name);
        // The list item is created and bound by hand at the traverse's index. Tapping it opens the
        // operations dialog for this traverse without laying out the list.
        RecyclerView.ViewHolder holder = wires.getAdapter().createViewHolder(wires, 0);
        wires.getAdapter().bindViewHolder(holder, row);
        holder.itemView.performClick();
        RecyclerView operations = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rvDialog);
        RecyclerView.ViewHolder calculate = operations.getAdapter().createViewHolder(operations, 0);
        // Position 1 of the operations dialog is the entry that starts WireBalanceCalActivity,
        // taken from the balance screen's next started intent.
        operations.getAdapter().bindViewHolder(calculate, 1);
        calculate.itemView.performClick();
        WireBalanceCalActivity screen = Robolectric.buildActivity(WireBalanceCalActivity.class,
                Shadows.shadowOf(balance).getNextStartedActivity()).setup().get();

        screen.getExtra().performClick();
        Intent chooser = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(WireExportActivity.class.getName(), chooser.getComponent().getClassName());
        File dir = Files.createTempDirectory("wire").toFile();
        // Answers the export chooser as if a folder and a file name had been picked. The file is
        // then expected as the name plus ".xls" in that folder.
        Shadows.shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra("extra_export_path", dir.getPath()).putExtra("extra_export_fileName", name));
        File xls = new File(dir, name + ".xls");
        // The file appears after the result is handled, so the test polls up to 50 times at 100
        // ms, about 5 s. It then waits 300 ms more and idles the looper for any work posted when
        // writing ends.
        for (int i = 0; i < 50 && !xls.isFile(); i++) {
            Thread.sleep(100);
        }
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();

        assertTrue(xls.isFile());
        StringBuilder names = new StringBuilder();
        StringBuilder cells = new StringBuilder();
        try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(xls))) {
            for (Sheet sheet : book) {
                for (Row line : sheet) {
                    Cell first = line.getCell(0);
                    // A row whose cells 0 and 11 both exist is taken as a station row, and its
                    // first cell is collected in sheet order.
                    if (first != null && line.getCell(11) != null) {
                        names.append(first.toString()).append('|');
                    }
                    for (Cell cell : line) {
                        cells.append(cell.toString()).append('|');
                    }
                }
            }
        }
        // The station rows in route order after the backsight, with the adjusted coordinates.
        assertTrue(names.toString(), names.toString().endsWith("B|A|1|2|3|A|"));
        assertTrue(cells.toString(), cells.toString().contains("1120.001|2160.002|"));
        assertTrue(cells.toString(), cells.toString().contains("1/279426"));
    }
}
