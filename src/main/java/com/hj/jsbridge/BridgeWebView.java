package com.hj.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebView that talks to the page through WebViewJavascriptBridge.js. The page queues its messages
 * and signals with a yy:// URL; the native side fetches the queue, runs the registered handlers and
 * answers through _handleMessageFromNative.
 */
public class BridgeWebView extends WebView {

    /**
     * Loaded only by flushMessageQueue, after the _fetchQueue callback has been stored.
     */
    static final String FETCH_QUEUE = "javascript:WebViewJavascriptBridge._fetchQueue();";
    /**
     * The %s receives single-quote-escaped JSON, so the whole message arrives in JavaScript as one
     * string literal.
     */
    static final String FROM_NATIVE = "javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');";

    /**
     * A later registerHandler with the same name replaces the earlier handler.
     */
    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    /**
     * Keys are the JAVA_CB_ ids made in callHandler or the literal _fetchQueue. Each entry is
     * removed when it fires, so a reply reaches its callback at most once.
     */
    private final Map<String, BridgeCallback> responseCallbacks = new HashMap<>();
    /**
     * Used by loadJs to move work to the main thread; destroy drops whatever it still has pending.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Messages sent before the script is in the current page; null once it is.
     */
    List<Message> startupMessages = new ArrayList<>();
    /**
     * Pre-incremented, so the first callback id of this view uses 1.
     */
    private long uniqueId;
    /**
     * Set by destroy and checked by loadJs and flushMessageQueue, so nothing more is loaded into a
     * destroyed view.
     */
    private boolean destroyed;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String name, BridgeHandler handler) {
        messageHandlers.put(name, handler);
    }

    /**
     * Calls the page's handler of this name; callback may be null.
     */
    public void callHandler(String name, String data, BridgeCallback callback) {
        Message message = new Message();
        message.handlerName = name;
        message.data = data;
        if (callback != null) {
            // For example, the third call that has a callback gets JAVA_CB_3_ followed by the
            // current millis.
            String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
            // Stored before the message is queued, so the entry already exists whenever the page
            // answers.
            responseCallbacks.put(callbackId, callback);
            message.callbackId = callbackId;
        }
        queueMessage(message);
    }

    final void queueMessage(Message message) {
        // startupMessages doubles as the page-ready flag: non-null means the script is not yet in
        // the current page.
        if (startupMessages != null) {
            startupMessages.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    /**
     * Sends one message to the page on the main thread; nothing is sent after destroy. A javascript:
     * URL is percent-decoded before it runs, so % goes as %25.
     */
    final void dispatchMessage(Message message) {
        // Backslashes are doubled first, so the backslashes added for quotes are not doubled
        // again. For example, JSON a\"b'c becomes a\\"b\'c, which the JavaScript literal reads
        // back as a\"b'c.
        String json = message.toJson()
                .replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("%", "%25");
        loadJs(String.format(FROM_NATIVE, json));
    }

    private void loadJs(final String js) {
        // On the main thread the load happens now, unless the view has been destroyed.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (!destroyed) {
                loadUrl(js);
            }
        } else {
            // Off the main thread the call re-enters loadJs on the main looper, so the destroyed
            // check happens at delivery time, not at post time.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadJs(js);
                }
            });
        }
    }

    /**
     * Sends the messages queued while the page loaded; from here on messages go out at once.
     */
    final void flushStartupMessages() {
        // Nulling the field first switches queueMessage to immediate dispatch before the backlog
        // goes out; the held messages keep their order.
        List<Message> messages = startupMessages;
        startupMessages = null;
        if (messages != null) {
            for (Message message : messages) {
                dispatchMessage(message);
            }
        }
    }

    /**
     * The page has messages: ask for its queue, whose answer comes back as yy://return/_fetchQueue/.
     */
    final void flushMessageQueue() {
        if (destroyed) {
            return;
        }
        // Stored again on every signal. A second signal before the answer only replaces the same
        // entry, so each fetch answer runs handleQueue once.
        responseCallbacks.put("_fetchQueue", new BridgeCallback() {
            @Override
            public void onCallBack(String data) {
                handleQueue(data);
            }
        });
        // Calls loadUrl directly rather than loadJs, because the caller is
        // shouldOverrideUrlLoading, which already runs on the main thread.
        loadUrl(FETCH_QUEUE);
    }

    /**
     * yy://return/&lt;function&gt;/&lt;data&gt;: hands data to the callback waiting for that function.
     */
    final void handlerReturnData(String url) {
        String rest = url.substring(BridgeWebViewClient.RETURN_DATA.length());
        int slash = rest.indexOf('/');
        String function = slash < 0 ? rest : rest.substring(0, slash);
        String data = slash < 0 ? null : rest.substring(slash + 1);
        // remove makes the callback one-shot; an unknown function name is dropped without notice.
        BridgeCallback callback = responseCallbacks.remove(function);
        if (callback != null) {
            callback.onCallBack(data);
        }
    }

    private void handleQueue(String data) {
        // null comes from a return URL that carried no data part.
        if (data == null) {
            return;
        }
        for (Message message : Message.toList(data)) {
            // A responseId marks the answer to an earlier callHandler: it completes that callback
            // and never reaches a handler.
            if (message.responseId != null) {
                BridgeCallback callback = responseCallbacks.remove(message.responseId);
                if (callback != null) {
                    callback.onCallBack(message.responseData);
                }
                continue;
            }
            // If no handler has that name, the message is dropped and the page gets no answer.
            BridgeHandler handler = messageHandlers.get(message.handlerName);
            if (handler != null) {
                // The handler always gets a ResponseCallback, even when the page sent no
                // callbackId, which is what keeps the callback non-null.
                handler.handle(message.data, new ResponseCallback(this, message.callbackId));
            }
        }
    }

    @Override
    public void destroy() {
        // The flag is set first, so any loadJs still posted sees it. Pending posts and stored
        // callbacks and handlers are then dropped before the view itself is destroyed.
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
        responseCallbacks.clear();
        messageHandlers.clear();
        super.destroy();
    }

    /**
     * Sends a handler's answer back under the page's callbackId; does nothing when the page sent
     * none.
     */
    static final class ResponseCallback implements BridgeCallback {

        private final BridgeWebView webView;
        private final String callbackId;

        ResponseCallback(BridgeWebView webView, String callbackId) {
            this.webView = webView;
            this.callbackId = callbackId;
        }

        @Override
        public void onCallBack(String data) {
            if (callbackId == null) {
                return;
            }
            Message response = new Message();
            response.responseId = callbackId;
            response.responseData = data;
            // Goes straight through dispatchMessage, skipping the startup queue. It may be called
            // from any thread, because loadJs posts to the main thread.
            webView.dispatchMessage(response);
        }
    }
}
