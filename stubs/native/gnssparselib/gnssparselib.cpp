// Replaces the maker's native library gnssparselib (Java side: com.garnovex.gnssparse.southgnssparselibJNI):
// NMEA 0183 parsing for CGnssParseManage, with the SWIG director calls into GnssOutputListener.
// Only the entries that the program reaches are here.
// Sentences: GGA (position, fix quality, differential age and station; calls the location and the
// reference-station callbacks), RMC (date, speed, course), ZDA (date), GSA (DOPs and the satellites
// used), GST (position error -> hrms, vrms), GSV (satellites in view; the satellite callback runs
// after the last sentence of each GSV group, with every system seen in the current epoch), and the
// ASCII log #REFSTATIONA (the base station's position).
// Any talker (GP, GL, GA, GB, BD, GQ, QZ, GN) is taken. The vendor's binary messages in the same
// stream are skipped: this stand-in decodes none of them.
// Units: degrees, metres, m/s; altitude is the ellipsoidal height (GGA altitude + geoid separation).
#include <jni.h>
#include <math.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <algorithm>
#include <map>
#include <set>
#include <string>
#include <vector>

struct GnssDataTime {
    int year;
    int month;
    int day;
    int hour;
    int minute;
    int second;
    int millisecond;
};

struct GnssLocationData {
    double altitude;
    double longitude;
    double latitude;
    float undulation;
    float hdop;
    float hrms;
    float pdop;
    float vdop;
    float vrms;
    float azimuth;
    float velocity;
    int ageOfDiff;
    int solutionType;
    GnssDataTime datatime;
};

struct GnssRefStationData {
    int id;
    int diffType;
    double altitude;
    double longitude;
    double latitude;
};

// GnssSateSysType and GnssSateStatus values of the Java enums.
enum { SATSYS_NULL = 0, SATSYS_GPS, SATSYS_GLONASS, SATSYS_SBAS, SATSYS_GALILEO, SATSYS_BD, SATSYS_QZSS };
enum { SATSTA_VISIBLE = 0, SATSTA_LOCK, SATSTA_RESOLVE };

struct GnssSateInfo {
    int prn;
    int type;
    float elevation;
    float azimuth;
    float snr1;
    float snr2;
    float snr3;
    int status;
};

typedef std::vector<GnssSateInfo> VectorGnssSateInfo;

struct GnssSateInfoList {
    VectorGnssSateInfo SateInfoList;
    int satInView;
    int satInLock;
    int gpsInLock;
    int bdInLock;
    int qzssInLock;
    int sbasInLock;
    int gaileoInLock;
    int glonassInLock;
};

static JavaVM *g_vm = NULL;
static jclass g_jniClass = NULL;
static jmethodID g_onLocation = NULL;
static jmethodID g_onRefStation = NULL;
static jmethodID g_onSateInfo = NULL;

// The director: a native listener that hands each event to its Java object.
class GnssOutputListener {
public:
    jobject m_self;
    bool m_weak;

    GnssOutputListener() : m_self(NULL), m_weak(false) {}
    virtual ~GnssOutputListener() {
        Disconnect();
    }
    void Disconnect() {
        JNIEnv *env = NULL;
        if (m_self != NULL && g_vm != NULL && g_vm->GetEnv((void **)&env, JNI_VERSION_1_6) == JNI_OK) {
            if (m_weak) {
                env->DeleteWeakGlobalRef((jweak)m_self);
            } else {
                env->DeleteGlobalRef(m_self);
            }
        }
        m_self = NULL;
    }
    void Connect(JNIEnv *env, jobject self, bool weak) {
        Disconnect();
        m_weak = weak;
        m_self = weak ? env->NewWeakGlobalRef(self) : env->NewGlobalRef(self);
    }
    void Call(JNIEnv *env, jmethodID method, void *data) {
        if (m_self == NULL || method == NULL) {
            return;
        }
        jobject self = env->NewLocalRef(m_self);
        if (self == NULL) {
            return;
        }
        env->CallStaticVoidMethod(g_jniClass, method, self, (jlong)data);
        env->DeleteLocalRef(self);
    }
};

class CGnssParseManage {
public:
    int m_ParseType;
    GnssOutputListener *m_Listener;
    std::string m_Buffer;
    GnssLocationData m_Location;
    GnssRefStationData m_RefStation;
    GnssSateInfoList m_SateList;
    int m_SatUsedCount;
    std::map<std::pair<int, int>, GnssSateInfo> m_InView;   // (system, prn) -> satellite
    std::set<std::pair<int, int> > m_Used;                   // (system or SATSYS_NULL, prn)
    bool m_HaveFix;

