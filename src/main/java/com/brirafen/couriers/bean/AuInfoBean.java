package com.brirafen.couriers.bean;

/**
 * One line of an authorization: what it is and its value.
 */
public class AuInfoBean {
    private String State;
    private String Result;

    public AuInfoBean(String state, String result) {
        this.State = state;
        this.Result = result;
    }

    public String getState() {
        return State;
    }

    public String getResult() {
        return Result;
    }
}
