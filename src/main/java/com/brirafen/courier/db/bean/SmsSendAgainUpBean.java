package com.brirafen.courier.db.bean;

import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

/**
 * The body that sends messages again: the common parameters, the messages as JSON under Data,
 * and the Signature.
 */
public class SmsSendAgainUpBean {

    private String ReqTime;
    private String AppID;
    private String TenantID;
    private String TerminalType;
    private String TerminalVersion;
    private String Nonce;
    private String AccountID;
    private String StationId;
    private String Data;
    private String Signature;

    public SmsSendAgainUpBean(Map<String, String> parmap) {
        this.ReqTime = parmap.get("ReqTime");
        this.AppID = parmap.get("AppID");
        this.TenantID = parmap.get("TenantID");
        this.TerminalType = parmap.get("TerminalType");
        this.TerminalVersion = parmap.get("TerminalVersion");
        this.Nonce = parmap.get("Nonce");
        this.AccountID = parmap.get("AccountID");
        this.StationId = parmap.get("StationId");
    }

    public void setDataToString(List<MessageBean> messages) {
        this.Data = new Gson().toJson(messages);
    }

    public String getDataToString() {
        return Data;
    }

    public void setSignature(String signature) {
        this.Signature = signature;
    }
}
