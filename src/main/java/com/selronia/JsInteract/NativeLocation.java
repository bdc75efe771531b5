/*
 * Country, province and city strings that can be parcelled and rebuilt through CREATOR; only city
 * has a getter.
 */
package com.selronia.JsInteract;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable location handed to JS as {"country":…,"province":…,"city":…}. The Parcel constructor
 * and writeToParcel keep the order country, province, city.
 */
public class NativeLocation implements Parcelable {
    private String country;
    private String province;
    private String city;

    /**
     * Any of the three may be null; nothing is checked.
     */
    public NativeLocation(String country, String province, String city) {
        this.country = country;
        this.province = province;
        this.city = city;
    }

    /**
     * Reading in any other order than writeToParcel would put values into the wrong fields.
     */
    protected NativeLocation(Parcel in) {
        country = in.readString();
        province = in.readString();
        city = in.readString();
    }

    /**
     * Instances come back from a Parcel through NativeLocationCreator.
     */
    public static final Creator<NativeLocation> CREATOR = new NativeLocationCreator();

    public void setCountry(String country) {
        this.country = country;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null values are allowed and read back as null.
        dest.writeString(country);
        dest.writeString(province);
        dest.writeString(city);
    }
}
