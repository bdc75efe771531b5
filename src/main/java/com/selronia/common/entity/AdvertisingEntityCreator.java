/*
 * Rebuilds AdvertisingEntity objects from a Parcel through their Parcel constructor, and makes
 * AdvertisingEntity arrays of the requested size.
 */
package com.selronia.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class AdvertisingEntityCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new AdvertisingEntity(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new AdvertisingEntity[size];
	}
}
