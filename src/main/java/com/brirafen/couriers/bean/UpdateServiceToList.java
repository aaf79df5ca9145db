/*
 * Builds a signed request body that carries a list of items together with common fields for time,
 * app, tenant, terminal, nonce, account and station. The constructor copies those fields from a
 * caller-supplied string map, stores the list, and only then computes the signature, which also
 * folds the list into that map. The signature is fixed at construction; later setter calls change
 * fields without signing again.
 */
package com.brirafen.couriers.bean;

import com.brirafen.courier.net.request.RequestSigner;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

public class UpdateServiceToList<T> {

    private String ReqTime;
    private String AppID;
    private String TenantID;
    private String TerminalType;
    private String TerminalVersion;
    private String Nonce;
    private String AccountID;
    private String StationId;
    private List<T> Data;
    private String Signature;

    public UpdateServiceToList(Map<String, String> parmap, List<T> Data, String INTERFACETOKEN) {
        // Map.get returns null for absent keys, so a missing entry leaves the matching field null
        // instead of failing.
        this.ReqTime = parmap.get("ReqTime");
        this.AppID = parmap.get("AppID");
        this.TenantID = parmap.get("TenantID");
        this.TerminalType = parmap.get("TerminalType");
        this.TerminalVersion = parmap.get("TerminalVersion");
        this.Nonce = parmap.get("Nonce");
        this.AccountID = parmap.get("AccountID");
        this.StationId = parmap.get("StationId");
        // Data must be assigned before getSign runs, because getSign serializes the field; in the
        // other order Gson would write the text null and the signature would cover that instead of
        // the list.
        this.Data = Data;
        this.Signature = getSign(parmap, INTERFACETOKEN);
    }

    // Adds the serialized data list to the parameter map, then signs all parameters
    private String getSign(Map<String, String> parmap, String INTERFACETOKEN) {
        Gson gson = new Gson();
        // put changes the caller's map and replaces any Data entry already there, so parmap must
        // be modifiable and still holds the JSON after construction.
        parmap.put("Data", gson.toJson(Data));
        return RequestSigner.sign(parmap, INTERFACETOKEN);
    }


    public String getAccountID() {
        return AccountID;
    }

    public String getAppID() {
        return AppID;
    }

    public List<T> getData() {
        return Data;
    }

    public String getNonce() {
        return Nonce;
    }

    public String getReqTime() {
        return ReqTime;
    }

    public String getSignature() {
        return Signature;
    }

    public String getStationId() {
        return StationId;
    }

    public String getTenantID() {
        return TenantID;
    }

    public String getTerminalType() {
        return TerminalType;
    }

    public String getTerminalVersion() {
        return TerminalVersion;
    }

    public void setAccountID(String accountID) {
        AccountID = accountID;
    }

    public void setAppID(String appID) {
        AppID = appID;
    }

    public void setData(List<T> data) {
        Data = data;
    }

    public void setNonce(String nonce) {
        Nonce = nonce;
    }

    public void setReqTime(String reqTime) {
        ReqTime = reqTime;
    }

    /**
     * Only stores the given string; no setter here recomputes the signature from the fields.
     */
    public void setSignature(String signature) {
        Signature = signature;
    }

    public void setStationId(String stationId) {
        StationId = stationId;
    }

    public void setTenantID(String tenantID) {
        TenantID = tenantID;
    }

    public void setTerminalType(String terminalType) {
        TerminalType = terminalType;
    }

    public void setTerminalVersion(String terminalVersion) {
        TerminalVersion = terminalVersion;
    }

}
