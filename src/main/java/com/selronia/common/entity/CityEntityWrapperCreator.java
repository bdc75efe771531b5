/*
 * Rebuilds CityEntityWrapper objects from a Parcel through its protected constructor, and makes
 * CityEntityWrapper arrays of the requested size.
 */
package com.selronia.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class CityEntityWrapperCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new CityEntityWrapper(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new CityEntityWrapper[size];
	}
}
