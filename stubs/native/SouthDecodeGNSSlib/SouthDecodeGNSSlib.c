/*
 * Stands in for the maker's native library SouthDecodeGNSSlib (Java side:
 * com.garnovex.southdecodegnss.SouthDecodeGNSSlibJNI), the decoder of correction data (RTCM and the
 * vendor's binary formats). Plain stand-in: it takes the bytes and decodes none of them, so no
 * message is ever complete and no RTCM 1021-1027 transformation is known. Only the entries that
 * the program reaches are here.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

typedef struct {
    int UtiTraMesInd;   /* transformation messages received: none */
} CGnssDecoderJava;

#define FN(name) Java_com_garnovex_southdecodegnss_SouthDecodeGNSSlibJNI_##name

JNIEXPORT jlong JNICALL FN(new_1CGnssDecoderJava)(JNIEnv *env, jclass cls) {
    return (jlong)(intptr_t)calloc(1, sizeof(CGnssDecoderJava));
}

JNIEXPORT void JNICALL FN(delete_1CGnssDecoderJava)(JNIEnv *env, jclass cls, jlong p) {
    free((CGnssDecoderJava *)(intptr_t)p);
}

/* The data is taken and dropped: answers how many bytes were taken. */
JNIEXPORT jint JNICALL FN(CGnssDecoderJava_1JavaAppendData)(JNIEnv *env, jclass cls, jlong p, jobject self, jbyteArray data, jint len) {
    if (data == NULL || len <= 0) {
        return 0;
    }
    jsize n = (*env)->GetArrayLength(env, data);
    return len < n ? len : n;
}

/* 1 would mean a complete message was decoded; there never is one. */
JNIEXPORT jint JNICALL FN(CGnssDecoderJava_1JavaDeGpsData)(JNIEnv *env, jclass cls, jlong p, jobject self) {
    return 0;
}

/* 0 would mean the position was transformed; without transformation messages it never is. */
JNIEXPORT jint JNICALL FN(CGnssDecoderJava_1JavaTransform)(JNIEnv *env, jclass cls, jlong p, jobject self, jdoubleArray in, jdoubleArray out) {
    return 1;
}

JNIEXPORT jint JNICALL FN(CGnssDecoderJava_1UtiTraMesInd_1get)(JNIEnv *env, jclass cls, jlong p, jobject self) {
    return ((CGnssDecoderJava *)(intptr_t)p)->UtiTraMesInd;
}
