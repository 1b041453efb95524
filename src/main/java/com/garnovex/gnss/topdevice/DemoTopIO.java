/*
 * Simulates a connected receiver by sending three canned epochs of receiver text to the registered
 * IO listener, one epoch per second. Each GGA sentence is rewritten with the current GMT time, a
 * synthetic position near the base point dB, dL and a noisy height. Callers set the base point,
 * height, azimuth and speed through the setters, register both listeners, then call Connect.
 * Connect starts a DataThread that reports the connection and loops until DisConnect or a newer
 * Connect. The thread reads the shared position and motion fields at each GGA line, so setter
 * changes show up in the next epoch. The other canned lines are forwarded unchanged apart from an
 * added CRLF.
 */
package com.garnovex.gnss.topdevice;

import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

public class DemoTopIO extends TopDataIOInterface {

    /**
     * Created lazily by getInstance and shared by all callers.
     */
    private static DemoTopIO instance;

    private ConnectListener mConnectListener;
    private TopDataIOListener mIOListener;

    // 模拟数据基准点
    private double dB = 23.00;
    private double dL = 114.00;
    /**
     * Base height in the unit of the GGA altitude field; each epoch reports a value between 0.30
     * and 0.22 below it.
     */
    private double dH = 45;
    //方位角 正北为0度
    private double dAzimuth = 0;
    //速度 米/秒
    private double dSpeed = 0;

    /**
     * Shared by the data thread for position jitter, height noise and random headings.
     */
    private Random random = new Random();

    /**
     * Cleared by DisConnect; volatile so the data thread sees the change at its next loop check.
     */
    private volatile boolean isConnect = false;
    /**
     * Marks the current data thread; a thread keeps looping only while it is still this value.
     */
    private volatile DataThread mDataThread;
    private boolean isBLH = true;

