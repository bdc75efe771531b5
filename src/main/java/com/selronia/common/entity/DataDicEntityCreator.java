/*
 * Rebuilds DataDicEntity objects from a Parcel through their Parcel constructor, and makes
 * DataDicEntity arrays of the requested size for list unparcelling.
 */
package com.selronia.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class DataDicEntityCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        return new DataDicEntity(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DataDicEntity[size];
    }
}
