/*
 * Holds one coupon record: name and rule text, type codes, usage limits and counts, a recharge
 * amount and start and end times, each behind a getter and setter that read or write the field
 * directly.
 */
package com.brirafen.couriers.bean;

public class MyCoupon {

    private int AvailableTime;
    /**
     * CouponLimitNum, CouponUsedNum and RemnantNum are separate fields; nothing here derives
     * RemnantNum from the other two or keeps them in step, so a limit of 5 with 2 used does not
     * set RemnantNum to 3 by itself.
     */
    private int CouponLimitNum;
    private String CouponName;
    private String CouponRule;
    private int CouponTimeLimitType;
    private int CouponType;
    private int CouponUsedNum;
    /**
     * StartTime and EndTime are Strings that are never parsed here, while AvailableTime is an int;
     * comparing them is left to callers.
     */
    private String EndTime;
    /**
     * RechargeAmount is an int, so any fractional amount must be scaled or rounded before it is
     * set.
     */
    private int RechargeAmount;
    private int RemnantNum;
    private String StartTime;
    private int UniqueId;

    public int getAvailableTime() {
        return AvailableTime;
    }

    public int getCouponLimitNum() {
        return CouponLimitNum;
    }

    public String getCouponName() {
        return CouponName;
    }

    public String getCouponRule() {
        return CouponRule;
    }

    public int getCouponTimeLimitType() {
        return CouponTimeLimitType;
    }

    public int getCouponType() {
        return CouponType;
    }

    public int getCouponUsedNum() {
        return CouponUsedNum;
    }

    public String getEndTime() {
        return EndTime;
    }

    public int getRechargeAmount() {
        return RechargeAmount;
    }

    public int getRemnantNum() {
        return RemnantNum;
    }

    public String getStartTime() {
        return StartTime;
    }

    public int getUniqueId() {
        return UniqueId;
    }

    public void setAvailableTime(int availableTime) {
        AvailableTime = availableTime;
    }

    public void setCouponLimitNum(int couponLimitNum) {
        CouponLimitNum = couponLimitNum;
    }

    public void setCouponName(String couponName) {
        CouponName = couponName;
    }

    public void setCouponRule(String couponRule) {
        CouponRule = couponRule;
    }

    public void setCouponTimeLimitType(int couponTimeLimitType) {
        CouponTimeLimitType = couponTimeLimitType;
    }

    public void setCouponType(int couponType) {
        CouponType = couponType;
    }

    public void setCouponUsedNum(int couponUsedNum) {
        CouponUsedNum = couponUsedNum;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public void setRechargeAmount(int rechargeAmount) {
        RechargeAmount = rechargeAmount;
    }

    public void setRemnantNum(int remnantNum) {
        RemnantNum = remnantNum;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public void setUniqueId(int uniqueId) {
        UniqueId = uniqueId;
    }
}
