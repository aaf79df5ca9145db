package com.brirafen.couriers.bean;

import java.util.List;

/**
 * The courier's coupons of one kind, with the count of each kind.
 */
public class MyCoupon1 {
    private List<MyCoupon> MyCouponList;
    private String UseCount;
    private String UseRunoutCount;
    private String OverdueCount;

    public List<MyCoupon> getMyCouponList() {
        return MyCouponList;
    }

    public String getUseCount() {
        return UseCount;
    }

    public String getUseRunoutCount() {
        return UseRunoutCount;
    }

    public String getOverdueCount() {
        return OverdueCount;
    }
}
