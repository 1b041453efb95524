/*
 * Binds to an external total-station service app over AIDL and drives it. bindService checks that
 * the app is installed, then binds by action and package. The connection callback stores the
 * remote interface, and that interface gates both launching the app's activity and the remote
 * disconnect call. The context and intent saved by bindService are reused later, so it must run
 * first.
 */
package com.peldeno.boardaidl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.garnovex.totalStationServer.TotalStationConnectAIDL;

public class ConnectAIDLManager {
    private static Context mContext = null;
    private static TServiceAIDLBoardControlManager mService;
    private Intent intent = null;
    private TotalStationConnectAIDL iConnect;
    private final static String GNSS_CONNECT = "COM.GARNOVEX.TOTALSTATION.CONNECT";
    /**
     * Caches the manager built from the first call's context; later contexts are ignored while the
     * cache is set.
     */
    public static TServiceAIDLBoardControlManager getInstance(Context context){
        if (mService == null) {
            mService = TServiceAIDLBoardControlManager.getInstance(context);
            mContext = context;
        }
        return mService;
    }

    public void bindService(Context context) {
        mContext = context;
        // An early return leaves intent null, so a later stopService does nothing.
        if (context == null || !TServiceAIDLBoardControlManager.getInstance(context).isAppInstalled(context,"com.garnovex.totalStationServer")) {
            return ;
        }
        intent = new Intent("com.garnovex.totalStationServer");
        intent.setAction(GNSS_CONNECT);
        intent.setPackage("com.garnovex.totalStationServer");
        context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    public  void stopService(){
        // Unbinds only after a bind was requested; clearing intent and iConnect makes repeated
        // calls no-ops.
        if (intent != null && mContext != null) {
            mContext.unbindService(conn);
            mContext.stopService(intent);
            intent = null;
            iConnect = null;
        }
    }

    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public synchronized void onServiceConnected(ComponentName name, IBinder service) {
            // A non-null iConnect is what lets connectToServer and disconnectServer act.
            iConnect = TotalStationConnectAIDL.Stub.asInterface(service);
            System.out.println("iperson----------:" + iConnect);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            iConnect = null;
        }
    };

    public void connectToServer() {
        if (iConnect != null) {
            // Any exception from starting the activity, such as it being absent, is swallowed.
            ComponentName componentName = new ComponentName("com.garnovex.totalStationServer",
            "com.garnovex.totalStationServer.TotalStationServerActivity");
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.putExtra("Tserver",true);
            intent.putExtra("moveToBack",true);
            intent.putExtra("uri","com.garnovex.totalStationServer");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            try {
                intent.setComponent(componentName);
                mContext.startActivity(intent);
            }catch (Exception e){

            }
        }
    }

    public void disconnectServer() {
        if (iConnect != null) {
            try {
                // Runs before stopService, which clears iConnect.
                iConnect.diconnectTotalStation();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        stopService();
    }
}
