/*
 * Persists the instrument settings held in a Parmas object through the app's content provider and
 * keeps ControlGlobalConstant.p pointing at the current settings. Instance must run first: it
 * stores the Context that insert, query and update all use, publishes the built-in defaults as the
 * global, then tries to load row 1 over them. insert and update copy each Parmas field into a
 * ContentValues under its column name, and query reads the same columns back into a new Parmas. A
 * successful query replaces the global; a missing row or any exception leaves the global untouched
 * and returns the shared default object instead.
 */
package com.peldeno.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

import com.peldeno.contentProvider.Parmas;
import com.peldeno.contentProvider.Provider;

/**
 * All state is static, so every caller of Instance shares one manager, one stored context and one
 * default Parmas.
 */
public class ContentProviderManager {
    private static final String TAG = "ContentProviderManager";

    /**
     * Only the first call does any work; later calls ignore their context argument and return the
     * same manager. The order matters: initData must publish the defaults before query(1), so that
     * the global still holds defaults when row 1 is absent or the read fails.
     */
    public static ContentProviderManager Instance(Context context)
    {
        if(mManager == null)
        {
            mManager = new ContentProviderManager();

            // mContext has to be set before query runs, because the resolver is taken from it; if
            // it were still null, getContentResolver would throw and query would fall back to the
            // defaults.
            mContext = context;

            initData();

            query(1);
        }

        return mManager;
    }

