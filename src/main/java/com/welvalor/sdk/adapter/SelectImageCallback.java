/*
 * Receives picker selection toggles and notice that the selection limit blocked an add.
 */
package com.welvalor.sdk.adapter;

import com.welvalor.sdk.model.ImageItem;

public interface SelectImageCallback {
	void onItemChecked(int pos, ImageItem item);

	void onSelectLimitReached();
}
