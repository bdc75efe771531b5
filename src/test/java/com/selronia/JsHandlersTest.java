/*
 * Drives each JS bridge handler of the app's web screens through Page, which plays the page's side
 * of the bridge. Each test checks what the handler does: the value it answers, the activity it
 * starts, the toast or dialog it shows, the files it touches or the request it makes. A fresh
 * ApiServer per test stands in for the backend, and its answers are queued before the call that
 * needs them. UserSession, DataSender.host and static fields of LocationHelper and UpgradeManager
 * are process-wide, so each test that relies on them sets them itself, and DataSender.host is put
 * back afterwards.
 */
package com.selronia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import com.hj.util.SpUtils;
import com.nortarel.upgrade.UpgradeManager;
import com.nortarel.upgrade.UpgradeManagerTest;
import com.pelvivia.log.DataSender;
import com.pelvivia.log.Statistics;
import com.selronia.common.constant.StoragePaths;
import com.selronia.common.device.UserSession;
import com.selronia.common.location.LocationHelper;
import com.selronia.login.ApiServer;
import com.selronia.login.CheckPhoneActivity;
import com.selronia.login.LoginActivity;
import com.selronia.main.MainActivity;
import com.selronia.permission.PermissionActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.velvolix.b2b2p.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The 35 JS handlers, each called the way the page's bridge script calls it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WYApp.class)
public class JsHandlersTest {

    private ApiServer api;

    @Before
    public void setUp() throws Exception {
        api = new ApiServer();
    }

    @After
    public void tearDown() throws Exception {
        // Closed after every test; setUp makes a new one for the next test.
        api.close();
    }

    private static GeneralWebActivity web() {
        // The url extra is the page the screen loads. setup takes the activity through create,
        // start and resume.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeneralWebActivity.class)
                .putExtra("url", "https://static.lender.example/dkw/dist/#/product");
        return Robolectric.buildActivity(GeneralWebActivity.class, intent).setup().get();
    }

    private static void logIn(String token, String phone) {
        // These two keys are what the session handlers read. After this call appIsLogin answers
        // true, and the token and phone come back as stored.
        UserSession.saveValue("user_token", token);
        UserSession.saveValue("account_phone", phone);
    }

