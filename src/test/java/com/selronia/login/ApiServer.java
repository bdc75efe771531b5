/*
 * Plays the app's API host. Each instance starts a MockWebServer and makes it the target of an
 * interceptor that is added to OkGo's client only once and sends hosts ending in .example there
 * over http. answer queues responses in the app's envelope, await idles the main looper until a
 * condition holds, and follow opens the activity another one started.
 */
package com.selronia.login;

import android.app.Activity;
import android.content.Intent;

import com.lzy.okgo.OkGo;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's API host played by a MockWebServer on loopback: the OkGo client sends every call for
 * the app's hosts there. Also opens the screens that an activity starts, as Android would.
 */
public final class ApiServer {

    /**
     * Written by each constructor on the test thread and read by the interceptor on OkHttp
     * threads, so later instances take over the routing.
     */
    private static volatile HttpUrl target;
    /**
     * OkGo is a singleton, so the interceptor is added only once; later instances only change
     * target.
     */
    private static boolean routed;

    public final MockWebServer server = new MockWebServer();

    public ApiServer() throws Exception {
        server.start();
        target = server.url("/");
        if (!routed) {
            routed = true;
            OkGo okGo = OkGo.getInstance();
            okGo.setOkHttpClient(okGo.getOkHttpClient().newBuilder().addInterceptor(chain -> {
                Request request = chain.request();
                HttpUrl url = request.url();
                // Only hosts ending in .example are rewritten, keeping their path and query; all
                // other requests pass through unchanged.
                if (url.host().endsWith(".example")) {
                    url = url.newBuilder().scheme("http").host(target.host()).port(target.port()).build();
                    request = request.newBuilder().url(url).build();
                }
                return chain.proceed(request);
            }).build());
        }
    }

    /** Answers the next call with the app's envelope around body (JSON text). */
    public void answer(String body) {
        answer("1000", "ok", body);
    }

    /**
     * The code and message go inside quotes and body goes in as given. For example, answer("null")
     * sends {"respCode":"1000","respMsg":"ok","body":null}.
     */
    public void answer(String respCode, String respMsg, String body) {
        server.enqueue(new MockResponse().setBody("{\"respCode\":\"" + respCode + "\",\"respMsg\":\""
                + respMsg + "\",\"body\":" + body + "}"));
    }

    public void close() throws Exception {
        server.shutdown();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void await(Callable<Boolean> condition) throws Exception {
        // Idles before each check, so posted work runs first. The condition is always checked at
        // least once, and after 10 s it fails with an AssertionError.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            Thread.sleep(10);
        }
    }

    /** Creates and resumes the activity that from started last, from its intent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) throws Exception {
        // Takes the next started intent off the shadow's queue, so a later call sees the one after
        // it; the class is loaded by its component name.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
