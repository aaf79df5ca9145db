package com.brirafen.couriers.bean;

/**
 * A company the courier is authorized with.
 */
public class AuthorizationBean {
    private String AuthorizedId;
    private String TenantName;
    private String AuthorizeTime;

    public String getAuthorizedId() {
        return AuthorizedId;
    }

    public String getTenantName() {
        return TenantName;
    }

    public String getAuthorizeTime() {
        return AuthorizeTime;
    }
}
