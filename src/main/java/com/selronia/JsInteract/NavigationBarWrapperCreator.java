/*
 * Rebuilds NavigationBarWrapper objects through its Parcel constructor and allocates
 * NavigationBarWrapper arrays for Parcelable unmarshalling.
 */
package com.selronia.JsInteract;

import android.os.Parcel;
import android.os.Parcelable;

final class NavigationBarWrapperCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new NavigationBarWrapper(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new NavigationBarWrapper[size];
    }
}
