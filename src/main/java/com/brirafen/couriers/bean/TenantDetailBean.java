/*
 * Holds a tenant's display details: account mobile, authorized tenant name, head image reference
 * and ID-card real name, each read and written directly.
 */
package com.brirafen.couriers.bean;

public class TenantDetailBean {
    private String AccountMobile;
    private String AuthorizedTenantName;
    private String HeadImg;
    private String IDCardRealName;

    public String getAccountMobile() {
        return AccountMobile;
    }

    public String getAuthorizedTenantName() {
        return AuthorizedTenantName;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public String getIDCardRealName() {
        return IDCardRealName;
    }

    public void setAccountMobile(String accountMobile) {
        AccountMobile = accountMobile;
    }

    public void setAuthorizedTenantName(String authorizedTenantName) {
        AuthorizedTenantName = authorizedTenantName;
    }

    public void setHeadImg(String headImg) {
        HeadImg = headImg;
    }

    /**
     * The parameter has the same name as the field, so this. is required; without it the
     * assignment would write the parameter to itself and leave the field null.
     */
    public void setIDCardRealName(String IDCardRealName) {
        this.IDCardRealName = IDCardRealName;
    }

}