    /**
     * Three canned epochs, each a multi-line string; every line is sent as its own callback, and
     * the code alters only the GNGGA lines.
     */
    private  String[] datas = {
            "#REFSTATIONA,COM1,0,60.0,FINESTEERING,2093,368682.000,00000000,0000,1114;00000000,-2331353.407,5383117.411,2495216.115,0,4,\"0236\"*624d01c1 \n" +
                    "$GNGGA,064208.00,2310.8905621,N,11325.0116395,E,4,25,0.6,38.9928,M,0.000,M,,*46   \n" +
                    "$GNGSA,M,3,16,09,08,26,04,14,1.2,0.6,1.1*26                                       \n" +
                    "$GNGSA,M,3,141,142,143,156,146,147,149,151,152,154,174,173,164,165,1.2,0.6,1.1*2A \n" +
                    "$GNGSA,M,3,48,57,58,45,47,1.2,0.6,1.1*08                                          \n" +
                    "$GPGST,064208.00,4.55,0.45,0.35,-88.5853,0.1898,1.0006,1.7982*70                  \n" +
                    "$GPGSV,3,1,11,16,53,003,49,27,73,157,47,09,23,316,46,08,43,199,44*75              \n" +
                    "$GPGSV,3,2,11,26,36,034,46,04,54,301,36,23,47,302,,31,31,092,*76                  \n" +
                    "$GPGSV,3,3,11,14,18,153,36,03,13,238,,11,13,188,,,,,*4C                           \n" +
                    "$BDGSV,4,1,14,141,50,128,43,142,46,233,40,143,61,187,43,156,65,184,43*65          \n" +
                    "$BDGSV,4,2,14,146,61,177,41,147,62,346,49,149,77,236,48,151,45,161,46*66          \n" +
                    "$BDGSV,4,3,14,152,47,075,40,154,15,189,45,174,57,121,44,173,26,214,43*6F          \n" +
                    "$BDGSV,4,4,14,164,39,059,47,165,45,338,51,,,,,,,,*64                              \n" +
                    "$GLGSV,2,1,06,46,12,068,,48,29,323,52,57,35,062,33,58,40,139,40*6B                \n" +
                    "$GLGSV,2,2,06,45,37,228,41,47,33,031,48,,,,,,,,*6                                 \n" +
                    "6                                                                                 \n" +
                    "$GPRMC,064208.00,A,2310.8905621,N,11325.0116395,E,000.052,103.2,200220,0.0,W,A*26 \n" +
                    "$GPVTG,103.239,T,103.239,M,0.052,N,0.096,K,A*2B                                   ",
            "#REFSTATIONA,COM1,0,60.0,FINESTEERING,2093,368686.000,00000000,0000,1114;00000000,-2331353.407,5383117.411,2495216.115,0,4,\"0236\"*0e3b0a4c\n" +
                    "$GNGGA,064210.00,2310.8905900,N,11325.0116099,E,4,25,0.6,39.4087,M,0.000,M,,*4C   \n" +
                    "$GNGSA,M,3,16,09,08,26,04,14,1.2,0.6,1.1*26                                       \n" +
                    "$GNGSA,M,3,141,142,143,156,146,147,149,151,152,154,174,173,164,165,1.2,0.6,1.1*2A \n" +
                    "$GNGSA,M,3,48,57,58,45,47,1.2,0.6,1.1*08                                          \n" +
                    "$GPGST,064210.00,4.49,0.45,0.35,-88.5492,0.1898,1.0005,1.7977*7C                  \n" +
                    "$GPGSV,3,1,11,16,53,003,48,27,73,157,46,09,23,316,46,08,43,199,44*75              \n" +
                    "$GPGSV,3,2,11,26,36,034,46,04,54,301,36,23,47,302,,31,31,092,*76                  \n" +
                    "$GPGSV,3,3,11,14,18,153,36,03,13,238,,11,13,188,,,,,*4C                           \n" +
                    "$BDGSV,4,1,14,141,50,128,42,142,46,233,39,143,61,187,42,156,65,184,44*6C          \n" +
                    "$BDGSV,4,2,14,146,61,177,41,147,62,346,49,149,77,236,48,151,45,161,45*65          \n" +
                    "$BDGSV,4,3,14,152,47,075,40,154,15,189,44,174,57,121,44,173,26,214,43*6E          \n" +
                    "$BDGSV,4,4,14,164,39,059,47,165,45,338,51,,,,,,,,*64                              \n" +
                    "$GLGSV,2,1,06,46,12,068,,48,29,323,52,57,35,062,31,58,40,139,40*69                \n" +
                    "$GLGSV,2,2,06,45,37,228,40,47,33,031,47,,,,,,,,*6                                 \n" +
                    "8                                                                                 \n" +
                    "$GPRMC,064210.00,A,2310.8905900,N,11325.0116099,E,000.157,291.3,200220,0.0,W,A*21 \n" +
                    "$GPVTG,291.275,T,291.275,M,0.157,N,0.291,K,A*2A                                   ",
            "#REFSTATIONA,COM1,0,60.0,FINESTEERING,2093,368687.000,00000000,0000,1114;00000000,-2331353.407,5383117.411,2495216.115,0,4,\"0236\"*63fac93f\n" +
                    "$GNGGA,064211.00,2310.8905761,N,11325.0116419,E,4,25,0.6,39.6168,M,0.000,M,,*4A  \n" +
                    "$GNGSA,M,3,16,09,08,26,04,14,1.2,0.6,1.1*26                                      \n" +
                    "$GNGSA,M,3,141,142,143,156,146,147,149,151,152,154,174,173,164,165,1.2,0.6,1.1*2A\n" +
                    "$GNGSA,M,3,48,57,58,45,47,1.2,0.6,1.1*08                                         \n" +
                    "$GPGST,064211.00,4.46,0.45,0.35,-88.5312,0.1898,1.0004,1.7974*7F                 \n" +
                    "$GPGSV,3,1,11,16,53,003,49,27,73,157,47,09,23,316,46,08,43,199,44*75             \n" +
                    "$GPGSV,3,2,11,26,36,034,46,04,54,301,36,23,47,302,,31,31,092,*76                 \n" +
                    "$GPGSV,3,3,11,14,18,153,36,03,13,238,,11,13,188,,,,,*4C                          \n" +
                    "$BDGSV,4,1,14,141,50,128,43,142,46,233,39,143,61,187,42,156,65,184,43*6A         \n" +
                    "$BDGSV,4,2,14,146,61,177,41,147,62,346,49,149,77,236,48,151,45,161,46*66         \n" +
                    "$BDGSV,4,3,14,152,47,075,40,154,15,189,44,174,57,121,44,173,26,214,43*6E         \n" +
                    "$BDGSV,4,4,14,164,39,059,47,165,45,338,51,,,,,,,,*64                             \n" +
                    "$GLGSV,2,1,06,46,12,068,,48,29,323,52,57,35,062,31,58,40,139,40*69               \n" +
                    "$GLGSV,2,2,06,45,37,228,40,47,33,031,47,,,,,,,,*6                                \n" +
                    "8                                                                                \n" +
                    "$GPRMC,064211.00,A,2310.8905761,N,11325.0116419,E,000.100,217.2,200220,0.0,W,A*28\n" +
                    "$GPVTG,217.150,T,217.150,M,0.100,N,0.186,K,A*2D                                  "
    };

    /**
     * Width in degrees of the stationary jitter window, so positions fall within 2.5e-6 degrees
     * either side of dB and dL.
     */
    double changeRange = 5.E-6;

