package com.garnovex.basiccommon;

import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.caculate.BaseCalculateManager;
import com.vividsolutions.jts.geom.Coordinate;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Maths and formatting helpers of the survey screens. The angle-string conversions, GetNextName,
 * GetPointInLine, the geodetic GetDistance, BLHtoXYZ and dip2px come from the GNSS helper class
 * this one extends. Plane coordinates are north (N) and east (E); azimuths are in degrees from
 * north, clockwise, in [0, 360).
 */
public class CommonFunction extends com.garnovex.gnss.devicepar.CommonFunction {

    // length units of ProgramConfigWrapper.getUnitLength(): 0 km, 1 m (default), 2 US survey foot, 3 international foot,
    // 4 and 5 feet.inches and eighths in the US and the international foot (fi, Fi)
    private static final double[] LENGTH_FROM_METER = {0.001, 1.0, 3937.0 / 1200.0, 1 / 0.3048};
    /**
     * Six names but only four factors. Units 4 and 5 never reach LENGTH_FROM_METER, because
     * getLengthFromMeter sends them down its own branch first.
     */
    private static final String[] LENGTH_UNIT = {"km", "m", "ft", "Ft", "fi", "Fi"};
    // angle units of the settings (ControlGlobalConstant.p.AngleUnit): 0 degrees, 1 Gon, 2 Mil, 3 d°m′s″
    private static final double[] ANGLE_FROM_DEGREE = {1.0, 400.0 / 360.0, 6400.0 / 360.0, 1.0};

    public static String GetValueString(double dValue) {
        // Locale.ENGLISH keeps the decimal separator a dot whatever the device language is.
        return String.format(Locale.ENGLISH, stringFormat, dValue);
    }

    public static String GetValueString(double dValue, int nDecimal) {
        // nDecimal must be 0 or more; a negative count makes an invalid pattern and String.format
        // throws.
        return String.format(Locale.ENGLISH, "%." + nDecimal + "f", dValue);
    }

    /**
     * The texts joined, e.g. ("HD : ", "12.345", "m") gives "HD : 12.345m".
     */
    public static String GetValueString(String... strValues) {
        StringBuilder builder = new StringBuilder();
        for (String strValue : strValues) {
            builder.append(strValue);
        }
        return builder.toString();
    }

    /**
     * The value in plain notation without trailing zeros: 2.50 gives "2.5", 3.0 gives "3".
     */
    public static String GetsubZeroValue(double dValue) {
        // Rounding to 10 decimals first drops binary noise, so 2.4999999999997 gives "2.5".
        // toPlainString keeps 1e20 free of an exponent. NaN and infinity throw
        // NumberFormatException.
        String str = new BigDecimal(String.format(Locale.ENGLISH, "%.10f", dValue)).stripTrailingZeros().toPlainString();
        return str.equals("-0") ? "0" : str;
    }

    /**
     * Formats in the angle unit of the settings: degrees, Gon and Mil as decimals, or d°m′s″.
     */
    public static String getStrDegreeFromDecimalDegree(double dDegreeValue, int nDig, boolean isHaveSignedDegree) {
        int nUnit = getAngleUnit();
        // Decimal units are scaled from degrees: 90° gives 100 Gon or 1600 Mil. Unit 3 keeps
        // degrees and asks for the d°m′s″ style (1).
        return getStrDegreeFromDecimalDegree(dDegreeValue * ANGLE_FROM_DEGREE[nUnit], nUnit == 3 ? 1 : 0, nDig, isHaveSignedDegree);
    }

    public static double getDecimalDegreeFromStrDegree(String strDegreeValue) {
        int nUnit = getAngleUnit();
        // The inverse of the above: "100" read in Gon gives 90.
        return getDecimalDegreeFromStrDegree(strDegreeValue, nUnit == 3 ? 1 : 0) / ANGLE_FROM_DEGREE[nUnit];
    }

    /**
     * Uses the style it is given, not the angle unit of the settings.
     */
    public static String degreeShow(double dDegreeValue, int nStyle, int nDig, boolean isHaveSignedDegree) {
        return getStrDegreeFromDecimalDegree(dDegreeValue, nStyle, nDig, isHaveSignedDegree);
    }

    // the settings' own row, as ControlGlobalConstant reads it (d°m′s″ until it is loaded)
    private static int getAngleUnit() {
        int nUnit = ControlGlobalConstant.p == null ? 3 : ControlGlobalConstant.p.AngleUnit;
        // An out-of-range setting also falls back to d°m′s″ instead of indexing past the table.
        return nUnit >= 0 && nUnit < ANGLE_FROM_DEGREE.length ? nUnit : 3;
    }

