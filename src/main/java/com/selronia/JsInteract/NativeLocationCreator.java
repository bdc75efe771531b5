/*
 * Rebuilds NativeLocation objects through its Parcel constructor and allocates NativeLocation
 * arrays for Parcelable unmarshalling.
 */
package com.selronia.JsInteract;

import android.os.Parcel;
import android.os.Parcelable;

final class NativeLocationCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new NativeLocation(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new NativeLocation[size];
    }
}
