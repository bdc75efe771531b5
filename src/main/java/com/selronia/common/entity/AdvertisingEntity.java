/*
 * Parcelable ad record. writeToParcel writes id, sort, imgUrl, address and description, and the
 * Parcel constructor reads them back in that sequence. Adding or moving a field needs the same
 * change in both methods; otherwise every later field is read from the wrong position.
 */
package com.selronia.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 广告实体类. Parcelable record with public fields, filled by Gson from the "body" object of an
 * advertising search. The field order in writeToParcel and in the Parcel constructor is the wire
 * format.
 */
public class AdvertisingEntity implements Parcelable {

    /**
     * 广告ID
     */
    public long id;

    /**
     * 排序
     */
    public long sort;

    /**
     * 图片地址
     */
    public String imgUrl;

    /**
     * 跳转地址
     */
    public String address;

    /**
     * 广告描述
     */
    public String description;

    /**
     * Android finds this field by its exact name, CREATOR, when rebuilding the object from a
     * Parcel.
     */
    public static final Creator<AdvertisingEntity> CREATOR = new AdvertisingEntityCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.sort);
        dest.writeString(this.imgUrl);
        dest.writeString(this.address);
        dest.writeString(this.description);
    }

    /**
     * No-arg constructor lets Gson and callers create an empty record and then assign the public
     * fields.
     */
    public AdvertisingEntity() {
    }

    protected AdvertisingEntity(Parcel in) {
        this.id = in.readLong();
        this.sort = in.readLong();
        this.imgUrl = in.readString();
        this.address = in.readString();
        this.description = in.readString();
    }
}
