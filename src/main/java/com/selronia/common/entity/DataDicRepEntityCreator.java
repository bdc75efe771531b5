/*
 * Rebuilds DataDicRepEntity objects from a Parcel through its protected constructor, and makes
 * DataDicRepEntity arrays of the requested size.
 */
package com.selronia.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class DataDicRepEntityCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        return new DataDicRepEntity(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DataDicRepEntity[size];
    }
}
