/*
 * Extends the boolean response type with an order id, an amount, a transaction type and a list of
 * box orders, all set and read through plain accessors.
 */
package com.brirafen.couriers.bean;

import com.brirafen.courier.db.bean.BoxOrderList;
import com.brirafen.courier.db.bean.ResponseBooleanBean;

import java.util.List;

public class LeaseOrderInfo extends ResponseBooleanBean {

    private float Amount;
    private List<BoxOrderList> Data;
    private String OrderId;
    private int TranType;

    /**
     * The only constructor forwards the result flag and message to the parent, so every instance
     * is built with both and there is no no-argument form.
     */
    public LeaseOrderInfo(boolean result, String msg) {
        super(result, msg);
    }

    public float getAmount() {
        return Amount;
    }

    public List<BoxOrderList> getData() {
        return Data;
    }

    public String getOrderId() {
        return OrderId;
    }

    public int getTranType() {
        return TranType;
    }

    public void setAmount(float amount) {
        Amount = amount;
    }

    public void setData(List<BoxOrderList> data) {
        Data = data;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public void setTranType(int tranType) {
        TranType = tranType;
    }
}
