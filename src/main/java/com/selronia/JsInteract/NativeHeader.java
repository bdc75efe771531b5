/*
 * Bundle of ten string header values that the app fills through setters and passes through a
 * Parcel. CREATOR builds instances back from a Parcel. There are no getters, so the values leave
 * only by parcelling.
 */
package com.selronia.JsInteract;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable set of the request headers the page adds to its own ajax calls; the names are those of
 * the app's common HTTP headers. The Parcel constructor and writeToParcel keep the field order.
 */
public class NativeHeader implements Parcelable {
    private String os;
    private String packageName;
    private String token;
    private String userAgent;
    private String version;
    private String city;
    private String terminalId;
    private String deviceNo;
    private String channel;
    private String productHidden;

    /**
     * Empty instance, filled field by field through the setters.
     */
    public NativeHeader() {
    }

    /**
     * Reads must follow writeToParcel's order exactly. A new field goes at the same position in
     * both, or every later value shifts into the wrong field.
     */
    protected NativeHeader(Parcel in) {
        os = in.readString();
        packageName = in.readString();
        token = in.readString();
        userAgent = in.readString();
        version = in.readString();
        city = in.readString();
        terminalId = in.readString();
        deviceNo = in.readString();
        channel = in.readString();
        productHidden = in.readString();
    }

    public static final Creator<NativeHeader> CREATOR = new NativeHeaderCreator();

    public void setOs(String os) {
        this.os = os;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setProductHidden(String productHidden) {
        this.productHidden = productHidden;
    }

    @Override
    public int describeContents() {
        // 0 because only strings are written, no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so unset fields come back as null.
        dest.writeString(os);
        dest.writeString(packageName);
        dest.writeString(token);
        dest.writeString(userAgent);
        dest.writeString(version);
        dest.writeString(city);
        dest.writeString(terminalId);
        dest.writeString(deviceNo);
        dest.writeString(channel);
        dest.writeString(productHidden);
    }
}
