/*
 * Checks the splash screen's timed hand-off on a paused main looper. After one second nothing has
 * been started. After two seconds MainActivity has been started and the splash is finishing. A
 * splash finished before its delay starts nothing, even after three seconds.
 */
package com.peldeno;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RoadSplashTest {

    @Test
    public void splashOpensMainActivityAfterItsDelay() {
        RoadSplash splash = Robolectric.buildActivity(RoadSplash.class).setup().get();
        // Idling moves the main looper's clock forward, so a delayed posting runs only once the
        // total time passes its delay. At one second the start must not have run yet.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void finishedSplashOpensNothing() {
        RoadSplash splash = Robolectric.buildActivity(RoadSplash.class).setup().get();
        splash.finish();
        // Three seconds is past the two seconds by which the first test sees the launch. A null
        // here therefore means the pending start does not run once the splash is finishing.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
