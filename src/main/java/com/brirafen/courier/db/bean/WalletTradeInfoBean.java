/*
 * Holds one String money value and four float amounts, stored and returned unchanged through
 * getters and setters.
 */
package com.brirafen.courier.db.bean;

public class WalletTradeInfoBean {

  /**
   * Unlike the float fields, AccountMoney is text, so doing arithmetic with them needs parsing
   * first. Float.parseFloat, for example, throws on null or non-numeric input.
   */
  private String AccountMoney;
  private float ShortMessagePrice;
  private float VoicePrice;
  private float ProfitMoney;
  private float RechargeMoney;

  public String getAccountMoney() {
    return AccountMoney;
  }

  public void setAccountMoney(String AccountMoney) {
    this.AccountMoney = AccountMoney;
  }

  public float getShortMessagePrice() {
    return ShortMessagePrice;
  }

  public void setShortMessagePrice(float ShortMessagePrice) {
    this.ShortMessagePrice = ShortMessagePrice;
  }

  public float getVoicePrice() {
    return VoicePrice;
  }

  public void setVoicePrice(float VoicePrice) {
    this.VoicePrice = VoicePrice;
  }

  public float getProfitMoney() {
    return ProfitMoney;
  }

  public void setProfitMoney(float ProfitMoney) {
    this.ProfitMoney = ProfitMoney;
  }

  public float getRechargeMoney() {
    return RechargeMoney;
  }

  public void setRechargeMoney(float RechargeMoney) {
    this.RechargeMoney = RechargeMoney;
  }
}
