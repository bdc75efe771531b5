/*
 * Checks PermissionActivity, the screen PermissionRequests starts for a result, and the integer it
 * returns under permission_result. Each test calls a PermissionRequests method on a plain host
 * activity and builds the started screen from the recorded intent. It answers the system request
 * with `deny` where needed, then presses a dialog view found by its shown text. The results seen
 * are 1 when already granted, 3 for confirming after a first denial, 4 for going to settings, 2
 * for exit and 5 for close. A first denial also broadcasts 6 on permission_action.
 */
package com.selronia.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selronia.WYApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = WYApp.class)
public class PermissionActivityTest {

    static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    Activity host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The system's answer: every asked permission refused. */
    public static void deny(PermissionActivity screen) {
        // Takes what the screen last asked the system for and answers every entry as denied under
        // request code 100, which the screen must have used. Idling the main looper lets the
        // dialog it shows in response appear.
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        assertEquals(100, shadowOf(screen).getLastRequestedPermission().requestCode);
        int[] results = new int[asked.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        screen.onRequestPermissionsResult(100, asked, results);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first walk that adds the view and then all its descendants, so text lookups can scan
     * the whole dialog.
     */
    static void views(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static List<View> dialogViews() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails at once when no dialog is showing, instead of searching a dismissed one.
        assertTrue(dialog.isShowing());
        List<View> out = new ArrayList<>();
        views(dialog.getWindow().getDecorView(), out);
        return out;
    }

    /** The shown button of the permission dialog with this text. */
    public static View button(String text) {
        for (View view : dialogViews()) {
            // Only shown text views count, so a hidden view with the same label is passed over.
            if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
                return view;
            }
        }
        throw new AssertionError("no button " + text);
    }

    static boolean shows(String text) {
        for (View view : dialogViews()) {
            if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    PermissionActivity screen() throws Exception {
        // Consumes the intent the host started for a result and builds the permission screen from
        // it. Each request must therefore be followed by exactly one call.
        return Robolectric.buildActivity(PermissionActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
    }

    static int result(PermissionActivity screen) {
        // A result is read only once the screen is finishing with RESULT_OK; a missing extra would
        // read as 0.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent().getIntExtra("permission_result", 0);
    }

    @Test
    public void grantedReturnsOneAtOnce() throws Exception {
        // With camera already granted, the screen finishes at once with 1, names the permission
        // and shows no dialog.
        shadowOf(WYApp.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        PermissionRequests.requestCameraPermission(host);
        // requestCameraPermission starts the screen with request code 11.
        assertEquals(11, shadowOf(host).peekNextStartedActivityForResult().requestCode);
        PermissionActivity screen = screen();
        assertEquals(1, result(screen));
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(screen).getResultIntent().getStringArrayExtra("permission_name"));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void firstDenialAsksAgainWithThreeThenSettingsGiveFour() throws Exception {
        PermissionRequests.requestLocationPermission(host, 400);
        PermissionActivity screen = screen();
        deny(screen);
        Intent told = null;
        // Keeps the last permission_action broadcast, passing over any other broadcasts sent.
        for (Intent sent : shadowOf(WYApp.getInstance()).getBroadcastIntents()) {
            told = "permission_action".equals(sent.getAction()) ? sent : told;
        }
        assertEquals(6, told.getIntExtra("permission_result", 0));
        // The broadcast carries the caller's code 400 next to result 6.
        assertEquals(400, told.getIntExtra("permission_result_request_code", 0));
        assertTrue(shows("您的位置将被用来精准匹配贷款产品，并享受贷款优惠服务"));
        button("确定").performClick();
        assertEquals(3, result(screen));

        // The same request denied again shows 去设置. Pressing it returns 4 and opens the application
        // details settings page for this package.
        PermissionRequests.requestLocationPermission(host, 400);
        screen = screen();
        deny(screen);
        button("去设置").performClick();
        assertEquals(4, result(screen));
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.velvolix.b2b2p", settings.getDataString());
    }

    @Test
    public void strongRequestOffersExitGivingTwo() throws Exception {
        // The storage request's dialog offers 退出 after a denial, and pressing it returns 2.
        PermissionRequests.requestStoragePermission(host);
        PermissionActivity screen = screen();
        deny(screen);
        button("退出").performClick();
        assertEquals(2, result(screen));
    }

    @Test
    public void closeGivesFive() throws Exception {
        PermissionRequests.requestCameraAndMicPermission(host);
        PermissionActivity screen = screen();
        deny(screen);
        // The close view from the uikit dialog layout must be shown, and pressing it returns 5.
        View close = ShadowDialog.getLatestDialog().findViewById(com.hj.uikit.R.id.hjview_dialog_close);
        assertTrue(close.isShown());
        close.performClick();
        assertEquals(5, result(screen));
    }
}
