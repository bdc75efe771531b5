/*
 * Tests the request path. HttpClientConfig builds requests with common headers, ApiService posts
 * form fields and turns the respCode/body envelope into ResultCallbackAdapter calls, failures are
 * posted as netInfo JSON to DataSender.host, logout clears the session and tells listeners, and
 * tags cancel calls. setUp clears the session and city, starts two MockWebServers, swaps OkGo's
 * OkHttpClient for one whose interceptor sends every URL to the api server, and points
 * DataSender.host at the stats server; tearDown puts both back. Callbacks land on the main looper,
 * so tests wait by idling it.
 */
package com.selronia.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lzy.okgo.OkGo;
import com.pelvivia.log.DataSender;
import com.selronia.WYApp;
import com.selronia.common.areacode.AreaCodes;
import com.selronia.common.constant.Urls;
import com.selronia.common.device.UserSession;
import com.selronia.common.device.http.HttpClientConfig;
import com.selronia.common.entity.AdvertisingEntity;
import com.selronia.common.entity.ProductRetainEntity;
import com.selronia.login.LogoutListener;
import com.selronia.login.LogoutListenerRegistry;
import com.selronia.main.report.DeviceReporter;
import com.velvolix.b2b2p.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.Credentials;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The network layer over the OkGo stand-in, with MockWebServer as the API host (the OkHttp client
 * is routed to it) and as the statistics host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WYApp.class)
public class NetworkLayerTest {

    /**
     * Answers queued responses in order, one per request, so each test enqueues exactly as many
     * responses as it makes calls.
     */
    private final MockWebServer api = new MockWebServer();
    private final MockWebServer stats = new MockWebServer();
    /**
     * Kept so tearDown can restore the client without the rerouting interceptor.
     */
    private OkHttpClient original;
    private String statsHost;

    /** Records what a ResultCallbackAdapter is told. */
    static final class Recorder<T> extends ResultCallbackAdapter<T> {
        final List<T> results = new ArrayList<>();
        final List<String> errors = new ArrayList<>();
        int finished;

        @Override
        public void onSuccess(T data) {
            results.add(data);
        }

        @Override
        public void onError(String message) {
            errors.add(message);
        }

