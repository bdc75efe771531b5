/*
 * Drives the advert and product dialogs of the web screens under Robolectric against a mock HTTP
 * server whose dispatcher answers the advert search, product retain and image requests. setUp
 * installs the dispatcher before each test. From then on the dispatcher counts advert searches in
 * adCalls, keeps the last retain form in lastRetain, and answers retain with whatever JSON array
 * the test put in products. Each test builds MainActivity or GeneralWebActivity and triggers a
 * dialog through the page bridge, a back press or a download start. It then waits for that dialog
 * with shownDialog and checks its views and the page it opens, and tearDown closes the server.
 */
package com.selronia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hj.util.SpUtils;
import com.selronia.common.ui.BackDetainDialog;
import com.selronia.common.ui.DownloadProductDialog;
import com.selronia.common.ui.PopupAdDialog;
import com.selronia.common.ui.SuspendView;
import com.selronia.login.ApiServer;
import com.selronia.main.MainActivity;
import com.velvolix.b2b2p.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The popup and floating adverts, the retain dialog on back and the download dialog, each with
 * the server's data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WYApp.class)
public class WebDialogsTest {

    /**
     * Image bytes served for every /ad.png request, so the advert views get a drawable to show;
     * flag 0 is Base64.DEFAULT.
     */
    private static final byte[] PNG = android.util.Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP438AAAAQBAYDFKhhdAAAAAElFTkSuQmCC", 0);

    /**
     * Mock server wrapper made fresh for each test and closed in tearDown; its server field takes
     * the dispatcher.
     */
    private ApiServer api;
    /**
     * JSON array returned as the retain body; it stays empty unless a test sets it, and the first
     * case of retainDialogLeavesThePageWithoutProductsOrWhenNotWanted relies on that.
     */
    private String products = "[]";
    /**
     * Atomic because the dispatcher runs on the mock server's threads while the tests read the
     * count on the main thread.
     */
    private final AtomicInteger adCalls = new AtomicInteger();
    /**
     * Form body of the latest retain request, kept so tests can check the category the screen
     * sent; null until one arrives.
     */
    private String lastRetain;