    CGnssParseManage() : m_ParseType(-1), m_Listener(NULL), m_SatUsedCount(0), m_HaveFix(false) {
        memset(&m_Location, 0, sizeof(m_Location));
        memset(&m_RefStation, 0, sizeof(m_RefStation));
        m_SateList.satInView = 0;
        ClearCounts();
    }

    void ClearCounts() {
        m_SateList.satInLock = m_SateList.gpsInLock = m_SateList.bdInLock = m_SateList.qzssInLock = 0;
        m_SateList.sbasInLock = m_SateList.gaileoInLock = m_SateList.glonassInLock = 0;
    }

    bool Process(JNIEnv *env, const char *data, int len) {
        bool parsed = false;
        m_Buffer.append(data, len);
        for (;;) {
            size_t start = m_Buffer.find_first_of("$#");
            if (start == std::string::npos) {
                m_Buffer.clear();
                break;
            }
            size_t end = m_Buffer.find_first_of("\r\n", start);
            size_t next = m_Buffer.find_first_of("$#", start + 1);
            if (next != std::string::npos && (end == std::string::npos || next < end)) {
                m_Buffer.erase(0, next);   // a broken sentence: drop it
                continue;
            }
            if (end == std::string::npos) {
                m_Buffer.erase(0, start);
                if (m_Buffer.size() > 1024) {
                    m_Buffer.clear();
                }
                break;
            }
            std::string line = m_Buffer.substr(start, end - start);
            m_Buffer.erase(0, end + 1);
            if (Sentence(env, line)) {
                parsed = true;
            }
            if (env->ExceptionCheck()) {
                break;   // a callback threw: hand the exception back to the caller
            }
        }
        return parsed;
    }

    static std::vector<std::string> Fields(const std::string &body) {
        std::vector<std::string> f;
        size_t pos = 0;
        for (;;) {
            size_t comma = body.find(',', pos);
            f.push_back(body.substr(pos, comma == std::string::npos ? std::string::npos : comma - pos));
            if (comma == std::string::npos) {
                break;
            }
            pos = comma + 1;
        }
        return f;
    }

    static double Num(const std::vector<std::string> &f, size_t i, double def = 0) {
        return i < f.size() && !f[i].empty() ? atof(f[i].c_str()) : def;
    }

    static bool Has(const std::vector<std::string> &f, size_t i) {
        return i < f.size() && !f[i].empty();
    }

    // ddmm.mmmm with hemisphere into signed degrees.
    static double Coordinate(const std::string &v, const std::string &hemi) {
        double raw = atof(v.c_str());
        double deg = floor(raw / 100.0);
        double r = deg + (raw - deg * 100.0) / 60.0;
        return (hemi == "S" || hemi == "W") ? -r : r;
    }

    static int SystemOfTalker(const std::string &talker, int prn) {
        if (talker == "GP") {
            return prn >= 33 && prn <= 64 ? SATSYS_SBAS : SATSYS_GPS;
        }
        if (talker == "GL") {
            return SATSYS_GLONASS;
        }
        if (talker == "GA") {
            return SATSYS_GALILEO;
        }
        if (talker == "GB" || talker == "BD") {
            return SATSYS_BD;
        }
        if (talker == "GQ" || talker == "QZ") {
            return SATSYS_QZSS;
        }
        // GN and others: the NMEA numbering ranges.
        if (prn >= 1 && prn <= 32) {
            return SATSYS_GPS;
        }
        if (prn >= 33 && prn <= 64) {
            return SATSYS_SBAS;
        }
        if (prn >= 65 && prn <= 96) {
            return SATSYS_GLONASS;
        }
        if (prn >= 193 && prn <= 200) {
            return SATSYS_QZSS;
        }
        if (prn >= 201 && prn <= 263) {
            return SATSYS_BD;
        }
        if (prn >= 301 && prn <= 336) {
            return SATSYS_GALILEO;
        }
        return SATSYS_NULL;
    }

