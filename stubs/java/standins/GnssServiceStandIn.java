package standins;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.peldeno.utils.SharedPreferencesWrapper;
import com.peldeno.utils.sdk.Const;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the device's GNSS service app, the other app that owns the receiver. The program
 * drives it through broadcasts (com.peldeno.utils.sdk.Const, GnssControlManager) and gets the
 * receiver's state and raw bytes back the same way; the host registers it (HostStandIns) as a
 * receiver of the actions that the program sends. It relays for real, over TCP:
 * open connects to the receiver at the address of the program's TCP link setting (the WiFi device
 * "ip:port" of SharedPreferencesWrapper, as GnssReceiverStandIn.getDeviceName() gives it) and
 * broadcasts the state (statue GNSS_CONNECT_SUCCESS or GNSS_DISCONNECT), then every chunk that the
 * receiver sends (rawData), and hands each GGA fix to the host as the device's GPS location; close
 * disconnects; request_gnss_statue repeats the state; command writes the "#SIC" text to the
 * receiver. setting_cors_parmas keeps the caster's ip, port, user, password and mount point;
 * cors_mountPoint reads its source table (cors_mountPoint_statue with the table), cors_connect
 * logs in (cors_connect_statue, cors_user_login), writes the correction stream to the receiver and
 * sends the receiver's GGA up, cors_disconnect closes it (cors_disconnect_statue), and with
 * cors_auto_connect on it logs in by itself once the receiver is connected.
 */
public class GnssServiceStandIn extends BroadcastReceiver {
    /** Where the host takes the receiver's fixes as the device's GPS location (on its main thread). */
    public interface LocationSink {
        void onLocation(Location location);
    }

    private static GnssServiceStandIn sInstance;

