/*
 * Rebuilds ProductRetainEntity objects from a Parcel through its protected constructor, and makes
 * ProductRetainEntity arrays of the requested size.
 */
package com.selronia.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class ProductRetainEntityCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        return new ProductRetainEntity(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ProductRetainEntity[size];
    }
}
