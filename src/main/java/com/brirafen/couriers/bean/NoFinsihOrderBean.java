package com.brirafen.couriers.bean;

import java.util.List;

/**
 * The parcels of a locker still to be picked up.
 */
public class NoFinsihOrderBean {
    private List<DispatchOrderBean> WaitList;
    private int Count;

    public List<DispatchOrderBean> getWaitList() {
        return WaitList;
    }

    public int getCount() {
        return Count;
    }
}
