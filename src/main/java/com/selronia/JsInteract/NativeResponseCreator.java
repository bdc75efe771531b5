/*
 * Rebuilds NativeResponse objects through its Parcel constructor and allocates NativeResponse
 * arrays for Parcelable unmarshalling.
 */
package com.selronia.JsInteract;

import android.os.Parcel;
import android.os.Parcelable;

final class NativeResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new NativeResponse(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new NativeResponse[size];
    }
}
