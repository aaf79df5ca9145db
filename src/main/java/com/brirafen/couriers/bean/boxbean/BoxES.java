package com.brirafen.couriers.bean.boxbean;

/**
 * The request to leave a locker over the socket.
 */
public class BoxES {
    private String SocketId;
    private String DeviceSn;
    private String Mobile;

    public BoxES(String socketId, String deviceSn, String mobile) {
        this.SocketId = socketId;
        this.DeviceSn = deviceSn;
        this.Mobile = mobile;
    }
}
