/*
 * Holds one lease order as plain mutable state: account, tenant, station, shard and order
 * identifiers, per-size grid counts and fees, a total amount, a status code with its display name,
 * and several times. Every field is private and is reached only through a getter and setter pair
 * that reads or writes it directly, with no validation, conversion or derived values. Unset fields
 * keep Java defaults: zero for the int and float fields, null for the String ones.
 */
package com.brirafen.couriers.bean;

/**
 * Field names start with an upper-case letter while the accessors use ordinary bean casing, so
 * code that reads fields by reflection sees names such as AccountId rather than accountId.
 */
public class LeaseOrderBean {

    private int AccountId;
    /**
     * Amount is stored on its own; nothing here multiplies the grid fees by the grid counts or
     * adds them into it, so callers must keep the two consistent if they rely on that.
     */
    private float Amount;
    /**
     * AppointmentTime and OrderOverTime are ints, while CreateTime, ExprieTime, LeaseTime and
     * UpdateTime are Strings; the class never converts between the two forms.
     */
    private int AppointmentTime;
    private String CreateTime;
    private String DetailedAddress;
    private String DeviceGroupSN;
    private String ExprieTime;
    /**
     * Each grid size (small, medium, large, oversize) pairs a float fee with an int count; float
     * fees carry binary rounding, so a fee of 0.1 is held as the nearest float, about 0.100000001,
     * not exactly one tenth.
     */
    private float LargeGridFee;
    private int LargeGridNumber;
    private int LeaseMode;
    private String LeaseTime;
    private float MediumGridFee;
    private int MediumGridNumber;
    private String OrderId;
    private int OrderOverTime;
    /**
     * OrderStatus and OrderStatusName are set independently; changing one leaves the other as it
     * was, so an old name can sit beside a new code.
     */
    private int OrderStatus;
    private String OrderStatusName;
    private float OversizeGridFee;
    private int OversizeGridNumber;
    private int ShardId;
    private float SmallGridFee;
    private int SmallGridNumber;
    private int StationId;
    private String StationName;
    private int TenantId;
    private int Type;
    private String UpdateTime;

    public int getAccountId() {
        return AccountId;
    }

    public float getAmount() {
        return Amount;
    }

    public int getAppointmentTime() {
        return AppointmentTime;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getDetailedAddress() {
        return DetailedAddress;
    }

    public String getDeviceGroupSN() {
        return DeviceGroupSN;
    }

    public String getExprieTime() {
        return ExprieTime;
    }

    public float getLargeGridFee() {
        return LargeGridFee;
    }

    public int getLargeGridNumber() {
        return LargeGridNumber;
    }

    public int getLeaseMode() {
        return LeaseMode;
    }

    public String getLeaseTime() {
        return LeaseTime;
    }

    public float getMediumGridFee() {
        return MediumGridFee;
    }

    public int getMediumGridNumber() {
        return MediumGridNumber;
    }

    public String getOrderId() {
        return OrderId;
    }

    public int getOrderOverTime() {
        return OrderOverTime;
    }

    public int getOrderStatus() {
        return OrderStatus;
    }

    public String getOrderStatusName() {
        return OrderStatusName;
    }

    public float getOversizeGridFee() {
        return OversizeGridFee;
    }

    public int getOversizeGridNumber() {
        return OversizeGridNumber;
    }

    public int getShardId() {
        return ShardId;
    }

    public float getSmallGridFee() {
        return SmallGridFee;
    }

    public int getSmallGridNumber() {
        return SmallGridNumber;
    }

    public int getStationId() {
        return StationId;
    }

    public String getStationName() {
        return StationName;
    }

    public int getTenantId() {
        return TenantId;
    }

    public int getType() {
        return Type;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    /**
     * Setters assign the argument unchanged and accept negative counts, negative fees and null
     * Strings alike.
     */
    public void setAccountId(int accountId) {
        AccountId = accountId;
    }

    public void setAmount(float amount) {
        Amount = amount;
    }

    public void setAppointmentTime(int appointmentTime) {
        AppointmentTime = appointmentTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setDetailedAddress(String detailedAddress) {
        DetailedAddress = detailedAddress;
    }

    public void setDeviceGroupSN(String deviceGroupSN) {
        DeviceGroupSN = deviceGroupSN;
    }

    public void setExprieTime(String exprieTime) {
        ExprieTime = exprieTime;
    }

    public void setLargeGridFee(float largeGridFee) {
        LargeGridFee = largeGridFee;
    }

    public void setLargeGridNumber(int largeGridNumber) {
        LargeGridNumber = largeGridNumber;
    }

    public void setLeaseMode(int leaseMode) {
        LeaseMode = leaseMode;
    }

    public void setLeaseTime(String leaseTime) {
        LeaseTime = leaseTime;
    }

    public void setMediumGridFee(float mediumGridFee) {
        MediumGridFee = mediumGridFee;
    }

    public void setMediumGridNumber(int mediumGridNumber) {
        MediumGridNumber = mediumGridNumber;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public void setOrderOverTime(int orderOverTime) {
        OrderOverTime = orderOverTime;
    }

    public void setOrderStatus(int orderStatus) {
        OrderStatus = orderStatus;
    }

    public void setOrderStatusName(String orderStatusName) {
        OrderStatusName = orderStatusName;
    }

    public void setOversizeGridFee(float oversizeGridFee) {
        OversizeGridFee = oversizeGridFee;
    }

    public void setOversizeGridNumber(int oversizeGridNumber) {
        OversizeGridNumber = oversizeGridNumber;
    }

    public void setShardId(int shardId) {
        ShardId = shardId;
    }

    public void setSmallGridFee(float smallGridFee) {
        SmallGridFee = smallGridFee;
    }

    public void setSmallGridNumber(int smallGridNumber) {
        SmallGridNumber = smallGridNumber;
    }

    public void setStationId(int stationId) {
        StationId = stationId;
    }

    public void setStationName(String stationName) {
        StationName = stationName;
    }

    public void setTenantId(int tenantId) {
        TenantId = tenantId;
    }

    public void setType(int type) {
        Type = type;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }
}
