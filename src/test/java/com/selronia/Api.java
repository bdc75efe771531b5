package com.selronia;

import com.lzy.okgo.OkGo;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The app's API server played by a MockWebServer on loopback: the OkGo client's calls go there.
 */
final class Api {

    final MockWebServer server = new MockWebServer();
    private final OkHttpClient original = OkGo.getInstance().getOkHttpClient();

    Api() throws Exception {
        server.start();
        final HttpUrl target = server.url("/");
        OkGo.getInstance().setOkHttpClient(original.newBuilder().addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder().url(chain.request().url().newBuilder().scheme("http")
                        .host(target.host()).port(target.port()).build()).build())).build());
    }

    /** Answers the next call with the app's envelope around body (JSON text). */
    void answer(String body) {
        server.enqueue(new MockResponse().setBody("{\"respCode\":\"1000\",\"respMsg\":\"ok\",\"body\":" + body + "}"));
    }

    void close() throws Exception {
        OkGo.getInstance().setOkHttpClient(original);
        server.shutdown();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
