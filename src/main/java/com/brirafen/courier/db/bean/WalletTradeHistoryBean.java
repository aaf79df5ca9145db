/*
 * Holds a name, a picture URL string, a time string, a float amount and two int codes, Type and
 * MoneyType, all stored and returned as given.
 */
package com.brirafen.courier.db.bean;

public class WalletTradeHistoryBean {

    private String Name;
    private String PicUrl;
    private String Time;
    private float Amount;
    private int Type;
    private int MoneyType;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String PicUrl) {
        this.PicUrl = PicUrl;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String Time) {
        this.Time = Time;
    }

    public float getAmount() {
        return Amount;
    }

    /**
     * A float keeps binary rounding: 0.1f is stored as about 0.1000000015, so round or format the
     * amount before showing it.
     */
    public void setAmount(float Amount) {
        this.Amount = Amount;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public int getMoneyType() {
        return MoneyType;
    }

    public void setMoneyType(int MoneyType) {
        this.MoneyType = MoneyType;
    }
}
