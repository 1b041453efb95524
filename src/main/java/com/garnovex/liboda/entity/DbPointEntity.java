/*
 * Wraps a native point entity and exposes its position through DbEntityJni. Its clone copies
 * color, visibility and position into a new point made by EntityFactory. On an invalid handle,
 * position reads return null and writes do nothing.
 */
package com.garnovex.liboda.entity;

import android.support.annotation.Nullable;

import com.garnovex.liboda.geom.Point3d;
import com.garnovex.liboda.jni.DbEntityJni;

public class DbPointEntity extends Entity {

    public DbPointEntity(long nativeRefPtr) {
        super(nativeRefPtr);
    }

    @Override
    public DbPointEntity clone() {
        DbPointEntity cloned = (DbPointEntity)EntityFactory.newEntity(EntityType.OdDbPoint);
        cloned.setColor(this.color());
        cloned.setVisible(this.visible());
        // position() is null on an invalid source, and that null is handed to setPosition as is.
        cloned.setPosition(this.position());

        return cloned;
    }

    @Nullable
    public Point3d position() {
        if (isValid()) {
            return DbEntityJni.point_Position(cPtr);
        }

        return null;
    }
    
    public void setPosition(Point3d position) {
        if (isValid()) {
            DbEntityJni.point_SetPosition(cPtr, position);
        }
    }
}
