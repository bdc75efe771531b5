/*
 * Runs the upgrade library end to end under Robolectric. setUp resets the library's static state
 * and routes the update server's https host to a MockWebServer. Tests queue JSON replies built by
 * update(), call UpgradeManager.start or checkUpdate, wait on updateStatus, then follow the dialog
 * activities the library starts and the DownloadManager requests it enqueues. A finished download
 * is simulated by writing bytes to the request's destination, setting its status on the shadow and
 * broadcasting ACTION_DOWNLOAD_COMPLETE with the id saved under "download_id". assertInstaller
 * then checks the resulting view intent.
 */
package com.nortarel.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.nortarel.upgrade.util.AppUtils;
import com.nortarel.upgrade.util.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

/**
 * The upgrade library as the program joins it: check, dialogs, download, install. The upgrade server
 * is a MockWebServer; the code's own address (upgrade-server.example) is routed to it on loopback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.selronia.WYApp.class)
public class UpgradeManagerTest {
    /**
     * MIME type the library puts on download requests and on installer intents.
     */
    private static final String APK_MIME = "application/vnd.android.package-archive";
    private static final byte[] APK = "not really an apk".getBytes();

    /**
     * A new server on a new port for each test. After the first call, routeUpgradeServer only
     * updates the base URL that the installed handler reads.
     */
    private MockWebServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        routeUpgradeServer(server.url("/").toString());
        app = RuntimeEnvironment.getApplication();
        // static state of the library, carried from test to test in one JVM
        UpgradeManager.loadingCount = 0;
        // With updateStatus set to -1, awaitCheck waits until this test's own check sets it to 1.
        UpgradeManager.updateStatus = -1;
        UpgradeManager.finishListener = null;
        UpgradeManager.dialogListener = null;
        // The field is private and static, so reflection is the only way to null it between tests.
        Field receiver = OriginDownloadClient.class.getDeclaredField("receiver");
        receiver.setAccessible(true);
        receiver.set(null, null);
        // FileProvider keeps its roots per authority, and every test has new storage directories
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Tests default to Wi-Fi; notOnWifiAsksBeforeDownloading switches it off.
        setWifi(true);
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    // ---- jobs

    @Test
    public void startShowsUpdateDialogAndConfirmDownloads() throws Exception {
        // Level 1 is an update the user may cancel. The md5 "0" matches no file on disk, so the
        // update dialog is shown rather than an install prompt.
        reply(update(1, "http://downloads.example/app-2.apk", "0"));
        UpgradeManager.start(activity());
        awaitCheck();

        // The first recorded request is the check POST.
        Map<String, String> form = form(server.takeRequest());
        assertEquals("authkey", form.get("authkey"));
        assertEquals("update2345_appkey", form.get("appkey"));
        assertEquals(app.getString(R.string.app_channel), form.get("channel"));
        assertEquals(String.valueOf(AppUtils.getVersionCode(app)), form.get("version"));
        assertEquals(AppUtils.getVersionName(app), form.get("user_version"));
        assertEquals("update", form.get("type"));
        // The sign is the MD5 of "authkey", appkey, channel, version, user_version, old_md5 and
        // "update", joined without separators in that order.
        assertEquals(md5(("authkey" + form.get("appkey") + form.get("channel") + form.get("version")
                + form.get("user_version") + form.get("old_md5") + "update").getBytes()), form.get("sign"));
        // These fields depend on the device, so only their presence is checked.
        for (String key : new String[]{"old_md5", "device_model", "os_version", "brand", "memory", "kernel_version"}) {
            assertTrue(key, form.containsKey(key));
        }

        Activity dialog = dialog(UpdateDialogImpl.class);
        assertEquals("发现新版本 1.2.0", text(dialog, R.id.update2345_title));
        assertEquals("修复问题", text(dialog, R.id.update2345_content));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.update2345_btn_cancel).getVisibility());

        // Confirm on an optional update finishes the dialog and enqueues one download of downurl,
        // saved as filename under a Download directory.
        dialog.findViewById(R.id.update2345_btn_confirm).performClick();
        assertTrue(dialog.isFinishing());
        DownloadManager.Request request = onlyDownload();
        assertEquals("http://downloads.example/app-2.apk", shadowOf(request).getUri().toString());
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Download/app-2.apk"));
    }

    @Test
    public void forcedUpdateDialogCannotBeDismissed() throws Exception {
        reply(update(2, "http://downloads.example/app-2.apk", "0"));
        UpgradeManager.start(activity());
        awaitCheck();

        Activity dialog = dialog(UpdateDialogImpl.class);
        // Level 2 hides cancel. Both back and confirm leave the dialog open, yet confirm still
        // enqueues the download.
        assertEquals(View.GONE, dialog.findViewById(R.id.update2345_btn_cancel).getVisibility());
        dialog.onBackPressed();
        assertFalse(dialog.isFinishing());
        dialog.findViewById(R.id.update2345_btn_confirm).performClick();
        assertFalse(dialog.isFinishing());
        assertEquals(1, downloads().getRequestCount());
    }

    @Test
    public void startShowsNothingWithoutUpdate() throws Exception {
        reply(update(0, "http://downloads.example/app-2.apk", "0"));
        // The second reply has updatetype "error". Both replies count as no update, and start
        // reports neither by dialog nor by toast.
        reply("{\"updatetype\":\"error\",\"update_level\":1,\"message\":\"the software is the latest version\"}");
        UpgradeManager.start(activity());
        awaitCheck();
        UpgradeManager.start(activity());
        awaitCheck();

        assertEquals(2, server.getRequestCount());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
        assertNull(UpgradeManager.pendingInfo);
    }

    @Test
    public void checkUpdateShowsLoadingThenUpdateDialog() throws Exception {
        // The dispatcher holds the response until the test has seen the loading dialog, so the
        // loading screen is observed before the check can finish.
        final CountDownLatch shown = new CountDownLatch(1);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // Waits at most 10 s, so a test that fails early does not block the server thread
                // indefinitely.
                shown.await(10, TimeUnit.SECONDS);
                return new MockResponse().setBody(update(1, "http://downloads.example/app-2.apk", "0"));
            }
        });
        UpgradeManager.checkUpdate(app);
        Activity loading = dialog(LoadingDialogImpl.class);
        assertFalse(loading.isFinishing());
        shown.countDown();
        awaitCheck();

        // Once the result arrives, the loading dialog is finished and the update dialog is
        // started.
        assertTrue(loading.isFinishing());
        Activity dialog = dialog(UpdateDialogImpl.class);
        assertEquals("发现新版本 1.2.0", text(dialog, R.id.update2345_title));
        dialog.findViewById(R.id.update2345_btn_confirm).performClick();
        assertEquals(1, downloads().getRequestCount());
    }

    @Test
    public void checkUpdateSaysWhenThereIsNoNewVersion() throws Exception {
        // Level 0 means no update. Unlike start, checkUpdate reports this with a toast after the
        // loading dialog.
        reply(update(0, "", ""));
        UpgradeManager.checkUpdate(app);
        dialog(LoadingDialogImpl.class);
        awaitCheck();

        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void notOnWifiAsksBeforeDownloading() throws Exception {
        // The active network is mobile, so confirm must ask first instead of downloading.
        setWifi(false);
        reply(update(1, "http://downloads.example/app-2.apk", "0"));
        UpgradeManager.start(activity());
        awaitCheck();
        dialog(UpdateDialogImpl.class).findViewById(R.id.update2345_btn_confirm).performClick();
        // Confirm enqueued nothing and instead started the NotWifiDialogImpl activity checked
        // next.
        assertEquals(0, downloads().getRequestCount());

        Activity ask = dialog(NotWifiDialogImpl.class);
        ask.findViewById(R.id.update2345_confirm).performClick();
        assertTrue(ask.isFinishing());
        assertEquals("http://downloads.example/app-2.apk", shadowOf(onlyDownload()).getUri().toString());
    }

    @Test
    public void downloadCompleteForStoredIdStartsInstallerOnce() throws Exception {
        // Uses up id 0 so the real download gets a nonzero id, since the code treats 0 as none.
        skipDownloadIdZero();
        OriginDownloadClient.download(app, "http://downloads.example/app-2.apk", "app-2.apk", "");
        long id = Prefs.getLong("download_id");
        DownloadManager.Request request = downloads().getRequest(id);
        // The destination file must exist for the install step that follows the completion
        // broadcast.
        writeApk(new File(shadowOf(request).getDestination().getPath()));
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);

        // The broadcast carries the stored id, whose request status decides the outcome.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();

        Intent install = shadowOf(app).getNextStartedActivity();
        assertInstaller(install, "app-2.apk");
        // A second null from getNextStartedActivity shows the installer was started only once.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void webDownloadEnqueuesAndRecordsIt() {
        // The fourth argument becomes the request title, and the file name is placed under the
        // app's external Download directory.
        OriginDownloadClient.download(app, "https://files.example/report", "abc.apk", "report");

        DownloadManager.Request request = onlyDownload();
        // The id saved in Prefs refers to the request just enqueued.
        assertEquals(downloads().getRequest(Prefs.getLong("download_id")), request);
        assertEquals("https://files.example/report", shadowOf(request).getUri().toString());
        assertEquals("report", shadowOf(request).getTitle().toString());
        assertEquals(APK_MIME, shadowOf(request).getMimeType().toString());
        assertEquals(new File(app.getExternalFilesDir("Download"), "abc.apk").getPath(), shadowOf(request).getDestination().getPath());
        assertEquals("正在下载", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void autoDownloadOnWifiThenConfirmInstalls() throws Exception {
        // downurl points at the mock server and md5 matches APK, so the file the automatic
        // download fetches is accepted.
        reply(update(1, server.url("/app-2.apk").toString(), md5(APK)));
        server.enqueue(new MockResponse().setBody(new Buffer().write(APK)));
        UpgradeManager.start(activity());
        awaitCheck();
        Activity dialog = dialog(UpdateDialogImpl.class);

        // Runs 30 s of delayed main-thread work, which includes starting the automatic download on
        // Wi-Fi.
        shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS);
        // Discards the check request, so the next take is the download.
        server.takeRequest();
        // The automatic download fetches straight from the server, not through DownloadManager, as
        // the zero request count at the end confirms.
        assertEquals("/app-2.apk", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        // Polls the static downloading flag with real sleeps only, without draining the looper,
        // for up to 10 s.
        awaitDownload();
        assertTrue(AppUtils.getApkFile(app, "app-2.apk").exists());

        // With a matching file already present, confirm starts the installer instead of enqueuing
        // a download.
        dialog.findViewById(R.id.update2345_btn_confirm).performClick();
        assertInstaller(shadowOf(app).getNextStartedActivity(), "app-2.apk");
        assertEquals(0, downloads().getRequestCount());
    }

    // ---- rules and error paths

    @Test
    public void failedAutoDownloadLetsConfirmDownloadAgain() throws Exception {
        reply(update(1, server.url("/app-2.apk").toString(), md5(APK)));
        // The automatic download gets a 404. Confirm then falls back to a single DownloadManager
        // request.
        server.enqueue(new MockResponse().setResponseCode(404));
        UpgradeManager.start(activity());
        awaitCheck();
        Activity dialog = dialog(UpdateDialogImpl.class);
        shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS);
        server.takeRequest();
        server.takeRequest(5, TimeUnit.SECONDS);
        awaitDownload();

        dialog.findViewById(R.id.update2345_btn_confirm).performClick();
        assertEquals(1, downloads().getRequestCount());
    }

    @Test
    public void apkAlreadyDownloadedGetsInstallPromptOnlyIfMd5Matches() throws Exception {
        // The file exists before either check. The first reply's md5 differs from it, so only the
        // update dialog appears. The second reply's md5 matches, so the install prompt appears.
        writeApk(AppUtils.getApkFile(app, "app-2.apk"));
        reply(update(1, "http://downloads.example/app-2.apk", md5("another build".getBytes())));
        reply(update(2, "http://downloads.example/app-2.apk", md5(APK)));
        UpgradeManager.start(activity());
        awaitCheck();
        dialog(UpdateDialogImpl.class);

        UpgradeManager.start(activity());
        awaitCheck();
        Activity prompt = dialog(InstallDialogImpl.class);
        // At level 2 the prompt hides its later button, and installing does not finish it.
        assertEquals(View.GONE, prompt.findViewById(R.id.update2345_btn_later).getVisibility());
        prompt.findViewById(R.id.update2345_btn_install).performClick();
        assertInstaller(shadowOf(app).getNextStartedActivity(), "app-2.apk");
        assertFalse(prompt.isFinishing());
    }

    @Test
    public void downloadCompleteOfFailedDownloadDoesNotInstall() throws Exception {
        skipDownloadIdZero();
        OriginDownloadClient.download(app, "http://downloads.example/app-2.apk", "app-2.apk", "");
        long id = Prefs.getLong("download_id");
        // A failed status installs nothing and resets the stored id to 0.
        shadowOf(downloads().getRequest(id)).setStatus(DownloadManager.STATUS_FAILED);

        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, Prefs.getLong("download_id"));
    }

    @Test
    public void pausedDownloadIsKeptAndInstallsWhenItCompletes() throws Exception {
        skipDownloadIdZero();
        OriginDownloadClient.download(app, "http://downloads.example/app-2.apk", "app-2.apk", "");
        long id = Prefs.getLong("download_id");
        DownloadManager.Request request = downloads().getRequest(id);
        // While the download is paused the id is kept, so a later successful completion for the
        // same id still installs.
        shadowOf(request).setStatus(DownloadManager.STATUS_PAUSED);
        Intent complete = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
        app.sendBroadcast(complete);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(id, Prefs.getLong("download_id"));

        writeApk(new File(shadowOf(request).getDestination().getPath()));
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(complete);
        shadowOf(Looper.getMainLooper()).idle();
        assertInstaller(shadowOf(app).getNextStartedActivity(), "app-2.apk");
    }

    @Test
    public void downloadRejectsNonHttpUrl() {
        // The ftp scheme is rejected before anything is enqueued, and a toast reports the bad
        // address.
        OriginDownloadClient.download(app, "ftp://files.example/app.apk", "app.apk", "");
        assertEquals(0, downloads().getRequestCount());
        assertEquals("下载地址错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedCheckSaysLatestAndOnlyOneCheckRunsAtATime() throws Exception {
        // The first reply is not JSON and the second drops the connection. Two back-to-back
        // checkUpdate calls make only one request, and a failed check is reported the same way as
        // no new version.
        reply("<html>busy</html>");
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        UpgradeManager.checkUpdate(app);
        UpgradeManager.checkUpdate(app);
        awaitCheck();
        assertEquals(1, server.getRequestCount());
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        // Resetting the toasts ensures the next assertion sees the toast from the second check,
        // which uses the disconnect response.
        ShadowToast.reset();
        UpgradeManager.checkUpdate(app);
        awaitCheck();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void initKeepsThePreviousVersionCode() {
        // No call here stores these values, yet the current code is already saved, so
        // initialization ran when the configured application started.
        int code = AppUtils.getVersionCode(app);
        assertEquals(0, Prefs.getInt("update2345_app_previous_version_code"));
        assertEquals(code, Prefs.getInt("update2345_app_current_version_code"));
        assertFalse(Prefs.getBoolean("update2345_first_open_default_browser_code60"));

        // Stores an older current code; init then moves it to previous and stores the real code as
        // current.
        Prefs.putInt("update2345_app_current_version_code", code - 1);
        UpgradeManager.init(app, null);
        assertEquals(code - 1, Prefs.getInt("update2345_app_previous_version_code"));
        assertEquals(code, Prefs.getInt("update2345_app_current_version_code"));
    }

    // ---- helpers

    /** Routes https://upgrade-server.example to the MockWebServer (once per JVM; the base is read per call). */
    public static void routeUpgradeServer(String base) throws IOException {
        // The base is written on every call, so the installed handler always forwards to the
        // current test's server.
        System.setProperty("update2345.test.base", base);
        // URL.setURLStreamHandlerFactory may be called only once per JVM and throws an Error on a
        // second call, so this property guards it.
        if (System.getProperty("update2345.test.routed") != null) {
            return;
        }
        System.setProperty("update2345.test.routed", "true");
        // Created before the factory is installed, so it holds the JDK's default https handler.
        // new URL(jdkHttps, ...) reuses that handler for other hosts instead of recursing into
        // this one.
        final URL jdkHttps = new URL("https://localhost/");
        // Returning null for other protocols leaves them on their default handlers.
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                if ("upgrade-server.example".equals(u.getHost())) {
                    return new URL(System.getProperty("update2345.test.base") + u.getFile().substring(1)).openConnection();
                }
                return new URL(jdkHttps, u.toString()).openConnection();
            }
        });
    }

    /**
     * update_level selects the case the tests use: 0 for no update, 1 for optional and 2 for
     * forced.
     */
    private static String update(int level, String url, String md5) {
        return "{\"updatetype\":\"update\",\"appkey\":\"update2345_appkey\",\"channel\":\"test_channel\",\"downurl\":\"" + url
                + "\",\"packname\":\"com.velvolix.b2b2p\",\"filename\":\"app-2.apk\",\"filesize\":\"17\",\"md5\":\"" + md5
                + "\",\"version\":\"2\",\"user_version\":\"1.2.0\",\"updatelog\":\"修复问题\",\"need_update\":\"\",\"message\":\"\","
                + "\"daysAfter\":0,\"isAutoUpdate\":false,\"update_level\":" + level + "}";
    }

    private void reply(String line) {
        // Each call queues one response, and the server serves them in call order.
        server.enqueue(new MockResponse().setBody(line + "\n"));
    }

    private Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Replaces Robolectric's active network with a connected Wi-Fi or mobile network.
     */
    private void setWifi(boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Every 20 ms it drains the main looper and checks updateStatus, for up to 10 s. The assertion
     * then fails any check that never completed.
     */
    private static void awaitCheck() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (UpgradeManager.updateStatus != 1 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, UpgradeManager.updateStatus);
    }

    private static void awaitDownload() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (UpgradeManager.downloading && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertFalse(UpgradeManager.downloading);
    }

    /** The next started activity must be the dialog activity of this type; builds and returns it. */
    private Activity dialog(Class<? extends IUpdateDialog> type) {
        // The class of the "type" extra identifies which dialog implementation the host activity
        // will show.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(DialogAppInstallForUpdateActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getSerializableExtra("type").getClass());
        // Builds the host activity from that intent so its views can be found and clicked.
        return Robolectric.buildActivity(DialogAppInstallForUpdateActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /** Robolectric numbers downloads from 0, the download provider from 1; to the code 0 means none. */
    private void skipDownloadIdZero() {
        ((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(new DownloadManager.Request(Uri.parse("http://other.example/")));
    }

    /**
     * Asserts exactly one request exists, then returns the one whose id Prefs holds.
     */
    private DownloadManager.Request onlyDownload() {
        assertEquals(1, downloads().getRequestCount());
        return downloads().getRequest(Prefs.getLong("download_id"));
    }

    private static void assertInstaller(Intent intent, String fileName) {
        assertNotNull(intent);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(APK_MIME, intent.getType());
        // Expects a content URI under the fileProvider authority and "download" path, ending with
        // the file name.
        assertEquals("content://com.velvolix.b2b2p.fileProvider/download/" + fileName, intent.getData().toString());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    private static void writeApk(File file) throws IOException {
        // Parent directories are created first because the destination directory may not exist
        // yet.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(APK);
        out.close();
    }

    private static Map<String, String> form(RecordedRequest request) {
        assertEquals("POST", request.getMethod());
        Map<String, String> form = new HashMap<>();
        // Splits the body on "&" and each pair at the first "=". Values are kept as sent, without
        // URL decoding, and a pair without "=" makes substring throw.
        for (String pair : request.getBody().readUtf8().split("&")) {
            int eq = pair.indexOf('=');
            form.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return form;
    }

    private static String md5(byte[] bytes) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            // Masks each byte to unsigned and pads it to two lowercase hex digits, giving 32
            // characters in all.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
