/*
 * Holds one express order record as flat fields: who put it in and took it out and when, where it
 * sits (station, device, shelf, cell), amounts owed, message status and company details. Every
 * getter returns its field unchanged and every setter overwrites it with no checks, so the bean
 * carries whatever values it is given, including nulls for the string fields.
 */
package com.brirafen.courier.db.bean;

public class ExpressOrderBean {

    /**
     * String fields stay null and numeric ones zero until a setter runs, so a partly filled order
     * reads null times and zero amounts.
     */
    private String SendOrderId;
    private String ReceiverMobile;
    private String ShelfNo;
    private String ExpressNo;
    private String CellSn;
    private String ExpressInOperator;
    /**
     * All times, here and below, are raw strings; this class does no parsing, ordering or time
     * zone handling.
     */
    private String ExpressInTime;
    private String ExpressOutOperator;
    private String ExpressOutTime;
    private String ArriveStationOperator;
    private String ArriveStationTime;
    /**
     * ExpressInType and ExpressInTypeCn are set independently; nothing here derives the text from
     * the number or keeps the two in step.
     */
    private int ExpressInType;
    private String ExpressInTypeCn;
    private int ExpressOutType;
    private String ExpressOutTypeCn;
    private String StationName;
    private String DeviceCode;
    /**
     * Money amounts are floats, so a value such as 0.1f is held as the nearest float, not exactly
     * 0.1, and sums built from them carry that rounding.
     */
    private float ArrivePayAmount;
    /**
     * MsgStatus, SmsSendStatus and MsgStatusCn are three separate fields, and no link between them
     * is enforced.
     */
    private int MsgStatus;
    private int SmsSendStatus;
    private String MsgStatusCn;
    private float InsteadPayAmount;
    /**
     * Company name and logo are stored on the order rather than looked up, so they show whatever
     * values the order was filled with.
     */
    private String ExpressCompanyName;
    private String ExpressCompanyLogo;
    /**
     * Kept as a plain string and returned as is by getPassword.
     */
    private String Password;
    private String Photo;

    public float getArrivePayAmount() {
        return ArrivePayAmount;
    }

    public String getArriveStationOperator() {
        return ArriveStationOperator;
    }

    public String getArriveStationTime() {
        return ArriveStationTime;
    }

    public String getCellSn() {
        return CellSn;
    }

    public String getDeviceCode() {
        return DeviceCode;
    }

    public String getExpressCompanyLogo() {
        return ExpressCompanyLogo;
    }

    public String getExpressCompanyName() {
        return ExpressCompanyName;
    }

    public String getExpressInOperator() {
        return ExpressInOperator;
    }

    public String getExpressInTime() {
        return ExpressInTime;
    }

    /**
     * Returns zero when no type was set, since int fields start at zero.
     */
    public int getExpressInType() {
        return ExpressInType;
    }

    public String getExpressInTypeCn() {
        return ExpressInTypeCn;
    }

    public String getExpressNo() {
        return ExpressNo;
    }

    public String getExpressOutOperator() {
        return ExpressOutOperator;
    }

    public String getExpressOutTime() {
        return ExpressOutTime;
    }

    public int getExpressOutType() {
        return ExpressOutType;
    }

    public String getExpressOutTypeCn() {
        return ExpressOutTypeCn;
    }

    public float getInsteadPayAmount() {
        return InsteadPayAmount;
    }

    public int getMsgStatus() {
        return MsgStatus;
    }

    public String getMsgStatusCn() {
        return MsgStatusCn;
    }

    public String getPassword() {
        return Password;
    }

    public String getPhoto() {
        return Photo;
    }

    public String getReceiverMobile() {
        return ReceiverMobile;
    }

    public String getSendOrderId() {
        return SendOrderId;
    }

    public String getShelfNo() {
        return ShelfNo;
    }

    public int getSmsSendStatus() {
        return SmsSendStatus;
    }

    public String getStationName() {
        return StationName;
    }

    /**
     * Setters from here on only assign, so callers must apply any range or format rules before
     * calling.
     */
    public void setArrivePayAmount(float arrivePayAmount) {
        ArrivePayAmount = arrivePayAmount;
    }

    public void setArriveStationOperator(String arriveStationOperator) {
        ArriveStationOperator = arriveStationOperator;
    }

    public void setArriveStationTime(String arriveStationTime) {
        ArriveStationTime = arriveStationTime;
    }

    public void setCellSn(String cellSn) {
        CellSn = cellSn;
    }

    public void setDeviceCode(String deviceCode) {
        DeviceCode = deviceCode;
    }

    public void setExpressCompanyLogo(String expressCompanyLogo) {
        ExpressCompanyLogo = expressCompanyLogo;
    }

    public void setExpressCompanyName(String expressCompanyName) {
        ExpressCompanyName = expressCompanyName;
    }

    public void setExpressInOperator(String expressInOperator) {
        ExpressInOperator = expressInOperator;
    }

    public void setExpressInTime(String expressInTime) {
        ExpressInTime = expressInTime;
    }

    public void setExpressInType(int expressInType) {
        ExpressInType = expressInType;
    }

    public void setExpressInTypeCn(String expressInTypeCn) {
        ExpressInTypeCn = expressInTypeCn;
    }

    public void setExpressNo(String expressNo) {
        ExpressNo = expressNo;
    }

    public void setExpressOutOperator(String expressOutOperator) {
        ExpressOutOperator = expressOutOperator;
    }

    public void setExpressOutTime(String expressOutTime) {
        ExpressOutTime = expressOutTime;
    }

    public void setExpressOutType(int expressOutType) {
        ExpressOutType = expressOutType;
    }

    public void setExpressOutTypeCn(String expressOutTypeCn) {
        ExpressOutTypeCn = expressOutTypeCn;
    }

    /**
     * Stored as given, including negative values, with no check against ArrivePayAmount.
     */
    public void setInsteadPayAmount(float insteadPayAmount) {
        InsteadPayAmount = insteadPayAmount;
    }

    public void setMsgStatus(int msgStatus) {
        MsgStatus = msgStatus;
    }

    public void setMsgStatusCn(String msgStatusCn) {
        MsgStatusCn = msgStatusCn;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    public void setReceiverMobile(String receiverMobile) {
        ReceiverMobile = receiverMobile;
    }

    public void setSendOrderId(String sendOrderId) {
        SendOrderId = sendOrderId;
    }

    public void setShelfNo(String shelfNo) {
        ShelfNo = shelfNo;
    }

    /**
     * Setting SmsSendStatus does not touch MsgStatus or MsgStatusCn.
     */
    public void setSmsSendStatus(int smsSendStatus) {
        SmsSendStatus = smsSendStatus;
    }

    public void setStationName(String stationName) {
        StationName = stationName;
    }
}
