package com.brirafen.couriers.bean.boxbean;

/**
 * A locker found on the LAN.
 */
public class IPConnectVO {
    private String Ip;
    private String Boxno;
    private int DeskNum;

    public String getIp() {
        return Ip;
    }

    public String getBoxno() {
        return Boxno;
    }

    public int getDeskNum() {
        return DeskNum;
    }
}
