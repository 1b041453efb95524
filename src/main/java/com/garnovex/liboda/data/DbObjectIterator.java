/*
 * Base for iterators over native object sequences. Subclasses supply next(), and hasNext asks the
 * native iterator, or returns false for a zero handle.
 */
package com.garnovex.liboda.data;

import com.garnovex.liboda.jni.CommonJni;

import java.util.Iterator;

public abstract class DbObjectIterator<T> extends NativeObject implements Iterator<T> {

    public DbObjectIterator(long cPtr) {
        super(cPtr);
    }

    @Override
    public boolean hasNext() {
        if (isValid()) {
            return CommonJni.dbObjectIterator_hasNext(cPtr);
        } else {
            return false;
        }
    }

}
