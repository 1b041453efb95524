package com.peldeno.ui.activity.custom.calculate.reduction;

import org.locationtech.jts.algorithm.Angle;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.util.AffineTransformation;

public class StationReset {

    /**
     * tool global settings.
     */
    static double   scaleTolerance    = 0.1D;

    /**
     * create transformation by control vector.
     * @param origin station point before reset, moved onto stationAfter
     * @param stationBefore back point before reset, used when backAngle is NaN
     * @param stationAfter station after reset
     * @param backAfter back point after reset
     * @param scale receives the rotation angle in degrees at index 0
     * @param directLeft not used
     * @param backAngle back sight azimuth in radians, or NaN to take it from stationBefore
     * @return transform tool
     */
    public static AffineTransformation createFromControlVectors(Coordinate origin,Coordinate stationBefore, Coordinate stationAfter, Coordinate backAfter, double[] scale, int[] directLeft,double backAngle){
        // Shift the new back point by the station displacement so both direction vectors start at
        // origin and only the rotation between them remains.
        Coordinate backAfterJ = new Coordinate(origin.x+backAfter.x-stationAfter.x, origin.y+backAfter.y-stationAfter.y);

        double rotAngle;
        if(Double.isNaN(backAngle)){
            // JTS measures the signed angle from stationBefore to backAfterJ about origin,
            // counterclockwise positive, in (-pi, pi].
            rotAngle = Angle.angleBetweenOriented(stationBefore, origin, backAfterJ);
        }else{
            rotAngle = angleBetweenOriented(backAngle, origin,backAfterJ);
        }

        // Order matters: move origin to zero, rotate about it, then move onto stationAfter, so
        // origin maps exactly to stationAfter.
        AffineTransformation trans = AffineTransformation.translationInstance(-origin.x, -origin.y);
        trans.rotate(rotAngle);
        trans.translate(stationAfter.x,stationAfter.y);

        // Reports the rotation in degrees, e.g. pi/2 gives 90.0.
        scale[0] = rotAngle*180.0/Math.PI;

        return trans;
    }

    /**
     * Rotation from a known azimuth to the direction pa to pb, wrapped into (-pi, pi]; e.g. 3.5 -
     * 0.2 = 3.3 is returned as 3.3 - 2pi, about -2.98.
     */
    public static double angleBetweenOriented(double angle, Coordinate pa, Coordinate pb) {
        double a0 = Angle.angle(pa, pb)-angle;
        if (a0 <= -Math.PI) {
            return a0 + Math.PI*2;
        } else if (a0 > Math.PI) {
            return a0 - Math.PI*2;
        } else {
            return a0;
        }
    }

}
