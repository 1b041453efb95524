// Replaces the maker's native utility library (libsouthutilitylib.so, reached through
// com.garnovex.southcxxlib.utility.southutilityJNI): ProjectConfig, the project's .gp file in a
// plain "key=value" text format of its own, and CWriterFile, a plain file writer.
#include <jni.h>

#include <cstdio>
#include <cstring>
#include <map>
#include <string>

#define FN(R, name) extern "C" JNIEXPORT R JNICALL Java_com_garnovex_southcxxlib_utility_southutilityJNI_##name

static std::string Utf8(JNIEnv *env, jstring s) {
    std::string r;
    if (!s)
        return r;
    const jchar *c = env->GetStringChars(s, nullptr);
    jsize n = env->GetStringLength(s);
    for (jsize i = 0; i < n; i++) {
        unsigned long u = c[i];
        if (u >= 0xD800 && u < 0xDC00 && i + 1 < n && c[i + 1] >= 0xDC00 && c[i + 1] < 0xE000)
            u = 0x10000 + ((u - 0xD800) << 10) + (c[++i] - 0xDC00);
        if (u < 0x80) {
            r += (char)u;
        } else if (u < 0x800) {
            r += (char)(0xC0 | (u >> 6));
            r += (char)(0x80 | (u & 0x3F));
        } else if (u < 0x10000) {
            r += (char)(0xE0 | (u >> 12));
            r += (char)(0x80 | ((u >> 6) & 0x3F));
            r += (char)(0x80 | (u & 0x3F));
        } else {
            r += (char)(0xF0 | (u >> 18));
            r += (char)(0x80 | ((u >> 12) & 0x3F));
            r += (char)(0x80 | ((u >> 6) & 0x3F));
            r += (char)(0x80 | (u & 0x3F));
        }
    }
    env->ReleaseStringChars(s, c);
    return r;
}

// Builds a Java string from UTF-8 through new String(bytes, "UTF-8").
static jstring JavaString(JNIEnv *env, const std::string &s) {
    jbyteArray b = env->NewByteArray((jsize)s.size());
    env->SetByteArrayRegion(b, 0, (jsize)s.size(), (const jbyte *)s.data());
    jclass cls = env->FindClass("java/lang/String");
    jmethodID ctor = env->GetMethodID(cls, "<init>", "([BLjava/lang/String;)V");
    jstring r = (jstring)env->NewObject(cls, ctor, b, env->NewStringUTF("UTF-8"));
    env->DeleteLocalRef(b);
    env->DeleteLocalRef(cls);
    return r;
}

// ---- ProjectConfig ----

static const char *kKeys[] = {"CreateTime", "Operator", "DataFile", "Remark", "DicName", "RoadDesignName", "ProjName"};
static const int kKeyCount = sizeof(kKeys) / sizeof(kKeys[0]);
static const char *kMagic = "ProjectFile=1";

struct ProjectConfig {
    std::map<std::string, std::string> values;
};

// Values are kept on one line: backslash, newline and carriage return are escaped.
static std::string Escape(const std::string &v) {
    std::string r;
    for (char c : v)
        r += c == '\\' ? "\\\\" : c == '\n' ? "\\n" : c == '\r' ? "\\r" : std::string(1, c);
    return r;
}

static std::string Unescape(const std::string &v) {
    std::string r;
    for (size_t i = 0; i < v.size(); i++) {
        if (v[i] == '\\' && i + 1 < v.size()) {
            char c = v[++i];
            r += c == 'n' ? '\n' : c == 'r' ? '\r' : c;
        } else {
            r += v[i];
        }
    }
    return r;
}

FN(jlong, new_1ProjectConfig)(JNIEnv *, jclass) { return (jlong) new ProjectConfig(); }
FN(void, delete_1ProjectConfig)(JNIEnv *, jclass, jlong p) { delete (ProjectConfig *)p; }

FN(jboolean, ProjectConfig_1SaveasFile)(JNIEnv *env, jclass, jlong p, jobject, jstring path) {
    FILE *f = fopen(Utf8(env, path).c_str(), "w");
    if (!f)
        return false;
    fprintf(f, "%s\n", kMagic);
    for (int i = 0; i < kKeyCount; i++)
        fprintf(f, "%s=%s\n", kKeys[i], Escape(((ProjectConfig *)p)->values[kKeys[i]]).c_str());
    return fclose(f) == 0;
}

