/*
 * Fills the gap between the last current point and each registered point with points at a fixed
 * spacing along the straight line, both ends included. The two ends are marked as guide points.
 * With no current data the point is stored alone and registerPoint returns false.
 */
package com.garnovex.gis.editing.survey;

import java.util.ArrayList;
import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.LineSegment;

/**
 * 作业时按照指定的间距插入点位，插入的中间点在一条直线上
 */
public class SurveyTowPointInsert extends SurveyMath {

    double interval = 5;

    
    /**
     * @param interval the interval to set
     */
    public void setInterval(double interval) {
        this.interval = interval;
    }

    /**
     * 注册点位进行计算
     * 
     * @see com.garnovex.gis.editing.survey.SurveyTool#registerPoint(org.locationtech.jts.geom.Coordinate)
     */
    @Override
    public boolean registerPoint(Coordinate point) {
        guidePoint.clear();
        List<Coordinate> coords = getCurrentData();
        int size = coords.size();
        if (size < 1) {
            coordinates.add(point);
            return false;
        }
        Coordinate pResult = coords.get(size - 1);
        List<Coordinate> plist = calculate(pResult, point, interval);

        coordinates.addAll(plist);
        // 计算引导点
        guidePoint.add(geometryFactory.createPoint(pResult));
        guidePoint.add(geometryFactory.createPoint(point));
        return true;
    }

    private List<Coordinate> calculate(Coordinate pt1, Coordinate pt2, double interval) {
        List<Coordinate> list = new ArrayList<>();
        LineSegment segment = new LineSegment(pt1, pt2);
        // k is the spacing as a fraction of the segment length. For example, (0,0) to (12,0) with
        // interval 5 gives (0,0), (5,0) and (10,0), then the end (12,0).
        double k = interval/segment.getLength();
        int i = 0;
        // Identical points make k infinite, so only i = 0 qualifies; a zero or negative interval
        // stops the loop after i = 0.
        while(i*k <1 && (i == 0 || k > 0)) {
            list.add(segment.pointAlong(i*k));
            i++;
        }
        // 两点重合时列表为空
        if(list.isEmpty() || !list.get(list.size()-1).equals(pt2)) {
            list.add(pt2);
        }
        return list;
    }

}
