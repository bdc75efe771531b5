/*
 * A horizontal progress bar inflated from a layout with a background track image, a cover image
 * and a percentage label. setProgress only stores the value, marks it dirty and requests a redraw.
 * onDraw then reads the track's measured width, sets the "N%" text and resizes the cover, so the
 * bar changes on the next draw pass rather than at once.
 */
package com.velvolix.b2b2p.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvolix.b2b2p.R;

public class ProgressView extends LinearLayout {

    /**
     * Keeps the layout work to one draw pass per setProgress call instead of running it on every
     * redraw.
     */
    private boolean needsUpdate = false;

    private int progress;
    private int trackWidth;
    private ImageView cover;
    private ImageView background;
    private TextView progressText;

    public ProgressView(Context context) {
        super(context);
        initView(context);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void updateProgressBar() {
        // Values outside 0 to 100 leave the bar and label position unchanged, although onDraw has
        // already set the text to the raw value.
        if (progress > 100 || progress < 0) {
            return;
        }
        // Multiplies before dividing to keep integer precision. With a 400 px track and progress
        // 25, the cover is 400*25/100 = 100 px wide, and the label's left margin of 100 puts it at
        // the cover's right end.
        int coverWidth = trackWidth * progress / 100;

        ViewGroup.LayoutParams layoutParams = cover.getLayoutParams();
        layoutParams.width = coverWidth;
        cover.setLayoutParams(layoutParams);

        LayoutParams textLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLayout.leftMargin = coverWidth;
        progressText.setLayoutParams(textLayout);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_progres_view, null);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        cover = (ImageView) view.findViewById(R.id.cover);
        background = (ImageView) view.findViewById(R.id.blackground);
        progressText = (TextView) view.findViewById(R.id.progressreport);
        addView(view);
        // LinearLayout skips onDraw by default; without this flag the update in onDraw would never
        // run.
        setWillNotDraw(false);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        needsUpdate = true;
        // invalidate may only be called on the UI thread, so calls from other threads use
        // postInvalidate.
        if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (needsUpdate) {
            // Before the first measure pass this width is 0, which gives a cover width of 0.
            trackWidth = background.getMeasuredWidth();
            progressText.setText(progress+"%");
            updateProgressBar();
            needsUpdate = false;
        }
    }
}
