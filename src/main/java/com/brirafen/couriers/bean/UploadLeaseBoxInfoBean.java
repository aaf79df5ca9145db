package com.brirafen.couriers.bean;

import java.util.List;
import java.util.Map;

/**
 * The body that leases chosen cells of a locker: the common parameters, the locker, the counts
 * and fees by cell size, the cells under Data, and the Signature.
 */
public class UploadLeaseBoxInfoBean {

    private String ReqTime;
    private String AppID;
    private String TenantID;
    private String TerminalType;
    private String TerminalVersion;
    private String Nonce;
    private String AccountID;
    private String StationId;
    private String StationName;
    private String StationArea;
    private int OversizeGrid;
    private int LargeGrid;
    private int MediumGrid;
    private int SmallGrid;
    private float OversizeGridFee;
    private float LargeGridFee;
    private float MediumGridFee;
    private float SmallGridFee;
    private String Time;
    private String Amount;
    private String DeviceGroupSN;
    private int LeaseMode;
    private List<BoxInfoBean> Data;
    private String DeviceGroupId;
    private String Signature;

    public UploadLeaseBoxInfoBean(Map<String, String> parmap) {
        this.ReqTime = parmap.get("ReqTime");
        this.AppID = parmap.get("AppID");
        this.TenantID = parmap.get("TenantID");
        this.TerminalType = parmap.get("TerminalType");
        this.TerminalVersion = parmap.get("TerminalVersion");
        this.Nonce = parmap.get("Nonce");
        this.AccountID = parmap.get("AccountID");
        this.StationId = parmap.get("StationId");
    }

    public void setStationName(String stationName) {
        StationName = stationName;
    }

    public void setStationArea(String stationArea) {
        StationArea = stationArea;
    }

    public void setOversizeGrid(int oversizeGrid) {
        OversizeGrid = oversizeGrid;
    }

    public void setLargeGrid(int largeGrid) {
        LargeGrid = largeGrid;
    }

    public void setMediumGrid(int mediumGrid) {
        MediumGrid = mediumGrid;
    }

    public void setSmallGrid(int smallGrid) {
        SmallGrid = smallGrid;
    }

    public void setOversizeGridFee(float oversizeGridFee) {
        OversizeGridFee = oversizeGridFee;
    }

    public void setLargeGridFee(float largeGridFee) {
        LargeGridFee = largeGridFee;
    }

    public void setMediumGridFee(float mediumGridFee) {
        MediumGridFee = mediumGridFee;
    }

    public void setSmallGridFee(float smallGridFee) {
        SmallGridFee = smallGridFee;
    }

    public void setTime(String time) {
        Time = time;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public void setDeviceGroupSN(String deviceGroupSN) {
        DeviceGroupSN = deviceGroupSN;
    }

    public void setLeaseMode(int leaseMode) {
        LeaseMode = leaseMode;
    }

    public void setData(List<BoxInfoBean> data) {
        Data = data;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        DeviceGroupId = deviceGroupId;
    }

    public void setStationId(String stationId) {
        StationId = stationId;
    }

    public void setSignature(String signature) {
        Signature = signature;
    }
}
