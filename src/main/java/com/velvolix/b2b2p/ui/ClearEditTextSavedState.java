/*
 * Carries the parent's saved state plus a SparseArray of the children's hierarchy states across a
 * parcel. The array is written after the base state and read back in the same order with the given
 * class loader. The framework rebuilds the object through CREATOR.
 */
package com.velvolix.b2b2p.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;

@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
class ClearEditTextSavedState extends View.BaseSavedState {
    SparseArray childStates;

    ClearEditTextSavedState(Parcel source, ClassLoader loader) {
        super(source);
        // This read must follow super(source), matching the order in writeToParcel.
        this.childStates = source.readSparseArray(loader);
    }

    ClearEditTextSavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSparseArray(this.childStates);
    }

    public static final Parcelable.ClassLoaderCreator<ClearEditTextSavedState> CREATOR = new ClearEditTextSavedStateCreator();
}
