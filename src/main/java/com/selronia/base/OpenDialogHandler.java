/*
 * Shows the advert popup at most once per activity when the page asks for it. It parses needLogin
 * and needBackDialog from the JSON, builds a PopupAdDialog with the raw data, centers its window
 * at a fixed width and loads it. firstAdvertAlert is then cleared, so later calls do nothing.
 */
package com.selronia.base;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.hj.jsbridge.BridgeCallback;
import com.hj.util.ContextHolder;
import com.selronia.JsInteract.MainThreadBridgeHandler;
import com.selronia.common.ui.PopupAdDialog;

import org.json.JSONException;
import org.json.JSONObject;

final class OpenDialogHandler extends MainThreadBridgeHandler {
    final BaseWebActivity activity;

    OpenDialogHandler(BaseWebActivity baseWebActivity) {
        this.activity = baseWebActivity;
    }

    @Override
    protected final void onBridgeCall(final String data, BridgeCallback callback) {
        try {
            JSONObject json = new JSONObject(data);
            boolean needLogin = json.optBoolean("needLogin", false);
            boolean needBackDialog = json.optBoolean("needBackDialog", false);
            if (this.activity.firstAdvertAlert) {
                PopupAdDialog dialog = new PopupAdDialog(this.activity);
                dialog.setJson(data);
                dialog.setNeedBackDialog(needBackDialog);
                dialog.setNeedLogin(needLogin);
                Window window = dialog.getWindow();
                // If the dialog has no window, nothing is shown and firstAdvertAlert stays true,
                // so a later call can try again.
                if (window != null) {
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.gravity = Gravity.CENTER;
                    Resources resources = ContextHolder.getContext().getResources();
                    // Converts 287 dp to pixels with rounding: at density 2.0 that is 287 × 2 +
                    // 0.5 = 574.5, cast to 574.
                    lp.width = (int) ((287.0f * resources.getDisplayMetrics().density) + 0.5f);
                    window.setAttributes(lp);
                    dialog.loadAndShow();
                    this.activity.firstAdvertAlert = false;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
