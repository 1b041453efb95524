/*
 * Iterator base for symbol table records that uses its own native hasNext and next; subclasses
 * wrap the pointers next returns as records.
 */
package com.garnovex.liboda.data;

public abstract class SymbolTableIterator<T extends NativeObject> extends DbObjectIterator {

    public SymbolTableIterator(long handle) {
        super(handle);
    }

    @Override
    public boolean hasNext() {
        if (isValid()) {
            return hasNext(cPtr);
        } else {
            return false;
        }
    }

    public static native boolean hasNext(long cPtr);

    public static native long next(long cPtr);
}
