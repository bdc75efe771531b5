/*
 * Tracks a local photo queued for upload: its file path, optional thumbnail, name, size, image id,
 * rotation and upload status. Status 0, 1 and 2 mean pending, uploading and failed. A new item
 * gets its creation time from CommonUtils.getCurrentTime and starts pending with no thumbnail.
 * Equality and hashing rest on the path alone. Items travel through a Parcel, so writeToParcel and
 * the Parcel constructor must handle the fields in the same order, and CREATOR delegates to
 * ImageItemCreator.
 */
package com.welvalor.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.welvalor.sdk.util.CommonUtils;

public class ImageItem implements Parcelable {

	private long createTime;
	private String path;
	private String thumb;
	private String name;
	private long size;
	private String imgId;
	private int rotation;
	private int status;

	public ImageItem(String path, String name, long size, String imgId) {
		this.createTime = CommonUtils.getCurrentTime();
		this.path = path;
		this.thumb = null;
		this.name = name;
		this.size = size;
		this.imgId = imgId;
		this.rotation = 0;
		this.status = 0;
	}

	/**
	 * Reads in the exact order that writeToParcel writes; changing only one side shifts every
	 * later field.
	 */
	protected ImageItem(Parcel in) {
		createTime = in.readLong();
		path = in.readString();
		thumb = in.readString();
		name = in.readString();
		size = in.readLong();
		imgId = in.readString();
		rotation = in.readInt();
		status = in.readInt();
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * Takes id, rotation, time, status and thumbnail from other but keeps this item's path, name
	 * and size, so its equality and hash stay unchanged.
	 */
	public void copyFrom(ImageItem other) {
		setImgId(other.getImgId());
		setRotation(other.getRotation());
		setCreateTime(other.getCreateTime());
		setStatus(other.getStatus());
		setThumb(other.getThumb());
	}

	/**
	 * 等待发送照片
	 */
	public boolean isPending() {
		return status == 0;
	}

	/**
	 * 正在发送照片
	 */
	public boolean isUploading() {
		return status == 1;
	}

	/**
	 * 发送照片失败
	 */
	public boolean isFailed() {
		return status == 2;
	}

	/**
	 * 设置image ID
	 */
	public void setImgId(String imgId) {
		this.imgId = imgId;
	}

	public String getImgId() {
		return imgId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public int getRotation() {
		return rotation;
	}

	public long getCreateTime() {
		return createTime;
	}

	public int getStatus() {
		return status;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getThumb() {
		return thumb;
	}

	public String getPath() {
		return path;
	}

	@Override
	public boolean equals(Object o) {
		// Items with the same path are equal whatever their other fields, and hash alike. Null is
		// unequal; an argument of another type is compared by identity after the cast failure is
		// logged.
		try {
			ImageItem other = (ImageItem) o;
			return other != null && TextUtils.equals(this.path, other.path);
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		return path != null ? path.hashCode() : 0;
	}

	@Override
	public String toString() {
		return "imgId = " + imgId + " ; name = " + name + " ; path = " + path;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(createTime);
		dest.writeString(path);
		dest.writeString(thumb);
		dest.writeString(name);
		dest.writeLong(size);
		dest.writeString(imgId);
		dest.writeInt(rotation);
		dest.writeInt(status);
	}

	/**
	 * Android finds this public static field by name when rebuilding items from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new ImageItemCreator();
}
