/*
 * Enumerates the entity kinds the wrappers support. Each is paired with the name string passed to
 * DbEntityJni.newEntity and matched against Entity.entityTypeName, and with an int index.
 * OdDbUnSupport is the fallback for anything else.
 */
package com.garnovex.liboda.entity;

public enum EntityType {
	OdDbPoint("AcDbPoint", 0),
	OdDbLine("AcDbLine", 1),
	OdDbArc("AcDbArc", 2),
	OdDbCircle("AcDbCircle", 3),
	OdDbEllipse("AcDbEllipse", 4),
	OdDbPolyline("AcDbPolyline", 5),
	OdDb2dPolyline("AcDb2dPolyline", 6),
	OdDb3dPolyline("AcDb3dPolyline", 7),
	OdDbSpline("AcDbSpline", 8),
	OdDbText("AcDbText", 9),
	OdDbMText("AcDbMText", 10),
	OdDbUnSupport("AcDbUnSupport", -1);

	private String typeName;
	private int index;

	EntityType(String typeName, int index) {
		this.typeName = typeName;
		this.index = index;
	}

	public String typeName() {
		return typeName;
	}

	public int index() {
		return index;
	}

    /**
     * Linear search by exact, case-sensitive name; a null or unmatched name gives OdDbUnSupport.
     */
    public static EntityType fromTypeName(String typeName) {
    	if (typeName != null) {
    		for (EntityType type : EntityType.values()) {
    			if (type.typeName().equals(typeName)) {
    				return type;
    			}
    		}
    	}
    	return OdDbUnSupport;
    }

    /**
     * An index of -1 matches OdDbUnSupport itself, so contains(-1) is false, as it is for any
     * index outside 0 to 10.
     */
    public static EntityType fromTypeIndex(int index) {
        for (EntityType type : EntityType.values()) {
        	if (type.index == index) {
        		return type;
        	}
        }
        return OdDbUnSupport;
    }

	public static boolean contains(String typeName) {
		return fromTypeName(typeName) != OdDbUnSupport;
	}

	public static boolean contains(int index) {
		return fromTypeIndex(index) != OdDbUnSupport;
	}
}
