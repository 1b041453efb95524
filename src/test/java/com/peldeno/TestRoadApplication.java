package com.peldeno;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The application under Robolectric, which takes a class named Test + the manifest's application
 * class in its package: the host's stand-ins are registered and the app's sounds given a length
 * (Robolectric's media player knows no file) before RoadApplication starts.
 */
public class TestRoadApplication extends RoadApplication {
    @Override
    public void onCreate() {
        // Every sound is reported as 500 ms long and ready with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(500, 0));
        HostStandIns.register(this);
        super.onCreate();
    }
}
