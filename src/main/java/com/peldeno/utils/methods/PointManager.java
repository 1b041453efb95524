/*
 * Keeps an in-memory copy of the survey points stored in a GeoPackage database and keeps that copy
 * in step with the database tables. The first getInstance call loads the survey feature table and
 * four attribute tables (ETS observations, stakeout, station, GNSS) into static fields. It then
 * fills arraysAllPointlists from a union of survey rows and station rows, and valuesList with the
 * survey feature rows. Saving, updating or deleting a point by FID writes the database, edits
 * those lists, updates the map overlay and notifies registered IPointChangeListener objects.
 * Detail lookups join the survey table with the table that matches a point's Type. The many small
 * getters read named keys out of the ContentValues maps these methods build.
 */
package com.peldeno.utils.methods;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.widget.Toast;

import com.j256.ormlite.misc.TransactionManager;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.weight.overlay.CustomOverlay;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SharedPreferencesWrapper;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.SurveyPointType;
import com.peldeno.utils.radar.RadarBLHManager;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.location.SouthLocation;
import com.vividsolutions.jts.geom.Coordinate;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;

import mil.nga.geopackage.GeoPackage;
import mil.nga.geopackage.SurveyManager;
import mil.nga.geopackage.attributes.AttributesCursor;
import mil.nga.geopackage.attributes.AttributesDao;
import mil.nga.geopackage.attributes.AttributesRow;
import mil.nga.geopackage.db.GeoPackageDatabase;
import mil.nga.geopackage.features.user.FeatureCursor;
import mil.nga.geopackage.features.user.FeatureDao;
import mil.nga.geopackage.features.user.FeatureRow;
import mil.nga.geopackage.geom.GeoPackageGeometryData;
import mil.nga.sf.Point;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.geopackage.GeoPackageOverlay;
import org.osmdroid.util.GeoPoint;

public class PointManager {


    /**
     * Shared instance. clearTempList sets it back to null, so the next getInstance builds a new
     * one and reloads both static lists.
     */
    private volatile static PointManager manager = null;

    /**
     * Cache of points as ContentValues with the keys FID, PointName, Code, geo_x, geo_y, geo_z,
     * Type and DateTime. Survey points and station points live here side by side and are told
     * apart by Type. A station entry's FID is its station table ID and its DateTime is its
     * StationID. getAllPoint fills it, the save methods append to it and the delete methods remove
     * entries.
     */
    private static List<ContentValues> arraysAllPointlists = new ArrayList<>();
    /**
     * Feature DAO for SurveyTable. Its database connection is also used for the raw SQL that joins
     * SurveyTable with the other tables.
     */
    private static FeatureDao mSurveyDao = null;
    /**
     * DAO for ETSTable, whose rows point back to a survey point through the FID column.
     */
    private static AttributesDao mEtsDao = null;
    /**
     * DAO for StakeOutTable, also linked to survey points by FID.
     */
    private static AttributesDao mStakeDao = null;
    /**
     * DAO for ETSStationTable, whose rows are grouped by the StationID text: a station row and its
     * backsight row share one value.
     */
    private static AttributesDao mStationDao = null;
    /**
     * DAO for GNSSTable, linked to survey points by FID.
     */
    private static AttributesDao mGnssDao = null;
    /**
     * Holds the application context whenever an Activity is passed in, so this static field does
     * not keep that Activity alive.
     */
    private static Context mContext;
    private static GeoPackage mGeopackage = null;

    /**
     * Survey feature rows in the order the last full query returned them, plus rows appended on
     * save. getLastName and getLastCode read its last element.
     */
    private static ArrayList<FeatureRow> valuesList = new ArrayList<>();

    /**
     * Listeners belong to the instance, so a new instance made after clearTempList starts with
     * none.
     */
    private ArrayList<IPointChangeListener> iPointChangeListeners = new ArrayList<>();

    /**
     * Filled only by getAllCoordinatePoint, in the same order as the list that method returns.
     */
    private List<String> pointNames = new ArrayList<>();

    /**
     * Callback for changes to survey points. Insert, delete and update pass the FeatureRow
     * concerned; clear passes a copy of valuesList taken before it was emptied.
     */
    public interface IPointChangeListener {
        void pointInsert(Object object);

        void pointDelete(Object object);

        void pointUpdate(Object object);

        void clear(Object object);
    }

    public PointManager() {
    }

    /**
     * Lazily creates the shared instance under a class lock. The outer check also enters the lock
     * when any DAO field is null, but only a null manager causes the DAOs to be fetched and the
     * lists to be loaded.
     */
    public static PointManager getInstance(Context context) {

        if (manager == null || mSurveyDao == null || mEtsDao == null || mStakeDao == null || mStationDao == null || mGeopackage == null || mGnssDao == null) {
            synchronized (PointManager.class) {
                if (manager == null) {
                    manager = new PointManager();
                    // An Activity is swapped for its application context; any other Context is
                    // stored as given.
                    if (context instanceof Activity) {
                        mContext = context.getApplicationContext();
                    } else {
                        mContext = context;
                    }
                    // All five DAOs and the GeoPackage come from the SurveyManager singleton. They
                    // must be assigned before the two loaders below, because both loaders read
                    // mSurveyDao.
                    mSurveyDao = SurveyManager.InstanceManger(mContext).getSurveyDao();
                    mEtsDao = SurveyManager.InstanceManger(mContext).getEtsDao();
                    mStakeDao = SurveyManager.InstanceManger(mContext).getStakeoutDao();
                    mStationDao = SurveyManager.InstanceManger(mContext).getEtstationDao();
                    mGeopackage = SurveyManager.InstanceManger(mContext).getGeoPackage();
                    mGnssDao = SurveyManager.InstanceManger(mContext).getGnssDao();
                    // Loads the combined point cache first and then the survey feature rows.
                    getAllPoint();
                    getSurveyPointList();
                }
            }
        }
        return manager;
    }

    /**
     * Rebuilds arraysAllPointlists from one UNION query. The query combines SurveyTable rows with
     * those ETSStationTable rows whose Type is type_station_point. For the station rows, ID is
     * renamed FID, N becomes geo_x, E becomes geo_y, Z becomes geo_z and StationID becomes
     * DateTime.
     */
    private static void getAllPoint() throws NullPointerException {
        arraysAllPointlists.clear();
        GeoPackageDatabase geoPackageDatabase = mSurveyDao.getDatabaseConnection();
        // The eight columns are listed in a fixed order; the cursor loop below reads them by
        // position 0 to 7.
        StringBuilder sqlBuilder = new StringBuilder(String.format("Select %s,%s,%s,%s,%s,%s,%s,%s from %s", "FID", "PointName", "Code", "geo_x", "geo_y", "geo_z", "Type", "DateTime", "SurveyTable"));

        // UNION rather than UNION ALL, so a row that is identical in both halves appears only
        // once.
        sqlBuilder.append(" union ");
        sqlBuilder.append(String.format("Select  %s as %s,%s,%s,%s as %s,%s as %s,%s as %s,%s,%s as %s from %s where %s = %s",
                "ID", "FID", "PointName", "Code",
                "N", "geo_x",
                "E", "geo_y",
                "Z", "geo_z",
                "Type", "StationID", "DateTime",
                "ETSStationTable",
                "Type", SurveyPointType.type_station_point));
        // The ORDER BY applies to the combined result. DateTime is text, so rows sort by string
        // comparison, which mixes survey rows and station rows.
        sqlBuilder.append(String.format(" order by %s ", "DateTime"));

        // The read runs inside a transaction that is marked successful and ended after the cursor
        // is closed.
        geoPackageDatabase.getDb().beginTransaction();
        Cursor cursor = geoPackageDatabase.rawQuery(sqlBuilder.toString(), null);


        while (cursor.moveToNext()) {

            ContentValues values = new ContentValues();
            values.put("FID", cursor.getLong(0));
            values.put("PointName", cursor.getString(1));
            values.put("Code", cursor.getString(2));
            // getString returning null marks an SQL NULL. Such coordinates are stored as NaN, so
            // the geo keys are always present. For example, a station row with a NULL Z gets geo_z
            // = NaN.
            if (cursor.getString(3) != null) {
                values.put("geo_x", cursor.getDouble(3));
            } else {
                values.put("geo_x", Double.NaN);
            }

            if (cursor.getString(4) != null) {
                values.put("geo_y", cursor.getDouble(4));
            } else {
                values.put("geo_y", Double.NaN);
            }

            if (cursor.getString(5) != null) {
                values.put("geo_z", cursor.getDouble(5));
            } else {
                values.put("geo_z", Double.NaN);

            }

            // Type is stored as a Long here; getType later narrows it to int.
            values.put("Type", cursor.getLong(6));
            // For a station row this value is its StationID, which is how deleteWithTime and
            // updateStationPoint find station entries.
            values.put("DateTime", cursor.getString(7));
            arraysAllPointlists.add(values);
        }
        cursor.close();
        geoPackageDatabase.getDb().setTransactionSuccessful();
        geoPackageDatabase.getDb().endTransaction();


    }

