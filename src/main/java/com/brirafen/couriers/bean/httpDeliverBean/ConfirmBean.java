package com.brirafen.couriers.bean.httpDeliverBean;

/**
 * The answer to confirming a delivery into a locker.
 */
public class ConfirmBean {
    private boolean ConfirmSuccess;
    private String ConfirmMsg;

    public boolean isConfirmSuccess() {
        return ConfirmSuccess;
    }

    public String getConfirmMsg() {
        return ConfirmMsg;
    }
}
