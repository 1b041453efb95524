/*
 * Performs create, read, update and delete on survey point rows in a GeoPackage attributes table
 * through one shared instance. The DAO is fetched from SurveyManager when the instance is built
 * and again on refreshuDao. Every query closes its cursor in a finally block, so the cursor is
 * released even when a read throws or the method returns early.
 */
package com.peldeno.utils.methods;

import android.content.ContentValues;

import com.peldeno.utils.SharedPreferencesWrapper;
import com.peldeno.utils.SurveyData;

import java.util.ArrayList;
import java.util.Locale;

import mil.nga.geopackage.SurveyManager;
import mil.nga.geopackage.attributes.AttributesCursor;
import mil.nga.geopackage.attributes.AttributesDao;
import mil.nga.geopackage.attributes.AttributesRow;

public class DataManager {
    private static DataManager dataManager;

    private AttributesDao dao;

    public static DataManager getInstance() {
        if (dataManager == null) {
            dataManager = new DataManager();
        }
        return dataManager;
    }

    /**
     * The DAO is captured once here; if SurveyManager later switches tables, refreshuDao must be
     * called or the old DAO stays in use.
     */
    private DataManager() {

        dao = SurveyManager.InstanceManger(null).getAirporttTable();
    }

    public void refreshuDao() {
        dao = SurveyManager.InstanceManger(null).getAirporttTable();
    }

    public ArrayList<AttributesRow> queryAll() {
        AttributesCursor cursor = dao.queryForAll();

        ArrayList<AttributesRow> attributesRows = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                attributesRows.add(cursor.getRow());
            }
        } finally {
            cursor.close();
        }
        return attributesRows;

    }

    /**
     * Stores sp.N in column X and sp.E in column Y, and takes the FID from SurveyManager rather
     * than from the caller. It returns true whenever insert does not throw.
     */
    public boolean insertData(String name, String datetime, SurveyData.SurveyPoint sp) {
        AttributesRow row = null;
        long fid = 0;
        row = dao.newRow();
        fid = SurveyManager.InstanceManger(null).getGeometryFID();
        row.setValue("FID", fid);
        /***保存stationID属性***/
        String s = SharedPreferencesWrapper.GetInstance(null).getStationID();
        row.setValue("StationID", s);

        row.setValue("name", name);
        row.setValue("X", sp.N);
        row.setValue("Y", sp.E);
        row.setValue("Z", sp.Z);
        row.setValue("allowH", sp.Sd);
        row.setValue("ultraH", sp.Vd);
        row.setValue("in_air", sp.pointCode);
        row.setValue("uuid", sp.SurfaceUnit);
        row.setValue("datetime", datetime);
        dao.insert(row);
        return true;
    }

    public void deleteData(long fid) {
        dao.deleteById(fid);
    }

    /**
     * Locale.US keeps the formatted key in ASCII digits. Only the first matching row is changed,
     * and name, Z and datetime keep their stored values.
     */
    public void update(long key, SurveyData.SurveyPoint sp) {
        AttributesRow row = null;
        AttributesCursor cursor = dao.query(String.format(Locale.US, "FID like '%d'", key), null);
        try {
            if (cursor.moveToNext()) {
                row = cursor.getRow();
                row.setValue("X", sp.N);
                row.setValue("Y", sp.E);
                row.setValue("allowH", sp.Sd);
                row.setValue("ultraH", sp.Vd);
                row.setValue("in_air", sp.pointCode);
                row.setValue("uuid", sp.SurfaceUnit);
                dao.update(row);
            }
        } finally {
            cursor.close();
        }

    }

    /**
     * Returns null when no row has that FID; otherwise it returns the first match as
     * ContentValues.
     */
    public ContentValues queryForID(long fid) {
        AttributesCursor cursor = dao.queryForEq("FID", fid);
        try {
            if (cursor.moveToNext()) {
                return cursor.getRow().toContentValues();
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    public AttributesDao getDao() {
        return dao;
    }
}
