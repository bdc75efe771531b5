package com.selronia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.hj.util.SpUtils;
import com.selronia.common.constant.PrefKeys;
import com.selronia.common.constant.StoragePaths;
import com.selronia.common.device.UserSession;
import com.selronia.login.ApiServer;
import com.selronia.login.LoginActivity;
import com.selronia.login.LogoutListenerRegistry;
import com.selronia.permission.PermissionActivity;

import com.selronia.launch.LaunchActivity;
import com.selronia.main.MainActivity;
import com.velvolix.b2b2p.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okio.Okio;

/**
 * The home web screen: its start, nav bar, back press and the bridge's native to JS side.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WYApp.class)
public class WebShellTest {

    /**
     * Home route loaded on start, and loaded again after a long absence.
     */
    private static final String HOME = "https://static.lender.example/dkw/dist/#/home";

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherOpensHomeWhichOpensTheSplashAndLoadsHomeUnderItsNavBar() {
        // The launcher starts MainActivity and finishes. MainActivity then starts LaunchActivity
        // for result as the splash, with request code 500 and bundle_from 1, while loading HOME
        // under a nav bar that shows the left and right items and hides back.
        LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent home = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();

        ShadowActivity.IntentForResult splash = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LaunchActivity.class.getName(), splash.intent.getComponent().getClassName());
        assertEquals(500, splash.requestCode);
        assertEquals(1, splash.intent.getIntExtra("bundle_from", 0));
        assertEquals(HOME, shadowOf(main.webView).getLastLoadedUrl());
        assertEquals("首页", text(main, R.id.nav_bar_title));
        assertEquals(View.VISIBLE, main.findViewById(R.id.nav_bar_left).getVisibility());
        assertEquals("精准推荐", text(main, R.id.nav_bar_right));
        assertEquals(View.VISIBLE, main.findViewById(R.id.nav_bar_right).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.nav_bar_back).getVisibility());
    }

    @Test
    public void homeCityLabelShowsAFailedLocationThenTheCity() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // location refused on the permission screen, as it broadcasts its result for request 400
        main.sendBroadcast(new Intent("permission_action").putExtra("permission_result", 6)
                .putExtra("permission_result_request_code", 400));
        // The broadcast is delivered through the main looper, so it is idled before the label is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals("定位失败", text(main, R.id.nav_bar_left));

        // A LocationReceiver broadcast carrying a city replaces the failure text with the city
        // name.
        main.sendBroadcast(new Intent(com.selronia.common.location.LocationReceiver.action)
                .putExtra("country", "中国").putExtra("province", "浙江省").putExtra("city", "杭州市"));
        ShadowLooper.idleMainLooper();
        assertEquals("杭州市", text(main, R.id.nav_bar_left));
    }

    @Test
    public void messagesWaitForThePageAndStopWithTheScreen() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Page page = new Page(controller.get().webView);
        // onResume came before the page: nothing is sent yet
        assertEquals(HOME, page.lastUrl());

        // Once the page is ready, the held webViewWillAppear goes out with empty data and no
        // callbackId, so the page owes no answer.
        page.ready();
        JSONObject appear = page.lastMessage();
        assertEquals("webViewWillAppear", appear.getString("handlerName"));
        assertEquals("", appear.getString("data"));
        assertFalse(appear.has("callbackId"));

        // Pausing the screen sends webViewWillDisappear.
        controller.pause();
        assertEquals("webViewWillDisappear", page.lastMessage().getString("handlerName"));

        // a message without a callbackId is handled, and nothing is sent back
        page.client().shouldOverrideUrlLoading(page.webView, "yy://return/_fetchQueue/"
                + URLEncoder.encode("[{\"handlerName\":\"appGetVersion\",\"data\":{}}]", "UTF-8").replace("+", "%20"));
        // After idling, the last message is still webViewWillDisappear, which shows no reply was
        // sent for appGetVersion.
        Page.idle();
        assertEquals("webViewWillDisappear", page.lastMessage().getString("handlerName"));

        // a handler the app does not have gets no answer, and nothing breaks
        page.call("appNoSuchHandler", "{}");
        assertNull(page.answer());

        // an answer that comes after the screen is gone is dropped
        page.send("appGetBundleId", null);
        // The screen is stopped and destroyed before idling, so the answer only arrives
        // afterwards; the last URL staying the fetch-queue script shows it was never delivered.
        controller.stop().destroy();
        Page.idle();
        assertNull(page.answer());
        assertEquals("javascript:WebViewJavascriptBridge._fetchQueue();", page.lastUrl());
    }

    @Test
    public void backHomeAsksThePageForTheHomeRoute() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Page page = new Page(controller.get().webView).ready();

        // A new intent with backHome true makes the screen send appGetRoute with data home.
        controller.newIntent(new Intent().putExtra("backHome", true));

        JSONObject route = page.lastMessage();
        assertEquals("appGetRoute", route.getString("handlerName"));
        assertEquals("home", route.getString("data"));
    }

    @Test
    public void backGoesBackInThePageThenWarnsThenCloses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // While the web view has history, back only goes back once in the page.
        shadowOf(main.webView).setCanGoBack(true);
        main.onBackPressed();
        assertEquals(1, shadowOf(main.webView).getGoBackInvocations());

        shadowOf(main.webView).setCanGoBack(false);
        // With no history, the first press only shows the exit toast and the next press finishes.
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void pageSetsTheNavBarAndItsButtonsRunThePageScript() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Page page = new Page(main.webView).ready();

        // Sets the background, left, title and right items; each callback is a script that its
        // button later runs as a javascript: URL. Idling 100 ms lets the settings reach the views.
        page.call("appSetNavigationBar", "{\"nav\":{\"bgColor\":\"#fafafa\",\"left\":{\"text\":\"杭州\",\"callback\":\"goLocation()\"},"
                + "\"title\":{\"text\":\"贷款大全\"},\"right\":{\"text\":\"客服\",\"callback\":\"openService()\"}}}");
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("贷款大全", text(main, R.id.nav_bar_title));
        assertEquals("杭州", text(main, R.id.nav_bar_left));
        assertEquals("客服", text(main, R.id.nav_bar_right));

        main.findViewById(R.id.nav_bar_right).performClick();
        assertEquals("javascript:openService()", page.lastUrl());
        main.findViewById(R.id.nav_bar_left).performClick();
        assertEquals("javascript:goLocation()", page.lastUrl());

        // the title's script runs on a second tap right after the first
        page.call("appSetNavigationBar", "{\"nav\":{\"title\":{\"text\":\"贷款大全\",\"callback\":\"toTop()\"}}}");
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // After one tap the last load is still the bridge's fetch-queue script, not the title's
        // callback.
        main.findViewById(R.id.nav_bar_title).performClick();
        assertEquals("javascript:WebViewJavascriptBridge._fetchQueue();", page.lastUrl());
        main.findViewById(R.id.nav_bar_title).performClick();
        assertEquals("javascript:toTop()", page.lastUrl());

        // hide true removes the whole nav bar.
        page.call("appSetNavigationBar", "{\"nav\":{\"hide\":true}}");
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, main.findViewById(R.id.nav_bar).getVisibility());
    }

    @Test
    public void storedRepayUrlOpensTheRepayPageInsteadOfTheSplash() {
        // A stored repayUrlKey makes the home screen start RepayWebActivity for that URL with
        // request code 600 instead of the splash.
        SpUtils.getDefault().put(PrefKeys.repayUrlKey, "https://static.lender.example/repay?id=5");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        ShadowActivity.IntentForResult repay = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(RepayWebActivity.class.getName(), repay.intent.getComponent().getClassName());
        assertEquals(600, repay.requestCode);
        RepayWebActivity page = Robolectric.buildActivity(RepayWebActivity.class, repay.intent).setup().get();
        assertEquals("https://static.lender.example/repay?id=5", shadowOf(page.webView).getLastLoadedUrl());

        // back from it, home asks for the location permission
        shadowOf(main).receiveResult(repay.intent, Activity.RESULT_CANCELED, null);
        // The permission screen is started with code 400, the same code the permission broadcast
        // carries in homeCityLabelShowsAFailedLocationThenTheCity.
        ShadowActivity.IntentForResult ask = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PermissionActivity.class.getName(), ask.intent.getComponent().getClassName());
        assertEquals(400, ask.requestCode);
    }

    @Test
    public void homeReloadsAfterALongAbsence() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.webView.loadUrl("https://static.lender.example/dkw/dist/#/product/9");
        controller.pause();
        // The leave time is set 11 minutes back, so resume loads HOME again; clearing the history
        // is checked only after idling 700 ms, because it comes later than the load.
        SpUtils.getDefault().putLong("app_leave_time", System.currentTimeMillis() - 11 * 60 * 1000);
        controller.resume();
        assertEquals(HOME, shadowOf(main.webView).getLastLoadedUrl());
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        assertTrue(shadowOf(main.webView).wasClearHistoryCalled());
    }

    @Test
    public void productPageWaitsForTheLoginItNeeds() {
        // needLogin true starts LoginActivity and loads nothing until a token is saved and the
        // registry notifies its listeners; then the product URL loads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeneralWebActivity.class)
                .putExtra("url", "https://static.lender.example/p/8").putExtra("needLogin", true);
        GeneralWebActivity page = Robolectric.buildActivity(GeneralWebActivity.class, intent).setup().get();
        ShadowActivity.IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertNull(shadowOf(page.webView).getLastLoadedUrl());

        UserSession.saveValue("user_token", "tk-8");
        LogoutListenerRegistry.getInstance().notifyLogout();
        assertEquals("https://static.lender.example/p/8", shadowOf(page.webView).getLastLoadedUrl());

        UserSession.clear();
        // With the session cleared, a cancelled login result finishes the page.
        GeneralWebActivity cancelled = Robolectric.buildActivity(GeneralWebActivity.class, intent).setup().get();
        login = shadowOf(cancelled).getNextStartedActivityForResult();
        shadowOf(cancelled).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
    }

    /** A page's file input with the accept type, as the WebView hands it to the chrome client. */
    private static void fileInput(GeneralWebActivity page, String accept, Uri[][] chosen) {
        // Capture is enabled and one accept type is given. The callback stores the chosen URIs in
        // chosen[0], so a test can tell a null answer apart from a URI array.
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{accept}; }
            @Override public boolean isCaptureEnabled() { return true; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        };
        shadowOf(page.webView).getWebChromeClient().onShowFileChooser(page.webView, value -> chosen[0] = value, params);
    }

    /**
     * A GeneralWebActivity on a plain URL, without login, category or back-dialog extras.
     */
    private static GeneralWebActivity webPage() {
        return Robolectric.buildActivity(GeneralWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GeneralWebActivity.class).putExtra("url", "https://static.lender.example/")).setup().get();
    }

    @Test
    public void fileChooserIsAnsweredWhenThePermissionScreenIsBackedOut() {
        GeneralWebActivity page = webPage();
        // chosen starts as an empty array, so finding null afterwards proves the callback really
        // ran.
        Uri[][] chosen = {new Uri[0]};
        fileInput(page, "image/*", chosen);
        // An image input asks the permission screen with code 11; backing out of it answers the
        // page with null, so the input is not left waiting.
        ShadowActivity.IntentForResult ask = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(11, ask.requestCode);

        shadowOf(page).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        assertNull(chosen[0]);
    }

    @Test
    public void videoInputAllowedOnThePermissionScreenRecordsAndHandsTheClipToThePage() throws Exception {
        GeneralWebActivity page = webPage();
        // Starts as null, so the later URI can only come from the callback.
        Uri[][] chosen = {null};
        fileInput(page, "video/*", chosen);
        ShadowActivity.IntentForResult ask = shadowOf(page).getNextStartedActivityForResult();
        // A video input asks with code 21; with camera and audio granted, the permission screen's
        // result intent is passed back, and the page then starts a video capture.
        assertEquals(21, ask.requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class, ask.intent).setup().get();
        shadowOf(page).receiveResult(ask.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        ShadowActivity.IntentForResult record = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, record.intent.getAction());

        File clip = new File(page.getCacheDir(), "clip.mp4");
        assertTrue(clip.createNewFile());
        // The capture result's data URI is handed to the page as its single chosen file.
        shadowOf(page).receiveResult(record.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        assertEquals(Uri.fromFile(clip), chosen[0][0]);
    }

    @Test
    public void assetsOfOneNameInTwoFoldersAreCachedApart() throws Exception {
        ApiServer api = new ApiServer();
        // Enqueued responses are taken in request order, so the first asset fetched gets one();
        // and the second gets two();.
        api.server.enqueue(new MockResponse().setBody("one();"));
        api.server.enqueue(new MockResponse().setBody("two();"));
        GeneralWebActivity page = webPage();
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        File dir = new File(StoragePaths.webCacheDir);
        // Counts cached files other than .tmp names, giving zero while the folder does not exist
        // yet.
        Callable<Integer> cached = () -> dir.exists() ? dir.list((d, name) -> !name.endsWith(".tmp")).length : 0;
        int before = cached.call();
        String one = "https://assets.example/one/app.js";
        String two = "https://assets.example/two/app.js";

        // The first request is not served from cache; a null response lets the WebView load it,
        // while one cache file is filled in the background. The second URL has the same file name
        // in another folder and must add a second file, not replace the first.
        assertNull(client.shouldInterceptRequest(page.webView, one));
        ApiServer.await(() -> cached.call() == before + 1);
        assertNull(client.shouldInterceptRequest(page.webView, two));
        ApiServer.await(() -> cached.call() == before + 2);
        // Both URLs are now served from the cache, and each gets its own body back.
        for (String url : new String[]{one, two}) {
            WebResourceResponse served = client.shouldInterceptRequest(page.webView, url);
            assertEquals(url.contains("one") ? "one();" : "two();", Okio.buffer(Okio.source(served.getData())).readUtf8());
        }
        api.close();
    }
}