    // NMEA 4.10 system ID of GSA into GnssSateSysType.
    static int SystemOfId(int id) {
        switch (id) {
            case 1: return SATSYS_GPS;
            case 2: return SATSYS_GLONASS;
            case 3: return SATSYS_GALILEO;
            case 4: return SATSYS_BD;
            case 5: return SATSYS_QZSS;
            default: return SATSYS_NULL;
        }
    }

    // NovAtel's CRC-32 of an ASCII log.
    static unsigned long Crc32(const std::string &s) {
        unsigned long crc = 0;
        for (size_t i = 0; i < s.size(); i++) {
            crc ^= (unsigned char)s[i];
            for (int k = 0; k < 8; k++) {
                crc = (crc & 1) ? (crc >> 1) ^ 0xEDB88320UL : crc >> 1;
            }
        }
        return crc;
    }

    // #REFSTATIONA: the base station's ECEF position (WGS84) and its ID.
    bool RefStationA(JNIEnv *env, const std::string &line) {
        size_t star = line.find('*');
        if (line.compare(0, 12, "#REFSTATIONA") != 0 || star == std::string::npos
                || strtoul(line.substr(star + 1, 8).c_str(), NULL, 16) != Crc32(line.substr(1, star - 1))) {
            return false;
        }
        size_t semi = line.find(';');
        if (semi == std::string::npos || semi > star) {
            return false;
        }
        std::vector<std::string> f = Fields(line.substr(semi + 1, star - semi - 1));
        if (f.size() < 7) {
            return false;
        }
        double x = atof(f[1].c_str()), y = atof(f[2].c_str()), z = atof(f[3].c_str());
        const double a = 6378137.0, e2 = 6.69437999014e-3;
        double p = hypot(x, y), lat = atan2(z, p * (1 - e2)), h = 0;
        for (int i = 0; i < 10; i++) {
            double n = a / sqrt(1 - e2 * sin(lat) * sin(lat));
            h = fabs(cos(lat)) > 1e-12 ? p / cos(lat) - n : fabs(z) - n * (1 - e2);
            lat = atan2(z, p * (1 - e2 * n / (n + h)));
        }
        m_RefStation.latitude = lat * 180.0 / M_PI;
        m_RefStation.longitude = atan2(y, x) * 180.0 / M_PI;
        m_RefStation.altitude = h;
        std::string id = f[6];
        id.erase(std::remove(id.begin(), id.end(), '"'), id.end());
        char *rest = NULL;
        long n = strtol(id.c_str(), &rest, 10);
        if (!id.empty() && rest != NULL && *rest == '\0') {
            m_RefStation.id = (int)n;
        }
        if (m_Listener != NULL) {
            m_Listener->Call(env, g_onRefStation, &m_RefStation);
        }
        return true;
    }

    bool Sentence(JNIEnv *env, const std::string &line) {
        if (line[0] == '#') {
            return RefStationA(env, line);
        }
        std::string body = line.substr(1);
        size_t star = body.find('*');
        if (star != std::string::npos) {
            unsigned sum = 0;
            for (size_t i = 0; i < star; i++) {
                sum ^= (unsigned char)body[i];
            }
            if (strtoul(body.substr(star + 1, 2).c_str(), NULL, 16) != sum) {
                return false;
            }
            body = body.substr(0, star);
        }
        std::vector<std::string> f = Fields(body);
        if (f[0].size() < 5) {
            return false;
        }
        std::string talker = f[0].substr(0, 2);
        std::string type = f[0].substr(f[0].size() - 3);
        if (type == "GGA") {
            Gga(env, f);
        } else if (type == "RMC") {
            Rmc(f);
        } else if (type == "ZDA") {
            if (Has(f, 4)) {
                m_Location.datatime.day = atoi(f[2].c_str());
                m_Location.datatime.month = atoi(f[3].c_str());
                m_Location.datatime.year = atoi(f[4].c_str());
            }
        } else if (type == "GSA") {
            Gsa(talker, f);
        } else if (type == "GST") {
            if (Has(f, 6) && Has(f, 7)) {
                m_Location.hrms = (float)hypot(Num(f, 6), Num(f, 7));
            }
            if (Has(f, 8)) {
                m_Location.vrms = (float)Num(f, 8);
            }
        } else if (type == "GSV") {
            Gsv(env, talker, f);
        } else {
            return false;
        }
        return true;
    }

