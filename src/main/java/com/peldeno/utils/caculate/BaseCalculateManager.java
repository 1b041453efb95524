/*
 * Converts and formats survey angles, lengths, temperatures and pressures, and solves station
 * geometry: azimuths, polar coordinates, resection from two or three known points with a
 * four-parameter fit, residuals and line intersections. Angles mostly travel as int or long counts
 * scaled so that ConstantManager.lC180 is half a turn, and methods turn them into radians with the
 * literal pi. The single instance has no fields, but some methods read global settings from
 * ControlGlobalConstant.p (AngleUnit, AngleLeast, ICorrection). Resection runs
 * multiPointCalculateResection, which calls ssIntersert (built on fsIntersert) or bsIntersert
 * (checked with getNature), then calculateFourParameter; calculateRemainBrg then scores the fitted
 * station against each observation.
 */
package com.peldeno.utils.caculate;

import com.peldeno.contentProvider.ConstantManager;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.StationData;
import com.peldeno.utils.SurveyData;
import com.garnovex.basiccommon.CommonFunction;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class BaseCalculateManager {

    /**
     * Lazily created shared instance; volatile so that a thread reading it outside the lock in
     * getInstance sees a fully constructed object.
     */
    private static volatile BaseCalculateManager mCalculate;

    /**
     * Double-checked locking: the unlocked first test skips the lock once the instance exists, and
     * the second test inside the lock stops two racing threads from each creating one.
     */
    public static BaseCalculateManager getInstance() {

        if (mCalculate == null) {
            synchronized (BaseCalculateManager.class) {
                if (mCalculate == null) {
                    mCalculate = new BaseCalculateManager();
                }
            }
        }
        return mCalculate;
    }

    /**
     * Folds an angle count into a signed elevation in radians. Values above lC090 up to lC270
     * become lC180 minus the value, values above lC270 and below lC360 drop by lC360, and all
     * others pass unchanged. For example, lC270 gives −lC090, which is −π/2 after the scaling.
     */
    public double verticalAngleDegreeToRadian(int verticalAngle) {
        if (verticalAngle > ConstantManager.lC090 && verticalAngle <= ConstantManager.lC270) {
            verticalAngle = ConstantManager.lC180 - verticalAngle;
        }

        if ((verticalAngle > ConstantManager.lC270) && (verticalAngle < ConstantManager.lC360)) {
            verticalAngle = verticalAngle - ConstantManager.lC360;
        }

        return (double) verticalAngle / ConstantManager.lC180 * 3.14159265358979;
    }

    /**
     * 计算方位角
     *
     * @param pointN   n1
     * @param pointE   e1
     * @param stakeNE1 n2
     * @param stakeE2  e2
     */
    public int azimuthCalculate(double pointN, double pointE, double stakeNE1, double stakeE2) {
        // Returns the grid azimuth from (pointN, pointE) to the second point as a count with lC180
        // per half turn, measured from north toward east. Points closer than 0.00001 in N are
        // handled first, because the atan quotient would blow up: a target to the east gives
        // lC090, to the west lC270, and a coincident point 0.
        double stakeN = stakeNE1;
        double stakeE = stakeE2;
        double azimuth;
        if (Math.abs(stakeN - pointN) < 0.00001) {
            if (stakeE > pointE) {
                azimuth = ConstantManager.lC090;
            } else if (Math.abs(stakeE - pointE) < 0.00001) {
                azimuth = 0;
            } else {
                azimuth = ConstantManager.lC270;
            }
        } else {
            // atan only spans ±lC090, so the quadrant comes from the signs: southward targets add
            // lC180 and north-west targets add lC360. For example, dN = 1, dE = −1 gives −lC180/4
            // + lC360, and dN = −1, dE = 1 gives −lC180/4 + lC180.
            azimuth = Math.atan((stakeE - pointE) / (stakeN - pointN)) / 3.14159265358979 * ConstantManager.lC180;
            if (stakeN < pointN) {
                azimuth += ConstantManager.lC180;
            } else if (stakeE < pointE) {
                azimuth += ConstantManager.lC360;
            }
        }

        // The cast truncates toward zero, dropping any fractional count.
        return (int) azimuth;
    }

    /**
     * 0:平距 1:垂距
     *
     * @param verticalAngle 垂直角
     * @param Hd            平距
     * @param NR            折光系数
     */
    public double[] distanceCalculate(int verticalAngle, double Hd, float NR) {
        // Splits a measured distance along a vertical angle into two components after folding the
        // angle with verticalAngleDegreeToRadian. Without refraction, 100 at 30 degrees of
        // elevation gives index 0 = 50 and index 1 ≈ 86.603.
        double radianVd = verticalAngleDegreeToRadian(verticalAngle);
        double Vd;
        double[] radiohd = {0, 0};
        // An NR below 0.001 counts as no refraction, so plain sin and cos are used.
        if (NR < 0.001) {
            // The sign-folded angle is an elevation angle. The local names are swapped: Vd takes
            // the horizontal part (cos) and Hd the vertical part (sin), so index 0 holds the height
            // difference and index 1 the horizontal distance, the order every caller reads.
            Vd = Hd * Math.cos(radianVd);
            Hd = Hd * Math.sin(radianVd);
        } else {
            // With a refraction coefficient, each component gains a second-order term in the
            // distance, scaled by (NR − 2) or (1 − NR) over 12744000. Vd must be computed first:
            // both lines read the original Hd, which the next line overwrites.
            Vd = Hd * (Math.cos(radianVd) + Hd * Math.sin(radianVd) * Math.cos(radianVd) * (NR - 2) / 12744000);
            Hd = Hd * (Math.sin(radianVd) + Hd * Math.cos(radianVd) * Math.cos(radianVd) * (1 - NR) / 12744000);
        }

        radiohd[0] = Hd;
        radiohd[1] = Vd;

        return radiohd;
    }

    /*******************坐标计算**************/
    public double[] coordinateCalculate(int horizontalAngle, double Hd, double Vd, double mkk, int angleRefZero, double instrumentHigh, double targetHigh, double N, double E, double Z) {
        double radian;
        // Polar-to-grid step. The horizontal angle becomes radians through d180 and the distance
        // is scaled by mkk; N grows with cos and E with sin, so an angle worth half of d180 moves
        // the point purely east by Hd·mkk.
        radian = horizontalAngle / ConstantManager.d180 * 3.14159265358979;
        double[] pDoubles = {0, 0, 0};

        pDoubles[0] = N + Hd * mkk * Math.cos(radian);
        pDoubles[1] = E + Hd * mkk * Math.sin(radian);
        // Target height is the station Z plus the height difference plus the instrument height
        // minus the target height. For example, Z 10, Vd 2, instrument 1.5 and target 1.8 give
        // 11.7.
        pDoubles[2] = Z + Vd + instrumentHigh - targetHigh;

        return pDoubles;
    }


    public double getDecimalDegreeFromStrDegree(String strDegree) {
        // Parses with the angle unit currently selected in global settings.
        return getDecimalDegreeFromStrDegree(strDegree, ControlGlobalConstant.p.AngleUnit);
    }

    public double getDecimalDegreeFromStrDegree(String strDegree, int typeIndex) {
        double degree = 0.0;
        // Empty text returns 0. A null string, or any number or substring failure, lands in the
        // catch below and also yields 0.0, so a bad entry and a true zero look the same to the
        // caller.
        try {
            if (0 >= strDegree.length())
                return 0;

            switch (typeIndex) {
                case 0://默认
                    degree = Double.valueOf(strDegree);
                    break;
                case 1:
                case 2:
                    // Units 1 and 2 read a plain number, convert it to counts with otherToDegree
                    // and divide by d001.
                    return getInstance().otherToDegree(Double.parseDouble(strDegree), typeIndex) / ConstantManager.d001;
                case 3:
                    // Unit 3 accepts degree-minute-second text with the °, ′ and ″ signs or with
                    // colons. "12°34′56.7″" becomes "12:34:56.7" and splits into "12", "34" and
                    // "56.7", which gives 12 + 34/60 + 56.7/3600 ≈ 12.582417.
                    String strReplace = strDegree.replace("°", ":");
                    strReplace = strReplace.replace("′", ":");
                    strReplace = strReplace.replace("″","");

                    String strDegree1;
                    String strDegree3;
                    String strDegree4;
                    if (3 == typeIndex) {
                        // Appending a colon lets shorter text still split: "12" yields empty
                        // minute and second parts, which become "0" and "0.0" further down.
                        if (strReplace.indexOf(':') < 0)
                            strReplace += ":";
                        strDegree1 = strReplace.substring(0, strReplace.indexOf(':'));
                        String strDegree2 = strReplace.substring(strReplace.indexOf(':') + 1);

                        if (strDegree2.indexOf(':') < 0)
                            strDegree2 += ":";
                        strDegree3 = strDegree2.substring(0, strDegree2.indexOf(':'));
                        strDegree4 = strDegree2.substring(strDegree2.indexOf(':') + 1);
                    } else {
                        strDegree1 = strReplace.substring(0, strReplace.indexOf('.'));
                        String strDegree2 = strReplace.substring(strReplace.indexOf('.') + 1);
                        strDegree3 = strDegree2.substring(0, 2);
                        strDegree4 = strDegree2.substring(2);

                        if (strDegree4.length() > 2) {
                            strDegree4 = strDegree4.substring(0, 2) + "." + strDegree4.substring(2);
                        }
                    }

                    if (strDegree3.length() <= 0) {
                        strDegree3 = "0";
                    }

                    if (strDegree4.length() <= 0) {
                        strDegree4 = "0.0";
                    }

                    // Integer.valueOf rejects a decimal minute such as "30.5", so that input drops
                    // to the catch and returns 0.0.
                    int min = Integer.valueOf(strDegree3);
                    double sec = Double.valueOf(strDegree4);
                    // Degrees are taken unsigned here, and the sign is put back from the text at
                    // the end of this case.
                    int angle = Math.abs(Integer.valueOf(strDegree1));


                    // Minutes of 60 or more carry into degrees, and seconds of 60 or more carry
                    // into minutes. "10:75:90" reads as 11 degrees, 16 minutes and 30 seconds,
                    // which is 11.275. Negative minutes or seconds are raised by 60 with no
                    // borrow.
                    while (min < 0)
                        min += 60;
                    while (min >= 60) {
                        min -= 60;
                        angle++;
                    }
                    while (sec < 0)
                        sec += 60.0;
                    while (sec >= 60.0) {
                        sec -= 60.0;
                        min++;
                    }

                    degree = angle + min / 60.0 + sec / 3600.0;
                    // Testing the text rather than the parsed number keeps the sign of "-0:30:00",
                    // where Integer.valueOf("-0") is 0; that input gives −0.5.
                    if (strDegree1.startsWith("-"))
                        degree = -degree;
                    break;
                default:
                    degree = Double.valueOf(strDegree);
                    break;
            }

        } catch (Exception e) {
            degree = 0.0;
        }
        return degree;
    }

    public static String getStrDegreeFromDecimalDegree(double decimalDegree, int digit1, int digit2) {
        // Treats digit1 as the unit index and digit2 as the decimal count, and passes radian as
        // false.
        return getStrDegreeFromDecimalDegree(decimalDegree, digit1, digit2, false);
    }

    public static String getStrDegreeFromDecimalDegree(double decimalDegree, int digit, boolean radian) {
        return getStrDegreeFromDecimalDegree(decimalDegree, ControlGlobalConstant.p.AngleUnit, digit, radian);
    }

    public static String getStrDegreeFromDecimalDegree(double decimalDegree, int typeIndex, int digit, boolean radian) {
        String strDegree = "";
        double difference = 0.0;
        int nSign = 0;

        // Formats the magnitude and prefixes "-" at the end; radian is cleared for negative
        // values.
        if (decimalDegree < 0) {
            decimalDegree = 0.0 - decimalDegree;
            radian = false;
            nSign = 1;
        }

        // A precision below 4 becomes 8 decimals. Only unit 0 reads this value, and the seconds
        // branch below overwrites it.
        if (digit < 4)
            digit = 8;

        switch (typeIndex) {
            case 0://默认
                String strFormat = "%." + digit + "f";
                strDegree = String.format(Locale.ENGLISH, strFormat, decimalDegree);
                break;
            case 1:
            case 2:
            case 3:
                // Splits the value into whole degrees, whole minutes and fractional seconds by
                // truncation; 12.5 gives 12, 30 and 0.
                int intDegree = (int) decimalDegree;
                difference = (decimalDegree - intDegree) * 60;
                int intMinute = (int) difference;
                difference = (difference - intMinute) * 60;
                // Seconds within 0.00001 of 60 roll into the minute, and a resulting 60 minutes
                // rolls into the degree. A value such as 59.999999 therefore carries instead of
                // printing as 59 seconds.
                if (Math.abs(difference - 60) < 0.00001) {
                    intMinute++;
                    difference = 0;
                }
                if (Math.abs(intMinute - 60) < 0.00001) {
                    intDegree++;
                    intMinute = 0;
                }

                String strSecond = "";
                // An AngleLeast of 0 or 1 truncates seconds to a whole number padded to two
                // digits, so "7" becomes "07". Any other setting prints one decimal.
                if (ControlGlobalConstant.p.AngleLeast == 0 || ControlGlobalConstant.p.AngleLeast == 1) {
                    strSecond = String.valueOf((int) difference);
                    if (1 == strSecond.length()) {
                        strSecond = "0" + strSecond;
                    }
                } else {
                    digit = 1;
                    strFormat = "%." + digit + "f";
                    strSecond = String.format(Locale.ENGLISH, strFormat, difference);
                }
                // A one-decimal second below 10, such as "7.3", is padded to "07.3".
                if (1 == strSecond.indexOf('.')) {
                    strSecond = "0" + strSecond;
                }

                // Unit 3 packs the angle as degrees, a dot, two minute digits and the seconds with
                // their dot removed. 12.5 gives "12.3000" with whole seconds and "12.30000" with
                // one decimal.
                if (3 == typeIndex) {
                    strDegree = strSecond.replace(".", "");
                    strDegree = String.format("%d.%02d%s", intDegree, intMinute, strDegree);
                } else {
                    String strDegreeSign = "°";
                    String strMinutesSign = "′";
                    String strSecondsSign = "″";
                    // Unit 1 uses the degree, minute and second signs, and unit 2 uses colons with
                    // no trailing mark. Degrees are padded to three digits, so 12.5 prints
                    // "012°30′00″" or "012:30:00".
                    if (2 == typeIndex) {
                        strDegreeSign = ":";
                        strMinutesSign = ":";
                        strSecondsSign = "";
                    }
                    if (radian) {
                        strDegree = String.format(Locale.ENGLISH, "%03d%s%02d%s%s%s", intDegree, strDegreeSign, intMinute, strMinutesSign, strSecond, strSecondsSign);
                    } else {
                        strDegree = String.format(Locale.ENGLISH, "%03d%s%02d%s%s%s", intDegree, strDegreeSign, intMinute, strMinutesSign, strSecond, strSecondsSign);
                    }
                }
                break;
            default:
                // Unit indices outside 0–3 print eight decimals whatever digit is.
                strDegree = String.format(Locale.ENGLISH, "%.8f", decimalDegree);
                break;
        }

        if (0 != nSign)
            strDegree = "-" + strDegree;

        return strDegree;
    }

    public String LenghtStringToTwoPointString(String strLength, int typeIndex) {
        // Rewrites a decimal length as dotted feet, inches and eighths text, the form
        // distanceDisplay prints: "5.063" becomes "5.06.3". The text needs a dot followed by at
        // least three characters; otherwise substring throws.
        if (strLength.isEmpty())
            return "";

        int index = strLength.indexOf(".");

        String strDegree = strLength.substring(0, index) + "." + strLength.substring(index + 1, index + 3) + "." + strLength.substring(index + 3, index + 4);

        return strDegree;
    }

    public double lenghtStringToDouble(String strLength) {
        if (strLength.isEmpty())
            return 0;

        double dLength = 0;
        // Text with two dots, such as "5.06.3", is packed back into one number by dropping the
        // second dot, which gives 5.063. Anything else is parsed directly, and bad text throws
        // NumberFormatException.
        if (strLength.contains(".") && strLength.split("\\.").length > 2) {
            int index = strLength.indexOf(".");
            dLength = Double.valueOf(strLength.substring(0, index) + "." + strLength.substring(index + 1, index + 3) + strLength.substring(index + 4, index + 5));
        } else {
            dLength = Double.valueOf(strLength);
        }

        return dLength;
    }

    public double otherToMeter(double value, int typeIndex) {
        double meter = 0;
        // Converts a length to meters. Index 0 is meters; 1 and 3 use 3.2808333333333, and 2 and 4
        // use 3.2808398950131, the same pairs MeterToOther multiplies by. Any other index gives 0.
        if (typeIndex == 0)
            meter = value;
        if (typeIndex == 1)
            meter = value / 3.2808333333333;
        if (typeIndex == 2)
            meter = value / 3.2808398950131;
        else if (typeIndex == 3 || typeIndex == 4) {
            double dLength;
            // Nudging the value 0.00004 away from zero keeps a value stored just under its decimal
            // form, such as 5.0629999…, from losing a digit when it is truncated below.
            if (value >= 0)
                dLength = value + 0.00004;
            else
                dLength = value - 0.00004;
            // Units 3 and 4 read the packed feet, inches and eighths number. 5.063 becomes
            // 5.06304, then splits into 5 feet, 6 inches (0.5 ft) and 3 eighths (3/96 ft), 5.53125
            // feet in all.
            int intFeet = (int) dLength;
            double dInch = dLength - intFeet;
            int intFractions1 = (int) (dInch * 100);

            int intFractions2 = (int) (dInch * 1000 - intFractions1 * 10);
            dInch = intFractions1 / 12.0;
            dLength = intFractions2 / 96.0;
            if (typeIndex == 3)
                meter = (intFeet + dInch + dLength) / 3.2808333333333;
            else
                meter = (intFeet + dInch + dLength) / 3.2808398950131;
        }

        return meter;
    }

    public String distanceDisplay(double meter, int typeIndex, int digit) {
        String strDistance = "";
        if (Math.abs(meter) >= Double.NaN)
            return strDistance;

        // Returns an empty string for unit indices outside 0–4, and for units 0–2 with a digit
        // other than 1 or 2. Otherwise the meters are first converted with MeterToOther.
        double dLength = MeterToOther(meter, typeIndex);

        switch (typeIndex) {
            case 0:
            case 1:
            case 2:
                // Digit 1 prints three decimals and digit 2 prints four.
                switch (digit) {
                    case 1: {
                        String strFormat = "%.03f";
                        strDistance = String.format(Locale.ENGLISH, strFormat, dLength);
                        double d = Double.valueOf(strDistance);
                        // Rounding a small negative value such as −0.0002 prints "-0.000". When
                        // the printed text reads back as zero, it is formatted again from 0.0 to
                        // drop the minus sign.
                        if (Math.abs(d) == 0) {
                            strDistance = String.format(Locale.ENGLISH, strFormat, 0.0);
                        }
                    }
                    break;
                    case 2: {
                        String strFormat = "%.04f";
                        strDistance = String.format(Locale.ENGLISH, strFormat, dLength);
                        double d = Double.valueOf(strDistance);
                        if (Math.abs(d) == 0) {
                            strDistance = String.format(Locale.ENGLISH, strFormat, 0.0);
                        }
                    }
                    break;
                    default:
                        break;
                }
                break;
            case 3:
            case 4: {
                // Feet units print feet, inches and eighths of the absolute value. 5.53125 ft
                // gives 5 feet and 6.375 inches, so 6 inches and 0.375·8 = 3 eighths, printed
                // "5.06.3".
                int intFeet = (int) (Math.abs(dLength));
                int intInch = (int) ((Math.abs(dLength) - intFeet) * 12);
                int intFraction = (int) (((Math.abs(dLength) - intFeet) * 12 - intInch) * 8);
                double other = (Math.abs(dLength) - intFeet) * 12 - intInch;
                other = other * 8;
                double dDecimal = other - intFraction;
                int intDecimal = 0;
                // The remainder beyond whole eighths rounds up when above one half, so the value
                // goes to the nearest eighth.
                if (dDecimal > 0.5)//8/16四舍五入
                    intDecimal = 1;
                intFraction += intDecimal;
                // Eight eighths carry into an inch, and 12 inches into a foot. 0.998 ft is 11.976
                // inches, or 11 inches and 7.808 eighths, which rounds to 8, so it prints
                // "1.00.0".
                if (intFraction > 7) {
                    intFraction = 0;
                    intInch++;
                    if (intInch > 11) {
                        intInch = 0;
                        if (intFeet < 0) {
                            intFeet--;
                            intFraction = 0;
                        } else {
                            intFeet++;
                            intFraction = 0;
                        }
                    }
                }

                // Negative lengths get a leading minus, except when every part rounds to zero,
                // which prints "0.00.0".
                if (dLength < 0) {
                    strDistance = String.format(Locale.ENGLISH, "-%d.%02d.%1d", intFeet, intInch, intFraction);
                    if (intFeet == 0 && intInch == 0 && intFraction == 0) {
                        strDistance = String.format(Locale.ENGLISH, "%d.%02d.%1d", intFeet, intInch, intFraction);
                    }
                } else {
                    strDistance = String.format(Locale.ENGLISH, "%d.%02d.%1d", intFeet, intInch, intFraction);
                }
            }
        }

        return strDistance;
    }

    /**
     * @param type   0：正常斜距，1：斜率，2：正常天顶距 ,3:天顶距斜率
     */
    public double verticalAngleTransform(double degree, int type) {
        // Converts a vertical-angle value between display modes. Type 0 returns it unchanged, and
        // unknown types return 0.
        switch (type) {
            case 0:
                break;
            case 1://斜距
                // Type 1 maps 0 through lC090 to lC090 minus the value, so 0 and lC090 swap. Any
                // other value, negatives included, becomes lC450 minus the value.
                if (degree >= 0 && degree <= ConstantManager.lC090)
                    degree = ConstantManager.lC090 - degree;
                else
                    degree = ConstantManager.lC450 - degree;
                break;
            case 2:
                double dUnitDegree = degree;
                // Type 2 folds like verticalAngleDegreeToRadian but stays in counts. Values above
                // lC090 up to lC270 become lC180 minus the value, values above lC270 up to lC360
                // drop by lC360, and values outside these ranges and below 0 become 0.
                if (dUnitDegree > ConstantManager.lC090 && dUnitDegree <= ConstantManager.lC270)
                    degree = ConstantManager.lC180 - degree;
                else if (dUnitDegree >= 0 && dUnitDegree <= ConstantManager.lC090)
                    degree = degree;
                else
                    degree = 0;

                if (dUnitDegree > ConstantManager.lC270 && dUnitDegree <= ConstantManager.lC360)
                    degree = dUnitDegree - ConstantManager.lC360;
                break;
            case 3://斜率(%)
                // Type 3 returns a percent slope, the tangent times 100. Values strictly between
                // 2592000 and 3888000 or between 9072000 and 10368000 return 0; values from
                // 3888000 through 9072000 negate the tangent; all others use it directly.
                if ((degree > 2592000 && degree < 3888000) || (degree > 9072000 && degree < 10368000)) {
                    degree = 0;
                } else if (degree >= 3888000 && degree <= 9072000)
                    degree = Math.tan(degree / ConstantManager.lC180 * 3.14159265358979) * -1 * 100;
                else
                    degree = Math.tan(degree / ConstantManager.lC180 * 3.14159265358979) * 100;
                break;
            default:
                degree = 0;
                break;
        }

        return degree;
    }

    /**
     * @param typeIndex 角度单位   0:度  1：毫米/密位     2：六十进制密位（6400）
     * @param digit     角度精度   0:1DDDDD/四分之一     1：DDDDD          2:五位小数或毫米
     */
    public String anglePrintf(double degree, int typeIndex, int digit) {
        String strD = "";
        // Magnitudes at or beyond 1.2960001E7 print as an empty string.
        if (Math.abs(degree) >= 1.2960001E7)
            return strD;

        // Units 1 and 2 are converted by degreeToOther, while units 0 and 3 keep the value; unit 0
        // then divides by lC01 for display.
        double dDegree = degreeToOther(degree, typeIndex);
        int degreeUnit = ConstantManager.lC01;
        switch (typeIndex) {
            case 0://度
                switch (digit) {
                    case 0: {
                        String strFormat = "%.04f";
                        strD = String.format(Locale.ENGLISH, strFormat, dDegree / degreeUnit);
                        // Digit 0 snaps the last printed decimal to 0 or 5: "12.3457" becomes
                        // "12.3455" and "12.3452" becomes "12.3450". Units 1 and 2 apply the same
                        // snap below.
                        String strQuarter = strD.substring(strD.length() - 1, strD.length());
                        String strTmp = strD.substring(0, strD.length() - 1);
                        if (Integer.valueOf(strQuarter) >= 5)
                            strD = strTmp + "5";
                        else
                            strD = strTmp + "0";
                    }
                    break;
                    case 1: {
                        String strFormat = "%.04f";
                        strD = String.format(Locale.ENGLISH, strFormat, dDegree / degreeUnit);
                    }
                    break;
                    case 2: {
                        String strFormat = "%.05f";
                        strD = String.format(Locale.ENGLISH, strFormat, dDegree / degreeUnit);
                    }
                    break;
                    default:
                        break;
                }
                break;
            case 1://毫米
                switch (digit) {
                    case 0: {
                        String strFormat = "%.03f";
                        strD = String.format(Locale.ENGLISH, strFormat, dDegree);
                        String strQuarter = strD.substring(strD.length() - 1, strD.length());
                        String strTmp = strD.substring(0, strD.length() - 1);
                        if (Integer.valueOf(strQuarter) >= 5)
                            strD = strTmp + "5";
                        else
                            strD = strTmp + "0";
                    }
                    break;
                    case 1: {
                        String strFormat = "%.03f";
                        strD = String.format(Locale.ENGLISH, strFormat, dDegree);
                    }
                    break;
                    case 2: {
                        String strFormat = "%.04f";
                        strD = String.format(Locale.ENGLISH, strFormat, dDegree);
                    }
                    break;
                    default:
                        break;
                }
                break;
            case 2://密位
                switch (digit) {
                    case 0: {
                        String strFormat = "%.02f";
                        strD = String.format(Locale.ENGLISH, strFormat, dDegree);
                        String strQuarter = strD.substring(strD.length() - 1, strD.length());
                        String strTmp = strD.substring(0, strD.length() - 1);
                        if (Integer.valueOf(strQuarter) >= 5)
                            strD = strTmp + "5";
                        else
                            strD = strTmp + "0";
                    }
                    break;
                    case 1: {
                        String strFormat = "%.02f";
                        strD = String.format(Locale.ENGLISH, strFormat, dDegree);
                    }
                    break;
                    case 2: {
                        String strFormat = "%.03f";
                        strD = String.format(Locale.ENGLISH, strFormat, dDegree);
                    }
                    break;
                    default:
                        break;
                }
                break;
            case 3://度分秒
                // The output rounds the absolute value half-up to an integer, then splits it with
                // lC01 per degree and lC001 per minute; the rest is the part below one minute.
                int intD = Integer.parseInt(new BigDecimal(Math.abs(dDegree)).setScale(0, BigDecimal.ROUND_HALF_UP).toString());
                int intDu = intD / ConstantManager.lC01;
                int intFen = (intD - intDu * ConstantManager.lC01) / ConstantManager.lC001;
                // Degrees, minutes and seconds all come from the value rounded half-up to whole
                // tenths of a second. For example, 3600123.6 gives 100°, 0′ and 124 tenths.
                int intMiao = intD - intDu * ConstantManager.lC01 - intFen * ConstantManager.lC001;
                // Digit 0 divides the remainder by 50, truncates and multiplies by 5; digit 1
                // divides it by 10; digit 2 keeps it. A remainder of 124 becomes 10 or 12, or
                // prints as 12.4. Digit values outside 0–2 leave it unscaled.
                switch (digit) {
                    case 0:
                        intMiao = (short) (intMiao / 50.0) * 5;
                        break;
                    case 1:

                        intMiao = intMiao / 10;
                        break;
                    case 2:

                        break;
                }
                // Digit 2 prints the remainder as two digits, a dot and its last digit. The minus
                // sign is taken from dDegree, since the split above used the absolute value.
                if (digit == 2) {
                    if (dDegree < 0)
                        strD = "-" + String.format(Locale.ENGLISH, "%03d", intDu) + "°" + String.format(Locale.ENGLISH, "%02d", intFen) + "′" +
                                String.format(Locale.ENGLISH, "%02d", intMiao / 10) + "." + String.valueOf(intMiao % 10) + "″";
                    else
                        strD = String.format(Locale.ENGLISH, "%03d", intDu) + "°" + String.format(Locale.ENGLISH, "%02d", intFen) + "′" +
                                String.format(Locale.ENGLISH, "%02d", intMiao / 10) + "." + String.valueOf(intMiao % 10) + "″";
                } else {
                    if (dDegree < 0)
                        strD = "-" + String.format(Locale.ENGLISH, "%03d", intDu) + "°" + String.format(Locale.ENGLISH, "%02d", intFen) + "′" +
                                String.format(Locale.ENGLISH, "%02d", intMiao) + "″";
                    else
                        strD = String.format(Locale.ENGLISH, "%03d", intDu) + "°" + String.format(Locale.ENGLISH, "%02d", intFen) + "′" +
                                String.format(Locale.ENGLISH, "%02d", intMiao) + "″";
                }
                break;
        }

        return strD;
    }


    public double horizontalAngleConversionD(int face1, long face2, long degree) {
        // Converts a horizontal angle count to radians, first shifting it by half a turn when
        // face1 and face2 differ: a count at or above lC180 loses lC180, and a smaller one gains
        // it.
        if (face1 != face2) {
            if (degree >= ConstantManager.lC180)
                degree -= ConstantManager.lC180;
            else
                degree += ConstantManager.lC180;
        }

        return (double) degree / ConstantManager.lC180 * 3.14159265358979;
    }

    public double calculateRadian(double deltaX, double deltaY, double angle) {
        // Adds the direction of the offset (deltaX, deltaY) to a starting angle in radians. A
        // deltaY below 0.001 in size returns angle unchanged, whatever deltaX is.
        double radian = angle;
        //计算方位角
        if (Math.abs(deltaY) < 0.001) {
            return radian;
        }
        if (Math.abs(deltaX) > 0.0001) {
            // The base angle from atan2 of the absolute values lies in 0…π/2 and is placed by
            // quadrant. (1, 1) adds π/4, (1, −1) subtracts π/4, (−1, 1) adds 3π/4 and (−1, −1)
            // adds 5π/4; a deltaX near zero adds or subtracts π/2.
            double value = Math.atan2(Math.abs(deltaY), Math.abs(deltaX));

            if (deltaX > 0) {
                if (deltaY > 0) {
                    radian = value + radian;
                } else {
                    radian = radian - value;
                }
            } else {
                if (deltaY > 0) {
                    radian = radian + 3.14159265358979 - value;
                } else {
                    radian = value + (radian + 3.14159265358979);
                }
            }
        } else {
            if (deltaY > 0) {
                radian = radian + 1.570796326794895;
            } else {
                radian = radian - 1.570796326794895;
            }
        }

        // Wraps by 2π once. An angle starting within [0, 2π) stays in that range, because the
        // offset added above lies between −π/2 and 3π/2.
        if (radian >= 6.28318530717958)
            radian -= 6.28318530717958;
        else if (radian < 0.0)
            radian += 6.28318530717958;

        return radian;
    }

    /************
     * 计算平面偏心改正应改方位角
     *****************/
    public long planEccentricityCalculate(double n, double e, double z, double[] degree, double[] N0)
    {
        long Ha;

        // calculateAgaus solves the row-major 3×3 system degree·x = N0 in place and leaves x in
        // N0, so both caller arrays change. A singular system gives −1.
        if (calculateAgaus(degree,N0))
        {
            // Reading N0 as the plane N0·X + 1 = 0, the foot of the perpendicular from P = (n, e,
            // z) is P − N0·(N0·P + 1)/|N0|², and N0/amda is exactly that offset. The result is the
            // azimuth from P toward that foot. A point on the plane makes amda infinite, the
            // offset zero, and the azimuth 0.
            double amda=-1*(Math.pow(N0[0],2)+Math.pow(N0[1],2)+Math.pow(N0[2],2))/
                    (N0[0]*n+N0[1]*e+N0[2]*z+1);
            Ha=azimuthCalculate(n,e,(N0[0]/amda+n),(N0[1]/amda+e));
        }
        else
            Ha=-1;
        return Ha;

    }

    private boolean calculateAgaus(double[] degree, double[] N0)
    {
        // Gaussian elimination with full pivoting on a row-major 3×3 matrix, reducing it to a unit
        // upper triangle, then back-substitution into N0. Returns false when a pivot is
        // negligible, leaving N0 partly processed.
        boolean boResult = true;
        int[] js = new int[3];
        Arrays.fill(js, 0);
        int k, is = 0;
        double fm, zp;
        zp = 0;
        // For k = 0 and 1, the largest absolute element in the remaining lower-right block becomes
        // the pivot. Its column is remembered in js[k], and its row in is.
        for (k = 0; k <= 1; k++) {
            fm = 0;
            for (int i = k; i <= 2; i++)
                for (int j = k; j <= 2; j++) {
                    zp = Math.abs(degree[i * 3 + j]);
                    if (zp > fm) {
                        fm = zp;
                        js[k] = j;
                        is = i;
                    }
                }

            // 1 + fm == 1 treats a pivot too small to change 1 in double precision as zero.
            if (1 + fm == 1) {
                boResult = false;
                break;
            }
            // Column swaps cover all three rows, because every row shares the column order. They
            // reorder the unknowns, and the last loop undoes that.
            if (js[k] != k)
                for (int i = 0; i <= 2; i++) {
                    zp = degree[i * 3 + k];
                    degree[i * 3 + k] = degree[i * 3 + js[k]];
                    degree[i * 3 + js[k]] = zp;
                }
            // Row swaps start at column k because earlier columns of those rows are no longer
            // read. The right-hand side moves with its row.
            if (is != k) {
                for (int j = k; j <= 2; j++) {
                    zp = degree[k * 3 + j];
                    degree[k * 3 + j] = degree[is * 3 + j];
                    degree[is * 3 + j] = zp;
                }
                zp = N0[k];
                N0[k] = N0[is];
                N0[is] = zp;
            }
            // Row k is divided by its pivot, then multiples of it are removed from the rows below,
            // with N0 updated alongside.
            for (int j = k + 1; j <= 2; j++) {
                degree[k * 3 + j] = degree[k * 3 + j] / degree[k * 3 + k];
            }
            N0[k] = N0[k] / degree[k * 3 + k];
            for (int i = k + 1; i <= 2; i++) {
                for (int j = k + 1; j <= 2; j++) {
                    degree[i * 3 + j] = degree[i * 3 + j] -
                            degree[i * 3 + k] * degree[k * 3 + j];
                }
                N0[i] -= degree[i * 3 + k] * N0[k];
            }
        } //k循环结束
        if (boResult) {
            zp = degree[8];
            // The last pivot, degree[8], gets the same negligible test before back-substitution.
            if (1 + Math.abs(zp) == 1) {
                boResult = false;
            } else {
                N0[2] = N0[2] / degree[8];
                // Back-substitution on the unit upper triangle, from row 1 up to row 0, using the
                // entries already solved.
                for (int i = 1; i >= 0; i--) {
                    double t = 0;
                    for (int j = i + 1; j <= 2; j++) {
                        t = t + degree[i * 3 + j] * N0[j];
                    }
                    N0[i] = N0[i] - t;
                }
                js[2] = 2;
                // Column swaps are undone in reverse order (js[2] = 2 needs none), returning the
                // unknowns to their original positions.
                for (int i = 1; i >= 0; i--) {
                    if (js[i] != i) {
                        zp = N0[i];
                        N0[i] = N0[js[i]];
                        N0[js[i]] = zp;
                    }
                }
            }
        }
        return boResult;
    }

    /**********
     * 计算视准垂直角
     **********/
    public long calculateVerticalAngle(double HaP, double DPi, int typeFace)
    {
        // Turns two components into a truncated vertical-angle count: atan2(HaP, DPi) scaled to
        // lC180 per half turn. Face 1 raises a negative result by lC360, and the other face takes
        // lC180 minus it. An atan2 of −lC180/18 gives lC360 − lC180/18 on face 1 and lC180 +
        // lC180/18 otherwise.
        long Va=(long)(Math.atan2(HaP,DPi)/3.14159265358979*ConstantManager.lC180);

        if (typeFace==1)
        {
            if (Va<0)
                Va+=ConstantManager.lC360;
        }
        else
            Va=ConstantManager.lC180-Va;
        return Va;
    }


    public List compositor(ArrayList<SurveyData.PointStruct> addPointArray, int pointNum, ArrayList<SurveyData.RawStruct> rawArray)
    {
        List lstResult;
        SurveyData.PointStruct pointSwap;
        pointSwap=new SurveyData.PointStruct();
        SurveyData.RawStruct rawSwap;
        rawSwap=new SurveyData.RawStruct();
        // Exchange-sorts the first pointNum raw records in place into ascending ha.
        for (int i=0;i<pointNum;i++)
        {
            for (int j=i+1;j<pointNum;j++)
            {
                if (rawArray.get(i).ha>rawArray.get(j).ha)
                {
                    rawSwap=rawArray.get(j);
                    rawArray.set(j,rawArray.get(i));
                    rawArray.set(i,rawSwap);
                }
            }
        }
        // Where a point's iResID differs from the raw record at the same index, it is swapped
        // toward the index whose raw record carries that iResID, moving points toward their
        // matching raw records. Entries past pointNum are not touched.
        for (int i=0;i<pointNum;i++)
        {
            if (addPointArray.get(i).iResID!=rawArray.get(i).iResID)
            {
                for (int j=0;j<pointNum;j++)
                {
                    if (addPointArray.get(i).iResID==rawArray.get(j).iResID)
                    {

                        pointSwap=addPointArray.get(i);
                        addPointArray.set(i,addPointArray.get(j));
                        addPointArray.set(j,pointSwap);
                    }
                }
            }
        }


        // Returns the two mutated input lists themselves, points at index 0 and raw records at
        // index 1, in an untyped List.
        lstResult=new ArrayList();
        lstResult.add(addPointArray);
        lstResult.add(rawArray);
        return lstResult;
    }

    public SurveyData.RecResectionResult multiPointCalculateResection(ArrayList<SurveyData.PointStruct> addPointArray, ArrayList<SurveyData.RawStruct> rawArray, short pointNum, double instrumentHeight,double scaleFactor)
    {
        SurveyData.RawStruct Raw1 = new SurveyData.RawStruct();
        SurveyData.RawStruct Raw2 = new SurveyData.RawStruct();
        SurveyData.RawStruct Raw3 = new SurveyData.RawStruct();
        SurveyData.PointStruct tmpPointBack = new SurveyData.PointStruct();
        SurveyData.FOURPARA Para = new SurveyData.FOURPARA();
        SurveyData.RecResectionResult RecResult = new SurveyData.RecResectionResult();
        // A positive scaleFactor outside 0.9…1.1 is rejected with code 1. Zero or negative means
        // no scale, so 1 is used for the distances below, while the raw scaleFactor goes on to the
        // intersection methods.
        if(scaleFactor > 0f && (scaleFactor < 0.9 || scaleFactor > 1.1))
        {
            RecResult.calcreslut = 1;
            return RecResult;
        }
        double scale;
        if(scaleFactor <= 0f)
            scale = 1f;
        else
            scale = scaleFactor;
        RecResult.setN(0);
        Raw1 = rawArray.get(0);
        Raw2 = rawArray.get(1);
        if (pointNum >= 3)
            Raw3 = rawArray.get(2);
        // The distance-distance solution runs when the first two observations both have a nonzero
        // slope distance, or when fewer than three points exist. Otherwise the three-angle
        // solution reads the third record. Two raw records are read whatever pointNum is.
        if ((Raw1.sd != 0 && Raw2.sd != 0) || pointNum < 3)//ss
        {
            SurveyData.RecResectionResult ssResult = ssIntersert(addPointArray.get(0),addPointArray.get(1), instrumentHeight, Raw1, Raw2,scaleFactor);
            if (ssResult.calcreslut != 0)
            {
                RecResult.calcreslut = ssResult.calcreslut;
                return RecResult;
            }

            // With exactly two points, the distance-distance result is final and no fit runs.
            if (pointNum == 2)
            {
                return ssResult;
            }

            else if (pointNum >= 3)//用前两个ss计算交会的点作为第三个点的计算
            {
                // With more points, this station only seeds the loop below. It gives horizontal
                // distances for sightings with no slope distance and the reference for sN, sE and
                // sZ.
                tmpPointBack.N = ssResult.N;
                tmpPointBack.E = ssResult.E;
                tmpPointBack.Z = ssResult.Z;
            }

        }
        else//bs
        {
            // bsIntersert's point carries its own result code. A nonzero code, including 3 from
            // its circle check, stops the resection.
            tmpPointBack = bsIntersert(addPointArray.get(0),addPointArray.get(1), addPointArray.get(2), instrumentHeight, Raw1, Raw2, Raw3,scaleFactor);
            if (tmpPointBack.calcreslut != 0)
            {
                RecResult.calcreslut = tmpPointBack.calcreslut;
                return RecResult;
            }
        }
        ArrayList<SurveyData.convertfour> convertfour = new ArrayList<>();//转换后的数组
        for (int i = 0; i < pointNum; i++) {
            double len;
            SurveyData.convertfour dt = new SurveyData.convertfour();
            // Each horizontal distance comes from the slope distance times the cosine of the
            // folded elevation or, with no distance (sd ≤ 0), from the provisional station to the
            // known point. Both are multiplied by scale.
            if (rawArray.get(i).sd > 0)
                len = rawArray.get(i).sd * Math.cos(verticalAngleDegreeToRadian(rawArray.get(i).va)) * scale;
            else
                len = Math.sqrt(Math.pow(tmpPointBack.E - addPointArray.get(i).E, 2) + Math.pow(tmpPointBack.N - addPointArray.get(i).N, 2)) * scale;
            // Polar coordinates in the instrument frame are paired with the known grid N and E.
            // The four-parameter fit then maps the frame's origin, which is the station, onto the
            // grid.
            dt.x = len * Math.cos((double) (rawArray.get(i).ha) * 3.14159265358979 / ConstantManager.lC180);
            dt.y = len * Math.sin((double) (rawArray.get(i).ha) * 3.14159265358979 / ConstantManager.lC180);
            dt.x1 = addPointArray.get(i).N;
            dt.y1 = addPointArray.get(i).E;
            len = len * Math.tan(verticalAngleDegreeToRadian(rawArray.get(i).va));
            // Each point gives a station height: known Z plus prism height, minus instrument
            // height, minus len·tan(elevation). The heights are summed here and averaged after the
            // loop.
            RecResult.Z += addPointArray.get(i).Z + rawArray.get(i).Prism - instrumentHeight - len;
            convertfour.add(dt);
        }
        // calculateFourParameter also writes the centred coordinates into each convertfour entry.
        Para = calculateFourParameter(convertfour, pointNum);//四参数计算

        // The fitted translation is where the local origin lands, so X0 and Y0 are the station's N
        // and E.
        RecResult.N = Para.X0;
        RecResult.E = Para.Y0;
        RecResult.Z = RecResult.Z / pointNum;
        // sN, sE and sZ hold the provisional minus the fitted coordinates, as a consistency
        // measure.
        RecResult.sE = tmpPointBack.E - RecResult.E;
        RecResult.sN = tmpPointBack.N - RecResult.N;
        RecResult.sZ = tmpPointBack.Z - RecResult.Z;


        return RecResult;
    }

    public SurveyData.PointStruct  bsIntersert(SurveyData.PointStruct pointA,SurveyData.PointStruct pointB, SurveyData.PointStruct pointC, double instrumentHeight, SurveyData.RawStruct Raw1, SurveyData.RawStruct Raw2, SurveyData.RawStruct Raw3,double scaleFactor)
    {
        SurveyData.PointStruct pointBack = new SurveyData.PointStruct();
        if(scaleFactor <= 0)
            scaleFactor = 1;
        // Angles between successive sightings, 1 to 2 and 2 to 3, in radians. Either one below
        // 0.001 gives code 1, since a near-zero angle has a huge cotangent in the formula below.
        double Ha1 = Math.abs((Raw2.ha - Raw1.ha)*3.14159265358979/ConstantManager.lC180);
        double Ha2 = Math.abs((Raw3.ha - Raw2.ha)*3.14159265358979/ConstantManager.lC180);
        if (Math.abs(Ha1) < 0.001 | Math.abs(Ha2) < 0.001)
        {
            pointBack.calcreslut = 1;    // 出错
        }
        else
        {
            double x1 = pointB.E - pointA.E;
            double x2 = pointC.E - pointA.E;
            double x3 = pointC.E - pointB.E;
            double y1 = pointB.N - pointA.N;
            double y2 = pointC.N - pointA.N;
            double y3 = pointC.N - pointB.N;
            // Three-point resection from the two angles' cotangents, with B as the middle point.
            // The station lies numerator/denominator east of B and k times that north of B.
            double e1 = 1 / Math.tan(Ha1);
            double e2 = 1 / Math.tan(Ha2);
            double k = (y1 * e1 - y3 * e2 - x2) / (x1 * e1 - x3 * e2 + y2);        //这里的k不是直线的斜率
            double numerator = y1 * (e1 - k) - x1 * (e1 * k + 1);
            double denominator = k * k + 1;
            // scaleFactor multiplies the offset from B; zero or negative was replaced by 1 above.
            pointBack.E = pointB.E + numerator / denominator * scaleFactor;
            pointBack.N = pointB.N + numerator * k / denominator * scaleFactor;
            // Height comes from point A only: the horizontal distance from A times the tangent of
            // its folded elevation.
            double h = Math.sqrt(Math.pow(pointBack.N - pointA.N, 2) + Math.pow(pointBack.E - pointA.E, 2)) * Math.tan(verticalAngleDegreeToRadian(Raw1.va));
            pointBack.Z = pointA.Z+Raw1.Prism-instrumentHeight-h;

            double lN=0,lE=0,rc=0;
            //需要进行自然交会法
            double[] dots={0,0,0};
            // getNature gives the centre E, centre N and radius of the circle through A, B and C.
            dots = getNature(pointA,pointB,pointC);
            lE=dots[0];
            lN=dots[1];
            rc=dots[2];

            // A station whose distance from that centre is between 0.985 and 1.015 times the
            // radius lies near the circle and gets code 3; otherwise the code is 0.
            double D=Math.sqrt(Math.pow((pointBack.N-lN),2)+Math.pow((pointBack.E-lE),2));
            double dN=D/rc;
            if(dN>0.985&&dN<1.015){
                pointBack.calcreslut = 3;        //距离误差较大
            }else
                pointBack.calcreslut = 0; //计算正常

        }
        return pointBack;
    }

    public SurveyData.RecResectionResult ssIntersert(SurveyData.PointStruct pointA, SurveyData.PointStruct pointB, double instrumentHeight, SurveyData.RawStruct raw1, SurveyData.RawStruct raw2,double scaleFactor)
    {
        SurveyData.RecResectionResult RecResult = new SurveyData.RecResectionResult();
        SurveyData.PointStruct stake = new SurveyData.PointStruct();
        // Two-point resection from two slope distances and the angle between them. Equal ha or a
        // missing distance returns code 1 with no coordinates.
        if ((raw1.ha - raw2.ha) == 0)
        {
            RecResult.calcreslut = 1;
            return RecResult;
        }
        else if (raw1.sd > 0 && raw2.sd > 0)//ss
        {
            double scale = scaleFactor;
            if(scaleFactor <= 0)
                scale = 1;
            //检查两测站距离
            double j = Math.sqrt(Math.pow(pointA.E - pointB.E, 2) + Math.pow(pointA.N - pointB.N, 2));
            //两测站相交角

            double dXdaxj = Math.abs((double) (raw2.ha) / ConstantManager.lC180 * 3.14159265358979 - (double) (raw1.ha) / ConstantManager.lC180 * 3.14159265358979);        //得到弧度制
            // The angle between the sightings is folded to at most π, the station's interior
            // angle.
            if (dXdaxj >= 3.14159265358979)
                dXdaxj = 6.28318530717958 - dXdaxj;    //锐角

            double dx1 = raw1.sd * Math.cos(verticalAngleDegreeToRadian(raw1.va)) * scale;
            double dx2 = raw2.sd * Math.cos(verticalAngleDegreeToRadian(raw2.va)) * scale;

            double dy1 = raw1.sd * Math.sin(verticalAngleDegreeToRadian(raw1.va)) * scale;
            double dy2 = raw2.sd * Math.sin(verticalAngleDegreeToRadian(raw2.va)) * scale;

            // k is the A–B distance implied by the two horizontal distances and the angle between
            // them (law of cosines). Its difference from j, the A–B distance from grid
            // coordinates, is stored in sE as a check.
            double k = Math.sqrt(dx1 * dx1 + dx2 * dx2 - 2.0 * dx1 * dx2 * Math.cos(dXdaxj));    //两测站检查距离
            RecResult.setsE(k - j);//比较k和j


            // Without a given scale, the triangle uses the mean of the measured and known
            // baselines; 100.02 and 100.00 give 100.01.
            if (!(scaleFactor > 0)) {
                k = (j + k) / 2;    //两测站检查距离归化值, 改正数
            }
            // z1 and z2 are the triangle's angles at A and B, each between that point's sighting
            // and the baseline, by the law of cosines. Lengths that cannot form a triangle make
            // acos return NaN.
            double z1 = (Math.acos((dx1 * dx1 + k * k - dx2 * dx2) / 2 / dx1 / k));
            //α角[180～-180]
            if (z1 < 0)
                z1 = 3.14159265358979 + z1;
            double z2 = (Math.acos((dx2 * dx2 + k * k - dx1 * dx1) / 2 / dx2 / k));
            //β角[180～-180]
            if (z2 < 0)
                z2 = 3.14159265358979 + z2;


            // fsIntersert puts the new point to the left of its first-to-second direction, so the
            // order depends on the ha difference divided by d001. A difference from 0 to 180, or
            // −180 and below, passes B first; any other passes A first.
            if ((raw2.ha / ConstantManager.d001 - raw1.ha / ConstantManager.d001 >= 0 && raw2.ha / ConstantManager.d001 - raw1.ha / ConstantManager.d001 <= 180) |
                    raw2.ha / ConstantManager.d001 - raw1.ha / ConstantManager.d001 <= -180)
                stake = fsIntersert(pointB,pointA, z2, z1);
            else
                stake = fsIntersert(pointA, pointB, z1, z2);

            RecResult.setN(stake.N);    //设站坐标
            RecResult.setE(stake.E);
            // The station height is the mean of the two estimates, and sZ holds their difference,
            // A minus B.
            RecResult.setZ(((pointA.Z + raw1.Prism - instrumentHeight - dy1) +(pointB.Z + raw2.Prism - instrumentHeight - dy2))/2);
            //表高差，A-B
            RecResult.setsZ(( pointA.Z + raw1.Prism - instrumentHeight - dy1)-( pointB.Z + raw2.Prism - instrumentHeight - dy2));

            RecResult.calcreslut = 0;//计算出的点可用
        }
        else
        {
            RecResult.calcreslut = 1;
            return RecResult;
        }
        return RecResult;
    }

    public SurveyData.PointStruct fsIntersert(SurveyData.PointStruct pointA, SurveyData.PointStruct pointB, double Z1, double Z2)
    {
        SurveyData.PointStruct pointBack = new SurveyData.PointStruct();
        // Forward intersection by the cotangent formula, from angle Z1 at pointA and Z2 at pointB.
        // With A at N 0, E 0, B at N 0, E 1 and both angles π/4, both cotangents are 1, so the
        // point is N 0.5, E 0.5, to the left of A to B. A cotangent sum of exactly zero returns
        // the new point without setting N or E.
        double e1 = Math.cos(Z1) / Math.sin(Z1);
        double e2 = Math.cos(Z2) / Math.sin(Z2);
        if ((e1 + e2) == 0)
        {
            return pointBack;
        }
        pointBack.N = (pointA.N * e2 + pointB.N * e1 + (pointB.E - pointA.E)) / (e1 + e2);
        pointBack.E = (pointA.E * e2 + pointB.E * e1 - (pointB.N - pointA.N)) / (e1 + e2);
        return pointBack;
    }

    /**********
     * 通过三个点计算自然交会法的信号点位置和归化距离
     **********/
    public double[] getNature(SurveyData.PointStruct A,SurveyData.PointStruct B,SurveyData.PointStruct C)
    {
        double NS=0,ES=0,RC=0;
        double[] dots={0,0,0};
        double M=0,N=0,P=0,Q=0;
        // Circumcentre of three points. Despite their names, NS ends up as the centre's E
        // coordinate and ES as its N, stored in that order; RC is the distance from the centre to
        // A. Collinear points make Q zero, so the division gives infinity or NaN.
        M=((C.E+B.E)*(C.E-B.E)+(C.N+B.N)*(C.N-B.N));
        N=((A.E+C.E)*(A.E-C.E)+(A.N+C.N)*(A.N-C.N));
        P=((B.E+A.E)*(B.E-A.E)+(B.N+A.N)*(B.N-A.N));
        Q=(A.N*(C.E-B.E)+B.N*(A.E-C.E)+C.N*(B.E-A.E));
        NS=(A.N*M+B.N*N+C.N*P)/(2*Q);
        M=((C.N+B.N)*(C.N-B.N)+(C.E+B.E)*(C.E-B.E));
        N=((A.N+C.N)*(A.N-C.N)+(A.E+C.E)*(A.E-C.E));
        P=((B.N+A.N)*(B.N-A.N)+(B.E+A.E)*(B.E-A.E));
        Q=(A.E*(C.N-B.N)+B.E*(A.N-C.N)+C.E*(B.N-A.N));
        ES=(A.E*M+B.E*N+C.E*P)/(2*Q);
        RC=Math.sqrt((NS-A.E)*(NS-A.E)+(ES-A.N)*(ES-A.N));
        dots[0]=NS;
        dots[1]=ES;
        dots[2]=RC;
        return dots;
    }

    /**********
     * 四参计算
     **********/
    public SurveyData.FOURPARA calculateFourParameter(ArrayList<SurveyData.convertfour> pv, int sum)
    {
        SurveyData.FOURPARA para=new SurveyData.FOURPARA();
        // With no points, the FOURPARA is returned as constructed.
        if (sum==0)
            return para;
        double x,y,x1,y1,x2,y2,yx1,xx1,yy1,xx,yy;
		/*计算出两套坐标各坐标分量之和，以及乘积之和*/
        x=0;y=0;x1=0;y1=0;
        // Least-squares similarity fit (rotation, uniform scale and shift) from local x, y to grid
        // x1, y1. Both sets are first centred on their means.
        for (int i=0;i<sum;i++)
        {
            x+=pv.get(i).x;
            y+=pv.get(i).y;
            x1+=pv.get(i).x1;
            y1+=pv.get(i).y1;
        }
		/*计算公共点的重心坐标*/
        x=x/sum;
        y=y/sum;
        x1=x1/sum;
        y1=y1/sum;
		/*计算公共点的新坐标*/
        for (int i=0;i<sum;i++)
        {
            // The centred values are written back into each entry's x_, y_, x1_ and y1_ fields.
            pv.get(i).x_=pv.get(i).x-x;
            pv.get(i).y_=pv.get(i).y-y;
            pv.get(i).x1_=pv.get(i).x1-x1;
            pv.get(i).y1_=pv.get(i).y1-y1;
        }
        x2=0;y2=0;yx1=0;xx1=0;yy1=0;xx=0;yy=0;
		/*计算新坐标的乘积之和*/
        for (int i=0;i<sum;i++)
        {
            yx1+=pv.get(i).y1_*pv.get(i).x_;
            xx1+=pv.get(i).y_*pv.get(i).x1_;
            yy1+=pv.get(i).x_*pv.get(i).x1_;
            x2+=pv.get(i).y_*pv.get(i).y1_;
            yy+=pv.get(i).x_*pv.get(i).x_;
            xx+=pv.get(i).y_*pv.get(i).y_;
        }
		/*计算SUM(xy+yy)和SUM(xx+yy)*/
        xx1=yx1-xx1;
        yy1+=x2;
        xx+=yy;
		/********计算转动角*******/
        if (xx==0)
        {
            // Zero spread, as with a single point or identical local points, gives the identity:
            // no rotation, scale 1 and no shift.
            para.Ro=0;
            para.Y0=para.X0=0;
            para.Scale=1;
            return para;
        }
        // Ro is atan2 of the two sums, and Scale is their length over xx. The model is x1 = X0 +
        // Scale·(x·cosRo − y·sinRo) and y1 = Y0 + Scale·(x·sinRo + y·cosRo).
        para.Ro=Math.atan2(xx1,yy1);
        para.Scale=Math.sqrt(xx1*xx1+yy1*yy1)/xx;
        // X0 and Y0 map the local mean onto the grid mean, which makes them the image of the local
        // origin.
        para.X0=x1-para.Scale*Math.cos(para.Ro)*x+
                para.Scale*(Math.sin(para.Ro))*y;
        para.Y0=y1-para.Scale*(Math.sin(para.Ro))*x-
                para.Scale*(Math.cos(para.Ro))*y;

        return para;
    }

    public SurveyData.RemainBrg[] calculateRemainBrg(SurveyData.RecResectionResult result, double instrumentHeight,ArrayList<SurveyData.PointStruct> pointArray, ArrayList<SurveyData.RawStruct> rawArray,int pointSum)
    {
        double[] beta=new double[pointSum];
        double[] gama=new double[pointSum];
        double[] thilta=new double[pointSum];
        double[] vaDegree=new double[pointSum];
        double[] avd=new double[pointSum];
        double[] aHD=new double[pointSum];
        SurveyData.RemainBrg[] pReturn=new SurveyData.RemainBrg[pointSum];

        double a,b,mid=0,mid1=0;
        double alpha_=0;
        double first=0;
        // For each point this computes the grid azimuth beta and elevation thilta from the fitted
        // station, the computed slope distance avd, and the measured ha as gama. beta and gama are
        // divided by lC01, and the tests against 180 and 360 below treat them as degrees, like
        // thilta.
        for (int i=0;i<pointSum;i++)
        {
            a = pointArray.get(i).E - result.E;
            b = pointArray.get(i).N - result.N;
            // mid is the target's height above the instrument: point Z minus station Z, minus
            // instrument height, plus prism height.
            mid = pointArray.get(i).Z - result.Z - instrumentHeight + rawArray.get(i).Prism;
            beta[i] = (double)azimuthCalculate(result.N,result.E,pointArray.get(i).N,pointArray.get(i).E)/ConstantManager.lC01;
            mid1 = a * a + b * b;
            thilta[i] = (Math.atan(mid / Math.sqrt(mid1)))*180/3.14159265358979;
            avd[i] = Math.sqrt(mid1 + mid * mid);
            gama[i] = (double)rawArray.get(i).ha/ConstantManager.lC01;

            mid=beta[i]-gama[i];
            // The first difference is the reference used to unwrap later differences across
            // 0/360.
            if (i==0)
                first=mid;
            vaDegree[i] = verticalAngleDegreeToRadian(rawArray.get(i).va)*180/3.14159265358979;
            aHD[i]=rawArray.get(i).sd;
            // 跨越 0/360 的角度差按首个差值的方向补 360 后再累加
            if (mid-first>180)
                alpha_+=mid-360.0;
            else if (mid-first<-180)
                alpha_+=mid+360.0;
            else
                alpha_+=mid;
        }

        // Mean orientation. With a first difference of 359.9 and a later one of 0.1, the later is
        // counted as 360.1, so alpha_ is 360.0; after the wrap below, the residuals are −0.1 and
        // 0.1.
        alpha_=alpha_/pointSum;
        for (int i=0;i<pointSum;i++)
        {
            pReturn[i]=new SurveyData.RemainBrg();
            // The horizontal residual is wrapped into (−180, 180].
            double middle=beta[i] - gama[i] - alpha_;
            while (middle>180)
                middle-=360.0;
            while (middle<=-180)
                middle+=360.0;
            pReturn[i].dH=middle;
            // dV is the computed minus the measured elevation in degrees. dS is the measured minus
            // the computed slope distance, or 0 when no distance was measured.
            pReturn[i].dV= thilta[i]-vaDegree[i];
            if (aHD[i] <= 0)
                pReturn[i].dS=0;
            else
                pReturn[i].dS=aHD[i]-avd[i];
        }

        return pReturn;
    }

    /********************
     * 后视设置
     ********************/
    public void setAzimuth(int Ha,int BAngData,double BAngRef)
    {
    }

    public double calculateAmuize(SurveyData.SurveyFrontPoint mFrontPoint, SurveyData.BackSignPoint backSignPoint) {
        // Azimuth from the survey front point to the back sight point, passed to
        // ControlGlobalConstant.secondToDegreed for the returned double.
        return ControlGlobalConstant.secondToDegreed(getInstance().azimuthCalculate(mFrontPoint.N, mFrontPoint.E, backSignPoint.N, backSignPoint.E));

    }

    /**
     * 两条直线的交点计算
     */
    public SurveyData.SurveyPoint get2LinesIntersection(SurveyData.SurveyPoint basePoint, SurveyData.SurveyPoint startPoint, SurveyData.SurveyPoint endPoint, StationData station) {
        SurveyData.SurveyPoint intersectionPoint = new SurveyData.SurveyPoint();
        int azimuthStartPoint = azimuthCalculate(basePoint.N, basePoint.E, startPoint.N, startPoint.E);
        // Intersects the line from basePoint toward startPoint with the line from the station's
        // front point along endPoint.Ha, which HaInside brings onto the station's face.
        int azimuthBasePoint = HaInside(station.getSurveyFrontPoint().SurfaceUnit, endPoint.Ha, endPoint.SurfaceUnit);
        // A zero azimuth is raised to 1, because sin 0 would make the cotangent infinite.
        if (azimuthStartPoint == 0) azimuthStartPoint = 1;
        double angle1 = (double) azimuthStartPoint / ConstantManager.d180 * 3.14159265358979;
        double cot1 = Math.cos(angle1) / Math.sin(angle1);

        if (azimuthBasePoint == 0) azimuthBasePoint = 1;
        double angle2 = (double) azimuthBasePoint / ConstantManager.d180 * 3.14159265358979;
        double cot2 = Math.cos(angle2) / Math.sin(angle2);
        double tanY = Math.tan(angle1);
        double tanX = Math.tan(angle2);

        // Parallel directions have equal cotangents or tangents and give error −1.
        if ((cot1 - cot2) == 0) {
            intersectionPoint.error = -1;
            return intersectionPoint;
        }
        if ((tanY - tanX) == 0) {
            intersectionPoint.error = -1;
            return intersectionPoint;
        }

        // Each line satisfies E − E0 = tanα·(N − N0). Solving the pair gives N from the tangents
        // and E from the cotangents, so x is N and y is E.
        double x = (basePoint.N * tanY - station.getSurveyFrontPoint().N * tanX + (station.getSurveyFrontPoint().E - basePoint.E)) / (tanY - tanX);
        double y = (basePoint.E * cot1 - station.getSurveyFrontPoint().E * cot2 + (station.getSurveyFrontPoint().N - basePoint.N)) / (cot1 - cot2);
        //判断交点方向与两条直线的方位角是否一致
        int azimuth_3 = azimuthCalculate(basePoint.N, basePoint.E, x, y) - azimuthStartPoint;
        int azimuth_4 = azimuthCalculate(station.getSurveyFrontPoint().N, station.getSurveyFrontPoint().E, x, y) - azimuthBasePoint;

        // The intersection must lie ahead on both lines: the azimuth from each origin to it must
        // be within ±600 of that line's azimuth. Otherwise null is returned, not an error code.
        if ((azimuth_3 >= -600) && (azimuth_3 <= 600) && (azimuth_4 >= -600) && (azimuth_4 <= 600)) {
            intersectionPoint.N = x;
            intersectionPoint.E = y;
            // The same face flip is applied again, which gives back endPoint.Ha's face.
            intersectionPoint.Ha = HaInside(station.getSurveyFrontPoint().SurfaceUnit, azimuthBasePoint, endPoint.SurfaceUnit);
            intersectionPoint.Va = endPoint.Va;
            intersectionPoint.Hd = CommonFunction.getHd(station.getSurveyFrontPoint().N, station.getSurveyFrontPoint().E, intersectionPoint.N, intersectionPoint.E);
            // Slope distance and height difference come from the end point's vertical angle and
            // the new horizontal distance, using the global refraction setting.
            double[] result = SDVDCalculate(intersectionPoint.Va, intersectionPoint.Hd, ControlGlobalConstant.p.ICorrection);
            intersectionPoint.Sd = result[0];
            intersectionPoint.Vd = result[1];
            // Z is the station Z plus the height difference plus the instrument height, minus the
            // back sight's target height.
            intersectionPoint.Z = station.getSurveyFrontPoint().Z + intersectionPoint.Vd + station.getSurveyFrontPoint().deviceHigh - station.getBackSignPoint().getTargetHigh();
            intersectionPoint.error = 0;

            return intersectionPoint;
        } else {
            return null;
        }
    }

    public SurveyData.SurveyPoint getPointWithLinePoint(SurveyData.SurveyPoint oldPoint, SurveyData.SurveyPoint calcPoint, StationData station, double length) {

        // Extends the line from oldPoint through calcPoint by length past calcPoint (a negative
        // length steps back toward oldPoint), then measures the new point from the station.
        int ha = azimuthCalculate(oldPoint.N, oldPoint.E, calcPoint.N, calcPoint.E);
        // ha / d001 is treated as degrees and turned into radians with Math.PI / 180.
        double fcos = (double) ha / ConstantManager.d001 * Math.PI / 180.0;

        SurveyData.SurveyPoint surveyPoint = new SurveyData.SurveyPoint();
        double x = calcPoint.N + Math.cos(fcos) * length;
        double y = calcPoint.E + Math.sin(fcos) * length;
        surveyPoint.N = x;
        surveyPoint.E = y;

        //surveyPoint 计算后的点坐标
        //beforeOrgPoint 测站点
        SurveyData.SurveyPoint beforeOrgPoint = new SurveyData.SurveyPoint();
        beforeOrgPoint.N = station.getSurveyFrontPoint().N;
        beforeOrgPoint.E = station.getSurveyFrontPoint().E;
        beforeOrgPoint.Z = station.getSurveyFrontPoint().Z;

        surveyPoint.Hd = CommonFunction.getHd(beforeOrgPoint.N, beforeOrgPoint.E, surveyPoint.N, surveyPoint.E);
        //取方位角
        surveyPoint.Ha = azimuthCalculate(beforeOrgPoint.N, beforeOrgPoint.E, surveyPoint.N, surveyPoint.E);
        // The azimuth flips by half a turn when the station's face differs from calcPoint's.
        if (station.getSurveyFrontPoint().SurfaceUnit != calcPoint.SurfaceUnit) {
            if (surveyPoint.Ha >= ConstantManager.lC180) {
                surveyPoint.Ha = surveyPoint.Ha - ConstantManager.lC180;
            } else {
                surveyPoint.Ha = surveyPoint.Ha + ConstantManager.lC180;
            }
        }

        // The height difference is extrapolated linearly along the line. kk is the old-to-calc
        // distance over the old-to-new distance, so old Vd 1, calc Vd 2 and distances 10 and 15
        // give kk 2/3 and Vd 2.5.
        double kk = (CommonFunction.getHd(oldPoint.N, oldPoint.E, calcPoint.N, calcPoint.E) / CommonFunction.getHd(oldPoint.N, oldPoint.E, surveyPoint.N, surveyPoint.E));
        surveyPoint.Vd = (calcPoint.Vd - oldPoint.Vd) / kk + oldPoint.Vd;
        surveyPoint.Z = beforeOrgPoint.Z + surveyPoint.Vd + station.getSurveyFrontPoint().deviceHigh - station.getBackSignPoint().getTargetHigh();
        surveyPoint.Sd = CommonFunction.getDistance3D(beforeOrgPoint, surveyPoint);
        // Va is rebuilt from Vd and Hd on calcPoint's face by AddVa.
        surveyPoint.Va = AddVa(surveyPoint.Vd, surveyPoint.Hd, calcPoint.SurfaceUnit);

        return surveyPoint;
    }

    public double[] SDVDCalculate(int Va, double Hd, double NR) {
        double Sd = 0, Vd;
        double radianVd = verticalAngleDegreeToRadian(Va);
        // Goes from horizontal distance to slope distance (index 0) and height difference (index
        // 1). Without refraction, 100 horizontal at 30 degrees of elevation gives Sd ≈ 115.47 and
        // Vd ≈ 57.735.
        if (NR < 0.0001) {
            Sd = Math.abs(Hd / Math.cos(radianVd));
            Vd = Sd * Math.sin(radianVd);
        } else {
            Sd = Math.abs(Hd / (Math.cos(radianVd) + Sd * Math.sin(radianVd) * Math.cos(radianVd) * (NR - 2) / 12744000));
            Vd = Sd * (Math.sin(radianVd) + Sd * Math.cos(radianVd) * Math.cos(radianVd) * (1 - NR) / 12744000);
        }
        double[] radiohd = {0, 0};
        radiohd[0] = Sd;
        radiohd[1] = Vd;
        return radiohd;
    }

    int AddVa(double DPi, double HaP, int typeFace) {
        // Integer twin of calculateVerticalAngle, taking the vertical component first.
        int Va = (int) (Math.atan2(DPi, HaP) / 3.14159265358979 * ConstantManager.lC180);

        if (typeFace == 1) {
            if (Va < 0)
                Va += ConstantManager.lC360;
        } else
            Va = ConstantManager.lC180 - Va;
        return Va;
    }

    int HaInside(int typeFace1, int Ha2, int typeFace2)//角度内部方向类型改动
    {
        int result = 0;
        // Adds or removes lC180 when the two faces differ, so an angle from one face is read on
        // the other.
        if (typeFace1 != typeFace2) {
            if (Ha2 >= ConstantManager.lC180)
                Ha2 -= ConstantManager.lC180;
            else
                Ha2 += ConstantManager.lC180;
        }
        result = Ha2;

        return result;
    }

    public double MeterToOther(double meter, int typeIndex)
    {
        double result = meter;
        // Indices 1 and 3 scale by the US survey foot factor, and 2 and 4 by the international
        // foot factor; other indices give 0.
        switch (typeIndex) {
            case 0:
                result = meter;
                break;
            case 1://US survey foot
            case 3:
                result = (meter * 3.2808333333333);
                break;
            case 2://international foot
            case 4:
                result = (meter * 3.2808398950131);
                break;
            default:
                result = 0;
                break;
        }

        return result;
    }

    public double celsiurToFahrenheit(double value, int typeIndex) {
        double result;
        // Index 1 turns Celsius into Fahrenheit, so 20 becomes 68. Index 0 returns the value, and
        // other indices give 0.0.
        switch (typeIndex) {
            case 0:
                result = value;
                break;
            case 1:
                result = value * 1.8 + 32;
                break;
            default:
                result = 0.0;
                break;
        }

        return result;
    }

    public double degreeToOther(double degree, int typeIndex) {
        double result;
        // Converts a degree value into unit 1 or 2 by fixed ratios, which cases 1 and 2 of
        // otherToDegree reverse. Units 0 and 3 return the input, and unknown units give 0.0.
        switch (typeIndex) {
            case 0:
                result = degree;
                break;
            case 1:
                //毫米DDDDDddd/6400.0 * 3.0864197530864197160493798271605
                result = (degree / 100000) * 3.0864197530864197;
                break;
            case 2:
                //密位mmmm/1000.0*0.49382716049382714553528968564562
                result = (degree / 1000) * 0.49382716049382713;
                break;
            case 3:

                result = degree;
                break;
            default:
                result = 0.0;
                break;
        }

        return result;
    }

    public double fahrenheitToCelsiur(double value, int typeIndex) {
        double result;
        // Index 1 turns Fahrenheit into Celsius, so 68 becomes 20. Index 0 returns the value, and
        // other indices give 0.0.
        switch (typeIndex) {
            case 0:
                result = value;
                break;
            case 1:
                result = (value - 32) / 1.8;
                break;
            default:
                result = 0.0;
                break;
        }
        return result;
    }

    public long horizontalAngleConversionL(int face1, int face2, long degree) {
        long lValue = 0;
        // Same half-turn flip as horizontalAngleConversionD but returns the count, and a result of
        // exactly lC360 becomes 0.
        if (face1 != face2) {
            if (degree >= ConstantManager.lC180)
                degree -= ConstantManager.lC180;
            else
                degree += ConstantManager.lC180;
        }
        if (degree == ConstantManager.lC360)
            degree = 0;
        lValue = degree;

        return lValue;
    }

    public int horizontalAngleTransform(int degree, char type)//Ha角度正倒镜转换
    {
        int ha = 0;
        ha = degree;
        // type is compared with the char value 1, not '1'. Type 1 mirrors the angle to lC360 minus
        // it, and a result of lC360 becomes 0, so 0 stays 0.
        if (type == 1) {
            ha = ConstantManager.lC360 - ha;
        }
        if (ha == ConstantManager.lC360)
            ha = 0;
        return ha;
    }



    public double otherPressUnitToPa(double value, int typeIndex) {
        double f = 0.0;
        // Divides by the factors paToOtherPressUnit multiplies by, which undoes it for indices 1
        // and 2. Indices 0 and 3 pass through, and unknown indices give 0.
        switch (typeIndex) {
            case 0:
                f = value;
                break;
            case 1://公制 MB
                f = value / 0.750062;
                break;
            case 2://英制 IN
                f = value / 0.02953;
                break;
            case 3:
                f = value;
                break;
        }

        return f;
    }

    public double otherToDegree(double degree, int typeIndex) {
        double result = 0;
        // Unit 0 scales degrees up by d001, and units 1 and 2 undo degreeToOther. Unknown units
        // return 0.
        switch (typeIndex) {
            case 0://度为单位
                result = degree * ConstantManager.d001;
                break;
            case 1://毫米
                //毫米DDDDDddd/6400.0 * 3.0864197530864197160493798271605
                result = degree / 3.0864197530864197 * 100000.0;
                break;
            case 2://密位
                //密位mmmm/1000.0*0.49382716049382714553528968564562
                result = degree / 0.49382716049382713 * 1000.0;
                break;
            default:
                break;
        }

        return result;
    }

    public double paToOtherPressUnit(double pressValue, int typeIndex) {

        double result;
        // Indices 1 and 2 scale by fixed factors, 0 and 3 pass through, and unknown indices give
        // 0.0.
        switch (typeIndex) {
            case 0:
                result = pressValue;
                break;
            case 1://公制 MB
                result = pressValue * 0.750062;
                break;
            case 2://英制 IN
                result = pressValue * 0.02953;
                break;
            case 3:
                result = pressValue;
                break;
            default:
                result = 0.0;
                break;
        }

        return result;
    }

    public double verticalAngleDegree(int verticalAngle) {
        // Same fold as verticalAngleDegreeToRadian, so lC270 becomes −lC090 before the division.
        if (verticalAngle > ConstantManager.lC090 && verticalAngle <= ConstantManager.lC270) {
            verticalAngle = ConstantManager.lC180 - verticalAngle;
        }

        if ((verticalAngle > ConstantManager.lC270) && (verticalAngle < ConstantManager.lC360)) {
            verticalAngle = verticalAngle - ConstantManager.lC360;
        }

        // Unlike verticalAngleDegreeToRadian, this returns the result in degrees.
        return verticalAngle / ConstantManager.d001;
    }

    public int verticalAngleModeChange(int verticalAngle, int gradeMode) {

        // Integer twin of verticalAngleTransform for modes 0–2. Mode 3 has no case here, so like
        // any other unknown mode it gives 0.
        switch (gradeMode) {
            case 0:
                break;
            case 1:
                if (verticalAngle >= 0 && verticalAngle <= ConstantManager.lC090)
                    verticalAngle = ConstantManager.lC090 - verticalAngle;
                else
                    verticalAngle = ConstantManager.lC450 - verticalAngle;
                break;
            case 2:
                int dUnitDegree = verticalAngle;
                if (dUnitDegree > ConstantManager.lC090 && dUnitDegree <= ConstantManager.lC270)
                    verticalAngle = ConstantManager.lC180 - verticalAngle;
                else if (dUnitDegree >= 0 && dUnitDegree <= ConstantManager.lC090)
                    verticalAngle = verticalAngle;
                else
                    verticalAngle = 0;

                if (dUnitDegree > ConstantManager.lC270 && dUnitDegree <= ConstantManager.lC360)
                    verticalAngle = dUnitDegree - ConstantManager.lC360;
                break;
            default:
                verticalAngle = 0;
                break;
        }

        return verticalAngle;
    }

}
