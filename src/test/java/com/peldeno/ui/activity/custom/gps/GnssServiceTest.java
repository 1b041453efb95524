/*
 * Exercises the GNSS screens end to end. Each test opens its own project and links the program to
 * a GnssReceiverStandIn fixed at LAT, LON and HEIGHT. It then drives an activity and polls with
 * waitFor, running the main looper, until the receiver, the NTRIP caster or the views reach the
 * expected state. setUp and tearDown both close the link and wait for FAIL, because
 * TopDeviceManage and CorsClientManage are singletons shared across tests. Expected grid values
 * come from meridianArc, and a point on the central meridian has easting 500000.
 */
package com.peldeno.ui.activity.custom.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garnovex.gnss.devicepar.DeviceParManage;
import com.garnovex.gnss.network.CorsClientManage;
import com.garnovex.gnss.topdevice.ConnectListener;
import com.garnovex.gnss.topdevice.TopDeviceManage;
import com.garnovex.location.SouthLocation;
import com.peldeno.HostStandIns;
import com.peldeno.roadstars.R;
import com.peldeno.ui.activity.custom.data.collect.CustomCollectActivity;
import com.peldeno.ui.activity.custom.data.collect.fragment.CollectGnssFragment;
import com.peldeno.ui.activity.custom.program.StationSetup;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SharedPreferencesWrapper;
import com.peldeno.utils.methods.PointManager;
import com.peldeno.utils.methods.SurveyPointInfoManager;
import com.peldeno.utils.sdk.Const;
import com.peldeno.utils.sdk.GnssBroacastReceiverManager;
import com.peldeno.utils.sdk.GnssControlManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standins.GnssReceiverStandIn;
import standins.NtripCasterStandIn;

/**
 * The GNSS pages through the device's GNSS service app (standins.GnssServiceStandIn, which the host
 * registers): the program's broadcasts reach the receiver stand-in at the address of the TCP link
 * setting, and the caster stand-in for the NTRIP page. The project's coordinate system is
 * CGCS2000.sys (transverse Mercator, central meridian 114, false easting 500000, scale 1).
 */
@RunWith(RobolectricTestRunner.class)
public class GnssServiceTest {
    /**
     * 22.5 degrees is exactly 22°30′00″, which the detail page check relies on.
     */
    private static final double LAT = 22.5;
    private static final double LON = 114.0; // on the central meridian
    /**
     * Ellipsoidal height of the fix; the collected Z is this value minus the antenna height.
     */
    private static final double HEIGHT = 20.0;

