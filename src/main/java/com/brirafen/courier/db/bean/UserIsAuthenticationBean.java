package com.brirafen.courier.db.bean;

/**
 * The courier's real-name check: its state, the name and ID card given, and the reviewer's remark.
 */
public class UserIsAuthenticationBean {
    private int AccountStatus;
    private String RealName;
    private String IdCard;
    private String Remark;

    public int getAccountStatus() {
        return AccountStatus;
    }

    public String getRealName() {
        return RealName;
    }

    public String getIdCard() {
        return IdCard;
    }

    public String getRemark() {
        return Remark;
    }
}
