/*
 * Toggles one image's membership in the adapter's selection when its cell is clicked, redraws that
 * cell and notifies the callback.
 */
package com.welvalor.sdk.adapter;

import android.view.View;

import com.welvalor.sdk.model.ImageItem;

final class SelectItemClickListener implements View.OnClickListener {
	final SelectImageAdapter adapter;
	final ImageItem item;
	final SelectImageViewHolder holder;
	final int position;

	SelectItemClickListener(SelectImageAdapter adapter, ImageItem item,
			SelectImageViewHolder holder, int position) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.selectedImages.contains(item)) {
			adapter.selectedImages.remove(item);
		} else {
			// Only adding is limited: with maxSelectCount 9 and nine selected, clicking an
			// unselected image fires onSelectLimitReached and returns without redraw or
			// onItemChecked, while deselecting always works.
			if (adapter.selectedImages.size() >= adapter.maxSelectCount) {
				if (adapter.selectListener != null) {
					adapter.selectListener.onSelectLimitReached();
				}
				return;
			}
			adapter.selectedImages.add(item);
		}
		adapter.updateCheckState(holder, item);

		if (adapter.selectListener != null) {
			adapter.selectListener.onItemChecked(position, item);
		}
	}
}