    private DemoTopIO(){
    }

    /**
     * Checks again inside the class lock so that two racing first calls build only one instance.
     */
    public static DemoTopIO getInstance() {
        if (instance == null) {
            synchronized (DemoTopIO.class) {
                if (instance == null) {
                    instance = new DemoTopIO();
                }
            }
        }
        return instance;
    }

    @Override
    public void RegConnectListener(ConnectListener connectListener) {
        mConnectListener = connectListener;
    }

    @Override
    public void RegIOListener(TopDataIOListener listener) {
        mIOListener = listener;
    }

    @Override
    public void UnRegIOListener() {
        mIOListener = null;
    }

    @Override
    public TopDataIOFactory.DataLinkerType GetDataLinkerType() {
        return TopDataIOFactory.DataLinkerType.DEMO;
    }

    @Override
    public int GetSelectedDeviceItem() {
        return 0;
    }

    @Override
    public String GetSelectedDeviceName() {
        return null;
    }

    /**
     * Discards the outgoing bytes and reports success.
     */
    @Override
    public boolean SendData(int nLen, byte[] pData) {

        return true;
    }

    /**
     * Demo mode offers no devices, so device selection always fails and GetAvailableDevices
     * returns an empty list.
     */
    @Override
    public boolean SetSelectedDevice(int index) {
        return false;
    }

    @Override
    public boolean SetSelectedDevice(String strName) {
        return false;
    }

    @Override
    public String[] GetAvailableDevices() {
        return new String[0];
    }

    /**
     * Starts a new DataThread on each call; RegConnectListener must come first because the thread
     * calls the connect listener immediately.
     */
    @Override
    public void Connect() {
        isConnect = true;
        mDataThread = new DataThread();
        mDataThread.start();
    }

    /**
     * Only clears the flag; the thread finishes its current pass over all three epochs, up to
     * about three seconds, before it exits and reports the disconnect.
     */
    @Override
    public void DisConnect() {
        isConnect = false;
    }

    /**
     * The setters change the simulated state; the running thread reads these fields at each GGA
     * line, not at Connect time.
     */
    public void setB(double b){
        dB = b;
    }

    public double getB(){
        return dB;
    }

    public void setAzimuth(double a){
        dAzimuth = a;
    }

    public double getAzimuth(){
        return dAzimuth;

    }

    public double getSpeed(){
        return dSpeed;
    }

    public void setSpeed(double speed) {
        dSpeed = speed;
    }

    public double getL(){
        return dL;
    }

    public void setL(double l){
        dL = l;
    }

    public double getH() {
        return dH;
    }

    public void setH(double h){
        dH=h;
    }

    public boolean isBLH(){
        return isBLH;
    }

    public void setBLH(boolean isBLH){
        this.isBLH = isBLH;
    }

    /**
     * Formats the current time in GMT with the pattern shown, for the GGA time field; each call
     * builds a new formatter.
     */
    private String local2UTC(){
        SimpleDateFormat sdfrmt = new SimpleDateFormat("HHmmss.sss");
        sdfrmt.setTimeZone(TimeZone.getTimeZone("gmt"));
        return sdfrmt.format(new Date());
    }

