/*
 * Rebuilds PlaceholderImageEntity objects through its Parcel constructor and allocates
 * PlaceholderImageEntity arrays for Parcelable unmarshalling.
 */
package com.selronia.JsInteract;

import android.os.Parcel;
import android.os.Parcelable;

final class PlaceholderImageEntityCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new PlaceholderImageEntity(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PlaceholderImageEntity[size];
    }
}