    /**
     * Runs queryForAll inside an ORMLite transaction and replaces valuesList with the rows it
     * collects. On SQLException the error is printed, and the previous valuesList is kept and
     * returned.
     */
    private static ArrayList<FeatureRow> getSurveyPointList() {
        try {
            valuesList = TransactionManager.callInTransaction(mSurveyDao.getDb().getConnectionSource(), new Callable<ArrayList<FeatureRow>>() {
                @Override
                public ArrayList<FeatureRow> call() throws Exception {
                    ArrayList<FeatureRow> values = new ArrayList<>();

                    FeatureCursor cursor = mSurveyDao.queryForAll();


                    while (cursor.moveToNext()) {
                        values.add(cursor.getRow());
                    }

                    cursor.close();
                    return values;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return valuesList;
    }

    /**
     * Reloads valuesList from the database on every call. Only rows whose Type equals
     * type_normal_survey are kept, each converted through contentValues. The Long is unboxed, so
     * the comparison is numeric.
     */
    public List<ContentValues> getSurveyPoint1() {
        List<ContentValues> valuesList = new ArrayList<>();

        ArrayList<FeatureRow> featureRows = getSurveyPointList();
        for (int i = 0; i < featureRows.size(); i++) {
            if (((Long) (featureRows.get(i).getValue("Type"))) == SurveyPointType.type_normal_survey) {
                valuesList.add(contentValues(featureRows.get(i)));
            }
        }

        return valuesList;
    }

    /**
     * Static, but it reads mSurveyDao, so getInstance must already have run. Each geometry's X
     * goes into GeoPoint's first (latitude) argument and Y into the second (longitude) argument.
     */
    public static List<IGeoPoint> getSurveyPointListTest() {
        List<IGeoPoint> geoPoints = new ArrayList<>();
        try {
            // finalGeoPoints is the same list object as geoPoints, captured so the anonymous
            // Callable can fill it. If an SQLException occurs, the method returns that list with
            // whatever points were added before the failure.
            List<IGeoPoint> finalGeoPoints = geoPoints;
            geoPoints = TransactionManager.callInTransaction(mSurveyDao.getDb().getConnectionSource(), new Callable<List<IGeoPoint>>() {
                @Override
                public List<IGeoPoint> call() throws Exception {

                    FeatureCursor cursor = mSurveyDao.queryForAll();

                    while (cursor.moveToNext()) {
                        Point point = (Point) cursor.getRow().getGeometry().getGeometry();
                        GeoPoint geoPoint = new GeoPoint(point.getX(), point.getY());
                        finalGeoPoints.add(geoPoint);
                    }

                    cursor.close();
                    return finalGeoPoints;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return geoPoints;
    }

    /**
     * Returns the live static cache, not a copy. Callers see later saves and deletes, and any
     * change they make alters the cache.
     */
    public List<ContentValues> getPointList() throws NullPointerException {
        return arraysAllPointlists;
    }

    /**
     * Returns the cached entries that have at least one real coordinate, and rebuilds pointNames
     * in step with them. An entry with geo_x NaN, geo_y 5.0 and geo_z NaN is kept; an entry with
     * all three NaN is dropped.
     */
    public List<ContentValues> getAllCoordinatePoint() {
        List<ContentValues> list = new ArrayList<>();
        pointNames.clear();
        for (int i = 0; i < arraysAllPointlists.size(); i++) {
            // The values are read back as Doubles because getAllPoint and contentValues store them
            // as doubles; the Point only serves to test for NaN.
            Point point = new Point(true, false, (Double) arraysAllPointlists.get(i).get("geo_x"), (double) arraysAllPointlists.get(i).get("geo_y"));
            point.setZ((Double) arraysAllPointlists.get(i).get("geo_z"));
            if (!Double.isNaN(point.getX()) || !Double.isNaN(point.getY()) || !Double.isNaN(point.getZ())) {
                list.add(arraysAllPointlists.get(i));
                pointNames.add(arraysAllPointlists.get(i).getAsString("PointName"));
            }
        }

        return list;

    }

    /**
     * Reflects the last getAllCoordinatePoint call and is empty before the first one.
     */
    public List<String> getPointNames() {
        return pointNames;
    }

    /**
     * Queries the station rows directly each time, without the cache or a transaction. Here N is
     * stored as geo_y and E as geo_x, the reverse of the mapping getAllPoint uses for the cached
     * station entries.
     */
    public List<ContentValues> getStationPoint() {
        GeoPackageDatabase geoPackageDatabase = mSurveyDao.getDatabaseConnection();
        List<ContentValues> contentValuesList = new ArrayList<>();
        StringBuilder sqlBuilder = new StringBuilder(String.format("Select  %s as %s,%s,%s,%s as %s,%s as %s,%s as %s,%s,%s as %s from %s where %s = %s",
                "ID", "FID", "PointName", "Code",
                "N", "geo_y",
                "E", "geo_x",
                "Z", "geo_z",
                "Type", "StationID", "DateTime",
                "ETSStationTable",
                "Type", SurveyPointType.type_station_point));
        Cursor cursor = geoPackageDatabase.rawQuery(sqlBuilder.toString(), null);
        while (cursor.moveToNext()) {
            ContentValues values = new ContentValues();
            values.put("FID", cursor.getLong(0));
            values.put("PointName", cursor.getString(1));
            values.put("Code", cursor.getString(2));

            if (cursor.getString(3) != null) {
                values.put("geo_x", cursor.getDouble(3));
            } else {
                values.put("geo_x", Double.NaN);
            }
            if (cursor.getString(4) != null) {
                values.put("geo_y", cursor.getDouble(4));
            } else {
                values.put("geo_y", Double.NaN);
            }
            if (cursor.getString(5) != null) {
                values.put("geo_z", cursor.getDouble(5));
            } else {
                values.put("geo_z", Double.NaN);
            }
            values.put("Type", cursor.getLong(6));
            values.put("DateTime", cursor.getString(7));
            contentValuesList.add(values);
        }
        cursor.close();
        return contentValuesList;
    }

    /**
     * Returns the live valuesList as it was last loaded or changed.
     */
    public List<FeatureRow> getSurveyPoint() {
        return valuesList;
    }

    /**
     * 根据FID和type删除点
     */
    public int deleteWithFID(long pointFID, int type) {
        // Returns 0 when every step finishes and -1 if any step throws. For a station point it
        // removes only the cache entry and the station table row. For other points it also clears
        // the overlay geometry, the survey row, its ETS, stakeout and GNSS rows and the valuesList
        // entry, then notifies listeners.
        try {
            // Radar bookkeeping is updated only when radar export is enabled and the point is a
            // GNSS or control point.
            if (ProgramConfigWrapper.GetInstance(mContext).isExportRadar()) {
                if (type == SurveyPointType.type_gnss_point || type == SurveyPointType.type_control_point) {
                    RadarBLHManager.getInstance().remove(pointFID);
                }

            }

            // Station IDs and survey FIDs share the FID key in the cache, so a match needs an
            // equal FID and the same station or non-station kind. If survey FID 7 and station ID 7
            // both exist, passing the station type removes only the station entry. Only the first
            // match is removed.
            for (int i = 0; i < arraysAllPointlists.size(); i++) {

                if (((Long) arraysAllPointlists.get(i).get("FID")) == pointFID
                        && (getType(arraysAllPointlists.get(i)) == SurveyPointType.type_station_point) == (type == SurveyPointType.type_station_point)) {
                    arraysAllPointlists.remove(i);
                    break;
                }
            }
            if (type == SurveyPointType.type_station_point) {
                mStationDao.deleteById(pointFID);
                return 0;
            }
            // The overlay needs the row's values, so the row is read before deleteById removes it.
            // Any exception here, including from a missing row, ends the method with -1.
            CustomOverlay.getInstance(mContext).removeGeometry(contentValues(searchGeomtryWithID((int) pointFID)));
            mSurveyDao.deleteById(pointFID);
            // Locale.US keeps the %d digits in ASCII whatever the device locale is.
            String whereStr = String.format(Locale.US, " FID = %d ", pointFID);
            // Dependent rows in the three attribute tables are deleted by the same FID condition.
            mEtsDao.delete(whereStr, null);
            mStakeDao.delete(whereStr, null);
            mGnssDao.delete(whereStr, null);
            // Listeners are told about the delete only when the row is found in valuesList, and
            // only once.
            for (int j = 0; j < valuesList.size(); j++) {
                FeatureRow featureRow = valuesList.get(j);
                if (featureRow.getId() == pointFID) {
                    valuesList.remove(j);
                    for (IPointChangeListener pointChangeListener : iPointChangeListeners) {
                        pointChangeListener.pointDelete(featureRow);
                    }

                    break;
                }
            }

            return 0;
        } catch (Exception e) {
            return -1;
        }


    }

    /**
     * 根据时间删除点
     */
    public void deleteWithTime(String createTime) throws NullPointerException {
        // Deletes the survey row whose DateTime equals createTime, if there is one, together with
        // its dependent rows. Then it deletes every station table row whose StationID equals
        // createTime, which covers a station and its backsight. Finally it removes the first cache
        // entry with that DateTime. valuesList, the overlay and the listeners are not touched.
        FeatureRow featureRow = searchGeomtryWithCreateTime(createTime);
        if (featureRow != null) {


            mSurveyDao.delete(featureRow);
            String whereStr = String.format(Locale.US, " FID = %d ", featureRow.getValue("FID"));
            mEtsDao.delete(whereStr, null);
            mStakeDao.delete(whereStr, null);
            mGnssDao.delete(whereStr, null);

        }
        String stationWhereStr = String.format("%s = ?", "StationID");
        mStationDao.delete(stationWhereStr, new String[]{createTime});
        for (int i = 0; i < arraysAllPointlists.size(); i++) {
            // compareTo returning 0 means the two strings are exactly equal.
            if (arraysAllPointlists.get(i).get("DateTime").toString().compareTo(createTime) == 0) {
                arraysAllPointlists.remove(i);
                break;
            }
        }
    }

    /**
     * 更新点
     */
    public void updateGeomtry(FeatureRow featureRow) throws NullPointerException {
        // Writes the row, then replaces each non-station cache entry that has the same FID,
        // updates the overlay and notifies listeners once per replaced entry. FIDs are matched by
        // hashCode; for a Long between 0 and Integer.MAX_VALUE the hash equals the value itself,
        // so FID 42 matches only 42. valuesList is not changed here.
        mSurveyDao.update(featureRow);
        for (int i = 0; i < arraysAllPointlists.size(); i++) {
            if (getType(arraysAllPointlists.get(i)) != SurveyPointType.type_station_point
                    && arraysAllPointlists.get(i).get("FID").hashCode() == featureRow.getValue("FID").hashCode()) {
                arraysAllPointlists.set(i, contentValues(featureRow));
                CustomOverlay.getInstance(mContext).updateGeometry(featureRow);
                for (IPointChangeListener pointChangeListener : iPointChangeListeners) {
                    pointChangeListener.pointUpdate(featureRow);
                }
            }
        }
    }

    /**
     * 根据时间查询点
     */
    public FeatureRow searchGeomtryWithCreateTime(String createTime) {
        // Returns the first survey row whose DateTime equals createTime, or null when none does.
        FeatureRow row = null;
        FeatureCursor cursor = mSurveyDao.queryForEq("DateTime", createTime);
        if (cursor.moveToNext()) {
            row = cursor.getRow();
        }
        cursor.close();

        return row;
    }

    /**
     * 根据点ID查询点信息
     */
    public FeatureRow searchGeomtryWithID(int fid) {
        // Looks up a survey row by its FID.
        return mSurveyDao.queryForIdRow(fid);
    }

    public List<AttributesRow> searchStationWithCreateTime(String createTime) {
        // Collects every station table row with this StationID, normally a station row and its
        // backsight row.
        AttributesCursor cursor = mStationDao.queryForEq("StationID", createTime);
        List<AttributesRow> featureRows = new ArrayList<>();
        while (cursor.moveToNext()) {
            featureRows.add(cursor.getRow());
        }
        cursor.close();
        return featureRows;
    }

    /**
     * Reads SurveyTable columns by physical position: 0 for FID, 2 to 9 for the fields, with
     * position 1 not read. If several rows match, the last one wins; if none match, the map is
     * empty.
     */
    private ContentValues getRadar(FeatureRow fid) {
        // The FID is inserted as a bare number with no wildcards. LIKE then matches only the same
        // text, so FID 12 gives "FID like 12".
        StringBuilder sql = new StringBuilder(String.format("select * from %s where (%s like %s)", "SurveyTable", "FID", String.valueOf(fid.getValue("FID"))));
        GeoPackageDatabase geoPackageDatabase = mSurveyDao.getDatabaseConnection();
        Cursor cursor = geoPackageDatabase.rawQuery(sql.toString(), null);
        ContentValues details = new ContentValues();
        while (cursor.moveToNext()) {
            details.put("FID", cursor.getLong(0));
            details.put("PointName", cursor.getString(2));
            details.put("Code", cursor.getString(3));

            if (cursor.getString(4) != null) {
                details.put("geo_x", cursor.getDouble(4));
            } else {
                details.put("geo_x", Double.NaN);
            }

            if (cursor.getString(5) != null) {
                details.put("geo_y", cursor.getDouble(5));
            } else {
                details.put("geo_y", Double.NaN);
            }

            if (cursor.getString(6) != null) {
                details.put("geo_z", cursor.getDouble(6));
            } else {
                details.put("geo_z", Double.NaN);
            }

            details.put("DateTime", cursor.getString(7));
            details.put("Description", cursor.getString(8));
            details.put("Type", cursor.getLong(9));
        }

        return details;
    }

    /**
     * GNSS采集点详情
     */
    public ContentValues gnssPointDetails(FeatureRow fid) {
        // Joins SurveyTable and GNSSTable on the same FID. GNSS North, East and High are returned
        // under geo_x, geo_y and geo_z, and Type and DateTime come from SurveyTable. If the GNSS
        // row is missing, the join is empty and so is the returned map.
        StringBuffer sql = new StringBuffer();
        sql.append("Select ").append("SurveyTable").append(".").append("FID").append(",")
                .append("SurveyTable").append(".").append("PointName").append(",")
                .append("SurveyTable").append(".").append("Code").append(",")
                .append("GNSSTable").append(".").append("North").append(",")
                .append("GNSSTable").append(".").append("East").append(",")
                .append("GNSSTable").append(".").append("High").append(",")
                .append("SurveyTable").append(".").append("Type").append(",")
                .append("SurveyTable").append(".").append("DateTime").append(",")
                .append("GNSSTable").append(".").append("Latitude").append(",")
                .append("GNSSTable").append(".").append("Longitude").append(",")
                .append("GNSSTable").append(".").append("Altitude").append(",")
                .append("GNSSTable").append(".").append("HRMS").append(",")
                .append("GNSSTable").append(".").append("Vrms").append(",")
                .append("GNSSTable").append(".").append("PDOP").append(",")
                .append("GNSSTable").append(".").append("VDOP").append(",")
                .append("GNSSTable").append(".").append("HDOP")
                .append(" From ").append("SurveyTable").append(",")
                .append("GNSSTable")
                .append(" Where ")
                .append("SurveyTable").append(".").append("FID").append(" = ")
                .append(String.valueOf(fid.getValue("FID")))
                .append(" And ")
                .append("GNSSTable").append(".").append("FID").append(" = ")
                .append(String.valueOf(fid.getValue("FID")));


        GeoPackageDatabase geoPackageDatabase = mSurveyDao.getDatabaseConnection();
        Cursor cursor = geoPackageDatabase.rawQuery(sql.toString(), null);
        ContentValues gnssDetails = new ContentValues();
        while (cursor.moveToNext()) {
            gnssDetails.put("FID", cursor.getLong(0));
            gnssDetails.put("PointName", cursor.getString(1));
            gnssDetails.put("Code", cursor.getString(2));

            if (cursor.getString(3) != null) {
                gnssDetails.put("geo_x", cursor.getDouble(3));
            } else {
                gnssDetails.put("geo_x", Double.NaN);
            }

            if (cursor.getString(4) != null) {
                gnssDetails.put("geo_y", cursor.getDouble(4));
            } else {
                gnssDetails.put("geo_y", Double.NaN);
            }

            if (cursor.getString(5) != null) {
                gnssDetails.put("geo_z", cursor.getDouble(5));
            } else {
                gnssDetails.put("geo_z", Double.NaN);
            }

            gnssDetails.put("Type", cursor.getLong(6));
            gnssDetails.put("DateTime", cursor.getString(7));
        }
        return gnssDetails;
    }

    /**
     * 电子全站仪采集点详情
     */
    private String surveyPointDetails(FeatureRow fid) {
        // Only builds the SQL text. getPointDataDetails reads its columns by position: 0 Type, 1
        // PointName, 2 Code, 3 to 8 the ETS measures, 9 to 11 the coordinates and 12 DateTime.
        StringBuffer sql = new StringBuffer();
        sql.append("Select ").append("SurveyTable").append(".").append("Type").append(",")
                .append("SurveyTable").append(".").append("PointName").append(",")
                .append("SurveyTable").append(".").append("Code").append(",")
                .append("ETSTable").append(".").append("TargetHigh").append(",")
                .append("ETSTable").append(".").append("HA").append(",")
                .append("ETSTable").append(".").append("VA").append(",")
                .append("ETSTable").append(".").append("HD").append(",")
                .append("ETSTable").append(".").append("VD").append(",")
                .append("ETSTable").append(".").append("SD").append(",")
                .append("SurveyTable").append(".").append("geo_x").append(",")
                .append("SurveyTable").append(".").append("geo_y").append(",")
                .append("SurveyTable").append(".").append("geo_z").append(",")
                .append("SurveyTable").append(".").append("DateTime")
                .append(" From ").append("SurveyTable").append(",")
                .append("ETSTable")
                .append(" Where ")
                .append("SurveyTable").append(".").append("FID").append(" = ")
                .append(String.valueOf(fid.getValue("FID")))
                .append(" And ")
                .append("ETSTable").append(".").append("FID").append(" = ")
                .append(String.valueOf(fid.getValue("FID")));
        return sql.toString();
    }

    /**
     * 放样采集点详情
     */
    private String stakeoutPointDetails(FeatureRow fid) {
        // The same columns as surveyPointDetails, plus the StakeOutTable dN, dE and dZ at
        // positions 13 to 15. All three tables must have a row with this FID, or the query returns
        // nothing.
        StringBuffer sql = new StringBuffer();
        sql.append("Select ").append("SurveyTable").append(".").append("Type").append(",")
                .append("SurveyTable").append(".").append("PointName").append(",")
                .append("SurveyTable").append(".").append("Code").append(",")
                .append("ETSTable").append(".").append("TargetHigh").append(",")
                .append("ETSTable").append(".").append("HA").append(",")
                .append("ETSTable").append(".").append("VA").append(",")
                .append("ETSTable").append(".").append("HD").append(",")
                .append("ETSTable").append(".").append("VD").append(",")
                .append("ETSTable").append(".").append("SD").append(",")
                .append("SurveyTable").append(".").append("geo_x").append(",")
                .append("SurveyTable").append(".").append("geo_y").append(",")
                .append("SurveyTable").append(".").append("geo_z").append(",")
                .append("SurveyTable").append(".").append("DateTime").append(",")
                .append("StakeOutTable").append(".").append("dN").append(",")
                .append("StakeOutTable").append(".").append("dE").append(",")
                .append("StakeOutTable").append(".").append("dZ")
                .append(" From ").append("SurveyTable").append(",")
                .append("ETSTable").append(",")
                .append("StakeOutTable")
                .append(" Where ")
                .append("SurveyTable").append(".").append("FID").append(" = ")
                .append(String.valueOf(fid.getValue("FID")))
                .append(" And ")
                .append("ETSTable").append(".").append("FID").append(" = ")
                .append(String.valueOf(fid.getValue("FID")))
                .append(" And ")
                .append("StakeOutTable").append(".").append("FID").append(" = ")
                .append(String.valueOf(fid.getValue("FID")));
        return sql.toString();
    }

    /**
     * Reads only SurveyTable, for points with no observation table. The FID is written into the
     * SQL with %s, and the map is empty if no row matches.
     */
    private ContentValues getCalculatePointDetail(FeatureRow fID) {
        StringBuilder sql = new StringBuilder(String.format("Select %s,%s,%s,%s,%s,%s,%s,%s from %s where %s = %s"
                , "FID", "PointName", "Code", "geo_x", "geo_y", "geo_z", "Type", "DateTime",
                "SurveyTable", "FID", fID.getValue("FID")));

        GeoPackageDatabase geoPackageDatabase = mSurveyDao.getDatabaseConnection();
        Cursor cursor = geoPackageDatabase.rawQuery(sql.toString(), null);
        ContentValues gnssDetails = new ContentValues();
        while (cursor.moveToNext()) {
            gnssDetails.put("FID", cursor.getLong(0));
            gnssDetails.put("PointName", cursor.getString(1));
            gnssDetails.put("Code", cursor.getString(2));

            if (cursor.getString(3) != null) {
                gnssDetails.put("geo_x", cursor.getDouble(3));
            } else {
                gnssDetails.put("geo_x", Double.NaN);
            }

            if (cursor.getString(4) != null) {
                gnssDetails.put("geo_y", cursor.getDouble(4));
            } else {
                gnssDetails.put("geo_y", Double.NaN);
            }

            if (cursor.getString(5) != null) {
                gnssDetails.put("geo_z", cursor.getDouble(5));
            } else {
                gnssDetails.put("geo_z", Double.NaN);
            }

            gnssDetails.put("Type", cursor.getLong(6));
            gnssDetails.put("DateTime", cursor.getString(7));
        }
        cursor.close();
        return gnssDetails;
    }

    /**
     * Picks the detail query by table and by the stored point Type. For the station table, the
     * station row found by ID leads to the merged station and backsight details. If that row is
     * missing, the ID is looked up in SurveyTable instead. It returns null when no survey row has
     * the ID.
     */
    public ContentValues getPointDataDetails(int fID, int table) {
        ContentValues contentValues = new ContentValues();
        FeatureRow row;
        String sql;
        boolean isStake = false;
        if (table == SurveyPointType.type_station_point) {
            AttributesRow row1 = mStationDao.queryForIdRow(fID);
            if (row1 != null) {
                return getStationPointDataDetails((String) row1.getValue("StationID"));
            }
        }
        // Type values are compared through hashCode; for a Long in int range that equals the
        // number, so Type 5L compares as 5.
        row = mSurveyDao.queryForIdRow(fID);
        if (row == null) {
            return null;
        }
        // Stakeout types use the three-table join and also read dN, dE and dZ.
        if (row.getValue("Type").hashCode() == SurveyPointType.type_point_stakeout
                || row.getValue("Type").hashCode() == SurveyPointType.type_line_stakeout
                || row.getValue("Type").hashCode() == SurveyPointType.type_curve_stakeout
                || row.getValue("Type").hashCode() == SurveyPointType.type_road_stakeout
                || row.getValue("Type").hashCode() == SurveyPointType.type_angle_stakeout
                || row.getValue("Type").hashCode() == SurveyPointType.type_sector_stakeout
                || row.getValue("Type").hashCode() == SurveyPointType.type_slop_stakeout
                || row.getValue("Type").hashCode() == SurveyPointType.type_tunnel_stakeout
                || row.getValue("Type").hashCode() == SurveyPointType.type_bridge_stakeout
                || row.getValue("Type").hashCode() == SurveyPointType.type_back_calculation_stakeout
                || row.getValue("Type").hashCode() == SurveyPointType.type_hole_stakeout
                || row.getValue("Type").hashCode() == SurveyPointType.type_tunnel_analyse_stakeout
                || row.getValue("Type").hashCode() == SurveyPointType.type_culvert_stakeout
                || row.getValue("Type").hashCode() == SurveyPointType.type_line_direction_stakeout
                || row.getValue("Type").hashCode() == SurveyPointType.type_reference_line_stakeout
                || row.getValue("Type").hashCode() == SurveyPointType.type_reference_arc_stakeout
                || row.getValue("Type").hashCode() == SurveyPointType.type_conical_slope_stakeout) {

            sql = stakeoutPointDetails(row);
            isStake = true;
        } else if (row.getValue("Type").hashCode() == SurveyPointType.type_calculate_point
                || row.getValue("Type").hashCode() == SurveyPointType.type_inport_point
                || row.getValue("Type").hashCode() == SurveyPointType.type_input_point) {

            // Calculated, imported and entered points have no observation rows, so only
            // SurveyTable fields are returned.
            return getCalculatePointDetail(row);
        } else if (row.getValue("Type").hashCode() == SurveyPointType.type_gnss_point
                || row.getValue("Type").hashCode() == SurveyPointType.type_control_point) {

            // GNSS and control points use the plain SurveyTable read when radar export is on, and
            // the GNSS join otherwise.
            if (ProgramConfigWrapper.GetInstance(mContext).isExportRadar())
                return getRadar(row);

            return gnssPointDetails(row);
        } else {
            // Any other type uses the SurveyTable plus ETSTable join.
            sql = surveyPointDetails(row);
            isStake = false;
        }


        // Each row overwrites the same keys, so the last row wins. HD, VD, SD and the coordinates
        // get NaN for NULL; TargetHigh, HA and VA are read without that check.
        Cursor cursor = mSurveyDao.getDatabaseConnection().rawQuery(sql.toString(), null);
        while (cursor.moveToNext()) {
            contentValues.put("Type", cursor.getLong(0));
            contentValues.put("PointName", cursor.getString(1));
            contentValues.put("Code", cursor.getString(2));
            contentValues.put("TargetHigh", cursor.getDouble(3));
            contentValues.put("HA", cursor.getDouble(4));
            contentValues.put("VA", cursor.getDouble(5));

            if (cursor.getString(6) != null) {
                contentValues.put("HD", cursor.getDouble(6));
            } else {
                contentValues.put("HD", Double.NaN);
            }

            if (cursor.getString(7) != null) {
                contentValues.put("VD", cursor.getDouble(7));
            } else {
                contentValues.put("VD", Double.NaN);
            }

            if (cursor.getString(8) != null) {
                contentValues.put("SD", cursor.getDouble(8));
            } else {
                contentValues.put("SD", Double.NaN);
            }
            if (cursor.getString(9) != null) {
                contentValues.put("geo_x", cursor.getDouble(9));
            } else {
                contentValues.put("geo_x", Double.NaN);
            }
            if (cursor.getString(10) != null) {
                contentValues.put("geo_y", cursor.getDouble(10));
            } else {
                contentValues.put("geo_y", Double.NaN);
            }

            if (cursor.getString(11) != null) {
                contentValues.put("geo_z", cursor.getDouble(11));
            } else {
                contentValues.put("geo_z", Double.NaN);
            }

            contentValues.put("DateTime", cursor.getString(12));
            if (isStake) {
                if (cursor.getString(13) != null) {
                    contentValues.put("dN", cursor.getDouble(13));
                } else {
                    contentValues.put("dN", Double.NaN);
                }

                if (cursor.getString(14) != null) {
                    contentValues.put("dE", cursor.getDouble(14));
                } else {
                    contentValues.put("dE", Double.NaN);
                }

                if (cursor.getString(15) != null) {
                    contentValues.put("dZ", cursor.getDouble(15));
                } else {
                    contentValues.put("dZ", Double.NaN);
                }
            }
        }
        cursor.close();

        return contentValues;
    }

    /**
     * Same dispatch as the ID version, but the point is found by its DateTime. When no survey row
     * has that time, the value is treated as a StationID and the station details are returned,
     * with their own key set.
     */
    public ContentValues getPointDataDetails(String time) {
        ContentValues contentValues = new ContentValues();
        FeatureRow row;
        String sql;
        boolean isStake = false;

        row = searchGeomtryWithCreateTime(time);
        if (row == null) {
            // Station details use the keys DeviceHigh and B_Point_name, B_Code, TargetHigh and HA
            // for the backsight, not the observation keys below.
            return getStationPointDataDetails(time);
        }


        if (row.getValue("Type").hashCode() == SurveyPointType.type_point_stakeout
                || row.getValue("Type").hashCode() == SurveyPointType.type_line_stakeout
                || row.getValue("Type").hashCode() == SurveyPointType.type_curve_stakeout
                || row.getValue("Type").hashCode() == SurveyPointType.type_road_stakeout
                || row.getValue("Type").hashCode() == SurveyPointType.type_angle_stakeout
                || row.getValue("Type").hashCode() == SurveyPointType.type_sector_stakeout
                || row.getValue("Type").hashCode() == SurveyPointType.type_slop_stakeout
                || row.getValue("Type").hashCode() == SurveyPointType.type_tunnel_stakeout
                || row.getValue("Type").hashCode() == SurveyPointType.type_bridge_stakeout
                || row.getValue("Type").hashCode() == SurveyPointType.type_back_calculation_stakeout
                || row.getValue("Type").hashCode() == SurveyPointType.type_hole_stakeout
                || row.getValue("Type").hashCode() == SurveyPointType.type_tunnel_analyse_stakeout
                || row.getValue("Type").hashCode() == SurveyPointType.type_culvert_stakeout
                || row.getValue("Type").hashCode() == SurveyPointType.type_line_direction_stakeout
                || row.getValue("Type").hashCode() == SurveyPointType.type_reference_line_stakeout
                || row.getValue("Type").hashCode() == SurveyPointType.type_reference_arc_stakeout
                || row.getValue("Type").hashCode() == SurveyPointType.type_conical_slope_stakeout) {

            sql = stakeoutPointDetails(row);
            isStake = true;
        } else if (row.getValue("Type").hashCode() == SurveyPointType.type_calculate_point
                || row.getValue("Type").hashCode() == SurveyPointType.type_inport_point
                || row.getValue("Type").hashCode() == SurveyPointType.type_input_point) {

            return getCalculatePointDetail(row);
        } else if (row.getValue("Type").hashCode() == SurveyPointType.type_gnss_point
                || row.getValue("Type").hashCode() == SurveyPointType.type_control_point) {

            if (ProgramConfigWrapper.GetInstance(mContext).isExportRadar())
                return getRadar(row);

            return gnssPointDetails(row);
        } else {


            sql = surveyPointDetails(row);
            isStake = false;
        }


        // Column positions match surveyPointDetails and stakeoutPointDetails; dN, dE and dZ are
        // read only for stakeout types.
        Cursor cursor = mSurveyDao.getDatabaseConnection().rawQuery(sql.toString(), null);
        while (cursor.moveToNext()) {
            contentValues.put("Type", cursor.getLong(0));
            contentValues.put("PointName", cursor.getString(1));
            contentValues.put("Code", cursor.getString(2));
            contentValues.put("TargetHigh", cursor.getDouble(3));
            contentValues.put("HA", cursor.getDouble(4));
            contentValues.put("VA", cursor.getDouble(5));

            if (cursor.getString(6) != null) {
                contentValues.put("HD", cursor.getDouble(6));
            } else {
                contentValues.put("HD", Double.NaN);
            }

            if (cursor.getString(7) != null) {
                contentValues.put("VD", cursor.getDouble(7));
            } else {
                contentValues.put("VD", Double.NaN);
            }

            if (cursor.getString(8) != null) {
                contentValues.put("SD", cursor.getDouble(8));
            } else {
                contentValues.put("SD", Double.NaN);
            }
            if (cursor.getString(9) != null) {
                contentValues.put("geo_x", cursor.getDouble(9));
            } else {
                contentValues.put("geo_x", Double.NaN);
            }
            if (cursor.getString(10) != null) {
                contentValues.put("geo_y", cursor.getDouble(10));
            } else {
                contentValues.put("geo_y", Double.NaN);
            }

            if (cursor.getString(11) != null) {
                contentValues.put("geo_z", cursor.getDouble(11));
            } else {
                contentValues.put("geo_z", Double.NaN);
            }

            contentValues.put("DateTime", cursor.getString(12));
            if (isStake) {
                if (cursor.getString(13) != null) {
                    contentValues.put("dN", cursor.getDouble(13));
                } else {
                    contentValues.put("dN", Double.NaN);
                }

                if (cursor.getString(14) != null) {
                    contentValues.put("dE", cursor.getDouble(14));
                } else {
                    contentValues.put("dE", Double.NaN);
                }

                if (cursor.getString(15) != null) {
                    contentValues.put("dZ", cursor.getDouble(15));
                } else {
                    contentValues.put("dZ", Double.NaN);
                }
            }
        }
        cursor.close();

        return contentValues;
    }

    /**
     * Merges the station row and the backsight row that share one StationID into a single map. The
     * station supplies PointName, Code, DeviceHigh, coordinates (N to geo_x, E to geo_y), its
     * BackSignAngle as VA and DateTime. The backsight supplies B_Point_name, B_Code, its
     * DeviceHigh column as TargetHigh and its BackSignAngle as HA. Rows of other types are
     * ignored.
     */
    private ContentValues getStationPointDataDetails(String time) {
        ContentValues stations = new ContentValues();
        StringBuffer sql = new StringBuffer();
        sql.append("Select ")
                .append("Type").append(",")
                .append("PointName").append(",")
                .append("Code").append(",")
                .append("DeviceHigh").append(",")
                .append("N").append(",")
                .append("E").append(",")
                .append("Z").append(",")
                .append("BackSignAngle").append(",")
                .append("StationID")

                .append(" From ")
                .append("ETSStationTable")
                .append(" Where ")
                .append("StationID").append(" = ")
                .append("?");

        // The time is bound as a parameter rather than written into the SQL.
        Cursor cursor = mStationDao.getDatabaseConnection().rawQuery(sql.toString(), new String[]{time});
        while (cursor.moveToNext()) {
            if (cursor.getInt(0) == SurveyPointType.type_station_point) {
                stations.put("Type", cursor.getInt(0));
                stations.put("PointName", cursor.getString(1));
                stations.put("Code", cursor.getString(2));
                stations.put("DeviceHigh", cursor.getDouble(3));

                if (cursor.getString(4) != null) {
                    stations.put("geo_x", cursor.getDouble(4));
                } else {
                    stations.put("geo_x", Double.NaN);
                }

                if (cursor.getString(5) != null) {
                    stations.put("geo_y", cursor.getDouble(5));
                } else {
                    stations.put("geo_y", Double.NaN);
                }

                if (cursor.getString(6) != null) {
                    stations.put("geo_z", cursor.getDouble(6));
                } else {
                    stations.put("geo_z", Double.NaN);
                }

                stations.put("VA", cursor.getDouble(7));
                stations.put("DateTime", cursor.getString(8));
            } else if (cursor.getInt(0) == SurveyPointType.type_backsign_point) {
                stations.put("B_Point_name", cursor.getString(1));
                stations.put("B_Code", cursor.getString(2));
                stations.put("TargetHigh", cursor.getDouble(3));
                stations.put("HA", cursor.getDouble(7));
            }
        }
        return stations;
    }

    /**
     * Creates a survey feature row and saves it through SurveyManager; it returns false, with no
     * other effects, if the save fails. On success the row goes into the cache, the overlay and
     * valuesList, and listeners get pointInsert.
     */
    public boolean savePointInfoToSurveyTable(String pointName, String code, String description, long type, double x, double y, double z) throws NullPointerException {
        GeoPackageGeometryData geoPackageGeometryData = new GeoPackageGeometryData(mSurveyDao.getGeometryColumns().getSrsId());
        // The geometry gets y as its X and x as its Y, while the columns keep the order given. For
        // example, x = 100 and y = 200 give a Point with X 200 and Y 100, stored with geo_x 100
        // and geo_y 200.
        Point point = new Point(true, false, y, x);
        point.setZ(z);
        geoPackageGeometryData.setGeometry(point);
        FeatureRow featureRow = mSurveyDao.newRow();
        featureRow.setGeometry(geoPackageGeometryData);
        featureRow.setValue("PointName", pointName);
        featureRow.setValue("Code", code);
        featureRow.setValue("geo_x", x);
        featureRow.setValue("geo_y", y);
        featureRow.setValue("geo_z", z);
        featureRow.setValue("Type", type);
        // The current UTC time from SouthLocation becomes the point's DateTime. deleteWithTime and
        // searchGeomtryWithCreateTime use this value as a key and act on the first row that
        // matches it.
        featureRow.setValue("DateTime", String.valueOf(SouthLocation.GetInstance().getUtcTime()));
        featureRow.setValue("Description", description);

        if (SurveyManager.InstanceManger(mContext).saveGeomtry(mSurveyDao, featureRow)) {
            arraysAllPointlists.add(contentValues(featureRow));
            CustomOverlay.getInstance(mContext).addGeometry(contentValues(featureRow));
            valuesList.add(featureRow);
            for (IPointChangeListener pointChangeListener : iPointChangeListeners) {
                pointChangeListener.pointInsert(featureRow);
            }
            return true;
        }
        return false;
    }

    /**
     * 全站仪观测数据保存到ETS表
     */
    public void savePointInfoToTSurveyTable(double HA, double VA, double HD, double VD, double SD) throws NullPointerException {

        // Inserts one ETS observation row. It is tied to the current station ID from shared
        // preferences and to the FID that SurveyManager.getGeometryFID reports at call time. That
        // makes the call order relative to saving the survey point decide which point it attaches
        // to.
        ContentValues etsValues = new ContentValues();
        etsValues.put("StationID", SharedPreferencesWrapper.GetInstance(mContext).getStationID());
        etsValues.put("HA", HA);
        etsValues.put("VA", VA);
        etsValues.put("HD", HD);
        etsValues.put("VD", VD);
        etsValues.put("SD", SD);
        etsValues.put("TargetHigh", SurveyPointInfoManager.GetInstance(null).getSurveryBackTargetHeight());
        etsValues.put("FID", SurveyManager.InstanceManger(mContext).getGeometryFID());
        SurveyManager.InstanceManger(mContext).InsertData(mEtsDao, etsValues);

    }

    public void saveGnssInfos(ContentValues contentValues){
        // Adds the FID to the caller's own ContentValues before inserting it, so the caller's map
        // is changed.
        contentValues.put("FID", SurveyManager.InstanceManger(mContext).getGeometryFID());
        SurveyManager.InstanceManger(mContext).InsertData(mGnssDao, contentValues);
    }

    /**
     * 放样信息保存到放样表
     */
    public void saveStakeInfoToStakeTable(double mileage1, double offset1, Coordinate co) throws NullPointerException {

        // The offsets come from the Coordinate fields: x goes to dN, y to dE and z to dZ. The FID
        // comes from getGeometryFID, as for the ETS row.
        ContentValues stakeoutValues = new ContentValues();
        stakeoutValues.put("Mileage1", mileage1);
        stakeoutValues.put("Offset1", offset1);
        stakeoutValues.put("dN", co.x);
        stakeoutValues.put("dE", co.y);
        stakeoutValues.put("dZ", co.z);
        stakeoutValues.put("Description", "stakeout");
        stakeoutValues.put("FID", SurveyManager.InstanceManger(mContext).getGeometryFID());
        SurveyManager.InstanceManger(mContext).InsertData(mStakeDao, stakeoutValues);

    }

    /**
     * 保存到测站表中
     */
    public int saveStationInfo(String PointNae, String Code, int type, Coordinate item, int stationType, double angle, String description, String time) throws NullPointerException {
        // Inserts a station or backsight row keyed by StationID = time. For a non-backsight type
        // it also caches the row, using the table's largest ID as its FID. It then stores time as
        // the current station ID and returns 1. A backsight row is inserted but the method returns
        // -1. It also returns -1 when the ID query comes back closed; in that case it shows a
        // toast and deletes the rows carrying this StationID.
        ContentValues StationValues = new ContentValues();
        StationValues.put("StationID", time);
        StationValues.put("PointName", PointNae);
        StationValues.put("Code", Code);
        StationValues.put("Type", type);
        StationValues.put("N", item.x);
        StationValues.put("E", item.y);
        StationValues.put("Z", item.z);
        StationValues.put("DeviceHigh", SurveyPointInfoManager.GetInstance(mContext).getSurveryDeviceHeight());
        StationValues.put("StationType", stationType);
        StationValues.put("BackSignAngle", angle);
        StationValues.put("Description", description);

        SurveyManager.InstanceManger(mContext).InsertData(mStationDao, StationValues);

        if (type != SurveyPointType.type_backsign_point) {
            //主点
            StationValues.clear();

            // The largest ID in the table is taken as the ID of the row just inserted.
            StringBuilder sql = new StringBuilder(String.format("select max(%s) from %s", "ID", "ETSStationTable"));

            // When the database is not open, the cache is left unchanged, but the station ID is
            // still stored and 1 is returned.
            if (mStationDao.getDatabaseConnection().getDb().isOpen()) {
                Cursor cursor = mStationDao.getDatabaseConnection().rawQuery(sql.toString(), null);
                if (cursor.isClosed()) {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.station_database_insert_error), Toast.LENGTH_SHORT).show();
                    StringBuilder deleteSQL = new StringBuilder(String.format("delete * from %s where %s like ?", mStationDao.getTableName(), "StationID"));
                    mStationDao.getDatabaseConnection().getDb().execSQL(deleteSQL.toString(), new Object[]{time});
                    return -1;
                }
                while (cursor.moveToNext()) {
                    StationValues.put("FID", cursor.getLong(0));
                }
                cursor.close();

                // The cached entry uses the same mapping as getAllPoint: N to geo_x, E to geo_y,
                // and DateTime equal to the StationID. Type is stored as an Integer here, which
                // getType reads just as it reads a Long.
                StationValues.put("StationID", time);
                StationValues.put("PointName", PointNae);
                StationValues.put("Code", Code);
                StationValues.put("Type", type);
                StationValues.put("geo_x", item.x);
                StationValues.put("geo_y", item.y);
                StationValues.put("geo_z", item.z);
                StationValues.put("DateTime", time);
                arraysAllPointlists.add(StationValues);

            }

            SharedPreferencesWrapper.GetInstance(mContext).setStationID(time);
            return 1;
        }
        return -1;


    }

    /**
     * Drops only the singleton. The static lists and DAOs stay until the next getInstance reloads
     * them, and listeners registered on this instance are not carried over.
     */
    public void clearTempList() throws NullPointerException {

        manager = null;
    }

    /**
     * 更新索引
     */
    public void updataSpatialIndex() {
        // Each of the three index methods does nothing while the overlay's shared indexManager is
        // null.
        if (GeoPackageOverlay.indexManager != null) {

            GeoPackageOverlay.indexManager.index(false);
        }
    }

    /**
     * 插入新的索引
     *
     * @param featureRow
     */
    public void insertORupdateSpatialIndex(FeatureRow featureRow) {
        if (GeoPackageOverlay.indexManager != null) {

            GeoPackageOverlay.indexManager.index(featureRow);
        }
    }

    /**
     * 删除索引
     *
     * @param fid
     */
    public void deleteSpatialIndex(long fid) {
        if (GeoPackageOverlay.indexManager != null) {

            GeoPackageOverlay.indexManager.deleteIndex(fid);
        }
    }

    /**
     * Copies a feature row into the cache's key set. The coordinates are unboxed inside the try,
     * so a null coordinate stops the copy at that point. For example, if geo_y is null, geo_x is
     * kept while geo_y and geo_z are absent.
     */
    public ContentValues contentValues(FeatureRow featureRow) {
        ContentValues featureContentValues = new ContentValues();
        featureContentValues.put("FID", (long) featureRow.getValue("FID"));
        featureContentValues.put("PointName", (String) featureRow.getValue("PointName"));
        featureContentValues.put("Code", (String) featureRow.getValue("Code"));
        featureContentValues.put("Type", (Long) featureRow.getValue("Type"));
        featureContentValues.put("DateTime", (String) featureRow.getValue("DateTime"));
        try {

            featureContentValues.put("geo_x", ((Double) featureRow.getValue("geo_x")).doubleValue());
            featureContentValues.put("geo_y", ((Double) featureRow.getValue("geo_y")).doubleValue());
            featureContentValues.put("geo_z", ((Double) featureRow.getValue("geo_z")).doubleValue());
        } catch (NullPointerException exception) {
            exception.printStackTrace();
        }

        return featureContentValues;
    }

    /**
     * Finds the FIDs of the ETS rows recorded under this StationID, then runs one query per FID
     * for SurveyTable rows of type type_normal_survey. geo_x is returned as N, geo_y as E and
     * geo_z as Z.
     */
    public List<SurveyData.SurveyPoint> getCoordinateForStationId(String StationId) {
        List<String> FIDList = new ArrayList<>();
        List<SurveyData.SurveyPoint> pointList = new ArrayList<>();
        String sql_forFID = String.format("select %s from %s where %s = ?",
                "FID",
                "ETSTable",
                "StationID");
        Cursor cursor = mSurveyDao.getDatabaseConnection().rawQuery(sql_forFID, new String[]{StationId});
        while (cursor.moveToNext()) {
            FIDList.add(cursor.getString(cursor.getColumnIndex("FID")));
        }
        for (String FID : FIDList) {
            String sql_forPoint = String.format("select * from %s where %s = %s and %s = %s",
                    "SurveyTable",
                    "FID",
                    FID,
                    "Type",
                    SurveyPointType.type_normal_survey);

            Cursor cursor1 = mSurveyDao.getDatabaseConnection().rawQuery(sql_forPoint, null);
            while (cursor1.moveToNext()) {
                SurveyData.SurveyPoint point = new SurveyData.SurveyPoint();
                point.pointName = cursor1.getString(cursor1.getColumnIndex("PointName"));
                point.N = cursor1.getDouble(cursor1.getColumnIndex("geo_x"));
                point.E = cursor1.getDouble(cursor1.getColumnIndex("geo_y"));
                point.Z = cursor1.getDouble(cursor1.getColumnIndex("geo_z"));
                pointList.add(point);
            }
        }
        return pointList;
    }

    /**
     * Finds the survey row by the entry's DateTime. Station entries usually have no survey row
     * with that value, so they give null.
     */
    private FeatureRow featureRow(ContentValues contentValues) {
        return searchGeomtryWithCreateTime((String) contentValues.get("DateTime"));
    }

    /**
     * getAsInteger narrows a stored Long through intValue. A missing key yields null, which the
     * unboxing turns into a NullPointerException.
     */
    public int getFID(ContentValues contentValues) {
        return (int) contentValues.getAsInteger("FID");
    }

    public String getPointName(ContentValues contentValues) {
        return contentValues.getAsString("PointName");
    }

    public String getPointCode(ContentValues contentValues) {
        return contentValues.getAsString("Code");
    }

    /**
     * The getAsDouble getters below unbox their result, so a missing key throws a
     * NullPointerException instead of returning a default.
     */
    public double getTargetHigh(ContentValues contentValues) {
        return contentValues.getAsDouble("TargetHigh");
    }

    public double getDeviceHigh(ContentValues contentValues) {
        return contentValues.getAsDouble("DeviceHigh");
    }

    public double getLongitude(ContentValues contentValues) {
        return contentValues.getAsDouble("Longitude");
    }

    public double getLatitude(ContentValues contentValues) {
        return contentValues.getAsDouble("Latitude");
    }

    public double getAltitude(ContentValues contentValues) {
        return contentValues.getAsDouble("Altitude");
    }

    public double getAzimuth(ContentValues contentValues) {
        return contentValues.getAsDouble("Azimuth");
    }

    public double getX(ContentValues contentValues) {
        return contentValues.getAsDouble("geo_x");
    }

    public double getY(ContentValues contentValues) {
        return contentValues.getAsDouble("geo_y");
    }

    public double getZ(ContentValues contentValues) {
        return contentValues.getAsDouble("geo_z");
    }

    public double getHA(ContentValues contentValues) {
        return contentValues.getAsDouble("HA");
    }

    public double getVA(ContentValues contentValues) {
        return contentValues.getAsDouble("VA");
    }

    public double getHD(ContentValues contentValues) {
        return contentValues.getAsDouble("HD");
    }

    /**
     * Casts directly to Double, so a value stored as any other type throws ClassCastException,
     * where getAsDouble would convert it.
     */
    public double getVD(ContentValues contentValues) {

        Double VD = (Double) contentValues.get("VD");

        return VD;
    }

    public double getSD(ContentValues contentValues) {
        return contentValues.getAsDouble("SD");
    }

    public double getDN(ContentValues contentValues) {
        return contentValues.getAsDouble("dN");
    }

    public double getDE(ContentValues contentValues) {
        return contentValues.getAsDouble("dE");
    }

    public double getDZ(ContentValues contentValues) {
        return contentValues.getAsDouble("dZ");
    }

    /**
     * DateTime is stored as text. getAsLong parses a numeric string, so "12345" gives 12345, while
     * a non-numeric string gives null and the unboxing then throws.
     */
    public long getDateTime(ContentValues contentValues) {
        return contentValues.getAsLong("DateTime");
    }

    /**
     * Works for both the Long Type from getAllPoint and contentValues and the Integer Type that
     * saveStationInfo caches.
     */
    public int getType(ContentValues contentValues) {
        return contentValues.getAsInteger("Type");
    }

    /**
     * Returns null for null input. This Point takes geo_x as X and geo_y as Y, the reverse of the
     * geometry built in savePointInfoToSurveyTable.
     */
    public Point getGeometry(ContentValues contentValues) {
        Point point = null;
        if (contentValues != null) {

            double x = contentValues.getAsDouble("geo_x");
            double y = contentValues.getAsDouble("geo_y");
            double z = contentValues.getAsDouble("geo_z");

            point = new Point(true, false, x, y);
            point.setZ(z);


        }

        return point;
    }

    /**
     * 更新测站信息
     */
    public boolean updateStationPoint() {
        // Edits the first station table row whose StationID matches the current one. A backsight
        // row gets the current azimuth as BackSignAngle; a station row gets the current height as
        // Z. It returns false when no row matches.
        AttributesDao etstationDao = SurveyManager.InstanceManger(mContext).getEtstationDao();
        AttributesCursor cursor = etstationDao.query(String.format("%s like ?", "StationID"), new String[]{SharedPreferencesWrapper.GetInstance(mContext).getStationID()});
        if (cursor.moveToNext()) {
            AttributesRow attributesRow = cursor.getRow();

            if (attributesRow.getValue("Type").hashCode() == SurveyPointType.type_backsign_point) {
                attributesRow.setValue("BackSignAngle", SurveyPointInfoManager.GetInstance(mContext).getAzimuth());
            }
            if (attributesRow.getValue("Type").hashCode() == SurveyPointType.type_station_point) {
                attributesRow.setValue("Z", SurveyPointInfoManager.GetInstance(mContext).getSurveryPHight());
            }
            etstationDao.update(attributesRow);
            // Cached station entries whose DateTime equals the StationID get that row's Z. When
            // the row read was the backsight one, the backsight's Z is what gets copied.
            for (int i = 0; i < arraysAllPointlists.size(); i++) {
                if (getType(arraysAllPointlists.get(i)) == SurveyPointType.type_station_point) {
                    // Equal strings always have equal hash codes, so an entry matching this
                    // StationID always passes this test.
                    if (arraysAllPointlists.get(i).get("DateTime").hashCode() == attributesRow.getValue("StationID").hashCode()) {
                        arraysAllPointlists.get(i).put("geo_z", (Double) attributesRow.getValue("Z"));
                    }
                }
            }
            return true;
        }

        return false;
    }


    /**
     * Sets BackSignAngle for the current station's row of the given type. The angle is written
     * into the SQL as quoted text, so 90.5 becomes '90.5'; the StationID is bound as a parameter.
     * The cache is not changed, and false is returned when the database is closed.
     */
    public boolean updataStationAngle(double angle, int type) {
        StringBuilder sql = new StringBuilder(String.format("update %s set %s = '%s' where %s = ? and %s = %s",
                "ETSStationTable",
                "BackSignAngle",
                angle,
                "StationID",
                "Type",
                type
        ));
        if (mStationDao.getDatabaseConnection().getDb().isOpen()) {
            mStationDao.getDatabaseConnection().getDb().execSQL(sql.toString(),
                    new Object[]{SharedPreferencesWrapper.GetInstance(mContext).getStationID()});
            return true;
        }
        return false;
    }

    /**
     * 删除几何索引表
     */
    private static void dropIndexTable() {
        // Drops the geometry index table by name on the survey database connection.
        mSurveyDao.getDatabaseConnection().execSQL("drop table nga_geometry_index");
    }

    /**
     * 检查索引：点数与索引数不一致时补建索引，坐标相同的点只插入一次
     */
    public void checkIndex() {
        // Runs only when the number of cached entries differs from the number of index entries.
        // Each cached entry with a survey row is then indexed, but only once per distinct X,Y
        // text. For example, two points at 10.0, 20.0 share the key "10.0,20.0" and the second is
        // skipped.
        if (GeoPackageOverlay.indexManager != null) {
            if (arraysAllPointlists.size() != GeoPackageOverlay.indexManager.count()) {
                Set<String> items = new HashSet<>();
                for (int i = 0, pointTempsSize = arraysAllPointlists.size(); i < pointTempsSize; i++) {
                    FeatureRow featureRow = featureRow(arraysAllPointlists.get(i));
                    if (featureRow != null) {
                        Point point = (Point) featureRow.getGeometry().getGeometry();
                        if (items.add(String.valueOf(point.getX()) + "," + String.valueOf(point.getY()))) {
                            insertORupdateSpatialIndex(featureRow);
                        }
                    }

                }

            }
        }
    }

    /**
     * Empties the five point tables, the overlay and the cache. Each listener gets a clone of
     * valuesList before the list is cleared, so it still receives the removed rows. pointNames is
     * left unchanged.
     */
    public void deleteTable() {
        SurveyManager.InstanceManger(mContext).getSurveyDao().getDatabaseConnection().execSQL(String.format("%s%s",
                "delete from ", "SurveyTable"));

        SurveyManager.InstanceManger(mContext).getEtsDao().getDatabaseConnection().execSQL(String.format("%s%s",
                "delete from ", "ETSTable"));

        SurveyManager.InstanceManger(mContext).getStakeoutDao().getDatabaseConnection().execSQL(String.format("%s%s",
                "delete from ", "StakeOutTable"));

        SurveyManager.InstanceManger(mContext).getEtstationDao().getDatabaseConnection().execSQL(String.format("%s%s",
                "delete from ", "ETSStationTable"));

        SurveyManager.InstanceManger(mContext).getGnssDao().getDatabaseConnection().execSQL(String.format("%s%s",
                "delete from ", "GNSSTable"));

        CustomOverlay.getInstance(mContext).clear();
        arraysAllPointlists.clear();
        for (IPointChangeListener pointChangeListener : iPointChangeListeners) {
            pointChangeListener.clear(valuesList.clone());
        }
        valuesList.clear();
    }

    /**
     * Empties CodeTable through the code DAO's connection.
     */
    public void deleteCode() {
        SurveyManager.InstanceManger(mContext).getCodeDao().getDatabaseConnection().execSQL(String.format("%s%s",
                "delete from ", "CodeTable"));
    }

    /**
     * Suggests the next point name from the last row in valuesList, or "1" when the list is empty.
     * A name ending in an ASCII letter is returned unchanged; any other name is passed to
     * ControlGlobalConstant.GetNextPtName.
     */
    public String getLastName() {
        String strName = "1";
        if (valuesList.size() > 0) {
            strName = (String) valuesList.get(valuesList.size() - 1).getValue("PointName");

            char lastChar = strName.charAt(strName.length() - 1);

            if (!(lastChar >= 'a' && lastChar <= 'z') && !(lastChar >= 'A' && lastChar <= 'Z'))
                strName = ControlGlobalConstant.GetNextPtName(strName);
        }

        return strName;
    }

    /**
     * Returns the last row's Code, or "code" when valuesList is empty.
     */
    public String getLastCode() {
        String strCode = "code";
        if (valuesList.size() > 0)
            strCode = (String) valuesList.get(valuesList.size() - 1).getValue("Code");

        return strCode;
    }

    /**
     * Listeners are kept in order of registration, duplicates included, and are called in that
     * order. Removal takes out the first equal entry.
     */
    public void addPointChangeListener(IPointChangeListener iPointChangeListener) {
        iPointChangeListeners.add(iPointChangeListener);
    }

    public void removePointChangeListener(IPointChangeListener iPointChangeListener) {
        iPointChangeListeners.remove(iPointChangeListener);
    }
}
