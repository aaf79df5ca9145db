package com.brirafen.couriers.bean;

/**
 * What the courier can withdraw, and to where.
 */
public class WithdrawBean {
    private int IncomeFunds;
    private String AlipayNumber;
    private double ServiceCharge;

    public int getIncomeFunds() {
        return IncomeFunds;
    }

    public String getAlipayNumber() {
        return AlipayNumber;
    }

    public double getServiceCharge() {
        return ServiceCharge;
    }
}
