/*
 * Runs the app from its launcher activity under Robolectric and follows it as far as it goes on
 * its own. screens is a stack of open activities. The start loop repeatedly idles the main looper,
 * opens whatever the top screen started, grants the permissions it asked for, closes finishing
 * screens and prints new dialogs. open and close keep Android's lifecycle order between a screen
 * and its caller and deliver results to the caller. Once nothing has happened for 100 passes, the
 * remaining stack is printed and the top screen is drawn to a PNG.
 */
package com.selronia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.selronia.base.BaseWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * The start of the app in its host, Robolectric (not a test of a job): resolves the launcher
 * activity from the manifest as Android does, runs it with WYApp as the Application, opens every
 * screen that a screen starts (handing results back to the screen that asked), answers the
 * permission requests as a user who allows them, prints the screens and writes a picture of the
 * last one to target/start-screen.png.
 * Run: mvn -o -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WYApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Open screens, bottom to top; the last one is the screen the loop watches.
     */
    private final List<Screen> screens = new ArrayList<>();
    /**
     * The shadow returns the last permission request again on every pass, so requests already
     * answered are kept here and not granted twice.
     */
    private final Set<ShadowActivity.PermissionsRequest> answered = new HashSet<>();

    /**
     * One open activity: its controller, the screen that started it (null for the launcher) and
     * the intent and request code it was started with (-1 when not started for a result).
     */
    private static final class Screen {
        ActivityController<? extends Activity> controller;
        Screen caller;
        IntentForResult started;
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolving ACTION_MAIN with CATEGORY_LAUNCHER in the app's own package finds the activity
        // that the manifest marks as the launcher.
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        open(new IntentForResult(launcher, -1, null), null);

        int shownDialogs = 0;
        // quiet counts passes in a row with nothing new. Each pass runs 100 ms of looper time and
        // sleeps 20 ms, and anything opened, granted or closed sets the count back to 0. The loop
        // ends after 100 quiet passes or when no screen is left.
        for (int quiet = 0; quiet < 100 && !screens.isEmpty(); quiet++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            Activity top = top().controller.get();
            // Only intents started by the top screen are followed.
            IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() == null) {
                // an implicit intent goes to the system (another app): resolved here if the app has it
                ResolveInfo resolved = app.getPackageManager().resolveActivity(next.intent, 0);
                if (resolved == null) {
                    System.out.println("  to the system: " + next.intent.getAction());
                    next = null;
                } else {
                    next.intent.setClassName(resolved.activityInfo.packageName, resolved.activityInfo.name);
                }
            }
            if (next != null) {
                open(next, top());
                quiet = 0;
            }
            ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
            if (request != null && answered.add(request)) {
                System.out.println("  the user allows " + String.join(", ", request.requestedPermissions));
                shadowOf(app).grantPermissions(request.requestedPermissions);
                // The results array is left as zeros, and 0 is PackageManager.PERMISSION_GRANTED,
                // so every permission reads as allowed.
                top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                        new int[request.requestedPermissions.length]);
                quiet = 0;
            }
            // Walks from the top down, so removing a screen does not shift the ones still to be
            // checked.
            for (int i = screens.size() - 1; i >= 0; i--) {
                if (screens.get(i).controller.get().isFinishing()) {
                    close(screens.get(i));
                    quiet = 0;
                }
            }
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            // shownDialogs holds how many dialogs were already printed, so each one is printed
            // once.
            for (; shownDialogs < dialogs.size(); shownDialogs++) {
                System.out.println("  dialog: " + dialogs.get(shownDialogs).getClass().getSimpleName());
            }
        }

        StringBuilder open = new StringBuilder();
        for (Screen screen : screens) {
            open.append(' ').append(screen.controller.get().getClass().getSimpleName());
        }
        System.out.println("open now (bottom to top):" + open);
        if (!screens.isEmpty() && top().controller.get() instanceof BaseWebActivity) {
            System.out.println("page: " + shadowOf(((BaseWebActivity) top().controller.get()).webView).getLastLoadedUrl());
        }
        if (!screens.isEmpty()) {
            // Drawn only while a screen is open; with an empty stack there is nothing to picture.
            picture(top().controller.get(), new File("target/start-screen.png"));
        }
    }

    private Screen top() {
        return screens.get(screens.size() - 1);
    }

    @SuppressWarnings("unchecked")
    private void open(IntentForResult started, Screen caller) throws Exception {
        // The intent must name its class, which start ensures for implicit intents before calling
        // open.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started.intent.getComponent().getClassName());
        System.out.println("opened " + type.getSimpleName() + (started.requestCode >= 0 ? " (for result " + started.requestCode + ")" : ""));
        // The caller is paused only if it is staying open, since the new screen now covers it.
        if (caller != null && !caller.controller.get().isFinishing()) {
            caller.controller.pause();
        }
        Screen screen = new Screen();
        screen.caller = caller;
        screen.started = started;
        screens.add(screen);
        // setup runs create, start and resume, so the new screen is live when the next pass looks
        // at it.
        screen.controller = Robolectric.buildActivity(type, started.intent).setup();
    }

    private void close(Screen screen) {
        Activity activity = screen.controller.get();
        System.out.println("closed " + activity.getClass().getSimpleName());
        // Removed first, so that top() now gives the screen below. As in Android, the closing
        // screen pauses, the caller receives its result and resumes if it is on top, and then the
        // closing screen stops and is destroyed.
        screens.remove(screen);
        screen.controller.pause();
        Screen caller = screen.caller;
        if (caller != null && screens.contains(caller)) {
            // A request code below 0 marks a plain start, which sends no result.
            if (screen.started.requestCode >= 0) {
                shadowOf(caller.controller.get()).receiveResult(screen.started.intent,
                        shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            }
            if (caller == top()) {
                caller.controller.resume();
            }
        }
        screen.controller.stop().destroy();
    }

    private static void picture(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // The decor view is measured and laid out at exactly the display size so that it draws at
        // full screen size.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        // Real pixels need the NATIVE graphics mode set on the class. PNG is lossless, so the
        // quality value of 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture of " + activity.getClass().getSimpleName() + ": " + file.getAbsolutePath());
    }
}
