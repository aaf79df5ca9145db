/*
 * Extends BoxC with Operator and UserType strings; the constructor hands BoxNo to BoxC before
 * storing its own two fields, and BoxCDU builds on this by adding Desk.
 */
package com.brirafen.couriers.bean.boxbean;

public class BoxCU extends BoxC {
    private String Operator;
    private String UserType;

    public BoxCU(String BoxNo, String Operator, String UserType) {
        super(BoxNo);
        this.Operator = Operator;
        this.UserType = UserType;
    }

    public String getOperator() {
        return Operator;
    }

    public String getUserType() {
        return UserType;
    }

    public void setOperator(String operator) {
        Operator = operator;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }
}
