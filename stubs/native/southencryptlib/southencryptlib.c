/*
 * Stands in for the maker's native library southencryptlib (Java side:
 * com.garnovex.southcxxlib.encrypt.southencryptJNI). Neither the start nor any job reaches one of
 * its entries, so the library only loads and holds none: it decodes nothing.
 */
#include <jni.h>
