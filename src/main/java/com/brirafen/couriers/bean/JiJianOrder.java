package com.brirafen.couriers.bean;

/**
 * A parcel a customer has asked the courier to collect.
 */
public class JiJianOrder {
    private String PostOrderId;
    private String PostOrderCode;
    private int PostOrderStatus;
    private int PostOrderType;
    private String PostOrderAmount;
    private String TotalAmount;
    private String ExpressNo;
    private String ExpressCompanyId;
    private String ExpressCompanyName;
    private String ProductName;
    private int CellType;
    private float CellWeight;
    private String CellAmount;
    private String SenderName;
    private String SenderMobile;
    private String SenderProvince;
    private String SenderCity;
    private String SenderArea;
    private String SenderAddress;
    private String ReceiverName;
    private String ReceiverMobile;
    private String ReceiverProvince;
    private String ReceiverCity;
    private String ReceiverArea;
    private String ReceiverAddress;
    private String StationName;
    private String StationAddress;
    private String ReceiveCode;
    private String CreateTime;
    private String PutInTime;
    private String StatusTime;
    private String CancelTime;
    private String CancelReason;
    private int TotalCount;
    private String ServiceTime;

    public String getPostOrderId() {
        return PostOrderId;
    }

    public String getPostOrderCode() {
        return PostOrderCode;
    }

    public int getPostOrderStatus() {
        return PostOrderStatus;
    }

    public int getPostOrderType() {
        return PostOrderType;
    }

    public String getPostOrderAmount() {
        return PostOrderAmount;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    public String getExpressNo() {
        return ExpressNo;
    }

    public String getExpressCompanyId() {
        return ExpressCompanyId;
    }

    public String getExpressCompanyName() {
        return ExpressCompanyName;
    }

    public String getProductName() {
        return ProductName;
    }

    public int getCellType() {
        return CellType;
    }

    public float getCellWeight() {
        return CellWeight;
    }

    public String getCellAmount() {
        return CellAmount;
    }

    public String getSenderName() {
        return SenderName;
    }

    public String getSenderMobile() {
        return SenderMobile;
    }

    public String getSenderProvince() {
        return SenderProvince;
    }

    public String getSenderCity() {
        return SenderCity;
    }

    public String getSenderArea() {
        return SenderArea;
    }

    public String getSenderAddress() {
        return SenderAddress;
    }

    public String getReceiverName() {
        return ReceiverName;
    }

    public String getReceiverMobile() {
        return ReceiverMobile;
    }

    public String getReceiverProvince() {
        return ReceiverProvince;
    }

    public String getReceiverCity() {
        return ReceiverCity;
    }

    public String getReceiverArea() {
        return ReceiverArea;
    }

    public String getReceiverAddress() {
        return ReceiverAddress;
    }

    public String getStationName() {
        return StationName;
    }

    public String getStationAddress() {
        return StationAddress;
    }

    public String getReceiveCode() {
        return ReceiveCode;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getPutInTime() {
        return PutInTime;
    }

    public String getStatusTime() {
        return StatusTime;
    }

    public String getCancelTime() {
        return CancelTime;
    }

    public String getCancelReason() {
        return CancelReason;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public String getServiceTime() {
        return ServiceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.ServiceTime = serviceTime;
    }
}
