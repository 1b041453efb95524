package com.garnovex.gnss.customs;

import android.content.Context;

import com.garnovex.southgnssserver.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Shown names of the receiver's keywords (data links and solution states) and back.
 */
public class StringManage {
    private static StringManage mStringManage = null;
    /**
     * PRIMAL_STRINGS and LOCAL_STRING_IDS are parallel arrays: entry i of one is shown as entry i
     * of the other. Both must keep the same length and order, and a keyword added only here would
     * index past LOCAL_STRING_IDS.
     */
    private static final String[] PRIMAL_STRINGS = {
            "NO_DATALINK", "BLUETOOTH", "EXT", "UHF", "CELLULAR_NET", "WIFI", "SBAS",
            "ST_INVALID_FIX", "ST_GPS_FIX", "ST_DGPS_FIX", "ST_RTK_FIX", "ST_FRTK_FIX", "ST_INERTIAL_FIX",
            "ST_FIXEDPOS_FIX", "ST_RTX_FIX"
    };
    private static final int[] LOCAL_STRING_IDS = {
            R.string.gnss_link_no_datalink, R.string.gnss_link_bluetooth, R.string.gnss_link_ext, R.string.gnss_link_uhf,
            R.string.gnss_link_cellular_net, R.string.gnss_link_wifi, R.string.gnss_link_sbas,
            R.string.gnss_solution_invalid, R.string.ST_GPS_FIX, R.string.ST_DGPS_FIX, R.string.ST_RTK_FIX, R.string.ST_FRTK_FIX,
            R.string.gnss_solution_inertial, R.string.ST_FIXEDPOS_FIX, R.string.setting_item_collect_condition_status_rtx
    };
    private Context mContext;

    /**
     * Only the first caller's context counts. The instance keeps its application context for as
     * long as the process runs.
     */
    public static synchronized StringManage GetInstance(Context context) {
        if (mStringManage == null) {
            mStringManage = new StringManage(context.getApplicationContext());
        }
        return mStringManage;
    }

    private StringManage(Context context) {
        mContext = context;
    }

    /**
     * The shown name of a keyword; an unknown keyword is returned as it is.
     */
    public String GetLocalLanguage(String strPrimal) {
        for (int i = 0; i < PRIMAL_STRINGS.length; i++) {
            // Case is ignored, so "st_rtk_fix" also matches. A null keyword matches nothing and
            // comes back as null.
            if (PRIMAL_STRINGS[i].equalsIgnoreCase(strPrimal)) {
                return mContext.getString(LOCAL_STRING_IDS[i]);
            }
        }
        return strPrimal;
    }

    /**
     * The keyword of a shown name; a name that is no keyword's is returned as it is.
     */
    public String GetPrimalString(String strLocal) {
        for (int i = 0; i < PRIMAL_STRINGS.length; i++) {
            // Shown names are compared exactly, in the current language. If two resources show the
            // same text, the first keyword wins.
            if (mContext.getString(LOCAL_STRING_IDS[i]).equals(strLocal)) {
                return PRIMAL_STRINGS[i];
            }
        }
        return strLocal;
    }

    /**
     * The list without repeated entries, first occurrences kept in order.
     */
    public static ArrayList<String> removeDuplicateWithOrder(ArrayList<String> list) {
        // Returns a new list and leaves the argument unchanged. A null list throws
        // NullPointerException.
        return new ArrayList<String>(new LinkedHashSet<String>(list));
    }
}
