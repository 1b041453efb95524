/*
 * Opens or creates a GeoPackage survey database and keeps one shared instance that owns the DAOs
 * for its tables. openOrCreateSurveyManager records the directory and name and creates the .gpkg
 * file if it is absent. createTable then opens the package and adds any missing feature and
 * attribute tables, and initDatabase caches their DAOs; the DAO lookups need the tables to exist,
 * so that order matters. Insert, query, delete and close helpers work through the cached DAOs or
 * look a table up by name on each call. mCurrentFID and codeTableCurrentID keep the ids of the
 * last geometry and code inserts for callers to read back.
 */
package mil.nga.geopackage;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;

import com.garnovex.basiccommon.ProgramConfigWrapper;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mil.nga.geopackage.attributes.AttributesColumn;
import mil.nga.geopackage.attributes.AttributesCursor;
import mil.nga.geopackage.attributes.AttributesDao;
import mil.nga.geopackage.attributes.AttributesRow;
import mil.nga.geopackage.core.srs.SpatialReferenceSystem;
import mil.nga.geopackage.db.GeoPackageDataType;
import mil.nga.geopackage.factory.GeoPackageFactory;
import mil.nga.geopackage.features.columns.GeometryColumns;
import mil.nga.geopackage.features.user.FeatureColumn;
import mil.nga.geopackage.features.user.FeatureDao;
import mil.nga.geopackage.features.user.FeatureRow;
import mil.nga.geopackage.schema.TableColumnKey;
import mil.nga.sf.GeometryType;

/**
 * Single shared holder of the open GeoPackage and its per-table DAOs; obtain it through
 * InstanceManger, then call openOrCreateSurveyManager before using any DAO.
 */
public class SurveyManager {
    /**
     * Set once, when the singleton is built; its only use here is the custom-version check in
     * createTable.
     */
    private static Context 				mContext;

    private static GeoPackageManager 	mGeoManager;			//用于管理数据库
    /**
     * Created lazily under the class lock in InstanceManger; later calls get this same object
     * whatever context they pass.
     */
    static SurveyManager 				surveyManager = null;	//用于管理表格

    /**
     * File stem without the .gpkg extension; it is used both to build the file path and to open
     * the package by name.
     */
    private String 						mstrDatabase = "";		//数据库名称
    /**
     * Holds the row id returned by the last successful saveGeomtry and is advanced by
     * getNextGeometryFID; it starts at 0 and is never re-read from the database.
     */
    private long 						mCurrentFID = 0;		//最新空间数据表的fid
    private long 						mStationID = 0;			//当前设站ID
    /**
     * True only when openOrCreateSurveyManager had to create the file; createTable reads it to
     * choose between stamping the user version and running the helper's update.
     */
    public boolean 						mbCreateFile = false;	//用于表识是否需要初始化表和列
    private String						mstrDatabasePath = "";	//数据库的路径

    /**
     * Stays -1 until an insertCode call succeeds, then holds the row id that insert returned.
     */
    private long 						codeTableCurrentID = -1;//当前编码表哪个ID被选中
    private GeoPackage 					geoPackage;				//用于获取到当前打开的数据库
    /**
     * This and the other cached DAOs are null until initDatabase runs against an open package.
     */
    private FeatureDao					surveyDao;				//空间数据当个表的管理
    private AttributesDao				etsDao;					//手簿全站仪表的管理
    private AttributesDao				gnssDao;				//移动站表的管理
    private AttributesDao				codeDao;				//编码表管理
    private AttributesDao				astakeoutDao;			//放样文件数据表

    private FeatureDao                  markDao;                //批注图层管理
    private AttributesDao               etstationDao;			//测站信息
    /**
     * Null until createTable or reOpenDatabase has opened a package.
     */
    public GeoPackage getGeoPackage(){
        return geoPackage;
    }

    public FeatureDao getSurveyDao(){
        return surveyDao;
    }

    public AttributesDao getEtsDao() {return etsDao;}
    public AttributesDao getGnssDao() {return gnssDao;}
    public AttributesDao getCodeDao() {return codeDao;}
    public AttributesDao getStakeoutDao() {return astakeoutDao;}
    public AttributesDao getEtstationDao() {return etstationDao;}

    /**
     * Looked up on every call instead of cached; the table exists only if createTable ran with the
     * custom version enabled, or createHandsupTable was called.
     */
    public AttributesDao getHandsupDao(){
        return geoPackage.getAttributesDao("HandsUp_T");
    }

    //得到GeoPackageManager实例
    public GeoPackageManager getGeoManager(){
        return mGeoManager;
    }

    public String getPath() {
        return mstrDatabasePath;
    }
    //设置单例模式，构造用于管理表格的实例
    public static SurveyManager InstanceManger(Context context) {
        // The class lock makes check-and-create atomic, so two threads calling together still get
        // one instance and one manager.
        synchronized (SurveyManager.class) {
            if (surveyManager == null) {
                surveyManager = new SurveyManager();
                // An Activity is swapped for its application context so the static field does not
                // keep the Activity alive.
                if(context instanceof Activity) {
                    mContext = context.getApplicationContext();
                }
                else{
                    mContext = context;
                }

                mGeoManager =GeoPackageFactory.getManager(context);

            }
            return surveyManager;
        }
    }

