/*
 * Connects this app to a separately installed measuring service over an AIDL binder. A lazily
 * created singleton binds to that service and holds the remote interface while the binding lasts.
 * It pushes station, backsight, height and azimuth values to the service, and pulls them back into
 * SurveyPointInfoManager. The service's callback sends text commands that power the GNSS receiver
 * on or off, and GNSS data lines that are parsed and reposted as GnssEvent on EventBus.
 * onLocationChanged sends the local fix the other way as one comma-separated line. When the
 * service activity cannot be launched, the bundled APK is copied out of assets and handed to the
 * package installer.
 */
package com.peldeno.boardaidl;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;

import com.peldeno.common.DeviceControl;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.widget.SimpleInputDialog;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.methods.SurveyPointInfoManager;
import com.peldeno.utils.sdk.GnssControlManager;
import com.garnovex.gnss.customs.ProgramConfigGNSS;
import com.garnovex.gnss.glue.MainUIEvent;
import com.garnovex.gnss.topdevice.ConnectListener;
import com.garnovex.gnss.topdevice.TopDataIOFactory;
import com.garnovex.gnss.topdevice.TopDeviceManage;
import com.garnovex.location.SouthLocation;
import com.garnovex.project.ProjectManage;
import com.garnovex.radioStation.RadioSerialPortTopIO;
import com.garnovex.totalStationServer.CallbackListener;
import com.garnovex.totalStationServer.TotalStationAIDL;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Implements the location listener so that registerLocationListener can route fix updates from
 * TopDeviceManage into onLocationChanged.
 */
public class TServiceAIDLBoardControlManager implements TopDeviceManage.OnLocationListener {

    /**
     * Action placed on the bind intent; bindService also sets an explicit package, so the intent
     * resolves only inside that package.
     */
    private static final String GNSS_GPSBOARDCONTROL = "COM.GARNOVEX.TOTALSTATION.SERVER";
    private Context mContext;
    /**
     * Remote interface, null before onServiceConnected and again after onServiceDisconnected; most
     * calls below check it and quietly do nothing while it is null.
     */
    private TotalStationAIDL iTotalstation;
    private Intent intent = null;
    /**
     * Created on the first getInstance call and reused afterwards, so the Context given on that
     * first call is the one kept for good.
     */
    private static TServiceAIDLBoardControlManager mService;
    /**
     * Stays true until the first onServiceConnected finishes, so the disconnect tip is offered
     * only on rebinds, never on the first bind.
     */
    private boolean isFirstBindService = true;
    private SimpleInputDialog deviceDisconnectDialog;
    private Activity activity;
    /**
     * Read only by openTotalServer; openTotalServerC falls back to installing whatever this flag
     * holds.
     */
    public static boolean isNeedInstallTS = true;

    /**
     * Getting the instance is enough to start a bind. The EventBus registration lets
     * onEventMainThread receive device connect results.
     */
    private TServiceAIDLBoardControlManager(Context context) {
        mContext = context;
        bindService();
        EventBus.getDefault().register(this);
    }

    /**
     * The constructor does not do this; it must be called explicitly before onLocationChanged is
     * wired to the device manager.
     */
    public void registerLocationListener() {
        TopDeviceManage topDeviceManage = TopDeviceManage.GetInstance(mContext);
        topDeviceManage.setOnLocationListener(this);
    }

    /**
     * Once the instance exists, the context argument is ignored.
     */
    public static TServiceAIDLBoardControlManager getInstance(Context context) {
        if (mService == null) {
            mService = new TServiceAIDLBoardControlManager(context);
        }
        return mService;
    }

