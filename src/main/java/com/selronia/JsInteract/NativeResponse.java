/*
 * Pair of a string code and an arbitrary result object that can be parcelled and rebuilt through
 * CREATOR.
 */
package com.selronia.JsInteract;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable reply to a JS call, sent as JSON: {"code":…,"result":…}. The Parcel constructor and
 * writeToParcel keep the order code, result.
 */
public class NativeResponse implements Parcelable {
    private String code;
    private Object result;

    public NativeResponse() {
    }

    protected NativeResponse(Parcel in) {
        code = in.readString();
        // readValue rebuilds result using this class's loader, matching the writeValue call in
        // writeToParcel.
        result = in.readValue(getClass().getClassLoader());
    }

    public static final Creator<NativeResponse> CREATOR = new NativeResponseCreator();

    public void setCode(String code) {
        this.code = code;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        // writeValue handles only types Parcel knows, such as strings, numbers, bundles and
        // Parcelables; other result types fail when parcelled.
        dest.writeValue(result);
    }
}
