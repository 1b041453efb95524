/*
 * Native calls on a block table, which is passed in as a long id; both return long ids.
 */
package com.garnovex.liboda.jni;

@SuppressWarnings("ALL")
public class BlockTableJni {
    public static native long newIterator(long blockTableId);
    public static native long appendEntity(long blockTableId, long dbEntityId, long blockTableRecordId);
}
