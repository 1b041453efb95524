/*
 * Snaps each new survey point onto a line through the last current point, set at the chosen angle
 * to the previous segment. registerPoint reads the last two current points and builds that line in
 * calculate. It stores the projection of the tapped point onto the line as the result and keeps
 * the tapped point as the guide point.
 */
package com.garnovex.gis.editing.survey;

import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineSegment;

public class SurveyAngleProject extends SurveyMath {
    public static final double DEGREE_0 = 0;
    public static final double DEGREE_30 = 30;
    public static final double DEGREE_45 = 45;
    public static final double DEGREE_60 = 60;
    public static final double DEGREE_90 = 90;
    public static final double DEGREE_120 = 120;
    public static final double DEGREE_135 = 135;
    public static final double DEGREE_150 = 150;

    private double angle = 0;
    
    /**
     * 设置角度制，根据角度制来计算几个线的交点
     */
    public void setAngle(double angle) {
        // Negative angles get 360 added before the modulo, so -30 becomes 330 and then 150, and
        // 200 becomes 20, the same line direction.
        angle = angle < 0 ? angle+360.d:angle;
        angle = angle % 180;
        this.angle = angle;
    }
    
    public double getAngle() {
        return angle;
    }
    
    @Override
    public boolean registerPoint(Coordinate point) {
        guidePoint.clear();
        List<Coordinate> coords = getCurrentData();
        int size = coords.size();
        if (size < 2) {
            coordinates.add(point);
            return false;
        }
        Coordinate pResult = calculate(coords.get(size-2), coords.get(size-1), point);
        
        coordinates.add(pResult);
        // 计算引导点
        guidePoint.add(geometryFactory.createPoint(point));
        return true;
    }
    
    private Coordinate calculate(Coordinate pt1, Coordinate pt2, Coordinate point) {
        LineSegment segment = new LineSegment(pt1, pt2);
        double distance = segment.getLength();
        double a = Math.toRadians(angle);
        double orth = Math.cos(a) * distance;
        double cross = Math.sin(a) * distance;
        double k = orth / distance;
        // c0 and c1 sit symmetrically about pt2 along the rotated direction. For example, angle 90
        // with pt1 (0,0) and pt2 (10,0) gives c0 (10,10) and c1 (10,-10), and a tap at (13,4)
        // projects to (10,4).
        Coordinate c0 = segment.pointAlongOffset(k + 1, cross);
        Coordinate c1 = segment.pointAlongOffset(1 - k, -cross);
        LineSegment seg = new LineSegment(c1, c0);
        // 引导线
        guideLine.add(seg.toGeometry(new GeometryFactory()));
        return seg.project(point);
    }

}
