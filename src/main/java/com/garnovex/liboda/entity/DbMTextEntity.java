/*
 * Wraps a native text entity held by the pointer cPtr. It reads and writes the entity's contents
 * and location through DbEntityJni and passes its fragment breakdown to a caller's callback. Every
 * accessor checks isValid() first, so on an invalid handle getters return a fallback and setters
 * do nothing.
 */
package com.garnovex.liboda.entity;

import android.support.annotation.Nullable;

import com.garnovex.liboda.geom.Point3d;
import com.garnovex.liboda.jni.DbEntityJni;

public class DbMTextEntity extends Entity {
	public DbMTextEntity(long nativeRefPtr) {
		super(nativeRefPtr);
	}

	/**
	 * Builds a new entity through EntityFactory and copies color, visibility, location and
	 * contents onto it. The cast holds because the factory maps OdDbMText to this class.
	 */
	public DbMTextEntity clone() {
        DbMTextEntity cloned = (DbMTextEntity)EntityFactory.newEntity(EntityType.OdDbMText);
        cloned.setColor(this.color());
        cloned.setVisible(this.visible());
        cloned.setLocation(this.location());
        cloned.setContents(this.contents());

        return cloned;
	}
	
	public String contents() {
		if (isValid()) {
			return DbEntityJni.mtext_Contents(cPtr);
		}
		return new String();
	}

	@Nullable
	public Point3d location() {
		if (isValid()) {
			return DbEntityJni.mtext_Location(cPtr);
		}
		return null;
	}

	public void setContents(String text) {
		if (isValid()) {
			DbEntityJni.mtext_SetContents(cPtr, text);
		}
	}

	public void setLocation(Point3d position) { 
		if (isValid()) {
			DbEntityJni.mtext_SetLocation(cPtr, position);
		}
	}
	
	/**
	 * On an invalid handle nothing is sent to the native side, so the callback is never invoked.
	 */
	public void explodeFragments(DbMTextExplodeFragmentsCallback callback) {
		if (isValid()) {
			DbEntityJni.mtext_ExplodeFragments(cPtr, callback);
		}
	}
}