    /**
     * Selects the serial data linker and the fixed device string on the caller's thread. A
     * background thread then powers the receiver, waits, and connects both the GNSS device and the
     * radio serial IO. It is reached from the service callback, and the thread keeps the 3 s wait
     * off that callback's thread.
     */
    private void connectGps() {
        TopDeviceManage topDeviceManage = TopDeviceManage.GetInstance(mContext);
        ProgramConfigGNSS.GetInstance(mContext);
        // The return value is not used; the call only comes before the linker is selected.
        topDeviceManage.GetAvailableLikner();

        topDeviceManage.SetSelectedDataLikner(TopDataIOFactory.DataLinkerType.SERIALPORT);
        topDeviceManage.SetSelectedDevice("ttyMT1:115200");

        new Thread() {
            @Override
            public void run() {
                DeviceControl mDeviceControl = new DeviceControl(ControlGlobalConstant.path);
                mDeviceControl.PowerOnGPS();
                try {
                    // The 3000 ms pause separates PowerOnGPS from Connect; an interrupt only logs
                    // and then connects at once.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                topDeviceManage.Connect();
                RadioSerialPortTopIO.getInstance().Connect();
            }
        }.start();
    }

    /**
     * Powers the receiver off, disconnects it, and posts a failed connect result. Because this
     * object is registered for that event, onEventMainThread will also report false to the
     * service, on top of the direct call below.
     */
    private void closeGnss() {
        DeviceControl mDeviceControl = new DeviceControl(ControlGlobalConstant.path);
        mDeviceControl.PowerOffGPS();
        TopDeviceManage.GetInstance(mContext).Disconnect(false);
        EventBus.getDefault().post(new MainUIEvent.DeviceConnectResultStatus(false, ""));
        try {
            iTotalstation.onGnssConnectStatus(false);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Host for the reconnect tip dialog; while it is null, a rebind that finds the device
     * unconnected shows nothing.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void closeDeviceDisconnectDialog() {
        if (deviceDisconnectDialog != null && deviceDisconnectDialog.isShowing()) {
            deviceDisconnectDialog.dismiss();
        }
    }

    /**
     * At most one tip dialog is shown at a time; a second call while it is visible returns at
     * once. Confirming relaunches the service activity, asking it to move to the back, and then
     * requests GNSS control with the fixed key.
     */
    public void showServerTipDialog(final Context context) {
        if (deviceDisconnectDialog != null && deviceDisconnectDialog.isShowing()) {
            return;
        }
        deviceDisconnectDialog = new SimpleInputDialog(context,
                context.getString(R.string.DialogTip), context.getResources().getString(R.string.serverDisconnectTip),
                new SimpleInputDialog.OnInputListener() {
                    @Override
                    public void onCompleteInput(String strResult) {
                        // Goes through the singleton, so the bind context stays the original one;
                        // the passed context is only used to start the activity.
                        TServiceAIDLBoardControlManager.getInstance(getApplicationContext()).openTotalServer(context, true);
                        GnssControlManager.requestControl(context, "request_gnss_statue");
                    }
                }
        );
        // The typed text is never used by onCompleteInput, so the dialog only serves as a
        // confirmation.
        deviceDisconnectDialog.setEdiable(false);
        deviceDisconnectDialog.show();
    }


    /**
     * Binds only when a package whose name contains the service package name is installed.
     * Otherwise intent stays null, and stopService then does nothing.
     */
    public void bindService() {
        if (mContext == null) return;
        if (isAppInstalled(mContext, "com.garnovex.totalStationServer")) {
            intent = new Intent("com.garnovex.totalStationServer");
            // setAction replaces the action passed to the Intent constructor, so
            // GNSS_GPSBOARDCONTROL is the action that takes effect.
            intent.setAction(GNSS_GPSBOARDCONTROL);
            intent.setPackage("com.garnovex.totalStationServer");
            // BIND_AUTO_CREATE creates the service if it is not running; the binder arrives later
            // in conn.onServiceConnected.
            mContext.bindService(intent, conn, Context.BIND_AUTO_CREATE);// 绑定服务
        }
    }

    public void stopService() {
        if (intent != null && mContext != null) {
            mContext.stopService(intent);
        }
    }


    /**
     * Does a substring match over all installed packages, so a package whose name merely contains
     * packagename also counts. Returns false when the list is null or empty.
     */
    public boolean isAppInstalled(Context context, String packagename) {
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                if (packName.contains(packagename)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The platform throws IllegalArgumentException when conn was never bound, for example when
     * bindService found no package.
     */
    public void unbindService() {
        if (mContext != null) {
            mContext.unbindService(conn); // 解绑服务
        }
    }

    ///启动
    public void openTotalServer(Context context, boolean isMoveToBack) {
        // Explicit component launch of the service's activity; the extras are handed to that
        // activity, which decides their meaning.
        ComponentName cn = new ComponentName("com.garnovex.totalStationServer", "com.garnovex.totalStationServer.TotalStationServerActivity");
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.putExtra("Tserver", true);
        i.putExtra("moveToBack", isMoveToBack);
        i.putExtra("uri", "com.garnovex.totalStationServer");
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            i.setComponent(cn);
            context.startActivity(i);
        } catch (Exception exception) {
            if (isNeedInstallTS) {
                locationInstallAPK();
            }
        }
    }

    /**
     * Same launch as openTotalServer, except a failure always triggers installation, whatever
     * isNeedInstallTS holds.
     */
    public void openTotalServerC(Context context, boolean isMoveToBack) {
        ComponentName cn = new ComponentName("com.garnovex.totalStationServer", "com.garnovex.totalStationServer.TotalStationServerActivity");
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.putExtra("Tserver", true);
        i.putExtra("moveToBack", isMoveToBack);
        i.putExtra("uri", "com.garnovex.totalStationServer");
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            i.setComponent(cn);
            context.startActivity(i);
        } catch (Exception exception) {
            locationInstallAPK();
        }
    }


    ///获取状态
    public boolean serviceConnected() {
        // True only means a binder is held; whether the instrument itself is connected is asked
        // separately in deviceConnected.
        if (iTotalstation != null) {
            return true;
        } else {
            return false;
        }
    }

    ///测量连接状态
    public boolean deviceConnected() {
        // False when the service is unbound or the remote call throws; otherwise it is whatever
        // the service reports for the fixed request.
        boolean connected = false;
        if (serviceConnected()) {
            try {
                connected = iTotalstation.startTotalStationServer(11, "");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return connected;
    }

    ///连接全站仪
    public boolean connectTotalStationStatue() {
        // Writes the result into ControlGlobalConstant as well. The stored value and the returned
        // value come from two separate remote calls, and on a RemoteException, or with no binder,
        // both end as false.
        boolean bSuc = false;
        if (iTotalstation != null) {
            try {
                ControlGlobalConstant.setConnectTotalStationStatue(iTotalstation.startTotalStationServer(11, ""));
                bSuc = iTotalstation.startTotalStationServer(11, "");
            } catch (RemoteException e) {
                ControlGlobalConstant.setConnectTotalStationStatue(bSuc);
                e.printStackTrace();
            }

        } else {
            ControlGlobalConstant.setConnectTotalStationStatue(bSuc);
        }
        return bSuc;
    }

    ///设置角度
    public void setAngle() {
        if (iTotalstation != null) {
            try {
                iTotalstation.setAngle();

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    ///设置距离和坐标
    public void setDistanceAndCoordinate() {
        if (iTotalstation != null) {
            try {
                iTotalstation.setDistanceAndCoordinate();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    ///获取测站点坐标
    public void getSurveyStationPoint() {
        // Needs at least three values, read in the order north, east, height; a fourth, if
        // present, is cast to int as the side. For example, {1000.0, 2000.0, 50.0, 1.7} stores
        // side 1, because the cast truncates.
        double[] dStationPoint = null;
        if (iTotalstation != null) {
            try {
                dStationPoint = iTotalstation.getStationPoint();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (dStationPoint != null && dStationPoint.length > 2) {
            SurveyPointInfoManager.GetInstance(mContext).setSurveryPtNorth(dStationPoint[0]);
            SurveyPointInfoManager.GetInstance(mContext).setSurveryPtEast(dStationPoint[1]);
            SurveyPointInfoManager.GetInstance(mContext).setSurveryPtHight(dStationPoint[2]);
            if (dStationPoint.length > 3) SurveyPointInfoManager.GetInstance(mContext).setSurveySide((int) dStationPoint[3]);
        }
    }

    ///获取后视点坐标
    public void getSurveyBackSignPoint() {
        // Only the first three values, north, east and height, are used; a shorter array leaves
        // the stored backsight unchanged.
        double[] dStationPoint = null;
        if (iTotalstation != null) {
            try {
                dStationPoint = iTotalstation.getBackSight();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (dStationPoint != null && dStationPoint.length > 2) {
            SurveyPointInfoManager.GetInstance(mContext).setSurveryBackPtNorth(dStationPoint[0]);
            SurveyPointInfoManager.GetInstance(mContext).setSurveryBackPtEast(dStationPoint[1]);
            SurveyPointInfoManager.GetInstance(mContext).setSurveryBackPtHight(dStationPoint[2]);
        }
    }

    //获取后视点目标高
    public void getTargetHight() {
        // Starts from the stored height, so the stored value is kept when unbound or on failure.
        // It is written back as float, narrowing precision: 1.2345678901 becomes about 1.2345679.
        double targetHight = SurveyPointInfoManager.GetInstance(mContext).getSurveryBackTargetHeight();
        if (iTotalstation != null) {
            try {
                targetHight = iTotalstation.getTargetHeight();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SurveyPointInfoManager.GetInstance(mContext).setSurveryBackTargetHeight((float) targetHight);
    }

    //获取仪器高
    public void getDeviceHight() {
        // Keeps the stored device height unless the remote call returns a value, and writes it
        // back at full double precision.
        double deviceHight = SurveyPointInfoManager.GetInstance(mContext).getSurveryDeviceHeight();
        if (iTotalstation != null) {
            try {

                deviceHight = iTotalstation.getTargetHeight();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SurveyPointInfoManager.GetInstance(mContext).setSurveryDeviceHeight(deviceHight);
    }


    //获取方位角
    public void getAzimuth() {
        // Same fallback as the height getters: the stored azimuth survives when there is no binder
        // or the call fails.
        double azimuth = SurveyPointInfoManager.GetInstance(mContext).getAzimuth();
        if (iTotalstation != null) {
            try {
                azimuth = iTotalstation.getAzimuth();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SurveyPointInfoManager.GetInstance(mContext).setAzimuth(azimuth);
    }

    ///获取测量实时数据
    public double[] getDistanceAndCoordinate() {
        // Returns null when unbound or on any failure, and that exception is dropped without a
        // log, so callers must check for null.
        double[] dDistanceAndCoor = null;
        if (iTotalstation != null) {
            try {
                dDistanceAndCoor = iTotalstation.getDistanceAndCoordinate();
            } catch (Exception e) {

            }
        }
        return dDistanceAndCoor;
    }

    ///实时角度数据
    public double[] getAngle() {
        // Null when unbound or when the remote call fails.
        double[] dAngle = null;
        if (iTotalstation != null) {
            try {
                dAngle = iTotalstation.getAngle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dAngle;
    }

    ///设置后视点
    public void setBackSight(SurveyData.BackSignPoint backSignPoint) {
        // Sent in the order north, east, height; the target height travels separately through
        // setTargetHight.
        double[] dPoint = {backSignPoint.N, backSignPoint.E, backSignPoint.Z};
        if (iTotalstation != null) {
            try {
                iTotalstation.setBackSight(dPoint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    ///设置测站点
    public void setStationPoint(SurveyData.SurveyFrontPoint pointDefineData) {
        // Four values with the surface unit last, matching getSurveyStationPoint, which reads
        // index 3 back as the side.
        double[] dPoint = {pointDefineData.N, pointDefineData.E, pointDefineData.Z, pointDefineData.SurfaceUnit};
        if (iTotalstation != null) {
            try {
                iTotalstation.setStationPoint(dPoint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    ///设置方位角
    public void setAzimuth(double azimuth) {
        if (iTotalstation != null) {
            try {
                iTotalstation.setAzimuth(azimuth);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    ///设置后视点目标高
    public void setTargetHight(double targetHight) {
        if (iTotalstation != null) {
            try {
                iTotalstation.setTargetHeight(targetHight);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setDeviceHight(double deviceHight) {
        if (iTotalstation != null) {
            try {
                iTotalstation.setDeviceHeight(deviceHight);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //当前测量状态获取
    public int isSurveyStop() {
        // Returns 0 when unbound or on failure, which cannot be told apart from the service itself
        // reporting 0.
        int iStop = 0;
        if (iTotalstation != null) {
            try {
                iStop = iTotalstation.currentSurveryStatus();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return iStop;
    }

    ///换站与更换后视点
    public void setCurrentChange(int iChange, String currentPtNo) {
        if (iTotalstation != null) {
            try {
                iTotalstation.setID_Change(iChange, currentPtNo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    ///准备测量
    public void setReadyToSurvey() {
        if (iTotalstation != null) {
            try {
                // Always sends 0 as the argument.
                iTotalstation.setReadySurvery(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Binding callbacks for the service; onServiceConnected is synchronized on this connection
     * object.
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public synchronized void onServiceConnected(ComponentName name, IBinder service) {
            // Registers the callback first, then buildStation pushes the stored station setup
            // before the connection check below queries the service.
            iTotalstation = TotalStationAIDL.Stub.asInterface(service);
            try {
                iTotalstation.registerCallback(callbackListener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            buildStation();
            // The tip dialog needs all three: a rebind, an instrument the service reports as not
            // connected, and a host activity set through setActivity.
            if (!isFirstBindService && !deviceConnected() && activity!=null) {
                showServerTipDialog(activity);
            }
            isFirstBindService = false;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            try {
                // On a dead binder this call can throw a RemoteException, which is caught, so the
                // reference is still cleared and later calls become no-ops.
                iTotalstation.unRegisterCallback(callbackListener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            iTotalstation = null;
        }
    };

    /*安装测量服务APK*/
    public void locationInstallAPK() {
        // Copies the APK into the Files folder under the program root, then opens the package
        // installer on that file. FLAG_ACTIVITY_NEW_TASK is needed because mContext need not be an
        // Activity.
        if (mContext == null) return;
        File desdir = new File(ProjectManage.GetInstance().GetProgramRootDir() + "/Files");
        String desPath = desdir.getAbsolutePath() + "/totalStationServer.apk";
        // When the copy fails, no installer is started.
        if (!retrieveApkFromAssets(mContext, "totalStationServer.apk", desdir.getAbsolutePath())) {//从assets目录下复制apk
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(desPath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * mkdir creates only the last directory level, so the program root must already exist for the
     * copy to succeed.
     */
    private boolean retrieveApkFromAssets(Context context, String fileName, String path) {
        boolean bRet = false;
        File file = new File(path);
        //目录不存在时
        if (!file.exists()) {
            //创建一个新的目录
            file.mkdir();
        }
        // Copies from the asset root, which is why an empty source path is passed.
        bRet = copyAssetsFiletoDirectory(mContext.getAssets(), "", path);
        return bRet;
    }


    /**
     * Lists the given asset folder and copies the first entry whose name contains the fixed APK
     * name, then stops. Returns false when nothing matches or listing throws. open uses the bare
     * entry name, so it finds the file only when assetsrc is the asset root, as in
     * retrieveApkFromAssets.
     */
    public static boolean copyAssetsFiletoDirectory(AssetManager assetManager, String assetsrc,
                                                    String agvdata_path) {

        boolean bRet = false;
        String list[] = null;
        InputStream is;

        try {
            list = assetManager.list(assetsrc);

            for (int i = 0; i < list.length; i++) {
                if (list[i].contains("totalStationServer.apk")) {
                    String target = agvdata_path + "/" + list[i];
                    is = assetManager.open(list[i]);
                    bRet = copyFile(is, target);
                    is.close();
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bRet;
    }

    /**
     * Deletes any existing target before the null check, so a null stream still removes the old
     * file and returns false. Copies in 1024-byte chunks, returning true only after the whole
     * stream is written and the output closed; any exception yields false.
     */
    public static boolean copyFile(InputStream is, String dst) {
        boolean bRet = false;
        File newFile = new File(dst);
        if (newFile.exists())                            //  文件存在时
        {
            newFile.delete();                           // 删除目标文件
        }

        if (is == null) {
            return bRet;
        }

        try {
            FileOutputStream fs = new FileOutputStream(newFile);
            byte[] buffer = new byte[1024];
            int length = -1;
            while ((length = is.read(buffer)) != -1) {
                fs.write(buffer, 0, length);
            }
            fs.close();
            bRet = true;
        } catch (Exception e) {

        }
        return bRet;
    }

    /**
     * 获取全站仪的sn号。
     */
    public String getSN() {
        // Empty string when unbound or when the remote call fails.
        String sn = "";
        if (iTotalstation != null) {
            try {
                sn = iTotalstation.getSN();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return sn;
    }


    /**
     * Pushes device height, target height, backsight and station in that order. The setters catch
     * their own errors, so the outer catch only stops on failures while reading the stored station
     * data, skipping the steps after it.
     */
    public void buildStation() {
        try {
            this.setDeviceHight(SurveyPointInfoManager.getStationData().getSurveyFrontPoint().deviceHigh);
            this.setTargetHight(SurveyPointInfoManager.getStationData().getBackSignPoint().targetHigh);
            this.setBackSight(SurveyPointInfoManager.getStationData().getBackSignPoint());
            this.setStationPoint(SurveyPointInfoManager.getStationData().getSurveyFrontPoint());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored context, which is whatever was first passed to getInstance and need not
     * be the application context.
     */
    public Context getApplicationContext() {
        return mContext;
    }

    /**
     * This EventBus version picks the delivery thread from the method name, so this runs on the
     * main thread. It forwards each device connect result to the service, and a null binder is
     * caught as a general exception.
     */
    public void onEventMainThread(MainUIEvent.DeviceConnectResultStatus event) {
        try {
            iTotalstation.onGnssConnectStatus(event.getIsConnectSuccess());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged() { //gnss订阅
        // Line format: GNSS, DATA, status, latitude, longitude, altitude, north, east, height,
        // device height, HRMS, VRMS, HDOP, VDOP, PDOP, UTC time, then ok and CRLF. onCallback
        // parses the same prefix, using fields 2 to 8.
        StringBuffer buffer = new StringBuffer();
        buffer.append("GNSS").append(",");
        buffer.append("DATA").append(",");
        buffer.append(SouthLocation.GetInstance().getStatusType()).append(",");
        buffer.append(SouthLocation.GetInstance().getLatitude()).append(",");
        buffer.append(SouthLocation.GetInstance().getLongitude()).append(",");
        buffer.append(SouthLocation.GetInstance().getAltitude()).append(",");
        buffer.append(SouthLocation.GetInstance().getNorth()).append(",");
        buffer.append(SouthLocation.GetInstance().getEast()).append(",");
        buffer.append(SouthLocation.GetInstance().getHight()).append(",");
        // The device height comes from the stored survey settings, not from the fix.
        buffer.append(SurveyPointInfoManager.GetInstance(mContext).getSurveryDeviceHeight()).append(",");
        buffer.append(SouthLocation.GetInstance().getHrms()).append(",");
        buffer.append(SouthLocation.GetInstance().getVrms()).append(",");
        buffer.append(SouthLocation.GetInstance().getHdop()).append(",");
        buffer.append(SouthLocation.GetInstance().getVdop()).append(",");
        buffer.append(SouthLocation.GetInstance().getPdop()).append(",");
        buffer.append(SouthLocation.GetInstance().getUtcTime()).append(",");
        buffer.append("ok").append("\r\n");
        // getBytes uses the platform default charset; the byte length is passed separately,
        // matching how onCallback decodes with an explicit length.
        byte[] data = buffer.toString().getBytes();
        try {
            iTotalstation.onGetGnssData(data, data.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner class whose private fields are filled only by onCallback, which can reach them from
     * the outer class. Outside code gets read-only getters, and status stays 0 unless it is
     * parsed.
     */
    public class GnssEvent {
        private double longitude;
        private double latitude;
        private double altitude;
        private double N;
        private double E;
        private double Z;
        private int status = 0;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getAltitude() {
            return altitude;
        }

        public double getN() {
            return N;
        }

        public double getE() {
            return E;
        }

        public double getZ() {
            return Z;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * Incoming binder calls run on a binder thread, not the main thread. The second argument,
     * despite its name, is used as the number of bytes to decode. Commands are matched by
     * substring in the order openGnss, closeGnss, GNSS,DATA, so a message containing several takes
     * the first match.
     */
    private CallbackListener.Stub callbackListener = new CallbackListener.Stub() {
        @Override
        public void onCallback(byte[] data, int disconnected) throws RemoteException {
            String dataStr = new String(data, 0, disconnected);
            if (dataStr.contains("openGnss")) {
                // When already connected, only confirms true to the service; otherwise starts the
                // power-up and connect sequence.
                if (TopDeviceManage.GetInstance(mContext).GetConnectedStatus() != ConnectListener.CommanderStatus.SUCCESS) {
                    connectGps();
                } else {
                    try {
                        iTotalstation.onGnssConnectStatus(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (dataStr.contains("closeGnss")) {
                // Powers down only when connected; otherwise it just reports false.
                if (TopDeviceManage.GetInstance(mContext).GetConnectedStatus() != ConnectListener.CommanderStatus.SUCCESS) {
                    try {
                        iTotalstation.onGnssConnectStatus(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    closeGnss();
                }
            } else if (dataStr.contains("GNSS,DATA")) {
                try {
                    String[] data_array = dataStr.split(",");
                    // Needs at least nine fields, indices 0 to 8. For example,
                    // GNSS,DATA,4,30.1,114.2,25.0,3330000.0,500000.0,25.0 yields status 4 and N
                    // 3330000.0. A status such as 4.0 fails parseInt, and the whole event is
                    // silently dropped.
                    if (data_array.length > 8) {
                        GnssEvent event = new GnssEvent();
                        event.status = Integer.parseInt(data_array[2]);
                        event.latitude = Double.parseDouble(data_array[3]);
                        event.longitude = Double.parseDouble(data_array[4]);
                        event.altitude = Double.parseDouble(data_array[5]);
                        event.N = Double.parseDouble(data_array[6]);
                        event.E = Double.parseDouble(data_array[7]);
                        event.Z = Double.parseDouble(data_array[8]);
                        EventBus.getDefault().post(event);
                    }
                } catch (Exception e) {

                }
            }
        }
    };
}
