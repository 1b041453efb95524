/*
 * Wraps a native polyline entity whose vertices are addressed by a long index. Counting, reading,
 * inserting, removing and replacing vertices all go through DbEntityJni after an isValid() check.
 * Reads return 3D points while writes take 2D points, so clone converts each vertex with to2d
 * before adding it to the copy.
 */
package com.garnovex.liboda.entity;

import android.support.annotation.Nullable;

import com.garnovex.liboda.geom.Point2d;
import com.garnovex.liboda.geom.Point3d;
import com.garnovex.liboda.jni.DbEntityJni;

public class DbPolylineEntity extends DbCurveEntity {

	public DbPolylineEntity(long nativeRefPtr) {
		super(nativeRefPtr);
	}

    @Override
	public DbPolylineEntity clone() {
        DbPolylineEntity cloned = (DbPolylineEntity)EntityFactory.newEntity(EntityType.OdDbPolyline);
        cloned.setColor(this.color());
        cloned.setVisible(this.visible());
        cloned.setClosed(this.isClosed());

		// An invalid source reports zero vertices, so the loop never reaches the null that
		// getPointAt would return.
		long size = this.numVerts();
        for (long i = 0; i < size; i++) {
            Point3d p = this.getPointAt(i);

            // Inserting at i in ascending order places each vertex after the ones already copied,
            // which keeps the source order.
            cloned.addPointAt(i, p.to2d());
        }

        return cloned;
	}
	
	public long numVerts() {
		if (isValid()) {
			return DbEntityJni.polyline_NumVerts(cPtr);
		}
        return 0;
    }

    @Nullable
	public Point3d getPointAt(long index) {
        if (isValid()) {
			return DbEntityJni.polyline_GetPointAt(cPtr, index);
        }
        return null;
	}

    public void addPointAt(long index, Point2d point) {
        if (isValid()) {
            // Every vertex added here gets the same fixed trailing arguments, whatever the source
            // vertex had.
            DbEntityJni.polyline_AddVertexAt(cPtr, index, point, 0.0, -1.0, -1.0, 0);
        }
    }

    public void removePointAt(long index) {
        if (isValid()) {
            DbEntityJni.polyline_RemoveVertexAt(cPtr, index);
        }
    }

    public void setPointAt(long index, Point2d point) {
        if (isValid()) {
            DbEntityJni.polyline_SetVertexAt(cPtr, index, point);
        }
    }

    public void setClosed(boolean value) {
        if (isValid()) {
            DbEntityJni.polyline_SetClosed(cPtr, value);
        }
    }
}
