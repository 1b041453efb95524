/*
 * Starts the app's launcher activity under Robolectric with native graphics and follows each
 * activity start that the top activity requests, until it requests none. It then lays out the top
 * activity's window at 1080 by 1920, draws it into a bitmap and writes it as a PNG. launch
 * supplies that activity, and start prints its class and title and the file path. main runs the
 * same test outside a test runner and exits with 0 only if it passed.
 */
package com.peldeno;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as the system does: the manifest's launcher intent, the application class, the
 * splash, then the main looper past the splash delay. Prints the activity on top and saves a
 * screenshot to target/start.png. Run: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(AppLauncher.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Activity top = launch();
        // The title may be null; it is then printed as empty.
        String title = top.getTitle() == null ? "" : top.getTitle().toString();
        System.out.println("Reached: " + top.getClass().getName() + " \"" + title + "\"");
        View root = top.getWindow().getDecorView();
        // The decor view has no size until it is measured and laid out; the EXACTLY specs fix it
        // at 1080 by 1920, so draw fills the whole bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // The system property launcher.png overrides the default output path.
        File png = new File(System.getProperty("launcher.png", "target/start.png"));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /** Launches the manifest's launcher activity and returns the activity on top afterwards. */
    public static Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setPackage limits the query to this app's own launcher entries, and the first match is
        // taken.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        String name = found.get(0).activityInfo.name;
        main.setClassName(RuntimeEnvironment.getApplication(), name);
        Activity splash = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup().get();
        // Idling the main looper for 3 seconds runs delayed tasks the splash has posted, such as
        // the start of the next activity.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Activity top = splash;
        Intent next;
        // getNextStartedActivity removes each intent it returns; each started activity is built
        // and idled for 1 second so its own delayed starts are seen, and the loop ends when the
        // top activity starts nothing.
        while ((next = org.robolectric.Shadows.shadowOf(top).getNextStartedActivity()) != null) {
            top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        return top;
    }
}
