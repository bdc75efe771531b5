/*
 * Rebuilds Error objects from a Parcel through their Parcel constructor, and makes Error arrays of
 * the requested size.
 */
package com.selronia.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class ErrorEntityCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new Error(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new Error[size];
	}
}
