/*
 * Rebuilds NavigationBarEntity objects through its Parcel constructor and allocates
 * NavigationBarEntity arrays for Parcelable unmarshalling.
 */
package com.selronia.JsInteract;

import android.os.Parcel;
import android.os.Parcelable;

final class NavigationBarEntityCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new NavigationBarEntity(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new NavigationBarEntity[size];
    }
}
