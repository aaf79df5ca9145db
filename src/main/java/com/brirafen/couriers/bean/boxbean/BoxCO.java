package com.brirafen.couriers.bean.boxbean;

/**
 * The request about an open order over the socket.
 */
public class BoxCO {
    private String SocketId;
    private String DeviceSn;
    private String Mobile;
    private String ExpressNo;

    public BoxCO(String socketId, String deviceSn, String mobile, String expressNo) {
        this.SocketId = socketId;
        this.DeviceSn = deviceSn;
        this.Mobile = mobile;
        this.ExpressNo = expressNo;
    }
}
