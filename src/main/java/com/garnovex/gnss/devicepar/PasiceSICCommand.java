/*
 * Collects bytes from a device into a text buffer and pulls out "@SIC" reply lines for
 * DeviceParManage to parse. One shared instance from getInstance keeps the buffer between calls,
 * so a reply split across several Pasice calls is joined before parsing. Lines the parser accepts
 * with 0, and short non-reply lines that isMessyCode flags, are cut from the buffer; other lines
 * stay for a later attempt.
 */
package com.garnovex.gnss.devicepar;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PasiceSICCommand {

    /**
     * Unconsumed received text, shared across calls and guarded by synchronized (this) in Pasice.
     */
    private String recieve="";
    private static volatile PasiceSICCommand pasic;
    private static Context context;

    /**
     * Double-checked locking on the volatile field creates the instance once; context is stored
     * only on that first call, and later arguments are ignored.
     */
    public static PasiceSICCommand getInstance(Context context1) {
         if(pasic==null){
             synchronized (PasiceSICCommand.class){
                 if(pasic==null){
                     pasic=new PasiceSICCommand();
                     context=context1;
                 }
             }
         }

        return pasic;
    }

    public void Pasice(final byte[] data, final int nStart, final int nLength)
    {
        synchronized (this){
        if(data==null)
            return;

            // Decoded with the platform default charset; nStart and nLength must lie within data.
            String newstring=new String(data,nStart,nLength);
            recieve=recieve+newstring;


        if(recieve.toUpperCase().contains("@SIC")){
            // Text before the first "@SIC" is dropped, e.g. "xx@SICA\r\n" keeps "@SICA\r\n".
            recieve=recieve.substring(recieve.toUpperCase().indexOf("@SIC"),recieve.length());
            // A trailing line without CRLF is also tried; if the parser does not return 0, it
            // stays and is retried with the next data.
            String [] array=recieve.split("\r\n");
            for (String item : array) {
                String newdatalable = item.toUpperCase();
                if (newdatalable.contains("@SIC")) {
                    newdatalable = newdatalable.substring(newdatalable.indexOf("@SIC"), newdatalable.length());
                }else if(newdatalable.length()<30){

                        if(isMessyCode(newdatalable)==true)
                            recieve=recieve.replace(item,"");
                }

                    if (newdatalable.startsWith("@SIC") && newdatalable.contains("*")) {
                        // The upper-cased text before "*" is passed on, e.g. "@SICA,1*5F" passes
                        // "@SICA,1".
                        String Lable = newdatalable.substring(newdatalable.indexOf("@SIC"), newdatalable.indexOf("*"));
                        // A result of 0 counts as handled and removes the original line text from
                        // the buffer.
                        if (DeviceParManage.GetInstance().ParseSicBackCommand(Lable) == 0) {
                            recieve = recieve.replace(item, "");
                        }
                    } else if (newdatalable.startsWith("@SIC")) {
                        if (DeviceParManage.GetInstance().ParseSicBackCommand(newdatalable) == 0) {
                            recieve = recieve.replace(item, "");
                        }
                    }

            }

        }
        // Once past 4024 characters, the whole buffer is discarded so unparsed text cannot grow
        // without limit.
        if(recieve.length()>4024){
            recieve="";
        }
    }
    }

    /**
     * After whitespace and Unicode punctuation are removed, returns true if any character is not a
     * letter, digit, "*" or CJK ideograph in U+4E00–U+9FA5; e.g. "AB$" gives true because '$' is a
     * currency symbol, not punctuation.
     */
    public boolean isMessyCode(String strName) {
        String [] array=strName.split("\r\n");
        if(array.length>0){
            for (int i=0;i<array.length;i++){
                Pattern p = Pattern.compile("\\s*|\t*|\r*|\n*");
                Matcher m = p.matcher(strName.trim());
                String strNo = m.replaceAll("");
                strNo = strNo.replaceAll("\\p{P}", "");
                strNo = strNo.trim();

                char[] ch = strNo.toCharArray();
                int length = (ch != null) ? ch.length : 0;
                for (int j = 0; j < length; j++) {
                    char c = ch[j];
                    if (!Character.isLetterOrDigit(c)) {
                        String strChar = "" + c;
                        boolean isAllowedChar = strChar.compareTo("*") == 0;
                        if (isAllowedChar)
                            continue;

                        strChar = "" + ch[j];
                        isAllowedChar = strChar.matches("[\u4E00-\u9FA5]+");
                        if (isAllowedChar)
                            continue;

                        return true;
                    }
                }
            }
        }

        return false;
    }


}
