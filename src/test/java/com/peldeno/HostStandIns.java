package com.peldeno;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.garnovex.totalStationServer.ParmasProvider;
import com.garnovex.totalStationServer.TotalStationService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;

import static org.robolectric.Shadows.shadowOf;

/**
 * Registers with Robolectric what the host device has besides this app: the instrument's app
 * com.garnovex.totalStationServer with its service and its settings provider (stand-ins in stubs/java).
 */
public final class HostStandIns {
    public static final String SERVER_PACKAGE = "com.garnovex.totalStationServer";

    private HostStandIns() {
    }

    public static TotalStationService register(Application app) {
        PackageInfo info = new PackageInfo();
        info.packageName = SERVER_PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(info);
        TotalStationService service = Robolectric.setupService(TotalStationService.class);
        ShadowApplication shadow = shadowOf(app);
        ComponentName component = new ComponentName(SERVER_PACKAGE, TotalStationService.class.getName());
        for (String action : new String[]{"COM.GARNOVEX.TOTALSTATION.SERVER", "COM.GARNOVEX.TOTALSTATION.CONNECT"}) {
            Intent intent = new Intent(action).setPackage(SERVER_PACKAGE);
            shadow.setComponentNameAndServiceForBindServiceForIntent(intent, component, service.onBind(intent));
        }
        Robolectric.setupContentProvider(ParmasProvider.class, SERVER_PACKAGE);
        return service;
    }
}
