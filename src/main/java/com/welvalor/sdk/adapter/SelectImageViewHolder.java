/*
 * Caches one image cell's frame, thumbnail, check mark and mask views; the constructor looks them
 * up and attaches the holder as the root view's tag, which SelectImageAdapter reads back for
 * recycled cells.
 */
package com.welvalor.sdk.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welvalor.sdk.R;

final class SelectImageViewHolder {
	final SelectImageAdapter adapter;
	FrameLayout itemLayout;
	ImageView imageView;
	ImageView checkView;
	View maskView;

	SelectImageViewHolder(SelectImageAdapter adapter, View rootView) {
		this.adapter = adapter;
		itemLayout = (FrameLayout) rootView
				.findViewById(R.id.select_item_layout);
		imageView = (ImageView) rootView
				.findViewById(R.id.feedback_select_item_image_view);
		checkView = (ImageView) rootView
				.findViewById(R.id.feedback_select_item_image_check);
		maskView = rootView
				.findViewById(R.id.feedback_select_item_image_mask);
		rootView.setTag(this);
	}
}
