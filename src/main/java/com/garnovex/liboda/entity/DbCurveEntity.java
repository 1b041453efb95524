/*
 * Base for curve entities, giving closure, periodicity and endpoint queries that return false or
 * null when the pointer is invalid; the arc, circle, ellipse, line and polyline wrappers extend
 * it.
 */
package com.garnovex.liboda.entity;

import com.garnovex.liboda.geom.Point3d;
import com.garnovex.liboda.jni.DbEntityJni;

public abstract class DbCurveEntity extends Entity {


    public DbCurveEntity(long cPtr) {
        super(cPtr);
    }

    public boolean isClosed() {
        if (isValid())
            return DbEntityJni.curve_IsClosed(cPtr);
        else
            return false;
    }

    public boolean isPeriodic() {
        if (isValid())
            return DbEntityJni.curve_IsPeriodic(cPtr);
        else
            return false;
    }

    /**
     * Returns null, not an origin point, for an invalid curve; DbLineEntity.clone passes this
     * result straight to setStartPoint.
     */
    public Point3d startPoint() {
        if (isValid())
            return DbEntityJni.curve_StartPoint(cPtr);
        else
            return null;
    }

    public Point3d endPoint() {
        if (isValid())
            return DbEntityJni.curve_EndPoint(cPtr);
        else
            return null;
    }

}
