/*
 * Feeds a three-column picker grid of local images, optionally led by a camera cell at position 0.
 * getView uses view type 0 for the camera cell and type 1 for image cells, whose
 * SelectImageViewHolder is kept as the view's tag. Selection state lives in selectedImages:
 * SelectItemClickListener toggles it, updateCheckState redraws the check mark and mask, and
 * SelectImageCallback reports each change or a reached limit.
 */
package com.welvalor.sdk.adapter;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;

import com.welvalor.sdk.R;
import com.welvalor.sdk.activity.ImageSelectActivity;
import com.welvalor.sdk.image.loader.ImageLoader;
import com.welvalor.sdk.model.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class SelectImageAdapter extends BaseAdapter {
	private boolean showCamera = true;
	private boolean checkable = true;
	private List images = new ArrayList();
	/**
	 * Package-visible so SelectItemClickListener can toggle entries; membership uses
	 * List.contains, so ImageItem equality decides what counts as selected.
	 */
	List selectedImages = new ArrayList();
	final int itemWidth;
	/**
	 * Upper bound on selectedImages, enforced by SelectItemClickListener only when adding.
	 */
	int maxSelectCount = ImageSelectActivity.DEFAULT_MAX_SELECTED_COUNT;
	SelectImageCallback selectListener;

	private Context context;
	private LayoutInflater inflater;

	@SuppressWarnings("deprecation")
	public SelectImageAdapter(Context context, boolean showCamera) {
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.showCamera = showCamera;

		// Screen width in pixels divided by three, e.g. 1080 gives itemWidth 360 and 1000 gives
		// 333 after integer division.
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int width = 0;
		// Display.getSize needs API 13 (HONEYCOMB_MR2); older devices use the deprecated getWidth.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point size = new Point();
			wm.getDefaultDisplay().getSize(size);
			width = size.x;
		} else {
			width = wm.getDefaultDisplay().getWidth();
		}
		// Three columns across the screen
		itemWidth = width / 3;
	}

	/**
	 * Selected items show the selected check and the mask, unselected ones hide the mask; when not
	 * checkable the check mark is hidden and the mask is left as it was.
	 */
	final void updateCheckState(SelectImageViewHolder holder, ImageItem item) {
		if (checkable) {
			holder.checkView.setVisibility(View.VISIBLE);
			if (selectedImages.contains(item)) {
				holder.checkView
						.setImageResource(R.drawable.feedback_select_image_check_selected);
				holder.maskView.setVisibility(View.VISIBLE);
			} else {
				holder.checkView
						.setImageResource(R.drawable.feedback_select_image_check_unselected);
				holder.maskView.setVisibility(View.GONE);
			}
		} else {
			holder.checkView.setVisibility(View.GONE);
		}
	}

	// Position 0 is the camera entry when the camera is shown
	private ImageItem getImageItem(int position) {
		// Image indexes shift by one behind the camera cell, e.g. position 3 maps to images[2].
		if (showCamera) {
			if (position == 0) {
				return null;
			} else {
				return (ImageItem) images.get(position - 1);
			}
		} else {
			return (ImageItem) images.get(position);
		}
	}

	public final void setMaxSelectCount(int count) {
		this.maxSelectCount = count;
	}

	public final void setSelectListener(SelectImageCallback callback) {
		this.selectListener = callback;
	}

	/**
	 * Copies the entries into the existing list; null leaves the selection unchanged, and no
	 * redraw is requested.
	 */
	public final void setSelectedImages(ArrayList images) {
		if (images != null) {
			this.selectedImages.clear();
			this.selectedImages.addAll(images);
		}
	}

	/**
	 * The argument must be non-null; an empty argument clears the currently held list in place
	 * instead of adopting the argument.
	 */
	public final void setImages(List images) {
		if (images.size() > 0) {
			this.images = images;
		} else {
			this.images.clear();
		}
		notifyDataSetChanged();
	}

	public final void setCheckable(boolean checkable) {
		this.checkable = checkable;
	}

	public final boolean isShowCamera() {
		return showCamera;
	}

	@Override
	public final int getCount() {
		// One extra cell for the camera entry.
		return showCamera ? images.size() + 1 : images.size();
	}

	@Override
	public final Object getItem(int position) {
		return getImageItem(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final int getItemViewType(int position) {
		if (showCamera) {
			return position == 0 ? 0 : 1;
		}
		return 1;
	}

	@Override
	public final int getViewTypeCount() {
		return 2;
	}

	@Override
	public final View getView(final int position, View convertView,
			ViewGroup parent) {
		int type = getItemViewType(position);
		// The camera cell is inflated fresh every time and ignores convertView.
		if (type == 0) {
			return inflater.inflate(R.layout.feedback_select_image_item_camera,
					parent, false);
		} else {
			SelectImageViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.feedback_select_image_item_image, parent,
						false);
				// The holder constructor stores itself as the view's tag, which the else branch
				// reads back.
				holder = new SelectImageViewHolder(this, convertView);
			} else {
				holder = (SelectImageViewHolder) convertView.getTag();
			}

			if (holder != null) {
				final ImageItem item = getImageItem(position);
				if (item != null) {
					updateCheckState(holder, item);
					holder.itemLayout
							.setOnClickListener(new SelectItemClickListener(
									this, item, holder, position));
					// Paths that no longer exist on disk show an error image instead of being
					// loaded.
					File imgFile = new File(item.getPath());
					if (imgFile.exists()) {
						ImageLoader.getInstance().displayImage(holder.imageView,
								Uri.fromFile(imgFile).toString(), null);
					} else {
						holder.imageView
								.setImageResource(R.drawable.feedback_select_image_default_error);
					}
				}
			}
			return convertView;
		}
	}
}
