/*
 * Holds a rental amount, a number of days and a deposit, and moves them between components as a
 * Parcelable. The values go out and come back in one fixed order: float, int, float. No accessors
 * are declared, so the fields are only reached through parceling.
 */
package com.velvolix.b2b2p.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RentBorrow implements Parcelable {

  private float rentAmount; // 租借金额
  private int rentDays; // 租借天数
  private float deposit; // 保证金

  public RentBorrow() {
  }

  protected RentBorrow(Parcel in) {
    this.rentAmount = in.readFloat();
    this.rentDays = in.readInt();
    this.deposit = in.readFloat();
  }

  public static final Creator<RentBorrow> CREATOR = new RentBorrowCreator();

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeFloat(this.rentAmount);
    dest.writeInt(this.rentDays);
    dest.writeFloat(this.deposit);
  }
}
