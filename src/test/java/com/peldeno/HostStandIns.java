package com.peldeno;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.garnovex.gnss.devicepar.DeviceParManage;
import com.garnovex.gnss.topdevice.TopDeviceManage;
import com.garnovex.totalStationServer.ParmasProvider;
import com.garnovex.totalStationServer.TotalStationService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;

import static org.robolectric.Shadows.shadowOf;

/**
 * Registers with Robolectric what the host device has besides this app: the instrument's app
 * com.garnovex.totalStationServer with its service and its settings provider (stand-ins in
 * stubs/java). It also starts, on loopback, the registration server stand-in
 * (standins.RegisterServerStandIn, which always refuses) with the program's registration address
 * setting pointed at it, and the update server stand-in (standins.UpdateServerStandIn) with
 * ControlDataSourceGlobalUtil.url_downfile pointed at it. The GNSS receiver and NTRIP caster
 * stand-ins (standins.GnssReceiverStandIn, NtripCasterStandIn) are started by the tests that use
 * them, their addresses put in the program's settings. The device's own GNSS is
 * ShadowDeviceLocationManager (robolectric.properties). The calls that reach the instrument's
 * TotalStationAIDL are recorded, by method name, in INSTRUMENT_CALLS.
 */
public final class HostStandIns {
    public static final String SERVER_PACKAGE = "com.garnovex.totalStationServer";

    private HostStandIns() {
    }

    public static TotalStationService register(Application app) {
        PackageInfo info = new PackageInfo();
        info.packageName = SERVER_PACKAGE;
        info.versionName = "1.02.201204";
        shadowOf(app.getPackageManager()).installPackage(info);
        TotalStationService service = Robolectric.setupService(TotalStationService.class);
        ShadowApplication shadow = shadowOf(app);
        ComponentName component = new ComponentName(SERVER_PACKAGE, TotalStationService.class.getName());
        for (String action : new String[]{"COM.GARNOVEX.TOTALSTATION.SERVER", "COM.GARNOVEX.TOTALSTATION.CONNECT"}) {
            Intent intent = new Intent(action).setPackage(SERVER_PACKAGE);
            android.os.IBinder binder = service.onBind(intent);
            shadow.setComponentNameAndServiceForBindServiceForIntent(intent, component,
                    binder instanceof com.garnovex.totalStationServer.TotalStationAIDL ? recorded(binder) : binder);
        }
        Robolectric.setupContentProvider(ParmasProvider.class, SERVER_PACKAGE);
        try {
            pointRegistrationAt(app, registrationServer().getAddress());
            com.garnovex.basiccommon.ControlDataSourceGlobalUtil.url_downfile = updateServer().getDownFileUrl();
            com.garnovex.basiccommon.ControlDataSourceGlobalUtil.url_could = "http://127.0.0.1:" + updateServer().getPort() + "/";
        } catch (Exception e) {
            throw new IllegalStateException("server stand-ins", e);
        }
        return service;
    }

    public static final java.util.List<String> INSTRUMENT_CALLS = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The instrument's binder, each call recorded in INSTRUMENT_CALLS on its way to the stand-in. */
    private static android.os.IBinder recorded(android.os.IBinder binder) {
        final android.os.Binder recorder = new android.os.Binder();
        Class<?> type = com.garnovex.totalStationServer.TotalStationAIDL.class;
        recorder.attachInterface((android.os.IInterface) java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(),
                new Class<?>[]{type}, (proxy, method, args) -> {
                    if (method.getName().equals("asBinder")) {
                        return recorder;
                    }
                    INSTRUMENT_CALLS.add(method.getName());
                    return method.invoke(binder, args);
                }), type.getName());
        return recorder;
    }

    private static standins.RegisterServerStandIn registerServer;
    private static standins.UpdateServerStandIn updateServer;

    /** The update server stand-in of this JVM, started on first use. */
    public static synchronized standins.UpdateServerStandIn updateServer() throws java.io.IOException {
        if (updateServer == null) {
            updateServer = new standins.UpdateServerStandIn();
        }
        return updateServer;
    }

    /** The registration server stand-in of this JVM, started on first use. */
    public static synchronized standins.RegisterServerStandIn registrationServer() throws java.io.IOException {
        if (registerServer == null) {
            registerServer = new standins.RegisterServerStandIn();
        }
        return registerServer;
    }

    /**
     * At the program's start TopDeviceManage exists before DeviceParManage, which keeps the
     * TopDeviceManage it found when it was made. A test that made DeviceParManage first, earlier in
     * the same JVM (the singletons outlive a test), left it without one: hand it the device.
     */
    public static void wireDeviceParManage(TopDeviceManage device) throws Exception {
        java.lang.reflect.Field field = DeviceParManage.class.getDeclaredField("mpTopDevice");
        field.setAccessible(true);
        if (field.get(DeviceParManage.GetInstance()) == null) {
            field.set(DeviceParManage.GetInstance(), device);
        }
    }

    /**
     * Points the registration server address setting at this machine, as a RegConfig.xml with an
     * UpdateAddress (and no registration code) in a configuration folder would, and lets
     * RegisterManage read it the way MainActivity has it read at the start.
     */
    public static void pointRegistrationAt(Application app, String address) throws Exception {
        java.io.File folder = new java.io.File(app.getFilesDir(), "register-config");
        folder.mkdirs();
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><RegIngo><RegCode></RegCode><UpdateAddress>"
                + address + "</UpdateAddress></RegIngo>";
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(folder, "RegConfig.xml"))) {
            out.write(xml.getBytes("UTF-8"));
        }
        com.garnovex.register.RegisterManage register = com.garnovex.register.RegisterManage.GetInstance(app);
        register.setConfigPath(folder.getAbsolutePath());
        register.setFunction(com.garnovex.basiccommon.ControlDataSourceGlobalUtil.app_identifier);
    }

    /**
     * The program's instrument manager bound to the instrument stand-in of this test. The manager
     * is a singleton that binds once, when it is made; one made earlier in this JVM, before the
     * instrument's app was installed or for an earlier test's application, is dropped and made
     * again, and the refresh manager is handed the new one.
     */
    public static com.peldeno.boardaidl.TServiceAIDLBoardControlManager bindInstrument(Application app) throws Exception {
        com.peldeno.utils.methods.SurveyDataRefreshManager.getInstance(app);
        java.lang.reflect.Field field = com.peldeno.boardaidl.TServiceAIDLBoardControlManager.class.getDeclaredField("mService");
        field.setAccessible(true);
        Object old = field.get(null);
        if (old != null) {
            if (de.greenrobot.event.EventBus.getDefault().isRegistered(old)) {
                de.greenrobot.event.EventBus.getDefault().unregister(old);
            }
            field.set(null, null);
        }
        com.peldeno.boardaidl.TServiceAIDLBoardControlManager manager = com.peldeno.boardaidl.TServiceAIDLBoardControlManager.getInstance(app);
        com.peldeno.utils.methods.SurveyDataRefreshManager.setServiceAIDL(manager);
        return manager;
    }
}
