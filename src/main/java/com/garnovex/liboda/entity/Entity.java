/*
 * Base wrapper for a native drawing entity held by the pointer cPtr from NativeObject, with the
 * type name, color, visibility and extents that every subclass shares. Each native call is guarded
 * by isValid(), with fallbacks on an invalid handle: an empty name, a newly built color, false,
 * and a new Envelope. clone maps the entity's type name to an EntityType and dispatches to the
 * subclass's own clone.
 */
package com.garnovex.liboda.entity;

import android.support.annotation.Nullable;

import com.garnovex.liboda.data.NativeObject;
import com.garnovex.liboda.geom.Envelope;
import com.garnovex.liboda.jni.DbEntityJni;

public class Entity extends NativeObject {
    
	public Entity(long nativeRefPtr) {
        super(nativeRefPtr);
    }

    public String entityTypeName() {
        if (isValid()) {
            return DbEntityJni.entityType(cPtr);
        }
        return new String();
    }

    @Nullable
    public EntityType entityType() {
        // fromTypeName never returns null; names it does not know map to OdDbUnSupport.
        return EntityType.fromTypeName(entityTypeName());
    }

    public EntityColor color() {
        if (isValid()) {
            return DbEntityJni.entityColor(cPtr);
        }
        return new EntityColor('0', '0', '0');
    }

    public void setColor(EntityColor color) {
        if (isValid()) {
            DbEntityJni.setColor(cPtr, color);
        }
    }

    public boolean visible() {
        if (isValid()) {
            return DbEntityJni.visible(cPtr);
        }
        return false;
    }

    public void setVisible(boolean value) {
        if (isValid()) {
            DbEntityJni.setVisible(cPtr, value);
        }
    }

    public Envelope extents() {
        if (isValid()) {
            return DbEntityJni.extents(cPtr);
        }
        return new Envelope();
    }

    public Entity clone() {
        if (isValid()) {
            // Lets code holding a plain Entity, such as one returned by EntityIterator.next, get a
            // copy of the right subclass.
            switch (entityType()) {
                case OdDbPoint:
                    return CastTo(DbPointEntity.class, false).clone();
                case OdDbLine:
                    return CastTo(DbLineEntity.class, false).clone();
                case OdDbArc:
                    return CastTo(DbArcEntity.class, false).clone();
                case OdDbCircle:
                    return CastTo(DbCircleEntity.class, false).clone();
                case OdDbEllipse:
                    return CastTo(DbEllipseEntity.class, false).clone();
                case OdDbPolyline:
                    return CastTo(DbPolylineEntity.class, false).clone();
                case OdDb2dPolyline:
                    return CastTo(Db2dPolylineEntity.class, false).clone();
                case OdDb3dPolyline:
                    return CastTo(Db3dPolylineEntity.class, false).clone();
                case OdDbSpline:
                    return CastTo(DbSplineEntity.class, false).clone();
                case OdDbText:
                    return CastTo(DbTextEntity.class, false).clone();
                case OdDbMText:
                    return CastTo(DbMTextEntity.class, false).clone();
                // OdDbUnSupport, the one constant without a case, falls through to the Entity(0)
                // returned below.
                default:
                    break;
            }
        }
        return new Entity(0);
    }
}