    @Before
    public void setUp() throws Exception {
        api = new ApiServer();
        // Routes by path prefix; any path not matched gets the success envelope with a null body.
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/ad.png")) {
                    return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(PNG));
                }
                // Default body for paths with no specific answer, spliced into the envelope as a
                // JSON null.
                String body = "null";
                if (path.startsWith("/api/product/advertising/search")) {
                    // Reading the form consumes the request body, so it is read once and then
                    // matched. A search with category 21 gets advert id 21 with the float address;
                    // every other search gets id 7 with the popup address.
                    String form = request.getBody().readUtf8();
                    adCalls.incrementAndGet();
                    body = form.contains("category=21") ? ad(21, "https://static.lender.example/float")
                            : ad(7, "https://static.lender.example/popup");
                } else if (path.startsWith("/api/product/retain")) {
                    lastRetain = request.getBody().readUtf8();
                    body = products;
                }
                // Every API answer uses one envelope: respCode 1000 with the chosen body spliced
                // in as raw JSON, so whatever products holds must be a valid JSON array.
                return new MockResponse().setBody("{\"respCode\":\"1000\",\"respMsg\":\"ok\",\"body\":" + body + "}");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        api.close();
    }

    /**
     * Builds advert JSON whose image URL points back at this server's /ad.png, so loading the
     * image is also answered by the dispatcher. For example, ad(7, ...) yields id 7, which the
     * popup test later expects as the stored popup_id and as the productId extra.
     */
    private String ad(int id, String address) {
        return "{\"id\":" + id + ",\"sort\":2,\"imgUrl\":\"" + api.server.url("/ad.png") + "\",\"address\":\"" + address + "\"}";
    }

    /**
     * Builds product JSON with a fixed limit, rate and loan time and an address ending in the id.
     * For example, product(31, ...) has address .../p/31, which the tests expect the web view to
     * load when that product is chosen.
     */
    private static String product(int id, String name) {
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"logo\":\"\",\"limit\":\"1000-5000\",\"rate\":\"0.03%\","
                + "\"loanTime\":\"30天\",\"address\":\"https://static.lender.example/p/" + id + "\"}";
    }

    /**
     * Opens a GeneralWebActivity on a product URL with the given category and back-dialog flag,
     * plus nav JSON whose title text the download dialog's tip repeats. Idling the main looper for
     * 100 ms lets posted setup work run before the test acts.
     */
    private static GeneralWebActivity web(String category, boolean needBackDialog) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeneralWebActivity.class)
                .putExtra("url", "https://static.lender.example/dkw/dist/#/product")
                .putExtra("category", category).putExtra("needBackDialog", needBackDialog)
                .putExtra("json", "{'nav':{'title':{'text':'极速贷'}}}");
        GeneralWebActivity activity = Robolectric.buildActivity(GeneralWebActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return activity;
    }

    /**
     * Checks both the type and isShowing on the latest dialog, so an earlier dialog, or one
     * created but not yet shown, is not returned.
     */
    private static Dialog shownDialog(Class<?> type) throws Exception {
        ApiServer.await(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String title(GeneralWebActivity activity) {
        return ((TextView) activity.findViewById(R.id.nav_bar_title)).getText().toString();
    }

    @Test
    public void popupAdvertShowsOnceAndOpensItsPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).getNextStartedActivity(); // the splash
        Page page = new Page(main.webView).ready();
        ApiServer.await(() -> adCalls.get() == 1); // the floating advert's

        // The popup search is the second advert call and is answered with id 7, which the screen
        // stores under popup_id in the popup_sp preferences.
        page.call("appShowHomeAdvertiseAlert", "{\"needLogin\":false,\"needBackDialog\":true}");
        Dialog popup = shownDialog(PopupAdDialog.class);
        assertNotNull(((ImageView) popup.findViewById(R.id.iv_image)).getDrawable());
        assertEquals("7", SpUtils.getInstance("popup_sp").getLong("popup_id") + "");

        // A second request still reaches the server, so adCalls becomes 2; from here the test
        // keeps working with the first dialog.
        page.call("appShowHomeAdvertiseAlert", "{}");
        assertEquals(2, adCalls.get());

        // Tapping the image closes the popup and starts GeneralWebActivity on the advert address,
        // with category 20, productId 7 and the needBackDialog flag from the first call.
        popup.findViewById(R.id.iv_image).performClick();
        assertFalse(popup.isShowing());
        // The splash intent was already taken off the queue above, so the next started activity is
        // the one the popup opens.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(GeneralWebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://static.lender.example/popup", open.getStringExtra("url"));
        assertEquals("20", open.getStringExtra("category"));
        assertEquals("7", open.getStringExtra("productId"));
        assertTrue(open.getBooleanExtra("needBackDialog", false));
    }

    @Test
    public void floatingAdvertShowsUntilClosedForTheDay() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The floating advert view is located by walking the decor view tree for a SuspendView,
        // then waited on until the advert answer makes it visible.
        SuspendView suspend = find((ViewGroup) main.getWindow().getDecorView(), SuspendView.class);
        ApiServer.await(() -> suspend.getVisibility() == View.VISIBLE);
        assertNotNull(((ImageView) suspend.findViewById(R.id.iv_suspend)).getDrawable());

        // Closing hides the view and stores today's date, formatted yyyy-MM-dd, under
        // suspend_date.
        suspend.findViewById(R.id.iv_close).performClick();
        assertEquals(View.GONE, suspend.getVisibility());
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        assertEquals(today, SpUtils.getInstance("suspend_sp").getString("suspend_date"));
        // the same day a new home screen asks for no floating advert
        int calls = adCalls.get();
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // The count taken before building the second home screen must be unchanged, proving the
        // stored date stopped the category 21 search.
        assertEquals(calls, adCalls.get());
    }

    @Test
    public void retainDialogOnBackCountsDownAndOpensTheFirstProduct() throws Exception {
        // Two products are returned, and the countdown must end on the first one, id 31.
        products = "[" + product(31, "闪电贷") + "," + product(32, "备用金") + "]";
        GeneralWebActivity activity = web("5", true);
        // With needBackDialog true, back sends a retain request for category 5 and shows the
        // dialog instead of finishing.
        activity.onBackPressed();

        Dialog dialog = shownDialog(BackDetainDialog.class);
        assertTrue(lastRetain.contains("category=5"));
        assertFalse(activity.isFinishing());
        // The countdown starts at 3; idling 3.5 s lets it run out, and then the dialog closes
        // itself, loads product 31's address, sets its name as the title and keeps the activity
        // open.
        assertEquals("3", ((TextView) dialog.findViewById(R.id.tv_time)).getText().toString());

        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        assertFalse(dialog.isShowing());
        assertEquals("https://static.lender.example/p/31", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals("闪电贷", title(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void retainDialogLeavesThePageWithoutProductsOrWhenNotWanted() throws Exception {
        // With the empty products array the back press ends in finishing; the test waits because
        // the retain answer arrives asynchronously.
        GeneralWebActivity empty = web("5", true);
        empty.onBackPressed();
        ApiServer.await(empty::isFinishing);

        products = "[" + product(31, "闪电贷") + "]";
        GeneralWebActivity notPrompt = web("5", true);
        notPrompt.onBackPressed();
        // Tapping tv_not_prompt finishes the screen at once, without any idling.
        shownDialog(BackDetainDialog.class).findViewById(R.id.tv_not_prompt).performClick();
        assertTrue(notPrompt.isFinishing());

        // the rest of the day back simply leaves
        GeneralWebActivity later = web("5", true);
        // No dialog is awaited here; after idling the looper the activity has finished.
        later.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(later.isFinishing());

        GeneralWebActivity plain = web("5", false);
        // With needBackDialog false the back press finishes right away, with no idling needed.
        plain.onBackPressed();
        assertTrue(plain.isFinishing());
    }

    @Test
    public void downloadDialogListsProductsAndOpensTheChosenOne() throws Exception {
        products = "[" + product(41, "花呗贷") + "," + product(42, "秒借") + "]";
        GeneralWebActivity activity = web("6", false);
        // An APK download start opens the download dialog. The dialog's tip repeats the nav title
        // from web(), and the dialog sends a retain request for category 6.
        shadowOf(activity.webView).getDownloadListener().onDownloadStart("https://static.lender.example/app/jsd.apk",
                "ua", "", "application/vnd.android.package-archive", 1024);

        Dialog dialog = shownDialog(DownloadProductDialog.class);
        assertEquals("极速贷正在下载，请稍后...", ((TextView) dialog.findViewById(R.id.tv_tip)).getText().toString());
        ListView list = (ListView) dialog.findViewById(R.id.lv_products);
        // The list gets its adapter only after the retain answer, so the test waits for it before
        // checking lastRetain and the rows.
        ApiServer.await(() -> list.getAdapter() != null);
        assertTrue(lastRetain.contains("category=6"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.vg_download_content).getVisibility());
        // Row 1 is the second product, id 42; its rate line joins rate 0.03% and loanTime 30天 from
        // product().
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("秒借", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("利率0.03% | 期限30天", ((TextView) row.findViewById(R.id.tv_rate_and_loan_time)).getText().toString());

        // Clicking the row dismisses the dialog and loads product 42's address with its name as
        // the title.
        row.performClick();
        assertFalse(dialog.isShowing());
        assertEquals("https://static.lender.example/p/42", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals("秒借", title(activity));
    }

    /**
     * Depth-first search: each child is tested for the type before descending into it, so the
     * first match in tree order wins; null when none is found.
     */
    private static <T> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
