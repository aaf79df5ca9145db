package com.brirafen.couriers.bean.boxbean;

/**
 * A locker's answer to closing a cell.
 */
public class CloseBoxRsp {
    private int BoxNo;
    private String OrderId;
    private String Phone;
    private int OpenedNum;
    private boolean Opened;

    public CloseBoxRsp(int boxNo, String orderId, String phone, int openedNum, boolean opened) {
        this.BoxNo = boxNo;
        this.OrderId = orderId;
        this.Phone = phone;
        this.OpenedNum = openedNum;
        this.Opened = opened;
    }

    public int getBoxNo() {
        return BoxNo;
    }

    public String getOrderId() {
        return OrderId;
    }

    public String getPhone() {
        return Phone;
    }

    public int getOpenedNum() {
        return OpenedNum;
    }

    public boolean isOpened() {
        return Opened;
    }
}