    /**
     * Fills the shared defaultParams object field by field with the built-in values; fields not
     * assigned here keep whatever the Parmas constructor gave them.
     */
    public static void  initData() {
        defaultParams.DistanceUnit = 0;
        defaultParams.AngleUnit = 3;
        defaultParams.TemperatureUnit = 0;
        defaultParams.AtmosphericUint = 0;
        defaultParams.InchUnit = 0;

        defaultParams.VaState = 1;
        defaultParams.CompensateState = 0;

        defaultParams.EDM = 0;
        defaultParams.AngleLeast = 1;
        defaultParams.DistanceLeast = 1;
        defaultParams.SurveyMode = 3;
        defaultParams.GridSwitch = 0;
        defaultParams.SurveyTime = 3;

        defaultParams.ICorrection = 0.14f;
        defaultParams.ITemp = 20.0f;
        defaultParams.IPress = 1013.0f;
        defaultParams.IPpm = 0.0f;
        defaultParams.IPsm = -30f;
        defaultParams.FScale = 1.0f;
        defaultParams.FGrid = 1.0f;

        defaultParams.RangEnhance = 0;
        defaultParams.Average = 0;
        defaultParams.CrossLight = 0;
        defaultParams.LaserIndication = 0;
        defaultParams.LaserCentering = 0;
        defaultParams.IElev = 0.0f;

        defaultParams.LaserSetting = 3;
        defaultParams.LaserDownSetting = 0;
        defaultParams.BrightnessValue = 0;
        defaultParams.ID_Change = 0;
        defaultParams.ID_FILED ="";

        defaultParams.QuadrantSwitch = 0;
        defaultParams.SurveyBeepSwitch = 0;
        defaultParams.Survey_Stop = 0;
        defaultParams.Coordinate_Order = 0;

        defaultParams.HorizontalAngleStatue = 0;

	/*常数相关数据*/
        defaultParams.PlusConstance = 0;
        defaultParams.HorizontalAngleStatue = 0;

        defaultParams.MultipleConstanceN = 0;
        defaultParams.MultipleConstanceR = 0;
        defaultParams.MultipleConstanceN = 0;

        defaultParams.PlusConstanceN = 0;
        defaultParams.PlusConstanceP = 0;
        defaultParams.PlusConstanceR = 0;

        defaultParams.CorrectIndex = 0;
        defaultParams.CorrectHorizontalIndex = 0;
        defaultParams.VerticalCompensateCorrect= 0;
        defaultParams.HorizontalCompensateCorrect= 0;
        defaultParams.CorrectViewIndex =0;
        defaultParams.UseCorrect = 0;

	/*设置到,全局变量*/
        ControlGlobalConstant.p = defaultParams;
    }
    /**
     * Adds a new row holding every field of params and returns its row id, parsed from the last
     * path segment of the Uri the resolver returns; for example, a Uri ending in /5 gives 5. It
     * never touches the global settings, and the column names must stay identical to those used in
     * update and query.
     */
    public static int insert(Parmas params)
    {
        try {
            ContentValues v = new ContentValues();
            v.put("DistanceUnit", params.DistanceUnit);
            v.put("AngleUnit", params.AngleUnit);
            v.put("TemperatureUnit", params.TemperatureUnit);
            v.put("AtmosphericUint", params.AtmosphericUint);
            v.put("InchUnit", params.InchUnit);
            v.put("VaState", params.VaState);
            v.put("CompensateState", params.CompensateState);
            v.put("EDM", params.EDM);
            v.put("AngleLeast", params.AngleLeast);
            v.put("DistanceLeast", params.DistanceLeast);
            v.put("SurveyMode", params.SurveyMode);
            v.put("GridSwitch", params.GridSwitch);
            v.put("SurveyTime", params.SurveyTime);
            v.put("ICorrection", params.ICorrection);
            v.put("ITemp", params.ITemp);
            v.put("IPress", params.IPress);
            v.put("IPpm", params.IPpm);
            v.put("IPsm", params.IPsm);
            // FScale and FGrid are stored under the lower-case column names fScale and fGrid,
            // which query reads back by those names.
            v.put("fScale", params.FScale);
            v.put("fGrid", params.FGrid);
            v.put("RangEnhance", params.RangEnhance);
            v.put("Average", params.Average);
            v.put("CrossLight", params.CrossLight);
            v.put("LaserIndication", params.LaserIndication);
            v.put("LaserCentering", params.LaserCentering);
            // IElev has no column of its own name; it is stored and read back as Elevation.
            v.put("Elevation", params.IElev);
            v.put("LaserSetting", params.LaserSetting);
            v.put("LaserDownSetting", params.LaserDownSetting);
            v.put("BrightnessValue", params.BrightnessValue);
            v.put("ID_Change", params.ID_Change);
            // Column ID_Filed is written here and in update and read back by query together
            // with ID_Change.
            v.put("ID_Filed", params.ID_FILED);

            // The two switch fields use the shorter column names Quadrant and SurveyBeep, here as
            // well as in update and query.
            v.put("Quadrant", params.QuadrantSwitch);
            v.put("SurveyBeep", params.SurveyBeepSwitch);
            v.put("Survey_Stop", params.Survey_Stop);
            v.put("Coordinate_Order", params.Coordinate_Order);
            v.put("Horizontal_Angle_Statue", params.HorizontalAngleStatue);

            // Each constant field maps by its last letter, N to no_prime, P to prime and R to
            // reflect, for both the Plus_ and the Multi_ columns.
            v.put("Plus_with_no_prime", params.PlusConstanceN);
            v.put("Plus_with_prime", params.PlusConstanceP);
            v.put("Plus_with_reflect", params.PlusConstanceR);

            v.put("Multi_with_no_prime", params.MultipleConstanceN);
            v.put("Multi_with_prime", params.MultipleConstanceP);
            v.put("Multi_with_reflect", params.MultipleConstanceR);

            v.put("Correct_Index", params.CorrectIndex);
            v.put("Correct_Horizontal_Index", params.CorrectHorizontalIndex);
            v.put("Vertical_Compensate_Correct", params.VerticalCompensateCorrect);
            v.put("Horizontal_Compensate_Correct", params.HorizontalCompensateCorrect);
            v.put("Correct_View_index", params.CorrectViewIndex);

            v.put("Use_Correct", params.UseCorrect);

            Uri uri = mContext.getContentResolver().insert(Provider.ParmasColumns.CONTENT_URI, v);
            Log.i(TAG, "insert uri=" + uri);
            // A null Uri makes this call throw; the catch then returns -1, as it also does when
            // Instance was never called and mContext is null.
            String id = uri.getLastPathSegment();
            if (TextUtils.isEmpty(id)) {
                Log.i(TAG, "insert failure!");
            } else {
                Log.i(TAG, "insert success! the id is " + id);
            }

            // An empty or null segment is only logged above, then makes parseInt throw, so that
            // case also ends in the catch and returns -1.
            return Integer.parseInt(id);
        }
        catch(Exception e){
            e.printStackTrace();
        }

        return -1;
    }
    /**
     * Reads the row whose _id equals id, binding the id as a selection argument, and uses only the
     * first matching row. On a hit it builds a fresh Parmas, makes it the global and returns it.
     * With no cursor, no row, a missing column or any other exception, it returns defaultParams
     * and leaves the global unchanged.
     */
    public static Parmas query(int id)
    {
        try {
            // The projection must name every column read below, since getColumnIndexOrThrow only
            // finds requested columns; adding a setting means adding it here, in insert and in
            // update.
            Cursor cs = mContext.getContentResolver().query(Provider.ParmasColumns.CONTENT_URI,
                    new String[]{"DistanceUnit", "AngleUnit", "TemperatureUnit", "AtmosphericUint", "InchUnit", "VaState",
                            "CompensateState", "EDM", "AngleLeast", "DistanceLeast", "SurveyMode",
                            "GridSwitch", "SurveyTime", "ICorrection", "ITemp",
                            "IPress", "IPpm", "IPsm", "IPpm", "fScale",
                            "fGrid", "RangEnhance", "Average", "CrossLight",
                            "LaserIndication", "LaserCentering", "Elevation", "LaserSetting", "LaserDownSetting",
                            "BrightnessValue", "ID_Change", "ID_Filed", "SurveyBeep", "Quadrant", "Survey_Stop", "Coordinate_Order",
                            "Horizontal_Angle_Statue", "Plus_with_reflect", "Plus_with_prime", "Plus_with_no_prime",
                            "Multi_with_no_prime", "Multi_with_prime", "Multi_with_reflect", "Correct_Index", "Correct_Horizontal_Index",
                            "Vertical_Compensate_Correct", "Horizontal_Compensate_Correct", "Correct_View_index", "Use_Correct"},
                    "_id=?", new String[]{"" + id}, null);

            if(cs != null)
            {
                // On a fresh cursor moveToNext moves to the first row, so it doubles as the test
                // for an empty result.
                if(cs.moveToNext()){
                    Parmas p = new Parmas();
                    // getColumnIndexOrThrow throws IllegalArgumentException for an unknown name,
                    // which the outer catch turns into the default return.
                    p.DistanceUnit = cs.getInt(cs.getColumnIndexOrThrow("DistanceUnit"));
                    p.AngleUnit = cs.getInt(cs.getColumnIndexOrThrow("AngleUnit"));
                    p.TemperatureUnit = cs.getInt(cs.getColumnIndexOrThrow("TemperatureUnit"));
                    p.AtmosphericUint = cs.getInt(cs.getColumnIndexOrThrow("AtmosphericUint"));
                    p.InchUnit = cs.getInt(cs.getColumnIndexOrThrow("InchUnit"));

                    p.VaState = cs.getInt(cs.getColumnIndexOrThrow("VaState"));
                    p.CompensateState = cs.getInt(cs.getColumnIndexOrThrow("CompensateState"));
                    p.EDM =cs.getInt(cs.getColumnIndexOrThrow("EDM"));
                    p.AngleLeast = cs.getInt(cs.getColumnIndexOrThrow("AngleLeast"));
                    p.DistanceLeast =cs.getInt(cs.getColumnIndexOrThrow("DistanceLeast"));

                    p.SurveyTime =cs.getInt(cs.getColumnIndexOrThrow("SurveyTime"));
                    p.SurveyMode =cs.getInt(cs.getColumnIndexOrThrow("SurveyMode"));
                    p.GridSwitch =cs.getInt(cs.getColumnIndexOrThrow("GridSwitch"));

                    p.ITemp =cs.getFloat(cs.getColumnIndexOrThrow("ITemp"));
                    p.IPress =cs.getFloat(cs.getColumnIndexOrThrow("IPress"));
                    p.IPpm =cs.getFloat(cs.getColumnIndexOrThrow("IPpm"));
                    p.IPsm =cs.getFloat(cs.getColumnIndexOrThrow("IPsm"));
                    p.FScale =cs.getFloat(cs.getColumnIndexOrThrow("fScale"));
                    p.FGrid =cs.getFloat(cs.getColumnIndexOrThrow("fGrid"));

                    p.RangEnhance =cs.getInt(cs.getColumnIndexOrThrow("RangEnhance"));
                    p.Average =cs.getInt(cs.getColumnIndexOrThrow("Average"));
                    p.CrossLight =cs.getInt(cs.getColumnIndexOrThrow("CrossLight"));
                    p.LaserIndication =cs.getInt(cs.getColumnIndexOrThrow("LaserIndication"));
                    p.LaserCentering =cs.getInt(cs.getColumnIndexOrThrow("LaserCentering"));

                    p.BrightnessValue =cs.getInt(cs.getColumnIndexOrThrow("BrightnessValue"));
                    p.ID_Change =cs.getInt(cs.getColumnIndexOrThrow("ID_Change"));
                    p.ID_FILED =cs.getString(cs.getColumnIndexOrThrow("ID_Filed"));
                    p.IElev =cs.getFloat(cs.getColumnIndexOrThrow("Elevation"));
                    p.ICorrection =cs.getFloat(cs.getColumnIndexOrThrow("ICorrection"));
                    p.LaserSetting =cs.getInt(cs.getColumnIndexOrThrow("LaserSetting"));
                    p.LaserDownSetting =cs.getInt(cs.getColumnIndexOrThrow("LaserDownSetting"));

                    p.QuadrantSwitch = cs.getInt(cs.getColumnIndexOrThrow("Quadrant"));
                    p.SurveyBeepSwitch = cs.getInt(cs.getColumnIndexOrThrow("SurveyBeep"));
                    p.Survey_Stop = cs.getInt(cs.getColumnIndexOrThrow("Survey_Stop"));
                    p.Coordinate_Order = cs.getInt(cs.getColumnIndexOrThrow("Coordinate_Order"));
                    p.HorizontalAngleStatue = cs.getInt(cs.getColumnIndexOrThrow("Horizontal_Angle_Statue"));

                    p.MultipleConstanceN = cs.getInt(cs.getColumnIndexOrThrow("Multi_with_no_prime"));
                    p.MultipleConstanceP =  cs.getInt(cs.getColumnIndexOrThrow("Multi_with_prime"));
                    p.MultipleConstanceR =  cs.getInt(cs.getColumnIndexOrThrow("Multi_with_reflect"));

                    p.PlusConstanceN = cs.getInt(cs.getColumnIndexOrThrow("Plus_with_no_prime"));
                    p.PlusConstanceP = cs.getInt(cs.getColumnIndexOrThrow("Plus_with_prime"));
                    p.PlusConstanceR = cs.getInt(cs.getColumnIndexOrThrow("Plus_with_reflect"));

                    p.CorrectIndex = cs.getFloat(cs.getColumnIndexOrThrow("Correct_Index"));
                    p.CorrectHorizontalIndex = cs.getFloat(cs.getColumnIndexOrThrow("Correct_Horizontal_Index"));
                    p.VerticalCompensateCorrect= cs.getFloat(cs.getColumnIndexOrThrow("Vertical_Compensate_Correct"));
                    p.HorizontalCompensateCorrect= cs.getFloat(cs.getColumnIndexOrThrow("Horizontal_Compensate_Correct"));
                    p.CorrectViewIndex = cs.getFloat(cs.getColumnIndexOrThrow("Correct_View_index"));

                    p.UseCorrect = cs.getInt(cs.getColumnIndexOrThrow("Use_Correct"));
                    /*设置到,全局变量*/
                    ControlGlobalConstant.p = p;

                    cs.close();

                    return p;
                }

                // Reached when the cursor has no row for this id; the cursor is closed and the
                // method falls through to the default return.
                cs.close();
            }

        } catch (Exception e){
            e.printStackTrace();
        }

        // The fallback is the shared default object itself, so a caller that edits the returned
        // Parmas edits the defaults, and the global too while it still points at them.
        return defaultParams;
    }

