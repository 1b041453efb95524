/*
 * Connects the device manager from TopDeviceManage.GetInstance to a GnssReceiverStandIn over the
 * WIFI data link and waits until the manager's latitude matches the receiver's. It then builds the
 * GNSS info activity and checks its latitude, longitude and height texts. setUp creates the config
 * and location singletons for this test's application before it fetches and wires the device
 * manager. tearDown disconnects the manager before closing the receiver. A second test renders the
 * satellite view onto a bitmap and checks that its save and restore calls balanced.
 */
package com.peldeno.ui.activity.custom.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.gnss.customs.ProgramConfigGNSS;
import com.garnovex.gnss.devicepar.CommonFunction;
import com.garnovex.gnss.topdevice.TCPSocketTopIO;
import com.garnovex.gnss.topdevice.TopDataIOFactory;
import com.garnovex.gnss.topdevice.TopDeviceManage;
import com.garnovex.location.SouthLocation;
import com.peldeno.HostStandIns;
import com.peldeno.ui.weight.GnssSatelliteInfoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import standins.GnssReceiverStandIn;

/**
 * GNSS status page with the receiver on the TCP link: the page shows the stand-in
 * receiver's latitude, longitude and height.
 */
@RunWith(RobolectricTestRunner.class)
public class GnssInfoPageTcpReceiverTest {
    private static final double LAT = 31.225; // 31 deg 13.5 min
    private static final double LON = 121.475; // 121 deg 28.5 min
    /**
     * The page shows this with four decimals, so the expected text is 12.5000.
     */
    private static final double HEIGHT = 12.5;

    private GnssReceiverStandIn receiver;
    /**
     * Comes from TopDeviceManage.GetInstance; tearDown disconnects it so a later test does not
     * find this connection open.
     */
    private TopDeviceManage device;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The host hooks and config singletons are set up against this application before the
        // device manager is fetched.
        HostStandIns.register(app);
        ProgramConfigWrapper.GetInstance(app);
        ProgramConfigGNSS.GetInstance(app);
        SouthLocation.GetInstance();
        // Created before the manager connects, so its device name is available to AddNetworkDevice
        // below.
        receiver = new GnssReceiverStandIn(LAT, LON, HEIGHT);
        device = TopDeviceManage.GetInstance(app);
        // The return value of GetAvailableLikner, if any, is not used here.
        device.GetAvailableLikner();
        HostStandIns.wireDeviceParManage(device);
    }

    @After
    public void tearDown() throws Exception {
        // Disconnects first and closes the receiver afterwards, so the manager is no longer
        // connected when its peer goes away.
        device.Disconnect(false);
        receiver.close();
    }

    @Test
    public void statusPageShowsTheReceiverPosition() throws Exception {
        // The WIFI linker is selected before the device is added. AddNetworkDevice returning false
        // fails the test at once.
        device.SetSelectedDataLikner(TopDataIOFactory.DataLinkerType.WIFI);
        // the address typed in as "ip:port"
        assertTrue(TCPSocketTopIO.AddNetworkDevice(receiver.getDeviceName()));
        device.SetSelectedDevice(receiver.getDeviceName());
        device.Connect();
        // Polls every 100 ms for up to 15 s until the manager reports the receiver's latitude to
        // within 1e-9. The loop itself does not assert, so a timeout shows up later as mismatched
        // page text.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && Math.abs(device.getCurLatitude() - LAT) > 1e-9) {
            Thread.sleep(100);
        }

        SkinCollectGnssPageGnssInfoActivity page = Robolectric.buildActivity(SkinCollectGnssPageGnssInfoActivity.class).setup().get();
        // Advances the main looper by two seconds so any timed work posted during setup runs.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Calls the page's update callback directly with true, so the text fields are filled now
        // rather than on the page's own schedule.
        page.asynTaskUpdateCallBack(true);

        String lat = page.mTextInfoViewGnssLat.getText().toString();
        String lon = page.mTextInfoViewGnssLon.getText().toString();
        // The expected text is computed with CommonFunction.getStrDegreeFromDecimalDegree, with
        // the arguments 1 and 10 passed as they stand.
        assertEquals(CommonFunction.getStrDegreeFromDecimalDegree(LAT, 1, 10), lat);
        assertEquals(CommonFunction.getStrDegreeFromDecimalDegree(LON, 1, 10), lon);
        // 31.225 degrees is 31 degrees plus 0.225 × 60 = 13.5 minutes, which is 13 minutes 30
        // seconds, hence 31°13′30.0000.
        assertTrue(lat, lat.startsWith("31\u00b013\u203230.0000"));
        // 0.475 × 60 = 28.5 minutes, which is 28 minutes 30 seconds, hence 121°28′30.0000.
        assertTrue(lon, lon.startsWith("121\u00b028\u203230.0000"));
        // Locale.ENGLISH keeps a dot as the decimal separator whatever the default locale is, so
        // 12.5 formats as 12.5000.
        assertEquals(String.format(Locale.ENGLISH, "%.4f", HEIGHT), page.mTextInfoViewGnssHigh.getText().toString());
    }

    /** The sky plot draws its rings and direction lines, leaving the canvas as it found it. */
    @Test
    public void skyPlotDraws() {
        GnssSatelliteInfoView view = new GnssSatelliteInfoView(RuntimeEnvironment.getApplication());
        // The view is measured and laid out at exactly 400 × 400 so that it has a size before it
        // draws.
        int size = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        view.measure(size, size);
        view.layout(0, 0, 400, 400);
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        // A fresh Canvas has a save count of 1. Getting 1 back after draw means every save made
        // while drawing was matched by a restore.
        assertEquals(1, canvas.getSaveCount());
    }
}
