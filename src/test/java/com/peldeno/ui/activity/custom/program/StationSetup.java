package com.peldeno.ui.activity.custom.program;

import android.app.Application;
import com.garnovex.basiccommon.IOFileManage;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.project.ProjectManage;
import com.garnovex.totalStationServer.TotalStationService;
import com.peldeno.HostStandIns;
import com.peldeno.MainActivity;
import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.SharedPreferencesWrapper;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.methods.PointManager;
import com.peldeno.utils.methods.SurveyDataRefreshManager;
import com.peldeno.utils.methods.SurveyPointInfoManager;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import mil.nga.geopackage.SurveyManager;

/**
 * Test support: an open project and the instrument bound, as after the start. The main screen is
 * up when the project opens, so the device's GNSS is heard and the trial judged, as on a device.
 */
public final class StationSetup {

    private StationSetup() {
    }

    public static TServiceAIDLBoardControlManager openProject(String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HostStandIns.register(app);
        ProgramConfigWrapper.GetInstance(app);
        // Clears the survey package singleton so the call below builds it for this test's
        // application.
        java.lang.reflect.Field left = SurveyManager.class.getDeclaredField("surveyManager");
        left.setAccessible(true);
        left.set(null, null);
        // The main screen is up before the project is made, so it is there when the project opens.
        Robolectric.buildActivity(com.peldeno.MainActivity.class).setup();
        ProjectManage.GetInstance().CreateNewProject(name, "", "CGCS2000.sys", "2026-12-14 04:00:00", "", "");
        SurveyManager.InstanceManger(app).openOrCreateSurveyManager(ProjectManage.GetInstance().GetSurveyDirectory(), name);
        // Drops points cached from an earlier project.
        PointManager.getInstance(app).clearTempList();
        ContentProviderManager.Instance(app);
        ContentProviderManager.query(1);
        TServiceAIDLBoardControlManager instrument = SurveyDataRefreshManager.getInstance(app).getServiceAIDL();
        SurveyPointInfoManager.GetInstance(app);
        // Runs the work posted during the steps above before returning.
        ShadowLooper.idleMainLooper();
        return instrument;
    }

    /**
     * The program's start with a new project open, whatever earlier tests of this JVM left: the
     * managers that keep an earlier test's application (survey package, points, station
     * preferences, program settings, instrument) are dropped and made again for this one, and the
     * instrument's settings are its defaults and its row's again; the main screen sets the
     * project listener, the trial's limit and the app's identifier; making the project opens its
     * survey package and registers the device's GNSS, whose NMEA judges the trial.
     */
    public static MainActivity startWithProject(String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Each drop nulls a static singleton, so its next use builds it again against this test's
        // application.
        drop(SurveyManager.class, "surveyManager");
        drop(SurveyPointInfoManager.class, "mSurveryPoint");
        drop(PointManager.class, "manager");
        // the program's settings and the instrument's settings row of this test (units...)
        drop(ProgramConfigWrapper.class, "m_ProgramConfig");
        // The settings are made again before the instrument's row is initialised and read.
        ProgramConfigWrapper.GetInstance(app);
        ContentProviderManager.Instance(app);
        ContentProviderManager.initData();
        ContentProviderManager.query(1);
        HostStandIns.bindInstrument(app);
        // With no project open, the main screen starts the project form.
        ProjectManage.GetInstance().CloseProject();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Consumes the form's intent, so later reads of started activities do not see it.
        org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        // the coordinate system as the project form leaves it for the new project
        ProjectManage manage = ProjectManage.GetInstance();
        // CreateNewProject takes the coordinate system file from the temporary directory.
        IOFileManage.copyFile(manage.GetCoordSysDataDirectory() + "/CGCS2000.sys", manage.GetTempDirectory() + "/CGCS2000.sys");
        // nanoTime keeps the name unique, because project folders from earlier tests in the same
        // JVM remain.
        manage.CreateNewProject(name + System.nanoTime(), "", "CGCS2000.sys", "2026-12-14 04:00:00", "", "");
        // as the project form does once the project is made: the points are read again from it
        PointManager.getInstance(app).clearTempList();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /**
     * Sets a private static field to null by reflection. It throws if the field is not found under
     * this name.
     */
    private static void drop(Class<?> singleton, String field) throws Exception {
        java.lang.reflect.Field left = singleton.getDeclaredField(field);
        left.setAccessible(true);
        left.set(null, null);
    }

}
