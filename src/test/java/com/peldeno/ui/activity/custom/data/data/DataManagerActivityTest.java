package com.peldeno.ui.activity.custom.data.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnovex.project.ProjectManage;
import com.peldeno.common.EventRegister;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.data.data.fragment.CodeDataManagerFragment2;
import com.peldeno.ui.activity.custom.data.data.fragment.RawDataManagerFragment2;
import com.peldeno.ui.activity.custom.data.data.fragment.RawDataManagerFragment3;
import com.peldeno.ui.activity.custom.program.StationSetup;
import com.peldeno.utils.SharedPreferencesWrapper;
import com.peldeno.utils.methods.PointManager;
import com.vividsolutions.jts.geom.Coordinate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import mil.nga.geopackage.SurveyManager;
import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** The data manager lists the project's points and searches them by name. */
@RunWith(RobolectricTestRunner.class)
public class DataManagerActivityTest {

    /** The points page of the data manager. */
    private static RawDataManagerFragment2 points(DataManagerActivity screen) {
        RawDataManagerFragment2 points = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RawDataManagerFragment2) {
                points = (RawDataManagerFragment2) fragment;
            }
        }
        return points;
    }

    @Test
    public void searchKeepsThePointsWhoseNameMatches() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StationSetup.openProject("data1");
        PointManager.getInstance(app).savePointInfoToSurveyTable("A1", "", "", 0, 10, 20, 1);
        PointManager.getInstance(app).savePointInfoToSurveyTable("a2", "", "", 0, 11, 21, 1);
        PointManager.getInstance(app).savePointInfoToSurveyTable("B1", "", "", 0, 12, 22, 1);

        DataManagerActivity screen = Robolectric.buildActivity(DataManagerActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RawDataManagerFragment2 points = points(screen);
        assertEquals(3, points.pointAdapter.getItemCount());

        ((SearchView) screen.findViewById(R.id.search)).setQuery("A", false);
        ShadowLooper.idleMainLooper();
        assertEquals(2, points.pointAdapter.getItemCount());
    }

    /** The list draws a point with the time it was stored. */
    @Test
    public void listShowsThePointWithItsTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StationSetup.openProject("data2");
        long before = System.currentTimeMillis() / 1000 * 1000;
        PointManager.getInstance(app).savePointInfoToSurveyTable("T1", "", "", 2001, 10, 20, 1);
        long after = System.currentTimeMillis();

        DataManagerActivity screen = Robolectric.buildActivity(DataManagerActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        RawDataManagerFragment2 points = points(screen);
        RecyclerView list = (RecyclerView) points.getView().findViewById(R.id.recyclerView);
        ViewGroup cells = (ViewGroup) list.getChildAt(0).findViewById(R.id.layoutTextItems);
        assertEquals("T1", ((TextView) cells.getChildAt(0)).getText().toString());
        String shown = ((TextView) cells.getChildAt(cells.getChildCount() - 1)).getText().toString();
        long time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(shown).getTime();
        assertTrue(shown, time >= before && time <= after);
    }

    /** Opens the cover data manager and returns its rows' page. */
    private static RawDataManagerFragment3 coverRows() {
        CoverDataManagerActivity screen = Robolectric.buildActivity(CoverDataManagerActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RawDataManagerFragment3 rows = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RawDataManagerFragment3) {
                rows = (RawDataManagerFragment3) fragment;
            }
        }
        return rows;
    }

    /** The cover data manager opens on the project's survey data, with no rows yet. */
    @Test
    public void coverDataManagerOpens() throws Exception {
        StationSetup.openProject("data3");
        RawDataManagerFragment3 rows = coverRows();
        assertEquals(0, rows.pointAdapter.getItemCount());
    }

    /**
     * The cover data export titles each of the six columns its rows carry: name, X, Y, Z, allowed
     * and ultra height.
     */
    @Test
    public void coverExportTitlesEveryColumn() throws Exception {
        StationSetup.openProject("data6");
        RawDataManagerFragment3 rows = coverRows();
        File csv = new File(Files.createTempDirectory("cover").toFile(), "cover.csv");
        rows.exportCsv(csv.getPath());
        String[] titles = Files.readAllLines(csv.toPath(), java.nio.charset.Charset.forName("GB2312")).get(0).split(",");
        assertEquals(6, titles.length);
        assertEquals("Z", titles[3]);
        assertEquals(rows.getString(R.string.allowhight), titles[4]);
    }

    /**
     * Import and export on the data manager's menu meet the licence refusal once the trial
     * is over: no file screen opens and the list stays out of export selection.
     */
    @Test
    public void importAndExportAreRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StationSetup.openProject("data4");
        PointManager.getInstance(app).savePointInfoToSurveyTable("A1", "", "", 0, 10, 20, 1);
        ActivityController<DataManagerActivity> controller = Robolectric.buildActivity(DataManagerActivity.class).setup();
        DataManagerActivity screen = controller.get();
        ShadowLooper.idleMainLooper();
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // the screens the main screen opened when the project was opened
        }
        RawDataManagerFragment2 points = points(screen);
        String[] entries = {app.getString(R.string.skin_input_data), app.getString(R.string.skin_output_data)};
        for (int entry = 1; entry <= 2; entry++) {
            screen.findViewById(R.id.layoutOther).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ShadowLooper.idleMainLooper();
            RecyclerView list = (RecyclerView) dialog.findViewById(R.id.rvDialog);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            View row = list.getChildAt(entry);
            assertEquals(entries[entry - 1], ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
            ShadowToast.reset();
            row.performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(app.getString(R.string.RegisterDialogOverTime), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(screen).getNextStartedActivity());
            assertFalse(points.isInSelectMode());
        }
        controller.pause().stop().destroy();
    }

    /**
     * A second import adds its rows too, after the first import's field-order dialog has
     * saved the order that the second one reads back.
     */
    @Test
    public void secondImportAfterTheSavedFieldOrderAddsItsRows() throws Exception {
        StationSetup.openProject("data5");
        File folder = new File(ProjectManage.GetInstance().GetInputDataDirectory());
        folder.mkdirs();
        DataManagerActivity screen = Robolectric.buildActivity(DataManagerActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RawDataManagerFragment2 points = points(screen);
        importThroughOrderDialog(screen, new File(folder, "first.txt"), "P1,c,100.5,200.5,10.5\nP2,c,101,201,11\n");
        assertEquals(2, points.pointAdapter.getItemCount());
        importThroughOrderDialog(screen, new File(folder, "second.txt"), "Q1,c,300,400,12\nQ2,c,301,401,13\nQ3,c,302,402,14\n");
        assertEquals(5, points.pointAdapter.getItemCount());
    }

    /** A deleted survey point leaves the list, also when a station has the same number. */
    @Test
    public void deletedPointLeavesTheListBesideAStationOfTheSameNumber() throws Exception {
        StationSetup.openProject("data7");
        PointManager points = PointManager.getInstance(RuntimeEnvironment.getApplication());
        points.saveStationInfo("S1", "", 1000, new Coordinate(1, 2, 3), 0, 0, "", "100");
        points.savePointInfoToSurveyTable("A1", "", "", 0, 10, 20, 1);
        assertEquals(0, points.deleteWithFID(points.getFID(points.getPointList().get(1)), 0));
        assertEquals(1, points.getPointList().size());
        assertEquals("S1", points.getPointName(points.getPointList().get(0)));
    }

    /**
     * A batch delete on the codes page takes the rows out of the list on the main thread: when
     * the deletes on the io thread are done, the adapter still has every row until the main
     * thread runs and tells it.
     */
    @Test
    public void batchDeletedCodesLeaveTheListOnTheMainThread() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StationSetup.openProject("data9");
        SurveyManager codes = SurveyManager.InstanceManger(app);
        int before = codes.getAllPoint("CodeTable").size();
        codes.insertCode("K1", "kerb");
        codes.insertCode("K2", "ditch");
        codes.insertCode("K3", "wall");
        DataManagerActivity screen = Robolectric.buildActivity(DataManagerActivity.class).setup().get();
        CodeDataManagerFragment2 page = codePageInSelectMode(screen);
        View delete = page.getView().findViewById(R.id.tv_multi_select);
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.recyclerView);
        list.getChildAt(before).performClick();
        list.getChildAt(before + 2).performClick();
        delete.performClick();
        // The deletes run on an io executor of the test's own, so the test knows when they end.
        final ExecutorService io = Executors.newSingleThreadExecutor();
        RxJavaHooks.setOnIOScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                return Schedulers.from(io);
            }
        });
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        } finally {
            RxJavaHooks.reset();
        }
        io.shutdown();
        assertTrue(io.awaitTermination(10, TimeUnit.SECONDS));
        assertEquals(before + 1, codes.getAllPoint("CodeTable").size());
        assertEquals(before + 3, page.pointAdapter.getItemCount());
        ShadowLooper.idleMainLooper();
        assertEquals(before + 1, page.pointAdapter.getItemCount());
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ViewGroup cells = (ViewGroup) list.getChildAt(before).findViewById(R.id.layoutTextItems);
        assertEquals("ditch", ((TextView) cells.getChildAt(1)).getText().toString());
    }

    /** The code page of the data manager, switched to select mode and laid out on a 1080 x 1920 screen. */
    private static CodeDataManagerFragment2 codePageInSelectMode(DataManagerActivity screen) {
        screen.viewPager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        CodeDataManagerFragment2 page = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CodeDataManagerFragment2) {
                page = (CodeDataManagerFragment2) fragment;
            }
        }
        page.getView().findViewById(R.id.tv_multi_select).performClick();
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return page;
    }

    /**
     * A batch delete of codes that fails after the data manager has closed ends quietly: the
     * closed screen gets no tip and nothing crashes.
     */
    @Test
    public void codeDeleteFailingAfterTheScreenClosedDoesNotCrash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StationSetup.openProject("data10");
        SurveyManager codes = SurveyManager.InstanceManger(app);
        int before = codes.getAllPoint("CodeTable").size();
        codes.insertCode("K1", "kerb");
        ActivityController<DataManagerActivity> controller = Robolectric.buildActivity(DataManagerActivity.class).setup();
        DataManagerActivity screen = controller.get();
        CodeDataManagerFragment2 page = codePageInSelectMode(screen);
        View delete = page.getView().findViewById(R.id.tv_multi_select);
        ((RecyclerView) page.getView().findViewById(R.id.recyclerView)).getChildAt(before).performClick();
        delete.performClick();
        // The delete waits on the test's io executor until the screen is closed.
        final CountDownLatch closed = new CountDownLatch(1);
        ExecutorService io = Executors.newSingleThreadExecutor();
        io.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return closed.await(10, TimeUnit.SECONDS);
            }
        });
        final Scheduler held = Schedulers.from(io);
        RxJavaHooks.setOnIOScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                return held;
            }
        });
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        } finally {
            RxJavaHooks.reset();
        }
        controller.pause().stop().destroy();
        // The survey package can no longer be written, so the delete fails.
        codes.closeGeoPackage();
        closed.countDown();
        io.shutdown();
        assertTrue(io.awaitTermination(10, TimeUnit.SECONDS));
        // What the main thread does not catch ends the app on a device.
        final List<Throwable> crashes = new ArrayList<>();
        Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                crashes.add(e);
            }
        });
        try {
            ShadowLooper.idleMainLooper();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    /**
     * A field order saved while the app spoke another language gives way to the default order, so
     * the field-order dialog still hands all five fields on.
     */
    @Test
    public void orderSavedInAnotherLanguageStillGivesFiveFields() throws Exception {
        StationSetup.openProject("data8");
        DataManagerActivity screen = Robolectric.buildActivity(DataManagerActivity.class).setup().get();
        SharedPreferencesWrapper.GetInstance(screen).setOrder("当前字段：点名、编码、N、E、Z");
        final ArrayList<Integer> order = new ArrayList<>();
        new ModifyFiledOrderDialog(screen, new ModifyFiledOrderDialog.OnFiledOrderListener() {
            @Override
            public void onOrder(ArrayList<Integer> filedOrder) {
                order.addAll(filedOrder);
            }
        }).show();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        assertEquals(Arrays.asList(0, 1, 2, 3, 4), order);
    }

    /**
     * The import that the menu's "Input data" starts (the menu itself meets the licence refusal
     * once the trial is over): the file chosen, its field-order dialog confirmed, the import run.
     */
    private static void importThroughOrderDialog(DataManagerActivity screen, File file, String rows) throws Exception {
        Files.write(file.toPath(), rows.getBytes(StandardCharsets.US_ASCII));
        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
            // screens opened before this import
        }
        EventBus.getDefault().post(new EventRegister.RefreshActivityCallBack(0, DataManagerActivity.import_data));
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(DataFileImportActivity.class.getName(), chooser.intent.getComponent().getClassName());
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra(DataFileImportActivity.EXTRA_IMPORT_FILE_PATH, file.getPath()));
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(screen.getString(R.string.importDataSuccess), ShadowToast.getTextOfLatestToast());
    }
}
