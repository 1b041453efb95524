/*
 * Holds app-wide static settings: theme, app name, debug flag, wait times, command status codes,
 * and request codes with extra keys for device, Wi-Fi, language, equipment, connection and
 * template selection. It also holds static helpers for hex encoding, file MD5, SHA-1, grouping hex
 * text and dp/px conversion. Each instance parses SIC commands from a byte stream.
 * parsiceSICCommand keeps partial reads in mReciveData and fills the command list. getCommandList
 * and getSicCommand read that list until the next parse call clears it.
 */
package com.garnovex.gnss.customs;

import android.content.Context;

import com.garnovex.southgnssserver.R;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ControlDataSourceGlobalUtil {
    //UI style
    public static int THEME = R.style.Theme_Originaltheme;

    public static  String app_name="android_gpsdevice";
    //application version
    private static  String app_version=null;

    public static boolean is_debug=true;

    public static int once_wait_time = 3000;
    public static int connect_device_wait_time = 12000;
    public static int accept_point_wait_time = 62000;
    public static int wifi_list_wait_time = 18000;
    /**
     * Command status codes run from failure (-1) through none and wait to success (2).
     */
    public static int command_failed = -1;
    public static int command_none = 0;
    public static int command_wait = 1;
    public static int command_success = 2;

    /**
     * Each byte becomes two uppercase hex digits, high nibble first; for example, 0x3C gives "3C".
     * Masking with 0xf0 before the unsigned shift stops the sign extension of negative bytes from
     * producing an index above 15. An empty array gives "".
     */
    public static String toHexString(byte[] b) {
        char[] hexDigit= {
                '0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
        };
        StringBuilder sb = new StringBuilder(b.length * 2);
        int i;

        for (i = 0; i < b.length; i++) {
            sb.append(hexDigit[(b[i] & 0xf0) >>> 4]);
            sb.append(hexDigit[b[i] & 0x0f]);
        }

        return sb.toString();
    }

    /**
     * Reads the file in 1024-byte chunks and returns the digest as 32 uppercase hex characters.
     * read returns -1 at end of file, which ends the loop. Any exception, such as a missing file,
     * prints "error" and returns null.
     */
    public static String md5sum(String filename) {
        InputStream fis;
        byte[] buffer = new byte[1024];
        int numRead = 0;
        MessageDigest md5;
        try{
            fis = new FileInputStream(filename);
            md5 = MessageDigest.getInstance("MD5");
            while((numRead=fis.read(buffer)) > 0) {
                md5.update(buffer,0,numRead);
            }
            fis.close();
            return toHexString(md5.digest());
        } catch (Exception e) {
            System.out.println("error");
            return null;
        }
    }

    /**
     * Drops every character that is not a hex digit, uppercases a to f, and adds a space after
     * each group of four. For example, "ab-12:cd34ef" filters to "ab12cd34ef" and returns "AB12
     * CD34 EF". An empty result gives "".
     */
    public static String stringFilterReg(String str) {
        String regEx="[^a-fA-F0-9]";
        Pattern p=Pattern.compile(regEx);
        Matcher m=p.matcher(str);
        String newsubStr = m.replaceAll("").trim();

        StringBuffer outTxt=new StringBuffer("");
        for(int i=0,j=0;i<newsubStr.length();i++){
            if((newsubStr.charAt(i) <= 'f') && (newsubStr.charAt(i) >= 'a')){
                char s = (char)(newsubStr.charAt(i)-'a'+'A');
                outTxt.append(s);
            }
            else
                outTxt.append(newsubStr.charAt(i));
            j++;
            // 最多保留36个字符，每4个字符之间插入空格
            if(j == 36 || j == newsubStr.length())
            {
                break;
            }
            if(j % 4 == 0)
            {
                outTxt.append(' ');
            }
        }
        return outTxt.toString();
    }

    /**
     * Hashes the bytes of val in the platform default charset, giving 40 uppercase hex characters.
     * If SHA-1 is unavailable, hash stays null and null is returned.
     */
    public static String getSHA(String val) {

        MessageDigest msgDigest = null;
        byte[] hash = null;
        try {
            msgDigest = MessageDigest.getInstance("SHA-1");
            msgDigest.update(val.getBytes());
            hash = msgDigest.digest();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return bytesToHexStrings(hash);
    }
    /**
     * Returns null for null or empty input, whereas toHexString returns "" for an empty array.
     * %02X formats a negative byte as unsigned, so -1 gives "FF".
     */
    public static String bytesToHexStrings(byte[] bytes) {
        if (bytes != null && bytes.length > 0) {
            String res = "";
            for (int i = 0; i < bytes.length; ++i) {
                res += "" + String.format("%02X", bytes[i]) + "";
            }
            return res;
        }
        return null;
    }

    /**
     * Multiplies by the screen density and adds 0.5 so the cast rounds to nearest for positive
     * values. For example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dip2px(Context context, float dipValue){
        float scale= context.getResources().getDisplayMetrics().density;
        return (int) (dipValue*scale+0.5f);
    }

    /**
     * Inverse of dip2px. For example, 100px at density 2.75 gives 36.36 + 0.5, which truncates to
     * 36.
     */
    public static int px2dip(Context context, float pxValue){
        final float scale= context.getResources().getDisplayMetrics().density;
        return (int) (pxValue/scale+0.5f);
    }

    /**
     * Received text not yet ended by CRLF, carried between parse calls.
     */
    private String mReciveData = "";
    private List<String> command = new ArrayList<>();
    //接收SIC指令 通用解析
    public void parsiceSICCommand(byte[] buffer, int size){
        // Clearing first means the list holds only commands completed during this call.
        command.clear();
        String tempRece = new String(buffer, 0, size);
        mReciveData += tempRece;
        if(mReciveData.contains("\r\n")) {
            String[] reciveData = mReciveData.split("\r\n");
            // split drops trailing empty strings. If the buffer ends in CRLF, every element is a
            // complete line. Otherwise the last element is an unfinished fragment; for example,
            // "A\r\nB" gives complete 1 and leaves "B" as the tail.
            int complete = mReciveData.endsWith("\r\n") ? reciveData.length : reciveData.length - 1;
            String tail = mReciveData.substring(mReciveData.lastIndexOf("\r\n") + 2);
            for(int index = 0; index< complete; index++) {
                try {
                    // 分割成一条一条的Commmand数据
                    if (mReciveData.contains("@SIC") || mReciveData.contains("@sic")) {
                        // Keeps the text from the marker to the end of the line, dropping any
                        // prefix. For example, "xx@sic,1" becomes "@SIC,1".
                        String sicCommand = reciveData[index].substring(reciveData[index].toUpperCase().indexOf("@SIC"),
                                reciveData[index].length());
                        command.add(sicCommand.toUpperCase());
                        // Trims the buffer to begin after the last occurrence of this command;
                        // any unfinished tail is kept for the next read.
                        mReciveData=mReciveData.substring(mReciveData.lastIndexOf(sicCommand) + sicCommand.length(), mReciveData.length());
                    } else {
                        mReciveData=mReciveData.substring(mReciveData.lastIndexOf(reciveData[index]), mReciveData.length());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Whatever the loop did to mReciveData, the buffer becomes only the text after the
            // last CRLF, which is "" when the data ended with CRLF.
            mReciveData = tail;
        }
    }

    //获取SIC指令
    public String getSicCommand(int position) {
        // An out-of-range position throws from command.get, and a null entry yields "". The lookup
        // below narrows mReciveData to exactly that command's text if the text occurs in it.
        String command_result = command.get(position) == null ? "" : command.get(position);
        int start = mReciveData.toUpperCase().lastIndexOf(command.get(position));
        if (start >= 0) {
            mReciveData=mReciveData.substring(start
                    , start + command.get(position).length());
        }
        return command_result;
    }

    /**
     * Returns the internal list itself, which the next parsiceSICCommand call clears. Callers that
     * keep results must copy them.
     */
    public List<String> getCommandList() {
        return command;
    }



    //add bulue device item name & address
    public static int code_main_select_blue_item=300;
    /**
     * The name key and the address key are used together for one selected Bluetooth item.
     */
    public static String main_select_blue_item_name="BlueEquiSelectItemName";
    public static String main_select_blue_item_address="BlueEquiSelectItemAddress";

    //select wifi item
    public static int code_main_select_wifi_item=500;
    public static int code_main_select_cloud_item=600;
    public static String main_select_wifi_item="WifiEquiSelectItem";
    public static String main_select_wifi_item_index="WifiEquiSelectItemIndex";

    //change language
    public static int code_main_select_change_language=700;

    public static String main_language_changed="LanguageChanged";

    //add main equipment type select
    public static int code_main_equipment_type_select=100;
    public static String main_sequipment_type_select_index="EquipmentTypeSelectIndex";
    //add main connection type select
    public static int code_main_connection_type_select=101;
    public static String main_connection_type_select_index="ConnectionTypeSelectIndex";

    //device list
    public static int code_main_device_list_select=102;
    public static int code_main_linker_list_select=103;

    //template select
    public static int code_main_template_select=10000;
    public static String main_template_select_index="TemplateSelectIndex";
    public static String main_template_list_data="TemplateListData";
    public static String main_template_title="TemplateTitle";

}
