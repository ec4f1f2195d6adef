/*
 * Boots the app the way its manifest launches it, inside one Robolectric test. The launch intent
 * is read from the package manager, and its activity is built and run through setup. The main
 * looper is then drained, and the decor view is laid out at a fixed 480x800 so its texts can be
 * printed and its pixels drawn to a PNG. printTexts only reports: it walks the view tree depth
 * first.
 */
package com.car;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.car.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The start: the host's part under Robolectric. The stand-in server on, the manifest's Application (Robolectric
 * creates it) and its MAIN/LAUNCHER activity started, the texts on the screen printed, target/screen.png written.
 * Run it with {@code mvn -B test -Dtest=Start}; its name keeps it out of the plain {@code mvn -B test}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // The intent comes from the manifest's MAIN/LAUNCHER entry; without one it would be null
        // and the next lines would throw.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is known only at run time, so it is loaded by name; the cast is
        // unchecked because forName yields Class<?>.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so the activity is fully on
        // screen before its views are read.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Work the activity posted to the main looper while starting runs here, before anything is
        // measured.
        ShadowLooper.idleMainLooper();
        System.out.println("Launcher: " + launcher.getName());
        View screen = activity.getWindow().getDecorView();
        // No window manager sizes the decor view, so it is measured and laid out by hand at
        // exactly 480 by 800, the same size as the bitmap below.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        printTexts(screen);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Drawing produces real pixels only because the class runs in native graphics mode; the
        // quality of 100 is ignored for PNG, which is lossless.
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/screen.png");
    }

    private static void printTexts(View view) {
        // A view that is invisible or gone is skipped together with its whole subtree, so hidden
        // texts are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; TextView subclasses such as buttons and edit fields are
        // printed as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
