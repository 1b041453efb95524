/*
 * Stands in for the maker's native library southdicsvglib (Java side:
 * com.garnovex.southcxxlib.dicsvg.southdicsvgJNI), the feature-code dictionary and its SVG symbols.
 * Plain stand-in of what the start reaches: ProjectManage builds an empty CGisDicManage.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

typedef struct {
    int nEntityCount;   /* an empty dictionary */
} CGisDicManage;

#define FN(name) Java_com_garnovex_southcxxlib_dicsvg_southdicsvgJNI_##name

JNIEXPORT jlong JNICALL FN(new_1CGisDicManage)(JNIEnv *env, jclass cls) {
    return (jlong)(intptr_t)calloc(1, sizeof(CGisDicManage));
}

JNIEXPORT void JNICALL FN(delete_1CGisDicManage)(JNIEnv *env, jclass cls, jlong p) {
    free((CGisDicManage *)(intptr_t)p);
}