    void Time(const std::string &t) {
        if (t.size() < 6) {
            return;
        }
        m_Location.datatime.hour = atoi(t.substr(0, 2).c_str());
        m_Location.datatime.minute = atoi(t.substr(2, 2).c_str());
        double sec = atof(t.substr(4).c_str());
        m_Location.datatime.second = (int)sec;
        m_Location.datatime.millisecond = (int)floor((sec - (int)sec) * 1000 + 0.5);
    }

    void Gga(JNIEnv *env, const std::vector<std::string> &f) {
        // A new epoch: the satellites used are collected again from its GSA sentences, those in
        // view from its GSV sentences.
        m_Used.clear();
        m_InView.clear();
        Time(Has(f, 1) ? f[1] : std::string());
        int quality = (int)Num(f, 6);
        m_HaveFix = quality > 0 && Has(f, 2) && Has(f, 4);
        if (m_HaveFix) {
            m_Location.latitude = Coordinate(f[2], Has(f, 3) ? f[3] : "N");
            m_Location.longitude = Coordinate(f[4], Has(f, 5) ? f[5] : "E");
            m_Location.undulation = (float)Num(f, 11);
            m_Location.altitude = Num(f, 9) + Num(f, 11);
        } else {
            // No position: zero, as the callers test for an empty fix.
            m_Location.latitude = m_Location.longitude = m_Location.altitude = 0;
        }
        switch (quality) {
            case 0: case 1: case 2: case 4: case 5: case 6: case 7: case 8:
                m_Location.solutionType = quality;
                break;
            case 3:
                m_Location.solutionType = 1;
                break;
            default:
                m_Location.solutionType = 2;
                break;
        }
        m_SatUsedCount = (int)Num(f, 7);
        if (Has(f, 8)) {
            m_Location.hdop = (float)Num(f, 8);
        }
        m_Location.ageOfDiff = Has(f, 13) ? (int)Num(f, 13) : 0;
        if (m_Listener != NULL) {
            m_Listener->Call(env, g_onLocation, &m_Location);
        }
        if (Has(f, 14) && quality >= 2) {
            int id = atoi(f[14].c_str());
            if (m_RefStation.id != 0 && id != m_RefStation.id) {
                memset(&m_RefStation, 0, sizeof(m_RefStation));   // another base: its position is not known yet
            }
            m_RefStation.id = id;
            m_RefStation.diffType = quality;
            if (m_Listener != NULL) {
                m_Listener->Call(env, g_onRefStation, &m_RefStation);
            }
        }
    }

    void Rmc(const std::vector<std::string> &f) {
        if (Has(f, 9) && f[9].size() >= 6) {
            m_Location.datatime.day = atoi(f[9].substr(0, 2).c_str());
            m_Location.datatime.month = atoi(f[9].substr(2, 2).c_str());
            m_Location.datatime.year = 2000 + atoi(f[9].substr(4, 2).c_str());
        }
        m_Location.velocity = (float)(Num(f, 7) * 1852.0 / 3600.0);
        m_Location.azimuth = (float)Num(f, 8);
    }

    void Gsa(const std::string &talker, const std::vector<std::string> &f) {
        int system = Has(f, 18) ? SystemOfId(atoi(f[18].c_str())) : SATSYS_NULL;
        for (size_t i = 3; i <= 14 && i < f.size(); i++) {
            if (!f[i].empty()) {
                int prn = atoi(f[i].c_str());
                int sys = system != SATSYS_NULL ? system : SystemOfTalker(talker, prn);
                m_Used.insert(std::make_pair(sys, prn));
            }
        }
        if (Has(f, 15)) {
            m_Location.pdop = (float)Num(f, 15);
        }
        if (Has(f, 16)) {
            m_Location.hdop = (float)Num(f, 16);
        }
        if (Has(f, 17)) {
            m_Location.vdop = (float)Num(f, 17);
        }
    }

