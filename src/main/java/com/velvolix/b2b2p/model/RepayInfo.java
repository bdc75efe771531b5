/*
 * Describes one repayment plan entry: principal, amounts paid and owed, interest, fees, period
 * position, due date, status, overdue days, minimum repayment, repayment account and total debt.
 * Values come in through setters and go out through getters or a Parcel. writeToParcel and the
 * Parcel constructor handle twenty fields in one fixed order, and the platform rebuilds instances
 * through CREATOR. overdueFee is the one field left out of the parcel, so after a round trip it is
 * back to 0.
 */
package com.velvolix.b2b2p.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RepayInfo implements Parcelable {
  private float principal;   // 本金
  private float paidAmount;   // 已还款金额
  private float repayInterest; // 欠利息
  private float lateFee; // 滞纳金
  private float penalty; // 罚息
  private String repayPlanNo;  // 还款计划号
  private float discountRate;  // 折扣率
  /**
   * periodCount and currentPeriod are set independently, and nothing here checks that the current
   * period stays within the total.
   */
  private int periodCount; // 总期数
  private int currentPeriod; // 当前期数
  private float feeRate; // 息费比例
  private float advanceAmount;  // 提前还款的预付款
  private float balance; // 剩余本金
  /**
   * The due date is kept as a string, and no date parsing or format check happens in this class.
   */
  private String dueDate; // 到期日
  private String repayStatus; // 借款状态
  private int overdueDays; // 逾期天数
  private float minRepay; // 最小还款额
  private String repayBankName;
  private String repayAccount;
  private String repayChannel;
  private float totalDebt; //总负债

  public float getPrincipal() {
    return principal;
  }

  public void setPrincipal(float principal) {
    this.principal = principal;
  }

  public void setPeriodCount(int periodCount) {
    this.periodCount = periodCount;
  }

  public void setRepayPlanNo(String repayPlanNo) {
    this.repayPlanNo = repayPlanNo;
  }

  public float getRepayInterest() {
    return repayInterest;
  }

  public void setDueDate(String dueDate) {
    this.dueDate = dueDate;
  }

  public void setPaidAmount(float paidAmount) {
    this.paidAmount = paidAmount;
  }

  public void setCurrentPeriod(int currentPeriod) {
    this.currentPeriod = currentPeriod;
  }

  /**
   * Reads overdueFee, which is declared further down; Java lets methods use a field wherever it is
   * declared in the class.
   */
  public float getOverdueFee() {
    return overdueFee;
  }

  public void setRepayStatus(String repayStatus) {
    this.repayStatus = repayStatus;
  }

  public void setRepayInterest(float repayInterest) {
    this.repayInterest = repayInterest;
  }

  public void setOverdueDays(int overdueDays) {
    this.overdueDays = overdueDays;
  }

  public float getLateFee() {
    return lateFee;
  }

  public void setRepayBankName(String repayBankName) {
    this.repayBankName = repayBankName;
  }

  /**
   * This value lives only in this object. writeToParcel skips it, so a copy passed through an
   * Intent or Bundle loses it.
   */
  public void setOverdueFee(float overdueFee) {

    this.overdueFee = overdueFee;
  }

  public float getPenalty() {

    return penalty;
  }

  public void setRepayAccount(String repayAccount) {
    this.repayAccount = repayAccount;
  }

  public void setLateFee(float lateFee) {

    this.lateFee = lateFee;
  }

  public String getRepayPlanNo() {

    return repayPlanNo;
  }

  public void setRepayChannel(String repayChannel) {
    this.repayChannel = repayChannel;
  }

  public void setPenalty(float penalty) {

    this.penalty = penalty;
  }

  public int getCurrentPeriod() {

    return currentPeriod;
  }

  public void setDiscountRate(float discountRate) {
    this.discountRate = discountRate;
  }

  // 不参与序列化
  private float overdueFee; // 逾期费

  public String getDueDate() {
    return dueDate;
  }

  public void setFeeRate(float feeRate) {
    this.feeRate = feeRate;
  }

  public int getOverdueDays() {
    return overdueDays;
  }

  public void setAdvanceAmount(float advanceAmount) {
    this.advanceAmount = advanceAmount;
  }

  public float getMinRepay() {
    return minRepay;
  }

  public void setBalance(float balance) {
    this.balance = balance;
  }

  public String getRepayBankName() {

    return repayBankName;
  }

  public void setMinRepay(float minRepay) {
    this.minRepay = minRepay;
  }

  public String getRepayAccount() {

    return repayAccount;
  }

  public void setTotalDebt(float totalDebt) {
    this.totalDebt = totalDebt;
  }

  public String getRepayChannel() {

    return repayChannel;
  }

  public float getTotalDebt() {
    return totalDebt;
  }

  /**
   * Returns 0 because none of the parceled fields is a file descriptor.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // The order of these writes must match the reads in the Parcel constructor line for line. For
    // example, swapping principal and paidAmount in only one of them would silently exchange the
    // two amounts on the receiving side.
    parcel.writeFloat(this.principal);
    parcel.writeFloat(this.paidAmount);
    parcel.writeFloat(this.repayInterest);
    parcel.writeFloat(this.lateFee);
    parcel.writeFloat(this.penalty);
    // Each string field may be null; Parcel.writeString records the null and readString returns it
    // as null.
    parcel.writeString(this.repayPlanNo);
    parcel.writeFloat(this.discountRate);
    parcel.writeInt(this.periodCount);
    parcel.writeInt(this.currentPeriod);
    parcel.writeFloat(this.feeRate);
    parcel.writeFloat(this.advanceAmount);
    parcel.writeFloat(this.balance);
    parcel.writeString(this.dueDate);
    parcel.writeString(this.repayStatus);
    parcel.writeInt(this.overdueDays);
    parcel.writeFloat(this.minRepay);
    parcel.writeString(this.repayBankName);
    parcel.writeString(this.repayAccount);
    parcel.writeString(this.repayChannel);
    parcel.writeFloat(this.totalDebt);
  }

  /**
   * Leaves every number at 0 and every string at null, including overdueFee.
   */
  public RepayInfo() {
  }


  /**
   * Protected, and used by CREATOR to rebuild an entry from a parcel. It reads exactly the twenty
   * values writeToParcel wrote, so overdueFee keeps its default of 0.
   */
  protected RepayInfo(Parcel in) {
    this.principal = in.readFloat();
    this.paidAmount = in.readFloat();
    this.repayInterest = in.readFloat();
    this.lateFee = in.readFloat();
    this.penalty = in.readFloat();
    this.repayPlanNo = in.readString();
    this.discountRate = in.readFloat();
    this.periodCount = in.readInt();
    this.currentPeriod = in.readInt();
    this.feeRate = in.readFloat();
    this.advanceAmount = in.readFloat();
    this.balance = in.readFloat();
    this.dueDate = in.readString();
    this.repayStatus = in.readString();
    this.overdueDays = in.readInt();
    this.minRepay = in.readFloat();
    this.repayBankName = in.readString();
    this.repayAccount = in.readString();
    this.repayChannel = in.readString();
    this.totalDebt = in.readFloat();
  }

  public static final Creator<RepayInfo> CREATOR = new RepayInfoCreator();

}
