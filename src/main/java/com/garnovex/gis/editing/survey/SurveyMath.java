/*
 * Holds the state shared by the survey tools: the result points, guide lines and guide points that
 * each tool fills while registering points. It also holds the current sketch points that a caller
 * supplies via setCurrentData. The getters return these lists themselves, not copies. reset
 * empties the results and guides but keeps the current data.
 */
package com.garnovex.gis.editing.survey;

import java.util.ArrayList;
import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.Point;

public abstract class SurveyMath implements SurveyTool {

    GeometryFactory geometryFactory = new GeometryFactory();

    protected List<LineString> guideLine = new ArrayList<LineString>();//中间过程引导线
    protected List<Coordinate> coordinates = new ArrayList<Coordinate>();//最终结果集合
    protected List<Point> guidePoint = new ArrayList<Point>();//中间过程引导点
    /**
     * Replaced by reference in setCurrentData, so a tool that appends here also changes the
     * caller's list.
     */
    private List<Coordinate> currentData = new ArrayList<Coordinate>();//当前数据
    
    protected List<SurveyTool> tools = new ArrayList<SurveyTool>();
    
    /**
     * @return the currentData
     */
    public List<Coordinate> getCurrentData() {
        return currentData;
    }

    /**
     * @param currentData the currentData to set
     */
    public void setCurrentData(List<Coordinate> currentData) {
        this.currentData = currentData;
    }

    @Override
    public List<Coordinate> getResult() {
        return coordinates;
    }
    
    @Override
    public List<LineString> getGuideLine() {
        return guideLine;
    }

    @Override
    public List<Point> getGuidePoint() {
        return guidePoint;
    }
    
    @Override
    public void reset() {
        guideLine.clear();
        guidePoint.clear();
        coordinates.clear();
    }
    
}
