/*
 * Holds an account's mobile number alongside three status names, all as plain strings whose
 * getters and setters store and return values unchanged.
 */
package com.brirafen.courier.db.bean;

public class AuthorizationInfoBean {

    private String AccountMobile;
    /**
     * The statuses arrive here already as names, not codes, so this class does no mapping from a
     * number to a label.
     */
    private String AuditStatusName;
    private String AuthorizedStatusName;
    private String DeliveryStatusName;

    public String getAccountMobile() {
        return AccountMobile;
    }

    public String getAuditStatusName() {
        return AuditStatusName;
    }

    public String getAuthorizedStatusName() {
        return AuthorizedStatusName;
    }

    public String getDeliveryStatusName() {
        return DeliveryStatusName;
    }

    public void setAccountMobile(String accountMobile) {
        AccountMobile = accountMobile;
    }

    public void setAuditStatusName(String auditStatusName) {
        AuditStatusName = auditStatusName;
    }

    public void setAuthorizedStatusName(String authorizedStatusName) {
        AuthorizedStatusName = authorizedStatusName;
    }

    public void setDeliveryStatusName(String deliveryStatusName) {
        DeliveryStatusName = deliveryStatusName;
    }
}
