package com.brirafen.courier.db.bean;

/**
 * A parcel sent through the station.
 */
public class JiJianBean {
    private String ExpressNo;
    private String ExpressCompanyName;
    private String SenderName;
    private String SenderMobile;
    private String ReceiverName;
    private String ReceiverFullAddress;
    private String StationName;
    private String OperatorName;
    private int PaymentType;
    private String PostOrderAmount;
    private int PostOrderType;
    private double ChargeWeight;
    private int WayBillType;
    private String UpdateTime;

    public String getExpressNo() {
        return ExpressNo;
    }

    public String getExpressCompanyName() {
        return ExpressCompanyName;
    }

    public String getSenderName() {
        return SenderName;
    }

    public String getSenderMobile() {
        return SenderMobile;
    }

    public String getReceiverName() {
        return ReceiverName;
    }

    public String getReceiverFullAddress() {
        return ReceiverFullAddress;
    }

    public String getStationName() {
        return StationName;
    }

    public String getOperatorName() {
        return OperatorName;
    }

    public int getPaymentType() {
        return PaymentType;
    }

    public String getPostOrderAmount() {
        return PostOrderAmount;
    }

    public int getPostOrderType() {
        return PostOrderType;
    }

    public double getChargeWeight() {
        return ChargeWeight;
    }

    public int getWayBillType() {
        return WayBillType;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }
}
