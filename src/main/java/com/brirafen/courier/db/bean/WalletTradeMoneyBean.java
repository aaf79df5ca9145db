/*
 * Holds two float amounts, GetMoney and OutMoney, each 0 by default and stored exactly as its
 * setter receives it.
 */
package com.brirafen.courier.db.bean;

public class WalletTradeMoneyBean {

  private float GetMoney;
  private float OutMoney;

  public float getGetMoney() {
    return GetMoney;
  }

  public void setGetMoney(float GetMoney) {
    this.GetMoney = GetMoney;
  }

  public float getOutMoney() {
    return OutMoney;
  }

  public void setOutMoney(float OutMoney) {
    this.OutMoney = OutMoney;
  }
}
