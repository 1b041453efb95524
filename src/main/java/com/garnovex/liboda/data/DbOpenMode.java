/*
 * Integer open-mode codes passed to native open calls such as openBlockTable.
 */
package com.garnovex.liboda.data;

public class DbOpenMode {
    public static final int NOT_OPEN = -1;
    public static final int FOR_READ = 0;
    public static final int FOR_WRITE = 1;
    public static final int FOR_NOTIFY = 2;
}
