package com.brirafen.couriers.bean.boxbean;

/**
 * A locker's overdue parcels after opening.
 */
public class OpenOverRsp {
    private int OverNum;
    private String OverTime;
    private int BackOverTimeUnit;

    public int getOverNum() {
        return OverNum;
    }

    public void setOverNum(int overNum) {
        this.OverNum = overNum;
    }

    public void setOverTime(String overTime) {
        this.OverTime = overTime;
    }

    public void setBackOverTimeUnit(int backOverTimeUnit) {
        this.BackOverTimeUnit = backOverTimeUnit;
    }
}
