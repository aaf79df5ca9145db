/*
 * Describes one locker device: device and group ids and serial numbers, station, address,
 * distance, per-size cell counts, a waiting-order count and three flags. Each field is read and
 * written directly by its accessor pair, with no checks.
 */
package com.brirafen.couriers.bean;

public class SmartBox {

    /**
     * The per-size cell counts are ints here, unlike the String counts in SmartBoxInfoBean, so
     * copying values between the two types needs parsing.
     */
    private int BigCellCount;
    private String CustomerSN;
    private String DetailAddress;
    private int DeviceGroupId;
    private String DeviceGroupSN;
    private int DeviceId;
    /**
     * Distance is a float with no unit fixed by this class and no clamping, so negative or very
     * large values are stored as given.
     */
    private float Distance;
    /**
     * The three flags use isX getters and setX setters without the field's Is prefix, for example
     * isRent() and setRent(boolean) for IsRent, which is the naming bean introspection expects for
     * boolean properties.
     */
    private boolean IsFollow;
    private boolean IsPact;
    private boolean IsRent;
    private int MiddleCellCount;
    private int OversizeCellCount;
    private int SmallCellCount;
    private int StationId;
    private String StationName;
    /**
     * WaitPostOrder is a plain int set by callers; nothing here increments or decrements it.
     */
    private int WaitPostOrder;

    public int getBigCellCount() {
        return BigCellCount;
    }

    public String getCustomerSN() {
        return CustomerSN;
    }

    public String getDetailAddress() {
        return DetailAddress;
    }

    public int getDeviceGroupId() {
        return DeviceGroupId;
    }

    public String getDeviceGroupSN() {
        return DeviceGroupSN;
    }

    public int getDeviceId() {
        return DeviceId;
    }

    public float getDistance() {
        return Distance;
    }

    public int getMiddleCellCount() {
        return MiddleCellCount;
    }

    public int getOversizeCellCount() {
        return OversizeCellCount;
    }

    public int getSmallCellCount() {
        return SmallCellCount;
    }

    public int getStationId() {
        return StationId;
    }

    public String getStationName() {
        return StationName;
    }

    public int getWaitPostOrder() {
        return WaitPostOrder;
    }

    public boolean isFollow() {
        return IsFollow;
    }

    public boolean isPact() {
        return IsPact;
    }

    public boolean isRent() {
        return IsRent;
    }

    public void setBigCellCount(int bigCellCount) {
        BigCellCount = bigCellCount;
    }

    public void setCustomerSN(String customerSN) {
        CustomerSN = customerSN;
    }

    public void setDetailAddress(String detailAddress) {
        DetailAddress = detailAddress;
    }

    public void setDeviceGroupId(int deviceGroupId) {
        DeviceGroupId = deviceGroupId;
    }

    public void setDeviceGroupSN(String deviceGroupSN) {
        DeviceGroupSN = deviceGroupSN;
    }

    public void setDeviceId(int deviceId) {
        DeviceId = deviceId;
    }

    public void setDistance(float distance) {
        Distance = distance;
    }

    public void setFollow(boolean follow) {
        IsFollow = follow;
    }

    public void setMiddleCellCount(int middleCellCount) {
        MiddleCellCount = middleCellCount;
    }

    public void setOversizeCellCount(int oversizeCellCount) {
        OversizeCellCount = oversizeCellCount;
    }

    public void setPact(boolean pact) {
        IsPact = pact;
    }

    public void setRent(boolean rent) {
        IsRent = rent;
    }

    public void setSmallCellCount(int smallCellCount) {
        SmallCellCount = smallCellCount;
    }

    public void setStationId(int stationId) {
        StationId = stationId;
    }

    public void setStationName(String stationName) {
        StationName = stationName;
    }

    public void setWaitPostOrder(int waitPostOrder) {
        WaitPostOrder = waitPostOrder;
    }
}
