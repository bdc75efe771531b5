package com.selronia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebViewClient;

import com.hj.jsbridge.BridgeWebView;

import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * Plays the page side of the bridge as WebViewJavascriptBridge.js does: queues a message, signals
 * yy://__QUEUE_MESSAGE__/, answers _fetchQueue with yy://return/_fetchQueue/, and reads the
 * javascript: calls that come back.
 */
final class Page {
    static final String FROM_NATIVE = "javascript:WebViewJavascriptBridge._handleMessageFromNative('";

    final BridgeWebView webView;
    /**
     * Counts calls, so messages get cb_1, cb_2 and so on; answer() accepts only a reply to the
     * latest one.
     */
    private int ids;

    Page(BridgeWebView webView) {
        this.webView = webView;
    }

    WebViewClient client() {
        return shadowOf(webView).getWebViewClient();
    }

    /** The page finished loading: the bridge script goes in and queued messages go out. */
    Page ready() {
        client().onPageStarted(webView, "https://static.lender.example/", null);
        client().onPageFinished(webView, "https://static.lender.example/");
        idle();
        return this;
    }

    /** Calls a native handler and lets the main thread run; data is the page's data object (JSON text) or null. */
    void call(String handler, String data) throws Exception {
        send(handler, data);
        idle();
    }

    /** Hands a message to native without running what it posts. */
    void send(String handler, String data) throws Exception {
        JSONObject message = new JSONObject().put("handlerName", handler).put("callbackId", "cb_" + (++ids));
        if (data != null) {
            message.put("data", new JSONObject(data));
        }
        // Native must answer the queue signal by loading _fetchQueue; anything else means the
        // bridge is not ready, and the call fails.
        client().shouldOverrideUrlLoading(webView, "yy://__QUEUE_MESSAGE__/");
        if (!"javascript:WebViewJavascriptBridge._fetchQueue();".equals(lastUrl())) {
            throw new AssertionError("queue not fetched: " + lastUrl());
        }
        // URLEncoder writes a space as '+'. Replacing it with %20 keeps spaces apart from a real
        // '+', which is sent as %2B; for example, "a b" goes as a%20b.
        String queue = URLEncoder.encode("[" + message + "]", "UTF-8").replace("+", "%20");
        client().shouldOverrideUrlLoading(webView, "yy://return/_fetchQueue/" + queue);
    }

    /** The result of the answer to the last call, or null when none has come. */
    Object answer() throws Exception {
        JSONObject last = lastMessage();
        if (last != null && ("cb_" + ids).equals(last.optString("responseId"))) {
            // responseData is JSON text of its own, and a missing result field gives null.
            return new JSONObject(last.getString("responseData")).opt("result");
        }
        return null;
    }

    /** Calls a handler and waits (10 s at most) for its answer's result. */
    Object reply(String handler, String data) throws Exception {
        call(handler, data);
        // Tries up to 1000 × 10 ms = 10 s, idling the looper each round so that answers posted
        // from other threads get run.
        for (int i = 0; i < 1000 && answer() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        return answer();
    }

    String lastUrl() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** The last message native sent to the page, or null when the last load was none. */
    JSONObject lastMessage() throws Exception {
        String url = lastUrl();
        if (url == null || !url.startsWith(FROM_NATIVE)) {
            return null;
        }
        // Cuts off the prefix and the closing "');" and turns %25 back into %. Then each backslash
        // is dropped and the char after it is kept, so \" becomes a quote and \\ becomes one
        // backslash.
        String text = url.substring(FROM_NATIVE.length(), url.length() - "');".length()).replace("%25", "%");
        StringBuilder json = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            json.append(c == '\\' ? text.charAt(++i) : c);
        }
        return new JSONObject(json.toString());
    }

    static void idle() {
        // Runs the main-looper tasks that are due now, without moving the fake clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
