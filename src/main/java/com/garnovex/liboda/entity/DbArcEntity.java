/*
 * Wraps a native arc, reading and setting its center, radius and start and end angles, with a null
 * center and 0.0 values when the pointer is invalid. clone builds a new arc through EntityFactory
 * and copies these values along with color and visibility.
 */
package com.garnovex.liboda.entity;

import android.support.annotation.Nullable;

import com.garnovex.liboda.geom.Point3d;
import com.garnovex.liboda.jni.DbEntityJni;

public class DbArcEntity extends DbCurveEntity {

    public DbArcEntity(long cPtr) {
        super(cPtr);
    }

    @Override
    public DbArcEntity clone() {
        DbArcEntity arcCopy = (DbArcEntity) EntityFactory.newEntity(EntityType.OdDbArc);
        arcCopy.setColor(color());
        arcCopy.setVisible(visible());
        // If this arc is invalid, the copy gets setCenter(null), and 0.0 for both angles and the
        // radius.
        arcCopy.setCenter(center());
        arcCopy.setStartAngle(startAngle());
        arcCopy.setEndAngle(endAngle());
        arcCopy.setRadius(radius());

        return arcCopy;
    }

    /** can be {@code null} */
    @Nullable
    public Point3d center() {
        if (isValid())
            return DbEntityJni.arc_Center(cPtr);
        else
            return null;
    }

    /**
     * An invalid arc also reports 0.0, so use isValid() to tell a zero radius apart from a missing
     * object.
     */
    public double radius() {
        if (isValid())
            return DbEntityJni.arc_Radius(cPtr);
        else
            return 0.0;
    }

    /**
     * Angles are passed as stored natively; no unit conversion happens here.
     */
    public double startAngle() {
        if (isValid())
            return DbEntityJni.arc_StartAngle(cPtr);
        else
            return 0.0;
    }

    public double endAngle() {
        if (isValid())
            return DbEntityJni.arc_EndAngle(cPtr);
        else
            return 0.0;
    }

    public void setCenter(Point3d center) {
        if (isValid())
            DbEntityJni.arc_SetCenter(cPtr, center);
    }

    public void setRadius(double radius) {
        if (isValid())
            DbEntityJni.arc_SetRadius(cPtr, radius);
    }

    public void setStartAngle(double startAngle) {
        if (isValid())
            DbEntityJni.arc_SetStartAngle(cPtr, startAngle);
    }

    public void setEndAngle(double endAngle) {
        if (isValid())
            DbEntityJni.arc_SetEndAngle(cPtr, endAngle);
    }
}