    @Test
    public void answersWithTheAppAndDeviceValues() throws Exception {
        // ready() plays the page load, after which handler calls can be made.
        Page page = new Page(web().webView).ready();

        // reply returns the answer's result field as parsed JSON, so strings, booleans and objects
        // compare directly.
        assertEquals("1.0.0", page.reply("appGetVersion", null));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_channel), page.reply("appGetChannel", null));
        assertEquals("com.velvolix.b2b2p", page.reply("appGetBundleId", null));
        assertEquals("android", page.reply("appGetDeviceType", null));
        // The device id is kept under device_sp_uid, and the handler answers with that stored
        // value.
        String uid = SpUtils.getInstance("device_sp").getString("device_sp_uid");
        assertFalse(uid.isEmpty());
        assertEquals(uid, page.reply("appGetDeviceUID", null));
        // Only an installed package, here the app itself, gives true; an unknown package gives
        // false.
        assertEquals(true, page.reply("appAppIsInstalled", "{\"packageName\":\"com.velvolix.b2b2p\"}"));
        assertEquals(false, page.reply("appAppIsInstalled", "{\"packageName\":\"com.example.none\"}"));
    }

    @Test
    public void answersWithTheSessionAndForgetsItOnClearUser() throws Exception {
        Page page = new Page(web().webView).ready();
        assertEquals(false, page.reply("appIsLogin", null));
        // With no one logged in, the token comes back as an empty string, not as null.
        assertEquals("", page.reply("appGetUserToken", null));

        logIn("tk-9", "13800138000");
        assertEquals(true, page.reply("appIsLogin", null));
        assertEquals("tk-9", page.reply("appGetUserToken", null));
        assertEquals("13800138000", page.reply("appGetMobilephone", null));
        JSONObject header = (JSONObject) page.reply("appGetAjaxHeader", null);
        assertEquals("android", header.getString("os"));
        assertEquals("com.velvolix.b2b2p", header.getString("packageName"));
        assertEquals("tk-9", header.getString("token"));
        assertEquals("1.0.0", header.getString("version"));
        assertEquals("DKWANDROID", header.getString("terminalId"));
        assertEquals(SpUtils.getInstance("device_sp").getString("device_sp_uid"), header.getString("deviceNo"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_channel), header.getString("channel"));
        // Only the prefix of the user agent is checked, which carries the app version and the os.
        assertTrue(header.getString("userAgent").startsWith("Loan/1.0.0(os:android)"));

        page.call("appClearUser", null);
        // appClearUser gives no result. Either no answer at all, or an answer without a result
        // field, gives null here.
        assertNull(page.answer());
        assertFalse(UserSession.isLoggedIn());
        assertEquals(false, page.reply("appIsLogin", null));
    }

    @Test
    public void opensWebAndNativeScreens() throws Exception {
        GeneralWebActivity activity = web();
        Page page = new Page(activity.webView).ready();

        // Every field of the data object is checked on the started intent, and the whole object
        // also goes along as text in the json extra.
        page.call("appOpenWebview", "{\"url\":\"https://static.lender.example/p/3\",\"category\":\"5\",\"productId\":\"3\","
                + "\"needLogin\":true,\"needBackDialog\":true,\"nav\":{\"title\":{\"text\":\"产品\"}}}");
        // getNextStartedActivity removes the intent it returns, so each check sees only what the
        // call just before it started.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(GeneralWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://static.lender.example/p/3", web.getStringExtra("url"));
        assertEquals("5", web.getStringExtra("category"));
        assertEquals("3", web.getStringExtra("productId"));
        assertTrue(web.getBooleanExtra("needLogin", false));
        assertTrue(web.getBooleanExtra("needBackDialog", false));
        assertTrue(web.getStringExtra("json").contains("\"nav\""));

        // pageId 2 opens LoginActivity. After logIn, pageId 4 opens CheckPhoneActivity with the
        // stored phone in its extras, and pageId 1 goes to MainActivity with backHome set.
        page.call("appOpenNative", "{\"pageId\":\"2\"}");
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        logIn("tk-1", "13900139000");
        page.call("appOpenNative", "{\"pageId\":\"4\"}");
        Intent check = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckPhoneActivity.class.getName(), check.getComponent().getClassName());
        assertTrue(check.getExtras().toString().contains("13900139000"));
        page.call("appOpenNative", "{\"pageId\":\"1\"}");
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("backHome", false));

        page.call("appOpenBrowser", "{\"url\":\"https://www.example.com/a\"}");
        // The browser is reached through an implicit ACTION_VIEW intent on the given url, which is
        // started in a new task.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/a", browser.getDataString());
        assertTrue((browser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void closesTheScreenOnBackAndCloseWebview() throws Exception {
        GeneralWebActivity first = web();
        // appExecBack and appCloseWebview are each checked on a fresh activity, and both end by
        // finishing it.
        new Page(first.webView).ready().call("appExecBack", null);
        assertTrue(first.isFinishing());

        GeneralWebActivity second = web();
        new Page(second.webView).ready().call("appCloseWebview", null);
        assertTrue(second.isFinishing());
    }

    @Test
    public void showsToastAndLoading() throws Exception {
        Page page = new Page(web().webView).ready();
        page.call("appToastMessage", "{\"message\":\"已提交\"}");
        assertEquals("已提交", ShadowToast.getTextOfLatestToast());

        page.call("appShowLoadingDialog", null);
        // The latest dialog is taken while it is showing, so that the same instance can be checked
        // after the dismiss call.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        page.call("appDismissLoadingDialog", null);
        assertFalse(loading.isShowing());
    }

    @Test
    public void measuresAndCleansTheWebCache() throws Exception {
        Page page = new Page(web().webView).ready();
        File dir = new File(StoragePaths.webCacheDir);
        // The directory is emptied first so that leftover files don't count. Then 300 + 200 bytes
        // of zeros give the 500 that the handler must answer.
        deleteDir(dir);
        dir.mkdirs();
        write(new File(dir, "app.js"), 300);
        write(new File(dir, "app.css"), 200);
        assertEquals(500, ((Number) page.reply("appGetHTMLCacheSize", null)).intValue());

        page.call("appCleanHTMLCache", null);
        // The cleaning is not finished when call returns, so the test polls until the directory is
        // empty before asking for the size again.
        ApiServer.await(() -> dir.listFiles().length == 0);
        assertEquals(0, ((Number) page.reply("appGetHTMLCacheSize", null)).intValue());
    }

    @Test
    public void givesThePlaceholderImagesAsBase64() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JSONObject images = (JSONObject) new Page(web().webView).ready().reply("appGetImageSource", null);
        for (String key : new String[]{"bannerIcon", "loadFailIcon", "loginAvatar", "logoutAvatar", "middleBannerIcon", "noDataIcon", "productIcon"}) {
            // Each image comes as Base64 text. Bytes 1 to 3 of the decoded data must spell PNG, as
            // in the PNG file signature.
            byte[] png = Base64.decode(images.getString(key), Base64.DEFAULT);
            assertEquals(key, "PNG", new String(png, 1, 3, "US-ASCII"));
        }
    }

    /** The device's geocoder: every place it is asked about is in 杭州市, 浙江省, 中国. */
    @Implements(Geocoder.class)
    public static class HangzhouGeocoder {
        /**
         * Replaces Geocoder.getFromLocation only in the test whose Config lists this class. The
         * coordinates and maxResults are ignored, and one fixed address is always returned.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setCountryName("中国");
            address.setAdminArea("浙江省");
            address.setLocality("杭州市");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = HangzhouGeocoder.class)
    public void locatesTheCityAfterAskingForPermission() throws Exception {
        // Both location permissions are granted up front, and the network provider is given a fix,
        // so the location code has a position to geocode.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(fix);

        // the process-wide helper starts afresh with this test's application
        Field helper = LocationHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops whatever MainActivity started for a result during setup, so that the next
        // getNextStartedActivityForResult sees only the request made by appExecLocation.
        shadowOf(main).getNextStartedActivityForResult();
        Page page = new Page(main.webView).ready();

        // City and province come from the shadow geocoder's locality and admin area.
        JSONObject city = (JSONObject) page.reply("appGetLocationCity", null);
        assertEquals("杭州市", city.getString("city"));
        assertEquals("浙江省", city.getString("province"));

        page.call("appExecLocation", null);
        ShadowActivity.IntentForResult ask = shadowOf(main).getNextStartedActivityForResult();
        // appExecLocation asks through PermissionActivity with request code 100. The permissions
        // are already granted, so that screen finishes at once, and its result is handed back to
        // MainActivity.
        assertEquals(100, ask.requestCode);
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, ask.intent).setup().get();
        assertTrue(permission.isFinishing());
        shadowOf(main).receiveResult(ask.intent, shadowOf(permission).getResultCode(), shadowOf(permission).getResultIntent());
        // The page's answer comes only after the result has been delivered, so the test polls for
        // it. The city is also shown as the nav bar's left text.
        ApiServer.await(() -> page.answer() != null);
        assertEquals("杭州市", ((JSONObject) page.answer()).getString("city"));
        assertEquals("杭州市", ((TextView) main.findViewById(R.id.nav_bar_left)).getText().toString());
    }

    @Test
    public void logsOutAtTheServer() throws Exception {
        Page page = new Page(web().webView).ready();
        // With no one logged in, the handler answers true without any answer having been queued on
        // the server.
        assertEquals(true, page.reply("appExecLogout", null));

        logIn("tk-2", "13700137000");
        // The server's answer is queued before the call, because the logout request is made when
        // the handler runs.
        api.answer("null");
        page.call("appExecLogout", null);
        RecordedRequest request = api.server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/mem/user/logout", request.getPath());
        // The page's answer comes only after the server has replied, so the test polls for it, and
        // the session is cleared by then.
        ApiServer.await(() -> page.answer() != null);
        assertEquals(true, page.answer());
        assertFalse(UserSession.isLoggedIn());
    }

    @Test
    public void needUserLoginAnswersOnceTheLoginIsDone() throws Exception {
        GeneralWebActivity activity = web();
        Page page = new Page(activity.webView).ready();

        page.call("appNeedUserLogin", null);
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The login screen is started for a result with request code 2018, and the page gets no
        // answer while the login is pending.
        assertEquals(2018, login.requestCode);
        assertNull(page.answer());

        // the user logs in with an SMS code
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_sign_in_phone)).setText("13600136000");
        // The answer to the SMS code request is queued before the click, and the countdown text on
        // the button shows that the request went through.
        api.answer("\"SN-3\"");
        screen.findViewById(R.id.tv_sms_code_get).performClick();
        // Waits up to 5 s for the SMS code request to reach the server.
        api.server.takeRequest(5, TimeUnit.SECONDS);
        ApiServer.await(() -> ((TextView) screen.findViewById(R.id.tv_sms_code_get)).getText().toString().endsWith("秒后重试"));
        ((EditText) screen.findViewById(R.id.et_sign_in_sms_code)).setText("123456");
        // The login answer carries the token that the session must end up with.
        api.answer("{\"userId\":3,\"mobilePhone\":\"13600136000\",\"token\":\"tk-3\",\"productHidden\":\"N\",\"clear\":0}");
        screen.findViewById(R.id.tv_sign_in).performClick();
        // The login screen finishes on success. Only then does the pending appNeedUserLogin call
        // get its true answer, even though the test hands no activity result back.
        ApiServer.await(screen::isFinishing);
        ApiServer.await(() -> page.answer() != null);
        assertEquals(true, page.answer());
        assertEquals("tk-3", UserSession.getToken());

        // Once someone is logged in, the same handler answers true.
        assertEquals(true, page.reply("appNeedUserLogin", null));
    }

    @Test
    public void opensFeedback() throws Exception {
        new Page(web().webView).ready().call("appOpenFeedback", null);
        // The feedback screen's intent is recorded on the application's shadow rather than on the
        // activity's.
        Intent feedback = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.welvalor.sdk.activity.FeedbackMainActivity", feedback.getComponent().getClassName());
    }

    /** The next request to path on the API server; requests to other paths are skipped. */
    private RecordedRequest take(String path) throws Exception {
        // Each wait is 5 s. Paths are matched by prefix, so a query string does not matter, and
        // skipped requests are consumed.
        for (RecordedRequest request; (request = api.server.takeRequest(5, TimeUnit.SECONDS)) != null; ) {
            if (request.getPath().startsWith(path)) {
                return request;
            }
        }
        throw new AssertionError("no request to " + path);
    }

    @Test
    public void reportingHandlersHandOnWhatThePageReports() throws Exception {
        GeneralWebActivity activity = web();
        Page page = new Page(activity.webView).ready();
        String stats = DataSender.host;
        // Statistics is pointed at the API server for this part, and the finally block restores
        // the host for later tests.
        DataSender.host = "http://" + api.server.getHostName() + ":" + api.server.getPort();
        try {
            page.call("appExecStatistic", "{\"eventId\":\"sy;w1\"}");
            // Events go out only after a pause followed by 30 s of looper time.
            Statistics.onPause(activity);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            assertTrue(take("/event").getBody().readUtf8().contains("sy;w1"));

            page.call("appUrlExceptionMonitor", "{\"requestUrl\":\"https://static.lending.example/api/x\",\"errorType\":\"20\",\"errorContent\":\"502\"}");
            // The url-monitor data is posted to /netinfo without any pause.
            assertTrue(take("/netinfo").getBody().readUtf8().contains("502"));
        } finally {
            DataSender.host = stats;
        }

        // the upgrade check asks the upgrade server
        UpgradeManagerTest.routeUpgradeServer(api.server.url("/").toString());
        // loadingCount is a static field, so it is set to 0 through reflection before the check.
        Field loading = UpgradeManager.class.getDeclaredField("loadingCount");
        loading.setAccessible(true);
        loading.set(null, 0);
        // A 404 is queued as the upgrade server's answer. Only the request is checked, and it must
        // carry an appkey parameter.
        api.server.enqueue(new MockResponse().setResponseCode(404));
        page.call("appCheckUpdate", null);
        assertTrue(take("/index.php").getBody().readUtf8().contains("appkey="));

        // page views go to TalkingData under the app id that WYApp started it with
        ShadowLog.clear();
        page.call("appOnPageBegin", "{\"pageName\":\"home\"}");
        page.call("appOnPageEnd", "{\"pageName\":\"home\"}");
        String appId = activity.getString(R.string.td_app_id);
        StringBuilder logged = new StringBuilder();
        // Each TCAgent log line is the app id followed by the page event, and their joined text
        // must match exactly.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TCAgent")) {
            logged.append(item.msg).append('\n');
        }
        assertEquals(appId + " page start: home\n" + appId + " page end: home\n", logged.toString());
        // and Bugly, which appUploadException reports to, was started with the app's id
        assertEquals(activity.getString(R.string.bugly_app_id), CrashReport.getAppID());
    }

    /**
     * Writes size zero bytes, so the file's length is exactly size.
     */
    private static void write(File file, int size) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    /**
     * Deletes the files directly inside dir, then dir itself. listFiles gives null when dir is
     * absent, and that case is skipped.
     */
    private static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        dir.delete();
    }
}
