// Replaces the maker's native library southdxflib (Java side: com.garnovex.southdxflib.southdxflibJNI):
// CDxfWriter writes an AutoCAD R12 DXF file (ASCII): HEADER with the drawing extents and the code
// page, TABLES with the layers, ENTITIES with points and texts. Only the entries that the program
// reaches are here. Texts arrive as GB2312 bytes and are written as they are, under code page
// ANSI_936. The file is written at EndWriter, so the header's extents cover what was drawn.
#include <jni.h>
#include <stdio.h>
#include <string>
#include <vector>

class CDxfWriter {
public:
    std::string m_FileName;
    double m_Box[4];          // the extents given at construction
    bool m_HaveEntity;
    double m_MinX, m_MinY, m_MaxX, m_MaxY;
    std::vector<std::string> m_LayerNames;
    std::vector<int> m_LayerColors;
    std::string m_Entities;

    CDxfWriter(const std::string &name, double a, double b, double c, double d) : m_FileName(name), m_HaveEntity(false),
            m_MinX(0), m_MinY(0), m_MaxX(0), m_MaxY(0) {
        m_Box[0] = a;
        m_Box[1] = b;
        m_Box[2] = c;
        m_Box[3] = d;
    }

    // Nearest AutoCAD colour index (1-9) of an ARGB colour; black draws as 7, the foreground colour.
    static int GetCADColor(unsigned int argb) {
        static const int aci[9][3] = {{255, 0, 0}, {255, 255, 0}, {0, 255, 0}, {0, 255, 255}, {0, 0, 255},
                                      {255, 0, 255}, {255, 255, 255}, {128, 128, 128}, {192, 192, 192}};
        int r = (argb >> 16) & 0xff, g = (argb >> 8) & 0xff, b = argb & 0xff;
        if (r == 0 && g == 0 && b == 0) {
            return 7;
        }
        int best = 7, bestDist = 1 << 30;
        for (int i = 0; i < 9; i++) {
            int dr = r - aci[i][0], dg = g - aci[i][1], db = b - aci[i][2];
            int dist = dr * dr + dg * dg + db * db;
            if (dist < bestDist) {
                bestDist = dist;
                best = i + 1;
            }
        }
        return best;
    }

    static void Group(std::string &out, int code, const std::string &value) {
        char buf[16];
        snprintf(buf, sizeof(buf), "%3d\n", code);
        out += buf;
        out += value;
        out += "\n";
    }

    static void Group(std::string &out, int code, double value) {
        char buf[64];
        snprintf(buf, sizeof(buf), "%.6f", value);
        Group(out, code, std::string(buf));
    }

    static void Group(std::string &out, int code, int value) {
        char buf[32];
        snprintf(buf, sizeof(buf), "%d", value);
        Group(out, code, std::string(buf));
    }

    void Extend(double x, double y) {
        if (!m_HaveEntity) {
            m_MinX = m_MaxX = x;
            m_MinY = m_MaxY = y;
            m_HaveEntity = true;
            return;
        }
        m_MinX = x < m_MinX ? x : m_MinX;
        m_MaxX = x > m_MaxX ? x : m_MaxX;
        m_MinY = y < m_MinY ? y : m_MinY;
        m_MaxY = y > m_MaxY ? y : m_MaxY;
    }

    void AddTableLayer(const std::string &name, unsigned int color) {
        m_LayerNames.push_back(name);
        m_LayerColors.push_back(GetCADColor(color));
    }

    void WriterPoint(const std::string &layer, double x, double y, double z) {
        Group(m_Entities, 0, std::string("POINT"));
        Group(m_Entities, 8, layer);
        Group(m_Entities, 10, x);
        Group(m_Entities, 20, y);
        Group(m_Entities, 30, z);
        Extend(x, y);
    }

    void WriteText(const std::string &layer, double x, double y, double z, double height, const std::string &text) {
        std::string clean;
        for (size_t i = 0; i < text.size(); i++) {
            if (text[i] != '\r' && text[i] != '\n') {
                clean += text[i];
            }
        }
        Group(m_Entities, 0, std::string("TEXT"));
        Group(m_Entities, 8, layer);
        Group(m_Entities, 10, x);
        Group(m_Entities, 20, y);
        Group(m_Entities, 30, z);
        Group(m_Entities, 40, height > 0 ? height : 1.0);
        Group(m_Entities, 1, clean);
        Extend(x, y);
    }

