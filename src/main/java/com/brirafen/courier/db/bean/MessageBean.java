package com.brirafen.courier.db.bean;

/**
 * One message sent to a recipient about a parcel.
 */
public class MessageBean extends Selectbean {
    private String ExpressNo;
    private String ReceiverMobile;
    private String ExpressCompanyId;
    private String ExpressInType;
    private int MsgStatus;
    private String PickupCode;
    private String Time;
    private int TotalCount;

    public String getExpressNo() {
        return ExpressNo;
    }

    public void setExpressNo(String expressNo) {
        this.ExpressNo = expressNo;
    }

    public String getReceiverMobile() {
        return ReceiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.ReceiverMobile = receiverMobile;
    }

    public String getExpressCompanyId() {
        return ExpressCompanyId;
    }

    public void setExpressCompanyId(String expressCompanyId) {
        this.ExpressCompanyId = expressCompanyId;
    }

    public String getExpressInType() {
        return ExpressInType;
    }

    public int getMsgStatus() {
        return MsgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.MsgStatus = msgStatus;
    }

    public String getPickupCode() {
        return PickupCode;
    }

    public String getTime() {
        return Time;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        this.TotalCount = totalCount;
    }
}
