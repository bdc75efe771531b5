/*
 * Parcelable model of a navigation bar: two visibility flags, a background color string and three
 * optional items for the left, title and right slots. writeToParcel and the Parcel constructor
 * must handle the fields in the same order. CREATOR, backed by NavigationBarEntityCreator, is how
 * Android rebuilds instances.
 */
package com.selronia.JsInteract;

import android.os.Parcel;
import android.os.Parcelable;

public class NavigationBarEntity implements Parcelable {
    private boolean hide;
    private boolean backKeyHide;
    private String bgColor;
    private NavigationBarItem left;
    private NavigationBarItem title;
    private NavigationBarItem right;

    /**
     * Reads in exactly the order writeToParcel writes; reordering one side shifts every later
     * field. A flag reads back true for any nonzero byte.
     */
    protected NavigationBarEntity(Parcel in) {
        hide = in.readByte() != 0;
        backKeyHide = in.readByte() != 0;
        bgColor = in.readString();
        // Each item uses NavigationBarItem's class loader so the nested type can be resolved; an
        // item written as null reads back as null.
        left = in.readParcelable(NavigationBarItem.class.getClassLoader());
        title = in.readParcelable(NavigationBarItem.class.getClassLoader());
        right = in.readParcelable(NavigationBarItem.class.getClassLoader());
    }

    public static final Creator<NavigationBarEntity> CREATOR = new NavigationBarEntityCreator();

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public boolean isBackKeyHide() {
        return backKeyHide;
    }

    public void setBackKeyHide(boolean backKeyHide) {
        this.backKeyHide = backKeyHide;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public NavigationBarItem getLeft() {
        return left;
    }

    public void setLeft(NavigationBarItem left) {
        this.left = left;
    }

    public NavigationBarItem getTitle() {
        return title;
    }

    public void setTitle(NavigationBarItem title) {
        this.title = title;
    }

    public NavigationBarItem getRight() {
        return right;
    }

    public void setRight(NavigationBarItem right) {
        this.right = right;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag is stored as one byte, 1 or 0, because the constructor reads one byte per
        // flag.
        dest.writeByte((byte) (hide ? 1 : 0));
        dest.writeByte((byte) (backKeyHide ? 1 : 0));
        dest.writeString(bgColor);
        dest.writeParcelable(left, flags);
        dest.writeParcelable(title, flags);
        dest.writeParcelable(right, flags);
    }
}
