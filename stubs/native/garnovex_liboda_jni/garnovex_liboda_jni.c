/*
 * Stands in for the native library garnovex_liboda_jni (Java side: com.garnovex.liboda.jni.*),
 * which wraps a commercial DWG SDK that cannot be had. Plain stand-in: no drawing can be read or
 * written. Opening a file gives an empty drawing, from which no entity can be read, so the import
 * reports that the file could not be opened; creating a drawing gives none (handle 0), so the
 * export writes nothing. Only the entries that the program reaches are here.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

/* Every handle given out: an empty database, its empty model space, an iterator over nothing. */
typedef struct {
    int kind;
} OdaHandle;

enum { ODA_DATABASE = 1, ODA_BLOCK_TABLE, ODA_ITERATOR };

static jlong NewHandle(int kind) {
    OdaHandle *h = (OdaHandle *)calloc(1, sizeof(OdaHandle));
    h->kind = kind;
    return (jlong)(intptr_t)h;
}

JNIEXPORT void JNICALL Java_com_garnovex_liboda_jni_AppServicesJni_init(JNIEnv *env, jclass cls) {
}

JNIEXPORT jlong JNICALL Java_com_garnovex_liboda_jni_AppServicesJni_create(JNIEnv *env, jclass cls) {
    return 0;
}

JNIEXPORT jlong JNICALL Java_com_garnovex_liboda_jni_AppServicesJni_open(JNIEnv *env, jclass cls, jstring path, jint mode) {
    return NewHandle(ODA_DATABASE);
}

JNIEXPORT jlong JNICALL Java_com_garnovex_liboda_jni_DatabaseJni_openBlockTable(JNIEnv *env, jclass cls, jlong db, jstring name, jint mode) {
    return db != 0 ? NewHandle(ODA_BLOCK_TABLE) : 0;
}

JNIEXPORT jlong JNICALL Java_com_garnovex_liboda_jni_BlockTableJni_newIterator(JNIEnv *env, jclass cls, jlong table) {
    return table != 0 ? NewHandle(ODA_ITERATOR) : 0;
}

JNIEXPORT jboolean JNICALL Java_com_garnovex_liboda_jni_CommonJni_dbObjectIterator_1hasNext(JNIEnv *env, jclass cls, jlong it) {
    return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_garnovex_liboda_jni_CommonJni_deletePointer(JNIEnv *env, jclass cls, jlong p) {
    free((OdaHandle *)(intptr_t)p);
}

/* No entity can be made without the SDK. */
JNIEXPORT jlong JNICALL Java_com_garnovex_liboda_jni_DbEntityJni_newEntity(JNIEnv *env, jclass cls, jstring typeName) {
    return 0;
}
