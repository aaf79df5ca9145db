package com.brirafen.couriers.bean;

/**
 * A parcel delivered into a locker.
 */
public class DispatchOrderBean {
    private String SendOrderId;
    private String ExpressNo;
    private int ExpressCompanyId;
    private String ExpressCompanyName;
    private String ExpressCompanyLogo;
    private String ReceiverMobile;
    private String StationName;
    private String DeviceCode;
    private String DeviceGroupAddress;
    private String CellSn;
    private String SubsidiaryCode;
    private String Password;
    private String Photo;
    private String ExpressInTime;
    private String ExpressInTypeCn;
    private String ExpressOutTime;
    private int ExpressOutType;
    private String ExpressOutTypeCn;
    private String ExpressOutOperator;
    private boolean ExpressOut;
    private String MsgStatusCn;
    private String StatusCn;
    private String NoticeWay;
    private int TotalCount;

    public String getSendOrderId() {
        return SendOrderId;
    }

    public String getExpressNo() {
        return ExpressNo;
    }

    public int getExpressCompanyId() {
        return ExpressCompanyId;
    }

    public String getExpressCompanyName() {
        return ExpressCompanyName;
    }

    public String getExpressCompanyLogo() {
        return ExpressCompanyLogo;
    }

    public String getReceiverMobile() {
        return ReceiverMobile;
    }

    public String getStationName() {
        return StationName;
    }

    public String getDeviceCode() {
        return DeviceCode;
    }

    public String getDeviceGroupAddress() {
        return DeviceGroupAddress;
    }

    public String getCellSn() {
        return CellSn;
    }

    public String getSubsidiaryCode() {
        return SubsidiaryCode;
    }

    public String getPassword() {
        return Password;
    }

    public String getPhoto() {
        return Photo;
    }

    public String getExpressInTime() {
        return ExpressInTime;
    }

    public String getExpressInTypeCn() {
        return ExpressInTypeCn;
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

    public String getExpressOutOperator() {
        return ExpressOutOperator;
    }

    public boolean isExpressOut() {
        return ExpressOut;
    }

    public String getMsgStatusCn() {
        return MsgStatusCn;
    }

    public String getStatusCn() {
        return StatusCn;
    }

    public String getNoticeWay() {
        return NoticeWay;
    }

    public int getTotalCount() {
        return TotalCount;
    }
}
