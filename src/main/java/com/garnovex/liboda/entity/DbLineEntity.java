/*
 * Wraps a native line and sets its start and end points, using the getters from DbCurveEntity;
 * clone copies color, visibility and both endpoints onto a new line from EntityFactory.
 */
package com.garnovex.liboda.entity;

import com.garnovex.liboda.geom.Point3d;
import com.garnovex.liboda.jni.DbEntityJni;

public class DbLineEntity extends DbCurveEntity {

    public DbLineEntity(long cPtr) {
        super(cPtr);
    }

    @Override
    public DbLineEntity clone() {
        DbLineEntity lineCopy = (DbLineEntity) EntityFactory.newEntity(EntityType.OdDbLine);
        lineCopy.setColor(color());
        lineCopy.setVisible(visible());
        // For an invalid source, both points are null, since startPoint() and endPoint() return
        // null then.
        lineCopy.setStartPoint(startPoint());
        lineCopy.setEndPoint(endPoint());
        return lineCopy;
    }

    public void setStartPoint(Point3d point) {
        if (isValid())
            DbEntityJni.line_SetStartPoint(cPtr, point);
    }

    public void setEndPoint(Point3d point) {
        if (isValid())
            DbEntityJni.line_SetEndPoint(cPtr, point);
    }

}
