/*
 * Drives FlxView, which shows an image with a skip countdown, under Robolectric's paused main
 * looper. Tests load either a drawable resource or a URL served by MockWebServer, wait for the
 * image, then advance virtual time in 250 ms steps to record the skip text. Whether the image
 * counted as shown is read from flx_container_view's clickability and tv_skip's visibility.
 * setForceShowTime, setTimeoutLimit, setStartTime and setEndTime change the countdown length and
 * which loads are accepted. getExtraData is read from a fresh view, showing that the extra value
 * outlives the view that received it.
 */
package com.hj.uikit.launchview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.hj.uikit.R;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.selronia.WYApp.class)
public class FlxViewTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private FlxView flxView() {
        // Each call replaces the activity's content, so only the latest view is attached.
        FlxView view = new FlxView(activity);
        activity.setContentView(view);
        return view;
    }

    private static void idle(long millis) {
        // Advances the paused main looper's clock and runs every posted task that falls due within
        // the span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets Glide's worker threads finish and post back to the main thread. */
    private static void awaitImage(ImageView image) throws InterruptedException {
        // Polls up to 100 times with 50 ms real sleeps, about 5 s of wall time. It returns quietly
        // on timeout and leaves the failure to the caller's assertion.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The skip texts shown, in order, while the clock runs on. */
    private static List<String> textsFor(FlxView view, long millis) {
        List<String> texts = new ArrayList<>();
        // Samples every 250 ms of virtual time. For example, 5000 ms gives 20 samples, and equal
        // neighbours collapse to one entry per distinct countdown step.
        for (long t = 0; t < millis; t += 250) {
            String text = view.tv_skip.getText().toString();
            // Only consecutive duplicates are dropped; a text that came back after a different one
            // would be recorded again.
            if (texts.isEmpty() || !texts.get(texts.size() - 1).equals(text)) {
                texts.add(text);
            }
            idle(250);
        }
        return texts;
    }

    @Test
    public void resourceImageShowsWithASkipCountdownThatEnds() throws Exception {
        FlxView view = flxView();
        // Before any image loads, the container does not accept clicks.
        assertFalse(view.flx_container_view.isClickable());

        view.loadImage(R.drawable.hjview_icon_err);
        awaitImage((ImageView) view.findViewById(R.id.flx_iv_launch_view));
        assertNotNull(((ImageView) view.findViewById(R.id.flx_iv_launch_view)).getDrawable());
        assertTrue(view.flx_container_view.isClickable());
        assertEquals(View.VISIBLE, view.tv_skip.getVisibility());
        // With no forced show time set, the countdown starts at 3.
        assertEquals("跳过 3", view.tv_skip.getText().toString());

        // 3150 ms counted down in whole seconds, then it ends.
        assertEquals("[跳过 3, 跳过 2, 跳过 1, 跳过 0]", textsFor(view, 5000).toString());

        // Ended: a new load starts a fresh countdown, which the skip button stops.
        view.loadImage(R.drawable.hjview_icon_err);
        // 10 ms of virtual time lets the posted start of the new countdown run.
        idle(10);
        assertEquals("跳过 3", view.tv_skip.getText().toString());
        view.tv_skip.performClick();
        // Over 3000 ms the text never moves past its first value, so the click stopped the
        // countdown rather than restarting it.
        assertEquals("[跳过 3]", textsFor(view, 3000).toString());
    }

    /** A 1x1 PNG. */
    private static final byte[] PNG = android.util.Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==", 0);

    @Test
    public void urlImageInItsWindowShowsOnLoadWithTheForcedCountdown_aLateLoadShowsNoSkip() throws Exception {
        // The server serves its two queued responses in order. The second delays its body by 1500
        // ms, longer than the late view's limit.
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(new Buffer().write(PNG)));
        server.enqueue(new MockResponse().setBody(new Buffer().write(PNG)).setBodyDelay(1500, TimeUnit.MILLISECONDS));
        // Port 0 lets the system pick a free loopback port.
        server.start(InetAddress.getLoopbackAddress(), 0);
        try {
            FlxView view = flxView();
            // A forced show time of 2 makes the countdown start at 2 instead of 3.
            view.setForceShowTime(2);
            view.loadImage(server.url("/launch.png").toString(), null);
            // Right after a URL load the container stays unclickable until the image has arrived.
            assertFalse(view.flx_container_view.isClickable());
            awaitImage((ImageView) view.findViewById(R.id.flx_iv_launch_view));
            assertTrue(view.flx_container_view.isClickable());
            assertEquals("[跳过 2, 跳过 1, 跳过 0]", textsFor(view, 3000).toString());

            // Past its timeout the image may still arrive, but the skip countdown does not start.
            FlxView late = flxView();
            late.setTimeoutLimit(1);
            late.loadImage(server.url("/late.png").toString(), null);
            // Advancing virtual time 1100 ms moves the clock past the limit set above, while the
            // delayed body is still pending.
            idle(1100);
            awaitImage((ImageView) late.findViewById(R.id.flx_iv_launch_view));
            assertNotNull(((ImageView) late.findViewById(R.id.flx_iv_launch_view)).getDrawable());
            // The drawable arrived, but the skip view stayed gone because the load finished after
            // its timeout.
            assertEquals(View.GONE, late.tv_skip.getVisibility());
        } finally {
            // Shutting down in finally releases the server's port and threads even when an
            // assertion fails.
            server.shutdown();
        }
    }

    @Test
    public void hiddenSkipViewStaysGone() {
        FlxView view = flxView();
        // Hiding the skip view before loading keeps it gone, while the image still counts as shown
        // (the container is clickable).
        view.hideSkipView();
        view.loadImage(R.drawable.hjview_icon_err);
        assertEquals(View.GONE, view.tv_skip.getVisibility());
        assertTrue(view.flx_container_view.isClickable());
    }

    @Test
    public void urlOutsideItsTimeWindowIsNotShownButItsExtraIsKept() {
        FlxView view = flxView();
        // A start time one hour ahead puts the current time outside the display window.
        view.setStartTime(System.currentTimeMillis() + 3600000L);
        // The extra JSON travels with a load that is rejected because of its window.
        view.loadImage("http://127.0.0.1:1/launch.png", "{\"url\":\"https://static.lending.example/a\"}");
        idle(2500);
        assertEquals(View.GONE, view.tv_skip.getVisibility());
        assertFalse(view.flx_container_view.isClickable());

        FlxView expired = flxView();
        // A fresh view already returns the previous view's extra, so the value is stored beyond a
        // single instance.
        assertEquals("{\"url\":\"https://static.lending.example/a\"}", expired.getExtraData());
        expired.setEndTime(System.currentTimeMillis() - 1000L);
        // The empty extra passed here does not replace the stored value, as the last assertion
        // shows.
        expired.loadImage("http://127.0.0.1:1/launch.png", "");
        idle(2500);
        assertEquals(View.GONE, expired.tv_skip.getVisibility());
        // No drawable was set, so the expired URL was never shown.
        assertNull(((ImageView) expired.findViewById(R.id.flx_iv_launch_view)).getDrawable());
        assertEquals("{\"url\":\"https://static.lending.example/a\"}", expired.getExtraData());
    }
}
