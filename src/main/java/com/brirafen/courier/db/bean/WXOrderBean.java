/*
 * Holds seven String values, from AppId to TimeStamp, through getters and setters that only store
 * and return them. Nothing here computes or checks Sign, so it stays whatever was set.
 */
package com.brirafen.courier.db.bean;

public class WXOrderBean{

    private String AppId;
    private String NonceStr;
    /**
     * Package is a legal identifier only because of its capital letter; lowercase package is a
     * Java keyword.
     */
    private String Package;
    private String PartnerId;
    private String PrepayId;
    private String Sign;
    private String TimeStamp;

    public String getAppId() {
        return AppId;
    }

    /**
     * this. is required because the parameter has the same name as the field; without it the
     * parameter would be assigned to itself.
     */
    public void setAppId(String AppId) {
        this.AppId = AppId;
    }

    public String getNonceStr() {
        return NonceStr;
    }

    public void setNonceStr(String NonceStr) {
        this.NonceStr = NonceStr;
    }

    public String getPackage() {
        return Package;
    }

    public void setPackage(String Package) {
        this.Package = Package;
    }

    public String getPartnerId() {
        return PartnerId;
    }

    public void setPartnerId(String PartnerId) {
        this.PartnerId = PartnerId;
    }

    public String getPrepayId() {
        return PrepayId;
    }

    public void setPrepayId(String PrepayId) {
        this.PrepayId = PrepayId;
    }

    public String getSign() {
        return Sign;
    }

    public void setSign(String Sign) {
        this.Sign = Sign;
    }

    public String getTimeStamp() {
        return TimeStamp;
    }

    public void setTimeStamp(String TimeStamp) {
        this.TimeStamp = TimeStamp;
    }
}
