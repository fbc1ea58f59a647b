/*
 * Starts the app the way a launcher would and records what it shows. It resolves the launcher
 * activity from the manifest and runs its full lifecycle on a 360x640 dp xhdpi screen. It then
 * draws three frames into one bitmap, one second of looper time apart, so posted work and
 * animations advance between them. Last, it walks the view tree printing the visible texts and
 * writes the final frame as a PNG.
 */
package com.elveren.videocompressor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The app's start on this machine: Robolectric is the phone. Launches the manifest's launcher
 * activity, prints the texts on its screen and saves a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This is the intent a home screen sends, restricted to this package so that only the
        // app's own activity can match.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // resolveActivity returns null when the manifest declares no launcher activity, and the
        // next line then throws NullPointerException.
        ResolveInfo launcher = context.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(context, launcher.activityInfo.name);
        // The class is loaded by name from the manifest entry; asSubclass throws
        // ClassCastException if it is not an Activity.
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the decor view is
        // attached and laid out with a real size.
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        View screen = activity.getWindow().getDecorView();
        // The bitmap is sized from the laid-out decor view; every frame draws over it, so the file
        // holds the last frame.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Frames a second apart, as the phone's renderer would draw them: the first starts the
        // grid's entry animation, the last shows the screen once it has settled.
        for (int frame = 0; frame < 3; frame++) {
            // Each frame is drawn before the looper advances, so the first one shows the screen
            // right after setup.
            drawFrame(screen, shot);
            // Advances the fake clock by a second and runs every main-looper message due in that
            // time, animation callbacks included.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        System.out.println("Started " + type.getName() + ", on screen:");
        printTexts(screen);
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }

    /** Draws the window with the frame time the renderer would give it (no renderer runs here). */
    private static void drawFrame(View screen, Bitmap shot) throws Exception {
        // mAttachInfo is a hidden View field, reached by reflection; it is set once the window is
        // attached, which setup() ensures.
        Field attachInfo = View.class.getDeclaredField("mAttachInfo");
        attachInfo.setAccessible(true);
        Object info = attachInfo.get(screen);
        Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
        drawingTime.setAccessible(true);
        // getDrawingTime() returns this value and view animations step by it. Under Robolectric,
        // uptimeMillis is the idled fake clock, so it moves one second per loop.
        drawingTime.setLong(info, SystemClock.uptimeMillis());
        screen.draw(new Canvas(shot));
    }

    private static void printTexts(View view) {
        // A hidden view's whole subtree is skipped, including children that are themselves
        // visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Depth-first in child order, so texts print parent before child, in the order the views
        // are laid out in the tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
