package com.brirafen.couriers.bean;

import java.util.List;

/**
 * A locker's free cells and its overdue parcels.
 */
public class GridOutBean {
    private DeviceInfoBean Device;
    private List<DispatchOrderBean> OverdueList;
    private int Count;
    private boolean Overdue;

    public DeviceInfoBean getDevice() {
        return Device;
    }

    public List<DispatchOrderBean> getOverdueList() {
        return OverdueList;
    }

    public int getCount() {
        return Count;
    }

    public boolean isOverdue() {
        return Overdue;
    }

    public void setOverdue(boolean overdue) {
        this.Overdue = overdue;
    }
}
