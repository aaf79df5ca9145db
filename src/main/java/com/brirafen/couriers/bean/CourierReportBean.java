package com.brirafen.couriers.bean;

/**
 * The courier's figures for a period.
 */
public class CourierReportBean {
    private String TodayInput;
    private String SendPieceWait;
    private String SendPieceOverdue;
    private String SendPieceAll;
    private String SendPieceReturn;
    private String PostPieceWait;
    private String PostPieceAlready;
    private String PostPieceCancel;
    private String MessageError;
    private String GetMoney;
    private String OutMoney;

    public String getTodayInput() {
        return TodayInput;
    }

    public String getSendPieceWait() {
        return SendPieceWait;
    }

    public String getSendPieceOverdue() {
        return SendPieceOverdue;
    }

    public String getSendPieceAll() {
        return SendPieceAll;
    }

    public String getSendPieceReturn() {
        return SendPieceReturn;
    }

    public String getPostPieceWait() {
        return PostPieceWait;
    }

    public String getPostPieceAlready() {
        return PostPieceAlready;
    }

    public String getPostPieceCancel() {
        return PostPieceCancel;
    }

    public String getMessageError() {
        return MessageError;
    }

    public String getGetMoney() {
        return GetMoney;
    }

    public String getOutMoney() {
        return OutMoney;
    }
}
