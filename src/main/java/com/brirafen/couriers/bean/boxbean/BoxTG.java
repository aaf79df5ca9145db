package com.brirafen.couriers.bean.boxbean;

/**
 * The request for a locker's free cells over the socket.
 */
public class BoxTG {
    private String Mobile;
    private String SocketId;
    private String DeviceSn;
    private String Password;

    public BoxTG(String mobile, String socketId, String deviceSn, String password) {
        this.Mobile = mobile;
        this.SocketId = socketId;
        this.DeviceSn = deviceSn;
        this.Password = password;
    }
}
