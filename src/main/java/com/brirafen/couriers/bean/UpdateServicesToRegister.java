/*
 * Builds a signed registration request: common fields for time, app, tenant, terminal and nonce,
 * plus phone, check code, two password fields, register code, account type and a list of express
 * companies. The constructor copies the string fields from the caller's map, stores the list, then
 * signs, which also places the list's JSON in that same map. Unlike the list request type, it
 * takes no token from the caller.
 */
package com.brirafen.couriers.bean;

import com.brirafen.courier.net.request.RequestSigner;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

public class UpdateServicesToRegister<T> {
    private String ReqTime;
    private String AppID;
    private String TenantID;
    private String TerminalType;
    private String TerminalVersion;
    private String Nonce;
    private String Phone;
    private String CheckCode;
    private String Password;
    private String Password2;
    private String RegisterCode;
    private String AccountType;
    private List<T> ExpressCompany;
    private String Signature;

    public UpdateServicesToRegister(Map<String, String> parmap, List<T> data) {
        // Absent map keys yield null fields; no field is required or validated before signing.
        this.ReqTime = parmap.get("ReqTime");
        this.AppID = parmap.get("AppID");
        this.TenantID = parmap.get("TenantID");
        this.TerminalType = parmap.get("TerminalType");
        this.TerminalVersion = parmap.get("TerminalVersion");
        this.Nonce = parmap.get("Nonce");
        this.Phone = parmap.get("Phone");
        this.CheckCode = parmap.get("CheckCode");
        // Password and Password2 are copied as separate values; this class never compares them.
        this.Password = parmap.get("Password");
        this.Password2 = parmap.get("Password2");
        this.RegisterCode = parmap.get("RegisterCode");
        this.AccountType = parmap.get("AccountType");
        // ExpressCompany must be set before getSigna runs because getSigna serializes that field;
        // a null list would be written as the JSON text null and signed that way.
        this.ExpressCompany = data;
        // The token argument is a literal, not a constructor parameter, so every instance is
        // signed with the same token whoever builds it.
        this.Signature = getSigna(parmap, "");
    }

    // Adds the serialized express company list to the parameter map, then signs all parameters
    private String getSigna(Map<String, String> parmap, String INTERFACETOKEN) {
        Gson gson = new Gson();
        // put changes the caller's map and overwrites any ExpressCompany entry already in it, so
        // the map must be modifiable and keeps the JSON after construction.
        parmap.put("ExpressCompany", gson.toJson(ExpressCompany));
        return RequestSigner.sign(parmap, INTERFACETOKEN);
    }


    public String getAccountType() {
        return AccountType;
    }

    public String getAppID() {
        return AppID;
    }

    public String getCheckCode() {
        return CheckCode;
    }

    public List<T> getExpressCompany() {
        return ExpressCompany;
    }

    public String getNonce() {
        return Nonce;
    }

    public String getPassword() {
        return Password;
    }

    public String getPassword2() {
        return Password2;
    }

    public String getPhone() {
        return Phone;
    }

    public String getRegisterCode() {
        return RegisterCode;
    }

    public String getReqTime() {
        return ReqTime;
    }

    public String getSignature() {
        return Signature;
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

    public void setAccountType(String accountType) {
        AccountType = accountType;
    }

    public void setAppID(String appID) {
        AppID = appID;
    }

    public void setCheckCode(String checkCode) {
        CheckCode = checkCode;
    }

    public void setExpressCompany(List<T> expressCompany) {
        ExpressCompany = expressCompany;
    }

    public void setNonce(String nonce) {
        Nonce = nonce;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setPassword2(String password2) {
        Password2 = password2;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setRegisterCode(String registerCode) {
        RegisterCode = registerCode;
    }

    public void setReqTime(String reqTime) {
        ReqTime = reqTime;
    }

    /**
     * Only stores the given string; neither this nor any other setter recomputes the signature
     * from the current fields.
     */
    public void setSignature(String signature) {
        Signature = signature;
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
