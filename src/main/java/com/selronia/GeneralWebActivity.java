/*
 * Web screen that reads its setup from intent extras, applies the nav bar settings and loads the
 * url. When needLogin is set and the user is signed out, the load waits for a login. category
 * feeds both the back-retain dialog and the download dialog. Back navigation either finishes
 * normally or shows the retain dialog, and product choices from those dialogs reload this same
 * screen through openProduct.
 */
package com.selronia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selronia.base.BaseWebActivity;
import com.selronia.common.device.UserSession;
import com.selronia.common.ui.BackDetainDialog;
import com.selronia.common.ui.DownloadProductDialog;
import com.selronia.login.LoginActivity;
import com.selronia.login.LogoutListener;
import com.selronia.login.LogoutListenerRegistry;

/**
 * Web screen for any page the app opens: products, adverts, agreements. Extras: url, category,
 * productId, needLogin, needBackDialog and json (nav bar settings, {"nav":{…}}).
 */
public class GeneralWebActivity extends BaseWebActivity {

    private String category;
    private boolean needBackDialog;

    /**
     * Minimal form: no login gate, no back dialog and a null category.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, GeneralWebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void start(Activity activity, String url, String category, String productId,
                             boolean needLogin, boolean needBackDialog, String json) {
        Intent intent = new Intent(activity, GeneralWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("category", category);
        intent.putExtra("productId", productId);
        intent.putExtra("needLogin", needLogin);
        intent.putExtra("needBackDialog", needBackDialog);
        intent.putExtra("json", json);
        activity.startActivity(intent);
    }

    /**
     * Same as start; activity may be null when the caller's context has none.
     */
    public static void open(Activity activity, String url, String category, String productId,
                            boolean needLogin, boolean needBackDialog, String json) {
        // A null activity starts nothing and reports nothing.
        if (activity != null) {
            start(activity, url, category, productId, needLogin, needBackDialog, json);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        final String url = intent.getStringExtra("url");
        category = intent.getStringExtra("category");
        needBackDialog = intent.getBooleanExtra("needBackDialog", false);
        applyNavigationBar(intent.getStringExtra("json"));
        // The gate applies only when needLogin is true and UserSession says no user is signed in;
        // otherwise the page loads at once.
        if (intent.getBooleanExtra("needLogin", false) && !UserSession.isLoggedIn()) {
            // The page loads once the login is done; a cancelled login closes this screen.
            loginListener = new LogoutListener() {
                @Override
                public void onLogout() {
                    // Unregisters first, so the callback loads the page only once.
                    LogoutListenerRegistry.getInstance().removeListener(this);
                    loadUrl(url);
                }
            };
            LogoutListenerRegistry.getInstance().addListener(loginListener);
            // Request code 2018 is the one onActivityResult checks.
            LoginActivity.start(this, 2018);
        } else {
            loadUrl(url);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The screen closes only if the login was cancelled and no user ended up signed in; a
        // cancel after signing in keeps it open.
        if (requestCode == 2018 && resultCode == RESULT_CANCELED && !UserSession.isLoggedIn()) {
            finish();
        }
    }

    /**
     * Opens a product from the retain or download dialog in this screen.
     */
    public final void openProduct(String address, String productId, String name) {
        // Both defaultTitle and the visible title take the product name before the new page starts
        // loading.
        defaultTitle = name;
        setTitleText(name);
        loadUrl(address);
    }

    @Override
    protected void finishBack() {
        if (needBackDialog) {
            // The dialog finishes this screen itself, or opens a product in it.
            BackDetainDialog dialog = new BackDetainDialog(this);
            dialog.setSource(category);
            dialog.show();
        } else {
            super.finishBack();
        }
    }

    @Override
    protected void onDownloadStarted() {
        DownloadProductDialog dialog = new DownloadProductDialog(this);
        dialog.setDownloadKey(category);
        // The current title text becomes the dialog's tip prefix, or "" when there is no
        // titleView.
        dialog.setTipPrefix(titleView != null ? titleView.getText().toString() : "");
        dialog.setLoading(true);
        dialog.show();
    }
}
