/*
 * Parcelable creator behind PushMessage.CREATOR; it rebuilds a message through its Parcel
 * constructor and allocates PushMessage arrays of the requested size.
 */
package com.hj.push;

import android.os.Parcel;
import android.os.Parcelable;

final class PushMessageCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        return new PushMessage(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PushMessage[size];
    }
}
