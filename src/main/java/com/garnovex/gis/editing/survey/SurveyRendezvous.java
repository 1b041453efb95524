/*
 * Intersects two reference lines. Every registered point becomes a guide point, and each fourth
 * point since the last reset pairs points 1-2 and 3-4 of its group into two lines. calculate
 * always records both reference segments as guide lines. When the lines cross, it also records the
 * segments from the intersection to the second and fourth points.
 */
package com.garnovex.gis.editing.survey;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.LineSegment;

/**
 * 交会法增加需要两组参照点位，四个点生成一个点
 */
public class SurveyRendezvous extends SurveyMath {

    @Override
    public boolean registerPoint(Coordinate point) {
        guidePoint.add(geometryFactory.createPoint(point));
        int gp = guidePoint.size();
        // Groups are counted on guidePoint, which only reset clears, so one stray point shifts
        // every later group.
        if (gp > 3) {
            if (gp % 4 == 0) {
                // 1，2  3，4 计算交点
                Coordinate P0 = guidePoint.get(gp - 4).getCoordinate();
                Coordinate P1 = guidePoint.get(gp - 3).getCoordinate();
                Coordinate P2 = guidePoint.get(gp - 2).getCoordinate();
                Coordinate P3 = guidePoint.get(gp - 1).getCoordinate();

                Coordinate pResult = calculate(P0, P1, P2, P3);
                if (pResult == null) { // 平行线
                    return false;
                } else {
                    coordinates.add(pResult);
                }
                return true;
            }
        }
        return false;
    }

    // 交点坐标
    private Coordinate calculate(Coordinate pt1, Coordinate pt2, Coordinate pt3, Coordinate pt4) {
        LineSegment segment0 = new LineSegment(pt1, pt2);
        LineSegment segment1 = new LineSegment(pt3, pt4);

        // 交会参照线
        guideLine.add(segment0.toGeometry(geometryFactory));
        guideLine.add(segment1.toGeometry(geometryFactory));

        double a2 = pt2.y - pt1.y;
        double b2 = pt1.x - pt2.x;
        double c2 = pt1.x * pt2.y - pt2.x * pt1.y;

        double a3 = pt4.y - pt3.y;
        double b3 = pt3.x - pt4.x;
        double c3 = pt3.x * pt4.y - pt4.x * pt3.y;

        // Solves the a x + b y = c forms with Cramer's rule; only an exact zero determinant counts
        // as parallel. For example, (0,0)-(10,10) and (0,10)-(10,0) give d = -200 and the point
        // (5,5).
        double d = a2 * b3 - a3 * b2;
        if (d == 0) {
            return null;
        }

        double x = (c2 * b3 - b2 * c3) / d;
        double y = (a2 * c3 - a3 * c2) / d;


        Coordinate coord = new Coordinate(x,y);
        LineSegment segment2 = new LineSegment(coord, pt2);
        LineSegment segment3 = new LineSegment(coord, pt4);
        // 引导线
        guideLine.add(segment2.toGeometry(geometryFactory));
        guideLine.add(segment3.toGeometry(geometryFactory));
        return new Coordinate(x, y);
    }


}
