/*
 * Holds a device's details and live status with every value, ids and counts included, typed as
 * String. Accessors read and write the fields directly, so callers that need numbers must parse
 * them and must handle null for anything never set.
 */
package com.brirafen.couriers.bean;

public class SmartBoxInfoBean {

    /**
     * Counts such as BigCellCount are text, so a value like "12" needs Integer.parseInt, which
     * throws NumberFormatException on null, empty or non-numeric input.
     */
    private String BigCellCount;
    private String CustomerSN;
    private String DetailAddress;
    /**
     * DeviceGroupId and DeviceId are Strings here but ints in SmartBox, so the same device needs
     * conversion when moved between the two types.
     */
    private String DeviceGroupId;
    private String DeviceGroupSN;
    private String DeviceId;
    /**
     * DeviceRealStatus and DeviceRealStatusName are separate Strings; this class holds no mapping
     * from a status code to its name.
     */
    private String DeviceRealStatus;
    private String DeviceRealStatusName;
    /**
     * ExpressInCount, ExpressOutCount and IsLingerCount are independent text values; nothing here
     * checks that they agree with each other or stay non-negative.
     */
    private String ExpressInCount;
    private String ExpressOutCount;
    private String IsLingerCount;
    private String MiddleCellCount;
    private String SmallCellCount;

    public String getBigCellCount() {
        return BigCellCount;
    }

    public String getCustomerSN() {
        return CustomerSN;
    }

    public String getDetailAddress() {
        return DetailAddress;
    }

    public String getDeviceGroupId() {
        return DeviceGroupId;
    }

    public String getDeviceGroupSN() {
        return DeviceGroupSN;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public String getDeviceRealStatus() {
        return DeviceRealStatus;
    }

    public String getDeviceRealStatusName() {
        return DeviceRealStatusName;
    }

    public String getExpressInCount() {
        return ExpressInCount;
    }

    public String getExpressOutCount() {
        return ExpressOutCount;
    }

    public String getIsLingerCount() {
        return IsLingerCount;
    }

    public String getMiddleCellCount() {
        return MiddleCellCount;
    }

    public String getSmallCellCount() {
        return SmallCellCount;
    }

    public void setBigCellCount(String bigCellCount) {
        BigCellCount = bigCellCount;
    }

    public void setCustomerSN(String customerSN) {
        CustomerSN = customerSN;
    }

    public void setDetailAddress(String detailAddress) {
        DetailAddress = detailAddress;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        DeviceGroupId = deviceGroupId;
    }

    public void setDeviceGroupSN(String deviceGroupSN) {
        DeviceGroupSN = deviceGroupSN;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public void setDeviceRealStatus(String deviceRealStatus) {
        DeviceRealStatus = deviceRealStatus;
    }

    public void setDeviceRealStatusName(String deviceRealStatusName) {
        DeviceRealStatusName = deviceRealStatusName;
    }

    public void setExpressInCount(String expressInCount) {
        ExpressInCount = expressInCount;
    }

    public void setExpressOutCount(String expressOutCount) {
        ExpressOutCount = expressOutCount;
    }

    public void setIsLingerCount(String isLingerCount) {
        IsLingerCount = isLingerCount;
    }

    public void setMiddleCellCount(String middleCellCount) {
        MiddleCellCount = middleCellCount;
    }

    public void setSmallCellCount(String smallCellCount) {
        SmallCellCount = smallCellCount;
    }
}
