/*
 * Holds the row views of one feedback list item so FeedbackListAdapter can look them up once per
 * inflated row and reuse them through the row's tag.
 */
package com.welvalor.sdk.adapter;

import android.view.View;
import android.widget.TextView;

import com.welvalor.sdk.volley.toolbox.NetworkImageView;

final class FeedbackItemViewHolder {
	final FeedbackListAdapter adapter;
	public TextView userNameView;
	public TextView publishTimeView;
	public TextView contentView;
	public View picturesLayout;
	public NetworkImageView picture1View;
	public NetworkImageView picture2View;
	public NetworkImageView picture3View;
	public NetworkImageView picture4View;
	public View replyLayout;
	public TextView replyNameView;
	public TextView replyTimeView;
	public TextView replyContentView;

	FeedbackItemViewHolder(FeedbackListAdapter adapter) {
		this.adapter = adapter;
	}
}
