/*
 * Wraps a native spline entity that keeps two separate point lists, fit points and control points.
 * Each list is counted, read, set, inserted into and removed from through DbEntityJni. Every call
 * checks isValid() first, so an invalid handle counts zero points, reads null and ignores writes.
 * clone rebuilds both lists on a new spline made by EntityFactory.
 */
package com.garnovex.liboda.entity;

import android.support.annotation.Nullable;

import com.garnovex.liboda.geom.Point3d;
import com.garnovex.liboda.jni.DbEntityJni;

public class DbSplineEntity extends DbCurveEntity {
	public DbSplineEntity(long nativeRefPtr) {
		super(nativeRefPtr);
	}

    /**
     * Fit points are inserted at the index they were read from, and control points at the front
     * from the last one back, which keeps their order in the clone.
     */
    @Override
	public DbSplineEntity clone() {
        DbSplineEntity cloned = (DbSplineEntity)EntityFactory.newEntity(EntityType.OdDbSpline);
        cloned.setColor(this.color());
        cloned.setVisible(this.visible());

		// Both counts come from the source; on an invalid source they are zero and neither loop
		// runs.
		int size = this.numFitPoints();
        for (int i = 0; i < size; i++) {
            Point3d p = this.getFitPointAt(i);
            cloned.insertFitPointAt(i, p);
        }

        size = this.numControlPoints();
        for (int i = size - 1; i >= 0; i--) {
            Point3d p = this.getControlPointAt(i);
            // The 0 passed here goes to insertControlPointAt's double kn parameter. With three
            // control points the loop inserts c2, then c1, then c0, ending as c0, c1, c2.
            cloned.insertControlPointAt(0, p);
        }

        return cloned;
	}
	
	public int numFitPoints() {
		if (isValid()) {
			return DbEntityJni.spline_NumFitPoints(cPtr);
		}
		return 0;
	}
	
	public int numControlPoints() {
		if (isValid()) {
			return DbEntityJni.spline_NumControlPoints(cPtr);
		}
		return 0;
	}
	
	@Nullable
	public Point3d getControlPointAt(int index) {
		if (isValid()) {
			return DbEntityJni.spline_GetControlPointAt(cPtr, index);
		}
		return null;
	}
	
	@Nullable
	public Point3d getFitPointAt(int index) {
		if (isValid()) {
			return DbEntityJni.spline_GetFitPointAt(cPtr, index);
		}
		return null;
	}

	public void setControlPointAt(int index, Point3d point) {
        if (isValid()) {
            DbEntityJni.spline_SetControlPointAt(cPtr, index, point);
        }
    }

    public void setFitPointAt(int index, Point3d point) {
        if (isValid()) {
            DbEntityJni.spline_SetFitPointAt(cPtr, index, point);
        }
    }

    /**
     * kn is forwarded as given together with a fixed 1.0 for every inserted point. Unlike the
     * fit-point insert, it takes a double rather than an int index.
     */
    public void insertControlPointAt(double kn, Point3d point) {
        if (isValid()) {
            DbEntityJni.spline_InsertControlPointAt(cPtr, kn, point, 1.0);
        }
    }

    public void insertFitPointAt(int index, Point3d point) {
        if (isValid()) {
            DbEntityJni.spline_InsertFitPointAt(cPtr, index, point);
        }
    }

	public void removeControlPoint(int index) {
		if (isValid()) {
			DbEntityJni.spline_RemoveControlPointAt(cPtr, index);
		}
	}

    public void removeFitPointAt(int index) {
        if (isValid()) {
            DbEntityJni.spline_RemoveFitPointAt(cPtr, index);
        }
    }
}
