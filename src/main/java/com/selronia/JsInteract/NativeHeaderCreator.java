/*
 * Rebuilds NativeHeader objects through its Parcel constructor and allocates NativeHeader arrays
 * for Parcelable unmarshalling.
 */
package com.selronia.JsInteract;

import android.os.Parcel;
import android.os.Parcelable;

final class NativeHeaderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new NativeHeader(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new NativeHeader[size];
    }
}
