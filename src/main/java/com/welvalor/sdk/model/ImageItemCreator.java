/*
 * Rebuilds ImageItem objects from a Parcel and makes ImageItem arrays of the requested size.
 */
package com.welvalor.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageItemCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new ImageItem[size];
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        return new ImageItem(source);
    }
}
