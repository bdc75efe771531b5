/*
 * Rebuilds ActivityOpenEntity objects from a Parcel through their Parcel constructor, and makes
 * ActivityOpenEntity arrays of the requested size.
 */
package com.selronia.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class ActivityOpenEntityCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new ActivityOpenEntity(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new ActivityOpenEntity[size];
	}

}