    bool EndWriter() {
        double minX = m_HaveEntity ? m_MinX : m_Box[0], minY = m_HaveEntity ? m_MinY : m_Box[1];
        double maxX = m_HaveEntity ? m_MaxX : m_Box[2], maxY = m_HaveEntity ? m_MaxY : m_Box[3];
        std::string out;
        Group(out, 0, std::string("SECTION"));
        Group(out, 2, std::string("HEADER"));
        Group(out, 9, std::string("$ACADVER"));
        Group(out, 1, std::string("AC1009"));
        Group(out, 9, std::string("$DWGCODEPAGE"));
        Group(out, 3, std::string("ANSI_936"));
        Group(out, 9, std::string("$EXTMIN"));
        Group(out, 10, minX);
        Group(out, 20, minY);
        Group(out, 30, 0.0);
        Group(out, 9, std::string("$EXTMAX"));
        Group(out, 10, maxX);
        Group(out, 20, maxY);
        Group(out, 30, 0.0);
        Group(out, 0, std::string("ENDSEC"));
        Group(out, 0, std::string("SECTION"));
        Group(out, 2, std::string("TABLES"));
        Group(out, 0, std::string("TABLE"));
        Group(out, 2, std::string("LAYER"));
        Group(out, 70, (int)m_LayerNames.size() + 1);
        Group(out, 0, std::string("LAYER"));
        Group(out, 2, std::string("0"));
        Group(out, 70, 0);
        Group(out, 62, 7);
        Group(out, 6, std::string("CONTINUOUS"));
        for (size_t i = 0; i < m_LayerNames.size(); i++) {
            Group(out, 0, std::string("LAYER"));
            Group(out, 2, m_LayerNames[i]);
            Group(out, 70, 0);
            Group(out, 62, m_LayerColors[i]);
            Group(out, 6, std::string("CONTINUOUS"));
        }
        Group(out, 0, std::string("ENDTAB"));
        Group(out, 0, std::string("ENDSEC"));
        Group(out, 0, std::string("SECTION"));
        Group(out, 2, std::string("ENTITIES"));
        out += m_Entities;
        Group(out, 0, std::string("ENDSEC"));
        Group(out, 0, std::string("EOF"));
        FILE *file = fopen(m_FileName.c_str(), "wb");
        if (file == NULL) {
            return false;
        }
        bool ok = fwrite(out.data(), 1, out.size(), file) == out.size();
        return fclose(file) == 0 && ok;
    }
};

static std::string GetString(JNIEnv *env, jstring s) {
    if (s == NULL) {
        return std::string();
    }
    const char *c = env->GetStringUTFChars(s, NULL);
    std::string r(c);
    env->ReleaseStringUTFChars(s, c);
    return r;
}

#define FN(name) Java_com_garnovex_southdxflib_southdxflibJNI_##name

extern "C" {

JNIEXPORT jlong JNICALL FN(new_1CDxfWriter)(JNIEnv *env, jclass, jstring name, jdouble a, jdouble b, jdouble c, jdouble d) {
    return (jlong)new CDxfWriter(GetString(env, name), a, b, c, d);
}

JNIEXPORT void JNICALL FN(delete_1CDxfWriter)(JNIEnv *, jclass, jlong p) {
    delete (CDxfWriter *)p;
}

// The layer table is built in memory; these mark the sections that the Java side walks through.
JNIEXPORT void JNICALL FN(CDxfWriter_1WriterTableLayers)(JNIEnv *, jclass, jlong, jobject, jint) {}
JNIEXPORT void JNICALL FN(CDxfWriter_1EndTableLayers)(JNIEnv *, jclass, jlong, jobject) {}
JNIEXPORT void JNICALL FN(CDxfWriter_1WriterSectionEntities)(JNIEnv *, jclass, jlong, jobject) {}
JNIEXPORT void JNICALL FN(CDxfWriter_1EndSectionEntities)(JNIEnv *, jclass, jlong, jobject) {}

JNIEXPORT void JNICALL FN(CDxfWriter_1AddTableLayer)(JNIEnv *env, jclass, jlong p, jobject, jstring name, jint color) {
    ((CDxfWriter *)p)->AddTableLayer(GetString(env, name), (unsigned int)color);
}

JNIEXPORT void JNICALL FN(CDxfWriter_1WriterPoint)(JNIEnv *env, jclass, jlong p, jobject, jstring layer, jdouble x, jdouble y, jdouble z) {
    ((CDxfWriter *)p)->WriterPoint(GetString(env, layer), x, y, z);
}

// Layer, position, text height, text length, the text's bytes and the buffer length.
JNIEXPORT void JNICALL FN(CDxfWriter_1WriteMText)(JNIEnv *env, jclass, jlong p, jobject, jstring layer, jdouble x, jdouble y, jdouble z,
        jdouble height, jdouble textLength, jbyteArray text, jint bufferLength) {
    if (text == NULL) {
        return;
    }
    jsize n = env->GetArrayLength(text);
    if (bufferLength >= 0 && bufferLength < n) {
        n = bufferLength;
    }
    if (textLength >= 0 && textLength < n) {
        n = (jsize)textLength;
    }
    std::string bytes(n, '\0');
    env->GetByteArrayRegion(text, 0, n, (jbyte *)&bytes[0]);
    size_t end = bytes.find('\0');
    if (end != std::string::npos) {
        bytes.resize(end);
    }
    ((CDxfWriter *)p)->WriteText(GetString(env, layer), x, y, z, height, bytes);
}

JNIEXPORT void JNICALL FN(CDxfWriter_1EndWriter)(JNIEnv *, jclass, jlong p, jobject) {
    ((CDxfWriter *)p)->EndWriter();
}

}
