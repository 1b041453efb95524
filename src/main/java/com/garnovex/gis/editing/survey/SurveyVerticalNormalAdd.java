/*
 * Adds a right-angle corner at the end of the last collected segment, then the new point itself.
 * The corner is found by offsetting perpendicular to the segment by the point's distance, on the
 * point's side. If the last two points coincide, the segment has no direction, so a message is
 * shown through the active geometry-creation tool and nothing is added.
 */
package com.garnovex.gis.editing.survey;

import com.garnovex.core.EditManager;
import com.garnovex.gis.editing.create.ToolCreateGeometry;

import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.LineSegment;

/**
 * 隔点直角：依次添加直角点和当前采集点
 */
public class SurveyVerticalNormalAdd extends SurveyMath {

    @Override
    public boolean registerPoint(Coordinate point) {
        List<Coordinate> data = getCurrentData();
        int size = data.size();
        if (size < 2) {
            coordinates.add(point);
            return false;
        }

        Coordinate o = data.get(size - 2);
        Coordinate p = data.get(size - 1);

        // Coincidence is tested per axis within 1e-8. Unlike the fewer-than-two case, the new
        // point is dropped here rather than appended.
        if (Math.abs(o.x - p.x) < 1e-8 && Math.abs(o.y - p.y) < 1e-8) {
            if (EditManager.INSTANCE.getActiveTool() != null && EditManager.INSTANCE.getActiveTool() instanceof ToolCreateGeometry) {
                ((ToolCreateGeometry)EditManager.INSTANCE.getActiveTool()).makeText("无法进行隔点直角，请检查地物点！");
            }
            return false;
        }
        Coordinate q = calculate(o, p, point);
        coordinates.add(q);
        coordinates.add(point);
        return true;
    }

    private Coordinate calculate(Coordinate p1, Coordinate p2, Coordinate p) {
        LineSegment segment = new LineSegment(p1, p2);
        double d = segment.distancePerpendicular(p);
        double s = (double)segment.orientationIndex(p);
        // For example, p1 (0,0), p2 (0,4) and p (3,9) to the right give d 3, s -1 and the corner
        // (3,4), after which (3,9) is appended.
        return segment.pointAlongOffset(1.0, d * s);
    }
}
