/*
 * Default pull-to-refresh header that CatchErrLayout creates when no header view is supplied. Each
 * constructor inflates the header layout into this view.
 */
package com.hj.uikit.catcherrlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.hj.uikit.R;

public class DefaltHeadForGyListview extends LinearLayout {

	private ProgressBar base_loading_progress;
	

	public DefaltHeadForGyListview(Context context) {
		super(context);
		initViews(null);
	}

	public DefaltHeadForGyListview(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(attrs);
	}

	public DefaltHeadForGyListview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(attrs);
	}

	protected void initViews(AttributeSet attrs) {
		// Passing this as root attaches the inflated layout here, so headview is this view and the
		// progress bar lookup searches its new children.
		View headview = 	LayoutInflater.from(getContext()).inflate(R.layout.hjview_layout_catcherrlayout_defalt_header,this);
		base_loading_progress = (ProgressBar) headview.findViewById(R.id.base_loading_progress);
	}

}
