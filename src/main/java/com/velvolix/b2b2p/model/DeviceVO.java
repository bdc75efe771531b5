/*
 * Carries a snapshot of device and environment details, such as hardware, storage, screen, SDK
 * level, identifiers, network address, user agent, app channel and device token. Apart from the
 * int device type, every value is a string. There is only the implicit no-argument constructor
 * plus getters and setters, with no validation or conversion, so any field never set stays null,
 * or 0 for deviceType.
 */
package com.velvolix.b2b2p.model;

public class DeviceVO {
  private String deviceNo;  // 设备编号
  /**
   * The field name and its getManfacture and setManfacture accessors all use this exact spelling,
   * so a rename has to change all three together.
   */
  private String manfacture;  // 制造商
  private String model; // 型号
  /**
   * Left unset, this is 0, which cannot be told apart from a device type whose value is 0.
   */
  private int deviceType; // 设备类型
  private String memory; // 内存
  private String cpu; // cpu型号
  /**
   * Storage sizes are kept as strings exactly as set, so nothing here fixes a unit or lets the two
   * capacities be compared numerically.
   */
  private String capacity; // 机身容量
  private String availableCapacity; // 剩余机身容量
  private String screen; // 分辨率
  private String sdk; // Android SDK版本
  /**
   * Identifiers are stored as given, with no format or length check, so an empty string and null
   * are both possible values.
   */
  private String imei; // 设备IMEI
  private String imsi; // 设备IMSI
  private String serialNo; // 设备serialo号
  /**
   * The network address and user agent are free text set by the caller.
   */
  private String ip; //网络信息
  private String ua; //浏览器信息
  /**
   * Stored as given, with no format check.
   */
  private String androidId;
  /**
   * Stored as given, with no format check.
   */
  private String mac;
  private String appChannel; // 渠道
  /**
   * A token is kept alongside deviceNo as a separate field, and nothing here links or checks the
   * two.
   */
  private String deviceToken;  // 设备token

  public String getAndroidId() {
    return androidId;
  }

  public String getAppChannel() {
    return appChannel;
  }

  public String getAvailableCapacity() {
    return availableCapacity;
  }

  public String getCapacity() {
    return capacity;
  }

  public String getCpu() {
    return cpu;
  }

  public String getDeviceNo() {
    return deviceNo;
  }

  public String getDeviceToken() {
    return deviceToken;
  }

  public int getDeviceType() {
    return deviceType;
  }

  public String getImei() {
    return imei;
  }

  public String getImsi() {
    return imsi;
  }

  public String getIp() {
    return ip;
  }

  public String getMac() {
    return mac;
  }

  public String getManfacture() {
    return manfacture;
  }

  public String getMemory() {
    return memory;
  }

  public String getModel() {
    return model;
  }

  public String getScreen() {
    return screen;
  }

  public String getSdk() {
    return sdk;
  }

  public String getSerialNo() {
    return serialNo;
  }

  public String getUa() {
    return ua;
  }

  public void setAndroidId(String androidId) {
    this.androidId = androidId;
  }

  public void setAppChannel(String appChannel) {
    this.appChannel = appChannel;
  }

  public void setAvailableCapacity(String availableCapacity) {
    this.availableCapacity = availableCapacity;
  }

  public void setCapacity(String capacity) {
    this.capacity = capacity;
  }

  public void setCpu(String cpu) {
    this.cpu = cpu;
  }

  public void setDeviceNo(String deviceNo) {
    this.deviceNo = deviceNo;
  }

  public void setDeviceToken(String deviceToken) {
    this.deviceToken = deviceToken;
  }

  public void setDeviceType(int deviceType) {
    this.deviceType = deviceType;
  }

  public void setImei(String imei) {
    this.imei = imei;
  }

  public void setImsi(String imsi) {
    this.imsi = imsi;
  }

  public void setIp(String ip) {
    this.ip = ip;
  }

  public void setMac(String mac) {
    this.mac = mac;
  }

  public void setManfacture(String manfacture) {
    this.manfacture = manfacture;
  }

  public void setMemory(String memory) {
    this.memory = memory;
  }

  public void setModel(String model) {
    this.model = model;
  }

  public void setScreen(String screen) {
    this.screen = screen;
  }

  public void setSdk(String sdk) {
    this.sdk = sdk;
  }

  public void setSerialNo(String serialNo) {
    this.serialNo = serialNo;
  }

  public void setUa(String ua) {
    this.ua = ua;
  }
}
