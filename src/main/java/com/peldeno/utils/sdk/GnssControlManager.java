/*
 * Static helpers that control the GNSS service by sending broadcasts, the sending side of the
 * actions and extra keys in Const. Most methods wrap a SIC command string under
 * extral_string_command with action_command. The rest send a bare action, the NTRIP parameters,
 * the auto-connect flag or the GGA frequency setting. None of the methods waits for a reply;
 * results come back through the broadcasts handled by GnssBroacastReceiverManager.
 */
package com.peldeno.utils.sdk;

import android.content.Context;
import android.content.Intent;

import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.gnss.customs.ProgramConfigGNSS;
import com.garnovex.gnss.customs.StringManage;

import java.util.Locale;

public class GnssControlManager {
    public static void openGnss(Context context) {
        Intent intent = new Intent();
        intent.setAction(Const.action_open);
        context.sendBroadcast(intent);
    }

    public static void closeGnss(Context context) {
        Intent intent = new Intent();
        intent.setAction(Const.action_close);
        context.sendBroadcast(intent);
    }

    /**
     * command is sent as is, so it must already carry its trailing "\r\n", as the SIC constants in
     * Const do.
     */
    public static void requestCommand(Context context, String command) {
        Intent intent = new Intent();
        intent.setAction(Const.action_command);
        intent.putExtra(Const.extral_string_command, command);
        context.sendBroadcast(intent);
    }

    /**
     * Sends only the action, with no extras.
     */
    public static void requestControl(Context context, String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        context.sendBroadcast(intent);
    }

    public static void switchDataLink(Context context, String datalink) {
        String temp = StringManage.GetInstance(context).GetPrimalString(datalink);
        // The display name is first mapped to its primal string, and BLUETOOTH is sent as EXT. For
        // example, a data link that maps to "BLUETOOTH" gives
        // "#SIC,,SET,DEVICE.CUR_DATALINK,EXT\r\n", while "UHF" is sent unchanged.
        String command = String.format("#SIC,,SET,DEVICE.CUR_DATALINK,%s\r\n", temp.compareTo("BLUETOOTH") == 0 ? "EXT" : temp);
        Intent intent = new Intent();
        intent.setAction(Const.action_command);
        intent.putExtra(Const.extral_string_command, command);
        context.sendBroadcast(intent);
    }

    public static void settingCorsParmas(Context context) {
        Intent intent = new Intent();
        intent.setAction(Const.action_setting_cors_parmas);
        // The receiver reads the array by position: IP, port turned into a string, user name,
        // password, mount point.
        String[] param = new String[]{ProgramConfigGNSS.GetInstance(context).GetNTRIPParaIP(),
                "" + ProgramConfigGNSS.GetInstance(context).GetNTRIPParaPort(),
                ProgramConfigGNSS.GetInstance(context).GetNTRIPParaUserName(),
                ProgramConfigGNSS.GetInstance(context).GetNTRIPParaPassword(),
                ProgramConfigGNSS.GetInstance(context).GetNTRIPParaMountPoint()};
        intent.putExtra(Const.strParmas, param);
        context.sendBroadcast(intent);
    }

    public static void autoConnectCors(Context context, boolean isAuto) {
        Intent intent = new Intent();
        intent.setAction(Const.action_cors_auto_connect);
        // The flag travels under the same strStatue key that the status broadcasts use.
        intent.putExtra(Const.strStatue, isAuto);
        context.sendBroadcast(intent);
    }

    public static void setUhfCurChannel(Context context, int channel) {
        String command = "";
        // Locale.ENGLISH keeps the number in ASCII digits whatever the device locale is; channel 5
        // gives "#SIC,,SET,UHF.CUR_CHANNEL,5\r\n".
        command += String.format(Locale.ENGLISH, "#SIC,,SET,UHF.CUR_CHANNEL,%d\r\n", channel);

        Intent intent = new Intent();
        intent.setAction(Const.action_command);
        intent.putExtra(Const.extral_string_command, command);
        context.sendBroadcast(intent);
    }

    public static void setUhfPower(Context context, String power) {
        String command = "";
        // The power string is inserted verbatim, so it must already be a value the device accepts.
        command += String.format("#SIC,,SET,UHF.POWER,%s\r\n", power);

        Intent intent = new Intent();
        intent.setAction(Const.action_command);
        intent.putExtra(Const.extral_string_command, command);
        context.sendBroadcast(intent);
    }


    public static void setUhfBaudrateAir(Context context, int airWaveBaudrate) {
        String command = "";
        command += String.format(Locale.ENGLISH, "#SIC,,SET,UHF.BAUDRATE.AIR,%d\r\n", airWaveBaudrate);

        Intent intent = new Intent();
        intent.setAction(Const.action_command);
        intent.putExtra(Const.extral_string_command, command);
        context.sendBroadcast(intent);
    }

    /**
     * The protocol string is inserted as given, with no mapping such as the one switchDataLink
     * applies.
     */
    public static void setUhfCurProtocol(Context context, String nestouchProtocol) {
        String command = "";
        command += String.format("#SIC,,SET,UHF.PROTOCOL,%s\r\n", nestouchProtocol);

        Intent intent = new Intent();
        intent.setAction(Const.action_command);
        intent.putExtra(Const.extral_string_command, command);
        context.sendBroadcast(intent);
    }

    public static void setUhfCurChannelFrequency(Context context, int nIndex, double frequency) {
        String command = "";
        // The frequency always gets three decimals, and the English locale keeps the separator a
        // dot. Index 2 and 463.1 give "#SIC,,SET,UHF.CH_FREQUENCY,2|463.100\r\n".
        command += String.format(Locale.ENGLISH, "#SIC,,SET,UHF.CH_FREQUENCY,%d|%.03f\r\n", nIndex, frequency);

        Intent intent = new Intent();
        intent.setAction(Const.action_command);
        intent.putExtra(Const.extral_string_command, command);
        context.sendBroadcast(intent);
    }

    /**
     * Sends the current frequency setting under strParmas with the change_gga_fre action.
     */
    public static void changesetting(Context context) {
        Intent intent = new Intent();
        intent.setAction(Const.action_change_gga_fre);
        intent.putExtra(Const.strParmas, ProgramConfigWrapper.GetInstance(context).getFrequencySetting());
        context.sendBroadcast(intent);
    }
}
