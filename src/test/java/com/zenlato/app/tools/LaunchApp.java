/*
 * Builds the manifest's launcher activity, lets its background work settle, and prints and
 * screenshots it. It then follows the next screen that activity started, for at most six screens.
 * Each loop keeps the previous activity and its pending for-result request. When a screen that was
 * started for a result finishes, its result is delivered to that caller, and the caller is
 * followed again. Paging screens that implement the gesture listener are flung forward until they
 * finish.
 */
package com.zenlato.app.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.zenlato.app.RealTabHost;
import com.zenlato.app.RealTabSpec;
import com.zenlato.app.ShadowLocalActivityManager;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as a new user does: the launcher Activity (MAIN/LAUNCHER from the manifest),
 * then each screen it leads to (the guide pages are swiped through) until one starts no other.
 * For each screen it prints the view tree and writes a PNG (target/screenshots/NN-Name.png).
 * Not part of the normal test run (its name matches none of surefire's default includes);
 * run with -Dtest=LaunchApp or via Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi",
        shadows = {RealTabHost.class, RealTabSpec.class, ShadowLocalActivityManager.class})
public class LaunchApp {

    // This caps the walk so that screens which keep starting one another still end the run.
    private static final int MAX_SCREENS = 6;

    @Test
    public void launch() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        // Without a launcher intent there is nothing to start, so the run fails at once.
        if (intent == null) throw new AssertionError("no MAIN/LAUNCHER activity in manifest");
        System.out.println("launcher activity: " + intent.getComponent().getClassName());

        // The screen that started the current one, kept so a for-result answer can be handed back
        // to it.
        Activity caller = null;
        ShadowActivity.IntentForResult forResult = null;
        for (int screen = 1; screen <= MAX_SCREENS && intent != null; screen++) {
            // Each screen is built from the class named in the intent and receives that same
            // intent.
            ActivityController<? extends Activity> controller = Robolectric
                    .buildActivity(Class.forName(intent.getComponent().getClassName())
                            .asSubclass(Activity.class), intent).setup();
            Activity activity = controller.get();
            settle();
            show(activity, screen);

            // the splash goes on after a pause; let time pass
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            // Only gesture-listener screens that are still open are swiped; other screens are left
            // as they are.
            if (activity instanceof GestureDetector.OnGestureListener && !activity.isFinishing()) {
                swipeThrough(activity);
            }
            // All three conditions are needed: the screen finished, there is a caller, and the
            // caller asked for a result.
            if (activity.isFinishing() && caller != null && forResult != null) {
                // hand the result back to the screen that asked for it
                shadowOf(caller).receiveResult(forResult.intent, shadowOf(activity).getResultCode(),
                        shadowOf(activity).getResultIntent());
                ShadowLooper.idleMainLooper();
                // From here on the caller is the screen whose next start is examined.
                activity = caller;
            }
            ShadowActivity shadow = shadowOf(activity);
            // The for-result request is peeked and then taken, so it is not found again on the
            // next screen.
            forResult = shadow.peekNextStartedActivityForResult();
            if (forResult != null) {
                shadow.getNextStartedActivityForResult();
            }
            // A plain start wins over a for-result start; the for-result intent is used only when
            // there is no plain one.
            intent = shadow.getNextStartedActivity();
            if (intent == null && forResult != null) {
                intent = forResult.intent;
            }
            caller = activity;
            if (intent != null) {
                System.out.println("-> " + intent.getComponent().getClassName());
            }
        }
    }

    /** Lets what the screen started on other threads (its server requests) finish and show. */
    private static void settle() throws InterruptedException {
        // The loop makes 30 rounds of idling and 100 ms real sleeps, which comes to about three
        // seconds for other threads.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        // A last idle runs whatever the final sleep let those threads post.
        ShadowLooper.idleMainLooper();
    }

    /** Swipes a paging screen (e.g. the guide) forward page by page until it closes. */
    private static void swipeThrough(Activity activity) {
        GestureDetector.OnGestureListener pager = (GestureDetector.OnGestureListener) activity;
        // At most 10 flings are made, stopping as soon as the screen finishes.
        for (int i = 0; i < 10 && !activity.isFinishing(); i++) {
            long t = SystemClock.uptimeMillis();
            // The finger moves from x=600 to x=100 at the same height. Together with the negative
            // x velocity of -2000, this reads as a fling to the next page.
            MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 300, 0);
            MotionEvent up = MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300, 0);
            pager.onFling(down, up, -2000, 0);
            // 300 ms of looper time lets the page change run before the next fling.
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        }
        System.out.println("swiped through " + activity.getClass().getSimpleName());
    }

    private static void show(Activity activity, int screen) throws Exception {
        System.out.println("== screen " + screen + ": " + activity.getClass().getName());
        View decor = activity.getWindow().getDecorView();
        dump(decor, "");
        // A screen with no laid-out size is printed but gets no picture.
        if (decor.getWidth() <= 0 || decor.getHeight() <= 0) return;
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        // Screen 1 goes to the "screenshot" system property, or target/screenshots/launcher.png by
        // default. Later screens go to the same folder, so screen 3 of a class Name is written as
        // "03-Name.png".
        File first = new File(System.getProperty("screenshot", "target/screenshots/launcher.png")).getAbsoluteFile();
        File out = screen == 1 ? first : new File(first.getParentFile(),
                String.format("%02d-%s.png", screen, activity.getClass().getSimpleName()));
        // The folder is created if needed before the file is opened.
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot: " + out + " (" + bmp.getWidth() + "x" + bmp.getHeight() + ")");
    }

    private static void dump(View v, String indent) {
        String id = "";
        if (v.getId() != View.NO_ID) {
            // The resource entry name is preferred. An id with no entry throws instead, and is
            // then printed as hex after "#".
            try { id = " @" + v.getResources().getResourceEntryName(v.getId()); }
            catch (RuntimeException e) { id = " #" + Integer.toHexString(v.getId()); }
        }
        // Text is added only for TextViews and their subclasses.
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text
                + " [" + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + "]");
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Children are printed depth first, each level indented by two more spaces.
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
