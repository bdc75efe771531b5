/*
 * Binds a list of FeedbackItem objects to list rows that show the author, publish time, text, up
 * to four thumbnails and an optional reply. getView inflates a row once, stores a
 * FeedbackItemViewHolder as its tag and reuses that holder for recycled rows. It then sets each
 * section's visibility again from the current item. Thumbnail clicks go to ImageClickListener,
 * which opens the full-size URL list at the clicked index. setItems and setShowUserName change
 * what later getView calls render, and only setItems requests a redraw.
 */
package com.welvalor.sdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvalor.sdk.R;
import com.welvalor.sdk.model.FeedbackItem;
import com.welvalor.sdk.volley.NetworkImageManager;
import com.welvalor.sdk.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.List;

public final class FeedbackListAdapter extends BaseAdapter {
	/**
	 * Package-visible so ImageClickListener can start the image viewer from it.
	 */
	Context context;
	private List items;
	/**
	 * When false, the author name is hidden on every row even if the item has one; starts true.
	 */
	private boolean showUserName;

	public FeedbackListAdapter(Context context, List items) {
		super();
		this.context = context;
		this.items = items;
		showUserName = true;
	}

	/**
	 * A null argument keeps the current list but still triggers a redraw.
	 */
	public final void setItems(List items){
		if(items != null){
			this.items = items;
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Takes effect on the next getView call; no redraw is requested here.
	 */
	public final void setShowUserName(boolean showUserName){
		this.showUserName = showUserName;
	}
	
	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	/**
	 * Out-of-range positions or a null list yield null instead of throwing.
	 */
	@Override
	public final Object getItem(int position) {
		if (items != null && position >= 0 && position < items.size()) {
			return items.get(position);
		}
		return null;
	}

	@Override
	public final long getItemId(int id) {
		return id;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FeedbackItemViewHolder holder;
		// New row: inflate it and look up every child once, so recycled rows skip findViewById.
		if (convertView == null) {
			holder = new FeedbackItemViewHolder(this);
			convertView = View.inflate(context,
					R.layout.feedback_list_item_layout, null);
			holder.userNameView = (TextView) convertView
					.findViewById(R.id.feedback_item_user_name_text_view);
			holder.publishTimeView = (TextView) convertView
					.findViewById(R.id.feedback_item_publish_time_text_view);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.feedback_item_feedback_content_text_view);
			holder.picturesLayout = convertView
					.findViewById(R.id.feedback_item_feedback_pictures_layout);
			holder.picture1View = (NetworkImageView) convertView
					.findViewById(R.id.feedback_item_feedback_picture_1);
			holder.picture2View = (NetworkImageView) convertView
					.findViewById(R.id.feedback_item_feedback_picture_2);
			holder.picture3View = (NetworkImageView) convertView
					.findViewById(R.id.feedback_item_feedback_picture_3);
			holder.picture4View = (NetworkImageView) convertView
					.findViewById(R.id.feedback_item_feedback_picture_4);
			holder.replyLayout = convertView
					.findViewById(R.id.feedback_item_feedback_reply_layout);
			holder.replyNameView = (TextView) convertView
					.findViewById(R.id.feedback_item_reply_name_text_view);
			holder.replyTimeView = (TextView) convertView
					.findViewById(R.id.feedback_item_reply_time_text_view);
			holder.replyContentView = (TextView) convertView
					.findViewById(R.id.feedback_item_reply_content_text_view);
			convertView.setTag(holder);
		} else {
			holder = (FeedbackItemViewHolder) convertView.getTag();
		}

		// Items are cast without checking, so the list must hold only FeedbackItem objects; a null
		// entry skips binding.
		FeedbackItem item = (FeedbackItem) items.get(position);
		if (holder != null && item != null) {
			// Visibility is set in both branches because a recycled row may still show the
			// previous item's state.
			if (TextUtils.isEmpty(item.getUsername()) || !showUserName) {
				holder.userNameView.setVisibility(View.GONE);
			} else {
				holder.userNameView.setText(item.getUsername());
				holder.userNameView.setVisibility(View.VISIBLE);
			}

			holder.publishTimeView.setText(item.getFeedbackTime());
			holder.contentView.setText(item.getFeedback());

			// Thumbnails are shown in the list; the full-size images open on click
			ArrayList smallUrls = item.getSmallUrls();
			ArrayList bigUrls = item.getBigUrls();
			if (smallUrls == null || smallUrls.size() <= 0) {
				holder.picturesLayout.setVisibility(View.GONE);
			} else {
				holder.picturesLayout.setVisibility(View.VISIBLE);
				if (holder != null && smallUrls != null && smallUrls.size() > 0) {
					// Reset all four slots to INVISIBLE before filling, so a recycled row keeps no
					// stale picture and the empty slots still hold their space; e.g. two URLs show
					// slots 1 and 2 while 3 and 4 stay blank.
					holder.picture1View.setVisibility(View.INVISIBLE);
					holder.picture2View.setVisibility(View.INVISIBLE);
					holder.picture3View.setVisibility(View.INVISIBLE);
					holder.picture4View.setVisibility(View.INVISIBLE);
					// Each slot opens the full-size list at its own fixed index, whatever the
					// number of thumbnails shown.
					holder.picture1View
							.setOnClickListener(new ImageClickListener(this,
									bigUrls, 0));
					holder.picture2View
							.setOnClickListener(new ImageClickListener(this,
									bigUrls, 1));
					holder.picture3View
							.setOnClickListener(new ImageClickListener(this,
									bigUrls, 2));
					holder.picture4View
							.setOnClickListener(new ImageClickListener(this,
									bigUrls, 3));
					// At most four thumbnails are shown and extra URLs are ignored; since i never
					// exceeds 3, the default branch handles exactly the fourth slot.
					for (int i = 0; i < smallUrls.size() && i < 4; i++) {
						switch (i) {
						case 0:
							holder.picture1View.setVisibility(View.VISIBLE);
							holder.picture1View
									.setDefaultImageResId(R.drawable.feedback_empty_default_image);
							holder.picture1View.setImageUrl((String)smallUrls.get(0),
									NetworkImageManager.getInstance().getImageLoader());
							break;
						case 1:
							holder.picture2View.setVisibility(View.VISIBLE);
							holder.picture2View
									.setDefaultImageResId(R.drawable.feedback_empty_default_image);
							holder.picture2View.setImageUrl((String)smallUrls.get(1),
									NetworkImageManager.getInstance().getImageLoader());
							break;
						case 2:
							holder.picture3View.setVisibility(View.VISIBLE);
							holder.picture3View
									.setDefaultImageResId(R.drawable.feedback_empty_default_image);
							holder.picture3View.setImageUrl((String)smallUrls.get(2),
									NetworkImageManager.getInstance().getImageLoader());
							break;
						default:
							holder.picture4View.setVisibility(View.VISIBLE);
							holder.picture4View
									.setDefaultImageResId(R.drawable.feedback_empty_default_image);
							holder.picture4View.setImageUrl((String)smallUrls.get(3),
									NetworkImageManager.getInstance().getImageLoader());
							break;
						}
					}
				}
			}

			// An empty or null reply hides the whole reply block; otherwise replier, reply time
			// and reply text are all filled.
			if (TextUtils.isEmpty(item.getReply())) {
				holder.replyLayout.setVisibility(View.GONE);
			} else {
				holder.replyLayout.setVisibility(View.VISIBLE);
				holder.replyNameView.setText(item.getReplier());
				holder.replyTimeView.setText(item.getReplyTime());
				holder.replyContentView.setText(item.getReply());
			}
		}

		return convertView;
	}
}
