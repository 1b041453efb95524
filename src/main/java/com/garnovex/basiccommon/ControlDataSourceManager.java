/*
 * Creates one shared manager on first use; its three data sources are built with it, so every
 * caller of ShareInstance gets the same project, coordinate system and dictionary objects.
 */
package com.garnovex.basiccommon;

/**
 * Holds the program's shared data sources: projects, coordinate systems and code dictionaries.
 */
public class ControlDataSourceManager {
    private static ControlDataSourceManager mControlDataSourceManager = null;

    /**
     * Public as well as returned by GetControlDataSourceProject; both reach the same object.
     */
    public ControlDataSourceProject mControlDataSourceProject = new ControlDataSourceProject();
    private ControlDataSourceCoordinateSystem mControlDataSourceCoordinateSystem = new ControlDataSourceCoordinateSystem();
    private ControlDataSourceDictionary mControlDataSourceDictionary = new ControlDataSourceDictionary();

    /**
     * synchronized so two threads calling at first use cannot create two managers.
     */
    public static synchronized ControlDataSourceManager ShareInstance() {
        if (mControlDataSourceManager == null) {
            mControlDataSourceManager = new ControlDataSourceManager();
        }
        return mControlDataSourceManager;
    }

    public ControlDataSourceProject GetControlDataSourceProject() {
        return mControlDataSourceProject;
    }

    public ControlDataSourceCoordinateSystem GetControlDataSourceCoordinateSystem() {
        return mControlDataSourceCoordinateSystem;
    }

    public ControlDataSourceDictionary GetControlDataSourceDictionary() {
        return mControlDataSourceDictionary;
    }
}