    //创建表
    public void createTable() {
        // Opens the package by name, so mstrDatabase must already be set by
        // openOrCreateSurveyManager; this replaces any package opened before.
        geoPackage = mGeoManager.open(mstrDatabase);

        // Only a file created in this session gets the helper's VERSION written as its user
        // version; files that already existed keep theirs and go through updateDatabase at the
        // end.
        if(mbCreateFile) {
            geoPackage.getDatabase().setUserVersion(GeopackagaDatabaseHelper.VERSION);
        }

        // Every create step below is guarded by an isTable check, so reopening an existing file
        // only adds the tables it lacks and never recreates or clears data.
        if(!geoPackage.isTable("SurveyTable")) {
            createSurveyTable();
        }

        if(!geoPackage.isTable("ETSTable")) {
            createETSTable();
        }

        if(!geoPackage.isTable("GNSSTable")) {
            createGNSSTable();
        }

        if(!geoPackage.isTable("CodeTable")) {
            createCodeTable();
        }

        if(!geoPackage.isTable("StakeOutTable")) {
            createStakeTable();
        }

        if(!geoPackage.isTable("ETSStationTable")) {
            createETstationInfo();
        }

        // Called without a guard because createAirportTable does its own isTable check.
        createAirportTable();

        if(!geoPackage.isTable("JXT")) {
            createJXTTable();
        }

        // The point, line, polygon, mark and hands-up tables are created only when the program
        // config reports the custom version.
        if(ProgramConfigWrapper.GetInstance(mContext).isCustomVersion()){
            //创建图层文件时，也会自动创建相应的数据库表格
            if(!geoPackage.isTable("Point_T")) {
                createPointTable();
            }

            if(!geoPackage.isTable("Line_T")) {
                createLineTable();
            }

            if(!geoPackage.isTable("Polygon_T")) {
                createPolygonTable();
            }

            if(!geoPackage.isTable("Mark_T")) {
                createMarkTable();
            }

            if(!geoPackage.isTable("HandsUp_T")) {
                createHandsupTable();
            }
        }

        // Runs last, after missing tables have been added, and only for a file that already
        // existed before this open.
        if(!mbCreateFile) {
            GeopackagaDatabaseHelper.getInstance().updateDatabase(mstrDatabasePath, mstrDatabase);
        }
    }

