/*
 * Base screen that binds an optional navigation bar, measures time spent away, shows loading and
 * message feedback, and releases its dialogs and network work on destroy. Subclasses must call
 * setContentView(int) before using the bar setters, because the bar fields are assigned only there
 * and each setter does nothing while its view is null. onPause stores the current time under
 * "app_leave_time" in shared preferences. The next onResume of any activity built on this class
 * reads and removes that time, and calls onLongAbsence after a gap over timeoutMillis.
 */
package com.selronia.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.hj.uikit.dialog.CommonDialog;
import com.hj.uikit.loading.LoadingDialog;
import com.hj.util.SpUtils;
import com.hj.util.ResourceUtils;
import com.hj.util.ToastUtils;
import com.velvolix.b2b2p.R;
import com.selronia.captcha.ImageCodeDialog;
import com.selronia.common.device.ThreadUtils;
import com.selronia.common.device.http.HttpClientConfig;
import com.pelvivia.log.Statistics;

public abstract class BaseActivity extends Activity implements View.OnClickListener, WebViewListener {
    private LoadingDialog loadingDialog;
    private CommonDialog alertDialog;
    private ImageCodeDialog imageCodeDialog;

    /**
     * Creation time in milliseconds as text. It tags this screen's requests so onDestroy can
     * cancel them, and two screens created in the same millisecond get the same tag.
     */
    public final String requestTag = String.valueOf(System.currentTimeMillis());
    protected ViewGroup navBar;
    protected ImageView backView;
    protected TextView leftView;
    protected TextView titleView;
    protected TextView rightView;

    /**
     * 10 * 60 * 1000 = 600,000 ms, ten minutes; onResume calls onLongAbsence only for a gap
     * strictly greater than this.
     */
    public final long timeoutMillis = 10 * 60 * 1000;
    /**
     * 0 lets the next title tap open a lock window, and 1 means one is already open.
     */
    int clickLocked = 0;

    @Override
    public void setContentView(int layoutResID) {
        // Views are looked up only after super inflates the layout. A layout without the bar ids
        // leaves these fields null, and only this overload binds them.
        super.setContentView(layoutResID);

        navBar = (ViewGroup) this.findViewById(R.id.nav_bar);

        backView = (ImageView) this.findViewById(R.id.nav_bar_back);
        leftView = (TextView) this.findViewById(R.id.nav_bar_left);
        titleView = (TextView) this.findViewById(R.id.nav_bar_title);
        rightView = (TextView) this.findViewById(R.id.nav_bar_right);

        if (backView != null) {
            backView.setOnClickListener(this);
        }
        if (leftView != null) {
            leftView.setOnClickListener(this);
        }
        if (titleView != null) {
            titleView.setOnClickListener(this);
        }
        if (rightView != null) {
            rightView.setOnClickListener(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setBackgroundResource(R.color.bg_f5f5f5);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Statistics.onResume(getApplicationContext());

        // The default is 0 when nothing was stored, so a cold start never counts as an absence.
        // The key is removed before the check, so each pause is counted at most once. Example:
        // paused at 1,000,000 ms and resumed at 1,700,000 ms gives 700,000 > 600,000, so
        // onLongAbsence runs.
        long last = SpUtils.getDefault().getLong("app_leave_time", 0L);
        SpUtils.getDefault().remove("app_leave_time");
        if (last > 0 && System.currentTimeMillis() - last > timeoutMillis) {
            onLongAbsence();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        Statistics.onPause(getApplicationContext());

        // All such activities share this key, so when one screen pauses and another resumes, the
        // new screen measures from this write.
        SpUtils.getDefault().putLong("app_leave_time", System.currentTimeMillis());
    }

    /**
     * Empty hook for subclasses, reached from onResume after an absence over timeoutMillis.
     */
    protected void onLongAbsence() {

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, so only the four bar ids do anything, and other views using this
        // listener are ignored here.
        switch (v.getId()) {
            case R.id.nav_bar_left:
                onLeftClick(v);
                break;
            case R.id.nav_bar_title:
                // The first title tap sets clickLocked and runs TitleClickTask on a worker thread,
                // which unlocks it after a short window; a second tap within it goes to onTitleClick.
                if (clickLocked == 0) {
                    clickLocked = 1;
                    ThreadUtils.execute(new TitleClickTask(this));
                } else {
                    onTitleClick(v);
                }
                break;
            case R.id.nav_bar_right:
                onRightClick(v);
                break;
            case R.id.nav_bar_back:
                onBackClick(v);
                break;
            default:
                break;
        }
    }

    /**
     * Behaves like the system back key, then hides the soft keyboard.
     */
    protected void onBackClick(View view) {
        onBackPressed();
        hideKeyboard();
    }

    protected void onLeftClick(View view) {
    }

    protected void onTitleClick(View view) {
    }

    protected void onRightClick(View view) {
    }

    public void setLeftText(String text) {
        if (leftView != null) {
            leftView.setText(text);
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as hex
     * digits without a leading "#".
     */
    public final void setLeftTextColor(String color) {
        if (leftView != null) {
            leftView.setTextColor(Color.parseColor(color));
        }
    }

    public final String getLeftText() {
        if (leftView != null) {
            return leftView.getText().toString();
        }

        // Returns an empty string instead of null when the layout has no left view.
        return "";
    }

    public void setTitleText(String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    public final void setTitleColor(String color) {
        if (titleView != null) {
            titleView.setTextColor(Color.parseColor(color));
        }
    }

    protected void setRightText(String text) {
        if (rightView != null) {
            rightView.setText(text);
        }
    }

    protected final void setRightTextColor(String color) {
        if (rightView != null) {
            rightView.setTextColor(Color.parseColor(color));
        }
    }

    @Override
    public final void showLoading() {
        if (loadingDialog == null) {
            // Created on first use and reused afterward.
            loadingDialog = new LoadingDialog(this, ResourceUtils.getString(R.string.hjview_base_loading));
        }

        if (!loadingDialog.isShowing()) {
            // Not cancelable, so the back key does not close it; only hideLoading or onDestroy
            // does.
            loadingDialog.setCancelable(false);
            if (!TextUtils.isEmpty(null)) {
                loadingDialog.clearMessage();
            }
            loadingDialog.show();
        }
    }

    @Override
    public final void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public final void showError(String message) {
        // Skipped while the activity is finishing. A null or empty message falls back to the
        // network-error string.
        if (!isFinishing()) {
            if (TextUtils.isEmpty(message)) {
                message = ResourceUtils.getString(R.string.net_exception);
            }

            ToastUtils.show(message);
        }
    }

    @Override
    public final void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public final String getRequestTag() {
        return requestTag;
    }

    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the decor view's window token, so the keyboard is hidden whatever view holds
            // focus.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (imageCodeDialog != null) {
            imageCodeDialog.dismiss();
            imageCodeDialog = null;
        }

        HttpClientConfig.cancelRequests(requestTag);

        // Clears any stored leave time so a later onResume does not measure from this screen's
        // last pause.
        SpUtils.getDefault().remove("app_leave_time");
    }
}
