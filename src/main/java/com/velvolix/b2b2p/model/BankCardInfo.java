/*
 * Holds one bank card's id, number, bank name and code, alias, type, bind status and default-card
 * flag, filled through setters and passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the eight fields in the same order, and the
 * platform rebuilds instances through the static CREATOR.
 */
package com.velvolix.b2b2p.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BankCardInfo implements Parcelable {

  private long cardId;
  private String cardNo;
  private String bankName;
  private String cardAlias;
  private int cardType;
  private int bindStatus;
  private String bankCode;
  //是否有默认卡
  private boolean defaultCard;

  public BankCardInfo(){

  }

  public int getCardType() {
    return cardType;
  }

  public void setCardType(int cardType) {
    this.cardType = cardType;
  }

  public void setCardId(long cardId) {
    this.cardId = cardId;
  }

  public void setBankName(String bankName) {
    this.bankName = bankName;
  }

  public void setDefaultCard(boolean defaultCard) {
    this.defaultCard = defaultCard;
  }

  public String getBankName() {
    return bankName;
  }

  public void setBindStatus(int bindStatus) {
    this.bindStatus = bindStatus;
  }

  public void setBankCode(String bankCode) {
    this.bankCode = bankCode;
  }

  public String getBankCode() {
    return bankCode;
  }

  public void setCardAlias(String cardAlias) {
    this.cardAlias = cardAlias;
  }

  public String getCardAlias() {
    return cardAlias;
  }

  @Override public int describeContents() {
    return 0;
  }

  public long getCardId() {

    return cardId;
  }

  /**
   * The write order here is the read order in the Parcel constructor; adding a field means
   * inserting it at the same position in both, or every later field is read from the wrong slot.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(this.cardId);
    dest.writeInt(this.cardType);
    dest.writeString(this.cardNo);
    dest.writeInt(this.bindStatus);
    dest.writeString(this.bankName);
    dest.writeString(this.bankCode);
    dest.writeString(this.cardAlias);
    // Parcel has no boolean write here, so the flag is stored as one byte, 1 for true and 0 for
    // false.
    dest.writeByte(this.defaultCard ? (byte) 1 : (byte) 0);
  }

  /**
   * Package-private and reached through CREATOR, which rebuilds a card from a parcel written by
   * writeToParcel.
   */
  BankCardInfo(Parcel in) {
    this.cardId = in.readLong();
    this.cardType = in.readInt();
    this.cardNo = in.readString();
    this.bindStatus = in.readInt();
    this.bankName = in.readString();
    this.bankCode = in.readString();
    this.cardAlias = in.readString();
    // Any nonzero byte is read back as true.
    this.defaultCard = in.readByte() != 0;
  }

  public static final Creator<BankCardInfo> CREATOR = new BankCardInfoCreator();
}
