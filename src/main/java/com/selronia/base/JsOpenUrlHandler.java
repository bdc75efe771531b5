/*
 * Opens the URL from the call's "url" field in another app through an ACTION_VIEW intent; nothing
 * is ever sent back to the callback.
 */
package com.selronia.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.hj.jsbridge.BridgeCallback;
import com.selronia.JsInteract.MainThreadBridgeHandler;
import com.selronia.JsInteract.BridgeJsonUtils;

final class JsOpenUrlHandler extends MainThreadBridgeHandler {
    final BaseWebActivity activity;

    JsOpenUrlHandler(BaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBridgeCall(String data, BridgeCallback callback) {
        String url = (String) BridgeJsonUtils.optJsonValue(data, "url", "");
        // An absent or empty url does nothing.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing component and selector and adding the BROWSABLE category leave only
            // implicit resolution among activities that accept browsable links.
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(url));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
