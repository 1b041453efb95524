/*
 * Generic native helpers that take and return long ids, including an iterator pair used hasNext
 * then next, like java.util.Iterator.
 */
package com.garnovex.liboda.jni;

@SuppressWarnings("ALL")
public class CommonJni {

    public static native long safeOpen(long id, int mode);

    public static native boolean dbObjectIterator_hasNext(long id);

    public static native long dbObjectIterator_next(long id);

    public static native void deletePointer(long pointer);

    public static native long objectId(long dbObjectId);
}
