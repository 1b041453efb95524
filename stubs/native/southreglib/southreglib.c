/*
 * Replaces the maker's native library southreglib (Java side: com.garnovex.prase.southreglibJNI),
 * the check of registration keys. The check stays in force: no key is ever valid, whatever it
 * holds, and nothing is written to the output buffer. EncodeBase64MSG encodes a registration
 * request in plain Base64. Only the entries that the program reaches are here.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
    int unused;
} Decrypt2013;

#define FN(name) Java_com_garnovex_prase_southreglibJNI_##name

JNIEXPORT jlong JNICALL FN(new_1Decrypt2013)(JNIEnv *env, jclass cls) {
    return (jlong)(intptr_t)calloc(1, sizeof(Decrypt2013));
}

JNIEXPORT void JNICALL FN(delete_1Decrypt2013)(JNIEnv *env, jclass cls, jlong p) {
    free((Decrypt2013 *)(intptr_t)p);
}

/* 0: the key is not valid for this machine and product. 1 and 2 (valid) are never answered. */
JNIEXPORT jint JNICALL FN(Decrypt2013_1DecryptAuthSN_1_1SWIG_11)(JNIEnv *env, jclass cls, jlong p, jobject self,
        jstring systemCode, jstring autonomy, jstring devCode, jstring softCode, jbyteArray authSN) {
    return 0;
}

/* Base64 of the first len bytes of msg (UTF-8) into out, ended by a 0 byte; cut to fit out. */
JNIEXPORT void JNICALL FN(Decrypt2013_1EncodeBase64MSG)(JNIEnv *env, jclass cls, jlong p, jobject self,
        jstring msg, jint len, jbyteArray out) {
    static const char table[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    const char *src;
    jsize n, cap, i, o = 0;
    char *dst;
    if (msg == NULL || out == NULL) {
        return;
    }
    cap = (*env)->GetArrayLength(env, out);
    if (cap <= 0) {
        return;
    }
    src = (*env)->GetStringUTFChars(env, msg, NULL);
    n = (jsize)strlen(src);
    if (len >= 0 && len < n) {
        n = len;
    }
    dst = (char *)calloc(cap, 1);
    for (i = 0; i < n && o + 4 < cap; i += 3) {
        unsigned v = (unsigned char)src[i] << 16;
        if (i + 1 < n) {
            v |= (unsigned char)src[i + 1] << 8;
        }
        if (i + 2 < n) {
            v |= (unsigned char)src[i + 2];
        }
        dst[o++] = table[(v >> 18) & 63];
        dst[o++] = table[(v >> 12) & 63];
        dst[o++] = i + 1 < n ? table[(v >> 6) & 63] : '=';
        dst[o++] = i + 2 < n ? table[v & 63] : '=';
    }
    (*env)->ReleaseStringUTFChars(env, msg, src);
    (*env)->SetByteArrayRegion(env, out, 0, cap, (const jbyte *)dst);
    free(dst);
}
