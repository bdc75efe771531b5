/*
 * Outlines its text by drawing it eight times in the stroke colour, shifted strokeSize pixels in
 * each direction around the baseline position, before the normal TextView draw puts the real text
 * on top. An optional highlight redraws the outline of the first highlightLength characters in a
 * second colour. The outline paint is built in initStyle, which every constructor calls, and the
 * drawn string comes from the cached copy kept by setText. Width is measured from that paint plus
 * padding; height is left to TextView.
 */
package com.velvolix.b2b2p.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velvolix.b2b2p.StyleableAttrs;

public class StrokeTextView extends TextView {

	private Paint paint;
	private String text;
	private int strokeColor = Color.RED;
	private int highlightColor = Color.RED;
	/**
	 * Zero means no highlight. Any positive value must not exceed the text length, because onDraw
	 * takes a substring of that many characters.
	 */
	private int highlightLength = 0;
	private int strokeSize = 3;
	private float descent;
	/**
	 * Line height from the font's top to its bottom. It is computed once in initStyle from the
	 * text size at construction.
	 */
	private float textHeight;

	public StrokeTextView(Context context) {
		super(context);
		initStyle(null);
	}

	public StrokeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initStyle(attrs);
	}

	public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initStyle(attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(strokeColor);
		// Example: paddingTop 10, font top -30, bottom 8 gives textHeight 38, descent 8 and baseY
		// 10 + 38 - 8 = 40. The tallest glyph then starts right at the top padding.
		float baseY = getPaddingTop() + textHeight - descent;
		// The eight copies go up, down, right, right-down, right-up, left, left-down and left-up.
		// The x origin is 0, so left padding is not applied.
		canvas.drawText(text, 0, baseY - strokeSize, paint);
		canvas.drawText(text, 0, baseY + strokeSize, paint);
		canvas.drawText(text, 0 + strokeSize, baseY, paint);
		canvas.drawText(text, 0 + strokeSize, baseY + strokeSize, paint);
		canvas.drawText(text, 0 + strokeSize, baseY - strokeSize, paint);
		canvas.drawText(text, 0 - strokeSize, baseY, paint);
		canvas.drawText(text, 0 - strokeSize, baseY + strokeSize, paint);
		canvas.drawText(text, 0 - strokeSize, baseY - strokeSize, paint);
		if (highlightLength > 0) {
			String text4Color = text.substring(0, highlightLength);
			paint.setColor(highlightColor);
			canvas.drawText(text4Color, 0, baseY - strokeSize, paint);
			canvas.drawText(text4Color, 0, baseY + strokeSize, paint);
			canvas.drawText(text4Color, 0 + strokeSize, baseY, paint);
			canvas.drawText(text4Color, 0 + strokeSize, baseY + strokeSize, paint);
			canvas.drawText(text4Color, 0 + strokeSize, baseY - strokeSize, paint);
			canvas.drawText(text4Color, 0 - strokeSize, baseY, paint);
			canvas.drawText(text4Color, 0 - strokeSize, baseY + strokeSize, paint);
			canvas.drawText(text4Color, 0 - strokeSize, baseY - strokeSize, paint);
		}
		// Drawn last so the regular text lands on top of the outline copies.
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = measureWidth(widthMeasureSpec);
		// The width computed here is what gets set in the end; super.onMeasure only supplies the
		// measured height.
		super.onMeasure(widthSize, heightMeasureSpec);
		setMeasuredDimension(widthSize, getMeasuredHeight());
	}

	public void setStrokeColor(int strokeColor) {
		this.strokeColor = strokeColor;
	}

	/**
	 * Despite the name, this sets the highlight colour and how many leading characters get it; the
	 * main stroke colour is unchanged.
	 */
	public void setStrokeColor(int strokeColor, int highlightLength) {
		this.highlightColor = strokeColor;
		this.highlightLength = highlightLength;
	}

	public void setStrokeSize(int size) {
		// Sizes outside 1 to 5 are ignored, keeping the previous value.
		if (size >= 1 && size <= 5) {
			strokeSize = size;
		}
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		// Cached as a plain string for onDraw, so any spans are dropped from the outline copies.
		this.text = text.toString();
		invalidate();
	}

	private int measureWidth(int measureSpec) {
		int widthSize = 0;
		int widthMode = MeasureSpec.getMode(measureSpec);
		widthSize = MeasureSpec.getSize(measureSpec);
		// EXACTLY keeps the given size. AT_MOST caps the desired width, so desired 120 under a
		// limit of 100 gives 100. UNSPECIFIED uses the desired width.
		if (widthMode != MeasureSpec.EXACTLY) {
			int desired = (int) paint.measureText(text) + getPaddingLeft() + getPaddingRight();
			if (widthMode == MeasureSpec.AT_MOST) {
				widthSize = Math.min(desired, widthSize);
			} else {
				widthSize = desired;
			}
		}
		return widthSize;
	}

	private void initStyle(AttributeSet attrs) {

		if (attrs != null) {
			// Index 1 is read as the stroke size (default 3) and index 0 as the stroke colour
			// (default red).
			TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.attrStrokeTextView);
			setStrokeSize(a.getInt(1, 3));
			setStrokeColor(a.getInt(0, Color.RED));
			a.recycle();
		}

		// Built after the attributes are read so it picks up the stroke colour, and it takes the
		// text size TextView has at this point.
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(getTextSize());
		paint.setColor(strokeColor);
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		descent = fontMetrics.bottom;
		textHeight = fontMetrics.bottom - fontMetrics.top;
	}
}