    void Gsv(JNIEnv *env, const std::string &talker, const std::vector<std::string> &f) {
        if (f.size() < 4) {
            return;
        }
        int total = (int)Num(f, 1), number = (int)Num(f, 2);
        // Four satellites of four fields each follow field 3; one field more is the signal ID.
        size_t blocks = (f.size() - 4) / 4;
        int signal = (f.size() - 4) % 4 == 1 ? (int)strtol(f[f.size() - 1].c_str(), NULL, 16) : 1;
        if (number == 1 && signal <= 1) {
            // A new round of this talker: satellites it no longer reports are gone.
            for (std::map<std::pair<int, int>, GnssSateInfo>::iterator it = m_InView.begin(); it != m_InView.end();) {
                int sys = it->first.first;
                bool mine = talker == "GN" || sys == SystemOfTalker(talker, it->second.prn);
                if (mine) {
                    m_InView.erase(it++);
                } else {
                    ++it;
                }
            }
        }
        for (size_t b = 0; b < blocks; b++) {
            size_t i = 4 + b * 4;
            if (f[i].empty()) {
                continue;
            }
            int prn = atoi(f[i].c_str());
            int sys = SystemOfTalker(talker, prn);
            std::pair<int, int> key(sys, prn);
            GnssSateInfo &s = m_InView[key];
            if (s.prn == 0) {
                memset(&s, 0, sizeof(s));
                s.prn = prn;
                s.type = sys;
            }
            s.elevation = (float)Num(f, i + 1);
            s.azimuth = (float)Num(f, i + 2);
            float snr = (float)Num(f, i + 3);
            if (signal <= 1) {
                s.snr1 = snr;
            } else if (signal <= 6) {
                s.snr2 = snr;
            } else {
                s.snr3 = snr;
            }
        }
        if (number == total) {
            SateInfoBack(env);
        }
    }

    void SateInfoBack(JNIEnv *env) {
        m_SateList.SateInfoList.clear();
        ClearCounts();
        for (std::map<std::pair<int, int>, GnssSateInfo>::iterator it = m_InView.begin(); it != m_InView.end(); ++it) {
            GnssSateInfo s = it->second;
            bool used = m_Used.count(it->first) > 0 || m_Used.count(std::make_pair((int)SATSYS_NULL, s.prn)) > 0;
            s.status = used ? SATSTA_RESOLVE : (s.snr1 > 0 || s.snr2 > 0 || s.snr3 > 0 ? SATSTA_LOCK : SATSTA_VISIBLE);
            if (used) {
                m_SateList.satInLock++;
                switch (s.type) {
                    case SATSYS_GPS: m_SateList.gpsInLock++; break;
                    case SATSYS_GLONASS: m_SateList.glonassInLock++; break;
                    case SATSYS_SBAS: m_SateList.sbasInLock++; break;
                    case SATSYS_GALILEO: m_SateList.gaileoInLock++; break;
                    case SATSYS_BD: m_SateList.bdInLock++; break;
                    case SATSYS_QZSS: m_SateList.qzssInLock++; break;
                }
            }
            m_SateList.SateInfoList.push_back(s);
        }
        m_SateList.satInView = (int)m_SateList.SateInfoList.size();
        if (m_Listener != NULL) {
            m_Listener->Call(env, g_onSateInfo, &m_SateList);
        }
    }

    // The GGA sentence of the last position, as an NTRIP caster wants it from a rover.
    std::string MakeGGA() {
        const GnssLocationData &l = m_Location;
        char lat[32] = "", lon[32] = "", alt[32] = "", sep[32] = "", hdop[16] = "", age[16] = "";
        char ns[2] = "", ew[2] = "";
        if (m_HaveFix) {
            double a = fabs(l.latitude), o = fabs(l.longitude);
            snprintf(lat, sizeof(lat), "%02d%010.7f", (int)a, (a - (int)a) * 60.0);
            snprintf(lon, sizeof(lon), "%03d%010.7f", (int)o, (o - (int)o) * 60.0);
            ns[0] = l.latitude < 0 ? 'S' : 'N';
            ew[0] = l.longitude < 0 ? 'W' : 'E';
            snprintf(alt, sizeof(alt), "%.4f", l.altitude - l.undulation);
            snprintf(sep, sizeof(sep), "%.4f", (double)l.undulation);
            snprintf(hdop, sizeof(hdop), "%.2f", (double)l.hdop);
        }
        if (l.solutionType >= 2 && l.ageOfDiff > 0) {
            snprintf(age, sizeof(age), "%d", l.ageOfDiff);
        }
        char station[16] = "";
        if (l.solutionType >= 2 && m_RefStation.id > 0) {
            snprintf(station, sizeof(station), "%04d", m_RefStation.id);
        }
        char body[256];
        snprintf(body, sizeof(body), "GPGGA,%02d%02d%02d.%02d,%s,%s,%s,%s,%d,%02d,%s,%s,M,%s,M,%s,%s",
                 l.datatime.hour, l.datatime.minute, l.datatime.second, l.datatime.millisecond / 10,
                 lat, ns, lon, ew, m_HaveFix ? l.solutionType : 0, m_SatUsedCount, hdop, alt, sep, age, station);
        unsigned sum = 0;
        for (const char *p = body; *p; p++) {
            sum ^= (unsigned char)*p;
        }
        char out[300];
        snprintf(out, sizeof(out), "$%s*%02X\r\n", body, sum);
        return out;
    }
};