    /**
     * Overwrites every column of the row with _id equal to id using the values in params. Exactly
     * one changed row counts as success and triggers query(id), which rereads that row and makes
     * it the new global. Zero rows, several rows or an exception are only logged or printed, and
     * the global stays as it was.
     */
    public void update(int id, Parmas params)
    {
        try {
            ContentValues vp = new ContentValues();
            vp.put("DistanceUnit", params.DistanceUnit);
            vp.put("AngleUnit", params.AngleUnit);
            vp.put("TemperatureUnit", params.TemperatureUnit);
            vp.put("AtmosphericUint", params.AtmosphericUint);
            vp.put("InchUnit", params.InchUnit);
            vp.put("VaState", params.VaState);
            vp.put("CompensateState", params.CompensateState);
            vp.put("EDM", params.EDM);
            vp.put("AngleLeast", params.AngleLeast);
            vp.put("DistanceLeast", params.DistanceLeast);
            vp.put("SurveyMode", params.SurveyMode);
            vp.put("GridSwitch", params.GridSwitch);
            vp.put("SurveyTime", params.SurveyTime);
            vp.put("ICorrection", params.ICorrection);
            vp.put("ITemp", params.ITemp);
            vp.put("IPress", params.IPress);
            vp.put("IPpm", params.IPpm);
            vp.put("IPsm", params.IPsm);
            vp.put("Elevation", params.IElev);
            vp.put("fScale", params.FScale);
            vp.put("fGrid", params.FGrid);
            vp.put("RangEnhance", params.RangEnhance);
            vp.put("Average", params.Average);
            vp.put("CrossLight", params.CrossLight);
            vp.put("LaserIndication", params.LaserIndication);
            vp.put("LaserCentering", params.LaserCentering);
            vp.put("LaserSetting", params.LaserSetting);
            vp.put("LaserDownSetting", params.LaserDownSetting);
            vp.put("BrightnessValue", params.BrightnessValue);
            vp.put("ID_Change", params.ID_Change);
            vp.put("ID_Filed", params.ID_FILED);
            vp.put("Quadrant", params.QuadrantSwitch);
            vp.put("SurveyBeep", params.SurveyBeepSwitch);
            vp.put("Survey_Stop", params.Survey_Stop);
            vp.put("Coordinate_Order", params.Coordinate_Order);
            vp.put("Horizontal_Angle_Statue", params.HorizontalAngleStatue);

            vp.put("Plus_with_no_prime", params.PlusConstanceN);
            vp.put("Plus_with_prime", params.PlusConstanceP);
            vp.put("Plus_with_reflect", params.PlusConstanceR);

            vp.put("Multi_with_no_prime", params.MultipleConstanceN);
            vp.put("Multi_with_prime", params.MultipleConstanceP);
            vp.put("Multi_with_reflect", params.MultipleConstanceR);

            vp.put("Correct_Index", params.CorrectIndex);
            vp.put("Correct_Horizontal_Index", params.CorrectHorizontalIndex);
            vp.put("Vertical_Compensate_Correct", params.VerticalCompensateCorrect);
            vp.put("Horizontal_Compensate_Correct", params.HorizontalCompensateCorrect);
            vp.put("Correct_View_index", params.CorrectViewIndex);

            vp.put("Use_Correct", params.UseCorrect);

            // Locale.US keeps %d in ASCII digits whatever the device locale; for id 1 the clause
            // is " _id = 1". Because the id is formatted into the text, selectionArgs is passed as
            // null.
            String where = String.format(Locale.US, " %s = %d", "_id", id);
            int row = mContext.getContentResolver().update(Provider.ParmasColumns.CONTENT_URI,
                    vp, where,null);
            if(row ==1) {
                Log.i(TAG, "update Success");
                query(id);
            }
            else
            {
                Log.i(TAG, "update faile");
            }
        } catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sets the listed fields of params in place to the built-in values, then saves the whole
     * object to row 1 through update. Fields not assigned here, namely the plus and multiple
     * constants and the correction values, keep their current values and are written back
     * unchanged. The saved values reach the global only if row 1 exists, because update reloads it
     * just on a one-row change.
     */
    public void resetParmas(Parmas params)
    {
        params.DistanceUnit = 0;
        params.AngleUnit = 3;
        params.TemperatureUnit = 0;
        params.AtmosphericUint = 0;
        params.InchUnit = 0;

        params.VaState = 1;
        params.CompensateState = 0;

        params.EDM = 0;
        params.AngleLeast = 1;
        params.DistanceLeast = 1;
        params.SurveyMode = 3;
        params.GridSwitch = 1;
        params.SurveyTime = 3;

        params.ICorrection = 0.14f;
        params.ITemp = 20.0f;
        params.IPress = 1013.0f;
        params.IPpm = 0.0f;
        params.IPsm = -30;
        params.FScale = 1.0f;
        params.FGrid = 1.0f;

        params.RangEnhance = 0;
        params.Average = 0;
        params.CrossLight = 0;
        params.LaserIndication = 0;
        params.LaserCentering = 0;
        params.IElev = 0.0f;
        params.LaserSetting = 3;
        params.LaserDownSetting = 0;
        params.BrightnessValue = 0;
        params.ID_Change = 0;
        params.ID_FILED ="";
        params.QuadrantSwitch = 0;
        params.SurveyBeepSwitch = 0;
        params.Survey_Stop = 0;
        params.Coordinate_Order = 0;

        params.HorizontalAngleStatue = 0;

        update(1,params);
    }

    /**
     * Set once by Instance; its null check decides whether initialization runs.
     */
    private static ContentProviderManager mManager = null;
    /**
     * Created when the class loads and filled by initData; it is shared with the global and
     * returned by query as its fallback.
     */
    private static Parmas defaultParams = new Parmas();
    /**
     * Context from the first Instance call, used for every resolver access; null until then.
     */
    private static Context mContext = null;

}
