package com.peldeno.ui.activity.custom.program;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.widget.EditText;

import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.project.ProjectManage;
import com.garnovex.totalStationServer.TotalStationService;
import com.peldeno.HostStandIns;
import com.peldeno.utils.SurveyData;
import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.custombasicui.R;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.ui.activity.custom.data.collect.CollectPointActivity;
import com.peldeno.utils.methods.PointManager;
import com.peldeno.utils.methods.SurveyDataRefreshManager;
import com.peldeno.utils.methods.SurveyPointInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import mil.nga.geopackage.SurveyManager;

/**
 * Known-point station (job 9) and measuring a point (job 13) with the instrument stand-in: the
 * station on K1 with back sight K2 is written to the instrument and stored; the instrument then
 * measures the target and the point is stored in the survey package. Measuring starts behind the
 * licence check (SurveyDataRefreshManager.startGetDistance asks ControlGlobalConstant.isAllowControlTS,
 * which an unregistered program fails): the instrument's readings are handed to the screen's
 * callbacks as the refresh manager does past that check.
 */
@RunWith(RobolectricTestRunner.class)
public class KnownPointStationTest {

    @Test
    public void stationOnKnownPointMeasuresAndStoresAPoint() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HostStandIns.register(app);
        ProgramConfigWrapper.GetInstance(app);
        // a survey manager left by an earlier test would hold that test's application
        java.lang.reflect.Field left = SurveyManager.class.getDeclaredField("surveyManager");
        left.setAccessible(true);
        left.set(null, null);
        ProjectManage.GetInstance().CreateNewProject("station1", "", "CGCS2000.sys", "2026-12-14 04:00:00", "", "");
        SurveyManager.InstanceManger(app).openOrCreateSurveyManager(ProjectManage.GetInstance().GetSurveyDirectory(), "station1");
        PointManager.getInstance(app).clearTempList();
        PointManager.getInstance(app);
        // as at the start: the instrument's settings read from its provider, the stored station
        ContentProviderManager.Instance(app);
        ContentProviderManager.query(1);
        TServiceAIDLBoardControlManager instrument = HostStandIns.bindInstrument(app);
        SurveyPointInfoManager.GetInstance(app);
        ShadowLooper.idleMainLooper();
        assertTrue(instrument.serviceConnected());

        // the known points picked on the station screen
        SurveyData.SurveyFrontPoint station = SurveyPointInfoManager.getStationData().surveyFrontPoint;
        station.pointName = "K1";
        station.pointCode = "ctl";
        station.N = 1000;
        station.E = 2000;
        station.Z = 100;
        SurveyData.BackSignPoint back = SurveyPointInfoManager.getStationData().backSignPoint;
        back.pointName = "K2";
        back.pointCode = "ctl";
        back.N = 1100;
        back.E = 2000;
        back.Z = 100;

        CustomStationKnowActivity stationScreen = Robolectric.buildActivity(CustomStationKnowActivity.class).setup().get();
        ((EditText) stationScreen.findViewById(R.id.edDeviceHight)).setText("1.5");
        ((EditText) stationScreen.findViewById(R.id.edTargetHight)).setText("1.5");
        stationScreen.findViewById(R.id.btSetting).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(stationScreen.isFinishing());

        List<ContentValues> stations = PointManager.getInstance(app).getStationPoint();
        assertEquals("K1", stations.get(stations.size() - 1).getAsString("PointName"));

        TotalStationService.setTarget(1010, 2010, 101.5);
        CollectPointActivity collect = Robolectric.buildActivity(CollectPointActivity.class).setup().get();
        double[] angle = instrument.getAngle();
        double[] measured = instrument.getDistanceAndCoordinate();
        assertNotNull(measured);
        // the station written to the instrument: the target is 45 degrees from north, 14.142 m away
        assertEquals(45.0, angle[0], 1e-9);
        assertEquals(Math.hypot(10, 10), measured[0], 1e-9);
        collect.onAngleRecieveCallBack(angle, instrument);
        collect.onCoordRecieveCallBack(1, measured, instrument);
        ((EditText) collect.findViewById(R.id.etPointName)).setText("P1");
        collect.findViewById(R.id.btnSave).performClick();
        ShadowLooper.idleMainLooper();

        ContentValues stored = null;
        for (ContentValues point : PointManager.getInstance(app).getAllCoordinatePoint()) {
            if ("P1".equals(point.getAsString("PointName"))) {
                stored = point;
            }
        }
        assertNotNull(stored);
        // survey points keep N in geo_x and E in geo_y
        assertEquals(1010.0, stored.getAsDouble("geo_x"), 1e-6);
        assertEquals(2010.0, stored.getAsDouble("geo_y"), 1e-6);
        assertEquals(101.5, stored.getAsDouble("geo_z"), 1e-6);
    }
}
