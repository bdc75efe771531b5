/*
 * Hosts the web screen and keeps a disk cache of static files. Page callbacks switch the
 * activity's loading and retry views and set its title, and pageError carries a failed load from
 * the error callback to onPageFinished. Both shouldInterceptRequest overloads lead into the URL
 * variant. For http(s) asset-host URLs, that variant serves a cached file when one exists.
 * Otherwise it builds an OkGo GET request with a ResourceDownloadCallback and lets default
 * handling load the resource.
 */
package com.selronia.JsInteract;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.hj.jsbridge.BridgeWebView;
import com.hj.util.DigestUtil;
import com.selronia.base.BaseWebActivity;
import com.selronia.common.constant.StoragePaths;
import com.selronia.common.device.http.HttpClientConfig;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class CachingWebViewClient extends com.hj.jsbridge.BridgeWebViewClient {

    private static final String ASSET_HOST = "assets.example";

    /**
     * Maps each suffix chosen in shouldInterceptRequest to its MIME type; every non-empty suffix
     * chosen there is a key here, so the lookup never yields null.
     */
    private static Map<String, String> mimeTypes = new HashMap<>();

    static {
        mimeTypes.put(".js", "application/x-javascript");
        mimeTypes.put(".css", "text/css");
        mimeTypes.put(".png", "image/png");
        mimeTypes.put(".jpg", "image/jpeg");
        mimeTypes.put(".gif", "image/gif");
    }

    /**
     * May be null, so each callback checks it before touching the screen.
     */
    BaseWebActivity activity;

    public CachingWebViewClient(BridgeWebView webView, BaseWebActivity activity) {
        super(webView);
        this.activity = activity;
    }

    /**
     * Reset when a page starts, set by the legacy error callback, read when the page finishes.
     */
    private boolean pageError;

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(webView, request);
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        pageError = false;
        if (activity != null) {
            activity.setLoadingVisibility(View.VISIBLE);
            activity.setRetryVisibility(View.GONE);
        }
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // A failed load also ends here, so the fixed error title replaces the page title, and
        // onJsReady runs after every finished load, failed or not.
        webView.setVisibility(View.VISIBLE);
        if (activity != null) {
            if (pageError){
                activity.setTitleText("网页无法打开");
            }else {
                String title = webView.getTitle();
                activity.setTitleText(title);
            }
            activity.setLoadingVisibility(View.GONE);
            activity.onJsReady();
        }
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        // Only this overload marks the page as failed; the request-based overload below just
        // forwards to super.
        pageError = true;
        if (activity != null) {
            activity.setRetryVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(webView, request, error);
    }

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        // Any certificate error aborts the load, and super is not called, so the base class never
        // sees it.
        handler.cancel();
    }

    // Serves cached static assets from disk; missing ones are downloaded for later requests.
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {

        if (url != null && isAssetUrl(url)) {
            String suffix = "";
            // Checked in this order with contains, so a URL like x.css?v=.js counts as .js, and
            // one with none of these suffixes goes to default handling.
            if (url.contains(".js")) {
                suffix = ".js";
            } else if (url.contains(".css")) {
                suffix = ".css";
            } else if (url.contains(".png")) {
                suffix = ".png";
            } else if (url.contains(".jpg")) {
                suffix = ".jpg";
            } else if (url.contains(".gif")) {
                suffix = ".gif";
            }
            if (!TextUtils.isEmpty(suffix)) {
                try {
                    String directory = StoragePaths.webCacheDir;
                    // Named by the whole URL, so same-named files in different folders stay apart.
                    String filename = DigestUtil.digest(url);
                    // Rejects names that are empty, dot entries or contain a path separator, so
                    // the cache file is one entry directly inside the directory; such URLs fall
                    // back to default loading.
                    if (filename.isEmpty() || ".".equals(filename) || "..".equals(filename)
                            || filename.contains(File.separator) || filename.contains("\\")) {
                        return super.shouldInterceptRequest(view, url);
                    }
                    String realPath = directory + File.separator + filename;
                    File file = new File(realPath);
                    if (file.exists()) {
                        // Serves the stored bytes under the MIME type for the suffix, always
                        // declaring utf-8 encoding.
                        return new WebResourceResponse(mimeTypes.get(suffix), "utf-8", new FileInputStream(file));
                    } else {
                        // On a miss nothing is returned from the cache; control falls through to
                        // the default handling below, so this load takes the normal path.
                        HttpClientConfig.updateHeaders();
                        OkGo.get(url)
                                .a(new ResourceDownloadCallback(this, directory, filename));
                    }
                } catch (Exception e) {
                    // Any failure, such as a cache file that cannot be opened, is logged and the
                    // request falls back to default handling.
                    e.printStackTrace();
                }
            }

        }
        return super.shouldInterceptRequest(view, url);
    }

    private static boolean isAssetUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // Only http and https URLs that have a host can qualify.
        if (host == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        // The dot prefix makes cdn.assets.example match while myassets.example does not;
        // lowercasing first lets ASSETS.EXAMPLE match too.
        return host.equals(ASSET_HOST) || host.endsWith("." + ASSET_HOST);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Delegates to the URL overload so both request paths share the same cache logic.
        String url = request.getUrl().toString();
        return shouldInterceptRequest(view, url);
    }

}
