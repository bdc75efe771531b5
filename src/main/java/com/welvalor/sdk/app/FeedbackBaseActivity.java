/*
 * Base activity for the feedback screens. Subclasses that draw under the status bar call
 * applyTranslucentStatusBar together with setClipPaddingView on their title view. Subclasses post
 * work to themselves with sendEmptyMessage or requestRefresh and react by overriding
 * onHandleMessage. Message id 8193 is used by the refresh pair, so subclasses should keep their
 * own ids away from it.
 */
package com.welvalor.sdk.app;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.welvalor.sdk.FeedbackConfig;

/**
 * Base of the feedback screens: applies the configured theme, the translucent status bar, toasts
 * and a main-looper handler whose messages arrive in {@link #onHandleMessage(Message)}.
 */
public class FeedbackBaseActivity extends FragmentActivity {

    /**
     * This anonymous handler holds the activity; onDestroy empties its queue so no message is
     * handled after the activity is gone.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onHandleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme must precede super.onCreate so the configured theme applies to everything
        // created afterwards.
        setTheme(FeedbackConfig.getInstance().getTheme());
        super.onCreate(savedInstanceState);
    }

    protected void applyTranslucentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Moves the title bar's content below the translucent status bar.
     */
    protected void setClipPaddingView(View view) {
        if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Reads the platform's status_bar_height dimension; if that resource is not found,
            // height is 0 and the padding is unchanged.
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
            // The height is added to the existing top padding, so calling this twice on one view
            // adds it twice.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Default does nothing; subclasses override it to handle sendEmptyMessage and requestRefresh
     * messages on the main thread.
     */
    protected void onHandleMessage(Message message) {
    }

    protected final void sendEmptyMessage(int what) {
        handler.sendEmptyMessage(what);
    }

    //刷新界面，短时间内的多次请求合并为一次
    protected void requestRefresh() {
        // Posts message 8193 to onHandleMessage after 100 ms; cancelRefresh removes any that are
        // still pending.
        handler.sendEmptyMessageDelayed(8193, 100);
    }

    protected void cancelRefresh() {
        handler.removeMessages(8193);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending message and callback, including a queued refresh,
        // before teardown.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
