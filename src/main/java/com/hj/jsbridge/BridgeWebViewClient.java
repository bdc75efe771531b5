package com.hj.jsbridge;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * Catches the page's yy:// signals and puts WebViewJavascriptBridge.js into every finished page.
 */
public class BridgeWebViewClient extends WebViewClient {

    static final String SCHEME = "yy://";
    /**
     * handlerReturnData strips this prefix to find the function name.
     */
    static final String RETURN_DATA = SCHEME + "return/";
    /**
     * Read from the app's assets again on every page finish.
     */
    static final String SCRIPT = "WebViewJavascriptBridge.js";

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // For example, 50%+off is rewritten to 50%25%2Boff, so decoding returns 50%+off. Plain
        // decoding would fail on the bare % and turn + into a space.
        try {
            // A lone % or a + in the page's data must survive decoding.
            url = URLDecoder.decode(url.replaceAll("%(?![0-9a-fA-F]{2})", "%25").replaceAll("\\+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always there
        }
        // A return URL also starts with SCHEME, so it must be tested first.
        if (url.startsWith(RETURN_DATA)) {
            webView.handlerReturnData(url);
            // Returning true keeps the WebView from navigating to the signal URL.
            return true;
        } else if (url.startsWith(SCHEME)) {
            webView.flushMessageQueue();
            return true;
        }
        // Non-bridge URLs reach super in their decoded form.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // A new page has no script yet: hold messages until it is finished.
        if (webView.startupMessages == null) {
            // An existing list is kept, so messages held for an unfinished page carry over to the
            // next one.
            webView.startupMessages = new ArrayList<>();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Injected on every finished page. If the asset cannot be read, the held messages are
        // still flushed.
        String script = readAsset(view, SCRIPT);
        if (script != null) {
            view.loadUrl("javascript:" + script);
        }
        // Runs after the script URL is issued, so the held messages load behind it.
        webView.flushStartupMessages();
    }

    /**
     * The script as one line for a javascript: URL, which drops line breaks: lines starting with //
     * are left out.
     */
    private static String readAsset(WebView view, String name) {
        // Any failure, including a missing asset, returns null instead of throwing.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(view.getContext().getAssets().open(name), "UTF-8"))) {
            StringBuilder script = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().startsWith("//")) {
                    // Lines are joined with no separator, so 'var a = 1;' and 'f();' become 'var a
                    // = 1;f();'.
                    script.append(line);
                }
            }
            return script.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
