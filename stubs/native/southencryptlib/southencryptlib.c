/*
 * Stands in for the maker's native library southencryptlib (Java side:
 * com.garnovex.southcxxlib.encrypt.southencryptJNI). The program reaches none of
 * its entries, so the library only loads and holds none: it decodes nothing.
 */
#include <jni.h>
