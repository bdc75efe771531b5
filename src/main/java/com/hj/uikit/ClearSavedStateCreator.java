/*
 * Rebuilds WithClearEditTextSavedState objects from a Parcel for the platform's Parcelable
 * machinery. Both read paths go through the same constructor; the one without a class loader
 * passes null, which readSparseArray then receives for the child states.
 */
package com.hj.uikit;

import android.os.Parcel;
import android.os.Parcelable;

final class ClearSavedStateCreator implements Parcelable.ClassLoaderCreator<WithClearEditTextSavedState> 
{
    @Override
    public final WithClearEditTextSavedState createFromParcel(Parcel in, ClassLoader loader) 
    {
        return new WithClearEditTextSavedState(in, loader);
    }
    
    @Override
    public final WithClearEditTextSavedState createFromParcel(Parcel in) 
    {
        return new WithClearEditTextSavedState(in, null);
    }
    
    @Override
    public final WithClearEditTextSavedState[] newArray(int size) 
    {
        return new WithClearEditTextSavedState[size];
    }
}
