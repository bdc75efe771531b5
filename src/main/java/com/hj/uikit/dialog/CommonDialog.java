/*
 * Shows a modal dialog configured entirely by a DialogBuilder. onCreate inflates the layout, fills
 * the title and button labels, and shows or hides the negative and close buttons by the builder's
 * flags. All three buttons route to onClick. Text and visibility are read once, in onCreate, while
 * listeners are read at click time.
 */
package com.hj.uikit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hj.uikit.R;

/**
 * 通用对话框
 * <p>
 * 返回键和点击外部都不能关闭，只能通过按钮关闭。按钮先回调监听，再关闭对话框，
 * 这样 OnDismissListener 总在按钮的回调之后到达。
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

    private final DialogBuilder builder;

    CommonDialog(Context context, DialogBuilder builder) {
        super(context, R.style.hjview_dialog);
        this.builder = builder;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hjview_layout_dialog);
        ((TextView) findViewById(R.id.hjview_dialog_title)).setText(
                TextUtils.isEmpty(builder.title) ? getContext().getString(R.string.hjview_tip) : builder.title);
        ((TextView) findViewById(R.id.hjview_dialog_content)).setText(builder.content);
        // Content may be null. Title and button labels fall back to the hjview_tip, hjview_confirm
        // and hjview_cancel strings when empty or null.
        TextView positive = (TextView) findViewById(R.id.hjview_dialog_positive);
        positive.setText(TextUtils.isEmpty(builder.positiveText) ? getContext().getString(R.string.hjview_confirm) : builder.positiveText);
        positive.setOnClickListener(this);
        TextView negative = (TextView) findViewById(R.id.hjview_dialog_negative);
        negative.setText(TextUtils.isEmpty(builder.negativeText) ? getContext().getString(R.string.hjview_cancel) : builder.negativeText);
        negative.setVisibility(builder.showNegative ? View.VISIBLE : View.GONE);
        negative.setOnClickListener(this);
        View close = findViewById(R.id.hjview_dialog_close);
        close.setVisibility(builder.showClose ? View.VISIBLE : View.GONE);
        close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The clicked id selects at most one listener, and a null listener only skips the
        // callback.
        if (id == R.id.hjview_dialog_positive && builder.positiveListener != null) {
            builder.positiveListener.onPositiveClick();
        } else if (id == R.id.hjview_dialog_negative && builder.negativeListener != null) {
            builder.negativeListener.onNegativeClick();
        } else if (id == R.id.hjview_dialog_close && builder.closeListener != null) {
            builder.closeListener.onCloseClick();
        }
        // Any of the three buttons closes the dialog, even with no listener set.
        dismiss();
    }
}
