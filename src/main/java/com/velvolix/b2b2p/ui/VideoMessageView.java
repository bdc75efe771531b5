/*
 * Shows three outlined lines of text from a layout and highlights them one character at a time,
 * treating the three lines as one continuous run. reset paints every character in a base colour
 * with no outline highlight and sets position back to the start. advance colours the next
 * characters yellow and grows a black outline highlight over the coloured prefix of whichever line
 * holds each character. position is the shared index of the next character across all three lines.
 */
package com.velvolix.b2b2p.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.velvolix.b2b2p.R;

public class VideoMessageView extends FrameLayout {

	private StrokeTextView line1;
	private StrokeTextView line2;
	private StrokeTextView line3;
	private SpannableString text1;
	private SpannableString text2;
	private SpannableString text3;
	private int length1;
	private int length2;
	private int length3;
	private int position;

	public VideoMessageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context, attrs);
	}

	public VideoMessageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context, attrs);
	}

	public VideoMessageView(Context context) {
		super(context);
		initViews(context, null);
	}

	private void initViews(Context context, AttributeSet attrs) {

		View v = inflate(context, R.layout.view_video_message, this);

		line1 = (StrokeTextView) v.findViewById(R.id.stv_line1);
		line2 = (StrokeTextView) v.findViewById(R.id.stv_line2);
		line3 = (StrokeTextView) v.findViewById(R.id.stv_line3);

		// The lengths and spannable copies are snapshots of the layout's text. advance and reset
		// work only on these, and each call pushes them back into the lines.
		position = 0;
		length1 = line1.getText().length();
		length2 = line2.getText().length();
		length3 = line3.getText().length();

		text1 = new SpannableString(line1.getText());
		text2 = new SpannableString(line2.getText());
		text3 = new SpannableString(line3.getText());

	}

	public void reset() {
		text1.setSpan(new ForegroundColorSpan(0xff171ccd), 0, length1, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
		// A highlight length of 0 clears the outline highlight. The white colour is only stored
		// until a later highlight is set.
		line1.setStrokeColor(Color.WHITE, 0);
		line1.setText(text1);

		text2.setSpan(new ForegroundColorSpan(0xff171ccd), 0, length2, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
		line2.setStrokeColor(Color.WHITE, 0);
		line2.setText(text2);

		text3.setSpan(new ForegroundColorSpan(0xff171ccd), 0, length3, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
		line3.setStrokeColor(Color.WHITE, 0);
		line3.setText(text3);

		position = 0;
	}

	public void advanceOne() {
		advance(1);
	}

	public void advance(int textCount) {

		// Counts below 1 are raised to 1, so every call highlights at least one character.
		if (textCount < 1) textCount = 1;

		for (int i = position; i < position + textCount; i++) {
			if (i >= 0 && i < length1) {
				text1.setSpan(new ForegroundColorSpan(0xfffff000), i, i + 1, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
				line1.setStrokeColor(Color.BLACK, i + 1);
				line1.setText(text1);

			} else if (i >= length1 && i < length1 + length2) {
				text2.setSpan(new ForegroundColorSpan(0xfffff000), i - length1, i - length1 + 1, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
				line2.setStrokeColor(Color.BLACK, i - length1 + 1);
				line2.setText(text2);

			} else if (i >= length1 + length2 && i < length1 + length2 + length3) {
				text3.setSpan(new ForegroundColorSpan(0xfffff000), i - length1 - length2, i - length1 - length2 + 1, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
				line3.setStrokeColor(Color.BLACK, i - length1 - length2 + 1);
				line3.setText(text3);

			}
		}
		// position only moves while the new value stays below the total. With a total of 10,
		// position 8 and a count of 2, 10 is not below 10, so position stays 8 and later calls
		// recolour the same last characters.
		if (position + textCount < length1 + length2 + length3)
			position += textCount;
	}
}