    /**
     * Both fields are set again in setUp, so each test gets its own application and receiver.
     */
    private Application app;
    private GnssReceiverStandIn receiver;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The nanoTime suffix gives each test a project of its own, so points stored by one test
        // don't show up in another.
        StationSetup.openProject("gnss" + System.nanoTime());
        // the program's receiving side, registered as at the start for this test's application (the
        // manager is a singleton that outlives an earlier test's application)
        GnssBroacastReceiverManager.manager = null;
        GnssBroacastReceiverManager.getInstance(app).registerBroadcast();
        HostStandIns.wireDeviceParManage(TopDeviceManage.GetInstance(app));
        receiver = new GnssReceiverStandIn(LAT, LON, HEIGHT);
        SharedPreferencesWrapper.GetInstance(app).setConnectionType(2);
        SharedPreferencesWrapper.GetInstance(app).setDevicesName(receiver.getDeviceName());
        // a receiver left connected by an earlier test is turned off first
        GnssControlManager.closeGnss(app);
        // waitFor asserts at the end, so a receiver that can't be disconnected fails the test
        // before its body runs.
        waitFor(() -> TopDeviceManage.GetInstance(app).GetConnectedStatus() == ConnectListener.CommanderStatus.FAIL);
    }

    @After
    public void tearDown() throws Exception {
        GnssControlManager.closeGnss(app);
        // The program's link reaches FAIL before receiver.close() runs.
        waitFor(() -> TopDeviceManage.GetInstance(app).GetConnectedStatus() == ConnectListener.CommanderStatus.FAIL);
        receiver.close();
        // the last fix and the client's mount point list outlive the test (the next one's clock
        // would find the fix still fresh)
        TopDeviceManage.GetInstance(app).reset();
        CorsClientManage.GetInstance().getSourecTableManage().parse("");
    }

    /** Waits up to 20 s for the condition, running the main looper meanwhile. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // A 20000 ms real-time deadline.
        long end = System.currentTimeMillis() + 20000;
        // The condition is checked before each pause. The sleep gives background threads real
        // time, and the looper call runs main tasks due within 50 ms of simulated time, so socket
        // replies posted to the UI get handled.
        while (System.currentTimeMillis() < end && !condition.call()) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        // The condition is called once more. If the deadline passed without it holding, this
        // assertion fails the test.
        assertTrue(condition.call());
    }

    private void openGnss() throws Exception {
        GnssControlManager.openGnss(app);
        // Requires both SUCCESS and a latitude within 1e-9 of LAT, so the receiver's fix must have
        // arrived, not just the connection.
        waitFor(() -> TopDeviceManage.GetInstance(app).GetConnectedStatus() == ConnectListener.CommanderStatus.SUCCESS
                && Math.abs(SouthLocation.GetInstance().getLatitude() - LAT) < 1e-9);
    }

    /** Meridian arc of the CGCS2000 ellipsoid: the northing of a point on the central meridian. */
    private static double meridianArc(double latitude) {
        // CGCS2000 semi-major axis in metres and flattening.
        double a = 6378137.0;
        double f = 1 / 298.257222101;
        // e2 = f(2−f) is the first eccentricity squared; e4 and e6 are its powers for the series
        // terms.
        double e2 = f * (2 - f);
        double e4 = e2 * e2;
        double e6 = e4 * e2;
        // The series and Math.sin work in radians.
        double p = Math.toRadians(latitude);
        // The arc is a series in p and sines of 2p, 4p and 6p. At latitude 0, p and every sine are
        // 0, so the arc is 0.
        return a * ((1 - e2 / 4 - 3 * e4 / 64 - 5 * e6 / 256) * p
                - (3 * e2 / 8 + 3 * e4 / 32 + 45 * e6 / 1024) * Math.sin(2 * p)
                + (15 * e4 / 256 + 45 * e6 / 1024) * Math.sin(4 * p)
                - 35 * e6 / 3072 * Math.sin(6 * p));
    }

    @Test
    public void turnOnGnssShowsAndCollectsTheReceiverPosition() throws Exception {
        Intent intent = new Intent(app, CustomCollectActivity.class).putExtra("Enter", 8);
        CustomCollectActivity screen = Robolectric.buildActivity(CustomCollectActivity.class, intent).setup().get();
        CollectGnssFragment page = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CollectGnssFragment) {
                page = (CollectGnssFragment) fragment;
            }
        }
        // "Turn on GNSS first": Sure
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        // The dialog's Sure starts the connection, so this repeats openGnss's wait inline.
        waitFor(() -> TopDeviceManage.GetInstance(app).GetConnectedStatus() == ConnectListener.CommanderStatus.SUCCESS
                && Math.abs(SouthLocation.GetInstance().getLatitude() - LAT) < 1e-9);
        // Runs main-looper tasks due within one simulated second, so delayed updates of the page
        // are done before its text is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View view = page.getView();
        // the antenna's phase centre lies above the point that is measured, by the station's
        // instrument height (which an earlier test may have set) and the antenna's offsets
        double height = HEIGHT - SouthLocation.GetInstance().getAntennaHigh(-1,
                SurveyPointInfoManager.getStationData().surveyFrontPoint.deviceHigh);
        // shown in the distance unit set, as the page shows any distance
        assertEquals(ControlGlobalConstant.showDistanceText(meridianArc(LAT)), ((TextView) view.findViewById(R.id.tvContain1)).getText().toString());
        // LON equals the central meridian 114, so with false easting 500000 and scale 1 the
        // easting is exactly 500000.
        assertEquals(ControlGlobalConstant.showDistanceText(500000.0), ((TextView) view.findViewById(R.id.tvContain2)).getText().toString());
        // Z is the receiver's HEIGHT minus the antenna height derived from the station's
        // instrument height.
        assertEquals(ControlGlobalConstant.showDistanceText(height), ((TextView) view.findViewById(R.id.tvContain3)).getText().toString());

        // collecting a GNSS point asks no licence check: it is stored, the trial over or not
        String name = "G" + System.nanoTime() % 100000;
        ((EditText) view.findViewById(R.id.edContain1)).setText(name);
        // button1 stores the point under the typed name.
        view.findViewById(R.id.button1).performClick();
        ShadowLooper.idleMainLooper();

        ContentValues stored = null;
        // Scans every stored coordinate point and keeps the last one whose name matches. The
        // nanoTime suffix keeps the name from clashing with points from earlier runs.
        for (ContentValues point : PointManager.getInstance(app).getAllCoordinatePoint()) {
            if (name.equals(point.getAsString("PointName"))) {
                stored = point;
            }
        }
        assertNotNull(stored);
        assertEquals(2100, (int) stored.getAsInteger("Type"));
        // Northing and height allow 1e-3 m, and easting 1e-6 m, against the values computed here.
        assertEquals(meridianArc(LAT), stored.getAsDouble("geo_x"), 1e-3);
        assertEquals(500000.0, stored.getAsDouble("geo_y"), 1e-6);
        assertEquals(height, stored.getAsDouble("geo_z"), 1e-3);
    }

    /** The satellites list and the detail page fill from the receiver, not from placeholders. */
    @Test
    public void statusPagesShowTheReceiverSatellitesAndFix() throws Exception {
        openGnss();
        SkinCollectGnssPageGnssInfoSatelliteListActivity list =
                Robolectric.buildActivity(SkinCollectGnssPageGnssInfoSatelliteListActivity.class).setup().get();
        final ListView satellites = (ListView) list.findViewById(R.id.listViewSatelliteList);
        // Waits until all 8 satellites the receiver reports are in the list.
        waitFor(() -> satellites.getAdapter().getCount() == 8);
        // getView with no recycled view builds a fresh row for the first satellite without laying
        // out the list.
        View first = satellites.getAdapter().getView(0, null, satellites);
        assertEquals("G2", ((TextView) first.findViewById(R.id.TextViewSateNum)).getText().toString());
        assertEquals("42/0/0", ((TextView) first.findViewById(R.id.textViewSnrl)).getText().toString());
        assertEquals("39", ((TextView) first.findViewById(R.id.textViewElevatingAngle)).getText().toString());
        assertEquals("223", ((TextView) first.findViewById(R.id.textViewAzimuthalAngle)).getText().toString());

        final SkinCollectGnssPageGnssInfoDetailActivity detail =
                Robolectric.buildActivity(SkinCollectGnssPageGnssInfoDetailActivity.class).setup().get();
        // Degrees, minutes and seconds: 22.5 gives 22°30′00.0000″, 114.0 gives 114°00′00.0000″,
        // and HEIGHT 20.0 shows with four decimals.
        waitFor(() -> ((TextView) detail.findViewById(R.id.textInfoViewGnssLat)).getText().toString().startsWith("22\u00b030\u203200.0000"));
        assertTrue(((TextView) detail.findViewById(R.id.textInfoViewGnssLon)).getText().toString().startsWith("114\u00b000\u203200.0000"));
        assertEquals("20.0000", ((TextView) detail.findViewById(R.id.textInfoViewGnssHigh)).getText().toString());
    }

    private static byte[] read(String resource) throws Exception {
        // try-with-resources closes the stream. A resource that isn't found yields null, and then
        // read throws.
        try (InputStream in = GnssServiceTest.class.getResourceAsStream(resource)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            // Copies 1024-byte chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** The NTRIP page with the caster's address typed in; the mount point picked from the caster's list. */
    private SkinCollectGnssPageRtkManagerNetConfigBluetooth ntripPage(NtripCasterStandIn caster, String password) throws Exception {
        // Each NTRIP test connects the receiver first, so the page has a live device.
        openGnss();
        final SkinCollectGnssPageRtkManagerNetConfigBluetooth page =
                Robolectric.buildActivity(SkinCollectGnssPageRtkManagerNetConfigBluetooth.class).setup().get();
        ((EditText) page.findViewById(R.id.editTextSettingRtkNetConfigIpContent)).setText("127.0.0.1");
        ((EditText) page.findViewById(R.id.editTextSettingRtkNetConfigPortContent)).setText(String.valueOf(caster.getPort()));
        ((EditText) page.findViewById(R.id.editTextSettingRtkNetConfigUserContent)).setText("rover");
        ((EditText) page.findViewById(R.id.editTextSettingRtkNetConfigPasswordContent)).setText(password);
        // the mount point row's list: first its refresh entry, then the first mount point
        for (final int row : new int[]{0, 1}) {
            // Each pass reopens the mount point dialog that AcceptDialog holds.
            page.findViewById(R.id.layoutSettingRtkNetConfigAcceptPoint).performClick();
            ShadowLooper.idleMainLooper();
            Dialog dialog = ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("AcceptDialog")).getDialog();
            ListView list = (ListView) dialog.findViewById(R.id.listViewAcceptPoint);
            list.getAdapter().getView(row, null, list).performClick();
            // After the refresh entry it waits for the caster's list MP1, MP2. For row 1 the row
            // == 1 term ends the wait at once.
            waitFor(() -> row == 1 || Arrays.asList("MP1", "MP2").equals(CorsClientManage.GetInstance().GetMountPointList()));
        }
        // Picking row 1 shows the first mount point, MP1, in the row.
        assertEquals("MP1", ((TextView) page.findViewById(R.id.textViewSettingRtkNetConfigAcceptPointContent)).getText().toString());
        return page;
    }

    @Test
    public void ntripPageConnectsAndTheCorrectionsReachTheReceiver() throws Exception {
        byte[] corrections = read("/ntrip/corrections.rtcm3");
        // NO_WRAP keeps the Base64 text on one line. The caster gets this header for the user
        // rover and password secret.
        String authorization = "Basic " + Base64.encodeToString("rover:secret".getBytes(), Base64.NO_WRAP);
        try (NtripCasterStandIn caster = new NtripCasterStandIn(new String[]{"MP1", "MP2"}, authorization, corrections)) {
            final SkinCollectGnssPageRtkManagerNetConfigBluetooth page = ntripPage(caster, "secret");
            page.findViewById(R.id.buttonConnect).performClick();
            // The disconnect button becoming visible is the sign that the connection is made.
            waitFor(() -> page.findViewById(R.id.buttonDisConnect).getVisibility() == View.VISIBLE);
            assertTrue(CorsClientManage.GetInstance().IsConnected());
            // The caster must have seen a request for the picked mount point MP1.
            assertTrue(caster.getRequests().contains("GET /MP1 HTTP/1.0"));
            // Waits until every correction byte has reached the receiver and the caster has some
            // uplink. The first uplink line must be an NMEA GGA sentence.
            waitFor(() -> receiver.getCorrectionBytes() >= corrections.length && !caster.getUplink().isEmpty());
            assertTrue(caster.getUplink().get(0), caster.getUplink().get(0).startsWith("$GPGGA,"));

            page.findViewById(R.id.buttonDisConnect).performClick();
            // The disconnect result is only known from its toast.
            waitFor(() -> app.getString(R.string.setting_rtk_net_disconnect_success).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.VISIBLE, page.findViewById(R.id.buttonConnect).getVisibility());
        }
    }

    @Test
    public void refusedNtripLoginEndsTheProgressAndStaysDisconnected() throws Exception {
        String authorization = "Basic " + Base64.encodeToString("rover:secret".getBytes(), Base64.NO_WRAP);
        // No correction bytes are needed, because the login is refused.
        try (NtripCasterStandIn caster = new NtripCasterStandIn(new String[]{"MP1", "MP2"}, authorization, new byte[0])) {
            // The password wrong gives a header that differs from the one the caster was given.
            final SkinCollectGnssPageRtkManagerNetConfigBluetooth page = ntripPage(caster, "wrong");
            page.findViewById(R.id.buttonConnect).performClick();
            waitFor(() -> app.getString(R.string.setting_rtk_net_login_failed).equals(ShadowToast.getTextOfLatestToast()));
            // The progress dialog must be closed after the refusal.
            assertTrue(!ShadowDialog.getLatestDialog().isShowing());
            assertEquals(View.VISIBLE, page.findViewById(R.id.buttonConnect).getVisibility());
            assertTrue(!CorsClientManage.GetInstance().IsConnected());
        }
    }

    @Test
    public void staticLoggingCommandsReachTheReceiver() throws Exception {
        openGnss();
        SkinBackwardDifferenceManagerActivity page = Robolectric.buildActivity(SkinBackwardDifferenceManagerActivity.class).setup().get();
        // the recording interval picked from its list: 2 s
        page.findViewById(R.id.layoutInversTime).performClick();
        Dialog intervals = ShadowDialog.getLatestDialog();
        android.support.v7.widget.RecyclerView rows = (android.support.v7.widget.RecyclerView) intervals.findViewById(R.id.rvDialog);
        // The list is measured and laid out by hand at 480 x 800, so that getChildAt returns real
        // rows.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        // Row 3 is the 2 s interval that the command below carries.
        rows.getChildAt(3).performClick();
        ((EditText) page.findViewById(R.id.EditTextPointName)).setText("ST01");

        page.findViewById(R.id.buttonConnect).performClick();
        // Waits for the raw data command with interval 2 to reach the receiver.
        waitFor(() -> receiver.getCommands().contains("#SIC,,SET,GNSS.RAWDATA,2"));
    }

    /** The "#SIC" frequency commands that the program has broadcast to the GNSS service app. */
    private List<String> frequencyCommands() {
        List<String> commands = new ArrayList<>();
        // Reads every broadcast sent through the test's application.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            String command = intent.getStringExtra(Const.extral_string_command);
            // Keeps only command-action intents whose command names the UHF frequency.
            if (Const.action_command.equals(intent.getAction()) && command.contains("UHF.CH_FREQUENCY")) {
                commands.add(command);
            }
        }
        return commands;
    }

    /** A frequency typed on the UHF page goes to the radio once, whole, when the entry is done. */
    @Test
    public void uhfFrequencyIsSentOnceWhenTheEntryIsDone() throws Exception {
        SkinCollectGnssPageRtkManagerNetConfigINRS page =
                Robolectric.buildActivity(SkinCollectGnssPageRtkManagerNetConfigINRS.class).setup().get();
        EditText frequency = (EditText) page.findViewById(R.id.edChangeChanelFrequency);
        // Appends one character at a time, as keys would; the check below shows no command goes
        // out while typing.
        for (char key : "433.5".toCharArray()) {
            frequency.append(String.valueOf(key));
        }
        assertEquals(0, frequencyCommands().size());

        // Finishing the entry sends exactly one command. It holds the current channel and 433.5
        // with three decimals, formatted in Locale.ENGLISH so the decimal mark is a dot, and ends
        // in CR LF.
        frequency.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(Arrays.asList(String.format(Locale.ENGLISH, "#SIC,,SET,UHF.CH_FREQUENCY,%d|433.500\r\n",
                DeviceParManage.GetInstance().GetUhfCurChannel())), frequencyCommands());
    }
}
