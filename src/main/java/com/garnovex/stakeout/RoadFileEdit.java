/*
 * Gives lazily created, single shared access to a CRoadManage subclass through GetInstance.
 */
package com.garnovex.stakeout;

import com.garnovex.curvelib.CRoadManage;

public class RoadFileEdit extends CRoadManage {

	public static RoadFileEdit GetInstance()
	{
		if (mRoadFile == null) {
			mRoadFile = new RoadFileEdit();
		}
		return mRoadFile;
	}
	
	private static RoadFileEdit mRoadFile = null;


}
