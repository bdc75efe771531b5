/*
 * An EditText that draws a horizontal line under each line of text. The stroke width and color
 * come from styled attributes, with defaults of 3 and red, and the paint is set up once in the
 * constructor and reused on each draw.
 */
package com.velvolix.b2b2p.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

import com.velvolix.b2b2p.Styleables;

/**
 * 在每行文字下方画线的EditText，线的颜色和宽度可配置
 *
 */
public class LineEditText extends EditText {

    private Paint paint;
    private int strokeWidth = 3; // 描边画笔宽度
    private int strokeColor = Color.RED; // 描边画笔颜色

    /**
     * This is the only constructor, so the view can only be built with attributes, such as by XML
     * inflation.
     */
    public LineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray ta = this.getContext().obtainStyledAttributes(attrs, Styleables.attrStrokeTextView);
            // Index 1 of Styleables.attrStrokeTextView holds the width and index 0 the color. Both
            // are read with getInt and fall back to 3 and red.
            strokeWidth = ta.getInt(1, 3);
            strokeColor = ta.getInt(0, Color.RED);
            ta.recycle();
        }

        paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
        // 设置画笔类型为空心
        paint.setStyle(Paint.Style.STROKE);
        // 设置颜色
        paint.setColor(strokeColor);
        // 设置抗锯齿
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int count = getLineCount();
        int height = getLineHeight();
        for (int i = 0; i < count; i++) {
            // Lines sit at multiples of the line height from the view's top, with no offset for
            // padding or scroll. A line height of 40 with 3 lines gives y values of 40, 80 and
            // 120.
            int y = (i + 1) * height;
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
    }
}
