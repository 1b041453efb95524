/*
 * Derives device identifiers. getIMEI checks the TelephonyManager device id, then falls back to
 * CTelephoneInfo's slot-0 IMEI and then to the MEID. getAndroidHighVersionMac tries the wlan0
 * interface, then the eth0 sysfs file, then a shell command. getBluetoothAddress reads the address
 * through the adapter's internal service by reflection. The MAC and Bluetooth lookups catch their
 * failures, give an empty string when nothing is found, and strip colons from the result.
 */
package com.garnovex.register;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class IMEIManager {
    public static String getIMEI(Context context) {
        TelephonyManager tm = null;
        String imei = "";

        // Any exception, such as a null device id or a denied permission, is swallowed and leaves
        // imei empty.
        try {
            tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (checkimei(tm.getDeviceId().trim()))
                imei = tm.getDeviceId().trim();
        } catch (Exception e) {
        }

        // An accepted id of 14 characters still falls through here, since checkimei allows 11 to
        // 19. The slot-0 IMEI is kept only at 15 characters or more; otherwise the MEID is
        // returned, and that may be null.
        if (TextUtils.isEmpty(imei) || imei.length() <= 14) {
            CTelephoneInfo.getInstance(context).setCTelephoneInfo();
            imei = CTelephoneInfo.getInstance(context).getImeiSIM1();
            if (TextUtils.isEmpty(imei) || (imei.length() < 15)) {
                imei = CTelephoneInfo.getInstance(context).getMeidSIMSIM2();
            }
        }
        return imei;
    }

    public static String getAndroidHighVersionMac() {
        String WifiAddress = "";
        WifiAddress = getAndroidVersion7MAC();
        // When wlan0 gives nothing, the eth0 file is upper-cased and cut to 17 characters, the
        // length of "AA:BB:CC:DD:EE:FF". A shorter file makes substring throw, which moves on to
        // the command fallback.
        if (TextUtils.isEmpty(WifiAddress)) {
            try {
                WifiAddress = loadFileAsString("/sys/class/net/eth0/address")
                        .toUpperCase().substring(0, 17);
            } catch (Exception e) {
                e.printStackTrace();

                Process process = null;
                InputStreamReader ir = null;
                LineNumberReader input = null;
                try {
                    process = Runtime.getRuntime().exec("cat/sys/class/net/wlan0/address");
                    ir = new InputStreamReader(process.getInputStream());
                    input = new LineNumberReader(ir);

                    String line = "";
                    // Only the first line of the command output is kept, trimmed.
                    while (line != null) {
                        line = input.readLine();
                        if (line != null) {
                            WifiAddress = line.trim();// 去空格
                            break;
                        }
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }

            }
        }
        if (!TextUtils.isEmpty(WifiAddress)) {
            // Colons are removed, so "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF".
            WifiAddress = WifiAddress.replaceAll(":", "");
        } else {
            WifiAddress = "";
        }
        return WifiAddress;
    }

    /**
     * Returns the hardware address of the first interface named wlan0, ignoring case, as
     * colon-separated upper-case hex. No such interface, a null address or any exception gives "".
     */
    private static String getAndroidVersion7MAC() {

        try {
            List<NetworkInterface> all = Collections
                    .list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!(nif.getName().equalsIgnoreCase("wlan0")))
                    continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // %02X on a byte prints its unsigned value, so -1 becomes "FF".
                    res1.append(String.format("%02X:", b));
                }
                // Drops the trailing colon the loop leaves behind.
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }

                return res1.toString();
            }

        } catch (Exception ex) {
        }
        return "";
    }

    private static String loadFileAsString(String filename) throws Exception {
        FileReader reader = new FileReader(filename);
        String text = loadReaderAsString(reader);
        reader.close();
        return text;
    }

    /**
     * Reads in chunks of 4096 characters and stops only when read returns -1, so a read of zero
     * characters does not end the loop.
     */
    private static String loadReaderAsString(Reader reader) throws Exception {
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[4096];
        int readLength = reader.read(buffer);
        while (readLength >= 0) {
            builder.append(buffer, 0, readLength);
            readLength = reader.read(buffer);

        }
        return builder.toString();
    }

    private static Boolean checkimeisame(String IMEI) {
        boolean same = true;
        char ch0 = '0';
        // An empty string counts as all one character, because the loop never finds a differing
        // character.
        if (0 < IMEI.length()) {
            ch0 = IMEI.charAt(0);
        }
        for (int i = 0; i < IMEI.length(); i++) {
            if (ch0 != IMEI.charAt(i)) {
                same = false;
                break;
            }
        }
        return same;
    }

    /**
     * Accepts 11 to 19 characters that are not all one repeated character; for example,
     * "000000000000000" is rejected.
     */
    private static Boolean checkimei(String IMEI) {
        boolean check = true;
        int length = IMEI.length();
        if (length <= 10 || length >= 20)
            check = false;

        if (checkimeisame(IMEI.trim()))
            check = false;

        return check;
    }

    /**
     * Reads the adapter's private mService field and calls its getAddress method. Any failure,
     * including a missing adapter, leaves the result empty, and an address that is found has its
     * colons stripped.
     */
    public static String getBluetoothAddress(){
        String bluetoothAddress = "";
        try
        {
            BluetoothAdapter t = BluetoothAdapter.getDefaultAdapter();

            Field mServiceField = t.getClass().getDeclaredField("mService");
            mServiceField.setAccessible(true);

            Object btManagerService = mServiceField.get(t);

            if (btManagerService != null)
            {
                Object result =  btManagerService.getClass().getMethod("getAddress", new Class[0]).invoke(btManagerService, new Object[0]);
                if( result != null && result instanceof String)
                {
                    bluetoothAddress = (String) result;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if(!TextUtils.isEmpty(bluetoothAddress)) {
            bluetoothAddress = bluetoothAddress.replaceAll(":", "");
        }
        return bluetoothAddress;
    }
}
