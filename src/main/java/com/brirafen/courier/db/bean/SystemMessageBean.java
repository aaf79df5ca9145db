package com.brirafen.courier.db.bean;

import java.io.Serializable;

/**
 * A message of the system to the courier (also the push payload).
 */
public class SystemMessageBean implements Serializable {
    private int UniqueId;
    private int MsgType;
    private boolean MsgStatus;
    private String Title;
    private String RemindContent;
    private String Remark;
    private String CreateTime;
    private String CreateBillTime;
    private float Funds;
    private float ChangeFunds;
    private String OrderNumber;
    private int PayMode;
    private String PicUrl;
    private String TwoName;

    public int getUniqueId() {
        return UniqueId;
    }

    public int getMsgType() {
        return MsgType;
    }

    public boolean isMsgStatus() {
        return MsgStatus;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public String getRemindContent() {
        return RemindContent;
    }

    public String getRemark() {
        return Remark;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getCreateBillTime() {
        return CreateBillTime;
    }

    public float getFunds() {
        return Funds;
    }

    public float getChangeFunds() {
        return ChangeFunds;
    }

    public String getOrderNumber() {
        return OrderNumber;
    }

    public int getPayMode() {
        return PayMode;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        this.PicUrl = picUrl;
    }

    public String getTwoName() {
        return TwoName;
    }

    public void setTwoName(String twoName) {
        this.TwoName = twoName;
    }
}
