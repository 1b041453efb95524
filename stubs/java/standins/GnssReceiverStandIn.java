package standins;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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
 * GSV) and its binary satellite log a second for the position it is given, and answers the "#SIC"
 * command lines the app sends (SET is acknowledged and kept, GET answers from the kept values). Any other bytes that reach it
 * (corrections written by the NTRIP client) are counted. Receiver registration (DEVICE.REGI) is
 * always refused and no expiry date is reported.
 */
public class GnssReceiverStandIn extends LoopbackServerStandIn {
    private final List<String> mCommands = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, String> mValues = Collections.synchronizedMap(new HashMap<String, String>());
    private volatile double mLatitude;
    private volatile double mLongitude;
    private volatile double mHeight;
    private volatile int mFixQuality = 4;
    private volatile long mCorrectionBytes = 0;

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
        start("gnss-receiver-standin");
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

    /** The epochs go out on a thread of their own while the commands are read here. */
    @Override
    protected void serve(final Socket client) {
        Thread writer = new Thread(new Runnable() {
            @Override
            public void run() {
                nmeaLoop(client);
            }
        }, "gnss-receiver-standin-nmea");
        writer.setDaemon(true);
        writer.start();
        readLoop(client);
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
        // a command begins with "#SIC" wherever it comes, also in the middle of a correction stream
        int tail = 0;
        boolean command = false;
        try {
            InputStream in = client.getInputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) > 0) {
                for (int i = 0; i < count; i++) {
                    byte b = buffer[i];
                    tail = (tail << 8) | (b & 0xFF);
                    if (!command) {
                        mCorrectionBytes++;
                        if ((tail | 0x00202020) != ('#' << 24 | 's' << 16 | 'i' << 8 | 'c')) {
                            continue;
                        }
                        command = true;
                        mCorrectionBytes -= 4;
                        line.write(tail >>> 24);
                        line.write(tail >> 16);
                        line.write(tail >> 8);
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
        text.append(sentence("GPGSA,A,3,02,05,07,12,15,26,29,33,,,,,1.5,0.9,1.2"));
        StringBuilder gsv = new StringBuilder();
        for (int i = 0; i < SATELLITES.length; i++) {
            if (i % 4 == 0) {
                gsv.setLength(0);
                // The message total is fixed at 2, and a last group of fewer than four satellites
                // is never sent. NMEA sizes both from the satellite count, so this only fits five
                // to eight entries.
                gsv.append(String.format(Locale.ENGLISH, "GPGSV,2,%d,%02d", i / 4 + 1, SATELLITES.length));
            }
            gsv.append(String.format(Locale.ENGLISH, ",%02d,%02d,%03d,%02d", SATELLITES[i][0], SATELLITES[i][1],
                    SATELLITES[i][2], SATELLITES[i][3]));
            if (i % 4 == 3) {
                text.append(sentence(gsv.toString()));
            }
        }
        text.append(satelliteLog());
        return text.toString();
    }

    /** Satellites tracked, all locked: PRN, elevation, azimuth, L1 SNR (as the GSV gives them). */
    static final int[][] SATELLITES = {{2, 39, 223, 42}, {5, 59, 290, 44}, {7, 61, 98, 46}, {12, 63, 137, 47},
            {15, 30, 45, 40}, {26, 23, 252, 38}, {29, 48, 315, 43}, {33, 40, 200, 37}};

    /**
     * The receiver's binary satellite log (sync AA 44 12, 28-byte header, log 911, 4-byte CRC left
     * zero) that devicepar/CGPSParseOEM reads: the count, signal flags (L1 only), then one 8-byte
     * record a satellite with PRN, azimuth, elevation, lock status and L1 SNR.
     */
    String satelliteLog() {
        int body = 6 + 8 * SATELLITES.length;
        char[] log = new char[28 + body + 4];
        log[0] = 0xAA;
        log[1] = 0x44;
        log[2] = 0x12;
        log[3] = 28;
        log[4] = 911 & 0xFF;
        log[5] = 911 >> 8;
        // Only the low byte of the message length is set. The header's time, week and status
        // fields stay zero, where a receiver fills them in.
        log[8] = (char) body;
        log[28] = (char) SATELLITES.length;
        log[28 + 5] = 1;
        for (int i = 0; i < SATELLITES.length; i++) {
            int record = 28 + 8 * i + 6;
            log[record] = (char) SATELLITES[i][0];
            log[record + 1] = (char) (SATELLITES[i][2] & 0xFF);
            log[record + 2] = (char) (SATELLITES[i][2] >> 8);
            log[record + 3] = (char) SATELLITES[i][1];
            log[record + 4] = 1;
            log[record + 5] = (char) SATELLITES[i][3];
        }
        return new String(log);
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