    private final Context mContext;
    private final LocationSink mLocationSink;
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "gnss-service-standin");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private volatile Socket mReceiver;
    private volatile Socket mCaster;
    private volatile String[] mCorsParmas;
    private volatile boolean mAutoCors = false;

    private GnssServiceStandIn(Context context, LocationSink sink) {
        mContext = context;
        mLocationSink = sink;
    }

    /** Registers the service for the application once, as the host does at its start. */
    public static synchronized GnssServiceStandIn register(Context app, LocationSink sink) {
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new GnssServiceStandIn(app, sink);
            IntentFilter filter = new IntentFilter();
            for (String action : new String[]{Const.action_open, Const.action_close, Const.action_command,
                    Const.actiong_current_gnss_statue, Const.action_setting_cors_parmas, Const.action_cors_auto_connect,
                    Const.action_cors_connect, Const.action_cors_disconnect, Const.action_cors_mountpoint}) {
                filter.addAction(action);
            }
            app.registerReceiver(sInstance, filter);
        }
        return sInstance;
    }

    @Override
    public void onReceive(Context context, final Intent intent) {
        final String action = intent.getAction();
        if (Const.action_setting_cors_parmas.equals(action)) {
            mCorsParmas = intent.getStringArrayExtra(Const.strParmas);
            return;
        }
        if (Const.action_cors_auto_connect.equals(action)) {
            mAutoCors = intent.getBooleanExtra(Const.strStatue, false);
            return;
        }
        mWorker.execute(new Runnable() {
            @Override
            public void run() {
                if (Const.action_open.equals(action)) {
                    open();
                } else if (Const.action_close.equals(action)) {
                    close(mReceiver);
                    mReceiver = null;
                    sendStatue();
                } else if (Const.actiong_current_gnss_statue.equals(action)) {
                    sendStatue();
                } else if (Const.action_command.equals(action)) {
                    String command = intent.getStringExtra(Const.extral_string_command);
                    if (command != null) {
                        write(mReceiver, command.getBytes());
                    }
                } else if (Const.action_cors_connect.equals(action)) {
                    corsConnect();
                } else if (Const.action_cors_disconnect.equals(action)) {
                    close(mCaster);
                    mCaster = null;
                    mContext.sendBroadcast(new Intent(Const.action_cors_disconnect_statue).putExtra(Const.strStatue, true));
                } else if (Const.action_cors_mountpoint.equals(action)) {
                    readSourceTable();
                }
            }
        });
    }

    private void open() {
        if (mReceiver == null) {
            String[] address = SharedPreferencesWrapper.GetInstance(mContext).getDevicesName().split(":");
            Socket socket = new Socket();
            try {
                socket.connect(new InetSocketAddress(address[0], Integer.parseInt(address[1])), 5000);
            } catch (IOException | RuntimeException e) {
                close(socket);
                sendStatue();
                return;
            }
            mReceiver = socket;
            sendStatue();
            startReading(socket);
            if (mAutoCors && mCaster == null) {
                corsConnect();
            }
            return;
        }
        sendStatue();
    }

    private void sendStatue() {
        mContext.sendBroadcast(new Intent(Const.action_gnss_gnss_statue)
                .putExtra(Const.strStatue, mReceiver != null ? Const.const_success : Const.const_false));
    }

    /** Relays the receiver's bytes to the program; its GGA goes to the location and the caster. */
    private void startReading(final Socket socket) {
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder line = new StringBuilder();
                byte[] buffer = new byte[4096];
                try {
                    InputStream in = socket.getInputStream();
                    int count;
                    while ((count = in.read(buffer)) > 0) {
                        byte[] data = new byte[count];
                        System.arraycopy(buffer, 0, data, 0, count);
                        mContext.sendBroadcast(new Intent(Const.action_gnss_raw).putExtra(Const.strExtra, data));
                        for (int i = 0; i < count; i++) {
                            char c = (char) (buffer[i] & 0xFF);
                            if (c == '$') {
                                line.setLength(0);
                            }
                            if (c != '\n') {
                                line.append(c);
                            } else if (line.indexOf("GGA,") == 3) {
                                gga(line.toString().trim());
                            }
                        }
                    }
                } catch (IOException e) {
                    // link closed
                }
                if (mReceiver == socket) {
                    mReceiver = null;
                    sendStatue();
                }
            }
        }, "gnss-service-standin-receiver");
        reader.setDaemon(true);
        reader.start();
    }

    private void gga(String sentence) {
        write(mCaster, (sentence + "\r\n").getBytes());
        String[] fields = sentence.split(",");
        if (mLocationSink == null || fields.length < 10 || fields[2].isEmpty() || fields[6].equals("0")) {
            return;
        }
        final Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(degrees(fields[2], 2) * (fields[3].equals("S") ? -1 : 1));
        location.setLongitude(degrees(fields[4], 3) * (fields[5].equals("W") ? -1 : 1));
        location.setAltitude(Double.parseDouble(fields[9]));
        location.setTime(System.currentTimeMillis());
        mMain.post(new Runnable() {
            @Override
            public void run() {
                mLocationSink.onLocation(location);
            }
        });
    }

    private static double degrees(String value, int degreeDigits) {
        return Integer.parseInt(value.substring(0, degreeDigits)) + Double.parseDouble(value.substring(degreeDigits)) / 60.0;
    }

    private Socket openCaster(String mount) throws IOException {
        String[] p = mCorsParmas;
        Socket socket = new Socket();
        socket.connect(new InetSocketAddress(p[0], Integer.parseInt(p[1])), 5000);
        socket.setSoTimeout(10000);
        String request = "GET /" + mount + " HTTP/1.0\r\nUser-Agent: NTRIP GnssService/1.0\r\nAuthorization: Basic "
                + Base64.encodeToString((p[2] + ":" + p[3]).getBytes(), Base64.NO_WRAP) + "\r\n\r\n";
        socket.getOutputStream().write(request.getBytes());
        return socket;
    }

    private void readSourceTable() {
        StringBuilder table = new StringBuilder();
        try (Socket socket = openCaster("")) {
            InputStream in = socket.getInputStream();
            byte[] buffer = new byte[4096];
            int count;
            while (table.indexOf("ENDSOURCETABLE") < 0 && (count = in.read(buffer)) > 0) {
                table.append(new String(buffer, 0, count, "ISO-8859-1"));
            }
        } catch (IOException | RuntimeException e) {
            table.setLength(0);
        }
        boolean success = table.indexOf("200 OK") >= 0;
        mContext.sendBroadcast(new Intent(Const.action_cors_mountpoint_statue).putExtra(Const.strStatue, success)
                .putExtra(Const.cors_mountpoint_success, table.toString()));
    }

    private void corsConnect() {
        String reply = "";
        Socket socket = null;
        try {
            socket = openCaster(mCorsParmas[4]);
            InputStream in = socket.getInputStream();
            StringBuilder line = new StringBuilder();
            for (int b = in.read(); b >= 0 && b != '\n'; b = in.read()) {
                line.append((char) b);
            }
            reply = line.toString();
            socket.setSoTimeout(0);
        } catch (IOException | RuntimeException e) {
            reply = "";
        }
        boolean login = reply.contains("200 OK");
        if (login) {
            close(mCaster);
            mCaster = socket;
            startCorrections(socket);
        } else {
            close(socket);
        }
        mContext.sendBroadcast(new Intent(Const.action_cors_connect_statue).putExtra(Const.strStatue, login));
        if (socket != null) {
            mContext.sendBroadcast(new Intent(Const.action_cors_user_login).putExtra(Const.strStatue, login));
        }
    }

    /** Hands the caster's correction stream to the receiver. */
    private void startCorrections(final Socket socket) {
        Thread relay = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[4096];
                try {
                    InputStream in = socket.getInputStream();
                    int count;
                    while ((count = in.read(buffer)) > 0) {
                        byte[] data = new byte[count];
                        System.arraycopy(buffer, 0, data, 0, count);
                        write(mReceiver, data);
                    }
                } catch (IOException e) {
                    // caster closed
                }
            }
        }, "gnss-service-standin-caster");
        relay.setDaemon(true);
        relay.start();
    }

    private static void write(Socket socket, byte[] data) {
        if (socket == null) {
            return;
        }
        try {
            OutputStream out = socket.getOutputStream();
            synchronized (socket) {
                out.write(data);
                out.flush();
            }
        } catch (IOException e) {
            // link gone
        }
    }

    private static void close(Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
