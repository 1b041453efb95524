/*
 * Replaces the maker's native library southshapelib (Java side: com.garnovex.southshapelib.southshapelibJNI):
 * CDbfReader reads the attribute table (.dbf) of a shapefile through shapelib (Debian libshp-dev).
 * Only the entries that the program reaches are here. Field types are shapelib's DBFFieldType:
 * 0 string, 1 integer, 2 double, 3 logical, 4 date, 5 invalid. Strings come back as the file's
 * raw bytes; the caller picks the charset.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <shapefil.h>

typedef struct {
    DBFHandle hDBF;
} CDbfReader;

#define FN(name) Java_com_garnovex_southshapelib_southshapelibJNI_##name

static int InRange(CDbfReader *r, int record, int field) {
    return r->hDBF != NULL && record >= 0 && record < DBFGetRecordCount(r->hDBF)
           && field >= 0 && field < DBFGetFieldCount(r->hDBF);
}

JNIEXPORT jlong JNICALL FN(new_1CDbfReader)(JNIEnv *env, jclass cls) {
    return (jlong)(intptr_t)calloc(1, sizeof(CDbfReader));
}

JNIEXPORT void JNICALL FN(CDbfReader_1Close)(JNIEnv *env, jclass cls, jlong p, jobject self) {
    CDbfReader *r = (CDbfReader *)(intptr_t)p;
    if (r->hDBF != NULL) {
        DBFClose(r->hDBF);
        r->hDBF = NULL;
    }
}

JNIEXPORT void JNICALL FN(delete_1CDbfReader)(JNIEnv *env, jclass cls, jlong p) {
    CDbfReader *r = (CDbfReader *)(intptr_t)p;
    if (r != NULL && r->hDBF != NULL) {
        DBFClose(r->hDBF);
    }
    free(r);
}

JNIEXPORT jboolean JNICALL FN(CDbfReader_1OpenFile)(JNIEnv *env, jclass cls, jlong p, jobject self, jstring name) {
    CDbfReader *r = (CDbfReader *)(intptr_t)p;
    const char *path;
    if (name == NULL) {
        return JNI_FALSE;
    }
    if (r->hDBF != NULL) {
        DBFClose(r->hDBF);
    }
    path = (*env)->GetStringUTFChars(env, name, NULL);
    r->hDBF = DBFOpen(path, "rb");
    (*env)->ReleaseStringUTFChars(env, name, path);
    return r->hDBF != NULL;
}

JNIEXPORT jint JNICALL FN(CDbfReader_1GetFieldCount)(JNIEnv *env, jclass cls, jlong p, jobject self) {
    CDbfReader *r = (CDbfReader *)(intptr_t)p;
    return r->hDBF != NULL ? DBFGetFieldCount(r->hDBF) : 0;
}

JNIEXPORT jint JNICALL FN(CDbfReader_1GetFieldType)(JNIEnv *env, jclass cls, jlong p, jobject self, jint field) {
    CDbfReader *r = (CDbfReader *)(intptr_t)p;
    if (r->hDBF == NULL || field < 0 || field >= DBFGetFieldCount(r->hDBF)) {
        return FTInvalid;
    }
    return DBFGetFieldInfo(r->hDBF, field, NULL, NULL, NULL);
}

JNIEXPORT jint JNICALL FN(CDbfReader_1GetAttributeInteger)(JNIEnv *env, jclass cls, jlong p, jobject self, jint record, jint field) {
    CDbfReader *r = (CDbfReader *)(intptr_t)p;
    return InRange(r, record, field) ? DBFReadIntegerAttribute(r->hDBF, record, field) : 0;
}

JNIEXPORT jdouble JNICALL FN(CDbfReader_1GetAttributeDouble)(JNIEnv *env, jclass cls, jlong p, jobject self, jint record, jint field) {
    CDbfReader *r = (CDbfReader *)(intptr_t)p;
    return InRange(r, record, field) ? DBFReadDoubleAttribute(r->hDBF, record, field) : 0.0;
}

JNIEXPORT jbyteArray JNICALL FN(CDbfReader_1GetAttributeString)(JNIEnv *env, jclass cls, jlong p, jobject self, jint record, jint field) {
    CDbfReader *r = (CDbfReader *)(intptr_t)p;
    const char *value = InRange(r, record, field) ? DBFReadStringAttribute(r->hDBF, record, field) : NULL;
    jsize n = value != NULL ? (jsize)strlen(value) : 0;
    jbyteArray out = (*env)->NewByteArray(env, n);
    if (out != NULL && n > 0) {
        (*env)->SetByteArrayRegion(env, out, 0, n, (const jbyte *)value);
    }
    return out;
}
