/*
 * Drives LaunchActivity as it is opened for result by a bare activity. With storage permission the
 * splash posts an advert search for category 18, loads the image from the answer or from the
 * "launch" SpUtils cache, shows a three-second skip countdown and then finishes; tapping the image
 * opens GeneralWebActivity. Without the permission it asks through PermissionActivity with request
 * code 300 and acts on the permission_result that screen returns. ApiServer routes the app's hosts
 * to a MockWebServer, and tests advance Robolectric's main looper to run timers and deliver
 * callbacks.
 */
package com.selronia.launch;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.hj.util.SpUtils;
import com.selronia.GeneralWebActivity;
import com.selronia.WYApp;
import com.selronia.login.ApiServer;
import com.selronia.permission.PermissionActivity;
import com.selronia.permission.PermissionActivityTest;
import com.velvolix.b2b2p.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Base64;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = WYApp.class)
public class LaunchActivityTest {

    /**
     * Bytes served as the advert image, so the image view ends up with a drawable.
     */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEUlEQVR4nGMwmP4XjhiI4wAA0gIcQUdV+kkAAAAASUVORK5CYII=");
    /**
     * Redirect address sent in advert answers and expected in the intents and prefs.
     */
    static final String PAGE = "https://static.lender.example/product/7";

    ApiServer api;
    Activity main;

    @Before
    public void setUp() throws Exception {
        // A new server for each test; its constructor makes it the routing target, and tearDown
        // shuts it down.
        api = new ApiServer();
        // A bare activity acts as the opener, so the splash's start intent can be read from its
        // shadow.
        main = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        api.close();
    }

    /** The splash as MainActivity opens it (request 500). */
    LaunchActivity splash() throws Exception {
        // Reads the started intent from main's shadow, checks request code 500, and then builds
        // the splash from that intent.
        LaunchActivity.start(main);
        assertEquals(500, shadowOf(main).peekNextStartedActivityForResult().requestCode);
        return ApiServer.follow(main);
    }

    LaunchActivity advertShown() throws Exception {
        // With the permission already granted, the splash searches at once instead of opening the
        // permission screen.
        shadowOf(WYApp.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Two queued answers: the search envelope whose imgUrl points at this server, then the
        // image bytes for the second request.
        api.answer("{\"imgUrl\":\"" + api.server.url("/ad.png") + "\",\"address\":\"" + PAGE
                + "\",\"id\":7,\"description\":\"精选 贷款, 快\"}");
        api.server.enqueue(new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(PNG)));
        LaunchActivity launch = splash();
        RecordedRequest search = api.server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/product/advertising/search", search.getPath());
        // The form body carries only the category.
        assertEquals("category=18", search.getBody().readUtf8());
        TextView skip = launch.findViewById(R.id.tv_skip_view);
        // the image shows and the countdown starts in one main-thread task; on a device the
        // timer's first tick comes a few milliseconds after its start
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs main-looper tasks one at a time, so the loop stops at the task that shows the
        // image, before later delayed tasks run; it sleeps while idle so the background image load
        // can finish, for at most 10 s.
        for (long end = System.currentTimeMillis() + 10000; skip.getVisibility() != View.VISIBLE
                && System.currentTimeMillis() < end; ) {
            if (looper.isIdle()) {
                Thread.sleep(10);
            } else {
                looper.runOneTask();
            }
        }
        // Moving the clock 5 ms past uptime and idling lets that first tick run, so the skip text
        // reads 3跳过.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 5);
        looper.idle();
        return launch;
    }

