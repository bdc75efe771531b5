/*
 * Read-only text, colour and callback for a nav bar button. The only constructor reads a Parcel,
 * so instances come from CREATOR.
 */
package com.selronia.JsInteract;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable nav bar button from the page's JSON: {"text":…,"textColor":…,"callback":…}. The
 * Parcel constructor and writeToParcel keep the order text, textColor, callback.
 */
public class NavigationBarItem implements Parcelable {
    private String text;
    private String textColor;
    private String callback;

    /**
     * No setters exist, so these three values are fixed once read.
     */
    protected NavigationBarItem(Parcel in) {
        text = in.readString();
        textColor = in.readString();
        callback = in.readString();
    }

    public static final Creator<NavigationBarItem> CREATOR = new NavigationBarItemCreator();

    public String getText() {
        return text;
    }

    /**
     * Returned as the raw string; no colour parsing happens here.
     */
    public String getTextColor() {
        return textColor;
    }

    /**
     * JS to run when the button is tapped.
     */
    public String getCallback() {
        return callback;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the same three strings back, so a parcelled item round-trips unchanged.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(textColor);
        dest.writeString(callback);
    }
}
