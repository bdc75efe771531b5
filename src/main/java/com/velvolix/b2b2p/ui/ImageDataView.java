/*
 * A LoadImage that stretches its image to fill the view, with the height derived from the measured
 * width in a 156:100 ratio.
 */
package com.velvolix.b2b2p.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class ImageDataView extends LoadImage {

    public ImageDataView(Context context) {
        super(context);
        initView();
    }

    public ImageDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ImageDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ImageDataView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width is the spec size whatever the mode, so an UNSPECIFIED spec can give 0.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // Integer division truncates, so a width of 312 gives 200 and a width of 500 gives 320
        // (320.5 truncated).
        int height = width * 100 / 156;
        setMeasuredDimension(width, height);
    }

}
