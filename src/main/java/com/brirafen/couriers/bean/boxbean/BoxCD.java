package com.brirafen.couriers.bean.boxbean;

/**
 * A command to one cell of a locker on the LAN.
 */
public class BoxCD extends BoxC {
    private int BoxNo;

    public BoxCD(String code, int boxNo) {
        super(code);
        this.BoxNo = boxNo;
    }

    public int getBoxNo() {
        return BoxNo;
    }
}
