/*
 * Exercises the feedback screens as the host app opens them, against a local mock server. `setUp`
 * routes every request through a dispatcher that records it and serves the next response queued
 * for its exact path, or 404 once none is left. It then points FeedbackApi.baseUrl at that server
 * and configures FeedbackManager with the app key, hints and theme. Tests queue answers, build
 * activities through Robolectric and use `waitFor`, because replies arrive off the test thread
 * while the main looper advances only when the test idles it. Helpers build list pages and items,
 * reach header, row and footer views, and back MediaStore with an in-memory SQLite table.
 */
package com.welvalor.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welvalor.sdk.FeedbackManager;
import com.welvalor.sdk.R;
import com.welvalor.sdk.api.FeedbackApi;
import com.welvalor.sdk.model.ImageItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The feedback SDK as the web shell opens it, against a MockWebServer standing in for the feedback server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.selronia.WYApp.class)
public class FeedbackSdkTest {

    /**
     * Both storage permissions, granted to the app before picking images and echoed in the
     * picker's permission results.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private MockWebServer server;
    /**
     * Per-path FIFO queues of canned responses. The map is concurrent because the dispatcher polls
     * it on the server's thread while the test adds to it.
     */
    private final Map<String, ArrayDeque<MockResponse>> answers = new ConcurrentHashMap<>();
    /**
     * Every request in arrival order, image fetches included; `requests` and `paths` filter it.
     */
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                // Matches on the encoded path alone, so query parameters such as nextindex never
                // pick the answer, and each queued response is served once.
                ArrayDeque<MockResponse> queue = answers.get(request.getRequestUrl().encodedPath());
                MockResponse answer = queue == null ? null : queue.poll();
                return answer != null ? answer : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // The SDK must point at the mock server before any feedback activity is built.
        FeedbackApi.baseUrl = server.url("/feedback/").toString();
        app = RuntimeEnvironment.getApplication();
        // configured as the web shell's FeedbackTask does it
        FeedbackManager.provideAppKey(app.getString(com.velvolix.b2b2p.R.string.feed_back_app_id),
                app.getString(com.velvolix.b2b2p.R.string.feed_back_app_secret_key));
        FeedbackManager.provideContactHint("留下联系方式帮助更快联系到您");
        FeedbackManager.provideFeedbackContentHint("感谢您的留言！");
        FeedbackManager.provideFeedbackTheme(com.velvolix.b2b2p.R.style.FeedbackBaseNormalTheme);
    }

    @After
    public void tearDown() throws Exception {
        // Clears the contact number that the clipboard test sets through the static
        // FeedbackManager, so later tests see no contact row from it.
        FeedbackManager.provideContactWechatNumber(null);
        server.shutdown();
    }

    // ---- open the screen, show the server's list, page it with the footer

    @Test
    public void entryOpensThemedListAndFooterPagesUntilNextIndexIsZero() {
        // Two pages queued for one path: the first says nextindex 2 and the second 0, which ends
        // paging.
        answer("/feedback/list", page(2, item("登录很慢", "用户A", "已优化", "/img/s1.png", "/img/b1.png")));
        answer("/feedback/list", page(0, item("第二页", "用户B", null, null, null)));
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        // Empty from and memo arguments add neither extra to the started intent.
        FeedbackManager.enterFeedbackActivity(web, "", "");
        Intent intent = shadowOf(web).getNextStartedActivity();
        assertEquals(FeedbackMainActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.hasExtra("extra_from") || intent.hasExtra("extra_memo"));

        // Building the activity from the entry's intent starts the first list load.
        FeedbackMainActivity main = Robolectric.buildActivity(FeedbackMainActivity.class, intent).setup().get();
        TypedValue value = new TypedValue();
        main.getTheme().resolveAttribute(R.attr.feedbackTitleBarBackground, value, true);
        // The configured theme resolves the title bar background attribute to this colour.
        assertEquals(0xFFFF7A2D, value.data);
        // The list arrives off the main thread, so wait until its one item is in dataList.
        waitFor(() -> main.dataList.size() == 1);
        // `row` skips the header, so index 0 is the first server item.
        View row = row(main.dropDownListView, 0);
        assertEquals("用户A", text(row, R.id.feedback_item_user_name_text_view));
        assertEquals("登录很慢", text(row, R.id.feedback_item_feedback_content_text_view));
        assertEquals("2026-12-01 10:00", text(row, R.id.feedback_item_publish_time_text_view));
        assertEquals("已优化", text(row, R.id.feedback_item_reply_content_text_view));
        assertEquals("客服", text(row, R.id.feedback_item_reply_name_text_view));
        assertEquals("2026-12-02 09:00", text(row, R.id.feedback_item_reply_time_text_view));
        assertEquals(View.VISIBLE, row.findViewById(R.id.feedback_item_feedback_picture_1).getVisibility());
        // The row's thumbnail is fetched from the mock server's small image path.
        waitFor(() -> paths().contains("/img/s1.png"));

        // The footer click requests the next page, passing nextindex 2 from the first reply.
        footer(main.dropDownListView).performClick();
        waitFor(() -> main.dataList.size() == 2);
        // An item without a reply hides the reply layout.
        assertEquals(View.GONE, row(main.dropDownListView, 1).findViewById(R.id.feedback_item_feedback_reply_layout).getVisibility());
        // After nextindex 0, another footer click only toasts that there is no more data; the
        // count of two list requests below shows that nothing was sent.
        footer(main.dropDownListView).performClick();
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        List<RecordedRequest> lists = requests("/feedback/list");
        assertEquals(2, lists.size());
        // The first load starts at 0 and the second passes the first page's nextindex; appid and
        // secretkey come from the string resources given to provideAppKey.
        assertEquals("0", lists.get(0).getRequestUrl().queryParameter("nextindex"));
        assertEquals("2", lists.get(1).getRequestUrl().queryParameter("nextindex"));
        assertEquals("b2b2p-android", lists.get(0).getRequestUrl().queryParameter("appid"));
        assertEquals("b2b2p-feedback-key", lists.get(0).getRequestUrl().queryParameter("secretkey"));
    }

    @Test
    public void failedListLoadReenablesTheFooter() {
        // Queued ahead of the empty page that startMain adds, so the startup load gets the 500 and
        // the footer click gets the empty page.
        answer("/feedback/list", new MockResponse().setResponseCode(500));
        FeedbackMainActivity main = startMain();
        footer(main.dropDownListView).performClick();
        // The footer is disabled while its load is in flight and enabled again once that load
        // ends.
        assertFalse(footer(main.dropDownListView).isEnabled());
        waitFor(() -> footer(main.dropDownListView).isEnabled());
        assertEquals(0, main.dataList.size());
    }

    // ---- submit text and contact

    @Test
    public void submitPostsTextAndContactThenClearsAndReloads() throws Exception {
        FeedbackMainActivity main = startMain();
        View header = header(main);
        main.contentEdit.setText("闪退了，打不开");
        // The counter shows characters left: seven typed of 200 leaves 193.
        assertEquals("还可以输入193字", text(header, R.id.feedback_content_left_tips_text_view));
        // Padded with spaces, and the body below shows the contact trimmed before sending.
        main.contactEdit.setText(" 13800000000 ");
        answer("/feedback/commit", json("{\"ret\":200,\"msg\":\"ok\"}"));
        header.findViewById(R.id.commit_button).performClick();
        waitFor(() -> "提交成功，感谢您的反馈！".equals(ShadowToast.getTextOfLatestToast()));
        RecordedRequest commit = requests("/feedback/commit").get(0);
        String body = commit.getBody().readUtf8();
        assertTrue(body, body.contains("content=" + enc("闪退了，打不开")));
        assertTrue(body, body.contains("contact=13800000000&"));
        // imgids is sent empty when no images were picked.
        assertTrue(body, body.contains("imgids=&"));
        assertTrue(body, body.contains("appid=b2b2p-android"));
        // After success, the text is cleared, the counter is back at 200 and the list loads a
        // second time.
        assertEquals("", main.contentEdit.getText().toString());
        assertEquals("还可以输入200字", text(header, R.id.feedback_content_left_tips_text_view));
        waitFor(() -> requests("/feedback/list").size() == 2);
    }

    @Test
    public void emptyOrShortTextIsRefusedWithoutRequest() {
        FeedbackMainActivity main = startMain();
        View commit = header(main).findViewById(R.id.commit_button);
        commit.performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // Surrounding spaces don't count, so two characters remain, below the minimum of three.
        main.contentEdit.setText("  ab  ");
        commit.performClick();
        assertEquals("反馈内容不能少于3个字", ShadowToast.getTextOfLatestToast());
        // Idles so that any request the clicks had triggered would be recorded before the check.
        idle();
        assertTrue(requests("/feedback/commit").isEmpty());
    }

    @Test
    public void commitFailureShowsServerMessageOrDefault() {
        FeedbackMainActivity main = startMain();
        main.contentEdit.setText("有个问题");
        View commit = header(main).findViewById(R.id.commit_button);
        answer("/feedback/commit", json("{\"ret\":500,\"msg\":\"内容含有敏感词\"}"));
        commit.performClick();
        waitFor(() -> "内容含有敏感词".equals(ShadowToast.getTextOfLatestToast()));
        // A 502 without a body falls back to the default failure message, and the typed text is
        // kept for a retry.
        answer("/feedback/commit", new MockResponse().setResponseCode(502));
        commit.performClick();
        waitFor(() -> "提交失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("有个问题", main.contentEdit.getText().toString());
    }

    // ---- pick images, compress and upload them, submit their ids

    @Test
    public void pickedImagesAreUploadedAndOnlyTheirIdsAreSubmitted() throws Exception {
        // Three 1200 by 800 PNGs registered in the fake MediaStore, with storage granted so the
        // picker loads them at once.
        deviceImages(3);
        shadowOf(app).grantPermissions(STORAGE);
        FeedbackMainActivity main = startMain();
        ((View) main.dropDownListView.getAdapter().getView(0, null, main.dropDownListView)
                .findViewById(R.id.feedback_show_image_item_1).findViewById(R.id.feedback_show_image_image)).performClick();
        // The header's first image slot starts the picker for a result with request code 4098.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(4098, pick.requestCode);
        assertEquals(ImageSelectActivity.class.getName(), pick.intent.getComponent().getClassName());

        ImageSelectActivity select = Robolectric.buildActivity(ImageSelectActivity.class, pick.intent).setup().get();
        waitFor(() -> select.imageAdapter.getCount() == 3);
        GridView grid = select.findViewById(R.id.feedback_select_image_grid_view);
        // Selecting three cells sets the commit button to the count over the maximum of four.
        for (int i = 0; i < 3; i++) {
            grid.getAdapter().getView(i, null, grid).findViewById(R.id.select_item_layout).performClick();
        }
        assertEquals("完成(3/4)", text(select.getWindow().getDecorView(), R.id.feedback_select_image_commit));
        select.findViewById(R.id.feedback_select_image_commit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());

        // Three upload answers with the middle one failing; the test compares ids as sets, not by
        // position, so the order in which items upload doesn't matter.
        answer("/feedback/upload", json("{\"ret\":200,\"data\":{\"imgId\":12}}"));
        answer("/feedback/upload", new MockResponse().setResponseCode(500));
        answer("/feedback/upload", json("{\"ret\":200,\"data\":{\"imgId\":13}}"));
        // Delivering the picker's result to the main screen fills selectedImages and starts the
        // uploads.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals(3, main.selectedImages.size());
        // Waits until no item is pending or uploading, meaning every upload has ended in success
        // or failure.
        waitFor(() -> {
            for (ImageItem item : (ArrayList<ImageItem>) main.selectedImages) {
                if (item.isPending() || item.isUploading()) {
                    return false;
                }
            }
            return true;
        });
        List<RecordedRequest> uploads = requests("/feedback/upload");
        assertEquals(3, uploads.size());
        for (RecordedRequest upload : uploads) {
            assertTrue(upload.getHeader("Content-Type").startsWith("multipart/form-data"));
            // Each multipart body must stay under 210 * 1024 bytes.
            assertTrue(upload.getBodySize() < 210 * 1024);
            // the compressed copy (named by time) goes up, not the original file
            assertTrue(upload.getBody().readUtf8().matches("(?s).*filename=\"\\d+(\\.png|\\.jpg)?\".*"));
        }
        Set<String> ids = new HashSet<>();
        int failed = 0;
        for (ImageItem item : (ArrayList<ImageItem>) main.selectedImages) {
            // a failed upload keeps no image id
            if (item.getImgId() == null) {
                failed++;
            } else {
                ids.add(item.getImgId());
            }
        }
        // Exactly one item, the one served the 500, is left without an id.
        assertEquals(1, failed);
        assertEquals(new HashSet<>(Arrays.asList("12", "13")), ids);

        main.contentEdit.setText("附上截图");
        answer("/feedback/commit", json("{\"ret\":200}"));
        header(main).findViewById(R.id.commit_button).performClick();
        waitFor(() -> requests("/feedback/commit").size() == 1);
        String body = requests("/feedback/commit").get(0).getBody().readUtf8();
        // Pulls the imgids value out of the form body; its decoded, comma-split members must equal
        // the successful ids, so the failed item is left out.
        String imgids = body.replaceAll(".*imgids=([^&]*).*", "$1");
        assertEquals(ids, new HashSet<>(Arrays.asList(Uri.decode(imgids).split(","))));
    }

    @Test
    public void undecodablePickIsUploadedAsItIs() throws Exception {
        FeedbackMainActivity main = startMain();
        File bad = new File(app.getCacheDir(), "bad.jpg");
        // An empty file that can't be decoded as an image.
        new FileOutputStream(bad).close();
        // With invalid data disallowed, decoding the empty file fails instead of yielding a shadow
        // bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(new ImageItem(bad.getPath(), "bad.jpg", 0, null));
        answer("/feedback/upload", json("{\"ret\":200,\"data\":{\"imgId\":12}}"));
        header(main).findViewById(R.id.feedback_show_image_item_1).findViewById(R.id.feedback_show_image_image).performClick();
        // Skips the picker by answering the header's for-result request directly with the chosen
        // item list.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(ImageSelectActivity.KEY_SELECT_RESULT, picked));
        waitFor(() -> "12".equals(((ImageItem) main.selectedImages.get(0)).getImgId()));
        // The undecodable file goes up under its own name, unlike compressed copies.
        assertTrue(requests("/feedback/upload").get(0).getBody().readUtf8().contains("filename=\"bad.jpg\""));
    }

    @Test
    public void pickerAsksForStorageAndLoadsOnlyWhenGranted() throws Exception {
        deviceImages(2);
        ImageSelectActivity refused = Robolectric.buildActivity(ImageSelectActivity.class).setup().get();
        // Without storage granted, the picker asks with request code 2017; a denial finishes it
        // with RESULT_CANCELED.
        assertEquals(2017, shadowOf(refused).getLastRequestedPermission().requestCode);
        refused.onRequestPermissionsResult(2017, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(refused.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(refused).getResultCode());

        ImageSelectActivity granted = Robolectric.buildActivity(ImageSelectActivity.class).setup().get();
        // Granted before the callback so the app's state matches the granted results the callback
        // receives.
        shadowOf(app).grantPermissions(STORAGE);
        granted.onRequestPermissionsResult(2017, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitFor(() -> granted.imageAdapter.getCount() == 2);
        assertFalse(granted.isFinishing());
    }

    @Test
    public void earlierPicksStaySelectedInThePicker() throws Exception {
        List<File> files = deviceImages(2);
        shadowOf(app).grantPermissions(STORAGE);
        ArrayList<ImageItem> origin = new ArrayList<>();
        // The second file has the later date_added, so it sorts first in the picker.
        origin.add(new ImageItem(files.get(1).getPath(), "1.png", 0, null));
        Intent intent = new Intent(app, ImageSelectActivity.class).putParcelableArrayListExtra(ImageSelectActivity.KEY_ORIGIN_LIST, origin);
        ImageSelectActivity select = Robolectric.buildActivity(ImageSelectActivity.class, intent).setup().get();
        waitFor(() -> select.imageAdapter.getCount() == 2);
        GridView grid = select.findViewById(R.id.feedback_select_image_grid_view);
        // newest first: the earlier pick is cell 0 and shows checked; tapping it unselects it
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.feedback_select_item_image_mask).getVisibility());
        cell.findViewById(R.id.select_item_layout).performClick();
        assertEquals(0, select.selectedItems.size());
        assertEquals("完成(0/4)", text(select.getWindow().getDecorView(), R.id.feedback_select_image_commit));
    }

    // ---- "mine", the image viewer, copying

    @Test
    public void mineListsTheDeviceFeedbackAndThumbnailOpensViewer() throws Exception {
        FeedbackMainActivity main = startMain();
        main.contentEdit.setText("我的问题");
        answer("/feedback/commit", json("{\"ret\":200}"));
        header(main).findViewById(R.id.commit_button).performClick();
        waitFor(() -> requests("/feedback/commit").size() == 1);
        // Kept to compare the device id it carries with the one the mine list sends.
        String commitBody = requests("/feedback/commit").get(0).getBody().readUtf8();

        main.findViewById(R.id.feedback_top_title_mine).performClick();
        Intent mineIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(FeedbackMineActivity.class.getName(), mineIntent.getComponent().getClassName());
        // One small URL and two big URLs, so the viewer's indicator reads one of two.
        answer("/feedback/list", page(0, item("我的问题", "用户A", null, "/img/s1.png", "/img/b1.png", "/img/b2.png")));
        FeedbackMineActivity mine = Robolectric.buildActivity(FeedbackMineActivity.class, mineIntent).setup().get();
        waitFor(() -> mine.listView.getVisibility() == View.VISIBLE && mine.listView.getAdapter().getCount() > 1);
        // Index 1, because the main screen's startup load was the first list request.
        RecordedRequest list = requests("/feedback/list").get(1);
        String mobileId = list.getRequestUrl().queryParameter("mobileid");
        // The mine list filters by the same mobileid the commit sent and asks for pages of 5.
        assertTrue(commitBody.contains("mobileid=" + mobileId + "&"));
        assertEquals("5", list.getRequestUrl().queryParameter("num"));
        View row = row(mine.listView, 0);
        assertEquals("我的问题", text(row, R.id.feedback_item_feedback_content_text_view));
        // Rows in the mine list hide the user name.
        assertEquals(View.GONE, row.findViewById(R.id.feedback_item_user_name_text_view).getVisibility());

        row.findViewById(R.id.feedback_item_feedback_picture_1).performClick();
        Intent show = shadowOf(mine).getNextStartedActivity();
        assertEquals(ImageShowActivity.class.getName(), show.getComponent().getClassName());
        ImageShowActivity viewer = Robolectric.buildActivity(ImageShowActivity.class, show).setup().get();
        assertEquals("1/2", text(viewer.getWindow().getDecorView(), R.id.feedback_image_view_indicator));
        // The viewer fetches the first big image from the mock server.
        waitFor(() -> paths().contains("/img/b1.png"));
    }

    @Test
    public void mineShowsEmptyLayoutWhenServerFails() {
        answer("/feedback/list", new MockResponse().setResponseCode(500));
        // Built without startMain, so the only list answer queued is the 500.
        FeedbackMineActivity mine = Robolectric.buildActivity(FeedbackMineActivity.class).setup().get();
        waitFor(() -> requests("/feedback/list").size() == 1);
        idle();
        // A failed load shows the empty layout and hides the list.
        waitFor(() -> mine.findViewById(R.id.feedback_mine_feedback_empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, mine.listView.getVisibility());
    }

    @Test
    public void contactRowCopiesItsNumberToTheClipboard() {
        FeedbackManager.provideContactWechatNumber("wx-b2b2p");
        FeedbackMainActivity main = startMain();
        View header = header(main);
        // Only the contact that was provided gets a row; the other row stays gone.
        assertEquals(View.GONE, header.findViewById(R.id.feedback_qq_contact_layout).getVisibility());
        header.findViewById(R.id.feedback_wechat_contact_layout).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("wx-b2b2p", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers

    private FeedbackMainActivity startMain() {
        // Every main screen loads the list on start. The empty page queued here answers that load
        // unless an earlier answer was queued first, and the wait plus idle lets the reply reach
        // the views.
        answer("/feedback/list", page(0));
        FeedbackMainActivity main = Robolectric.buildActivity(FeedbackMainActivity.class).setup().get();
        waitFor(() -> requests("/feedback/list").size() == 1);
        idle();
        return main;
    }

    private void answer(String path, MockResponse response) {
        // Appends to the path's queue, so answers for one path are served in the order they were
        // queued.
        answers.computeIfAbsent(path, p -> new ArrayDeque<>()).add(response);
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    private MockResponse page(int next, String... items) {
        // A successful list page whose nextindex tells the screen where the next page starts, with
        // 0 meaning no more pages.
        return json("{\"ret\":200,\"msg\":\"ok\",\"nextindex\":" + next + ",\"list\":[" + String.join(",", items) + "]}");
    }

    private String item(String text, String user, String reply, String small, String... big) {
        // A null reply omits reply, replier and reply_time, and a null small omits both image
        // arrays. big is null when a lone null is passed for it. Paths become full mock server
        // URLs, so image fetches reach the dispatcher and get recorded.
        String bigs = big == null ? "" : "\"" + String.join("\",\"", urls(big)) + "\"";
        return "{\"id\":7,\"feedback\":\"" + text + "\",\"feedback_time\":\"2026-12-01 10:00\",\"username\":\"" + user + "\","
                + (reply == null ? "" : "\"reply\":\"" + reply + "\",\"replier\":\"客服\",\"reply_time\":\"2026-12-02 09:00\",")
                + (small == null ? "" : "\"small_url\":[\"" + server.url(small) + "\"],\"big_url\":[" + bigs + "],")
                + "\"sts\":\"1\",\"mobileid\":\"m\"}";
    }

    private List<String> urls(String... paths) {
        List<String> urls = new ArrayList<>();
        for (String p : paths) {
            urls.add(server.url(p).toString());
        }
        return urls;
    }

    private List<RecordedRequest> requests(String path) {
        List<RecordedRequest> found = new ArrayList<>();
        for (RecordedRequest r : requests) {
            // Compares the encoded path only, ignoring the query string.
            if (r.getRequestUrl().encodedPath().equals(path)) {
                found.add(r);
            }
        }
        return found;
    }

    private Set<String> paths() {
        Set<String> paths = new HashSet<>();
        for (RecordedRequest r : requests) {
            paths.add(r.getRequestUrl().encodedPath());
        }
        return paths;
    }

    private static String enc(String s) {
        return Uri.encode(s);
    }

    private static View header(FeedbackMainActivity main) {
        // Adapter position 0 is the header holding the text form, counter, image slots and contact
        // rows.
        return main.dropDownListView.getAdapter().getView(0, null, main.dropDownListView);
    }

    private static View row(ListView list, int index) {
        // Offsets by the header count so index 0 is the first data row.
        return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
    }

    private static View footer(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // The footer is the adapter's last position, and its button triggers the next page load.
        return adapter.getView(adapter.getCount() - 1, null, list).findViewById(R.id.feedback_drop_down_list_footer_button);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Device images as MediaStore lists them: PNG files of the given count, newest last.
     */
    private List<File> deviceImages(int count) throws Exception {
        // A null path gives an in-memory database that lives as long as the provider uses it.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, date_added INTEGER, mime_type TEXT, _size INTEGER)");
        List<File> files = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File f = new File(app.getCacheDir(), i + ".png");
            FileOutputStream out = new FileOutputStream(f);
            // Writes full-quality 1200 by 800 PNGs, large enough for the upload size bound to mean
            // something.
            Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            ContentValues row = new ContentValues();
            row.put("_data", f.getPath());
            row.put("_display_name", f.getName());
            // date_added grows with i, so the last file written is the newest.
            row.put("date_added", 100 + i);
            row.put("mime_type", "image/png");
            row.put("_size", f.length());
            db.insert("images", null, row);
            files.add(f);
        }
        // The provider reads this static field, so it must be set before the provider is
        // registered under the media authority.
        Media.db = db;
        Robolectric.setupContentProvider(Media.class, "media");
        return files;
    }

    /**
     * MediaStore's image table on an SQLite database, so the picker's selection runs as written.
     */
    public static class Media extends ContentProvider {
        static SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Runs the caller's projection, selection, arguments and order on the images table
            // whatever the uri, so the picker's own query is what selects rows.
            return db.query("images", projection, selection, args, null, null, order);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void idle() {
        // Runs the main looper tasks due within the next 200 ms of fake time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /**
     * Polls for up to 10 seconds of real time. Each turn advances the main looper 20 ms of fake
     * time so posted callbacks run, then sleeps 20 ms of real time so server and worker threads
     * can progress. It fails with "timed out" once the deadline passes.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
