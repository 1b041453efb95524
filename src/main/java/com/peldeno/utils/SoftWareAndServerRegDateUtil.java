/*
 * Collects the software and server registration dates and shows them in a
 * SoftwareAndServerRegDateDialog. The software text is built from the year, month and day that
 * RegisterManage stores. The server text comes from the RegCode line in RegConfig.xml on external
 * storage. getYearMonthDay decrypts that code with Decrypt2013 and reads the result as eight
 * digits of year, month and day.
 */
package com.peldeno.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.setting.view.SoftwareAndServerRegDateDialog;
import com.garnovex.prase.Decrypt2013;
import com.garnovex.register.RegisterManage;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class SoftWareAndServerRegDateUtil {

    public static void getSoftwareAndServerRegDate(Context context) {
        String softwareRegDate = "";
        int year = RegisterManage.GetInstance(null).GetRegisterYear();
        int month = RegisterManage.GetInstance(null).GetRegisterMonth();
        int day = RegisterManage.GetInstance(null).GetRegisterDay();

        // Without isNeedRegister the software text stays empty. getAppName can return null, which
        // string concatenation turns into "null".
        if (ControlGlobalConstant.isNeedRegister()) {
            softwareRegDate = SoftWareAndServerRegDateUtil.getAppName(context) + context.getString(R.string.software_reg_date)
                    + year + context.getString(R.string.year) + month + context.getString(R.string.month) + day + context.getString(R.string.day);
        }


        String serverRegDate = "";
        String fileName = "RegConfig.xml";
        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/com_garnovex_totalstationServer/";
        String filePathName = savePath + fileName;

        // This default stays when the file is missing, holds no RegCode line or fails to decode;
        // the exception is printed and swallowed.
        serverRegDate = context.getString(R.string.server_no_reg);

        try {
            FileInputStream fis = new FileInputStream(filePathName);
            InputStreamReader instream = new InputStreamReader(fis);
            BufferedReader buFile = new BufferedReader(instream);
            String strLine = new String();

            // Each line containing RegCode overwrites the result, so the last one wins. Only the
            // tags are removed, so any indentation around them stays in regCode.
            while ((strLine = buFile.readLine()) != null) {//读取数据直至结束
                if(strLine.contains("RegCode")) {
                    String regCode = strLine.replace("<RegCode>", "");
                    regCode = regCode.replace("</RegCode>", "");
                    serverRegDate = getYearMonthDay(regCode, context);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        SoftwareAndServerRegDateDialog softwareAndServerRegDateDialog = new SoftwareAndServerRegDateDialog(context, softwareRegDate, serverRegDate);
        softwareAndServerRegDateDialog.show();

    }

    /**
     * A null or empty regCode gives the no-registration string. ProductID must be at least 8
     * characters long, because its last 8 are passed separately. The first 8 decrypted bytes are
     * read as year, month and day digits.
     */
    public static String getYearMonthDay(String regCode, Context context) {
        String serverRegDate = "";

        String machineID = RegisterManage.GetInstance(null).getMachineID();
        String ProductID = RegisterManage.GetInstance(null).getProductID();

        if (regCode == null || regCode.isEmpty()) {
            return context.getString(R.string.server_no_reg);
        } else {
            Decrypt2013 decrypt2013 = new Decrypt2013();
            byte[] SNByte = new byte[128];
            decrypt2013.DecryptAuthSN(machineID, ProductID.substring(ProductID.length() - 8), ProductID, regCode, SNByte);
            String year = new String(SNByte, 0, 4);
            String month = new String(SNByte, 4, 2);
            String day = new String(SNByte, 6, 2);
            // Integer.valueOf drops leading zeros, so "05" prints as 5. Non-digit bytes throw
            // NumberFormatException, which reaches the caller.
            serverRegDate = context.getString(R.string.server_reg_date) + Integer.valueOf(year) + context.getString(R.string.year)
                    + Integer.valueOf(month) + context.getString(R.string.month) + Integer.valueOf(day) + context.getString(R.string.day);
        }
        return serverRegDate;
    }

    /**
     * Returns the label string behind applicationInfo.labelRes, or null on any exception. A label
     * given as a literal rather than a resource has labelRes 0, so getString throws and null is
     * returned.
     */
    public static synchronized String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