    /**
     * Azimuth of the line from point 1 to point 2, north and east given, in [0, 360).
     */
    public static double GetAzimuth(double dNorth1, double dEast1, double dNorth2, double dEast2) {
        // East is the first atan2 argument, so 0 is north and angles turn clockwise. Due east
        // gives 90; due west gives -90, which becomes 270. Identical points give 0.
        double dAzimuth = Math.atan2(dEast2 - dEast1, dNorth2 - dNorth1) * 180 / Math.PI;
        if (dAzimuth < 0) {
            dAzimuth += 360;
        }
        return dAzimuth;
    }

    /**
     * Plane distance between two points.
     */
    public static double GetDistance(double dNorth1, double dEast1, double dNorth2, double dEast2) {
        return Math.sqrt((dNorth2 - dNorth1) * (dNorth2 - dNorth1) + (dEast2 - dEast1) * (dEast2 - dEast1));
    }

    public static double getHd(double dNorth1, double dEast1, double dNorth2, double dEast2) {
        return GetDistance(dNorth1, dEast1, dNorth2, dEast2);
    }

    public static double getDistance3D(SurveyData.SurveyPoint pt1, SurveyData.SurveyPoint pt2) {
        double dHd = getHd(pt1.N, pt1.E, pt2.N, pt2.E);
        // E.g. 3 north and 4 east give a horizontal 5; with a rise of 12 the result is 13.
        return Math.sqrt(dHd * dHd + (pt2.Z - pt1.Z) * (pt2.Z - pt1.Z));
    }

    /**
     * Grade in percent from point 1 to point 2; 0 when both have the same plane position.
     */
    public static double getSlope(SurveyData.SurveyPoint pt1, SurveyData.SurveyPoint pt2) {
        double dHd = getHd(pt1.N, pt1.E, pt2.N, pt2.E);
        // Points stacked vertically would divide by zero. Otherwise a rise of 0.5 over 10 gives 5.
        if (dHd < 1e-8) {
            return 0;
        }
        return (pt2.Z - pt1.Z) / dHd * 100;
    }

    /**
     * Differences between two points: x slope distance, y horizontal distance, z height difference
     * (point 2 minus point 1).
     */
    public static Coordinate GetDiffPointWithTwoPoint(SurveyData.SurveyPoint pt1, SurveyData.SurveyPoint pt2) {
        return new Coordinate(getDistance3D(pt1, pt2), getHd(pt1.N, pt1.E, pt2.N, pt2.E), pt2.Z - pt1.Z);
    }

    /**
     * The station in the frame of the line: point 1 is the origin and the N axis (x) points to
     * point 2, E (y) to its right; z is the station height above point 1.
     */
    public static Coordinate GetStationPointToLine(SurveyData.SurveyFrontPoint station, SurveyData.SurveyPoint pt1, SurveyData.SurveyPoint pt2) {
        double dAzimuth = GetAzimuth(pt1.N, pt1.E, pt2.N, pt2.E) * Math.PI / 180;
        double dN = station.N - pt1.N;
        double dE = station.E - pt1.E;
        double dCos = Math.cos(dAzimuth);
        double dSin = Math.sin(dAzimuth);
        // Rotation by the line azimuth. With pt1 at (0, 0) and pt2 at (0, 10) the line points east
        // (90°), and a station at N -3, E 5 gives x 5 along the line and y 3 to its right. When
        // pt1 and pt2 coincide the azimuth is 0 and the axes stay N and E.
        return new Coordinate(dN * dCos + dE * dSin, -dN * dSin + dE * dCos, station.Z - pt1.Z);
    }

    public static double getLengthFromMeter(double dMeter) {
        int nUnit = getUnitLength();
        if (nUnit >= 4) {
            // as ControlGlobalConstant shows fi and Fi ("5.06.3", 5 ft 6 3/8 in), packed as typed: 5.063
            BaseCalculateManager manager = BaseCalculateManager.getInstance();
            return manager.lenghtStringToDouble(manager.distanceDisplay(dMeter, nUnit - 1, 1));
        }
        // E.g. 100 m gives 0.1 km, 328.0833 US survey feet or 328.0840 international feet.
        return dMeter * LENGTH_FROM_METER[nUnit];
    }

    public static String getUnitLengthString() {
        return LENGTH_UNIT[getUnitLength()];
    }

    private static int getUnitLength() {
        ProgramConfigWrapper config = ProgramConfigWrapper.GetInstance(null);
        int nUnit = config == null ? 1 : config.getUnitLength();
        // A missing config or an out-of-range unit falls back to metres.
        return nUnit >= 0 && nUnit < LENGTH_UNIT.length ? nUnit : 1;
    }
}
