package com.brirafen.couriers.bean;

import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

/**
 * The body that uploads the parcels scanned in: the common parameters, the courier and station,
 * the parcels as JSON under Data, and the Signature.
 */
public class CourierComeDataUpBean {

    private String ReqTime;
    private String AppID;
    private String TenantID;
    private String TerminalType;
    private String TerminalVersion;
    private String Nonce;
    private String AccountId;
    private String StationId;
    private String Data;
    private String Signature;

    public CourierComeDataUpBean(Map<String, String> parmap, String accountId, String stationId) {
        this.ReqTime = parmap.get("ReqTime");
        this.AppID = parmap.get("AppID");
        this.TenantID = parmap.get("TenantID");
        this.TerminalType = parmap.get("TerminalType");
        this.TerminalVersion = parmap.get("TerminalVersion");
        this.Nonce = parmap.get("Nonce");
        this.AccountId = accountId;
        this.StationId = stationId;
    }

    public void setDataToString(List<?> list) {
        this.Data = new Gson().toJson(list);
    }

    public String getDataToString() {
        return Data;
    }

    public void setSignature(String signature) {
        this.Signature = signature;
    }
}
