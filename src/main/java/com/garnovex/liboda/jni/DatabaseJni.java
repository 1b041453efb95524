/*
 * Native calls on a database given as a long id; openBlockTable and openTextStyleTable return long
 * ids for the tables.
 */
package com.garnovex.liboda.jni;

@SuppressWarnings("ALL")
public class DatabaseJni {
    public static native long openBlockTable(long dbId, String name, int inMode);

    public static native long openTextStyleTable(long dbId, int toMode);

    public static native long textStyleTableId(long dbId);

    public static native void writeFile(long dbId, String filePath, int savAsVer, int fileCode);
}
