/*
 * Parcelable creator for UserWrapper: rebuilds one from a parcel through its Parcel constructor
 * and allocates arrays of the requested size.
 */
package com.selronia.login.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class UserCreator implements Parcelable.Creator {
    UserCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new UserWrapper(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new UserWrapper[size];
    }
}