#define FN(name) Java_com_garnovex_gnssparse_southgnssparselibJNI_##name

extern "C" {

JNIEXPORT void JNICALL FN(swig_1module_1init)(JNIEnv *env, jclass cls) {
    env->GetJavaVM(&g_vm);
    g_jniClass = (jclass)env->NewGlobalRef(cls);
    g_onLocation = env->GetStaticMethodID(cls, "SwigDirector_GnssOutputListener_OnGnssLocationCallBack", "(Lcom/garnovex/gnssparse/GnssOutputListener;J)V");
    g_onRefStation = env->GetStaticMethodID(cls, "SwigDirector_GnssOutputListener_OnGnssRefStationCallBack", "(Lcom/garnovex/gnssparse/GnssOutputListener;J)V");
    g_onSateInfo = env->GetStaticMethodID(cls, "SwigDirector_GnssOutputListener_OnGnssGnssSateInfoBack", "(Lcom/garnovex/gnssparse/GnssOutputListener;J)V");
}

JNIEXPORT jlong JNICALL FN(new_1CGnssParseManage)(JNIEnv *, jclass) {
    return (jlong)new CGnssParseManage();
}

JNIEXPORT void JNICALL FN(delete_1CGnssParseManage)(JNIEnv *, jclass, jlong p) {
    delete (CGnssParseManage *)p;
}

JNIEXPORT void JNICALL FN(CGnssParseManage_1SetParseTpye)(JNIEnv *, jclass, jlong p, jobject, jint type) {
    ((CGnssParseManage *)p)->m_ParseType = type;
}

JNIEXPORT void JNICALL FN(CGnssParseManage_1RegGnssOutputListener)(JNIEnv *, jclass, jlong p, jobject, jlong l, jobject) {
    ((CGnssParseManage *)p)->m_Listener = (GnssOutputListener *)l;
}

JNIEXPORT jboolean JNICALL FN(CGnssParseManage_1ProcessParse)(JNIEnv *env, jclass, jlong p, jobject, jbyteArray data, jint len) {
    if (data == NULL || len <= 0) {
        return false;
    }
    jsize size = env->GetArrayLength(data);
    if (len > size) {
        len = size;
    }
    jbyte *bytes = env->GetByteArrayElements(data, NULL);
    std::string copy((const char *)bytes, len);
    env->ReleaseByteArrayElements(data, bytes, JNI_ABORT);
    return ((CGnssParseManage *)p)->Process(env, copy.data(), (int)copy.size());
}

JNIEXPORT jstring JNICALL FN(CGnssParseManage_1GetGnssDataGGA)(JNIEnv *env, jclass, jlong p, jobject) {
    return env->NewStringUTF(((CGnssParseManage *)p)->MakeGGA().c_str());
}

JNIEXPORT jlong JNICALL FN(new_1GnssOutputListener)(JNIEnv *, jclass) {
    return (jlong)new GnssOutputListener();
}

JNIEXPORT void JNICALL FN(delete_1GnssOutputListener)(JNIEnv *, jclass, jlong p) {
    delete (GnssOutputListener *)p;
}

JNIEXPORT void JNICALL FN(GnssOutputListener_1director_1connect)(JNIEnv *env, jclass, jobject self, jlong p, jboolean, jboolean weak) {
    ((GnssOutputListener *)p)->Connect(env, self, weak);
}

// The listener's own bodies, reached when a Java subclass leaves a callback alone: nothing to do.
JNIEXPORT void JNICALL FN(GnssOutputListener_1OnGnssLocationCallBack)(JNIEnv *, jclass, jlong, jobject, jlong, jobject) {}
JNIEXPORT void JNICALL FN(GnssOutputListener_1OnGnssRefStationCallBack)(JNIEnv *, jclass, jlong, jobject, jlong, jobject) {}
JNIEXPORT void JNICALL FN(GnssOutputListener_1OnGnssGnssSateInfoBack)(JNIEnv *, jclass, jlong, jobject, jlong, jobject) {}

#define GET(S, M, F, JT) \
    JNIEXPORT JT JNICALL FN(S##_1##M##_1get)(JNIEnv *, jclass, jlong p, jobject) { return (JT)((S *)p)->F; }
#define SET(S, M, F, JT) \
    JNIEXPORT void JNICALL FN(S##_1##M##_1set)(JNIEnv *, jclass, jlong p, jobject, JT v) { ((S *)p)->F = v; }

GET(GnssLocationData, altitude, altitude, jdouble)
GET(GnssLocationData, longitude, longitude, jdouble)
GET(GnssLocationData, latitude, latitude, jdouble)
GET(GnssLocationData, hdop, hdop, jfloat)
GET(GnssLocationData, hrms, hrms, jfloat)
GET(GnssLocationData, pdop, pdop, jfloat)
GET(GnssLocationData, vdop, vdop, jfloat)
GET(GnssLocationData, vrms, vrms, jfloat)
GET(GnssLocationData, azimuth, azimuth, jfloat)
GET(GnssLocationData, velocity, velocity, jfloat)
GET(GnssLocationData, solutionType, solutionType, jint)

JNIEXPORT jlong JNICALL FN(GnssLocationData_1datatime_1get)(JNIEnv *, jclass, jlong p, jobject) {
    return (jlong)&((GnssLocationData *)p)->datatime;
}

GET(GnssDataTime, year, year, jint)
GET(GnssDataTime, month, month, jint)
GET(GnssDataTime, day, day, jint)
GET(GnssDataTime, hour, hour, jint)
GET(GnssDataTime, minute, minute, jint)
GET(GnssDataTime, second, second, jint)

GET(GnssRefStationData, id, id, jint)
GET(GnssRefStationData, altitude, altitude, jdouble)
GET(GnssRefStationData, longitude, longitude, jdouble)
GET(GnssRefStationData, latitude, latitude, jdouble)

GET(GnssSateInfoList, satInView, satInView, jint)

JNIEXPORT jlong JNICALL FN(GnssSateInfoList_1SateInfoList_1get)(JNIEnv *, jclass, jlong p, jobject) {
    return (jlong)&((GnssSateInfoList *)p)->SateInfoList;
}

JNIEXPORT jlong JNICALL FN(VectorGnssSateInfo_1size)(JNIEnv *, jclass, jlong p, jobject) {
    return (jlong)((VectorGnssSateInfo *)p)->size();
}

JNIEXPORT jlong JNICALL FN(VectorGnssSateInfo_1get)(JNIEnv *env, jclass, jlong p, jobject, jint i) {
    VectorGnssSateInfo *v = (VectorGnssSateInfo *)p;
    if (i < 0 || i >= (jint)v->size()) {
        env->ThrowNew(env->FindClass("java/lang/IndexOutOfBoundsException"), "vector index out of range");
        return 0;
    }
    return (jlong)&(*v)[i];
}

// GnssSateInfo is also a value that the screens build themselves.
JNIEXPORT jlong JNICALL FN(new_1GnssSateInfo)(JNIEnv *, jclass) {
    GnssSateInfo *s = new GnssSateInfo();
    memset(s, 0, sizeof(*s));
    return (jlong)s;
}

JNIEXPORT void JNICALL FN(delete_1GnssSateInfo)(JNIEnv *, jclass, jlong p) {
    delete (GnssSateInfo *)p;
}

GET(GnssSateInfo, prn, prn, jint)
SET(GnssSateInfo, prn, prn, jint)
GET(GnssSateInfo, type, type, jint)
SET(GnssSateInfo, type, type, jint)
GET(GnssSateInfo, elevation, elevation, jfloat)
SET(GnssSateInfo, elevation, elevation, jfloat)
GET(GnssSateInfo, azimuth, azimuth, jfloat)
SET(GnssSateInfo, azimuth, azimuth, jfloat)
GET(GnssSateInfo, snr1, snr1, jfloat)
SET(GnssSateInfo, snr1, snr1, jfloat)
GET(GnssSateInfo, snr2, snr2, jfloat)
SET(GnssSateInfo, snr2, snr2, jfloat)
GET(GnssSateInfo, snr3, snr3, jfloat)
SET(GnssSateInfo, snr3, snr3, jfloat)
GET(GnssSateInfo, status, status, jint)
SET(GnssSateInfo, status, status, jint)

}
