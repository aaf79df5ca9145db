/*
 * Wraps one cancel-login flag, set only through the constructor.
 */
package com.brirafen.courier.db.bean;

public class CancelLoginBean {

    private boolean isCancelLogin = false;

    public CancelLoginBean(boolean isCancelLogin) {
        this.isCancelLogin = isCancelLogin;
    }
}
