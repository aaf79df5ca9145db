package com.brirafen.couriers.bean;

import java.io.Serializable;

/**
 * The free cells of a locker by size.
 */
public class DeviceInfoBean implements Serializable {
    private int LargeNum;
    private int MiddleNum;
    private int SmallNum;

    public int getLargeNum() {
        return LargeNum;
    }

    public int getMiddleNum() {
        return MiddleNum;
    }

    public int getSmallNum() {
        return SmallNum;
    }
}
