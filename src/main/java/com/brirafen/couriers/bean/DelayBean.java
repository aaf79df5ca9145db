package com.brirafen.couriers.bean;

/**
 * A request to keep a parcel longer.
 */
public class DelayBean {
    private String AccountMobile;
    private String Remark;
    private String SubmitServerTime;

    public String getAccountMobile() {
        return AccountMobile;
    }

    public String getRemark() {
        return Remark;
    }

    public String getSubmitServerTime() {
        return SubmitServerTime;
    }
}
