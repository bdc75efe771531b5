/*
 * Checks, under Robolectric with WYApp as the application, that Statistics and EventReporter
 * deliver launch, event, activation, network and crash records to a MockWebServer that
 * DataSender.host points at. Each test starts a fresh server whose dispatcher answers every path
 * with 200, except that /event fails while failEvents is positive. take reads the posted JSON
 * bodies in the order they arrive. Event posts go out only after a pause followed by fake
 * main-looper time, which pauseAndWait supplies. The stored session and events are read back
 * through EventStore.
 */
package com.pelvivia.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.pelvivia.log.activation.EventStore;
import com.pelvivia.model.NetInfoData;
import com.selronia.WYApp;
import com.selronia.common.device.EventReporter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = WYApp.class)
public class StatisticsTest {

    private MockWebServer server;
    private Context app;
    // answers 500 to this many "/event" posts before answering 200
    private final AtomicInteger failEvents = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The && short-circuits, so only /event posts touch the counter. With failEvents
                // at 1 the first post reads 1 (> 0, so it gets 500) and leaves 0, and the next
                // reads 0 and gets 200. At the default 0 every /event post succeeds and the
                // counter just goes negative.
                boolean fail = "/event".equals(request.getPath()) && failEvents.getAndDecrement() > 0;
                return new MockResponse().setResponseCode(fail ? 500 : 200);
            }
        });
        server.start();
        // server.url("/") ends in a slash, which is stripped so that the host joined with a path
        // such as /event has a single slash.
        DataSender.host = server.url("/").toString().replaceAll("/$", "");
        app = WYApp.getContext();
    }

    @After
    public void tearDown() throws Exception {
        // Runs while the server is still up; the server is stopped only after Statistics has been
        // told to exit.
        Statistics.exitStatistic();
        server.shutdown();
    }

    /** The next request to path; requests to other paths are skipped. */
    private JSONObject take(String path) throws Exception {
        while (true) {
            // Each wait is 10 s. Requests to other paths are read and dropped, so a later take can
            // no longer see them, and the order of takes across paths matters.
            RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
            if (request == null) {
                throw new AssertionError("no request to " + path);
            }
            if (path.equals(request.getPath())) {
                return new JSONObject(request.getBody().readUtf8());
            }
        }
    }

    private void pauseAndWait(Context context) {
        Statistics.onPause(context);
        // Moves the main looper's clock on by 30 s and runs what falls due, which lets the send
        // queued by onPause go out without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    }

    @Test
    public void resumeEventAndPauseReachTheServer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // onResume posts /launch, and its sessionId is the one that later event batches must
        // carry.
        Statistics.onResume(activity.getApplicationContext());
        JSONObject launch = take("/launch");
        String sessionId = launch.getString("sessionId");
        assertFalse(sessionId.isEmpty());
        assertEquals("STAT_APP_KEY", launch.getString("appKey"));
        assertEquals("b2b2p", launch.getString("projectName"));

        EventReporter.reportEvent(activity, "dlzc;yzmdl;w4");
        pauseAndWait(activity.getApplicationContext());
        // The event reported before the pause is sent in one batch, tied to the launch's session.
        JSONObject sent = take("/event");
        assertEquals(sessionId, sent.getJSONObject("session").getString("sessionId"));
        JSONArray events = sent.getJSONArray("events");
        assertEquals(1, events.length());
        assertEquals("dlzc;yzmdl;w4", events.getJSONObject(0).getString("who"));
    }

    @Test
    public void netInfoReachesTheServer() throws Exception {
        NetInfoData data = new NetInfoData();
        data.requestUrl = "https://static.lending.example/api/user/login";
        data.responseTime = "1200";
        data.errorType = "500";
        data.errorContent = "Internal Server Error";
        // No looper time is advanced here: the /netinfo post arrives without a pause, and each
        // field comes back as the string it was given.
        Statistics.reportNetInfo(app, data);
        JSONObject netInfo = take("/netinfo").getJSONObject("netInfo");
        assertEquals("https://static.lending.example/api/user/login", netInfo.getString("requestUrl"));
        assertEquals("1200", netInfo.getString("responseTime"));
        assertEquals("500", netInfo.getString("errorType"));
        assertEquals("Internal Server Error", netInfo.getString("errorContent"));
    }

    @Test
    public void activationFollowsTheLaunchAfterTheActiveInterval() throws Exception {
        // With the interval set to 1, an /activate post follows the launch, carrying the same
        // sessionId and eventSubType 1.
        Statistics.setAppActivateInterval(app, 1);
        Statistics.onResume(app);
        String sessionId = take("/launch").getString("sessionId");
        JSONObject activation = take("/activate");
        assertEquals(sessionId, activation.getString("sessionId"));
        assertEquals(1, activation.getInt("eventSubType"));
    }

    @Test
    public void eventsThatFailToSendAreKeptForTheNextPause() throws Exception {
        // Only the first /event post is answered 500, and its body still shows the single event
        // that was sent.
        failEvents.set(1);
        EventReporter.reportEvent(app, "sy;tc;w26");
        pauseAndWait(app);
        assertEquals(1, take("/event").getJSONArray("events").length());

        EventReporter.reportEvent(app, "sy;tc;w25");
        pauseAndWait(app);
        // The kept event goes ahead of the new one in the second batch, so the batch holds 2.
        JSONArray events = take("/event").getJSONArray("events");
        assertEquals(2, events.length());
        assertEquals("sy;tc;w26", events.getJSONObject(0).getString("who"));
        // removed once the server has taken them
        for (int i = 0; i < 50 && EventStore.getEvents(app).length() > 0; i++) {
            // Polls up to 50 × 100 ms = 5 s with real sleeps, because the removal follows the 200
            // response without the main looper being idled.
            Thread.sleep(100);
        }
        assertEquals(0, EventStore.getEvents(app).length());
    }

    @Test
    public void resumeWithinTheIntervalCancelsTheSendAndKeepsTheSession() throws Exception {
        // The pause here is followed by only 10 s of looper time before the next resume.
        Statistics.onResume(app);
        String sessionId = take("/launch").getString("sessionId");
        EventReporter.reportEvent(app, "sy;xf;w38");
        Statistics.onPause(app);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // coming back within a minute: same session, no launch, no events sent
        Statistics.onResume(app);
        // The full 30 s now passes after the resume, so any send the pause had queued would have
        // fallen due by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Drains whatever else arrives, waiting 2 s each time. Only /activate may appear, which
        // shows that neither a second /launch nor an /event was posted.
        for (RecordedRequest request; (request = server.takeRequest(2, TimeUnit.SECONDS)) != null; ) {
            assertTrue(request.getPath(), "/activate".equals(request.getPath()));
        }
        // The stored session is still the one from the first launch, and the reported event is
        // still stored, unsent.
        assertEquals(sessionId, EventStore.getSessionId(app));
        assertEquals(1, EventStore.getEvents(app).length());
    }

    @Test
    public void aCrashIsKeptAsAnErrorEventToSend() throws Exception {
        // Bugly, which WYApp starts, ends the process after a crash: only the app's own handler stays
        Thread.setDefaultUncaughtExceptionHandler(null);
        // After init, an uncaught exception on any thread ends up as a stored event.
        Statistics.init(app);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("boom");
            }
        });
        thread.start();
        // join returns only after the thread's uncaught exception has been handled and the thread
        // has ended, so the stored event can be read at once.
        thread.join();
        // The crash is the first stored event. Its params carry the title "crash" and a cause text
        // that includes the exception's class and message.
        JSONObject params = EventStore.getEvents(app).getJSONObject(0).getJSONObject("params");
        assertEquals("crash", params.getString("error_title"));
        assertTrue(params.getString("error_cause").contains("IllegalStateException: boom"));
    }
}
