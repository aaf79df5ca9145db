/*
 * Records one send attempt: box and desk identifiers, an express number, a recipient phone, a
 * success flag with its message, a PreSendOrderId and an int BoxStatus. The class only stores
 * values and neither validates them nor derives one field from another.
 */
package com.brirafen.couriers.bean.httpDeliverBean;

public class SendOrderBean {

    private String BoxNo;//小柜号
    private String ExpressNo;
    /**
     * Read through isSendSuccess and set through setSendSuccess, so the accessor names drop the Is
     * prefix the field has.
     */
    private boolean IsSendSuccess;
    private String RecvPhone;
    private String SendMsg;
    private String DeskNo;//大柜号
    private String DeskBoxNo;
    /**
     * Exposed through getPreSendOrder and setPreSendOrder, so under JavaBeans naming the property
     * is preSendOrder, not preSendOrderId.
     */
    private int PreSendOrderId;
    private int BoxStatus;

    public String getBoxNo() {
        return BoxNo;
    }

    public int getBoxStatus() {
        return BoxStatus;
    }

    public String getDeskBoxNo() {
        return DeskBoxNo;
    }

    public String getDeskNo() {
        return DeskNo;
    }

    public String getExpressNo() {
        return ExpressNo;
    }

    public int getPreSendOrder() {
        return PreSendOrderId;
    }

    public String getRecvPhone() {
        return RecvPhone;
    }

    public String getSendMsg() {
        return SendMsg;
    }

    public boolean isSendSuccess() {
        return IsSendSuccess;
    }

    public void setBoxNo(String boxNo) {
        BoxNo = boxNo;
    }

    public void setBoxStatus(int boxStatus) {
        BoxStatus = boxStatus;
    }

    public void setDeskBoxNo(String deskBoxNo) {
        DeskBoxNo = deskBoxNo;
    }

    public void setDeskNo(String deskNo) {
        DeskNo = deskNo;
    }

    public void setExpressNo(String expressNo) {
        ExpressNo = expressNo;
    }

    public void setPreSendOrder(int preSendOrderId) {
        PreSendOrderId = preSendOrderId;
    }

    public void setRecvPhone(String recvPhone) {
        RecvPhone = recvPhone;
    }

    public void setSendMsg(String sendMsg) {
        SendMsg = sendMsg;
    }

    public void setSendSuccess(boolean sendSuccess) {
        IsSendSuccess = sendSuccess;
    }
}