// A file without the header line is refused and the fields keep their values.
FN(jboolean, ProjectConfig_1LoadformFile)(JNIEnv *env, jclass, jlong p, jobject, jstring path) {
    FILE *f = fopen(Utf8(env, path).c_str(), "r");
    if (!f)
        return false;
    std::map<std::string, std::string> m;
    std::string line;
    bool first = true, ok = false;
    for (int c; (c = fgetc(f)) != EOF || !line.empty();) {
        if (c != '\n' && c != EOF) {
            line += (char)c;
            continue;
        }
        if (!line.empty() && line.back() == '\r')
            line.pop_back();
        if (first) {
            ok = line == kMagic;
            first = false;
            if (!ok)
                break;
        } else {
            size_t eq = line.find('=');
            if (eq != std::string::npos)
                m[line.substr(0, eq)] = Unescape(line.substr(eq + 1));
        }
        line.clear();
        if (c == EOF)
            break;
    }
    fclose(f);
    if (ok)
        ((ProjectConfig *)p)->values = m;
    return ok;
}

#define FIELD(F)                                                                                                 \
    FN(void, ProjectConfig_1set##F)(JNIEnv *env, jclass, jlong p, jobject, jstring v) {                        \
        ((ProjectConfig *)p)->values[#F] = Utf8(env, v);                                                         \
    }                                                                                                            \
    FN(jstring, ProjectConfig_1get##F)(JNIEnv *env, jclass, jlong p, jobject) {                                \
        return JavaString(env, ((ProjectConfig *)p)->values[#F]);                                                \
    }

FIELD(CreateTime)
FIELD(Operator)
FIELD(DataFile)
FIELD(Remark)
FIELD(DicName)
FIELD(RoadDesignName)
FIELD(ProjName)

// ---- CWriterFile ----

struct CWriterFile {
    FILE *f = nullptr;
    void Close() {
        if (f)
            fclose(f);
        f = nullptr;
    }
    bool Open(const std::string &path, const char *mode) {
        Close();
        f = fopen(path.c_str(), mode);
        return f != nullptr;
    }
    // Flushed at once, so a writer the caller never closes still leaves its text on disk.
    bool Write(const void *data, size_t n) { return f && fwrite(data, 1, n, f) == n && fflush(f) == 0; }
};

FN(jlong, new_1CWriterFile)(JNIEnv *, jclass) { return (jlong) new CWriterFile(); }
FN(void, delete_1CWriterFile)(JNIEnv *, jclass, jlong p) {
    ((CWriterFile *)p)->Close();
    delete (CWriterFile *)p;
}
FN(jboolean, CWriterFile_1CreateFile)(JNIEnv *env, jclass, jlong p, jobject, jstring path) {
    return ((CWriterFile *)p)->Open(Utf8(env, path), "wb");
}
FN(jboolean, CWriterFile_1OpenFile)(JNIEnv *env, jclass, jlong p, jobject, jstring path) {
    return ((CWriterFile *)p)->Open(Utf8(env, path), "ab");
}
FN(void, CWriterFile_1CloseFile)(JNIEnv *, jclass, jlong p, jobject) { ((CWriterFile *)p)->Close(); }
FN(jboolean, CWriterFile_1Write_1_1SWIG_10)(JNIEnv *env, jclass, jlong p, jobject, jstring s) {
    std::string u = Utf8(env, s);
    return ((CWriterFile *)p)->Write(u.data(), u.size());
}

// Writes nLen bytes of the array, no more than it holds.
FN(jboolean, CWriterFile_1Write_1_1SWIG_11)(JNIEnv *env, jclass, jlong p, jobject, jbyteArray data, jint len) {
    if (!data || len < 0)
        return false;
    jsize n = env->GetArrayLength(data);
    if (len > n)
        len = n;
    jbyte *b = env->GetByteArrayElements(data, nullptr);
    bool ok = ((CWriterFile *)p)->Write(b, (size_t)len);
    env->ReleaseByteArrayElements(data, b, JNI_ABORT);
    return ok;
}

// CRC-32 (IEEE, as zip) of the first nLen bytes.
FN(jlong, CWriterFile_1getCRC)(JNIEnv *env, jclass, jlong, jobject, jbyteArray data, jint len) {
    if (!data || len < 0)
        return 0;
    jsize n = env->GetArrayLength(data);
    if (len > n)
        len = n;
    jbyte *b = env->GetByteArrayElements(data, nullptr);
    unsigned long crc = 0xFFFFFFFFUL;
    for (jint i = 0; i < len; i++) {
        crc ^= (unsigned char)b[i];
        for (int k = 0; k < 8; k++)
            crc = (crc >> 1) ^ (0xEDB88320UL & (0 - (crc & 1)));
    }
    env->ReleaseByteArrayElements(data, b, JNI_ABORT);
    return (jlong)(crc ^ 0xFFFFFFFFUL);
}
