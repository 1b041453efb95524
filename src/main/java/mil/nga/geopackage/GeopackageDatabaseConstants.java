/*
 * Holds table and column names as string constants for the point, line, polygon, mark, survey,
 * code, GNSS, ETS and stake-out tables, plus lower-case field names such as geometry, layer and
 * relevance_fid. Every member is a public static final String, so the compiler copies each value
 * into the code that uses it, and that code must be recompiled when a value changes.
 */
package mil.nga.geopackage;

public class GeopackageDatabaseConstants {
    //data table
    public static final String FID = "FID";
    /**
     * FID and fid differ only in case; SQLite matches column names without regard to case, so
     * within one table both refer to the same column.
     */
    public static final String fid = "fid";
    /**
     * Same text as the key the upgrade helper joins attributes tables on; FID matches the key it
     * uses for feature tables.
     */
    public static final String ID = "ID";
    //survey table

    public static final String POINT_NAME = "PointName";
    public static final String CODE = "Code";
    public static final String DESCRIPTIOM = "Description";
    public static final String NORTH = "North";
    public static final String EAST = "East";
    /**
     * Short forms beside NORTH and EAST; the two pairs are different strings, so a column stored
     * under one is not found under the other.
     */
    public static final String N = "N";
    public static final String E = "E";
    public static final String LATITUDE = "Latitude";
    public static final String LONGITUDE = "Longitude";

    public static final String X = "X";
    public static final String Y = "Y";
    public static final String Z = "Z";

    /**
     * These three are lower case with an underscore, unlike the capitalised survey columns above.
     */
    public static final String GEOM_X = "geo_x";//原始经度x
    public static final String GEOM_Y = "geo_y";//原始纬度y
    public static final String GEOM_Z = "geo_z";//原始高度z

    //gnss table
    public static final String AZIMUTH = "Azimuth";
    public static final String HRMS = "HRMS";
    /**
     * Vrms is mixed case while HRMS is all upper case. The upgrade helper compares column names
     * with compareTo, which is case-sensitive, so changing the case of a stored name makes that
     * column look new.
     */
    public static final String VRMS = "Vrms";
    public static final String SPACE_DISTANCE = "SpaceDistance";
    public static final String UTCDATE = "UTCDate";
    public static final String UTCTIME = "UTCTime";
    public static final String LOCALDATE = "LocalDate";
    public static final String LOCALTIME = "LocalTime";
    public static final String SATINVIEW = "SatInView";
    public static final String SATINLOCK = "SatInLock";
    public static final String PDOP = "PDOP";
    public static final String HDOP = "HDOP";
    public static final String VDOP = "VDOP";
    public static final String STATIONTYPE = "StationType";
    public static final String STATIONID = "StationID";

    public static final String AGE_OF_DIFF = "AgeOfDiff";
    //ets table
    public static final String DISTANCE = "Distance";
    public static final String VELOCITY = "Velocity";
    public static final String ALTITUDE = "Altitude";
    public static final String DATETIME = "DateTime";
    public static final String HIGH = "High";
    public static final String BACKSIGNANGLE = "BackSignAngle";
    //staking out table
    public static final String TARGETHIGH = "TargetHigh";
    public static final String HEIGHT_OF_ANTENNA = "HeightOfAntenna";
    public static final String TYPE_OF_ANTENNA = "TypeOfAntenna";
    public static final String DEVICEHIGH = "DeviceHigh";
    public static final String REDUCTION_DHA = "ReductionDha";
    public static final String TYPE_OF_DIFF = "TypeOfDiff";
    public static final String DN = "dN";
    public static final String DE = "dE";
    public static final String DZ = "dZ";
    public static final String HD = "HD";
    public static final String VD = "VD";
    public static final String HA = "HA";
    public static final String VA = "VA";

    //轴线里程小数

    public static final String OFFSET1 = "Offset1";
    //轴线里程
    public static final String MILEAGE1 = "Mileage1";


    //表名
    //point table

    public static final String POINT_TABLE = "Point_T";


    //mark table
    public static final String MARK_TABLE = "Mark_T";
    /**
     * Mark table columns carry a B_ prefix, and B_Point_name uses a lower-case name, unlike
     * PointName.
     */
    public static final String B_CODE = "B_Code";
    public static final String B_POINT_NAME = "B_Point_name";


    public static final String JCODE = "JCode";
    public static final String LINE_TABLE = "Line_T";

    public static final String TYPE = "Type";
    public static final String POLYGON_TABLE = "Polygon_T";


    //标志牌
    public static final String AirportTable = "Airport_T";

    public static final String SD = "SD";
    public static final String HANDSUPTable = "HandsUp_T";


    //survey table
    public static final String SurveyTable = "SurveyTable";

    /**
     * These table names end in Table, while the layer tables above end in _T.
     */
    public static final String CodeTable = "CodeTable";


    public static final String ETSTable = "ETSTable";


    public static final String ETSSTATIONTABLE = "ETSStationTable";


    //原始数据
    public static final String GNSSTable = "GNSSTable";


    //stake out
    public static final String STAKEOUTTable = "StakeOutTable";


    /**
     * Lower-case field names, kept apart from the capitalised survey columns.
     */
    public static final String scale = "scale";
    public static final String code = "code";
    public static final String geometry = "geometry";
    public static final String attributes = "attributes";

    public static final String name = "name";
    public static final String layer = "layer";
    public static final String type = "type";
    public static final String datetime = "datetime";


    public static final String relevanceFid = "relevance_fid";
    public static final String relevanceLayerType = "relevance_layer_type";
    public static final String image = "image";

    public static final String vido = "vido";

    public static final String in_air = "in_air";

    public static final String text = "text";
    public static final String radio = "radio";
    //标记故障
    public static final String allowHight = "allowH";
    public static final String ultraHight = "ultraH";
}
