/*
 * Rebuilds CityEntity objects from a Parcel through their Parcel constructor, and makes CityEntity
 * arrays of the requested size.
 */
package com.selronia.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class CityEntityCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new CityEntity(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new CityEntity[size];
	}
}
