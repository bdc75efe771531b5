/*
 * Saved state, used by both PasswordEditText and WithClearEditText, that carries the children's
 * state array after the superclass's state. writeToParcel and the Parcel constructor must keep the
 * same order: superclass data first, then the sparse array read with the given class loader.
 */
package com.hj.uikit;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;

@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2) class PasswordEditTextSavedState extends View.BaseSavedState
{
    SparseArray childrenStates;

    PasswordEditTextSavedState(Parcelable superState)
    {
        super(superState);
    }

    PasswordEditTextSavedState(Parcel in, ClassLoader loader)
    {
        super(in);
        childrenStates = in.readSparseArray(loader);
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        super.writeToParcel(out, flags);
        out.writeSparseArray(childrenStates);
    }
    
    /**
     * Parcelable requires a public static field named CREATOR.
     */
    @SuppressWarnings({
        "unchecked", "rawtypes"
    })
    public static final Parcelable.ClassLoaderCreator<PasswordEditTextSavedState> CREATOR = new SavedStateCreator();
}
