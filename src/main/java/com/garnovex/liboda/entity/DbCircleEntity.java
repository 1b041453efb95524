/*
 * Wraps a native circle with center and radius accessors that return null or 0.0 for an invalid
 * pointer; clone makes a new circle via EntityFactory and copies color, visibility, center and
 * radius.
 */
package com.garnovex.liboda.entity;

import android.support.annotation.Nullable;

import com.garnovex.liboda.geom.Point3d;
import com.garnovex.liboda.jni.DbEntityJni;

public class DbCircleEntity extends DbCurveEntity {

    public DbCircleEntity(long cPtr) {
        super(cPtr);
    }

    @Override
    public DbCircleEntity clone() {
        DbCircleEntity circleCopy = (DbCircleEntity) EntityFactory.newEntity(EntityType.OdDbCircle);
        circleCopy.setColor(color());
        circleCopy.setVisible(visible());
        // For an invalid source, the copy receives a null center and a radius of 0.0.
        circleCopy.setCenter(center());
        circleCopy.setRadius(radius());

        return circleCopy;
    }

    /** can be {@code null} */
    @Nullable
    public Point3d center() {
        if (isValid())
            return DbEntityJni.circle_Center(cPtr);
        else
            return null;
    }

    /**
     * A zero radius also comes from an invalid object; check isValid() to tell the two apart.
     */
    public double radius() {
        if (isValid())
            return DbEntityJni.circle_Radius(cPtr);
        else
            return 0.0;
    }

    public void setCenter(Point3d center) {
        if (isValid())
            DbEntityJni.circle_SetCenter(cPtr, center);
    }

    public void setRadius(double radius) {
        if (isValid())
            DbEntityJni.circle_SetRadius(cPtr, radius);
    }
}
