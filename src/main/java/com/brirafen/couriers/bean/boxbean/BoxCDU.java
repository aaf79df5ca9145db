/*
 * Adds an int Desk to BoxCU; the constructor passes BoxNo, Operator and UserType up the chain
 * before setting Desk.
 */
package com.brirafen.couriers.bean.boxbean;

public class BoxCDU extends BoxCU {
    private int Desk;

    public BoxCDU(String BoxNo, String Operator, String UserType,int desk) {
        super(BoxNo, Operator, UserType);
        Desk = desk;
    }


    public int getDesk() {
        return Desk;
    }

    public void setDesk(int desk) {
        Desk = desk;
    }
}