    /**
     * Owns the replay loop; tLat and tLon are locals, so each thread starts its own track.
     */
    class DataThread extends Thread{
        @Override
        public void run() {
            mConnectListener.OnConnectStatusCallBack(true);

            // If motion is off at start, the track begins at 0,0 and the first stationary GGA line
            // replaces it; if motion is on, the track begins inside the jitter window around dB,
            // dL.
            double tLat = 0 ;
            double tLon = 0 ;
            if (dAzimuth == 0 && dSpeed == 0){
                tLat = 0;
                tLon = 0;
            }else {
                tLat = dB - (changeRange / 2) + random.nextDouble() * changeRange;
                tLon = dL - (changeRange / 2) + random.nextDouble() * changeRange;
            }


            // Checked only after all three epochs are sent, so a stop request waits for the pass
            // to end.
            while (isConnect && mDataThread == this){
                for (int i=0; i < datas.length ; i++) {
                    String data = datas[i];
                    // Splitting on newline keeps each line's padding spaces, and they are sent
                    // along with the sentence.
                    String[] lines = data.split("\\n");
                    for (String line : lines) {
                        // Branch order picks the motion. With both azimuth and speed set, the
                        // point moves dSpeed/100000 degrees per epoch along the azimuth, north by
                        // cosine and east by sine; speed 10 at azimuth 90 adds 0.0001 to
                        // longitude. Azimuth alone uses a fixed 0.00003-degree step, speed alone
                        // takes a random heading, and neither set gives jitter around the base.
                        if (line.contains("GNGGA")){
                            //先generate经纬度
                            if (dAzimuth != 0 && dSpeed != 0){
                                //如果同时设置了移动速度，方位角；就按照要求移动

                                //1度经/纬度 = 60海里（nmi）= 111.12 km = 60 * 1852米

                                tLat = tLat + (dSpeed/100000) * Math.cos(Math.toRadians(dAzimuth));
                                tLon = tLon + (dSpeed/100000) * Math.sin(Math.toRadians(dAzimuth));

                            }else if (dAzimuth != 0){
                                tLat = tLat + (0.00003) * Math.cos(Math.toRadians(dAzimuth));
                                tLon = tLon + (0.00003) * Math.sin(Math.toRadians(dAzimuth));
                            }else if (dSpeed != 0){
                                // A fresh heading in [0, 360) each epoch makes the point wander
                                // instead of travel.
                                double an = random.nextDouble()*360;
                                tLat = tLat + (dSpeed/100000) * Math.cos(Math.toRadians(an));
                                tLon = tLon + (dSpeed/100000) * Math.sin(Math.toRadians(an));
                            }else {
                                // The stationary case recentres on dB, dL every epoch and discards
                                // any earlier motion.
                                tLat = dB - (changeRange / 2) + random.nextDouble() * changeRange;
                                tLon = dL - (changeRange / 2) + random.nextDouble() * changeRange;
                            }

                            // With dH 45 this gives 44.70 to 44.78, which the format below prints
                            // as 44.7.
                            double ttH = dH - 0.3 + random.nextDouble() * 0.08;

                            // A zero latitude or longitude is labelled S or W below, because only
                            // positive values get N or E; getStrLat and getStrLon drop the sign.
                            String[] gnggas = line.split(",");
                            // timestamp
                            gnggas[1] = local2UTC();
                            // latitude
                            gnggas[2] = getStrLat(tLat);
                            // north/south
                            gnggas[3] = tLat > 0 ? "N":"S";
                            // longitude
                            gnggas[4] = getStrLon(tLon);
                            // east/west
                            gnggas[5] = tLon > 0 ? "E":"W";
                            // altitude
                            gnggas[9] = String.format(Locale.ENGLISH,"%04.1f",ttH);

                            // The GGA line ends in non-empty text, so split dropped no trailing
                            // field and the rejoin keeps every field's count and order.
                            line = gnggas[0];
                            for (int index = 1 ; index < gnggas.length; index++){
                                line += ","+gnggas[index];
                            }
                        } else if (line.contains("$PSIC,BSI")){
                            String[] bsi = line.split(",");
                            // timestamp
                            bsi[2] = local2UTC();
                            // latitude
                            bsi[3] = getStrLat(dB - 0.0005);
                            // north/south
                            bsi[4] = tLat > 0 ? "N":"S";
                            // longitude
                            bsi[5] = getStrLon( dL - 0.0005);
                            // east/west
                            bsi[6] = tLon > 0 ? "E":"W";
                            // altitude
                            bsi[7] = String.format(Locale.ENGLISH,"%04.1f",30.5f);

                            line = "$PSIC,BSI";
                            for (int index = 2 ; index < bsi.length; index++){
                                line += ","+bsi[index];
                            }
                        }
                        // CRLF is appended to every line, rewritten or not, before it is sent.
                        line += "\r\n";
                        // The listener is read per line, so UnRegIOListener stops output mid-epoch
                        // while the thread keeps running.
                        if (mIOListener != null) {
                            byte[] tDatas = line.getBytes();
                            mIOListener.OnIOCallBack(tDatas.length, tDatas);
                        }
                    }
                    // Paces output at one canned epoch per second.
                    SystemClock.sleep(1000);
                }
            }

            // A thread replaced by a newer Connect exits without reporting a disconnect.
            if (mDataThread == this) {
                mConnectListener.OnDisConnectCallBack();
            }
        }
    }

    // ddmm.mmmm
    private String getStrLat(double dB){
        // Converts decimal degrees to degrees plus decimal minutes: 23.1815 gives 23 and 10.89,
        // printed as 2310.8900.
        double db = Math.abs(dB);
        int de = (int)db;
        double du = (db - de) * 60;
        return String.format(Locale.ENGLISH,"%02d%07.4f",de,du);
    }

    // dddmm.mmmm
    private String getStrLon(double dL){
        // Same conversion with a three-digit degree field: 114.0 gives 11400.0000.
        double dl = Math.abs(dL);
        int de = (int)dl;
        double du = (dl - de) * 60;
        return String.format(Locale.ENGLISH,"%03d%07.4f",de,du);
    }

}
