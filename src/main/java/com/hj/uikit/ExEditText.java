/*
 * A text field whose constructor reads an interval (1000 when the attribute is absent) and
 * optional starting text from XML attributes, shows that text, and creates an EditTextHandler
 * bound to this view. init must be called afterwards to register an ExEditTextWatcher and store
 * the callback. When the view is detached, pending handler work is cleared and all three
 * references are dropped.
 */
package com.hj.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;

public class ExEditText extends AppCompatEditText {

    int time;//间隔时间 默认1秒
    public static final int MESSAGE_AFTER = 100;//编辑框内容更改知后，发送的handle的MessageID

    public AbstractStub lisenter;//内容发生改变的回调接口

    private String defaultValue;//默认的自动显示的文本
    EditTextHandler handler;
    private ExEditTextWatcher textWatcherLisenter;//编辑框内容更改事件响应接口



    public ExEditText(Context context, AttributeSet attrs) {
        // Passing the platform editTextStyle attribute keeps the standard edit text look when
        // inflated from XML.
        this(context, attrs, android.R.attr.editTextStyle);
    }


    public ExEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExEdittext, defStyleAttr, 0);
        time = a.getInteger(R.styleable.ExEdittext_time, 1000);
        defaultValue = a.getString(R.styleable.ExEdittext_default_exedt_Value);
        // Runs before init, so a watcher added there never sees this starting text.
        if (!TextUtils.isEmpty(defaultValue))
            setText(defaultValue);
        a.recycle();

        handler = new EditTextHandler(this);
    }
    /**
     * @param l 回调接口
     */
    public void init(AbstractStub l) {

        textWatcherLisenter = new ExEditTextWatcher(this);
        addTextChangedListener(textWatcherLisenter);


        lisenter = l;
    }

    private void release() {
        if (handler != null) {
            // A null token removes every pending callback and message, so nothing queued earlier
            // runs after detach.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        lisenter = null;
        textWatcherLisenter = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

}
