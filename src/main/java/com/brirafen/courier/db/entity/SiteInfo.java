/*
 * Holds one station's details. Province, city and area are each stored as an int id plus a String
 * name; contact, address, open and close times, station name, account id and station id are
 * strings; the status is an int. All sixteen fields are set together by the full constructor or
 * one by one by the setters. No setter checks or links values, so an id and its name can disagree.
 * UserInfo keeps one of these as StationFirst.
 */
package com.brirafen.courier.db.entity;

public class SiteInfo {

  /**
   * id
   */
  private Long id;
  
  /**
   * 联系人
   */
  private String ContactName;
  
  /**
   * 联系电话
   */
  private String ContactPhone;
  
  /**
   * 省ID
   */
  private int ProvinceId;
  
  /**
   * 省
   */
  private String ProvinceName;
  
  /**
   * 市ID
   */
  private int CityId;
  
  /**
   * 市
   */
  private String CityName;
  
  /**
   * 区域ID
   */
  private int AreaId;
  
  /**
   * 区域
   */
  private String AreaName;
  
  /**
   * 详细地址
   */
  private String Address;
  
  /**
   * 开始营业时间
   */
  private String OpenTime;
  
  /**
   * 结束营业时间
   */
  private String CloseTime;
  
  /**
   * 站点状态
   */
  private int StationStatus;
  
  /**
   * 站点名称
   */
  private String StationName;

  /**
   * 站点账号
   */
  private String AccountId;
  
  /**
   * 站点编号
   */
  private String StationId;

  /**
   * Arguments follow the field declaration order from id to StationId. ProvinceId, CityId and
   * AreaId are all int, and most other fields are String, so swapping two positional arguments
   * compiles without any error.
   */
  public SiteInfo(Long id, String ContactName, String ContactPhone,
          int ProvinceId, String ProvinceName, int CityId, String CityName,
          int AreaId, String AreaName, String Address, String OpenTime,
          String CloseTime, int StationStatus, String StationName,
          String AccountId, String StationId) {
      this.id = id;
      this.ContactName = ContactName;
      this.ContactPhone = ContactPhone;
      this.ProvinceId = ProvinceId;
      this.ProvinceName = ProvinceName;
      this.CityId = CityId;
      this.CityName = CityName;
      this.AreaId = AreaId;
      this.AreaName = AreaName;
      this.Address = Address;
      this.OpenTime = OpenTime;
      this.CloseTime = CloseTime;
      this.StationStatus = StationStatus;
      this.StationName = StationName;
      this.AccountId = AccountId;
      this.StationId = StationId;
  }

  /**
   * The no-arg form leaves id and every String null and the four int fields at 0, so a province id
   * of 0 looks the same as one never set.
   */
  public SiteInfo() {
  }

  /**
   * id is a boxed Long that is null until set; unboxing a null id throws NullPointerException.
   */
  public Long getId() {
      return this.id;
  }

  public void setId(Long id) {
      this.id = id;
  }

  public String getContactName() {
      return this.ContactName;
  }

  public void setContactName(String ContactName) {
      this.ContactName = ContactName;
  }

  public String getContactPhone() {
      return this.ContactPhone;
  }

  public void setContactPhone(String ContactPhone) {
      this.ContactPhone = ContactPhone;
  }

  public int getProvinceId() {
      return this.ProvinceId;
  }

  /**
   * Only the id changes. ProvinceName keeps its old value unless setProvinceName is also called;
   * moving from province 11 to 12 leaves the old name in place.
   */
  public void setProvinceId(int ProvinceId) {
      this.ProvinceId = ProvinceId;
  }

  public String getProvinceName() {
      return this.ProvinceName;
  }

  public void setProvinceName(String ProvinceName) {
      this.ProvinceName = ProvinceName;
  }

  public int getCityId() {
      return this.CityId;
  }

  /**
   * CityId and CityName are independent, so update both when the city changes.
   */
  public void setCityId(int CityId) {
      this.CityId = CityId;
  }

  public String getCityName() {
      return this.CityName;
  }

  public void setCityName(String CityName) {
      this.CityName = CityName;
  }

  public int getAreaId() {
      return this.AreaId;
  }

  /**
   * AreaId and AreaName are independent, so update both when the area changes.
   */
  public void setAreaId(int AreaId) {
      this.AreaId = AreaId;
  }

  public String getAreaName() {
      return this.AreaName;
  }

  public void setAreaName(String AreaName) {
      this.AreaName = AreaName;
  }

  public String getAddress() {
      return this.Address;
  }

  public void setAddress(String Address) {
      this.Address = Address;
  }

  public String getOpenTime() {
      return this.OpenTime;
  }

  /**
   * Open and close times are free text. Nothing checks their format or that OpenTime is earlier
   * than CloseTime, so comparing them needs parsing first.
   */
  public void setOpenTime(String OpenTime) {
      this.OpenTime = OpenTime;
  }

  public String getCloseTime() {
      return this.CloseTime;
  }

  public void setCloseTime(String CloseTime) {
      this.CloseTime = CloseTime;
  }

  public int getStationStatus() {
      return this.StationStatus;
  }

  /**
   * StationStatus accepts any int; no range is enforced here.
   */
  public void setStationStatus(int StationStatus) {
      this.StationStatus = StationStatus;
  }

  public String getStationName() {
      return this.StationName;
  }

  public void setStationName(String StationName) {
      this.StationName = StationName;
  }

  public String getAccountId() {
      return this.AccountId;
  }

  /**
   * AccountId and StationId are separate strings; setting one leaves the other unchanged.
   */
  public void setAccountId(String AccountId) {
      this.AccountId = AccountId;
  }

  public String getStationId() {
      return this.StationId;
  }

  public void setStationId(String StationId) {
      this.StationId = StationId;
  }
}
