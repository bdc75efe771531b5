/*
 * Wraps a SeekBar with range 0 to 30 and a label showing the current value, placed above the thumb
 * position. The listener callback passes each progress change to updateDayLabel. That method
 * rewrites the label and sets its left margin from trackWidth, which onMeasure takes from the
 * width the parent offers.
 */
package com.velvolix.b2b2p.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velvolix.b2b2p.R;
import com.velvolix.b2b2p.utils.LogUtils;

public class SeekBarView extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

    private int trackWidth;
    private int dayTextWidth;

    private TextView dayText;
    private SeekBar seekBar;

    private LayoutParams layoutParams;

    public SeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        initView();
    }

    public SeekBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_seek_view, null);
        view.setLayoutParams(layoutParams);
        dayText = (TextView) view.findViewById(R.id.seek_day);
        seekBar = (SeekBar) view.findViewById(R.id.seek_bar);
        // The maximum of 30 matches the divisor 30 in updateDayLabel; change both together.
        seekBar.setMax(30);
        seekBar.setOnSeekBarChangeListener(this);
        // At construction trackWidth is still 0 and the label is unmeasured, so the initial margin
        // is 0.
        updateDayLabel(0);
        invalidate();
        addView(view);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void updateDayLabel(int day) {
        dayText.setText(String.valueOf(day));
        // The measured width comes from the last measure pass, so centring uses the width of the
        // previous text rather than the new one.
        dayTextWidth = dayText.getMeasuredWidth();
        LayoutParams textLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // With a 300 px width, day 15 and a 20 px label, the margin is 300*15/30 - 20/2 = 140. Day
        // 0 gives a negative margin whenever the label has a width.
        textLayout.leftMargin = trackWidth*day/30 - dayTextWidth/2;
        dayText.setLayoutParams(textLayout);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This is the size in the incoming spec, not the SeekBar track itself, so thumb padding is
        // not taken into account.
        trackWidth = MeasureSpec.getSize(widthMeasureSpec);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        LogUtils.log(null, progress + "");
        updateDayLabel(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
