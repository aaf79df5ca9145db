package com.brirafen.couriers.bean.boxbean;

import com.brirafen.couriers.bean.CmdResponse;

/**
 * A locker's answer to opening: its code and message, and the overdue parcels.
 */
public class OpenOverRsp extends CmdResponse {
    private int OverNum;
    private String OverTime;
    private int BackOverTimeUnit;

    public OpenOverRsp(int code, String msg) {
        super(code, msg);
    }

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
