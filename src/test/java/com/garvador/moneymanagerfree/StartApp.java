/*
 * Resolves this package's launcher activity and builds it through create, start and resume. It
 * then advances the main looper's clock by 9 seconds, builds the activity that was started next in
 * the same way, and gives it 3 more seconds. Finally it draws that activity's decor view into a
 * bitmap and writes the bitmap out as a PNG. If either activity is missing, the run throws rather
 * than saving a picture.
 */
package com.garvador.moneymanagerfree;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start command (see README), not a test: starts the manifest's launcher activity in
 * Robolectric, lets its 9 seconds pass, opens the screen it starts and saves a picture of it to
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first matching activity, and it throws if the manifest declares no
        // launcher activity for this package.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Activity start = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch)
                .setup().get();
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        // This is null when nothing was started within those 9 seconds, and the next line then
        // fails on it.
        Intent next = Shadows.shadowOf(start).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        View decor = screen.getWindow().getDecorView();
        // At xhdpi (2 pixels per dp), the configured 360×640 dp screen is 720×1280 pixels. A zero
        // width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The target folder must already exist, because FileOutputStream does not create missing
        // folders.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launcher.activityInfo.name + ", then " + screen.getClass().getName()
                + "; picture saved to target/screen.png");
    }
}
