/*
 * Click handler that opens ImageShowActivity with a whole list of full-size image URLs and the
 * index to start from, using the owning adapter's context.
 */
package com.welvalor.sdk.adapter;

import android.view.View;

import com.welvalor.sdk.activity.ImageShowActivity;

import java.util.ArrayList;

final class ImageClickListener implements View.OnClickListener {
	final FeedbackListAdapter adapter;
	private ArrayList imageUrls;
	private int position;

	ImageClickListener(FeedbackListAdapter adapter, ArrayList imageUrls,
			int position) {
		this.adapter = adapter;
		this.imageUrls = imageUrls;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// A null or empty URL list makes the click do nothing.
		if (imageUrls != null && imageUrls.size() > 0) {
			ImageShowActivity.start(adapter.context, imageUrls, position);
		}
	}
}
