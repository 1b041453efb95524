/*
 * Three-point rectangle tool: the first two points give one side and the third the width, and
 * ShapeBuilder.buildRect runs only once exactly three points pass checkPoint, which rejects
 * coincident or collinear points and warns through the listener.
 */
package com.garnovex.gis.editing.shape;

import android.content.Context;
import android.graphics.PointF;

import com.garnovex.core.EditManager;

import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;

public class ToolRectangle extends ToolShape {
	private Context context;

	public ToolRectangle(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public Geometry buildShape(){
		if(!isValid()) return null;
		return ShapeBuilder.buildRect(getCoordinates());
	}

	@Override
	public boolean onSingleTap(PointF mapPoint) {
		if(getCoordinates().size() == 3) return false;
		return super.onSingleTap(mapPoint);
	}

	@Override
	boolean isValid(){
		if(getCoordinates().size() == 3){
			boolean checkP = checkPoint();
			if(!checkP && iSettingListner!=null) {
				iSettingListner.setting("警告", "不能使用相同的点或同一直线上的点", false);
			}
			return checkP;
		}
		return false;
	}

	boolean checkPoint(){
		List<Coordinate> pts = getCoordinates();
		Coordinate p0 = pts.get(0);
		Coordinate p1 = pts.get(1);
		Coordinate p2 = pts.get(2);
		double distance01 = Math.sqrt((p1.x - p0.x) * (p1.x - p0.x) + (p1.y - p0.y) * (p1.y - p0.y));
		if(distance01 < 0.001){
			return false;
		}
		double distance02 = Math.sqrt((p2.x - p0.x) * (p2.x - p0.x) + (p2.y - p0.y) * (p2.y - p0.y));
		if(distance02 < 0.001){
			return false;
		}
		double distance12 = Math.sqrt((p2.x - p1.x) * (p2.x - p1.x) + (p2.y - p1.y) * (p2.y - p1.y));
		if(distance12 < 0.001){
			return false;
		}
		// If both other points share p0's x within 0.001 they lie on one vertical line, rejected
		// before the slopes below divide by that near-zero x difference.
		if(p2.x - p0.x >-0.001 && p2.x - p0.x < 0.001 &&
		   p1.x - p0.x >-0.001 && p1.x - p0.x < 0.001){
			return false;
		}
		// The slopes p0-p2 and p0-p1 are compared: p0 (0,0), p1 (2,2), p2 (4,4) give 1 - 1 = 0 and
		// fail; when only one of them is vertical its slope is very large or infinite, which
		// normally keeps the difference far from zero.
		double kDistance = (p2.y - p0.y) / (p2.x - p0.x) - (p1.y - p0.y) / (p1.x - p0.x);
		if (kDistance < 0.001 && kDistance > -0.001) {
			return false;
		}
		return true;
	}

	@Override
	protected void SettingComfirm(boolean state, String text) {
		EditManager.INSTANCE.undo();
		super.SettingComfirm(state, text);
	}
}