    /** A finger's tap: a view that is not clickable takes none. */
    static void tap(View view) {
        // Down at time 0 and up at 50 ms on the same point; the idle runs whatever the click
        // posts.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void advertShowsCountsDownAndCloses() throws Exception {
        LaunchActivity launch = advertShown();
        TextView skip = launch.findViewById(R.id.tv_skip_view);
        assertNotNull(((android.widget.ImageView) launch.findViewById(R.id.iv_launch_view)).getDrawable());
        // Each second of looper time lowers the number by one, 3, 2, 1, and the third second
        // finishes the splash.
        assertEquals("3跳过", skip.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("2跳过", skip.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1跳过", skip.getText().toString());
        assertFalse(launch.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(launch.isFinishing());
        // the shown advert is kept for the next start
        assertEquals(PAGE, SpUtils.getInstance("launch").getString("launch_redirect_url", ""));
        // The product id is stored as a long, 7.
        assertEquals(7L, SpUtils.getInstance("launch").getLong("launch_product_id", 0));
    }

    @Test
    public void tappingTheAdvertOpensItsPage() throws Exception {
        LaunchActivity launch = advertShown();
        // The tap opens the page and finishes the splash. The product id goes as the string "7",
        // with category "18" and needLogin true.
        tap(launch.findViewById(R.id.iv_launch_view));
        Intent page = shadowOf(launch).getNextStartedActivity();
        assertEquals(GeneralWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(PAGE, page.getStringExtra("url"));
        assertEquals("7", page.getStringExtra("productId"));
        assertEquals("18", page.getStringExtra("category"));
        assertTrue(page.getBooleanExtra("needLogin", false));
        assertTrue(launch.isFinishing());
        // Opening the page from that intent shows the advert's description as the title.
        GeneralWebActivity web = Robolectric.buildActivity(GeneralWebActivity.class, page).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("精选 贷款, 快", ((TextView) web.findViewById(R.id.nav_bar_title)).getText().toString());
        assertEquals("精准推荐", ((TextView) web.findViewById(R.id.nav_bar_right)).getText().toString());
    }

    @Test
    public void anIncompleteAnswerShowsTheCachedAdvert() throws Exception {
        shadowOf(WYApp.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Cache preloaded with an image URL on this server, a redirect and id 7.
        SpUtils.getInstance("launch").putString("launch_image_url", api.server.url("/cached.png").toString());
        SpUtils.getInstance("launch").putString("launch_redirect_url", PAGE);
        SpUtils.getInstance("launch").putLong("launch_product_id", 7L);
        // An empty imgUrl with id 0 is incomplete, so the splash falls back to the cached image;
        // the second request is for /cached.png.
        api.answer("{\"imgUrl\":\"\",\"id\":0}");
        api.server.enqueue(new MockResponse().setBody(new Buffer().write(PNG)));
        LaunchActivity launch = splash();
        api.server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/cached.png", api.server.takeRequest(5, TimeUnit.SECONDS).getPath());
        ApiServer.await(() -> launch.findViewById(R.id.tv_skip_view).getVisibility() == View.VISIBLE);
        // performClick skips the touch path; the cached redirect is opened.
        launch.findViewById(R.id.iv_launch_view).performClick();
        assertEquals(PAGE, shadowOf(launch).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void withoutAnAdvertTheSplashStaysThreeSecondsThenCloses() throws Exception {
        shadowOf(WYApp.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Code 1001 with a null body means there is no advert.
        api.answer("1001", "无广告", "null");
        LaunchActivity launch = splash();
        // a tap on the bare splash opens nothing
        tap(launch.findViewById(R.id.iv_launch_view));
        assertNull(shadowOf(launch).getNextStartedActivity());
        api.server.takeRequest(5, TimeUnit.SECONDS);
        // After 2.5 s the splash is still open and the skip view stays hidden. It then steps 100
        // ms at a time until it finishes, near the three-second mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertFalse(launch.isFinishing());
        assertEquals(View.GONE, launch.findViewById(R.id.tv_skip_view).getVisibility());
        ApiServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return launch.isFinishing();
        });
    }

    @Test
    public void refusedStorageGoesThroughThePermissionScreen() throws Exception {
        LaunchActivity launch = splash();
        ShadowActivity.IntentForResult ask = shadowOf(launch).getNextStartedActivityForResult();
        // Code 300 with both storage permissions listed in permission_name.
        assertEquals(300, ask.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                ask.intent.getStringArrayExtra("permission_name"));

        // first refusal: "确定" answers 3 and the splash asks again
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class, ask.intent).setup().get();
        PermissionActivityTest.deny(screen);
        PermissionActivityTest.button("确定").performClick();
        // deny and button come from PermissionActivityTest. Answering 确定 after a refusal returns
        // result 3, and the splash asks again with 300.
        assertEquals(3, shadowOf(screen).getResultIntent().getIntExtra("permission_result", 0));
        shadowOf(launch).receiveResult(ask.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        ask = shadowOf(launch).getNextStartedActivityForResult();
        assertEquals(300, ask.requestCode);

        // granted now: the advert is requested
        shadowOf(WYApp.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        screen = Robolectric.buildActivity(PermissionActivity.class, ask.intent).setup().get();
        // With both permissions granted, the screen sets result 1 as soon as it is set up, with no
        // tap.
        assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("permission_result", 0));
        // Queued before the result is delivered, so the search that follows gets an answer.
        api.answer("null");
        shadowOf(launch).receiveResult(ask.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertEquals("/api/product/advertising/search", api.server.takeRequest(5, TimeUnit.SECONDS).getPath());
    }

    @Test
    public void exitOnTheStoragePermissionClosesTheApp() throws Exception {
        LaunchActivity launch = splash();
        ShadowActivity.IntentForResult ask = shadowOf(launch).getNextStartedActivityForResult();
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class, ask.intent).setup().get();
        PermissionActivityTest.deny(screen);
        PermissionActivityTest.button("退出").performClick();
        shadowOf(launch).receiveResult(ask.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        // 退出 finishes the splash, and no request reaches the server.
        assertTrue(launch.isFinishing());
        assertEquals(0, api.server.getRequestCount());
    }
}
