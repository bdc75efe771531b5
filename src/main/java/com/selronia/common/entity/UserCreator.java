/*
 * Rebuilds User objects from a Parcel through their Parcel constructor, and makes User arrays of
 * the requested size.
 */
package com.selronia.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class UserCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new User(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new User[size];
	}
}
