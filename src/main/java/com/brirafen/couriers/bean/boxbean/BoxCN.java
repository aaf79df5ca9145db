package com.brirafen.couriers.bean.boxbean;

/**
 * The request to connect to a locker over the socket.
 */
public class BoxCN {
    private String SocketId;
    private String DeviceSn;
    private String Mobile;
    private String Password;

    public BoxCN(String socketId, String deviceSn, String mobile, String password) {
        this.SocketId = socketId;
        this.DeviceSn = deviceSn;
        this.Mobile = mobile;
        this.Password = password;
    }

    public String getSocketId() {
        return SocketId;
    }
}
