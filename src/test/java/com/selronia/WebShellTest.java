package com.selronia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selronia.launch.LaunchActivity;
import com.selronia.main.MainActivity;
import com.velvolix.b2b2p.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * The home web screen: its start, nav bar, back press and the bridge's native to JS side.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WYApp.class)
public class WebShellTest {

    private static final String HOME = "https://static.lender.example/dkw/dist/#/home";

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeOpensTheSplashAndLoadsHomeUnderItsNavBar() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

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
    public void messagesWaitForThePageAndStopWithTheScreen() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Page page = new Page(controller.get().webView);
        // onResume came before the page: nothing is sent yet
        assertEquals(HOME, page.lastUrl());

        page.ready();
        JSONObject appear = page.lastMessage();
        assertEquals("webViewWillAppear", appear.getString("handlerName"));
        assertEquals("", appear.getString("data"));
        assertFalse(appear.has("callbackId"));

        controller.pause();
        assertEquals("webViewWillDisappear", page.lastMessage().getString("handlerName"));

        // a handler the app does not have gets no answer, and nothing breaks
        page.call("appNoSuchHandler", "{}");
        assertNull(page.answer());

        // an answer that comes after the screen is gone is dropped
        page.send("appGetBundleId", null);
        controller.stop().destroy();
        Page.idle();
        assertNull(page.answer());
        assertEquals("javascript:WebViewJavascriptBridge._fetchQueue();", page.lastUrl());
    }

    @Test
    public void backHomeAsksThePageForTheHomeRoute() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Page page = new Page(controller.get().webView).ready();

        controller.newIntent(new Intent().putExtra("backHome", true));

        JSONObject route = page.lastMessage();
        assertEquals("appGetRoute", route.getString("handlerName"));
        assertEquals("home", route.getString("data"));
    }

    @Test
    public void backGoesBackInThePageThenWarnsThenCloses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main.webView).setCanGoBack(true);
        main.onBackPressed();
        assertEquals(1, shadowOf(main.webView).getGoBackInvocations());

        shadowOf(main.webView).setCanGoBack(false);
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

        page.call("appSetNavigationBar", "{\"nav\":{\"hide\":true}}");
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, main.findViewById(R.id.nav_bar).getVisibility());
    }
}
