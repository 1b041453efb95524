package standins;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Stand-in for the GNSS receiver that the app reaches over TCP (gnss/topdevice/TCPSocketTopIO,
 * device name "127.0.0.1:port"). It listens on loopback only, sends one NMEA epoch (GGA, RMC, GSA,
 * GSV) a second for the position it is given, and answers the "#SIC" command lines the app sends
 * (SET is acknowledged and kept, GET answers from the kept values). Any other bytes that reach it
 * (corrections written by the NTRIP client) are counted. Receiver registration (DEVICE.REGI) is
 * always refused and no expiry date is reported.
 */
public class GnssReceiverStandIn implements Closeable {
    private final ServerSocket mServer;
    private final List<Socket> mClients = Collections.synchronizedList(new ArrayList<Socket>());
    private final List<String> mCommands = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, String> mValues = Collections.synchronizedMap(new HashMap<String, String>());
    private volatile double mLatitude;
    private volatile double mLongitude;
    private volatile double mHeight;
    private volatile int mFixQuality = 4;
    private volatile long mCorrectionBytes = 0;
    private volatile boolean mClosed = false;

    public GnssReceiverStandIn(double latitude, double longitude, double height) throws IOException {
        setPosition(latitude, longitude, height);
        mValues.put("DEVICE.INFO.SN", "STANDIN00001");
        mValues.put("DEVICE.INFO.PID", "0000000000000000");
        mValues.put("DEVICE.INFO.MODEL", "STANDIN");
        mValues.put("DEVICE.INFO.APP_VER", "1.0");
        mValues.put("DEVICE.INFO.BOOT_VER", "1.0");
        mValues.put("DEVICE.CUR_SYSMODE", "ROVER");
        mValues.put("DEVICE.CUR_DATALINK", "EXT");
        mValues.put("DEVICE.CUR_LANGUAGE", "ENGLISH");
        mValues.put("DEVICE.VOICE_ENABLE", "OFF");
        mValues.put("DEVICE.AVAILABLE_SYSMODE", "STATIC|BASE|ROVER");
        mValues.put("DEVICE.AVAILABLE_DATALINK", "NO_DATALINK|EXT");
        mValues.put("DEVICE.AVAILABLE_LANGUAGE", "ENGLISH");
        mValues.put("GNSS.AVAILABLE_DIFFTYPE", "RTCM30|RTCM32");
        mValues.put("GNSS.ROVER.DIFFTYPE", "RTCM32");
        mValues.put("ANTENNA.INFO.L", "0");
        mValues.put("ANTENNA.INFO.H", "0");
        mValues.put("ANTENNA.INFO.HL1", "0");
        mValues.put("ANTENNA.INFO.HL2", "0");
        mValues.put("ANTENNA.MEASUREMENT.METHOD", "4");
        mValues.put("ANTENNA.MEASUREMENT.HEIGHT", "0");
        mValues.put("GNSS.CUTANGLE", "10");
        mValues.put("GNSS.PDOP", "6");
        mValues.put("DEVICE.RECORD.INTERVAL", "1");
        mValues.put("DEVICE.RECORD.AUTO_REC", "OFF");
        mValues.put("DEVICE.RECORD.RTK_RECORD", "OFF");
        mServer = new ServerSocket(0, 4, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        }, "gnss-receiver-standin");
        accept.setDaemon(true);
        accept.start();
    }

    public int getPort() {
        return mServer.getLocalPort();
    }

    /** The name the TCP link takes as its device: "127.0.0.1:port". */
    public String getDeviceName() {
        return "127.0.0.1:" + getPort();
    }

    public void setPosition(double latitude, double longitude, double height) {
        mLatitude = latitude;
        mLongitude = longitude;
        mHeight = height;
    }

    /** GGA fix quality sent (1 single, 2 differential, 4 RTK fixed, 5 RTK float). */
    public void setFixQuality(int quality) {
        mFixQuality = quality;
    }

    /** The "#SIC" lines received so far. */
    public List<String> getCommands() {
        synchronized (mCommands) {
            return new ArrayList<String>(mCommands);
        }
    }

    /** Bytes received that were not "#SIC" command lines (corrections). */
    public long getCorrectionBytes() {
        return mCorrectionBytes;
    }

    @Override
    public void close() throws IOException {
        mClosed = true;
        mServer.close();
        synchronized (mClients) {
            for (Socket client : mClients) {
                client.close();
            }
        }
    }

    private void acceptLoop() {
        while (!mClosed) {
            final Socket client;
            try {
                client = mServer.accept();
            } catch (IOException e) {
                return;
            }
            mClients.add(client);
            Thread reader = new Thread(new Runnable() {
                @Override
                public void run() {
                    readLoop(client);
                }
            }, "gnss-receiver-standin-read");
            reader.setDaemon(true);
            reader.start();
            Thread writer = new Thread(new Runnable() {
                @Override
                public void run() {
                    nmeaLoop(client);
                }
            }, "gnss-receiver-standin-nmea");
            writer.setDaemon(true);
            writer.start();
        }
    }

    private void readLoop(final Socket client) {
        // replies go out one at a time, a quarter second apart, as a receiver answers: the
        // program reads the link in pieces of up to 1 KB, and its reply parser
        // (devicepar/PasiceSICCommand) takes a reply line that a piece cuts in two as a failed one
        final java.util.concurrent.BlockingQueue<String> replies = new java.util.concurrent.LinkedBlockingQueue<String>();
        Thread replier = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (!mClosed && !client.isClosed()) {
                        String reply = replies.poll(1, java.util.concurrent.TimeUnit.SECONDS);
                        if (reply != null && send(client, reply)) {
                            Thread.sleep(250);
                        }
                    }
                } catch (InterruptedException e) {
                    // stopped
                }
            }
        }, "gnss-receiver-standin-reply");
        replier.setDaemon(true);
        replier.start();
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        boolean lineStart = true;
        boolean command = false;
        try {
            InputStream in = client.getInputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) > 0) {
                for (int i = 0; i < count; i++) {
                    byte b = buffer[i];
                    if (lineStart && b == '#') {
                        command = true;
                    }
                    lineStart = b == '\n';
                    if (!command) {
                        mCorrectionBytes++;
                        continue;
                    }
                    if (b != '\n') {
                        line.write(b);
                        continue;
                    }
                    command = false;
                    String text = new String(line.toByteArray(), "ISO-8859-1").trim();
                    line.reset();
                    if (text.toUpperCase(Locale.ENGLISH).startsWith("#SIC")) {
                        mCommands.add(text);
                        String reply = answer(text);
                        if (reply != null) {
                            replies.add(reply + "\r\n");
                        }
                    }
                }
            }
        } catch (IOException e) {
            // link closed
        }
    }

    /** The "@SIC" reply to one command line, in the field order DeviceParManage reads. */
    String answer(String command) {
        String[] fields = command.split(",", -1);
        if (fields.length < 4) {
            return null;
        }
        String verb = fields[2].toUpperCase(Locale.ENGLISH);
        String key = fields[3].toUpperCase(Locale.ENGLISH);
        if (verb.equals("SET")) {
            if (key.equals("DEVICE.REGI")) {
                return "@SIC,,SET,DEVICE.REGI," + (fields.length > 4 ? fields[4] : "") + ",FAIL";
            }
            if (fields.length < 5) {
                return "@SIC,,SET," + key + ",OK";
            }
            mValues.put(key, fields[4]);
            return "@SIC,,SET," + key + "," + fields[4] + ",OK";
        }
        if (verb.equals("GET")) {
            String value = mValues.get(key);
            if (value == null) {
                return "@SIC,,GET," + key + ",FAIL";
            }
            return "@SIC,,GET," + key + ",OK," + value;
        }
        return null;
    }

    private void nmeaLoop(Socket client) {
        while (!mClosed && !client.isClosed()) {
            if (!send(client, epoch(System.currentTimeMillis()))) {
                return;
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private boolean send(Socket client, String text) {
        try {
            OutputStream out = client.getOutputStream();
            synchronized (client) {
                out.write(text.getBytes("ISO-8859-1"));
                out.flush();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** One epoch: GGA, RMC, GSA and GSV for the current position at the given UTC time. */
    public String epoch(long utcMillis) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis(utcMillis);
        String time = String.format(Locale.ENGLISH, "%02d%02d%02d.00", utc.get(Calendar.HOUR_OF_DAY),
                utc.get(Calendar.MINUTE), utc.get(Calendar.SECOND));
        String date = String.format(Locale.ENGLISH, "%02d%02d%02d", utc.get(Calendar.DAY_OF_MONTH),
                utc.get(Calendar.MONTH) + 1, utc.get(Calendar.YEAR) % 100);
        String lat = angle(mLatitude, 2) + (mLatitude < 0 ? ",S" : ",N");
        String lon = angle(mLongitude, 3) + (mLongitude < 0 ? ",W" : ",E");
        StringBuilder text = new StringBuilder();
        text.append(sentence(String.format(Locale.ENGLISH, "GPGGA,%s,%s,%s,%d,08,0.9,%.4f,M,0.000,M,1,0001",
                time, lat, lon, mFixQuality, mHeight)));
        text.append(sentence(String.format(Locale.ENGLISH, "GPRMC,%s,A,%s,%s,0.000,0.0,%s,,,%s",
                time, lat, lon, date, mFixQuality == 4 || mFixQuality == 5 ? "R" : "A")));
        text.append(sentence("GPGSA,A,3,02,05,07,10,13,26,29,33,,,,,1.5,0.9,1.2"));
        text.append(sentence("GPGSV,2,1,08,02,39,223,42,05,59,290,44,07,61,098,46,10,63,137,47"));
        text.append(sentence("GPGSV,2,2,08,13,30,045,40,26,23,252,38,29,48,315,43,33,40,200,36"));
        return text.toString();
    }

    private static String angle(double value, int degreeDigits) {
        double abs = Math.abs(value);
        int degrees = (int) abs;
        double minutes = (abs - degrees) * 60.0;
        return String.format(Locale.ENGLISH, "%0" + degreeDigits + "d%010.7f", degrees, minutes);
    }

    private static String sentence(String body) {
        int sum = 0;
        for (int i = 0; i < body.length(); i++) {
            sum ^= body.charAt(i);
        }
        return String.format(Locale.ENGLISH, "$%s*%02X\r\n", body, sum);
    }
}
