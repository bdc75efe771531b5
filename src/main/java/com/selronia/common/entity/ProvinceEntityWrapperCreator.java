/*
 * Rebuilds ProvinceEntityWrapper objects from a Parcel through its protected constructor, and
 * makes arrays of the requested size.
 */
package com.selronia.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class ProvinceEntityWrapperCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new ProvinceEntityWrapper(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new ProvinceEntityWrapper[size];
	}
}
