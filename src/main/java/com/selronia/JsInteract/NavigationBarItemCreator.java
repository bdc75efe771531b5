/*
 * Rebuilds NavigationBarItem objects through its Parcel constructor and allocates
 * NavigationBarItem arrays for Parcelable unmarshalling.
 */
package com.selronia.JsInteract;

import android.os.Parcel;
import android.os.Parcelable;

final class NavigationBarItemCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new NavigationBarItem(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new NavigationBarItem[size];
    }
}
