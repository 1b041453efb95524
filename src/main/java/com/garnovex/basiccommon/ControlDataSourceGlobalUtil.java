package com.garnovex.basiccommon;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.Locale;

/**
 * App-wide settings of the survey program: which app it is, its main and map screens, the request
 * codes and intent keys the screens share, and helpers applying language, orientation and screen
 * settings.
 */
public class ControlDataSourceGlobalUtil {
    /**
     * Mutable statics, filled at startup and read by the shared screens.
     */
    public static int THEME = 0;
    public static int app_identifier = 0;
    public static String app_name = "android_roadstar";
    public static int app_logo_id = 0;
    // the registration name; it is also the suffix of getAppVersionName
    public static String registerName = "";
    // 0 not started, 1 started from the splash screen
    public static int appStatus = 0;
    public static String url_downfile = "http://203.0.113.2:2011/p4/index.php?s=/home/addons/execute/_addons/AppUpdateControl/_controller/AppUpdateControl/_action/downFile";
    public static String url_could = "http://203.0.113.1:81/";

    public static Class<?> main_activity_class = null;
    public static Class<?> map_activity_class = null;
    public static Activity map_activity_context = null;

    // request codes
    public static int code_main_create_new_project = 1001;
    public static int code_main_setting_coorsystem_add_or_edit = 1002;
    public static int code_main_current_Layer_changed = 1003;
    public static int code_main_transform_parameter = 1004;
    public static int code_main_correct_param_guide = 1005;
    public static int code_main_setting_road_stakeout = 1006;

    // intent keys
    public static String main_ui_do_something_type = "MainUIDoSomethingType";
    public static String main_ui_stakeout_type = "MainUIStakeoutType";
    public static String main_ui_stakeout_index = "MainUIStakeoutIndex";
    public static String main_current_project_changed_status = "MainCurrentProjectChangedStatus";
    public static String main_setting_coorsystem_add_or_edit_back_status = "MainSettingCoorSystemAddOrEditBackStatus";

    /**
     * Keeps the theme and the identifier of the app that runs the shared screens.
     */
    public static void InitAppParameter(Context context, int nTheme, int nAppIdentifier) {
        THEME = nTheme;
        app_identifier = nAppIdentifier;
    }

    /**
     * Language mode of the settings: 0 follows the system, 1 Chinese, 2 English.
     */
    public static void setApplicationLauguageType(Context context, int nLanguageType) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        // Values other than 1 and 2 follow the system. Only text loaded from these resources
        // afterwards uses the new locale; views already shown keep theirs.
        if (nLanguageType == 1) {
            config.locale = Locale.SIMPLIFIED_CHINESE;
        } else if (nLanguageType == 2) {
            config.locale = Locale.ENGLISH;
        } else {
            config.locale = Locale.getDefault();
        }
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * Screen orientation of the settings: 0 follows the sensor, 1 portrait, 2 landscape.
     */
    public static void setScreenOrientation(Activity activity, int nStatus) {
        // Values other than 1 and 2 follow the sensor.
        if (nStatus == 1) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (nStatus == 2) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    public static void setScreenKeepOn(Activity activity, boolean bKeepOn) {
        if (bKeepOn) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public static String md5sum(String filename) {
        return com.garnovex.gnss.customs.ControlDataSourceGlobalUtil.md5sum(filename);
    }

    /**
     * A name fit for a file: drops the characters a file name cannot hold and keeps at most
     * nMaxLength characters.
     */
    public static String stringFilter(String str, int nMaxLength) {
        // Removes backslash, slash, colon, asterisk, question mark, quote, angle brackets, bar,
        // CR, LF and tab, so "a/b:c?.txt" gives "abc.txt". The cut comes after filtering, so
        // nMaxLength counts kept UTF-16 chars. It must be 0 or more, or substring throws.
        String strResult = str.replaceAll("[\\\\/:*?\"<>|\\r\\n\\t]", "");
        if (strResult.length() > nMaxLength) {
            strResult = strResult.substring(0, nMaxLength);
        }
        return strResult;
    }

    /**
     * The versionName of the package, "" when it cannot be read.
     */
    public static String getAppVersion(Context context) {
        try {
            // versionName is null when the manifest sets none; that gives "", as a missing package
            // does.
            String strVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return strVersion == null ? "" : strVersion;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The version with the registration name appended, e.g. "2.1.0.ANDROID_ROADSTAR".
     */
    public static String getAppVersionName(Context context) {
        // An empty registerName still leaves the trailing dot, e.g. "2.1.0.".
        return getAppVersion(context) + "." + registerName;
    }

    /**
     * Sets the height of a list inside a scroll view to the sum of its rows and dividers.
     */
    public static void ReCalListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter the height is left as it was.
        if (listAdapter == null) {
            return;
        }
        int nTotalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // A new row view is made each time, with no recycling. measure(0, 0) is UNSPECIFIED
            // both ways, so each row takes its height without a width limit.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            nTotalHeight += listItem.getMeasuredHeight();
        }
        // The list must already have layout params, i.e. sit in a parent.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers lie only between rows: 3 rows of 40 px with 2 px dividers give 124.
        params.height = nTotalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
}
