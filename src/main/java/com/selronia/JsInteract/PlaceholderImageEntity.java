/*
 * Parcelable bundle of eight image strings for banners, avatars, loading, failure and empty
 * states. The no-argument constructor leaves them all null for setters to fill. writeToParcel and
 * the Parcel constructor copy the strings in one fixed sequence. CREATOR uses
 * PlaceholderImageEntityCreator to rebuild instances.
 */
package com.selronia.JsInteract;

import android.os.Parcel;
import android.os.Parcelable;

public class PlaceholderImageEntity implements Parcelable {

    private String bannerIcon;
    private String loadFailIcon;
    private String loginAvatar;
    private String logoutAvatar;
    private String middleBannerIcon;
    private String noDataIcon;
    private String productIcon;

    public PlaceholderImageEntity() {
    }

    /**
     * Declared apart from the other fields, but parcelled last in both directions, after
     * productIcon.
     */
    private String loadingIcon;

    public String getLoadingIcon() {
        return loadingIcon;
    }

    public void setLoadingIcon(String loadingIcon) {
        this.loadingIcon = loadingIcon;
    }

    public String getBannerIcon() {
        return bannerIcon;
    }

    public void setBannerIcon(String bannerIcon) {
        this.bannerIcon = bannerIcon;
    }

    public String getLoadFailIcon() {
        return loadFailIcon;
    }

    public void setLoadFailIcon(String loadFailIcon) {
        this.loadFailIcon = loadFailIcon;
    }

    public String getLoginAvatar() {
        return loginAvatar;
    }

    public void setLoginAvatar(String loginAvatar) {
        this.loginAvatar = loginAvatar;
    }

    public String getLogoutAvatar() {
        return logoutAvatar;
    }

    public void setLogoutAvatar(String logoutAvatar) {
        this.logoutAvatar = logoutAvatar;
    }

    public String getMiddleBannerIcon() {
        return middleBannerIcon;
    }

    public void setMiddleBannerIcon(String middleBannerIcon) {
        this.middleBannerIcon = middleBannerIcon;
    }

    public String getNoDataIcon() {
        return noDataIcon;
    }

    public void setNoDataIcon(String noDataIcon) {
        this.noDataIcon = noDataIcon;
    }

    public String getProductIcon() {
        return productIcon;
    }

    public void setProductIcon(String productIcon) {
        this.productIcon = productIcon;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is bannerIcon, loadFailIcon, loginAvatar, logoutAvatar, middleBannerIcon,
        // noDataIcon, productIcon, loadingIcon. A new field must go at the same position in the
        // constructor below, or every later value lands in the wrong field.
        dest.writeString(this.bannerIcon);
        dest.writeString(this.loadFailIcon);
        dest.writeString(this.loginAvatar);
        dest.writeString(this.logoutAvatar);
        dest.writeString(this.middleBannerIcon);
        dest.writeString(this.noDataIcon);
        dest.writeString(this.productIcon);
        dest.writeString(this.loadingIcon);
    }

    /**
     * Mirrors writeToParcel field by field; strings written as null read back as null.
     */
    protected PlaceholderImageEntity(Parcel in) {
        this.bannerIcon = in.readString();
        this.loadFailIcon = in.readString();
        this.loginAvatar = in.readString();
        this.logoutAvatar = in.readString();
        this.middleBannerIcon = in.readString();
        this.noDataIcon = in.readString();
        this.productIcon = in.readString();
        this.loadingIcon = in.readString();
    }

    public static final Creator<PlaceholderImageEntity> CREATOR = new PlaceholderImageEntityCreator();
}
