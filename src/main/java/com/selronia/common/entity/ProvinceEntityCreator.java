/*
 * Rebuilds ProvinceEntity objects from a Parcel through their Parcel constructor, and makes
 * ProvinceEntity arrays of the requested size.
 */
package com.selronia.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class ProvinceEntityCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new ProvinceEntity(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new ProvinceEntity[size];
	}
}
