/*
 * Creates a new native entity from an EntityType and wraps it in the Java subclass that matches
 * that type, so the subclass clone methods can cast the result. Unsupported types yield Entity(0).
 */
package com.garnovex.liboda.entity;

import com.garnovex.liboda.jni.DbEntityJni;

public class EntityFactory {

	public static Entity newEntity(EntityType entityType) {
		// entityType must be non-null; a null argument fails here on typeName() before the switch
		// is reached.
		long nativePtr = DbEntityJni.newEntity(entityType.typeName());
	    switch (entityType) {
	    case OdDbPoint:
	    	return new DbPointEntity(nativePtr);
	    case OdDbLine:
	    	return new DbLineEntity(nativePtr);
	    case OdDbArc:
	    	return new DbArcEntity(nativePtr);
	    case OdDbCircle:
	    	return new DbCircleEntity(nativePtr);
	    case OdDbEllipse:
	    	return new DbEllipseEntity(nativePtr);
	    case OdDbPolyline:
	    	return new DbPolylineEntity(nativePtr);
	    case OdDb2dPolyline:
	    	return new Db2dPolylineEntity(nativePtr);
	    case OdDb3dPolyline:
	    	return new Db3dPolylineEntity(nativePtr);
	    case OdDbSpline:
	    	return new DbSplineEntity(nativePtr);
	    case OdDbText:
	    	return new DbTextEntity(nativePtr);
	    case OdDbMText:
	    	return new DbMTextEntity(nativePtr);
	    default:
	    	return new Entity(0);
	    }
	}
}
