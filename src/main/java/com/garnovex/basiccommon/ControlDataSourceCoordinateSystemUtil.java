package com.garnovex.basiccommon;

import com.garnovex.coordtransform.ProjectType;

/**
 * Shown names of the projection types. SetProjectiveModeArray takes them in the order of
 * PROJECTIVE_MODE_ORDER.
 */
public class ControlDataSourceCoordinateSystemUtil {
    /**
     * Position i here matches position i of the name array, so a new type needs its name at the
     * same position. These positions are not the types' native values.
     */
    private static final ProjectType[] PROJECTIVE_MODE_ORDER = {
            ProjectType.PT_NULL, ProjectType.PT_GAUSS, ProjectType.PT_UTM, ProjectType.PT_MKT_TANG,
            ProjectType.PT_MKT_CUT, ProjectType.PT_OLIQUE_MERCATOR_RSO, ProjectType.PT_STEREO_GRAPHIC_70,
            ProjectType.PT_STEREO_GRAPHIC, ProjectType.PT_DUAL_STEREO, ProjectType.PT_LAMBERT,
            ProjectType.PT_LAMBERT_DUAL_LAT, ProjectType.PT_OBLIQUE_MERCATOR_TWO, ProjectType.PT_CASSINI,
            ProjectType.PT_STEREO_GRAPHIC_30, ProjectType.PT_OBLIQUE_MERCATOR, ProjectType.PT_OBLIQUE_MERCATOR_HOTINE
    };
    private static String[] mProjectiveModeArray = null;

    public static void SetProjectiveModeArray(String[] projectiveModeArray) {
        // Kept by reference, not copied.
        mProjectiveModeArray = projectiveModeArray;
    }

    /**
     * The shown name of the type; "" for a type that has none. Before the names are set, the
     * type's own name.
     */
    public static String GetProjectiveModeDescribe(ProjectType type) {
        if (mProjectiveModeArray == null) {
            return type.name();
        }
        // A name array shorter than this order leaves the trailing types without a name, and they
        // give "".
        for (int i = 0; i < PROJECTIVE_MODE_ORDER.length && i < mProjectiveModeArray.length; i++) {
            if (PROJECTIVE_MODE_ORDER[i] == type) {
                return mProjectiveModeArray[i];
            }
        }
        return "";
    }
}
