/*
 * Wraps one shared OkHttpClient with a logging interceptor, common headers, an error reporter and
 * a response checker; execute() sends each request asynchronously and routes every outcome to the
 * callback on the main thread.
 */
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.e.GetRequest;
import com.lzy.okgo.model.HttpHeaders;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for OkGo (the OkGo HTTP library is not served): real HTTP over okhttp3, with the
 * members named as the app calls them. One OkHttpClient carries every call, so cancelling by tag
 * through its dispatcher reaches them all. Callbacks run on the main thread, in the order given
 * in com.lzy.okgo.b.a; a cancelled call delivers nothing.
 */
public final class OkGo {

    private static final long DEFAULT_MILLISECONDS = 60000;

    private static final OkGo INSTANCE = new OkGo();

    private volatile OkHttpClient client;
    private volatile Logger logger;
    private volatile Level logLevel;
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private volatile com.lzy.okgo.b.d errorReporter;
    private volatile com.lzy.okgo.b.c responseChecker;

    private OkGo() {
        client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            Logger log = logger;
            if (log == null) {
                return chain.proceed(request);
            }
            long start = System.nanoTime();
            // without the query, which may hold the phone number
            String url = request.url().newBuilder().query(null).build().toString();
            log.log(logLevel, "--> " + request.method() + " " + url);
            Response response = chain.proceed(request);
            log.log(logLevel, "<-- " + response.code() + " " + url + " ("
                    + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start) + "ms)");
            return response;
        }).build();
    }

    public static void init(Application app) {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /** GET request. */
    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    /** POST request. */
    public static com.lzy.okgo.e.f b(String url) {
        return new com.lzy.okgo.e.f(url);
    }

    /** Logs each call's method, URL, status and time (no headers, no query) under the tag at the level. */
    public OkGo a(String tag, Level level) {
        logLevel = level;
        logger = Logger.getLogger(tag);
        return this;
    }

    /** Connect timeout: 60 s. */
    public OkGo g() {
        client = client.newBuilder().connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS).build();
        return this;
    }

    /** Read timeout: 60 s. */
    public OkGo e() {
        client = client.newBuilder().readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS).build();
        return this;
    }

    /** Write timeout: 60 s. */
    public OkGo f() {
        client = client.newBuilder().writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS).build();
        return this;
    }

    /** Cache time; the stand-in caches nothing, so there is nothing to keep. */
    public OkGo h() {
        return this;
    }

    /**
     * Ignores the mode, whereas OkGo applies it to request caching; nothing is cached here.
     */
    public OkGo setCacheMode(CacheMode cacheMode) {
        return this;
    }

    /** Merges the headers into the common headers that every request takes when executed. */
    public OkGo addCommonHeaders(HttpHeaders headers) {
        synchronized (commonHeaders) {
            commonHeaders.put(headers);
        }
        return this;
    }

    /** Sets the error reporter. */
    public OkGo a(com.lzy.okgo.b.d reporter) {
        errorReporter = reporter;
        return this;
    }

    /** Sets the response checker. */
    public OkGo a(com.lzy.okgo.b.c checker) {
        responseChecker = checker;
        return this;
    }

    /** The error reporter, or null. */
    public com.lzy.okgo.b.d o() {
        return errorReporter;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /** Replaces the client; one built with client.newBuilder() keeps the same dispatcher. */
    public OkGo setOkHttpClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
        return this;
    }

    /** Runs the request; called by com.lzy.okgo.e.b. */
    public <T> void execute(final com.lzy.okgo.e.b<?> request, final com.lzy.okgo.b.a<T> callback) {
        final String url = request.getUrl();
        final long start = System.nanoTime();
        runOnMain(() -> callback.a(request));
        HttpHeaders headers = new HttpHeaders();
        synchronized (commonHeaders) {
            headers.put(commonHeaders);
        }
        final Call call = client.newCall(request.generateRequest(headers));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (call.isCanceled()) {
                    return;
                }
                // Error types given to the reporter are 10 for a transport failure, 20 for a
                // status outside 2xx and 11 for a failed conversion.
                report(url, 10, e, e.getMessage(), start);
                deliverError(call, callback, e, "networkLibrary_1001", "网络异常，请检查网络后重试");
            }

            @Override
            public void onResponse(Call c, Response response) {
                // Any status outside 200–299 counts as an error; for example, a 404 reaches the
                // callback with code "404" and a null exception.
                if (!response.isSuccessful()) {
                    response.close();
                    report(url, 20, null, response.code() + " " + response.message(), start);
                    deliverError(call, callback, null, String.valueOf(response.code()), "服务器异常，请稍后重试");
                    return;
                }
                final T data;
                try {
                    data = callback.a(response);
                } catch (Exception e) {
                    response.close();
                    if (call.isCanceled()) {
                        return;
                    }
                    report(url, 11, e, e.getMessage(), start);
                    deliverError(call, callback, e, "networkLibrary_1002", "数据读取失败，请稍后重试");
                    return;
                }
                runOnMain(() -> {
                    if (call.isCanceled()) {
                        return;
                    }
                    // A checker, once set, takes the place of callback.a(data) and decides
                    // delivery itself; a(data, null) still follows either way.
                    com.lzy.okgo.b.c checker = responseChecker;
                    if (checker != null) {
                        checker.a(callback, data, url, start);
                    } else {
                        callback.a(data);
                    }
                    callback.a(data, null);
                });
            }
        });
    }

    private void report(String url, int errType, Exception e, String msg, long start) {
        com.lzy.okgo.b.d reporter = errorReporter;
        if (reporter != null) {
            reporter.a(url, errType, e, msg, TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start));
        }
    }

    private static <T> void deliverError(Call call, com.lzy.okgo.b.a<T> callback, Exception e, String code, String desc) {
        runOnMain(() -> {
            if (call.isCanceled()) {
                return;
            }
            callback.a(e, code, desc);
            callback.a(null, e);
        });
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
