/*
 * Records every registered point and reports only the most recent one through getResult.
 */
package com.garnovex.gis.editing.survey;

import com.garnovex.core.EditManager;
import com.garnovex.gis.editing.create.ToolCreateGeometry;

import java.util.ArrayList;
import java.util.List;

import org.locationtech.jts.geom.Coordinate;

public class SurveyStationAdd extends SurveyMath {

    List<Coordinate> tempsList =new ArrayList<Coordinate>();
    @Override
    public boolean registerPoint(Coordinate point) {
        coordinates.add(point);
        return true;
    }
    @Override
    public List<Coordinate> getResult(){
        // With two or more recorded points, the active create tool's last sketch vertex is undone,
        // unless that tool collects from the screen or snaps to a vertex.
        if(coordinates.size() >1){
            ToolCreateGeometry tool = (ToolCreateGeometry) EditManager.INSTANCE.getActiveTool();
            if(tool != null){
                if(!tool.isCanCollectScreen() && !tool.isSnapVertex()){
                    tool.getSketchEditor().undo(); //取消最后一个顶点
                    
                }
            }
        }
        // The same list is cleared and refilled on each call; this step needs at least one
        // recorded point.
        tempsList.clear();
        tempsList.add(coordinates.get(coordinates.size()-1));
        return tempsList;
    }

}