    /**
     * Builds Point_T as a 3D point feature table in EPSG 3857 with a fid key, a geometry column
     * and five text columns, returning false if any step throws.
     */
    private boolean createPointTable(){
        try {
            BoundingBox bb = new BoundingBox(-179, 179, -89, 89);

            SpatialReferenceSystem sr = null;
            // If the SRS lookup throws SQLException, sr stays null and the later sr.getId()
            // throws, which the outer catch turns into a false result.
            try {
                sr = geoPackage.getSpatialReferenceSystemDao()
                        .getOrCreateFromEpsg(3857);
            } catch (SQLException e) {
                e.printStackTrace();
            }

            GeometryColumns gc = new GeometryColumns();
            gc.setId(new TableColumnKey("Point_T", "geometry"));
            gc.setGeometryType(GeometryType.POINT);
            // A z flag of 1 marks z values as mandatory for this geometry column, as the
            // GeoPackage spec defines it.
            gc.setZ((byte) 1);
            List<FeatureColumn> columns = new ArrayList<FeatureColumn>();
            // Column indexes must run 0..n in order; index 0 is the integer key and index 1 the
            // geometry column that the geometry_columns row refers to.
            columns.add(FeatureColumn.createPrimaryKeyColumn(0, "fid"));
            columns.add(FeatureColumn.createGeometryColumn(1,
                gc.getColumnName(), gc.getGeometryType(), false, null));
            columns.add(FeatureColumn.createColumn(2, "layer",
                GeoPackageDataType.TEXT, true, ""));
            columns.add(FeatureColumn.createColumn(3, "name",
                GeoPackageDataType.TEXT,false, ""));
            columns.add(FeatureColumn.createColumn(4, "code",
                GeoPackageDataType.TEXT, true, ""));
            columns.add(FeatureColumn.createColumn(5, "datetime",
                GeoPackageDataType.TEXT, true, ""));
            columns.add(FeatureColumn.createColumn(6, "attributes",
                GeoPackageDataType.TEXT, true, ""));

            // With no open package nothing is created, but the method still returns true.
            if (geoPackage != null) {
                geoPackage.createFeatureTableWithMetadata(gc, bb, sr.getId(),
                    columns);
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Same schema and SRS as Point_T, differing only in the Line_T name and the LINESTRING
     * geometry type.
     */
    private boolean createLineTable(){
        try {
            BoundingBox bb = new BoundingBox(-179, 179, -89, 89);

            SpatialReferenceSystem sr = null;
            try {
                sr = geoPackage.getSpatialReferenceSystemDao()
                        .getOrCreateFromEpsg(3857);
            } catch (SQLException e) {
                e.printStackTrace();
            }

            GeometryColumns gc = new GeometryColumns();
            gc.setId(new TableColumnKey("Line_T", "geometry"));
            gc.setGeometryType(GeometryType.LINESTRING);
            gc.setZ((byte) 1);
            List<FeatureColumn> columns = new ArrayList<FeatureColumn>();
            columns.add(FeatureColumn.createPrimaryKeyColumn(0, "fid"));
            columns.add(FeatureColumn.createGeometryColumn(1,
                gc.getColumnName(), gc.getGeometryType(), false, null));
            columns.add(FeatureColumn.createColumn(2, "layer",
                GeoPackageDataType.TEXT, true, ""));
            columns.add(FeatureColumn.createColumn(3, "name",
                GeoPackageDataType.TEXT,false, ""));
            columns.add(FeatureColumn.createColumn(4, "code",
                GeoPackageDataType.TEXT, true, ""));
            columns.add(FeatureColumn.createColumn(5, "datetime",
                GeoPackageDataType.TEXT, true, ""));
            columns.add(FeatureColumn.createColumn(6, "attributes",
                GeoPackageDataType.TEXT, true, ""));

            if (geoPackage != null) {
                geoPackage.createFeatureTableWithMetadata(gc, bb, sr.getId(),
                    columns);
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Same schema and SRS as Point_T, differing only in the Polygon_T name and the POLYGON
     * geometry type.
     */
    private boolean createPolygonTable(){
        try {
            BoundingBox bb = new BoundingBox(-179, 179, -89, 89);

            SpatialReferenceSystem sr = null;
            try {
                sr = geoPackage.getSpatialReferenceSystemDao()
                        .getOrCreateFromEpsg(3857);
            } catch (SQLException e) {
                e.printStackTrace();
            }

            GeometryColumns gc = new GeometryColumns();
            gc.setId(new TableColumnKey("Polygon_T", "geometry"));
            gc.setGeometryType(GeometryType.POLYGON);
            gc.setZ((byte) 1);
            List<FeatureColumn> columns = new ArrayList<FeatureColumn>();
            columns.add(FeatureColumn.createPrimaryKeyColumn(0, "fid"));
            columns.add(FeatureColumn.createGeometryColumn(1,
                gc.getColumnName(), gc.getGeometryType(), false, null));
            columns.add(FeatureColumn.createColumn(2, "layer",
                GeoPackageDataType.TEXT, true, ""));
            columns.add(FeatureColumn.createColumn(3, "name",
                GeoPackageDataType.TEXT,false, ""));
            columns.add(FeatureColumn.createColumn(4, "code",
                GeoPackageDataType.TEXT, true, ""));
            columns.add(FeatureColumn.createColumn(5, "datetime",
                GeoPackageDataType.TEXT, true, ""));
            columns.add(FeatureColumn.createColumn(6, "attributes",
                GeoPackageDataType.TEXT, true, ""));

            if (geoPackage != null) {
                geoPackage.createFeatureTableWithMetadata(gc, bb, sr.getId(),
                    columns);
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Builds Mark_T, a 3D point feature table for annotations with a double scale, a type, text
     * and media path columns, a datetime and two link columns; returns false if any step throws.
     */
    private boolean createMarkTable(){
        try {
            BoundingBox bb = new BoundingBox(-179, 179, -89, 89);

            SpatialReferenceSystem sr = null;
            try {
                sr = geoPackage.getSpatialReferenceSystemDao()
                        .getOrCreateFromEpsg(3857);
            } catch (SQLException e) {
                e.printStackTrace();
            }

            GeometryColumns gc = new GeometryColumns();
            gc.setId(new TableColumnKey("Mark_T", "geometry"));
            gc.setGeometryType(GeometryType.POINT);
            gc.setZ((byte) 1);
            List<FeatureColumn> columns = new ArrayList<FeatureColumn>();
            columns.add(FeatureColumn.createPrimaryKeyColumn(0, "fid"));
            columns.add(FeatureColumn.createGeometryColumn(1,
                    gc.getColumnName(), gc.getGeometryType(), false, null));
            columns.add(FeatureColumn.createColumn(2, "scale",
                    GeoPackageDataType.DOUBLE, true, ""));
            columns.add(FeatureColumn.createColumn(3, "type",
                    GeoPackageDataType.TEXT,true, ""));
            columns.add(FeatureColumn.createColumn(4, "text",
                    GeoPackageDataType.TEXT, false, ""));
            columns.add(FeatureColumn.createColumn(5, "image",
                    GeoPackageDataType.TEXT, false, ""));
            columns.add(FeatureColumn.createColumn(6, "radio",
                    GeoPackageDataType.TEXT, false, ""));
            columns.add(FeatureColumn.createColumn(7, "vido",
                    GeoPackageDataType.TEXT, false, ""));
            columns.add(FeatureColumn.createColumn(8, "datetime",
                    GeoPackageDataType.TEXT, true, ""));

            // Both link columns are optional and default to -1 when an insert leaves them unset.
            columns.add(FeatureColumn.createColumn(9, "relevance_layer_type",
                    GeoPackageDataType.INT, false, -1));
            columns.add(FeatureColumn.createColumn(10, "relevance_fid",
                    GeoPackageDataType.INTEGER, false, -1));


            if (geoPackage != null) {
                geoPackage.createFeatureTableWithMetadata(gc, bb, sr.getId(),
                        columns);
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
            return false;
        }

        return true;
    }

    //用于创建实测检查的表
    private void createJXTTable(){
        // Data columns are numbered from 1 because createAttributesTable adds the "ID" key column
        // itself at index 0.
        List<AttributesColumn> columns = new ArrayList<AttributesColumn>();
        columns.add(AttributesColumn.createColumn(1, "DateTime", GeoPackageDataType.TEXT, true, ""));
        columns.add(AttributesColumn.createColumn(2, "N", GeoPackageDataType.DOUBLE, true, ""));
        columns.add(AttributesColumn.createColumn(3, "E", GeoPackageDataType.DOUBLE, true, ""));
        columns.add(AttributesColumn.createColumn(4, "Z", GeoPackageDataType.DOUBLE, true, ""));
        columns.add(AttributesColumn.createColumn(5, "Latitude", GeoPackageDataType.DOUBLE, false, ""));
        columns.add(AttributesColumn.createColumn(6, "Longitude", GeoPackageDataType.DOUBLE, false, ""));
        columns.add(AttributesColumn.createColumn(7, "Altitude", GeoPackageDataType.DOUBLE, false, ""));

        columns.add(AttributesColumn.createColumn(8, "TypeOfDiff", GeoPackageDataType.TEXT, false, ""));
        columns.add(AttributesColumn.createColumn(9, "SatInView", GeoPackageDataType.TEXT, false, ""));
        columns.add(AttributesColumn.createColumn(10, "AgeOfDiff", GeoPackageDataType.DOUBLE, true, ""));

        columns.add(AttributesColumn.createColumn(11, "L1", GeoPackageDataType.TEXT, false, ""));
        columns.add(AttributesColumn.createColumn(12, "L2", GeoPackageDataType.TEXT, false, ""));
        columns.add(AttributesColumn.createColumn(13, "PointName", GeoPackageDataType.TEXT, false, ""));

        // Any failure here throws straight out of createTable, since nothing in this method
        // catches it.
        geoPackage.createAttributesTable("JXT", "ID", columns);
    }

    //初始化数据库
    private void initDatabase(){
        // When no package is open, the previously cached DAOs are left as they were.
        if(geoPackage!=null) {
            surveyDao = geoPackage.getFeatureDao("SurveyTable");
            etsDao = geoPackage.getAttributesDao("ETSTable");
            gnssDao = geoPackage.getAttributesDao("GNSSTable");
            codeDao = geoPackage.getAttributesDao("CodeTable");
            astakeoutDao = geoPackage.getAttributesDao("StakeOutTable");
            etstationDao = geoPackage.getAttributesDao("ETSStationTable");
        }

    }

    /**
     * Sets the current database from a directory and a name without extension; for example,
     * directory "jobs" and name "site1" look for jobs/site1.gpkg, create it if missing, then build
     * tables and DAOs.
     */
    public void openOrCreateSurveyManager(String path, String name){
        mstrDatabase = name;
        mstrDatabasePath = path;

        //如果对应路径下没有这个数据库，直接新建
        File file = new File(path, name + ".gpkg");
        if(!file.exists()){

            File filePath = new File(path);
            boolean bRlt = mGeoManager.createAtPath(name, filePath);
            // When creation fails the method returns with the new name and path already stored but
            // no package opened, so any earlier geoPackage and DAOs stay in place.
            if(!bRlt){
                return;
            }
            mbCreateFile = true;
        }
        else {
            mbCreateFile = false;
        }

        // createTable must run first: it opens the package and makes sure every table exists
        // before initDatabase asks for its DAOs.
        createTable();
        initDatabase();
    }

    //创建空间数据表格
    private boolean createSurveyTable(){
        try {
            BoundingBox bb = new BoundingBox(-179, -89, 179, 89);

            SpatialReferenceSystem sr = null;
            try {
                sr = geoPackage.getSpatialReferenceSystemDao()
                        .getOrCreateFromEpsg(3857);
            } catch (SQLException e) {
                e.printStackTrace();
            }

            GeometryColumns gc = new GeometryColumns();
            gc.setId(new TableColumnKey("SurveyTable", "geom"));
            gc.setGeometryType(GeometryType.POINT);
            // Points written here must carry z values, because the geometry column is declared
            // with a mandatory z.
            gc.setZ((byte) 1);
            List<FeatureColumn> columns = new ArrayList<FeatureColumn>();
            columns.add(FeatureColumn.createPrimaryKeyColumn(0, "FID"));
            columns.add(FeatureColumn.createGeometryColumn(1,
                    gc.getColumnName(), gc.getGeometryType(), false, null));
            columns.add(FeatureColumn.createColumn(2, "PointName",
                    GeoPackageDataType.TEXT, true, ""));
            columns.add(FeatureColumn.createColumn(3, "Code",
                    GeoPackageDataType.TEXT,true, ""));
            columns.add(FeatureColumn.createColumn(4, "geo_x",
                    GeoPackageDataType.DOUBLE, false, ""));
            columns.add(FeatureColumn.createColumn(5, "geo_y",
                    GeoPackageDataType.DOUBLE, false, ""));
            columns.add(FeatureColumn.createColumn(6, "geo_z",
                    GeoPackageDataType.DOUBLE, false, ""));
            columns.add(FeatureColumn.createColumn(7, "DateTime",
                    GeoPackageDataType.TEXT, true, ""));
            columns.add(FeatureColumn.createColumn(8, "Description",
                    GeoPackageDataType.TEXT, false, ""));
            columns.add(FeatureColumn.createColumn(9, "Type",
                    GeoPackageDataType.INTEGER, true, ""));


            if (geoPackage != null) {
                geoPackage.createFeatureTableWithMetadata(gc, bb, sr.getId(),
                        columns);
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    //用于创建移动站信息表格
    private void createGNSSTable(){
        List<AttributesColumn> columns = new ArrayList<AttributesColumn>();
        columns.add(AttributesColumn.createColumn(1, "PointName",
                GeoPackageDataType.TEXT, true, ""));
        columns.add(AttributesColumn.createColumn(2, "Code",
                GeoPackageDataType.TEXT, true, ""));
        columns.add(AttributesColumn.createColumn(3, "Longitude",
                GeoPackageDataType.DOUBLE, false, ""));
        columns.add(AttributesColumn.createColumn(4, "Latitude",
                GeoPackageDataType.DOUBLE, false, ""));
        columns.add(AttributesColumn.createColumn(5, "Altitude",
                GeoPackageDataType.DOUBLE, false, ""));
        columns.add(AttributesColumn.createColumn(6, "North",
                GeoPackageDataType.DOUBLE, false, ""));
        columns.add(AttributesColumn.createColumn(7, "East",
                GeoPackageDataType.DOUBLE, false, ""));
        columns.add(AttributesColumn.createColumn(8, "High",
                GeoPackageDataType.DOUBLE, false, ""));
        columns.add(AttributesColumn.createColumn(9, "HRMS",
                GeoPackageDataType.FLOAT, false, ""));
        columns.add(AttributesColumn.createColumn(10, "Vrms",
                GeoPackageDataType.FLOAT, false, ""));
        columns.add(AttributesColumn.createColumn(11, "HDOP",
                GeoPackageDataType.FLOAT, false, ""));
        columns.add(AttributesColumn.createColumn(12, "PDOP",
                GeoPackageDataType.FLOAT, false, ""));
        columns.add(AttributesColumn.createColumn(13, "VDOP",
                GeoPackageDataType.FLOAT, false, ""));
        columns.add(AttributesColumn.createColumn(14, "AgeOfDiff",
                GeoPackageDataType.INTEGER, false, ""));
        columns.add(AttributesColumn.createColumn(15, "UTCDate",
                GeoPackageDataType.TEXT, false, ""));
        columns.add(AttributesColumn.createColumn(16, "UTCTime",
                GeoPackageDataType.TEXT, false, ""));
        columns.add(AttributesColumn.createColumn(17, "LocalDate",
                GeoPackageDataType.TEXT, false, ""));
        columns.add(AttributesColumn.createColumn(18, "LocalTime",
                GeoPackageDataType.TEXT, false, ""));
        columns.add(AttributesColumn.createColumn(19, "Velocity",
                GeoPackageDataType.FLOAT, false, ""));
        columns.add(AttributesColumn.createColumn(20, "Azimuth",
                GeoPackageDataType.FLOAT, false, ""));
        columns.add(AttributesColumn.createColumn(21, "TypeOfDiff",
                GeoPackageDataType.TEXT, false, ""));

        //天线类型
        columns.add(AttributesColumn.createColumn(22, "TypeOfAntenna",
                GeoPackageDataType.TEXT, false, ""));
        //天线高
        columns.add(AttributesColumn.createColumn(23, "HeightOfAntenna",
                GeoPackageDataType.TEXT, false, ""));
        //记录距离
        columns.add(AttributesColumn.createColumn(24, "Distance",
                GeoPackageDataType.FLOAT, false, ""));
        //点间距
        columns.add(AttributesColumn.createColumn(25, "SpaceDistance",
                GeoPackageDataType.FLOAT, false, ""));
        //对应的空间表的fid
        columns.add(AttributesColumn.createColumn(26, "FID",
                GeoPackageDataType.INTEGER, true, ""));

        geoPackage.createAttributesTable("GNSSTable", "ID", columns);
    }

    //用于创建全站仪测量数据的表格
    private void createETSTable(){
        List<AttributesColumn> columns = new ArrayList<AttributesColumn>();
        //对应的空间表的fid
        columns.add(AttributesColumn.createColumn(1, "FID",
                GeoPackageDataType.INTEGER, true, ""));
        //测站ID
        columns.add(AttributesColumn.createColumn(2, "StationID",
                GeoPackageDataType.TEXT, true, ""));
        //水平角
        columns.add(AttributesColumn.createColumn(3, "HA",
                GeoPackageDataType.DOUBLE, false, ""));
        //垂直角
        columns.add(AttributesColumn.createColumn(4, "VA",
                GeoPackageDataType.DOUBLE, false, ""));
        //斜距
        columns.add(AttributesColumn.createColumn(5, "SD",
                GeoPackageDataType.DOUBLE, false, ""));
        //平距
        columns.add(AttributesColumn.createColumn(6, "HD",
                GeoPackageDataType.DOUBLE, false, ""));
        //高差
        columns.add(AttributesColumn.createColumn(7, "VD",
                GeoPackageDataType.DOUBLE, false, ""));
        //目标高
        columns.add(AttributesColumn.createColumn(8, "TargetHigh",
                GeoPackageDataType.DOUBLE, false, ""));


        geoPackage.createAttributesTable("ETSTable", "ID", columns);
    }

    //测站信息表
    private void createETstationInfo() {
        List<AttributesColumn> columns = new ArrayList<AttributesColumn>();
        //测站ID
        columns.add(AttributesColumn.createColumn(1, "StationID",
                GeoPackageDataType.TEXT, true, ""));
        //点名
        columns.add(AttributesColumn.createColumn(2, "PointName",
                GeoPackageDataType.TEXT, true, ""));
        //编码
        columns.add(AttributesColumn.createColumn(3, "Code",
                GeoPackageDataType.TEXT, true, ""));
        //类型
        columns.add(AttributesColumn.createColumn(4, "Type",
                GeoPackageDataType.INTEGER, true, ""));
        //坐标
        columns.add(AttributesColumn.createColumn(5, "N",
                GeoPackageDataType.DOUBLE, false, ""));
        columns.add(AttributesColumn.createColumn(6, "E",
                GeoPackageDataType.DOUBLE, false, ""));
        columns.add(AttributesColumn.createColumn(7, "Z",
                GeoPackageDataType.DOUBLE, false, ""));
        //仪器高
        columns.add(AttributesColumn.createColumn(8, "DeviceHigh",
                GeoPackageDataType.DOUBLE, false, ""));
        //测站类型
        columns.add(AttributesColumn.createColumn(9, "StationType",
                GeoPackageDataType.INTEGER, true, ""));
        //后视方位角
        columns.add(AttributesColumn.createColumn(10, "BackSignAngle",
                GeoPackageDataType.DOUBLE, false, ""));
        //描述
        columns.add(AttributesColumn.createColumn(11, "Description",
                GeoPackageDataType.TEXT, false, ""));
        //改正后的后视距离
        columns.add(AttributesColumn.createColumn(12, "ReductionDha",
                GeoPackageDataType.DOUBLE, false, ""));

        geoPackage.createAttributesTable("ETSStationTable", "ID", columns);
    }

    //编码表
    private void createCodeTable(){
        List<AttributesColumn> columns = new ArrayList<AttributesColumn>();
        columns.add(AttributesColumn.createColumn(1, "Code",
                GeoPackageDataType.TEXT, true, ""));
        columns.add(AttributesColumn.createColumn(2, "JCode",
                GeoPackageDataType.TEXT, true, ""));

        geoPackage.createAttributesTable("CodeTable", "FID", columns);

        //预置编码 A1..A10
        AttributesDao testDao = geoPackage.getAttributesDao("CodeTable");
        // Seeds ten rows when the table is first created: i = 0 gives Code "A1" with JCode "1",
        // and so on up to i = 9 giving Code "A10" with JCode "10".
        for (int i =0 ;i <10; i++) {
            ContentValues values = new ContentValues();
            values.put("Code", String.format("%s%d", "A", i + 1));
            values.put("JCode", String.valueOf(i + 1));
            // insertOrThrow is not caught here, so a failed seed insert throws out of createTable.
            testDao.insertOrThrow(values);
        }
    }

    /**
     * Builds StakeOutTable: FID of the staked point, the dN/dE/dZ offsets, a mileage, a required
     * offset and a description.
     */
    private void createStakeTable(){
        List<AttributesColumn> columns = new ArrayList<AttributesColumn>();
        //放样点的fid
        columns.add(AttributesColumn.createColumn(1, "FID",
                GeoPackageDataType.INTEGER, true, ""));
        //目标点与设计点的偏差
        columns.add(AttributesColumn.createColumn(2, "dN",
                GeoPackageDataType.DOUBLE, false, ""));
        columns.add(AttributesColumn.createColumn(3, "dE",
                GeoPackageDataType.DOUBLE, false, ""));
        columns.add(AttributesColumn.createColumn(4, "dZ",
                GeoPackageDataType.DOUBLE, false, ""));

        //里程
        columns.add(AttributesColumn.createColumn(5, "Mileage1",
                GeoPackageDataType.DOUBLE, false, ""));

        //偏距
        columns.add(AttributesColumn.createColumn(6, "Offset1",
                GeoPackageDataType.DOUBLE, true, ""));

        //描述
        columns.add(AttributesColumn.createColumn(7, "Description",
                GeoPackageDataType.TEXT, false, ""));

        geoPackage.createAttributesTable("StakeOutTable", "ID", columns);
    }


    //测量检查点
    public void createHandsupTable(){
        List<AttributesColumn> columns = new ArrayList<AttributesColumn>();
        columns.add(AttributesColumn.createColumn(1, "name",
            GeoPackageDataType.TEXT, false, ""));
        columns.add(AttributesColumn.createColumn(2, "geometry",
            GeoPackageDataType.TEXT, false, ""));
        columns.add(AttributesColumn.createColumn(3, "datetime",
            GeoPackageDataType.TEXT, false, ""));
        columns.add(AttributesColumn.createColumn(4, "type",
            GeoPackageDataType.INTEGER, false, ""));

        geoPackage.createAttributesTable("HandsUp_T", "ID", columns);
    }

    /**
     * Inserts one row through the given DAO; any failure, including a null dao, is printed and
     * swallowed, so the caller cannot tell whether the row was written.
     */
    public void InsertData(AttributesDao dao, ContentValues values)
    {
        try {
            dao.insertOrThrow(values);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Loads every row of the named attribute table into memory; returns null if the DAO lookup
     * throws and an empty list for an empty table.
     */
    public List<AttributesRow> getAllPoint(String strTable){
        AttributesDao dao ;
        try {
            dao = geoPackage.getAttributesDao(strTable);
        }
        catch (Exception ex){
            ex.printStackTrace();
            return null;
        }

        // A null geoPackage makes the lookup above throw and return null, so this line always has
        // a DAO.
        AttributesCursor cursor = dao.queryForAll();
        List<AttributesRow> atRowData = new ArrayList<AttributesRow>();
        while (cursor.moveToNext()){
            AttributesRow row = cursor.getRow();
            atRowData.add(row);
        }

        return atRowData;

    }

    /**
     * On success mCurrentFID takes the new row id, so getGeometryFID returns it until the next
     * insert; on failure it keeps its old value and false is returned.
     */
    public boolean saveGeomtry(FeatureDao dao, FeatureRow row)
    {
        try {
            mCurrentFID = dao.insert(row);
            return true;
        }
        catch (Exception ex){
            ex.printStackTrace();
            return false;
        }

    }

    public long getGeometryFID()
    {
        return mCurrentFID;
    }

    /**
     * Advances the in-memory id without touching the database: after an insert returned 41 this
     * gives 42, and a second call gives 43.
     */
    public long getNextGeometryFID(){
        mCurrentFID++;
        return mCurrentFID;
    }

    //获取编码表中当前ID被选中
    public long getCodeTableCurrentID() {
        return codeTableCurrentID;
    }


    //插入一条编码信息
    public void insertCode(String code){
        ContentValues values = new ContentValues();
        values.put("Code", code);

        // Only NullPointerException is caught, the case where codeDao is still null because
        // initDatabase has not run; other insert failures propagate.
        try {
            codeTableCurrentID = codeDao.insertOrThrow(values);
        }
        catch (NullPointerException ex){
            ex.printStackTrace();
        }
    }

    /**
     * Takes the JCode first and the Code second, the reverse of the column order; on success
     * codeTableCurrentID takes the new row id.
     */
    public void insertCode(String jcode, String code){
        ContentValues values = new ContentValues();
        values.put("Code", code);
        values.put("JCode", jcode);

        try {
            codeTableCurrentID = codeDao.insertOrThrow(values);
        }
        catch (NullPointerException ex){
            ex.printStackTrace();
        }
    }

    //删除指定FID的编码表数据
    public void delectCodeWithFID(int iFID){
        // Locale.US keeps the digits ASCII in the SQL text whatever the device locale; for example
        // iFID 7 gives "FID = 7".
        String strDelectPoint = String.format(Locale.US, "FID = %d", iFID);
        try{
            codeDao.delete(strDelectPoint, null);
        }
        catch (NullPointerException ex){
            ex.printStackTrace();
        }
    }

    /**
     * Closes the raw database connection and then the package; a package that was never opened
     * only prints the NullPointerException.
     */
    public void closeGeoPackage(){
        try {
            geoPackage.getConnection().getDb().close();
            geoPackage.close();
        }
        catch (NullPointerException ex){
            ex.printStackTrace();
        }
    }

    //重新打开数据库
    public void reOpenDatabase(String strName){
        geoPackage = mGeoManager.open(strName);
        initDatabase();

        // Must follow initDatabase, because checkCodeTable writes through codeDao.
        checkCodeTable();

    }


    //判断编码表中的数据，JCode为空时用FID补齐
    private void checkCodeTable(){
        List<AttributesRow> datas = getAllPoint("CodeTable");
        for(AttributesRow row : datas) {
            Object jcode = row.getValue("JCode");
            // The key column is read as a Long, which is how getValue returns this integer primary
            // key.
            Long fid = (Long) row.getValue("FID");
            if(jcode==null){
                row.setValue("JCode", String.valueOf(fid));
                codeDao.update(row);
            }
        }


    }

    /**
     * Writes one JXT row from a list read by position: 0 point name, 1 time, 2-4 N/E/Z, 5-7
     * latitude/longitude/altitude, 8-12 diff type, satellites, diff age, L1, L2; a list with fewer
     * than 13 entries throws.
     */
    public void inserPerformTable(ArrayList<String> listData){
        AttributesDao dao = geoPackage.getAttributesDao("JXT");
        AttributesRow row = dao.newRow();
        //点名
        row.setValue("PointName", listData.get(0));
        //时间
        row.setValue("DateTime", listData.get(1));

        //坐标
        row.setValue("N", listData.get(2));
        row.setValue("E", listData.get(3));
        row.setValue("Z", listData.get(4));

        //GPS
        row.setValue("Latitude", listData.get(5));
        row.setValue("Longitude", listData.get(6));
        row.setValue("Altitude", listData.get(7));
        row.setValue("TypeOfDiff", listData.get(8));
        row.setValue("SatInView", listData.get(9));
        row.setValue("AgeOfDiff", listData.get(10));
        row.setValue("L1", listData.get(11));
        row.setValue("L2", listData.get(12));

        dao.insert(row);
    }


    //创建空间数据表格
    public boolean createTable(String strGeometryName, GeometryType gm){
        try {
            BoundingBox bb = new BoundingBox(-179, 179, -89, 89);

            SpatialReferenceSystem sr = null;
            try {
                sr = geoPackage.getSpatialReferenceSystemDao()
                        .getOrCreateFromEpsg(3857);
            } catch (SQLException e) {
                e.printStackTrace();
            }

            GeometryColumns gc = new GeometryColumns();
            gc.setId(new TableColumnKey(strGeometryName, "geometry"));
            gc.setGeometryType(gm);
            gc.setZ((byte) 1);
            List<FeatureColumn> columns = new ArrayList<FeatureColumn>();
            columns.add(FeatureColumn.createPrimaryKeyColumn(0, "fid"));
            columns.add(FeatureColumn.createGeometryColumn(1,
                    gc.getColumnName(), gc.getGeometryType(), false, null));
            columns.add(FeatureColumn.createColumn(2, "layer",
                    GeoPackageDataType.TEXT, true, ""));
            columns.add(FeatureColumn.createColumn(3, "name",
                    GeoPackageDataType.TEXT,false, ""));
            columns.add(FeatureColumn.createColumn(4, "code",
                    GeoPackageDataType.TEXT, true, ""));
            columns.add(FeatureColumn.createColumn(5, "datetime",
                    GeoPackageDataType.TEXT, true, ""));
            columns.add(FeatureColumn.createColumn(6, "attributes",
                    GeoPackageDataType.TEXT, true, ""));

            if (geoPackage != null) {
                geoPackage.createFeatureTableWithMetadata(gc, bb, sr.getId(),
                        columns);
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
            return false;
        }

        return true;
    }

    public ArrayList<FeatureDao> getAllGeometryTable(){
        // geometry_columns is the GeoPackage table that lists every feature table, so one DAO is
        // built per feature table in the file.
        String sql = "select f_table_name from geometry_columns";
        List<List<Object>> res = geoPackage.getConnection().queryResults(sql, null);
        ArrayList<FeatureDao> daos = new ArrayList<FeatureDao>();
        // Each result row holds a single value, f_table_name, at index 0.
        for(int i = 0;i<res.size();i++){
            daos.add(geoPackage.getFeatureDao((String) res.get(i).get(0)));
        }
        return daos;
    }

    /**
     * Creates Airport_T only when it is absent, so repeated calls leave the existing table and its
     * rows alone.
     */
    public void createAirportTable(){
        boolean isTable = geoPackage.isTable("Airport_T");
        if (isTable)
        {
            return;
        }

        List<AttributesColumn> columns = new ArrayList<AttributesColumn>();
        columns.add(AttributesColumn.createColumn(1, "FID",
                GeoPackageDataType.INTEGER, true, ""));
        columns.add(AttributesColumn.createColumn(2, "StationID",
                GeoPackageDataType.TEXT, true, ""));
        columns.add(AttributesColumn.createColumn(3, "name",
                GeoPackageDataType.TEXT, false, ""));
        columns.add(AttributesColumn.createColumn(4, "X",
                GeoPackageDataType.DOUBLE, false, ""));
        columns.add(AttributesColumn.createColumn(5, "Y",
                GeoPackageDataType.DOUBLE, false, ""));
        columns.add(AttributesColumn.createColumn(6, "Z",
                GeoPackageDataType.DOUBLE, false, ""));
        columns.add(AttributesColumn.createColumn(7, "allowH",
                GeoPackageDataType.DOUBLE, false, ""));
        columns.add(AttributesColumn.createColumn(8, "ultraH",
                GeoPackageDataType.DOUBLE, false, ""));
        columns.add(AttributesColumn.createColumn(9, "in_air",
                GeoPackageDataType.TEXT, false, ""));
        // uuid is an optional integer column, not text.
        columns.add(AttributesColumn.createColumn(10, "uuid",
                GeoPackageDataType.INTEGER, false, ""));
        columns.add(AttributesColumn.createColumn(11, "type",
                GeoPackageDataType.TEXT, false, ""));
        columns.add(AttributesColumn.createColumn(12, "datetime",
                GeoPackageDataType.TEXT, false, ""));

        geoPackage.createAttributesTable("Airport_T", "ID", columns);
    }

    /**
     * Looked up by name on each call instead of cached; the package must already be open.
     */
    public AttributesDao getAirporttTable(){
        return geoPackage.getAttributesDao("Airport_T");
    }

}