        @Override
        public void onFinish() {
            finished++;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Session and city are static and last across tests; clearing them makes the token and
        // city headers start empty.
        UserSession.clear();
        HttpClientConfig.setCity(null);
        api.start();
        // A dispatcher instead of a queue gives any number of report posts an empty 200 answer.
        stats.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse();
            }
        });
        stats.start();
        final HttpUrl target = api.url("/");
        original = OkGo.getInstance().getOkHttpClient();
        // Keeps the path and query but swaps scheme, host and port. For example,
        // memberUrl("/sms/verification/send") arrives at the api server as
        // /mem/sms/verification/send.
        OkGo.getInstance().setOkHttpClient(original.newBuilder().addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder().url(chain.request().url().newBuilder().scheme("http")
                        .host(target.host()).port(target.port()).build()).build())).build());
        // DataSender.host is a static field; the old value is saved so tearDown can restore it for
        // other test classes.
        statsHost = DataSender.host;
        DataSender.host = "http://" + stats.getHostName() + ":" + stats.getPort();
    }

    @After
    public void tearDown() throws Exception {
        OkGo.getInstance().setOkHttpClient(original);
        DataSender.host = statsHost;
        api.shutdown();
        stats.shutdown();
    }

    /**
     * Same polling as the other tests: idle the main looper, sleep 10 ms, and fail after 10 s.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private static MockResponse json(String body) {
        return new MockResponse().setBody(body);
    }

    /** The next request to the statistics host's /netinfo, as JSON. */
    private JSONObject nextNetInfo() throws Exception {
        // Report requests to other paths are skipped. takeRequest returns null after 10 s with
        // nothing received, and that fails the test.
        while (true) {
            RecordedRequest request = stats.takeRequest(10, TimeUnit.SECONDS);
            if (request == null) {
                fail("no /netinfo report");
            }
            if ("/netinfo".equals(request.getPath())) {
                return new JSONObject(request.getBody().readUtf8()).getJSONObject("netInfo");
            }
        }
    }

    /**
     * Its a(String) override collects strings into results, and its three-argument a keeps only
     * the code argument.
     */
    private static final class StringRecorder extends com.lzy.okgo.b.f {
        final List<String> results = new ArrayList<>();
        final List<String> errors = new ArrayList<>();

        @Override
        public void a(String s) {
            results.add(s);
        }

        @Override
        public void a(Exception e, String code, String desc) {
            errors.add(code);
        }
    }

    @Test
    public void requestsCarryCommonHeadersAndLaterTokenAndCity() throws Exception {
        // Two responses, one for each of the two requests below.
        api.enqueue(json("{\"respCode\":\"1000\"}"));
        api.enqueue(json("{\"respCode\":\"1000\"}"));
        StringRecorder first = new StringRecorder();
        HttpClientConfig.getRequest(Urls.memberUrl("/sms/verification/send")).a("mobilePhone", "13800000000").a(first);
        await(() -> first.results.size() == 1);
        RecordedRequest request = api.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/mem/sms/verification/send", request.getPath());
        assertEquals("mobilePhone=13800000000", request.getBody().readUtf8());
        assertEquals("android", request.getHeader("os"));
        assertEquals("com.velvolix.b2b2p", request.getHeader("packageName"));
        // Before any login the token header is sent as an empty string, not left out.
        assertEquals("", request.getHeader("token"));
        assertTrue(request.getHeader("userAgent").startsWith("Loan/1.0.0(os:android)-"));
        assertEquals("1.0.0", request.getHeader("version"));
        // With no city set the city header is empty as well.
        assertEquals("", request.getHeader("city"));
        assertEquals("DKWANDROID", request.getHeader("terminalId"));
        assertEquals(HttpClientConfig.getDeviceId(), request.getHeader("deviceNo"));
        assertTrue(request.getHeader("deviceNo").length() > 0);
        assertEquals(WYApp.getContext().getString(R.string.app_channel), request.getHeader("channel"));
        assertEquals("N", request.getHeader("productHidden"));
        assertEquals(Credentials.basic("API_USERNAME", "API_PASSWORD"), request.getHeader("Authorization"));

        // Token, hidden flag and city set now must appear on the next request without building a
        // new client.
        UserSession.saveValue("user_token", "tk-1");
        UserSession.saveValue("product_hidden", "Y");
        HttpClientConfig.setCity("深圳市");
        StringRecorder second = new StringRecorder();
        // Given a JSON object, the body goes out as JSON with a UTF-8 content type instead of form
        // fields.
        HttpClientConfig.getRequest(Urls.memberUrl("/user/pwdchg")).a(new JSONObject().put("k", "v")).a(second);
        await(() -> second.results.size() == 1);
        request = api.takeRequest();
        assertEquals("{\"k\":\"v\"}", request.getBody().readUtf8());
        assertEquals("application/json; charset=utf-8", request.getHeader("Content-Type"));
        assertEquals("tk-1", request.getHeader("token"));
        // The city header carries the area code for the city that was set, not its name.
        assertEquals("0755", request.getHeader("city"));
        assertEquals("Y", request.getHeader("productHidden"));
        assertEquals("android", request.getHeader("os"));
    }

    @Test
    public void areaCodeOfCityWithOrWithoutShi() {
        // Names are matched with or without the trailing 市. Unknown names and null both give an
        // empty string, never null.
        assertEquals("0755", AreaCodes.findAreaCode("深圳"));
        assertEquals("0755", AreaCodes.findAreaCode("深圳市"));
        assertEquals("", AreaCodes.findAreaCode("不存在"));
        assertEquals("", AreaCodes.findAreaCode(null));
    }

    @Test
    public void searchAdvertisingPostsFormAndParsesBody() throws Exception {
        api.enqueue(json("{\"respCode\":\"1000\",\"body\":{\"id\":7,\"sort\":3,\"imgUrl\":\"http://img.example/a.png\","
                + "\"address\":\"http://page.example/a\",\"description\":\"标题\"}}"));
        Recorder<AdvertisingEntity> callback = new Recorder<>();
        // Category 20, pId 5 and sort 9 become the form body. The tag does not appear in the
        // request.
        ApiService.searchAdvertising("tag", 20, 5L, 9L, callback);
        await(() -> callback.finished == 1);
        RecordedRequest request = api.takeRequest();
        assertEquals("/api/product/advertising/search", request.getPath());
        assertEquals("category=20&pId=5&sort=9", request.getBody().readUtf8());
        AdvertisingEntity entity = callback.results.get(0);
        assertEquals(7, entity.id);
        assertEquals(3, entity.sort);
        assertEquals("http://img.example/a.png", entity.imgUrl);
        assertEquals("http://page.example/a", entity.address);
        assertEquals("标题", entity.description);

        // an empty body is "no advertisement"
        api.enqueue(json("{\"respCode\":\"1000\",\"body\":{}}"));
        Recorder<AdvertisingEntity> empty = new Recorder<>();
        ApiService.searchAdvertising("tag", 21, 0L, 0L, empty);
        await(() -> empty.finished == 1);
        // An empty body still counts as success: onSuccess gets null, so results holds one null
        // entry.
        assertNull(empty.results.get(0));
    }

    @Test
    public void fetchRetainProductsPostsPhoneAndParsesList() throws Exception {
        UserSession.saveValue("account_phone", "13900000000");
        // A four-element array whose {} and null entries are dropped, leaving the two named
        // products in order.
        api.enqueue(json("{\"respCode\":\"1000\",\"body\":[{\"id\":1,\"name\":\"甲\"},{},null,{\"id\":2,\"name\":\"乙\"}]}"));
        Recorder<List<ProductRetainEntity>> callback = new Recorder<>();
        ApiService.fetchRetainProducts("tag", "3", callback);
        await(() -> callback.finished == 1);
        // The phone is read from the session's account_phone, not passed in by the caller.
        assertEquals("category=3&mobilePhone=13900000000", api.takeRequest().getBody().readUtf8());
        List<ProductRetainEntity> list = callback.results.get(0);
        assertEquals(2, list.size());
        assertEquals("甲", list.get(0).name);
        assertEquals(2, list.get(1).id);
    }

    @Test
    public void otherRespCodeGoesToErrorAnd1001AndFailuresAreReported() throws Exception {
        // A respCode other than 1000 sends respMsg to onError and delivers no result.
        api.enqueue(json("{\"respCode\":\"2002\",\"respMsg\":\"产品已下架\"}"));
        Recorder<List<ProductRetainEntity>> rejected = new Recorder<>();
        ApiService.fetchRetainProducts("tag", "3", rejected);
        await(() -> rejected.finished == 1);
        assertEquals("产品已下架", rejected.errors.get(0));
        assertTrue(rejected.results.isEmpty());

        // 1001 also goes to onError, and in addition posts a report naming the code and the last
        // path segment of the URL.
        api.enqueue(json("{\"respCode\":\"1001\",\"respMsg\":\"系统繁忙\"}"));
        Recorder<AdvertisingEntity> busy = new Recorder<>();
        ApiService.searchAdvertising("tag", 20, 0L, 0L, busy);
        await(() -> busy.finished == 1);
        assertEquals("系统繁忙", busy.errors.get(0));
        JSONObject report = nextNetInfo();
        assertEquals("30", report.getString("errorType"));
        assertEquals("1001", report.getString("errorContent"));
        assertEquals("/search", report.getString("requestUrlFunction"));

        // An HTTP 500 gives exactly one onError and a report with a different errorType, whose
        // content starts with the status code.
        api.enqueue(new MockResponse().setResponseCode(500));
        Recorder<AdvertisingEntity> failed = new Recorder<>();
        ApiService.searchAdvertising("tag", 20, 0L, 0L, failed);
        await(() -> failed.finished == 1);
        assertEquals(1, failed.errors.size());
        report = nextNetInfo();
        assertEquals("20", report.getString("errorType"));
        assertTrue(report.getString("errorContent").startsWith("500 "));
    }

    @Test
    public void bodyThatIsNotJsonOrDoesNotFitGivesDataError() throws Exception {
        // A body that is not JSON gives the fixed message asserted below, not a resource string.
        api.enqueue(json("<html>bad gateway</html>"));
        Recorder<AdvertisingEntity> notJson = new Recorder<>();
        ApiService.searchAdvertising("tag", 20, 0L, 0L, notJson);
        await(() -> notJson.finished == 1);
        assertEquals("\u6570\u636e\u683c\u5f0f\u9519\u8bef", notJson.errors.get(0));
        assertTrue(notJson.results.isEmpty());

        // Valid JSON whose body is an array where an object is parsed gives the data_error
        // resource text, and no result.
        api.enqueue(json("{\"respCode\":\"1000\",\"body\":[1,2]}"));
        Recorder<AdvertisingEntity> misfit = new Recorder<>();
        ApiService.searchAdvertising("tag", 20, 0L, 0L, misfit);
        await(() -> misfit.finished == 1);
        assertEquals(WYApp.getContext().getString(R.string.data_error), misfit.errors.get(0));
        assertTrue(misfit.results.isEmpty());
    }

    @Test
    public void logoutClearsSessionAndNotifiesListeners() throws Exception {
        // A one-element array, so the lambda can change the count.
        final int[] notified = new int[1];
        LogoutListener listener = () -> notified[0]++;
        LogoutListenerRegistry.getInstance().addListener(listener);
        // The registry is a singleton; the finally removes this listener so later tests don't keep
        // calling it.
        try {
            UserSession.saveValue("user_token", "tk-2");
            api.enqueue(json("{\"respCode\":\"1000\"}"));
            Recorder<String> ok = new Recorder<>();
            ApiService.logout("tag", ok);
            // On 1000 the raw response text is the result, the token is cleared and the listener
            // runs once.
            await(() -> ok.results.size() == 1);
            assertEquals("/mem/user/logout", api.takeRequest().getPath());
            assertEquals("{\"respCode\":\"1000\"}", ok.results.get(0));
            assertEquals("", UserSession.getToken());
            assertEquals(1, notified[0]);

            // 1004: already logged out, which counts as done
            UserSession.saveValue("user_token", "tk-3");
            // On 1004 the session is cleared and listeners are told, the same as on success.
            api.enqueue(json("{\"respCode\":\"1004\",\"respMsg\":\"未登录\"}"));
            Recorder<String> gone = new Recorder<>();
            ApiService.logout("tag", gone);
            await(() -> gone.results.size() == 1);
            assertEquals("", UserSession.getToken());
            assertEquals(2, notified[0]);

            UserSession.saveValue("user_token", "tk-4");
            // Any other code leaves the token in place, notifies no one and reports respMsg as the
            // error.
            api.enqueue(json("{\"respCode\":\"2000\",\"respMsg\":\"退出失败\"}"));
            Recorder<String> refused = new Recorder<>();
            ApiService.logout("tag", refused);
            await(() -> refused.errors.size() == 1);
            assertEquals("退出失败", refused.errors.get(0));
            assertEquals("tk-4", UserSession.getToken());
            assertEquals(2, notified[0]);
        } finally {
            LogoutListenerRegistry.getInstance().removeListener(listener);
        }
    }

    @Test
    public void deviceReportPostsTheDeviceInfoFromAWorkerThread() throws Exception {
        UserSession.saveValue("account_phone", "13900000000");
        api.enqueue(json("{\"respCode\":\"1000\"}"));
        // No looper idling here: the request is sent off the main thread, so the test blocks on
        // takeRequest with a timeout.
        new DeviceReporter().reportDeviceInfo("main");
        RecordedRequest request = api.takeRequest(10, TimeUnit.SECONDS);
        // The phone from the session travels as a query parameter, and the device info goes in the
        // JSON body.
        assertEquals("/api/collect/deviceInfo?phone=13900000000", request.getPath());
        String body = request.getBody().readUtf8();
        // The body is passed as the assertion message, so a failure shows what was actually sent.
        assertTrue(body, body.contains("\"deviceNo\":\"" + HttpClientConfig.getDeviceId() + "\""));
        assertTrue(body, body.contains("\"appChannel\":\"" + HttpClientConfig.getChannel() + "\""));
    }

    @Test
    public void cancelRequestsCancelsTheCallInFlightWithThatTag() throws Exception {
        // The first answer's body is held back 3 s, so that call is still in flight when it is
        // cancelled.
        api.enqueue(json("{\"respCode\":\"1000\",\"body\":{\"id\":1}}").setBodyDelay(3, TimeUnit.SECONDS));
        api.enqueue(json("{\"respCode\":\"1000\",\"body\":{\"id\":2}}"));
        Recorder<AdvertisingEntity> cancelled = new Recorder<>();
        ApiService.searchAdvertising("popup", 20, 0L, 0L, cancelled);
        // Blocks until the first request has reached the server, so the cancel below hits a call
        // already sent.
        api.takeRequest();
        // A different tag is cancelled first, then the call's own tag.
        HttpClientConfig.cancelRequests("popup-other");
        HttpClientConfig.cancelRequests("popup");
        Recorder<AdvertisingEntity> kept = new Recorder<>();
        // A call under another tag still completes and gets the second queued response, id 2.
        ApiService.searchAdvertising("suspend", 21, 0L, 0L, kept);
        await(() -> kept.finished == 1);
        assertEquals(2, kept.results.get(0).id);
        // Waits until OkHttp runs no calls, then idles the looper so any late callback for the
        // cancelled call would already have run.
        await(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
        assertTrue(cancelled.results.isEmpty());
        assertTrue(cancelled.errors.isEmpty());
        // The cancelled call got no success, no error and no onFinish.
        assertEquals(0, cancelled.finished);
    }
}
