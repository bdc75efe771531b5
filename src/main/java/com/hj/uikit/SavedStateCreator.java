/*
 * Rebuilds PasswordEditTextSavedState from a Parcel for the platform. The variant without a class
 * loader passes null through to readSparseArray, and newArray makes a typed array of the given
 * size with null entries.
 */
package com.hj.uikit;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.ClassLoaderCreator<PasswordEditTextSavedState> 
{
    @Override
    public final PasswordEditTextSavedState createFromParcel(Parcel in, ClassLoader loader) 
    {
        return new PasswordEditTextSavedState(in, loader);
    }
    
    @Override
    public final PasswordEditTextSavedState createFromParcel(Parcel in) 
    {
        return new PasswordEditTextSavedState(in, null);
    }
    
    @Override
    public final PasswordEditTextSavedState[] newArray(int size) 
    {
        return new PasswordEditTextSavedState[size];
    }
}
