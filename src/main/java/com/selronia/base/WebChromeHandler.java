/*
 * Chrome client for the web activity: it feeds page load progress to the activity's progress bar
 * and hands file-chooser requests to the activity's camera or video capture, storing the page's
 * callback on the activity for later delivery.
 */
package com.selronia.base;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebChromeHandler extends WebChromeClient {
    final BaseWebActivity activity;

    WebChromeHandler(BaseWebActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        // Progress runs from 0 to 100 and is shown only when the activity uses its custom loading
        // view and that view exists.
        if (activity.useCustomLoading() && activity.loadingProgress != null) {
            activity.loadingProgress.setProgress(newProgress);
        }
    }

    @Override
    public final void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
    }

    @Override
    public final void onCloseWindow(WebView webView) {
        super.onCloseWindow(webView);
    }

    @Override
    public final boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        // Returning false keeps the WebView's default alert handling; onJsConfirm below does the
        // same for confirm dialogs.
        return false;
    }

    @Override
    public final boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
        return false;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        final String[] acceptTypes = fileChooserParams.getAcceptTypes();
        StringBuilder sb = new StringBuilder();
        for (String acceptType : acceptTypes) {
            sb.append(acceptType);
        }
        String type = sb.toString();
        activity.filePathCallbacks = valueCallback;
        activity.acceptType = type;
        // Video accept types open the video chooser, anything else the camera
        if (type.contains("video")) {
            activity.startVideoCapture();
        } else {
            activity.openCamera();
        }
        // Returning true means the chooser result is delivered later through the stored callback
        // rather than by the WebView.
        return true;
    }
}
