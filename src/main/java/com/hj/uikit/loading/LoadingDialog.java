/*
 * Full-screen loading dialog that shows a spinner and an optional message. The message is given at
 * construction and applied only in onCreate, which runs on the first show, so clearMessage changes
 * the text only when called before that.
 */
package com.hj.uikit.loading;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hj.uikit.R;

/**
 * 全局加载
 */
public final class LoadingDialog extends Dialog {

    private LoadingWheel loadingWheel;
    private TextView titleView;
    private ViewGroup hookView;
    private String message;
    private Context context;

    /**
     * Applies the library's full-screen loading dialog style.
     */
    public LoadingDialog(Context context, String message) {
        super(context, R.style.hjview_full_screen_loading_dialog);
        this.message = message;
        this.context = context;
    }

    public final void clearMessage() {
        this.message = null;
    }


    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hjview_layout_dialog_loading);
        titleView = (TextView) findViewById(R.id.base_loading_textView);
        loadingWheel = (LoadingWheel) findViewById(R.id.loading_wheel);
        hookView = (ViewGroup) findViewById(R.id.vg_hook);
        // A null or empty message makes the text INVISIBLE, so it still takes up its layout space.
        if (!TextUtils.isEmpty(this.message)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(this.message);
        } else {
            titleView.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public final void show() {
        super.show();
    }

}
