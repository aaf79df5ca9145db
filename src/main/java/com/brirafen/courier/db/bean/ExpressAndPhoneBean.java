/*
 * Groups an express number and a receiver mobile with a list of express company ids, all stored
 * and returned unchanged.
 */
package com.brirafen.courier.db.bean;

import java.util.List;

public class ExpressAndPhoneBean {
    private List<Integer> ExpressCompanyIds;
    private String ExpressNo;
    private String ReceiverMobile;

    public List<Integer>getExpressCompanyIds() {
        return ExpressCompanyIds;
    }

    public String getExpressNo() {
        return ExpressNo;
    }

    public String getReceiverMobile() {
        return ReceiverMobile;
    }

    /**
     * Keeps the given list itself, not a copy, so a caller who changes it afterwards changes this
     * bean too.
     */
    public void setExpressCompanyIds(List<Integer>expressCompanyIds) {
        ExpressCompanyIds = expressCompanyIds;
    }

    public void setExpressNo(String expressNo) {
        ExpressNo = expressNo;
    }

    public void setReceiverMobile(String receiverMobile) {
        ReceiverMobile = receiverMobile;
    }
}
