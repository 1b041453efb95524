/*
 * Draws a rectangle from two sketch points and a typed length. The input handlers accept at most
 * two points. On the second point they either roll back a point that coincides with the first or
 * open the length prompt. SettingComfirm stores the parsed length under WIDTH. Once isValid
 * passes, buildShape hands both points and that length to ShapeBuilder.buildRect1, and complete
 * clears them for the next rectangle.
 */
package com.garnovex.gis.editing.shape;

import android.content.Context;
import android.graphics.PointF;

import com.garnovex.core.EditManager;

import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;

public class ToolRectangle1 extends ToolShape {
    private double length = 0d;

    public ToolRectangle1(Context context) {
        super(context);
    }

    @Override
    public Geometry buildShape() {
        Geometry geometry = null;
        if (isValid()) {
            geometry = ShapeBuilder.buildRect1(getCoordinates(), (Double) parameters.get(WIDTH));
        }
        return geometry;
    }

    @Override
    boolean isValid() {
        // A missing WIDTH means the length prompt has not been confirmed yet.
        if (getCoordinates().size()!=2 || !parameters.containsKey(WIDTH)) {
            return false;
        }
        List<Coordinate> coordinates = getCoordinates();
        Coordinate c0 = coordinates.get(0);
        Coordinate c1 = coordinates.get(1);
        // A squared distance under 0.001 means the points are closer than about 0.032; for example
        // (0,0) and (0.02,0.01) give 0.0005 and are rejected.
        if (((c0.x - c1.x) * (c0.x - c1.x) + (c0.y - c1.y) * (c0.y - c1.y)) < 0.001) {
            makeText("矩形不能是相同的两个点");
            // Validation edits the sketch: dropping the second point lets it be placed again.
            getCoordinates().remove(1);
            return false;
        }
        double width = (Double)parameters.get(WIDTH);
        // Lengths with magnitude under 0.001, of either sign, count as zero.
        if (width>-0.001&&width<0.001)
        {
            makeText("长度不能为0");
            getCoordinates().remove(1);
            return false;
        }
        return true;
    }

    // 添加第二个点后先判断两点是否重合，有效时再弹出长度输入窗口
    @Override
    public boolean onPositionRegistered(Coordinate coordinate) {
        // Once two points exist the call returns false and takes no more points.
        if (getCoordinates().size() < 2) {
            super.onPositionRegistered(coordinate);
            if (getCoordinates().size() == 2) {
                List<Coordinate> coordinates = getCoordinates();
                Coordinate c0 = coordinates.get(0);
                Coordinate c1 = coordinates.get(1);
                if (((c0.x - c1.x) * (c0.x - c1.x) + (c0.y - c1.y) * (c0.y - c1.y)) < 0.001) {
                    makeText("矩形不能是相同的两个点");
                    EditManager.INSTANCE.undo();
                } else {
                    setting();
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onSingleTap(PointF point) {
        if (getCoordinates().size() < 2) {
            super.onSingleTap(point);
            if (getCoordinates().size() == 2) {
                List<Coordinate> coordinates = getCoordinates();
                Coordinate c0 = coordinates.get(0);
                Coordinate c1 = coordinates.get(1);
                if (((c0.x - c1.x) * (c0.x - c1.x) + (c0.y - c1.y) * (c0.y - c1.y)) < 0.001) {
                    makeText("矩形不能是相同的两个点");
                    EditManager.INSTANCE.undo();
                } else {
                    setting();
                }
            }
            return true;
        }
        // A tap after both points are placed reopens the length prompt so the length can be
        // changed.
        setting();
        return false;
    }

    @Override
    public void setting() {
        super.setting();
        if (iSettingListner != null) {
            iSettingListner.setting("输入长度", "长度", true);
        }
    }

    @Override
    protected void SettingComfirm(boolean result, String value) {
        if (result) {
            // Text that is not a number is rejected and the length stays unset.
            try {
                length = Double.parseDouble(value);
            } catch (NumberFormatException e) {
                makeText("长度必须是数字");
                return;
            }
            // Stored as a Double, which matches the casts in buildShape and isValid.
            parameters.put(WIDTH, length);
            updateMap();
            EditManager.INSTANCE.getGraphicLayer().update();
        } else {
            // Cancelling drops WIDTH, so no rectangle can be built until a length is confirmed.
            EditManager.INSTANCE.clear();
            EditManager.INSTANCE.getEditLayer().update();
            parameters.clear();
        }
    }

    @Override
    public void complete() {
        super.complete();
        length = 0d;
        parameters.clear();
    }
}
