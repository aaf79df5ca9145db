package com.brirafen.couriers.bean.httpDeliverBean;

/**
 * The answer to cancelling a delivery into a locker.
 */
public class CancelBean {
    private boolean CancelSuccess;
    private String CancelMsg;

    public boolean isCancelSuccess() {
        return CancelSuccess;
    }

    public String getCancelMsg() {
        return CancelMsg;
    }
}
