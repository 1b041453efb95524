package com.garnovex.gis.editing.survey;

import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.Point;

/**
 * One survey aid: points go in, and results plus display guides come out.
 */
public interface SurveyTool {

    /**
     * 录入一个点到计算中
     * @param point
     * @return true:计算出结果 false：没有结果
     */
    boolean registerPoint(Coordinate point);
    
    /**
     * 获得结果坐标
     * @return 结果坐标列表
     */
    List<Coordinate> getResult();
    
    /**
     * 获取引导线
     * @return 引导线数组
     */
    List<LineString> getGuideLine();
    
    /**
     * 获取引导点
     * @return 引导点
     */
    List<Point> getGuidePoint();
    
    void reset();
}
