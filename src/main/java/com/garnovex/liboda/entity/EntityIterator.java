/*
 * Steps a native object iterator, wrapping each returned pointer in a plain Entity, or returning
 * Entity(0) when the iterator is invalid.
 */
package com.garnovex.liboda.entity;

import com.garnovex.liboda.data.DbObjectIterator;
import com.garnovex.liboda.jni.CommonJni;

public class EntityIterator extends DbObjectIterator {
    
    public EntityIterator(long nativePtr) {
    	super(nativePtr);
    }

    public Entity next() { // 获取图纸中实体信息
    	if (isValid()) {
    		return new Entity(CommonJni.dbObjectIterator_next(cPtr));
    	}
    	return new Entity(0);
    }
}
