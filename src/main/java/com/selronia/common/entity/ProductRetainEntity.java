/*
 * Holds the fields of one product record as public values and moves them across a Parcel.
 * writeToParcel writes 23 fields: 18 strings and 5 ints. ProductRetainEntityCreator calls the
 * protected constructor, which reads the same fields back in the same order. Nothing but that
 * order identifies a field in the stream, so the writer and the reader must change together.
 */
package com.selronia.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductRetainEntity implements Parcelable {

    /**
     * 申请地址
     */
    public String address;

    /**
     * 审批流程
     */
    public String applyFlow;

    /**
     * 申请条件
     */
    public String applyTips;

    /**
     * 平均额度
     */
    public int averagePrice;

    /**
     * 渠道ID
     */
    public int channelId;

    /**
     * 优惠券内容
     */
    public String couponContent;

    /**
     * 优惠券名称
     */
    public String couponName;

    /**
     * 产品说明
     */
    public String detailPrompt;

    public String duration;

    public int durationType;

    public int id;

    /**
     * 额度范围
     */
    public String limit;

    /**
     * 贷款周期
     */
    public String loanTime;

    /**
     * LOGO
     */
    public String logo;

    /**
     * 产品名称
     */
    public String name;

    /**
     * 通过率
     */
    public String passRate;

    /**
     * 产品描述
     */
    public String prompt;

    /**
     * 借款利率
     */
    public String rate;

    public int rateType;

    /**
     * 子渠道优惠券名字
     */
    public String subCouponName;

    /**
     * 副标题，标签描述
     */
    public String subhead;

    /**
     * 标签颜色
     */
    public String tagColor;

    /**
     * 标签备注
     */
    public String tagName;

    /**
     * Routes unparcelling to ProductRetainEntityCreator, which calls the protected Parcel
     * constructor below.
     */
    public static final Creator<ProductRetainEntity> CREATOR = new ProductRetainEntityCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write's position and type fixes the wire layout. For example, if channelId were
        // written before averagePrice without also swapping the two reads, averagePrice would
        // receive the channel value and channelId the average.
        dest.writeString(this.address);
        dest.writeString(this.applyFlow);
        dest.writeString(this.applyTips);
        // averagePrice, channelId, durationType, id and rateType are the only int fields, so they
        // use writeInt, and the reader must use readInt at the same five positions.
        dest.writeInt(this.averagePrice);
        dest.writeInt(this.channelId);
        dest.writeString(this.couponContent);
        dest.writeString(this.couponName);
        dest.writeString(this.detailPrompt);
        dest.writeString(this.duration);
        dest.writeInt(this.durationType);
        dest.writeInt(this.id);
        dest.writeString(this.limit);
        dest.writeString(this.loanTime);
        dest.writeString(this.logo);
        dest.writeString(this.name);
        dest.writeString(this.passRate);
        dest.writeString(this.prompt);
        dest.writeString(this.rate);
        dest.writeInt(this.rateType);
        dest.writeString(this.subCouponName);
        dest.writeString(this.subhead);
        dest.writeString(this.tagColor);
        dest.writeString(this.tagName);
    }

    /**
     * Leaves every String field null and every int field 0 until the caller assigns it.
     */
    public ProductRetainEntity() {
    }

    /**
     * Reads fields strictly in writeToParcel's order. A String that was null when written comes
     * back null, so callers must still allow null text fields after a round trip.
     */
    protected ProductRetainEntity(Parcel in) {
        this.address = in.readString();
        this.applyFlow = in.readString();
        this.applyTips = in.readString();
        this.averagePrice = in.readInt();
        this.channelId = in.readInt();
        this.couponContent = in.readString();
        this.couponName = in.readString();
        this.detailPrompt = in.readString();
        this.duration = in.readString();
        this.durationType = in.readInt();
        this.id = in.readInt();
        this.limit = in.readString();
        this.loanTime = in.readString();
        this.logo = in.readString();
        this.name = in.readString();
        this.passRate = in.readString();
        this.prompt = in.readString();
        this.rate = in.readString();
        this.rateType = in.readInt();
        this.subCouponName = in.readString();
        this.subhead = in.readString();
        this.tagColor = in.readString();
        this.tagName = in.readString();
    }
}
