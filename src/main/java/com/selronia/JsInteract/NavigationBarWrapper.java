/*
 * Parcelable wrapper around one NavigationBarEntity, written and read as a single nested
 * Parcelable.
 */
package com.selronia.JsInteract;

import android.os.Parcel;
import android.os.Parcelable;

public class NavigationBarWrapper implements Parcelable {

    public static final Creator<NavigationBarWrapper> CREATOR = new NavigationBarWrapperCreator();

    /**
     * Package-visible and possibly null; a null value comes back as null after a parcel round
     * trip.
     */
    NavigationBarEntity nav;

    protected NavigationBarWrapper(Parcel in) {
        // Uses NavigationBarEntity's class loader so the nested type can be resolved.
        nav = in.readParcelable(NavigationBarEntity.class.getClassLoader());
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(nav, flags);
    }

    public NavigationBarEntity getNav() {
        return nav;
    }

    public void setNav(NavigationBarEntity nav) {
        this.nav = nav;
    }
}
