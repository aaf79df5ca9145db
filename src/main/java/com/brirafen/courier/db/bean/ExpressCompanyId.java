/*
 * Wraps a single integer express company id, given at construction and changeable through its
 * setter.
 */
package com.brirafen.courier.db.bean;

public class ExpressCompanyId {

    private int ExpressCompanyId;

    public ExpressCompanyId(int expressCompanyId) {
        ExpressCompanyId = expressCompanyId;
    }

    public int getExpressCompanyId() {
        return ExpressCompanyId;
    }

    public void setExpressCompanyId(int expressCompanyId) {
        ExpressCompanyId = expressCompanyId;
    }
}
