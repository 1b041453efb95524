package com.peldeno.ui.activity.custom.program;

import android.app.Application;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.project.ProjectManage;
import com.garnovex.totalStationServer.TotalStationService;
import com.peldeno.HostStandIns;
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
        java.lang.reflect.Field left = SurveyManager.class.getDeclaredField("surveyManager");
        left.setAccessible(true);
        left.set(null, null);
        Robolectric.buildActivity(com.peldeno.MainActivity.class).setup();
        ProjectManage.GetInstance().CreateNewProject(name, "", "CGCS2000.sys", "2026-12-14 04:00:00", "", "");
        SurveyManager.InstanceManger(app).openOrCreateSurveyManager(ProjectManage.GetInstance().GetSurveyDirectory(), name);
        PointManager.getInstance(app).clearTempList();
        ContentProviderManager.Instance(app);
        ContentProviderManager.query(1);
        TServiceAIDLBoardControlManager instrument = SurveyDataRefreshManager.getInstance(app).getServiceAIDL();
        SurveyPointInfoManager.GetInstance(app);
        ShadowLooper.idleMainLooper();
        return instrument;
    }

}
