/*
 * Parcelable user record that Gson fills through its private fields. The rest of the app can only
 * read it through the getters, since there are no setters. writeToParcel writes clear, url, token,
 * mobilePhone, productHidden and userId, and the Parcel constructor reads them in that same order.
 * Both must change together.
 */
package com.selronia.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户信息, filled by Gson from the "body" object of a login or password change. clear 2 means
 * the user must repay first and url is the repay page.
 */
public class User implements Parcelable {

    /**
     * Stays 0 when the JSON omits it; of all its values, only 2 has a stated meaning.
     */
    private int clear;
    private String url;
    private String token;
    private String mobilePhone;
    private String productHidden;
    private String userId;

    /**
     * Android looks up CREATOR by name when recreating a User from a Parcel.
     */
    public static final Creator<User> CREATOR = new UserCreator();

    public int getClear() {
        return clear;
    }

    public String getUrl() {
        return url;
    }

    public String getToken() {
        return token;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getProductHidden() {
        return productHidden;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.clear);
        dest.writeString(this.url);
        dest.writeString(this.token);
        dest.writeString(this.mobilePhone);
        dest.writeString(this.productHidden);
        dest.writeString(this.userId);
    }

    public User() {
    }

    protected User(Parcel in) {
        this.clear = in.readInt();
        this.url = in.readString();
        this.token = in.readString();
        this.mobilePhone = in.readString();
        this.productHidden = in.readString();
        this.userId = in.readString();
    }
}
