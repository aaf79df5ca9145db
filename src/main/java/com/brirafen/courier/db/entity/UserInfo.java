/*
 * Holds a user account's values: identity and contact strings, company, department and express ids
 * and names, a funds string with a double rate, a token with its expiry time as text, tenant
 * values, and a SiteInfo reference. The 26-argument constructor sets every field except
 * StationFirst, which is attached afterwards through setStationFirst. All other access goes
 * through plain getters and setters with no checks.
 */
package com.brirafen.courier.db.entity;

/**
 * 用户信息实体
 */
public class UserInfo {

  private String AccountId;
  private String AccountMobile;
  private String AccountName;
  private String IDCardRealName;
  private String AccountStatus;
  private String password;
  private String BelongCompanyName;
  private int BelongCompanyId;
  private String BelongDepartmentName;
  private String Funds;
  private double FundRate;
  private String Email;
  private String Categoryview;
  private String MainUser;
  private String Gender;
  private String HeadImg;
  private String AccountTypeName;

  private int AccountType;
  private String ExpressName;
  /**
   * ExpressId is an int here, while ExpressCompany keeps its ExpressId as a String, so matching
   * the two needs a conversion. Integer.parseInt("5") gives 5 and throws NumberFormatException on
   * non-numeric text.
   */
  private int ExpressId;
  private String StationDetail;
  private String Token;
  private String TokenExpireTime;
  /**
   * Holds a reference to a SiteInfo, not a copy, so changes made through that SiteInfo show up
   * here too.
   */
  private SiteInfo StationFirst;
  /**
   * TenantId is a String, while VerificationBean carries AuthorizedTenantId as a long, so
   * comparing the two needs a conversion.
   */
  private String TenantId;
  private String MainLogo;
  private String TenantName;

  /**
   * Arguments run in field order but skip StationFirst, which sits between TokenExpireTime and
   * TenantId; that field stays null after construction.
   */
  public UserInfo(String AccountId, String AccountMobile, String AccountName,
          String IDCardRealName, String AccountStatus, String password,
          String BelongCompanyName, int BelongCompanyId,
          String BelongDepartmentName, String Funds, double FundRate,
          String Email, String Categoryview, String MainUser, String Gender,
          String HeadImg, String AccountTypeName, int AccountType,
          String ExpressName, int ExpressId, String StationDetail, String Token,
          String TokenExpireTime, String TenantId, String MainLogo,
          String TenantName) {
      this.AccountId = AccountId;
      this.AccountMobile = AccountMobile;
      this.AccountName = AccountName;
      this.IDCardRealName = IDCardRealName;
      this.AccountStatus = AccountStatus;
      this.password = password;
      this.BelongCompanyName = BelongCompanyName;
      this.BelongCompanyId = BelongCompanyId;
      this.BelongDepartmentName = BelongDepartmentName;
      // Funds is kept as text while FundRate is a double, so combining them needs Funds parsed
      // first. A null or non-numeric Funds makes Double.parseDouble throw.
      this.Funds = Funds;
      this.FundRate = FundRate;
      this.Email = Email;
      this.Categoryview = Categoryview;
      this.MainUser = MainUser;
      this.Gender = Gender;
      this.HeadImg = HeadImg;
      this.AccountTypeName = AccountTypeName;
      this.AccountType = AccountType;
      this.ExpressName = ExpressName;
      this.ExpressId = ExpressId;
      this.StationDetail = StationDetail;
      this.Token = Token;
      this.TokenExpireTime = TokenExpireTime;
      this.TenantId = TenantId;
      this.MainLogo = MainLogo;
      this.TenantName = TenantName;
  }

  /**
   * The no-arg form leaves every String and StationFirst null, and the three ints and FundRate at
   * 0.
   */
  public UserInfo() {
  }

  public String getAccountId() {
      return this.AccountId;
  }

  public void setAccountId(String AccountId) {
      this.AccountId = AccountId;
  }

  public String getAccountMobile() {
      return this.AccountMobile;
  }

  public void setAccountMobile(String AccountMobile) {
      this.AccountMobile = AccountMobile;
  }

  public String getAccountName() {
      return this.AccountName;
  }

  public void setAccountName(String AccountName) {
      this.AccountName = AccountName;
  }

  public String getIDCardRealName() {
      return this.IDCardRealName;
  }

