/*
 * Wraps a native ellipse with accessors for its center, radius ratio and start and end angles.
 * clone copies these, with color and visibility, onto a new ellipse from EntityFactory.
 */
package com.garnovex.liboda.entity;

import android.support.annotation.Nullable;

import com.garnovex.liboda.geom.Point3d;
import com.garnovex.liboda.jni.DbEntityJni;

public class DbEllipseEntity extends DbCurveEntity {

    public DbEllipseEntity(long cPtr) {
        super(cPtr);
    }

    @Override
    public DbEllipseEntity clone() {
        DbEllipseEntity ellipseCopy = (DbEllipseEntity) EntityFactory.newEntity(EntityType.OdDbEllipse);
        ellipseCopy.setColor(color());
        ellipseCopy.setVisible(visible());
        ellipseCopy.setCenter(center());
        ellipseCopy.setStartAngle(startAngle());
        ellipseCopy.setEndAngle(endAngle());
        // The ratio is only applied if it passes setRadiusRatio's range check; otherwise the copy
        // keeps the ratio it was created with.
        ellipseCopy.setRadiusRatio(radiusRatio());
        return ellipseCopy;
    }

    /** can be {@code null} */
    @Nullable
    public Point3d center() {
        if (isValid())
            return DbEntityJni.ellipse_Center(cPtr);
        else
            return null;
    }

    /**
     * An invalid ellipse reports 1.0, which lies inside setRadiusRatio's accepted range.
     */
    public double radiusRatio() {
        if (isValid())
            return DbEntityJni.ellipse_RadiusRatio(cPtr);
        else
            return 1.0;
    }

    public double startAngle() {
        if (isValid())
            return DbEntityJni.ellipse_StartAngle(cPtr);
        else
            return 0.0;
    }

    public double endAngle() {
        if (isValid())
            return DbEntityJni.ellipse_EndAngle(cPtr);
        else
            return 0.0;
    }

    public void setCenter(Point3d center) {
        if (isValid())
            DbEntityJni.ellipse_SetCenter(cPtr, center);
    }

    public void setRadiusRatio(double ratio) {
        // Values outside [1e-6, 1.0] are dropped silently: 0.5 or 1.0 is applied, while 0.0, 1e-7
        // or 2.0 leaves the ellipse unchanged.
        if (isValid() && ratio >= 1.0e-6 && ratio <= 1.0)
            DbEntityJni.ellipse_SetRadiusRatio(cPtr, ratio);
    }

    public void setStartAngle(double startAngle) {
        if (isValid())
            DbEntityJni.ellipse_SetStartAngle(cPtr, startAngle);
    }

    public void setEndAngle(double endAngle) {
        if (isValid())
            DbEntityJni.ellipse_SetEndAngle(cPtr, endAngle);
    }
}
