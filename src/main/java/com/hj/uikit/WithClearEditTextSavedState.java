/*
 * Saved state that writes the superclass state followed by the children's state array, and reads
 * them back in the same order using the given class loader. ClearSavedStateCreator rebuilds it
 * from a Parcel.
 */
package com.hj.uikit;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;

@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2) class WithClearEditTextSavedState extends View.BaseSavedState
{
    SparseArray childrenStates;

    WithClearEditTextSavedState(Parcelable superState)
    {
        super(superState);
    }

    WithClearEditTextSavedState(Parcel in, ClassLoader loader)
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
    public static final Parcelable.ClassLoaderCreator<WithClearEditTextSavedState> CREATOR = new ClearSavedStateCreator();
}