  public void setIDCardRealName(String IDCardRealName) {
      this.IDCardRealName = IDCardRealName;
  }

  public String getAccountStatus() {
      return this.AccountStatus;
  }

  public void setAccountStatus(String AccountStatus) {
      this.AccountStatus = AccountStatus;
  }

  public String getPassword() {
    return this.password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public String getBelongCompanyName() {
      return this.BelongCompanyName;
  }

  public void setBelongCompanyName(String BelongCompanyName) {
      this.BelongCompanyName = BelongCompanyName;
  }

  public int getBelongCompanyId() {
      return this.BelongCompanyId;
  }

  public void setBelongCompanyId(int BelongCompanyId) {
      this.BelongCompanyId = BelongCompanyId;
  }

  public String getBelongDepartmentName() {
      return this.BelongDepartmentName;
  }

  public void setBelongDepartmentName(String BelongDepartmentName) {
      this.BelongDepartmentName = BelongDepartmentName;
  }

  public String getFunds() {
      return this.Funds;
  }

  public void setFunds(String Funds) {
      this.Funds = Funds;
  }

  /**
   * FundRate is a double, so a rate such as 0.1 is held only approximately, as
   * 0.1000000000000000055..., and should be rounded when displayed.
   */
  public double getFundRate() {
      return this.FundRate;
  }

  public void setFundRate(double FundRate) {
      this.FundRate = FundRate;
  }

  public String getEmail() {
      return this.Email;
  }

  public void setEmail(String Email) {
      this.Email = Email;
  }

  public String getCategoryview() {
      return this.Categoryview;
  }

  public void setCategoryview(String Categoryview) {
      this.Categoryview = Categoryview;
  }

  public String getMainUser() {
      return this.MainUser;
  }

  public void setMainUser(String MainUser) {
      this.MainUser = MainUser;
  }

  public String getGender() {
      return this.Gender;
  }

  public void setGender(String Gender) {
      this.Gender = Gender;
  }

  public String getHeadImg() {
      return this.HeadImg;
  }

  public void setHeadImg(String HeadImg) {
      this.HeadImg = HeadImg;
  }

  public String getAccountTypeName() {
      return this.AccountTypeName;
  }

  public void setAccountTypeName(String AccountTypeName) {
      this.AccountTypeName = AccountTypeName;
  }

  public int getAccountType() {
      return this.AccountType;
  }

  public void setAccountType(int AccountType) {
      this.AccountType = AccountType;
  }

  public String getExpressName() {
      return this.ExpressName;
  }

  public void setExpressName(String ExpressName) {
      this.ExpressName = ExpressName;
  }

  public int getExpressId() {
      return this.ExpressId;
  }

  public void setExpressId(int ExpressId) {
      this.ExpressId = ExpressId;
  }

  public String getStationDetail() {
      return this.StationDetail;
  }

  public void setStationDetail(String StationDetail) {
      this.StationDetail = StationDetail;
  }

  public String getToken() {
      return this.Token;
  }

  /**
   * Token and TokenExpireTime are independent strings. Nothing here compares the expiry with the
   * clock, so getToken returns the token even after its expiry time has passed.
   */
  public void setToken(String Token) {
      this.Token = Token;
  }

  public String getTokenExpireTime() {
      return this.TokenExpireTime;
  }

  public void setTokenExpireTime(String TokenExpireTime) {
      this.TokenExpireTime = TokenExpireTime;
  }

  public String getTenantId() {
      return this.TenantId;
  }

  public void setTenantId(String TenantId) {
      this.TenantId = TenantId;
  }

  public String getMainLogo() {
      return this.MainLogo;
  }

  public void setMainLogo(String MainLogo) {
      this.MainLogo = MainLogo;
  }

  public String getTenantName() {
      return this.TenantName;
  }

  public void setTenantName(String TenantName) {
      this.TenantName = TenantName;
  }

  /**
   * StationFirst is null unless setStationFirst has been called, since neither constructor sets
   * it. Reading station fields through it without a null check throws NullPointerException.
   */
  public SiteInfo getStationFirst() {
      return this.StationFirst;
  }

  /**
   * Keeps the passed SiteInfo object itself; passing null clears the station again.
   */
  public void setStationFirst(SiteInfo StationFirst) {
      this.StationFirst = StationFirst;
  }
}
